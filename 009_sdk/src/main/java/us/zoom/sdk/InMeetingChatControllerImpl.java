/*
 * Checks meeting state and the local user's role before sending in-meeting chat, and lets a host
 * or co-host change who attendees may chat with. Each send method first applies a 100 ms throttle
 * kept in lastTime, which both send methods share. It then requires a live meeting and non-null
 * context, self and status objects, applies role and privilege checks, and only then routes the
 * message through ConfMgr according to the meeting type. The two privilege setters write the
 * numeric codes that the send methods later read through getAttendeeChatPriviledge, so the meaning
 * of each code must match on both sides.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.util.ZMConfUtil;

import us.zoom.androidlib.util.StringUtil;

class InMeetingChatControllerImpl implements InMeetingChatController {

    /**
     * Time in milliseconds of the last send that passed every check. Because sendChatToUser and
     * sendChatToGroup share it, a call to either within MAX_DURATION of a send by the other is
     * rejected. It starts at 0, so the first call is never throttled.
     */
    private long lastTime = 0;
    /**
     * Minimum gap in milliseconds between sends. For example, with lastTime at 10000, a call at
     * 10050 gives 50 < 100 and returns SDKERR_WRONG_USEAGE, while a call at 10100 passes.
     */
    private final int MAX_DURATION = 100;
    @Override
    public boolean isChatDisabled() {
        // Outside a meeting, chat counts as disabled, but inside a meeting with no conference
        // context it reports enabled.
        if(!SDKMeetingInterfaceHelper.isInMeeting(false)) {
            return true;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if(confContext != null) {
            return confContext.isChatOff();
        }
        return false;
    }

    @Override
    public boolean isPrivateChatDisabled() {
        // Follows the same pattern as isChatDisabled: true outside a meeting, false when the
        // context is missing.
        if(!SDKMeetingInterfaceHelper.isInMeeting(false)) {
            return true;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if(confContext != null) {
            return confContext.isPrivateChatOFF();
        }
        return false;
    }

    @Override
    public MobileRTCSDKError sendChatToUser(long userId, String content) {
        // The throttle is checked before anything else, so inside the window even a call with bad
        // arguments gets WRONG_USEAGE rather than INVALID_PARAMETER.
        if(System.currentTimeMillis()-lastTime<MAX_DURATION){
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if(!SDKMeetingInterfaceHelper.isInMeeting(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // UNINITIALIZE is returned before the parameters are validated, so an invalid userId is
        // only reported once the meeting objects exist.
        if(confContext == null || myself == null || confStatus == null) {
            return MobileRTCSDKError.SDKERR_UNINITIALIZE;
        }
        if(userId <= 0 || StringUtil.isEmptyOrNull(content)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        // Sending to oneself is treated as an invalid parameter, the same as an unknown user id.
        if(user == null || confStatus.isMyself(userId)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        // H.323 and call-in-only participants are refused as a usage error, not as a permission
        // error.
        if(user.isH323User() || user.isPureCallInUser()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        //restrictions for users who are not host, co-host or moderator
        if(!myself.isHost() && !myself.isCoHost() && !myself.isBOModerator()) {
            if(confContext.isChatOff()) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }

            if(!confContext.isWebinar()) {
                // These codes are the ones changeAttendeeChatPriviledge writes: 1 everyone
                // publicly and privately, 3 host only, 4 no one, 5 everyone publicly. Under 5 the
                // target must be a host or co-host, and under 3 it must be a host, co-host or
                // moderator. Code 4 is tested after the send branch splits.
                int privildge = confStatus.getAttendeeChatPriviledge();
                if(!user.isHostCoHost()) {
                    if(privildge == 5) {
                        return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                    }
                }
                if(!(user.isHost() || user.isCoHost() || user.isBOModerator())) {
                    if(privildge == 3) {//host only
                        return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                    }
                }
                if(confContext.isPrivateChatOFF()) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            } else {
                // In a webinar, a sender without host, co-host or moderator role is blocked when
                // private chat is off or the meeting is view-only, and the privilege code is not
                // consulted.
                if(confContext.isPrivateChatOFF() || ConfMgr.getInstance().isViewOnlyMeeting()) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            }
        }
        // The throttle timestamp is set before sending, so a send that then fails still blocks the
        // next call for 100 ms.
        lastTime = System.currentTimeMillis();
        boolean result = false;
        if(confContext.isWebinar()) {
            ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
            // The target is looked up as a Q&A buddy by node id. A missing or offline buddy leaves
            // result false, which ends in OTHER_ERROR.
            ZoomQABuddy buddy = ZMConfUtil.getZoomQABuddyByNodeId(userId);
            if(buddy!=null && !buddy.isOfflineUser()) {
                // A buddy with role 0 is reached over XMPP by its JID; any other role goes through
                // the regular per-user chat send.
                if(buddy.getRole() == 0) {
                    result = ConfMgr.getInstance().sendXmppChatToIndividual(content, buddy.getJID(), true);
                } else {
                    result = ConfMgr.getInstance().sendChatMessageTo(userId, content, false, false, 0);
                }
            }
            // A null Q&A component is reported as OTHER_ERROR even when the send itself returned
            // true.
            if(!result || qacomponent == null) {
                return MobileRTCSDKError.SDKERR_OTHER_ERROR;
            }
        } else {
            // Like the checks above, this applies only to users who are not host, co-host or
            // moderator. Under "no one" (4), they cannot send private chat in a normal meeting.
            int privildge = confStatus.getAttendeeChatPriviledge();
            if(privildge == 4 && !myself.isHost() && !myself.isCoHost() && !myself.isBOModerator()) {//no one
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }
            // The user id is passed as the recipient here, while the group sender passes 0.
            result = ConfMgr.getInstance().sendChatMessageTo(userId, content, false, false, 0);
            if(!result) {
                return MobileRTCSDKError.SDKERR_OTHER_ERROR;
            }
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError sendChatToGroup(MobileRTCChatGroup group, String content) {
        if(System.currentTimeMillis()-lastTime<MAX_DURATION){
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if(!SDKMeetingInterfaceHelper.isInMeeting(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if(confContext == null || myself == null || confStatus == null) {
            return MobileRTCSDKError.SDKERR_UNINITIALIZE;
        }
        // There is no recipient to validate, so only empty or null content is rejected.
        if(StringUtil.isEmptyOrNull(content)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        //restrictions for users who are not host, co-host or moderator
        if(!myself.isHost() && !myself.isCoHost() && !myself.isBOModerator()) {
            if(confContext.isChatOff()) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }

            if(!confContext.isWebinar()) {
                int privildge = confStatus.getAttendeeChatPriviledge();
                // In a normal meeting, such a sender can post to the group under any code other
                // than 3 or 4.
                if(privildge == 4) {//no one
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                } else if(privildge == 3) {//host
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            } else {
                ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
                // A missing Q&A component is treated as meaning the sender is an attendee, so the
                // attendee-chat rule applies.
                boolean isAttendee = qacomponent == null ? true : qacomponent.isWebinarAttendee();
                if(isAttendee && !ConfMgr.getInstance().isAllowAttendeeChat()) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
                if(confContext.isPrivateChatOFF()) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
                // Code 2 is what allowAttendeeChat writes for All_Panelists, so under it only the
                // Panelists group is allowed.
                if(confStatus.getAttendeeChatPriviledge() == 2 && group == MobileRTCChatGroup.MobileRTCChatGroup_All) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
                // In a view-only meeting, code 3 blocks group chat entirely for these senders.
                if(ConfMgr.getInstance().isViewOnlyMeeting() && confStatus.getAttendeeChatPriviledge() == 3) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            }
        }

        lastTime = System.currentTimeMillis();
        boolean result = false;
        if(confContext.isWebinar()) {
            ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
            // The All group sends to recipient 0. The Panelists group uses the same call with the
            // third argument true, or the XMPP panelist send in view-only meetings. Any other
            // group value leaves result false and returns OTHER_ERROR.
            if(group == MobileRTCChatGroup.MobileRTCChatGroup_All) {
                result = ConfMgr.getInstance().sendChatMessageTo(0, content, false, false, 0);
            } else if(group == MobileRTCChatGroup.MobileRTCChatGroup_Panelists) {
                if(ConfMgr.getInstance().isViewOnlyMeeting()) {
                    result = ConfMgr.getInstance().sendXmppChatToAllPanelists(content);
                } else {
                    result = ConfMgr.getInstance().sendChatMessageTo(0, content, true, false, 0);
                }
            }

            if(!result || qacomponent == null) {
                return MobileRTCSDKError.SDKERR_OTHER_ERROR;
            }
        } else {
            // In a normal meeting the group argument is ignored, and every group send goes to
            // recipient 0.
            result = ConfMgr.getInstance().sendChatMessageTo(0, content, false, false, 0);
            if(!result) {
                return MobileRTCSDKError.SDKERR_OTHER_ERROR;
            }
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public boolean allowAttendeeChat(MobileRTCWebinarChatPriviledge priviledge) {
        if(!SDKMeetingInterfaceHelper.isInMeeting(false)) {
            return false;
        }
        // This works only in a webinar and only for a host or co-host; each failed precondition
        // returns false and changes nothing.
        if(!SDKMeetingInterfaceHelper.isWebinar()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if(myself == null) {
            return false;
        }
        if(!myself.isHostCoHost()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus cmmConfStatus = confMgr.getConfStatusObj();
        if(cmmConfStatus == null) {
            return false;
        }

        // Commands 117 and 116 are issued only when isAllowAttendeeChat differs from the wanted
        // state, so no command is sent when it already matches. No_One leaves the privilege code
        // unchanged; the other two options write 2 or 1 after enabling attendee chat.
        if(priviledge == MobileRTCWebinarChatPriviledge.No_One) {
            if(confMgr.isAllowAttendeeChat()) {
                confMgr.handleConfCmd(117);
            }
        } else if(priviledge == MobileRTCWebinarChatPriviledge.All_Panelists) {
            if(!confMgr.isAllowAttendeeChat()) {
                confMgr.handleConfCmd(116);
            }
            cmmConfStatus.changeAttendeeChatPriviledge(2);
        } else if(priviledge == MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees) {
            if(!confMgr.isAllowAttendeeChat()) {
                confMgr.handleConfCmd(116);
            }
            cmmConfStatus.changeAttendeeChatPriviledge(1);
        }

        // Returns true even for a null or unmatched priviledge, in which case nothing changes.
        return true;
    }

    @Override
    public boolean changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge priviledge) {
        if(!SDKMeetingInterfaceHelper.isInMeeting(false)) {
            return false;
        }
        // This is the counterpart of allowAttendeeChat and is refused in a webinar, so webinar
        // settings must go through that method.
        if(SDKMeetingInterfaceHelper.isWebinar()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if(myself == null) {
            return false;
        }
        if(!myself.isHostCoHost()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus cmmConfStatus = confMgr.getConfStatusObj();
        if(cmmConfStatus == null) {
            return false;
        }

        // sendChatToUser and sendChatToGroup test these same numbers, so changing a code here
        // changes which sends those methods refuse.
        if(priviledge == MobileRTCMeetingChatPriviledge.No_One) {
            cmmConfStatus.changeAttendeeChatPriviledge(4);
        } else if(priviledge == MobileRTCMeetingChatPriviledge.Host_Only) {
            cmmConfStatus.changeAttendeeChatPriviledge(3);
        } else if(priviledge == MobileRTCMeetingChatPriviledge.Everyone_Publicly) {
            cmmConfStatus.changeAttendeeChatPriviledge(5);
        } else if(priviledge == MobileRTCMeetingChatPriviledge.Everyone_Publicly_And_Privately) {
            cmmConfStatus.changeAttendeeChatPriviledge(1);
        }
        // True means the request was passed on, not that the privilege changed; a null priviledge
        // also returns true.
        return true;
    }
}
