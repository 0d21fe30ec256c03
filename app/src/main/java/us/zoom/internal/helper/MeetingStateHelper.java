package us.zoom.internal.helper;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.impl.MeetingUserInfoImpl;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.ZoomSDK;

/**
 * What the in-meeting services ask before they act: whether a meeting is running, and who I am
 * in it. A meeting runs once the meeting app is created and connected; a participant in the
 * waiting room (silent mode) is not in it yet.
 */
public class MeetingStateHelper {

    private static boolean isConfAppCreated() {
        Mainboard mainboard = Mainboard.getMainboard();
        return mainboard != null && mainboard.isSDKConfAppCreated();
    }

    public static boolean isMeetingConnected() {
        return isConfAppCreated() && ConfMgr.getInstance().isConfConnected();
    }

    public static boolean isInWaitingRoom() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.inSilentMode();
    }

    /**
     * Without strict, a participant in the waiting room counts as in the meeting too (callers ask
     * non-strictly for what works there: my own user, the meeting's number, chat).
     */
    public static boolean isInMeeting(boolean strict) {
        return isMeetingConnected() && (!strict || !isInWaitingRoom());
    }

    public static boolean isInMeeting() {
        return isInMeeting(true);
    }

    public static boolean isMeetingActive() {
        return isInMeeting();
    }

    public static boolean checkMeetingState(boolean strict) {
        return isInMeeting(strict);
    }

    public static boolean checkHostMeetingState() {
        return isInMeeting() && isHostOrCoHost();
    }

    public static boolean isSdkAvailable(boolean strict) {
        return isInMeeting(strict);
    }

    public static boolean shouldSkipCallbacks() {
        return !isInMeeting();
    }

    public static boolean isEventDispatchBlocked() {
        return !isInMeeting();
    }

    private static CmmUser myself() {
        return ConfMgr.getInstance().getMyself();
    }

    public static boolean isHost() {
        CmmUser me = myself();
        return me != null && me.isHost();
    }

    public static boolean isCoHost() {
        CmmUser me = myself();
        return me != null && me.isCoHost();
    }

    public static boolean isHostOrCoHost() {
        return isHost() || isCoHost();
    }

    public static boolean isWebinar() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isWebinar();
    }

    public static boolean isWebinarMeeting() {
        return isWebinar();
    }

    public static boolean isInWebinar() {
        return isInMeeting() && isWebinar();
    }

    public static boolean isViewOnlyMeeting() {
        return ConfMgr.getInstance().isViewOnlyMeeting();
    }

    /**
     * An attendee of a webinar only watches: the meeting is view-only for them.
     */
    public static boolean isWebinarAttendee() {
        return isWebinar() && isViewOnlyMeeting();
    }

    public static boolean isViewOnlyAttendee() {
        return isWebinarAttendee();
    }

    public static boolean isViewOnlyUser() {
        CmmUser me = myself();
        return me != null && me.isViewOnlyUser();
    }

    public static boolean isViewOnly() {
        return isViewOnlyMeeting() || isViewOnlyUser();
    }

    /**
     * A webinar attendee sees only themselves among the participants.
     */
    public static boolean isSingleUserMode() {
        return isWebinarAttendee();
    }

    public static boolean isShareRestricted() {
        return isViewOnly();
    }

    public static boolean canShowActiveVideo(boolean strict) {
        return isInMeeting(strict);
    }

    public static boolean canShowAttendeeVideo() {
        return isInMeeting();
    }

    public static boolean isAttendeeVideoBlocked() {
        return isSingleUserMode();
    }

    public static boolean isShareVideoBlocked() {
        return !isInMeeting();
    }

    /**
     * Raw data needs its licence, which the SDK holds only when the core grants it.
     */
    public static boolean isRawDataDisabled() {
        return !ZoomSDK.getInstance().hasRawDataLicense();
    }

    /**
     * The host app draws its own meeting screen, so the SDK shows none of its prompts.
     */
    public static boolean isPromptSuppressed() {
        return ConfStateHelper.isCustomizedUI();
    }

    public static boolean canShowPromoteReminder() {
        return isInWebinar();
    }

    public static boolean isInterpretationSupported(boolean strict) {
        return isInMeeting(strict) && !isViewOnlyMeeting();
    }

    public static boolean canManageInterpretation() {
        return isHost();
    }

    public static boolean canControlInterpretation() {
        return isInMeeting() && !isViewOnly();
    }

    /**
     * Role precedence: host, co-host, then panelist (a webinar user who is not view-only) or
     * attendee; a breakout room moderator in a breakout room overrides them.
     */
    public static InMeetingUserInfo toUserInfo(CmmUser user) {
        MeetingUserInfoImpl info = new MeetingUserInfoImpl();
        info.setUserId(user.getNodeId());
        info.setUserName(user.getScreenName());
        info.setInWaitingRoom(user.inSilentMode());
        info.setRaisedHand(user.getRaiseHandState());
        info.setAvatarPath(user.getSmallPicPath());
        info.setH323User(user.isH323User());
        info.setPureCallInUser(user.isPureCallInUser());
        InMeetingUserInfo.InMeetingUserRole role = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
        if (user.isHost()) {
            role = InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
        } else if (user.isCoHost()) {
            role = InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST;
        } else if (isWebinar() && !user.isViewOnlyUser() && !user.isViewOnlyUserCanTalk()) {
            role = InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
        }
        if (ConfMgr.getInstance().getBOMgr() != null && ConfMgr.getInstance().getBOMgr().isInBOMeeting()
                && user.isBOModerator()) {
            role = InMeetingUserInfo.InMeetingUserRole.USERROLE_BREAKOUTROOM_MODERATOR;
        }
        info.setInMeetingUserRole(role);
        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus != null) {
            MeetingUserInfoImpl.VideoState video = (MeetingUserInfoImpl.VideoState) info.getVideoStatus();
            video.setSending(videoStatus.getIsSending());
            video.setVideoQuality(videoStatus.getVideoQuality());
        }
        ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
        if (audioStatus != null) {
            MeetingUserInfoImpl.AudioState audio = (MeetingUserInfoImpl.AudioState) info.getAudioStatus();
            audio.setMuted(audioStatus.getIsMuted());
            audio.setTalking(audioStatus.getIsTalking());
            audio.setAudioType(audioStatus.getAudiotype());
        }
        if (user.isViewOnlyUser() || user.isViewOnlyUserCanTalk()) {
            ((MeetingUserInfoImpl.WebinarAttendee) info.getWebinarAttendeeStatus()).setAllowTalk(user.isViewOnlyUserCanTalk());
        }
        return info;
    }

    /**
     * A webinar attendee known only to the Q&A: role codes 0, 1 and 2 are attendee, panelist and
     * host.
     */
    public static InMeetingUserInfo toUserInfo(ZoomQABuddy buddy) {
        MeetingUserInfoImpl info = new MeetingUserInfoImpl();
        info.setUserId(buddy.getNodeID());
        info.setUserName(buddy.getName());
        info.setRaisedHand(buddy.getRaiseHandStatus());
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
        }
        info.setInMeetingUserRole(role);
        ((MeetingUserInfoImpl.WebinarAttendee) info.getWebinarAttendeeStatus()).setAllowTalk(buddy.isAttendeeCanTalk());
        return info;
    }
}
