package us.zoom.sdk;

import android.app.Activity;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.List;
import java.util.Map;

/**
 * Entry point for in-meeting state and the per-feature controllers. Mutating calls report the
 * outcome as a MobileRTCSDKError, with SDKERR_SUCCESS on success, instead of throwing. Queries
 * return plain values. User-targeted calls take the user IDs delivered by InMeetingServiceListener
 * callbacks, such as onMeetingUserJoin, or returned by getInMeetingUserList.
 */
public interface InMeetingService {
	
	/**Add listener.*/
	void addListener(InMeetingServiceListener listener);
	
	/**Remove listener.*/
	void removeListener(InMeetingServiceListener listener);
	
	/**Get the class of meeting audio controller interface.*/
	InMeetingAudioController getInMeetingAudioController();
	
	/**Get the class of meeting video controller interface.*/
	InMeetingVideoController getInMeetingVideoController();
	
	/**Get the class of meeting share controller interface.*/
	InMeetingShareController getInMeetingShareController();
	
	/**Get the class of meeting chat controller interface.*/
	InMeetingChatController getInMeetingChatController();	
	
	/**Get the class of annotation controller interface.*/
	InMeetingAnnotationController getInMeetingAnnotationController();
	
	/**Get the class of cloud recording controller interface.*/
	InMeetingCloudRecordController getInMeetingCloudRecordController();
	
	/**Get the class of Q&A controller interface.*/
	InMeetingQAController getInMeetingQAController();
	
	/**Get the class of waiting room controller interface.*/
	InMeetingWaitingRoomController getInMeetingWaitingRoomController();
	
	/**Get the class of remote controller interface.*/
	InMeetingRemoteController getInMeetingRemoteController();
	
	/**Get the class of live stream controller interface.*/
	InMeetingLiveStreamController getInMeetingLiveStreamController();
	
	/**Get the class of webinar controller interface.*/
	InMeetingWebinarController getInMeetingWebinarController();
	
	/**Whether the current meeting is connected.*/
	boolean isMeetingConnected();
	
	/**Whether the current meeting is locked.*/
	boolean isMeetingLocked();
	
	/**
	* Use this API to lock the meeting.
	* @param locked Whether to lock the meeting.
	* @return If the function succeeds, the return value is MobileRTCSDKError#SDKERR_SUCCESS.
	* @return If the function fails, the return value is MobileRTCSDKError#SDKERR_WRONG_USEAGE.
	* 	      If the current meeting status is different from the locked status, then the operation is invalid.
	* 	      e.g. Invoke this method when the meeting is locked, with the second parameter passed as true, which indicates to lock the meeting.
	*/
	MobileRTCSDKError lockMeeting(boolean locked);
	
	/**Get the number of participants in the meeting.*/
	int getInMeetingUserCount();
	
	/**
	* Use this API to change the name of a user in the meeting.
	* @param name The display name.
	* @param userid The user ID to change of the user in the meeting.
	* @return  If the function succeeds, the return value is MobileRTCSDKError#SDKERR_SUCCESS.
	* @return If the function fails, the return value is MobileRTCSDKError#SDKERR_INVALID_PARAMETER
	* 	      or the return value is MobileRTCSDKError#SDKERR_NO_PERMISSION.
	*/
	MobileRTCSDKError changeName(String name, long userid);
	
	/**Get the current participant list.*/
	List<Long> getInMeetingUserList();
	
	/**
	* Use this API to get the user ID of participant.
	*/
	long getMyUserID();
	
	/**Get the user ID of participant.*/	
	long getParticipantId();
	
	/**Get the current meeting information of myself.*/
	InMeetingUserInfo getMyUserInfo();
	
	/**Get the specified user's information by the User ID.*/
	InMeetingUserInfo getUserInfoById(long userId);
	
	/**
	* Use this API to assign the host of the meeting to others and take it back.
	* @param userId The user ID of the other participants to assign as the host.
	* @return If the function succeeds, the return value is MobileRTCSDKError#SDKERR_SUCCESS.
	* @return If the function fails, the return value is MobileRTCSDKError #SDKERR_INVALID_PARAMETER
	* 	      or the return value is MobileRTCSDKError#SDKERR_NO_PERMISSION.
	*/
	MobileRTCSDKError makeHost(long userId);
	
	/**
	* Use this API to assign the cohost of a participant in a meeting.
	* @param userid The user ID of a participant to make a cohost.
	* @return If the function succeeds, the return value is MobileRTCSDKError#SDKERR_SUCCESS.
	* @return If the function fails, the return value is MobileRTCSDKError #SDKERR_INVALID_PARAMETER.
	*	  If users invoke the function without the privilege, it also fails.
	*/
	MobileRTCSDKError assignCohost(long userid);
	
	/**Whether the specified meeting attendee can be promoted to a co-host.*/
	boolean canbeCohost(long userid);
	
