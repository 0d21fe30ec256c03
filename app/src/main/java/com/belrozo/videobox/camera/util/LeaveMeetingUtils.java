/*
 * Leave-meeting helpers for the conference screen, plus checks for whether the host can hand the
 * host role to someone else when leaving. Each leave path acts only when given a ConfActivity, and
 * they differ in the steps before exiting. leaveMeeting sends an emoji-progress broadcast.
 * leaveMeetingNormally first records leave reason 1. leaveMeetingWithTelephone picks a reason from
 * the conference status and exits through a conference command. The host checks run in a chain:
 * isLeaveActionRequiringHostAssign calls canAssignNewHostOnLeave, which calls
 * hasAssignableMasterUser, which tests each user in the master conference list with
 * isAssignableUser.
 */
package com.belrozo.videobox.camera.util;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.data.BroadcastEmojiProgress;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;
import com.belrozo.videobox.conference.model.user.ConfUserProvider;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class LeaveMeetingUtils {
    private static String TAG = "ZmLeaveMeetingUtils";

    public static void leaveMeeting(ZMActivity activity) {
        if (activity instanceof ConfActivity) {
            ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                    new BroadcastMessage(14, new BroadcastEmojiProgress(45)));
            // While presenting to a room, stopping that presentation takes the place of
            // ConfLeaveHelper; leaveConf is not called on this path.
            if (InMeetingUtils.isPresentingToRoom()) {
                PTAppDelegation.getInstance().stopPresentToRoom(true);
            } else {
                ConfLeaveHelper.leaveConf((ConfActivity) activity);
            }
        }
    }

    public static void moveMeetingAndLeave(ZMActivity activity) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                // A move is requested with the current meeting's number and password. With no
                // conference context or meeting item, the move is skipped and the method only
                // leaves.
                PTAppDelegation.getInstance().moveMeeting(false, meetingItem.getMeetingNumber(), meetingItem.getPassword());
            }
        }
        leaveMeeting(activity);
    }

    public static void leaveMeetingNormally(ZMActivity activity) {
        if (activity instanceof ConfActivity) {
            ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                    new BroadcastMessage(14, new BroadcastEmojiProgress(46)));
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
            ConfLeaveHelper.leaveConf((ConfActivity) activity);
        }
    }

    public static void leaveMeetingWithTelephone(ZMActivity activity) {
        if (activity instanceof ConfActivity) {
            int confStatus = ConfMgr.getInstance().getConfStatus();
            // Status 8 or 9 records reason 10; every other status records reason 1.
            if (confStatus == 8 || confStatus == 9) {
                ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(10), true);
            } else {
                ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
            }
            ZMLog.i(TAG, "leave meeting with telephone connected");
            // This path leaves through a conference command instead of ConfLeaveHelper,
            // after the reason is set.
            ConfMgr.getInstance().handleConfCmd(57);
        }
    }

    public static void endAllBreakoutRooms(FragmentActivity activity) {
        BOComponent component;
        // Nothing happens unless the activity is a ConfActivity with a breakout component.
        if ((activity instanceof ConfActivity) && (component = ((ConfActivity) activity).getmBOComponent()) != null) {
            component.selectBOLeaveType(LeaveBtnAction.BO_TYPE_END_ALL_BO_BTN);
        }
    }

    public static boolean canAssignNewHostOnLeave() {
        // The checks run from cheapest to costliest: the host role, then the meeting setting, then
        // the scan of users.
        if (!InMeetingUtils.isMyselfHost()) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.isLeaveAssignNewHostEnabled()) {
            return false;
        }
        return hasAssignableMasterUser();
    }

    public static boolean hasAssignableMasterUser() {
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr == null) {
            return false;
        }
        return hasAssignableUserInList(boMgr.getMasterConfUserList());
    }

    private static boolean hasAssignableUserInList(ConfUserProvider userProvider) {
        // A list with fewer than two users returns false without testing any user.
        if (userProvider == null || userProvider.getUserCount() < 2) {
            return false;
        }
        int userCount = userProvider.getUserCount();
        for (int i = 0; i < userCount; i++) {
            if (isAssignableUser(userProvider.getUserAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAssignableUser(@Nullable CmmUser user) {
        boolean assignable = false;
        // Silent-mode, H.323, view-only, pure call-in and MMR users can never be assigned,
        // whatever the breakout manager allows.
        if (user == null || user.inSilentMode() || user.isH323User() || user.isViewOnlyUserCanTalk() || user.isViewOnlyUser() || user.isPureCallInUser() || user.isMMRUser()) {
            return false;
        }
        boolean canBeAssignedHost = true;
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        // Without a breakout manager the breakout check is skipped and the user stays eligible.
        if (canBeAssignedHost && boMgr != null) {
            canBeAssignedHost = boMgr.canBeAssignedHost(user.getNodeId(), true);
        }
        if (canBeAssignedHost) {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself != null) {
                // XOR with true inverts the GUID match, so only a user whose GUID differs from
                // mine is assignable. For example, GUIDs "a" and "a" match, and true ^ true gives
                // false. Null GUIDs are compared as safeString values. If myself is null, the user
                // is not assignable.
                assignable = true ^ ZmStringUtils.safeString(user.getUserGUID()).equals(ZmStringUtils.safeString(myself.getUserGUID()));
            }
        }
        return assignable;
    }

    public static boolean isLeaveActionRequiringHostAssign(LeaveBtnAction leaveAction) {
        // Only these four leave actions can require a host assignment; any other action returns
        // false without checking the host state.
        return (leaveAction == LeaveBtnAction.BO_LEAVE_MEETING_BTN || leaveAction == LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN || leaveAction == LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN || leaveAction == LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN) && canAssignNewHostOnLeave();
    }
}
