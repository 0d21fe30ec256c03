/*
 * Asks the user to confirm downloading a chat file, and opens the file viewer when they confirm.
 * showFileDownloadDialog stores the session, message and file details in fragment arguments.
 * onCreateDialog copies them into the instance fields and shortens the file name and sender name
 * for display; the download button then reads those fields. For a transfer it first resolves the
 * message through the PTApp messenger to get its XMPP guid; otherwise it opens the viewer directly
 * with the message id in that slot. dismissFileDownloadDialog finds the dialog by the same
 * class-name tag that showing uses.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMContentFileViewerFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class FileDownloadDialog extends ZMDialogFragment {

    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_MESSAGE_ID = "message_id";
    private static final String KEY_FILE_ID = "file_id";
    private static final String KEY_FILE_NAME = "file_name";
    private static final String KEY_FILE_SEND_NAME = "file_send_name";
    private static final String KEY_IS_TRANSFER = "is_transfer";
    private static final String KEY_FILE_INDEX = "file_index";
    private static final int MAX_FILE_NAME_LENGTH = 30;
    private static final int SUFFIX_RESERVE_LENGTH = 4;
    private static final int MAX_SEND_NAME_LENGTH = 20;

    /**
     * These fields are filled only in onCreateDialog from the arguments, so the button listeners
     * depend on it having run; fileName and fileSendName hold the shortened display forms, not the
     * originals.
     */
    @Nullable
    private String sessionId;
    @Nullable
    private String messageId;
    @Nullable
    private String fileId;
    @Nullable
    private String fileName;
    @Nullable
    private String fileSendName;
    private boolean isTransfer;
    private long fileIndex = 0;

    public static void showFileDownloadDialog(@NonNull final Context context, @Nullable final String sessionId, @Nullable final String messageId, final long fileIndex, @Nullable final String fileId, @Nullable final String fileName, @Nullable final String fileSendName, final boolean isTransfer) {
        FragmentManager manager;
        manager = null;
        // Only a ZMActivity supplies a fragment manager here; any other context makes the call
        // return without showing anything.
        if (context instanceof ZMActivity) {
            manager = ((ZMActivity) context).getSupportFragmentManager();
        }

        if (manager == null) {
            return;
        }

        final ZMDialogFragment dialog = new FileDownloadDialog();

        final Bundle args = new Bundle();
        args.putString(KEY_SESSION_ID, sessionId);
        args.putString(KEY_MESSAGE_ID, messageId);
        args.putString(KEY_FILE_ID, fileId);
        args.putString(KEY_FILE_NAME, fileName);
        args.putString(KEY_FILE_SEND_NAME, fileSendName);
        args.putBoolean(KEY_IS_TRANSFER, isTransfer);
        args.putLong(KEY_FILE_INDEX, fileIndex);
        dialog.setArguments(args);

        dialog.show(manager, FileDownloadDialog.class.getName());
    }

    public static void dismissFileDownloadDialog(@Nullable final FragmentManager manager) {
        if (manager == null) {
            return;
        }

        // Looks the dialog up by the class-name tag used in showFileDownloadDialog; if no such
        // fragment exists the result is null and nothing is dismissed.
        final ZMDialogFragment dialog = (FileDownloadDialog) manager.findFragmentByTag(
                FileDownloadDialog.class.getName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public FileDownloadDialog() {
        setCancelable(true);
    }

    private void openFileViewer(@Nullable final ZMActivity activity) {
        if (activity == null) {
            return;
        }

        // Each check below returns early on a missing id, messenger, session or message, so in any
        // of those cases the download click opens nothing.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(messageId)) {
            return;
        }

        final PTApp ptApp = PTApp.getInstance();
        final ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        final ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
        if (sessionById == null) {
            return;
        }

        final ZoomMessage message = sessionById.getMessageById(messageId);
        if (message == null) {
            return;
        }

        // The message's XMPP guid fills the fourth argument, where the non-transfer path passes
        // the message id a second time.
        MMContentFileViewerFragment.show(activity, sessionId, messageId, message.getMessageXMPPGuid(), fileIndex, fileId, 0);
    }

    /**
     * Keeps the head of the name, then an ellipsis, then SUFFIX_RESERVE_LENGTH characters plus the
     * extension's length from the end. With a 40-character name and a 3-character extension,
     * reserveLength is 7. The result is the first 23 characters, "…", and the last 7 characters,
     * 31 in all. The kept tail is at most MAX_FILE_NAME_LENGTH long, so a long extension leaves
     * no head. Empty or null input gives "".
     */
    @NonNull
    private String abbreviateFileName(@Nullable final String fileName) {
        if (ZmStringUtils.isEmptyOrNull(fileName)) {
            return "";
        }

        final int length = fileName.length();

        // Names of 30 characters or fewer come back unchanged; only longer names are cut.
        if (length <= MAX_FILE_NAME_LENGTH) {
            return fileName;
        }

        String extension;
        int extensionLength;

        if (ZmMimeTypeUtils.getFileExtendName(fileName) != null) {
            extension = ZmMimeTypeUtils.getFileExtendName(fileName);
        } else {
            extension = "";
        }
        // With no extension the reserve is just SUFFIX_RESERVE_LENGTH, so a 40-character name
        // becomes its first 26 characters, then "…", then its last 4, giving 31 characters in all.
        extensionLength = 0;
        if (!ZmStringUtils.isEmptyOrNull(extension)) {
            extensionLength = extension.length();
        }

        // Reserving the extension's length keeps the extension visible after the cut, up to
        // MAX_FILE_NAME_LENGTH characters.
        final int reserveLength = Math.min(SUFFIX_RESERVE_LENGTH + extensionLength, MAX_FILE_NAME_LENGTH);

        return fileName.substring(0, MAX_FILE_NAME_LENGTH - reserveLength) + "…"
                + fileName.substring(length - reserveLength, length);
    }

    /**
     * Keeps at most MAX_SEND_NAME_LENGTH characters: a 25-character sender name becomes its first
     * 20 characters plus "…", a name of exactly 20 is returned as is, and null or empty input
     * gives an empty string.
     */
    @NonNull
    private String abbreviateSendName(@Nullable final String fileSendName) {
        if (ZmStringUtils.isEmptyOrNull(fileSendName)) {
            return "";
        }

        if (fileSendName.length() > MAX_SEND_NAME_LENGTH) {
            return fileSendName.substring(0, MAX_SEND_NAME_LENGTH) + "…";
        }

        return fileSendName;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Without arguments the fields keep their defaults and an empty dialog is returned instead
        // of the alert.
        if (args == null) {
            return createEmptyDialog();
        }

        sessionId = args.getString(KEY_SESSION_ID);
        messageId = args.getString(KEY_MESSAGE_ID);
        fileId = args.getString(KEY_FILE_ID);
        isTransfer = args.getBoolean(KEY_IS_TRANSFER);
        fileIndex = args.getLong(KEY_FILE_INDEX);
        fileName = abbreviateFileName(args.getString(KEY_FILE_NAME));
        fileSendName = abbreviateSendName(args.getString(KEY_FILE_SEND_NAME));


        // The host is cast to ZMActivity, matching showFileDownloadDialog, which shows the dialog
        // only from one; a null activity yields an empty dialog.
        final ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        final ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(getResources().getString(R.string.zm_alert_download_file_title_174389))
                .setMessage(getResources().getString(R.string.zm_alert_download_file_message_174389,
                        fileSendName, fileName))
                .setPositiveButton(R.string.zm_btn_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // isTransfer decides between resolving the message first through
                        // openFileViewer and opening the viewer straight from the stored ids.
                        if (isTransfer) {
                            openFileViewer(activity);
                        } else {
                            MMContentFileViewerFragment.show(activity, sessionId, messageId, messageId,
                                    fileIndex, fileId, 0);
                        }
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        // Touching outside the dialog cancels it, in line with setCancelable(true) in the
        // constructor; the negative listener adds no action of its own.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
