/*
 * Shows a one-button notice that the user cannot unmute, and OK only closes it. show() adds the
 * fragment under the class tag only when the manager exists and shouldShow allows another copy.
 */
package com.belrozo.videobox.dialog;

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
 * Tells the user that the host muted them and does not let them unmute themselves.
 */
public class CannotUnmuteDialog extends ZMDialogFragment {

    private static final String TAG = CannotUnmuteDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (fm == null || !shouldShow(fm, TAG, null)) {
            return;
        }
        new CannotUnmuteDialog().show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Detached from an activity, the base class's empty dialog is returned in place of the
        // notice.
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_cannot_unmute_confdlg)
                .setMessage(R.string.zm_msg_cannot_unmute_confdlg)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
