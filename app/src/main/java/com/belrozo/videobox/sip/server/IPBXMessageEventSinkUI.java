/*
 * Keeps one lazily created instance that owns a native handle from nativeInit and a ListenerList
 * of MessageEventListener objects. Each public capitalised On... method wraps a private ...Impl
 * twin in a try that sends any Throwable to the thread's default uncaught exception handler. The
 * Impl logs its own name and then calls the matching lowercase method on each entry of getAll in
 * turn. MessageEventAdapter gives do-nothing bodies, so a listener can override only the events it
 * uses. OnNotifySubscribeRequest alone returns a value, combining the listeners' answers, and it
 * is also the one dispatcher without the try wrapper.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class IPBXMessageEventSinkUI {

    /**
     * Log tag passed to every ZMLog call in this class.
     */
    private static final String TAG = "IPBXMessageEventSinkUI";

    /**
     * Declares one method per event, each reached from the capitalised dispatcher of the same
     * name. Implementing this interface directly means writing all 38 methods, which
     * MessageEventAdapter spares a listener.
     */
    public interface MessageEventListener extends IListener {
        void onDataRefreshed();
        void onMessageUpdated(int reqId, String sessionId, String emoji, List<String> list);
        void onNewMessageReceived(String sessionId, String messageId);
        void onSessionMessagesAdded(int reqId, String sessionId, List<String> adds);
        void onSessionMessagesChanged(int reqId, String sessionId, List<String> removes, List<String> adds, List<String> needGetRoles);
        void onSessionMessagesSynced(int reqId, String sessionId, List<String> adds);
        void onSessionNameUpdated(int reqId, String sessionId, String name);
        void onSessionUnreadCountUpdated(PTAppProtos.PBXSessionUnreadCountList list);
        void onSessionsSynced(int reqId);
        void onSessionsUpdated(List<String> ids);
        void onCallQueueSessionChanged(int deparment_id, String call_queue_id, String session_id);
        void onCallQueueSessionMessagesChanged(int deparment_id, String call_queue_id, String session_id, List<String> arrayList);
        void onCallQueueSessionsDeleted(int departmentId, String callQueueId, List<String> pollDeletedSessionIDList);
        void onCallQueueSessionsRecalled(int departmentId, String callQueueId, List<String> recalledSessionIDList);
        void onCallQueueSessionsSynced(int departmentId, String callQueueId, List<String> sessionIDList, List<String> removedSessionIDList, List<String> fileContentClearedSessionIDList);
        void onDepartmentChanged(int departmentId);
        void onPolledSessionsReceived(List<String> pollReceivedSessionIDList);
        void onSessionUnreadCountsUpdated(PTAppProtos.PBXSessionUnreadCountList pSessionUnreadCountList);
        void onFileDownloadCompleted(PhoneProtos.WebFileIndex webFileIndex);
        void onFileDownloadFailed(PhoneProtos.WebFileIndex fileIndex, int responseCode);
        void onFileDownloadTimeout(PhoneProtos.WebFileIndex WebFileID);
        void onFileDownloadTokenUpdated(int reqId, String sessionId, PhoneProtos.PBXFileDownloadToken fileDownloadToken);
        void onFileTransferDownloadTimeout(PhoneProtos.WebFileIndex webFileIndex);
        void onFileTransferDownloaded(PhoneProtos.WebFileIndex webFileIndex, int result);
        void onFileTransferProgress(PhoneProtos.WebFileIndex webFileIndex, int ratio, int completeSize, int bitPerSecond);
        void onFileTransferUploadTimeout(PhoneProtos.WebFileIndex webFileIndex);
        void onFileTransferUploaded(PhoneProtos.WebFileIndex WebFileID, int result);
        void onFileUploadTimeout(PhoneProtos.WebFileIndex WebFileID);
        void onSessionEvent(int event, String sessionKey, String commuId, int result);
        void onWebFileDownloaded(PhoneProtos.WebFileIndex fileIndex, int status);
        void onLocalSessionDeleted(String sessionId);
        void onLocalSessionMessageDeleted(String sessionId, String messageId);
        void onNewLocalSessionCreated(String sessionId);
        void onNewLocalSessionMessageCreated(String sessionId, String messageId);
        void onSessionAutoReleased();
        void onSessionUpdated(String sessionId);
        void onTotalUnreadCountChanged();
        boolean onNotifySubscribeRequest(String sessionId, String messageId);
    }

    /**
     * Every method does nothing, and onNotifySubscribeRequest returns false, so a subclass that
     * leaves it alone never claims a new message.
     */
    public static class MessageEventAdapter implements MessageEventListener {
        @Override
        public void onDataRefreshed() {
        }

        @Override
        public void onMessageUpdated(int reqId, String sessionId, String emoji, List<String> list) {
        }

        @Override
        public void onNewMessageReceived(String sessionId, String messageId) {
        }

        @Override
        public void onSessionMessagesAdded(int reqId, String sessionId, List<String> adds) {
        }

        @Override
        public void onSessionMessagesChanged(int reqId, String sessionId, List<String> removes, List<String> adds, List<String> needGetRoles) {
        }

        @Override
        public void onSessionMessagesSynced(int reqId, String sessionId, List<String> adds) {
        }

        @Override
        public void onSessionNameUpdated(int reqId, String sessionId, String name) {
        }

        @Override
        public void onSessionUnreadCountUpdated(PTAppProtos.PBXSessionUnreadCountList list) {
        }

        @Override
        public void onSessionsSynced(int reqId) {
        }

        @Override
        public void onSessionsUpdated(List<String> ids) {
        }

        @Override
        public void onCallQueueSessionChanged(int deparment_id, String call_queue_id, String session_id) {
        }

        @Override
        public void onCallQueueSessionMessagesChanged(int deparment_id, String call_queue_id, String session_id, List<String> arrayList) {
        }

        @Override
        public void onCallQueueSessionsDeleted(int departmentId, String callQueueId, List<String> pollDeletedSessionIDList) {
        }

        @Override
        public void onCallQueueSessionsRecalled(int departmentId, String callQueueId, List<String> recalledSessionIDList) {
        }

        @Override
        public void onCallQueueSessionsSynced(int departmentId, String callQueueId, List<String> sessionIDList, List<String> removedSessionIDList, List<String> fileContentClearedSessionIDList) {
        }

        @Override
        public void onDepartmentChanged(int departmentId) {
        }

        @Override
        public void onPolledSessionsReceived(List<String> pollReceivedSessionIDList) {
        }

        @Override
        public void onSessionUnreadCountsUpdated(PTAppProtos.PBXSessionUnreadCountList pSessionUnreadCountList) {
        }

        @Override
        public void onFileDownloadCompleted(PhoneProtos.WebFileIndex webFileIndex) {
        }

        @Override
        public void onFileDownloadFailed(PhoneProtos.WebFileIndex fileIndex, int responseCode) {
        }

        @Override
        public void onFileDownloadTimeout(PhoneProtos.WebFileIndex WebFileID) {
        }

        @Override
        public void onFileDownloadTokenUpdated(int reqId, String sessionId, PhoneProtos.PBXFileDownloadToken fileDownloadToken) {
        }

        @Override
        public void onFileTransferDownloadTimeout(PhoneProtos.WebFileIndex webFileIndex) {
        }

        @Override
        public void onFileTransferDownloaded(PhoneProtos.WebFileIndex webFileIndex, int result) {
        }

        @Override
        public void onFileTransferProgress(PhoneProtos.WebFileIndex webFileIndex, int ratio, int completeSize, int bitPerSecond) {
        }

        @Override
        public void onFileTransferUploadTimeout(PhoneProtos.WebFileIndex webFileIndex) {
        }

        @Override
        public void onFileTransferUploaded(PhoneProtos.WebFileIndex WebFileID, int result) {
        }

        @Override
        public void onFileUploadTimeout(PhoneProtos.WebFileIndex WebFileID) {
        }

        @Override
        public void onSessionEvent(int event, String sessionKey, String commuId, int result) {
        }

        @Override
        public void onWebFileDownloaded(PhoneProtos.WebFileIndex fileIndex, int status) {
        }

        @Override
        public void onLocalSessionDeleted(String sessionId) {
        }

        @Override
        public void onLocalSessionMessageDeleted(String sessionId, String messageId) {
        }

        @Override
        public void onNewLocalSessionCreated(String sessionId) {
        }

        @Override
        public void onNewLocalSessionMessageCreated(String sessionId, String messageId) {
        }

        @Override
        public void onSessionAutoReleased() {
        }

        @Override
        public void onSessionUpdated(String sessionId) {
        }

        @Override
        public void onTotalUnreadCountChanged() {
        }

        /**
         * False means this listener does not take the message. OnNotifySubscribeRequest only turns
         * true when some listener overrides this.
         */
        @Override
        public boolean onNotifySubscribeRequest(String sessionId, String messageId) {
            return false;
        }
    }

    /**
     * Null until the first getInstance, then kept, so every caller shares one listener list and
     * one native handle.
     */
    @Nullable
    private static IPBXMessageEventSinkUI instance;

    /**
     * Holds only what addListener put in, which is why the dispatch loops may cast each entry to
     * MessageEventListener.
     */
    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * Stays 0 until nativeInit succeeds. getInstance reads it to decide whether init must run
     * again.
     */
    private long mNativeHandle = 0;

    /**
     * Synchronized, so two threads cannot each build an instance or run init at the same time. The
     * handle check runs on every call, not only on creation, so a native init that failed earlier
     * is retried here. A caller can still get back an instance whose handle is 0.
     */
    @NonNull
    public static synchronized IPBXMessageEventSinkUI getInstance() {
        if (instance == null) {
            instance = new IPBXMessageEventSinkUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private IPBXMessageEventSinkUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init IPBXMessageEventSinkUI failed");
        }
    }

    /**
     * 0 means init has not succeeded yet.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Null is ignored without error.
     */
    public void addListener(@Nullable MessageEventListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            // Compares by identity, so two distinct listener objects that are equal by equals are
            // both kept.
            if (l == listener) {
                removeListener((MessageEventListener) l);
            }
        }
        mListenerList.add(listener);
    }

    /**
     * Unlike addListener there is no null check; the argument goes straight to
     * ListenerList.remove.
     */
    public void removeListener(@Nullable MessageEventListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * Asks the listeners whether one of them shows the new message itself (an open conversation
     * does); true means no notification is needed.
     */
    public boolean OnNotifySubscribeRequest(String sessionId, String messageId) {
        // Starts false, so with no listeners the answer is false. There is no try here, unlike the
        // other dispatchers, so a listener's exception leaves this method and reaches its caller,
        // and listeners after it are not asked.
        boolean handled = false;
        // The loop never stops early, so every listener is asked even after one has said true.
        // With three listeners answering false, true and false, all three run and the result is
        // true.
        for (IListener listener : mListenerList.getAll()) {
            if (((MessageEventListener) listener).onNotifySubscribeRequest(sessionId, messageId)) {
                handled = true;
            }
        }
        return handled;
    }


    /**
     * Every public dispatcher has this shape. An exception thrown by any listener, or by the log
     * call, is handed to the default uncaught exception handler instead of being thrown to this
     * method's caller.
     */
    public void OnDataRefreshed() {
        try {
            OnDataRefreshedImpl();
        } catch (Throwable e) {
            // Thread.currentThread() is passed as the failing thread, so the handler sees
            // whichever thread was dispatching.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Logs before the loop, so the line appears even when no listener is registered.
     */
    private void OnDataRefreshedImpl() {
        ZMLog.i(TAG, "OnDataRefreshedImpl");
        // A listener that throws ends the loop there, and listeners after it in getAll order miss
        // this event.
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onDataRefreshed();
        }
    }

    /**
     * reqId, sessionId, emoji and list go to every listener unchanged. The same list object is
     * passed to each, so a change one listener makes to it is seen by the next.
     */
    public void OnMessageUpdated(int reqId, String sessionId, String emoji, List<String> list) {
        try {
            OnMessageUpdatedImpl(reqId, sessionId, emoji, list);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnMessageUpdatedImpl(int reqId, String sessionId, String emoji, List<String> list) {
        ZMLog.i(TAG, "OnMessageUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onMessageUpdated(reqId, sessionId, emoji, list);
        }
    }

    /**
     * Carries only the two ids. Listeners that need the message must look it up themselves, for
     * example through IPBXMessageDataAPI.getMessageById.
     */
    public void OnNewMessageReceived(String sessionId, String messageId) {
        try {
            OnNewMessageReceivedImpl(sessionId, messageId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNewMessageReceivedImpl(String sessionId, String messageId) {
        ZMLog.i(TAG, "OnNewMessageReceivedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onNewMessageReceived(sessionId, messageId);
        }
    }

    /**
     * As with the other list events, nothing here checks adds for null, so each listener must cope
     * with whatever arrives.
     */
    public void OnSessionMessagesAdded(int reqId, String sessionId, List<String> adds) {
        try {
            OnSessionMessagesAddedImpl(reqId, sessionId, adds);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionMessagesAddedImpl(int reqId, String sessionId, List<String> adds) {
        ZMLog.i(TAG, "OnSessionMessagesAddedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionMessagesAdded(reqId, sessionId, adds);
        }
    }

    /**
     * The three lists travel together. None is copied or checked, and the same three objects reach
     * every listener.
     */
    public void OnSessionMessagesChanged(int reqId, String sessionId, List<String> removes, List<String> adds, List<String> needGetRoles) {
        try {
            OnSessionMessagesChangedImpl(reqId, sessionId, removes, adds, needGetRoles);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionMessagesChangedImpl(int reqId, String sessionId, List<String> removes, List<String> adds, List<String> needGetRoles) {
        ZMLog.i(TAG, "OnSessionMessagesChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionMessagesChanged(reqId, sessionId, removes, adds, needGetRoles);
        }
    }

    /**
     * Takes the same arguments as OnSessionMessagesAdded but calls a separate listener method, so
     * a listener overriding one of them does not hear the other.
     */
    public void OnSessionMessagesSynced(int reqId, String sessionId, List<String> adds) {
        try {
            OnSessionMessagesSyncedImpl(reqId, sessionId, adds);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionMessagesSyncedImpl(int reqId, String sessionId, List<String> adds) {
        ZMLog.i(TAG, "OnSessionMessagesSyncedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionMessagesSynced(reqId, sessionId, adds);
        }
    }

    /**
     * name goes to listeners as given, with no null or empty check.
     */
    public void OnSessionNameUpdated(int reqId, String sessionId, String name) {
        try {
            OnSessionNameUpdatedImpl(reqId, sessionId, name);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionNameUpdatedImpl(int reqId, String sessionId, String name) {
        ZMLog.i(TAG, "OnSessionNameUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionNameUpdated(reqId, sessionId, name);
        }
    }

    /**
     * Differs from OnSessionUnreadCountsUpdated below: both carry a PBXSessionUnreadCountList, but
     * each calls its own listener method.
     */
    public void OnSessionUnreadCountUpdated(PTAppProtos.PBXSessionUnreadCountList list) {
        try {
            OnSessionUnreadCountUpdatedImpl(list);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionUnreadCountUpdatedImpl(PTAppProtos.PBXSessionUnreadCountList list) {
        ZMLog.i(TAG, "OnSessionUnreadCountUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionUnreadCountUpdated(list);
        }
    }

    /**
     * Only the request id is passed, so listeners must read any synced data back themselves.
     */
    public void OnSessionsSynced(int reqId) {
        try {
            OnSessionsSyncedImpl(reqId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionsSyncedImpl(int reqId) {
        ZMLog.i(TAG, "OnSessionsSyncedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionsSynced(reqId);
        }
    }

    /**
     * The ids list is handed on unchanged and shared by all listeners.
     */
    public void OnSessionsUpdated(List<String> ids) {
        try {
            OnSessionsUpdatedImpl(ids);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionsUpdatedImpl(List<String> ids) {
        ZMLog.i(TAG, "OnSessionsUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionsUpdated(ids);
        }
    }

    /**
     * Parameter names match the listener interface, and all three values pass through as given.
     */
    public void OnCallQueueSessionChanged(int deparment_id, String call_queue_id, String session_id) {
        try {
            OnCallQueueSessionChangedImpl(deparment_id, call_queue_id, session_id);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCallQueueSessionChangedImpl(int deparment_id, String call_queue_id, String session_id) {
        ZMLog.i(TAG, "OnCallQueueSessionChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onCallQueueSessionChanged(deparment_id, call_queue_id, session_id);
        }
    }

    /**
     * Takes the same three leading values as OnCallQueueSessionChanged plus a list, and dispatches
     * them to a separate listener method.
     */
    public void OnCallQueueSessionMessagesChanged(int deparment_id, String call_queue_id, String session_id, List<String> arrayList) {
        try {
            OnCallQueueSessionMessagesChangedImpl(deparment_id, call_queue_id, session_id, arrayList);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCallQueueSessionMessagesChangedImpl(int deparment_id, String call_queue_id, String session_id, List<String> arrayList) {
        ZMLog.i(TAG, "OnCallQueueSessionMessagesChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onCallQueueSessionMessagesChanged(deparment_id, call_queue_id, session_id, arrayList);
        }
    }

    /**
     * departmentId, callQueueId and the list pass through unchanged.
     */
    public void OnCallQueueSessionsDeleted(int departmentId, String callQueueId, List<String> pollDeletedSessionIDList) {
        try {
            OnCallQueueSessionsDeletedImpl(departmentId, callQueueId, pollDeletedSessionIDList);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCallQueueSessionsDeletedImpl(int departmentId, String callQueueId, List<String> pollDeletedSessionIDList) {
        ZMLog.i(TAG, "OnCallQueueSessionsDeletedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onCallQueueSessionsDeleted(departmentId, callQueueId, pollDeletedSessionIDList);
        }
    }

    /**
     * Has the same shape as OnCallQueueSessionsDeleted, but listeners receive it through
     * onCallQueueSessionsRecalled instead.
     */
    public void OnCallQueueSessionsRecalled(int departmentId, String callQueueId, List<String> recalledSessionIDList) {
        try {
            OnCallQueueSessionsRecalledImpl(departmentId, callQueueId, recalledSessionIDList);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCallQueueSessionsRecalledImpl(int departmentId, String callQueueId, List<String> recalledSessionIDList) {
        ZMLog.i(TAG, "OnCallQueueSessionsRecalledImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onCallQueueSessionsRecalled(departmentId, callQueueId, recalledSessionIDList);
        }
    }

    /**
     * The five arguments, three of them lists, go to each listener in the same order. No list is
     * checked or copied.
     */
    public void OnCallQueueSessionsSynced(int departmentId, String callQueueId, List<String> sessionIDList, List<String> removedSessionIDList, List<String> fileContentClearedSessionIDList) {
        try {
            OnCallQueueSessionsSyncedImpl(departmentId, callQueueId, sessionIDList, removedSessionIDList, fileContentClearedSessionIDList);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCallQueueSessionsSyncedImpl(int departmentId, String callQueueId, List<String> sessionIDList, List<String> removedSessionIDList, List<String> fileContentClearedSessionIDList) {
        ZMLog.i(TAG, "OnCallQueueSessionsSyncedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onCallQueueSessionsSynced(departmentId, callQueueId, sessionIDList, removedSessionIDList, fileContentClearedSessionIDList);
        }
    }

    /**
     * Carries only the department id.
     */
    public void OnDepartmentChanged(int departmentId) {
        try {
            OnDepartmentChangedImpl(departmentId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnDepartmentChangedImpl(int departmentId) {
        ZMLog.i(TAG, "OnDepartmentChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onDepartmentChanged(departmentId);
        }
    }

    /**
     * The list is handed on unchanged and shared by every listener.
     */
    public void OnPolledSessionsReceived(List<String> pollReceivedSessionIDList) {
        try {
            OnPolledSessionsReceivedImpl(pollReceivedSessionIDList);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnPolledSessionsReceivedImpl(List<String> pollReceivedSessionIDList) {
        ZMLog.i(TAG, "OnPolledSessionsReceivedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onPolledSessionsReceived(pollReceivedSessionIDList);
        }
    }

    /**
     * Plural twin of OnSessionUnreadCountUpdated, with the same argument type but a different
     * listener method.
     */
    public void OnSessionUnreadCountsUpdated(PTAppProtos.PBXSessionUnreadCountList pSessionUnreadCountList) {
        try {
            OnSessionUnreadCountsUpdatedImpl(pSessionUnreadCountList);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionUnreadCountsUpdatedImpl(PTAppProtos.PBXSessionUnreadCountList pSessionUnreadCountList) {
        ZMLog.i(TAG, "OnSessionUnreadCountsUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionUnreadCountsUpdated(pSessionUnreadCountList);
        }
    }

    /**
     * Each file event hands on the WebFileIndex object as received, and the same object reaches
     * every listener.
     */
    public void OnFileDownloadCompleted(PhoneProtos.WebFileIndex webFileIndex) {
        try {
            OnFileDownloadCompletedImpl(webFileIndex);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnFileDownloadCompletedImpl(PhoneProtos.WebFileIndex webFileIndex) {
        ZMLog.i(TAG, "OnFileDownloadCompletedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileDownloadCompleted(webFileIndex);
        }
    }

    /**
     * responseCode passes through as an int, and nothing here interprets it.
     */
    public void OnFileDownloadFailed(PhoneProtos.WebFileIndex fileIndex, int responseCode) {
        try {
            OnFileDownloadFailedImpl(fileIndex, responseCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnFileDownloadFailedImpl(PhoneProtos.WebFileIndex fileIndex, int responseCode) {
        ZMLog.i(TAG, "OnFileDownloadFailedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileDownloadFailed(fileIndex, responseCode);
        }
    }

    /**
     * Separate from OnFileTransferDownloadTimeout, and each reaches its own listener method, so a
     * listener wanting both must override both.
     */
    public void OnFileDownloadTimeout(PhoneProtos.WebFileIndex WebFileID) {
        try {
            OnFileDownloadTimeoutImpl(WebFileID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnFileDownloadTimeoutImpl(PhoneProtos.WebFileIndex WebFileID) {
        ZMLog.i(TAG, "OnFileDownloadTimeoutImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileDownloadTimeout(WebFileID);
        }
    }

    /**
     * reqId and sessionId go along with the token. IPBXMessageDataAPI.getFileDownloadToken reads a
     * token by session group id on demand.
     */
    public void OnFileDownloadTokenUpdated(int reqId, String sessionId, PhoneProtos.PBXFileDownloadToken fileDownloadToken) {
        try {
            OnFileDownloadTokenUpdatedImpl(reqId, sessionId, fileDownloadToken);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnFileDownloadTokenUpdatedImpl(int reqId, String sessionId, PhoneProtos.PBXFileDownloadToken fileDownloadToken) {
        ZMLog.i(TAG, "OnFileDownloadTokenUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileDownloadTokenUpdated(reqId, sessionId, fileDownloadToken);
        }
    }

    public void OnFileTransferDownloadTimeout(PhoneProtos.WebFileIndex webFileIndex) {
        try {
            OnFileTransferDownloadTimeoutImpl(webFileIndex);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Reaches onFileTransferDownloadTimeout only, not onFileDownloadTimeout.
     */
    private void OnFileTransferDownloadTimeoutImpl(PhoneProtos.WebFileIndex webFileIndex) {
        ZMLog.i(TAG, "OnFileTransferDownloadTimeoutImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileTransferDownloadTimeout(webFileIndex);
        }
    }

    /**
     * result passes through as an int without interpretation.
     */
    public void OnFileTransferDownloaded(PhoneProtos.WebFileIndex webFileIndex, int result) {
        try {
            OnFileTransferDownloadedImpl(webFileIndex, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnFileTransferDownloadedImpl(PhoneProtos.WebFileIndex webFileIndex, int result) {
        ZMLog.i(TAG, "OnFileTransferDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileTransferDownloaded(webFileIndex, result);
        }
    }

    /**
     * Each call writes an info log line before dispatch, so frequent progress events produce one
     * log line each.
     */
    public void OnFileTransferProgress(PhoneProtos.WebFileIndex webFileIndex, int ratio, int completeSize, int bitPerSecond) {
        try {
            OnFileTransferProgressImpl(webFileIndex, ratio, completeSize, bitPerSecond);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnFileTransferProgressImpl(PhoneProtos.WebFileIndex webFileIndex, int ratio, int completeSize, int bitPerSecond) {
        ZMLog.i(TAG, "OnFileTransferProgressImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileTransferProgress(webFileIndex, ratio, completeSize, bitPerSecond);
        }
    }

    /**
     * Upload counterpart of OnFileTransferDownloadTimeout, reaching only
     * onFileTransferUploadTimeout.
     */
    public void OnFileTransferUploadTimeout(PhoneProtos.WebFileIndex webFileIndex) {
        try {
            OnFileTransferUploadTimeoutImpl(webFileIndex);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnFileTransferUploadTimeoutImpl(PhoneProtos.WebFileIndex webFileIndex) {
        ZMLog.i(TAG, "OnFileTransferUploadTimeoutImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileTransferUploadTimeout(webFileIndex);
        }
    }

    /**
     * Upload counterpart of OnFileTransferDownloaded, with the same argument shape.
     */
    public void OnFileTransferUploaded(PhoneProtos.WebFileIndex WebFileID, int result) {
        try {
            OnFileTransferUploadedImpl(WebFileID, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnFileTransferUploadedImpl(PhoneProtos.WebFileIndex WebFileID, int result) {
        ZMLog.i(TAG, "OnFileTransferUploadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileTransferUploaded(WebFileID, result);
        }
    }

    /**
     * Separate from OnFileTransferUploadTimeout, and each reaches its own listener method.
     */
    public void OnFileUploadTimeout(PhoneProtos.WebFileIndex WebFileID) {
        try {
            OnFileUploadTimeoutImpl(WebFileID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnFileUploadTimeoutImpl(PhoneProtos.WebFileIndex WebFileID) {
        ZMLog.i(TAG, "OnFileUploadTimeoutImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onFileUploadTimeout(WebFileID);
        }
    }

    /**
     * event and result are plain ints handed on as given; this class assigns them no meaning.
     */
    public void OnSessionEvent(int event, String sessionKey, String commuId, int result) {
        try {
            OnSessionEventImpl(event, sessionKey, commuId, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionEventImpl(int event, String sessionKey, String commuId, int result) {
        ZMLog.i(TAG, "OnSessionEventImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionEvent(event, sessionKey, commuId, result);
        }
    }

    /**
     * Has the same WebFileIndex-plus-int shape as OnFileTransferDownloaded but reaches
     * onWebFileDownloaded.
     */
    public void OnWebFileDownloaded(PhoneProtos.WebFileIndex fileIndex, int status) {
        try {
            OnWebFileDownloadedImpl(fileIndex, status);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnWebFileDownloadedImpl(PhoneProtos.WebFileIndex fileIndex, int status) {
        ZMLog.i(TAG, "OnWebFileDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onWebFileDownloaded(fileIndex, status);
        }
    }

    /**
     * Carries only the session id.
     */
    public void OnLocalSessionDeleted(String sessionId) {
        try {
            OnLocalSessionDeletedImpl(sessionId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnLocalSessionDeletedImpl(String sessionId) {
        ZMLog.i(TAG, "OnLocalSessionDeletedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onLocalSessionDeleted(sessionId);
        }
    }

    /**
     * Both ids pass through unchanged.
     */
    public void OnLocalSessionMessageDeleted(String sessionId, String messageId) {
        try {
            OnLocalSessionMessageDeletedImpl(sessionId, messageId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnLocalSessionMessageDeletedImpl(String sessionId, String messageId) {
        ZMLog.i(TAG, "OnLocalSessionMessageDeletedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onLocalSessionMessageDeleted(sessionId, messageId);
        }
    }

    /**
     * Carries only the new session id, so listeners must look the session up themselves if they
     * need more.
     */
    public void OnNewLocalSessionCreated(String sessionId) {
        try {
            OnNewLocalSessionCreatedImpl(sessionId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNewLocalSessionCreatedImpl(String sessionId) {
        ZMLog.i(TAG, "OnNewLocalSessionCreatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onNewLocalSessionCreated(sessionId);
        }
    }

    public void OnNewLocalSessionMessageCreated(String sessionId, String messageId) {
        try {
            OnNewLocalSessionMessageCreatedImpl(sessionId, messageId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNewLocalSessionMessageCreatedImpl(String sessionId, String messageId) {
        ZMLog.i(TAG, "OnNewLocalSessionMessageCreatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onNewLocalSessionMessageCreated(sessionId, messageId);
        }
    }

    /**
     * Takes no arguments, so listeners learn only that the event occurred.
     */
    public void OnSessionAutoReleased() {
        try {
            OnSessionAutoReleasedImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionAutoReleasedImpl() {
        ZMLog.i(TAG, "OnSessionAutoReleasedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionAutoReleased();
        }
    }

    /**
     * Carries only the session id, so listeners must read the updated state back themselves.
     */
    public void OnSessionUpdated(String sessionId) {
        try {
            OnSessionUpdatedImpl(sessionId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSessionUpdatedImpl(String sessionId) {
        ZMLog.i(TAG, "OnSessionUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onSessionUpdated(sessionId);
        }
    }

    /**
     * No count is carried. Listeners that need the new total must query it, for example with
     * IPBXMessageDataAPI.getTotalUnreadCount.
     */
    public void OnTotalUnreadCountChanged() {
        try {
            OnTotalUnreadCountChangedImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Like the other Impl methods, a throwing listener stops delivery to the listeners after it.
     */
    private void OnTotalUnreadCountChangedImpl() {
        ZMLog.i(TAG, "OnTotalUnreadCountChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((MessageEventListener) listener).onTotalUnreadCountChanged();
        }
    }

    /**
     * Its result becomes mNativeHandle in init. A 0 result and a thrown error both leave
     * getInstance to call it again next time.
     */
    private native long nativeInit();
}
