/*
 * Tracks the conference view state and turns conference events into LiveData signals that
 * observers react to. handleUICommand lets the base class try each command first, then routes
 * status changes to handleInConfStatus and handleCmdConfStatus, which publish ready, silent-mode,
 * sharing and value updates through LiveData fetched by type or code. The viewMode field is shared
 * state: switchConfViewMode, notifyConfViewModeChanged, handleSilentModeChanged and
 * refreshViewState overwrite it. refreshViewState also passes it to buildViewState as the fallback
 * and then stores the mode that method derives. handleConfFail maps failure codes to leave, dialog
 * or error signals, and saveMembers and restoreMembers carry the notMainMeetingUI flag across a
 * Bundle.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.BoxSdkConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveInfo;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.CloudDocumentUtils;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import us.zoom.proguard.ConfLeaveError;
import us.zoom.proguard.LeaveCallInfo;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.MeetingContainerParams;
import us.zoom.proguard.SaveStateHandler;
import us.zoom.videomeetings.R;

public class PipViewModel extends BaseConfModel implements SaveStateHandler {

    /**
     * Bundle key under which saveMembers writes notMainMeetingUI and restoreMembers reads it back.
     */
    private static String KEY_NOT_MAIN_UI_WHEN_CONF_READY = "isNotMainMeetingUIWhenConfSeesionReadyKey";
    @NonNull
    protected ZmConfViewMode viewMode = ZmConfViewMode.VERIFYING_MEETING_VIEW;
    /**
     * Kept across state saves through the Bundle; restoreMembers sets it back to false when no
     * saved state is given.
     */
    protected boolean notMainMeetingUI = false;

    public PipViewModel(@NonNull ZmBaseConfViewModel confViewModel) {
        super(confViewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmConfStatePipModel";
    }

    @Override
    public void onConfViewModeChanged(@NonNull ZmConfViewMode viewMode) {
        // A missing view model is reported to the null-pointer dump helper before returning. The
        // parameter shadows the field, so this method never changes the stored viewMode.
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onConfViewModeChanged");
            return;
        }
        if (viewMode == ZmConfViewMode.SILENT_VIEW) {
            // Only SILENT_VIEW is forwarded. The model is fetched under the ShareSessionModel
            // class name but cast to ShareConfPipModel, so whatever is registered under that name
            // must be a ShareConfPipModel.
            ShareConfPipModel viewModePipModel = (ShareConfPipModel) viewModel.getConfModel(ShareSessionModel.class.getName());
            if (viewModePipModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("onConfViewModeChanged");
                return;
            }
            viewModePipModel.onViewModeChanged(viewMode);
        }
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd, @Nullable T data) {
        // Base class handling wins; only commands it declines reach the checks below.
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        ZmConfUICmdType type = cmd.getInfo().getType();
        ZMLog.d(getLogTag(), "handleUICommand type=%s", type.name());
        // LAUNCH_CONF_PARAM_READY sets UPDATE_UI_STATUS to false and counts as handled whether or
        // not that LiveData exists.
        if (type == ZmConfUICmdType.LAUNCH_CONF_PARAM_READY) {
            LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS);
            if (liveData != null) {
                liveData.setValue(false);
            }
            return true;
        }

        boolean result = false;
        if (type == ZmConfUICmdType.CONF_STATUS_CHANGED) {
            // A CONF_STATUS_CHANGED without an Integer payload, including a null one, is still
            // reported handled. A CONF_CMD_STATUS_CHANGED without a ConfStatusInfo is reported
            // unhandled.
            if (data instanceof Integer) {
                result = handleInConfStatus((Integer) data);
            } else {
                result = true;
            }
        } else if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusInfo) {
                result = handleCmdConfStatus((ConfStatusInfo) data);
            }
        } else if (type == ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE && viewModel instanceof ZmConfPipViewModel) {
            LifecycleLiveData<BackstageJoinLeaveInfo> liveData = getUICmdLiveData(type);
            if (liveData != null) {
                liveData.setValue((BackstageJoinLeaveInfo) data);
            }
        }
        return result;
    }

    /**
     * Routes a command-status notification by its command code. Each listed code publishes to the
     * LiveData fetched for that code, or for 43 to the silent-mode channels, and returns true; any
     * other code returns false.
     */
    private boolean handleCmdConfStatus(@NonNull ConfStatusInfo statusInfo) {
        ZMLog.i(getLogTag(), "onConfStatusChanged2, result=%s", statusInfo.toString());
        boolean result = false;
        switch (statusInfo.getCmd()) {
            case 43:
                // A value of 1 means switched on. Any other value still publishes the
                // silent-mode-changed event, without the enter event.
                updateSilentModeState(statusInfo.getValue() == 1);
                result = true;
                break;
            case 235: {
                // For 235 the published flag comes from
                // CloudDocumentUtils.isWhiteboardShareAllowed, not from the status value.
                boolean sendSharing = CloudDocumentUtils.isWhiteboardShareAllowed();
                ZMLog.i(getLogTag(), "CMD_CONF_SHARE_EXTERNAL_LIMIT_STATUS_CHANGED %s,sendSharing=%b", statusInfo.toString(), sendSharing);
                LifecycleLiveData<Boolean> liveData = getLiveDataByCode(statusInfo.getCmd());
                if (liveData != null) {
                    liveData.postValue(sendSharing);
                }
                result = true;
                break;
            }
            case 218: {
                // For 218 the flag is the negation of isShareDisabledByExternalLimit on the
                // current conf instance. Codes 235, 218 and 181 publish with postValue, whereas
                // 144 and 2 use setValue.
                boolean sendSharing = !ConfInstMgr.getInstance().getCurrentConfInst().isShareDisabledByExternalLimit();
                ZMLog.i(getLogTag(), "CMD_CONF_SHARE_EXTERNAL_LIMIT_STATUS_CHANGED %s,sendSharing=%b", statusInfo.toString(), sendSharing);
                LifecycleLiveData<Boolean> liveData = getLiveDataByCode(statusInfo.getCmd());
                if (liveData != null) {
                    liveData.postValue(sendSharing);
                }
                result = true;
                break;
            }
            case 181: {
                LifecycleLiveData<Long> livedata = getLiveDataByCode(181);
                if (livedata != null) {
                    // Code 181 forwards the raw long value unchanged.
                    livedata.postValue(statusInfo.getValue());
                }
                result = true;
                break;
            }
            case 144: {
                LifecycleLiveData<Boolean> liveData144 = getLiveDataByCode(statusInfo.getCmd());
                if (liveData144 != null) {
                    // Code 144 inverts the value: 0 publishes true and any other value publishes
                    // false.
                    liveData144.setValue(statusInfo.getValue() == 0);
                }
                result = true;
                break;
            }
            case 2: {
                LifecycleLiveData<Long> liveData = getLiveDataByCode(statusInfo.getCmd());
                if (liveData != null) {
                    // Code 2 forwards the raw long value unchanged, like 181 but through setValue.
                    liveData.setValue(statusInfo.getValue());
                }
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Runs for in-conf status 13. If a default context exists and InMeetingUtils.shouldMoveMeeting
     * returns true, it asks PTAppDelegation to move the meeting using the meeting item's number
     * and password. CONF_READY is set to true afterwards either way.
     */
    private void notifyConfReady() {
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context != null && InMeetingUtils.shouldMoveMeeting()) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = context.getMeetingItem();
            if (meetingItem != null) {
                PTAppDelegation.getInstance().moveMeeting(true,
                        meetingItem.getMeetingNumber(),
                        meetingItem.getPassword());
            }
        }

        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.CONF_READY);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    private void updateSilentModeState(boolean switchedOn) {
        // When switched on, CONF_ENTER_SILENT_MODE receives whether sharing is active at that
        // moment. This is published before the changed event.
        if (switchedOn) {
            LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.CONF_ENTER_SILENT_MODE);
            if (liveData != null) {
                liveData.setValue(ShareController.getInstance().isSharing());
            }
        }

        // CONF_SILENT_MODE_CHANGED fires with true whether silent mode went on or off.
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }
    /**
     * Stores the mode and asks observers to switch through SWITCH_CONF_VIEW_MODE.
     * notifyConfViewModeChanged stores it the same way but reports on ON_CONF_VIEW_MODE_CHANGED
     * instead.
     */
    public void switchConfViewMode(@NonNull ZmConfViewMode viewMode) {
        this.viewMode = viewMode;
        LifecycleLiveData<ZmConfViewMode> liveData = getLiveData(ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE);
        if (liveData != null) {
            liveData.setValue(viewMode);
        }
    }

    public void notifyConfViewModeChanged(@NonNull ZmConfViewMode viewMode) {
        this.viewMode = viewMode;
        LifecycleLiveData<ZmConfViewMode> liveData = getLiveData(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED);
        if (liveData != null) {
            liveData.setValue(viewMode);
        }
    }

    @NonNull
    private MeetingContainerParams buildViewState(@NonNull ZmConfViewMode defaultMode) {
        MeetingContainerParams ret = new MeetingContainerParams();
        if (ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            ret.setShowProgress(false);
            ret.setShowWebinarTip(false);
            if (ConfLeaveHelper.getInstance().isCallConnecting()) {
                ret.setViewMode(ZmConfViewMode.CALL_CONNECTING_VIEW);
            } else {
                if (InMeetingUtils.isInSilentMode()) {
                    ret.setViewMode(ZmConfViewMode.SILENT_VIEW);
                } else if (InMeetingUtils.isDirectShareClient()) {
                    ret.setViewMode(ZmConfViewMode.PRESENT_ROOM_LAYER);
                } else {
                    CmmUser cmmUser = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
                    if (cmmUser == null) {
                        ret.setViewMode(defaultMode);
                    } else {
                        // With a known user, the mute flag is filled only when an audio status
                        // exists, while the video-off flag is always filled.
                        ConfAppProtos.CmmAudioStatus audioStatus = cmmUser.getAudioStatusObj();
                        if (audioStatus != null) {
                            ret.setAudioMuted(audioStatus.getIsMuted());
                        }
                        ret.setVideoOff(!ConfDataHelper.getInstance().isMyVideoStarted());
                        ret.setViewMode(ZmConfViewMode.CONF_VIEW);
                    }
                }
            }
        } else {
            // Not connected: progress stays shown unless a launch-reason branch below turns it
            // off.
            ret.setShowProgress(true);

            // Silent mode returns early, so no webinar tip or BO info is added.
            if (InMeetingUtils.isInSilentMode()) {
                ret.setViewMode(ZmConfViewMode.SILENT_VIEW);
                return ret;
            }

            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            IConfContext context = ConfInstMgr.getInstance().getCurrentConfContext();
            if (confContext == null || context == null) {
                ret.setViewMode(defaultMode);
                return ret;
            }

            boolean isDirectStart = confContext.isDirectStart();
            int launchReason = confContext.getLaunchReason();

            ZMLog.i(getLogTag(), "isDirectStart=%b, launchReason=%d", isDirectStart, launchReason);
            // Reasons 7 and 8 swap progress for a webinar tip whose strings name a change to
            // panelist or attendee. Reasons 10 and 11 attach BO info, joining with the context's
            // reason or leaving with reason 0. These branches only add to ret; the view mode is
            // still chosen below.
            if (launchReason == 7) {
                ret.setShowProgress(false);
                ret.setShowWebinarTip(true);
                ret.setTitleRes(R.string.zm_webinar_msg_host_change_you_to_panelist);
                ret.setMessageRes(R.string.zm_webinar_msg_connecting_as_panelist);
            } else if (launchReason == 8) {
                ret.setShowProgress(false);
                ret.setShowWebinarTip(true);
                ret.setTitleRes(R.string.zm_webinar_msg_host_change_you_to_attendee);
                ret.setMessageRes(R.string.zm_webinar_msg_connecting_as_attendee);
            } else if (launchReason == 10) {
                MeetingContainerParams.Builder builder = new MeetingContainerParams.Builder();
                builder.setJoin(true);
                builder.setJoinReason(confContext.getBOJoinReason());
                ret.setBoInfo(builder);
            } else if (launchReason == 11) {
                MeetingContainerParams.Builder builder = new MeetingContainerParams.Builder();
                builder.setJoin(false);
                builder.setJoinReason(0);
                ret.setBoInfo(builder);
            }

            // Example: launchReason 2, 3 or 4 without a direct start takes the else branch. Any
            // other reason, or any direct start, takes this one.
            if (isDirectStart || (launchReason != 2 && launchReason != 4 && launchReason != 3 )) {
                if (ConfLeaveHelper.getInstance().isConfLaunched()) {
                    int status = ConfInstMgr.getInstance().getDefaultConfInst().getConfStatus();
                    ZMLog.i(getLogTag(), "confStatus=%d", status);

                    IDefaultConfContext context1 = ConfInstMgr.getInstance().getDefaultConfContext();
                    // A call with launch reason 1 shows call connecting and hides progress.
                    // Otherwise statuses 8 and 9 show the waiting view.
                    if (context1 != null && context1.isCall() && launchReason == 1) {
                        ret.setViewMode(ZmConfViewMode.CALL_CONNECTING_VIEW);
                        ret.setShowProgress(false);
                    } else if (status == 8 || status == 9) {
                        ret.setViewMode(ZmConfViewMode.WAITING_JOIN_VIEW);
                    } else {
                        // Example: launchReason 1 with conf number 123 gives
                        // VERIFYING_MEETING_VIEW, and with conf number 0 gives CONF_VIEW. Other
                        // reasons give CONF_VIEW only once the meeting has started.
                        if (launchReason == 1) {
                            if (confContext.getConfNumber() > 0) {
                                ret.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                            } else {
                                ret.setViewMode(ZmConfViewMode.CONF_VIEW);
                            }
                        } else {
                            if (ConfLeaveHelper.getInstance().isMeetingStarted()) {
                                ret.setViewMode(ZmConfViewMode.CONF_VIEW);
                            } else {
                                ret.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                            }
                        }
                    }
                } else {
                    // A conference that has not launched yet always shows the verifying view.
                    ret.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                }
            } else {
                if (ConfLeaveHelper.getInstance().isConfLaunched()) {
                    int status = ConfInstMgr.getInstance().getDefaultConfInst().getConfStatus();
                    IDefaultConfContext confCtx = ConfInstMgr.getInstance().getDefaultConfContext();
                    // Non-call conferences in status 3, 4 or 5 still verify, and 8 or 9 wait.
                    // Anything else, including calls in status 3 to 5, gets the conf view.
                    if (confCtx != null && !confCtx.isCall() && (status == 3 || status == 4 || status == 5)) {
                        ret.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                    } else if (status == 8 || status == 9) {
                        ret.setViewMode(ZmConfViewMode.WAITING_JOIN_VIEW);
                    } else {
                        ret.setViewMode(ZmConfViewMode.CONF_VIEW);
                    }
                } else {
                    ret.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                }
            }
        }
        return ret;
    }

    /**
     * Picks the view mode after a silent-mode change, in priority order silent, present room, then
     * the conf view when connected and not call connecting. The chosen mode is stored and sent
     * through switchConfViewMode. Returns whether a mode was chosen; when none applies, viewMode
     * is left unchanged.
     */
    public boolean handleSilentModeChanged() {

        boolean isSilentMode = InMeetingUtils.isInSilentMode();
        boolean isDirectShareClient = InMeetingUtils.isDirectShareClient();
        boolean isE2EMeeting = false;
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext != null) {
            isE2EMeeting = confContext.isE2EEncMeeting();
        }
        int status = ConfInstMgr.getInstance().getDefaultConfInst().getConfStatus();
        boolean handled = false;
        ZMLog.d(getLogTag(), "handleCmdConfSilentModeChanged: inSilentMode:" + isSilentMode + ", isDirectShareClient:" + isDirectShareClient + ", isE2EEncMeeting:" + isE2EMeeting + ", confStatus:" + status);
        // With no view model this returns false and no model is notified, though the state above
        // has already been read and logged.
        if (viewModel == null) {
            return false;
        }
        // an end-to-end encrypted meeting enters silent mode only in conf status 14 or 15
        if ((isE2EMeeting && (status == 14 || status == 15)
                && isSilentMode) || (!isE2EMeeting && isSilentMode)) {
            viewMode = ZmConfViewMode.SILENT_VIEW;
            switchConfViewMode(viewMode);
            handled = true;
        } else if (isDirectShareClient) {
            viewMode = ZmConfViewMode.PRESENT_ROOM_LAYER;
            switchConfViewMode(viewMode);
            handled = true;
        } else if (!ConfLeaveHelper.getInstance().isCallConnecting()
                && ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            viewMode = ZmConfViewMode.CONF_VIEW;
            switchConfViewMode(viewMode);
            // Only the conf view branch calls handleCmdConfSilentModeChanged on the scene model. A
            // missing scene model is reported to the dump helper, but the change still counts as
            // handled.
            SceneConfModel sceneConfModel = (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());
            if (sceneConfModel != null) {
                sceneConfModel.handleCmdConfSilentModeChanged();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("handleCmdConfSilentModeChanged");
            }
            handled = true;
        }

        // onConfSilentModeChanged runs on every path past the view model check, whether or not a
        // mode was chosen.
        SceneConfModel sceneConfModel = (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            sceneConfModel.onConfSilentModeChanged();
        }

        return handled;
    }

    @NonNull
    public MeetingContainerParams refreshViewState() {
        // The stored mode is the fallback for buildViewState and is then replaced by the mode it
        // derived, so the next call falls back to this result.
        MeetingContainerParams params = buildViewState(viewMode);
        viewMode = params.getViewMode();
        return params;
    }

    /**
     * Maps a conference failure code to a leave, dialog or error signal. In SDK mode, codes 10, 23
     * and 1139 report a leave reason and request leaving at once. Otherwise the
     * isMbNoMeetingErrorMsg flag of the conf params takes priority over the per-code branches.
     */
    public void handleConfFail(long ret) {
        ZMLog.i(getLogTag(), "onConfFail, ret=%d", ret);
        LeaveCallInfo leaveInfo = new LeaveCallInfo();
        LifecycleLiveData<LeaveCallInfo> leaveCallInfoLiveData = getLeaveLiveData(LeaveLiveDataType.LEAVE_CALL_WITH_INFO);

        VideoBoxApplication.getInstance();
        if (BoxSdkConfig.isSDKMode()) {
            if (ret == 10) {
                // Code 10 reports leave reason 6, and codes 23 and 1139 report 29. Both return
                // before the conf params are looked up.
                ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(String.valueOf(6), true);
                leaveInfo.setLeaveMeeting(true);
                if (leaveCallInfoLiveData != null) {
                    leaveCallInfoLiveData.setValue(leaveInfo);
                }
                return;
            } else if (ret == 23 || ret == 1139) {
                ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(String.valueOf(29), true);
                leaveInfo.setLeaveMeeting(true);
                if (leaveCallInfoLiveData != null) {
                    leaveCallInfoLiveData.setValue(leaveInfo);
                }
                return;
            }
        }

        ConfParams confParams = null;
        if (viewModel != null) {
            // A missing ConfViewModel is reported to the dump helper, and confParams stays null,
            // which sends the code to the per-code branches.
            ConfViewModel confViewModel = (ConfViewModel) viewModel.getConfModel(ConfViewModel.class.getName());
            if (confViewModel != null) {
                confParams = confViewModel.getConfParams();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onConfFail");
            }
        }

        if (confParams != null && confParams.isMbNoMeetingErrorMsg()) {
            // With the flag set, every code leaves with the reason from
            // ZmMeetingUtils.getLeaveReasonCode, and the last argument is true only when the code
            // is 1.
            ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(String.valueOf(ZmMeetingUtils.getLeaveReasonCode((int)ret)), true, (int) ret == 1);
            leaveInfo.setLeaveMeeting(true);
            if (leaveCallInfoLiveData != null) {
                leaveCallInfoLiveData.setValue(leaveInfo);
            }
        } else if (ret == 16) {
            LifecycleLiveData<Boolean> liveData = getLeaveLiveData(LeaveLiveDataType.CONF_CANNOT_START_TOKENEXPIRE);
            if (liveData != null) {
                liveData.setValue(true);
            }
        } else if (ret == 62) {
            LifecycleLiveData<Boolean> liveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_REAL_NAME_CONFIRM_DIALOG);
            if (liveData != null) {
                liveData.setValue(true);
            }
        } else {
            // Code 23 reaches this point only outside SDK mode. While authentication is in
            // progress, no leave is signalled and only the need-check-switch-call flag is set.
            // Otherwise it leaves with an error whose second argument is false, while every other
            // code passes true.
            if (23 == (int) ret) {
                if (!PTAppDelegation.getInstance().isAuthenticating()) {
                    ZMLog.i(getLogTag(), "onConfFail isAuthenticating = false");
                    notifyLeaveWithError(new ConfLeaveError((int) ret, false));
                } else {
                    ZMLog.i(getLogTag(), "onConfFail isAuthenticating = true");
                    PTAppDelegation.getInstance().setNeedCheckSwitchCall(true);
                }
            } else {
                notifyLeaveWithError(new ConfLeaveError((int) ret, true));
            }
        }
    }

    /**
     * Publishes the error on LEAVE_WITH_ERROR_CODE and does nothing when that LiveData is not
     * registered.
     */
    public void notifyLeaveWithError(@NonNull ConfLeaveError error) {
        LifecycleLiveData<ConfLeaveError> liveData = getLeaveLiveData(LeaveLiveDataType.LEAVE_WITH_ERROR_CODE);
        if (liveData != null) {
            liveData.setValue(error);
        }
    }

    /**
     * Handles in-conf status codes 13, 14 and 23 and returns true for each; other codes return
     * false. Being protected, it can be overridden.
     */
    protected boolean handleInConfStatus(int status) {
        ZMLog.i(getLogTag(), "onInConfStatusChanged, status=%d", status);
        boolean result = false;
        switch (status) {
            case 13: {
                notifyConfReady();
                result = true;
                break;
            }
            case 14:
                // an end-to-end encrypted meeting that already has silent mode on enters it now
                IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
                // Without a context, or for an E2E meeting not in silent mode, nothing is
                // published, but status 14 still returns true.
                if (context != null && context.isE2EEncMeeting()) {
                    boolean inSilentMode = context.inSilentMode();
                    if (inSilentMode) {
                        updateSilentModeState(true);
                    }
                }
                result = true;
                break;
            // Status 23 is consumed without any action.
            case 23:
                result = true;
                break;

        }
        return result;
    }

    @Override
    public void saveMembers(@Nullable Bundle outState) {
        // A null Bundle is ignored, so nothing is saved.
        if (outState == null) {
            return;
        }

        outState.putBoolean(KEY_NOT_MAIN_UI_WHEN_CONF_READY, this.notMainMeetingUI);
    }

    @Override
    public void restoreMembers(@Nullable Bundle savedInstanceState) {
        // Without saved state the flag resets to false, and a Bundle lacking the key also yields
        // false.
        if (savedInstanceState == null) {
            this.notMainMeetingUI = false;
        } else {
            this.notMainMeetingUI = savedInstanceState.getBoolean(KEY_NOT_MAIN_UI_WHEN_CONF_READY, false);
        }
    }


}
