/*
 * Shows a message passed by the caller with Later and Sign In buttons, and forwards each tap to an
 * AutoLogoffChecker.LogOffAlertCallback. showLogOffAlert puts the message in the fragment
 * arguments and the callback in a field. It then shows the dialog once under its class-name tag.
 * The dialog ignores outside touches and is not cancelable.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.AutoLogoffChecker;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 提示用户一段时间没有登录
 */
public class LogOffAlertDialog extends ZMDialogFragment{

    private static final String MESSAGE_KEY = "message";
    /**
     * Set only by showLogOffAlert; it is not part of the arguments bundle.
     */
    private AutoLogoffChecker.LogOffAlertCallback logOffCallback;

    public static void showLogOffAlert(@NonNull ZMActivity activity, @NonNull String message, AutoLogoffChecker.LogOffAlertCallback callback) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!ZMDialogFragment.shouldShow(fm, LogOffAlertDialog.class.getName(), null))
            return;
        Bundle bundle = new Bundle();
        LogOffAlertDialog dialog = new LogOffAlertDialog();
        // The callback and arguments are set before showNow, because showNow can run
        // onCreateDialog before it returns.
        dialog.logOffCallback = callback;
        bundle.putString(MESSAGE_KEY, message);
        dialog.setArguments(bundle);
        dialog.showNow(fm, LogOffAlertDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        FragmentActivity hostActivity = getActivity();
        // With no arguments or no host activity, an empty dialog is returned instead of the alert.
        if (bundle == null || hostActivity == null) {
            return createEmptyDialog();
        }

        String message = bundle.getString(MESSAGE_KEY);
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(hostActivity)
                .setTitle(R.string.zm_alert_dialog_log_off_title_273365)
                .setMessage(message)
                .setNegativeButton(R.string.zm_btn_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no callback, both buttons call nothing.
                        if (logOffCallback != null) {
                            logOffCallback.clickLater();
                        }
                    }
                })
                .setPositiveButton(R.string.zm_title_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (logOffCallback != null) {
                            logOffCallback.clickSignIn();
                        }
                    }
                })
                .create();

        dialog.setCanceledOnTouchOutside(false);
        // Cancelable is turned off on the fragment while the dialog is built, together with
        // turning off outside-touch dismissal above.
        this.setCancelable(false);

        return dialog;
    }
}
