/*
 * Declares the in-meeting operations on users and meeting settings, keyed by long user IDs;
 * callers register an InMeetingServiceListener to hear of changes, and most actions report their
 * outcome as a boolean.
 */
package us.zoom.sdk;

public interface InMeetingService {
	
	void addListener(InMeetingServiceListener listener);
	
	void removeListener(InMeetingServiceListener listener);
	
	boolean isMeetingLocked();
	
	/**
	 * In the implementation, renaming oneself needs no role, while renaming someone else needs the
	 * caller to be host or co-host.
	 */
	boolean changeName(String inputName, long userId);
	
	boolean isShareLocked();
	
	InMeetingUserList getInMeetingUserList();
	
	long getMyUserID();
	
	InMeetingUserInfo getMyUserInfo();
	
	InMeetingUserInfo getUserInfoById(long userId);
	
	boolean isUserVideoSpotLighted(long userId);
	
	boolean spotLightVideo(boolean isSpotLight,long userId);
	
	boolean makeHost(long userId);
	
	boolean removeUser(long userId);
	
	boolean setMuteOnEntry(boolean mute);
	
	boolean isMuteOnEntryOn();

	boolean setPlayChimeOnOff(boolean enable);
	
	boolean isPlayChimeOn();
	
	long activeVideoUserID();
	
	long activeShareUserID();
	
	boolean isSameUser(long userId1,long userId2);
	
	boolean isHostUser(long userId);
	
	boolean isMyself(long userId);
	
	boolean raiseMyHand();
	
	boolean lowerHand(long userId);
	
}
