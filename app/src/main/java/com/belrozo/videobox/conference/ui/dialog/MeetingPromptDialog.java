package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * A prompt the meeting puts before the user (a title and a message with OK). Only one is shown at a
 * time; the toolbar closes it together with the tips.
 */
public class MeetingPromptDialog extends ZMDialogFragment {

    private static final String TAG = MeetingPromptDialog.class.getName();
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    public static void show(@Nullable FragmentManager fm, @Nullable String title, @Nullable String message) {
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        dismiss(fm);
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        MeetingPromptDialog dialog = new MeetingPromptDialog();
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    /** Closes the prompt; false when none is shown. */
    public static boolean dismiss(@Nullable FragmentManager fm) {
        return ZMDialogFragment.dismiss(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        if (activity == null || args == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.zm_btn_ok_88102, null)
                .create();
    }
}
