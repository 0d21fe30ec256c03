package com.belrozo.videobox.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Before another meeting starts: while the user is in a meeting, asks to leave it first; otherwise
 * goes on at once.
 */
public class ConfirmDialogHelper {
    /** Runs when the user may go on. */
    public interface ConfirmDialogCallback {
        void onConfirmed();
    }

    private ConfirmDialogHelper() {
    }

    public static void show(@NonNull ZMActivity activity, @NonNull final ConfirmDialogCallback callback) {
        if (!PTApp.getInstance().hasActiveCall()) {
            callback.onConfirmed();
            return;
        }
        new ZMAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_leave_current_meeting)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmed();
                    }
                })
                .show();
    }
}