	/**
	* Use this API to revoke the cohost role in a meeting.
	* @param userid The user ID to revoke the cohost role.
	* @return If the function succeeds, the return value is MobileRTCSDKError#SDKERR_SUCCESS.
	* @return If the function fails, the return value is MobileRTCSDKError #SDKERR_INVALID_PARAMETER.
	*	  If users invoke the function without the privilege, it also fails.
	*/
	MobileRTCSDKError revokeCohost(long userid);
	
	/**
	* Use this API to remove an attendee from a meeting.
	* @param userId The user ID to eliminate from the meeting.
	* @return If the function succeeds, the return value is MobileRTCSDKError #SDKERR_SUCCESS.
	* @return If the function fails, the return value is MobileRTCSDKError#SDKERR_INVALID_PARAMETER
	* 	      or MobileRTCSDKError.SDKERR_NO_PERMISSION.
	*/
	MobileRTCSDKError removeUser(long userId);
	
	/**
	* Use this API to change the status of playing the audio chime.
	* @param on Whether play audio chime.
	* @return If the function succeeds, the return value is MobileRTCSDKError #SDKERR_SUCCESS.
	* @return If the function fails, the return value is MobileRTCSDKError#SDKERR_WRONG_USEAGE.
	* 	      This operation is invalid if current participant is not host or cohost.
	*/
	MobileRTCSDKError setPlayChimeOnOff(boolean on);
	
	/**Whether the audio chime is on.*/
	boolean isPlayChimeOn();
	
	/**Get the user who is sharing in the current meeting.*/
	long activeShareUserID();
	
	/**Whether the specified user ID is a host.*/
	boolean isHostUser(long userid);
	
	/**Whether the specified user ID is myself.*/
	boolean isMyself(long userid);
	
	/**
	* Use this API to raise myself hand in a meeting.
	* @return If the function succeeds, the return value is MobileRTCSDKError#SDKERR_SUCCESS.
	* @return If the function fails, the return value is
	* 		 MobileRTCSDKError.SDKERR_WRONG_USEAGE, which indicates the meeting is running state.
	*/
	MobileRTCSDKError raiseMyHand();
	
	/**
	* Use this API to take the raised hand of the specified user in a meeting.
	* @param userid The user ID whose hand will be put down.
	* @return If the function succeeds, the return value is MobileRTCSDKError#SDKERR_SUCCESS.
	* @return If the function fails, the return value is MobileRTCSDKError #SDKERR_NO_PERMISSION, which indicates no permission to close attendee's hand or the meeting is running state.
	*/
	MobileRTCSDKError lowerHand(long userid);
	
	/**Whether myself is the host of the current meeting.*/
	boolean isMeetingHost();
	
	/**
	* Use this API to leave the current meeting.
	* @param end Whether to end the meeting.
	*/
	void leaveCurrentMeeting(boolean end);
	
	/**Get the ID of current meeting.*/
	String getCurrentMeetingID();
	
	/**Get the number of current meeting.*/
	long getCurrentMeetingNumber();
	
	/**Get the topic of the current meeting.*/
	String getCurrentMeetingTopic();
	
	/**Get the url of the current meeting.*/
	String getCurrentMeetingUrl();
	
	/**Get the subject of the current meeting invite email.*/
	String getCurrentMeetingInviteEmailSubject();
	
	/**Get content of an invitation Email.*/
	String getCurrentMeetingInviteEmailContent();
	
	/**Get meeting SecureKey.*/
	byte [] getE2EMeetingSecureKey();
	
	/**
	* Use this API to handle E2E meeting session key ready.
	* @param sessionKeyInfos Type is Map(Key is EnumComponentType ,value is E2EMeetingExternalSessionKey), external session keys info.
	*/
	boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType,E2EMeetingExternalSessionKey> sessionKeyInfos, boolean loopbackTest);
	
	/**Whether current meeting is a external meeting.*/
	boolean isExternalMeeting();
	
	/**Whether current meeting is a internal meeting.*/
	boolean isInternalMeeting();
	
	/**Whether current meeting is a failover meeting.*/
	boolean isFailoverMeeting();
	
	/**
	* Use this API to query the current network status of the meeting.
	* @param component The type of the component.
	* @param send Whether to query the sending cable status.
	* @return The network status of the meeting.
	*/
	int querySessionNetworkStatus(EnumComponentType component, boolean send);
	
	/**Only main host can claim host if they don't login to zoom with host key.*/
	boolean claimHostWithHostKey(String hostkey);
	
	/**Whether current meeting is a webinar meeting.*/
	boolean isWebinarMeeting();

	/**To open participants UI in full screen mode*/

	void showZoomParticipantsUI(Activity context, int resultCode);

	/**To open QA UI*/

	void showZoomQAUI(Activity context, int resultCode);

	/**Get the meeting password for current meeting.*/

	String getMeetingPassword();

}
