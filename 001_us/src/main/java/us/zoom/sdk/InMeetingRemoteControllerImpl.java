/*
 * Connects remote-control commands and events between an SDK caller and the conference share
 * session. Every command method fetches the share session from ConfMgr on each call. It returns
 * SDKERR_OTHER_ERROR when there is none, and otherwise maps the session's boolean result to
 * SDKERR_SUCCESS or SDKERR_NO_PERMISSION. Events go the other way: the constructor registers a
 * conference UI listener, and its user-status callback is routed through sinkUserStatusChanged to
 * each registered InMeetingRemoteControlListener.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingRemoteControllerImpl implements InMeetingRemoteController {
	/**
	 * Holds the listeners added through addListener; sinkUserStatusChanged casts every entry back
	 * to InMeetingRemoteControlListener, so only that type may be stored here.
	 */
	private ListenerList mListenerList = new ListenerList();
	
	public InMeetingRemoteControllerImpl(){
		// Field initializers run before the constructor body, so mSDKConfUIListener, although
		// declared below, is already built when it is registered here.
		SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
	}
	
	private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener(){
		
		@Override
		public boolean onUserStatusChanged(int status, long userId,int reason) {
			// The reason argument is dropped; only status and user ID reach the dispatcher, whose
			// boolean goes back to the bridge.
			return sinkUserStatusChanged(status, userId);
		}
	};
	
	/**
	 * Returns true without notifying anyone in silent mode, and true after dispatching. It returns
	 * false when the user ID resolves to no user, unless the status is 52. Status 56 and 57 are
	 * dispatched with the raw user ID; any other status, including 52, reaches no listener.
	 */
	private boolean sinkUserStatusChanged(int status, long userId) {
		if (SDKMeetingInterfaceHelper.isInSlientMode())
			return true;
		long nodeId = getNodeIdByUserId(userId);
		// status 52 is still dispatched when the user is no longer in the meeting
		if(nodeId == -1 && status != 52)
			return false;
		IListener[] listeners = mListenerList.getAll();
		// A null result from getAll is treated as having no listeners, and the method still
		// returns true.
		if (listeners != null){		
			for(IListener l : listeners){
				InMeetingRemoteControlListener listener = (InMeetingRemoteControlListener)l;
				switch (status) {	
				case 56:
					listener.onUserGetRemoteControlPrivilege(userId);
					break;
				case 57:
					listener.remoteControlStarted(userId);
					break;
				default:
					break;
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns -1 when ConfMgr knows no user with this ID; sinkUserStatusChanged reads -1 as the
	 * user not being in the meeting.
	 */
	private long getNodeIdByUserId(long userId){
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(null != user)
			return user.getNodeId();
		else
			return -1;
	}
	
	@Override
	public void addListener(InMeetingRemoteControlListener listener) {
		mListenerList.add(listener);
	}

	@Override
	public void removeListener(InMeetingRemoteControlListener listener) {
		mListenerList.remove(listener);
	}

	@Override
	public boolean hasRemoteControlPrivilegeWithUserId(long userID) {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return false;
		return shareSession.hasRemoteControlPrivilegeWithUserId(userID);
	}

	@Override
	public boolean isRemoteController() {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return false;
		// The check is made for the local user's node ID, not for a user ID passed in by the
		// caller.
		long myID = ConfMgr.getInstance().getMyself().getNodeId();
		return shareSession.isRemoteController(myID);
	}

	@Override
	public MobileRTCSDKError startRemoteControl() {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		// Any false from the session, whatever its cause, is reported as SDKERR_NO_PERMISSION;
		// every command method below uses the same mapping.
		boolean ret = shareSession.startRemoteControl();
		if(!ret)
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		else
			return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError grabRemoteControl() {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		// The grab is made with the local user's node ID, so no target user is chosen by the
		// caller.
		long myID = ConfMgr.getInstance().getMyself().getNodeId();
		boolean ret = shareSession.grabRemoteControl(myID);
		if(!ret)
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		else
			return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError remoteControlSingleTap(float x, float y) {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		// Coordinates are passed to the session unchanged; no range check is done here.
		boolean ret = shareSession.remoteControlSingleTap(x, y);
		if(!ret)
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		else
			return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError remoteControlDoubleTap(float x, float y) {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		boolean ret = shareSession.remoteControlDoubleTap(x, y);
		if(!ret)
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		else
			return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError remoteControlLongPress(float x, float y) {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		boolean ret = shareSession.remoteControlLongPress(x, y);
		if(!ret)
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		else
			return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError remoteControlDoubleScroll(float x, float y) {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		boolean ret = shareSession.remoteControlDoubleScroll(x, y);
		if(!ret)
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		else
			return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError remoteControlSingleMove(float x, float y) {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		boolean ret = shareSession.remoteControlSingleMove(x, y);
		if(!ret)
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		else
			return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError remoteControlCharInput(String str) {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		// The string is handed to the session as given, with no length or content check here.
		boolean ret = shareSession.remoteControlCharInput(str);
		if(!ret)
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		else
			return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError remoteControlKeyInput(
			MobileRTCRemoteControlInputType keyType) {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		// Maps the SDK enum to the session's integer code, with Del sent as 0 and Return as 1.
		// Because type starts at 0 and the switch has no default, a constant not listed here would
		// also be sent as 0.
		int type = 0;
		switch (keyType) {
			case MobileRTCRemoteControl_Del:
				type = 0;
				break;
			case MobileRTCRemoteControl_Return:
				type = 1;
				break;
		}
		boolean ret = shareSession.remoteControlKeyInput(type);
		if(!ret)
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		else
			return MobileRTCSDKError.SDKERR_SUCCESS;
	}

}
