package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells a participant of breakout rooms that the host can see what they do there (the core asks
 * for it with needPromptViewBOActDisclaimer); OK closes it.
 */
public class BOActDisclaimerDialog extends ZMDialogFragment {

    private static final String TAG = BOActDisclaimerDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (fm == null || fm.isStateSaved() || !shouldShow(fm, TAG, null)) {
            return;
        }
        new BOActDisclaimerDialog().show(fm, TAG);
    }

    public BOActDisclaimerDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_bo_act_disclaimer_title)
                .setMessage(R.string.zm_bo_act_disclaimer_msg)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
