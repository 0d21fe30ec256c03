/*
 * Turns third-party storage files into chat shares and downloads, and throttles the sign-in flow
 * for that storage; one eager singleton holds the shared state. requestDirectLink and
 * requestDownloadLink ask EmbeddedFileIntegrationMgr for a link and keep the caller's data in a
 * map keyed by the returned request id. When the matching callback arrives through
 * callbackListener, the entry is removed and used. A direct link becomes share info, then a
 * background task writes a text file holding the link, and on completion a file-integration
 * message is sent to the session. A download link is passed to ZoomMessenger as a download-by-URL
 * request. authenticate opens an auth URL at most once per 60 seconds, and handleAuthResult clears
 * that throttle and loads root node info when it is not cached.
 */
package com.belrozo.videobox.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.repository.EmbeddedFileIntegrationRepository;
import com.belrozo.videobox.util.fileintegration.FileIntegrationTypeMapper;
import com.belrozo.videobox.utils.im.ZmIMUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 处理第三方文档的工具类
 */
public class ThirdStorageFileHelper {
    private static final String TAG = "ThirdStorageFileHelper";

    /**
     * Built eagerly when the class loads, so the callback listener is registered exactly once for
     * the life of the process.
     */
    private static final ThirdStorageFileHelper INSTANCE = new ThirdStorageFileHelper();

    /**
     * Millisecond time at which the auth URL was last opened; 0 means no sign-in is in progress,
     * and any launch within 60000 ms of this value is skipped.
     */
    private long lastAuthTime = 0;

    /**
     * Direct-link requests waiting for onCreateDirectLink, keyed by request id: requestDirectLink
     * adds them and handleCreateDirectLink removes them on the first matching callback.
     */
    private final Map<String, PendingDirectLink> pendingDirectLinks = new HashMap<>();

    /**
     * Download-link requests waiting for onCreateDownloadLink, keyed by request id:
     * requestDownloadLink adds them and handleCreateDownloadLink removes them.
     */
    private final Map<String, PendingDownload> pendingDownloads = new HashMap<>();

    public static ThirdStorageFileHelper getInstance() {
        return INSTANCE;
    }

    private ThirdStorageFileHelper() {
        // callbackListener is declared further down but is already set here, because Java runs
        // every field initializer before the constructor body.
        EmbeddedFileIntegrationUICallback.getInstance().addListener(callbackListener);
    }

    /**
     * 发送消息，将文件信息发送至聊天中
     *
     * @param thirdFileShareInfo 文件信息
     * @param filePath           生成的消息文件路径
     * @param messageContent     文件消息内容，完整正文消息
     * @param sessionId          发送消息的会话
     */
    private void sendFileIntegrationMessage(@NonNull IMProtos.FileIntegrationShareInfo thirdFileShareInfo, @NonNull String filePath,
                                            @NonNull String messageContent,
                                            @NonNull String sessionId) {
        final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (null == zoomMessenger) {
            return;
        }
        Context context = VideoBoxApplication.getGlobalContext();
        if (null == context) {
            return;
        }
        // The numeric type and subtype are passed as they are; the local path points at the text
        // file written by AsyncSharedLinkTask, and the body is the full message text.
        IMProtos.MessageInput msg = IMProtos.MessageInput.newBuilder().setMsgSubType(1).setLocalFilePath(
                filePath).setBody(messageContent).setSessionID(sessionId).setE2EMessageFakeBody(context.getString(R.string.zm_msg_e2e_fake_message)).setMsgType(15).setFileIntegration(thirdFileShareInfo).build();
        //发消息
        String msgId = zoomMessenger.sendMessage(msg);
        // A success prompt appears only when sendMessage returns a non-empty message id; an empty
        // id ends the share with no prompt.
        if (!ZmStringUtils.isEmptyOrNull(msgId)) {
            ZmIMUtils.promptIMErrorMsg(context.getString(R.string.zm_alert_msg_success), 0);
        }
    }

