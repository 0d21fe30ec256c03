package us.zoom.sdk;

import android.app.Activity;

import java.util.List;

/**
 * {@link InMeetingService} allows a host, a panelist, or an attendee to control the meeting internally.
 * You can only access the details of a meeting while in a meeting.
 * Most methods in this interface are supported only in a meeting.
 */
public interface InMeetingService {

	/**
	 * Adds the meeting delegate handler.
	 *
	 * @param listener A delegate handler listening to the events of the meeting service.
	 */
	public void addListener(InMeetingServiceListener listener);

	/**
	 * Removes the meeting delegate handler.
	 *
	 * @param listener A delegate handler listening to the events of the meeting service.
	 */
	public void removeListener(InMeetingServiceListener listener);

	/**
	 * Gets an interface object to control the audio of the meeting.
	 *
	 * @return An object to control the audio of the meeting.
	 */
	public InMeetingAudioController getInMeetingAudioController();

	/**
	 * Gets an interface object to control the video of the meeting.
	 *
	 * @return An object to control the video of the meeting.
	 */
	public InMeetingVideoController getInMeetingVideoController();

	/**
	 * Gets an interface object to control the sharing of the meeting.
	 *
	 * @return An object to control the sharing of the meeting.
	 */
	public InMeetingShareController getInMeetingShareController();

	/**
	 * Gets an interface object to control the chat of the meeting.
	 *
	 * @return An object to control the chat of the meeting.
	 */
	public InMeetingChatController getInMeetingChatController();

	/**
	 * Gets an interface object to control the annotation of the meeting.
	 *
	 * @return An object to control the annotation of the meeting.
	 */
	public InMeetingAnnotationController getInMeetingAnnotationController();

	/**
	 * Gets an interface object to control the in-meeting cloud recording.
	 *
	 * @return An object to control the cloud recording of the meeting.
	 */
	public InMeetingCloudRecordController getInMeetingCloudRecordController();

	/**
	 * Gets an interface object to control the in-meeting Q&A.
	 *
	 * @return An object to control the in-meeting Q&A.
	 */
	public InMeetingQAController getInMeetingQAController();


	/**
	 * Gets an interface object to control the waiting room of the meeting.
	 *
	 * @return An object to control the waiting room of the meeting.
	 */
	public InMeetingWaitingRoomController getInMeetingWaitingRoomController();

	/**
	 * Gets an interface object to control the remote control of the meeting.
	 *
	 * @return An object to control the remote control of the meeting.
	 */
	public InMeetingRemoteController getInMeetingRemoteController();

	/**
	 * Gets an interface object to control the live stream of the meeting.
	 *
	 * @return A object to control the live stream of the meeting.
	 */
	public InMeetingLiveStreamController getInMeetingLiveStreamController();

	/**
	 * Gets an interface object to control the webinar of the meeting.
	 *
	 * @return A object to control the webinar of the meeting.
	 */
	public InMeetingWebinarController getInMeetingWebinarController();

	/**
	 * Get an object to control the breakout room with the meeting.
	 *
	 * @return A interface object to control the breakout room with the meeting.
	 */
	public InMeetingBOController getInMeetingBOController();

	/**
	 * Gets an interface object to control the interpretation.
	 *
	 * @return an interface object to control the interpretation.
	 */
	public InMeetingInterpretationController getInMeetingInterpretationController();

	/**
	 * get emoji reaction controller.
	 * @return emoji reaction controller.
	 */
	public IEmojiReactionController getEmojiReactionController();

	/**
	 * @brief Retrieves the interface object to administrate audio reports.
	 * @return An interface object on audio reports administration.
	 */
	public InMeetingAANController getInMeetingAANController();

	/**
	 * Determines whether the meeting is already connected.
	 *
	 * @return Whether the meeting is connected already.
	 */
	public boolean isMeetingConnected();

	/**
	 * Determines whether the meeting is already locked.
	 *
	 * @return Whether the meeting is already locked.
	 */
	public boolean isMeetingLocked();

	/**
	 * Locks or unlocks the meeting.
	 *
	 * @param lock Locks (true) or unlocks the meeting (false).
	 * @return Result of locking or unlocking the meeting. {@link MobileRTCSDKError#SDKERR_SUCCESS} if successful; otherwise the function fails.
	 */
	public MobileRTCSDKError lockMeeting(boolean lock);

	/**
	 * Gets the count of users who have currently joined the meeting.
	 *
	 * @return The count of users who have currently joined the meeting.
	 */
	public int getInMeetingUserCount();

	/**
	 * Changes the specific user's screen share name in the current meeting.
	 *
	 * @param newName The new screen share name to change to.
	 * @param userID  The unique user ID of the specific user.
	 * @return Result of changing the name. Refer to {@link MobileRTCSDKError}.
	 */
	public MobileRTCSDKError changeName(String newName, long userID);

