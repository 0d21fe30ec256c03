/*
 * Shows a non-cancelable confirmation alert whose positive button calls the subclass's endAllBo,
 * while the negative button only closes it. The message text depends on the wait time reported by
 * the ZmBOMgr singleton.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.bo.ZmBOMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public abstract class EndAllBoDialog extends ZMDialogFragment {
    public EndAllBoDialog() {
    }

    /**
     * Implemented by subclasses; it runs only from the positive button's click listener.
     */
    abstract void endAllBo();

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity ctx = getActivity();
        ZmBOMgr currentBoMgr = ZmBOMgr.getInstance();
        // Without an activity or a manager instance no alert can be built, so an empty dialog is
        // returned instead.
        if (ctx == null || currentBoMgr == null) {
            return createEmptyDialog();
        }

        int remainSeconds = currentBoMgr.getStopWaitingSeconds();

        String message;
        // A zero or negative count selects the plain message; a positive count, for example 30, is
        // formatted into the timed message.
        if (remainSeconds <= 0) {
            message = getResources().getString(R.string.zm_bo_btn_end_all_bo_dialog_msg_331718);
        } else {
            message = getResources().getString(R.string.zm_bo_btn_end_all_bo_dialog_msg_with_time_331718, (remainSeconds));
        }

        return new ZMAlertDialog.Builder(ctx)
                .setTitle(getResources().getString(R.string.zm_bo_close_dialog_title_331718))
                .setMessage(message)
                .setCancelable(false)
                .setVerticalOptionStyle(false)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_bo_btn_end_all_bo_331718, (dialog, which) -> endAllBo())
                .create();
    }
}
