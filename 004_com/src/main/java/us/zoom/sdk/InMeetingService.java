package us.zoom.sdk;

import android.app.Activity;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.List;
import java.util.Map;

/**
 * @ingroup inmeetingService
 * In-meeting service.
 */
public interface InMeetingService {

	
	/**
	 * Adds a listener for {@link InMeetingServiceListener}
	 * @param listener Instance of {@link InMeetingServiceListener}.
	 */

	public void addListener(InMeetingServiceListener listener);


	/**
	 * Removes a listener for {@link InMeetingServiceListener}
	 * @param listener Instance of {@link InMeetingServiceListener}.
	 */
	public void removeListener(InMeetingServiceListener listener);


	/**
	 * These accessors return one controller per feature area. Calls on them that return
	 * MobileRTCSDKError should be checked against SDKERR_SUCCESS rather than assumed to succeed.
	 */
	public InMeetingAudioController getInMeetingAudioController();
	public InMeetingVideoController getInMeetingVideoController();
	public InMeetingShareController getInMeetingShareController();
	public InMeetingChatController getInMeetingChatController();
	public InMeetingAnnotationController getInMeetingAnnotationController();
	public InMeetingCloudRecordController getInMeetingCloudRecordController();
	public InMeetingQAController getInMeetingQAController();
	public InMeetingWaitingRoomController getInMeetingWaitingRoomController();
	public InMeetingRemoteController getInMeetingRemoteController();
	public InMeetingLiveStreamController getInMeetingLiveStreamController();
	public InMeetingWebinarController getInMeetingWebinarController();
	public InMeetingBOController getInMeetingBOController();
	public InMeetingInterpretationController getInMeetingInterpretationController();
	/**
	 * This name drops the getInMeeting...Controller pattern used above, so a search for that
	 * prefix will not find it.
	 */
	public IEmojiReactionController getEmojiReactionController();

	/**
	 * Checks if the user is joined InMeeting successfully.
	 * @return true if the current user is in InMeeting status; false otherwise.
	 */
	public boolean isMeetingConnected();


	/**
	 * Checks if the meeting is locked.
	 * @return true if the meeting is locked; false otherwise.
	 */
	public boolean isMeetingLocked();


	/**
	 * Locks the meeting or not.
	 * @param lock Indicates whether the meeting lock or not.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError lockMeeting(boolean lock);

	/**
	 * Gets the count of joined attendees.
	 * @return The count of attendees.
	 */
	public int getInMeetingUserCount();


	/**
	 * Changes a specified attendee's name.
	 * @param name The new name of the specified participant.
	 * @param userID The ID of the attendee to change the name.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError changeName(String name, long userID);

	/**
	 * Gets the list of attendees ID.
	 * @return The list of attendees ID.
	 */
	public List<Long> getInMeetingUserList();


	/**
	 * Retrieves the current user's ID.
	 * @return User ID of the current attendee.
	 */
	public long getMyUserID();

	/**
	 * This is separate from getMyUserID. Both return long, so take care not to pass one where the
	 * other is expected.
	 */
	public long getParticipantId();

	
	/**
	 * Retrieves the current user's Info.
	 * @return The object of {@link InMeetingUserInfo}.
	 */
	public InMeetingUserInfo getMyUserInfo();


	/**
	 * Gets a attendee's information.
	 * @param userID The ID of the attendee to get his information.
	 * @return The object of {@link InMeetingUserInfo}.
	 */
	public InMeetingUserInfo getUserInfoById(long userID);


	/**
	 * Assigns host to the specified user.
	 * @param userID The ID of the attendee to be the host.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError makeHost(long userID);


	/**
	 * Check if the current user can reclaim host.
	 * @return true if the current user can reclaim in the host; false otherwise.
	 */
	public boolean canReclaimHost();


	/**
	 * Reclaims the host.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError reclaimHost();


	/**
	 * canbeCohost answers only with a boolean. assignCohost and revokeCohost report the outcome
	 * through MobileRTCSDKError, so compare each result with SDKERR_SUCCESS.
	 */
	public MobileRTCSDKError assignCohost(long userID);
	public boolean canbeCohost(long userID);
	public MobileRTCSDKError revokeCohost(long userID);


	/**
	 * Removes the specified attendee from the meeting.
	 * @param userID The ID of the attendee to be removed.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError removeUser(long userID);


	/**
	 * Sets whether to play chime or not when a user joins the meeting.
	 * @param played Indicates whether to play or not.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError setPlayChimeOnOff(boolean played);


	/**
	 * Checks whether to play chime or not when a user joins the meeting.
	 * @return true if chime is played; false otherwise.
	 * @warning only be valid when the current user is hoster; otherwise it returns as false.
	 */
	public boolean isPlayChimeOn();


	/**
	 * Get the user who's shared.
	 * @return The ID of the attendee who's shared.
	 */
	public long activeShareUserID();


	/**
	 * Checks if a user is host.
	 * @param userID The ID of the attendee to check.
	 * @return true if the specified attendee is the meeting host; false otherwise.
	 */
	public boolean isHostUser(long userID);


