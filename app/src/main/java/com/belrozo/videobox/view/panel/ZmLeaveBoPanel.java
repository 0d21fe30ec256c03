/*
 * Shows the breakout-room leave menu and turns its buttons into leave actions. The base
 * constructor calls initLayout, which inflates the menu, wires the buttons and ends with
 * refreshPanel. refreshPanel sets the end-meeting and leave-breakout buttons from the current
 * BOUtil state. Each click maps to a LeaveBtnAction that leaveMeeting passes, with the activity,
 * to ZmAssignHostMgr. Ending the meeting takes two steps: the first click only swaps in the
 * confirm panel, and only the confirm button sends the end action.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Views are assigned in initLayout from the base constructor. Giving these fields initialisers,
 * even null, would overwrite them after the base constructor returns.
 */
public class ZmLeaveBoPanel extends ZmLeaveBasePanel implements View.OnClickListener {

    /**
     * These two buttons are fields because refreshPanel changes their visibility after layout. The
     * other buttons stay local because they are only wired once in initLayout.
     */
    private Button leaveBoButton;
    private Button endMeetingButton;

    private View normalEndPanel;
    private View confirmEndPanel;

    public ZmLeaveBoPanel(Context context) {
        this(context, null);
    }

    public ZmLeaveBoPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLeaveBoPanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * true hides normalEndPanel and shows confirmEndPanel. Nothing changes unless both views
     * exist.
     */
    private void setEndMeetingVisible(boolean isNormalEnd) {
        if (normalEndPanel != null && confirmEndPanel != null) {
            normalEndPanel.setVisibility(isNormalEnd ? GONE : VISIBLE);
            confirmEndPanel.setVisibility(isNormalEnd ? VISIBLE : GONE);
        }
    }

    @Override
    protected void initLayout(Context context) {
        View root = View.inflate(context, R.layout.zm_bo_leave_menu, this);
        leaveBoButton = root.findViewById(R.id.btnLeaveBO);
        Button leaveBoAndRoomButton = root.findViewById(R.id.btnLeaveFromRoom);
        Button leaveMeetingButton = root.findViewById(R.id.btnLeaveMeeting);
        endMeetingButton = root.findViewById(R.id.btnEndMeeting);

        normalEndPanel = root.findViewById(R.id.panelNormalEndBO);
        confirmEndPanel = root.findViewById(R.id.panelConfirmEndMeeting);
        // Only the click listener is needed on the confirm button, since its visibility follows
        // confirmEndPanel.
        Button confirmEndButton = root.findViewById(R.id.btnConfirmEndMeeting);

        if (leaveBoButton != null) {
            leaveBoButton.setOnClickListener(this);
        }
        if (confirmEndButton != null) {
            confirmEndButton.setOnClickListener(this);
        }

        if (leaveBoAndRoomButton != null) {
            // Room pairing is read once at inflate time. refreshPanel does not update this button
            // or the leave label.
            leaveBoAndRoomButton.setVisibility(ConfLeaveHelper.isPairedWithRoom() ? VISIBLE : GONE);
            leaveBoAndRoomButton.setOnClickListener(this);
        }

        if (leaveMeetingButton != null) {
            leaveMeetingButton.setText(ConfLeaveHelper.isPairedWithRoom()
                    ? R.string.zm_btn_room_btn_leave_from_my_phone_179549
                    : R.string.zm_bo_btn_leave_meeting);
            leaveMeetingButton.setOnClickListener(this);
        }

        if (endMeetingButton != null) {
            endMeetingButton.setOnClickListener(this);
        }
        // This runs inside the base constructor, so the buttons it touches must already be
        // assigned above.
        refreshPanel();
    }

    /**
     * End meeting is shown only to the breakout controller. Leave-breakout needs a breakout
     * meeting plus either controller rights or return to the main session being enabled.
     */
    @Override
    public void refreshPanel() {
        if (!BOUtil.isInBOController()) {
            if (endMeetingButton != null) {
                endMeetingButton.setVisibility(GONE);
            }
        } else {
            if (endMeetingButton != null) {
                endMeetingButton.setVisibility(VISIBLE);
            }
        }

        // Example: a non-controller in a breakout with return to the main session disabled fails
        // both checks, so the leave-breakout button is hidden.
        if (BOUtil.isInBOMeeting() && (BOUtil.isInBOController() || BOUtil.isBackToMainSessionEnabled())) {
            if (leaveBoButton != null) {
                leaveBoButton.setVisibility(VISIBLE);
            }
        } else {
            if (leaveBoButton != null) {
                leaveBoButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Hands the chosen action, with the activity, to ZmAssignHostMgr.
     */
    private void leaveMeeting(LeaveBtnAction type) {
        // This is reached only from onClick, after the context has passed the ZMActivity check.
        ConfActivity activity = (ConfActivity) getContext();
        if (activity != null) {
            ZmAssignHostMgr instance = ZmAssignHostMgr.getInstance();
            instance.leaveMeetingWithBtnAction(activity, type);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        LeaveBtnAction leaveType = null;
        // A context that is not a ZMActivity ignores every click, including the end-meeting button
        // that would reveal the confirm panel.
        if (!(getContext() instanceof ZMActivity)) {
            return;
        }
        if (id == R.id.btnLeaveBO) {
            leaveType = LeaveBtnAction.BO_LEAVE_BO_BTN;
        } else if (id == R.id.btnLeaveFromRoom) {
            leaveType = LeaveBtnAction.BO_LEAVE_MEETING_AND_ROOM_BTN;
        } else if (id == R.id.btnLeaveMeeting) {
            leaveType = LeaveBtnAction.BO_LEAVE_MEETING_BTN;
        } else if (id == R.id.btnEndMeeting) {
            // No leaveType is set here, so this click sends nothing to ZmAssignHostMgr.
            setEndMeetingVisible(true);
        } else if (id == R.id.btnConfirmEndMeeting) {
            leaveType = LeaveBtnAction.BO_END_MEETING_BTN;
        }
        // An id with no matching branch, or the end-meeting button, leaves leaveType null, so no
        // leave request is made.
        if (leaveType != null) {
            leaveMeeting(leaveType);
        }
    }
}
