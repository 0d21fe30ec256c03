/*
 * Shows a non-cancelable alert about muted recording. When OK is tapped, it reports RESULT_OK to
 * an optional target fragment through onActivityResult, using the request code given to show. The
 * class name serves as the fragment tag shared by show and dismiss.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class MutedRecordingDialog extends ZMDialogFragment {

    /**
     * Only a ZMActivity context supplies a FragmentManager; any other context makes the call
     * return without showing anything.
     */
    public static void show(@NonNull Context context, @Nullable Fragment fragment, int requestCode) {
        FragmentManager manager = null;
        Context ctx = context;
        if (ctx instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) ctx;
            manager = activity.getSupportFragmentManager();
        }

        if (manager == null) {
            return;
        }

        MutedRecordingDialog dialog = new MutedRecordingDialog();
        // Without a target fragment the OK button just closes the dialog, because the click
        // callback finds no target.
        if (fragment != null) {
            dialog.setTargetFragment(fragment, requestCode);
        }
        dialog.show(manager, MutedRecordingDialog.class.getName());
    }

    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        MutedRecordingDialog dialog = (MutedRecordingDialog) fragmentManager.findFragmentByTag(MutedRecordingDialog.class.getName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Back press cannot cancel the dialog. Together with setCanceledOnTouchOutside(false) below,
     * this leaves the OK button as the user's only way to close it.
     */
    public MutedRecordingDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on the host activity being a ZMActivity, as show requires of its
        // context.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(getResources()
                        .getString(R.string.zm_mm_msg_rcd_muted_dialog_title_190017))
                .setMessage(getResources()
                        .getString(R.string.zm_mm_msg_rcd_muted_dialog_msg_190017))
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Fragment fragment = getTargetFragment();
                        if (fragment != null) {
                            // The data intent is null, so the receiver learns only the request
                            // code and RESULT_OK.
                            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
