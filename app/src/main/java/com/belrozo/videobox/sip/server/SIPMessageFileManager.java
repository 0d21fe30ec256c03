/*
 * Tracks file downloads for SIP message sessions, starting them through the message API and
 * keeping each one as a pending request until a completion or failure event clears it.
 * addDownloadRequest either downloads at once, or, when the session group's download token is
 * expired or missing, queues the request with no token and asks for a new download token. In that
 * case it records the returned request id against the session id in tokenToSessionId. The
 * constructor registers an event listener whose callbacks drive the rest: a token update restarts
 * queued tokenless requests for that session, a 401-class failure clears tokens and asks for a
 * refresh, and other failures and completions drop the request. cancelDownloadsForSession cancels
 * and drops all pending requests of a session.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.view.sip.sms.SipFileItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class SIPMessageFileManager {
    private static final String TAG = "CmmSIPMessageFileManager";

    @Nullable
    private static SIPMessageFileManager instance;

    /**
     * One queued download. token holds the value returned by downloadFile while the download runs,
     * and is null while the request waits for a fresh download token; onDownloadTokenReceived
     * looks only for null tokens.
     */
    private static class DownloadRequest {
        @NonNull
        private final SipFileItem message;
        private final boolean isSilent;
        private final boolean isFinal;
        @Nullable
        private String token;

        public DownloadRequest(@NonNull SipFileItem message, boolean isSilent,
                               boolean isFinal, @Nullable String token) {
            this.message = message;
            this.isSilent = isSilent;
            this.isFinal = isFinal;
            this.token = token;
        }
    }

    @NonNull
    private final ArrayList<DownloadRequest> pendingRequests = new ArrayList<>();
    /**
     * Maps the id returned by requestFileDownloadToken to the session id it was requested for.
     * containsValue on it tells whether a refresh for that session is still outstanding.
     */
    @NonNull
    private final HashMap<String, String> tokenToSessionId = new HashMap<>();

    /**
     * Lazily creates the shared instance under the class lock; the constructor is also public, and
     * each constructed object registers its own listener.
     */
    public static SIPMessageFileManager getInstance() {
        synchronized (SIPMessageFileManager.class) {
            if (instance == null) {
                instance = new SIPMessageFileManager();
            }
        }
        return instance;
    }

    public SIPMessageFileManager() {
        // 初始化监听器
        IPBXMessageEventSinkUI.MessageEventAdapter messageListener = new IPBXMessageEventSinkUI.MessageEventAdapter() {
            @Override
            public void onFileDownloadTokenUpdated(int reqId, String sessionId, PhoneProtos.PBXFileDownloadToken fileDownloadToken) {
                super.onFileDownloadTokenUpdated(reqId, sessionId, fileDownloadToken);
                onDownloadTokenReceived(sessionId, fileDownloadToken);
            }

            @Override
            public void onFileDownloadFailed(PhoneProtos.WebFileIndex fileIndex, int responseCode) {
                super.onFileDownloadFailed(fileIndex, responseCode);
                // The remainder test treats any code ending in 401 as an expired token: 401 and
                // 1401 both give 401, while 404 gives 404 and takes the else branch.
                if (responseCode % 1000 == 401) {
                    // token 过期
                    String failedFileId = fileIndex == null ? null : fileIndex.getFileId();
                    for (DownloadRequest item : pendingRequests) {
                        if (ZmStringUtils.isSameString(failedFileId, item.message.getId())) {
                            // Clearing the token marks the request as waiting, so the next token
                            // update for its session starts it again.
                            item.token = null;
                        }
                    }
                    refreshToken(fileIndex);
                } else {
                    // 其他错误码，直接过滤掉
                    removePendingByFileId(fileIndex);
                }
            }

            @Override
            public void onFileDownloadCompleted(PhoneProtos.WebFileIndex webFileIndex) {
                super.onFileDownloadCompleted(webFileIndex);
                removePendingByFileId(webFileIndex);
            }
        };

        // 注册监听器
        IPBXMessageEventSinkUI.getInstance().addListener(messageListener);
    }

    /**
     * The callback's session id argument is looked up as a key of tokenToSessionId, so only
     * updates answering a refresh this manager requested go further; empty or unknown ids are
     * ignored.
     */
    private void onDownloadTokenReceived(@Nullable String sessionId, @NonNull PhoneProtos.PBXFileDownloadToken fileDownloadToken) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        String rawSessionId = tokenToSessionId.get(sessionId);
        if (rawSessionId == null) {
            return;
        }
        // The entry is dropped before the expiry check so that a later refresh can be requested
        // for this session.
        tokenToSessionId.remove(sessionId);
        long expired = fileDownloadToken.getExpiredTime();
        // A token delivered already expired drops that session's waiting requests instead of
        // retrying them.
        if (expired <= CmmTime.getMMNow()) {
            Iterator<DownloadRequest> it = pendingRequests.iterator();
            while (it.hasNext()) {
                DownloadRequest item = it.next();
                if (item.token == null && ZmStringUtils.isSameString(rawSessionId, item.message.getTitle())) {
                    it.remove();
                }
            }
            return;
        }
        IPBXMessageAPI messageAPI = SIPMessageManager.getInstance().getMessageApi();
        if (messageAPI == null) {
            return;
        }
        // Only tokenless requests whose title equals the session id are restarted; if downloadFile
        // returns null the request simply stays waiting.
        for (DownloadRequest item : pendingRequests) {
            SipFileItem message = item.message;
            if (item.token == null && ZmStringUtils.isSameString(rawSessionId, message.getTitle())) {
                item.token = messageAPI.downloadFile(
                        message.getTitle(),
                        message.getLocalPath(),
                        message.getId(),
                        message.getExtension(),
                        item.isSilent,
                        item.isFinal
                );
            }
        }

    }

    /**
     * Removes only the first match, which is enough because addDownloadRequest refuses a file id
     * that is already pending.
     */
    private void removePendingByFileId(@Nullable PhoneProtos.WebFileIndex fileIndex) {
        String fileId = fileIndex == null ? null : fileIndex.getFileId();
        if (ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }
        Iterator<DownloadRequest> iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            if (ZmStringUtils.isSameString(fileId, iterator.next().message.getId())) {
                ZMLog.d(TAG, "Download request removed , fileId = " + fileId);
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Resolves the session to its owner's id and asks for a new token for that group. Any missing
     * piece ends the call silently, leaving the requests tokenless until some later update.
     */
    private void refreshToken(@Nullable PhoneProtos.WebFileIndex fileIndex) {
        ZMLog.d(TAG, "Refresh token start");
        String sessionId = fileIndex == null ? null : fileIndex.getSessionId();
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        // A session already waiting on a refresh is not asked again.
        if (tokenToSessionId.containsValue(sessionId)) {
            // 已经在刷新
            return;
        }
        IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
        if (session == null) {
            return;
        }
        if (session.getOwner() == null) {
            return;
        }
        String sessionGroupId = session.getOwner().getId();
        if (ZmStringUtils.isEmptyOrNull(sessionGroupId)) {
            return;
        }
        IPBXMessageAPI messageAPI = SIPMessageManager.getInstance().getMessageApi();
        if (messageAPI == null) {
            return;
        }
        String newToken = messageAPI.requestFileDownloadToken(sessionGroupId);
        if (!ZmStringUtils.isEmptyOrNull(newToken)) {
            tokenToSessionId.put(newToken, sessionId);
        }
    }

    /**
     * The message title is used as the session id and its id as the file id; both must be
     * non-empty, and a file id already pending is ignored.
     */
    public void addDownloadRequest(@Nullable SipFileItem message, boolean isSilent, boolean isFinal, @Nullable String sessionGroupId) {
        if (message == null) {return;}
        IPBXMessageAPI messageAPI = SIPMessageManager.getInstance().getMessageApi();
        if (messageAPI == null) {return;}

        String sessionId = message.getTitle();
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        String fileId = message.getId();
        if (ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }
        for (DownloadRequest item : pendingRequests) {
            if (ZmStringUtils.isSameString(fileId, item.message.getId())) {
                return;
            }
        }

        DownloadRequest request;
        // Without a session group the download starts directly, with no token check.
        if (ZmStringUtils.isEmptyOrNull(sessionGroupId)) {
            String token = messageAPI.downloadFile(
                    message.getTitle(),
                    message.getLocalPath(),
                    message.getId(),
                    message.getExtension(),
                    isSilent,
                    isFinal
            );
            // An empty result means the download did not start, so nothing is queued.
            if (ZmStringUtils.isEmptyOrNull(token)) {
                return;
            }
            request = new DownloadRequest(message, isSilent, isFinal, token);
        } else {
            IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
            if (dataAPI == null) {
                return;
            }
            PhoneProtos.PBXFileDownloadToken token = dataAPI.getFileDownloadToken(sessionGroupId);
            long now = CmmTime.getMMNow();

            // With expiry 4000 after now, the token still serves this download and, since 4000 <
            // 10000, a refresh is also requested; with 20000 left, only the download starts.
            if (token != null && token.getExpiredTime() > now) {
                // token可用
                if (token.getExpiredTime() - now < 10000) {
                    // 剩余时间小于10s,提前刷新token
                    ZMLog.d(TAG, "Refresh token in advance");
                    String newToken = messageAPI.requestFileDownloadToken(sessionGroupId);
                    if (!ZmStringUtils.isEmptyOrNull(newToken)) {
                        tokenToSessionId.put(newToken, sessionId);
                    }
                }
                String downloadToken = messageAPI.downloadFile(
                    message.getTitle(),
                    message.getLocalPath(),
                    message.getId(),
                    message.getExtension(),
                    isSilent,
                    isFinal
                );
                if (ZmStringUtils.isEmptyOrNull(downloadToken)) {
                    return;
                }
                request = new DownloadRequest(message, isSilent, isFinal, downloadToken);
            } else {
                // token不可用
                if (!tokenToSessionId.containsValue(sessionId)) {
                    // 如果没有记录token刷新记录
                    // 要刷新token
                    String newToken = messageAPI.requestFileDownloadToken(sessionGroupId);
                    if (ZmStringUtils.isEmptyOrNull(newToken)) {
                        return;
                    }
                    tokenToSessionId.put(newToken, sessionId);
                }
                // Queued without a token; onDownloadTokenReceived starts it when the refreshed
                // token arrives. If a refresh was already outstanding it just joins the waiting
                // requests.
                request = new DownloadRequest(message, isSilent, isFinal, null);
            }
        }
        pendingRequests.add(request);
    }

    /**
     * Passes the file id straight to the API and leaves pendingRequests untouched; the entry goes
     * when a later completion or failure event for that file removes it.
     */
    public boolean cancelFileDownload(@Nullable String fileId) {
        if (ZmStringUtils.isEmptyOrNull(fileId)) {
            return false;
        }

        IPBXMessageAPI messageAPI = SIPMessageManager.getInstance().getMessageApi();
        if (messageAPI == null) {
            return false;
        }
        return  messageAPI.cancelFileDownload(fileId);
    }

    /**
     * Cancels running requests by their stored token, while waiting ones are just removed. After
     * removal a later token update finds nothing to restart for this session.
     */
    public void cancelDownloadsForSession(@Nullable String sessionId) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        IPBXMessageAPI messageAPI = SIPMessageManager.getInstance().getMessageApi();
        if (messageAPI == null) {
            return;
        }

        Iterator<DownloadRequest> it = pendingRequests.iterator();
        while (it.hasNext()) {
            DownloadRequest item = it.next();
            if (ZmStringUtils.isSameString(sessionId, item.message.getTitle())) {
                if (!ZmStringUtils.isEmptyOrNull(item.token)) {
                    messageAPI.cancelFileDownload(item.token);
                }
                it.remove();
            }
        }
        ZMLog.d(TAG, "Cancel download for session, pending requests count = %d", pendingRequests.size());

    }
}
