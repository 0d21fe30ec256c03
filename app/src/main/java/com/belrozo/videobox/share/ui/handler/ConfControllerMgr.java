/*
 * Singleton dispatcher that checks for the main thread and forwards conference native messages,
 * user events and chat messages to several UI managers. onConfMessage switches on the message
 * type, checks the payload's runtime type, then routes it to a helper or a manager. While
 * ConfLeaveHelper reports silent mode, processConfCmdStatus drops commands outside the allowed set
 * and device events are dropped. A false result comes only from a mismatched payload in the first
 * three type branches, a silent-mode drop, or a false passed up from a manager.
 */
package com.belrozo.videobox.share.ui.handler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.ZmUsbBroadCastReceiver;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.common.model.ConfProcessStateImpl;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.WindowManagerSessionMgr;
import com.belrozo.videobox.conference.model.ChatMessageListener;
import com.belrozo.videobox.conference.model.ConfEventListener;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingInfoResult;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingStatus;
import com.belrozo.videobox.conference.model.data.MyVideoDeviceRunResult;
import com.belrozo.videobox.conference.model.data.VideoLayoutDownloadResult;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.audio.CustomizedUiSettings;
import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.audio.VideoStatusMgr;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.HashSet;

import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

public class ConfControllerMgr implements HandleChecker, ConfEventListener, ChatMessageListener {
  private static final String TAG = "ZmConfControllerMgr";
  /**
   * Created eagerly when the class loads; getInstance always returns this one object, and the
   * private constructor stops other instances.
   */
  private static ConfControllerMgr instance = new ConfControllerMgr();
  private final HashSet<Integer> allowedCmds;

  /**
   * Fills the set once; no other member changes it, so later reads see a fixed list.
   */
  private ConfControllerMgr() {
    // cmds that are still processed in silent mode
    allowedCmds = new HashSet<>();
    allowedCmds.add(2);
    allowedCmds.add(0);
    allowedCmds.add(1);
    allowedCmds.add(8);
    allowedCmds.add(43);
    allowedCmds.add(111);
    allowedCmds.add(148);
    allowedCmds.add(149);
    allowedCmds.add(184);
  }

  public static ConfControllerMgr getInstance() {
    return instance;
  }

  /**
   * try to process conf status events
   */
  private <T> boolean processConfStatus(@NonNull ConfNativeMsg<T> msg, int confStatus) {
    // Hands the message to ContextGroupSessionMgr before telling CustomizedUiSettings the new
    // status, and always reports it as handled.
    ZMLog.i(TAG, "start processConfStatus, status=%d", confStatus);
    ContextGroupSessionMgr.getInstance().onConfMessage(msg);
    CustomizedUiSettings.getInstance().onConfStatusChanged(confStatus);

    ZMLog.i(TAG, "end processConfStatus");
    return true;
  }

  /**
   * Returns false only in silent mode for a cmd missing from allowedCmds, which is logged and
   * dropped before any manager sees it.
   */
  private <T> boolean processConfCmdStatus(@NonNull ConfNativeMsg<T> msg, @NonNull ConfEvent event) {
    int cmd = event.getCmd();
    ZMLog.i(TAG, "start processConfCmdStatus isInSilentMode =%b", ConfLeaveHelper.isInSilentMode());
    if (ConfLeaveHelper.isInSilentMode() && !allowedCmds.contains(cmd)) {
      ZMLog.i(TAG, "processConfCmdStatus need not process the cmd=%d", cmd);
      return false;
    }

    // Runs before the interception check, so settings see every command that passed the filter,
    // even ones ImmersiveStatusMgr then consumes.
    CustomizedUiSettings.getInstance().beforeConfCmdStatus(event);

    // or if a event is not intercepted, it could be dispatched to different controllers
    if (ImmersiveStatusMgr.getInstance().onConfEvent(msg, event)) {
      // Intercepted: the window and context managers and onConfCmdStatus are skipped, yet the
      // result is still true.
      return true;
    }

    // Window manager first, then context group, then the settings hook that follows dispatch.
    WindowManagerSessionMgr.getInstance().onConfMessage(msg);
    ContextGroupSessionMgr.getInstance().onConfMessage(msg);

    CustomizedUiSettings.getInstance().onConfCmdStatus(event);

    ZMLog.i(TAG, "end processConfCmdStatus");
    return true;
  }

  /**
   * Sets the process-state implementation, registers the conference and USB receivers, then
   * initialises notifications; each call creates new receiver objects and keeps none in a field.
   */
  public void init(@NonNull Context applicationContext) {
    ZmActivityLifecycleMgr.getInstance().setProcessStateImpl(new ConfProcessStateImpl());

    ZmConfBroadCastReceiver zmConfBroadCastReceiver = new ZmConfBroadCastReceiver();
    zmConfBroadCastReceiver.register(applicationContext);

    ZmUsbBroadCastReceiver zmUsbBroadCastReceiver = new ZmUsbBroadCastReceiver();
    zmUsbBroadCastReceiver.registerUsbReceiver(applicationContext);

    NotificationMgr.init(applicationContext);
  }

  @Override
  public boolean shouldHandle(int msgType, int what) {
    return false;
  }

  /**
   * Settings are told first, then the context group, with the same arguments; off the main thread
   * nothing is forwarded and IllegalThreadStateException is thrown.
   */
  @Override
  public boolean onUserStatusChanged(int confCallId, int what, long userId, int value) {
    ZMLog.i(TAG, "onUserStatusChanged, cmd=%d, userId=%d", what, userId);

    if (ZmAppUtils.isMainThread()) {
      CustomizedUiSettings.getInstance().onUserStatusChanged(confCallId, what, userId, value);
      ContextGroupSessionMgr.getInstance().onUserStatusChanged(confCallId, what, userId, value);
      ZMLog.i(TAG, "onUserStatusChanged end");
      return true;
    } else {
      throw new IllegalThreadStateException("onUserStatusChanged is not called from main thread");
    }
  }

