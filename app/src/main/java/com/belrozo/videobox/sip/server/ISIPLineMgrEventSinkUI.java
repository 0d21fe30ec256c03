/*
 * Holds one process-wide instance that owns a native handle and a list of line-manager listeners;
 * getInstance creates it on first use and retries nativeInit while the handle is 0. The public
 * OnMySelfInfoUpdated and OnRegisterResult methods pass their arguments to a private ...Impl
 * method that logs the event and calls every listener. A Throwable from any listener is caught at
 * the public method and given to the thread's default uncaught-exception handler.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.SipRegisterResult;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class ISIPLineMgrEventSinkUI {

    private static final String TAG = "ISIPLineMgrEventSinkUI";

    public interface ISIPLineMgrEventSinkListener extends IListener {
        void OnMySelfInfoUpdated(boolean need_register, int delay_time);
        void OnRegisterResult(String lineId, SipRegisterResult result);
        /**
         * Has the same arguments as OnRegisterResult and differs only in the case of its first
         * letter; OnRegisterResultImpl calls both for every registration result.
         */
        void onRegisterResult(String lineId, SipRegisterResult result);
    }

    /**
     * Gives each callback an empty body, so subclasses override only what they need. A subclass
     * that overrides both register methods receives each result twice.
     */
    public static class SimpleISIPLineMgrEventSinkListener implements ISIPLineMgrEventSinkListener {
        @Override
        public void OnMySelfInfoUpdated(boolean need_register, int delay_time) {
        }

        @Override
        public void OnRegisterResult(String lineId, SipRegisterResult result) {
        }

        @Override
        public void onRegisterResult(String lineId, SipRegisterResult result) {
        }
    }

    @Nullable
    private static ISIPLineMgrEventSinkUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    private long mNativeHandle = 0;

    @NonNull
    public static synchronized ISIPLineMgrEventSinkUI getInstance() {
        if (instance == null) {
            instance = new ISIPLineMgrEventSinkUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private ISIPLineMgrEventSinkUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init ISIPLineMgrEventSinkUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable ISIPLineMgrEventSinkListener listener) {
        // Null is ignored, so dispatch never casts or calls a null entry.
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((ISIPLineMgrEventSinkListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable ISIPLineMgrEventSinkListener listener) {
        mListenerList.remove(listener);
    }


    public void OnMySelfInfoUpdated(boolean need_register, int delay_time) {
        try {
            OnMySelfInfoUpdatedImpl(need_register, delay_time);
        } catch (Throwable e) {
            // A listener that throws stops the loop, so later listeners miss this update, and the
            // error goes to the default handler on the current thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnMySelfInfoUpdatedImpl(boolean need_register, int delay_time) {
        ZMLog.i(TAG, "OnMySelfInfoUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((ISIPLineMgrEventSinkListener) listener).OnMySelfInfoUpdated(need_register, delay_time);
        }
    }

    public void OnRegisterResult(String lineId, SipRegisterResult result) {
        try {
            OnRegisterResultImpl(lineId, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnRegisterResultImpl(String lineId, SipRegisterResult result) {
        ZMLog.i(TAG, "OnRegisterResultImpl");
        // Each listener gets OnRegisterResult and then onRegisterResult with the same line id and
        // result before the next listener is called.
        for (IListener listener : mListenerList.getAll()) {
            ((ISIPLineMgrEventSinkListener) listener).OnRegisterResult(lineId, result);
            ((ISIPLineMgrEventSinkListener) listener).onRegisterResult(lineId, result);
        }
    }

    /**
     * Its return value becomes mNativeHandle; a return of 0 leaves the instance uninitialized, so
     * getInstance calls this again.
     */
    private native long nativeInit();
}
