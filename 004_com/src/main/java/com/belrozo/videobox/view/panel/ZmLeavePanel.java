/*
 * Builds the leave-meeting panel, chooses the labels and colours of its end, leave,
 * leave-from-room and leave-with-call buttons, and turns each button click into a LeaveBtnAction.
 * initView inflates the layout, stores the buttons, sets their text and click listeners, and then
 * calls refreshButtons. refreshButtons can be called again at any time to recompute visibility and
 * backgrounds from the current host role, SDK session, room-control and audio state. Every button
 * field may be null if the layout lacks its id, so each use checks for null. onClick maps the view
 * id to an action, and leaveMeeting passes that action to ZmAssignHostMgr.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.sdk.SdkHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmLeavePanel extends ZmLeaveBasePanel implements View.OnClickListener {
	
	@Nullable
	private Button endMeetingBtn;
	@Nullable
	private Button leaveMeetingBtn;
	@Nullable
	private Button leaveWithCallBtn;
	@Nullable
	private View leaveRoomBtn;

	public ZmLeavePanel(Context context) {
	this(context, null);
	}

	public ZmLeavePanel(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public ZmLeavePanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected final void initView(Context context) {
		// The layout is inflated into this panel, so the lookups below search the panel itself.
		View rootView = View.inflate(context, R.layout.zm_fragment_leave_meeting, this);
		endMeetingBtn = rootView.findViewById(R.id.btnEndMeeting);
		leaveRoomBtn = rootView.findViewById(R.id.btnLeaveFromRoom);
		leaveMeetingBtn = rootView.findViewById(R.id.btnLeaveMeeting);
		leaveWithCallBtn = rootView.findViewById(R.id.btnLeaveWithCall);
		if (leaveMeetingBtn != null) {
			leaveMeetingBtn.setText(getLeaveText());
			leaveMeetingBtn.setOnClickListener(this);
		}
		if (endMeetingBtn != null) {
			// This is the default end label, and webinars replace it.
			int endTextRes = R.string.zm_sip_meet_inmeeting_dialog_end_108086;
			if (ZmMeetingUtils.isWebinar()){
				endTextRes = R.string.zm_btn_end_webinar_150183;
			}

			endMeetingBtn.setText(endTextRes);
			endMeetingBtn.setOnClickListener(this);
		}
		if (leaveWithCallBtn != null) {
			leaveWithCallBtn.setOnClickListener(this);
		}
		if (leaveRoomBtn != null) {
			// The same canControlZRMeeting2 check also switches the leave button's label in
			// getLeaveText, so the leave-from-room button appears only alongside the "leave from
			// my phone" wording.
			leaveRoomBtn.setVisibility(ZmMeetingUtils.canControlZRMeeting2() ? VISIBLE : GONE);
			leaveRoomBtn.setOnClickListener(this);
		}

		// Runs last because it reads the button fields assigned above.
		refreshButtons();
	}

	/**
	 * canControlZRMeeting2 is checked before isWebinar, so in a webinar where both hold, the label
	 * is the phone one, not the webinar one.
	 */
	private int getLeaveText() {
		int leaveTextRes = R.string.zm_btn_leave_conference;
		if (ZmMeetingUtils.canControlZRMeeting2()) {
			leaveTextRes = R.string.zm_btn_room_btn_leave_from_my_phone_179549;
		} else if (ZmMeetingUtils.isWebinar()) {
			leaveTextRes = R.string.zm_btn_leave_webinar_150183;
		}
		return leaveTextRes;
	}

	@Override
	public final void refreshButtons() {
		ConfMgr confMgr = ConfMgr.getInstance();
		CmmUser myInfo = confMgr.getMyself();

		if (leaveMeetingBtn != null) {
			// Visibility is reset here first so that a later call can bring the button back after
			// the host branch hid it in an SDK session.
			leaveMeetingBtn.setVisibility(VISIBLE);
		}

		// A master host sees the end button with black leave buttons, and in an SDK session the
		// host has no leave button at all. Everyone else has no end button and a red
		// leave-from-room button. Their leave button is red, or black when canControlZRMeeting2
		// holds.
		if (ZmMeetingUtils.isMyselfMasterHost()) {
			if (leaveMeetingBtn != null && SdkHelper.isSdkSession()) {
				leaveMeetingBtn.setVisibility(GONE);
			}

			if (endMeetingBtn != null) {
				endMeetingBtn.setVisibility(VISIBLE);
			}

			if (leaveMeetingBtn != null) {
				leaveMeetingBtn.setBackgroundResource(R.drawable.zm_ui_black_btn_bg);
			}
			if (leaveRoomBtn != null) {
				leaveRoomBtn.setBackgroundResource(R.drawable.zm_ui_black_btn_bg);
			}
		} else {
			if (endMeetingBtn != null) {
				endMeetingBtn.setVisibility(GONE);
			}

			if (leaveMeetingBtn != null) {
				leaveMeetingBtn.setBackgroundResource(ZmMeetingUtils.canControlZRMeeting2() ? R.drawable.zm_ui_black_btn_bg : R.drawable.zm_ui_red_btn_bg);
			}
			if (leaveRoomBtn != null) {
				leaveRoomBtn.setBackgroundResource(R.drawable.zm_ui_red_btn_bg);
			}
		}

		// audioType stays 0 when myself or its audio status is null, so the leave-with-call button
		// is hidden in that case.
		long audioType = 0L;
		ConfAppProtos.CmmAudioStatus audioStatus;
		if (myInfo != null && (audioStatus = myInfo.getAudioStatusObj()) != null) {
			audioType = audioStatus.getAudiotype();
		}
		// the leave-with-call button is only kept for audio type 1
		if (leaveWithCallBtn != null) {
			leaveWithCallBtn.setVisibility(audioType == 1L ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnEndMeeting) {
			leaveMeeting(LeaveBtnAction.NORMAL_END_MEETING_BTN);
		} else if (id == R.id.btnLeaveMeeting) {
			leaveMeeting(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
		} else if (id == R.id.btnLeaveFromRoom) {
			leaveMeeting(LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN);
		} else if (id == R.id.btnLeaveWithCall) {
			leaveMeeting(LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN);
		}
	}

	private void leaveMeeting(LeaveBtnAction action) {
		Context context = getContext();
		// If the view's context is not a ZMActivity, the click has no effect.
		if (context instanceof ZMActivity) {
			ZmAssignHostMgr.getInstance().leaveMeetingWithBtnAction((ZMActivity) context, action);
		}
	}
}
