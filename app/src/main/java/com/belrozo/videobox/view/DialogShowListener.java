/*
 * When the bottom-sheet dialog shows, its behavior is opened fully expanded, set to skip the
 * collapsed state and made non-draggable. A SheetStateCallback is then attached so that hiding and
 * sliding feed back to the owning fragment. Any exception is logged and ignored, including a
 * ClassCastException when the dialog is not a ZMBaseBottomSheetDialog.
 */
package com.belrozo.videobox.view;

import android.content.DialogInterface;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;

class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Read by SheetStateCallback to reach the fragment's onSheetSlide hook.
     */
    final BaseReactionContextMenuDialog dialogFragment;

    DialogShowListener(BaseReactionContextMenuDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        try {
            ZMBaseBottomSheetDialog bottomSheetDialog = (ZMBaseBottomSheetDialog) dialog;
            ZMBaseBottomSheetBehavior bottomSheetBehavior = bottomSheetDialog.getBehavior();
            // 3: sheet expanded
            bottomSheetBehavior.setState(3);
            // With collapsed skipped, a sheet that is closing goes straight to hidden instead of
            // stopping half open.
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setDraggable(false);
            bottomSheetBehavior.addBottomSheetCallback(new SheetStateCallback(this, bottomSheetDialog));
        } catch (Exception e) {
            ZMLog.d("BaseReactionContextMenuDialog", "onShow exception : s%", e.toString());
        }
    }
}
