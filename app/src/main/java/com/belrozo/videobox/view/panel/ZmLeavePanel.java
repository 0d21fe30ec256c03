/*
 * Builds the leave-meeting panel. initLayout inflates the layout, labels the leave and end buttons
 * from the room and webinar state, wires every button to this listener, and then calls
 * refreshPanel. refreshPanel sets visibility and backgrounds from whether the user is host, is in
 * a room, and is on a given audio type, and it can be called again when that state changes. Each
 * click maps its view id to a LeaveBtnAction, which is handed to ZmAssignHostMgr through the
 * hosting activity.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.sdk.SdkPrefs;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmLeavePanel extends ZmLeaveBasePanel implements View.OnClickListener {

    @Nullable
    private Button leaveMeetingBtn;
    @Nullable
    private Button leaveWithCallBtn;
    @Nullable
    private Button endMeetingBtn;
    @Nullable
    private View leaveFromRoomBtn;

    public ZmLeavePanel(Context context) {
        this(context, null);
    }

    /**
     * Passes -1 as defStyleAttr, so every constructor ends in the three-argument superclass
     * constructor.
     */
    public ZmLeavePanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLeavePanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Room state is checked before webinar state, so a user who is in a room during a webinar gets
     * the room text rather than the webinar text.
     */
    private int getLeaveText() {
        if (ConfLeaveHelper.isInRoom())
            return R.string.zm_btn_room_btn_leave_from_my_phone_179549;
        if (ConfLeaveHelper.isWebinar())
            return R.string.zm_btn_leave_webinar_150183;
        return R.string.zm_btn_leave_conference;
    }

    /**
     * Acts only when the view's context is a ZMActivity; from any other context the click is
     * silently dropped.
     */
    private void leaveMeeting(LeaveBtnAction action) {
        Context context = getContext();
        if (context instanceof ZMActivity) {
            ZmAssignHostMgr.getInstance().leaveMeetingWithBtnAction((ZMActivity) context, action);
        }
    }

    @Override
    protected void initLayout(Context context) {
        // Inflates directly into this panel, and any of the four buttons may be absent from the
        // layout, which is why every use below is null-checked.
        View v = View.inflate(context, R.layout.zm_fragment_leave_meeting, this);

        endMeetingBtn = (Button) v.findViewById(R.id.btnEndMeeting);
        leaveFromRoomBtn = v.findViewById(R.id.btnLeaveFromRoom);
        leaveMeetingBtn = (Button) v.findViewById(R.id.btnLeaveMeeting);
        leaveWithCallBtn = (Button) v.findViewById(R.id.btnLeaveWithCall);

        if (leaveMeetingBtn != null) {
            leaveMeetingBtn.setText(getLeaveText());
            leaveMeetingBtn.setOnClickListener(this);
        }
        if (endMeetingBtn != null) {
            endMeetingBtn.setText(
                    ConfLeaveHelper.isWebinar()
                            ? R.string.zm_btn_end_webinar_150183 :
                            R.string.zm_sip_meet_inmeeting_dialog_end_108086);
            endMeetingBtn.setOnClickListener(this);
        }

        if (leaveWithCallBtn != null) {
            leaveWithCallBtn.setOnClickListener(this);
        }

        // Visible only while in a room, but the listener is attached either way.
        if (leaveFromRoomBtn != null) {
            leaveFromRoomBtn.setVisibility(ConfLeaveHelper.isInRoom() ? View.VISIBLE : View.GONE);
            leaveFromRoomBtn.setOnClickListener(this);
        }

        // Applies the role-based visibility once the views exist; without this call, the end and
        // leave-with-call buttons keep their layout defaults until the next refresh.
        refreshPanel();
    }

    @Override
    public void refreshPanel() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (leaveMeetingBtn != null) {
            // Resets the button to visible first, so a host-only hide from an earlier call is
            // undone if the user is no longer host.
            leaveMeetingBtn.setVisibility(View.VISIBLE);
        }
        // Example: a host with the no-leave-for-host preference sees the end button but no leave
        // button, and the remaining leave buttons get the black background.
        if (ConfLeaveHelper.isHost()) {
            if (leaveMeetingBtn != null) {
                if (SdkPrefs.isNoLeaveButtonForHost()) {
                    leaveMeetingBtn.setVisibility(View.GONE);
                }
            }
            if (endMeetingBtn != null) {
                endMeetingBtn.setVisibility(View.VISIBLE);
            }

            if (leaveMeetingBtn != null) {
                leaveMeetingBtn.setBackgroundResource(R.drawable.zm_ui_black_btn_bg);
            }
            if (leaveFromRoomBtn != null) {
                leaveFromRoomBtn.setBackgroundResource(R.drawable.zm_ui_black_btn_bg);
            }
        } else {
            if (endMeetingBtn != null) {
                endMeetingBtn.setVisibility(View.GONE);
            }
            // A non-host in a room gets a black leave button and a red leave-from-room button;
            // outside a room, the leave button itself is red.
            if (leaveMeetingBtn != null) {
                leaveMeetingBtn.setBackgroundResource(
                        ConfLeaveHelper.isInRoom() ? R.drawable.zm_ui_black_btn_bg : R.drawable.zm_ui_red_btn_bg);
            }
            if (leaveFromRoomBtn != null) {
                leaveFromRoomBtn.setBackgroundResource(R.drawable.zm_ui_red_btn_bg);
            }
        }

        // Stays 0 when there is no local user or no audio status object, which hides the
        // leave-with-call button.
        long dialOutMode = 0L;
        if (myself != null) {
            ConfAppProtos.CmmAudioStatus audioObj = myself.getAudioStatusObj();
            if (audioObj != null) {
                dialOutMode = audioObj.getAudiotype();
            }
        }
        // only audio type 1 keeps the leave-with-call button
        if (leaveWithCallBtn != null) {
            leaveWithCallBtn.setVisibility(dialOutMode == 1L ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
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
}
