/*
 * Shows the result of a lobby command as an alert. show packs the command and code into arguments
 * and adds the dialog at once, and onCreateDialog picks the title, message and buttons from them.
 * Command 57 offers a retry; commands 59 and 60 show a no-permission title for code 3500, or a
 * generic title with the code in the message. Any other command yields an alert with an empty
 * title and no buttons.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 等候室 通知 dialog
 */
public class LobbyResultDialog extends ZMDialogFragment {
    private static final String KEY_CMD = "CMD";
    private static final String KEY_CODE = "CODE";

    /**
     * A null manager shows nothing; showNow commits the fragment immediately instead of on a later
     * pass.
     */
    public static void show(int cmd, long code, @Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        LobbyResultDialog fragment = new LobbyResultDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_CMD, cmd);
        args.putLong(KEY_CODE, code);
        fragment.setArguments(args);
        fragment.showNow(fragmentManager, LobbyResultDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context activity = getActivity();
        Bundle args = getArguments();
        // Without an activity or arguments an empty dialog is returned, since onCreateDialog must
        // return a dialog.
        if (activity == null || args == null) {
            return createEmptyDialog();
        }

        int cmd = args.getInt(KEY_CMD);
        long code = args.getLong(KEY_CODE);
        String title = "";

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        if (cmd == 57) {
            title = activity.getString(R.string.zm_lobby_result_connect_time_out_335919);
            builder.setPositiveButton(R.string.zm_lobby_result_try_again_335919, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Try again calls retryLobby(1); Cancel has no listener and only closes the
                    // alert.
                    InMeetingUtils.retryLobby(1);
                }
            });
            builder.setNegativeButton(activity.getString(R.string.zm_lobby_result_cancel_335919), null);

        } else if (cmd == 59
                || cmd == 60) {
            // 3500: no permission to start the meeting
            if (code == 3500L) {
                title = activity.getString(R.string.zm_lobby_result_no_permission_start_335919);
            } else {
                title = activity.getString(R.string.zm_lobby_result_unknown_335919);
                // For example, code 42 gives the unknown title with 42 formatted into the error
                // message.
                builder.setMessage(activity.getString(R.string.zm_lobby_result_error_335919, code));
            }
            builder.setPositiveButton(R.string.zm_lobby_result_ok_335919, null);
        }

        // The title is still "" here when cmd matched no branch.
        builder.setTitle(title);
        builder.setVerticalOptionStyle(true);
        return builder.create();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
