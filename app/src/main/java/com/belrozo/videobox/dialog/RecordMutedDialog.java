/*
 * Shows a non-cancelable alert, with text from string resources, and reports an OK press back to
 * an optional target fragment. showRecordMutedDialog needs a ZMActivity context to reach a
 * fragment manager. It stores the caller as target with request code 117 and shows the dialog
 * under its class name. dismissIfShowing looks the dialog up by that same tag.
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

/**
 * 录制状态弹出框
 */
public class RecordMutedDialog extends ZMDialogFragment {
    public RecordMutedDialog() {
        setCancelable(false);
    }

    /**
     * 显示录制的对话框
     */
    public static void showRecordMutedDialog(@NonNull Context context, @Nullable Fragment fragment) {
        FragmentManager fragmentManager = null;
        // Any other context, such as an application context, leaves fragmentManager null, and
        // nothing is shown.
        if (context instanceof ZMActivity) {
            fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
        }

        if (fragmentManager == null) {
            return;
        }

        RecordMutedDialog dialog = new RecordMutedDialog();
        // The fragment may be null; the OK handler then finds no target and notifies nobody.
        dialog.setTargetFragment(fragment, 117);
        dialog.show(fragmentManager, RecordMutedDialog.class.getName());
    }

    /**
     * Dismisses the dialog if it is currently shown.
     */
    private static void dismissIfShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }
        RecordMutedDialog dialog = (RecordMutedDialog) fm.findFragmentByTag(RecordMutedDialog.class.getName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(zmActivity)
                .setTitle(getResources().getString(R.string.zm_mm_msg_rcd_muted_dialog_title_190017))
                .setMessage(getResources().getString(R.string.zm_mm_msg_rcd_muted_dialog_msg_190017))
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // These return what showRecordMutedDialog stored, so the target receives
                        // request code 117, RESULT_OK and null data.
                        Fragment fragment = getTargetFragment();
                        if (fragment != null) {
                            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
