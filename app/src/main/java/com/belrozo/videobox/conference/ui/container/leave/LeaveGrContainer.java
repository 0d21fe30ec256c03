/*
 * Fills the green-room leave tip with a single leave button from the shared leave-meeting layout.
 * The layout's other three buttons are hidden once at bind, and the leave button hands the normal
 * leave action to the base class.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.videomeetings.R;

/**
 * The leave tip in the green room (backstage) for someone who is not host: only leaving.
 */
public class LeaveGrContainer extends LeaveInputContainer {

    @Nullable
    private Button leaveMeetingBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.zm_fragment_leave_meeting;
    }

    @Override
    protected void onBindView(@NonNull View root) {
        leaveMeetingBtn = root.findViewById(R.id.btnLeaveMeeting);
        if (leaveMeetingBtn != null) {
            leaveMeetingBtn.setText(R.string.zm_btn_leave_conference);
        }
        listen(leaveMeetingBtn, this);
        // refresh shows only the leave button and never touches these again, so this is the only
        // place they are hidden.
        setVisible(root.findViewById(R.id.btnEndMeeting), false);
        setVisible(root.findViewById(R.id.btnLeaveWithCall), false);
        setVisible(root.findViewById(R.id.btnLeaveFromRoom), false);
    }

    @Override
    public void refresh() {
        setVisible(leaveMeetingBtn, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeaveMeeting) {
            onLeaveAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
        }
    }
}
