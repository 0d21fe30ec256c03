/*
 * Fans out conference events to registered listeners. A lazily created singleton owns a native
 * handle, which initialize() creates and clear() or finalization releases. It also keeps a
 * ListenerList of ISDKCustomEventHandlerListener objects. Each event comes in through a public or
 * private entry method that logs a message under TAG and then calls a matching Impl method. That
 * method reads the current listener array and calls the matching callback on each listener in
 * array order; the silent-mode event also goes to SDKConfUIEventHandler first. A Throwable raised
 * during dispatch is caught by the entry method and handed to the default uncaught-exception
 * handler instead of being rethrown. Listener registration does not depend on the native handle.
 */
package us.zoom.internal.event;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Shared through the singleton, so every caller sees one handle and one listener list. Each
 * dispatch reads mListenerList at call time, so a listener added or removed between events takes
 * effect from the next event.
 */
public class SDKCustomEventHandler {
    /**
     * Opaque value returned by nativeInit; 0 means no native object is held. It is set only in
     * init() and reset to 0 only in nativeUninit(), while initialized() and getNativeHandle() read
     * it directly.
     */
    private long mNativeHandle = 0;
    /**
     * Declared volatile so that a thread which reads a non-null reference in getInstance() without
     * taking the lock also sees a fully constructed object, as the Java memory model requires for
     * double-checked locking.
     */
    private static volatile SDKCustomEventHandler instance = null;
    /**
     * Log tag passed to every ZMLog.i call in the entry methods.
     */
    private static final String TAG = "SDKCustomEventHandler";

    /**
     * Private so that getInstance() is the only way to obtain an object. The constructor does no
     * native work; that is deferred to initialize().
     */
    private SDKCustomEventHandler() {
    }

    /**
     * Returns the single shared object, creating it on first use. The unlocked null check keeps
     * later calls lock-free. The check repeated inside the synchronized block stops two threads
     * that both saw null from each creating an object.
     */
    public static SDKCustomEventHandler getInstance() {
        if (instance == null) {
            synchronized (SDKCustomEventHandler.class) {
                if (instance == null) {
                    instance = new SDKCustomEventHandler();
                }
            }
        }
        return instance;
    }

    /**
     * True once nativeInit has returned a nonzero handle, until nativeUninit() resets it. If
     * nativeInit throws or returns 0, this stays false.
     */
    private boolean initialized() {
        return mNativeHandle != 0;
    }

