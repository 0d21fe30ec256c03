package us.zoom.sdk;

import android.content.Context;

/**
 * Meeting service interface for starting, joining, and managing meetings.
 */
public interface MeetingService {
    /**
     * user type: api user
     */
    public static final int USER_TYPE_API_USER = 99;

    /**
     * user type: zoom user
     */
    public static final int USER_TYPE_ZOOM = 100;

    /**
     * user type: sso
     */
    public static final int USER_TYPE_SSO = 101;

    /**
     * Add listener to receive meeting event notifications.
     * 
     * @param listener meeting service listener
     */
    void addListener(MeetingServiceListener listener);

    /**
     * Remove registered listener.
     * 
     * @param listener meeting service listener
     */
    void removeListener(MeetingServiceListener listener);

    /**
     * Add the dial-out status event listener.
     *
     * @param listener The dial-out status listener.
     */
    void addDialOutListener(DialOutStatusListener listener);

    /**
     * Remove the dial-out status event listener.
     *
     * @param listener The dial-out status listener.
     */
    void removeDialOutListener(DialOutStatusListener listener);

    /**
     * Start a meeting.
     * @param context activity context
     * @param meetingNo meeting number
     * @return int see {@link us.zoom.sdk.StartMeetingStatus}
     */
    int startMeeting(Context context, String meetingNo);

    /**
     * Start a meeting with additional options.
     * @param context activity context
     * @param meetingNo meeting number
     * @param options meeting options
     * @return int see {@link us.zoom.sdk.StartMeetingStatus}
     */
    int startMeeting(Context context, String meetingNo, MeetingOptions options);

    /**
     * Starts a meeting for a given user identity and token. userType is expected to be one of the
     * USER_TYPE_ values (99, 100 or 101). The return value is an int status code, like the other
     * start methods.
     */
    int startMeeting(Context context, String meetingNo, String userName, int userType, String userId, String zoomToken);
    /**
     * Same as the previous overload, with MeetingOptions passed last. Watch the argument order:
     * userName, userType, userId, zoomToken.
     */
    int startMeeting(Context context, String meetingNo, String userName, int userType, String userId, String zoomToken,  MeetingOptions options);

    /**
     * Starts an instant meeting
     * @param context
     * @return int see {@link us.zoom.sdk.StartMeetingStatus}
     */
    int startInstantMeeting(Context context);

    /**
     * Starts an instant meeting
     * @param context
     * @param options additional options.
     * @return int see {@link us.zoom.sdk.StartMeetingStatus}
     */
    int startInstantMeeting(Context context, MeetingOptions options);

   /**
    * Deprecated. Its order is userName, userId, userType, zoomToken, which differs from
    * startMeeting, where userType comes before userId. userName, userId and zoomToken are all
    * Strings, so swapping any two of them still compiles. Check the order when moving calls
    * between these methods.
    */
   @Deprecated
   int startInstantMeeting(Context context, String userName, String userId, int userType, String zoomToken);

   /**
    * Deprecated, like the overload above, and it uses the same argument order. The
    * startInstantMeeting(Context, MeetingOptions) overload takes no user identity at all.
    */
   @Deprecated
   int startInstantMeeting(Context context, String userName, String userId, int userType, String zoomToken, MeetingOptions options);
    /**
     * Join a meeting with attendee name.
     * @param context activity context
     * @param meetingNo meeting number
     * @param displayName attendee name
     * @return int see {@link us.zoom.sdk.JoinMeetingStatus}
     */
    int joinMeeting(Context context, String meetingNo, String displayName);

    /**
     * Join a meeting with attendee name and password.
     * @param context
     * @param meetingNo
     * @param displayName
     * @param password
     * @return int see {@link us.zoom.sdk.JoinMeetingStatus}
     */
    int joinMeeting(Context context, String meetingNo, String displayName, String password);

    /**
     * Join a meeting with attendee name and additional options.
     * @param context activity context
     * @param meetingNo meeting number
     * @param displayName attendee name
     * @param options meeting options
     * @return int see {@link us.zoom.sdk.JoinMeetingStatus}
     */
    int joinMeeting(Context context, String meetingNo, String displayName, MeetingOptions options);

    /**
     * Join a meeting with attendee name, password and additional options.
     * @param context activity context
     * @param meetingNo meeting number
     * @param displayName attendee name
     * @param password meeting password
     * @param options meeting options
     * @return int see {@link us.zoom.sdk.JoinMeetingStatus}
     */
    int joinMeeting(Context context, String meetingNo, String displayName, String password, MeetingOptions options);

    /**
     * Get current meeting status.
     * 
     * @return status one status value of {@link us.zoom.sdk.MeetingStatus}
     */
    int getMeetingStatus();

    /**
     * Leave the current meeting.
     * 
     * @param end End the meeting if the current user is host.
     */
    void leaveCurrentMeeting(boolean end);

    /**
     * Pause current meeting.
     */
    void pauseCurrentMeeting();

    /**
     * Resume current meeting.
     */
    void resumeCurrentMeeting();

    /**
     * Return to running meeting.
     * 
     * @param context activity context
     */
    void returnToMeeting(Context context);

    /**
     * Get current meeting ID.
     * 
     * @return meeting ID
     */
    long getCurrentMeetingID();

    /**
     * Get current meeting URL
     * @return meeting URL
     */
    String getCurrentMeetingUrl();
    /**
     * Check if the current meeting is locked.
     * @return true, if current meeting is locked.
     */
    boolean isCurrentMeetingLocked();

    /**
     * Check if the current user is the host.
     * @return true, if current user is the host.
     */
    boolean isCurrentMeetingHost();


    /**
     * Dial out user
     *
     * @param phoneNumber The user's phone number.
     * @param name The user's name.
     * @param bVideoCall true if it is a video call; Otherwise, it is an audio call.
     * @return true if success.
     */
    boolean dialOutUser(String phoneNumber, String name, boolean bVideoCall);

    /**
     * Cancel the dial out of the user
     *
     * @param stopCallRing true to specify stop call ring.
     * @return true if success.
     */
    boolean cancelDialOut(boolean stopCallRing);

    /**
     * Whether someone is dialing out.
     *
     * @return true if someone is dialing.
     */
    boolean isDialOutInProgress();

    /**
     * Get the helper which help to link meeting room system.
     */
    InviteRoomSystemHelper getInviteRoomSystemHelper();

    /**
     * Try to retrieve the microphone when some other application occupy it.
     *
     * @return true if the microphone can be retrieved. Otherwise, return false.
     */
    boolean tryRetrieveMicrophone();
}
