/*
 * Keeps one process-wide object that passes two events, a conflict and a resume from it, to every
 * listener given to addListener. getInstance creates it lazily and stores the handle that
 * nativeInit returns. Each public On method calls its Impl, which logs and then calls the
 * listeners in turn.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class PBXLoginConflictListenerUI {

    private static final String TAG = "PBXLoginConflictListenerUI";

    /**
     * The contract for conflict subscribers; the Impl of the same name calls onConflict and
     * onResumeFromConflict, with no arguments.
     */
    public interface IPBXLoginConflictListener extends IListener {
        void onConflict();
        void onResumeFromConflict();
    }

    /**
     * Does nothing for either event, so a subscriber can extend it and override just one.
     */
    public static class SimplePBXLoginConflictListener implements IPBXLoginConflictListener {
        @Override
        public void onConflict() {
        }

        @Override
        public void onResumeFromConflict() {
        }
    }

    @Nullable
    private static PBXLoginConflictListenerUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    private long mNativeHandle = 0;

    @NonNull
    public static synchronized PBXLoginConflictListenerUI getInstance() {
        if (instance == null) {
            instance = new PBXLoginConflictListenerUI();
        }
        // This is checked on every call, not only at creation, so a nativeInit that failed earlier
        // is tried again here; once it returns non-zero, later calls skip it.
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private PBXLoginConflictListenerUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init PBXLoginConflictListenerUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable IPBXLoginConflictListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        // The comparison is by identity: an entry that is this very object is removed before the
        // add, while a different but equal object is kept.
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((IPBXLoginConflictListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable IPBXLoginConflictListener listener) {
        mListenerList.remove(listener);
    }


    /**
     * A Throwable from the Impl, including one thrown by a listener, goes to the default
     * uncaught-exception handler instead of back to the caller; listeners after the failing one
     * miss this event.
     */
    public void OnConflict() {
        try {
            OnConflictImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnConflictImpl() {
        ZMLog.i(TAG, "OnConflictImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IPBXLoginConflictListener) listener).onConflict();
        }
    }

    public void OnResumeFromConflict() {
        try {
            OnResumeFromConflictImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnResumeFromConflictImpl() {
        ZMLog.i(TAG, "OnResumeFromConflictImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IPBXLoginConflictListener) listener).onResumeFromConflict();
        }
    }

    private native long nativeInit();
}
