/*
 * Exposes in-meeting operations and forwards conference events to registered listeners. Each
 * public call checks session readiness, the caller's role and the meeting mode through ConfMgr,
 * CmmConfStatus and ChatAvailability. It then either reads meeting state or sends a numeric
 * conference or user command, and maps the outcome to a MobileRTCSDKError. Feature controllers are
 * created on first request and kept for the life of this object. The constructor registers
 * confUIListener with SdkConfUIBridge; every callback except the silent-mode one is posted onto
 * SdkUiHandler, filtered, and fanned out to each InMeetingServiceListener through the notify and
 * handle helpers. Several command methods share lastActionTime, so each refuses calls within 500
 * ms of the last command any of them sent.
 */
package us.zoom.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.SDKConfContext;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.fragment.InMeetingChatFragment;
import com.belrozo.videobox.fragment.meeting.qa.MeetingQAFragment;
import com.belrozo.videobox.fragment.meeting.qa.ViewOnlyQAFragment;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.sdk.SdkManager;
import com.belrozo.videobox.sdk.SdkModeChecker;
import com.belrozo.videobox.sdk.SdkUiHandler;
import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.sdk.InMeetingServiceListener.AudioStatus;
import us.zoom.sdk.InMeetingServiceListener.RecordingStatus;
import us.zoom.sdk.InMeetingServiceListener.VideoStatus;
import us.zoom.sdk.InMeetingUserInfo.InMeetingUserRole;
import us.zoom.videomeetings.R;

final class InMeetingServiceImpl implements InMeetingService {
	
	/**
	 * Listener contract with two hooks, one for just before a camera switch and one for just after
	 * it; it extends IListener, the element type that ListenerList hands back from getAll.
	 */
	public interface ISwitchCameraListener extends IListener
	{
	    void beforeSwitchCamera();
	    void afterSwitchCamera();
	}
	
	/**
	 * simple class name.
	 */
	private final String logTag = InMeetingService.class
			.getSimpleName();
	
	/**
	 * a listeners for InMeetingListener.
	 */
	private ListenerList listeners = new ListenerList();
	
	/**
	 * audio call out controller.
	 */
	private InMeetingAudioController audioController;
	
	/**
	 * video call out controller.
	 */
	private InMeetingVideoController videoController;
	
	/**
	 * share call out controller
	 */
	private InMeetingShareController shareController;
	
	/**
	 * Meeting Chat Controller
	 */
	private InMeetingChatController chatController;
	
	/**
	 * Like the controller fields above, this stays null until its getter first runs. The getter
	 * then creates the implementation and returns that same instance on every later call, across
	 * meetings. resetMeetingState only clears events on a few of these controllers; it never
	 * discards them.
	 */
	private InMeetingCloudRecordController cloudRecordController;
	
	private InMeetingAnnotationController annotationController;
	
	private InMeetingQAController qaController;
	
	private InMeetingWaitingRoomController waitingRoomController;
	
	private InMeetingRemoteController remoteController;
	
	private InMeetingLiveStreamController liveStreamController;
	
	private InMeetingWebinarController webinarController;
	
	private InMeetingBOController boController;
	
	/**
	 * The interpretation and emoji controllers have their event set to null in resetMeetingState,
	 * and the breakout controller is reset there. The other controllers keep whatever state they
	 * hold between meetings.
	 */
	private InMeetingInterpretationController interpretationController;
	
	private IEmojiReactionController emojiReactionController;

	/**
	 * A single handler instance is shared by every callback that lets listeners answer a prompt:
	 * password or display name, webinar registration, and closing another meeting.
	 */
	private InMeetingEventHandler eventHandler = new InMeetingEventHandlerImpl();

	/**
	 * time of the last command sent; calls within 500 ms of it are refused.
	 */
	private long lastActionTime = 0L;
	
	/*
	 * InmeetingService
	 */
	public InMeetingServiceImpl(){
		// Instance field initializers run before the constructor body, so confUIListener, declared
		// far below, is already built when it is registered here. From this point bridge events
		// can reach the listeners added through addListener.
		SdkConfUIBridge.getInstance().addListener(confUIListener);
	}

	@Override
	public void addListener(InMeetingServiceListener listener) {
		// Each notify helper reads listeners.getAll() at dispatch time and casts every element to
		// InMeetingServiceListener, so a listener added here sees events posted after this call
		// returns.
		listeners.add(listener);
	}

	@Override
	public void removeListener(InMeetingServiceListener listener) {
		listeners.remove(listener);
	}
	
	@Override
	public InMeetingAudioController getInMeetingAudioController() {
		// Lazily creates the controller on first use; later calls return the cached instance.
		// Every getter below follows the same pattern.
		if(audioController == null){
			audioController = new InMeetingAudioControllerImpl();
		}
		return audioController;
	}

	@Override
	public InMeetingVideoController getInMeetingVideoController() {
		if (videoController == null) {
			videoController = new InMeetingVideoControllerImpl();
		}
		return videoController;
	}

	@Override
	public InMeetingShareController getInMeetingShareController() {
		if(shareController == null){
			shareController = new InMeetingShareControllerImpl();
		}
		return shareController;
	}

	@Override
	public InMeetingChatController getInMeetingChatController() {
		if(chatController == null){
			chatController = new InMeetingChatControllerImpl();
		}
		return chatController;
	}

	@Override
	public InMeetingAnnotationController getInMeetingAnnotationController() {
		if(annotationController == null){
			annotationController = new InMeetingAnnotationControllerImpl();
		}
		return annotationController;
	}

	@Override
	public InMeetingCloudRecordController getInMeetingCloudRecordController() {
		if(cloudRecordController == null){
			cloudRecordController = new InMeetingCloudRecordControllerImpl();
		}
		return cloudRecordController;
	}

	@Override
	public InMeetingQAController getInMeetingQAController() {
		if(qaController == null){
			qaController = new InMeetingQAControllerImpl();
		}
		return qaController;
	}

	@Override
	public InMeetingWaitingRoomController getInMeetingWaitingRoomController() {
		if(waitingRoomController == null){
			waitingRoomController = new InMeetingWaitingRoomControllerImpl();
		}
		return waitingRoomController;
	}

	@Override
	public InMeetingRemoteController getInMeetingRemoteController() {
		if(remoteController == null){
			remoteController = new InMeetingRemoteControllerImpl();
		}
		return remoteController;
	}

	@Override
	public InMeetingLiveStreamController getInMeetingLiveStreamController() {
		if(liveStreamController == null){
			liveStreamController = new InMeetingLiveStreamControllerImpl();
		}
		return liveStreamController;
	}

	@Override
	public InMeetingWebinarController getInMeetingWebinarController() {
		if(webinarController == null){
			webinarController = new InMeetingWebinarControllerImpl();
		}
		return webinarController;
	}

	@Override
	public InMeetingBOController getInMeetingBOController() {
		if(boController == null){
			boController = new InMeetingBOControllerImpl();
		}
		return boController;
	}

	@Override
	public InMeetingInterpretationController getInMeetingInterpretationController() {
		if(interpretationController == null){
			interpretationController = new InMeetingInterpretationControllerImpl();
		}
		return interpretationController;
	}

	@Override
	public IEmojiReactionController getEmojiReactionController() {
		if(emojiReactionController == null){
			emojiReactionController = new EmojiReactionControllerImpl();
		}
		return emojiReactionController;
	}

	/**
	 * check if current meeting is connected.
	 * 
	 * @return true if conf is connected.
	 */
	@Override
	public boolean isMeetingConnected() {
		// Unlike most queries here, this skips the readiness check and asks ConfMgr directly.
		return ConfMgr.getInstance().isConfConnected();
	}

	/**
	 * check if current meeting is locked.
	 * 
	 * @return true if current conf is locked.
	 */
	@Override
	public boolean isMeetingLocked() {
		// When the session is not ready this reports unlocked rather than failing. A missing
		// status object also counts as unlocked.
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
		CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
		if (status != null && status.isConfLocked())
			return true;
		return false;
	}
	
