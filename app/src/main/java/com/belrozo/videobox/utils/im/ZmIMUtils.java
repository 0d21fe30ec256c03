/*
 * Static helpers for the chat layer. Nearly every method fetches the messenger, file manager or
 * search manager from PTApp on each call and returns a fixed default when it is null, so callers
 * may use them at any time. File checks resolve an MMZoomFile through getMMZoomFile, either by
 * session, message and index or by web file id. They then pass native return codes to
 * checkFileTypeAllowed or checkFileDownloadPermission, which show a ChatErrorDialog when an
 * activity is given. No instance state is kept; all shared state lives in those PTApp-owned
 * managers.
 */
package com.belrozo.videobox.utils.im;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.dialog.FileDownloadDialog;
import com.belrozo.videobox.fragment.ChatErrorDialog;
import com.belrozo.videobox.fragment.MMThreadsFragment;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.DeepLinkV2Manager;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.MultiProcessMonitor;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.util.RecordPathProvider;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.data.FileInfo;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmFileIOUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.proguard.BrowserLauncher;
import us.zoom.videomeetings.R;

public class ZmIMUtils {
    private static final String TAG = "ZmIMUtils";
    /**
     * Suffix that appendAtAll adds to a non-empty jid, so the jid "g1" becomes "g1.atall".
     */
    public static final String ATALL_SUFFIX = ".atall";

    /**
     * Both patterns are applied with String.matches, so the whole string must fit one alternative.
     * PHONE_DIAL_CODE_PATTERN is exactly the first alternative of PHONE_NUMBER_PATTERN. Any string
     * that isPhoneDialCode accepts is therefore accepted by isPhoneNumber too.
     */
    public static final String PHONE_NUMBER_PATTERN = "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?|\\+\\d{1,3}(?![\\r\\n])\\s*\\(?\\d{3}\\)?(?![\\r\\n])\\s*\\d{3}(?:(?![\\r\\n])\\s*|-)\\d{4}|\\(?\\d{3,4}\\)?(?![\\r\\n])\\s*\\d{3,4}(?:(?![\\r\\n])\\s*|-)\\d{4}|\\d{3,4}(?:(?![\\r\\n])\\s*|-)\\d{4}|(?<!\\d)(?:^0\\d{2,3}(?:(?![\\r\\n])\\s*|-)\\d{7,8})(?<!\\d)";
    public static final String PHONE_DIAL_CODE_PATTERN = "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?";

    // 检查 Selection range 的合法性
    public static boolean isValidRange(@Nullable Spanned span, int start, int end) {
        // A null or empty span, a negative end or a reversed range fails. Both start and end must
        // also be strictly below the span length. For a span of length 5, the range 0..4 passes,
        // but 0..5 fails because end equals the length.
        if (TextUtils.isEmpty(span)) {
            return false;
        }
        if (start < 0 || end < 0) {
            return false;
        }
        if (end < start) {
            return false;
        }
        if (start >= span.length() || end >= span.length()) {
            return false;
        }
        return true;
    }

    public static void trackDeleteMessage(MMMessageItem item, boolean isGroup) {
        if (item == null) {
            return;
        }
        // Both strings stay empty for message types not listed below. The tracking event is still
        // sent in that case, with an empty type and file type. Each listed pair of type codes maps
        // to one label.
        String type = "";
        String fileType = "";

        switch (item.messageType) {
            case 0:
            case 1:
                type = "text";
                break;
            case 4:
            case 5:
                type = "image";
                break;
            case 10:
            case 11:
                type = "file";
                String fileExtendName = ZmMimeTypeUtils.getFileExtendName(item.fileName);
                if (!ZmStringUtils.isEmptyOrNull(fileExtendName)) {
                    // Every dot is removed from the extension, so an extension returned as ".pdf"
                    // is logged as "pdf".
                    fileType = fileExtendName.replaceAll("[.]", "");
                }
                break;
            case 32:
            case 33:
                type = "giphy";
                break;
            case 34:
            case 35:
                type = "text";
                break;
            case 27:
            case 28:
                type = "gif";
                break;
            default:
                break;
        }
        ZoomLogEventTracking.eventTrackDeleteMessage(isGroup, type, fileType);
    }

