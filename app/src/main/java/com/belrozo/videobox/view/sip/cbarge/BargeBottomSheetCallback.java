/*
 * Dismisses the bottom-sheet dialog once its sheet reaches the hidden state, and passes every drag
 * offset to the menu dialog, which it reaches through the show listener that created this
 * callback.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;

class BargeBottomSheetCallback extends ZMBaseBottomSheetBehavior.BottomSheetCallback {
    final BargeDialogShowListener listener;
    final ZMBaseBottomSheetDialog dialog;

    BargeBottomSheetCallback(BargeDialogShowListener listener, ZMBaseBottomSheetDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only the hidden state is acted on; changes to expanded, collapsed, dragging or settling
        // are ignored.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        listener.menuDialog.onSlide(bottomSheet, slideOffset);
    }
}