	/**
	 * Gets the unique ID list of the users who have currently joined the meeting other than yourself.
	 *
	 * @return A list of unique IDs of the users who have currently joined the meeting.
	 */
	public List<Long> getInMeetingUserList();

	/**
	 * Gets your unique user ID in the current meeting. It's different from the meeting ID, which identifies the current meeting.
	 *
	 * @return Your unique user ID in the current meeting.
	 */
	public long getMyUserID();
	
	/**
	 * Gets participant id of the current user in the Meeting.
	 * <p>Participant id is not identical to UserID, which can not identify a User across different sessions.</p>
	 * @return Participant id of the current user in the Meeting.
	 */
	public long getParticipantId();

	/**
	 * Gets user information of the current user in the meeting.
	 *
	 * @return  The current user information.
	 */
	public InMeetingUserInfo getMyUserInfo();

	/**
	 * Gets user information of a specific user in the meeting by user ID.
	 *
	 * @param userId The unique user ID of the specific user.
	 * @return The specific user information.
	 */
	public InMeetingUserInfo getUserInfoById(long userId);

	/**
	 * Assigns the host role to a specified user. The host only can call this API.
	 *
	 * @param userID The unique user ID of the specific user to whom the host role is assigned.
	 * @return If the function succeeds, the return value is {@link MobileRTCSDKError#SDKERR_SUCCESS}.
	 */
	public MobileRTCSDKError makeHost(long userID);

	/**
	 * Determines whether you (the current user) can reclaim the host privileges.
	 *
	 * @return Whether you can reclaim the host privileges.
	 */
	boolean canReclaimHost();

	/**
	 * Reclaims the host privileges.
	 *
	 * @return If you can reclaim the host privileges, {@link MobileRTCSDKError#SDKERR_SUCCESS} will be returned.
	 */
	MobileRTCSDKError reclaimHost();

	/**
	 * Assigns the co-host role to a specified user. The host only can make a panelist to acquire the co-host role.
	 *
	 * @param userID The unique user ID of the specific user to whom the co-host role is assigned.
	 * @return If the function succeeds, the return value is {@link MobileRTCSDKError#SDKERR_SUCCESS}.
	 */
	public MobileRTCSDKError assignCohost(long userID);
	
	/**
	 * If the host can assign a specified user as a co-host.
	 * @param userID The unique user ID of the specific user to whom the co-host role is assigned.
	 * @return true if the host can assign the user as a co-host; otherwise false.
	 */
	public boolean canbeCohost(long userID);

	/**
	 * Revokes the co-host role with the specified user of ID. This method is available for host.
	 *
	 * @param userID The unique user ID of the specific user to whom the co-host role is revoked.
	 * @return It returns {@link MobileRTCSDKError#SDKERR_SUCCESS} if the function succeeds; otherwise the function call fails.
	 */
	public MobileRTCSDKError revokeCohost(long userID);

	/**
	 * Removes a meeting user by user ID. Only the host can call the method. Zoom does not support removing the host by the host.
	 *
	 * @param userId The unique user ID of the user who is to be removed.
	 * @return The result of removing the user. If the user is not found, the method will return value: {@link MobileRTCSDKError#SDKERR_INVALID_PARAMETER}.
	 */
	public MobileRTCSDKError removeUser(long userId);

	/**
	 * Plays (true) or stops (false) playing the sound notification (chime) when a user join or leave the meeting.
	 *
	 * @param bPlay Play (true) or stops (false) playing the sound notification (chime).
	 * @return Result of playing or disabling the sound notification (chime). {@link MobileRTCSDKError#SDKERR_SUCCESS} if the function is successfully called; otherwise it's unable to play chime.
	 */
	public MobileRTCSDKError setPlayChimeOnOff(boolean bPlay);

	/**
	 * Determines whether to play or stop playing the chime notification when a user joins the meeting.
	 *
	 * @return Whether to play or stop playing the chime notification when a user joins the meeting.
	 */
	public boolean isPlayChimeOn();

	/**
	 * Gets the unique user ID of the user who is sharing in the meeting.
	 *
	 * @return The unique user ID of the user who is sharing in the meeting.
	 */
	public long activeShareUserID();

	/**
	 * Determines whether a specified user is host by user id.
	 *
	 * @param userID The unique user ID.
	 * @return Whether the user with the specified userID is the host.
	 */
	public boolean isHostUser(long userID);

	/**
	 * Determines whether a specified user is the current user in the current meeting by user id.
	 *
	 * @param userID The unique user ID.
	 * @return Whether the specified user is the current user in the current meeting.
	 */
	public boolean isMyself(long userID);

