/*
 * Shows a host key error message with two buttons. "Enter again" opens VerifyHostKeyDialog on the
 * host activity's fragment manager, passing the host key held by ConfLeaveHelper. Cancel has an
 * empty handler.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.conference.ui.dialog.VerifyHostKeyDialog;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class HostKeyErrorDialogFragment extends ZMDialogFragment {
    public static void show(@Nullable FragmentManager fragmentManager) {
        // A null manager means nothing is shown.
        if (fragmentManager == null) {
            return;
        }
        // An empty arguments bundle is attached, and the class name is used as the fragment tag.
        Bundle args = new Bundle();
        final HostKeyErrorDialogFragment dialogFragment = new HostKeyErrorDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentManager, HostKeyErrorDialogFragment.class.getName());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
            .setCancelable(true)
            .setMessage(R.string.zm_lbl_hostkey_error_desc);
        builder.setPositiveButton(R.string.zm_btn_enter_again, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                ConfActivityNormal activity = (ConfActivityNormal) getActivity();
                // getActivity() returns null once the fragment is detached, and then no verify
                // dialog is launched.
                if (activity != null) {
                    VerifyHostKeyDialog.launch(activity.getSupportFragmentManager(),
                        ConfLeaveHelper.getHostKey(), VerifyHostKeyDialog.class.getName());
                }
            }
        });

        // The negative button's handler does nothing of its own.
        builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        return builder.create();
    }
}
