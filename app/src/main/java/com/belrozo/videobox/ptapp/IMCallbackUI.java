package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class IMCallbackUI {

    private static final String TAG = "IMCallbackUI";

    public interface IIMCallbackUIListener extends IListener {
        void Indicate_LocalSearchContactResponse(String keyword, List<String> localBuddyResult);
    }

    public static class SimpleIMCallbackUIListener implements IIMCallbackUIListener {
        @Override
        public void Indicate_LocalSearchContactResponse(String keyword, List<String> localBuddyResult) {
        }
    }

    @Nullable
    private static IMCallbackUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    private long mNativeHandle = 0;

    @NonNull
    public static synchronized IMCallbackUI getInstance() {
        if (instance == null) {
            instance = new IMCallbackUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private IMCallbackUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init IMCallbackUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable IIMCallbackUIListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((IIMCallbackUIListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable IIMCallbackUIListener listener) {
        mListenerList.remove(listener);
    }


    public void Indicate_LocalSearchContactResponse(String keyword, List<String> localBuddyResult) {
        try {
            Indicate_LocalSearchContactResponseImpl(keyword, localBuddyResult);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void Indicate_LocalSearchContactResponseImpl(String keyword, List<String> localBuddyResult) {
        ZMLog.i(TAG, "Indicate_LocalSearchContactResponseImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IIMCallbackUIListener) listener).Indicate_LocalSearchContactResponse(keyword, localBuddyResult);
        }
    }

    private native long nativeInit();
}
