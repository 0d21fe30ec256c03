/*
 * Relays conference-app events into two receivers in turn: first as a typed NativeConfMsg handed
 * to ConfControllerMgr, then as a direct call on ConfAppListenerMgr. The four events are a list
 * update, the result of a list request, an icon update and the result of a learn-more link
 * request. A single lazily created instance holds a handle from nativeInit, where 0 means native
 * setup has failed or not yet run; getInstance and initialize retry setup in that case. Any
 * Throwable raised while relaying goes to the current thread's default uncaught exception handler
 * instead of back to the caller.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfAppListenerMgr;
import us.zoom.proguard.ConfAppLinkInfo;
import us.zoom.proguard.ConfNativeMsgTypeInfo;
import us.zoom.proguard.NativeConfMsg;

public class CmmConfAppEventSinkUI {
    private static final String TAG = "CmmConfAppEventSinkUI";
    @Nullable
    private static CmmConfAppEventSinkUI instance;
    @NonNull
    private ListenerList mListenerList;
    /**
     * Set by init and tested by initialized; finalize releases it only when non-zero.
     */
    private long mNativeHandle;

    @NonNull
    public static synchronized CmmConfAppEventSinkUI getInstance() {
        if (instance == null) {
            instance = new CmmConfAppEventSinkUI();
        }
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }

    private CmmConfAppEventSinkUI() {
        this.mListenerList = new ListenerList();
        this.mNativeHandle = 0;
        init();
    }

    private boolean initialized() {
        return this.mNativeHandle != 0;
    }

    private void init() {
        // Catching Throwable also covers Error subclasses such as UnsatisfiedLinkError, which a
        // native call throws when its library is missing; the handle then stays 0.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init ConfAppEventSinkUI failed", new Object[0]);
        }
    }

    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);

    protected long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Frees the native side when the instance is collected, and only if setup had produced a
     * handle.
     */
    @Override
    protected void finalize() throws Throwable {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    public void initialize() {
        ZMLog.i(TAG, "initialize", new Object[0]);
        if (!initialized()) {
            init();
        }
    }

    public void onConfAppListUpdated() {
        ZMLog.i(TAG, "onConfAppListUpdated", new Object[0]);
        try {
            // The controller is notified before the listener manager, so an exception in the first
            // call skips the second.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(1, ZmConfNativeMsgType.ON_CONF_APP_LIST_UPDATED)));
            ConfAppListenerMgr.getInstance().onConfAppListUpdated();
        } catch (Throwable uncaughtException) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), uncaughtException);
        }
    }

    public void onRequestConfAppList(boolean result, int errCode) {
        ZMLog.i(TAG, "onRequestConfAppList, result=%b,errCode=%d", result, errCode);
        try {
            // The request result travels boxed as the message payload, while the listener manager
            // receives the primitive.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(
                            new ConfNativeMsgTypeInfo(1, ZmConfNativeMsgType.ON_REQUEST_CONF_APP_LIST),
                            Boolean.valueOf(result)));
            ConfAppListenerMgr.getInstance().onRequestConfAppList(result);
        } catch (Throwable uncaughtException) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), uncaughtException);
        }
    }

    public void onConfAppIconUpdated(boolean result, String appId, String iconLocalPath) {
        ZMLog.i(TAG, "onConfAppIconUpdated, result=%b,appId=%s,iconLocalPath=%s", result, appId, iconLocalPath);
        try {
            // Icon and learn-more events share the ConfAppLinkInfo payload; the field the event
            // does not carry is passed as an empty string.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(
                            new ConfNativeMsgTypeInfo(1, ZmConfNativeMsgType.ON_CONF_APP_ICON_UPDATED),
                            new ConfAppLinkInfo(result, appId, iconLocalPath, "")));
            ConfAppListenerMgr.getInstance().onConfAppIconUpdated(result, appId, iconLocalPath);
        } catch (Throwable uncaughtException) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), uncaughtException);
        }
    }

    public void onRequestConfAppLearnMoreLink(boolean result, String appId, String learnMoreLink) {
        ZMLog.i(TAG, "onRequestConfAppLearnMoreLink, result=%b,appId=%s,learnMoreLink=%s", result, appId, learnMoreLink);
        try {
            // Same payload shape as the icon event, with the icon path left empty and the link
            // filled in.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(
                            new ConfNativeMsgTypeInfo(1, ZmConfNativeMsgType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK),
                            new ConfAppLinkInfo(result, appId, "", learnMoreLink)));
            ConfAppListenerMgr.getInstance().onRequestConfAppLearnMoreLink(result, appId, learnMoreLink);
        } catch (Throwable uncaughtException) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), uncaughtException);
        }
    }
}
