/*
 * Keeps one process-wide receiver that owns a native handle from nativeInit and passes each
 * call-control callback on to registered listeners. getInstance creates it lazily and retries
 * nativeInit while the handle is still 0. ISIPCallControlAPI.initialize hands that handle to the
 * core, or 0 when given null. Each public On... entry point runs its Impl inside a try block, so a
 * throwing listener goes to the thread's default uncaught-exception handler instead of back to the
 * caller. Each Impl walks mListenerList and calls the matching listener method with the same
 * proto.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class ISIPCallControlSinkUI {

    private static final String TAG = "ISIPCallControlSinkUI";

    public interface CallControlListener extends IListener {
        void onCallControl(PTAppProtos.CmmPbxDirectCallControlProto protoData);
        void onCallControlCommand(PTAppProtos.CmmPbxDirectCallControlProto proto);
    }

    /**
     * Empty bodies for both callbacks, so a subclass overrides only the one it needs.
     */
    public static class CallControlProtoListener implements CallControlListener {
        @Override
        public void onCallControl(PTAppProtos.CmmPbxDirectCallControlProto protoData) {
        }

        @Override
        public void onCallControlCommand(PTAppProtos.CmmPbxDirectCallControlProto proto) {
        }
    }

    @Nullable
    private static ISIPCallControlSinkUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    private long mNativeHandle = 0;

    /**
     * Synchronized on the class, so two threads calling at once cannot create two instances or run
     * nativeInit twice. A handle still at 0 triggers another init on every call.
     */
    @NonNull
    public static synchronized ISIPCallControlSinkUI getInstance() {
        if (instance == null) {
            instance = new ISIPCallControlSinkUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private ISIPCallControlSinkUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init ISIPCallControlSinkUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable CallControlListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            if (l == listener) {
                // The cast holds because addListener only ever accepts CallControlListener
                // objects.
                removeListener((CallControlListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable CallControlListener listener) {
        mListenerList.remove(listener);
    }


    public void OnCallControl(PTAppProtos.CmmPbxDirectCallControlProto protoData) {
        try {
            OnCallControlImpl(protoData);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCallControlImpl(PTAppProtos.CmmPbxDirectCallControlProto protoData) {
        ZMLog.i(TAG, "OnCallControlImpl");
        // Listeners run on the calling thread. If one throws, later listeners in the loop are
        // skipped and OnCallControl hands the throwable to the default handler.
        for (IListener listener : mListenerList.getAll()) {
            ((CallControlListener) listener).onCallControl(protoData);
        }
    }

    public void OnCallControlCommand(PTAppProtos.CmmPbxDirectCallControlProto proto) {
        try {
            OnCallControlCommandImpl(proto);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCallControlCommandImpl(PTAppProtos.CmmPbxDirectCallControlProto proto) {
        ZMLog.i(TAG, "OnCallControlCommandImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallControlListener) listener).onCallControlCommand(proto);
        }
    }

    private native long nativeInit();
}
