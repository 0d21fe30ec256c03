/*
 * A lazily created singleton that owns a native counterpart made by nativeInit. Its handle is what
 * ISIPConferenceControllerAPI.setEventSink registers. The event methods OnDropMemberResult and
 * OnMergeMemberResult log the event and forward it to each listener in mListenerList. Anything a
 * listener throws goes to the default uncaught-exception handler instead of escaping the event
 * method.
 */
package com.belrozo.videobox.sip.server.conference;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class ISIPConferenceEventSinkUI {

    private static final String TAG = "ISIPConferenceEventSinkUI";

    public interface IConferenceEventListener extends IListener {
        void onDropMemberResult(String currentCallId, String currentMemberId, int error);
        void onMergeMemberResult(String currentCallId, String currentMemberId, int error);
    }

    /**
     * No-op base, so a listener overrides only the event it cares about.
     */
    public static class SimpleConferenceEventListener implements IConferenceEventListener {
        @Override
        public void onDropMemberResult(String currentCallId, String currentMemberId, int error) {
        }

        @Override
        public void onMergeMemberResult(String currentCallId, String currentMemberId, int error) {
        }
    }

    @Nullable
    private static ISIPConferenceEventSinkUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    private long mNativeHandle = 0;

    /**
     * Synchronized so that concurrent first calls create one instance and run one init. While the
     * handle is still 0 after a failed init, every call retries the init.
     */
    @NonNull
    public static synchronized ISIPConferenceEventSinkUI getInstance() {
        if (instance == null) {
            instance = new ISIPConferenceEventSinkUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private ISIPConferenceEventSinkUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init ISIPConferenceEventSinkUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable IConferenceEventListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        // The match is by identity (==), not equals, so two equal but distinct listeners are both
        // kept.
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((IConferenceEventListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable IConferenceEventListener listener) {
        mListenerList.remove(listener);
    }


    public void OnDropMemberResult(String currentCallId, String currentMemberId, int error) {
        try {
            OnDropMemberResultImpl(currentCallId, currentMemberId, error);
        } catch (Throwable e) {
            // Reporting through the default handler records a listener's failure like a crash on
            // the current thread, without throwing out of this event method.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnDropMemberResultImpl(String currentCallId, String currentMemberId, int error) {
        ZMLog.i(TAG, "OnDropMemberResultImpl");
        // Each entry is cast to IConferenceEventListener; addListener is the only shown way in,
        // and it takes only that type.
        for (IListener listener : mListenerList.getAll()) {
            ((IConferenceEventListener) listener).onDropMemberResult(currentCallId, currentMemberId, error);
        }
    }

    public void OnMergeMemberResult(String currentCallId, String currentMemberId, int error) {
        try {
            OnMergeMemberResultImpl(currentCallId, currentMemberId, error);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnMergeMemberResultImpl(String currentCallId, String currentMemberId, int error) {
        ZMLog.i(TAG, "OnMergeMemberResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IConferenceEventListener) listener).onMergeMemberResult(currentCallId, currentMemberId, error);
        }
    }

    private native long nativeInit();
}
