/*
 * Shows a one-button alert saying a backstage join failed, with the error code put into the
 * message. The code rides in the fragment arguments, so it survives the fragment being recreated.
 * show() first removes any copy under the same tag, so a later error replaces an earlier one on
 * screen.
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

/** Tells the user that joining the webinar backstage failed, with the core's error code. */
public class BackstageErrorDialog extends ZMDialogFragment {

    private static final String TAG = BackstageErrorDialog.class.getName();
    private static final String ARG_ERROR_CODE = "errorCode";

    /**
     * Returns once the manager has saved its state, because the commit inside DialogFragment.show
     * would throw IllegalStateException then.
     */
    public static void show(@Nullable FragmentManager fm, int errorCode) {
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        ZMDialogFragment.dismiss(fm, TAG);
        Bundle args = new Bundle();
        args.putInt(ARG_ERROR_CODE, errorCode);
        BackstageErrorDialog dialog = new BackstageErrorDialog();
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        // Detached from an activity, or without arguments, the base class's createEmptyDialog is
        // returned in place of the alert.
        if (activity == null || args == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_backstage_join_failed)
                .setMessage(activity.getString(R.string.zm_msg_backstage_join_failed, args.getInt(ARG_ERROR_CODE)))
                .setPositiveButton(R.string.zm_btn_ok_88102, null)
                .create();
    }
}
