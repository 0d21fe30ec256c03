/*
 * Shows a message's reactions in a bottom-sheet dialog that holds a tab strip bound to a pager,
 * whose pages come from ReactionPagerAdapter fed with the message item. Callers set it up through
 * Builder, which copies its settings into a new instance via create. The framework then calls
 * onCreateDialog, which sizes the sheet from the reaction count and screen height, and
 * onCreateView, which builds the pager and opens the page for selectedTag. The dialog registers
 * itself as tab listener in onCreateView and unregisters in onDestroyView, and each tab selection
 * moves the pager directly.
 */
package com.belrozo.videobox.view.mm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import java.util.List;

import us.zoom.androidlib.material.ZMViewPagerBottomSheetDialog;
import us.zoom.androidlib.material.ZMViewPagerBottomSheetDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMViewPager;
import us.zoom.videomeetings.R;

public class ReactionEmojiDetailDialog extends ZMViewPagerBottomSheetDialogFragment implements TabLayout.BaseOnTabSelectedListener<Tab> {
    private static final String TAG = "ReactionEmojiDetailDialog";
    /**
     * Zero, the default, makes onCreateDialog derive this height from the display height instead.
     */
    private int peekHeight = 0;
    private int maxHeight = 0;
    /**
     * Offscreen page limit for the pager; it stays 5 unless the builder supplies a non-zero value.
     */
    private int pageLimit = 5;
    private Context context;
    private ZMViewPager viewPager;
    private TabLayout tabLayout;
    private ReactionPagerAdapter adapter;
    private Boolean enabled;
    private MMMessageItem messageItem;
    private String selectedTag;

    /**
     * Collects settings before the dialog exists and validates none of them; a pageLimit never set
     * stays 0, which the dialog ignores.
     */
    public static class Builder {
        private int peekHeight = 0;
        private int maxHeight = 0;
        private Context context;
        private int pageLimit;
        private Boolean enabled;
        private MMMessageItem messageItem;
        private String selectedTag;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPeekHeight(int height) {
            this.peekHeight = height;
            return this;
        }

        public Builder setMaxHeight(int height) {
            this.maxHeight = height;
            return this;
        }

        public Builder setPageLimit(int pageLimit) {
            this.pageLimit = pageLimit;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setMessageItem(MMMessageItem messageItem) {
            this.messageItem = messageItem;
            return this;
        }

        public Builder setSelectedTag(String selectedTag) {
            this.selectedTag = selectedTag;
            return this;
        }

        public ReactionEmojiDetailDialog build() {
            return ReactionEmojiDetailDialog.create(this);
        }

        /**
         * Builds a new dialog, shows it at once through showDialog and returns it so the caller
         * can keep a reference.
         */
        public ReactionEmojiDetailDialog show(FragmentManager fragmentManager) {
            ReactionEmojiDetailDialog dialog = build();
            dialog.showDialog(fragmentManager);
            return dialog;
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setHeights(int peek, int max) {
        this.peekHeight = peek;
        this.maxHeight = max;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private void setPageLimit(int pageLimit) {
        // Zero is the builder's unset value, so the default of 5 is kept.
        if (pageLimit == 0) {
            return;
        }
        this.pageLimit = pageLimit;
    }

    private void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
    private void setMessageItem(MMMessageItem messageItem) {
        this.messageItem = messageItem;
    }
    /**
     * Copies each builder setting through the private setters; the page limit goes through
     * setPageLimit, so a 0 from the builder is dropped.
     */
    private static ReactionEmojiDetailDialog create(Builder builder) {
        ReactionEmojiDetailDialog dialog = new ReactionEmojiDetailDialog();
        dialog.setHeights(builder.peekHeight, builder.maxHeight);
        dialog.setMessageItem(builder.messageItem);
        dialog.setSelectedTag(builder.selectedTag);
        dialog.setContext(builder.context);
        dialog.setPageLimit(builder.pageLimit);
        dialog.setEnabled(builder.enabled);
        return dialog;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The sheet is built on the context given to the builder, not on the fragment's own
        // context.
        ZMViewPagerBottomSheetDialog dialog = new ZMViewPagerBottomSheetDialog(context, R.style.SheetDialog);
        float peekHeightScale = 0.33f;
        float maxHeightScale = 0.5f;

        List<ReactionLabel> labels = messageItem == null ? null : messageItem.getReactionLabels();
        int reactionCount = labels == null ? 0 : labels.size();
        // Scales grow with the reaction count: with 4 reactions the middle branch gives 0.45 and
        // 0.6, so on a 2000-pixel display the sheet peeks at 900 and opens to at most 1200. With 5
        // or more the values are 1200 and 1400, and with fewer than 3 they stay 660 and 1000.
        if (reactionCount >= 5) {
            peekHeightScale = 0.6f;
            maxHeightScale = 0.7f;
        } else if (reactionCount >= 3) {
            peekHeightScale = 0.45f;
            maxHeightScale = 0.6f;
        }

        // Without an attached context the display height can't be read, so the dialog is returned
        // before any peek or maximum height is set here.
        if (getContext() == null)
            return dialog;

        int defaultPeekHeight = (int) (ZmUIUtils.getDisplayHeight(getContext()) * peekHeightScale);
        int defaultMaxHeight = (int) (ZmUIUtils.getDisplayHeight(getContext()) * maxHeightScale);

        // An explicit height of 0 means "use the screen-relative default"
        dialog.setPeekHeight(peekHeight != 0 ? peekHeight : defaultPeekHeight);
        dialog.setMaxHeight(maxHeight != 0 ? maxHeight : defaultMaxHeight);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_reaction_emoji_detail_dialog,
                container, false);

        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager makes the page fragments belong to this dialog fragment.
        adapter = new ReactionPagerAdapter(context, getChildFragmentManager());
        adapter.setMessageItem(messageItem);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(pageLimit);
        // Selects the page for selectedTag before the tabs are attached, so setupWithViewPager
        // marks that page's tab as selected.
        viewPager.setCurrentItem(adapter.getTabPosition(selectedTag));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        setupViewPager(viewPager);

        // Gives each tab the adapter's accessibility description, and keeps the tab's existing one
        // when the adapter returns an empty or null string.
        for (int i = 0; i < adapter.getCount(); ++i) {
            Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                String description = adapter.getTabContentDescription(i);
                if (!ZmStringUtils.isEmptyOrNull(description)) {
                    tab.setContentDescription(description);
                }
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // tabLayout is assigned only in onCreateView; removing the listener here stops tab events
        // from reaching this fragment after its view is gone.
        tabLayout.removeOnTabSelectedListener(this);
        super.onDestroyView();
    }

    /**
     * Removes any dialog already shown under TAG in the same transaction so only one remains, and
     * records the transaction on the back stack so popping it removes the dialog.
     */
    public void showDialog(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        show(ft, TAG);
    }

    @Override
    public void onTabSelected(Tab tab) {
            // viewPager stays null until onCreateView runs, so selections before then are ignored.
            if (viewPager != null) {
                // Jumps without a scroll animation, then asks the root view for a new layout pass
                // after the page change.
                viewPager.setCurrentItem(tab.getPosition(), false);
                View view = getView();
                if (view != null) {
                    view.requestLayout();
                }
            }      
    }

    @Override
    public void onTabUnselected(Tab tab) {

    }

    @Override
    public void onTabReselected(Tab tab) {

    }
}
