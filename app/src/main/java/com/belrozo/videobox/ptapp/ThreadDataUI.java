/*
 * Singleton bridge for one event from the native core: OnGetThreadData forwards the result to each
 * registered listener through OnGetThreadDataImpl. getInstance builds the object on first use and
 * reruns nativeInit while the handle is still 0. A throwable from a listener is caught and passed
 * to the default uncaught-exception handler. It also ends the loop, so the listeners after it do
 * not get that result.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class ThreadDataUI {

    private static final String TAG = "ThreadDataUI";

    public interface IThreadDataUIListener extends IListener {
        void OnGetThreadData(IMProtos.ThreadDataResult threadDataResult);
    }

    public static class SimpleThreadDataUIListener implements IThreadDataUIListener {
        @Override
        public void OnGetThreadData(IMProtos.ThreadDataResult threadDataResult) {
        }
    }

    @Nullable
    private static ThreadDataUI instance;

    /**
     * Entries are typed as IListener; OnGetThreadDataImpl casts each back to
     * IThreadDataUIListener.
     */
    @NonNull
    private ListenerList mListenerList = new ListenerList();

    private long mNativeHandle = 0;

    @NonNull
    public static synchronized ThreadDataUI getInstance() {
        if (instance == null) {
            instance = new ThreadDataUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private ThreadDataUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init ThreadDataUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Null is ignored; an object already present is removed and added again, never stored twice.
     */
    public void addListener(@Nullable IThreadDataUIListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((IThreadDataUIListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable IThreadDataUIListener listener) {
        mListenerList.remove(listener);
    }


    /**
     * Called by the core; catching Throwable keeps listener errors as well as exceptions from
     * reaching the native caller.
     */
    public void OnGetThreadData(IMProtos.ThreadDataResult threadDataResult) {
        try {
            OnGetThreadDataImpl(threadDataResult);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnGetThreadDataImpl(IMProtos.ThreadDataResult threadDataResult) {
        ZMLog.i(TAG, "OnGetThreadDataImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IThreadDataUIListener) listener).OnGetThreadData(threadDataResult);
        }
    }

    /**
     * A 0 result leaves the object uninitialised, and the next getInstance retries.
     */
    private native long nativeInit();
}
