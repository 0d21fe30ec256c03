package com.belrozo.videobox.confapp.meeting.confhelper;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.ZmBOMgr;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.proguard.BridgeManager;

/**
 * The meeting screen's part for breakout rooms: joining the room the host asked for, putting that
 * request off, and the leave choices that a breakout room adds (leave the room, close all rooms,
 * leave or end the whole meeting).
 */
public class BOComponent {

    /** Goes into the room: a switch when already in one. */
    public boolean joinBO(@Nullable String bid) {
        ZmBOMgr boMgr = ZmBOMgr.getInstance();
        return boMgr.joinBO(bid, boMgr.isInBOMeeting() ? 1 : 0);
    }

    /** "Not now": the meeting keeps the request and offers to join later. */
    public void pendingBOStartRequest() {
        BridgeManager.getInstance().sendMessage(new BridgeMessage<>(ZmModules.MODULE_BO.ordinal(),
                ZmBOExternalMsgType.EXT_MSG_BO_PENDING_START_REQUEST.ordinal(), null));
    }

    public void selectBOLeaveType(@Nullable LeaveBtnAction action) {
        if (action == null) {
            return;
        }
        switch (action) {
            case BO_LEAVE_BO_BTN:
                ZmBOMgr.getInstance().leaveBO();
                break;
            case BO_TYPE_END_ALL_BO_BTN:
                ZmBOMgr.getInstance().endAllBO();
                break;
            case BO_LEAVE_MEETING_BTN:
            case BO_LEAVE_MEETING_AND_ROOM_BTN:
                ConfMgr.getInstance().notifyConfLeaveReason("1", true);
                ConfMgr.getInstance().leaveConference();
                break;
            case BO_END_MEETING_BTN:
                ConfMgr.getInstance().notifyConfLeaveReason("1", true);
                ConfMgr.getInstance().endConference();
                break;
            default:
                break;
        }
    }
}
