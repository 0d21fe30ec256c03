/*
 * Adapts the conference engine, reached through ConfMgr.getInstance(), to the InMeetingService
 * API. Queries read the current user list, conference status, context and audio, video and share
 * managers. Actions usually look up the caller or the target first and return false early when one
 * is missing or a role or state check fails; otherwise they send a numeric user or conference
 * command. Events flow the other way: one ConfUI listener is attached while
 * InMeetingServiceListeners are registered, and its callbacks pass through the sink methods. Those
 * methods translate event codes and IDs and pass each event to every registered listener.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingServiceImpl implements InMeetingService{
	
	/**
	 * Holds the app-level InMeetingServiceListener objects; its size decides whether
	 * mConfUIListener stays attached to ConfUI.
	 */
	private ListenerList mListenerList = new ListenerList();
	
	/**
	 * The single bridge from ConfUI callbacks to the sink methods; each override returns the
	 * sink's result, and onUserEvent drops its int param, passing on only the event code and the
	 * ID.
	 */
	private ConfUI.IConfUIListener mConfUIListener = new ConfUI.SimpleConfUIListener(){

		@Override
		public boolean onConfStatusChanged(int status) {
			return sinkConfStatusChanged(status);
		}

		@Override
		public boolean onConfStatusChanged2(int status, long param) {
			return sinkConfStatusChanged2(status, param);
		}

		@Override
		public boolean onUserStatusChanged(int status, long nodeId) {
			return sinkUserStatusChanged(status, nodeId);
		}

		@Override
		public boolean onUserEvent(int nEvent, long nodeId, int param) {
			return sinkUserUpdate(nEvent, nodeId);
		}

		@Override
		public boolean onChatMessageReceived(String msgID, long senderUserID,
				String senderDisplayName, long receiverID,
				String receiverDisplayName, String content, long timestamp) {
			return sinkChatMessageReceived(msgID, senderUserID,
					senderDisplayName, receiverID, receiverDisplayName,
					content, timestamp);
		}

		
		
	};
	
	/**
	 * Nothing is attached to ConfUI at construction; that first happens in addListener.
	 */
	public InMeetingServiceImpl(){
		
	}
	
	@Override
	public void addListener(InMeetingServiceListener listener) {
		// After the add, the list holds at least one entry, so the ConfUI bridge is registered on
		// every call, not only the first.
		mListenerList.add(listener);
		if (mListenerList.size() > 0) {
			ConfUI.getInstance().addListener(mConfUIListener);
		}
	}

	@Override
	public void removeListener(InMeetingServiceListener listener) {
		mListenerList.remove(listener);
		// The bridge is detached only when the last listener is removed, so engine events stop
		// being routed once nobody is listening.
		if (mListenerList.size() == 0) {
			ConfUI.getInstance().removeListener(mConfUIListener);
		}
	}
	
	@Override
	public boolean isMeetingLocked() {
		ConfMgr confMgr = ConfMgr.getInstance();
		CmmConfStatus status = confMgr.getConfStatusObj();
		// A missing status object is read as unlocked rather than reported as an error.
		if(status != null && status.isConfLocked())
			return true;
		else
			return false;
	}
	
	@Override
	public boolean isShareLocked() {
		return ConfMgr.getInstance().isShareLocked();
	}
	
	@Override
	public boolean changeName(String changeName, long userId) {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return false;
		
		// Renaming is allowed for your own user ID, or for any user when the local user is host or
		// co-host; otherwise false is returned without calling the engine.
		if(isMyself(userId) || myself.isHost() || myself.isCoHost())
			return ConfMgr.getInstance().changeUserNameByID(changeName, userId);
		
		return false;
	}
	
	@Override
	public InMeetingUserList getInMeetingUserList() {
		// Starts empty, so a missing user list yields an empty InMeetingUserList instead of null.
		ArrayList<InMeetingUserInfo> userInfoList = new ArrayList<InMeetingUserInfo>();
		
		CmmUserList userList = ConfMgr.getInstance().getUserList();
		if(userList != null) {
			int count = userList.getUserCount();
			for(int i = 0; i < count ; ++i) {
				CmmUser user = userList.getUserAt(i);
				// Users flagged isMMRUser are left out, so getUserCount can exceed the size of the
				// returned list.
				if(!user.isMMRUser())
					userInfoList.add(CmmUserToInMeetingUserInfo(user));
			}
		}
		
		return new InMeetingUserListImpl(userInfoList);
	}

	@Override
	public long getMyUserID() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		// -1 signals that there is no local user, unlike activeVideoUserID and activeShareUserID,
		// which use 0 when their manager is missing.
		if(myself == null)
			return -1;
		else
			return myself.getNodeId();
	}
	
	@Override
	public InMeetingUserInfo getMyUserInfo() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return null;
		else 
			return CmmUserToInMeetingUserInfo(myself);
	}
	
	@Override
	public InMeetingUserInfo getUserInfoById(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return null;
		else
			return CmmUserToInMeetingUserInfo(user);
	}
	
	@Override
	public boolean makeHost(long userId) {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return false;
		
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return false;
		
		// All three conditions must hold: the target is not the caller, the caller is host or
		// co-host, and the target is not flagged isNoHostUser; for example, a co-host passing
		// their own ID gets false.
		if(!isMyself(userId) && (myself.isHost() || myself.isCoHost()) && !user.isNoHostUser())
			return ConfMgr.getInstance().handleUserCmd(30, userId); //give host
		
		return false;
	}
	
	@Override
	public boolean removeUser(long userId) {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return false;
		
		// The role check comes before the target lookup, so a caller who is neither host nor
		// co-host gets false without ConfMgr being asked for the user.
		if(!isMyself(userId) && (myself.isHost() || myself.isCoHost())) {
			CmmUser user = ConfMgr.getInstance().getUserById(userId);
			if(user == null)
				return false;
			
			return ConfMgr.getInstance().handleUserCmd(29, userId); //expel
		}
		else
			return false;
	}

	@Override
	public boolean setMuteOnEntry(boolean muteOnEntry) {
		AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
		if(audioMgr == null)
			return false;
		
		// Reported as true whenever the audio manager exists, since setMuteOnEntry returns nothing
		// here.
		audioMgr.setMuteOnEntry(muteOnEntry);
		return true;
	}

	@Override
	public boolean isMuteOnEntryOn() {
		AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
		if(audioMgr == null)
			return false;

		return audioMgr.isMuteOnEntryOn();
	}

	@Override
	public boolean setPlayChimeOnOff(boolean playChime) {
		// Returns true unconditionally; no precondition is checked on this path.
		ConfMgr.getInstance().setPlayChimeOnOff(playChime);
		return true;
	}

	@Override
	public boolean isPlayChimeOn() {
		return ConfMgr.getInstance().isPlayChimeOn();
	}
	
	@Override
	public boolean isUserVideoSpotLighted(long userId) {
		VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
		if(videoMgr != null)
			return videoMgr.isLeaderofLeadMode(userId);
		else
			return false;
	}
	
	@Override
	public boolean spotLightVideo(boolean spotLighted, long userId) {
		VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
		if(videoMgr != null)
			return videoMgr.setLeadShipMode(spotLighted, userId);
		else
			return false;
	}

	@Override
	public long activeVideoUserID() {
		VideoSessionMgr videMgr = ConfMgr.getInstance().getVideoObj();
		return videMgr != null ? videMgr.getActiveUserID() : 0;
	}

	@Override
	public long activeShareUserID() {
		ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
		return shareMgr != null ? shareMgr.getActiveUserID() : 0;
	}

	@Override
	public boolean isSameUser(long userId1, long userId2) {
		CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
		if(confStatus == null)
			return false;
		else
			return confStatus.isSameUser(userId1, userId2);
	}

	@Override
	public boolean isHostUser(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return false;
		else
			return user.isHost();
	}
	
	@Override
	public boolean isMyself(long userId) {
		CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
		if(confStatus == null) {
			// With no conference status, no ID counts as self, so changeName, makeHost and
			// removeUser then treat every ID as another user.
			return false;
		}
		else
			return confStatus.isMyself(userId);
	}

	@Override
	public boolean raiseMyHand() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return false;
		
		// Raising is refused when the hand is already up, so repeated calls return false instead
		// of resending the command.
		if(myself.getRaiseHandState())
			return false;
		
		// Uses the local user's node ID rather than a caller-supplied ID, so only your own hand
		// can be raised here.
		return ConfMgr.getInstance().handleUserCmd(35, myself.getNodeId()); //raise hand
	}

	@Override
	public boolean lowerHand(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return false;
		
		// Mirrors raiseMyHand: lowering a hand that is not raised returns false; unlike raising,
		// any user ID may be passed.
		if(!user.getRaiseHandState())
			return false;
		
		return ConfMgr.getInstance().handleUserCmd(36, userId); //lower hand
	}

	@Override
	public boolean isMeetingHost() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself != null && myself.isHost())
			return true;
		else 
			return false;
	}

	@Override
	public String getCurrentMeetingID() {
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if (confContext != null) {
			return confContext.getMeetingId();
		}
		// Empty string here, whereas the URL and invite getters below return null when the context
		// or meeting item is missing.
		return "";
	}

	@Override
	public long getCurrentMeetingNumber() {
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if (confContext != null) {
			return confContext.getConfNumber();
		}
		return 0;
	}
	
	@Override
	public String getCurrentMeetingUrl() {
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if (confContext != null) {
			// Both the context and its meeting item must exist; if either is missing the method
			// falls through to null.
			MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();

			if (meetingItem != null) {
				return meetingItem.getJoinMeetingUrl();
			}
		}

		return null;
	}

	@Override
	public String getCurrentMeetingInviteEmailSubject() {
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if (confContext != null) {
			MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();

			if (meetingItem != null) {
				return meetingItem.getInviteEmailSubject();
			}
		}
		return null;
	}
	
	@Override
	public String getCurrentMeetingInviteEmailContent() {
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if(confContext != null) {
			MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
			
			if(meetingItem != null) {
				return meetingItem.getInviteEmailContent();
			}
		}
		
		return null;
	}
	
	@Override
	public boolean stopAttendeeVideo(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return false;
		
		// The engine's videoCanMuteByHost flag gates the command; askAttendeeStartVideo uses the
		// matching videoCanUnmuteByHost flag.
		if(!user.videoCanMuteByHost()) {
			return false;
		}
		
		return ConfMgr.getInstance().handleUserCmd(61, userId); //stop video
	}

	@Override
	public boolean askAttendeeStartVideo(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return false;
		
		if(!user.videoCanUnmuteByHost()) {
			return false;
		}
		
		return ConfMgr.getInstance().handleUserCmd(62, userId); //ask to start video
	}

	@Override
	public boolean muteAttendeeAudio(boolean mute, long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return false;
		
		// Beyond the user existing, no role or state check is made here; whether the command
		// succeeds is left to handleUserCmd.
		if(mute)
			return ConfMgr.getInstance().handleUserCmd(46, userId); //mute
		else
			return ConfMgr.getInstance().handleUserCmd(47, userId); //unmute
	}
	
	@Override
	public boolean muteAllAttendeeAudio(boolean allowUnmuteSelf) {
		// The mute-all result is discarded; the returned value reflects only the conference
		// command sent after it, which sets whether attendees may unmute themselves.
		ConfMgr.getInstance().handleUserCmd(48, 0); //mute all
		if(allowUnmuteSelf) {
			return ConfMgr.getInstance().handleConfCmd(79); //allow unmute by self
		} else {
			return ConfMgr.getInstance().handleConfCmd(80); //disallow unmute by self
		}
	}

	@Override
	public boolean unmuteAllAttendeeAudio() {
		return ConfMgr.getInstance().handleUserCmd(49, 0); //unmute all
	}
	
	@Override
	public byte[] getE2EMeetingSecureKey() {
		return ConfMgr.getInstance().getE2EMeetingSecureKey();
	}
	
	@Override
	public boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> componentMap, boolean isLeaveMeeting){
		// The engine takes string keys, so each enum key is converted through
		// EnumComponentTypeToString; for example, EnumComponentType_AUDIO becomes "3".
		Map<String, E2EMeetingExternalSessionKey> mapSessionKey = new HashMap<String, E2EMeetingExternalSessionKey>();
		Map.Entry<EnumComponentType, E2EMeetingExternalSessionKey> entry = null;
		for (Iterator<Map.Entry<EnumComponentType, E2EMeetingExternalSessionKey>> iter = componentMap.entrySet().iterator(); iter.hasNext();){
			entry = iter.next();			
			// Types that convert to the same string overwrite one another, and the later entry in
			// componentMap's iteration order is kept.
			mapSessionKey.put(EnumComponentTypeToString(entry.getKey()), entry.getValue());
		}
				
		return ConfMgr.getInstance().handleE2EMeetingExternalSessionKeyReady(mapSessionKey, isLeaveMeeting);
	}
	
	/**
	 * Maps the component type to its numeric key as a string.
	 */
	private String EnumComponentTypeToString(EnumComponentType type){
		// Any constant outside the six cases keeps this initial empty string; a null type throws
		// NullPointerException at the switch, as Java enum switches do.
		String componentDesc = "";
		switch (type) {
		case EnumComponentType_Def:
			componentDesc = String.valueOf(0);
			break;
		case EnumComponentType_Chat:
			componentDesc = String.valueOf(1);
			break;
		case EnumComponentType_FT:
			componentDesc = String.valueOf(2);
			break;
		case EnumComponentType_AUDIO:
			componentDesc = String.valueOf(3);
			break;
		case EnumComponentType_VIDEO:
			componentDesc = String.valueOf(4);
			break;
		case EnumComponentType_AS:
			componentDesc = String.valueOf(5);
			break;
		default:
			break;
		}		
		return componentDesc;
	}
	
	private int EnumComponentTypeToInt(EnumComponentType type){
		// Uses the same numbering as EnumComponentTypeToString but as an int, for example 4 for
		// EnumComponentType_VIDEO; unmatched constants keep -1.
		int componentDesc = -1;
		switch (type) {
		case EnumComponentType_Def:
			componentDesc = 0;
			break;
		case EnumComponentType_Chat:
			componentDesc = 1;
			break;
		case EnumComponentType_FT:
			componentDesc = 2;
			break;
		case EnumComponentType_AUDIO:
			componentDesc = 3;
			break;
		case EnumComponentType_VIDEO:
			componentDesc = 4;
			break;
		case EnumComponentType_AS:
			componentDesc = 5;
			break;
		default:
			break;
		}		
		return componentDesc;
	}
	
	@Override
	public boolean isExternalMeeting() {
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		// A null context counts as not external; isInternalMeeting does the same, so both methods
		// can return false together.
		if(confContext != null && confContext.isExternalMeeting()) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isInternalMeeting() {
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if(confContext != null && confContext.isInternalMeeting()) {
			return true;
		}
		return false;
	}
	

	@Override
	public int querySessionNetworkStatus(EnumComponentType compType, boolean bSending){
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if(confContext != null) {
			// The component type is passed as its int code; for example, EnumComponentType_AS
			// becomes 5.
			return confContext.querySessionNetworkStatus(EnumComponentTypeToInt(compType), bSending);
		}
		
		// -1 when no context exists; EnumComponentTypeToInt also yields -1 for unmatched types,
		// and that value is still passed to the engine.
		return -1;
	}
	
	private InMeetingUserInfo CmmUserToInMeetingUserInfo(CmmUser user) {
		// Builds a fresh InMeetingUserInfo from the user's current values, so the result reflects
		// the moment of the call and callers re-query for later state.
		InMeetingUserInfo info = new InMeetingUserInfo();
		info.setUserId(user.getNodeId());
		info.setUserName(user.getScreenName());
		info.setEmail(user.getEmail());
		info.setHost(user.isHost());
		info.setCoHost(user.isCoHost());
		info.setInSilentMode(user.inSilentMode());
		info.setRaisedHandState(user.getRaiseHandState());
		info.setAvatarPath(user.getSmallPicPath());
		
		ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
		// When the video status object is missing, the info keeps whatever its video status starts
		// with; the audio block below behaves the same way.
		if(videoStatus != null) {
			info.getVideoStatus().setSending(videoStatus.getIsSending());
			info.getVideoStatus().setReceiving(videoStatus.getIsReceving());
			info.getVideoStatus().setSource(videoStatus.getIsSource());
		}
		
		ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
		if(audioStatus != null) {
			info.getAudioStatus().setMuted(audioStatus.getIsMuted());
			info.getAudioStatus().setTalking(audioStatus.getIsTalking());
			info.getAudioStatus().setAudioType(audioStatus.getAudiotype());
		}
		
		return info;
	}
	
	private boolean sinkUserUpdate(int cmd, long userId) {
		long nodeId = getNodeIdByUserId(userId);
		// Unknown IDs are dropped except for event 1, which still goes through and gives listeners
		// the raw userId, since nodeId is -1 when the lookup fails.
		if(nodeId == -1 && cmd != 1)
			return false;
		
		// Every listener receives the event; codes other than 0, 1 and 2 are ignored but the
		// method still returns true.
		IListener[] listeners = mListenerList.getAll();
		if(listeners != null) {
			for (IListener iListener : listeners) {
				InMeetingServiceListener l = (InMeetingServiceListener)iListener;
				switch (cmd) {
				case 0: //user add
					l.onMeetingUserJoin(nodeId); 
					break;
				case 1: //user remove
					l.onMeetingUserLeave(userId); break;
				case 2: //user update
					l.onMeetingUserUpdated(nodeId); break;
				default: 
					break;
				}
			}
		}
		
		return true;
	}

	private boolean sinkUserStatusChanged(int cmd, long userId) {
		// The incoming ID is replaced with the looked-up node ID, and an unknown user stops
		// dispatch with false.
		userId = getNodeIdByUserId(userId);
		if(userId == -1)
			return false;

		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener iListener : listeners) {
				InMeetingServiceListener l = (InMeetingServiceListener) iListener;
				switch (cmd) {
				// Codes 1 and 43 both fire onMeetingHostChanged; 35 and 36 are the same codes that
				// raiseMyHand and lowerHand send.
				case 1: //host changed
				case 43: //co-host
					l.onMeetingHostChanged(userId); 
					break;
				case 35: //raise hand
					l.onLowOrRaiseHandStatusChanged(userId, true); 
					break;
				case 36: //lower hand
					l.onLowOrRaiseHandStatusChanged(userId, false); 
					break;
				case 21: //audio type changed
					l.onUserAudioTypeChanged(userId); 
					break;
				case 9: //audio status changed
					l.onUserAudioStatusChanged(userId); 
					break;
				case 4: //video status changed
					l.onUserVideoStatusChanged(userId); 
					break;
				default: break;
				}
			}
		}

		return true;
	}

	private boolean sinkConfStatusChanged(int status) {
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener iListener : listeners) {
				InMeetingServiceListener l = (InMeetingServiceListener) iListener;
				switch(status) {
				case 11: //secure key ready
					// The key is fetched from ConfMgr again for each listener, not once per event.
					l.onMeetingSecureKeyNotification(ConfMgr.getInstance().getE2EMeetingSecureKey());
					break;
				default: break;
				}
			}
		}
		
		return true;
	}
	
	private boolean sinkConfStatusChanged2(int status, long param) {
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener iListener : listeners) {
				InMeetingServiceListener l = (InMeetingServiceListener) iListener;
				switch(status) {
				case 21: //spotlight status changed
					// Any param other than 1, such as 0 or 2, is reported as not spotlighted.
					l.onSpotlightVideoChanged((param == 1));
					break;
				default: break;
				}
			}
		}
		
		return true;
	}
	
	private boolean sinkChatMessageReceived(String msgID, long senderUserID,
            String senderDisplayName, long receiverID,
            String receiverDisplayName, String content, long timestamp) {
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener iListener : listeners) {
				InMeetingServiceListener l = (InMeetingServiceListener) iListener;
				// A new message object is built per listener, so changes one listener makes to it
				// do not affect what the next one receives.
				InMeetingChatMessage msg = new InMeetingChatMessage();
				msg.setMsgId(msgID);
				msg.setSenderUserId(senderUserID);
				msg.setSenderDisplayName(senderDisplayName);
				msg.setReceiverUserId(receiverID);
				msg.setReceiverDisplayName(receiverDisplayName);
				msg.setContent(content);
				msg.setTime(timestamp);
				l.onChatMessageReceived(msg);
			}
		}
			
		return true;
	}
	
	private long getNodeIdByUserId(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		// -1 means the user was not found; sinkUserUpdate and sinkUserStatusChanged test for this
		// value.
		return user != null ? user.getNodeId() : -1;
	}
}
