/*
 * Shows an OK-only notice that cannot be cancelled, under its class-name tag. show does nothing
 * without a fragment manager or when shouldShow refuses. OK only closes it, and nothing is
 * reported back.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks the user to close the meeting they are in elsewhere before this one can go on.
 */
public class CloseOtherMeetingDialog extends ZMDialogFragment {

    private static final String TAG = CloseOtherMeetingDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (fm == null || !shouldShow(fm, TAG, null)) {
            return;
        }
        CloseOtherMeetingDialog dialog = new CloseOtherMeetingDialog();
        // Back press cannot close it; only OK does.
        dialog.setCancelable(false);
        dialog.show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without an activity, the base class's empty dialog is returned, since onCreateDialog
        // must return a Dialog.
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.zm_title_close_other_meeting_confdlg)
                .setMessage(R.string.zm_msg_close_other_meeting_confdlg)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
