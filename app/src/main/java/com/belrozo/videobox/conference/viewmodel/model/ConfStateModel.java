/*
 * Conference-state logic layered on PipViewModel reacts to UI commands, silent-mode changes,
 * in-conference status codes and ask-to-leave requests. It reaches sibling models by looking them
 * up by class name on the shared ZmBaseConfViewModel and publishes results through lifecycle live
 * data. Status 15 runs prepareConfReady, which either sends the UI-ready notice at once or sets
 * uiReadyPending, so that onViewModeChanged sends it once the mode becomes CONF_VIEW.
 * handleConfSessionReady builds a ConfReadyInfo whose auto-start-video decision comes from
 * shouldAutoStartVideo. getWaitJoinInfo builds the waiting-panel data from the default conference
 * context's meeting item.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.BoxSdkConfig;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.zmurl.StatusSync;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfLeaveError;
import us.zoom.proguard.ConfReadyInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.PaddingInfo;
import com.belrozo.videobox.conference.model.events.LoginResultModel;
import us.zoom.proguard.WaitJoinInfo;
import us.zoom.videomeetings.R;

public class ConfStateModel extends PipViewModel {

    /**
     * Nullable holder that is set and read only through getStateCallback and setStateCallback,
     * with no checks or copying.
     */
    @Nullable
    private PaddingInfo stateCallback;
    /** Set while the UI-ready notice waits for the view mode to become CONF_VIEW. */
    private boolean uiReadyPending;

    public ConfStateModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmConfStateModel";
    }

    /**
     * The base class gets the first chance. Only LOGIN_RESULT_EVENT is consumed here; every other
     * type returns false so later handlers can take it.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd, @Nullable T data) {
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        ZmConfUICmdType cmdType = cmd.getCmd().getType();
        ZMLog.d(getTag(), "handleUICommand type=%s", cmdType.name());
        if (cmdType == ZmConfUICmdType.LOGIN_RESULT_EVENT) {
            if (data instanceof LoginResultModel) {
                LoginResultModel result = (LoginResultModel) data;
                if (result.isSuccess()) {
                    // With no shared view model, a successful login shows nothing, yet the command
                    // is still reported as handled.
                    if (viewModel != null) {
                        LeaveTipViewModel tipModel =
                                (LeaveTipViewModel) viewModel.getModel(LeaveTipViewModel.class.getName());
                        if (tipModel != null) {
                            tipModel.showLoginTip(result.getTitle(), result.getMessage(), false);
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("LOGIN_RESULT_EVENT");

                        }
                    }
                } else {
                    ZMLog.i(getTag(), "onPtLoginResultEvent");
                    // A failed login is turned into a leave carrying error code 23.
                    notifyLeaveWithError(new ConfLeaveError(23, false));
                }
            }
            // The command counts as handled even when data is not a LoginResultModel, so it never
            // falls through to later handlers.
            return true;
        }
        return false;
    }

    /**
     * Runs only when the base class accepts the silent-mode change and updates viewMode. It
     * returns false if the shared view model is missing, even though the base class handled the
     * change.
     */
    @Override
    public boolean handleSilentModeChanged() {
        if (super.handleSilentModeChanged()) {
            if (viewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("handleCmdConfSilentModeChanged mConfViewModel is null");
                return false;
            }
            ConfViewModel confViewModel =
                    (ConfViewModel) viewModel.getModel(ConfViewModel.class.getName());
            ConfSilentModeHandler silentModeHandler =
                    (ConfSilentModeHandler) viewModel.getModel(ConfSilentModeHandler.class.getName());

            // SILENT_VIEW refreshes the view, updates the leave tip and clears breakout UI.
            // PRESENT_ROOM_LAYER does the first two but keeps breakout UI and skips the null dump
            // for the missing ConfViewModel.
            if (viewMode == ZmConfViewMode.SILENT_VIEW) {
                if (confViewModel != null) {
                    confViewModel.refreshView();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("handleCmdConfSilentModeChanged");
                }
                LeaveTipViewModel tipModel =
                        (LeaveTipViewModel) viewModel.getModel(LeaveTipViewModel.class.getName());
                if (tipModel != null) {
                    tipModel.updateLeaveTip();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("handleCmdConfSilentModeChanged");

                }
                if (silentModeHandler != null) {
                    silentModeHandler.clearAllBoUi();
                }
            } else if (viewMode == ZmConfViewMode.PRESENT_ROOM_LAYER) {
                if (confViewModel != null) {
                    confViewModel.refreshView();
                }
                LeaveTipViewModel tipModel =
                        (LeaveTipViewModel) viewModel.getModel(LeaveTipViewModel.class.getName());
                if (tipModel != null) {
                    tipModel.updateLeaveTip();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("handleCmdConfSilentModeChanged");

                }
            }


            // Runs for every view mode, including ones that match neither branch above.
            if (silentModeHandler != null) {
                silentModeHandler.checkNewAttendeeWaitDialog();
            }
            return true;
        }
        return false;
    }

    /**
     * viewMode is read after the base class processes the new mode. The flag must be cleared
     * before notifyUiReady, because that method returns early while the flag is set.
     */
    public void onViewModeChanged(@NonNull ZmConfViewMode newViewMode) {
        super.onConfViewModeChanged(newViewMode);
        if (viewMode == ZmConfViewMode.CONF_VIEW && uiReadyPending) {
            uiReadyPending = false;
            notifyUiReady();
        }
    }

    @Nullable
    public PaddingInfo getStateCallback() {
        return stateCallback;
    }

    public void setStateCallback(@Nullable PaddingInfo stateCallback) {
        this.stateCallback = stateCallback;
    }

    /**
     * Returns an empty WaitJoinInfo when there is no conference context or meeting item. Otherwise
     * it fills in the topic, meeting id, date and time visibility, waiting message and
     * scheduler-panel visibility.
     */
    @NonNull
    public WaitJoinInfo getWaitJoinInfo() {
        WaitJoinInfo waitJoinInfo = new WaitJoinInfo();
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return waitJoinInfo;
        }

        MeetingInfoProtos.MeetingInfoProto meetingInfo = defaultConfContext.getMeetingItem();
        if (meetingInfo == null) {
            return waitJoinInfo;
        }

        waitJoinInfo.setTopic(meetingInfo.getTopic());
        // The custom meeting id wins when it is non-empty; otherwise the formatted meeting number
        // is used. If ConfViewModel cannot be found, the meeting id is left unset.
        if (viewModel != null) {
            ConfViewModel confViewModel =
                    (ConfViewModel) viewModel.getModel(ConfViewModel.class.getName());
            if (confViewModel != null) {
                String customMeetingId = confViewModel.getMeetingOptions().getCustomMeetingId();
                if (!ZmStringUtils.isEmptyOrNull(customMeetingId)) {
                    waitJoinInfo.setMeetingId(customMeetingId);
                } else {
                    waitJoinInfo.setMeetingId(ZmStringUtils.formatConfNumber(meetingInfo.getMeetingNumber()));
                }
            } else {
                ZmExceptionDumpUtils.throwNullPointException("getZmWaitJoinInfo");
            }
        }

        // Example: a REPEAT meeting with extend type 1 hides both date and time and never sets a
        // start time, while any non-repeat meeting gets its start time.
        if (meetingInfo.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT) {
            waitJoinInfo.setShowPanelDate(false);
            if (meetingInfo.getExtendMeetingType() == 1) {
                waitJoinInfo.setShowPanelTime(false);
            }
        } else {
            waitJoinInfo.setStartTime(meetingInfo.getStartTime());
        }

        // Message priority: a waiting view-only webinar comes first, then a meeting with any
        // meeting already in progress, and otherwise the wait-for-scheduler text.
        if (isWebinarWaiting()) {
            waitJoinInfo.setWaitingMessageId(R.string.zm_msg_waiting_webinear_start);
        } else if (meetingInfo.getProgressingMeetingCount() > 0) {
            waitJoinInfo.setWaitingMessageId(R.string.zm_msg_waiting_for_has_in_meeting);
        } else {
            waitJoinInfo.setWaitingMessageId(R.string.zm_msg_waiting_for_scheduler);
        }
        // The scheduler panel stays hidden for a waiting webinar, in SDK mode, or when the user is
        // logged in.
        if (isWebinarWaiting() || BoxSdkConfig.isSDKMode() || defaultConfContext.isLoginUser()) {
            waitJoinInfo.setShowPanelForScheduler(false);
        }
        return waitJoinInfo;
    }

    /**
     * Re-reads the context on each call, so the two calls in getWaitJoinInfo each fetch it again.
     * It is false whenever the context or meeting item is missing.
     */
    private boolean isWebinarWaiting() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return false;
        }

        MeetingInfoProtos.MeetingInfoProto meetingInfo = defaultConfContext.getMeetingItem();
        if (meetingInfo == null) {
            return false;
        }

        int waitStatus = meetingInfo.getMeetingWaitStatus();
        // wait status 3 on a view-only webinar means it has not started yet
        return defaultConfContext.isWebinar()
                && ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()
                && waitStatus == 3;
    }

    /**
     * Besides deciding, this fills info. originalHostAlone is set as soon as the host checks pass,
     * even if the result ends up false, and buddyName is always copied.
     */
    private boolean shouldAutoStartVideo(@NonNull ConfReadyInfo info, boolean isInviteSkipped) {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            ZMLog.e(getTag(), "onAutoStartVideo: confContext is null");
            return false;
        }

        if (ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserList() == null) {
            ZMLog.e(getTag(), "onAutoStartVideo: userList is null");
            return false;
        }

        // With two or more counted users, or while leaving, the host is not alone, so video is
        // never auto-started.
        int clientUserCount = ConfInstMgr.getInstance().getBaseDefaultConfInst().getClientWithoutOnHoldUserCount(true);
        if (clientUserCount >= 2 || ConfLeaveHelper.getInstance().isLeaving()) {
            return false;
        }

        if (!defaultConfContext.getOrginalHost()) {
            return false;
        }
        info.setOriginalHostAlone(true);

        String userName = defaultConfContext.get1On1BuddyScreeName();
        boolean isInstantMeeting = defaultConfContext.isInstantMeeting();
        info.setBuddyName(userName);

        boolean isRingMe = false;
        // A non-empty buddy name decides the result at once, so the instant-meeting and invite
        // checks are skipped.
        if (!ZmStringUtils.isEmptyOrNull(userName)) {
            // a one-on-one buddy is set
            return true;
        }

        boolean isInviteSkip = false;
        // If ConfViewModel is missing, invites count as enabled (isInviteSkip stays false).
        if (viewModel != null) {
            ConfViewModel confViewModel =
                    (ConfViewModel) viewModel.getModel(ConfViewModel.class.getName());
            if (confViewModel != null) {
                isInviteSkip = confViewModel.getMeetingOptions().isInviteDisabled();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("showConfReadyTips");
            }
        }

        // Example: an instant meeting with invites enabled returns true, but if the driving-mode
        // check reported the invite as skipped, it returns false.
        isRingMe = isInstantMeeting && !isInviteSkip && !isInviteSkipped;

        return isRingMe;
    }

    /**
     * Maps the ask type to a leave code. 7 gives 1, 8 gives 50, and any other unlisted type gives
     * -1; all of these go to notifyLeaveWithError.
     */
    public void handleAskToLeave(int askType) {
        ConfLeaveError message = new ConfLeaveError();
        switch (askType) {
            case 7:
                message.setCode(1);
                break;
            case 8:
                message.setCode(50);
                break;
            // Types 1 and 3 send no error; they set the normal forever-leave live data to true and
            // return.
            case 1:
            case 3:
                LifecycleLiveData liveData = getLeaveLiveData(LeaveLiveDataType.FOREVER_LEAVE_WITH_NORMAL);
                if (liveData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("handleOnPTAskToLeave");
                    return;
                }
                liveData.setValue(true);
                return;
            default:
                message.setCode(-1);
                break;
        }
        notifyLeaveWithError(message);
    }

    /**
     * Each early return happens before anything is published, so CONF_SESSION_READY_UI stays
     * untouched when a required model is missing.
     */
    public void handleConfSessionReady() {
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("handleConfSessionReady");
            return;
        }
        // Looked up under SceneConfModel's class name and cast to ConfSessionHandler, so the model
        // registered under that key must implement that type or the cast throws.
        ConfSessionHandler sessionHandler =
                (ConfSessionHandler) viewModel.getModel(SceneConfModel.class.getName());
        if (sessionHandler == null) {
            ZmExceptionDumpUtils.throwNullPointException("handleConfSessionReady");
            return;
        }

        // onConfEnter runs before the driving-mode check, and that check's result feeds the
        // invite-skipped argument of shouldAutoStartVideo.
        sessionHandler.onConfEnter();
        boolean isInviteSkipped = sessionHandler.checkStartDrivingModeOnConfReady();

        ConfReadyInfo confReadyInfo = new ConfReadyInfo();
        if (shouldAutoStartVideo(confReadyInfo, isInviteSkipped)) {
            confReadyInfo.setAutoStartVideo(true);
        } else {
            confReadyInfo.setAutoStartVideo(false);
        }
        LifecycleLiveData confReadyLiveData = getLiveData(ZmConfLiveDataType.CONF_SESSION_READY_UI);
        if (confReadyLiveData != null) {
            confReadyLiveData.setValue(confReadyInfo);
        }
        // Only the old meeting UI needs the gallery scene refreshed here; a missing gallery model
        // stops after the ready info is already published.
        if (!MeetingVideoUtils.isNewMeetingUi()) {
            GalleryViewModel galleryViewModel =
                    (GalleryViewModel) viewModel.getModel(GalleryViewModel.class.getName());
            if (galleryViewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("handleConfSessionReady");
                return;
            }
            galleryViewModel.updateScene();
        }

    }

    /**
     * Returns true when the base class handled the status or it is 15 or 16; any other unhandled
     * status returns false.
     */
    @Override
    protected boolean handleInConfStatus(int status) {
        if (!super.handleInConfStatus(status)) {
            switch (status) {
                case 15:
                    InMeetingUtils.init(VideoBoxApplication.getNonNullInstance());
                    prepareConfReady();
                    break;
                case 16:
                    // Status 16 drops stored room-pairing info, if any, and stops the speaker view
                    // from starting a preview.
                    if (InMeetingUtils.isPairedWithZoomRoom()) {
                        PTAppDelegation.getInstance().clearPairedZRInfo();
                    }
                    if (viewModel != null) {
                        SpeakerViewModel speakerViewModel =
                                (SpeakerViewModel) viewModel.getModel(SpeakerViewModel.class.getName());
                        if (speakerViewModel != null) {
                            speakerViewModel.setCanStartPreview(false);
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("onConfStatusChanged");
                        }
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("onConfStatusChanged");
                    }
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * When leaving, the method returns before CONF_SESSION_READY is set, so only a later switch to
     * CONF_VIEW sends the UI-ready notice.
     */
    private void prepareConfReady() {
        InterpretationMgr mgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        if (mgr != null) {
            mgr.setCustomIntrpreteLanList();
        }
        ConfInstMgr.getInstance().getDefaultConfInst().getConfLTTMgr();
        StatusSync.getInstance().sync();
        if (ConfLeaveHelper.getInstance().isLeaving()) {
            uiReadyPending = true;
            return;
        }
        // Outside CONF_VIEW the flag is set first, so the notifyUiReady call below returns without
        // effect and the notice waits for onViewModeChanged. CONF_SESSION_READY is still set to
        // true.
        if (viewMode != ZmConfViewMode.CONF_VIEW) {
            uiReadyPending = true;
        }
        notifyUiReady();
        LifecycleLiveData readyLiveData = getLiveData(ZmConfLiveDataType.CONF_SESSION_READY);
        if (readyLiveData != null) {
            readyLiveData.setValue(true);
        }
    }

    /**
     * The pending flag blocks the notice. When it passes, the conference app list is refreshed
     * before UPDATE_UI_WHEN_SESSION_READY is posted true.
     */
    private void notifyUiReady() {
        if (uiReadyPending) {
            return;
        }
        if (viewModel != null) {
            AppSignalConfModel appSignalConfModel =
                    (AppSignalConfModel) viewModel.getModel(AppSignalConfModel.class.getName());
            if (appSignalConfModel != null) {
                appSignalConfModel.updateConfAppList();
            }
        }
        LifecycleLiveData liveData = getLiveData(ZmConfLiveDataType.UPDATE_UI_WHEN_SESSION_READY);
        if (liveData != null) {
            liveData.postValue(true);
        }
    }
}
