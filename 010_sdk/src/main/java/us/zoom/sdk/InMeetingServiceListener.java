package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Callbacks driven by conference UI events through InMeetingServiceImpl. User ids are node ids
 * looked up when the event arrives. Events for users that cannot be found are not delivered,
 * except leave events, which carry the id as received. onMeetingHostChanged also fires for co-host
 * changes.
 */
public interface InMeetingServiceListener extends IListener{

	/**
	 * @berief onMeetingUserJoin
	 * @param userId : User ID.
	 */
	public void onMeetingUserJoin(long userId);

    /**
     * @berief onMeetingUserLeave
     * @param userId : User ID.
     */
	public void onMeetingUserLeave(long userId);

    /**
     * @berief onMeetingUserUpdated. If this user update base information.
     * @param userId : User ID.
     */
	public void onMeetingUserUpdated(long userId);

    /**
     * @berief onMeetingHostChanged.
     * @param userId : User ID.
     */
	public void onMeetingHostChanged(long userId);

    /**
     * @berief spotlight video callback
     * @param spotlight true is spotlighted, otherwise is not.
     */
	public void onSpotlightVideoChanged(boolean spotlight);
	
	/**
	 * @berief if video status changed
	 * @param userId : User ID.
	 */
	public void onUserVideoStatusChanged(long userId); 
	
	/**
	 * @berief if audio status changed
	 * @param userId : User ID.
	 */
	public void onUserAudioStatusChanged(long userId);
	
	/**
	 * @berief if audio type changed
	 * @param userId : User ID.
	 */
	public void onUserAudioTypeChanged(long userId);
	
	/**
	 * @berief user raise or lower hand status changed
	 * @param userId : User ID.
	 * @param bRaise : raise status.
	 */
	public void onLowOrRaiseHandStatusChanged(long userId, boolean bRaise);
	
	/**
	 * @berief meeting secure key callback
	 * @param secureKey : e2e meeting secure key raw data.
	 */
	public void onMeetingSecureKeyNotification(byte[] secureKey);
	
	/**
	 * chat msg received
	 * @param msg
	 */
	public void onChatMessageReceived(InMeetingChatMessage msg);
}
