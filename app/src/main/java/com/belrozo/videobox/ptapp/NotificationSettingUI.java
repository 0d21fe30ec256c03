/*
 * Fans native notification-setting events out to Java listeners through one lazily created
 * instance. getInstance creates that instance and, while its native handle is still 0, calls
 * nativeInit to get one. Callers register INotificationSettingUIListener objects. Each public
 * On... method logs the event and then calls the matching callback on every registered listener.
 * Any throwable goes to the thread's default uncaught-exception handler, so it never returns to
 * the caller.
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
public class NotificationSettingUI {

    private static final String TAG = "NotificationSettingUI";

    public interface INotificationSettingUIListener extends IListener {
        void OnHLPersonSettingUpdated();
        void OnKeyWordSettingUpdated();
    }

    /**
     * Both callbacks are empty here, so a subscriber can extend this class and override only the
     * event it cares about.
     */
    public static class SimpleNotificationSettingUIListener implements INotificationSettingUIListener {
        @Override
        public void OnHLPersonSettingUpdated() {
        }

        @Override
        public void OnKeyWordSettingUpdated() {
        }
    }

    @Nullable
    private static NotificationSettingUI instance;

    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * 0 means no native object yet; while it stays 0, getInstance keeps calling init.
     */
    private long mNativeHandle = 0;

    @NonNull
    public static synchronized NotificationSettingUI getInstance() {
        // Synchronized on the class, so threads racing on the first call share one instance and do
        // not run init at the same time.
        if (instance == null) {
            instance = new NotificationSettingUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private NotificationSettingUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init NotificationSettingUI failed");
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(@Nullable INotificationSettingUIListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        // Identity (==), not equals, decides whether a listener is already registered.
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((INotificationSettingUIListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable INotificationSettingUIListener listener) {
        mListenerList.remove(listener);
    }


    public void OnHLPersonSettingUpdated() {
        try {
            OnHLPersonSettingUpdatedImpl();
        } catch (Throwable e) {
            // A throwable from one listener ends the loop, so listeners after it miss this event;
            // the throwable goes to the default handler instead of the caller.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnHLPersonSettingUpdatedImpl() {
        ZMLog.i(TAG, "OnHLPersonSettingUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((INotificationSettingUIListener) listener).OnHLPersonSettingUpdated();
        }
    }

    public void OnKeyWordSettingUpdated() {
        try {
            OnKeyWordSettingUpdatedImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnKeyWordSettingUpdatedImpl() {
        ZMLog.i(TAG, "OnKeyWordSettingUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((INotificationSettingUIListener) listener).OnKeyWordSettingUpdated();
        }
    }

    private native long nativeInit();
}
