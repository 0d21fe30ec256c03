/*
 * Receives conference callbacks for conference instance type 4, drops any whose command, status or
 * event code is not in a fixed accept list, and forwards the rest to ConfControllerMgr. Most are
 * wrapped as a NativeConfMsg keyed by the instance type and a ZmConfNativeMsgType, with an
 * optional payload object built from the callback arguments. One lazily created instance is shared
 * through getInstance. Each overridden callback except getTag catches any Throwable and hands it
 * to the thread's default uncaught exception handler, so failures do not propagate out of the
 * callback; the boolean callbacks then return false.
 */
package com.belrozo.videobox.conference.jni;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.module.AnnotateMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.AnnotateStartedUpEvent;
import us.zoom.proguard.ConfNativeMsgTypeInfo;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.NativeConfMsg;
import us.zoom.proguard.PageChangedEvent;
import us.zoom.proguard.VideoDeviceRunResult;

public class ZmConfGRCallback extends ZmConfCallback {

  private static final String TAG = "ZmConfGRCallback";

  /**
   * Created on the first getInstance call and reused afterwards.
   */
  @Nullable
  private static ZmConfGRCallback instance;

  protected ZmConfGRCallback(int confInstType) {
    super(confInstType);
  }

  @NonNull
  public synchronized static ZmConfGRCallback getInstance() {
    if (instance == null) {
      instance = new ZmConfGRCallback(4);
    }
    return instance;
  }

  /**
   * Accept list for onConfStatusChanged2: only command codes 7, 37, 38, 144 and 218 return true,
   * so every other command is dropped there.
   */
  private boolean checkConfCmd(int cmd) {
    if (cmd == 7
        || cmd == 144
        || cmd == 218
        || cmd == 37
        || cmd == 38
    ) {
      return true;
    }
    return false;
  }

  private boolean checkConfStatus(int status) {
    return false;
  }

  /**
   * Accept list for onUserStatusChanged, made of single codes plus the inclusive ranges 15–18,
   * 52–59 and 61–67. For example, 16 passes through the first range, while 60 falls between two
   * ranges and returns false.
   */
  private boolean checkUserStatus(int status) {
    if (status == 5 || status == 13 || status == 23 || status == 73
        || status == 10 || status == 11 || status == 25 || status == 26
        || status == 76 || status == 77 || status == 83 || status == 84
        || status == 93 || status == 94 || status == 96 || status == 97) {
      return true;
    } else if (status >= 15 && status <= 18) {
      return true;
    } else if (status >= 52 && status <= 59) {
      return true;
    } else if (status >= 61 && status <= 67) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Only event types 0, 1 and 2 are forwarded by onUserEvent.
   */
  private boolean checkUserEvent(int event) {
    if (event == 0 ||
        event == 1 ||
        event == 2) {
      return true;
    }
    return false;
  }

  @Override
  @NonNull
  protected String getTag() {
    return TAG;
  }

  @Override
  protected boolean onUserStatusChanged(int status, long userId, int userIndex, boolean self) {
    try {
      ZMLog.d(getTag(), "onUserStatusChanged: " + status + ", " + userId + ", " + userIndex + ", " + self, new Object[0]);
      if (!checkUserStatus(status)) {
        return false;
      }
      return ConfControllerMgr.getInstance().onUserStatusChanged(4, status, userId, userIndex, self);
    }catch (Throwable tr){
      // After reporting, control falls through to the final return false.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),tr);
    }
    return false;
  }

  @Override
  protected boolean onUserEvent(int eventType, long param1, long param2, int param3) {
    try {
      ZMLog.d(getTag(), "onUserEvent: " + eventType + ", " + param1 + ", " + param2, new Object[0]);
      if (!checkUserEvent(eventType)) {
        return false;
      }
      return ConfControllerMgr.getInstance().onUserEvent(4, eventType, param1, param2, param3);
    }catch (Throwable tr){
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),tr);
    }
    return false;
  }

  @Override
  protected boolean onConfStatusChanged2(int cmd, long lParam) {
    try {
      ZMLog.d(getTag(), "onConfStatusChanged2: " + cmd + ", " + lParam, new Object[0]);
      if (!checkConfCmd(cmd)) {
        return false;
      }
      ConfStatusInfo statusInfo = new ConfStatusInfo(4, cmd, lParam);
      return ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg(
          new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED),
          statusInfo));
    }catch (Throwable tr){
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),tr);
    }
    return false;
  }

  @Override
  protected boolean onConfStatusChanged(int status) {
    try {
      ZMLog.d(getTag(), "onConfStatusChanged: " + status, new Object[0]);
      if (status == 15) {
        if (ShareUtils.isDirectShare()){
          AnnotateMgr.getInstance().setGreenRoomShare(true);
          ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg(
              new ConfNativeMsgTypeInfo(mConfinstType,
                  ZmConfNativeMsgType.DIRECTSHARE_ON_GREENROOM)));
        }
      }else if (status == 16){
        AnnotateMgr.getInstance().setGreenRoomShare(false);
      }
      if (checkConfStatus(status)) {
        return false;
      }
    }catch (Throwable tr){
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),tr);
    }
    return false;
  }

  @Override
  protected void onAnnotateStartedUp(boolean isPresenter,long viewHandle) {
    ZMLog.d(getTag(), "onAnnotateStartedUp: " + getConfinstType(), new Object[0]);
    try {
      AnnotateStartedUpEvent event = new AnnotateStartedUpEvent(isPresenter,viewHandle);
      ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg(
          new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.ANNOTATE_STARTED_UP),
          event));
    }catch (Throwable tr){
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),tr);
    }
  }

  @Override
  protected void onAnnotateShutDown(long viewHandler) {
    ZMLog.d(getTag(), "onAnnotateShutDown: " + getConfinstType() + ", viewHandle=" + viewHandler, new Object[0]);
    try {
      ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg(
          new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.ANNOTATE_SHUTDOWN), Long.valueOf(viewHandler)));
    }catch (Throwable tr){
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),tr);
    }
  }

  @Override
  protected void onWBPageChanged(int type, int from, int to, int pageId) {
    try {
      PageChangedEvent event = new PageChangedEvent(type,from,to,pageId);
      ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg(
          new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.ANNOTATE_WB_PAGE_CHANGED),
          event));
    }catch (Throwable tr){
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),tr);
    }
  }

  @Override
  protected void onAnnotateOnAttendeeStartDraw() {
    try {
      ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg(
          new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.ANNOTATE_ON_ATTENDEE_START_DRAW)));
    }catch (Throwable tr){
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),tr);
    }
  }

  @Override
  protected void onMyVideoDeviceRunStarted(long result, int hwnd) {
    try {
      VideoDeviceRunResult event = new VideoDeviceRunResult(result,hwnd);
      ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg(
          new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED),
          event));
    }catch (Throwable tr){
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),tr);
    }
  }
}
