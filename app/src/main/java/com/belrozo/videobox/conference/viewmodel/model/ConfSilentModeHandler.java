/*
 * Forwards breakout-room events and breakout actions to the UI through live data channels. The
 * breakout listener is registered under the breakout module key in onCreated and removed in
 * onCleared, so events reach the UI only between those two calls. Each event is mapped to one
 * channel; when a channel is missing, its value is dropped without error. The public methods also
 * handle leave-button choices and the new-attendee check, and decide whether a pending breakout
 * start should show a join button.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.service.ExternalEventRegistry;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.BOLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.module.ZmModules;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.BreakoutRoomListener;
import us.zoom.proguard.LeaveCallInfo;
import us.zoom.proguard.NameIdPair;

public class ConfSilentModeHandler extends BaseConfModel {

    /**
     * Posted on HIDE_NORMAL_MESSAGE_BUTTON_TIP to say which tip to hide.
     */
    public static final String NEW_ATTENDEE_UNASSIGNED_TAG = "bo_new_attendee_unassigned_tag";

    @NonNull
    private BreakoutRoomListener boEventListener = new BreakoutRoomListener() {
        @Override
        public void onBOMasterConfUserListUpdated(boolean refreshBOButton) {
            postBoMasterUserListUpdated(refreshBOButton);
        }

        @Override
        public void onBOStopRequestReceived(int waitingSeconds) {
            LifecycleLiveData<Integer> liveData = getBOLiveData(BOLiveDataType.BO_STOP_REQUEST);
            if (liveData != null) {
                liveData.setValue(waitingSeconds);
            }
        }

        @Override
        public void onHideNormalMsgBtnTip() {
            notifyHideNormalMsgTip();
        }

        @Override
        public void onBOCountDown(String text) {
            LifecycleLiveData<String> liveData = getLiveData(ZmConfLiveDataType.BO_COUNT_DOWN);
            if (liveData != null) {
                liveData.setValue(text);
            }
        }

        @Override
        public void onShowBOHelpRequestNotified() {
            LifecycleLiveData<Boolean> liveData = getBOLiveData(BOLiveDataType.SHOW_TIP_BO_HELP_REQUEST_NOTIFIED);
            if (liveData != null) {
                liveData.setValue(true);
            }
        }

        @Override
        public void onPendingBOStartRequest() {
            updatePendingBoStart();
        }

        @Override
        public void onBONewBroadcastMessageReceived(NameIdPair msgSender) {
            LifecycleLiveData<NameIdPair> liveData = getBOLiveData(BOLiveDataType.BO_NEW_BROADCAST_MESSAGE_RECEIVED);
            if (liveData != null) {
                liveData.setValue(msgSender);
            }
        }

        @Override
        public void OnBOTitleChangedWhenStarted(@NonNull String boTitle) {
            LifecycleLiveData<String> liveData = getBOLiveData(BOLiveDataType.BO_ROOM_TITLE_UPDATE);
            if (liveData != null) {
                liveData.setValue(boTitle);
            }
        }
    };

    public ConfSilentModeHandler(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    private void showBoButton() {
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.UPDATE_BO_BUTTON);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    private void showBoHostTipInMeeting() {
        LifecycleLiveData<Boolean> liveData = getBOLiveData(BOLiveDataType.SHOW_TIP_BO_HOST_IN_CURRENT_MEETING);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /**
     * Registration follows super.onCreated, and onCleared removes it under the same module key
     * string, so the add and remove calls must keep matching keys.
     */
    @Override
    public void onCreated() {
        super.onCreated();
        ExternalEventRegistry.addListener(ZmModules.MODULE_BO.toString(), boEventListener);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        ExternalEventRegistry.removeListener(ZmModules.MODULE_BO.toString(), boEventListener);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmBoConfModel";
    }

    /**
     * A breakout host gets an in-meeting tip; anyone else triggers a help request instead of a
     * tip.
     */
    public void checkBoHostTip() {
        if (BreakoutManager.isCurrentUserBoHost()) {
            showBoHostTipInMeeting();
        } else {
            BreakoutManager.requestForHelp();
        }
    }

    public void refreshBoButton() {
        showBoButton();
    }

    public void clearAllBoUi() {
        LifecycleLiveData<Boolean> liveData = getBOLiveData(BOLiveDataType.CLEAR_ALL_BOUI);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /**
     * Returns without any UI change when the local user is unknown or in silent mode. The wait
     * dialog is shown only when breakouts have started and the user is unassigned, choosing a room
     * is disabled, and the dialog is not disabled. Any other case refreshes the breakout button.
     */
    public void checkNewAttendeeWaitDialog() {
        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (user == null || user.inSilentMode()) {
            return;
        }
        if (BreakoutManager.isBoStartedAndUnassigned() && !BreakoutManager.isParticipantsChooseRoomEnabled() && !InMeetingUtils.isUnassignedWaitDialogDisabled()) {
            LifecycleLiveData<Boolean> liveData = getBOLiveData(BOLiveDataType.SHOW_NEW_ATTENDEE_WAIT_UNASSIGNED_DIALOG);
            if (liveData != null) {
                liveData.setValue(true);
            }
        } else {
            showBoButton();
        }
    }

    /**
     * The tag is posted before the button refresh so the tip is hidden and the button updated for
     * the same event.
     */
    private void notifyHideNormalMsgTip() {
        LifecycleLiveData<String> liveData = getBOLiveData(BOLiveDataType.HIDE_NORMAL_MESSAGE_BUTTON_TIP);
        if (liveData != null) {
            liveData.setValue(NEW_ATTENDEE_UNASSIGNED_TAG);
        }
        showBoButton();
    }

    private void postBoMasterUserListUpdated(boolean refreshBOButton) {
        LifecycleLiveData<Boolean> liveData = getBOLiveData(BOLiveDataType.BO_MASTER_CONF_USER_LIST_UPDATED);
        if (liveData != null) {
            liveData.setValue(refreshBOButton);
        }
    }

    /**
     * Leaving a breakout and ending all breakouts call the manager directly. The three meeting
     * actions each post a LeaveCallInfo with exactly one flag set on the same channel. Any other
     * action, including null, does nothing.
     */
    public void handleLeaveBtnAction(LeaveBtnAction action) {
        if (action == LeaveBtnAction.BO_LEAVE_BO_BTN) {
            BreakoutManager.leaveBo();
        } else if (action == LeaveBtnAction.BO_TYPE_END_ALL_BO_BTN) {//结束所有
            endAllBo();
        } else if (action == LeaveBtnAction.BO_LEAVE_MEETING_BTN) {//离开会议
            LeaveCallInfo leaveInfo = new LeaveCallInfo();
            leaveInfo.setLeaveMeeting(true);
            LifecycleLiveData<Object> liveData = getLeaveLiveData(LeaveLiveDataType.LEAVE_CALL_WITH_INFO);
            if (liveData != null) {
                liveData.setValue(leaveInfo);
            }
        } else if (action == LeaveBtnAction.BO_LEAVE_MEETING_AND_ROOM_BTN) {
            // 离开会议和房间
            LeaveCallInfo leaveInfo = new LeaveCallInfo();
            leaveInfo.setLeaveMeetingAndRoom(true);
            LifecycleLiveData<Object> liveData = getLeaveLiveData(LeaveLiveDataType.LEAVE_CALL_WITH_INFO);
            if (liveData != null) {
                liveData.setValue(leaveInfo);
            }
        } else if (action == LeaveBtnAction.BO_END_MEETING_BTN) {
            //结束会议
            LeaveCallInfo leaveInfo = new LeaveCallInfo();
            leaveInfo.setEndMeeting(true);
            LifecycleLiveData<Object> liveData = getLeaveLiveData(LeaveLiveDataType.LEAVE_CALL_WITH_INFO);
            if (liveData != null) {
                liveData.setValue(leaveInfo);
            }
        }
    }

    /**
     * Returns the manager's result unchanged; the leave-button path ignores it.
     */
    public boolean endAllBo() {
        ZMLog.i(getLogTag(), "endAllBO start ");
        return BreakoutManager.endAllBo();
    }

    /**
     * Posts true only when the manager says the join button is needed, no share is being viewed,
     * and the meeting is not recording. Example: join needed, not sharing, recording on gives
     * false. When viewModel or SceneConfModel is absent, the recording flag stays false, so
     * recording cannot hide the button. When the channel is missing, nothing is computed.
     */
    private void updatePendingBoStart() {
        LifecycleLiveData<Boolean> liveData = getBOLiveData(BOLiveDataType.PENDING_BOSTART_REQUEST);
        if (liveData != null) {
            boolean sinkConfRecordStatus = false;
            if (viewModel != null) {
                SceneConfModel sceneConfModel = (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());
                if (sceneConfModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("sinkConfRecordStatus");
                }
                if (sceneConfModel != null) {
                    sinkConfRecordStatus = sceneConfModel.getConfRecordStatus().isRecording();
                }
            }

            liveData.setValue(
                    BreakoutManager.isBoJoinButtonNeedShow()
                            && !ShareUtils.isShareViewing()
                            && sinkConfRecordStatus == false
            );
        }
    }
}
