/*
 * A lazily created singleton passes three link-preview events (favicon download, image download
 * and link crawl result) on to its listeners. getInstance creates the object once, then calls init
 * whenever the stored handle is still 0, so the handle is only meaningful after getInstance has
 * run. Each public On… method calls a private Impl method that logs and loops over the listener
 * list. It catches any Throwable and gives it to the thread's default uncaught-exception handler
 * instead of throwing it back to the caller.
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
public class CrawlerLinkPreviewUI {

    private static final String TAG = "CrawlerLinkPreviewUI";

    public interface ICrawlerLinkPreviewUIListener extends IListener {
        void OnDownloadFavicon(int result, String url);
        void OnDownloadImage(int result, String url);
        void OnLinkCrawlResult(IMProtos.CrawlLinkResponse response);
    }

    /**
     * Empty bodies for all three callbacks, so a listener can extend this and override only the
     * events it cares about.
     */
    public static class SimpleCrawlerLinkPreviewUIListener implements ICrawlerLinkPreviewUIListener {
        @Override
        public void OnDownloadFavicon(int result, String url) {
        }

        @Override
        public void OnDownloadImage(int result, String url) {
        }

        @Override
        public void OnLinkCrawlResult(IMProtos.CrawlLinkResponse response) {
        }
    }

    @Nullable
    private static CrawlerLinkPreviewUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * 0 stands for "no native object yet"; only init changes it, to whatever nativeInit returns.
     */
    private long mNativeHandle = 0;

    @NonNull
    public static synchronized CrawlerLinkPreviewUI getInstance() {
        if (instance == null) {
            instance = new CrawlerLinkPreviewUI();
        }
        // This runs inside the synchronized getInstance, under the class lock, so two threads
        // cannot both call nativeInit for the same instance.
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private CrawlerLinkPreviewUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init CrawlerLinkPreviewUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable ICrawlerLinkPreviewUIListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            // The comparison is by reference (==), not equals, so two distinct but equal listener
            // objects are both kept.
            if (l == listener) {
                removeListener((ICrawlerLinkPreviewUIListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable ICrawlerLinkPreviewUIListener listener) {
        mListenerList.remove(listener);
    }


    public void OnDownloadFavicon(int result, String url) {
        try {
            OnDownloadFaviconImpl(result, url);
        } catch (Throwable e) {
            // A listener's throw ends the loop in the Impl method, so the listeners after it do
            // not receive this event.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnDownloadFaviconImpl(int result, String url) {
        ZMLog.i(TAG, "OnDownloadFaviconImpl");
        // The cast holds because addListener is the only method that adds to the private list, and
        // it accepts only ICrawlerLinkPreviewUIListener.
        for (IListener listener : mListenerList.getAll()) {
            ((ICrawlerLinkPreviewUIListener) listener).OnDownloadFavicon(result, url);
        }
    }

    public void OnDownloadImage(int result, String url) {
        try {
            OnDownloadImageImpl(result, url);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnDownloadImageImpl(int result, String url) {
        ZMLog.i(TAG, "OnDownloadImageImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((ICrawlerLinkPreviewUIListener) listener).OnDownloadImage(result, url);
        }
    }

    public void OnLinkCrawlResult(IMProtos.CrawlLinkResponse response) {
        try {
            OnLinkCrawlResultImpl(response);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnLinkCrawlResultImpl(IMProtos.CrawlLinkResponse response) {
        ZMLog.i(TAG, "OnLinkCrawlResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((ICrawlerLinkPreviewUIListener) listener).OnLinkCrawlResult(response);
        }
    }

    /**
     * A 0 result counts the same as a failure: the handle stays 0, and the next getInstance calls
     * this again.
     */
    private native long nativeInit();
}
