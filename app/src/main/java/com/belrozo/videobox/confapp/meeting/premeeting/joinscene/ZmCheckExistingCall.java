/*
 * Decides what happens when the user asks to start or join a meeting: go back to the meeting
 * already in progress, show a dialog about the existing call, or start the meeting straight away.
 * All the work happens inside the constructor, so creating an instance performs the action and the
 * object holds no state. The three shorter constructors fill in blank or item-derived values and
 * delegate to the nine-argument one. The choice depends on the active-call state read from the
 * PTApp singleton.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.dialog.ExistingCallDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.meeting.MeetingActionUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class ZmCheckExistingCall {
    private static final String TAG = "ZmCheckExistingCall";

    /**
     * Shortcut for a bare meeting number, with empty call id and topic.
     */
    public ZmCheckExistingCall(@Nullable ZMActivity activity, long meetingNo) {
        this(activity, meetingNo, "", "");
    }

    public ZmCheckExistingCall(@Nullable ZMActivity activity, long meetingNo,
                               @Nullable String callId, @Nullable String topic) {
        this(activity, meetingNo, "", callId, "", "",
                topic, false, "");
    }

    /**
     * Takes meeting number, id, password, direct-meeting flag and join domain from the scheduled
     * item; vanity id and topic are left empty.
     */
    public ZmCheckExistingCall(@Nullable ZMActivity activity, @NonNull ScheduledMeetingItem item,
            @Nullable String callId) {
        this(activity, item.getMeetingNo(), item.getId(), callId,
            item.getPassword(), "", "", item.ismIsEventDirectMeeting(),
            item.getmJoinUrlDomain());
    }

    public ZmCheckExistingCall(@Nullable ZMActivity activity, long meetingNo,
                               @Nullable String meetingId, @Nullable String callId,
                               @Nullable String passWord, @Nullable String vanityID,
                               @Nullable String topic, boolean isDirectMeeting,
                               @Nullable String ciletDomain) {
        ZMLog.i(TAG, "logStartMeeting, meetingNo=%d", meetingNo);
        // Without an activity there is nothing to show a dialog on or start from, so the request
        // is dropped silently.
        if (activity == null) {
            return;
        }
        // With no active call the meeting is started directly; otherwise the request is compared
        // against the call already running.
        if (PTApp.getInstance().hasActiveCall()) {
            long presentMeetingNo = PTApp.getInstance().getActiveMeetingNo();
            String presentCallId = PTApp.getInstance().getActiveCallId();
            // The request is the same meeting if either the meeting numbers match or the active
            // call id equals the requested meeting id, in which case the user is taken back to it
            // rather than asked.
            if (presentMeetingNo == meetingNo || (presentCallId != null && presentCallId.equals(meetingId))) {
                MeetingUiHelper.returnToConf((Context) activity);
            } else {
                // A different meeting is running, so the dialog receives the details needed to
                // start the new one if the user chooses to.
                ZMDialogFragment existingCallDialog
                        = (ZMDialogFragment) ExistingCallDialog.newInstance(meetingNo, callId, passWord, isDirectMeeting, ciletDomain);
                existingCallDialog.show(activity.getSupportFragmentManager(),
                        ExistingCallDialog.class.getName());
            }
        } else {
            // vanityID and topic reach only this path; the dialog branch does not receive them.
            MeetingActionUtils.startMeeting(activity, meetingNo, callId, passWord, vanityID, topic, isDirectMeeting, ciletDomain);
        }
    }
}
