/*
 * Runs a native "move meeting" operation against the paired room, either starting it with a
 * meeting number and password or ending it. moveMeeting first stops any operation in progress and
 * then calls start or end. Both of those need paired room info with a non-empty sharing key, and
 * both register the sink before making the native call. mStart records whether the last successful
 * native call was a start or an end. NotifyStateChange, which the sink calls, uses mStart to send
 * each state either to the conference process by broadcast or to the PT UI delegate.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.events.data.BroadcastPayload;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.ptapp.delegate.PTUIDelegation;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmMoveMeetingHelper
{
  public static final String TAG = "ZmMoveMeetingHelper";

  /**
   * Eager singleton; moveMeeting and NotifyStateChange act through getInstance() rather than this,
   * which is the same object.
   */
  private static ZmMoveMeetingHelper instance = new ZmMoveMeetingHelper();

  /**
   * Set true only when startImpl returns 0 and false only when endImpl returns 0, so a failed call
   * leaves the previous routing in NotifyStateChange unchanged.
   */
  private boolean mStart;

  @NonNull
  public static ZmMoveMeetingHelper getInstance() {
    return instance;
  }

  public void moveMeeting(boolean start, long meetingNo, String password)
  {
    ZMLog.d(TAG, "moveMeeting, start="+ start + ";meetingNumber=" + meetingNo + ";psw=" + (ZmStringUtils.isEmptyOrNull(password) ? "" : "******"), new Object[0]);
    // Stopping first means each new start or end request replaces whatever the native side was
    // still doing.
    getInstance().stop();
    if (start) {
      getInstance().start(meetingNo, password);
    } else {
      getInstance().end();
    }
  }

  private void start(long meetingNo, String password) {
    ZmZRMgr.PairedRoomInfo pairedZRInfo = ZmZRMgr.getInstance().getPairedZRInfo();
    if (null == pairedZRInfo || ZmStringUtils.isEmptyOrNull(pairedZRInfo.mSharingKey)) {
      return;
    }
    // If the room is already in a meeting, no native start is made; control is granted directly
    // and mStart is left as it was.
    if (ZmZRMgr.getInstance().isRoomInMeeting()) {
      ZmZRMgr.getInstance().setCanControlZRMeeting(true);
      return;
    }
    ZMLog.d(TAG, "moveMeeting start, sharingKey = " + pairedZRInfo.mSharingKey
        , new Object[0]);
    // The sink is registered before startImpl so that state callbacks from the native side reach
    // ZmMoveMeetingSinkUI.
    setEventSink(ZmMoveMeetingSinkUI.getInstance());
    // Passes native handle 0, an empty reserved string and a false reserved flag; a return of 0
    // counts as success.
    int ret = startImpl(0, meetingNo, pairedZRInfo.mSharingKey, password, "", false);
    if (ret == 0) {
      mStart = true;
    }
  }

  private void end() {
    ZmZRMgr.PairedRoomInfo pairedZRInfo = ZmZRMgr.getInstance().getPairedZRInfo();
    if (null == pairedZRInfo || ZmStringUtils.isEmptyOrNull(pairedZRInfo.mSharingKey)) {
      return;
    }
    ZMLog.d(TAG, "moveMeeting end, sharingKey="+ pairedZRInfo.mSharingKey + ";roomJid=" + pairedZRInfo.getRoomJid(), new Object[0]);
    setEventSink(ZmMoveMeetingSinkUI.getInstance());
    int ret = endImpl(0, true, pairedZRInfo.mSharingKey, pairedZRInfo.getRoomJid());
    if (ret == 0) {
      mStart = false;
    }
  }



  public void stop() {
    ZMLog.d(TAG, "moveMeeting stop", new Object[0]);
    stopImpl(0);
  }

  public void setEventSink(ZmMoveMeetingSinkUI sink) {
    if (null == sink) {
      return;
    }
    setEventSinkImpl(0, sink.getNativeHandle());
  }

  /**
   * For example, state 4 triggers nothing here, state 5 stops the operation and grants control,
   * and state 7 stops it without granting control.
   */
  public void NotifyStateChange(int state, int webRet) {
    if (state >= 5) {
      getInstance().stop();
    }
    if (state == 5 || state == 6) {
      ZmZRMgr.getInstance().setCanControlZRMeeting(true);
    }
    if (mStart) {
      // forward the state only when the conf process is running
      if (VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
        // The state is wrapped as IPC message type 19 so the conference process can receive it.
        ZmConfBroadCastReceiver.send(VideoBoxApplication.getNonNullInstance(), new IpcData<>(19, new BroadcastPayload(state)));
      }
    } else {
      PTUIDelegation.getInstance().sinkMoveMeetingEvent(state);
    }
  }

  private native void setEventSinkImpl(long nativeHandle, long sinkHandle);

  private native int startImpl(long nativeHandle, long meetingNo, @NonNull String sharingKey, String psw, String reserver_string, boolean reserver_bool);

  private native int endImpl(long nativeHandle,boolean endMeeting, @NonNull String sharingKey, @Nullable String roomJid);

  private native int stopImpl(long nativeHandle);
}