	/**
	 * Checks if the specified attendee is the current user.
	 * @param userID The ID of the attendee to check.
	 * @return true if the specified attendee is the current user; false otherwise
	 */
	public boolean isMyself(long userID);


	/**
	 * Raises user's hand when hand-raising is allowed in webinar.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError raiseMyHand();


	/**
	 * Lowers user's hand when hand-raising is allowed in webinar.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError lowerHand(long userID);
	
	/**
	 * Unlike lowerHand, this takes no user ID and applies to every raised hand. raiseMyHand has no
	 * counterpart for other users.
	 */
	public MobileRTCSDKError lowerAllHands();


	/**
	 * Check if the current user is host.
	 * @return true if the current user is the meeting host; false otherwise.
	 */
	public boolean isMeetingHost();


	/**
	 * Leaves the current meeting and decides whether ends the meeting for all or not when the current user is host.
	 * @param endMeeting Indicates whether ends meeting before leaving or not.
	 */
	public void leaveCurrentMeeting(boolean endMeeting);


	/**
	 * Retrieves visible meeting ID.
	 * @return The displayed meeting ID.
	 */
	public String getCurrentMeetingID();
	
	/**
	 * Retrieves actual meeting number.
	 * @return The real ID of current meeting.
	 */
	public long getCurrentMeetingNumber();


	/**
	 * Retrieves the meeting topic.
	 * @return Topic of current meeting.
	 */
	public String getCurrentMeetingTopic();


	/**
	 * Retrieves the meeting invitation URL.
	 * @return Invitation URL of current meeting.
	 */
	public String getCurrentMeetingUrl();


	/**
	 * Retrieves meeting invitation e-mail's subject.
	 * @return Subject of the invitation mail.
	 */
	public String getCurrentMeetingInviteEmailSubject();


	/**
	 * Retrieves meeting invitation e-mail's content.
	 * @return The content of the invitation mail.
	 */
	public String getCurrentMeetingInviteEmailContent();

	/**
	 * Retrieves meeting's secure key.
	 * @return The secure key of the meeting.
	 */
	public byte[] getE2EMeetingSecureKey();

	/**
	 * The map holds at most one external session key per EnumComponentType, since Map keys are
	 * unique. A second key for the same component replaces the first before this call.
	 */
	public boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> map, boolean flag);


	/**
	 * Checks if current meeting is an external meeting.
	 * @return true if the current meeting is an external meeting; false otherwise.
	 */
	public boolean isExternalMeeting();


	/**
	 * Checks if current meeting is an internal meeting.
	 * @return true if the current meeting is an internal meeting; false otherwise.
	 */
	public boolean isInternalMeeting();

	/**
	 * Checks if current meeting is a failover meeting.
	 * @return true if the current meeting is a failover meeting; false otherwise.
	 */
	public boolean isFailoverMeeting();

	/**
	 * The status comes back as a raw int for a single component type, not as an enum. Callers have
	 * to interpret the number themselves.
	 */
	public int querySessionNetworkStatus(EnumComponentType enumComponentType, boolean flag);

	/**
	 * This returns a boolean, while reclaimHost returns MobileRTCSDKError. Do not test both the
	 * same way.
	 */
	public boolean claimHostWithHostKey(String hostkey);
 
	/**
	 * Checks if current meeting is webinar.
	 * @return true if current meeting is webinar; false otherwise.
	 */
	public boolean isWebinarMeeting();
 

	public void showZoomParticipantsUI(Activity activity, int requestCode);

	public void showZoomChatUI(Activity activity, int requestCode);
	
	public void showZoomQAUI(Activity activity, int requestCode);

	/**
	 * Retrieves current user's meeting password.
	 * @return Password of current meeting
	 */
	public String getMeetingPassword();
	
	/**
	 * This is the setter for getCurrentMeetingTopic. It reports through MobileRTCSDKError, so a
	 * return alone does not mean the topic changed.
	 */
	public MobileRTCSDKError setMeetingTopic(String topic);
	
	
	
	/**
	 * Allows all attendees to change their meeting names by themselves.
	 * @param allow Indicates whether attendees can rename themselves.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError allowParticipantsToRename(boolean allow);

    /**
	 * Checks if all attendees are allowed to rename themselves.
	 * @return true if all attendees are allowed to rename themselves; false otherwise.
	 */
	public boolean isParticipantsRenameAllowed();

	
    /**
	 * Allow all attendees to unmute the microphone by themselves.
	 * @param allow Indicates whether attendees can unmute themselves.
	 * @return {@link MobileRTCSDKError.SDKERR_SUCCESS} if successful.
	 */
	public MobileRTCSDKError allowParticipantsToUnmuteSelf(boolean allow);


    /**
	 * Checks if all attendees are allowed to unmute themselves.
	 * @return true if all attendees are allowed  to unmute themselves; false otherwise.
	 */
	public boolean isParticipantsUnmuteSelfAllowed();


}
