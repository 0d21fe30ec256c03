/*
 * Implements the in-meeting service over the ConfMgr singleton: each query or action fetches the
 * current meeting state on every call, checks for missing objects and role rules, and returns
 * false, null, -1 or 0 when something is absent. Conference events arrive through one ConfUI
 * listener registered at construction. The sink methods resolve the user to its node ID and pass
 * the event to each registered InMeetingServiceListener. Native users are copied into new
 * InMeetingUserInfo objects, so later meeting changes do not alter objects already returned.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import java.util.ArrayList;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingServiceImpl implements  InMeetingService{
	
	/**
	 * Holds the registered listeners; every sink method casts each entry back to
	 * InMeetingServiceListener.
	 */
	private ListenerList mListenerList = new ListenerList();
	
	public InMeetingServiceImpl() {
		// mConfUIListener is declared further down, but as an instance field initializer it is
		// already assigned when this body runs, so a non-null listener is registered.
		ConfUI.getInstance().addListener(mConfUIListener);
	}

	@Override
	public void addListener(InMeetingServiceListener listener) {
		mListenerList.add(listener);

	}

	@Override
	public void removeListener(InMeetingServiceListener listener) {
		mListenerList.remove(listener);
	}

	@Override
	public boolean isMeetingLocked() {
		ConfMgr confMgr = ConfMgr.getInstance();
		CmmConfStatus status = confMgr.getConfStatusObj();
		if(status != null)
			return status.isConfLocked();
		return false;
	}
	
	@Override
	public boolean isShareLocked() {
		return ConfMgr.getInstance().isShareLocked();
	}

	@Override
	public boolean changeName(String inputName, long userId) {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return false;
		
		// Renaming oneself needs no role; renaming another user needs the caller to be host or
		// co-host, otherwise false is returned without calling ConfMgr.
		if( isMyself(userId) 
				|| myself.isHost()
				|| myself.isCoHost()	)
			return ConfMgr.getInstance().changeUserNameByID(inputName, userId);
		else
			return false;
	}

	@Override
	public InMeetingUserList getInMeetingUserList() {
		ArrayList<InMeetingUserInfo> userInfoList=new ArrayList<InMeetingUserInfo>();
		CmmUserList userList = ConfMgr.getInstance().getUserList();
		// With no native user list the wrapper still gets an empty list, so callers see a count of
		// 0 rather than null.
		if(userList != null){
			int count = userList.getUserCount();
			for (int i = 0; i < count; i++) {
				CmmUser user = userList.getUserAt(i);
				// Users flagged by isMMRUser are left out, so the returned count can be lower than
				// the native list's count.
				if(user.isMMRUser() == false)
					userInfoList.add(CmmUserToInMeetingUserInfo(user));
			}
		}
		InMeetingUserList inMeetingUserList=new InMeetingUserListImpl(userInfoList);
		return inMeetingUserList;
	}
	
	@Override
	public long getMyUserID() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		// -1 means there is no local user; the sink methods use the same -1 for a user that cannot
		// be found.
		if(myself == null)
			return -1;
		return myself.getNodeId();
	}


	@Override
	public InMeetingUserInfo getMyUserInfo() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return null;
		return CmmUserToInMeetingUserInfo(myself);
	}

	@Override
	public InMeetingUserInfo getUserInfoById(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return null;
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
		// co-host, and the target is not marked isNoHostUser. For example, a co-host promoting
		// another attendee passes, but a co-host promoting itself returns false.
		if( isMyself(userId) == false
				&& (myself.isHost() || myself.isCoHost()) 
				&& (user.isNoHostUser() == false))
			// 26: hand the host role to the user
			return ConfMgr.getInstance().handleUserCmd(26, userId);
		else
			return false;
		
	}

	@Override
	public boolean removeUser(long userId) {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return false;
		// Self-removal is refused before the role check, so even a host passing its own ID gets
		// false.
		if(isMyself(userId))
			return false;
		if(myself.isHost() || myself.isCoHost()){
			// The target must still be in the meeting; the ID of a user who has already left
			// returns false.
			CmmUser user = ConfMgr.getInstance().getUserById(userId);
			if(user == null)
				return false;
			// 25: remove the user from the meeting
			return ConfMgr.getInstance().handleUserCmd(25, userId);
		}else
			return false;
	}

	@Override
	public boolean setMuteOnEntry(boolean mute) {
		AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
		if(audioMgr == null)
			return false;
		// The audio manager call gives no result here, so true only means an audio manager
		// existed.
		audioMgr.setMuteOnEntry(mute);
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
	public boolean setPlayChimeOnOff(boolean enable) {
		ConfMgr.getInstance().setPlayChimeOnOff(enable);
		// Reports true whatever ConfMgr does with the setting; isPlayChimeOn reads the state back.
		return true;
	}
	
	@Override
	public boolean isPlayChimeOn() {
		return ConfMgr.getInstance().isPlayChimeOn();
	}

	@Override
	public boolean isUserVideoSpotLighted(long userId) {
		VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj(); 
		// Spotlight maps onto the video manager's lead mode; with no video session the user is
		// reported as not spotlighted.
		if(videoMgr != null)
			return videoMgr.isLeaderofLeadMode(userId);
		else
			return false;
	}

	@Override
	public boolean spotLightVideo(boolean isSpotLight, long userId) {
		VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj(); 
		if(videoMgr != null)
			return videoMgr.setLeadShipMode(isSpotLight, userId);
		else
			return false;
	}

	@Override
	public long activeVideoUserID() {
		VideoSessionMgr videMgr = ConfMgr.getInstance().getVideoObj(); 
		// Falls back to 0 when no video session exists, unlike the -1 that getMyUserID uses.
		return videMgr != null ? videMgr.getActiveUserID() : 0;
	}

	@Override
	public long activeShareUserID() {
		ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
		// As with active video, 0 is the fallback when no share session exists.
		return shareMgr != null ? shareMgr.getActiveUserID() : 0;
	}

	@Override
	public boolean isSameUser(long userId1, long userId2) {
		CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
		if(confStatus == null)
			return false;
		return confStatus.isSameUser(userId1, userId2);
	}

	@Override
	public boolean isHostUser(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return false;
		return user.isHost();
	}

	@Override
	public boolean isMyself(long userId) {
		CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
		if(confStatus == null)
			return false;
		return confStatus.isMyself(userId);
	}

	@Override
	public boolean raiseMyHand() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return false;
		// An already raised hand makes this return false, so a second call in a row fails without
		// sending a command.
		if(myself.getRaiseHandState())
			return false;
		// 31: raise hand
		return ConfMgr.getInstance().handleUserCmd(31, myself.getNodeId());
	}

	@Override
	public boolean lowerHand(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user == null)
			return false;
		// No role is checked here; the only guards are that the user exists and currently has a
		// raised hand.
		if(user.getRaiseHandState() == false)
			return false;
		// 32: lower hand
		return ConfMgr.getInstance().handleUserCmd(32, userId);
	}

	/**
	 * The userId stored is the node ID, which is the same kind of ID the sink methods pass to
	 * listeners.
	 */
	private InMeetingUserInfo CmmUserToInMeetingUserInfo(CmmUser user){
		InMeetingUserInfo info = new InMeetingUserInfo();
		info.setUserId(user.getNodeId());
		info.setUserName(user.getScreenName());
		info.setEmail(user.getEmail());
		info.setHost(user.isHost());
		info.setCoHost(user.isCoHost());
		info.setInSilentMode(user.inSilentMode());
		info.setRaisedHandState(user.getRaiseHandState());
		
		info.setAvatarPath(user.getSmallPicPath());
		//video status
		ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
		// With no video status object, the nested VideoStatus keeps its defaults, all false.
		if(videoStatus != null ){
			info.getVideoStatus().setSending(videoStatus.getIsSending());
			info.getVideoStatus().setReceiving(videoStatus.getIsReceving());
			info.getVideoStatus().setSource(videoStatus.getIsSource());
		}
		//audio status
		ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
		// Likewise, a missing audio status leaves muted and talking false and the audio type 0.
		if(audioStatus != null ){
			info.getAudioStatus().setMuted(audioStatus.getIsMuted());
			info.getAudioStatus().setTalking(audioStatus.getIsTalking());
			info.getAudioStatus().setAudioType(audioStatus.getAudiotype());
		}
		return info;
	}

	
	/**
	 * Only these three callbacks are overridden, so other ConfUI events never reach the sink
	 * methods.
	 */
	private ConfUI.IConfUIListener mConfUIListener = new ConfUI.SimpleConfUIListener(){
		@Override
		public boolean onConfStatusChanged2(int cmd, long ret) {
			return sinkConfStatusChanged2(cmd,ret);
		}

		@Override
		public boolean onUserStatusChanged(int cmd, long userId) {
			return sinkUserStatusChanged(cmd, userId);
		}

		@Override
		public boolean onUserEvent(int eventType,long userId, int result) {
			return sinkUserUpdate(eventType, userId);
		}
	};
	
	//user leave/join/update
	private boolean sinkUserUpdate(int eventType, long userId) {
		// The incoming ID is resolved to a node ID, so join and update notifications carry the IDs
		// that InMeetingUserInfo.getUserId reports.
		long nodeId = getNodeIdByUserId(userId);
		// 1 is the leave event; a user who left may no longer be found
		if(nodeId == -1 && eventType != 1)
			return false;
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener iListner : listeners) {
				InMeetingServiceListener l = (InMeetingServiceListener) iListner;
				// Event types other than 0, 1 and 2 notify nobody, but the method still returns
				// true.
				switch (eventType) {
					case 0:
						l.onMeetingUserJoin(nodeId);
						break;
					case 1:
						// Leave passes the raw incoming ID rather than nodeId, because nodeId is
						// -1 once the user is gone; for example, event 1 for an unknown ID 42
						// still notifies with 42.
						l.onMeetingUserLeave(userId);
						break;
					case 2:
						l.onMeetingUserUpdated(nodeId);
						break;
				}
			}
		}
		return true;
	}

	//user status changes
	private boolean sinkUserStatusChanged(int cmd, long userId){
		// The parameter is overwritten with the node ID, so every listener below receives node
		// IDs; an unknown user stops dispatch and returns false.
		userId = getNodeIdByUserId(userId);
		if(userId == -1)
			return false;
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener iListner : listeners) {
				InMeetingServiceListener l = (InMeetingServiceListener) iListner;
				switch (cmd) {
					// Commands 1 and 39 both report a host change; commands not listed are dropped
					// while the method still returns true.
					case 1:
					case 39:
						l.onMeetingHostChanged(userId);
						break;
					case 4:
						l.onUserVideoStatusChanged(userId);
						break;
					case 9:
						l.onUserAudioStatusChanged(userId);
						break;
					case 19:
						l.onUserAudioTypeChanged(userId);
						break;
					case 31:
						// 31 and 32 are the same codes that raiseMyHand and lowerHand send, mapped
						// to true and false.
						l.onLowOrRaiseHandStatusChanged(userId,true);
						break;
					case 32:
						l.onLowOrRaiseHandStatusChanged(userId,false);
						break;
				}
			}
		}
		return true;
	}

	private boolean sinkConfStatusChanged2(int cmd, long ret){
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener iListner : listeners) {
				InMeetingServiceListener l = (InMeetingServiceListener) iListner;
				switch (cmd) {
					// 21: spotlight status of the current user changed
					case 21:
						// Any ret other than 1, including 0, reports the spotlight as off.
						l.onSpotlightVideoChanged(ret == 1);
						break;
				}
			}
		}

		return true;
	}

	private long getNodeIdByUserId(long userId){
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		// -1 signals an unknown user; both user sinks test for it before notifying.
		return (user != null) ? user.getNodeId() : -1 ;
	}

}
