/*
 * Keeps one process-wide instance whose native side is set up lazily and tried again while the
 * handle stays 0. Each public On... method passes its arguments to the matching private ...Impl,
 * which logs and hands the event to every registered listener. Any Throwable raised on the way,
 * including one from a listener, goes to the thread's default uncaught-exception handler instead
 * of reaching the caller. Listeners join and leave through addListener and removeListener, and
 * SimpleZoomPublicRoomSearchUIListener lets a caller override only the events it needs.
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
public class ZoomPublicRoomSearchUI {

    private static final String TAG = "ZoomPublicRoomSearchUI";

    public interface IZoomPublicRoomSearchUIListener extends IListener {
        void onForbidJoinRoom(String groupId, int option);
        void onJoinRoom(String groupId, int ret);
        void onSearchResponse(int i, int i1, int i2);
    }

    /**
     * Every method is empty, so a subclass overrides only the callbacks it cares about and ignores
     * the rest.
     */
    public static class SimpleZoomPublicRoomSearchUIListener implements IZoomPublicRoomSearchUIListener {
        @Override
        public void onForbidJoinRoom(String groupId, int option) {
        }

        @Override
        public void onJoinRoom(String groupId, int ret) {
        }

        @Override
        public void onSearchResponse(int i, int i1, int i2) {
        }
    }

    /**
     * Shared instance, created and read only inside the synchronized getInstance.
     */
    @Nullable
    private static ZoomPublicRoomSearchUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * Stays 0 until nativeInit returns, and getInstance takes 0 as the sign to call init again.
     */
    private long mNativeHandle = 0;

    @NonNull
    public static synchronized ZoomPublicRoomSearchUI getInstance() {
        if (instance == null) {
            instance = new ZoomPublicRoomSearchUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private ZoomPublicRoomSearchUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init ZoomPublicRoomSearchUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable IZoomPublicRoomSearchUIListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        // Compares by identity, not equals: adding an object already held removes its old entry
        // first, so it ends up in the list once.
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((IZoomPublicRoomSearchUIListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable IZoomPublicRoomSearchUIListener listener) {
        mListenerList.remove(listener);
    }


    public void OnForbidJoinRoom(String groupId, int option) {
        try {
            OnForbidJoinRoomImpl(groupId, option);
        } catch (Throwable e) {
            // Hands the failure to the default handler on the current thread and does not rethrow,
            // so the remaining listeners for this event are skipped.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnForbidJoinRoomImpl(String groupId, int option) {
        ZMLog.i(TAG, "OnForbidJoinRoomImpl");
        // The cast holds because addListener takes only IZoomPublicRoomSearchUIListener objects.
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPublicRoomSearchUIListener) listener).onForbidJoinRoom(groupId, option);
        }
    }

    public void OnJoinRoom(String groupId, int ret) {
        try {
            OnJoinRoomImpl(groupId, ret);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnJoinRoomImpl(String groupId, int ret) {
        ZMLog.i(TAG, "OnJoinRoomImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPublicRoomSearchUIListener) listener).onJoinRoom(groupId, ret);
        }
    }

    public void OnSearchResponse(int i, int i1, int i2) {
        try {
            OnSearchResponseImpl(i, i1, i2);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSearchResponseImpl(int i, int i1, int i2) {
        ZMLog.i(TAG, "OnSearchResponseImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPublicRoomSearchUIListener) listener).onSearchResponse(i, i1, i2);
        }
    }

    /**
     * Returns the native handle; if it throws, init logs the failure and the handle stays 0.
     */
    private native long nativeInit();
}
