/*
 * Hosts the home screen's tab pages in a ViewPager and builds a bar with one equally wide button
 * per page from the adapter's titles. Tab buttons, page swipes and the show methods all lead to
 * onTabShown, which marks the matching button as selected and refreshes the page if it implements
 * OnFragmentShowListener and is attached. setupTabs must run before the other methods; until then
 * they do nothing, and getCurrentTab returns -1. The nested dialogs show a failure message that
 * includes a numeric error code.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import us.zoom.proguard.IMPagerAdapter;
import us.zoom.videomeetings.R;

/**
 * The home screen's body: the tab pages of IMPagerAdapter and a bar with one button per tab.
 */
public class IMView extends LinearLayout {

    /** A tab page that refreshes itself each time it is shown. */
    public interface OnFragmentShowListener {
        void onShow();
    }

    @Nullable
    private ViewPager viewPager;
    @Nullable
    private LinearLayout tabBar;
    @Nullable
    private IMPagerAdapter adapter;

    public IMView(Context context) {
        super(context);
    }

    public IMView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the tabs the signed-in user has; the first is selected. */
    public void setupTabs(@NonNull FragmentManager fm) {
        viewPager = findViewById(R.id.viewpager);
        tabBar = findViewById(R.id.panelTabBar);
        adapter = new IMPagerAdapter(fm);
        // The offscreen limit equals the page count, so the ViewPager keeps every page rather than
        // only the neighbours of the current one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // The bar is emptied first, so calling setupTabs again does not add a second set of
        // buttons.
        tabBar.removeAllViews();
        List<String> titles = adapter.getTitles();
        for (int i = 0; i < titles.size(); i++) {
            // The loop index is copied into a final local so each click listener keeps its own
            // position.
            final int position = i;
            Button tab = new Button(getContext());
            tab.setText(tabLabel(titles.get(i)));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // A width of 0 with weight 1 gives every button an equal share of the bar's width, for
            // example a quarter each with four tabs.
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabShown(position);
            }
        });
        // The first tab is marked and its page notified right away rather than waiting for a page
        // change.
        onTabShown(0);
    }

    /** The word on a tab's button for the adapter's title of that tab. */
    private int tabLabel(@NonNull String title) {
        // Any title not listed falls to the settings label, so an unknown title such as "Foo"
        // still gets a button.
        switch (title) {
            case "Meeting":
                return R.string.zm_tab_home;
            case "Chats":
                return R.string.zm_tab_chats;
            case "SIP":
                return R.string.zm_tab_phone;
            case "Meetings":
                return R.string.zm_tab_meetings;
            case "AddressBook":
                return R.string.zm_tab_contacts;
            default:
                return R.string.zm_tab_settings;
        }
    }

    public void selectTab(int position) {
        // A position outside the adapter's range, or a call before setupTabs, is ignored. For
        // example, with three tabs only 0 to 2 are accepted.
        if (viewPager != null && adapter != null && position >= 0 && position < adapter.getCount()) {
            // Passing false switches pages without the scrolling animation.
            viewPager.setCurrentItem(position, false);
            onTabShown(position);
        }
    }

    public int getCurrentTab() {
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    private void onTabShown(int position) {
        if (tabBar != null) {
            for (int i = 0; i < tabBar.getChildCount(); i++) {
                tabBar.getChildAt(i).setSelected(i == position);
            }
        }
        // A page that is not attached yet, or that does not implement the listener, only gets its
        // button marked.
        Fragment fragment = adapter == null ? null : adapter.getItem(position);
        if (fragment instanceof OnFragmentShowListener && fragment.isAdded()) {
            ((OnFragmentShowListener) fragment).onShow();
        }
    }

    /** The shortcut "upcoming meetings": the tab with the list of meetings. */
    public void showUpcomingMeetings() {
        if (adapter == null) {
            return;
        }
        Fragment meetings = adapter.findFragmentByClass(us.zoom.proguard.ContactsFragment.class);
        // If no ContactsFragment page is found, it falls back to the meeting tab's fragment.
        selectFragment(meetings != null ? meetings : adapter.findTabFragment(IMPagerAdapter.TAB_MEETING));
    }

    /** The chats' tab, when the user has one. */
    public void showChats() {
        if (adapter != null) {
            selectFragment(adapter.findTabFragment(IMPagerAdapter.TAB_CHATS));
        }
    }

    /** The phone's tab, when the user has one. */
    public void showPhone() {
        if (adapter == null) {
            return;
        }
        Fragment phone = adapter.findTabFragment(IMPagerAdapter.TAB_SIP);
        // The legacy phone tab is used only when the adapter has no TAB_SIP fragment.
        selectFragment(phone != null ? phone : adapter.findTabFragment(IMPagerAdapter.TAB_SIP_LEGACY));
    }

    private void selectFragment(@Nullable Fragment fragment) {
        if (adapter == null || fragment == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Pages are matched by identity, and the first match wins. A fragment that is not one
            // of the adapter's pages selects nothing.
            if (adapter.getItem(i) == fragment) {
                selectTab(i);
                return;
            }
        }
    }

    /** A dialog that tells that an action failed, with the core's error code. */
    public static class ErrorDialog extends DialogFragment {
        /**
         * The error code travels in the fragment arguments so that it is still there when the
         * dialog is recreated.
         */
        private static final String ARG_ERROR_CODE = "errorCode";

        public ErrorDialog() {
            setCancelable(true);
        }

        public static void show(@NonNull FragmentManager fm, @NonNull String tag, int errorCode) {
            show(new ErrorDialog(), fm, tag, errorCode);
        }

        /**
         * Subclasses pass their own instance here so that they share the argument setup while
         * supplying a different message through getMessageId.
         */
        static void show(@NonNull ErrorDialog dialog, @NonNull FragmentManager fm, @NonNull String tag,
                         int errorCode) {
            Bundle args = new Bundle();
            args.putInt(ARG_ERROR_CODE, errorCode);
            dialog.setArguments(args);
            dialog.show(fm, tag);
        }

        protected int getMessageId() {
            return R.string.zm_msg_action_failed;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // The message string receives the error code as its format argument.
            int errorCode = requireArguments().getInt(ARG_ERROR_CODE);
            return new AlertDialog.Builder(requireContext())
                    .setMessage(getString(getMessageId(), errorCode))
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }

    public static class StartMeetingFailedDialog extends ErrorDialog {
        public static void show(@NonNull FragmentManager fm, @NonNull String tag, int errorCode) {
            show(new StartMeetingFailedDialog(), fm, tag, errorCode);
        }

        @Override
        protected int getMessageId() {
            return R.string.zm_msg_start_meeting_failed;
        }
    }

    public static class StartHangoutFailedDialog extends ErrorDialog {
        public static void show(@NonNull FragmentManager fm, @NonNull String tag, int errorCode) {
            show(new StartHangoutFailedDialog(), fm, tag, errorCode);
        }

        @Override
        protected int getMessageId() {
            return R.string.zm_msg_start_meeting_failed;
        }
    }
}