    /**
     * 生成txt文件，将组装的信息，添加链接等写入其中
     *
     * @param thirdFileShareInfo 第三方文档信息
     * @param sessionId          会话
     */
    private void startSharedLinkTask(@Nullable IMProtos.FileIntegrationShareInfo thirdFileShareInfo,
                                     @NonNull String sessionId) {
        if (thirdFileShareInfo == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        final ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return;
        }
        // A fresh UUID folder under the user's jid keeps two shares of files with the same name
        // from overwriting each other's text file.
        final String fileDir = AppUtil.getDataPath() + "/" + buddy.getJid() + "/fileintegration" + "/" + UUID.randomUUID().toString();
        // 消息内容1
        String From = BuddyNameUtil.getBuddyDisplayName(buddy, null);
        String type = getFileTypeName(thirdFileShareInfo.getType(), context);
        // The message text combines the sender's display name, the localized file type name and
        // the app name; AsyncSharedLinkTask later appends the download link to it.
        String messageContent = context.getString(R.string.zm_msg_share_file_unsupported_68764, From, type, context.getString(R.string.zm_app_name));
        // Builds a new share info from only the listed fields of the input, and this copy is what
        // the background task and the final message use.
        IMProtos.FileIntegrationShareInfo info = IMProtos.FileIntegrationShareInfo.newBuilder()
                .setIntegrationFileID(thirdFileShareInfo.getIntegrationFileID())
                .setFileName(thirdFileShareInfo.getFileName())
                .setType(thirdFileShareInfo.getType())
                .setPreviewUrl(thirdFileShareInfo.getPreviewUrl())
                .setDownloadUrl(thirdFileShareInfo.getDownloadUrl())
                .setThumbnailUrl(thirdFileShareInfo.getThumbnailUrl())
                .setPreviewPath(thirdFileShareInfo.getPreviewPath())
                .setFileSize(thirdFileShareInfo.getFileSize())
                .build();
        // 执行异步任务
        final ZMAsyncTask<String, Void, String> sharedLinkTask = new AsyncSharedLinkTask(info, fileDir, messageContent,
                sessionId);
        // execute can throw RejectedExecutionException when the task executor refuses the task;
        // the share is then dropped after logging.
        try {
            sharedLinkTask.execute();
        } catch (RejectedExecutionException e) {
            ZMLog.e(TAG, e, "AsyncSharedLinkTask execute rejected!");
        }
    }

    /**
     * Resolves the type through FileIntegrationTypeMapper to a string resource id and returns that
     * localized string.
     */
    private String getFileTypeName(int type, Context context) {
        int res = FileIntegrationTypeMapper.getTypeNameResId(type);
        return context.getString(res);
    }

    /**
     * 写txt的异步任务
     */
    private class AsyncSharedLinkTask extends ZMAsyncTask<String, Void, String> {

        private final String directory;
        private final String messageText;
        private final IMProtos.FileIntegrationShareInfo shareInfo;
        private final String sessionId;

        // 在这里传入需要用于当前任务的数据。
        public AsyncSharedLinkTask(@NonNull IMProtos.FileIntegrationShareInfo shareInfo, @NonNull String directory, @NonNull String messageText, @NonNull String sessionId) {
            super();
            this.shareInfo = shareInfo;
            this.directory = directory;
            this.messageText = messageText;
            this.sessionId = sessionId;
        }

        // 写入包含分享链接的文件
        @Override
        protected String doInBackground(String... strings) {
            // Each failure returns an empty string, which onPostExecute reads as "do not send".
            if (shareInfo == null) {
                return "";
            }
            String fileName = shareInfo.getFileName();
            if (ZmStringUtils.isEmptyOrNull(fileName)) {
                return "";
            }
            File logFile = new File(directory, fileName);
            // Rejects file names that would resolve outside the per-share folder, such as one
            // starting with "../".
            if (!isInsideDirectory(new File(directory), logFile)) {
                return "";
            }
            // Any existing file is deleted and created again, so the file holds only the content
            // written below.
            if (logFile.exists()) {
                logFile.delete();
            }
            boolean result = ZmFileUtils.createFile(logFile.getAbsolutePath(), true);
            if (!result) {
                return "";
            }
            // 查询分享链接结合
            String correctFileLinkForFileIntegrationShare = "";
            final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (null != zoomMessenger) {
                // If the messenger is missing, the link stays empty and the file is still written
                // with an empty link.
                correctFileLinkForFileIntegrationShare = zoomMessenger.getCorrectFileLinkForFileIntegrationShare(shareInfo);
            }
            Context context = VideoBoxApplication.getGlobalContext();
            if (context == null) {
                return "";
            }
            String fileContent = messageText + context.getString(R.string.zm_msg_share_file_download_link_79752, correctFileLinkForFileIntegrationShare);
            // Passing false opens the writer without append, so earlier content is replaced; the
            // try-with-resources closes the writer even when write throws.
            try (FileWriter writer = new FileWriter(logFile, false);) {
                writer.write(fileContent);
            } catch (IOException e) {
                ZMLog.e(TAG, e, "write share link file failed");
                return "";
            }
            return logFile.getAbsolutePath();
        }

