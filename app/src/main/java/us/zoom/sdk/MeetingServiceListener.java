package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Changes of the meeting's status.
 */
public interface MeetingServiceListener extends IListener {
    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
