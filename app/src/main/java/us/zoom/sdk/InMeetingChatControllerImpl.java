/*
 * Implements the in-meeting chat controller. It reports whether chat or private chat is off, sends
 * a chat message to one user or to a group, lets a host or co-host change whom attendees may chat
 * with, and returns legal-notice text. Every call reads conference state fresh from the ConfMgr
 * singleton; the only instance state is the time of the last accepted user send. Each public send
 * method runs shared checks (throttle, in-meeting, non-null context, self and status, chat-off,
 * parameters), then hands off to a private helper. The helper is chosen by webinar versus meeting
 * or by group, applies the attendee chat privilege rules, and calls sendChatMessageTo with a
 * receiver id and a numeric mode. The two privilege setters write the same attendee chat privilege
 * value that the send helpers read back.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.LegalNoticeTextUtil;

final class InMeetingChatControllerImpl implements InMeetingChatController {

    /**
     * Time in milliseconds of the last sendChatToUser call that passed all its checks; 0 lets the
     * first call through. Only sendChatToUser sets it, while sendChatToGroup only reads it.
     */
    private long lastSendTimeMs = 0;
    // Minimum interval between two chat messages.
    private final int minChatIntervalMs = 100;

    @Override
    public final boolean isChatDisabled() {

        // Outside a meeting chat counts as disabled, but with no conference context the method
        // reports chat as enabled.
        if (!ChatAvailability.isInMeeting(false)) {
            return true;
        }
        // All attendee chat is disabled
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null) {
            return context.isChatOff();
        }
        return false;
    }

    @Override
    public final boolean isPrivateChatDisabled() {
        if (!ChatAvailability.isInMeeting(false)) {
            return true;
        }
        // attendee chat to attendee is disabled
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null) {
            return context.isPrivateChatOFF();
        }

        return false;
    }

    @Override
    public final MobileRTCSDKError sendChatToUser(long userId, String content) {
        // Runs before any state is read, so a burst is refused as wrong usage. Example: last send
        // at 1000 ms and a call at 1050 ms gives 50 < 100, so the call is rejected.
        if (System.currentTimeMillis() - lastSendTimeMs < minChatIntervalMs) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!ChatAvailability.isInMeeting(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        CmmUser me = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (context == null || me == null || confStatus == null) {
            return MobileRTCSDKError.SDKERR_UNINITIALIZE;
        }

        // End-to-end encrypted meetings refuse private sends as wrong usage, before any permission
        // rule is consulted.
        if (context.isE2EEncMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (context.isChatOff()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        // May be null when the node id is not in the user list; the QA component is consulted for
        // such ids further down.
        CmmUser receiver = ConfMgr.getInstance().getUserById(userId);
        // With private chat off, only two cases go on. In a webinar, the target must be a QA buddy
        // with role 0 that has chatted to panelists. In a meeting, the sender must be host or
        // co-host, or the receiver must be host or co-host while the privilege is 3 or 5.
        if (context.isPrivateChatOFF()) { // private chat disabled
            if (context.isWebinar()) { // webinar
                ZoomQABuddy buddy = ConfMgr.getInstance().getQAComponent().getBuddyByNodeID(userId);
                if (buddy == null) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }

                if (buddy.getRole() != 0 ||
                        !buddy.hasChatted2Panelists()) { // attendee hasn't chatted to panelists

                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            } else { // meeting

                // 3 and 5 are the values changeAttendeeChatPriviledge writes for Host_Only and
                // Everyone_Publicly. The empty branch below only lets execution fall through to
                // the remaining checks.
                int priv = confStatus.getAttendeeChatPriviledge();
                // host or cohost, or chat to host/cohost when the privilege allows it
                if (me.isHostCoHost() || (null != receiver && receiver.isHostCoHost() &&
                        (priv == 3 || priv == 5))) {

                } else { // attendee to attendee
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            }
        }

        // Parameters are validated after the permission checks, so an id of 0 while chat is off
        // yields NO_PERMISSION, not INVALID_PARAMETER.
        if (userId <= 0 || ZmStringUtils.isEmptyOrNull(content)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        String msg = content;
        // Longer messages are silently cut to their first 1024 characters: a 1500-character
        // message sends characters 0 to 1023 and still succeeds.
        if (content.length() > 1024) {
            msg = content.substring(0, 1024);
        }

        // A node id missing from the user list is accepted only if the QA component exists and
        // maps it to a JID.
        if (receiver == null) {
            ZoomQAComponent qaComp = ConfMgr.getInstance().getQAComponent();
            if (qaComp == null) {
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            }
            String userJid = qaComp.getUserJIDByNodeID(userId);
            if (userJid == null) {
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            }
        }

        // It can't send to myself
        if (confStatus.isMyself(userId)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        // don't support sendChatToUser to phone and H323 user.
        if (null != receiver && (receiver.isH323User() || receiver.isPureCallInUser())) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // Stamped only after every check passed and just before dispatch, so a send the helper
        // later refuses still starts a new 100 ms interval.
        lastSendTimeMs = System.currentTimeMillis();
        if (context.isWebinar()) { // webinar
            return sendChatToUserForWebinar(userId, msg);
        }
        return sendChatToUserWithRoleCheck(userId, msg);
    }

    /**
     * Picks mode 2 for a panelist receiver and 3 otherwise. A listed user is a panelist when
     * flagged view-only, with or without talk; an unlisted one is a panelist when it is a QA buddy
     * with role 0. A false result from the native send maps to NO_PERMISSION.
     */
    private static MobileRTCSDKError sendChatToUserForWebinar(long userId, String content) {
        CmmUser receiver = ConfMgr.getInstance().getUserById(userId);
        boolean isPanelist = false;
        boolean attendeeChatOff = ChatAvailability.isWebinarAttendee();

        if (receiver != null) {
            isPanelist = receiver.isViewOnlyUser() || receiver.isViewOnlyUserCanTalk();
        } else { // may be QA user
            ZoomQAComponent qaComp = ConfMgr.getInstance().getQAComponent();
            if (qaComp == null) {
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            }

            // role defaults to 0, but isPanelist also needs a non-null buddy, so an unknown node
            // id is treated as a non-panelist and sent with mode 3.
            int role = 0;
            ZoomQABuddy buddy = qaComp.getBuddyByNodeID(userId);
            if (buddy != null) {
                role = buddy.getRole();
            }
            isPanelist = (buddy != null && role == 0);
        }

        boolean ret = true;
        // Tested after the receiver lookup, so a missing QA component returns INVALID_PARAMETER
        // even when isWebinarAttendee would have refused the send.
        if (attendeeChatOff) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        ConfMgr.getInstance().getConfContext();
        if (isPanelist) {
            ret = ConfMgr.getInstance().sendChatMessageTo(userId, content, 2);
        } else {
            ret = ConfMgr.getInstance().sendChatMessageTo(userId, content, 3);
        }
        return ret ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_NO_PERMISSION;
    }

    /**
     * Relies on sendChatToUser having checked me and confStatus for null. Host-like here means
     * host, co-host, BO moderator or master conference host by node id. A host-like sender always
     * sends with mode 3 unless either side is in silent mode. An attendee needs privilege 1 to
     * reach anyone, or 3 or 5 to reach a host-like receiver. Example: with privilege 5 and a plain
     * attendee receiver, the result is NO_PERMISSION.
     */
    private static MobileRTCSDKError sendChatToUserWithRoleCheck(long userId, String content) {
        CmmUser me = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmUser receiver = ConfMgr.getInstance().getUserById(userId);

        boolean senderIsHost = (me.isHost() || me.isCoHost()
                || me.isBOModerator() || confStatus.isMasterConfHost(me.getNodeId()));
        boolean receiverIsHost = (receiver != null && (receiver.isHost() || receiver.isCoHost()
                || receiver.isBOModerator() || confStatus.isMasterConfHost(receiver.getNodeId())));

        // no private chat when either side is in silent mode
        if ((receiver != null && receiver.inSilentMode()) || me.inSilentMode()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        boolean ret = false;
        if (senderIsHost) {
            ret = ConfMgr.getInstance().sendChatMessageTo(userId, content, 3);
        } else { // me is attendee
            int priv = confStatus.getAttendeeChatPriviledge();
            // 4 is the value written for No_One, so a non-host sender is refused whatever the
            // receiver's role.
            if (priv == 4) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }

            if ((priv == 3 || priv == 5) && receiverIsHost) {
                ret = ConfMgr.getInstance().sendChatMessageTo(userId, content, 3);
            } else if (priv == 1) {
                ret = ConfMgr.getInstance().sendChatMessageTo(userId, content, 3);
            } else {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }
        }

        return ret ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_NO_PERMISSION;
    }

    /**
     * Unlike sendChatToUser it applies no end-to-end check and no length limit, and it never
     * updates lastSendTimeMs.
     */
    @Override
    public final MobileRTCSDKError sendChatToGroup(MobileRTCChatGroup group, String content) {
        if (System.currentTimeMillis() - lastSendTimeMs < minChatIntervalMs) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!ChatAvailability.isInMeeting(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        CmmUser me = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (context == null || me == null || confStatus == null) {
            return MobileRTCSDKError.SDKERR_UNINITIALIZE;
        }

        // all attendee are disabled
        if (context.isChatOff()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if (ZmStringUtils.isEmptyOrNull(content) || group == null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        // In a webinar with attendee chat not allowed, a sender flagged as view-only, with or
        // without talk, is refused for every group.
        if (context.isWebinar() && !ConfMgr.getInstance().isAllowAttendeeChat() && (me.isViewOnlyUser() || me.isViewOnlyUserCanTalk())) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        MobileRTCSDKError ret = MobileRTCSDKError.SDKERR_NO_PERMISSION;

        // Each known group goes to its own helper, which does its own privilege checks; any other
        // enum value yields INVALID_PARAMETER.
        if (group == MobileRTCChatGroup.MobileRTCChatGroup_All) {
            ret = sendChatToAll(content);
        } else if (group == MobileRTCChatGroup.MobileRTCChatGroup_Panelists) {
            // one to many, only webinar
            ret = sendChatToPanelists(content);
        } else if (group == MobileRTCChatGroup.MobileRTCChatGroup_SilentModeUsers) {
            ret = sendChatToSilentUsers(content);
        } else {
            ret = MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        return ret;
    }

    /**
     * Sends to receiver 0 with mode 0, after the checks in sendChatToGroup. In a webinar it
     * refuses only when isWebinarAttendee is true and the privilege is not 1. In a meeting a
     * sender who is neither host-like nor master conference host is refused under privilege 3 or
     * 4, while 1 and 5 pass. Native failure maps to OTHER_ERROR rather than NO_PERMISSION.
     */
    private static MobileRTCSDKError sendChatToAll(String content) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        CmmUser me = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();

        // myself is host, cohost or BO moderator
        boolean senderIsHost = (me.isHost() || me.isCoHost()
                || me.isBOModerator());
        boolean masterConfHost = confStatus.isMasterConfHost(me.getNodeId());

        boolean ret = false;

        if (context.isWebinar()) { // webinar
            boolean attendeeChatOffAll = ChatAvailability.isWebinarAttendee();
            if (attendeeChatOffAll && confStatus.getAttendeeChatPriviledge() != 1) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }
        } else { // meeting
            int priv = confStatus.getAttendeeChatPriviledge();
            if (!senderIsHost && !masterConfHost) {
                if (priv == 4 || priv == 3) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            }
        }

        ret = ConfMgr.getInstance().sendChatMessageTo(0L, content, 0);
        return ret ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * Webinar only. When isWebinarAttendee is true, the privilege must be 1 or 2, the two values
     * allowAttendeeChat writes when enabling chat. The message goes to receiver 1 with mode 1.
     */
    private static MobileRTCSDKError sendChatToPanelists(String content) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        CmmUser me = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();

        // myself is host, cohost or BO moderator
        boolean senderIsHost = (me.isHost() || me.isCoHost() || me.isBOModerator());

        if (!context.isWebinar()) { // don't support meeting
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        int priv = confStatus.getAttendeeChatPriviledge();
        boolean attendeeChatOffAll = ChatAvailability.isWebinarAttendee();
        if (attendeeChatOffAll && priv != 1
                && priv != 2) { // attendee chat to panelists is off
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        boolean ret = ConfMgr.getInstance().sendChatMessageTo(1L, content, 1);
        return ret ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * Only a host or co-host may send, never a BO moderator alone, and only in a meeting that
     * supports waiting-room messages. An empty or null waiting-room list gives WRONG_USEAGE. The
     * message goes to receiver 0 with mode 4.
     */
    private static MobileRTCSDKError sendChatToSilentUsers(String content) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        CmmUser me = ConfMgr.getInstance().getMyself();

        // myself is host or cohost
        boolean senderIsHost = (me.isHost() || me.isCoHost());

        if (!senderIsHost || context.isWebinar()) {    //not host or is webinar , return NO_PERMISSION
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        // MMR disabled or not support waiting room chat. return NO_PERMISSION
        if (!context.isMMRSupportWaitingRoomMsg()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        // no more users in waiting room, wrong usage
        List<?> list = SdkConfUIBridge.getInstance().geWatingRoomList();
        if (list == null || list.size() <= 0) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        boolean ret = ConfMgr.getInstance().sendChatMessageTo(0L, content, 4);
        return ret ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * No_One issues conference command 120 only while attendee chat is allowed and leaves the
     * privilege value untouched. The other two options issue 119 only while attendee chat is not
     * allowed, then write privilege 2 or 1. True means the caller was a host or co-host in a
     * webinar, even for a null privilege that changes nothing.
     */
    @Override
    public final boolean allowAttendeeChat(MobileRTCWebinarChatPriviledge privilege) {
        if (!ChatAvailability.isInMeeting(false)) {
            return false;
        }

        // webinar chat can only change in webinar
        if (!ChatAvailability.isWebinar()) {
            return false;
        }

        // only host and cohost can change webinar chat priviledge
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me == null) {
            return false;
        }

        if (!me.isHostCoHost()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus == null) {
            return false;
        }

        if (privilege == MobileRTCWebinarChatPriviledge.No_One) { // no one can chat
            if (confMgr.isAllowAttendeeChat()) {
                confMgr.handleConfCmd(120);
            }
        } else if (privilege == MobileRTCWebinarChatPriviledge.All_Panelists) { // only panelists can chat to me
            if (!confMgr.isAllowAttendeeChat()) {
                confMgr.handleConfCmd(119);
            }

            confStatus.changeAttendeeChatPriviledge(2);
        } else if (privilege == MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees) { // all panelists and attendees can chat to me
            if (!confMgr.isAllowAttendeeChat()) {
                confMgr.handleConfCmd(119);
            }

            confStatus.changeAttendeeChatPriviledge(1);
        }

        return true;
    }

    /**
     * Maps No_One, Host_Only, Everyone_Publicly and Everyone_Publicly_And_Privately to privileges
     * 4, 3, 5 and 1, the values the send helpers test. It returns true once the role checks pass,
     * even when the privilege matches no branch.
     */
    @Override
    public final boolean changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge privilege) {
        if (!ChatAvailability.isInMeeting(false)) {
            return false;
        }

        //  attendee chat can only change in meeting
        if (ChatAvailability.isWebinar()) {
            return false;
        }

        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me == null) {
            return false;
        }

        if (!me.isHostCoHost()) {
            return false;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return false;
        }

        if (privilege == MobileRTCMeetingChatPriviledge.No_One) { // no one can chat
            confStatus.changeAttendeeChatPriviledge(4);
        } else if (privilege == MobileRTCMeetingChatPriviledge.Host_Only) { // attendee can chat to host only
            confStatus.changeAttendeeChatPriviledge(3);
        } else if (privilege == MobileRTCMeetingChatPriviledge.Everyone_Publicly) { // all attendees can chat to publicly
            confStatus.changeAttendeeChatPriviledge(5);
        } else if (privilege == MobileRTCMeetingChatPriviledge.Everyone_Publicly_And_Privately) { // all attendees can chat to each other privately.
            confStatus.changeAttendeeChatPriviledge(1);
        }

        return true;
    }

    /**
     * Index 0 of the resource-id array is the prompt and index 1 the explanation; availability
     * looks only at index 0, and a 0 id means no notice.
     */
    @Override
    public boolean isMeetingChatLegalNoticeAvailable() {
        return LegalNoticeTextUtil.getChatLegalNoticeResIds()[0] != 0;
    }

    @Override
    public String getChatLegalNoticesPrompt() {
        return legalNoticeText(LegalNoticeTextUtil.getChatLegalNoticeResIds()[0]);
    }

    @Override
    public String getChatLegalNoticesExplained() {
        return legalNoticeText(LegalNoticeTextUtil.getChatLegalNoticeResIds()[1]);
    }

    /** The notice's text, or "" when no notice applies. */
    private static String legalNoticeText(int resId) {
        // A 0 id short-circuits to the empty string, so getString is never called with 0.
        return resId == 0 ? "" : VideoBoxApplication.getNonNullInstance().getString(resId);
    }
}
