/*
 * Fills a regular meeting's leave tip from the shared leave-meeting layout. onBindView finds four
 * buttons, labels end and leave by whether the meeting is a webinar, and wires all four to this
 * object. refresh shows leave always, end only for the host, and hides the other two. Each click
 * maps its button id to a normal LeaveBtnAction handed to onLeaveAction.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.videomeetings.R;

/**
 * The leave tip of a meeting: leave it, and for the host also end it for everyone.
 */
public class LeaveNormalContainer extends LeaveInputContainer {

    @Nullable
    private Button endMeetingBtn;
    @Nullable
    private Button leaveMeetingBtn;
    @Nullable
    private Button leaveWithCallBtn;
    /**
     * A plain View suffices here, since this button only gets a click listener and visibility,
     * never a label.
     */
    @Nullable
    private View leaveFromRoomBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.zm_fragment_leave_meeting;
    }

    @Override
    protected void onBindView(@NonNull View root) {
        endMeetingBtn = root.findViewById(R.id.btnEndMeeting);
        leaveMeetingBtn = root.findViewById(R.id.btnLeaveMeeting);
        leaveWithCallBtn = root.findViewById(R.id.btnLeaveWithCall);
        leaveFromRoomBtn = root.findViewById(R.id.btnLeaveFromRoom);
        // Read once at bind, so the labels do not follow a later change; with no conference
        // context the meeting counts as a non-webinar.
        boolean webinar = isWebinar();
        if (endMeetingBtn != null) {
            endMeetingBtn.setText(webinar ? R.string.zm_btn_end_webinar_150183 : R.string.zm_btn_end_meeting);
        }
        if (leaveMeetingBtn != null) {
            leaveMeetingBtn.setText(webinar ? R.string.zm_btn_leave_webinar_150183 : R.string.zm_btn_leave_conference);
        }
        if (leaveWithCallBtn != null) {
            leaveWithCallBtn.setText(R.string.zm_btn_leave_with_call_meeting);
        }
        listen(endMeetingBtn, this);
        listen(leaveMeetingBtn, this);
        listen(leaveWithCallBtn, this);
        listen(leaveFromRoomBtn, this);
    }

    private static boolean isWebinar() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isWebinar();
    }

    @Override
    public void refresh() {
        setVisible(endMeetingBtn, isHost());
        setVisible(leaveMeetingBtn, true);
        // These two keep their click listeners, but every refresh hides them again.
        setVisible(leaveWithCallBtn, false);
        setVisible(leaveFromRoomBtn, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnEndMeeting) {
            onLeaveAction(LeaveBtnAction.NORMAL_END_MEETING_BTN);
        } else if (id == R.id.btnLeaveMeeting) {
            onLeaveAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
        } else if (id == R.id.btnLeaveWithCall) {
            onLeaveAction(LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN);
        } else if (id == R.id.btnLeaveFromRoom) {
            onLeaveAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN);
        }
    }
}
