/*
 * Shows a bottom-sheet context menu of reactions and actions for a PBX message, with an optional
 * copy of the message (the header) drawn above it at a position the caller supplies. Settings are
 * gathered by the Builder and copied onto a new dialog by buildDialog before it is shown. Once the
 * content is laid out, onViewCreated limits the menu to the screen height and, when a header is
 * present, places it at topOffset or shifts it up so the whole sheet fits. The shift is reported
 * through ContextMenuListener.onMenuItemSelected, and 0 is reported again on detach. During sheet
 * dragging the header is shown only while the sheet is fully expanded.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.BaseReactionContextMenuDialog;

import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class PBXReactionContextMenuDialog extends BaseReactionContextMenuDialog {

    private static final String TAG = "PBXReactionContextMenuDialog";

    /**
     * Caller-supplied vertical offsets: topOffset is the header's intended top measured from the
     * top of the display, status bar included, and may be negative; bottomOffset is extra space
     * counted below the menu when checking fit.
     */
    private int topOffset;
    private int bottomOffset;

    @Nullable
    private PBXReactionContextMenuHeaderView headerView;
    private ConstraintLayout contentLayout;
    @Nullable
    private MessageHeader headerData;

    /**
     * Passed unchanged to the header's bind call; highlightIndex stays -1 unless setHighlight is
     * called.
     */
    private boolean highlight;
    private int highlightIndex = -1;

    /**
     * Collects dialog settings in any order; build copies every field onto a fresh dialog through
     * buildDialog, so one Builder can produce several dialogs with the same settings.
     */
    public static class Builder {
        private Context context;
        private MessageHeader headerData;
        private View headerView;
        private PBXReactionMenuAdapter<? extends ZMSimpleMenuItem> adapter;
        private ContextMenuListener listener;
        /**
         * Defaults to true; buildDialog uses this one flag both for setShowDividers and for
         * setCancelable.
         */
        private boolean cancelable = true;
        private int topOffset;
        private int bottomOffset;
        private boolean highlight;
        private int highlightIndex = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdapter(
                @Nullable PBXReactionMenuAdapter<? extends ZMSimpleMenuItem> adapter,
                @Nullable ContextMenuListener listener) {

            this.adapter = adapter;
            this.listener = listener;
            return this;
        }

        public Builder setOffsets(int top, int bottom) {
            this.topOffset = top;
            this.bottomOffset = bottom;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setHeaderData(@Nullable MessageHeader headerData) {
            this.headerData = headerData;
            return this;
        }

        public Builder setHeaderView(@Nullable View headerView) {
            this.headerView = headerView;
            return this;
        }

        public Builder setHighlight(boolean highlight, int highlightIndex) {
            this.highlight = highlight;
            this.highlightIndex = highlightIndex;
            return this;
        }

        public PBXReactionContextMenuDialog build() {
            return buildDialog(this);
        }

        /**
         * Builds and immediately shows the dialog, returning it so the caller can keep a reference
         * for later dismissal.
         */
        public PBXReactionContextMenuDialog show(@NonNull FragmentManager fragmentManager) {
            PBXReactionContextMenuDialog dialog = build();
            dialog.show(fragmentManager);

            return dialog;
        }
    }

    /**
     * The int passed to onMenuItemSelected is the number of pixels the header was moved up to fit
     * the screen, or 0 when the dialog detaches.
     */
    public interface ContextMenuListener extends BaseReactionContextMenuDialog.ContextMenuListener {
        void onMenuItemSelected(int offset);
    }

    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    private static PBXReactionContextMenuDialog buildDialog(Builder builder) {
        PBXReactionContextMenuDialog dialog = new PBXReactionContextMenuDialog();
        // The builder's cancelable flag drives setShowDividers and the dialog's own cancelable
        // setting, and the builder's headerView fills the extra info slot.
        dialog.setShowDividers(builder.cancelable);
        dialog.setCancelable(builder.cancelable);
        dialog.setAdapter(builder.adapter);
        dialog.setListener(builder.listener);
        dialog.setContext(builder.context);
        dialog.setHeaderData(builder.headerData);
        dialog.setOffsets(builder.topOffset, builder.bottomOffset);
        dialog.setExtraInfoView(builder.headerView);
        dialog.setHighlight(builder.highlight, builder.highlightIndex);

        return dialog;
    }

    // --------- DialogFragment --------------------------------------------

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // inflate the contextMenu view
        return inflater.inflate(R.layout.zm_pbx_reaction_context_menu_dialog, container, false);
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // With any other adapter type the header and content fields stay null and no layout
        // adjustment is made; onSheetSlide relies on the null headerView check for this case.
        if (!(adapter instanceof PBXReactionMenuAdapter)) return;

        headerView = view.findViewById(R.id.header_view);
        contentLayout = view.findViewById(R.id.content_layout);
        // On large screens the content is capped at half of getMaxScreenSize so the sheet does not
        // span the whole width.
        if (ZmUIUtils.isLargeScreen(context)) {
            contentLayout.setMaxWidth(ZmUIUtils.getMaxScreenSize(context) / 2);
        }

        // hasHeader is true only when the adapter was given non-null header data, so the header
        // view is bound and positioned only in that case.
        final boolean hasHeader = adapter.hasHeader();

        headerView.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
        if (hasHeader) {
            headerView.bind(headerData, bottomOffset, highlight, highlightIndex);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the copied message closes the menu without selecting any item.
                    dismiss();
                }
            });
        }

        // Measured heights are valid only after layout, so sizing runs in a global layout
        // callback.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, making the callback run once; otherwise the
                // setLayoutParams calls below would trigger another layout pass and run it again.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
                ViewGroup.MarginLayoutParams menuListParams = (ViewGroup.MarginLayoutParams) menuList.getLayoutParams();
                ViewGroup.MarginLayoutParams cancelParams = (ViewGroup.MarginLayoutParams) cancelButton.getLayoutParams();
                ViewGroup.MarginLayoutParams extraParams = (ViewGroup.MarginLayoutParams) extraInfoSlot.getLayoutParams();

                // measure maximum menu height first
                int screenHeight = ZmUIUtils.getDisplayHeight(context);
                int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(context);

                int extraHeight = 0, cancelHeight = 0, menuHeight = 0;
                int bottomHeight = bottomOffset;

                // Each part's height includes its top and bottom margins and counts as 0 when the
                // view is GONE; INVISIBLE views still count.
                if (extraInfoSlot.getVisibility() != View.GONE) {
                    extraHeight = extraParams.topMargin + extraInfoSlot.getMeasuredHeight() + extraParams.bottomMargin;
                }

                if (cancelButton.getVisibility() != View.GONE) {
                    cancelHeight = cancelParams.topMargin + cancelButton.getMeasuredHeight() + cancelParams.bottomMargin;
                }

                if (menuList.getVisibility() != View.GONE) {
                    menuHeight = menuListParams.topMargin + menuList.getMeasuredHeight() + menuListParams.bottomMargin;
                }

                if (menuList != null) {
                    // The space left for the menu is the display height minus the status bar, the
                    // extra info slot, the cancel button and a 24dp allowance.
                    int availableMenuHeight = screenHeight - statusBarHeight - extraHeight - cancelHeight
                            - ZmUIUtils.dip2px(context, 24);
                    if (availableMenuHeight < menuHeight) {
                        // the menu does not fit the available height,
                        // so limit its height through the menu count
                        float menuCount = (float) Math.floor(availableMenuHeight / getResources().getDimension(R.dimen.zm_action_sheet_menu_min_height) - 0.5) + 0.5f;
                        // Keeps at least 1.5 rows even when almost no space is left, since the
                        // smallest result of the formula above is 0.5 or below.
                        menuCount = (float) Math.max(menuCount, 1);
                        menuList.setMenuCount(menuCount);
                        // remeasure the menu height
                        menuHeight = 0;
                        if (menuList.getVisibility() != View.GONE) {
                            menuHeight = menuListParams.topMargin + menuList.getMeasuredHeight()
                                    + menuListParams.bottomMargin;
                        }
                    }
                }

                // The menu-height limit above applies with or without a header; only header
                // positioning needs the header.
                if (!hasHeader) {
                    return;
                }

                // Total height the sheet needs below the header: extra slot, menu, cancel button,
                // an 8dp gap and the caller's bottomOffset.
                int height = extraHeight + menuHeight + cancelHeight +
                        ZmUIUtils.dip2px(context, 8) + bottomHeight;

                // header offset might be smaller than 0
                if (topOffset > 0) {
                    screenHeight = screenHeight - topOffset;
                }

                // If everything fits below topOffset, the header keeps its requested position; the
                // status bar height is subtracted because the margin is measured inside the window
                // content.
                if (screenHeight >= height) {
                    headerParams.topMargin = topOffset - statusBarHeight;
                    headerView.setLayoutParams(headerParams);
                } else {
                    // Local shift that shadows the field, hence the qualified access to the field
                    // on the next lines.
                    int bottomOffset = 0;
                    if (topOffset < 0) {
                        int menuTop = contentLayout.getTop();
                        // With a negative topOffset the shift is worked out from where the content
                        // layout actually sits, not from the missing space.
                        bottomOffset = topOffset + PBXReactionContextMenuDialog.this.bottomOffset - menuTop
                                + headerParams.bottomMargin;
                    } else {
                        // Example: display 2000, topOffset 800 leaves 1200; a needed height of
                        // 1400 gives a shift of 200, so with a 60px status bar the header margin
                        // becomes 800 - 200 - 60 = 540.
                        bottomOffset = height - screenHeight;
                    }
                    headerParams.topMargin = topOffset - bottomOffset - statusBarHeight;
                    headerView.setLayoutParams(headerParams);

                    // Only listeners of this class's ContextMenuListener type hear about the
                    // shift, which lets them move their own content by the same amount.
                    if (PBXReactionContextMenuDialog.this.listener instanceof ContextMenuListener) {
                        ((ContextMenuListener) PBXReactionContextMenuDialog.this.listener).onMenuItemSelected(bottomOffset);
                    }
                }
            }
        });
    }

    @Override
    protected void onSheetSlide(@NonNull View bottomSheet, float slideOffset) {
        // Guards against the early return in onViewCreated, where headerView was never assigned.
        if (headerView == null || !adapter.hasHeader()) return;

        // The header is shown only at slideOffset exactly 1.0, the fully expanded state, and fades
        // in over 300ms the first time it becomes visible.
        if (slideOffset == 1.0f) {
            if (headerView.getVisibility() != View.VISIBLE) {
                headerView.setVisibility(View.VISIBLE);

                AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setDuration(300);
                headerView.startAnimation(anim);
            }
        } else {
            // Any partial slide hides the header at once; INVISIBLE keeps its space so the sheet
            // layout does not jump.
            if (headerView.getVisibility() != View.INVISIBLE) {
                headerView.clearAnimation();
                headerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDetach() {

        // reset the offset reported to the listener
        if (adapter != null && adapter.hasHeader()) {
            if (listener instanceof ContextMenuListener) {
                ((ContextMenuListener) listener).onMenuItemSelected(0);
            }
        }

        // The reset runs before super.onDetach so the listener is still set on this instance when
        // it is called.
        super.onDetach();
    }

    public void setOffsets(int top, int bottom) {
        this.topOffset = top;
        this.bottomOffset = bottom;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The click is forwarded first and the dialog dismissed afterwards, even when no listener
        // is set.
        if (listener != null) {
            listener.onContextMenuClick(view, position);
        }
        dismiss();
    }

    public void setHeaderData(@Nullable MessageHeader headerData) {
        this.headerData = headerData;
    }

    public void setHighlight(boolean highlight, int highlightIndex) {
        this.highlight = highlight;
        this.highlightIndex = highlightIndex;
    }
}
