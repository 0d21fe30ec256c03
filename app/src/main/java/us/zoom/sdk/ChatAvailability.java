package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.internal.impl.MeetingUserInfoImpl;

/**
 * What the SDK's in-meeting calls may do now, read from the meeting state (ConfMgr): whether the
 * user is in a meeting, its kind, the user's role and what a view-only attendee is kept from. The
 * newer form of the older generation's SDKMeetingInterfaceHelper.
 */
final class ChatAvailability {

    private ChatAvailability() {
    }

    static boolean isConfAppCreated() {
        Mainboard mainboard = Mainboard.getMainboard();
        return mainboard != null && mainboard.isSDKConfAppCreated();
    }

    /** In the waiting room (silent mode). */
    static boolean isInSilentMode() {
        CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
        return confCtx != null && confCtx.inSilentMode();
    }

    /**
     * The conf app is created and connected; strict also requires the user to be past the waiting
     * room.
     */
    static boolean isInMeeting(boolean strict) {
        if (!isConfAppCreated()) {
            return false;
        }
        if (!ConfMgr.getInstance().isConfConnected()) {
            return false;
        }
        return !strict || !isInSilentMode();
    }

    /** In the meeting (see isInMeeting) and its context is there to be read. */
    static boolean isSessionReady(boolean strict) {
        return isInMeeting(strict) && ConfMgr.getInstance().getConfContext() != null;
    }

    /** A video unit may be added or changed: the session is ready. */
    static boolean checkAvailable(boolean strict) {
        return isSessionReady(strict);
    }

    static boolean isWebinar() {
        CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
        return confCtx != null && confCtx.isWebinar();
    }

    /** An attendee here is anyone in a view-only meeting that is a webinar. */
    static boolean isWebinarAttendee() {
        return isWebinar() && ConfMgr.getInstance().isViewOnlyMeeting();
    }

    /** A view-only user sees only themselves, not the other participants. */
    static boolean isLimitedView() {
        return ConfMgr.getInstance().isViewOnlyMeeting();
    }

    /** The user is held in the waiting room: other users' events are not passed on. */
    static boolean isRestricted() {
        return isInSilentMode();
    }

    /** Shared content can't be shown before the session is ready. */
    static boolean isShareDisabled() {
        return !isSessionReady(true);
    }

    /** A webinar attendee may not annotate. */
    static boolean isAnnotationRestricted() {
        return isWebinarAttendee();
    }

    /** A view-only user gets no other attendees' video. */
    static boolean isAttendeeVideoDisabled() {
        return isLimitedView();
    }

    /** Host or co-host, or the moderator of the breakout room the user is in. */
    static boolean isHostOrBoModerator() {
        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user == null) {
            return false;
        }
        if (user.isHost() || user.isCoHost()) {
            return true;
        }
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        return boMgr != null && boMgr.isInBOMeeting() && user.isBOModerator();
    }

    /**
     * The user must be non-null. Role precedence is host, then co-host, then panelist or attendee;
     * in a breakout meeting the breakout moderator role overrides these.
     */
    static InMeetingUserInfo toUserInfo(CmmUser user) {
        MeetingUserInfoImpl userInfo = new MeetingUserInfoImpl();
        userInfo.setUserId(user.getNodeId());
        userInfo.setUserName(user.getScreenName());
        userInfo.setInWaitingRoom(user.inSilentMode());
        userInfo.setRaisedHand(user.getRaiseHandState());
        userInfo.setAvatarPath(user.getSmallPicPath());
        userInfo.setH323User(user.isH323User());
        userInfo.setPureCallInUser(user.isPureCallInUser());

        InMeetingUserInfo.InMeetingUserRole role;
        if (user.isHost()) {
            role = InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
        } else if (user.isCoHost()) {
            role = InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST;
        } else if (isWebinar() && !user.isViewOnlyUser() && !user.isViewOnlyUserCanTalk()) {
            // a panelist is a webinar user who is neither view-only nor view-only-can-talk
            role = InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
        } else {
            role = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
        }
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr != null && boMgr.isInBOMeeting() && user.isBOModerator()) {
            role = InMeetingUserInfo.InMeetingUserRole.USERROLE_BREAKOUTROOM_MODERATOR;
        }
        userInfo.setInMeetingUserRole(role);

        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus != null) {
            MeetingUserInfoImpl.VideoState video = (MeetingUserInfoImpl.VideoState) userInfo.getVideoStatus();
            video.setSending(videoStatus.getIsSending());
            video.setVideoQuality(videoStatus.getVideoQuality());
        }
        ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
        if (audioStatus != null) {
            MeetingUserInfoImpl.AudioState audio = (MeetingUserInfoImpl.AudioState) userInfo.getAudioStatus();
            audio.setMuted(audioStatus.getIsMuted());
            audio.setTalking(audioStatus.getIsTalking());
            audio.setAudioType(audioStatus.getAudiotype());
        }
        // allow-talk is set only for view-only users
        if (user.isViewOnlyUser() || user.isViewOnlyUserCanTalk()) {
            ((MeetingUserInfoImpl.WebinarAttendee) userInfo.getWebinarAttendeeStatus()).setAllowTalk(user.isViewOnlyUserCanTalk());
        }
        return userInfo;
    }

    /** A webinar Q&A attendee: role codes 0, 1 and 2 are attendee, panelist and host. */
    static InMeetingUserInfo toUserInfo(ZoomQABuddy buddy) {
        MeetingUserInfoImpl userInfo = new MeetingUserInfoImpl();
        userInfo.setUserId(buddy.getNodeID());
        userInfo.setUserName(buddy.getName());
        userInfo.setRaisedHand(buddy.getRaiseHandStatus());
        InMeetingUserInfo.InMeetingUserRole role;
        switch (buddy.getRole()) {
            case 0:
                role = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
                break;
            case 1:
                role = InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
                break;
            case 2:
                role = InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
                break;
            default:
                role = InMeetingUserInfo.InMeetingUserRole.USERROLE_NONE;
                break;
        }
        userInfo.setInMeetingUserRole(role);
        ((MeetingUserInfoImpl.WebinarAttendee) userInfo.getWebinarAttendeeStatus()).setAllowTalk(buddy.isAttendeeCanTalk());
        return userInfo;
    }
}
