/*
 * Bridges conference-app callbacks into the app by holding a native handle from nativeInit and
 * turning each call to an on* method into a ConfNativeMsg for ConfControllerMgr. Each on* method
 * logs its arguments, posts a message of a matching type, and in SDK mode also calls an
 * SdkEventDispatcher method. getInstance and initialize both retry native init while the handle is
 * 0, and finalize releases the handle when it is nonzero.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.model.data.ConfAppResult;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;
import com.belrozo.videobox.sdk.SdkEventDispatcher;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives conference-app callbacks and forwards each one as a ConfNativeMsg to ConfControllerMgr.
 * In SDK mode it also notifies SdkEventDispatcher.
 */
public class CmmConfAppEventSinkUI {

  private static final String TAG = "CmmConfAppEventSinkUI";

  @Nullable
  private static CmmConfAppEventSinkUI instance;

  @NonNull
  private ListenerList mListenerList = new ListenerList();

  /**
   * Zero means native init has not succeeded yet. initialized(), getInstance, initialize and
   * finalize all test this value.
   */
  private long mNativeHandle = 0;


  /**
   * Creates the singleton lazily. If native init failed before (handle still 0), each call tries
   * it again. Synchronized so only one instance and one handle are created.
   */
  @NonNull
  public static synchronized CmmConfAppEventSinkUI getInstance() {
    if (instance == null) {
      instance = new CmmConfAppEventSinkUI();
    }

    // On first creation the constructor has already tried init, so a failed first attempt is
    // retried once more here before the instance is returned.
    if (!instance.initialized()) {
      instance.init();
    }

    return instance;
  }

  private CmmConfAppEventSinkUI() {
     init();
  }

  private boolean initialized() {
    return mNativeHandle != 0;
  }

  /**
   * A failure here is logged and leaves the handle at 0, so initialized() stays false and the next
   * getInstance() retries.
   */
  private void init() {
    try {
      mNativeHandle = nativeInit();
    } catch (Throwable e) {
      ZMLog.e(TAG, e, "init ConfAppEventSinkUI failed");
    }
  }

  private native long nativeInit();
  private native void nativeUninit(long nativeHandle);

  /**
   * Returns 0 while native init has not succeeded.
   */
  protected long getNativeHandle() {
    return mNativeHandle;
  }

  /**
   * The native side is released only when init produced a nonzero handle.
   */
  @Override
  protected void finalize() throws Throwable {
    if ( mNativeHandle != 0) {
      nativeUninit(mNativeHandle);
    }
    super.finalize();
  }

  /**
   * Retries native init through an instance already in hand, without taking the class lock that
   * getInstance holds. It logs on every call, even when the handle is already set.
   */
  public void initialize() {
    ZMLog.i(TAG, "initialize");
    if (!initialized()) {
      init();
    }
  }

  /**
   * The message carries no payload. In SDK mode this event is reported as a dismissal.
   */
  public void onConfAppListUpdated() {
    ZMLog.i(TAG,  "onConfAppListUpdated");
    // Any error is handed to the default uncaught-exception handler instead of propagating to the
    // caller.
    try {
      ConfControllerMgr.getInstance().onConfMessage(
              new ConfNativeMsg(ZmConfNativeMsgType.ON_CONF_APP_LIST_UPDATED));
      if (SdkModeHelper.isSDKMode()) {
        SdkEventDispatcher.getInstance().notifyDismissed();
      }
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().
              uncaughtException(Thread.currentThread(), e);
    }
  }

  /**
   * errCode is only logged. The result flag alone becomes the message payload, and in SDK mode it
   * is forwarded as a visibility change.
   */
  public void onRequestConfAppList(boolean result, int errCode) {
    ZMLog.i(TAG,  "onRequestConfAppList, result=%b,errCode=%d", result, errCode);
    try {
      ConfControllerMgr.getInstance().onConfMessage(
              new ConfNativeMsg(ZmConfNativeMsgType.ON_REQUEST_CONF_APP_LIST, result));
      if (SdkModeHelper.isSDKMode()) {
        SdkEventDispatcher.getInstance().notifyVisibilityChanged(result);
      }
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().
              uncaughtException(Thread.currentThread(), e);
    }
  }

  /**
   * The result, id and icon path go into a ConfAppResult with an empty learn-more link. In SDK
   * mode the same three values are reported as a session start.
   */
  public void onConfAppIconUpdated(boolean result, String confAppID, String iconLocalPath) {
    ZMLog.i(TAG,  "onConfAppIconUpdated, result=%b,appId=%s,iconLocalPath=%s",
            result, confAppID, iconLocalPath);
    try {
      ConfControllerMgr.getInstance().onConfMessage(
              new ConfNativeMsg(ZmConfNativeMsgType.ON_CONF_APP_ICON_UPDATED,
                      new ConfAppResult(result, confAppID, iconLocalPath, "")));
      if (SdkModeHelper.isSDKMode()) {
        SdkEventDispatcher.getInstance().notifySessionStarted(result, confAppID, iconLocalPath);
      }
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().
              uncaughtException(Thread.currentThread(), e);
    }
  }

  /**
   * Mirrors onConfAppIconUpdated, but the link fills the fourth ConfAppResult slot and the icon
   * path is left empty. In SDK mode the values are reported as a session stop.
   */
  public void onRequestConfAppLearnMoreLink(boolean result,
                                            String confAppID, String learnMoreLink) {
    ZMLog.i(TAG,  "onRequestConfAppLearnMoreLink, "
                    + "result=%b,appId=%s,learnMoreLink=%s",
            result, confAppID, learnMoreLink);
    try {
      ConfControllerMgr.getInstance().onConfMessage(
              new ConfNativeMsg(ZmConfNativeMsgType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK,
                      new ConfAppResult(result, confAppID, "", learnMoreLink)));
      if (SdkModeHelper.isSDKMode()) {
        SdkEventDispatcher.getInstance().notifySessionStopped(result, confAppID, learnMoreLink);
      }
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().
              uncaughtException(Thread.currentThread(), e);
    }
  }
}
