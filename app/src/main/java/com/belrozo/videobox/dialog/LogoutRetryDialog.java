/*
 * Offers to retry a logout through LogoutHandler. show works only when given a ZMActivity: it
 * takes that activity's fragment manager and adds a new instance under the class name, and dismiss
 * finds the instance by that name. Retry starts the logout again. Cancel, the back key and an
 * outside touch just close the dialog.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.LogoutHandler;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class LogoutRetryDialog extends ZMDialogFragment {

    public static void show(@NonNull Context context) {
        FragmentManager fragmentManager = null;
        // Any other Context yields no fragment manager, so the call silently does nothing.
        if (context instanceof ZMActivity) {
            fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return;
        }
        new LogoutRetryDialog().show(fragmentManager, LogoutRetryDialog.class.getName());
    }

    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        final LogoutRetryDialog fragment = (LogoutRetryDialog)fragmentManager.findFragmentByTag(LogoutRetryDialog.class.getName());
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Cancelable is set in the constructor so it holds for every instance, including ones the
     * fragment manager recreates through this no-argument constructor.
     */
    public LogoutRetryDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMActivity activity = (ZMActivity)getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
            .setMessage(getResources().getString(R.string.zm_alert_logout_retry_title_164066))
            .setPositiveButton(R.string.zm_btn_retry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is read again at click time rather than captured, so a
                        // detached fragment skips the retry.
                        ZMActivity activity = (ZMActivity)getActivity();
                        if (activity == null) {
                            return;
                        }
                        LogoutHandler.getInstance().startLogout(activity, null);
                    }
                })
            .setNegativeButton(R.string.zm_btn_cancel,
                new DialogInterface.OnClickListener() {
                    // Empty listener: the button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