	/**
	 * lock or unlock current meeting.
	 * 
	 * @param lock
	 *            true if you want to lock the meeting, false if you want to
	 *            unlock the meeting.
	 * @return if the function succeeds, return {@link MobileRTCSDKError#SDKERR_SUCCESS}. 
	 * if the function fails,return an error code.
	 */
	@Override
	public MobileRTCSDKError lockMeeting(final boolean lock) {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// A null self user means the local participant is not in the user list yet, so the call is
		// treated as wrong usage rather than a permission failure.
		CmmUser user = ConfMgr.getInstance().getMyself();
		if(user == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// Only a host or co-host may change the lock; breakout moderators are not accepted here.
		if(!user.isHost() && !user.isCoHost()){
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		
		// If the meeting is already in the requested state, success is returned without sending
		// anything, so repeated calls are harmless. Example: lock(true) on a locked meeting
		// returns SDKERR_SUCCESS and sends no command.
		if(isMeetingLocked() == lock){
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		// Conference command 58 locks and 59 unlocks. A false return from handleConfCmd becomes
		// SDKERR_OTHER_ERROR.
		if(ConfMgr.getInstance().handleConfCmd(lock ? 58 : 59)){
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	/**
	 * get the count of current meeting user.
	 * 
	 * @return count of users in the meeting.the value was
	 *         changed after the
	 *         function.{@link InMeetingServiceListener#onMeetingUserJoin(List)}
	 *         /
	 *         {@link InMeetingServiceListener#onMeetingUserLeave(List)} was
	 *         called. 0 if no join confernece.
	 */
	@Override
	public int getInMeetingUserCount() {
		if(!ChatAvailability.isSessionReady(true)){
			return 0;
		}
		// The count is the size of the same list that getInMeetingUserList returns, so
		// breakout-room users filtered there are not counted, and limited view counts at most one
		// user.
		List<Long> userList = getInMeetingUserList();
		
		return userList != null ? userList.size() : 0;
	}
	
	/**
	 * change the name of user.
	 * 
	 * @param name
	 *            the new name for the user.
	 * @param userId
	 *            the id of user.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will
	 *         be returned
	 *         on failure.
	 */
	@Override
	public MobileRTCSDKError changeName(final String name, final long userId) {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// lastActionTime is shared with the other throttled commands here, so a rename within 500
		// ms of, say, removeUser is refused too. Example: last stamp at 10000 ms, call at 10400
		// gives 400 <= 500 and is refused; a call at 10501 proceeds. The stamp starts at 0, so the
		// first throttled call always passes. Refused calls do not move the stamp.
		if (System.currentTimeMillis() - lastActionTime <= 500) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}

		// TextUtils.isEmpty rejects both null and "".
		if (TextUtils.isEmpty(name)) {// avoid null name
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}

		CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
		// myMeeting is true when ChatAvailability reports host or breakout moderator, or when the
		// status object reports breakout moderator. It grants the right to rename others.
		boolean myMeeting = (ChatAvailability.isHostOrBoModerator() || status
				.isBOModerator());
		boolean isWebinar = ChatAvailability.isWebinar();
		boolean isAttendee = false;
		boolean isMyself = isMyself(userId);
		boolean isHost = false;
		boolean hostOrCohost = false;

		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		// Users in silent mode cannot be renamed.
		if (user != null && user.inSilentMode()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}

		// In a breakout meeting, isHost is first taken from the master-conference host check. When
		// the target is found as a CmmUser, the next block overwrites it with user.isHost(), so
		// the master-host result only counts for a target that has no CmmUser.
		if (BOUtil.isInBOMeeting()) {
			isHost = status.isMasterConfHost(userId);
		}

		if (user != null) {
			isHost = user.isHost();
			boolean isCoHost = user.isCoHost();
			boolean isBOModerator = user.isBOModerator();

			// hostOrCohost ends up true for a co-host or breakout moderator, not for the host,
			// whose flag is kept separately.
			hostOrCohost = isCoHost || isBOModerator;
		}

		// Renaming oneself needs either the meeting-wide rename permission or the myMeeting role.
		// Example: a plain participant with renaming disallowed gets SDKERR_NO_PERMISSION.
		if (isMyself) {
			if (!status.isAllowParticipantRename() && myMeeting == false) {
				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
			}
		} else {
			// Renaming someone else needs the myMeeting role. A target flagged as host is refused.
			// A co-host or breakout moderator target is accepted only when the local status
			// reports host.
			if (myMeeting == false) {
				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
			}

			// the host, co-hosts and moderators can only be renamed by the host
			if (isHost) {
				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
			} else if (hostOrCohost) {
				if (!status.isHost()) {
					return MobileRTCSDKError.SDKERR_NO_PERMISSION;
				}
			}
		}

		boolean success = false;
		// In a webinar the target is first looked up as a Q&A buddy by node id. A buddy whose role
		// is 0 is handled as an attendee and renamed by JID; anyone else goes through the node-id
		// rename below.
		if (isWebinar) {
			ZoomQABuddy buddy = ConfMgr.getInstance().getQAComponent()
					.getBuddyByNodeID(userId);

			if (buddy != null) {
				isAttendee = (buddy.getRole() == 0) ? true
						: false;
			} else {
				// Without a buddy, only renaming oneself may continue, and not in limited view.
				if (!isMyself)
					return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;

				if(ChatAvailability.isLimitedView()){
					return MobileRTCSDKError.SDKERR_NO_PERMISSION;
				}
			}

			if (isAttendee) {
				// Attendees are addressed by JID, so an empty JID cannot be renamed.
				if (TextUtils.isEmpty(buddy.getJID()))
					return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;

				// The throttle stamp is set just before the command is sent, after all validation
				// has passed, on every branch that sends a rename.
				lastActionTime = System.currentTimeMillis();
				//rename Attendee
				success = ConfMgr.getInstance().changeAttendeeNamebyJID(name,
						buddy.getJID());
			} else {
				if(user == null){
					return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
				}
				lastActionTime = System.currentTimeMillis();
				success = ConfMgr.getInstance().changeUserNameByID(name, userId);
			}
		} else {
			// Outside webinars a target must exist as a CmmUser; node-id rename is the only path.
			if(user == null){
				return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
			}
			
			lastActionTime = System.currentTimeMillis();
			success = ConfMgr.getInstance().changeUserNameByID(name,
					userId);
		}

		if (success)
			return MobileRTCSDKError.SDKERR_SUCCESS;

		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	/**
	 * allow/disallow normal participants to rename themselves.
	 * 
	 * @param allow
	 *            true if you want to allow participants to rename.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will
	 *         be returned
	 *         on failure.
	 */
	@Override
	public MobileRTCSDKError allowParticipantsToRename(final boolean allow) {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		if (System.currentTimeMillis() - lastActionTime <= 500) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}

		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// Host, co-host or breakout moderator may change this setting.
		if (!myself.isHost() && !myself.isCoHost() && !myself.isBOModerator()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}

		// Conference command 91 allows renaming and 94 disallows it.
		int type = allow ? 91
				: 94;

		// The stamp is taken before the command, so even a failed command throttles the next call
		// for 500 ms.
		lastActionTime = System.currentTimeMillis();
		
		if(ConfMgr.getInstance().handleConfCmd(type)){
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	/**
	 * ask whether participants are allowed to rename themselves.
	 * 
	 * @return true if participants can rename themselves.
	 */
	@Override
	public boolean isParticipantsRenameAllowed() {
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
		CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
		
		if(status == null){
			return false;
		}
		return status.isAllowParticipantRename();
	}

	/**
	 * allow/disallow participants to mute/unmute themselves during the meeting.
	 * 
	 * @param allow
	 *            true if you want to allow participants unmute themselves,
	 *            false otherwise.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will
	 *         be returned
	 *         on failure.
	 */
	@Override
	public MobileRTCSDKError allowParticipantsToUnmuteSelf(final boolean allow) {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		if (System.currentTimeMillis() - lastActionTime <= 500) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}

		CmmUser myself = ConfMgr.getInstance().getMyself();
		
		if(myself == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		if (!myself.isHost() && !myself.isCoHost() && !myself.isBOModerator()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}

		// Conference command 88 allows self-unmute and 89 disallows it. As above, the stamp is set
		// whether or not the command succeeds.
		int type = allow ? 88
				: 89;

		lastActionTime = System.currentTimeMillis();
		if(ConfMgr.getInstance().handleConfCmd(type)){
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	
	/**
	 * ask whether the mute self option is allowed for participants.
	 * 
	 * @return true if participants can unmute themselves.
	 */
	@Override
	public boolean isParticipantsUnmuteSelfAllowed() {
		if(!ChatAvailability.isSessionReady(false)){
			return false;
		}
		
		// The result is the negation of ConfMgr's disabled flag, so it is false only when
		// self-unmute is disabled or the session is not ready.
		return !ConfMgr.getInstance().disabledAttendeeUnmuteSelf();
	}

	/**
	 * get list of meeting users.you can get the data after the function.
	 * {@link InMeetingServiceListener#onMeetingUserJoin(List)} is called.
	 * 
	 * @return user list,including myself.
	 */
	@Override
	public List<Long> getInMeetingUserList() {

		// Returns null, not an empty list, when the session is not ready; getInMeetingUserCount
		// turns that into 0.
		if(!ChatAvailability.isSessionReady(false)){
			return null;
		}
		
		List<Long> list = new ArrayList<Long>();
		
		//limited view only shows myself
		if(ChatAvailability.isLimitedView()){
			// In limited view the list holds at most the caller's own id: an id of 0 (not yet
			// known) yields an empty list.
			long myId = getMyUserID();
			if(myId > 0){
				list.add(myId);
			}
			
			return list;
		}
		
		
		// The bridge list is then filtered in place by removeBOMeetingUsers, so the caller gets
		// that same list object minus users sitting in breakout rooms.
		list = SdkConfUIBridge.getInstance().getUserList();
		removeBOMeetingUsers(list);		
		return list;
	}	

	/**
	 * get joined user id.
	 * 
	 * @return user id.before join conference the value is 0.
	 */
	@Override
	public long getMyUserID() {
		if(!ChatAvailability.isSessionReady(false)){
			return 0L;
		}
		
		long nodeId = 0;
		// The node id of the local CmmUser is preferred. A webinar attendee may have no CmmUser,
		// so the id is then resolved from the Q&A component through the caller's own JID.
		// Otherwise the result stays 0.
		CmmUser user = ConfMgr.getInstance().getMyself();
		if(user != null){
			nodeId = Long.valueOf(user.getNodeId());
		}else {
			if (isWebinarMeeting()) {
				ZoomQAComponent qaComponent = ConfMgr.getInstance()
						.getQAComponent();
				if (qaComponent != null) {
					nodeId = qaComponent.getUserNodeIDByJID(qaComponent
							.getMyJID());
				}
			}
		}

		return nodeId;
	}
	
	/**
	 * the participant ID for webinar attendee
	 * @return the attendee id of myself, 0 if not available.
	 */
	@Override
	public long getParticipantId() {

		if (!ChatAvailability.isSessionReady(false)) {
			return 0L;
		}

		long participantId = 0;
		CmmUser user = ConfMgr.getInstance().getMyself();
		if(user != null)
		{
			// Only the local CmmUser is consulted; with no self user the result is 0.
			participantId = Long.valueOf(user.getAttendeeID());
		}
		
		return participantId;
	}

	/**
	 * get myself user info.
	 * 
	 * @return user instance. you can get the data after
	 *         {@link InMeetingServiceListener#onMeetingUserJoin(List)} is
	 *         called.null if no info is available.
	 */
	@Override
	public InMeetingUserInfo getMyUserInfo() {
		if(!ChatAvailability.isSessionReady(false)){
			return null;
		}
		
		// Same two-step lookup as getMyUserID: the CmmUser first, then, in a webinar, the Q&A
		// buddy matched by the caller's own JID. toUserInfo is called with whichever object was
		// found.
		CmmUser user = ConfMgr.getInstance().getMyself();
		if (user != null) {
			return ChatAvailability.toUserInfo(user);
		}

		if (isWebinarMeeting()) {
			ZoomQAComponent qaComponent = ConfMgr.getInstance()
					.getQAComponent();
			if (qaComponent != null) {
				ZoomQABuddy buddy = qaComponent.getBuddyByID(qaComponent
						.getMyJID());
				if (buddy != null) {
					return ChatAvailability.toUserInfo(buddy);
				}
			}
		}

		return null;
	}
	
	/**
	 * get user info by id.
	 * 
	 * @param userId
	 *            id to query.
	 * @return null if user id is invalid or not current conference user.
	 * otherwise, return corresponding user info.
	 */
	@Override
	public InMeetingUserInfo getUserInfoById(long userId) {
		if(!ChatAvailability.isSessionReady(true)){
			return null;
		}
	
		//limited view
		if(ChatAvailability.isLimitedView()){
			return null;
		}
		
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if (user != null) {
			return ChatAvailability.toUserInfo(user);
		}
		// A webinar attendee not present as a CmmUser is looked up as a Q&A buddy by node id.
		if (isWebinarMeeting()) {
			ZoomQAComponent qaComponent = ConfMgr.getInstance()
					.getQAComponent();
			if (qaComponent != null) {

				ZoomQABuddy buddy = qaComponent
						.getBuddyByNodeID(userId);
				if (buddy != null)
					return ChatAvailability.toUserInfo(buddy);
			}

		}

		return null;
	}


	/**
	 * make the user host.only the host or a co-host can do this, and not for
	 * myself.
	 * 
	 * @param userId
	 *            the id of user.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will be returned on failure.
	 */
	@Override
	public MobileRTCSDKError makeHost(long userId) {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmUser targetUser = ConfMgr.getInstance().getUserById(userId);
		if(targetUser == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// Refused when the target is the caller, when the caller is neither host nor co-host, or
		// when the target is flagged as a user who cannot be host.
		if (isMyself(userId) || (!myself.isHost() && !myself.isCoHost())
				|| targetUser.isNoHostUser()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		
		// User command 34 is sent with the target's id. reclaimHost sends the same command with
		// the caller's own node id.
		if (ConfMgr.getInstance().handleUserCmd(34, userId)) {
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	
	@Override
	public boolean canReclaimHost() {
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null){
			return false;
		}
		
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		// A missing conference context counts as not being the original host, so nothing can be
		// reclaimed.
		boolean isOrignalHost = confContext == null? false : confContext.getOrginalHost();
        boolean inBoMeeting = ZmMeetingUtils.isInBOMeeting();
        
        // An original host may reclaim when, in a breakout meeting, they are not in the breakout
        // controller role, or, in the main meeting, they are not currently host. Example: original
        // host demoted to participant in the main meeting gives true; already host gives false.
        if (isOrignalHost) {
        	
        	if (inBoMeeting) {
        		if (!BOUtil.isInBOController()) {
        			return true;
				}
			} else {
				if (!myself.isHost()) {
					return true;
				}
			}
        }

		return false;
	}

	/**
	 * reclaim the host role for yourself.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will
	 *         be returned
	 *         on failure.
	 */
	@Override
	public MobileRTCSDKError reclaimHost() {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// Throttled like the other commands; a refused call does not move the stamp.
		if (System.currentTimeMillis() - lastActionTime <= 500) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// canReclaimHost repeats the readiness and self checks; permission is decided there.
		if (canReclaimHost()) {
			lastActionTime = System.currentTimeMillis();
			// Same user command 34 as makeHost, here aimed at the caller's own node id.
			if(ConfMgr.getInstance().handleUserCmd(34,
					myself.getNodeId())){
				return MobileRTCSDKError.SDKERR_SUCCESS;
			}
			
			return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		}
		
		return MobileRTCSDKError.SDKERR_NO_PERMISSION;
	}

	/**
	 * assign cohost role to a user. only host of the meeting has the right to call this API
	 * @param userId to be set as cohost
	 */
	@Override
	public MobileRTCSDKError assignCohost(long userId) {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmUser targetUser = ConfMgr.getInstance().getUserById(userId);
		
		if(targetUser == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
		if(confStatus == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		boolean isHost = confStatus.isHost();
		boolean isBOModerator = confStatus.isBOModerator();

		// Only the host of the main meeting may assign, and not while acting as breakout
		// moderator. Targets flagged as unable to be host are refused as a permission error.
		if (isBOModerator || !isHost || targetUser.isNoHostUser()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}

		// A target that is already co-host, or cannot act as one, is reported as wrong usage
		// rather than a permission error.
		if (targetUser.isCoHost() || !targetUser.canActAsCoHost()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}

		// User command 50 grants co-host; revokeCohost uses 51.
		if (ConfMgr.getInstance().handleUserCmd(
				50, userId)) {
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	/**
	 * judge whether a user could be the co-host.
	 * @param userId to check
	 * @return true if the user could be co-host
	 */
	@Override
	public boolean canbeCohost(long userId) {
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
		CmmUser targetUser = ConfMgr.getInstance().getUserById(userId);

		if (targetUser == null) {
			return false;
		}

		// Does not check whether the target is already co-host, so this can return true where
		// assignCohost would reject the call.
		if (!targetUser.isNoHostUser() && targetUser.canActAsCoHost()) {
			return true;
		}
		
		return false;
	}

	/**
	 * remove cohost role from a user. only host of the meeting has the right to call this API.
	 * @param userId be revoked as cohost
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will be returned on failure.
	 */
	@Override
	public MobileRTCSDKError revokeCohost(long userId) {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmUser targetUser = ConfMgr.getInstance().getUserById(userId);
		if(targetUser == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
		if(status == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		boolean isHost = status.isHost();
		// Both a non-host caller and a target that is not co-host map to SDKERR_NO_PERMISSION.
		if (!isHost || !targetUser.isCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}

		if(ConfMgr.getInstance().handleUserCmd(
				51, userId)){
			
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	

	@Override
	public MobileRTCSDKError removeUser(long userId) {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		if (System.currentTimeMillis() - lastActionTime <= 500) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
		
		// Same myMeeting rule as changeName: host or breakout moderator may remove users.
		boolean myMeeting = (ChatAvailability.isHostOrBoModerator() || status
				.isBOModerator());

		if (!myMeeting) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}

		// Removing oneself is rejected as an invalid parameter before any role check on the
		// target.
		if (isMyself(userId)) {
			
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		
		CmmUser targetUser = ConfMgr.getInstance().getUserById(userId);
		// canKick starts true and each rule ANDs in a restriction. In a breakout meeting the
		// master-conference host and any breakout moderator are protected. Hosts and co-hosts are
		// always protected. Example: a plain participant in the main meeting keeps canKick true.
		boolean canKick = true;
		if (BOUtil.isInBOMeeting()) {
			canKick &= !status.isMasterConfHost(userId); // can not kickoff assigned BO Host from master host
			canKick &= targetUser == null || !targetUser.isBOModerator(); // can not kickoff BO Host                                                        	
        }
		
		if (targetUser != null) {
			canKick &= !targetUser.isHost();
			canKick &= !targetUser.isCoHost();
		}
		
		boolean success = false;
		if (canKick) {

			boolean isWebinar = ChatAvailability.isWebinar();
			ZoomQAComponent qaComp = ConfMgr.getInstance().getQAComponent();

			boolean isAttendee = false;
			boolean isBuddy = false;

			// Webinar targets are first looked up as Q&A buddies. A buddy with role 0 is expelled
			// by JID; everyone else is removed with user command 32 and must exist as a CmmUser.
			if (isWebinar) {
				ZoomQABuddy buddy = qaComp
						.getBuddyByNodeID(userId);
				if (buddy != null) {
					isBuddy = true;
					// A target that is neither a buddy nor a CmmUser returns
					// SDKERR_INVALID_PARAMETER at this point.
					isAttendee = (buddy.getRole() == 0) ? true
							: false;
				} else {
					if(targetUser == null){
						return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
					}
				}

				// isBuddy is set only when buddy is non-null, so the null check below does not
				// fire on this path.
				if (isAttendee && isBuddy) {
					
					if(buddy == null){
						return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
					}
					
					lastActionTime = System.currentTimeMillis();
					success = ConfMgr.getInstance().expelAttendee(
							buddy.getJID());
				} else {
					if(targetUser == null){
						return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
					}
					
					
					lastActionTime = System.currentTimeMillis();
					// User command 32 removes a participant; non-webinar meetings use it too.
					success = ConfMgr.getInstance().handleUserCmd(
							32, userId);
				}
			} else {
				// not webinar mode
				if(targetUser == null){
					return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
				}
				lastActionTime = System.currentTimeMillis();
				success = ConfMgr.getInstance().handleUserCmd(32,
						userId);
			}
		} else {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}

		if(success){
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	/**
	 * play/stop the chime when user join/left conf.
	 * 
	 * @param play
	 *            true if you want to play the chime,otherwise,false;
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will
	 *         be returned
	 *         on failure.
	 */
	@Override
	public MobileRTCSDKError setPlayChimeOnOff(boolean play) {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		// No readiness check here. A missing self user, a caller that is neither host nor co-host,
		// or a breakout moderator is refused. Otherwise the setting is applied and success is
		// returned without any result from ConfMgr.
		if (myself == null || (!myself.isHost() && !myself.isCoHost()) || myself.isBOModerator()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		} else {
			ConfMgr.getInstance().setPlayChimeOnOff(play);
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
	}

	/**
	 * ask whether play/stop the chime is on.
	 * 
	 * @return true if the play chime is on.
	 */
	@Override
	public boolean isPlayChimeOn() {
		return ConfMgr.getInstance().isPlayChimeOn();
	}

	
	/**
	 * get the user id who is sharing screen.
	 * 
	 * @return user id.
	 */
	@Override
	public long activeShareUserID() {
		if(!ChatAvailability.isSessionReady(true)){
			return 0L;
		}
		
		long userId = 0;
		ShareSessionMgr mgr = ConfMgr.getInstance().getShareObj();
		if(mgr != null){
			// Returns 0 when nobody is sharing as well as when the share manager is missing.
			userId = mgr.getActiveUserID();
		}
		
		return userId;
	}

	/**
	 * ask if a user is host.
	 * 
	 * @param user
	 *            the user id to check.
	 * @return true if the user is host.
	 */
	@Override
	public boolean isHostUser(long user) {
		
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
		// False for unknown ids as well as for non-hosts.
		CmmUser me = ConfMgr.getInstance().getUserById(user);
		if(me == null){
			return false;
		}

		return me.isHost();
	}
	
	/**
	 * ask if current user is myself.
	 * 
	 * @param user
	 *            the user id to check.
	 * @return true if user is myself.
	 */
	@Override
	public boolean isMyself(long user) {
		if(!ChatAvailability.isSessionReady(false)){
			return false;
		}
		
		CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
		if(status == null){
			return false;
		}
		
		// False when the session is not ready or the status object is missing, so an id of 0
		// before joining never matches.
		return status.isMyself(user);
	}
	
	/**
	 * raise hand.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will
	 *         be returned
	 *         on failure.
	 */
	@Override
	public MobileRTCSDKError raiseMyHand(){
		// Throttled; the readiness check differs from the host-only commands that follow.
		if(!ChatAvailability.isSessionReady(false)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		if (System.currentTimeMillis() - lastActionTime <= 500) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}		
		
		CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
		CmmUser user = ConfMgr.getInstance().getMyself();

		if (status == null || user == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		// if is WebinarMeeting
		if (ChatAvailability.isWebinar()) {
			// Webinar attendees raise their hand through the dedicated raise-hand object, keyed by
			// their own JID. A hand already up returns success without sending anything.
			// Non-attendees in a webinar fall through to the regular path below.
			ZoomQAComponent qaComp = ConfMgr.getInstance().getQAComponent();
			if (qaComp == null) {
				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
			}
			if (qaComp.isWebinarAttendee()) {
				ZoomRaiseHandInWebinar raiseHandInWebinar = ConfMgr
						.getInstance().getRaiseHandAPIObj();
				if (raiseHandInWebinar == null) {
					return MobileRTCSDKError.SDKERR_NO_PERMISSION;
				}
				if (raiseHandInWebinar
						.getRaisedHandStatus(qaComp.getMyJID()))
					return MobileRTCSDKError.SDKERR_SUCCESS;

				lastActionTime = System.currentTimeMillis();
				// The stamp is set just before the call, so a failed raise still throttles the
				// next attempt.
				boolean success = raiseHandInWebinar.raiseHand();
				if(success){
					return MobileRTCSDKError.SDKERR_SUCCESS;
				}
				
				return MobileRTCSDKError.SDKERR_OTHER_ERROR;
			}
		}

		// The regular path needs the meeting to allow raising hands.
		if (!status.isAllowRaiseHand()){
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}

		// A hand already raised is wrong usage here, while the webinar path above treats the same
		// situation as success.
		if (user.getRaiseHandState())
		{
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		lastActionTime = System.currentTimeMillis();
		
		// User command 41 raises the caller's own hand; lowerHand uses 42 and lowerAllHands 43.
		if(ConfMgr.getInstance().handleUserCmd(
				41, user.getNodeId())){
			
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	/**
	 * lower hand.
	 * @param user the user id to lower hand.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will
	 *         be returned
	 *         on failure.
	 */
	@Override
	public MobileRTCSDKError lowerHand(long user){
		if(!ChatAvailability.isSessionReady(false)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		if (System.currentTimeMillis() - lastActionTime <= 500) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
		if(status == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmUser self = ConfMgr.getInstance().getMyself();
		if(self == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// Lowering one's own hand is always permitted past this check; lowering another's needs
		// host, co-host or breakout moderator.
		if (!status.isMyself(user)
				&& !self.isHostCoHost() && !self.isBOModerator()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		
		CmmUser targetUser = ConfMgr.getInstance().getUserById(user);
		boolean canLowerHand = false;
		
		if (ChatAvailability.isWebinar()) {
			ZoomQAComponent qaComp = ConfMgr.getInstance().getQAComponent();
			if (qaComp == null) {
				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
			}

			// In a webinar the target qualifies for the raise-hand object when it is a role-0
			// buddy with no CmmUser, or a CmmUser that is view-only, with or without talk rights.
			// Other webinar users fall through to the regular command below.
			if (targetUser == null) {
				ZoomQABuddy targetBuddy = qaComp
						.getBuddyByNodeID(user);

				canLowerHand = (targetBuddy != null && (targetBuddy
						.getRole() == 0));
			} else {
				canLowerHand = targetUser.isViewOnlyUser()
						|| targetUser.isViewOnlyUserCanTalk();
			}

			if (canLowerHand) {
				ZoomRaiseHandInWebinar raiseHandInWebinar = ConfMgr
						.getInstance().getRaiseHandAPIObj();
				// The target's JID is needed by the raise-hand object; without it or without that
				// object the call fails with no permission.
				String targetJid = qaComp.getUserJIDByNodeID(user);
				if (raiseHandInWebinar == null || targetJid == null) {
					return MobileRTCSDKError.SDKERR_NO_PERMISSION;
				}
				
				// hand already down
				if (!raiseHandInWebinar.getRaisedHandStatus(targetJid))
					return MobileRTCSDKError.SDKERR_SUCCESS;

				lastActionTime = System.currentTimeMillis();
				boolean success = raiseHandInWebinar.lowerHand(targetJid);
				if(success){
					return MobileRTCSDKError.SDKERR_SUCCESS;
				}
				
				return MobileRTCSDKError.SDKERR_OTHER_ERROR;
			}
		}

		// For the regular path the target must exist as a CmmUser.
		if(targetUser == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// A hand that is already down is reported as success without sending a command.
		if (!targetUser.getRaiseHandState()) {
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		lastActionTime = System.currentTimeMillis();
		
		if(ConfMgr.getInstance().handleUserCmd(
				42, user)){
			
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	/**
	 * lower all hands.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} on success,other code
	 *         will
	 *         be returned
	 *         on failure.
	 */
	@Override
	public MobileRTCSDKError lowerAllHands(){
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		if (System.currentTimeMillis() - lastActionTime <= 500) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmUser self = ConfMgr.getInstance().getMyself();
		if(self == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// Only host or co-host; breakout moderators are not accepted here, unlike in lowerHand.
		if (!self.isHost() && !self.isCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		
		// In a webinar, attendee hands are lowered through the raise-hand object first. If that
		// fails the method stops with SDKERR_OTHER_ERROR; if it succeeds the regular command below
		// is also sent, so the result then depends on both.
		if (ChatAvailability.isWebinar()) {
			ZoomQAComponent qaComp = ConfMgr.getInstance().getQAComponent();
			if (qaComp == null) {
				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
			}
			
			ZoomRaiseHandInWebinar raiseHandInWebinar = ConfMgr.getInstance().getRaiseHandAPIObj();
			if (raiseHandInWebinar == null) {
				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
			}

			lastActionTime = System.currentTimeMillis();
			
			boolean success = raiseHandInWebinar.lowerAllHand();
			
			if(!success){
				return MobileRTCSDKError.SDKERR_OTHER_ERROR;
			}
		}
		
		lastActionTime = System.currentTimeMillis();
		
		// User command 43 with node id 0 addresses every user rather than one.
		if(ConfMgr.getInstance().handleUserCmd(
				43, 0L)){
			
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	
	/**
	 * check whether current user is meeting host.
	 * @return true if current user is meeting host.
	 */
	@Override
	public boolean isMeetingHost() {
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
		CmmUser self = ConfMgr.getInstance().getMyself();

		if (self != null && self.isHost()) {
			return true;
		}
		return false;
	}
	
	/**
	 * leave current meeting. you can safely leave the conference whenever
	 * connected.
	 * 
	 * @param end
	 *            true if you want to end current conference.false if you just
	 *            want to leave the conference.if you are not host,end must be
	 *            false.
	 */
	@Override
	public void leaveCurrentMeeting(boolean end) {
		ConfMgr confMgr = ConfMgr.getInstance();
		
		CmmConfStatus confStatusObj = confMgr.getConfStatusObj();

		// The leave reason is reported to ConfMgr before leaving or ending.
		ConfMgr.getInstance().notifyConfLeaveReason("1", true);
		// Ending needs both the end flag and the host role. A non-host passing end=true simply
		// leaves, and a missing status object also leads to leave.
		if(confStatusObj != null && end && confStatusObj.isHost()){
			confMgr.endConference();
		}else {
			confMgr.leaveConference();
		}
	}

	@Override
	public String getCurrentMeetingID() {
		if(!ChatAvailability.isSessionReady(false)){
			return null;
		}
		
		// Not ready gives null, while a missing conference context gives an empty string; callers
		// should handle both.
		String meetingId = "";
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			meetingId = confCtx.getMeetingId();
		}
		
		return meetingId;
	}

	@Override
	public long getCurrentMeetingNumber() {
		if(!ChatAvailability.isSessionReady(false)){
			return 0L;
		}
		
		// Returns 0 both before the session is ready and when no context is available.
		long confNumber = 0;
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			confNumber = confCtx.getConfNumber();
		}
		
		return confNumber;
	}

	@Override
	public String getCurrentMeetingTopic() {
		if(!ChatAvailability.isSessionReady(false)){
			return null;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			MeetingInfoProtos.MeetingInfoProto meetingInfo = confCtx.getMeetingItem();
			if(meetingInfo != null){
				
				return meetingInfo.getTopic();
			}
		}
		
		return null;
	}

	@Override
	public String getCurrentMeetingUrl() {
		if(!ChatAvailability.isSessionReady(false)){
			return null;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			MeetingInfoProtos.MeetingInfoProto meetingInfo = confCtx.getMeetingItem();
			if(meetingInfo != null){
				
				return meetingInfo.getJoinMeetingUrl();
			}
		}
		
		return null;
	}

	@Override
	public String getCurrentMeetingInviteEmailSubject() {
		if(!ChatAvailability.isSessionReady(true)){
			return null;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			MeetingInfoProtos.MeetingInfoProto meetingInfo = confCtx.getMeetingItem();
			if(meetingInfo != null){
				
				return meetingInfo.getInviteEmailSubject();
			}
		}
		
		return null;
	}

	@Override
	public String getCurrentMeetingInviteEmailContent() {
		if(!ChatAvailability.isSessionReady(true)){
			return null;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			MeetingInfoProtos.MeetingInfoProto meetingInfo = confCtx.getMeetingItem();
			if(meetingInfo != null){
				return meetingInfo.getInviteEmailContent();
			}
		}
		
		return null;
	}

	@Override
	public byte[] getE2EMeetingSecureKey() {
		return ConfMgr.getInstance().getE2EMeetingSecureKey();
	}

	@Override
	public boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> sessionKeys, boolean useExternalSharedKey) {

		// Each component enum is mapped to a string key from "0" to "5", in the same order
		// querySessionNetworkStatus uses for its integer types. Example: EnumComponentType_AUDIO
		// becomes key "3".
		Map<String, E2EMeetingExternalSessionKey> keys = new HashMap<>();
		for (Map.Entry<EnumComponentType, E2EMeetingExternalSessionKey> component : sessionKeys.entrySet()) {
			String k = null;
			switch (component.getKey()) {
				case EnumComponentType_Def:
					k = "0";
					break;
				case EnumComponentType_Chat:
					k = "1";
					break;
				case EnumComponentType_FT:
					k = "2";
					break;
				case EnumComponentType_AUDIO:
					k = "3";
					break;
				case EnumComponentType_VIDEO:
					k = "4";
					break;
				case EnumComponentType_AS:
					k = "5";
					break;
			}
			// A component without a case shares one fallback key, so several such entries collapse
			// into one and the last one iterated wins.
			if (k == null) k = "";

			keys.put(k, component.getValue());
		}

		return ConfMgr.getInstance().handleE2EMeetingExternalSessionKeyReady(keys, useExternalSharedKey);
	}

	@Override
	public boolean isExternalMeeting() {
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			if(confCtx.isExternalMeeting()){
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean isInternalMeeting() {
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			if(confCtx.isInternalMeeting()){
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean isFailoverMeeting() {
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			// A launch reason of 5 or 6 is reported as a failover meeting.
			if(confCtx.getLaunchReason() == 5 || confCtx.getLaunchReason() == 6){
				return true;
			}
		}
		
		return false;
	}

	@Override
	public int querySessionNetworkStatus(EnumComponentType component, boolean updateNow) {
		if(!ChatAvailability.isSessionReady(false)){
			return -1;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx != null){
			SDKConfContext sdkConfCtx = confCtx.getSDKConfContext();
			if(sdkConfCtx != null){
				// Components map to 0 through 5 as in the key map above; an unmatched one stays -1
				// and is passed on as is. The method also returns -1 when the session or either
				// context is missing.
				int type = -1;

				switch (component) {
					case EnumComponentType_Def:
						type = 0;
						break;
					case EnumComponentType_Chat:
						type = 1;
						break;
					case EnumComponentType_FT:
						type = 2;
						break;
					case EnumComponentType_AUDIO:
						type = 3;
						break;
					case EnumComponentType_VIDEO:
						type = 4;
						break;
					case EnumComponentType_AS:
						type = 5;
						break;
				}

				return sdkConfCtx.querySessionNetworkStatus(type, updateNow);
			}
		}
		
		return -1;
		
	}

	/**
	 * A separate throttle for host-key claims, independent of lastActionTime.
	 */
	private long lastHostKeyClaimTime = 0;
	@Override
	public boolean claimHostWithHostKey(String hostKey) {
		if(!ChatAvailability.isSessionReady(true)){
			return false;
		}
		
        if (TextUtils.isEmpty(hostKey)) {
			return false;
		}
		
		long now = System.currentTimeMillis();
		// Unlike lastActionTime, the window here is strict and a zero stamp is skipped explicitly.
		// The stamp is set before the role checks below, so a rejected claim still blocks another
		// for 500 ms.
		if(lastHostKeyClaimTime != 0 && (now - lastHostKeyClaimTime) < 500){
			return false;
		}
		
		lastHostKeyClaimTime = now;
		
        boolean inBo = ZmMeetingUtils.isInBOMeeting();
        boolean isHost = ZmMeetingUtils.isHostOrCoHostOrModerator();
        boolean isMaster = ZmMeetingUtils.isMyselfMasterHost();
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (status == null) {
            return false;
        }

        // With no host present and the caller outside breakout meetings, the key is verified
        // directly. Otherwise verification needs the original-host flag, and either the caller is
        // neither in a breakout meeting nor the master host, or is in a breakout meeting without
        // host, co-host or moderator role. Example: a master host in the main meeting while a host
        // is present gets false without verification.
        boolean hasHost = status.hasHostinMeeting();
        if (hasHost || inBo) {
            boolean isEnabled = ConfMgr.getInstance().getConfContext().getOrginalHost();
            if (isEnabled && (!(inBo || isMaster) || !isHost && inBo)) {
                return ConfMgr.getInstance().verifyHostKey(hostKey);//check is right host key
            } else {
                return false;
            }
        } else {
            return ConfMgr.getInstance().verifyHostKey(hostKey);
        }
	}

	@Override
	public boolean isWebinarMeeting() {
		return ChatAvailability.isWebinar();
	}

	@Override
	public void showZoomParticipantsUI(final Activity activity, final int requestCode) {
		if(!ChatAvailability.isSessionReady(false)){
			return;
		}
		
		if(ChatAvailability.isLimitedView()){
			return;
		}

		if(activity == null){
			return ;
		}
		
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing participants screen to the front
		// instead of stacking a second one. The slide animation is applied right after the
		// activity is started.
		Intent i = new Intent(activity, PListActivity.class);
    	i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	activity.startActivityForResult(i, requestCode);
		activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
	}

	@Override
	public void showZoomChatUI(final Activity activity, final int requestCode) {
		if(!ChatAvailability.isSessionReady(false)){
			return;
		}
		
		if(ChatAvailability.isLimitedView()){
			return;
		}
		
		if(activity == null){
			return ;
		}
	
		// Opens the chat fragment inside the generic in-meeting activity under the normal
		// conference session type; the result comes back under requestCode.
		SimpleInMeetingActivity.launchFragment(activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(), InMeetingChatFragment.class.getName(),
				null,
				requestCode,-1,false,2);
	}

	@Override
	public void showZoomQAUI(final Activity activity, final int requestCode) {
		if(!ChatAvailability.isSessionReady(false)){
			return;
		}
		
		if(activity == null){
			return ;
		}
		
		if(!isWebinarMeeting()){
			return;
		}
		
		Bundle args = new Bundle();
		
		Intent i = new Intent(activity, SimpleInMeetingActivity.class);
		// View-only meetings get the view-only Q&A fragment. The fragment class and its empty
		// arguments travel as intent extras read by the host activity.
		if(ConfMgr.getInstance().isViewOnlyMeeting()) {
			i.putExtra("fragmentClass", ViewOnlyQAFragment.class.getName());
		}
		else {
			i.putExtra("fragmentClass", MeetingQAFragment.class.getName());
		}
		i.putExtra("fragmentArguments", args);		
    	activity.startActivityForResult(i, requestCode);
		activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
	}
	
	/**
	 * Bridge callbacks arrive from the conference layer; almost all of them post their work onto
	 * SdkUiHandler, so listener methods run on that handler's thread. The callbacks that return a
	 * boolean always return true after posting, before the work runs.
	 */
	private SdkConfUIBridge.ISDKConfUIListener confUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
		@Override
		public boolean onConfStatusChanged2(final int event, final long data) {
			SdkUiHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					// Event 1 first clears per-meeting state, then handleConfEvent reports the
					// finished leave, so listeners see a reset service when notified.
					if(event == 1){
						resetMeetingState();
					}
					
					handleConfEvent(event, data);
				}
			});
			
			return true;
		}
		
		@Override
		public boolean onConfStatusChanged(final int event){
			SdkUiHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					// Only event 12 leads to a listener call; other events pass through without
					// effect.
					notifySecureKeyNotification(event);
				}
			});
			return true;
		}

		@Override
		public boolean onUserStatusChanged(final int event, final long userId, final int option) {

			SdkUiHandler.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					// Readiness is checked when the posted task runs, not when the event arrives,
					// so events that land during teardown are dropped.
					if(!ChatAvailability.isSessionReady(false)){
						return ;
					}
					
					notifyUserStatusChanged(event, userId);
				}
			});
			
			return true;
		}
		
		
		@Override
		public boolean onUserEvent(final int event, final long userId, final long arg, final int option) {
			SdkUiHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					if(!ChatAvailability.isSessionReady(true)){
						return ;
					}
					
					notifyMeetingUserUpdated(event, userId);
				}
			});
			return true;
		}
		
		/**
		 * new attendee join
		 * */
		@Override
		public boolean onUserJoinEvent(final List<Long> userlist) {

			SdkUiHandler.getInstance().post(new Runnable() {
				 @Override
				 public void run() {
					//remove users in BOMeeting
					removeBOMeetingUsers(userlist);
					
					// The caller's list is edited in place to drop breakout-room users; if nothing
					// is left, no join is reported.
					if(userlist.isEmpty()){
						return ;
					}
					
					if(!ChatAvailability.isSessionReady(true)){
						return ;
					}
					
					notifyMeetingUserJoinOrLeave(0, userlist);
				 }
			 });
			return true;
		}
		
		/**
		 * attendee left
		 */
		@Override
		public boolean onUserLeftEvent(final List<Long> userlist) {
			
			SdkUiHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					//remove users in BOMeeting
					removeBOMeetingUsers(userlist);

					if(userlist.isEmpty()){
						return ;
					}
					
					if(!ChatAvailability.isSessionReady(true)){
						return ;
					}
					
					notifyMeetingUserJoinOrLeave(1, userlist);
				}
			});
			
			return true;
		}
		
		/**
		 * users entering silent mode are reported as left, users leaving it as joined
		 */
		@Override
		public void onConfSilentModeChangedNotification(final boolean inSilentMode, final List<Long> userids, final boolean bHost){
			// Runs directly on the calling thread, not posted. Users entering silent mode are
			// reported through onMeetingUserLeave and those leaving it through onMeetingUserJoin.
			if(inSilentMode){
				notifyMeetingUserJoinOrLeave(1, userids);
			}else{
				notifyMeetingUserJoinOrLeave(0, userids);
			}
			
			// The silent-mode state itself is only announced when the bHost flag is set.
			if(bHost){
				IListener[] listenersArray = listeners.getAll();
				if(listenersArray != null){
					for(IListener it : listenersArray){
						((InMeetingServiceListener)it).onSilentModeChanged(inSilentMode);
					}
				}
			}
		}
		
		@Override
		public void onJoinConfConfirmMeetingInfo(final boolean onlyNeedPassword, final boolean onlyNeedDisplayName, final boolean needBoth) {
			
			SdkUiHandler.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					notifyPasswordOrDisplayNameNeeded(onlyNeedPassword,onlyNeedDisplayName, needBoth);
				}
			});
		}

		@Override
		public void onJoinConfConfirmPasswordValidateResult(final boolean verifySuccess, final boolean verifyTimeOut) {
			
			SdkUiHandler.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					notifyPasswordNeeded(verifySuccess);
				}
			});
		}

		@Override
		public void onJoinConfConfirmMeetingStatus(final boolean needDisplayName,final boolean needJoinAudio) {
	
			SdkUiHandler.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					notifyDisplayNameNeeded(needDisplayName,needJoinAudio);
				}
			});
		}
		
		@Override
		public void onWebinarNeedRegister(final boolean bNeedJoinAudio) {
			
			SdkUiHandler.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					notifyWebinarRegisterNeeded(bNeedJoinAudio);
				}
			});
		};

		@Override
		public boolean onChatMessageReceived(final String messageID, final long userId, final String senderDisplayName,
				final long privilege, final String receiverDisplayName, final String content, final long timeStamp) {
				
			SdkUiHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					
					ConfMgr confSdkMgr = ConfMgr.getInstance();
					// Chat messages are dropped when not connected or when the local user is
					// unknown.
					if (confSdkMgr == null ||
							!confSdkMgr.isConfConnected() ||
							null == confSdkMgr.getMyself()) {
						return ;
					}
					
					// Privilege 4 is the waiting-room case in notifyChatMessageReceived. Such a
					// message is passed on only in restricted mode or to a host or breakout
					// moderator; other privileges always pass this check.
					boolean bChatToOrganizer = (privilege == 4);
					boolean canSend = (!bChatToOrganizer || ChatAvailability.isRestricted() || ChatAvailability
							.isHostOrBoModerator());
					if (!canSend) {
						return;
					}
					
					if (ChatAvailability.isWebinar()) {
						// In a webinar a message is shown to host or co-host, when sent to all
						// (privilege 0), when sent to panelists (privilege 1) and the caller is a
						// panelist, or when the privilege equals the caller's user id. Example: an
						// attendee receiving privilege 1 sees nothing.
						Boolean bToAll = (privilege == 0);
						Boolean bToPanelist = (privilege == 1);

						InMeetingUserInfo user = getMyUserInfo();

						if (user == null) {
							return;
						}

						InMeetingUserRole role = user
								.getInMeetingUserRole();
						boolean isMeetingHost = (role == InMeetingUserRole.USERROLE_HOST || role == InMeetingUserRole.USERROLE_COHOST);
						boolean bShowForHost = isMeetingHost;

						boolean canShows = (bShowForHost
								|| bToAll
								|| (bToPanelist && role == InMeetingUserRole.USERROLE_PANELIST) || (privilege == user
								.getUserId()));
						if (!canShows) {
							return;
						}
					}

					// Messages surviving the filters become InMeetingChatMessage objects in
					// notifyChatMessageReceived.
					notifyChatMessageReceived(messageID,
							userId, senderDisplayName,
							privilege, receiverDisplayName,
							content, timeStamp);
				}
			});
			
			return true;
		}

		@Override
		public void onDeviceStatusChanged(final int nType, final int nStatus) {
			
			SdkUiHandler.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					notifyMicrophoneStatusError(nType, nStatus);
				}
			});
		}
		
		@Override
		public void onAudioSourceTypeChanged(final int audioSourceType) {
			
			SdkUiHandler.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					notifyMyAudioSourceTypeChanged(audioSourceType);
				}
			});
		}
		
		@Override
		public void OnBatchUserStatusChangedNotification(final int event, final long userId, final int value) {
			SdkUiHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					// Only batch event 10 is handled; other events are ignored.
					handleAudioStatusEvent(event, userId, value);
				}
			});
		}
		
		@Override
		public void onWebinarAttendeeRaisedHand(final long userId) {

			SdkUiHandler.getInstance().post(new Runnable() {

				@Override
				public void run() {
					notifyLowOrRaiseHandStatus(userId, true);
				}
			});
		};

		@Override
		public void onWebinarAttendeeLowerHand(final long userId) {

			SdkUiHandler.getInstance().post(new Runnable() {

				@Override
				public void run() {
					notifyLowOrRaiseHandStatus(userId, false);
				}
			});
		};
		
		
		@Override
		public void onClosedCaptionMessageReceived(final String senderName, final String ccContent, final long arg) {
			SdkUiHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					notifyClosedCaptionReceived(ccContent);
				}
			});
		}
	};
	
	private void notifyClosedCaptionReceived(final String ccContent){
		IListener[] listenersArray = listeners.getAll();
		if(listenersArray != null){
			for(IListener it : listenersArray){
				((InMeetingServiceListener)it).onClosedCaptionReceived(ccContent);
			}
		}
	}

	private void notifyLowOrRaiseHandStatus(final long userId, boolean bRaised) {
		IListener[] listenersArray = listeners.getAll();
		if (listenersArray != null) {
			for (IListener it : listenersArray) {
				((InMeetingServiceListener) it)
						.onLowOrRaiseHandStatusChanged(userId, bRaised);
			}

		}
	}
	
	private void handleAudioStatusEvent(int event, final long userId, int option){
		
		// Event 10 carries an audio change. For the caller's own id, options 5 to 8 name a host
		// action; otherwise the status is read from the user's audio state.
		switch(event){
		
		case 10:
			
			IListener[] listenersArray = listeners.getAll();
			if(listenersArray!=null){
				
				AudioStatus audioStatusNew = AudioStatus.Audio_None;
				// Example: option 5 for oneself gives Audio_Muted_ByHost and the fallback below is
				// skipped.
				if (isMyself(userId)) {

					switch (option) {

					case 8:
						audioStatusNew = AudioStatus.Audio_UnMutedAll_ByHost;
						break;
					case 7:
						audioStatusNew = AudioStatus.Audio_UnMuted_ByHost;
						break;
					case 5:
						audioStatusNew = AudioStatus.Audio_Muted_ByHost;
						break;
					case 6:
						audioStatusNew = AudioStatus.Audio_MutedAll_ByHost;
						break;
					}
				}
				
				// When no host action applies, the muted flag decides Audio_Muted or
				// Audio_UnMuted. An audio type of 2, a missing status or an unknown user leave the
				// value at Audio_None.
				if (audioStatusNew == AudioStatus.Audio_None) {
					
					CmmUser user = ConfMgr.getInstance().getUserById(userId);
					if (user != null) {
						ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
						if (audioStatus != null && audioStatus.getAudiotype() != 2L) {

							boolean isMute;
							isMute = audioStatus.getIsMuted();
							audioStatusNew = isMute ? AudioStatus.Audio_Muted
									: AudioStatus.Audio_UnMuted;
						}
					}
				}
				
				// Each listener gets both overloads, the id-only one first.
				for(IListener it : listenersArray){
					
					InMeetingServiceListener listener = (InMeetingServiceListener) it;
					
					listener.onUserAudioStatusChanged(userId);
					listener.onUserAudioStatusChanged(userId, audioStatusNew);
				}
			}
			break;
		}
		
	}
	
	private void notifyUserStatusChanged(int event, long userId){
		
		// Nothing is reported in restricted mode, and in limited view only events about the caller
		// pass.
		if(ChatAvailability.isRestricted()){
			return ;
		}
		
		//limited view
		if (ChatAvailability.isLimitedView()) {
			
			ConfMgr confMgr = ConfMgr.getInstance();
			CmmConfStatus confStatus = confMgr.getConfStatusObj();

			if (confStatus != null && !confStatus.isMyself(userId)) {
				return;
			}
		}
		
		long nodeId ;
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		
		if(user == null){
			return ;
		}
		
		nodeId = user.getNodeId();
		// A node id of -1 drops the event unless the event is 63.
		if(nodeId == -1 && event != 63){
			return ;
		}
		
		IListener[] listenersArray = listeners.getAll();
		
		// The caller's node id, or 0 when unknown, is used to report host video stops as
		// concerning the caller.
		CmmUser myself = ConfMgr.getInstance().getMyself();
		long myself_node_id = myself == null ? 0 : myself.getNodeId();
		if(listenersArray!=null){
			
			for(IListener it : listenersArray){
				
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				
				switch(event){
				
				case 5:
				case 25:
					// This return ends the whole method, so when the user is in silent mode no
					// listener receives the video event.
					if(user.inSilentMode()){
						return ;
					}
					
					// Video on or off follows whether the user is sending video.
					VideoStatus videoStatusNew = user.getVideoStatusObj().getIsSending() ? VideoStatus.Video_ON :VideoStatus.Video_OFF;
					
					// video stopped by the host: reported for myself
					if (event == 25) {
						// Event 25 is reported as Video_Mute_ByHost against the caller's node id.
						// In SDK mode the caller's own video is muted too, once per listener loop
						// pass.
						videoStatusNew = VideoStatus.Video_Mute_ByHost;
						nodeId = myself_node_id;
						if (SdkModeChecker.isSdkMode()) {
							getInMeetingVideoController().muteMyVideo(true);
						}
					}
					
					listener.onUserVideoStatusChanged(nodeId);
					listener.onUserVideoStatusChanged(nodeId,videoStatusNew);
					break;
					
				case 19:
					VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
					
					if (mgr != null) {
						// The deck user ids are converted to node ids through getUserNodeId, which
						// gives -1 for unknown users. Only positive ids are reported, so listeners
						// miss a change to an unknown or cleared user.
						long activeVideoUserID = mgr.getActiveDeckUserID(true);
						long activeSpeakerUserID = mgr.getActiveDeckUserID(false);
						activeVideoUserID = getUserNodeId(activeVideoUserID);
						activeSpeakerUserID = getUserNodeId(activeSpeakerUserID);
						
						if(activeVideoUserID > 0){
							listener.onActiveVideoUserChanged(activeVideoUserID);
						}
						if(activeSpeakerUserID > 0){
							listener
							.onActiveSpeakerVideoUserChanged(activeSpeakerUserID);
						}
					}
					
					break;
					
				case 17: 
					listener.onUserNetworkQualityChanged(nodeId);
					break;
				case 1 :
					listener.onMeetingHostChanged(nodeId);
					break;
				case 50 :
					listener.onMeetingCoHostChanged(nodeId);
					break;
				case 46 :
					if (user != null) {
						listener.onUserNameChanged(nodeId,
								user.getScreenName());
					}
					break;
				case 23:
					listener.onUserAudioTypeChanged(nodeId);
					break;
				case 11:
					listener.onMeetingActiveVideo(nodeId);
					break;
				case 57:
					listener.onHostAskUnMute(nodeId);
					break;
				case 26:
					listener.onHostAskStartVideo(nodeId);
					break;
				case 41:
					listener.onLowOrRaiseHandStatusChanged(nodeId, true);
					break;
				case 42:
				case 43:
					listener.onLowOrRaiseHandStatusChanged(nodeId, false);
					break;
				}
			}
		
		}
		return;
	}
	
	private void notifyFreeMeetingUpgradeEvent(int event){
		
		IListener[] listenersArray = listeners.getAll();
		
		if(listenersArray!=null){
			
			for(IListener it : listenersArray){
				
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				
				// Example: event 78 with a nonzero meeting duration reports the gift trial as
				// stopped, with duration 0 as started; a missing status object reports nothing.
				switch(event){
				case 78:
					ConfMgr confMgr = ConfMgr.getInstance();
					CmmConfStatus status = confMgr.getConfStatusObj();
					if(null != status){
						if(status.getMeetingDuration() != 0){
							listener.onFreeMeetingUpgradeToGiftFreeTrialStop();
						}else{
							
							listener.onFreeMeetingUpgradeToGiftFreeTrialStart();
						}
					}
					break;
				case 75:
					
					ConfMgr confMgr1 = ConfMgr.getInstance();
					CmmConfContext confCxt = confMgr1.getConfContext();
					if(confCxt == null){
						
						break;
					}
					// The upgrade URL comes from the conference context; a missing context skips
					// this listener.
					String url = confCxt.getUpgradeUrl();
					
					listener.onFreeMeetingNeedToUpgrade(
							FreeMeetingNeedUpgradeType.BY_GIFTURL,
							url);
					break;
					
				case 76:
					
					listener.onFreeMeetingNeedToUpgrade(
							FreeMeetingNeedUpgradeType.BY_ADMIN,"");
					break;
					
				case 77:
					listener.onFreeMeetingUpgradeToProMeeting();
					break;
					
				case 74:
					
					listener.onFreeMeetingUpgradeToGiftFreeTrialStart();
					break;
				}
				
			}
		
		}
		return ;
	}
	
	private boolean notifySecureKeyNotification(int event) {
		IListener[] listenersArray = listeners.getAll();

		if (listenersArray != null) {
			for (IListener it : listenersArray) {

				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				// The secure key is fetched from ConfMgr again for each listener.
				switch (event) {
					case 12:
						listener.onMeetingSecureKeyNotification(ConfMgr.getInstance().getE2EMeetingSecureKey());
						break;
				}
			}
		}
		return true;
	}

	private boolean handleConfEvent(int event, final long data) {
		IListener[] listenersArray = listeners.getAll();
		
		//free meeting related begin
		notifyFreeMeetingUpgradeEvent(event);		
		
		// notifyFreeMeetingUpgradeEvent has already run for the same event, so events 74 and 75
		// reach listeners through both paths.
		if(listenersArray!=null){
			
			for(IListener it: listenersArray){
				
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				
				switch(event){
				// data carries the leave result for event 1 and the raw fail code for event 2.
				case 1:
					listener.onMeetingLeaveComplete(data);
					break;
				case 2:
					notifyMeetingFail(data, listener);
					break;
				case 74:
				case 75:
					
					// The reminder is sent only with a ready session: data equal to 1 sets the
					// first flag, the context decides whether upgrading is possible, and the last
					// flag is true for event 74.
					if (ChatAvailability.isSessionReady(true)) {
						CmmConfContext confCxt = ConfMgr.getInstance().getConfContext();
						boolean canUpgrade = false;
						if(confCxt != null){
							canUpgrade = confCxt.canUpgradeThisFreeMeeting();
						}
						
						listener.onFreeMeetingReminder(data == 1,canUpgrade,event == 74);
					}
					
					break;
				case 69:
					
					// Listeners receive the shared eventHandler to answer the close request.
					listener.onMeetingNeedColseOtherMeeting(eventHandler);
					break;
					
				case 21 :
					listener.onSpotlightVideoChanged(data == 1 ? true : false);
					
					break;
				case 28:
				{
					CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
					if (confStatus != null) {

						// The conference's attendee chat privilege is converted to an enum
						// ordinal. Values 4, 1, 5 and 3 take MobileRTCMeetingChatPriviledge
						// ordinals, except value 1 in a webinar and value 2, which take
						// MobileRTCWebinarChatPriviledge ordinals. Unknown values keep No_One.
						int selectID = InMeetingChatController.MobileRTCMeetingChatPriviledge.No_One
								.ordinal();

						switch (confStatus.getAttendeeChatPriviledge()) {
						case 4:
							selectID = InMeetingChatController.MobileRTCMeetingChatPriviledge.No_One
									.ordinal();
							break;
						case 1:

							if (ChatAvailability.isWebinar()) {
								selectID = InMeetingChatController.MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees
										.ordinal();
							} else {
								selectID = InMeetingChatController.MobileRTCMeetingChatPriviledge.Everyone_Publicly_And_Privately
										.ordinal();
							}
							break;
						case 5:
							selectID = InMeetingChatController.MobileRTCMeetingChatPriviledge.Everyone_Publicly
									.ordinal();
							break;

						case 3:
							selectID = InMeetingChatController.MobileRTCMeetingChatPriviledge.Host_Only
									.ordinal();
							break;
						case 2:
							selectID = InMeetingChatController.MobileRTCWebinarChatPriviledge.All_Panelists
									.ordinal();
							break;
						}
						
						// Webinars report through the attendee-chat notification, other meetings
						// through the privilege-change one, both with the same ordinal.
						if(isWebinarMeeting()) {
							listener.onSinkAllowAttendeeChatNotification(selectID);
						}
						else {
							listener.onSinkAttendeeChatPriviledgeChanged(selectID);
						}
					}
				}
					break;
					
				case 39:{
					listener.onSilentModeChanged(data == 1 ? true : false);
				}
				break;
				}
			}
			
			// Recording status is refreshed once per event 79, after the listener loop, and only
			// when a listener array exists.
			if(event == 79){
				updateRecordingStatus();
			}
		}
		
		return true;
	}
	
	/**
	 * The last status seen from the record manager; -1 means none yet, so the first refresh after
	 * a reset always notifies.
	 */
	private int recordingStatus = -1;
	private void updateRecordingStatus() {
		
		RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
		
		if(recordMgr == null){
			return ;
		}
		
		int cmrStatus = recordMgr.getCMRStatus();
		// Listeners hear only changes. Example: previous 1, now 2 gives Recording_Pause; previous
		// 2, now 2 sends nothing.
		if(recordingStatus != cmrStatus){
			
			// Values other than 0, 1, 2 and 10 leave status null, and null is passed to listeners.
			RecordingStatus status = null;
			
			if (cmrStatus == 1) {
				status = RecordingStatus.Recording_Start;
			} else if (cmrStatus == 0) {
				status = RecordingStatus.Recording_Stop;
			} else if (cmrStatus == 2) {
				status = RecordingStatus.Recording_Pause;
			} else if (cmrStatus == 10) {
				status = RecordingStatus.Recording_Connecting;
			}
			
			IListener[] listenersArray = listeners.getAll();
			
			if (listenersArray != null) {
				for (IListener it : listenersArray) {
					InMeetingServiceListener listener = (InMeetingServiceListener) it;
					
					listener.onRecordingStatus(status);
				}
			}
			
		}
		
		// Stored even when nothing changed, so the next comparison is against the latest value.
		recordingStatus = cmrStatus;
	}

	
	private void notifyMeetingFail(final long data, final InMeetingServiceListener listener) {
		
		// The raw fail code is first converted by mapConfLeaveReason; the switch works on that
		// converted value.
		int leaveReason = ZmMeetingUtils.mapConfLeaveReason((int)data);
		
		// leave reason 1 is not reported as a failure
		if (leaveReason != 1) {
			int error;
			// Converted reasons map to listener error codes. Example: reason 14 becomes error 5,
			// reason 49 becomes 22, and any reason without a case becomes 100. The raw code is
			// passed alongside.
			switch (leaveReason) {
			    case 6:
			        error = 4;
					break;
			    case 7:
			        error = 15;
					break;
			    case 10:
			        error = 21;
					break;
			    case 13:
			        error = 10;
					break;
			    case 14:
			        error = 5;
					break;
			    case 15:
			        error = 6;
					break;
			    case 16:
			        error = 11;
					break;
			    case 17:
			        error = 8;
					break;
			    case 18:
			        error = 9;
					break;
			    case 20:
			        error = 13;
					break;
			    case 21:
			        error = 14;
					break;
			    case 22:
			        error = 7;
					break;
			    case 23:
			        error = 12;
					break;
			    case 24:
			        error = 16;
			        break;
			    case 25:
			        error = 17;
			        break;
			    case 26:
			        error = 18;
			        break;
			    case 27:
			        error = 19;
			        break;
				case 29:
			        error = 20;
			        break;
				case 49:
			        error = 22;
			        break;
			    default:
			        error = 100;
			        break;
			}
			// Reason 1 skips this call, yet the log line below is written in every case.
			listener.onMeetingFail(error, (int) data);
		}
		
        ZMLog.i(logTag, "handleConfFail:" + data + " leaveReason:" + leaveReason, new Object[0]);
	}
	
	private void notifyPasswordOrDisplayNameNeeded(boolean onlyNeedPassword, boolean onlyNeedDisplayName,
			boolean needBoth) {
		IListener[] listenersArray = listeners.getAll();
		if(listenersArray!=null){
			
			for(IListener it : listenersArray){
				
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				// Only onlyNeedPassword leads to a callback. With both flags and needBoth, the
				// password alone is asked for; with both flags and no needBoth, both are asked
				// for; with only the password flag and no needBoth, the display name alone is
				// asked for. Every other combination notifies nothing.
				if(onlyNeedPassword){
					
					if(onlyNeedDisplayName){
						
						if(needBoth){
							listener.onMeetingNeedPasswordOrDisplayName(true, false, eventHandler);
						}else{
							listener.onMeetingNeedPasswordOrDisplayName(true, true,eventHandler);
						}
						
						
					}else{

						if(!needBoth){	
							listener.onMeetingNeedPasswordOrDisplayName(false, true, eventHandler);
						}
					}
				}
				
			}
		
		}

	}
	
	private void notifyPasswordNeeded(boolean verifySucceed) {
		
		IListener[]listenersArray = listeners.getAll();
		if(listenersArray!=null){
			for(IListener it:listenersArray){
				
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				// Listeners are asked for the password again only when verification failed;
				// success produces no callback.
				if(!verifySucceed){
					listener.onMeetingNeedPasswordOrDisplayName(true, false, eventHandler);
					
				}
			}
			
		}
		
	}
							   
	
	private void notifyDisplayNameNeeded(boolean isEmpty,boolean canJoinWithMobileAudio) {
		
		IListener[]listenersArray = listeners.getAll();
		if(listenersArray!=null){
			for(IListener it:listenersArray){
				
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				// Called with needDisplayName and needJoinAudio from the bridge; a display name is
				// requested only when the first is true and the second false.
				if(isEmpty && !canJoinWithMobileAudio){
					listener.onMeetingNeedPasswordOrDisplayName(false,true, eventHandler);
					
				}
			}
			
		}
		
	}
	
	private void notifyWebinarRegisterNeeded(boolean bNeedJoinAudio) {

		IListener[] listenersArray = listeners.getAll();
		if (listenersArray != null) {
			for (IListener it : listenersArray) {

				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				// bNeedJoinAudio true leads to onWebinarNeedRegister; false asks for name and
				// email with the shared eventHandler.
				if (bNeedJoinAudio) {
					listener.onWebinarNeedRegister();
				} else {
					listener.onJoinWebinarNeedUserNameAndEmail(eventHandler);
				}
			}

		}

	}

	private void notifyMicrophoneStatusError(int type, int error) {
		IListener[] listenersArray = listeners.getAll();
		if(listenersArray != null){
			for(IListener it : listenersArray){
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				// Only device type 1 is handled: error 10 is reported as feedback detected and
				// error 2 as microphone unavailable.
				if(type == 1){
					if(error == 10){
						listener.onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError.MobileRTCMicrophoneError_FeedbackDetected);
					}else if(error == 2){
						listener.onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError.MobileRTCMicrophoneError_MicUnavailable);
					}
				}
			}
		}
	}

	private boolean notifyChatMessageReceived(final String messageID,
			final long userId, final String senderDisplayName,
			final long privilege, final String receiverDisplayName,
			final String content, final long timeStamp) {
		IListener[] listenersArray = listeners.getAll();
		
		if(listenersArray!=null){
			for(IListener it:listenersArray){
				
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				
				InMeetingChatMessage message = new InMeetingChatMessage();
				
				// A fresh message object is built for each listener. Privilege 0, 1, 2 and 4
				// select fixed types; any other value, such as a user id, means a private message.
				if(privilege == 0){
					message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_All);
				}else if(privilege == 1){
					message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_All_Panelist);
				} else if (privilege == 2) {
					message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Individual_Panelist);
				} else if (privilege == 4) {// to waitingroom
					message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_WaitingRoomUsers);
				} else{
					message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Individual);
				}
				
				// Waiting-room messages hide the real sender: an empty id, sender id -1 and the
				// fixed name "Host".
				if(privilege == 4){
					message.setMsgId("");
					message.setSenderUserId(-1);
					message.setSenderDisplayName("Host");
				}else{
					message.setMsgId(messageID);
					message.setSenderUserId(userId);
					message.setSenderDisplayName(senderDisplayName);
				}
				// The privilege value itself is stored as the receiver id, so for private messages
				// this is the value the sender addressed.
				message.setReceiverUserId(privilege);
				message.setReceiverDisplayName(receiverDisplayName);
				
				message.setContent(content);
				message.setTime(timeStamp);
				// The to-all flags are set only for non-waiting-room messages and keep their
				// defaults otherwise.
				if(privilege != 4){
					message.setChatToAll(privilege == 0);
					message.setChatToAllPanelist(privilege == 1);
				}
				message.setChatToWaitingroom(privilege == 4);
				
				listener.onChatMessageReceived(message);			
			}
		}
		
		return true;
	}
	
	private void notifyMyAudioSourceTypeChanged(int audioSourceType) {
		IListener[] listenersArray = listeners.getAll();
		if(listenersArray != null){
			for(IListener it : listenersArray){
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				listener.onMyAudioSourceTypeChanged(audioSourceType);
			}
		}
	}
	
	private void notifyMeetingUserUpdated(int event,long userId){
		
		// Only user event 2 is forwarded; all other events are dropped.
		if(event != 2){
			return ;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		
		// breakout rooms active: skip users who are in a breakout room
		if(BOUtil.getBOControlStatus() == 2){
			
			// With breakout control status 2, a caller outside breakout rooms does not hear
			// updates about users who are in one.
			if(!BOUtil.isInBOMeeting() && confMgr != null){
				
				CmmUser targetUser = confMgr.getUserById(userId);
				if(targetUser != null && targetUser.isInBOMeeting()){
					return;
				}
			}
		}
		
		IListener[] listenersArray = listeners.getAll();
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		// Restricted mode and users in silent mode produce no update.
		if(ChatAvailability.isRestricted() || (user != null && user.inSilentMode())){
			return ;
		}
		
		
		// In limited view only updates about the caller pass; a missing status object lets the
		// update through.
		if(ChatAvailability.isLimitedView()){
			
			CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();

			if (confStatus != null && !confStatus.isMyself(userId)) {
				return;
			}
		}
		
		if(listenersArray!=null){
			for(IListener it:listenersArray){
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				listener.onMeetingUserUpdated(userId);
			}
		}
	}
	
	private void notifyMeetingUserJoinOrLeave(int event, List<Long> userList){
		
		if(userList == null || userList.isEmpty()){
			return ;
		}
		
		IListener[] listenersArray = listeners.getAll();
		
		// limited view only reports myself
		if (ChatAvailability.isLimitedView()) {
			if(userList != null){
			
				// In limited view the caller's list is emptied and refilled with only the caller's
				// id, so listeners and the caller both see that one entry, 0 when the id is
				// unknown.
				userList.clear();
				userList.add(getMyUserID());
			}
		}
		
		if(listenersArray!=null){
			for(IListener it:listenersArray){
				
				InMeetingServiceListener listener = (InMeetingServiceListener) it;
				
				// Event 0 reports joins and 1 reports leaves; other values notify nobody.
				switch (event) {
				case 0:
					listener.onMeetingUserJoin(userList);
					break;
				case 1:
					listener.onMeetingUserLeave(userList);
					break;
				}
			}
		}
	}
	
	/**
	 * Converts an id to the matching user's node id, or -1 when no such user exists.
	 */
	private static long getUserNodeId(long userId){
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if(user != null){
			return user.getNodeId();
		}
		return -1;
	}

	@Override
	public String getMeetingPassword() {
		if(!ChatAvailability.isSessionReady(true)){
			return null;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx == null){
			return null;
		}
		
		// Returns the raw password from the conference context, or null when not ready or no
		// context exists.
		return confCtx.getRawMeetingPassword();
	}

	@Override
	public MobileRTCSDKError setMeetingTopic(String topic) {
		if(!ChatAvailability.isSessionReady(true)){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if(confCtx == null){
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// Only the original host may change the topic; the permission check comes before the
		// empty-topic check.
		if(!confCtx.getOrginalHost()){
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		
		if(ZmStringUtils.isEmptyOrNull(topic)){
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		
		boolean isSuccess = ConfMgr.getInstance().setMeetingTopic(topic);
		return isSuccess ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	
	private void removeBOMeetingUsers(List<Long> msgList){
		
		// Filtering applies only with breakout control status 2 and a caller outside breakout
		// meetings; otherwise the list is left untouched.
		int nControlStatus = BOUtil.getBOControlStatus();
		// breakout rooms active: drop users who are in a breakout room
		if(nControlStatus == 2){
			
			if(!BOUtil.isInBOMeeting()){
				
				// Matches are collected first and removed afterwards, because removing while the
				// for-each loop walks the list would throw ConcurrentModificationException.
				// removeAll drops every copy of a matched id.
				ArrayList<Long> removeList = new ArrayList<Long>(msgList.size());
				
				ConfMgr confMgr = ConfMgr.getInstance();
				if(confMgr != null){
					
					for(Long nodeId : msgList){
						CmmUser targetUser = confMgr.getUserById(nodeId);
						if(targetUser != null && targetUser.isInBOMeeting()){
							removeList.add(nodeId);
						}
					}
				}
				
				if(removeList.size() > 0){
					msgList.removeAll(removeList);
				}
			}
		}
	}
	
	/**
	 * Runs on conference event 1, before the leave is reported. It detaches the UI delegate and
	 * notification handle, resets the breakout controller, clears the interpretation and emoji
	 * events, and forgets the recording status, while keeping every controller instance for the
	 * next meeting.
	 */
	private void resetMeetingState(){
		SdkManager.getInstance().setUiDelegate(null);
		SdkModeChecker.setNotificationHandle(null);
		
		// The field is cast to its implementation type to reach reset; this relies on
		// getInMeetingBOController being the only place that fills it.
		if (boController != null) {
			((InMeetingBOControllerImpl)boController).reset();
		}
		if(interpretationController != null){
			interpretationController.setEvent(null);
		}
				
		if(emojiReactionController != null){
			emojiReactionController.setEvent(null);
		}
		
		// With -1 stored, the first recording refresh in the next meeting always notifies
		// listeners.
		recordingStatus = -1;
	}
}
