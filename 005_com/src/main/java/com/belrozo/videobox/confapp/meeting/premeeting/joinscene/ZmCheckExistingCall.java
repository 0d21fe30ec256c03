/*
 * Routes a request to join a meeting, entirely from the constructor. With no activity it only
 * logs. If a call is already active, it either returns to that call when the number or id matches,
 * or shows an ExistingCallDialog carrying the new meeting's details. With no active call, it
 * starts a join with all the given fields. The shorter constructors fill the absent fields with
 * empty strings and false, then delegate to the full one.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.PreMeetingUtils;
import com.belrozo.videobox.dialog.ExistingCallDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class ZmCheckExistingCall {

    private static final String TAG = "ZmCheckExistingCall";

  /**
   * Joins by number alone; the participant id and webinar token pass as empty strings.
   */
  public ZmCheckExistingCall(@Nullable ZMActivity activity, long meetingNo) {
    this(activity, meetingNo, "", "");
  }


  public ZmCheckExistingCall(@Nullable ZMActivity activity, long meetingNo,
      @Nullable String participantId,
      @Nullable String webinarToken) {
    // Meeting id, display name and password pass as empty strings, and the event flag as false.
    this(activity, meetingNo, "", "", "", participantId, webinarToken, false, "");
  }

  public ZmCheckExistingCall(@Nullable ZMActivity zmActivity, @NonNull ScheduledMeetingItem item, @Nullable String displayName) {
    // Every field is taken from the scheduled item except participant id and webinar token, which
    // stay empty.
    this(zmActivity, item.getMeetingNo(), item.getId(), displayName, item.getPassword(), "", "", item.ismIsEventDirectMeeting(),item.getmJoinUrlDomain());
  }

  public ZmCheckExistingCall(@Nullable ZMActivity activity, long meetingNo, @Nullable String meetingId, @Nullable String displayName,
      @Nullable String  password, @Nullable String  participantId, @Nullable String  webinarToken, boolean isEventDirectMeeting,
        @Nullable String joinUrlDomain) {
    ZMLog.i(TAG, "logStartMeeting, meetingNo=%d", meetingNo);
    // Without an activity there is nothing to return to, show a dialog on or join from, so the
    // request ends after the log line.
    if (activity == null) {
      return;
    }

    // Check existing call.
    if (PTApp.getInstance().hasActiveCall()) {
      long currentMeetingNo = PTApp.getInstance().getActiveMeetingNo();
      String currentMeetingId = PTApp.getInstance().getActiveCallId();
      // Either a matching number or a matching non-null call id counts as the same meeting; the
      // null check keeps equals from being called on a null active id.
      if (currentMeetingNo == meetingNo || (currentMeetingId != null && currentMeetingId.equals(meetingId))) {
        // Same meeting.
        ConfLeaveHelper.returnToConf(activity);
      } else {
        // The dialog gets the new meeting's number, name, password, event flag and domain, but not
        // the participant id or webinar token.
        ZMDialogFragment dlg = ExistingCallDialog.newInstance(meetingNo, displayName, password, isEventDirectMeeting, joinUrlDomain);
        dlg.show(activity.getSupportFragmentManager(), ExistingCallDialog.class.getName());
      }
    } else {
      // Start a new call.
      PreMeetingUtils.joinMeetingById(activity, meetingNo, displayName, password, participantId, webinarToken,
              isEventDirectMeeting, joinUrlDomain);
    }
  }
}
