package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Extends IListener so implementations can be stored in a ListenerList. Callbacks that pass an
 * InMeetingEventHandler expect the request to be answered through that handler.
 */
public interface InMeetingServiceListener extends IListener {

	/**
	* Event callback when meeting need password or user's display name.
	* @param needPassword Whether need entry password. (true - need, false - not need)
	* @param needDisplayName Whether join meeting with displayname. (true - need, false - not need)
	* @param handler The class of {@link InMeetingEventHandler} to deal with callback request of {@link InMeetingServiceListener}.
	* @return none.
	*/
	void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);
	
	/**Event callback when user needs to register the webinar.*/
	void onWebinarNeedRegister();
	
	/**
	* Event callback when attendee needs to enter username and email for webinar or closed meeting.
	* @param handler The class of {@link InMeetingEventHandler} to deal with callback request of {@link InMeetingServiceListener}.
	* @return none.
	*/
	void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

	/**
	* Event callback when host enables the 'Only host one meeting' option and attendee is in another meeting.
	* @param handler The class of {@link InMeetingEventHandler} to deal with callback request of {@link InMeetingServiceListener}.
	* @return none.
	*/
	void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);
	
	/**
	* Event callback when the current meeting fails.
	* @param errorCode The error code of meeting failed.
	* @param internalErrorCode The internal error code of meeting failed.
	* @return none.
	*/	
	void onMeetingFail(int errorCode, int internalErrorCode);
	
	/**
	* Event callback when the current meeting ends.
	* @param reason The reason of meeting ended.
	* @return none.
	*/
	void onMeetingLeaveComplete(long reason);
	
	/**
	* Event callback when one or more users have joined the meeting successfully.
	* @param nUserList The user IDs of the users who joined.
	* @return none.
	*/
	void onMeetingUserJoin(List<Long> nUserList);
	
	/**
	* Event callback when one or more users have left the meeting.
	* @param nUserList The user IDs of the users who left.
	* @return none.
	*/
	void onMeetingUserLeave(List<Long> nUserList);
	
	/**
	* Event callback when the name or status of a user has been updated.
	* @param userId The user ID of the user who's information was updated.
	* @return none.
	*/
	void onMeetingUserUpdated(long userId);
	
	/**
	* Event callback when the host of the meeting has changed.
	* @param userId The user ID of the new host.
	* @return none.
	*/
	void onMeetingHostChanged(long userId);
	
	/**
	* Event callback when the cohost of the meeting has changed.
	* @param userId The user ID of who has become a cohost.
	* @return none.
	*/
	void onMeetingCoHostChanged(long userId);
	
	/**
	* Event callback when the the active video user is changed.
	* @param userId The user ID of who become the active video user.
	* @return none.
	*/
	void onActiveVideoUserChanged(long userId);
	
	/**
	* Event callback invoked when active speaker changed.
	* @param userId Active speaker's id.
	*/
	void onActiveSpeakerVideoUserChanged(long userId);
	
	/**
	* Event callback invoked when spotlight status changed.
	* @param on Whether current user is spotlighted.
	*/
	void onSpotlightVideoChanged(boolean on);
	
	/**
	* Event callback when the sending video status has been changed.
	* @param userId The user ID of the user whose status has changed.
	* @return none.
	*/
	void onUserVideoStatusChanged(long userId);
	
	/**
	* Event callback when the the network quality of a user has been changed.
	* @param userId The user ID of who's network quality has been changed.
	* @return none.
	*/
	void onUserNetworkQualityChanged(long userId);
	
	/**
	* Event callback when the microphone status error status.
	* @param error The MobileRTCMicrophoneError error code.
	* @return none.
	*/
	void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);
	
	/**
	* Event callback when the sending audio status has been changed.
	* @param userId The user ID of who's audio status has been changed.
	* @return none.
	*/
	void onUserAudioStatusChanged(long userId);
	
	/**
	* Event callback when the host request to unmute myself.
	* @param userId The user ID of host who request to unmute.
	* @return none.
	*/
	void onHostAskUnMute(long userId);
	
	/**
	* Event callback when the host request to start my video.
	* @param userId The user ID of host who request to start video.
	* @return none.
	*/
	void onHostAskStartVideo(long userId);
	
	/**
	* Event callback when the sending audio type has been changed.
	* @param userId The user ID who's audio type has been changed.
	* @return none.
	*/
	void onUserAudioTypeChanged(long userId);
	
	/**
	* Event callback when my audio source type have been changed.
	* @param audioSourceType The audio source type.
	*/
	void onMyAudioSourceTypeChanged(int audioSourceType);
	
	/**
	* Event callback when a user raises hand or lowers hand. 
	* @param userId The user ID of the user whose status has changed.
	* @param isRaised Whether the hand is raised.
	* @return none.
	*/
	void onLowOrRaiseHandStatusChanged(long userId, boolean isRaised);
	
	
	/**
	* Use this API to receive the encryption key when a new encrypted meeting requires to share the key.
	* @param secureKey Represents data.
	* @return none.
	*/
	void onMeetingSecureKeyNotification(byte[] secureKey);
	
	/**
	* Event callback when message received.
	* @param msg The message object.
	* @return none.
	*/
	void onChatMessageReceived(InMeetingChatMessage msg);
	
	/**
	* Event callback for meeting silent mode status changed.
	* @param isSilent Whether silent mode is on.
	* @return none.
	*/
	void onSilentModeChanged(boolean isSilent);
	
	/**
	* Event callback for free meeting limit reminder.
	* @param isGreaterThan40Mins Whether meeting time is greater than 40 minutes.
	* @param isFreeMeeting Whether is a free meeting.
	* @param isSupportUpgradeNow Whether support upgrade limit time.
	*/
	void onFreeMeetingReminder(boolean isGreaterThan40Mins, boolean isFreeMeeting, boolean isSupportUpgradeNow);
	
	/**
	* Notification for the start of a meeting.
	* @param userId The user ID who started the video first in the meeting.
	* @return none.
	*/
	void onMeetingActiveVideo(long userId);
	
}
