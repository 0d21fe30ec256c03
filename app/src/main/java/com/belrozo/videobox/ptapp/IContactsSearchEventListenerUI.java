package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class IContactsSearchEventListenerUI {

    private static final String TAG = "IContactsSearchEventListenerUI";

    public interface IContactsSearchEventListener extends IListener {
        void OnSearchResult(PTAppProtos.SearchInstance searchInstance);
    }

    public static class SimpleContactsSearchEventListener implements IContactsSearchEventListener {
        @Override
        public void OnSearchResult(PTAppProtos.SearchInstance searchInstance) {
        }
    }

    @Nullable
    private static IContactsSearchEventListenerUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    private long mNativeHandle = 0;

    @NonNull
    public static synchronized IContactsSearchEventListenerUI getInstance() {
        if (instance == null) {
            instance = new IContactsSearchEventListenerUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private IContactsSearchEventListenerUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init IContactsSearchEventListenerUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable IContactsSearchEventListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((IContactsSearchEventListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable IContactsSearchEventListener listener) {
        mListenerList.remove(listener);
    }


    public void OnSearchResult(PTAppProtos.SearchInstance searchInstance) {
        try {
            OnSearchResultImpl(searchInstance);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSearchResultImpl(PTAppProtos.SearchInstance searchInstance) {
        ZMLog.i(TAG, "OnSearchResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IContactsSearchEventListener) listener).OnSearchResult(searchInstance);
        }
    }

    private native long nativeInit();
}
