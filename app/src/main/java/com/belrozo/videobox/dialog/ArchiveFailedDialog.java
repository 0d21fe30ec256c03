/*
 * Shows a non-cancelable alert that reports an archiving failure. showArchiveFailedDialog packs
 * the caller's values into fragment arguments and shows the dialog at once under the class-name
 * tag. onCreateDialog later reads those arguments back and picks one of two title and message
 * pairs, depending on whether meeting chat is disabled.
 */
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

public class ArchiveFailedDialog extends ZMDialogFragment {

    private static final String OPTION_KEY = "option";
    private static final String MEETING_CHAT_DISABLED_KEY = "isMeetingChatDisabled";
    private static final String ARCHIVING_CONTENT_KEY = "archivingContent";

    /**
     * Class name used as the fragment tag for both the shouldShow check and showNow, so the check
     * and the shown dialog refer to the same tag.
     */
    private static String TAG = ArchiveFailedDialog.class.getName();

    public static void showArchiveFailedDialog(@NonNull ZMActivity activity, long option, boolean isMeetingChatDisabled, @Nullable String archivingContent) {
        FragmentManager manager = activity.getSupportFragmentManager();

        // Returns without creating a dialog when shouldShow rejects this tag for the manager.
        if (!ArchiveFailedDialog.shouldShow(manager, TAG, null)) {
            return;
        }

        ArchiveFailedDialog dialog = new ArchiveFailedDialog();

        Bundle args = new Bundle();
        args.putLong(OPTION_KEY, option);
        args.putBoolean(MEETING_CHAT_DISABLED_KEY, isMeetingChatDisabled);
        args.putString(ARCHIVING_CONTENT_KEY, archivingContent);

        dialog.setArguments(args);

        // showNow commits the fragment transaction immediately instead of posting it for later.
        dialog.showNow(manager, TAG);
    }

    public ArchiveFailedDialog() {
        this.setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        // These defaults apply when arguments are missing; the dialog then takes the chat-enabled
        // branch and formats its message with an empty archiving-content string.
        String archivingContent = "";
        boolean isMeetingChatDisabled = false;

        Bundle args = getArguments();
        if (args != null) {
            args.getLong(OPTION_KEY);
            archivingContent = args.getString(ARCHIVING_CONTENT_KEY, "");
            isMeetingChatDisabled = args.getBoolean(MEETING_CHAT_DISABLED_KEY);
        }

        String title = getString(R.string.zm_archive_failed_chat_disabled_title_262229);
        String message = getString(R.string.zm_archive_failed_chat_disabled_msg_262229);
        if (!isMeetingChatDisabled) {
            title = getString(R.string.zm_archive_failed_title_262229);
            message = getString(R.string.zm_archive_failed_msg_262229, archivingContent);
        }

        return new ZMAlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
