/*
 * Shows a one-button alert that the host key was wrong; callers go through showDialog, which adds
 * a new instance under the class name as its tag, and OK simply closes it.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Says that the host key given to claim the host role was wrong.
 */
public class IncorrectHostKeyDialog extends ZMDialogFragment {

    public static void showDialog(@Nullable FragmentManager fm) {
        // With no fragment manager the call returns quietly instead of throwing.
        if (fm == null) {
            return;
        }
        new IncorrectHostKeyDialog().show(fm, IncorrectHostKeyDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireContext())
                .setMessage(R.string.zm_msg_incorrect_host_key)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
