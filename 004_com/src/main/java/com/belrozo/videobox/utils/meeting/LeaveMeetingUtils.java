/*
 * Static helpers that take the local user out of a conference. Each leave method acts only when
 * handed a ConfActivity; it then ends the call, exits by status, stops presenting to a room, or
 * records a leave reason and sends a command through ConfMgr. moveMeetingAndLeave first passes the
 * current meeting's number and password to PTAppDelegation.moveMeeting, then takes the same path
 * as leaveConfActivity. The host-assignment checks chain from shouldAssignHostOnLeave through
 * needAssignNewHost and hasAssignableMasterUsers down to isAssignableHostCandidate, reading fresh
 * state from the ConfMgr singleton on every call.
 */
package com.belrozo.videobox.utils.meeting;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.broadcast.model.data.BroadcastEmojiProgress;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 离会工具类
 */
public final class LeaveMeetingUtils {
    private static String logTag = "ZmLeaveMeetingUtils";

    /**
     * 离开会议页面
     */
    public static void leaveConfActivity(@Nullable ZMActivity confActivity) {
        // Any other activity type, including null, makes this a no-op, so no broadcast is sent
        // either.
        if (confActivity instanceof ConfActivity) {
            // The broadcast is sent before the branch below, so it goes out whether the client
            // stops presenting or exits.
            ZmPtBroadCastReceiver.sendToPt(VideoBoxApplication.getNonNullInstance(), new IpcData<>(14, new BroadcastEmojiProgress(45)));
            // Direct-share clients stop presenting to the room instead of exiting the meeting.
            if (ZmMeetingUtils.isDirectShareClient()) {
                PTAppDelegation.getInstance().stopPresentToRoom(true);
            } else {
                ZmMeetingUtils.exitMeetingByStatus((ConfActivity) confActivity);
            }
        }
    }

    public static void moveMeetingAndLeave(@Nullable ZMActivity confActivity) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Without a conf context or a meeting item the move request is skipped, but the leave
        // below still runs.
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
            if (meetingInfo != null) {
                PTAppDelegation.getInstance().moveMeeting(false, meetingInfo.getMeetingNumber(), meetingInfo.getPassword());
            }
        }
        // Runs after moveMeeting, so the move request is issued before the activity is asked to
        // exit.
        leaveConfActivity(confActivity);
    }

    /**
     * 离开会议
     */
    public static void leaveConfNormally(@Nullable ZMActivity confActivity) {
        if (confActivity instanceof ConfActivity) {
            ZmPtBroadCastReceiver.sendToPt(VideoBoxApplication.getNonNullInstance(), new IpcData<>(14,  new BroadcastEmojiProgress(46)));
            // Reason "1" is recorded before endCall is reached.
            ConfMgr.getInstance().notifyConfLeaveReason("1", true);
            ZmMeetingUtils.endCall((ConfActivity) confActivity);
        }
    }

    public static void quitConfWithCmd(@Nullable ZMActivity confActivity) {
        if (confActivity instanceof ConfActivity) {
            // Status 8 or 9 records leave reason "10"; every other status records "1".
            int confStatus = ConfMgr.getInstance().getConfStatus();
            if (confStatus == 8 || confStatus == 9) {
                ConfMgr.getInstance().notifyConfLeaveReason("10", true);
            } else {
                ConfMgr.getInstance().notifyConfLeaveReason("1", true);
            }
            // Command 52 is sent only after a reason has been recorded above.
            ConfMgr.getInstance().handleConfCmd(52);
        }
    }

    public static void endAllBoRooms(@Nullable FragmentActivity confActivity) {
        if (confActivity instanceof ConfActivity) {
            BOComponent boComponent = ((ConfActivity) confActivity).getmBOComponent();
            // A ConfActivity without a BO component does nothing here.
            if (boComponent != null) {
                boComponent.selectBOLeaveType(LeaveBtnAction.BO_TYPE_END_ALL_BO_BTN);
            }
        }
    }

    // ---------------------------- assign new host -----------------

    /**
     * 判断离会前是否需要指派新主持人。
     */
    public static boolean needAssignNewHost() {
        // Only the master host can need to hand over the role, so every other user returns false
        // without reading the conf context.
        if (!ZmMeetingUtils.isMyselfMasterHost()) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.isLeaveAssignNewHostEnabled()) {
            return false;
        }
        return hasAssignableMasterUsers();
    }

    /**
     * 判断主会议中是否有可指派为主持人的候选人。
     */
    public static boolean hasAssignableMasterUsers() {
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr == null) {
            return false;
        }
        return hasAssignableUserIn(boMgr.getMasterConfUserList());
    }

    private static boolean hasAssignableUserIn(@Nullable CmmUserList userList) {
        // A null list or a list of zero or one user returns false without scanning.
        if (userList == null || userList.getUserCount() < 2) {
            return false;
        }
        int userCount = userList.getUserCount();
        // The loop stops at the first candidate; for three users where only index 1 qualifies,
        // exactly two candidates are checked.
        for (int i = 0; i < userCount; i++) {
            if (isAssignableHostCandidate(userList.getUserAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAssignableHostCandidate(@Nullable CmmUser user) {
        // A user must pass all six attribute checks, then BOMgr.canBeAssignedHost, and must not be
        // the local user.
        boolean assignable = user != null
                && !user.inSilentMode()
                && !user.isH323User()
                && !user.isViewOnlyUserCanTalk()
                && !user.isViewOnlyUser()
                && !user.isPureCallInUser()
                && !user.isMMRUser();
        if (assignable) {
            BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
            // Without a BOMgr the attribute checks alone decide.
            if (boMgr != null) {
                assignable = boMgr.canBeAssignedHost(user.getNodeId(), true);
            }
        }
        CmmUser myself;
        // A missing local user makes every candidate fail rather than pass.
        if (!assignable || (myself = ConfMgr.getInstance().getMyself()) == null) {
            return false;
        }
        // A user whose GUID matches the local user's GUID is the caller and is rejected.
        return !ZmStringUtils.safeString(user.getUserGUID())
                .equals(ZmStringUtils.safeString(myself.getUserGUID()));
    }

    public static boolean shouldAssignHostOnLeave(LeaveBtnAction action) {
        // Only these four leave actions can require a new host; any other action, including null,
        // returns false without reading host state.
        if (action != LeaveBtnAction.BO_LEAVE_MEETING_BTN
                && action != LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN
                && action != LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN
                && action != LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN) {
            return false;
        }
        return needAssignNewHost();
    }

}
