/*
 * Declares the calls a host app makes to run a meeting: register listeners, start or join with a
 * parameter object plus options, then query or control the current meeting. Start and join return
 * an int code, while MeetingServiceListener, registered with addListener, is the interface that
 * reports status changes along with an error code and an internal error code.
 */
package us.zoom.sdk;

import android.content.Context;

/**
 * Starting, joining and leaving meetings, and the meeting's status.
 */
public interface MeetingService {
    void addListener(MeetingServiceListener listener);

    void removeListener(MeetingServiceListener listener);

    void addDialOutListener(DialOutStatusListener listener);

    void removeDialOutListener(DialOutStatusListener listener);

    int startInstantMeeting(Context context, MeetingOptions options);

    int startMeetingWithParams(Context context, StartMeetingParams params, MeetingOptions options);

    /**
     * Joining takes JoinMeetingOptions, not the MeetingOptions used by both start calls.
     */
    int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options);

    MeetingStatus getMeetingStatus();

    void leaveCurrentMeeting(boolean end);

    void pauseCurrentMeeting();

    void resumeCurrentMeeting();

    void returnToMeeting(Context context);

    /**
     * The current meeting is identified both by this String ID and by the long number from
     * getCurrentRtcMeetingNumber.
     */
    String getCurrentRtcMeetingID();

    long getCurrentRtcMeetingNumber();

    String getCurrentMeetingUrl();

    boolean isCurrentMeetingLocked();

    boolean isCurrentMeetingHost();

    /**
     * The toRoom flag here pairs with the fromRoom flag on cancelDialOut.
     */
    boolean dialOutUser(String phoneNumber, String name, boolean toRoom);

    boolean cancelDialOut(boolean fromRoom);

    boolean isDialOutInProgress();

    boolean isDialoutSupported();

    boolean isInviteRoomSystemSupported();

    void configDSCP(int audioDSCP, int videoDSCP, boolean shareDSCP);

    InviteRoomSystemHelper getInviteRoomSystemHelper();

    boolean tryRetrieveMicrophone();

    void notifyVideoConfInstanceDestroyed();

    void removeMeetingNotification(Context context);

    boolean handZoomWebUrl(String url);

    String getWebinarRegistrationLegalNoticesPrompt();

    WebinarRegistLegalNoticeContent getWebinarRegistrationLegalNoticesExplained();
}