        /**
         * Compares canonical paths, which resolve ".." and symbolic links. Adding the separator
         * keeps a sibling prefix from passing: with dir "/d/ab", the file "/d/abc/x" fails and
         * "/d/ab/x" passes. The folder itself also fails, and any IOException counts as outside.
         */
        private boolean isInsideDirectory(@NonNull File dir, @NonNull File file) {
            try {
                String dirPath = dir.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                return filePath.startsWith(dirPath + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        // 文件写入完成后发送消息
        @Override
        protected void onPostExecute(String filePath) {
            // An empty path means the background step failed, so no message is sent.
            if (ZmStringUtils.isEmptyOrNull(filePath)) {
                return;
            }
            sendFileIntegrationMessage(shareInfo, filePath, messageText, sessionId);
        }
    }

    /**
     * Session and file id kept from requestDownloadLink until the download-link callback carries
     * the same request id.
     */
    private static class PendingDownload {
        String sessionId;
        String fileId;

        PendingDownload(String sessionId, String fileId) {
            this.sessionId = sessionId;
            this.fileId = fileId;
        }
    }

    /**
     * Only a callback with a request id and a return code of 0 goes on. The messenger check comes
     * before the map lookup, and the matching entry is removed only after both checks pass.
     */
    private void handleCreateDownloadLink(@Nullable PTAppProtos.FileStorageCreateDownloadLinkResult result) {
        if (result == null) {
            return;
        }
        PTAppProtos.FileStorageBaseResult baseResult = result.getBaseResult();
        if (baseResult == null) {
            return;
        }
        String reqId = baseResult.getReqId();
        if (reqId == null || baseResult.getRetCode() != 0) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (null == zoomMessenger) {
            return;
        }
        PendingDownload pendingDownload = pendingDownloads.remove(reqId);
        if (pendingDownload == null) {
            return;
        }
        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        String downloadLink = result.getDownloadLink();
        if (ZmStringUtils.isEmptyOrNull(downloadLink)) {
            return;
        }
        // The raw download link goes through getCorrectLink, and the result is requested as a full
        // download, not a preview, for the stored session and file.
        String correctLink = embeddedFileIntegrationMgr.getCorrectLink(downloadLink);
        String ret = zoomMessenger.download3rdStorageFileByUrl(PTAppProtos.Download3rdStorageFileByUrlParam.newBuilder()
                .setSessionId(pendingDownload.sessionId)
                .setFileId(pendingDownload.fileId)
                .setUrl(correctLink).setIsPreview(false).build());
        // An empty return means the download request did not start; this is only logged.
        if (ZmStringUtils.isEmptyOrNull(ret))
            ZMLog.e(TAG, "download3rdStorageFileByUrl request failed");
    }

    /**
     * File details from requestDirectLink, kept until the direct-link callback so that share info
     * can be built from them.
     */
    private static class PendingDirectLink {
        public PendingDirectLink(String sessionId, String fileName, String groupId, int fileSize, String integrationFileID) {
            this.sessionId = sessionId;
            this.fileName = fileName;
            this.groupId = groupId;
            this.fileSize = fileSize;
            this.integrationFileId = integrationFileID;
        }

        private final String sessionId;
        private final String fileName;
        private final String groupId;
        private final int fileSize;
        private final String integrationFileId;
    }

    /**
     * Forwards only the two link-creation callbacks; all other callbacks keep the default behavior
     * of SimpleEmbeddedFileIntegrationUICallbackListener.
     */
    EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener callbackListener = new EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
        @Override
        public void onCreateDirectLink(@Nullable PTAppProtos.FileStorageCreateDirectLinkResult result) {
            handleCreateDirectLink(result);
        }

        @Override
        public void onCreateDownloadLink(@Nullable PTAppProtos.FileStorageCreateDownloadLinkResult result) {
            handleCreateDownloadLink(result);
        }
    };

    /**
     * The pending entry is removed before the link is checked, so a failed callback still uses up
     * the request. An empty link logs the return code and error message and shows a share-failed
     * prompt.
     */
    private void handleCreateDirectLink(@Nullable PTAppProtos.FileStorageCreateDirectLinkResult result) {
        if (result == null) {
            return;
        }
        PTAppProtos.FileStorageBaseResult baseResult = result.getBaseResult();
        if (baseResult == null) {
            return;
        }
        String reqId = baseResult.getReqId();
        if (reqId == null) {
            return;
        }
        PendingDirectLink pendingDirectLink = pendingDirectLinks.remove(reqId);
        if (pendingDirectLink == null || ZmStringUtils.isEmptyOrNull(pendingDirectLink.sessionId)) {
            return;
        }
        String directLink = result.getDirectLink();
        if (ZmStringUtils.isEmptyOrNull(directLink)) {
            ZMLog.e(TAG, "onCreateDirectLink failed , code:%d message:%s", baseResult.getRetCode(), baseResult.getErrorMessage());
            Context context = VideoBoxApplication.getGlobalContext();
            if (context == null) {
                return;
            }
            ZmIMUtils.promptIMErrorMsg(context.getString(R.string.zm_alert_share_file_failed), 1);
            return;
        }
        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        String correctLink = embeddedFileIntegrationMgr.getCorrectLink(directLink);
        if (ZmStringUtils.isEmptyOrNull(correctLink)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (null == zoomMessenger) {
            return;
        }
        final ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }

        // 存储类型为 2 时使用类型 5，否则使用类型 4
        int type = 4;
        if (zoomMessenger.groupFileStorageType(pendingDirectLink.groupId) == 2) {
            type = 5;
        }
        // The corrected link becomes the preview URL, and the raw direct link is kept as the
        // preview path; getCorrectFileLinkForFileIntegrationShare reads this info when the text
        // file is written.
        IMProtos.FileIntegrationShareInfo shareInfo = IMProtos.FileIntegrationShareInfo.newBuilder()
                .setThirdFileStorage(true)
                .setIntegrationFileID(pendingDirectLink.integrationFileId)
                .setType(type)
                .setFileSize(pendingDirectLink.fileSize)
                .setFileName(pendingDirectLink.fileName)
                .setPreviewUrl(correctLink)
                .setPreviewPath(directLink)
                .build();
        startSharedLinkTask(shareInfo, pendingDirectLink.sessionId);
    }

    /**
     * The request id from createDirectLink is stored as returned, and the share starts only when a
     * callback with that id arrives.
     */
    public void requestDirectLink(@NonNull String groupId, @NonNull String file_id, @NonNull String sessionID, String fileName, int size, String integrationFileID) {
        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        String reqId = embeddedFileIntegrationMgr.createDirectLink(groupId, file_id);
        pendingDirectLinks.put(reqId, new PendingDirectLink(sessionID, fileName, groupId, size, integrationFileID));
    }

    public void requestDownloadLink(@NonNull String sessionId, @NonNull String fileId) {
        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        // An empty request id means no callback is expected, so nothing is tracked.
        String reqId = embeddedFileIntegrationMgr.createDownloadLink(sessionId, fileId);
        if (ZmStringUtils.isEmptyOrNull(reqId)) {
            return;
        }
        pendingDownloads.put(reqId, new PendingDownload(sessionId, fileId));
    }

    /**
     * The time is checked twice: here to avoid scheduling a task, and again inside run because the
     * task may run later, after another launch. For example, with lastAuthTime at 100000, a call
     * at 150000 (difference 50000) is skipped and a call at 170000 goes ahead. isValidActivity
     * keeps the task off the launcher and login screens, and lastAuthTime is set only when the URL
     * is actually opened.
     */
    public void authenticate(@NonNull String session) {
        if (ZmStringUtils.isEmptyOrNull(session)) {
            return;
        }
        final long now = new Date().getTime();
        if (now - lastAuthTime <= 60000) {
            ZMLog.w(TAG, "is authing");
            return;
        }
        ForegroundTaskManager.getInstance().runInForeground(new ForegroundTask() {
            @Override
            public boolean isValidActivity(String clsName) {
                return !LauncherActivity.class.getName().equals(clsName) && !LoginActivity.class.getName().equals(clsName);
            }

            @Override
            public void run(@Nullable ZMActivity activity) {
                if (activity == null) {
                    return;
                }
                long now = new Date().getTime();
                if (now - lastAuthTime <= 60000) {
                    return;
                }
                lastAuthTime = new Date().getTime();
                EmbeddedFileIntegrationRepository repository = new EmbeddedFileIntegrationRepository();
                ZmIMUtils.openLink(activity, repository.getAuthUrl(session));

            }
        });
    }

    /**
     * lastAuthTime is cleared first, whatever the result, so a later authenticate call is not
     * blocked. After a successful auth with a session id, root node info is requested only when
     * the cache has none for that session.
     */
    public void handleAuthResult(@Nullable PTAppProtos.FileStorageAuthResult result) {
        lastAuthTime = 0;
        if (result == null || !result.getResult() || ZmStringUtils.isEmptyOrNull(result.getSessionId())) {
            return;
        }

        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        if (embeddedFileIntegrationMgr.getRootNodeInfoFromCache(result.getSessionId()) == null) {
            embeddedFileIntegrationMgr.getRootNodeInfo(result.getSessionId());
        }
    }

    public static final long SHARE_ERROR_CODE = 40300;

}
