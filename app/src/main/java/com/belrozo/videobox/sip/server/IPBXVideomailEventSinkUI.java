/*
 * Keeps one process-wide sink whose native side is created by nativeInit, and fans four videomail
 * download results out to the Java listeners registered on it. getInstance creates the object
 * lazily under the class lock and runs the native setup again whenever the handle is still 0. Each
 * public On... method is an entry point that delegates to a private ...Impl, which logs and then
 * calls the matching callback on each listener in turn. A Throwable from any listener stops that
 * loop and goes to the thread's default uncaught exception handler instead of leaving the entry
 * point.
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
public class IPBXVideomailEventSinkUI {

    private static final String TAG = "IPBXVideomailEventSinkUI";

    /**
     * Callback set for the four results; each method mirrors one public On... entry point with the
     * same arguments, which are passed through unchanged.
     */
    public interface IPBXVideomailEventSinkUIListener extends IListener {
        void onDownloadFileResult(long id, int errorCode, int errorCodeEx);
        void onDownloadPreviewResult(long id, int errorCode, int errorCodeEx);
        void onGreetingDownloaded(long videoMailId, int result, int format);
        void onGreetingPreviewDownloaded(long videoMailId, int result, int format);
    }

    /**
     * No-op implementation of every callback, so a listener can extend it and override only the
     * results it needs.
     */
    public static class SimpleIPBXVideomailEventSinkUIListener implements IPBXVideomailEventSinkUIListener {
        @Override
        public void onDownloadFileResult(long id, int errorCode, int errorCodeEx) {
        }

        @Override
        public void onDownloadPreviewResult(long id, int errorCode, int errorCodeEx) {
        }

        @Override
        public void onGreetingDownloaded(long videoMailId, int result, int format) {
        }

        @Override
        public void onGreetingPreviewDownloaded(long videoMailId, int result, int format) {
        }
    }

    /**
     * Created on the first getInstance call and never cleared here; it is read and written only
     * inside the synchronized getInstance.
     */
    @Nullable
    private static IPBXVideomailEventSinkUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * Stays 0 until nativeInit returns a handle; getInstance treats 0 as the sign that native
     * setup still has to run.
     */
    private long mNativeHandle = 0;

    @NonNull
    public static synchronized IPBXVideomailEventSinkUI getInstance() {
        if (instance == null) {
            instance = new IPBXVideomailEventSinkUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to get an instance; the constructor does no
     * native work and leaves that to init.
     */
    private IPBXVideomailEventSinkUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init IPBXVideomailEventSinkUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable IPBXVideomailEventSinkUIListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        // Compares by identity, so a distinct object that is merely equal is added as its own
        // entry; only the same object is removed before the add below.
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((IPBXVideomailEventSinkUIListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable IPBXVideomailEventSinkUIListener listener) {
        mListenerList.remove(listener);
    }


    /**
     * Wraps the dispatch so that no Throwable escapes this method; the other three entry points
     * follow the same pattern.
     */
    public void OnDownloadFileResult(long id, int errorCode, int errorCodeEx) {
        try {
            OnDownloadFileResultImpl(id, errorCode, errorCodeEx);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnDownloadFileResultImpl(long id, int errorCode, int errorCodeEx) {
        ZMLog.i(TAG, "OnDownloadFileResultImpl");
        // Each registered entry is cast to the listener interface, which holds because addListener
        // accepts only that type.
        for (IListener listener : mListenerList.getAll()) {
            ((IPBXVideomailEventSinkUIListener) listener).onDownloadFileResult(id, errorCode, errorCodeEx);
        }
    }

    public void OnDownloadPreviewResult(long id, int errorCode, int errorCodeEx) {
        try {
            OnDownloadPreviewResultImpl(id, errorCode, errorCodeEx);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnDownloadPreviewResultImpl(long id, int errorCode, int errorCodeEx) {
        ZMLog.i(TAG, "OnDownloadPreviewResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IPBXVideomailEventSinkUIListener) listener).onDownloadPreviewResult(id, errorCode, errorCodeEx);
        }
    }

    public void OnGreetingDownloaded(long videoMailId, int result, int format) {
        try {
            OnGreetingDownloadedImpl(videoMailId, result, format);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnGreetingDownloadedImpl(long videoMailId, int result, int format) {
        ZMLog.i(TAG, "OnGreetingDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IPBXVideomailEventSinkUIListener) listener).onGreetingDownloaded(videoMailId, result, format);
        }
    }

    public void OnGreetingPreviewDownloaded(long videoMailId, int result, int format) {
        try {
            OnGreetingPreviewDownloadedImpl(videoMailId, result, format);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnGreetingPreviewDownloadedImpl(long videoMailId, int result, int format) {
        ZMLog.i(TAG, "OnGreetingPreviewDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IPBXVideomailEventSinkUIListener) listener).onGreetingPreviewDownloaded(videoMailId, result, format);
        }
    }

    /**
     * Creates the native side of the sink and returns its handle, which init stores.
     */
    private native long nativeInit();
}
