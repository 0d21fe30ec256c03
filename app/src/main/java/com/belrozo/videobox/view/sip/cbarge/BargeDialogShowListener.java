/*
 * Runs when the barge menu's bottom-sheet dialog appears. It opens the sheet fully expanded, skips
 * the collapsed state and turns off dragging. It then attaches a callback that dismisses the
 * dialog on hide and forwards slide offsets to the menu dialog held here.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;

class BargeDialogShowListener implements DialogInterface.OnShowListener {
    final BargeMenuDialog menuDialog;

    BargeDialogShowListener(BargeMenuDialog menuDialog) {
        this.menuDialog = menuDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Any failure is only logged, including a cast that throws because the dialog is not a
        // ZMBaseBottomSheetDialog. Settings already applied before the failure stay in place.
        try {
            ZMBaseBottomSheetDialog bottomSheetDialog = (ZMBaseBottomSheetDialog) dialog;
            ZMBaseBottomSheetBehavior behaviorView = bottomSheetDialog.getBehavior();
            behaviorView.setState(BottomSheetBehavior.STATE_EXPANDED);
            // With collapse skipped, a sheet leaving the expanded state goes straight to hidden,
            // and the attached callback turns that into a dismiss.
            behaviorView.setSkipCollapsed(true);
            behaviorView.setDraggable(false);
            behaviorView.addBottomSheetCallback(new BargeBottomSheetCallback(this, bottomSheetDialog));
        } catch (Exception e) {
            ZMLog.d("PbxConferenceBargeMenuDialog", "onShow exception : %s", e.toString());
        }
    }
}
