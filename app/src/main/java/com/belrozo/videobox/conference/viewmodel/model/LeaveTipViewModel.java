package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.LeaveCallInfo;
import us.zoom.proguard.LeaveMeetingResult;
import us.zoom.proguard.TipParams;

/**
 * The leave tip of the meeting screen: what it offers (the leave result it was opened with), and
 * the button the user pressed, handed on as the leave info the screen acts on.
 */
public class LeaveTipViewModel extends BaseConfModel {

    @Nullable
    private LeaveMeetingResult<?> leaveInfo;
    @Nullable
    private String feedbackId;
    private boolean assignHostShowing;

    public LeaveTipViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getModelName() {
        return "LeaveTipViewModel";
    }

    public void reset() {
        leaveInfo = null;
        feedbackId = null;
        assignHostShowing = false;
    }

    public void setLeaveInfo(@Nullable LeaveMeetingResult<?> leaveInfo, @Nullable String feedbackId) {
        this.leaveInfo = leaveInfo;
        this.feedbackId = feedbackId;
    }

    @Nullable
    public LeaveMeetingResult<?> getLeaveInfo() {
        return leaveInfo;
    }

    public void setAssignHostShowing(boolean showing) {
        assignHostShowing = showing;
    }


    /** The leave tip has closed; LEAVE_TIP_DISMISS, which closes the tip, would close it again. */
    public void onTipDismissed() {
        reset();
    }

    /** The leave tip follows role changes (host, co-host) while it is shown. */
    public void updateLeaveTip() {
        LifecycleLiveData<Boolean> liveData = getLeaveLiveData(LeaveLiveDataType.LEAVE_TIP_REFRESH_ASSIGN_HOST);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /** A leave button of the tip: the screen acts on the leave info it is handed. */
    public void onLeaveButtonAction(@NonNull LeaveBtnAction action) {
        LeaveCallInfo info = new LeaveCallInfo();
        if (action == LeaveBtnAction.NORMAL_END_MEETING_BTN || action == LeaveBtnAction.BO_END_MEETING_BTN) {
            info.setEndMeeting(true);
        } else if (action == LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN
                || action == LeaveBtnAction.BO_LEAVE_MEETING_AND_ROOM_BTN) {
            info.setLeaveMeetingAndRoom(true);
        } else {
            info.setLeaveMeeting(true);
        }
        LifecycleLiveData<LeaveCallInfo> liveData = getLeaveLiveData(LeaveLiveDataType.LEAVE_CALL_WITH_INFO);
        if (liveData != null) {
            liveData.setValue(info);
        }
    }

    /** Renames me (and my pronouns) in the meeting. */
    public void updateNameTag(@Nullable String name, @Nullable String pronouns, boolean isUpdateScreenName) {
        if (name == null || !isUpdateScreenName) {
            return;
        }
        com.belrozo.videobox.confapp.CmmUser me = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        if (me != null) {
            ConfInstMgr.getInstance().getDefaultConfInst().changeUserNameByID(name, me.getNodeId());
        }
    }

    public void showLoginTip(@Nullable String title, @Nullable String message, boolean autoDismiss) {
        LifecycleLiveData<TipParams> liveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_TOAST_TIP);
        if (liveData != null && message != null) {
            liveData.setValue(new TipParams(title == null ? message : title + "\n" + message, 5000L, false));
        }
    }
}
