package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * 
 * The listener of meeting service.
 *
 */
public interface InMeetingServiceListener extends IListener{
	
	/**
	 * The event notify callback of new meeting user joined.   
	 * @param userId  The ID of user.
	 */
	void onMeetingUserJoin(long userId);
	
	/**
	 * The event notify callback of meeting user left.   
	 * @param userId  The ID of user.
	 */
	void onMeetingUserLeave(long userId); 
	
	/**
	 * The event notify callback of meeting user information updated.   
	 * @param userId  The ID of user.
	 */
	void onMeetingUserUpdated(long userId); 
	
	/**
	 * The event notify callback of change of host. 
	 * @param newHostId  The new ID of new Host.
	 */
	void onMeetingHostChanged(long newHostId);
	
	
	/**
	 * The event notify callback of the change of the current user's spotlight status.
	 * @param		spotLightedStatus Whether is user video is spotted.
	 */
	void onSpotlightVideoChanged(boolean spotLightedStatus);
	
	/**
	 * The event notify callback of the change of user video status .
	 * @param userId the ID of user.
	 */
	void onUserVideoStatusChanged(long userId);
	
	/**
	 * The event notify callback of the change of user audio status , muted or unmuted.
	 * @param userId the ID of user.
	 */
	void onUserAudioStatusChanged(long userId);
	
	/**
	 * The event notify callback of the change of user audio type . 
	 * @param userId		the ID of user.
	 * @see InMeetingUserInfo.AudioStatus#getAudioType()
	 * @see InMeetingUserInfo.AudioStatus#isTalking()
	 */
	void onUserAudioTypeChanged(long userId);
	
	/**
	 * The event notify callback of the change of low or raise hand .
	 * @param userId		the ID of user.
	 * @param		isRaisehand True means raise hand, false means putdown hand.
	 */
	void onLowOrRaiseHandStatusChanged(long userId , boolean isRaisehand);
}
