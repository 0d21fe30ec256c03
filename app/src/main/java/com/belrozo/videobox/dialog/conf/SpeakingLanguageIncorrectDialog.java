/*
 * show drops the request when the fragment manager's state is saved or shouldShow refuses.
 * Otherwise it adds an OK-only alert with a fixed title and message under its class-name tag.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.SpeakingLanguageInfo;
import us.zoom.videomeetings.R;

/**
 * Tells the user that the language spoken differs from the meeting's speaking language, so the
 * captions may be wrong. Shown once at a time.
 */
public class SpeakingLanguageIncorrectDialog extends ZMDialogFragment {

    private static final String TAG = SpeakingLanguageIncorrectDialog.class.getName();

    public static void show(@NonNull ZMActivity activity, @NonNull SpeakingLanguageInfo info) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // in that case the notice is skipped.
        if (fm.isStateSaved() || !shouldShow(fm, TAG, null)) {
            return;
        }
        new SpeakingLanguageIncorrectDialog().show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no activity, the base class's empty dialog is returned, since a Dialog must be.
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_speaking_language_incorrect)
                .setMessage(R.string.zm_msg_speaking_language_incorrect)
                .setPositiveButton(R.string.zm_btn_ok_88102, null)
                .create();
    }
}
