package us.zoom.sdk;

/**
 * The chat management interface of a meeting.
 * This interface can be obtained from the InMeetingService object with a method {@link InMeetingService#getInMeetingChatController()}.
 */
public interface InMeetingChatController
{
	/**
	 * Checks whether the chat function is disabled in the meeting.
	 * @return Whether the chat function is disabled in the meeting. 
	 */
	public boolean isChatDisabled();
	
	/**
	 * Checks whether to enable the private chat function in the meeting.
	 * @return Whether to enable the private chat function in the meeting.
	 */
	public boolean isPrivateChatDisabled();
	
	/**
	 * Sends a chat message privately to a specified user. 
	 * @param receiverID    The unique ID of the user, who receives the private chat message.
	 * @param content       The actual content of the chat message to be sent.
	 * @return  The result. Refer to the enums of {@link MobileRTCSDKError}.
	 */
	public MobileRTCSDKError sendChatToUser(long receiverID, String content);
	
	/**
	 * Sends a chat message to a group.
	 * @param group         The group who receives the chat message. 
	 * @param content       The actual content of the chat message to be sent.
	 * @return  The result. Refer to the enums of {@link MobileRTCSDKError}.
	 */
	public MobileRTCSDKError sendChatToGroup(MobileRTCChatGroup group, String content);
	
	/**
	 * Checks whether to allow a panelist or attendee to chat with a specified priviledge. 
	 * <p>During the meeting or webinar, the host or co-host can change the priviledge through {@link #changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge)}.</p>
	 * @param priviledge  The priviledge to be obtain.	
	 * @return  true if this attendee or panelist is allowed to chat with the specified priviledge.
	 */
	public boolean allowAttendeeChat(MobileRTCWebinarChatPriviledge priviledge);

	/**
	 * Changes the chat priviledge for an attendee in a meeting.
	 * <p>The host or co-host can call the method to change the priviledge.</p>
	 * @param priviledge The new chat priviledge.
	 * @return If the function succeeds, the return value is true.
	 *     If the function fails, the return value is false.
	 */
	public boolean changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge priviledge);
	
	/**
	 * Whether the legal notice of meeting chat is available.
	 * @return Whether the legal notice of meeting chat is available.
	 */
	public boolean isMeetingChatLegalNoticeAvailable();
	
	/**
	 * @brief Gets the content for the prompt of the chat legal notice. This content
	 * 			appears in the title bar before a user enables the administration function.
	 * 			The content is used with {@link #getChatLegalNoticesExplained()}.
	 * @return A string containing the content for the prompt of the chat legal notice.
	 * 			If the method fails, it returns an empty string.
	 */
	public String getChatLegalNoticesPrompt();
	
	/**
	 * @brief Gets the content for the explained legal notice of chat. This content
	 * 			appears after a user enables the administration function. The content
	 * 			is used with {@link #getChatLegalNoticesPrompt()}.
	 * @return A string containing the content for the explained legal notice.
	 * 			If the method fails, it returns an empty string.
	 */
	public String getChatLegalNoticesExplained();
	/**
	 * Defines the chatting  priviledges of a meeting attendee.
	 */
	public enum MobileRTCMeetingChatPriviledge
	{
	    /** Disable chatting from this client. */
	    No_One,
	    /** The host only. */
	    Host_Only,
	    /** A client can chat with everyone in the meeting. */
	    Everyone_Publicly,
	    /** A client can chat with everyone, or only with host in the meeting. */
	    Everyone_Publicly_And_Privately
	}

	/**
	 * Defines the chatting priviledges of a webinar participant.
	 */
	public enum MobileRTCWebinarChatPriviledge
	{
	    /** Disable chatting from this client. */
	    No_One,
	    /** A client can chat with all the panelists in the webinar. */
	    All_Panelists,
	    /** A client can chat with all the panelists and attendees in the webinar.*/
	    All_Panelists_And_Attendees,
	}

	/**
	 * Defines a group who receives a chat message sent from a client in a meeting.
	 */
	public enum MobileRTCChatGroup
	{
	    /** All attendees in the meeting. */
	    MobileRTCChatGroup_All,
	    /** All panelists in the webinar. */
	    MobileRTCChatGroup_Panelists,
	    /** The attendees who are in the silent mode in the meeting. */
	    MobileRTCChatGroup_SilentModeUsers
	}
}