	/**
	 * Raises the current user's hand. Raise hand only applies to the attendee or panelist, not to the host or co-host.
	 * @return Result of raising hand. Refer to {@link MobileRTCSDKError}.
	 */
	public MobileRTCSDKError raiseMyHand();


	/**
	 * Lowers the current user's hand, or lowers a specified user's hand. Lower hand only applies to the attendee or panelist, not to the host or co-host.
	 * @param userID The unique user ID.
	 *               <ul>
	 *               <li>Attendee/Panelist role can lower own raised hand only via {@link MobileRTCSDKError#SDKERR_NORIGHT_FOR_LOWER_OTHER_PEOPLE_HAND}</li>
	 *               <li>Host/Co-Host role can lower other people raised hand, but can not lower own raised hand via {@link MobileRTCSDKError#SDKERR_NORIGHT_FOR_LOWER_OWN_HAND}</li>
	 *               </ul>
	 * @return Result of lowering hand. Refer to {@link MobileRTCSDKError}. It only returns true from the host or co-host when the user's hand is raised.
	 */
	public MobileRTCSDKError lowerHand(long userID);

	/**
	 * @brief Organizer can call this function to lower all hands. If success, {@link InMeetingServiceListener#onLowOrRaiseHandStatusChanged(long, boolean)} will be called.
	 *
	 * @return If the function call is successful, it returns {@link MobileRTCSDKError#SDKERR_SUCCESS}; otherwise, it returns {@link MobileRTCSDKError#SDKERR_NORIGHT_FOR_LOWER_OTHER_PEOPLE_HAND} to indicate that the current role is Attendee/Panelist (Host/Co-host can lower other people raised hand, but can not lower own raised hand).
	 */
	MobileRTCSDKError lowerAllHands();

	/**
	 * Determines whether you are the host in the meeting.
	 *
	 * @return Whether you are the host in the meeting.
	 */
	public boolean isMeetingHost();

	/**
	 * Leaves or ends the current meeting. The host and attendee have different results when leaving a meeting.
	 * <ul>
	 * <li>
	 * You are the host/co-host: Ends the meeting and ends a session for all attendees. Outside of any session, you can still reuse the current meeting number to create another session.
	 * Once the host has ended the meeting, the related event callback method#onMeetingLeaveComplete in the lib delegate handler will not be invoked.
	 * {@link InMeetingServiceListener#onMeetingLeaveComplete}
	 * </li>
	 * <li>
	 * You are an attendee: Leave the meeting.
	 * {@link InMeetingServiceListener#onMeetingLeaveComplete}
	 * </li>
	 * </ul>
	 * @param bEnd    Leaves (false) or ends (true) the current meeting.
	 *
	 */
	public void leaveCurrentMeeting(boolean bEnd);


	/**
	 * Gets the current meeting ID.
	 *
	 * @return The current meeting ID.
	 */
	public String getCurrentMeetingID();

	/**
	 * Gets the actual current Meeting Number. If you join by PMI, this method will return the PMI of the user in the current meeting.
	 *
	 * @return Getting the actual current Meeting Number.
	 */
	public long getCurrentMeetingNumber();

	/**
	 * Gets the meeting topic of the meeting.
	 *
	 * @return The meeting topic of the meeting.
	 */
	public String getCurrentMeetingTopic();

	/**
	 * Gets the meeting url for invitation.
	 *
	 * @return The meeting url for invitation.
	 */
	public String getCurrentMeetingUrl();

	/**
	 * Gets the meeting subject for emails.
	 *
	 * @return The meeting subject for emails of invitation.
	 */
	public String getCurrentMeetingInviteEmailSubject();

	/**
	 * Gets the meeting content for emails.
	 *
	 * @return The meeting content for emails for invitation.
	 */
	public String getCurrentMeetingInviteEmailContent();

	/**
	 * Determines whether the meeting is an external meeting.
	 *
	 * @return Whether the meeting is an external meeting.
	 */
	public boolean isExternalMeeting();

	/**
	 * Determines whether the meeting is an internal meeting.
	 *
	 * @return Whether the meeting is an internal meeting.
	 */
	public boolean isInternalMeeting();

	/**
	 * Determines whether the meeting is an failover meeting.
	 *
	 * @return Whether the meeting is an failover meeting.
	 */
	public boolean isFailoverMeeting();

	/**
	 * Queries the network status from a specific component captured at the time of function call.
	 *
	 * @note Only host can query the network status of other participants;
	 * @param component The component type.
	 * @param isSender  Reserved for future use.
	 * @return int      Refer to {@link MobileRTCNetworkStatus}.
	 */
	public int querySessionNetworkStatus(EnumComponentType component, boolean isSender);

