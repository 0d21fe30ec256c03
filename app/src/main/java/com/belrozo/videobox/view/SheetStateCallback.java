/*
 * Bottom-sheet callback attached by DialogShowListener. When the sheet reaches the hidden state it
 * closes the dialog, and every slide is passed to the owning fragment's onSheetSlide through the
 * listener's dialogFragment field.
 */
package com.belrozo.videobox.view;

import android.view.View;

import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;

class SheetStateCallback extends ZMBaseBottomSheetBehavior.BottomSheetCallback {

    final ZMBaseBottomSheetDialog dialog;

    final DialogShowListener showListener;

    SheetStateCallback(DialogShowListener listener, ZMBaseBottomSheetDialog dialog) {
        this.showListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // 5: sheet hidden
        if (newState == 5) {
            // Closes the Dialog object directly, so the fragment's dismiss override and its state
            // checks are not involved here.
            dialog.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        showListener.dialogFragment.onSheetSlide(bottomSheet, slideOffset);
    }
}
