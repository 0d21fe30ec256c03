/*
 * Shows one alert tagged with the class name that carries the meeting's current security code. The
 * message text comes from getMessage, which reads the code from the conference manager at the
 * moment the dialog is created or updated.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells the participants that the meeting's end-to-end encryption security code changed, and
 * shows the new code so they can compare it. A dialog already on screen shows the newest code.
 */
public class E2eSecurityCodeDialog extends ZMDialogFragment {
    private static final String TAG = E2eSecurityCodeDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }
        // Looking up the same tag that show(fm, TAG) uses finds a dialog left by an earlier call.
        E2eSecurityCodeDialog shown = (E2eSecurityCodeDialog) fm.findFragmentByTag(TAG);
        if (shown != null) {
            Dialog dialog = shown.getDialog();
            // The message is replaced only when the dialog is a ZMAlertDialog. Otherwise the
            // existing dialog is left unchanged, and no new one is shown.
            if (dialog instanceof ZMAlertDialog) {
                ((ZMAlertDialog) dialog).setMessage(getMessage(shown.requireActivity()));
            }
            return;
        }
        new E2eSecurityCodeDialog().show(fm, TAG);
    }

    @NonNull
    private static String getMessage(@NonNull android.content.Context context) {
        CharSequence code = ConfInstMgr.getInstance().getConfMgr().getE2EMeetingSecurityCode();
        // A null code appears as an empty string in the message.
        return context.getString(R.string.zm_msg_e2e_security_code_changed, code == null ? "" : code);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_e2e_security_code)
                .setMessage(getMessage(requireActivity()))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
