/*
 * Wraps a native sink object whose handle the move-meeting helper registers, and relays the native
 * callback NotifyStateChange to that helper. getInstance creates the singleton lazily and retries
 * native init whenever the handle is still 0, so callers can get an instance whose handle stays 0
 * if init keeps failing. finalize releases a non-zero handle.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public class ZmMoveMeetingSinkUI {

  private static final String TAG = "ZmMoveMeetingSinkUI";

  public interface IMoveMeetingSinkUIListener extends IListener {

    void NotifyStateChange(int state, int webRet);

  }

  /**
   * 0 means not initialized; this value is what setEventSinkImpl receives as the sink handle.
   */
  private long mNativeHandle = 0;

  private static ZmMoveMeetingSinkUI instance = null;

  public static synchronized ZmMoveMeetingSinkUI getInstance() {
    if (instance == null) {
      instance = new ZmMoveMeetingSinkUI();
    }
    // Retries here because a failed init in the constructor leaves the handle at 0.
    if (!instance.initialized()) {
      instance.init();
    }
    return instance;
  }

  private ZmMoveMeetingSinkUI() {
    init();
  }

  private boolean initialized() {
    return mNativeHandle != 0;
  }

  private void init() {
    try {
      mNativeHandle = nativeInit();
    } catch (Throwable e) {
      ZMLog.e(TAG, e, "init InterpretationSinkUI failed", new Object[0]);
    }
  }

  protected long getNativeHandle() {
    return mNativeHandle;
  }

  @Override
  protected void finalize() throws Throwable {
    if (mNativeHandle != 0) {
      nativeUninit(mNativeHandle);
    }
    super.finalize();
  }

  private native long nativeInit();

  private native void nativeUninit(long nativeHandle);

  public void NotifyStateChange(int state, int webRet) {
    ZMLog.i(TAG, "NotifyStateChange, state=" + state + ";webReturnCode=" + webRet, new Object[0]);
    ZmMoveMeetingHelper.getInstance().NotifyStateChange(state, webRet);
  }
}
