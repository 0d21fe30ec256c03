/*
 * Callback interface for pre-meeting request results; schedule and update report the meeting's
 * unique id, list reports all listed ids.
 */
package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

public interface PreMeetingServiceListener extends IListener {
    void onScheduleMeeting(int result, long uniqueId);

    void onListMeeting(int result, List<Long> meetingUniqueIdList);

    void onUpdateMeeting(int result, long uniqueId);

    void onDeleteMeeting(int result);
}
