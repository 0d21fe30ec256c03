/*
 * Drives the native move-meeting process for the paired room and routes the states it reports.
 * moveMeeting always stops any running native process first, then starts or ends. Each of those
 * needs a paired room with a non-empty sharing key and registers the sink singleton before the
 * native call, so state callbacks come back through ZmMoveMeetingSinkUI into NotifyStateChange.
 * The mStart flag is set when startImpl returns 0 and cleared when endImpl returns 0, and it
 * decides whether each later state goes out as a broadcast or to the PT UI delegation.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.data.BroadcastEmojiProgress;
import com.belrozo.videobox.ptapp.delegate.PTUIDelegation;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmMoveMeetingHelper {
  public static final String TAG = "ZmMoveMeetingHelper";

  private static ZmMoveMeetingHelper instance = new ZmMoveMeetingHelper();
  private boolean mStart = false;


  @NonNull
  public static ZmMoveMeetingHelper getInstance() {
    return instance;
  }

  public void moveMeeting(boolean start, long meetingNumber, String pwd) {
    ZMLog.d(TAG, "moveMeeting, start=" + start + ";meetingNumber=" + meetingNumber);
    ZmMoveMeetingHelper.getInstance().stop();
    if (start) {
      ZmMoveMeetingHelper.getInstance().start(meetingNumber, pwd);
    } else {
      //结束
      ZmMoveMeetingHelper.getInstance().end();
    }
  }

  //开始会议
  private void start(long meetingNumber, String pwd) {
    ZmZRMgr.PairedRoomInfo pairedRoomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
    if (pairedRoomInfo == null || ZmStringUtils.isEmptyOrNull(pairedRoomInfo.mSharingKey)) {
      return;
    }
    // If the room is already in a meeting, nothing is started and mStart keeps its old value; only
    // control of that meeting is enabled.
    if (ZmZRMgr.getInstance().isRoomInMeeting()) {
      ZmZRMgr.getInstance().setCanControlZRMeeting(true);
      return;
    }
    ZMLog.d(TAG, "moveMeeting start, sharingKey = " + pairedRoomInfo.mSharingKey);
    setEventSink(ZmMoveMeetingSinkUI.getInstance());
    // A non-zero result leaves mStart unchanged, so later states keep going to whichever target
    // was in effect before.
    if (0 == startImpl(0, meetingNumber, pairedRoomInfo.mSharingKey, pwd, "", false)) {
      mStart = true;
    }
  }

  private void end() {
    ZmZRMgr.PairedRoomInfo pairedRoomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
    if (pairedRoomInfo == null || ZmStringUtils.isEmptyOrNull(pairedRoomInfo.mSharingKey)) {
      return;
    }
    ZMLog.d(TAG, "moveMeeting end, sharingKey=" + pairedRoomInfo.mSharingKey + ";roomJid=" + pairedRoomInfo.getRoomJid());
    setEventSink(ZmMoveMeetingSinkUI.getInstance());
    if (0 == endImpl(0, true, pairedRoomInfo.mSharingKey, pairedRoomInfo.getRoomJid())) {
      mStart = false;
    }
  }

  public void stop() {
    ZMLog.d(TAG, "moveMeeting stop");
    stopImpl(0);
  }

  private native void setEventSinkImpl(long handler, long sinkHandler);

  private native int startImpl(long zrMgrHandler, long meetingNumber, @NonNull String sharingKey, String pwd, String roomJid, boolean roomPair);

  private native int endImpl(long zrMgrHandler, boolean isTransfer, @NonNull String sharingKey, @Nullable String roomJid);

  private native int stopImpl(long zrMgrHandler);

  public void setEventSink(ZmMoveMeetingSinkUI moveMeetingSinkUI) {
    if (moveMeetingSinkUI == null) {
      return;
    }
    setEventSinkImpl(0, moveMeetingSinkUI.getNativeHandle());
  }

  /**
   * Example: state 6 with mStart true stops the native process, enables room control and, if the
   * conference process is running, broadcasts message type 19 carrying 6; state 4 only takes the
   * routing step.
   */
  public void NotifyStateChange(int state, int ext) {
    // states 5 and above stop the native move process
    if (state >= 5) {
      ZmMoveMeetingHelper.getInstance().stop();
    }
    if (state == 5 || state == 6) {
      ZmZRMgr.getInstance().setCanControlZRMeeting(true);
    }
    if (mStart) {
      SdkModeHelper sdkModeHelper = (SdkModeHelper) VideoBoxApplication.getNonNullInstance();
      // With mStart set but no conference process running, the state is dropped rather than handed
      // to the delegation.
      if (sdkModeHelper.isConfProcessRunning()) {
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new BroadcastMessage(19, new BroadcastEmojiProgress(state)));
      }
    } else {
      PTUIDelegation.getInstance().sinkMoveMeetingEvent(state);
    }
  }
}
