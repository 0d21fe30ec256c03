/*
 * Fills the breakout-room leave tip: onBindView, run by the base class's bindView, finds three
 * buttons in the breakout leave layout, labels them, wires them to this object and hides three
 * layout views this tip never uses. refresh then picks which of the three buttons show. Leaving
 * the meeting and ending it pass breakout-specific LeaveBtnAction values through onLeaveAction.
 * Going back to the main session bypasses the view model and calls BOMgr directly.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The leave tip in a breakout room: back to the main session, leave the meeting, and for the
 * host end it for everyone.
 */
public class LeaveBoContainer extends LeaveInputContainer {

    @Nullable
    private Button leaveBoBtn;
    @Nullable
    private Button leaveMeetingBtn;
    @Nullable
    private Button endMeetingBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.zm_bo_leave_menu;
    }

    @Override
    protected void onBindView(@NonNull View root) {
        // A lookup may return null when the layout lacks that id; every later use goes through a
        // null check or a base helper that skips null.
        leaveBoBtn = root.findViewById(R.id.btnLeaveBO);
        leaveMeetingBtn = root.findViewById(R.id.btnLeaveMeeting);
        endMeetingBtn = root.findViewById(R.id.btnEndMeeting);
        if (leaveBoBtn != null) {
            leaveBoBtn.setText(R.string.zm_btn_leave_breakout_room);
        }
        if (leaveMeetingBtn != null) {
            leaveMeetingBtn.setText(R.string.zm_btn_leave_conference);
        }
        if (endMeetingBtn != null) {
            endMeetingBtn.setText(R.string.zm_btn_end_meeting);
        }
        listen(leaveBoBtn, this);
        listen(leaveMeetingBtn, this);
        listen(endMeetingBtn, this);
        // These are hidden only here, since refresh never touches them again.
        setVisible(root.findViewById(R.id.btnLeaveFromRoom), false);
        setVisible(root.findViewById(R.id.btnConfirmEndMeeting), false);
        setVisible(root.findViewById(R.id.panelConfirmEndMeeting), false);
    }

    @Override
    public void refresh() {
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        setVisible(leaveBoBtn, boMgr != null && boMgr.isInBOMeeting() && boMgr.isBackToMainSessionEnabled());
        setVisible(leaveMeetingBtn, true);
        // isHost is false when my own user is not yet known, so end stays hidden then.
        setVisible(endMeetingBtn, isHost());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeaveBO) {
            // Back to the main session: the core moves me, the meeting goes on.
            ZMActivity activity = getActivity();
            // This path does not use onLeaveAction, so the tip is closed here; with no activity
            // the tip stays open but leaveBO still runs.
            if (activity != null) {
                LeaveMeetingTipFragment.dismissIfShowing(activity.getSupportFragmentManager());
            }
            BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
            if (boMgr != null) {
                boMgr.leaveBO();
            }
        } else if (id == R.id.btnLeaveMeeting) {
            onLeaveAction(LeaveBtnAction.BO_LEAVE_MEETING_BTN);
        } else if (id == R.id.btnEndMeeting) {
            onLeaveAction(LeaveBtnAction.BO_END_MEETING_BTN);
        }
    }
}
