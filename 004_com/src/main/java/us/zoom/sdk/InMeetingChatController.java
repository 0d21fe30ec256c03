package us.zoom.sdk;

/**
 * @ingroup chatline
 */
public abstract interface InMeetingChatController {

	/**
	 * Get disable public chat.
	 * @return true: disable chat; else enable chat.
	 */
	public boolean isChatDisabled();
	
	
	/**
	 * Get disable private chat.
	 * @return true: disable private chat; else enable private chat.
	 */
	public boolean isPrivateChatDisabled();
	
	
	
	/**
	 * Send chat message to a user.
	 * @param userID ID of the receiver for this message.
	 * @param content The message to send.
	 * @return MobileRTCSDKError.SDKERR_SUCCESS if successful
	 */
	public MobileRTCSDKError sendChatToUser(long userID, String content);
	
	/**
	 * These are the only recipients sendChatToGroup accepts. A group message reaches the whole
	 * chosen group, not a single user ID.
	 */
	public static enum MobileRTCChatGroup {
		/**
		 * This enum is separate from the webinar and meeting privilege enums below. Those set who
		 * may chat, while this one only picks a recipient group.
		 */
		MobileRTCChatGroup_All,
		MobileRTCChatGroup_Panelists,
		MobileRTCChatGroup_SilentModeUsers,
	};
	
	/**
	 * Send chat message to a group.
	 * @param group The group of this message about to send to it. The group may be host or panelists or in-silence members.
	 * @param content The message to send.
	 * @return MobileRTCSDKError.SDKERR_SUCCESS if successful
	 */
	public MobileRTCSDKError sendChatToGroup(MobileRTCChatGroup group, String content);
	
	
	/**
	 * Attendees chat priviledge in zoom webinar. 
	 */

	
	public static enum MobileRTCWebinarChatPriviledge {
		/** Attendees can't chat in webinar. */
		No_One,
		/** All panelists can chat with eachother in webinar. */
		All_Panelists,
		/** All panelists and attendees can chat with eachother in webinar. */
		All_Panelists_And_Attendees,
	};
	
	
	/**
	 * Allow attendees to chat in webinar. 
	 * @param priviledge The attendees have a right to chat in webinar.
	 * @return boolean true if successfully, otherwise return false.
	 */
	public boolean allowAttendeeChat(MobileRTCWebinarChatPriviledge priviledge);
	
	
	
	/**
	 * Attandees chat priviledge in common zoom meeting without any register. 
	 */

	
	public static enum MobileRTCMeetingChatPriviledge{
		/** Attendees can't chat in meeting. */
		No_One,
		/** Attendees can't chat with eachother but can chat with host. */
		Host_Only,
		/** All attendees can chat with eachother and host publicly.*/
		Everyone_Publicly,
		/** All attendees can chat with eachother and host publicly and privately. */
		Everyone_Publicly_And_Privately,
	};
	
		
	/**
	 * Change attendees chat priviledge in common zoom meeting without any register.   
	 * @param privilege {@link MobileRTCMeetingChatPriviledge}.
	 * @return boolean true if successfully, otherwise return false.
	 */
	public boolean changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge privilege);
}
