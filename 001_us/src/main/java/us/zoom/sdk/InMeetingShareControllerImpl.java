/*
 * Drives outgoing content sharing for the SDK, both screen capture and a caller-supplied
 * MobileRTCShareView, and relays share-related conference events to registered
 * InMeetingShareListener objects. A share starts in two steps. First a session call
 * (startShareScreenSession or startShareViewSession) opens the share on the ConfMgr share object.
 * Then a content call sets the capture object and starts the screen capture or the view. Stopping
 * ends the local capture or view first and then stops the session. The single mShareView is shared
 * between the view methods and the conference listener, which drops it when conference status 1
 * arrives.
 */
package us.zoom.sdk;

import android.content.Intent;

import com.belrozo.annotate.AnnoHelper;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.sdk.SDKCustomizedMeetingUIHelper;
import com.belrozo.videobox.sdk.SDKScreenShareMgr;
import com.belrozo.videobox.share.ScreenShareMgr;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingShareControllerImpl implements InMeetingShareController {
	/**
	 * At most one view is held; startShareViewContent refuses another while this is non-null, and
	 * only stopShareView or conference status 1 clears it.
	 */
	private MobileRTCShareView mShareView;
	private ListenerList mListenerList = new ListenerList();
	
	public InMeetingShareControllerImpl() {
		// mSDKConfUIListener is initialized before this body runs, so a built listener is
		// registered.
		SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
	}
	
	private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener(){
		
		@Override
		public boolean onConfStatusChanged2(int status, long errorCode) {
			// On status 1 the view is stopped and released, so a later startShareViewContent is
			// accepted again.
			if(status == 1){
				if(null != mShareView){
					mShareView.stop();
					mShareView = null;						
				}
			}
			return true;
		}
		
		@Override
		public boolean onUserStatusChanged(int status, long userId,int reason) {
			return sinkUserStatusChanged(status, userId);
		}
		
		@Override
		public void onAnnotateStartedUp(boolean bMySelfAnnotation ,long nUserID) {
			// Annotation start and stop reach SDKScreenShareMgr only when the customized meeting
			// UI is in use and isSharingScreen holds; otherwise they are ignored.
			if(SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI()){
				if(isSharingScreen()){
					SDKScreenShareMgr.getInstance().onAnnotateStartedUp(bMySelfAnnotation, nUserID);
				}
			}
		}

		@Override
		public void onAnnotateShutDown() {
			if(SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI()){
				if(isSharingScreen()){
					SDKScreenShareMgr.getInstance().onAnnotateShutDown();
				}
			}
		}
	};
	
	@Override
	public void addListener(InMeetingShareListener listener) {
		mListenerList.add(listener);
	}
	
	@Override
	public void removeListener(InMeetingShareListener listener) {
		mListenerList.remove(listener);
	}
	
	@Override
	public MobileRTCSDKError startShareScreenSession(Intent data) {
		// The checks run in a fixed order, so a caller outside a meeting gets SDKERR_WRONG_USEAGE
		// even when data is null.
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		if(SDKMeetingInterfaceHelper.isWebinarAttendee())
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		if(data == null)
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		// Any failure of startShareViewSession, including its SDKERR_WRONG_USEAGE when there is no
		// share object, comes back as SDKERR_OTHER_ERROR. The intent is prepared only after the
		// session has started.
		MobileRTCSDKError success =  startShareViewSession();
		if(success == MobileRTCSDKError.SDKERR_SUCCESS){
			SDKScreenShareMgr.getInstance().prepare(data);
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}	
	
	@Override
	public MobileRTCSDKError startShareScreenContent() {
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		if(SDKMeetingInterfaceHelper.isWebinarAttendee())
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		// The result reflects only setShareCaptureObject. Capture starts only if it succeeded and
		// startShareScreenSession has left the screen share manager sharing.
		boolean success = setShareCaptureObject();
		if(success && SDKScreenShareMgr.getInstance().isSharing()){
			SDKScreenShareMgr.getInstance().startShare();
		}
		if(success)
			return MobileRTCSDKError.SDKERR_SUCCESS;
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	
	@Override
	public MobileRTCSDKError stopShareScreen() {
		// Local capture is stopped before the meeting checks, so it ends even when the call then
		// returns an error.
		if(SDKScreenShareMgr.getInstance().isSharing()){
			SDKScreenShareMgr.getInstance().stopShare();
		}
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		if(SDKMeetingInterfaceHelper.isWebinarAttendee())
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		boolean success = stopShareSession();
		if(success)
			return MobileRTCSDKError.SDKERR_SUCCESS;
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	

	@Override
	public MobileRTCSDKError startShareViewSession() {
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		if(SDKMeetingInterfaceHelper.isWebinarAttendee())
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		// After startShare succeeds, the share object is fetched again and the attendee-annotation
		// setting from AnnoHelper is applied to the content this user shares.
		boolean success = shareSession.startShare();
		if(success){
			ShareSessionMgr shareMgr = ConfMgr.getInstance()
					.getShareObj();
			if (null != shareMgr) {
				boolean bDisable = AnnoHelper.getInstance().getAttendeeAnnotateDisable(); 
				shareMgr.DisableAttendeeAnnotationForMySharedContent(bDisable);
			}
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	
	@Override
	public MobileRTCSDKError startShareViewContent(
			MobileRTCShareView shareView) {
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		if(SDKMeetingInterfaceHelper.isWebinarAttendee())
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		// A second view is refused with SDKERR_INVALID_PARAMETER while one is already held.
		if(mShareView != null)
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		boolean success = setShareCaptureObject();
		// The view is kept and started only if setShareCaptureObject succeeds.
		if(!success)
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		// The view is stored before it starts, so stopShareView and the status-1 handler can reach
		// and stop it.
		this.mShareView = shareView;
		shareView.start(true);
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError stopShareView() {
		// The view is stopped and released before the meeting checks, so it is cleared even when
		// an error is returned.
		if(mShareView != null){
			mShareView.stop();
			mShareView = null;
		}
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		if(SDKMeetingInterfaceHelper.isWebinarAttendee())
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		if(stopShareSession())
			return MobileRTCSDKError.SDKERR_SUCCESS;
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	
	@Override
	public boolean isShareLocked() {
		return ConfMgr.getInstance().isShareLocked();
	}

	@Override
	public MobileRTCSDKError lockShare(boolean lock) {
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		// A missing local user counts as wrong usage; only a host or a co-host may change the
		// share lock.
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(null == myself)
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		if(!myself.isHost() && !myself.isCoHost())
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;		
		// 82 locks sharing, 83 unlocks it
		if(ConfMgr.getInstance().handleConfCmd(lock?82:83))
			return MobileRTCSDKError.SDKERR_SUCCESS;	
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	@Override
	public boolean isSharingOut() {
		ShareSessionMgr shareMgr = ConfMgr.getInstance()
				.getShareObj();
		if (shareMgr == null)
			return false;
		// Status 2 counts as sharing out here, and isOtherSharing counts 3 as another user
		// sharing; both return false when there is no share object.
		return shareMgr.getShareStatus() == 2;
	}
	
	@Override
	public boolean isSharingScreen() {
		// True only when the share status is 2 and SDKScreenShareMgr or ScreenShareMgr reports
		// sharing, so a view share alone gives false.
		return isSharingOut() && (SDKScreenShareMgr.getInstance().isSharing() || ScreenShareMgr.getInstance().isSharing());
	}

	@Override
	public boolean isOtherSharing() {
		ShareSessionMgr shareMgr = ConfMgr.getInstance()
				.getShareObj();
		if (shareMgr == null)
			return false;
		return shareMgr.getShareStatus() == 3;
	}

	@Override
	public boolean isSenderSupportAnnotation(long nShareSourceUserID) {
		ShareSessionMgr shareMgr = ConfMgr.getInstance()
				.getShareObj();
		if (shareMgr == null)
			return false;
		return shareMgr.senderSupportAnnotation(nShareSourceUserID);
	}
	
	/**
	 * Used by both content starters; returns false with no share object, otherwise the result of
	 * the session's setCaptureObject.
	 */
	private boolean setShareCaptureObject() {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return false;
		
		return shareSession.setCaptureObject(false);
	}

	private boolean stopShareSession() {
		ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
		if(null == shareSession)
			return false;
		
		return shareSession.stopShare();
	}
	
	/**
	 * Listeners here receive the node ID, not the user ID. For status 52 with a user who can no
	 * longer be resolved, nodeId is -1, so onShareActiveUser(-1) is called. Other statuses for an
	 * unresolved user return false without dispatching.
	 */
	private boolean sinkUserStatusChanged(int status, long userId) {
		if (SDKMeetingInterfaceHelper.isInSlientMode())
			return true;
		long nodeId = getNodeIdByUserId(userId);
		// status 52 is still dispatched when the user is no longer in the meeting
		if(nodeId == -1 && status != 52)
			return false;
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null){		
			for(IListener l : listeners){
				InMeetingShareListener listener = (InMeetingShareListener)l;
				switch (status) {			
				case 52:
					listener.onShareActiveUser(nodeId);
					break;
				case 53:
					listener.onShareUserReceivingStatus(nodeId);
					break;
				default:
					break;
				}
			}
		}
		return true;
	}
	
	/**
	 * -1 marks a user ID that ConfMgr cannot resolve.
	 */
	private long getNodeIdByUserId(long userId){
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(null != user)
			return user.getNodeId();
		else
			return -1;
	}
	
}
