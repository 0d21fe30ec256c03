package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Reminds the user that the meeting is archived. It is shown once per reminder bubble: the bubble
 * id travels as the dialog parameter, so a second show for the same bubble is refused.
 */
public class ArchiveReminderDialog extends ZMDialogFragment {

    private static final String TAG = ArchiveReminderDialog.class.getName();

    /**
     * @return the dialog shown, or null when one for this bubble is already shown.
     */
    @Nullable
    public static ArchiveReminderDialog show(@NonNull ZMActivity activity, @NonNull String bubbleId) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ZMDialogParam param = new ZMDialogParam(0, 0, bubbleId);
        if (!shouldShow(manager, TAG, param)) {
            return null;
        }
        Bundle args = new Bundle();
        args.putParcelable(PARAMS, param);
        ArchiveReminderDialog dialog = new ArchiveReminderDialog();
        dialog.setArguments(args);
        dialog.showNow(manager, TAG);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_meeting_being_archiving_236360)
                .setMessage(R.string.zm_msg_archive_reminder_confdlg)
                .setPositiveButton(R.string.zm_btn_got_it, null)
                .create();
    }
}
