/*
 * Fans out event callbacks to listeners held in one process-wide instance. getInstance creates
 * that instance lazily and runs nativeInit until it yields a nonzero handle, which getNativeHandle
 * exposes. Each public event method wraps a private Impl that logs the Impl's name and calls the
 * matching IZoomMessengerUIListener method on every registered listener with the same arguments. A
 * Throwable anywhere in that chain goes to the thread's default uncaught-exception handler instead
 * of propagating to the caller. OnBeginConnect and OnConnectReturn also update the connection
 * status that getConnectionStatus reports.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class ZoomMessengerUI {

    /**
     * Log tag for every ZMLog call here, including the per-event info lines and the init failure.
     */
    private static final String TAG = "ZoomMessengerUI";

    /**
     * Each method here has exactly one dispatcher in this class; extending
     * SimpleZoomMessengerUIListener lets an implementor override only what it needs, since that
     * class gives every method an empty or false body.
     */
    public interface IZoomMessengerUIListener extends IListener {
        /**
         * Reached through OnIndicateMessageReceived with sessionId, xmppid and shareKey unchanged.
         */
        boolean onIndicateMessageReceived(String sessionId, String xmppid, String shareKey);
        void Confirm_HistoryReqComplete(String requestId, String selectedSessionID, int error, int toComplete);
        void E2E_MessageStateUpdate(String sessionID, String msgid, int state);
        void E2E_MyStateUpdate(int state);
        void E2E_SessionStateUpdate(String sessionID, String buddyJid, int state, int err_code);
        /**
         * size and speed are int here, while FT_OnProgress below takes them as long; each keeps
         * the type its dispatcher receives.
         */
        void FT_DownloadByFileID_OnProgress(String webFileID, String fileName, int pergentage, int size, int speed);
        void FT_OnDownloadByMsgIDTimeOut(String sessionId, String msgId);
        void FT_OnProgress(String sessionID, String msgid, int pergentage, long size, long speed);
        void FT_OnResumed(String sessionID, String msgid, int errorCode);
        void FT_OnSent(String sessionID, String msgid, int errorCode);
        void FT_UploadFileInChatTimeOut(String sessionId, String msgId);
        void Indicate_BlockedUsersAdded(List<String> blockedUsers);
        void Indicate_BlockedUsersRemoved(List<String> unblockedUsers);
        void Indicate_BlockedUsersUpdated();
        void Indicate_BuddyPresenceChanged(String jid);
        void Indicate_DownloadFileByUrlIml(String webFileID, int pergentage);
        void Indicate_FileActionStatus(int status, String fileName, String type, String msgGuid, String selectedSessionID, String buddyAccount);
        void Indicate_FileDownloaded(String webFileID, String savedFilePath, int result);
        void Indicate_FileShared(String reqId, String webFileID, String shareBuddy, String newSession, String newMsgXmppID, int result);
        void Indicate_GetContactsPresence(List<String> jidonline, List<String> jidoffline);
        void Indicate_MessageContext(int requestId, String msgId, String content, List<String> nearbyMsgGuids);
        void Indicate_MessageDeleted(String buddyAccount, String msgid);
        void Indicate_OnlineBuddies(List<String> jids);
        /**
         * Overloaded by the eight-argument Indicate_RevokeMessageResult further down; each
         * dispatcher calls only its own signature, so an implementor must override the overload
         * whose event it wants.
         */
        void Indicate_RevokeMessageResult(String buddyAccount, String sessionId, String msgId, String newId, boolean result);
        void Indicate_SendAddonCommandResultIml(String guidReEcho, boolean sucess);
        void On_DestroyGroup(int error, String curJid, String siteId, String groupId, long sendtime);
        void On_NotifyGroupDestroy(String even, String siteId, long sendtime);
        /**
         * Overload of the four-argument onConfirmFileDownloaded below; this one is reached only
         * from the three-argument OnConfirmFileDownloaded dispatcher.
         */
        void onConfirmFileDownloaded(String key, String xmppid, int serverErrorCode);
        /**
         * Like onConfirmFileDownloaded, this has a four-argument overload, and each is called only
         * by the dispatcher with matching parameters.
         */
        void onConfirmPreviewPicFileDownloaded(String key, String xmppid, int serverErrorCode);
        void onConfirm_MessageSent(String key, String xmppid, int serverErrorCode);
        void onGroupAction(int actionType, GroupAction gaInfo, String curJid);
        void onIndicateBuddyInfoUpdated(String buddyAccount);
        void onNotifyBuddyJIDUpgrade(String email, String oid, String xmpp);
        void onNotify_ChatSessionUpdate(String sessionId);
        /**
         * Its dispatcher is the public method of the same name spelled with a capital O.
         */
        void onNotify_MUCGroupInfoUpdatedImpl(String groupId);
        void Indicate_EditMessageResultIml(String robotJid, String sessionId, String msgId, long version, long serverTs, boolean bReplayThreadAll);
        void Indicate_FileMessageDeleted(String sid, String msgId);
        void Indicate_QueryPinMessageHistory(String requestId, int result, String sessionId, List<IMProtos.PinMessageInfo> infoList, long nextFetchTime);
        void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId);
        void Indicate_RevokeMessageResult(String robotJid, String sessionId, String msgID, String msgGUID, long serverTs, long version, boolean bRevokeAll, List<String> extObj);
        void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId);
        void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId);
        void indicate_BuddyBlockedByIB(List<String> jids);
        void onConfirmFileDownloaded(String sid, String messageId, long fileId, int result);
        void onConfirmPreviewPicFileDownloaded(String sid, String messageId, long fileId, int result);
        void Notify_MyDeviceListInfoReady();
        void Notify_MyDeviceListPresenceChange();
        void notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo info);
        void onBeginConnect();
        void onConnectReturn(int ret);
        void onIndicateBuddyListUpdated();
        void onIndicateInfoUpdatedWithJID(String buddyJid);
        void onNotify_ChatSessionListUpdate();
        /** Contact requests: answered, received or changed (also those sent by e-mail). */
        boolean onNotifySubscriptionDenied(String jid);
        boolean onNotifySubscriptionAccepted(String jid);
        boolean onNotifySubscribeRequest(String toJid, String fromJid);
        void onNotifySubscribeRequestUpdated(String requestJid);
        /**
         * The by-e-mail variants take one SubscriptionReceivedParam object, shared by all
         * listeners, instead of separate jid strings.
         */
        void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param);
        boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param);
        boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param);
        void onRemoveBuddy(String jid, int result);
        void onSearchBuddyByKey(String requestId, int leftResult);
        void onSearchBuddyByKeyV2(String requestId, String keyWords, String pageToken, int totalSize);
        void onSearchBuddyPicDownloaded(String jid);
        void onWebSearchByphoneNumber(String keyword, String rawText, String jid, int requestId);
    }

    /**
     * No-op base: void callbacks do nothing and the boolean ones return false, so a subclass
     * inherits harmless defaults for every event it does not override.
     */
    public static class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
        @Override
        public boolean onIndicateMessageReceived(String sessionId, String xmppid, String shareKey) {
            return false;
        }

        @Override
        public void Confirm_HistoryReqComplete(String requestId, String selectedSessionID, int error, int toComplete) {
        }

        @Override
        public void E2E_MessageStateUpdate(String sessionID, String msgid, int state) {
        }

        @Override
        public void E2E_MyStateUpdate(int state) {
        }

        @Override
        public void E2E_SessionStateUpdate(String sessionID, String buddyJid, int state, int err_code) {
        }

        @Override
        public void FT_DownloadByFileID_OnProgress(String webFileID, String fileName, int pergentage, int size, int speed) {
        }

        @Override
        public void FT_OnDownloadByMsgIDTimeOut(String sessionId, String msgId) {
        }

        @Override
        public void FT_OnProgress(String sessionID, String msgid, int pergentage, long size, long speed) {
        }

        @Override
        public void FT_OnResumed(String sessionID, String msgid, int errorCode) {
        }

        @Override
        public void FT_OnSent(String sessionID, String msgid, int errorCode) {
        }

        @Override
        public void FT_UploadFileInChatTimeOut(String sessionId, String msgId) {
        }

        @Override
        public void Indicate_BlockedUsersAdded(List<String> blockedUsers) {
        }

        @Override
        public void Indicate_BlockedUsersRemoved(List<String> unblockedUsers) {
        }

        @Override
        public void Indicate_BlockedUsersUpdated() {
        }

        @Override
        public void Indicate_BuddyPresenceChanged(String jid) {
        }

        @Override
        public void Indicate_DownloadFileByUrlIml(String webFileID, int pergentage) {
        }

        @Override
        public void Indicate_FileActionStatus(int status, String fileName, String type, String msgGuid, String selectedSessionID, String buddyAccount) {
        }

        @Override
        public void Indicate_FileDownloaded(String webFileID, String savedFilePath, int result) {
        }

        @Override
        public void Indicate_FileShared(String reqId, String webFileID, String shareBuddy, String newSession, String newMsgXmppID, int result) {
        }

        @Override
        public void Indicate_GetContactsPresence(List<String> jidonline, List<String> jidoffline) {
        }

        @Override
        public void Indicate_MessageContext(int requestId, String msgId, String content, List<String> nearbyMsgGuids) {
        }

        @Override
        public void Indicate_MessageDeleted(String buddyAccount, String msgid) {
        }

        @Override
        public void Indicate_OnlineBuddies(List<String> jids) {
        }

        /**
         * The two Indicate_RevokeMessageResult overloads each have their own empty default;
         * overriding one leaves the other doing nothing.
         */
        @Override
        public void Indicate_RevokeMessageResult(String buddyAccount, String sessionId, String msgId, String newId, boolean result) {
        }

        @Override
        public void Indicate_SendAddonCommandResultIml(String guidReEcho, boolean sucess) {
        }

        @Override
        public void On_DestroyGroup(int error, String curJid, String siteId, String groupId, long sendtime) {
        }

        @Override
        public void On_NotifyGroupDestroy(String even, String siteId, long sendtime) {
        }

        /**
         * Both onConfirmFileDownloaded overloads must be overridden separately; overriding this
         * one leaves the four-argument form empty.
         */
        @Override
        public void onConfirmFileDownloaded(String key, String xmppid, int serverErrorCode) {
        }

        @Override
        public void onConfirmPreviewPicFileDownloaded(String key, String xmppid, int serverErrorCode) {
        }

        @Override
        public void onConfirm_MessageSent(String key, String xmppid, int serverErrorCode) {
        }

        @Override
        public void onGroupAction(int actionType, GroupAction gaInfo, String curJid) {
        }

        @Override
        public void onIndicateBuddyInfoUpdated(String buddyAccount) {
        }

        @Override
        public void onNotifyBuddyJIDUpgrade(String email, String oid, String xmpp) {
        }

        @Override
        public void onNotify_ChatSessionUpdate(String sessionId) {
        }

        @Override
        public void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
        }

        @Override
        public void Indicate_EditMessageResultIml(String robotJid, String sessionId, String msgId, long version, long serverTs, boolean bReplayThreadAll) {
        }

        @Override
        public void Indicate_FileMessageDeleted(String sid, String msgId) {
        }

        @Override
        public void Indicate_QueryPinMessageHistory(String requestId, int result, String sessionId, List<IMProtos.PinMessageInfo> infoList, long nextFetchTime) {
        }

        @Override
        public void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId) {
        }

        @Override
        public void Indicate_RevokeMessageResult(String robotJid, String sessionId, String msgID, String msgGUID, long serverTs, long version, boolean bRevokeAll, List<String> extObj) {
        }

        @Override
        public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId) {
        }

        @Override
        public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId) {
        }

        @Override
        public void indicate_BuddyBlockedByIB(List<String> jids) {
        }

        /**
         * Four-argument counterpart of the onConfirmFileDownloaded above, with its own empty
         * default.
         */
        @Override
        public void onConfirmFileDownloaded(String sid, String messageId, long fileId, int result) {
        }

        @Override
        public void onConfirmPreviewPicFileDownloaded(String sid, String messageId, long fileId, int result) {
        }

        @Override
        public void Notify_MyDeviceListInfoReady() {
        }

        @Override
        public void Notify_MyDeviceListPresenceChange() {
        }

        @Override
        public void notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo info) {
        }

        @Override
        public void onBeginConnect() {
        }

        @Override
        public void onConnectReturn(int ret) {
        }

        @Override
        public void onIndicateBuddyListUpdated() {
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String buddyJid) {
        }

        @Override
        public void onNotify_ChatSessionListUpdate() {
        }

        /**
         * onNotifySubscriptionDenied, onNotifySubscriptionAccepted and onNotifySubscribeRequest
         * all default to false, as do the accepted and denied by-e-mail callbacks further down.
         */
        @Override
        public boolean onNotifySubscriptionDenied(String jid) {
            return false;
        }

        @Override
        public boolean onNotifySubscriptionAccepted(String jid) {
            return false;
        }

        @Override
        public boolean onNotifySubscribeRequest(String toJid, String fromJid) {
            return false;
        }

        @Override
        public void onNotifySubscribeRequestUpdated(String requestJid) {
        }

        @Override
        public void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param) {
        }

        @Override
        public boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param) {
            return false;
        }

        @Override
        public boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param) {
            return false;
        }

        @Override
        public void onRemoveBuddy(String jid, int result) {
        }

        @Override
        public void onSearchBuddyByKey(String requestId, int leftResult) {
        }

        @Override
        public void onSearchBuddyByKeyV2(String requestId, String keyWords, String pageToken, int totalSize) {
        }

        @Override
        public void onSearchBuddyPicDownloaded(String jid) {
        }

        @Override
        public void onWebSearchByphoneNumber(String keyword, String rawText, String jid, int requestId) {
        }
    }

    /**
     * Created only inside the synchronized getInstance.
     */
    @Nullable
    private static ZoomMessengerUI instance;

    /**
     * Holds listeners as IListener; addListener is the only place that adds to it, which is what
     * makes the cast in every dispatch loop hold.
     */
    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * Zero means nativeInit has not yet succeeded; getInstance checks it on every call.
     */
    private long mNativeHandle = 0;

    @NonNull
    public static synchronized ZoomMessengerUI getInstance() {
        // Creation and the handle check both run under the class lock, so two threads cannot run
        // init at once through this path.
        if (instance == null) {
            instance = new ZoomMessengerUI();
        }
        // Because this runs on every call, each getInstance while the handle is zero makes one
        // more nativeInit attempt, and each failed attempt is logged.
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    /**
     * Private; the handle is set by init, not here, so a fresh instance starts at handle 0.
     */
    private ZoomMessengerUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            // Catching Throwable also covers errors such as UnsatisfiedLinkError when the native
            // method cannot be linked.
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init ZoomMessengerUI failed");
        }
    }

    /**
     * Returns 0 until nativeInit succeeds; code that passes the handle on should check for that
     * value.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Null is ignored; nothing else about the listener is checked before it is stored.
     */
    public void addListener(@Nullable IZoomMessengerUIListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        // The loop removes only entries that are the very same object (==); a distinct listener
        // that merely equals this one is not removed here.
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((IZoomMessengerUIListener) l);
            }
        }
        mListenerList.add(listener);
    }

    /**
     * Removes by the listener object; later dispatches no longer reach it.
     */
    public void removeListener(@Nullable IZoomMessengerUIListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * -1 before any connection, 2 while connecting, then 1 when the last connection succeeded and
     * 0 when it failed.
     */
    private int mConnectionStatus = -1;

    /**
     * Returns -1, 2, 1 or 0 as written by OnBeginConnect and OnConnectReturn; nothing else in this
     * class writes the field.
     */
    public int getConnectionStatus() {
        return mConnectionStatus;
    }


    public void OnIndicateMessageReceived(String sessionId, String xmppid, String shareKey) {
        // Anything thrown by a listener, or by the cast in the loop, lands here and goes to the
        // thread's default uncaught-exception handler instead of propagating to the caller;
        // listeners after the one that threw are skipped for this event.
        try {
            OnIndicateMessageReceivedImpl(sessionId, xmppid, shareKey);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Logs the Impl name at info level before the loop, so the log entry appears even when no
     * listener is registered.
     */
    private void OnIndicateMessageReceivedImpl(String sessionId, String xmppid, String shareKey) {
        ZMLog.i(TAG, "OnIndicateMessageReceivedImpl");
        // getAll is read once at the start of the loop, and each element is cast to
        // IZoomMessengerUIListener before the call.
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onIndicateMessageReceived(sessionId, xmppid, shareKey);
        }
    }

    /**
     * Forwards requestId, selectedSessionID, error and toComplete unchanged; error is not
     * interpreted here, so listeners receive it whether it is zero or not.
     */
    public void Confirm_HistoryReqComplete(String requestId, String selectedSessionID, int error, int toComplete) {
        try {
            Confirm_HistoryReqCompleteImpl(requestId, selectedSessionID, error, toComplete);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Confirm_HistoryReqCompleteImpl(String requestId, String selectedSessionID, int error, int toComplete) {
        ZMLog.i(TAG, "Confirm_HistoryReqCompleteImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Confirm_HistoryReqComplete(requestId, selectedSessionID, error, toComplete);
        }
    }

    /**
     * sessionID, msgid and state reach E2E_MessageStateUpdate on each listener untouched; nulls
     * pass through too, since nothing is checked.
     */
    public void E2E_MessageStateUpdate(String sessionID, String msgid, int state) {
        try {
            E2E_MessageStateUpdateImpl(sessionID, msgid, state);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void E2E_MessageStateUpdateImpl(String sessionID, String msgid, int state) {
        ZMLog.i(TAG, "E2E_MessageStateUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).E2E_MessageStateUpdate(sessionID, msgid, state);
        }
    }

    /**
     * Carries only an int state; unlike the connection status, nothing about it is kept in this
     * class, so listeners hold their own copy if they need it.
     */
    public void E2E_MyStateUpdate(int state) {
        try {
            E2E_MyStateUpdateImpl(state);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void E2E_MyStateUpdateImpl(int state) {
        ZMLog.i(TAG, "E2E_MyStateUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).E2E_MyStateUpdate(state);
        }
    }

    /**
     * All four values, including err_code, go through unchanged and in the same order to
     * E2E_SessionStateUpdate.
     */
    public void E2E_SessionStateUpdate(String sessionID, String buddyJid, int state, int err_code) {
        try {
            E2E_SessionStateUpdateImpl(sessionID, buddyJid, state, err_code);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void E2E_SessionStateUpdateImpl(String sessionID, String buddyJid, int state, int err_code) {
        ZMLog.i(TAG, "E2E_SessionStateUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).E2E_SessionStateUpdate(sessionID, buddyJid, state, err_code);
        }
    }

    /**
     * Progress for a webFileID with int size and speed; pergentage is forwarded without clamping,
     * so a value of 120 would reach listeners as 120.
     */
    public void FT_DownloadByFileID_OnProgress(String webFileID, String fileName, int pergentage, int size, int speed) {
        try {
            FT_DownloadByFileID_OnProgressImpl(webFileID, fileName, pergentage, size, speed);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void FT_DownloadByFileID_OnProgressImpl(String webFileID, String fileName, int pergentage, int size, int speed) {
        ZMLog.i(TAG, "FT_DownloadByFileID_OnProgressImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).FT_DownloadByFileID_OnProgress(webFileID, fileName, pergentage, size, speed);
        }
    }

    /**
     * Timeout notice keyed by sessionId and msgId; no pending state is tracked here, so listeners
     * match the ids themselves.
     */
    public void FT_OnDownloadByMsgIDTimeOut(String sessionId, String msgId) {
        try {
            FT_OnDownloadByMsgIDTimeOutImpl(sessionId, msgId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void FT_OnDownloadByMsgIDTimeOutImpl(String sessionId, String msgId) {
        ZMLog.i(TAG, "FT_OnDownloadByMsgIDTimeOutImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).FT_OnDownloadByMsgIDTimeOut(sessionId, msgId);
        }
    }

    /**
     * Same pass-through as FT_DownloadByFileID_OnProgress, but keyed by session and message and
     * with size and speed as long.
     */
    public void FT_OnProgress(String sessionID, String msgid, int pergentage, long size, long speed) {
        try {
            FT_OnProgressImpl(sessionID, msgid, pergentage, size, speed);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void FT_OnProgressImpl(String sessionID, String msgid, int pergentage, long size, long speed) {
        ZMLog.i(TAG, "FT_OnProgressImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).FT_OnProgress(sessionID, msgid, pergentage, size, speed);
        }
    }

    /**
     * errorCode is handed on as received; deciding what each value means is left to every
     * listener.
     */
    public void FT_OnResumed(String sessionID, String msgid, int errorCode) {
        try {
            FT_OnResumedImpl(sessionID, msgid, errorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void FT_OnResumedImpl(String sessionID, String msgid, int errorCode) {
        ZMLog.i(TAG, "FT_OnResumedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).FT_OnResumed(sessionID, msgid, errorCode);
        }
    }

    /**
     * As with FT_OnResumed, sessionID, msgid and errorCode go to FT_OnSent unchanged and in that
     * order.
     */
    public void FT_OnSent(String sessionID, String msgid, int errorCode) {
        try {
            FT_OnSentImpl(sessionID, msgid, errorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void FT_OnSentImpl(String sessionID, String msgid, int errorCode) {
        ZMLog.i(TAG, "FT_OnSentImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).FT_OnSent(sessionID, msgid, errorCode);
        }
    }

    /**
     * Upload timeout for a session and message; no retry or cleanup is done here, only the
     * fan-out.
     */
    public void FT_UploadFileInChatTimeOut(String sessionId, String msgId) {
        try {
            FT_UploadFileInChatTimeOutImpl(sessionId, msgId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void FT_UploadFileInChatTimeOutImpl(String sessionId, String msgId) {
        ZMLog.i(TAG, "FT_UploadFileInChatTimeOutImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).FT_UploadFileInChatTimeOut(sessionId, msgId);
        }
    }

    /**
     * The blockedUsers list object itself is handed to each listener in turn, so a listener that
     * modifies it changes what later listeners receive.
     */
    public void Indicate_BlockedUsersAdded(List<String> blockedUsers) {
        try {
            Indicate_BlockedUsersAddedImpl(blockedUsers);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_BlockedUsersAddedImpl(List<String> blockedUsers) {
        ZMLog.i(TAG, "Indicate_BlockedUsersAddedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_BlockedUsersAdded(blockedUsers);
        }
    }

    /**
     * Same sharing rule for unblockedUsers: one List reference goes to every listener.
     */
    public void Indicate_BlockedUsersRemoved(List<String> unblockedUsers) {
        try {
            Indicate_BlockedUsersRemovedImpl(unblockedUsers);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_BlockedUsersRemovedImpl(List<String> unblockedUsers) {
        ZMLog.i(TAG, "Indicate_BlockedUsersRemovedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_BlockedUsersRemoved(unblockedUsers);
        }
    }

    /**
     * No arguments; listeners learn only that blocked users changed, since no contents are passed.
     */
    public void Indicate_BlockedUsersUpdated() {
        try {
            Indicate_BlockedUsersUpdatedImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_BlockedUsersUpdatedImpl() {
        ZMLog.i(TAG, "Indicate_BlockedUsersUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_BlockedUsersUpdated();
        }
    }

    /**
     * Only the jid is forwarded; no presence value travels with this event.
     */
    public void Indicate_BuddyPresenceChanged(String jid) {
        try {
            Indicate_BuddyPresenceChangedImpl(jid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_BuddyPresenceChangedImpl(String jid) {
        ZMLog.i(TAG, "Indicate_BuddyPresenceChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_BuddyPresenceChanged(jid);
        }
    }

    /**
     * The Iml spelling is kept across this dispatcher, Indicate_DownloadFileByUrlImlImpl and the
     * listener method, so search for it as written; pergentage is passed unclamped.
     */
    public void Indicate_DownloadFileByUrlIml(String webFileID, int pergentage) {
        try {
            Indicate_DownloadFileByUrlImlImpl(webFileID, pergentage);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_DownloadFileByUrlImlImpl(String webFileID, int pergentage) {
        ZMLog.i(TAG, "Indicate_DownloadFileByUrlImlImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_DownloadFileByUrlIml(webFileID, pergentage);
        }
    }

    /**
     * Six values from status to buddyAccount are forwarded in the same order; five of them are
     * Strings, so swapping two here or in the interface would still compile.
     */
    public void Indicate_FileActionStatus(int status, String fileName, String type, String msgGuid, String selectedSessionID, String buddyAccount) {
        try {
            Indicate_FileActionStatusImpl(status, fileName, type, msgGuid, selectedSessionID, buddyAccount);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_FileActionStatusImpl(int status, String fileName, String type, String msgGuid, String selectedSessionID, String buddyAccount) {
        ZMLog.i(TAG, "Indicate_FileActionStatusImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_FileActionStatus(status, fileName, type, msgGuid, selectedSessionID, buddyAccount);
        }
    }

    /**
     * webFileID, savedFilePath and result are passed as received; no file is opened or checked
     * here.
     */
    public void Indicate_FileDownloaded(String webFileID, String savedFilePath, int result) {
        try {
            Indicate_FileDownloadedImpl(webFileID, savedFilePath, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_FileDownloadedImpl(String webFileID, String savedFilePath, int result) {
        ZMLog.i(TAG, "Indicate_FileDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_FileDownloaded(webFileID, savedFilePath, result);
        }
    }

    /**
     * Five String arguments and an int result pass through in order; as with
     * Indicate_FileActionStatus, swapping two Strings would still compile.
     */
    public void Indicate_FileShared(String reqId, String webFileID, String shareBuddy, String newSession, String newMsgXmppID, int result) {
        try {
            Indicate_FileSharedImpl(reqId, webFileID, shareBuddy, newSession, newMsgXmppID, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_FileSharedImpl(String reqId, String webFileID, String shareBuddy, String newSession, String newMsgXmppID, int result) {
        ZMLog.i(TAG, "Indicate_FileSharedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_FileShared(reqId, webFileID, shareBuddy, newSession, newMsgXmppID, result);
        }
    }

    /**
     * Two lists, online then offline, go out as the same references to every listener; the call
     * must keep jidonline first, since both have the same type.
     */
    public void Indicate_GetContactsPresence(List<String> jidonline, List<String> jidoffline) {
        try {
            Indicate_GetContactsPresenceImpl(jidonline, jidoffline);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_GetContactsPresenceImpl(List<String> jidonline, List<String> jidoffline) {
        ZMLog.i(TAG, "Indicate_GetContactsPresenceImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_GetContactsPresence(jidonline, jidoffline);
        }
    }

    /**
     * requestId is an int here, unlike the String request ids of Confirm_HistoryReqComplete and
     * the pin-history event; nearbyMsgGuids is shared by reference across listeners.
     */
    public void Indicate_MessageContext(int requestId, String msgId, String content, List<String> nearbyMsgGuids) {
        try {
            Indicate_MessageContextImpl(requestId, msgId, content, nearbyMsgGuids);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_MessageContextImpl(int requestId, String msgId, String content, List<String> nearbyMsgGuids) {
        ZMLog.i(TAG, "Indicate_MessageContextImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_MessageContext(requestId, msgId, content, nearbyMsgGuids);
        }
    }

    /**
     * Two Strings, buddyAccount then msgid, forwarded in that order; nothing is removed from any
     * store here.
     */
    public void Indicate_MessageDeleted(String buddyAccount, String msgid) {
        try {
            Indicate_MessageDeletedImpl(buddyAccount, msgid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_MessageDeletedImpl(String buddyAccount, String msgid) {
        ZMLog.i(TAG, "Indicate_MessageDeletedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_MessageDeleted(buddyAccount, msgid);
        }
    }

    /**
     * The jids list reaches each listener as the same object.
     */
    public void Indicate_OnlineBuddies(List<String> jids) {
        try {
            Indicate_OnlineBuddiesImpl(jids);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_OnlineBuddiesImpl(List<String> jids) {
        ZMLog.i(TAG, "Indicate_OnlineBuddiesImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_OnlineBuddies(jids);
        }
    }

    /**
     * Five-argument overload; it and the eight-argument Indicate_RevokeMessageResult further down
     * each have their own Impl and reach different listener overloads.
     */
    public void Indicate_RevokeMessageResult(String buddyAccount, String sessionId, String msgId, String newId, boolean result) {
        try {
            Indicate_RevokeMessageResultImpl(buddyAccount, sessionId, msgId, newId, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The two private Impl overloads share a name as well; Java picks this one by its five
     * parameters.
     */
    private void Indicate_RevokeMessageResultImpl(String buddyAccount, String sessionId, String msgId, String newId, boolean result) {
        ZMLog.i(TAG, "Indicate_RevokeMessageResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_RevokeMessageResult(buddyAccount, sessionId, msgId, newId, result);
        }
    }

    /**
     * guidReEcho and the boolean sucess are forwarded with those spellings; the listener method
     * keeps the same names.
     */
    public void Indicate_SendAddonCommandResultIml(String guidReEcho, boolean sucess) {
        try {
            Indicate_SendAddonCommandResultImlImpl(guidReEcho, sucess);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_SendAddonCommandResultImlImpl(String guidReEcho, boolean sucess) {
        ZMLog.i(TAG, "Indicate_SendAddonCommandResultImlImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_SendAddonCommandResultIml(guidReEcho, sucess);
        }
    }

    /**
     * error comes first, then curJid, siteId, groupId and sendtime; error is not checked, so a
     * nonzero value still reaches every listener.
     */
    public void On_DestroyGroup(int error, String curJid, String siteId, String groupId, long sendtime) {
        try {
            On_DestroyGroupImpl(error, curJid, siteId, groupId, sendtime);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void On_DestroyGroupImpl(int error, String curJid, String siteId, String groupId, long sendtime) {
        ZMLog.i(TAG, "On_DestroyGroupImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).On_DestroyGroup(error, curJid, siteId, groupId, sendtime);
        }
    }

    /**
     * even, siteId and sendtime go through as given; sendtime stays a long all the way.
     */
    public void On_NotifyGroupDestroy(String even, String siteId, long sendtime) {
        try {
            On_NotifyGroupDestroyImpl(even, siteId, sendtime);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void On_NotifyGroupDestroyImpl(String even, String siteId, long sendtime) {
        ZMLog.i(TAG, "On_NotifyGroupDestroyImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).On_NotifyGroupDestroy(even, siteId, sendtime);
        }
    }

    /**
     * The public name starts with a capital O while the listener method is
     * onConfirmFileDownloaded; this three-argument form has a four-argument sibling further down.
     */
    public void OnConfirmFileDownloaded(String key, String xmppid, int serverErrorCode) {
        try {
            OnConfirmFileDownloadedImpl(key, xmppid, serverErrorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfirmFileDownloadedImpl(String key, String xmppid, int serverErrorCode) {
        ZMLog.i(TAG, "OnConfirmFileDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onConfirmFileDownloaded(key, xmppid, serverErrorCode);
        }
    }

    /**
     * Three-argument preview-picture confirmation; its four-argument overload comes later, and
     * each calls only the listener method with the same parameters.
     */
    public void OnConfirmPreviewPicFileDownloaded(String key, String xmppid, int serverErrorCode) {
        try {
            OnConfirmPreviewPicFileDownloadedImpl(key, xmppid, serverErrorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfirmPreviewPicFileDownloadedImpl(String key, String xmppid, int serverErrorCode) {
        ZMLog.i(TAG, "OnConfirmPreviewPicFileDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onConfirmPreviewPicFileDownloaded(key, xmppid, serverErrorCode);
        }
    }

    /**
     * key, xmppid and serverErrorCode are handed on raw, in that order, to onConfirm_MessageSent.
     */
    public void OnConfirm_MessageSent(String key, String xmppid, int serverErrorCode) {
        try {
            OnConfirm_MessageSentImpl(key, xmppid, serverErrorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfirm_MessageSentImpl(String key, String xmppid, int serverErrorCode) {
        ZMLog.i(TAG, "OnConfirm_MessageSentImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onConfirm_MessageSent(key, xmppid, serverErrorCode);
        }
    }

    /**
     * The GroupAction object gaInfo is one instance shared by all listeners; actionType is an int
     * that is not decoded here.
     */
    public void OnGroupAction(int actionType, GroupAction gaInfo, String curJid) {
        try {
            OnGroupActionImpl(actionType, gaInfo, curJid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnGroupActionImpl(int actionType, GroupAction gaInfo, String curJid) {
        ZMLog.i(TAG, "OnGroupActionImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onGroupAction(actionType, gaInfo, curJid);
        }
    }

    /**
     * Only buddyAccount is forwarded; no details of the update travel with it.
     */
    public void OnIndicateBuddyInfoUpdated(String buddyAccount) {
        try {
            OnIndicateBuddyInfoUpdatedImpl(buddyAccount);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnIndicateBuddyInfoUpdatedImpl(String buddyAccount) {
        ZMLog.i(TAG, "OnIndicateBuddyInfoUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onIndicateBuddyInfoUpdated(buddyAccount);
        }
    }

    /**
     * email, oid and xmpp keep their order; all three are Strings, so a swap in either the
     * dispatcher or a listener would compile unnoticed.
     */
    public void OnNotifyBuddyJIDUpgrade(String email, String oid, String xmpp) {
        try {
            OnNotifyBuddyJIDUpgradeImpl(email, oid, xmpp);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNotifyBuddyJIDUpgradeImpl(String email, String oid, String xmpp) {
        ZMLog.i(TAG, "OnNotifyBuddyJIDUpgradeImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onNotifyBuddyJIDUpgrade(email, oid, xmpp);
        }
    }

    /**
     * Per-session update carrying only sessionId; compare OnNotify_ChatSessionListUpdate, which
     * carries nothing.
     */
    public void OnNotify_ChatSessionUpdate(String sessionId) {
        try {
            OnNotify_ChatSessionUpdateImpl(sessionId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNotify_ChatSessionUpdateImpl(String sessionId) {
        ZMLog.i(TAG, "OnNotify_ChatSessionUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onNotify_ChatSessionUpdate(sessionId);
        }
    }

    /**
     * The public name already ends in Impl, so its private step is
     * OnNotify_MUCGroupInfoUpdatedImplImpl and the log entry shows that doubled name.
     */
    public void OnNotify_MUCGroupInfoUpdatedImpl(String groupId) {
        try {
            OnNotify_MUCGroupInfoUpdatedImplImpl(groupId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNotify_MUCGroupInfoUpdatedImplImpl(String groupId) {
        ZMLog.i(TAG, "OnNotify_MUCGroupInfoUpdatedImplImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onNotify_MUCGroupInfoUpdatedImpl(groupId);
        }
    }

    /**
     * Six values, with version and serverTs as longs and bReplayThreadAll as a boolean, go out
     * unchanged.
     */
    public void Indicate_EditMessageResultIml(String robotJid, String sessionId, String msgId, long version, long serverTs, boolean bReplayThreadAll) {
        try {
            Indicate_EditMessageResultImlImpl(robotJid, sessionId, msgId, version, serverTs, bReplayThreadAll);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_EditMessageResultImlImpl(String robotJid, String sessionId, String msgId, long version, long serverTs, boolean bReplayThreadAll) {
        ZMLog.i(TAG, "Indicate_EditMessageResultImlImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_EditMessageResultIml(robotJid, sessionId, msgId, version, serverTs, bReplayThreadAll);
        }
    }

    /**
     * Two Strings, sid then msgId, forwarded unchanged to Indicate_FileMessageDeleted.
     */
    public void Indicate_FileMessageDeleted(String sid, String msgId) {
        try {
            Indicate_FileMessageDeletedImpl(sid, msgId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_FileMessageDeletedImpl(String sid, String msgId) {
        ZMLog.i(TAG, "Indicate_FileMessageDeletedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_FileMessageDeleted(sid, msgId);
        }
    }

    /**
     * infoList, a List of IMProtos.PinMessageInfo, is passed as one shared reference; result and
     * nextFetchTime are forwarded uninterpreted.
     */
    public void Indicate_QueryPinMessageHistory(String requestId, int result, String sessionId, List<IMProtos.PinMessageInfo> infoList, long nextFetchTime) {
        try {
            Indicate_QueryPinMessageHistoryImpl(requestId, result, sessionId, infoList, nextFetchTime);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_QueryPinMessageHistoryImpl(String requestId, int result, String sessionId, List<IMProtos.PinMessageInfo> infoList, long nextFetchTime) {
        ZMLog.i(TAG, "Indicate_QueryPinMessageHistoryImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_QueryPinMessageHistory(requestId, result, sessionId, infoList, nextFetchTime);
        }
    }

    /**
     * info and callbackId reach Indicate_RemovePinMessage; the top and untop events below use the
     * same pair of types.
     */
    public void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId) {
        try {
            Indicate_RemovePinMessageImpl(info, callbackId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_RemovePinMessageImpl(IMProtos.PinMessageCallBackInfo info, String callbackId) {
        ZMLog.i(TAG, "Indicate_RemovePinMessageImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_RemovePinMessage(info, callbackId);
        }
    }

    /**
     * Eight-argument overload; serverTs comes before version here, the reverse of
     * Indicate_EditMessageResultIml, and both are longs, so a swapped pair would compile.
     */
    public void Indicate_RevokeMessageResult(String robotJid, String sessionId, String msgID, String msgGUID, long serverTs, long version, boolean bRevokeAll, List<String> extObj) {
        try {
            Indicate_RevokeMessageResultImpl(robotJid, sessionId, msgID, msgGUID, serverTs, version, bRevokeAll, extObj);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_RevokeMessageResultImpl(String robotJid, String sessionId, String msgID, String msgGUID, long serverTs, long version, boolean bRevokeAll, List<String> extObj) {
        ZMLog.i(TAG, "Indicate_RevokeMessageResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_RevokeMessageResult(robotJid, sessionId, msgID, msgGUID, serverTs, version, bRevokeAll, extObj);
        }
    }

    /**
     * Same shape as Indicate_RemovePinMessage; info is one PinMessageCallBackInfo shared by all
     * listeners.
     */
    public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId) {
        try {
            Indicate_TopPinMessageImpl(info, callbackId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_TopPinMessageImpl(IMProtos.PinMessageCallBackInfo info, String callbackId) {
        ZMLog.i(TAG, "Indicate_TopPinMessageImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_TopPinMessage(info, callbackId);
        }
    }

    /**
     * Same shape again, dispatched to Indicate_UnTopPinMessage.
     */
    public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId) {
        try {
            Indicate_UnTopPinMessageImpl(info, callbackId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_UnTopPinMessageImpl(IMProtos.PinMessageCallBackInfo info, String callbackId) {
        ZMLog.i(TAG, "Indicate_UnTopPinMessageImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_UnTopPinMessage(info, callbackId);
        }
    }

    /**
     * The dispatcher starts with a capital I, but the listener method is
     * indicate_BuddyBlockedByIB, so a search by one name misses the other.
     */
    public void Indicate_BuddyBlockedByIB(List<String> jids) {
        try {
            Indicate_BuddyBlockedByIBImpl(jids);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_BuddyBlockedByIBImpl(List<String> jids) {
        ZMLog.i(TAG, "Indicate_BuddyBlockedByIBImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).indicate_BuddyBlockedByIB(jids);
        }
    }

    /**
     * Four-argument overload taking String sid, String messageId, long fileId and int result; Java
     * tells it apart from the three-argument form by count and types.
     */
    public void OnConfirmFileDownloaded(String sid, String messageId, long fileId, int result) {
        try {
            OnConfirmFileDownloadedImpl(sid, messageId, fileId, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfirmFileDownloadedImpl(String sid, String messageId, long fileId, int result) {
        ZMLog.i(TAG, "OnConfirmFileDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onConfirmFileDownloaded(sid, messageId, fileId, result);
        }
    }

    /**
     * Four-argument preview-picture overload, matched the same way to the listener's four-argument
     * onConfirmPreviewPicFileDownloaded.
     */
    public void OnConfirmPreviewPicFileDownloaded(String sid, String messageId, long fileId, int result) {
        try {
            OnConfirmPreviewPicFileDownloadedImpl(sid, messageId, fileId, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfirmPreviewPicFileDownloadedImpl(String sid, String messageId, long fileId, int result) {
        ZMLog.i(TAG, "OnConfirmPreviewPicFileDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onConfirmPreviewPicFileDownloaded(sid, messageId, fileId, result);
        }
    }

    /**
     * No data; listeners get only a readiness signal.
     */
    public void Notify_MyDeviceListInfoReady() {
        try {
            Notify_MyDeviceListInfoReadyImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Notify_MyDeviceListInfoReadyImpl() {
        ZMLog.i(TAG, "Notify_MyDeviceListInfoReadyImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_MyDeviceListInfoReady();
        }
    }

    /**
     * Also argument-free; no presence data is carried or kept here.
     */
    public void Notify_MyDeviceListPresenceChange() {
        try {
            Notify_MyDeviceListPresenceChangeImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Notify_MyDeviceListPresenceChangeImpl() {
        ZMLog.i(TAG, "Notify_MyDeviceListPresenceChangeImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_MyDeviceListPresenceChange();
        }
    }

    /**
     * Capital N here, lowercase n on the listener method notify_PreviewGroupInfoReceivedImpl; the
     * one PrevewGroupInfo object goes to every listener.
     */
    public void Notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo info) {
        try {
            Notify_PreviewGroupInfoReceivedImplImpl(info);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Notify_PreviewGroupInfoReceivedImplImpl(IMProtos.PrevewGroupInfo info) {
        ZMLog.i(TAG, "Notify_PreviewGroupInfoReceivedImplImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).notify_PreviewGroupInfoReceivedImpl(info);
        }
    }

    /**
     * If a listener throws, mConnectionStatus has still been updated, since the write comes before
     * the loop.
     */
    public void OnBeginConnect() {
        try {
            OnBeginConnectImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnBeginConnectImpl() {
        ZMLog.i(TAG, "OnBeginConnectImpl");
        // Set before the loop, so a listener that calls getConnectionStatus from onBeginConnect
        // already reads 2.
        mConnectionStatus = 2;
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onBeginConnect();
        }
    }

    /**
     * ret itself still reaches listeners unchanged, so they see the raw code while
     * getConnectionStatus keeps only success or failure.
     */
    public void OnConnectReturn(int ret) {
        try {
            OnConnectReturnImpl(ret);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConnectReturnImpl(int ret) {
        ZMLog.i(TAG, "OnConnectReturnImpl");
        // ret 0 maps to 1 and every other value to 0; ret 3 stores 0, for example, until a later
        // OnBeginConnect sets it back to 2.
        mConnectionStatus = ret == 0 ? 1 : 0;
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onConnectReturn(ret);
        }
    }

    /**
     * No arguments; the buddy list contents are not carried.
     */
    public void OnIndicateBuddyListUpdated() {
        try {
            OnIndicateBuddyListUpdatedImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnIndicateBuddyListUpdatedImpl() {
        ZMLog.i(TAG, "OnIndicateBuddyListUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onIndicateBuddyListUpdated();
        }
    }

    /**
     * Carries buddyJid only; compare OnIndicateBuddyInfoUpdated, which carries buddyAccount
     * instead.
     */
    public void OnIndicateInfoUpdatedWithJID(String buddyJid) {
        try {
            OnIndicateInfoUpdatedWithJIDImpl(buddyJid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnIndicateInfoUpdatedWithJIDImpl(String buddyJid) {
        ZMLog.i(TAG, "OnIndicateInfoUpdatedWithJIDImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onIndicateInfoUpdatedWithJID(buddyJid);
        }
    }

    /**
     * List-wide update with no arguments, unlike the per-session OnNotify_ChatSessionUpdate.
     */
    public void OnNotify_ChatSessionListUpdate() {
        try {
            OnNotify_ChatSessionListUpdateImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNotify_ChatSessionListUpdateImpl() {
        ZMLog.i(TAG, "OnNotify_ChatSessionListUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onNotify_ChatSessionListUpdate();
        }
    }

    /**
     * jid and result are passed on; result is not checked, so listeners see every value.
     */
    public void OnRemoveBuddy(String jid, int result) {
        try {
            OnRemoveBuddyImpl(jid, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnRemoveBuddyImpl(String jid, int result) {
        ZMLog.i(TAG, "OnRemoveBuddyImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onRemoveBuddy(jid, result);
        }
    }

    /**
     * requestId and leftResult are forwarded; nothing here tracks which request is outstanding.
     */
    public void OnSearchBuddyByKey(String requestId, int leftResult) {
        try {
            OnSearchBuddyByKeyImpl(requestId, leftResult);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSearchBuddyByKeyImpl(String requestId, int leftResult) {
        ZMLog.i(TAG, "OnSearchBuddyByKeyImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onSearchBuddyByKey(requestId, leftResult);
        }
    }

    /**
     * The V2 form adds keyWords, pageToken and totalSize and goes to a separate listener method,
     * so a listener that wants both forms overrides both.
     */
    public void OnSearchBuddyByKeyV2(String requestId, String keyWords, String pageToken, int totalSize) {
        try {
            OnSearchBuddyByKeyV2Impl(requestId, keyWords, pageToken, totalSize);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSearchBuddyByKeyV2Impl(String requestId, String keyWords, String pageToken, int totalSize) {
        ZMLog.i(TAG, "OnSearchBuddyByKeyV2Impl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onSearchBuddyByKeyV2(requestId, keyWords, pageToken, totalSize);
        }
    }

    /**
     * Only jid is forwarded, to onSearchBuddyPicDownloaded.
     */
    public void OnSearchBuddyPicDownloaded(String jid) {
        try {
            OnSearchBuddyPicDownloadedImpl(jid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSearchBuddyPicDownloadedImpl(String jid) {
        ZMLog.i(TAG, "OnSearchBuddyPicDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onSearchBuddyPicDownloaded(jid);
        }
    }

    /**
     * requestId comes last and is an int; keyword, rawText and jid are Strings forwarded in that
     * order.
     */
    public void OnWebSearchByphoneNumber(String keyword, String rawText, String jid, int requestId) {
        try {
            OnWebSearchByphoneNumberImpl(keyword, rawText, jid, requestId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnWebSearchByphoneNumberImpl(String keyword, String rawText, String jid, int requestId) {
        ZMLog.i(TAG, "OnWebSearchByphoneNumberImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onWebSearchByphoneNumber(keyword, rawText, jid, requestId);
        }
    }

    /**
     * jid goes to onNotifySubscriptionDenied on every listener; the by-e-mail denial arrives
     * through Notify_SubscriptionDeniedByEmail instead.
     */
    public void OnNotifySubscriptionDenied(String jid) {
        try {
            OnNotifySubscriptionDeniedImpl(jid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNotifySubscriptionDeniedImpl(String jid) {
        ZMLog.i(TAG, "OnNotifySubscriptionDeniedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onNotifySubscriptionDenied(jid);
        }
    }

    /**
     * Accepted counterpart, also keyed by jid alone.
     */
    public void OnNotifySubscriptionAccepted(String jid) {
        try {
            OnNotifySubscriptionAcceptedImpl(jid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNotifySubscriptionAcceptedImpl(String jid) {
        ZMLog.i(TAG, "OnNotifySubscriptionAcceptedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onNotifySubscriptionAccepted(jid);
        }
    }

    /**
     * Two jids, toJid then fromJid, both Strings, so their order must match the listener
     * signature.
     */
    public void OnNotifySubscribeRequest(String toJid, String fromJid) {
        try {
            OnNotifySubscribeRequestImpl(toJid, fromJid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNotifySubscribeRequestImpl(String toJid, String fromJid) {
        ZMLog.i(TAG, "OnNotifySubscribeRequestImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onNotifySubscribeRequest(toJid, fromJid);
        }
    }

    /**
     * requestJid only; the by-e-mail form is Notify_SubscribeRequestUpdatedByEmail.
     */
    public void OnNotifySubscribeRequestUpdated(String requestJid) {
        try {
            OnNotifySubscribeRequestUpdatedImpl(requestJid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNotifySubscribeRequestUpdatedImpl(String requestJid) {
        ZMLog.i(TAG, "OnNotifySubscribeRequestUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onNotifySubscribeRequestUpdated(requestJid);
        }
    }

    /**
     * The SubscriptionReceivedParam object is shared across listeners, as in the other two
     * by-e-mail events.
     */
    public void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param) {
        try {
            Notify_SubscribeRequestUpdatedByEmailImpl(param);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Notify_SubscribeRequestUpdatedByEmailImpl(IMProtos.SubscriptionReceivedParam param) {
        ZMLog.i(TAG, "Notify_SubscribeRequestUpdatedByEmailImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_SubscribeRequestUpdatedByEmail(param);
        }
    }

    /**
     * param reaches Notify_SubscriptionAcceptedByEmail unchanged.
     */
    public void Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param) {
        try {
            Notify_SubscriptionAcceptedByEmailImpl(param);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Notify_SubscriptionAcceptedByEmailImpl(IMProtos.SubscriptionReceivedParam param) {
        ZMLog.i(TAG, "Notify_SubscriptionAcceptedByEmailImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_SubscriptionAcceptedByEmail(param);
        }
    }

    /**
     * Last of the by-e-mail events; param is dispatched to Notify_SubscriptionDeniedByEmail.
     */
    public void Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param) {
        try {
            Notify_SubscriptionDeniedByEmailImpl(param);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Notify_SubscriptionDeniedByEmailImpl(IMProtos.SubscriptionReceivedParam param) {
        ZMLog.i(TAG, "Notify_SubscriptionDeniedByEmailImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_SubscriptionDeniedByEmail(param);
        }
    }

    /**
     * Its return value is stored in mNativeHandle; a zero return counts like a failure, so
     * getInstance calls it again on its next call.
     */
    private native long nativeInit();
}