  @Override
  public boolean onUserEvent(int confCallId, long what, long userId, int value) {
    ZMLog.i(TAG, "onUserEvent, eventType=%d, userId=%d, uuid=%d, flag=%d", confCallId, what, userId, value);

    if (ZmAppUtils.isMainThread()) {
      // CustomizedUiSettings gets the event without the user id, while ContextGroupSessionMgr gets
      // all four values.
      CustomizedUiSettings.getInstance().onUserEvent(confCallId, what, value);
      ContextGroupSessionMgr.getInstance().onUserEvent(confCallId, what, userId, value);
      ZMLog.i(TAG, "onUserEvent end");
      return true;
    } else {
      throw new IllegalThreadStateException("onUserEvent is not called from main thread");
    }
  }

  @Override
  public boolean onChatMessage(boolean isSentSelf, String senderGuid, long msgTime, String msgId,
                               long msgType, String msg, String senderName, long timeStamp) {
    // No main-thread check here, unlike the other callbacks; the chat goes only to
    // ContextGroupSessionMgr and is always reported as handled.
    ContextGroupSessionMgr.getInstance().onChatMessage(isSentSelf, senderGuid, msgTime,
        msgId, msgType, msg, senderName, timeStamp);
    return true;
  }

  /**
   * process or dispatch conf control related event
   */
  @Override
  public <T> boolean onConfMessage(@NonNull ConfNativeMsg<T> msg) {
    ZMLog.d(TAG, "onConfNativeMsg, msg=%s", msg.toString());

    // A call from another thread throws before the payload is read.
    if (ZmAppUtils.isMainThread()) {
      T data = msg.getData();
      ZmConfNativeMsgType msgType = msg.getMsgType();
      if (msgType == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
        // A status payload must be an Integer; anything else, including null, makes the method
        // return false.
        if (data instanceof Integer) {
          final int confStatus = (Integer) data;
          return processConfStatus(msg, confStatus);
        }
        return false;
      } else if (msgType == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
        if (data instanceof ConfEvent) {
          return processConfCmdStatus(msg, (ConfEvent) data);
        }
        return false;
      } else if (msgType == ZmConfNativeMsgType.DEVICE_STATUS_CHANGED) {
        // In silent mode device events are dropped with false; unlike commands, there is no
        // allow-list.
        if (data instanceof ConfEvent) {
          if (ConfLeaveHelper.isInSilentMode()) {
            return false;
          }
          ContextGroupSessionMgr.getInstance().onConfMessage(msg);
          return true;
        }
        return false;
      } else if (msgType == ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY) {
        // No payload check for this type: settings are notified first, then the message is
        // forwarded and true returned.
        CustomizedUiSettings.getInstance().onLaunchConfParamReady();
        ContextGroupSessionMgr.getInstance().onConfMessage(msg);
      } else if (msgType == ZmConfNativeMsgType.PT_ASK_TO_LEAVE) {
        if (data instanceof Integer) {
          final int cmd = (Integer) data;
          ZMLog.i(TAG, "onPTAskToLeave, reason=%d", cmd);
          // If settings handle the leave request themselves, the context group never sees it;
          // otherwise the context group is told before handleAskToLeave runs.
          if (CustomizedUiSettings.getInstance().tryHandleAskToLeave(cmd)) {
            return true;
          }
          ContextGroupSessionMgr.getInstance().onConfMessage(msg);
          CustomizedUiSettings.getInstance().handleAskToLeave(cmd);
        }
      } else if (msgType == ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO) {
        if (data instanceof ConfirmMeetingInfoResult) {
          // The pending-confirm flag is set before forwarding, and the context manager's own
          // result becomes the return value; the status case below follows the same flow.
          CustomizedUiSettings.getInstance().setConfirmPending(true);
          return ContextGroupSessionMgr.getInstance().onConfMessage(msg);
        }
      } else if (msgType == ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS) {
        if (data instanceof ConfirmMeetingStatus) {
          CustomizedUiSettings.getInstance().setConfirmPending(true);
          return ContextGroupSessionMgr.getInstance().onConfMessage(msg);
        }
      } else if (msgType == ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED) {
        if (data instanceof MyVideoDeviceRunResult) {
          // VideoStatusMgr receives the run result before the message reaches the context group.
          VideoStatusMgr.getInstance().onConfEvent((MyVideoDeviceRunResult) data);
          return ContextGroupSessionMgr.getInstance().onConfMessage(msg);
        }
      } else if (msgType == ZmConfNativeMsgType.ON_VIDEO_LAYOUT_DOWNLOAD) {
        if (data instanceof VideoLayoutDownloadResult) {
          // Layout download results go only to ImmersiveStatusMgr; no session manager is told of
          // them.
          return ImmersiveStatusMgr.getInstance().onPackageStatusChanged((VideoLayoutDownloadResult) data);
        }
      } else {
        // Any other message type is forwarded unchanged to the context group and counted as
        // handled.
        ContextGroupSessionMgr.getInstance().onConfMessage(msg);
      }
      // Also reached when a PT_ASK_TO_LEAVE, confirm, video-run or layout payload has another
      // type, so those report true without any forwarding.
      return true;
    } else {
      throw new IllegalThreadStateException("onConfNativeMsg is not called from main thread");
    }
  }
}
