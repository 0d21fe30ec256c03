/*
 * Moves files of a text conversation onto the device through the phone core's message API.
 * download saves one picture to the photo album, either at once when its local file exists or
 * after registering a one-shot event listener that waits for the core's download result; launch
 * asks the core to download several files of a message after a storage permission check. Files are
 * looked up by session and file id through the message data API.
 */
package com.belrozo.videobox.view.sip.sms;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageManager;

import java.io.File;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;

/**
 * Getting the files of a text conversation onto the device: downloading a message's files, and
 * saving one picture into the photo album (downloading it first when it is not on the device).
 */
public class FileTransferHelper {
    private static final String TAG = "FileTransferHelper";

    /** Downloads conversation files through the phone core. */
    public static class FileDownloader {

        /** Told when saving a file starts and how it ended. */
        public interface DownloadListener {
            void onDownloadStart(String sessionId, String fileId);

            void onDownloadComplete(String sessionId, String fileId, boolean success);
        }

        /**
         * Saves the picture into the album. A picture not on the device yet is downloaded first and
         * saved when the core reports the download; a failed download reports failure.
         */
        public static void download(@Nullable Context context, @Nullable final String sessionId,
                                    @Nullable final String fileId, boolean silent,
                                    @NonNull final DownloadListener listener) {
            // Start is reported before any check, and each synchronous return below reports
            // exactly one completion.
            listener.onDownloadStart(sessionId, fileId);
            // Only the application context is held, since the listener below can run after the
            // calling screen is gone.
            final Context appContext = context == null ? null : context.getApplicationContext();
            IPBXFile file = findFile(sessionId, fileId);
            IPBXMessageAPI messageAPI = SIPMessageManager.getInstance().getMessageApi();
            if (appContext == null || file == null) {
                listener.onDownloadComplete(sessionId, fileId, false);
                return;
            }
            // A file already on disk is saved straight away, with no download and no listener.
            if (isOnDevice(file.getLocalPath())) {
                listener.onDownloadComplete(sessionId, fileId, saveToAlbum(appContext, file));
                return;
            }
            if (messageAPI == null) {
                listener.onDownloadComplete(sessionId, fileId, false);
                return;
            }
            IPBXMessageEventSinkUI.getInstance().addListener(new IPBXMessageEventSinkUI.MessageEventAdapter() {
                @Override
                public void onFileTransferDownloaded(PhoneProtos.WebFileIndex webFileIndex, int result) {
                    super.onFileTransferDownloaded(webFileIndex, result);
                    // The sink reports downloads of every file, so events for other ids are
                    // ignored and the listener stays registered until its own file arrives.
                    if (webFileIndex == null || !TextUtils.equals(webFileIndex.getWebFileid(), fileId)) {
                        return;
                    }
                    IPBXMessageEventSinkUI.getInstance().removeListener(this);
                    IPBXFile downloaded = findFile(sessionId, fileId);
                    // The file is looked up again after the download; saving needs result 0, a
                    // found file and a local path that now points to a file on disk, and any
                    // failing check reports false.
                    boolean saved = result == 0 && downloaded != null && isOnDevice(downloaded.getLocalPath())
                            && saveToAlbum(appContext, downloaded);
                    listener.onDownloadComplete(sessionId, fileId, saved);
                }
            });
            // The listener is registered before the download is requested, so a result reported
            // during this call is not missed.
            messageAPI.downloadFile(sessionId, fileId, silent);
        }

        /**
         * Downloads the files of one message. Below Android 10 this needs the storage permission;
         * when missing, it is asked for with requestCode and nothing is downloaded yet.
         */
        public static void launch(@NonNull Fragment fragment, @Nullable String sessionId, @Nullable String messageId,
                                  @Nullable List<String> fileIds, int requestCode) {
            if (TextUtils.isEmpty(sessionId) || fileIds == null || fileIds.isEmpty()) {
                return;
            }
            // Below Android 10 a missing permission is requested with requestCode and this call
            // returns without downloading; nothing here retries, so launch must be called again
            // once it is granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !ZmPermissionUtils.checkAndRequestPermission(
                    fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode)) {
                return;
            }
            IPBXMessageAPI messageAPI = SIPMessageManager.getInstance().getMessageApi();
            if (messageAPI == null) {
                return;
            }
            ZMLog.i(TAG, "launch, session:%s, message:%s, files:%d", sessionId, messageId, fileIds.size());
            for (String fileId : fileIds) {
                // Empty ids in the list are skipped, and each download is requested as not silent.
                if (!TextUtils.isEmpty(fileId)) {
                    messageAPI.downloadFile(sessionId, fileId, false);
                }
            }
        }

        @Nullable
        private static IPBXFile findFile(@Nullable String sessionId, @Nullable String fileId) {
            // Empty ids, a missing data API or an unknown session all give null, which download
            // treats as failure.
            if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(fileId)) {
                return null;
            }
            IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
            IPBXMessageSession session = dataAPI == null ? null : dataAPI.getSessionById(sessionId);
            return session == null ? null : session.getFileById(fileId);
        }

        private static boolean isOnDevice(@Nullable String path) {
            // isFile is false for a directory or a missing file, so a stale local path counts as
            // not on the device.
            return !TextUtils.isEmpty(path) && new File(path).isFile();
        }

        private static boolean saveToAlbum(@NonNull Context context, @NonNull IPBXFile file) {
            try {
                // insertImage returns null when the picture could not be added; that and any
                // exception both give false.
                String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getLocalPath(),
                        file.getFileName(), null);
                return uri != null;
            } catch (Exception e) {
                ZMLog.e(TAG, e, "saveToAlbum failed");
                return false;
            }
        }
    }
}
