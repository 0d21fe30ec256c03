/*
 * Singleton that turns sticker events from the native core into calls on registered listeners.
 * getInstance creates the one object lazily and, while its native handle is still 0, calls
 * nativeInit again, so a failed setup is retried on each lookup. Each public On... method wraps
 * its private ...Impl twin in a try block, and the Impl logs the event name and calls every
 * listener from the list, casting each entry to the listener interface. A throwable from a
 * listener goes to the thread's default uncaught-exception handler instead of back to the native
 * caller.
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
public class PrivateStickerUICallBack {

    private static final String TAG = "PrivateStickerUICallBack";

    /**
     * Callbacks a listener implements; each is called once per event for every registered
     * listener, with the arguments the core passed.
     */
    public interface IZoomPrivateStickerUIListener extends IListener {
        void OnDiscardPrivateSticker(int response_code, String destinateSticker_id);
        void OnMakePrivateSticker(int response_code, String src_file_id, String destinateSticker);
        void OnNewStickerUploaded(String req_id, int response_code, String private_sticker_id);
        void OnPrivateStickersUpdated();
        void OnSendPrivateSticker(String req_id, int response_code, String session_id, String msg_guid_content);
        void OnSendStickerMsgAppended(String xmpp_id_out, String extend_info);
        void OnStickerDownloaded(String req_id, int response_code);
    }

    /**
     * No-op implementation of every callback, so a subclass overrides only the events it needs.
     */
    public static class SimpleZoomPrivateStickerUIListener implements IZoomPrivateStickerUIListener {
        @Override
        public void OnDiscardPrivateSticker(int response_code, String destinateSticker_id) {
        }

        @Override
        public void OnMakePrivateSticker(int response_code, String src_file_id, String destinateSticker) {
        }

        @Override
        public void OnNewStickerUploaded(String req_id, int response_code, String private_sticker_id) {
        }

        @Override
        public void OnPrivateStickersUpdated() {
        }

        @Override
        public void OnSendPrivateSticker(String req_id, int response_code, String session_id, String msg_guid_content) {
        }

        @Override
        public void OnSendStickerMsgAppended(String xmpp_id_out, String extend_info) {
        }

        @Override
        public void OnStickerDownloaded(String req_id, int response_code) {
        }
    }

    @Nullable
    private static PrivateStickerUICallBack instance;

    /**
     * Holds entries typed as IListener; the Impl methods cast each back to the sticker listener
     * interface, which works because addListener only accepts that type.
     */
    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * Stays 0 until nativeInit returns a non-zero value; getInstance treats 0 as not yet set up.
     */
    private long mNativeHandle = 0;

    /**
     * synchronized so that creation and the init retry run on one thread at a time, so two callers
     * cannot build two instances or run nativeInit at once.
     */
    @NonNull
    public static synchronized PrivateStickerUICallBack getInstance() {
        if (instance == null) {
            instance = new PrivateStickerUICallBack();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private PrivateStickerUICallBack() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init PrivateStickerUICallBack failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * A null listener is ignored. An object already in the list is removed and then added again
     * rather than skipped, so re-adding it never leaves two entries.
     */
    public void addListener(@Nullable IZoomPrivateStickerUIListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((IZoomPrivateStickerUIListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable IZoomPrivateStickerUIListener listener) {
        mListenerList.remove(listener);
    }


    /**
     * Entry point for the core; the catch takes Throwable, so errors as well as exceptions from
     * listeners are routed to the default handler on the current thread and never reach the native
     * caller.
     */
    public void OnDiscardPrivateSticker(int response_code, String destinateSticker_id) {
        try {
            OnDiscardPrivateStickerImpl(response_code, destinateSticker_id);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnDiscardPrivateStickerImpl(int response_code, String destinateSticker_id) {
        ZMLog.i(TAG, "OnDiscardPrivateStickerImpl");
        // Every listener gets the same argument values; a throw in one ends this loop, so the
        // listeners after it miss this event.
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPrivateStickerUIListener) listener).OnDiscardPrivateSticker(response_code, destinateSticker_id);
        }
    }

    public void OnMakePrivateSticker(int response_code, String src_file_id, String destinateSticker) {
        try {
            OnMakePrivateStickerImpl(response_code, src_file_id, destinateSticker);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnMakePrivateStickerImpl(int response_code, String src_file_id, String destinateSticker) {
        ZMLog.i(TAG, "OnMakePrivateStickerImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPrivateStickerUIListener) listener).OnMakePrivateSticker(response_code, src_file_id, destinateSticker);
        }
    }

    public void OnNewStickerUploaded(String req_id, int response_code, String private_sticker_id) {
        try {
            OnNewStickerUploadedImpl(req_id, response_code, private_sticker_id);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnNewStickerUploadedImpl(String req_id, int response_code, String private_sticker_id) {
        ZMLog.i(TAG, "OnNewStickerUploadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPrivateStickerUIListener) listener).OnNewStickerUploaded(req_id, response_code, private_sticker_id);
        }
    }

    public void OnPrivateStickersUpdated() {
        try {
            OnPrivateStickersUpdatedImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnPrivateStickersUpdatedImpl() {
        ZMLog.i(TAG, "OnPrivateStickersUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPrivateStickerUIListener) listener).OnPrivateStickersUpdated();
        }
    }

    public void OnSendPrivateSticker(String req_id, int response_code, String session_id, String msg_guid_content) {
        try {
            OnSendPrivateStickerImpl(req_id, response_code, session_id, msg_guid_content);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSendPrivateStickerImpl(String req_id, int response_code, String session_id, String msg_guid_content) {
        ZMLog.i(TAG, "OnSendPrivateStickerImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPrivateStickerUIListener) listener).OnSendPrivateSticker(req_id, response_code, session_id, msg_guid_content);
        }
    }

    public void OnSendStickerMsgAppended(String xmpp_id_out, String extend_info) {
        try {
            OnSendStickerMsgAppendedImpl(xmpp_id_out, extend_info);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnSendStickerMsgAppendedImpl(String xmpp_id_out, String extend_info) {
        ZMLog.i(TAG, "OnSendStickerMsgAppendedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPrivateStickerUIListener) listener).OnSendStickerMsgAppended(xmpp_id_out, extend_info);
        }
    }

    public void OnStickerDownloaded(String req_id, int response_code) {
        try {
            OnStickerDownloadedImpl(req_id, response_code);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnStickerDownloadedImpl(String req_id, int response_code) {
        ZMLog.i(TAG, "OnStickerDownloadedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((IZoomPrivateStickerUIListener) listener).OnStickerDownloaded(req_id, response_code);
        }
    }

    /**
     * Called from init; its result becomes the handle, and a 0 result counts as not set up, so the
     * next getInstance calls it again.
     */
    private native long nativeInit();
}
