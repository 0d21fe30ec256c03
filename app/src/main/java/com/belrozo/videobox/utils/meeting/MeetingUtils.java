/*
 * Runs the steps for leaving or ending a meeting and decides whether the host must name a
 * successor. Leave and hang-up each send an IpcData broadcast before handing off to
 * ConfDialogHelper. Hang-up and the telephone path also record a leave reason on the conference
 * status object before they act. moveMeetingAndLeave asks PTAppDelegation to move the current
 * meeting and then reuses leaveMeeting. The successor check is layered: needAssignNewHost filters
 * by leave button, canAssignNewHostOnLeave needs the local user to be host with the feature
 * enabled, and hasUserToAssignAsHost scans the master user list with canBeAssignedHost.
 */
package com.belrozo.videobox.utils.meeting;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.data.BroadcastEmojiProgress;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfDialogHelper;
import com.belrozo.videobox.conference.model.user.ConfUserProvider;
import com.belrozo.videobox.broadcast.events.IpcData;

public class MeetingUtils {

    private static String TAG = "ZmLeaveMeetingUtils";

    /**
     * A null callback makes the whole call a no-op, including the broadcast. A direct-share client
     * stops presenting to the room instead of going through the leave dialog path.
     */
    public static void leaveMeeting(@Nullable ConfActivityCallback confActivityCallback) {
        if (confActivityCallback == null) {
            return;
        }
        ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new IpcData(14,
                        new BroadcastEmojiProgress(45)));
        if (ZmMeetingUtils.isDirectShareClient()) {
            PTAppDelegation.getInstance().stopPresentToRoom(true);
        } else {
            ConfDialogHelper.leave(confActivityCallback);
        }
    }

    /**
     * The move request is sent even when the callback is null; only the leave step is skipped
     * then. The move needs both a conference context and a meeting item.
     */
    public static void moveMeetingAndLeave(@Nullable ConfActivityCallback confActivityCallback) {
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                PTAppDelegation.getInstance().moveMeeting(false, meetingItem.getMeetingNumber(),meetingItem.getPassword());
            }
        }
        if (confActivityCallback == null) {
            return;
        }
        leaveMeeting(confActivityCallback);
    }

    /**
     * The leave reason is recorded before the hang-up dialog helper runs.
     */
    public static void hangUpMeeting(@Nullable ConfActivityCallback confActivityCallback) {
        if (confActivityCallback == null) {
            return;
        }
        ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new IpcData(14,
                        new BroadcastEmojiProgress(46)));
        ConfInstMgr.getInstance().getConfStatusObj().notifyConfLeaveReason(
                String.valueOf(1), true
        );
        ConfDialogHelper.hangUp(confActivityCallback);
    }

    /**
     * Statuses 8 and 9 record reason "10", and every other status records "1", the same reason
     * hang-up uses. Command 61 is sent in both cases.
     */
    public static void leaveWithTelephoneConnected() {
        int confStatusObj = ConfInstMgr.getInstance().getConfStatusObj().getConfStatus();
        if (confStatusObj != 8 && confStatusObj != 9) {
            ConfInstMgr.getInstance().getConfStatusObj().notifyConfLeaveReason(
                    String.valueOf(1), true
            );
        } else {
            ConfInstMgr.getInstance().getConfStatusObj().notifyConfLeaveReason(
                    String.valueOf(10), true
            );
        }
        ZMLog.i(TAG, "leave meeting with telephone connected");
        ConfInstMgr.getInstance().getConfCmdInst().handleConfCmd(61);
    }


    /**
     * Gives true only when the local user is host, a conference context exists with leave-assign
     * enabled, and at least one other user qualifies.
     */
    public static boolean canAssignNewHostOnLeave() {
        if (!ZmMeetingUtils.isMyselfHost()) {
            return false;
        }

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext != null && confContext.isLeaveAssignNewHostEnabled()) {
            return hasUserToAssignAsHost();
        }
        return false;
    }

    public static boolean hasUserToAssignAsHost() {
        ConfUserProvider mConfUserAccess = ZmBoMasterConfInst.getInstance().getMasterConfUserList();

        return hasUserToAssignAsHost(mConfUserAccess);
    }

    private static boolean hasUserToAssignAsHost(ConfUserProvider confUserAccess) {
        // Lists with fewer than two users are rejected without scanning.
        if (confUserAccess == null || confUserAccess.getUserCount() < 2) {
            return false;
        }


        int userCount = confUserAccess.getUserCount();
        // Stops at the first user who qualifies. For example, if the list holds self, then a user
        // in silent mode, then an eligible user, the scan returns true at the third entry.
        for (int i = 0; i < userCount; i++) {
            CmmUser zmRemoveUserAnnotation = confUserAccess.getUserAt(i);
            if (canBeAssignedHost(zmRemoveUserAnnotation)) {
                return true;
            }
        }
        return false;
    }

    public static boolean canBeAssignedHost(@Nullable CmmUser cmmUser) {
        if (cmmUser == null) {
            return false;
        }

        // A user is excluded if any of these holds: silent mode, H.323, view-only (with or without
        // talk), pure call-in, MMR or multi-stream.
        boolean canBeActiveHostWhenHostLeave = cmmUser != null && !cmmUser.inSilentMode()
                && !cmmUser.isH323User() && !cmmUser.isViewOnlyUserCanTalk() && !cmmUser.isViewOnlyUser()
                && !cmmUser.isPureCallInUser() && !cmmUser.isMMRUser() && !cmmUser.isMultiStreamUser();

        boolean result = false;

        // BreakoutManager must also approve the user's node id.
        if (canBeActiveHostWhenHostLeave && BreakoutManager.canBeAssignedHost(cmmUser.getNodeId(), true)) {
            result = true;
        }
        if (!result) {
            return false;
        }
        // Without a local user nobody qualifies. Otherwise a user with the same GUID as the local
        // user is rejected, so the host cannot be picked as its own successor.
        CmmUser myself = ConfInstMgr.getInstance().getUserList().getMyself();
        if (myself == null) {
            return false;
        }
        return !ZmStringUtils.safeString(cmmUser.getUserGUID()).equals(ZmStringUtils.safeString(myself.getUserGUID()));
    }

    /**
     * Only these four leave buttons need a new host. Any other action returns false before the
     * host check runs.
     */
    public static boolean needAssignNewHost(LeaveBtnAction btnAction) {
        return (btnAction == LeaveBtnAction.BO_LEAVE_MEETING_BTN || btnAction == LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN
                || btnAction == LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN
                || btnAction == LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN) && canAssignNewHostOnLeave();
    }

    /**
     * A null callback does nothing; otherwise the dialog helper finishes the activity flow.
     */
    public static void performLeaveAction(@Nullable ConfActivityCallback confActivityCallback) {
        if (confActivityCallback == null) {
            return;
        }

        ConfDialogHelper.finish(confActivityCallback);
    }
}
