/*
 * A leave menu shown inside a breakout session. initView inflates the layout, wires the buttons to
 * onClick and sets their visibility through updateButtons. onClick maps each button id to a
 * LeaveBtnAction that ZmAssignHostMgr carries out with the hosting ConfActivity. Ending the
 * meeting takes two taps: the first swaps in a confirm panel, and the confirm button then acts.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmLeaveBoPanel extends ZmLeaveBasePanel implements View.OnClickListener {

  @Nullable
  private Button leaveBoButton;

  @Nullable
  private Button endMeetingButton;

  @Nullable
  private View normalEndPanel;

  @Nullable
  private View confirmEndPanel;

  public ZmLeaveBoPanel(Context context) {
    this(context, null);
  }

  public ZmLeaveBoPanel(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public ZmLeaveBoPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected final void initView(Context context) {
    View root = View.inflate(context, R.layout.zm_bo_leave_menu, this);
    leaveBoButton = root.findViewById(R.id.btnLeaveBO);
    Button btnLeaveFromRoom = root.findViewById(R.id.btnLeaveFromRoom);
    Button btnLeaveMeeting = root.findViewById(R.id.btnLeaveMeeting);
    endMeetingButton = root.findViewById(R.id.btnEndMeeting);
    normalEndPanel = root.findViewById(R.id.panelNormalEndBO);
    confirmEndPanel = root.findViewById(R.id.panelConfirmEndMeeting);
    Button btnConfirmEnd = root.findViewById(R.id.btnConfirmEndMeeting);
    if (leaveBoButton != null) {
      leaveBoButton.setOnClickListener(this);
    }
    if (btnConfirmEnd != null) {
      btnConfirmEnd.setOnClickListener(this);
    }
    if (btnLeaveFromRoom != null) {
      // When canControlZRMeeting2 is true, a separate leave-from-room button is shown and the
      // plain leave button's text changes to the leave-from-phone wording.
      btnLeaveFromRoom.setVisibility(ZmMeetingUtils.canControlZRMeeting2() ? VISIBLE : GONE);
      btnLeaveFromRoom.setOnClickListener(this);
    }
    if (btnLeaveMeeting != null) {
      btnLeaveMeeting.setText(
          ZmMeetingUtils.canControlZRMeeting2() ? R.string.zm_btn_room_btn_leave_from_my_phone_179549 : R.string.zm_bo_btn_leave_meeting);
      btnLeaveMeeting.setOnClickListener(this);
    }
    if (endMeetingButton != null) {
      endMeetingButton.setOnClickListener(this);
    }
    updateButtons();
  }

  @Override
  public final void updateButtons() {
    // The end-meeting button is shown only to a breakout controller.
    if (!BOUtil.isInBOController()) {
      if (endMeetingButton != null) {
        endMeetingButton.setVisibility(GONE);
      }
    } else if (endMeetingButton != null) {
      endMeetingButton.setVisibility(VISIBLE);
    }
    // Leave-breakout is shown only inside a breakout meeting, and then only to a controller or
    // when returning to the main session is enabled. For example, a non-controller in a breakout
    // with that option off sees no such button.
    if ((!BOUtil.isInBOMeeting()) || ((!BOUtil.isInBOController()) && (!BOUtil.isBackToMainSessionEnabled()))) {
      if (leaveBoButton != null) {
        leaveBoButton.setVisibility(GONE);
      }
    } else if (leaveBoButton != null) {
      leaveBoButton.setVisibility(VISIBLE);
    }
  }

  @Override
  public void onClick(@NonNull View v) {
    int id = v.getId();
    Context context = getContext();
    // Clicks do nothing unless the context is a ZMActivity.
    if (context instanceof ZMActivity) {
      if (id == R.id.btnLeaveBO) {
        leaveMeeting(LeaveBtnAction.BO_LEAVE_BO_BTN);
      } else if (id == R.id.btnLeaveFromRoom) {
        leaveMeeting(LeaveBtnAction.BO_LEAVE_MEETING_AND_ROOM_BTN);
      } else if (id == R.id.btnLeaveMeeting) {
        leaveMeeting(LeaveBtnAction.BO_LEAVE_MEETING_BTN);
      } else if (id == R.id.btnEndMeeting) {
        // The first tap only swaps panels; nothing is ended until btnConfirmEndMeeting is tapped.
        showConfirmEndPanel();
      } else if (id == R.id.btnConfirmEndMeeting) {
        leaveMeeting(LeaveBtnAction.BO_END_MEETING_BTN);
      }
    }
  }

  private void showConfirmEndPanel() {
    // Without both panels the confirm step cannot be shown, so the tap has no effect.
    if (normalEndPanel == null || confirmEndPanel == null) {
      return;
    }
    normalEndPanel.setVisibility(GONE);
    confirmEndPanel.setVisibility(VISIBLE);
  }

  private void leaveMeeting(LeaveBtnAction leaveBtnAction) {
    // The context is cast to ConfActivity because leaveMeetingWithBtnAction takes one.
    ConfActivity confActivity = (ConfActivity) getContext();
    if (confActivity != null) {
      ZmAssignHostMgr.getInstance().leaveMeetingWithBtnAction(confActivity, leaveBtnAction);
    }
  }
}