	/**
	 * Requests an unverified host to claim a host role to start a webinar with a host key.
	 *
	 * @param sHostKey  A string that identifies the unverified host.
	 * @return Whether the request to claim the host role with the host key has been sent.
	 */
	public boolean claimHostWithHostKey(String sHostKey);

	/**
	* Checks whether this is a webinar.
	* @return 	 If this is a webinar, true will be returned; otherwise false will be returned.
	*/
	 boolean isWebinarMeeting();
	 
	/**
	 * Displays meeting participants UI page.
	 * @param activity Calling activity object.
	 * @param requestCode  If a requestCode is given as the parameter, an activity of type InMeetingChatActivity or InMeetingParticipantsActivity will return the result with the same requestCode with {@link android.app.Activity#onActivityResult(int, int, Intent)}.
	 */
	 public void showZoomParticipantsUI(Activity activity, int requestCode);
	 
	/**
	 * Shows the meeting chat UI.
	 * @param activity Calling activity object.
	 * @param requestCode If a requestCode is given as the parameter, an activity of type InMeetingChatActivity or InMeetingParticipantsActivity will return the result with the same requestCode with {@link android.app.Activity#onActivityResult(int, int, Intent)}.
	 */
	 public void showZoomChatUI(Activity activity, int requestCode);
	 
	/**
	 * Shows the meeting Q&A user interface.
	 * @param activity Calling activity object.
	 * @param requestCode If a requestCode is given as the parameter, an activity of type InMeetingChatActivity or InMeetingParticipantsActivity will return the result with the same requestCode with {@link android.app.Activity#onActivityResult(int, int, Intent)}.
	 */
	 public void showZoomQAUI(Activity activity, int requestCode);


	/**
	 * @brief Gets the password of a meeting used for invitation.
	 * @return 		Returns 'string' containing the password of a meeting.
	 */
	String getMeetingPassword();


	/**
	 * @brief Change the meeting topic if current user is the meeting host.
	 * @param topic New topic set by the host for the meeting.
	 *
	 * @return The return value is of type {@link MobileRTCSDKError}.<br/>
	 * Return MobileRTCSDKError.SDKERR_SUCCESS if the function is successfully called;<br/>
	 * Return {@link us.zoom.sdk.MobileRTCSDKError#SDKERR_WRONG_USAGE}, the operation failed.<br/>
	 */
	MobileRTCSDKError setMeetingTopic(String topic);

	/**
	 * @brief Allow/Disallow name renaming for participant.
	 * @return The return value is of type {@link MobileRTCSDKError}.<br/>
	 * Return MobileRTCSDKError.SDKERR_SUCCESS if the function is successfully called;<br/>
	 * Return {@link us.zoom.sdk.MobileRTCSDKError#SDKERR_WRONG_USAGE}, the operation failed.<br/>
	 */
	MobileRTCSDKError allowParticipantsToRename(boolean bAllow);

	/**
	 * @brief This method will return whether the name renaming is allowed in this meeting.
	 * @return Return true if the currently meeting enables changing names for participants, else return false.
	 */
	boolean isParticipantsRenameAllowed();

	/**
	 * @brief Allow/Disallow participant to unmute himself.
	 * @return The return value is of type {@link MobileRTCSDKError}.<br/>
	 * Return MobileRTCSDKError.SDKERR_SUCCESS if the function is successfully called;<br/>
	 * Return {@link us.zoom.sdk.MobileRTCSDKError#SDKERR_WRONG_USAGE}, the operation failed.<br/>
	 */
	MobileRTCSDKError allowParticipantsToUnmuteSelf(boolean bAllow);

	/**
	 * @brief This method will return whether unmuting self is allowed in this meeting.
	 * @return Return true if the currently meeting enables unmuting self for participants, else return false.
	 */
	boolean isParticipantsUnmuteSelfAllowed();

	/**
	 * @brief This method will return whether the current user is in waiting room.
	 * @return Return true if the current meeting is in waiting room, else return false.
	 */
	boolean isInWaitingRoom();

	/**
	 * @brief Whether the legal notice of the live transcript is available.
	 * @return Returns true if the function call is successful; otherwise returns false.
	 */
	boolean isLiveTranscriptLegalNoticeAvailable();

	/**
	 * @brief Gets the prompt of the live transcript legal notice.
	 * @return Returns the prompt of the live transcript legal notice.
	 */
	String getLiveTranscriptLegalNoticesPrompt();
	/**
	 * @brief Get the explained legal notice of the live transcript.
	 * @return Returns the explained legal notice of the live transcript.
	 */
	String getLiveTranscriptLegalNoticesExplained();
}