    /**
     * Stores whatever nativeInit returns. Any Throwable it throws, for example an
     * UnsatisfiedLinkError when the native method cannot be bound, is discarded. The field then
     * keeps its 0, so a later initialize() call tries again.
     */
    private void init() {
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
        }
    }

    /**
     * Releases the native object at most once per handle. The value is copied to a local, the
     * native release runs only for a nonzero handle, and the field is then set to 0, so a second
     * clear() or a later finalize() does nothing. The field is reset only after the native call
     * returns, so if that call throws, the handle stays set.
     */
    private void nativeUninit() {
        long handle = mNativeHandle;
        if (handle != 0) {
            nativeUninit(handle);
            mNativeHandle = 0;
        }
    }

    /**
     * Creates the native counterpart and returns its handle; the Java side treats a result of 0 as
     * not initialized.
     */
    private native long nativeInit();

    /**
     * Frees the native object identified by nativeHandle. It is called only from the private
     * nativeUninit(), and only with a nonzero value.
     */
    private native void nativeUninit(long nativeHandle);

    /**
     * Once a nonzero handle is held, further calls return without touching native code. After
     * clear() the handle is 0 again, so calling initialize() then creates a fresh native object.
     */
    public void initialize() {
        if (!initialized()) {
            init();
        }
    }

    /**
     * Releases only the native handle and leaves mListenerList untouched, so registered listeners
     * keep receiving events that arrive through the entry methods.
     */
    public void clear() {
        nativeUninit();
    }


    /**
     * A result of 0 means no native object is held: either initialize() has not succeeded yet or
     * clear() has run since.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Releases any handle still held when the object is finalized; nativeUninit() does nothing if
     * clear() already ran. super.finalize() is called last, so the native release happens first.
     */
    @Override
    protected void finalize() throws Throwable {
        nativeUninit();
        super.finalize();
    }

    /**
     * Callback contract for the events this class dispatches. Each callback runs on the thread
     * that called the entry method, once per event for each listener, in the order of the array
     * from ListenerList.getAll(). A throw from one callback stops delivery to the listeners after
     * it in that array.
     */
    public interface ISDKCustomEventHandlerListener extends IListener {
        public void onRawdataSubscribeVideoFail(int nUserID, int nUserDataType, long userStatus);

        public void onAttendeeCanTalkStatusChanged(long nUserID, boolean bCanTalk, boolean bNeedFreePrompt);

        public void onAllowDisallowStartVideoNotification(boolean isAllowedStartVideo);

        /**
         * nUserIDs is the same Set object the entry method received, and every listener gets that
         * one instance. A listener that modifies it therefore changes what later listeners see.
         */
        public void onActiveTalkingAudioNotification(Set<Long> nUserIDs);

        /**
         * list and jumpURL are handed to each listener exactly as
         * OnNeedRealNameAuthMeetingNotification received them, including null.
         */
        public void onNeedRealNameAuthMeetingNotification(ArrayList<MeetingInfoProtos.CountryCode> list, String jumpURL);

        public void onVerifySMSCodeResultNotification(int result);

        public void onRequestRealNameAuthSMSNotification(int result);

        /**
         * The third argument is named b here and isPayByOrganizer in
         * SimpleSDKCustomEventHandlerListener. The dispatcher passes it through unchanged.
         */
        public void onConfCmd_PayReminder_Notification(int payType, String jumpURL, boolean b);

        public void onConfCmd_CloseOtherMeeting_Notification();

        public void onConfCmd_RecordStatus_Notification(boolean warning, int nOnlyAddinAudio);

        public void onConfCmd_LiveStreamStatus_Noitification(int nVal);

        public void onConfCmd_FreeMeeting_RemindTime_Noitification(long remindtime);

        public void onConfCmd_ConfStasticWarning_Noitification(long confStasticWarnMask, int reserved);

        public void onConfCmd_QaStatus_Noitification(int nErrorCode, long lVal);

        /**
         * value, and usageInfo below, are typed as Object. The dispatchers neither inspect nor
         * convert them, so a listener must cast to the type it expects.
         */
        public void onConfCmd_MeetingParam_Noitification(Object value);

        public void onConfCmd_WebinarNeedRegister(boolean bRegister, String registerURL);

        public void onConfCmd_UserCMRStorageInfo(Object usageInfo);

        public void onConfCmd_MeetingPasswordAndScreenNameNotification(int nErrorCode);

        /**
         * Called only after SDKConfUIEventHandler has received the same arguments. unmuteUserList
         * is the same List instance for every listener.
         */
        public void onConfSilentModeChangedNotification(boolean silentMode, List<Long> unmuteUserList, boolean isHostUnmuteByForce);

        public void onZoomUITriggerShareContentChanged();

        public void onCustomUI_ANNO_ToolChange(long toolType);

        public void onCustomUI_ANNO_Ready();

        public void onCustomUI_ANNO_Close();

        /**
         * The disclaimer and reminder callbacks from here down take no arguments. Any meetingNo
         * their entry methods receive is not passed on to them.
         */
        public void onRecordingDisclaimer();

        public void onRecordingReminder();

        public void onArchiveDisclaimer();

        public void onLiveStreamDisclaimer();

        public void onAttendeePromoteReminder();

        public void onJoinWebinarAsPanelistDisclaimer();

        public void onJoinMeetingDisclaimer();
    }

    /**
     * Registered listeners. Only addListener() adds to this list, and it accepts only
     * ISDKCustomEventHandlerListener objects. That is why each Impl method can cast every element
     * of getAll() to that interface.
     */
    private ListenerList mListenerList = new ListenerList();

    /**
     * No-op adapter in which every callback has an empty body. A subclass overrides only the
     * events it cares about and still satisfies the whole interface.
     */
    public static class SimpleSDKCustomEventHandlerListener implements ISDKCustomEventHandlerListener {
        public SimpleSDKCustomEventHandlerListener() {
        }

        @Override
        public void onRawdataSubscribeVideoFail(int nUserID, int nUserDataType, long userStatus) {
        }

        @Override
        public void onAttendeeCanTalkStatusChanged(long nUserID, boolean bCanTalk, boolean bNeedFreePrompt) {
        }

        @Override
        public void onAllowDisallowStartVideoNotification(boolean isAllowedStartVideo) {
        }

        @Override
        public void onActiveTalkingAudioNotification(Set<Long> nUserIDs) {
        }

        @Override
        public void onNeedRealNameAuthMeetingNotification(ArrayList<MeetingInfoProtos.CountryCode> list, String jumpURL) {
        }

        @Override
        public void onVerifySMSCodeResultNotification(int result) {
        }

        @Override
        public void onRequestRealNameAuthSMSNotification(int result) {
        }

        @Override
        public void onConfCmd_PayReminder_Notification(int payType, String jumpURL, boolean isPayByOrganizer) {
        }

        @Override
        public void onConfCmd_CloseOtherMeeting_Notification() {
        }

        @Override
        public void onConfCmd_RecordStatus_Notification(boolean warning, int nOnlyAddinAudio) {
        }

        @Override
        public void onConfCmd_LiveStreamStatus_Noitification(int nVal) {
        }

        @Override
        public void onConfCmd_FreeMeeting_RemindTime_Noitification(long remindtime) {
        }

        @Override
        public void onConfCmd_ConfStasticWarning_Noitification(long confStasticWarnMask, int reserved) {
        }


        @Override
        public void onConfCmd_QaStatus_Noitification(int nErrorCode, long lVal) {
        }

        @Override
        public void onConfCmd_MeetingParam_Noitification(Object value) {
        }

        @Override
        public void onConfCmd_WebinarNeedRegister(boolean bRegister, String registerURL) {
        }

        @Override
        public void onConfCmd_UserCMRStorageInfo(Object usageInfo) {
        }

        @Override
        public void onConfCmd_MeetingPasswordAndScreenNameNotification(int nErrorCode) {
        }

        @Override
        public void onConfSilentModeChangedNotification(boolean silentMode, List<Long> unmuteUserList, boolean isHostUnmuteByForce) {
        }

        @Override
        public void onZoomUITriggerShareContentChanged() {
        }

        @Override
        public void onCustomUI_ANNO_ToolChange(long toolType) {
        }

        @Override
        public void onCustomUI_ANNO_Ready() {
        }

        @Override
        public void onCustomUI_ANNO_Close() {
        }

        @Override
        public void onRecordingDisclaimer() {

        }

        @Override
        public void onRecordingReminder() {

        }

        @Override
        public void onArchiveDisclaimer() {

        }

        @Override
        public void onLiveStreamDisclaimer() {

        }

        @Override
        public void onAttendeePromoteReminder() {

        }

        @Override
        public void onJoinWebinarAsPanelistDisclaimer() {

        }

        @Override
        public void onJoinMeetingDisclaimer() {

        }
    }

    /**
     * Registers l once. A null argument is ignored. If the same object is already present, it is
     * removed before being added again, so repeated adds leave a single registration. Example:
     * with listeners A and B registered, addListener(A) removes A and re-adds it, and A then
     * receives each later event once.
     */
    public void addListener(ISDKCustomEventHandlerListener l) {
        if (l == null) {
            return;
        }
        IListener[] listeners = mListenerList.getAll();
        // Compares by reference, not equals(), so two distinct listener objects that are equal are
        // both kept.
        for (IListener listener : listeners) {
            if (listener == l) {
                removeListener((ISDKCustomEventHandlerListener) listener);
            }
        }
        mListenerList.add(l);
    }

    /**
     * Delegates to ListenerList.remove. Because each dispatch calls getAll() afresh, a removed
     * listener stops receiving events from the next event on.
     */
    public void removeListener(ISDKCustomEventHandlerListener l) {
        mListenerList.remove(l);
    }

    /**
     * Pattern shared by every dispatching entry method below: log, dispatch through the Impl
     * method, and catch any Throwable, Errors included, so it is not rethrown to this method's
     * caller.
     */
    public void OnRawdataSubscribeVideoFail(int nUserID, int nUserDataType, long userStatus) {
        ZMLog.i(TAG, "OnRawdataSubscribeVideoFail");
        try {
            OnRawdataSubscribeVideoFailImpl(nUserID, nUserDataType, userStatus);
        } catch (Throwable e) {
            // Uses the JVM-wide default handler rather than the current thread's own handler, so a
            // per-thread handler set with setUncaughtExceptionHandler is not consulted.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }

    }

    /**
     * Pattern shared by every Impl method: take the listener array, do nothing if it is null, and
     * call the callback on each element from index 0 upward. The loop runs inside the entry
     * method's try block, so if the listener at index k throws, the listeners at k+1 and later
     * miss this event.
     */
    private void OnRawdataSubscribeVideoFailImpl(int nUserID, int nUserDataType, long userStatus) {
        IListener[] listeners = mListenerList.getAll();
        // With a null array no callback runs; with an empty array the loop runs zero times.
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            // count is read once before the loop, so the number of calls is fixed by the array
            // taken when dispatch started.
            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onRawdataSubscribeVideoFail(nUserID, nUserDataType, userStatus);
            }
        }
    }

    /**
     * Passes the caller's Set reference straight through, and a null set reaches listeners as
     * null.
     */
    public void OnActiveTalkingAudioNotification(Set<Long> nUserIDs) {
        ZMLog.i(TAG, "OnActiveTalkingAudioNotification");
        try {
            OnActiveTalkingAudioNotificationImpl(nUserIDs);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnActiveTalkingAudioNotificationImpl(Set<Long> nUserIDs) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onActiveTalkingAudioNotification(nUserIDs);
            }
        }
    }

    /**
     * nUserID arrives as a long here, while OnRawdataSubscribeVideoFail takes an int user ID. Each
     * is passed through at the type its callback declares.
     */
    public void OnAttendeeCanTalkStatusChanged(long nUserID, boolean bCanTalk, boolean bNeedFreePrompt) {
        ZMLog.i(TAG, "OnAttendeeCanTalkStatusChanged");
        try {
            OnAttendeeCanTalkStatusChangedImpl(nUserID, bCanTalk, bNeedFreePrompt);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }

    }

    private void OnAttendeeCanTalkStatusChangedImpl(long nUserID, boolean bCanTalk, boolean bNeedFreePrompt) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onAttendeeCanTalkStatusChanged(nUserID, bCanTalk, bNeedFreePrompt);
            }
        }
    }

    /**
     * The boolean is relayed to listeners unchanged; nothing in this class records it.
     */
    public void OnAllowDisallowStartVideoNotification(boolean isAllowedStartVideo) {
        ZMLog.i(TAG, "OnAllowDisallowStartVideoNotification");
        try {
            OnAllowDisallowStartVideoNotificationImpl(isAllowedStartVideo);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnAllowDisallowStartVideoNotificationImpl(boolean isAllowedStartVideo) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onAllowDisallowStartVideoNotification(isAllowedStartVideo);
            }
        }
    }

    /**
     * Neither argument is validated here; a null list or jumpURL reaches listeners as null.
     */
    public void OnNeedRealNameAuthMeetingNotification(ArrayList<MeetingInfoProtos.CountryCode> list, String jumpURL) {
        ZMLog.i(TAG, "OnNeedRealNameAuthMeetingNotification");
        try {
            OnNeedRealNameAuthMeetingNotificationImpl(list, jumpURL);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNeedRealNameAuthMeetingNotificationImpl(ArrayList<MeetingInfoProtos.CountryCode> list, String jumpURL) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onNeedRealNameAuthMeetingNotification(list, jumpURL);
            }
        }
    }

    /**
     * result is forwarded as an int with no interpretation in this class.
     */
    public void OnVerifySMSCodeResultNotification(int result) {
        ZMLog.i(TAG, "OnVerifySMSCodeResultNotification");
        try {
            OnVerifySMSCodeResultNotificationImpl(result);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnVerifySMSCodeResultNotificationImpl(int result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onVerifySMSCodeResultNotification(result);
            }
        }
    }

    /**
     * Same shape as OnVerifySMSCodeResultNotification, but the listeners receive
     * onRequestRealNameAuthSMSNotification.
     */
    public void OnRequestRealNameAuthSMSNotification(int result) {
        ZMLog.i(TAG, "OnRequestRealNameAuthSMSNotification");
        try {
            OnRequestRealNameAuthSMSNotificationImpl(result);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnRequestRealNameAuthSMSNotificationImpl(int result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onRequestRealNameAuthSMSNotification(result);
            }
        }
    }

    /**
     * All three arguments, including the boolean b, reach each listener in the order given.
     */
    public void OnConfCmd_PayReminder_Notification(int payType, String jumpURL, boolean b) {
        ZMLog.i(TAG, "OnConfCmd_PayReminder_Notification");
        try {
            OnConfCmd_PayReminder_NotificationImpl(payType, jumpURL, b);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_PayReminder_NotificationImpl(int payType, String jumpURL, boolean b) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_PayReminder_Notification(payType, jumpURL, b);
            }
        }
    }

    /**
     * Carries no data; listeners learn only that the event occurred.
     */
    public void OnConfCmd_CloseOtherMeeting_Notification() {
        ZMLog.i(TAG, "OnConfCmd_CloseOtherMeeting_Notification");
        try {
            OnConfCmd_CloseOtherMeeting_NotificationImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_CloseOtherMeeting_NotificationImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_CloseOtherMeeting_Notification();
            }
        }
    }

    /**
     * warning and nOnlyAddinAudio are relayed untouched.
     */
    public void OnConfCmd_RecordStatus_Notification(boolean warning, int nOnlyAddinAudio) {
        ZMLog.i(TAG, "OnConfCmd_RecordStatus_Notification");
        try {
            OnConfCmd_RecordStatus_NotificationImpl(warning, nOnlyAddinAudio);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_RecordStatus_NotificationImpl(boolean warning, int nOnlyAddinAudio) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_RecordStatus_Notification(warning, nOnlyAddinAudio);
            }
        }
    }


    /**
     * nVal is relayed as an int, and this class gives it no meaning.
     */
    public void OnConfCmd_LiveStreamStatus_Noitification(int nVal) {
        ZMLog.i(TAG, "OnConfCmd_LiveStreamStatus_Noitification");
        try {
            OnConfCmd_LiveStreamStatus_NoitificationImpl(nVal);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_LiveStreamStatus_NoitificationImpl(int nVal) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_LiveStreamStatus_Noitification(nVal);
            }
        }
    }

    /**
     * remindtime is a long relayed as received; no unit conversion happens here.
     */
    public void OnConfCmd_FreeMeeting_RemindTime_Noitification(long remindtime) {
        ZMLog.i(TAG, "OnConfCmd_FreeMeeting_RemindTime_Noitification");
        try {
            OnConfCmd_FreeMeeting_RemindTime_NoitificationImpl(remindtime);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_FreeMeeting_RemindTime_NoitificationImpl(long remindtime) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_FreeMeeting_RemindTime_Noitification(remindtime);
            }
        }
    }


    /**
     * confStasticWarnMask is passed on whole without testing any of its bits, and reserved is
     * forwarded alongside it.
     */
    public void OnConfCmd_ConfStasticWarning_Noitification(long confStasticWarnMask, int reserved) {
        ZMLog.i(TAG, "OnConfCmd_ConfStasticWarning_Noitification");
        try {
            OnConfCmd_ConfStasticWarning_NoitificationImpl(confStasticWarnMask, reserved);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_ConfStasticWarning_NoitificationImpl(long confStasticWarnMask, int reserved) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_ConfStasticWarning_Noitification(confStasticWarnMask, reserved);
            }
        }
    }


    /**
     * Both the int error code and the long value reach listeners unchanged.
     */
    public void OnConfCmd_QaStatus_Noitification(int nErrorCode, long lVal) {
        ZMLog.i(TAG, "OnConfCmd_QaStatus_Noitification");
        try {
            OnConfCmd_QaStatus_NoitificationImpl(nErrorCode, lVal);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_QaStatus_NoitificationImpl(int nErrorCode, long lVal) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_QaStatus_Noitification(nErrorCode, lVal);
            }
        }
    }

    /**
     * value is relayed without a cast, so a type mismatch would surface only inside a listener.
     * The catch here would then send it to the default handler.
     */
    public void OnConfCmd_MeetingParam_Noitification(Object value) {
        ZMLog.i(TAG, "OnConfCmd_MeetingParam_Noitification");
        try {
            OnConfCmd_MeetingParam_NoitificationImpl(value);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_MeetingParam_NoitificationImpl(Object value) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_MeetingParam_Noitification(value);
            }
        }
    }

    /**
     * bRegister and registerURL are relayed together; a null URL is not filtered out.
     */
    public void OnConfCmd_WebinarNeedRegister(boolean bRegister, String registerURL) {
        ZMLog.i(TAG, "OnConfCmd_WebinarNeedRegister");
        try {
            OnConfCmd_WebinarNeedRegisterImpl(bRegister, registerURL);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_WebinarNeedRegisterImpl(boolean bRegister, String registerURL) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_WebinarNeedRegister(bRegister, registerURL);
            }
        }
    }

    /**
     * usageInfo, like value above, is an Object relayed as received.
     */
    public void OnConfCmd_UserCMRStorageInfo(Object usageInfo) {
        ZMLog.i(TAG, "OnConfCmd_UserCMRStorageInfo");
        try {
            OnConfCmd_UserCMRStorageInfoImpl(usageInfo);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConfCmd_UserCMRStorageInfoImpl(Object usageInfo) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_UserCMRStorageInfo(usageInfo);
            }
        }
    }

    /**
     * nErrorCode is forwarded without interpretation.
     */
    public void onConfCmd_MeetingPasswordAndScreenNameNotification(int nErrorCode) {
        ZMLog.i(TAG, "onConfCmd_MeetingPasswordAndScreenNameNotification");
        try {
            onConfCmd_MeetingPasswordAndScreenNameNotificationImpl(nErrorCode);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onConfCmd_MeetingPasswordAndScreenNameNotificationImpl(int nErrorCode) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfCmd_MeetingPasswordAndScreenNameNotification(nErrorCode);
            }
        }
    }

    /**
     * The listener callback this method ends in is onConfSilentModeChangedNotification. The entry
     * method and its Impl carry the ConfCmd_ prefix; the interface method does not.
     */
    public void onConfCmd_ConfSilentModeChangedNotification(boolean silentMode, List<Long> unmuteUserList, boolean isHostUnmuteByForce) {
        ZMLog.i(TAG, "onConfCmd_ConfSilentModeChangedNotification");
        try {
            onConfCmd_ConfSilentModeChangedNotificationImpl(silentMode, unmuteUserList, isHostUnmuteByForce);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onConfCmd_ConfSilentModeChangedNotificationImpl(boolean silentMode, List<Long> unmuteUserList, boolean isHostUnmuteByForce) {
        // SDKConfUIEventHandler is notified before any listener here. If that call throws, the
        // loop below never runs, and none of this class's listeners receive the event.
        SDKConfUIEventHandler.getInstance().onConfSilentModeChangedNotification(silentMode, unmuteUserList, isHostUnmuteByForce);
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onConfSilentModeChangedNotification(silentMode, unmuteUserList, isHostUnmuteByForce);
            }
        }
    }

    /**
     * Signals a change with no arguments.
     */
    public void onZoomUITriggerShareContentChanged() {
        ZMLog.i(TAG, "onZoomUITriggerShareContentChanged");
        try {
            onZoomUITriggerShareContentChangedImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onZoomUITriggerShareContentChangedImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onZoomUITriggerShareContentChanged();
            }
        }
    }

    /**
     * toolType is a long relayed as received.
     */
    public void onCustomUI_ANNO_ToolChange(long toolType) {
        ZMLog.i(TAG, "onCustomUI_ANNO_ToolChange");
        try {
            onCustomUI_ANNO_ToolChangeImpl(toolType);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Public, unlike most Impl methods, so it can be called directly. A direct call skips the log
     * line and the catch in onCustomUI_ANNO_ToolChange, so a listener's exception reaches that
     * caller.
     */
    public void onCustomUI_ANNO_ToolChangeImpl(long toolType) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onCustomUI_ANNO_ToolChange(toolType);
            }
        }
    }

    public void onCustomUI_ANNO_Ready() {
        ZMLog.i(TAG, "onCustomUI_ANNO_Ready");
        try {
            onCustomUI_ANNO_ReadyImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Also public. Calling it directly dispatches without logging and without the catch that
     * routes exceptions to the default handler.
     */
    public void onCustomUI_ANNO_ReadyImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onCustomUI_ANNO_Ready();
            }
        }
    }

    /**
     * Dispatches through a private Impl, so this logging and catching wrapper is the only way in.
     */
    public void onCustomUI_ANNO_Close() {
        ZMLog.i(TAG, "onCustomUI_ANNO_Close");
        try {
            onCustomUI_ANNO_CloseImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onCustomUI_ANNO_CloseImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onCustomUI_ANNO_Close();
            }
        }
    }

    /**
     * Calls the Impl with no arguments, so listeners get onJoinMeetingDisclaimer() without
     * meetingNo.
     */
    private void onJoinMeetingDisclaimer(long meetingNo) {
        ZMLog.i(TAG, "onJoinMeetingDisclaimer");
        try {
            onJoinMeetingDisclaimerImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Same loop as the other dispatchers, calling the no-argument onJoinMeetingDisclaimer
     * callback.
     */
    private void onJoinMeetingDisclaimerImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onJoinMeetingDisclaimer();
            }
        }
    }

    /**
     * Follows the common log, dispatch and catch steps; listeners receive onRecordingDisclaimer()
     * without meetingNo.
     */
    private void onRecordingDisclaimer(long meetingNo) {
        ZMLog.i(TAG, "onRecordingDisclaimer");
        try {
            onRecordingDisclaimerImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onRecordingDisclaimerImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onRecordingDisclaimer();
            }
        }
    }

    /**
     * Dispatches onRecordingReminder to listeners; meetingNo is not passed to them.
     */
    private void onRecordingReminder(long meetingNo) {
        ZMLog.i(TAG, "onRecordingDisclaimer");
        try {
            onRecordingReminderImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onRecordingReminderImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onRecordingReminder();
            }
        }
    }

    private void onAcceptRemoteControlDisclaimer(long meetingNo) {
        ZMLog.i(TAG, "onAcceptRemoteControlDisclaimer");
    }

    /**
     * Dispatches onArchiveDisclaimer through the shared log and catch wrapper; meetingNo is not
     * forwarded.
     */
    private void onArchiveDisclaimer(long meetingNo) {
        ZMLog.i(TAG, "onArchiveDisclaimer");
        try {
            onArchiveDisclaimerImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onArchiveDisclaimerImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onArchiveDisclaimer();
            }
        }
    }

    /**
     * Same wrapper as the other disclaimer entry methods; listeners receive
     * onLiveStreamDisclaimer() with no arguments.
     */
    private void onLiveStreamDisclaimer(long meetingNo) {
        ZMLog.i(TAG, "onArchiveDisclaimer");
        try {
            onLiveStreamDisclaimerImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onLiveStreamDisclaimerImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onLiveStreamDisclaimer();
            }
        }
    }

    /**
     * Forwards to onAttendeePromoteReminder() on each listener, with no arguments.
     */
    private void onAttendeePromoteReminder(long meetingNo) {
        ZMLog.i(TAG, "onAttendeePromoteReminder");
        try {
            onAttendeePromoteReminderImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onAttendeePromoteReminderImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onAttendeePromoteReminder();
            }
        }
    }

    /**
     * The only disclaimer entry method without a meetingNo parameter; otherwise it follows the
     * same log, dispatch and catch steps.
     */
    private void onJoinWebinarAsPanelistDisclaimer() {
        ZMLog.i(TAG, "onJoinWebinarAsPanelistDisclaimer");
        try {
            onJoinWebinarAsPanelistDisclaimerImpl();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Like the other dispatchers, it reads the listener array once and calls each element in index
     * order.
     */
    private void onJoinWebinarAsPanelistDisclaimerImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            IListener[] array = listeners;
            int count = listeners.length;

            for (int i = 0; i < count; ++i) {
                IListener listener = array[i];
                ((ISDKCustomEventHandlerListener) listener).onJoinWebinarAsPanelistDisclaimer();
            }
        }
    }
}
