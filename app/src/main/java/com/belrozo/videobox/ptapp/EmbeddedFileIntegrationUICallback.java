/*
 * A lazily built singleton forwards two file-storage results, a created direct link and a created
 * download link, to its listeners. getInstance creates the object on first use and calls
 * nativeInit whenever the stored handle is 0. Each public On… method delegates to a private Impl
 * method that logs the event and calls the matching lower-case callback on each listener. Any
 * Throwable is caught there and handed to the default uncaught-exception handler.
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
public class EmbeddedFileIntegrationUICallback {

    private static final String TAG = "EmbeddedFileIntegrationUICallback";

    public interface IEmbeddedFileIntegrationUICallbackListener extends IListener {
        void onCreateDirectLink(PTAppProtos.FileStorageCreateDirectLinkResult result);
        void onCreateDownloadLink(PTAppProtos.FileStorageCreateDownloadLinkResult result);
    }

    /**
     * No-op callbacks, so a subclass overrides only the result it handles.
     */
    public static class SimpleEmbeddedFileIntegrationUICallbackListener implements IEmbeddedFileIntegrationUICallbackListener {
        @Override
        public void onCreateDirectLink(PTAppProtos.FileStorageCreateDirectLinkResult result) {
        }

        @Override
        public void onCreateDownloadLink(PTAppProtos.FileStorageCreateDownloadLinkResult result) {
        }
    }

    @Nullable
    private static EmbeddedFileIntegrationUICallback instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * Stays 0 until nativeInit returns a non-zero value; getNativeHandle returns it as it is.
     */
    private long mNativeHandle = 0;

    @NonNull
    public static synchronized EmbeddedFileIntegrationUICallback getInstance() {
        if (instance == null) {
            instance = new EmbeddedFileIntegrationUICallback();
        }
        // This is checked under the class lock of the synchronized getInstance, so concurrent
        // first calls do not run nativeInit twice.
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private EmbeddedFileIntegrationUICallback() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init EmbeddedFileIntegrationUICallback failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable IEmbeddedFileIntegrationUICallbackListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            // Matches by reference, so listener objects that are equal but distinct are both kept.
            if (l == listener) {
                removeListener((IEmbeddedFileIntegrationUICallbackListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable IEmbeddedFileIntegrationUICallbackListener listener) {
        mListenerList.remove(listener);
    }


    public void OnCreateDirectLink(PTAppProtos.FileStorageCreateDirectLinkResult result) {
        try {
            OnCreateDirectLinkImpl(result);
        } catch (Throwable e) {
            // The throw ends the Impl loop, so listeners after the failing one never get this
            // result.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCreateDirectLinkImpl(PTAppProtos.FileStorageCreateDirectLinkResult result) {
        ZMLog.i(TAG, "OnCreateDirectLinkImpl");
        // Every entry is an IEmbeddedFileIntegrationUICallbackListener, because addListener is the
        // only method that adds to the private list.
        for (IListener listener : mListenerList.getAll()) {
            ((IEmbeddedFileIntegrationUICallbackListener) listener).onCreateDirectLink(result);
        }
    }

    public void OnCreateDownloadLink(PTAppProtos.FileStorageCreateDownloadLinkResult result) {
        try {
            OnCreateDownloadLinkImpl(result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCreateDownloadLinkImpl(PTAppProtos.FileStorageCreateDownloadLinkResult result) {
        ZMLog.i(TAG, "OnCreateDownloadLinkImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IEmbeddedFileIntegrationUICallbackListener) listener).onCreateDownloadLink(result);
        }
    }

    private native long nativeInit();
}
