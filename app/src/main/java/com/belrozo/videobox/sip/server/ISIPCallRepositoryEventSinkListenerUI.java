/*
 * Keeps one process-wide instance that owns a native handle and a list of CallRepositoryListener
 * objects. getInstance creates the instance on first use and calls nativeInit whenever the handle
 * is still 0. Each public On... entry point wraps a private ...Impl method, which logs the event
 * and calls the matching callback on each listener that getAll returns, passing the arguments
 * unchanged. Any Throwable from a listener is caught at the entry point and passed to the thread's
 * default uncaught-exception handler instead of propagating to the caller.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class ISIPCallRepositoryEventSinkListenerUI {

    private static final String TAG = "ISIPCallRepositoryEventSinkListenerUI";

    /**
     * Block, unblock and not-spam results carry an int and a number list, and the other callbacks
     * report audio file downloads, missed-call and voicemail counts. Each callback is invoked from
     * the same-named upper-case On... method of the outer class.
     */
    public interface CallRepositoryListener extends IListener {
        void onBlockPhoneNumberDone(int requestId, PhoneProtos.CmmSIPCallBlockNumberParamList params);
        void onMarkPhoneNumberNotSpamDone(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params);
        void onUnblockPhoneNumberDone(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params);
        void onMarkNotSpamDone(int errorCode, PhoneProtos.CmmSIPCallUnblockNumberParamList paramList);
        void OnAudioFileDownloadFinished(String audioFileId, int AudioFileOwnerType, int downloadResult);
        void OnAudioFileDownloadProgress(String audioFileId, int AudioFileOwnerType, int percent);
        void OnMissedCallHistoryChanged(int unreadCount);
        void OnTotalUnreadVoiceMailCountChanged(int unreadCount);
        void OnUpdateVoicemailSharedRelationship();
    }

    /**
     * Gives every callback an empty body, so a listener can extend it and override only the events
     * it handles; any callback it does not override ignores the event.
     */
    public static class SimpleISIPCallRepositoryEventSinkListener implements CallRepositoryListener {
        @Override
        public void onBlockPhoneNumberDone(int requestId, PhoneProtos.CmmSIPCallBlockNumberParamList params) {
        }

        @Override
        public void onMarkPhoneNumberNotSpamDone(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        }

        @Override
        public void onUnblockPhoneNumberDone(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        }

        @Override
        public void onMarkNotSpamDone(int errorCode, PhoneProtos.CmmSIPCallUnblockNumberParamList paramList) {
        }

        @Override
        public void OnAudioFileDownloadFinished(String audioFileId, int AudioFileOwnerType, int downloadResult) {
        }

        @Override
        public void OnAudioFileDownloadProgress(String audioFileId, int AudioFileOwnerType, int percent) {
        }

        @Override
        public void OnMissedCallHistoryChanged(int unreadCount) {
        }

        @Override
        public void OnTotalUnreadVoiceMailCountChanged(int unreadCount) {
        }

        @Override
        public void OnUpdateVoicemailSharedRelationship() {
        }
    }

    /**
     * Created lazily under the class lock in getInstance and never reset by this class.
     */
    @Nullable
    private static ISIPCallRepositoryEventSinkListenerUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * A value of 0 means the native side is not set up; getInstance reads this on every call to
     * decide whether to run init.
     */
    private long mNativeHandle = 0;

    @NonNull
    public static synchronized ISIPCallRepositoryEventSinkListenerUI getInstance() {
        if (instance == null) {
            instance = new ISIPCallRepositoryEventSinkListenerUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private ISIPCallRepositoryEventSinkListenerUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init ISIPCallRepositoryEventSinkListenerUI failed");
        }
    }

    /**
     * Returns 0 until nativeInit has succeeded, so code handing this value to native calls must
     * check for 0 first.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable CallRepositoryListener listener) {
        // A null listener is dropped here, so every stored entry can be cast and called during
        // dispatch.
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((CallRepositoryListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable CallRepositoryListener listener) {
        mListenerList.remove(listener);
    }


    public void OnBlockPhoneNumberDone(int requestId, PhoneProtos.CmmSIPCallBlockNumberParamList params) {
        try {
            OnBlockPhoneNumberDoneImpl(requestId, params);
        } catch (Throwable e) {
            // A throw from any listener lands here, and listeners after it in the loop do not
            // receive this event. The Throwable is reported through the default handler on the
            // current thread rather than thrown back to the caller.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnBlockPhoneNumberDoneImpl(int requestId, PhoneProtos.CmmSIPCallBlockNumberParamList params) {
        ZMLog.i(TAG, "OnBlockPhoneNumberDoneImpl");
        // Calls each listener in the order getAll returns them, with the request id and number
        // list exactly as received.
        for (IListener listener : mListenerList.getAll()) {
            ((CallRepositoryListener) listener).onBlockPhoneNumberDone(requestId, params);
        }
    }

    public void OnMarkPhoneNumberNotSpamDone(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        try {
            OnMarkPhoneNumberNotSpamDoneImpl(requestId, params);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnMarkPhoneNumberNotSpamDoneImpl(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        ZMLog.i(TAG, "OnMarkPhoneNumberNotSpamDoneImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallRepositoryListener) listener).onMarkPhoneNumberNotSpamDone(requestId, params);
        }
    }

    public void OnUnblockPhoneNumberDone(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        try {
            OnUnblockPhoneNumberDoneImpl(requestId, params);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnUnblockPhoneNumberDoneImpl(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        ZMLog.i(TAG, "OnUnblockPhoneNumberDoneImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallRepositoryListener) listener).onUnblockPhoneNumberDone(requestId, params);
        }
    }

    public void OnMarkNotSpamDone(int errorCode, PhoneProtos.CmmSIPCallUnblockNumberParamList paramList) {
        try {
            OnMarkNotSpamDoneImpl(errorCode, paramList);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnMarkNotSpamDoneImpl(int errorCode, PhoneProtos.CmmSIPCallUnblockNumberParamList paramList) {
        ZMLog.i(TAG, "OnMarkNotSpamDoneImpl");
        // Passes errorCode in the first position, where the block and unblock events pass a
        // request id.
        for (IListener listener : mListenerList.getAll()) {
            ((CallRepositoryListener) listener).onMarkNotSpamDone(errorCode, paramList);
        }
    }

    public void OnAudioFileDownloadFinished(String audioFileId, int AudioFileOwnerType, int downloadResult) {
        try {
            OnAudioFileDownloadFinishedImpl(audioFileId, AudioFileOwnerType, downloadResult);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnAudioFileDownloadFinishedImpl(String audioFileId, int AudioFileOwnerType, int downloadResult) {
        ZMLog.i(TAG, "OnAudioFileDownloadFinishedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallRepositoryListener) listener).OnAudioFileDownloadFinished(audioFileId, AudioFileOwnerType, downloadResult);
        }
    }

    public void OnAudioFileDownloadProgress(String audioFileId, int AudioFileOwnerType, int percent) {
        try {
            OnAudioFileDownloadProgressImpl(audioFileId, AudioFileOwnerType, percent);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Runs once per progress step, and each run writes its own info log line before the listeners
     * are called.
     */
    private void OnAudioFileDownloadProgressImpl(String audioFileId, int AudioFileOwnerType, int percent) {
        ZMLog.i(TAG, "OnAudioFileDownloadProgressImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallRepositoryListener) listener).OnAudioFileDownloadProgress(audioFileId, AudioFileOwnerType, percent);
        }
    }

    public void OnMissedCallHistoryChanged(int unreadCount) {
        try {
            OnMissedCallHistoryChangedImpl(unreadCount);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The count is forwarded as received; this class keeps no count of its own, so listeners see
     * only the value from the latest call.
     */
    private void OnMissedCallHistoryChangedImpl(int unreadCount) {
        ZMLog.i(TAG, "OnMissedCallHistoryChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallRepositoryListener) listener).OnMissedCallHistoryChanged(unreadCount);
        }
    }

    public void OnTotalUnreadVoiceMailCountChanged(int unreadCount) {
        try {
            OnTotalUnreadVoiceMailCountChangedImpl(unreadCount);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnTotalUnreadVoiceMailCountChangedImpl(int unreadCount) {
        ZMLog.i(TAG, "OnTotalUnreadVoiceMailCountChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallRepositoryListener) listener).OnTotalUnreadVoiceMailCountChanged(unreadCount);
        }
    }

    public void OnUpdateVoicemailSharedRelationship() {
        try {
            OnUpdateVoicemailSharedRelationshipImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnUpdateVoicemailSharedRelationshipImpl() {
        ZMLog.i(TAG, "OnUpdateVoicemailSharedRelationshipImpl");
        // Carries no arguments, so listeners learn only that a change happened.
        for (IListener listener : mListenerList.getAll()) {
            ((CallRepositoryListener) listener).OnUpdateVoicemailSharedRelationship();
        }
    }

    /**
     * Its result becomes mNativeHandle. A result of 0 is treated like a failure, so getInstance
     * calls this again.
     */
    private native long nativeInit();
}
