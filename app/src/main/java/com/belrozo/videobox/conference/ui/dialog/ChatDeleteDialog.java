/*
 * Shows an alert with a fixed title and message and a single OK button whose click handler is
 * empty. The alert is built non-cancelable, so the OK button is its intended way out. Nothing is
 * passed in or returned, so the dialog only informs the user.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ChatDeleteDialog extends ZMDialogFragment {

    private static final String dialogTag = "ZmChatDeleteDialog";

    public static void show(FragmentManager fragmentManager) {

        // The bundle is empty but still needed, because onCreateDialog falls back to an empty
        // dialog whenever getArguments() returns null.
        Bundle bundle = new Bundle();
        // The dialog is created and shown only when shouldShow returns true for this tag and
        // bundle.
        if (shouldShow(fragmentManager, dialogTag, bundle)) {
            ChatDeleteDialog dialog = new ChatDeleteDialog();
            dialog.setArguments(bundle);
            // showNow commits synchronously, so the fragment is findable under dialogTag as soon
            // as show returns.
            dialog.showNow(fragmentManager, dialogTag);
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        // With no host activity or no arguments, an empty dialog is returned, since this method is
        // declared never to return null.
        if (context == null) {
            return createEmptyDialog();
        }
        Bundle data = getArguments();
        if (data == null) {
            return createEmptyDialog();
        }
        Dialog dialog = new ZMAlertDialog.Builder(context)
                .setTitle(R.string.zm_chat_dlp_msg_delete_title_344217)
                .setMessage(R.string.zm_chat_dlp_msg_delete_content_344217)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        return dialog;
    }
}
