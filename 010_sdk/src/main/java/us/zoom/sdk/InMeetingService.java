package us.zoom.sdk;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.Map;

/**
 * Meeting-time controls and queries. When no meeting state is available, most calls return false,
 * null, -1 or 0 instead of throwing.
 */
public interface InMeetingService {
 	
	 /**
	  *  add/remove listener
	  * @param listener
	  */
 	public void addListener(InMeetingServiceListener listener);
 	/**
 	 * Once the last listener is removed, conference events are no longer forwarded.
 	 */
 	public void removeListener(InMeetingServiceListener listener);
 	
	/**
	* judge if meeting locked
	*/
	public boolean isMeetingLocked(); //tell you right now if it is in lock status.
	
	public boolean isShareLocked(); //tell you right now if share lock is on.
	
	public boolean changeName(String changeName, long userId);
 	
	public InMeetingUserList getInMeetingUserList();

 	/**
 	 * Yields -1 when there is no own user, such as outside a meeting.
 	 */
 	public long getMyUserID();

 	public InMeetingUserInfo getMyUserInfo();

 	public InMeetingUserInfo getUserInfoById(long userId);

	public boolean isUserVideoSpotLighted(long userId);
	
	public boolean spotLightVideo(boolean spotLighted, long userId);
	
	public boolean makeHost(long userId);

	public boolean removeUser(long userId);

	/**
	 * set mute on entry
	 */
	public boolean setMuteOnEntry(boolean muteOnEntry);
	
	public boolean isMuteOnEntryOn();
	
	public boolean setPlayChimeOnOff(boolean playChime);
	
	public boolean isPlayChimeOn();

 	/**
 	 * Both active-user queries yield 0 when the matching session manager is absent.
 	 */
 	public long activeVideoUserID();

 	public long activeShareUserID();

 	public boolean isSameUser(long userId1, long userId2);

 	public boolean isHostUser(long userId);
 	/**
 	 * judge the current user is myself
 	 */
 	public boolean isMyself(long userId);
 	
 	public boolean raiseMyHand();

 	public boolean lowerHand(long userId);

 	/**
 	 * judge the current user is host
 	 */
 	public boolean isMeetingHost();

 	//return meeting id of current meeting
 	public String getCurrentMeetingID();

 	public long getCurrentMeetingNumber();

 	public String getCurrentMeetingUrl();

 	public String getCurrentMeetingInviteEmailSubject();

 	public String getCurrentMeetingInviteEmailContent();

 	public boolean stopAttendeeVideo(long userId);

 	public boolean askAttendeeStartVideo(long userId);

 	public boolean muteAttendeeAudio(boolean mute, long userId);

 	public boolean muteAllAttendeeAudio(boolean allowUnmute);

 	public boolean unmuteAllAttendeeAudio();
 	
 	public byte [] getE2EMeetingSecureKey();

	/**
	 * Passes the external session keys, keyed by component type, to the conference.
	 */
	public boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> componentMap, boolean isLeaveMeeting);

	public boolean isExternalMeeting();
	
	public boolean isInternalMeeting();
	
	/**
	 * Returns -1 when there is no conference context.
	 */
	public int  querySessionNetworkStatus(EnumComponentType compType, boolean bSending);
}
