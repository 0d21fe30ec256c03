/*
 * Implements in-meeting chat: it reports whether chat is allowed, sends messages to one user or to
 * a group, changes who may chat, and supplies legal notice strings. Both public send methods share
 * a 100 ms throttle based on lastChatSentTime, an in-meeting check, and null checks on the
 * conference context, current user and conference status. They then apply chat-off, webinar and
 * privilege rules before choosing a private helper. Every send ends in sendChatMessage, which
 * fetches the native chat status and passes it, with a recipient and a privilege code, to
 * sendChatMsgTo. The private helpers dereference those objects without checking them, relying on
 * the public send methods having done so.
 */
package us.zoom.internal.impl;

import android.text.TextUtils;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.confapp.SDKCmmConfStatus;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.LegalNoticeResIds;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.bean.ZoomMeetingBridgeChatStatus;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKChatHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKParticipantHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKWebinarHelper;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.MobileRTCSDKError;

class MeetingChatController implements InMeetingChatController {

    /**
     * Minimum gap between sends, set to 100 ms in the constructor.
     */
    private final int chatSendIntervalMs;

    /**
     * Only sendChatToUser updates this, but both send methods compare against it. It starts at 0,
     * so the first send is never throttled.
     */
    private long lastChatSentTime = 0;

    MeetingChatController() {
        chatSendIntervalMs = 100;
    }

    @Override
    public boolean isChatDisabled() {
        // Outside a meeting, chat counts as disabled. With no conference context, it counts as
        // enabled.
        if (!MeetingStateHelper.isInMeeting(false)) {
            return true;
        }

        CmmConfContext ctx = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (null != ctx) {
            return ctx.isChatOff();
        }

        return false;
    }

    @Override
    public boolean isPrivateChatDisabled() {
        if (!MeetingStateHelper.isInMeeting(false)) {
            return true;
        }

        CmmConfContext ctx = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (null != ctx) {
            return ctx.isPrivateChatOFF();
        }

        return false;
    }