    public static boolean isIMChatDisabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // A missing messenger counts as chat disabled here. The neighbouring option checks do the
        // opposite and report false without a messenger.
        return (zoomMessenger == null || zoomMessenger.imChatGetOption() == 2);
    }

    public static boolean isRichTextFormatEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return (zoomMessenger != null && zoomMessenger.getRichTextFormatOption() == 1);
    }

    public static String appendAtAll(@Nullable String jid) {
        // A null or empty jid yields an empty string rather than the bare suffix.
        if (TextUtils.isEmpty(jid)) {
            return "";
        }
        return jid + ATALL_SUFFIX;
    }

    public static boolean isE2EEnabledForSession(String sessionId) {
        // Checks run in order, and each one returns false: an empty id, a broadcast group or my
        // own jid, then a missing messenger or session. isBroadcastGroup and isMyself each fetch
        // the messenger again on their own.
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return false;
        }
        if (isBroadcastGroup(sessionId) || isMyself(sessionId)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return false;
        }

        int myOption = zoomMessenger.e2eGetMyOption();
        // When my own option is 2, every session that got past the checks above counts as enabled,
        // and the group or buddy is not consulted.
        if (myOption == 2) {
            return true;
        }

        boolean enabled = false;

        // Otherwise groups use their force flag, and one-to-one chats need the buddy's ability
        // under my option to equal 2. An unknown group or buddy leaves the result false.
        if (session.isGroup()) {
            ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
            if (zoomGroup != null) {
                enabled = zoomGroup.isForceE2EGroup();
            }
        } else {
            ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(sessionId);
            if (zoomBuddy != null) {
                enabled = (zoomBuddy.getE2EAbility(myOption) == 2);
            }
        }

        return enabled;
    }

    public static boolean isMyNotesEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return (zoomMessenger != null && zoomMessenger.myNotesGetOption() == 1);
    }

    public static boolean isAddContactDisabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            // Without a messenger, adding contacts is reported as allowed.
            return false;
        }

        return zoomMessenger.isAddContactDisable();
    }

    public static boolean isContactsEmpty() {
        // A missing messenger reports "not empty". Empty requires zero buddies, zero groups and no
        // contacts in the address-book cache, all at once.
        ABContactsCache abContactsCache = ABContactsCache.getInstance();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        return (zoomMessenger.getBuddyCount() == 0
                && zoomMessenger.getGroupCount() == 0
                && ZmCollectionsUtils.isCollectionEmpty(abContactsCache.getAllCacheContacts()));
    }

    public static boolean isFileTransferReceiverOnly() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        return 2 == zoomMessenger.getFileTransferInReceiverOption();
    }

    public static void openLink(@Nullable Context context, String conLink) {
        if (context == null || ZmStringUtils.isEmptyOrNull(conLink)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // The whiteboard branch needs all three conditions: the messenger recognises the URL as a
        // whiteboard, cloud whiteboard is enabled, and the context is a ZMActivity. With any other
        // context, the link falls through to the generic view intent below.
        if (zoomMessenger != null && zoomMessenger.isWhiteboardURL(conLink)
                && PTApp.getInstance().isCloudWhiteboardEnabled()) {
            if (context instanceof ZMActivity) {
                BrowserLauncher.openWhiteboard((ZMActivity) context, conLink);
                return;
            }
        }

        Uri uri = Uri.parse(conLink);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // Any exception from starting the activity is swallowed, for example when no app handles
        // the uri, so the call then silently does nothing.
        try {
            ActivityStartHelper.startActivityForeground(context, intent);
        } catch (Exception ex) {
        }
    }

    public static boolean isAuditRobotJid(@Nullable String buddyJid){
        if (ZmStringUtils.isEmptyOrNull(buddyJid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyJid);
        if (buddy == null) {
            return false;
        }
        return buddy.isAuditRobot();
    }

    public static boolean isFileTransferInactive(String sessionId, String messageId, long fileIndex) {
        // Only states 11 and 2 count here. The 0 that getFileTransferState returns for missing
        // data does not count, so an unknown message is never reported inactive.
        int state = getFileTransferState(sessionId, messageId, fileIndex);
        return (state == 11
                || state == 2);
    }

    /**
     * 获取文件传输的状态
     *
     * @param sessionId 会话 id
     * @param messageId 消息 id
     * @param fileIndex 文件索引
     */
    public static int getFileTransferState(String sessionId, String messageId, long fileIndex) {
        // Every lookup step (messenger, session, message, transfer info) returns 0 when it fails.
        // A result of 0 therefore cannot tell "no data" apart from a real state of 0.
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(messageId)) {
            return 0;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return 0;
        }

        ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(sessionId);
        if (zoomChatSession == null) {
            return 0;
        }

        ZoomMessage zoomMessage = zoomChatSession.getMessageById(messageId);
        if (zoomMessage == null) {
            return 0;
        }
        ZoomMessage.FileTransferInfo fileTransferInfo = zoomMessage.getFileTransferInfo(fileIndex);
        if (fileTransferInfo == null) {
            return 0;
        }
        return fileTransferInfo.state;
    }

    /**
     * 查询我是否是 group 的公告员
     */
    public static boolean canAnnounceInGroup(@Nullable String groupJid) {
        // Every missing piece defaults to true: an empty id, no messenger, or an unknown group.
        // Only a known group can deny announcing, and canSendInSession relies on this for
        // non-broadcast sessions.
        if (ZmStringUtils.isEmptyOrNull(groupJid)) {
            return true;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return true;
        }

        ZoomGroup mGroup = zoomMessenger.getGroupById(groupJid);
        if (mGroup != null) {
            return mGroup.amIAnnouncer();
        }
        return true;
    }

    /**
     * 获取 group 的所有公告员
     */
    @Nullable
    public static List<String> getGroupAnnouncers(@Nullable String groupJid) {
        // Returns null when any lookup fails or the group has no property message. Otherwise it
        // returns the announcer list stored in that property.
        if (ZmStringUtils.isEmptyOrNull(groupJid)) {
            return null;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        ZoomGroup mGroup = zoomMessenger.getGroupById(groupJid);
        if (mGroup != null) {
            IMProtos.zGroupProperty property = mGroup.getGroupProperty();
            if (property != null) {
                return property.getAnnouncersList();
            }
        }
        return null;
    }

    @Nullable
    public static MMZoomFile getMMZoomFile(@Nullable MMFileContentMgr fileMgr, String sessionId, String messageId, long fileIndex, String webFileId) {
        if (fileMgr == null) {
            return null;
        }
        ZoomFile zoomFile = null;
        // With both ids present, lookup goes by message and file index. A miss still returns an
        // MMZoomFile built from the message rather than null. Without both ids, lookup falls back
        // to the web file id, and only that path can end in null when nothing is found.
        if (!ZmStringUtils.isEmptyOrNull(messageId) && !ZmStringUtils.isEmptyOrNull(sessionId)) {
            zoomFile = fileMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
            if (zoomFile == null) {
                return MMZoomFile.initWithMessage(sessionId, messageId, fileIndex);
            }
        } else {
            zoomFile = fileMgr.getFileWithWebFileID(webFileId);
        }

        if (zoomFile != null) {
            MMZoomFile mmZoomFile = MMZoomFile.initWithZoomFile(zoomFile, fileMgr);
            return mmZoomFile;
        }

        return null;
    }

    @Nullable
    public static MMZoomFile getMMZoomFileByWebId(@Nullable MMFileContentMgr fileMgr, String webFileId) {
        // Unlike getMMZoomFile, there is no message-based fallback, so an unknown web id gives
        // null.
        if (fileMgr == null || ZmStringUtils.isEmptyOrNull(webFileId)) {
            return null;
        }
        ZoomFile zoomFile = fileMgr.getFileWithWebFileID(webFileId);
        if (zoomFile != null) {
            return MMZoomFile.initWithZoomFile(zoomFile, fileMgr);
        }
        return null;
    }

    @Nullable
    public static MMZoomFile findMMZoomFile(String sessionId, String messageId, long fileIndex, String webFileId) {
        // The messenger is fetched only to bail out early. The file manager comes from a separate
        // PTApp call and may itself be null, which getMMZoomFile handles.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        MMFileContentMgr fileMgr = PTApp.getInstance().getZoomFileContentMgr();
        return getMMZoomFile(fileMgr, sessionId, messageId, fileIndex, webFileId);
    }

    /**
     * 检查文件是否存在（文件不存在，但是在下载中也是返回true）
     */
    public static boolean hasLocalFile(String sessionId, String messageId, long fileIndex, String webFileId) {
        // A missing record gives false. A file that is still downloading gives true even before
        // anything is on disk. Otherwise the downloaded flag must be set and the local path must
        // exist.
        MMZoomFile mmZoomFile = findMMZoomFile(sessionId, messageId, fileIndex, webFileId);
        if (mmZoomFile == null) {
            return false;
        }
        if (mmZoomFile.isFileDownloading()) {
            return true;
        }
        if (!mmZoomFile.isFileDownloaded()) {
            return false;
        }
        return !ZmStringUtils.isEmptyOrNull(mmZoomFile.getLocalPath()) && new File(mmZoomFile.getLocalPath()).exists();
    }

    /**
     * 检查文件传输状态是否可以重试
     */
    public static boolean isFileRetryable(@Nullable MMMessageItem messageItem, long fileIndex) {
        if (messageItem == null) {
            return false;
        }
        ZoomMessage.FileInfo fileInfo = messageItem.getFileInfo(fileIndex);
        ZoomMessage.FileTransferInfo fileTransferInfo = messageItem.getFileTransferInfo(fileIndex);
        // A missing session id, file info, transfer info or file name makes the file not retryable
        // at all.
        if (ZmStringUtils.isEmptyOrNull(messageItem.sessionId) || fileInfo == null || fileTransferInfo == null) {
            return false;
        }
        if (ZmStringUtils.isEmptyOrNull(fileInfo.name)) {
            return false;
        }
        // The result is true unless the transfer ended in state 13 or 4 and the file is still
        // found locally. For example, state 4 with the downloaded file present gives false, and
        // state 4 after the file was deleted gives true. Any other state gives true.
        int fileTransferState = fileTransferInfo.state;
        boolean success = fileTransferState == 13
                || fileTransferState == 4;

        // 判断文件不存在了
        return !(success && hasLocalFile(messageItem.sessionId, messageItem.messageId, fileIndex, messageItem.webFileId));
    }

    /**
     * 是否支持在这个会话中断点续传文件
     *
     * @param sessionId 会话 id
     */
    public static boolean canResumeFileTransfer(String sessionId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // The session id is passed through unchecked. Only a missing messenger forces false.
        return zoomMessenger != null
                && zoomMessenger.isFileTransferResumeEnabled(sessionId);
    }

    public static boolean isReplyEnabled() {
        // isReplyDisabled reports false without a messenger, so replies count as enabled before
        // the messenger exists.
        return !isReplyDisabled();
    }

    public static boolean isReplyDisabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        return zoomMessenger.isDisableReply();
    }

    public static boolean isReactionEnabled() {
        // Same inversion as isReplyEnabled: with no messenger, reactions count as enabled.
        return !isReactionDisabled();
    }

    public static boolean isReactionDisabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        return zoomMessenger.isDisableReaction();
    }

    public static boolean isContactAccountActive(@Nullable String sessionId) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomChatSession chatSession = zoomMessenger.getSessionById(sessionId);
        if (chatSession == null) {
            return false;
        }

        // Group sessions always give false. A one-to-one session is active only when the buddy
        // sync cache holds the jid with account status 1 or 2.
        if (!chatSession.isGroup()) {
            IMAddrBookItem item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(sessionId);
            return item != null
                    && (item.getAccountStatus() == 1
                    || item.getAccountStatus() == 2
            );
        }
        return false;
    }

    public static boolean isRecordMessageEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        return zoomMessenger.isEnableRecordMessage();
    }

    public static boolean isRecordVideoEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        return zoomMessenger.isEnableRecordVideoMessage();
    }

    public static boolean isBroadcastGroup(@Nullable String groupJid) {
        if (ZmStringUtils.isEmptyOrNull(groupJid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomGroup group = zoomMessenger.getGroupById(groupJid);
        if (group != null) {
            return group.isBroadcast();
        }
        return false;
    }

    public static boolean isGroupAdminOrOwner(@Nullable String groupJid) {
        if (ZmStringUtils.isEmptyOrNull(groupJid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return false;
        }
        // The role is decided by exact string comparison of my own jid against the owner and the
        // admin list. The session must exist and be a group; otherwise the result is false.
        ZoomChatSession session = zoomMessenger.getSessionById(groupJid);
        if (session == null) {
            return false;
        }
        if (session.isGroup()) {
            ZoomGroup group = session.getSessionGroup();
            if (group != null) {
                String owner = group.getGroupOwner();
                List<String> admins = group.getGroupAdmins();
                return ZmStringUtils.isSameString(owner, myself.getJid())
                        || (!ZmCollectionsUtils.isListEmpty(admins) && admins.contains(myself.getJid())
                );
            }
        }
        return false;
    }

    public static boolean canSendInSession(@Nullable String groupJid) {
        // An empty id gives false. Non-broadcast groups fall to canAnnounceInGroup, which defaults
        // to true when data is missing. isBroadcastGroup may be evaluated twice, each time with
        // its own lookup.
        if (ZmStringUtils.isEmptyOrNull(groupJid)) {
            return false;
        }
        // 广播群只有 admin 和 owner 才有权限
        return (isBroadcastGroup(groupJid) && isGroupAdminOrOwner(groupJid))
                || (!isBroadcastGroup(groupJid) && canAnnounceInGroup(groupJid));
    }

    public static boolean canChatWithBuddy(@Nullable String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return false;
        }
        // Extended email jids are rejected before the messenger is consulted. A buddy unknown to
        // the messenger is allowed, so only a known buddy's own flag can deny chatting.
        if (IMAddrBookItem.isExtendEmailJid(jid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy == null) {
            return true;
        }
        return buddy.isContactCanChat();
    }

    /**
     * 是否可以在该会话中聊天
     *
     * @return true 表示可以
     */
    public static boolean isIMChatAllowed(@Nullable String sessionId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null || ZmStringUtils.isEmptyOrNull(sessionId)) {
            return false;
        }
        // Chat is blocked only when both options equal 2; either option alone lets the check
        // continue. Next comes the information-barrier block on the buddy. Then a session with my
        // own jid follows the notes setting. Every other session is allowed.
        if (zoomMessenger.imChatGetOption() == 2
                && zoomMessenger.accountChatGetOption() == 2) {
            return false;
        }
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
        if (buddy != null && buddy.isIMBlockedByIB()) {
            return false;
        }

        ZoomBuddy myself = zoomMessenger.getMyself();
        //自己的时候
        if (myself != null && ZmStringUtils.isSameStringForNotAllowNull(myself.getJid(), sessionId)) {
            return isMyNotesEnabled();
        }

        return true;
    }

    //判断是否云端禁止聊天
    public static boolean isIMChatEnabledForAccount() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        // Uses the same rule, where both options must equal 2 to deny.
        // RecordPathProvider.isIMEnabled is the final gate.
        if (zoomMessenger.imChatGetOption() == 2
                && zoomMessenger.accountChatGetOption() == 2) {
            return false;
        }
        return RecordPathProvider.isIMEnabled();
    }

    /**
     * 判断是否应该显示联系人的签名
     */
    public static boolean isSignatureShown(@Nullable String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        // The four buddy checks below run in order, and the first one that fails returns false, so
        // a signature is shown only when all of them pass.
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy == null) {
            return false;
        }

        // 是否主动关闭过提示
        if (buddy.isSignatureAsClosedReminder()) {
            return false;
        }

        // 是否需要签名提示
        if (!buddy.isSignatureEnableReminder()) {
            return false;
        }

        // 是否过期
        if (buddy.isSignatureOutOfDate()) {
            return false;
        }

        // 签名是空的
        if (ZmStringUtils.isEmptyOrNull(buddy.getSignature())) {
            return false;
        }
        return true;
    }

    public static void refreshMyVCard(boolean notifyListener) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // Resolves my own jid, then makes the same refresh call as refreshBuddyVCard, passing
        // notifyListener through unchanged.
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        zoomMessenger.refreshBuddyVCard(myself.getJid(), notifyListener);
    }

    public static void refreshBuddyVCard(@Nullable String jid, boolean notifyListener) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // Does nothing for an empty jid or a missing messenger; no result is reported either way.
        zoomMessenger.refreshBuddyVCard(jid, notifyListener);
    }

    public static boolean isZoomRoomBuddy(@Nullable String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy == null) {
            return false;
        }

        return buddy.isZoomRoom();
    }

    public static boolean isValidJoinMeetingLink(@NonNull String conLink) {
        return PTApp.getInstance().isValidJoinMeetingLink(conLink);
    }

    /**
     * 检查会议链接
     */
    public static boolean isZoomMeetingLink(@NonNull String meetingLink) {
        // The (?i) flag makes the match case-insensitive, and only https is accepted. The path
        // must be j/, w/ or s/ followed by a 9 to 11 digit number that does not start with 0. It
        // may also be j/v2/ or s/v2/ with such a number, or my/ followed by letters, digits and
        // dots. A trailing slash is optional. For example, ".../j/1234567890" matches, but
        // ".../j/0123456789" does not.
        return meetingLink.matches("^(?i)(https://(([a-z0-9]+\\.)*meetings\\.example){0,255}/((([jws])/([1-9][0-9]{8,10}))|(([js])/v2/([1-9][0-9]{8,10}))|(my/[A-Za-z0-9.]+)))(/)?$");
    }

    /**
     * 检查是否支持的会议号（9到11位数字）
     *
     * @param meetingNumber 用户输入的会议号
     * @return 是否支持
     */
    public static boolean isMeetingIdNumber(@NonNull String meetingNumber) {
        if (ZmStringUtils.isEmptyOrNull(meetingNumber)) {
            return false;
        }

        // For example, "123456789" gives true, "12345678" (eight digits) gives false, and "123 456
        // 789" gives false because spaces are not digits.
        return meetingNumber.matches("^[0-9]{9,11}$");
    }

    /**
     * 检查是否电话号码
     */
    public static boolean isPhoneNumber(@NonNull String number) {
        if (ZmStringUtils.isEmptyOrNull(number)) {
            return false;
        }

        // The whole string must match one alternative. For example, "555-1234" fits the form of
        // three or four digits, then a space or dash, then four digits.
        return number.matches(PHONE_NUMBER_PATTERN);
    }

    /**
     * 检查链接是否为 Zoom deep link
     */
    public static boolean isZoomDeepLink(@Nullable String deepLink) {
        if (deepLink == null) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // With no messenger or no deep-link manager, nothing is treated as a deep link.
        DeepLinkV2Manager manager = zoomMessenger != null ? zoomMessenger.getDeepLinkManager() : null;
        if (manager == null) {
            return false;
        }
        return manager.isZoomLink(deepLink);
    }

    /**
     * 检查是否电话拨号协议
     */
    public static boolean isPhoneDialCode(@NonNull String dialCode) {
        if (ZmStringUtils.isEmptyOrNull(dialCode)) {
            return false;
        }

        return dialCode.matches(PHONE_DIAL_CODE_PATTERN);
    }

    public static int getSearchMessageSortType() {
        SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
        if (searchMgr != null) {
            return searchMgr.getSearchMessageSortType();
        }
        // 2 is returned when SearchMgr is missing, and the file sort getter uses the same default.
        // The setters silently drop the value in that case.
        return 2;
    }

    public static void setSearchMessageSortType(int sortType) {
        SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
        if (searchMgr != null) {
            searchMgr.setSearchMessageSortType(sortType);
        }
    }

    public static int getAllFilesSortType() {
        SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
        if (searchMgr != null) {
            return searchMgr.getAllFilesSortType();
        }
        return 2;
    }

    public static void setAllFilesSortType(int sortType) {
        SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
        if (searchMgr != null) {
            searchMgr.setAllFilesSortType(sortType);
        }
    }

    public static void announceForAccessibility(@NonNull View view, @NonNull String text) {
        // Speaks only when spoken feedback is enabled; otherwise the call does nothing.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(view.getContext())) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, text);
        }
    }

    private static long getFileSize(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        long fileSize;
        // On Android Q and later, the path is parsed as a uri and the size is tried in three
        // steps. First the image metadata, then the length of the file at the resolved real path,
        // then the SIZE column of a content query. Each step runs only when the previous one gave
        // 0 or less. A result of 0 means the size is unknown.
        if (ZmOsUtils.isAtLeastQ()) {
            FileInfo imageMetaData = ZmFileUtils.dumpImageMetaData(VideoBoxApplication.getNonNullInstance(), Uri.parse(path));
            fileSize = imageMetaData == null ? 0 : imageMetaData.getSize();
            if (fileSize <= 0) {
                String realPath = ZmFileUtils.getPathFromUri(VideoBoxApplication.getNonNullInstance(), Uri.parse(path));
                File file = new File(ZmStringUtils.safeString(realPath));
                if (!ZmStringUtils.isEmptyOrNull(realPath) && file.length() > 0) {
                    fileSize = file.length();
                } else {
                    Cursor cursor = VideoBoxApplication.getNonNullInstance().getContentResolver().query(Uri.parse(path), new String[]{MediaStore.MediaColumns.SIZE}, null, null);
                    try {
                        if (cursor != null) {
                            cursor.moveToFirst();
                            // An exception while reading the column is logged and leaves the size
                            // from the metadata step. The cursor is closed in every case.
                            int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
                            fileSize = cursor.getLong(sizeIndex);
                        }
                    } catch (Exception err) {
                        ZMLog.e(TAG, err.getMessage());
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        } else {
            // Before Q, the path is treated as a plain file path, and a missing or non-regular
            // file gives 0.
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                return 0L;
            }

            fileSize = file.length();
        }

        return fileSize;
    }

    private static String getFileExtension(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String fileExtension;
        // Same order as getFileSize: the metadata extension first, then the extension of the
        // resolved real path. When the path cannot be resolved, the extension is derived from the
        // content resolver's MIME type.
        if (ZmOsUtils.isAtLeastQ()) {
            FileInfo imageMetaData = ZmFileUtils.dumpImageMetaData(VideoBoxApplication.getNonNullInstance(), Uri.parse(path));
            fileExtension = imageMetaData == null ? "" : imageMetaData.getExt();
            if (ZmStringUtils.isEmptyOrNull(fileExtension)) {
                String realPath = ZmFileUtils.getPathFromUri(VideoBoxApplication.getNonNullInstance(), Uri.parse(path));
                if (!ZmStringUtils.isEmptyOrNull(realPath)) {
                    fileExtension = ZmMimeTypeUtils.getFileExtendName(realPath);
                } else {
                    String mimType = VideoBoxApplication.getNonNullInstance().getContentResolver().getType(Uri.parse(path));
                    fileExtension = ZmMimeTypeUtils.getFileExtendNameFromMimType(mimType);
                }
            }
        } else {
            File file = new File(path);
            String fileName = file.getName();
            // Before Q, a missing file or a non-regular file gives "", as does an empty name.
            if (ZmStringUtils.isEmptyOrNull(fileName) || !file.exists() || !file.isFile()) {
                return "";
            }
            fileExtension = ZmMimeTypeUtils.getFileExtendName(fileName) != null ? ZmMimeTypeUtils.getFileExtendName(fileName) : "";
        }
        return fileExtension;
    }

    /**
     * 检查文件消息是否可发送
     *
     * @param activity Activity
     * @param sessionId 会话 id
     * @param filePath 文件路径
     * @param skipCheck 是否忽略错误提示
     */
    public static boolean checkFileSendPermission(@Nullable FragmentActivity activity, @Nullable String sessionId, @Nullable String filePath, boolean skipCheck) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // skipCheck skips only the type check and its dialogs; an empty path is still rejected.
        if (skipCheck) {
            return true;
        }
        return checkFileTypeAllowed(activity, getFileExtension(filePath), sessionId);
    }

    public static boolean areFilesSizeAllowed(@NonNull String sessionId, @Nullable String messageId, @Nullable List<ZoomMessage.FileID> fileIds) {
        // A null message id or an empty list gives false. Integration-type files are skipped, and
        // the first file over the inclusive size limit of isFileSizeAllowed stops the loop.
        if (messageId == null || ZmCollectionsUtils.isCollectionEmpty(fileIds)) {
            return false;
        }
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return false;
        }
        boolean result = true;
        for (ZoomMessage.FileID fileID : fileIds) {
            MMZoomFile mmZoomFile = getMMZoomFile(fileContentMgr, sessionId, messageId, fileID.fileIndex, fileID.fileWebID);
            if (mmZoomFile != null && !mmZoomFile.isIntegrationType() && !isFileSizeAllowed(mmZoomFile.getFileSize())) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static boolean isMessageFileSizeWithinLimit(@Nullable MMMessageItem item) {
        // fileIds and sessionId must be non-null here, while a null messageId is rejected inside
        // areFilesSizeAllowed.
        if (item == null || item.fileIds == null || item.sessionId == null) {
            return false;
        }
        return areFilesSizeAllowed(item.sessionId, item.messageId, item.fileIds);
    }

    // 检查消息中的本地文件是否仍然存在，不存在时提示
    public static boolean checkMessageLocalFilesExist(@Nullable FragmentActivity activity, @Nullable MMMessageItem item) {
        if (activity == null || item == null || item.fileIds == null) {
            return false;
        }
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return false;
        }
        // A file with an empty local path is not counted as missing; only a path that is set but
        // absent on disk is. The first such file stops the loop, and its name goes to
        // showFileFormatError, which needs the activity to be a ZMActivity.
        String missingFileName = "";
        boolean allExist = true;
        for (ZoomMessage.FileID fileId : item.fileIds) {
            MMZoomFile mmZoomFile = getMMZoomFile(fileContentMgr, item.sessionId, item.messageId, fileId.fileIndex, fileId.fileWebID);
            if (mmZoomFile == null) {
                continue;
            }
            String localPath = mmZoomFile.getLocalPath();
            if (!ZmStringUtils.isEmptyOrNull(localPath) && !new File(localPath).exists()) {
                allExist = false;
                missingFileName = mmZoomFile.getFileName();
                break;
            }
        }
        if (!allExist) {
            showFileFormatError(activity, missingFileName);
        }
        return allExist;
    }

    public static boolean checkFilesSendable(@Nullable FragmentActivity activity, @NonNull String sessionId, @NonNull String messageId, @NonNull String toSessionId, @Nullable List<ZoomMessage.FileID> fileIds) {
        if (ZmCollectionsUtils.isCollectionEmpty(fileIds)) {
            return false;
        }
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return false;
        }
        // Files are looked up in the source session, but their types are checked against the
        // destination toSessionId. Integration files and files without a name are skipped. A name
        // without an extension becomes "", which checkFileTypeAllowed rejects. The first rejected
        // file ends the loop, after its dialog is shown.
        for (ZoomMessage.FileID fileId : fileIds) {
            MMZoomFile mmZoomFile = getMMZoomFile(fileContentMgr, sessionId, messageId, fileId.fileIndex, fileId.fileWebID);
            if (mmZoomFile == null || mmZoomFile.isIntegrationType()) {
                continue;
            }
            String fileName = mmZoomFile.getFileName();
            if (fileName == null) {
                continue;
            }
            String fileExtension = ZmMimeTypeUtils.getFileExtendName(fileName) != null ? ZmMimeTypeUtils.getFileExtendName(fileName) : "";
            if (!checkFileTypeAllowed(activity, fileExtension, toSessionId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查文件是否可以发送
     */
    public static boolean checkFileTypeAllowed(@Nullable FragmentActivity activity, @Nullable String fileExtension, @Nullable String sessionId) {
        if (ZmStringUtils.isEmptyOrNull(fileExtension)) {
            return false;
        }
        // Native code 7 is the only one that passes. With an activity, code 2 shows the
        // upload-type dialog, 6 the scope dialog, and any other code the download-type dialog. An
        // empty extension fails before any dialog is shown.
        int ret = PTApp.getInstance().isFileTypeAllowSendInChat(fileExtension, sessionId);
        if (ret != 7) {
            if (activity != null) {
                if (ret == 2) {
                    showUploadTypeLimit(activity, fileExtension);
                } else if (ret == 6) {
                    showScopeLimitDialog(activity);
                } else {
                    showDownloadTypeLimit(activity, fileExtension);
                }
            }
            return false;
        }
        return true;
    }

    public static boolean checkMessageFilesSendable(@Nullable FragmentActivity activity, @Nullable MMMessageItem item) {
        // All five fields must be non-null; otherwise the message is treated as not sendable
        // without any dialog.
        if (item == null || item.fileIds == null || item.messageId == null || item.toSessionId == null || item.sessionId == null) {
            return false;
        }
        return checkFilesSendable(activity, item.sessionId, item.messageId, item.toSessionId, item.fileIds);
    }

    public static boolean checkMessageFilesDownloadable(@Nullable FragmentActivity activity, @Nullable MMMessageItem item) {
        if (item == null || item.fileIds == null) {
            return false;
        }
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return false;
        }
        // Each file is checked with its own retry flag from isFileRetryable, and the first refused
        // file stops the loop. The file manager is fetched only as a guard.
        for (ZoomMessage.FileID fileId : item.fileIds) {
            if (!checkFileDownloadPermission(activity, item.sessionId, item.messageId, fileId.fileIndex, fileId.fileWebID, isFileRetryable(item, fileId.fileIndex))) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkFilesSizeAllowed(@NonNull String sessionId, @Nullable String messageId, @Nullable List<ZoomMessage.FileID> fileIds) {
        // An empty list gives true here, unlike areFilesSizeAllowed. The check goes through
        // download permission by web id with a null activity, so no dialog is shown, and code 8
        // counts as allowed.
        if (ZmCollectionsUtils.isCollectionEmpty(fileIds)) {
            return true;
        }
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return false;
        }
        for (ZoomMessage.FileID fileId : fileIds) {
            MMZoomFile mmZoomFile = getMMZoomFile(fileContentMgr, sessionId, messageId, fileId.fileIndex, fileId.fileWebID);
            if (mmZoomFile == null) {
                continue;
            }
            if (!checkFileDownloadAllowed((FragmentActivity) null, mmZoomFile.getWebID())) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkFileDownloadAllowed(@Nullable FragmentActivity activity, @Nullable String webFileID) {
        // Uses null session and message ids, file index 0 and no retry, so a code-8 dialog opened
        // from here cannot point back to a message.
        return checkFileDownloadPermission(activity, null, null, 0, webFileID, false);
    }

    /**
     * 检查文件是否可以下载
     *
     * @param activity Activity
     * @param webFileID 文件标识
     */
    public static boolean checkFileDownloadPermission(@Nullable FragmentActivity activity, @Nullable String sessionId, @Nullable String msgId, long fileIndex, @Nullable String webFileID, boolean isRetry) {
        // An empty web id passes. Code 7 passes. Code 8 passes only without an activity; with one,
        // it opens FileDownloadDialog and returns false. For example, code 8 with an activity
        // gives false, code 8 with null gives true, and code 3 with an activity shows the
        // download-size dialog and returns false.
        if (ZmStringUtils.isEmptyOrNull(webFileID)) {
            return true;
        }
        int ret = PTApp.getInstance().isFileAllowDownloadInChat(webFileID);
        if (activity != null && ret != 7) {
            if (ret == 8) {
                MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
                if (fileContentMgr == null) {
                    return false;
                }

                // Under code 8, a missing file manager or file record returns false without
                // showing any dialog.
                MMZoomFile mmZoomFile = getMMZoomFileByWebId(fileContentMgr, webFileID);
                if (mmZoomFile == null) {
                    return false;
                }
                FileDownloadDialog.showFileDownloadDialog(activity, sessionId, msgId, fileIndex, webFileID, mmZoomFile.getFileName(), mmZoomFile.getOwnerName(), isRetry);
                return false;
            }

            // Codes 1 to 4 map to type and size dialogs. Any other code apart from 7 and 8 shows
            // nothing but still returns false.
            if (ret == 1) {
                showDownloadTypeLimit(activity, getFileExtensionByWebId(webFileID));
            } else if (ret == 2) {
                showUploadTypeLimit(activity, getFileExtensionByWebId(webFileID));
            } else if (ret == 3) {
                showDownloadSizeLimit(activity);
            } else if (ret == 4) {
                showUploadSizeLimit(activity);
            }
        }
        return (ret == 7 || (ret == 8));
    }

    /**
     * 检测文件是否可以下载，判断类型以及大小等
     */
    public static boolean checkLocalFileAllowed(@Nullable FragmentActivity activity, File file, String myUserId) {
        // The file must be non-null. Extension and size go through the same Q-aware helpers, so a
        // content uri path also works on Q and later. Only code 7 passes, and there is no code-8
        // download dialog here.
        String fileExtension = getFileExtension(file.getAbsolutePath());
        long size = getFileSize(file.getAbsolutePath());
        int ret = PTApp.getInstance().isFileAllowDownload(fileExtension, myUserId, size);
        if (activity != null && ret != 7) {
            if (ret == 1) {
                showDownloadTypeLimit(activity, fileExtension);
            } else if (ret == 2) {
                showUploadTypeLimit(activity, fileExtension);
            } else if (ret == 3) {
                showDownloadSizeLimit(activity);
            } else if (ret == 4) {
                showUploadSizeLimit(activity);
            }
        }
        return ret == 7;
    }

    @Nullable
    private static String getFileExtensionByWebId(String webFileID) {
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return null;
        }

        ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(webFileID);
        if (zoomFile == null) {
            return null;
        }
        // The name is read before destroyFileObject releases the file object. The result is null
        // when the manager or file is missing, and "" when the name yields no extension.
        String fileExtension = ZmMimeTypeUtils.getFileExtendName(zoomFile.getFileName()) != null ? ZmMimeTypeUtils.getFileExtendName(zoomFile.getFileName()) : "";
        fileContentMgr.destroyFileObject(zoomFile);
        return fileExtension;
    }

    public static boolean isMyself(@Nullable String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return false;
        }
        // Exact string comparison against my own jid; any missing piece gives false.
        return ZmStringUtils.isSameString(myself.getJid(), jid);
    }

    public static void showFileFormatError(@NonNull Activity activity, @Nullable String formatName) {
        // The activity is cast to ZMActivity, so a caller must pass one or the cast throws
        // ClassCastException. The OK listener is empty, so the button only closes the dialog.
        DialogUtil.showSimpleMessageDialog((ZMActivity) activity, activity.getString(R.string.zm_msg_cannot_send_file_137127),
                activity.getString(R.string.zm_msg_file_format_not_exist_msg_137127, new Object[]{formatName}),
                R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @Nullable
    public static File getGiphyFile(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        IMProtos.GiphyMsgInfo giphyInfo = zoomMessenger.getGiphyInfo(path);
        if (giphyInfo == null) {
            return null;
        }
        File file = null;
        // The big picture path is preferred, and the local path is used when the big picture is
        // missing on disk. The result is null when neither file exists.
        if (!TextUtils.isEmpty(giphyInfo.getBigPicPath()) && new File(giphyInfo.getBigPicPath()).exists()) {
            file = new File(giphyInfo.getBigPicPath());
        } else if (!TextUtils.isEmpty(giphyInfo.getLocalPath()) && new File(giphyInfo.getLocalPath()).exists()) {
            file = new File(giphyInfo.getLocalPath());
        }
        return file;
    }

    public static boolean hasFileWithWebId(@Nullable String webFileId) {
        if (TextUtils.isEmpty(webFileId)) {
            return false;
        }
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return false;
        }
        ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(webFileId);
        if (zoomFile == null) {
            return false;
        }
        // The looked-up file object is released before returning. true only means the file manager
        // knows the web id.
        fileContentMgr.destroyFileObject(zoomFile);
        return true;
    }

    /**
     * 检查是否是相同 org
     */
    public static boolean isSameOrg(String jid, String sessionId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        // The messenger is checked first. Both ids must then be non-empty and not reported by the
        // messenger as belonging to different orgs.
        return !(ZmStringUtils.isEmptyOrNull(jid) || ZmStringUtils.isEmptyOrNull(sessionId))
                && !zoomMessenger.isRealNotSameOrg(jid, sessionId);
    }

    public static boolean isMyselfInSession(String sessionId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself != null) {
            // Passes my own jid into the org-based role check below. A missing messenger or self
            // gives false.
            return isGroupAdminOrOwnerUser(myself.getJid(), sessionId);
        }

        return false;
    }

    public static boolean isGroupAdminOrOwnerUser(String userJid, String sessionJid) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        if (ZmStringUtils.isEmptyOrNull(sessionJid) || ZmStringUtils.isEmptyOrNull(userJid)) {
            return false;
        }
        // An unknown group gives false. The admins are checked first, and the result is true as
        // soon as any admin is not reported as being in a different org from userJid. For example,
        // with admins [a1, a2], where only a2 is reported as the same org, the result is true.
        // Otherwise the owner is tested the same way.
        ZoomGroup group = zoomMessenger.getGroupById(sessionJid);
        if (group == null) {
            return false;
        }
        List<String> admins = group.getGroupAdmins();
        String owner = group.getGroupOwner();
        if (!ZmCollectionsUtils.isListEmpty(admins)) {
            for (String admin : admins) {
                if (!zoomMessenger.isRealNotSameOrg(admin, userJid)) {
                    return true;
                }
            }
        }

        if (!ZmStringUtils.isEmptyOrNull(owner)) {
            return (!zoomMessenger.isRealNotSameOrg(owner, userJid));
        }

        return false;
    }

    /**
     * 判断文件是否是可以发送的
     *
     * @param fileSize
     * @return "true" 表示该文件在允许发送的大小限制内
     */
    public static boolean isFileSizeAllowed(long fileSize) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // The limit here is inclusive, while isFileSizeAllowedForExtLimit uses a strict limit. For
        // a limit L, a size of exactly L passes here but fails there. A missing messenger gives
        // false.
        return zoomMessenger != null && fileSize <= zoomMessenger.getMaxRawFileSizeInByte();
    }

    public static boolean isFileSizeAllowedByPath(String path) {
        long fileSize = getFileSize(path);
        // A size of 0 or less means unknown or missing, and such a file is rejected before the
        // limit is compared.
        if (fileSize <= 0L) {
            return false;
        }

        return ZmIMUtils.isFileSizeAllowed(fileSize);
    }

    @NonNull
    public static <T extends GeneratedMessageLite<T, ?>> ArrayList<ByteString> toByteStrings(@NonNull List<T> list) {
        // Serialises each message in list order; an empty input gives an empty list.
        ArrayList<ByteString> retList = new ArrayList<>();
        for (GeneratedMessageLite t : list) {
            retList.add(t.toByteString());
        }
        return retList;
    }

    public static boolean isMessageFileSizeAllowed(@Nullable MMMessageItem item) {
        if (item == null) {
            return false;
        }
        // The item's fields are passed unchanged. Null fileIds are caught inside as an empty list
        // and give false.
        return areFilesSizeAllowedForExt(item.sessionId, item.messageId, item.fileIds);
    }

    public static boolean areFilesSizeAllowedForExt(@NonNull String sessionId, @Nullable String messageId, @Nullable List<ZoomMessage.FileID> fileIds) {
        // Same loop as areFilesSizeAllowed, but it compares against the strict external limit and
        // does not reject a null message id up front.
        if (ZmCollectionsUtils.isListEmpty(fileIds)) {
            return false;
        }
        boolean result = true;
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return false;
        }
        for (ZoomMessage.FileID fileID : fileIds) {
            MMZoomFile mmZoomFile = getMMZoomFile(fileContentMgr, sessionId, messageId, fileID.fileIndex, fileID.fileWebID);
            if (mmZoomFile == null) {
                continue;
            }
            if (mmZoomFile.isIntegrationType()) {
                continue;
            }
            if (!isFileSizeAllowedForExtLimit(mmZoomFile.getFileSize())) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static boolean isFileSizeAllowedForExt(String path) {
        long fileSize = getFileSize(path);
        if (fileSize <= 0L) {
            return false;
        }

        return ZmIMUtils.isFileSizeAllowedForExtLimit(fileSize);
    }

    public static boolean isFileSizeAllowedForExtLimit(long fileSize) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return zoomMessenger != null && fileSize < zoomMessenger.getMaxRawFileSizeInByte4Ext();
    }

    public static void showUploadSizeLimit(@Nullable FragmentActivity activity) {
        showSizeLimitDialog(activity, true);
    }

    public static void showDownloadSizeLimit(@Nullable FragmentActivity activity) {
        showSizeLimitDialog(activity, false);
    }

    private static void showSizeLimitDialog(@Nullable FragmentActivity activity, boolean isUpload) {

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        // The upload dialog states the external limit and the download dialog states the raw
        // limit. Both are shown in whole megabytes by integer division, so 157286400 bytes shows
        // as 150 and 1572864 bytes shows as 1.
        long size = isUpload ? zoomMessenger.getMaxRawFileSizeInByte4Ext() : zoomMessenger.getMaxRawFileSizeInByte();
        int resId = isUpload ? R.string.zm_mm_retriction_upload_file_size_311833 : R.string.zm_mm_retriction_download_file_size_311833;
        ZMDialogFragment dialog = (ZMDialogFragment) ChatErrorDialog.newInstance(activity.getString(resId, new Object[]{size / (1024 * 1024)}));
        dialog.show(activity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
    }

    public static void showUploadTypeLimit(@Nullable FragmentActivity activity, String extension) {
        showTypeLimitDialog(activity, extension, true);
    }

    public static void showDownloadTypeLimit(@Nullable FragmentActivity activity, String extension) {
        showTypeLimitDialog(activity, extension, false);
    }

    private static void showTypeLimitDialog(@Nullable FragmentActivity activity, String extension, boolean isUpload) {

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // An empty extension shows no dialog, because the message needs it as its argument.
        if (TextUtils.isEmpty(extension)) {
            return;
        }

        int resId = isUpload ? R.string.zm_mm_retriction_upload_file_type_311833 : R.string.zm_mm_retriction_download_file_type_311833;
        ZMDialogFragment dialog = (ZMDialogFragment) ChatErrorDialog.newInstance(activity.getString(resId, new Object[]{extension}));
        dialog.show(activity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
    }

    private static void showScopeLimitDialog(@Nullable FragmentActivity activity) {

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The scope message takes no argument, unlike the type and size dialogs.
        ZMDialogFragment dialog = (ZMDialogFragment) ChatErrorDialog.newInstance(activity.getString(R.string.zm_mm_retriction_upload_file_scope_311833));
        dialog.show(activity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
    }

    public static int getSearchKeyMinLength() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            int length = zoomMessenger.getSearchKeyMinLength();
            // Returns the messenger's value and logs it. Without a messenger, the default is 3.
            ZMLog.d(TAG, "filterMinLengthForWebSearch: " + length);
            return length;
        }
        return 3;
    }

    /**
     * IM 聊天是否可用（zoom messenger 已初始化且未禁用聊天）
     */
    public static boolean hasZoomMessenger() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Needs a messenger, a chat option other than 2, and PTApp's own flag, all together.
        boolean imChatAvailable = zoomMessenger != null
                && zoomMessenger.imChatGetOption() != 2;

        return imChatAvailable && PTApp.getInstance().hasZoomMessenger();
    }

    public static int getLanguageIndex() {
        // The index stays 0 only when the default locale has an empty language. The language is
        // trimmed and lower-cased before matching. Any language not listed gets 1. For "zh", the
        // country decides: "cn" gives 2 and any other country gives 3, so zh_TW gives 3.
        int index = 0;

        Locale locale = ZmLocaleUtils.getLocalDefault();
        String local = locale.getLanguage();
        if (!ZmStringUtils.isEmptyOrNull(local)) {
            switch (local.trim().toLowerCase()) {
                case "de":
                    index = 7;
                    break;
                case "es":
                    index = 5;
                    break;
                case "fr":
                    index = 6;
                    break;
                case "it":
                    index = 11;
                    break;
                case "ja":
                    index = 4;
                    break;
                case "ko":
                    index = 10;
                    break;
                case "pt":
                    index = 8;
                    break;
                case "ru":
                    index = 9;
                    break;
                case "vi":
                    index = 12;
                    break;
                case "zh":
                    index = "cn".equals(locale.getCountry().toLowerCase()) ? 2 : 3;
                    break;
                default:
                    index = 1;
                    break;
            }
        }
        return index;
    }

    /**
     * 获取emoji下载链接
     *
     * @param currentVersion 当前emoji版本
     * @return emoji下载链接
     */
    @Nullable
    public static String getEmojiUrl(String currentVersion) {
        if (ZmStringUtils.isEmptyOrNull(currentVersion)) {
            return null;
        }

        // For example, version "4.0" gives "<domain>/emoji/4.0/emojione_android_4.0.zip", where
        // the domain is whatever getZoomDomain returns. An empty version gives null.
        return String.format("%s/emoji/%s/emojione_android_%s.zip",
                PTApp.getInstance().getZoomDomain(), currentVersion, currentVersion);
    }

    public static boolean isVideoFile(@Nullable String filePath) {
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            return false;
        }
        boolean isVideo = false;
        // Paths with a content: or file: scheme use the guessed MIME type, which must start with
        // "video/"; an unknown MIME gives false. Plain paths use the extension-based check.
        if (filePath.startsWith("content:") || filePath.startsWith("file:")) {
            String mime = ZmFileUtils.guessContentTypeFromUri(VideoBoxApplication.getNonNullInstance(), Uri.parse(filePath));
            if (!ZmStringUtils.isEmptyOrNull(mime)) {
                isVideo = mime.startsWith("video/");
            }
        } else {
            isVideo = ZmMimeTypeUtils.isVideoFile(filePath);
        }
        return isVideo;
    }

    @NonNull
    public static String formatDuration(long duration) {
        // The value is split by 60 into whole minutes and a two-digit remainder. For example, 125
        // gives "2:05", 70 gives "1:10", and 3725 gives "62:05", with no hour part. A negative
        // value gives "0:00".
        if (duration < 0) {
            return "0:00";
        }
        long minutes = duration / 60;
        long seconds = duration % 60;
        if (seconds < 10) {
            return minutes + ":0" + seconds;
        } else {
            return minutes + ":" + seconds;
        }
    }

    public static boolean isPlayableVideoEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // true only when the messenger exists and the option equals 1.
        return zoomMessenger != null && zoomMessenger.getPlayableVideoOption() == 1;
    }

    /**
     * 聊天错误时候使用的统一方法
     */
    public static void promptIMErrorMsg(String error, int ret) {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        // With no front activity, or one that is inactive or finishing, showing the error is
        // deferred through ForegroundTaskManager. Otherwise it is shown at once. Both paths pass
        // the application instance, not the activity.
        if (frontActivity == null || !frontActivity.isActive() || frontActivity.isFinishing()) {
            ForegroundTask task = new ForegroundTask("promptIMErrorMsg") {
                @Override
                public void run(ZMActivity activity) {
                    IntegrationActivity.showIMErrorMessage(VideoBoxApplication.getInstance(), error, ret);
                }

                @Override
                public boolean isValidActivity(String activityName) {
                    // LauncherActivity is refused, so the deferred message waits for another
                    // activity. Other names follow the default rule, and a different process in
                    // front is reported through MultiProcessMonitor.
                    if (LauncherActivity.class.getName().equals(activityName)) {
                        return false;
                    }
                    return super.isValidActivity(activityName);
                }

                @Override
                public boolean hasAnotherProcessAtFront() {
                    return MultiProcessMonitor.getInstance().isOtherProcessAtFront();
                }
            };
            ForegroundTaskManager.getInstance().runInForeground(task);
        } else {
            IntegrationActivity.showIMErrorMessage(VideoBoxApplication.getInstance(), error, ret);
        }
    }

    public static int getButtonColor(int style) {
        // Uses the non-title colour variant for the style.
        return getButtonColorByStyle(style, false);
    }

    public static int getButtonColorByStyle(int style, boolean isTitle) {
        int colorId;
        // Styles 1 to 5 map to named colours. Any other value, including 0 or a negative one, gets
        // blue. isTitle picks the title variant in every branch.
        switch (style) {
            case 1:
                colorId = isTitle ? R.color.zm_v2_btn_txt_title_purple_bg : R.color.zm_v2_btn_txt_purple_bg;
                break;
            case 2:
                colorId = isTitle ? R.color.zm_v2_btn_txt_title_green_bg : R.color.zm_v2_btn_txt_green_bg;
                break;
            case 3:
                colorId = isTitle ? R.color.zm_v2_btn_txt_title_orange_bg : R.color.zm_v2_btn_txt_orange_bg;
                break;
            case 4:
                colorId = isTitle ? R.color.zm_v2_btn_txt_title_yellow_bg : R.color.zm_v2_btn_txt_yellow_bg;
                break;
            case 5:
                colorId = isTitle ? R.color.zm_v2_btn_txt_title_gray_bg : R.color.zm_v2_btn_txt_gray_bg;
                break;
            default:
                colorId = isTitle ? R.color.zm_v2_btn_txt_title_blue_bg : R.color.zm_v2_btn_txt_blue_bg;
                break;
        }
        return colorId;
    }

    public static int getChatFileTypeCode(int imFileType) {
        // Gives 2 → 40 and 3 → 46, and every other value → 1. getFileTypeCode returns the same
        // codes from 1 and 2 instead.
        switch (imFileType) {
            case 2:
                return 40;
            case 3:
                return 46;
            default:
                return 1;
        }
    }

    public static int getFileTypeCode(int messageType) {
        switch (messageType) {
            case 1:
                return 40;
            case 2:
                return 46;
            default:
                return 1;
        }
    }

    /**
     * 展示聊天路由
     */
    public static void showBuddyChatRoute(@Nullable FragmentManager fragmentManager, @Nullable String buddyJid, @Nullable IMAddrBookItem item) {
        if (fragmentManager == null || ZmStringUtils.isEmptyOrNull(buddyJid)) {
            return;
        }
        // The bundle is posted as a fragment result under "tablet_chats_fragment_route" on the
        // given manager. Whatever listens on that manager for that key receives the keys below,
        // which request opening MMThreadsFragment, kept returnable, with the back stack cleared.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroup", false);
        bundle.putString("buddyId", buddyJid);
        // item may be null; the contact key is then stored with a null value.
        bundle.putSerializable("contact", item);
        bundle.putString("route_classname", MMThreadsFragment.class.getName());
        bundle.putString("route_action", "fragment_route_open");
        bundle.putBoolean("fragment_route_args_returnable", true);
        bundle.putBoolean("fragment_route_args_clear_all_stack", true);
        fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
    }

    /**
     * 展示聊天路由
     */
    public static void showGroupChatRoute(@Nullable FragmentManager fragmentManager, @Nullable String groupJid) {
        if (fragmentManager == null || ZmStringUtils.isEmptyOrNull(groupJid)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The group variant uses "groupId" and no contact. The route keys are the same as in
        // showBuddyChatRoute.
        bundle.putBoolean("isGroup", true);
        bundle.putString("groupId", groupJid);
        bundle.putString("route_classname", MMThreadsFragment.class.getName());
        bundle.putString("route_action", "fragment_route_open");
        bundle.putBoolean("fragment_route_args_returnable", true);
        bundle.putBoolean("fragment_route_args_clear_all_stack", true);

        fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
    }

    public static void saveVideoToGallery(@Nullable String file) {
        if (ZmStringUtils.isEmptyOrNull(file)) {
            return;
        }
        // Three checks run before any IO work: a non-empty path, a valid share path, and a video
        // extension. A failure exits without a toast.
        if (!ZmFileUtils.isValidSharePath(file)) {
            return;
        }
        String fileExtendName = ZmMimeTypeUtils.getFileExtendName(file);
        if (!ZmFileUtils.isVideoFileExtension(fileExtendName)) {
            return;
        }
        String path = file;
        Single.create(new SingleOnSubscribe<Boolean>() {
            public void subscribe(@NonNull SingleEmitter<Boolean> emitter) {
                // The early returns inside subscribe emit nothing, so the observer is never called
                // and no toast appears in those cases. Only an explicit onSuccess, including the
                // false at the end, reaches the toast.
                if (ZmStringUtils.isEmptyOrNull(path)) {
                    return;
                }
                File f = new File(path);
                if (!f.exists()) {
                    return;
                }

                // On Q and later, a MediaStore entry is inserted and the bytes are copied into it.
                // A null uri or a failed copy falls through to the failure result.
                if (ZmOsUtils.isAtLeastQ()) {
                    Context ctx = VideoBoxApplication.getGlobalContext();
                    if (ctx == null) {
                        return;
                    }
                    Uri savedUri = ZmFileUtils.insertFileIntoMediaStore(ctx, f);
                    if (savedUri != null) {
                        if (ZmFileIOUtils.copyFileToUri(ctx, f, savedUri)) {
                            emitter.onSuccess(true);
                            return;
                        } else {
                            ZMLog.d(TAG, "saveToGallery, copyFileToUri failure");
                        }
                    }
                } else {
                    File extstorage = BitmapFileUtil.getGalleryDir();
                    if (extstorage == null) {
                        return;
                    }

                    String fname = f.getName();
                    String saved = extstorage.getPath() + File.separator + fname;
                    File save = new File(saved);
                    // Before Q, a non-empty file of the same name already in the gallery folder
                    // counts as saved without copying.
                    if (save.exists() && save.length() > 0) {
                        emitter.onSuccess(true);
                        return;
                    }
                    try (FileInputStream infile = new FileInputStream(f);
                         FileChannel inChannel = infile.getChannel();
                         FileOutputStream outfile = new FileOutputStream(save);
                         FileChannel outChannel = outfile.getChannel()) {
                        // transferFrom copies the whole input. A positive byte count triggers a
                        // media scan so the gallery picks up the file. An empty source copies 0
                        // bytes and falls through to the failure result.
                        if (outChannel.transferFrom(inChannel, 0, inChannel.size()) > 0) {
                            Context ctx = VideoBoxApplication.getGlobalContext();
                            if (ctx == null) {
                                return;
                            }
                            final String[] paths = new String[]{saved};
                            MediaScannerConnection.scanFile(ctx,
                                    paths, null, null);
                            emitter.onSuccess(true);
                            return;
                        }
                    } catch (Exception e) {
                        ZMLog.d(TAG, "saveVideoToGallery, copyFileToUri failure");
                    }
                }

                emitter.onSuccess(false);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NotNull Boolean result) {
                        // Runs on the main thread through observeOn. The toast shows the saved or
                        // failed string, and it is skipped when there is no global context.
                        Context ctx = VideoBoxApplication.getGlobalContext();
                        if (ctx == null) {
                            return;
                        }
                        int resId = result ? R.string.zm_mm_msg_saved_to_album : R.string.zm_mm_msg_saved_to_album_failed_102727;
                        ZMToast.show(ctx, resId, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        ZMLog.d(TAG, "save video: " + e.toString());
                    }
                });
    }

    /**
     * 当 fragment 在大屏环境下添加到另一个 fragment 里面的时候，它的fragmentManager 改变了
     */
    @Nullable
    public static FragmentManager getFragmentManagerOf(@NonNull ZMFragment fragment) {
        // On tablets a nested fragment uses its parent's parent manager, and a top-level one the
        // manager from getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT). Phones use the fragment's own manager.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            Fragment parent = fragment.getParentFragment();
            if (parent != null) {
                return parent.getParentFragmentManager();
            } else {
                return fragment.getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
            }
        } else {
            return fragment.getFragmentManager();
        }
    }

    @Nullable
    public static FragmentManager getDialogFragmentManager(@NonNull ZMDialogFragment fragment) {
        // Same tablet and phone choice as getFragmentManagerOf, for dialog fragments;
        // showChatBotError uses it to show its error dialog.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            Fragment parent = fragment.getParentFragment();
            if (parent != null) {
                return parent.getParentFragmentManager();
            } else {
                return fragment.getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
            }
        } else {
            return fragment.getFragmentManager();
        }
    }

    /**
     * 根据返回码显示添加或移除机器人的错误提示
     */
    public static void showChatBotError(@Nullable ZMDialogFragment parent, IMProtos.ChatAppsEditBotsRsp response, boolean isAdd, boolean isChat) {
        if (parent == null || response == null) {
            return;
        }
        // A fragment that is not attached is skipped, since getString on a detached fragment
        // throws IllegalStateException.
        if (!parent.isAdded()) {
            return;
        }
        String msgRet = "";
        switch (response.getReturnCode()) {
            // Codes 4041 and 5003 share one message. isAdd picks the add or remove wording for
            // 4011 and 5000. Any other code leaves the message empty, and no dialog is shown.
            case 4011:
                msgRet = parent.getString(isAdd ? R.string.zm_mm_lbl_chat_bot_add_error_no_permission_336431 : R.string.zm_mm_lbl_chat_bot_remove_error_no_permission_336431);
                break;
            case 4041:
                msgRet = parent.getString(R.string.zm_mm_lbl_chat_bot_remove_not_in_channel_336431);
                break;
            case 5000:
                msgRet = parent.getString(isAdd ? R.string.zm_mm_lbl_chat_bot_add_error_system_error_336431 : R.string.zm_mm_lbl_chat_bot_remove_error_system_error_336431);
                break;
            case 5002:
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger == null) {
                    return;
                }

                // Under 5002, the bots' display names are joined with commas and no space, so bots
                // named "Alpha" and "Beta" give "Alpha,Beta". isChat picks the chat or channel
                // wording. A missing messenger or an empty bot list returns without a dialog.
                List<String> botList = response.getBotsJidList();
                if (ZmCollectionsUtils.isListEmpty(botList)) {
                    return;
                }

                String nameList = "";
                if (botList.size() == 1) {
                    nameList = BuddyNameUtil.getMyDisplayName(zoomMessenger.getBuddyWithJID(botList.get(0)));
                } else {
                    StringBuilder sb = new StringBuilder(BuddyNameUtil.getMyDisplayName(zoomMessenger.getBuddyWithJID(botList.get(0))));
                    for (int i = 1; i < botList.size(); ++i) {
                        ZoomBuddy b = zoomMessenger.getBuddyWithJID(botList.get(i));
                        sb.append(',').append(BuddyNameUtil.getMyDisplayName(b));
                    }
                    nameList = sb.toString();
                }
                msgRet = parent.getString(isChat ? R.string.zm_mm_lbl_chat_bot_error_in_chat_336431 : R.string.zm_mm_lbl_chat_bot_error_in_channel_336431, nameList);
                break;
            case 5003:
                msgRet = parent.getString(R.string.zm_mm_lbl_chat_bot_remove_not_in_channel_336431);
                break;
            default:
                break;
        }

        if (!ZmStringUtils.isEmptyOrNull(msgRet)) {
            ZMDialogFragment dialog = (ZMDialogFragment) ChatErrorDialog.newInstance(msgRet);
            dialog.show(ZmIMUtils.getDialogFragmentManager(parent), ChatErrorDialog.class.getName());
        }
    }


    public static boolean isAccurateBGMemberCountEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // true only when the messenger exists and the option equals 1.
        return (zoomMessenger != null && zoomMessenger.getAccurateBGMemberCountOption() == 1);
    }

}
