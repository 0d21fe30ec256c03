/*
 * Answers static questions about the current meeting state through ConfMgr and Mainboard, and
 * converts native user records into InMeetingUserInfo objects for the SDK. The state checks build
 * on each other: isInMeeting needs the conference app created, the conference connected and silent
 * mode off, and isWebinarAttendee needs isWebinar to be true. isValidCall rate-checks SDK entry
 * points by the name of the method that called it.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SDKConfContext;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.mainboard.Mainboard;

class SDKMeetingInterfaceHelper {
	/**
	 * Depth into the current thread's stack trace that isValidCall reads. It assumes isValidCall
	 * is called straight from the SDK method being checked, so adding a wrapper in between would
	 * report the wrapper instead.
	 */
	private final static int stackIndex = 3;
	public static boolean isConfAppCreated() {
		Mainboard mainboard = Mainboard.getMainboard();
		return mainboard != null && mainboard.isSDKConfAppCreated();
	}

	public static boolean isInSlientMode() {
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		return confCtx != null && confCtx.inSilentMode();
	}

	public static boolean isInMeeting() {
		if (!isConfAppCreated()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		if(!confMgr.isConfConnected()) {
			return false;
		}
		
		if(isInSlientMode()) {
			return false;
		}			
		
		return true;
	}
	
	public static boolean isWebinar() {
		CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
		if (confCtx != null) {
			return confCtx.isWebinar();
		} else {
			return false;
		}
	}
	
	public static boolean isHostOrCoHost() {
		CmmUser user = ConfMgr.getInstance().getMyself();
		return user != null && (user.isHost() || user.isCoHost());
	}

	public static boolean isWebinarAttendee() {
		return isWebinar() && ConfMgr.getInstance().isViewOnlyMeeting();
	} 

	public static InMeetingUserInfo CmmUserToInMeetingUserInfo(CmmUser user) {
		InMeetingUserInfo userInfo = new InMeetingUserInfo();
		userInfo.setUserId(user.getNodeId());
		userInfo.setUserName(user.getScreenName());		
		userInfo.setEmail(user.getEmail());
		userInfo.setInWaitingRoom(user.inSilentMode());
		userInfo.setRaisedHandState(user.getRaiseHandState());
		userInfo.setAvatarPath(user.getSmallPicPath());
		userInfo.setH323User(user.isH323User());
		userInfo.setPureCallInUser(user.isPureCallInUser());

		// Role precedence is host, then co-host, then panelist for a webinar user who has neither
		// view-only flag, and attendee otherwise.
		InMeetingUserInfo.InMeetingUserRole eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
		
		if (user.isHost()) {
			eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
		} else if(user.isCoHost()) {
			eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST;
		} else {
			if(isWebinar() && !user.isViewOnlyUser() 
					&& !user.isViewOnlyUserCanTalk())
				eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
			else
				eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
		}
				
		// In a breakout room meeting the moderator flag overrides the role chosen above, so a
		// co-host who moderates a breakout room is reported as USERROLE_BREAKOUTROOM_MODERATOR.
		BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
		if (boMgr != null && boMgr.isInBOMeeting()) {
			if (user.isBOModerator()) {
				eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_BREAKOUTROOM_MODERATOR;
			}
		}
		
		userInfo.setInMeetingUserRole(eRole);				

		// Video and audio fields are copied only when the native status object exists; otherwise
		// they keep the defaults of InMeetingUserInfo.
		ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
		if(null != videoStatus){
			userInfo.getVideoStatus().setSending(videoStatus.getIsSending());
			userInfo.getVideoStatus().setVideoQuality(videoStatus.getVideoQuality());
		}
		
		ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj(); 
		if(null != audioStatus){
			userInfo.getAudioStatus().setMuted(audioStatus.getIsMuted());
			userInfo.getAudioStatus().setTalking(audioStatus.getIsTalking());
			userInfo.getAudioStatus().setAudioType(audioStatus.getAudiotype());
		}
		
		// Allow-talk is set only for view-only users, and is true when that user can talk.
		if(user.isViewOnlyUser() || user.isViewOnlyUserCanTalk()){
			userInfo.getWebinarAttendeeStatus().setAllowTalk(user.isViewOnlyUserCanTalk());
		}
		return userInfo;
	}

	public static InMeetingUserInfo ZoomQABuddyToInMeetingUserInfo(ZoomQABuddy buddy) {
		InMeetingUserInfo userInfo = new InMeetingUserInfo();
		userInfo.setUserId(buddy.getNodeID());
		userInfo.setUserName(buddy.getName());		
		userInfo.setEmail(buddy.getEmail());
		userInfo.setRaisedHandState(buddy.getRaiseHandStatus());
		
		InMeetingUserInfo.InMeetingUserRole eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_NONE;
		// Role codes 0, 1 and 2 map to attendee, panelist and host; any other code, such as 3,
		// gives USERROLE_NONE.
		switch (buddy.getRole()) {
		case 0: eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE; break; 
		case 1: eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST; break;
		case 2: eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST; break;
		default: eRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_NONE;
		}

		userInfo.setInMeetingUserRole(eRole);
		
		userInfo.getWebinarAttendeeStatus().setAllowTalk(buddy.isAttendeeCanTalk());
		
		return userInfo;
	}

	private static final int INTERVAL_TIME = 500; //0.5s

	/**
	 * Synchronized on the class, so concurrent callers are checked one at a time. Builds a
	 * Class.method string from the caller's frame and lets the SDK conference context judge it
	 * together with INTERVAL_TIME. When there is no conference context or SDK context, the call is
	 * allowed.
	 */
	public static synchronized boolean isValidCall() {
		StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
		StackTraceElement stackTraceElement = stElements[stackIndex];
		CmmConfContext context = ConfMgr.getInstance().getConfContext();
		if (stackTraceElement != null && context != null) {
			SDKConfContext sdkConfContext = context.getSDKConfContext();
			if (sdkConfContext != null) {
				String strInfo = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
				boolean bret =sdkConfContext.isVaildCallForSDK(strInfo, INTERVAL_TIME);
				return bret;
			}
		}
		return true;
	}

}