    private MobileRTCSDKError sendWebinarUserChat(long userID, String content) {
        CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserByUserID(userID);
        // When this is true the send is refused, whoever the target is.
        boolean isManager = MeetingStateHelper.isWebinarAttendee();
        boolean needToPanelist = false;
        // A target found as a participant needs code 2 if it is a view-only user or a view-only
        // user who can talk. Otherwise the node ID is looked up as a Q&A buddy, and role 0 needs
        // code 2.
        if (user != null) {
            needToPanelist = user.isViewOnlyUser() || user.isViewOnlyUserCanTalk();
        } else {
            ZoomQABuddy buddy = ZoomMeetingSDKParticipantHelper.getInstance().getBuddyByNodeID(userID);
            if (null != buddy) {
                needToPanelist = buddy.getRole() == 0;
            }
        }

        // An unknown target, with neither a participant nor a buddy entry, falls through to
        // privilege code 3.
        if (isManager) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        } else if (needToPanelist) {
            return sendChatMessage(userID, content, 2);
        } else {
            return sendChatMessage(userID, content, 3);
        }
    }

    /**
     * Expects myUser and confStatus to be non-null, not toUser. Silent-mode users on either side can
     * never be messaged. Hosts, co-hosts, breakout moderators and Zoom Rooms send regardless of
     * the privilege setting.
     */
    private MobileRTCSDKError sendMeetingUserChat(long userID, String content) {
        CmmUser myUser = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
        SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        CmmUser toUser = ZoomMeetingSDKParticipantHelper.getInstance().getUserByUserID(userID);
        // Sender counts as host-side if host, co-host, breakout moderator, or a node that
        // confStatus reports as a Zoom Room.
        boolean myUserIsHost = myUser.isHost() || myUser.isCoHost() || myUser.isBOModerator()
                || confStatus.isZoomRoom(myUser.getNodeId());
        // A target not found is treated as not host-side, so under privilege 3 or 5 it ends in
        // NO_PERMISSION.
        boolean toUserIsHost = toUser != null && (toUser.isHost() || toUser.isCoHost()
                || toUser.isBOModerator() || confStatus.isZoomRoom(toUser.getNodeId()));

        if ((toUser != null && toUser.inSilentMode()) || myUser.inSilentMode()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (myUserIsHost) {
            return sendChatMessage(userID, content, 3);
        }

        // Privilege 4 refuses all; 3 or 5 allow only host-side targets; 1 allows anyone; any other
        // value, such as 2, ends in NO_PERMISSION. changeAttendeeChatPriviledge sets these codes
        // as No_One, Host_Only, Everyone_Publicly and Everyone_Publicly_And_Privately.
        int status = confStatus.getChatPrivilege();
        if (status == 4) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if ((status == 3 || status == 5) && toUserIsHost) {
            //host/cohost
            return sendChatMessage(userID, content, 3);
        }

        if (status == 1) {
            return sendChatMessage(userID, content, 3);
        }

        return MobileRTCSDKError.SDKERR_NO_PERMISSION;
    }

    private MobileRTCSDKError sendChatMessage(long userID, String text, int privilege) {
        ZoomMeetingBridgeChatStatus status = new ZoomMeetingBridgeChatStatus();
        int ret = ZoomMeetingSDKChatHelper.getInstance().getChatStatus(status);
        // A non-zero getChatStatus result stops the send as wrong usage before any message goes
        // out.
        if (ret != 0) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        ret = ZoomMeetingSDKChatHelper.getInstance().sendChatMsgTo(userID, status, text, privilege);
        return ErrorCodeConverter.toSdkError(ret);
    }


    /**
     * Group messages use recipient 0 and privilege code 0. In a webinar, a webinar attendee may
     * send to all only under privilege 1, and everyone else always may. Outside webinars,
     * host-side users and Zoom Rooms always may send, and others are refused under privilege 3 or
     * 4.
     */
    private MobileRTCSDKError sendToAll(String content) {
        CmmConfContext ctx = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        CmmUser myUser = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
        SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        boolean myUserIsHost = myUser.isHost() || myUser.isCoHost() || myUser.isBOModerator();
        boolean isZR = confStatus.isZoomRoom(myUser.getNodeId());

        if (ctx.isWebinar()) {
            boolean isManager = MeetingStateHelper.isWebinarAttendee();
            int status = confStatus.getChatPrivilege();
            // Example: an attendee under privilege 2 gets NO_PERMISSION, and the same attendee
            // under privilege 1 sends.
            boolean needToPanelist = isManager && status != 1;
            if (needToPanelist) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }
            return sendChatMessage(0, content, 0);
        } else {
            //not webinar

            int status = confStatus.getChatPrivilege();
            if (!myUserIsHost && !isZR && (status == 4 || status == 3)) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            } else {
                return sendChatMessage(0, content, 0);
            }
        }
    }

    /**
     * Meetings that are not webinars never allow panelist chat. Attendees may send only under
     * privilege 1 or 2, and non-attendees always may. For example, an attendee under privilege 4
     * gets NO_PERMISSION.
     */
    private MobileRTCSDKError sendToPanelists(String content) {
        CmmConfContext ctx = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        if (!(ctx.isWebinar())) return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        int status = confStatus.getChatPrivilege();
        boolean isManager = MeetingStateHelper.isWebinarAttendee();
        boolean needToPanelist = isManager && status != 1 && status != 2;

        if (needToPanelist) return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        return sendChatMessage(1, content, 1);
    }

    private MobileRTCSDKError sendToWaitingRoom(String content) {
        CmmConfContext ctx = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        CmmUser myUser = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
        boolean isHost = myUser.isHost() || myUser.isCoHost();

        // Only a host or co-host, and only outside webinars, may message the waiting room.
        if (!(isHost && !ctx.isWebinar())) return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        if (!ctx.isMMRSupportWaitingRoomMsg()) {
            // Mmr server does not support waiting room message, will not send message
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        List<?> waitingRoom = SDKConfUIEventHandler.getInstance().geWatingRoomList();
        // A missing or empty waiting room list is wrong usage, because there is no recipient.
        if (null == waitingRoom || waitingRoom.size() <= 0) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        return sendChatMessage(0, content, 4);
    }

    @Override
    public MobileRTCSDKError sendChatToGroup(MobileRTCChatGroup group, String content) {
        // The throttle is checked before the meeting state. For example, a last user send at 1000
        // ms and a call at 1050 ms give a 50 ms gap, which is below 100 and returns
        // SDKERR_WRONG_USEAGE.
        long intervalMs = System.currentTimeMillis() - lastChatSentTime;
        if (intervalMs < chatSendIntervalMs) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!MeetingStateHelper.isInMeeting(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        CmmConfContext ctx = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        CmmUser myUser = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
        SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();

        if (ctx == null || myUser == null || confStatus == null) return MobileRTCSDKError.SDKERR_UNINITIALIZE;

        if (ctx.isChatOff()) {
            //disable chat completely
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // Content and group are validated only after the chat-off check, so with chat off a null
        // group gets NO_PERMISSION rather than INVALID_PARAMETER.
        if (ZmStringUtils.isEmptyOrNull(content) || group == null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        // When the webinar disallows attendee chat, view-only users are refused, while panelists
        // go on to group routing.
        if (ctx.isWebinar() && !ZoomMeetingSDKWebinarHelper.getInstance().isAttendeeChatAllowed()) {
            boolean isAttendee = myUser.isViewOnlyUser() || myUser.isViewOnlyUserCanTalk();
            if (isAttendee) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }
        }

        if (group == MobileRTCChatGroup.MobileRTCChatGroup_All) {
            return sendToAll(content);
        } else if (group == MobileRTCChatGroup.MobileRTCChatGroup_Panelists) {
            return sendToPanelists(content);
        } else if (group == MobileRTCChatGroup.MobileRTCChatGroup_SilentModeUsers) {
            // The SilentModeUsers group is delivered through the waiting-room path.
            return sendToWaitingRoom(content);
        }

        // Reached only for a group value other than the three handled above.
        return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
    }


    @Override
    public MobileRTCSDKError sendChatToUser(long userID, String content) {
        long intervalMs = System.currentTimeMillis() - lastChatSentTime;
        if (intervalMs < this.chatSendIntervalMs) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!MeetingStateHelper.isInMeeting(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        CmmConfContext ctx = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        CmmUser myUser = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
        SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        if (ctx == null || myUser == null || confStatus == null) return MobileRTCSDKError.SDKERR_UNINITIALIZE;
        // Private chat in end-to-end encrypted meetings is refused as wrong usage before any other
        // rule is checked.
        if (ctx.isE2EEncMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (ctx.isChatOff()) {
            //disable chat completely
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        CmmUser toUser = ZoomMeetingSDKParticipantHelper.getInstance().getUserByUserID(userID);
        //disable private in webinar or not webinar
        if (ctx.isPrivateChatOFF()) {
            if (ctx.isWebinar()) {
                ZoomQABuddy buddy = ZoomMeetingSDKParticipantHelper.getInstance().getBuddyByNodeID(userID);
                boolean cannotChat = (null == buddy) || buddy.getRole() != 0 || !buddy.hasChatted2Panelists();
                if (cannotChat) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            } else {
                //not webinar, only host and cohost can chat privately
                int status = confStatus.getChatPrivilege();
                boolean isHost = myUser.isHostCoHost();
                boolean isValidate = isHost || (null != toUser && toUser.isHostCoHost()
                        && (status == 3 || status == 5));
                if (!isValidate) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            }
        }

        // These checks come after the permission rules, so a forbidden chat reports NO_PERMISSION
        // even when the content is empty.
        if (userID <= 0 || ZmStringUtils.isEmptyOrNull(content)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        // Longer text is cut rather than rejected. For example, 1500 characters send only the
        // first 1024.
        if (content.length() > 1024) {
            content = content.substring(0, 1024);
        }

        // A target missing from the participant list must be a Q&A buddy with a non-empty JID to
        // be reachable.
        if (toUser == null) {
            ZoomQABuddy buddy = ZoomMeetingSDKParticipantHelper.getInstance().getBuddyByNodeID(userID);
            if (null == buddy) {
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            } else if (TextUtils.isEmpty(buddy.getJID())) {
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            }
        }

        if (confStatus.isMyself(userID)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        // H.323 and call-in-only participants cannot receive chat, so this is wrong usage.
        if (toUser != null && (toUser.isH323User() || toUser.isPureCallInUser())) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        boolean isWebinar = ctx.isWebinar();
        // The time is recorded once every check passes and before the send result is known, so a
        // failed send still starts the throttle window.
        lastChatSentTime = System.currentTimeMillis();
        if (isWebinar) {
            return sendWebinarUserChat(userID, content);
        } else {
            return sendMeetingUserChat(userID, content);
        }
    }

    @Override
    public boolean allowAttendeeChat(MobileRTCWebinarChatPriviledge priviledge) {
        if (!MeetingStateHelper.isInMeeting(false)) {
            return false;
        }

        // Webinar-only; changeAttendeeChatPriviledge covers meetings that are not webinars.
        if (!MeetingStateHelper.isWebinarMeeting()) {
            return false;
        }

        // If priviledge matches no branch, including null, nothing is sent and the preset 13 goes
        // to isSuccess.
        int ret = 13;
        if (priviledge == MobileRTCWebinarChatPriviledge.No_One) {
            ret = ZoomMeetingSDKChatHelper.getInstance().setParticipantsChatPrivilege(4);
        } else if (priviledge == MobileRTCWebinarChatPriviledge.All_Panelists) {
            ret = ZoomMeetingSDKChatHelper.getInstance().setParticipantsChatPrivilege(2);
        } else if (priviledge == MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees) {
            ret = ZoomMeetingSDKChatHelper.getInstance().setParticipantsChatPrivilege(1);
        }

        return ErrorCodeConverter.isSuccess(ret);
    }

    @Override
    public boolean changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge priviledge) {
        if (!MeetingStateHelper.isInMeeting(false)) {
            return false;
        }
        if (MeetingStateHelper.isWebinarMeeting()) {
            return false;
        }

        int ret = 13;
        if (priviledge == MobileRTCMeetingChatPriviledge.No_One) {
            ret = ZoomMeetingSDKChatHelper.getInstance().setParticipantsChatPrivilege(4);
        } else if (priviledge == MobileRTCMeetingChatPriviledge.Host_Only) {
            ret = ZoomMeetingSDKChatHelper.getInstance().setParticipantsChatPrivilege(3);
        } else if (priviledge == MobileRTCMeetingChatPriviledge.Everyone_Publicly) {
            ret = ZoomMeetingSDKChatHelper.getInstance().setParticipantsChatPrivilege(5);
        } else if (priviledge == MobileRTCMeetingChatPriviledge.Everyone_Publicly_And_Privately) {
            ret = ZoomMeetingSDKChatHelper.getInstance().setParticipantsChatPrivilege(1);
        }

        return ErrorCodeConverter.isSuccess(ret);
    }

    @Override
    public boolean isMeetingChatLegalNoticeAvailable() {
        // Unlike the other queries, this one is not gated on being in a meeting.
        return ZoomMeetingSDKChatHelper.getInstance().isMeetingChatLegalNoticeAvailable();
    }

    @Override
    public String getChatLegalNoticesPrompt() {
        if (!MeetingStateHelper.isInMeeting(false)) {
            return "";
        }
        // Index 0 holds the prompt string ID and index 1 the explanation. An ID of 0 yields an
        // empty string.
        int[] strIds = LegalNoticeResIds.getChatLegalNoticeIds();
        if (strIds[0] != 0) {
            return VideoBoxApplication.getNonNullInstance().getString(strIds[0]);
        }
        return "";
    }

    @Override
    public String getChatLegalNoticesExplained() {
        if (!MeetingStateHelper.isInMeeting(false)) {
            return "";
        }
        int[] strIds = LegalNoticeResIds.getChatLegalNoticeIds();
        if (strIds[1] != 0) {
            return VideoBoxApplication.getNonNullInstance().getString(strIds[1]);
        }
        return "";
    }
}
