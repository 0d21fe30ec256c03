/*
 * Turns conference status, user status and UI commands into updates of keyed live data, and
 * controls the local video: starting, stopping, toggling and auto-starting it. Callbacks go to the
 * base model first and are handled here only when it declines. A case is handled either by
 * publishing a value on the live data matching the command or by running a sink method that checks
 * the video session and may call sibling models looked up from the shared view model. The
 * activeVideoState field records the active and deck video user for each conference instance type.
 * restoreActiveVideo reapplies a saved copy of that state by replaying only the entries that
 * differ.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.conference.module.ActiveVideoDataMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;
import com.belrozo.videobox.monitorlog.MonitorLog;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import java.util.List;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUserChecker;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.FeccRefreshState;
import us.zoom.proguard.ActiveVideoState;

/**
 * Model holding the video and picture-in-picture state of the conference view model it is built
 * with; sibling models such as CameraPermissionModel, SceneConfModel and SpeakerViewModel are
 * fetched from that view model by class name when needed.
 */
public class VideoPipModel extends BaseConfModel {

    /**
     * Active and deck video users, kept per conference instance type; onActiveVideoChanged
     * compares against it to skip repeats, and restoreActiveVideo diffs it against a saved copy.
     */
    @NonNull
    private ActiveVideoState activeVideoState = new ActiveVideoState();

    /**
     * Passes the view model to the base class, which exposes it as confViewModel; the sibling
     * lookups below skip their call when that field is null.
     */
    public VideoPipModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    /**
     * Routes a status command to the live data keyed by the same number and returns true, or false
     * for any command not listed so the caller can try elsewhere. Most cases publish true; 7, 146,
     * 147 and 148 forward statusInfo.getValue(), while 22 and 204 forward the conference instance
     * type. When no live data exists for a key, the command still counts as handled.
     */
    private boolean handleConfStatusChanged(int confInstType, @NonNull ConfStatusInfo statusInfo) {
        ZMLog.i(getLogTag(), "onConfStatusChanged2, result=%s", statusInfo.toString());
        LifecycleLiveData<Object> liveData = null;
        switch (statusInfo.getCmd()) {
            case 7:
                liveData = getConfCmdLiveData(7);
                if (liveData != null) {
                    liveData.setValue(statusInfo.getValue());
                }
                break;
            // Set only when an observer is active, so with no observer the command is dropped
            // rather than kept as a pending value.
            case 17:
                liveData = getConfCmdLiveData(17);
                if (liveData != null && liveData.hasActiveObservers()) {
                    liveData.setValue(true);
                }
                break;
            case 19:
                liveData = getConfCmdLiveData(19);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 21:
                liveData = getConfCmdLiveData(21);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            case 22:
                liveData = getConfCmdLiveData(22);
                if (liveData != null) {
                    liveData.setValue(Integer.valueOf(confInstType));
                }
                break;
            case 146:
                liveData = getConfCmdLiveData(146);
                if (liveData != null) {
                    liveData.setValue(statusInfo.getValue());
                }
                break;
            case 147:
                liveData = getConfCmdLiveData(147);
                if (liveData != null) {
                    liveData.setValue(statusInfo.getValue());
                }
                break;
            case 148:
                liveData = getConfCmdLiveData(148);
                if (liveData != null) {
                    liveData.setValue(statusInfo.getValue());
                }
                break;
            case 149:
                liveData = getConfCmdLiveData(149);
                if (liveData != null) {
                    liveData.setValue(Boolean.TRUE);
                }
                break;
            case 171:
                liveData = getConfCmdLiveData(171);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 172:
                liveData = getConfCmdLiveData(172);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            case 173:
                liveData = getConfCmdLiveData(173);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 174:
                liveData = getConfCmdLiveData(174);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 185:
                liveData = getConfCmdLiveData(185);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            case 204:
                liveData = getConfCmdLiveData(204);
                if (liveData != null) {
                    liveData.postValue(Integer.valueOf(confInstType));
                }
                break;
            case 205:
                liveData = getConfCmdLiveData(205);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            case 216:
                liveData = getConfCmdLiveData(216);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 217:
                liveData = getConfCmdLiveData(217);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 219:
                liveData = getConfCmdLiveData(219);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            // Unlisted commands return false here; the true at the end is reached only by the
            // cases above.
            default:
                return false;
        }
        return true;
    }

    /**
     * Records the active video user from user command 11 and republishes it. Unlike
     * onActiveVideoChanged, it does not compare with the stored user first.
     */
    private void sinkUserActiveVideo(@NonNull EmojiReactionInfo emojiReactionInfo) {
        ZMLog.i(getLogTag(), "sinkUserActiveVideo");
        CmmUser cmmUser = ConfInstMgr.getInstance().getConfInst(emojiReactionInfo.getConfInstType()).getUserById(emojiReactionInfo.getUserId());
        // A user found in silent mode is ignored completely. A user that cannot be found passes
        // this check and is still recorded.
        if (cmmUser != null && cmmUser.inSilentMode()) {
            return;
        }
        activeVideoState.setActiveVideoUser(emojiReactionInfo.getConfInstType(), emojiReactionInfo.getUserId());
        LifecycleLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(11);
        if (liveData != null) {
            liveData.postValue(emojiReactionInfo);
        }
    }

    /**
     * Handles the host turning off the local video; nothing happens unless local video is running.
     */
    private void sinkUserVideoMuteByHost(@NonNull EmojiReactionInfo emojiReactionInfo) {
        ZMLog.i(getLogTag(), "sinkUserVideoMuteByHost, userInstTypeInfo=%s", emojiReactionInfo.toString());
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "sinkUserVideoMutedByHost: get videoMgr failed");
            return;
        }
        if (!videoSessionMgr.isVideoStarted()) {
            return;
        }
        LifecycleLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(25);
        // With no active observer the video is stopped here at once; with one, only the event is
        // posted, and stopping is left to the observer.
        if (liveData == null || !liveData.hasActiveObservers()) {
            videoSessionMgr.stopMyVideo(0L);
        }
        if (liveData != null) {
            liveData.postValue(emojiReactionInfo);
        }
    }

    /**
     * Runs on user command 76 and clears the started flag and both video-on-before-share flags,
     * but only when the session reports video as not started.
     */
    private void resetVideoStateIfStopped() {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        if (!videoSessionMgr.isVideoStarted()) {
            ConfDataHelper.getInstance().setMyVideoStarted(false);
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(false);
            ActiveSourceModule.getInstance().setVideoOnBeforeShare(false);
        }
    }

    /**
     * Forwards the host's request to turn on video, only when local video is currently off; with
     * video already running there is nothing to ask.
     */
    private void sinkUserVideoRequestUnmuteByHost(@NonNull EmojiReactionInfo emojiReactionInfo) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "sinkUserVideoRequestUnmuteByHost: get videoMgr failed");
            return;
        }
        if (videoSessionMgr.isVideoStarted()) {
            return;
        }
        LifecycleLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(26);
        if (liveData != null) {
            liveData.postValue(emojiReactionInfo);
        }
    }

    /**
     * Publishes the user's screen name on user command 77, passed through safeString; does nothing
     * when the user is not found in that instance.
     */
    private void notifyScreenName(int confInstType, long userId) {
        CmmUser userInfo = ConfInstMgr.getInstance().getConfInst(confInstType).getUserById(userId);
        if (userInfo == null) {
            return;
        }
        LifecycleLiveData<String> liveData = getUserCmdLiveData(77);
        if (liveData != null) {
            liveData.setValue(ZmStringUtils.safeString(userInfo.getScreenName()));
        }
    }

    /**
     * The value in the app context params decides first: 1 means driving mode and any other
     * explicit value means not. Only the default of -1 falls back to the in-meeting setting, which
     * counts only while driving mode has not been closed. So 0 gives false, 1 gives true, and -1
     * gives true only when driving mode is on and not closed.
     */
    private boolean isDrivingMode() {
        IDefaultConfContext iDefaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (iDefaultConfContext == null) {
            return false;
        }
        int driveMode = iDefaultConfContext.getAppContextParams().getInt("drivingMode", -1);
        return driveMode == 1 || (driveMode == -1 && InMeetingUtils.isDrivingModeOn() && !ConfLeaveHelper.getInstance().isDrivingModeClosed());
    }

    /**
     * Asks CameraPermissionModel to show the camera-start failure; if that model is missing, the
     * case is passed to ZmExceptionDumpUtils instead.
     */
    private void alertStartCameraFailed() {
        if (this.confViewModel != null) {
            CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) this.confViewModel.getConfModel(CameraPermissionModel.class.getName());
            if (cameraPermissionModel != null) {
                cameraPermissionModel.showStartCameraFailed();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("alertStartCameraFailed");
            }
        }
    }

    /**
     * Shows why video cannot start, passing the nonzero reason code from InMeetingUtils unchanged
     * to CameraPermissionModel.
     */
    private void showCannotStartVideoDialog(int RTFailReason) {
        if (this.confViewModel != null) {
            CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) this.confViewModel.getConfModel(CameraPermissionModel.class.getName());
            if (cameraPermissionModel != null) {
                cameraPermissionModel.showCannotStartVideo(RTFailReason);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("showCannotStartVideoDialog");
            }
        }
    }

    /**
     * Returns the live instance rather than a copy, so callers see later updates and any change
     * they make to it is seen here too.
     */
    @NonNull
    public ActiveVideoState getActiveVideoState() {
        return activeVideoState;
    }

    /**
     * Tag used by every log call in this model.
     */
    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmVideoConfPipModel";
    }

    /**
     * The base class gets first chance; after it, each command type is handled, or false is
     * returned.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> confUICommand, @Nullable T data) {
        if (super.handleUICommand(confUICommand, data)) {
            return true;
        }

        ZmConfUICmdType type = confUICommand.getCmdInfo().getType();
        ZMLog.d(getLogTag(), "handleUICommand type=%s", type.name());
        // A status command with data that is not ConfStatusInfo falls through to the final return
        // false.
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusInfo) {
                ConfStatusInfo params = (ConfStatusInfo) data;
                return handleConfStatusChanged(confUICommand.getCmdInfo().getConfInstType(), params);
            }
        } else if (type == ZmConfUICmdType.VIDEO_AUTOSTART) {
            // VIDEO_AUTOSTART publishes only to active observers, and the branch still ends in
            // return false.
            LifecycleLiveData<Boolean> liveData = getUICmdLiveData(type);
            if (liveData != null && liveData.hasActiveObservers()) {
                liveData.setValue(true);
            }
        } else if (type == ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED) {
            // Both the camera-permission update and the publish happen only while an observer is
            // active; the command counts as handled either way.
            LifecycleLiveData<Boolean> liveData = getUICmdLiveData(type);
            if (liveData != null && liveData.hasActiveObservers()) {
                if (confViewModel != null) {
                    CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) confViewModel.getConfModel(CameraPermissionModel.class.getName());
                    if (cameraPermissionModel != null) {
                        cameraPermissionModel.onMyVideoStatusChanged();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("handleUICommand");
                    }
                }
                liveData.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF) {
            // A positive integer shows the local user in gallery view, and zero or a negative one
            // hides it: 1 gives true, 0 gives false. Data that is not an Integer is ignored but
            // still handled.
            if (data instanceof Integer) {
                ConfDataHelper.getInstance().setmIsShowMyVideoInGalleryView(((Integer) data).intValue() > 0);
                LifecycleLiveData<Boolean> liveData = getUICmdLiveData(type);
                if (liveData != null) {
                    liveData.setValue(true);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS) {
            if (data instanceof Integer) {
                // Uses the current conference instance, while the local-video methods in this
                // model use the default one.
                VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
                if (videoSessionMgr != null) {
                    videoSessionMgr.setHideNoVideoUserInWallView(((Integer) data).intValue() > 0);
                }
                // notifies the same observers as ACTION_SHOW_HIDE_MYSELF
                LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF);
                if (liveData != null) {
                    liveData.setValue(true);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * User commands reach the base class first; any command not listed here returns false.
     */
    @Override
    public boolean onUserStatusChanged(int confInstType, int cmd, long userId, int data) {
        if (super.onUserStatusChanged(confInstType, cmd, userId, data)) {
            return true;
        }

        ZMLog.d(getLogTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d", confInstType, cmd, userId, data);
        LifecycleLiveData<EmojiReactionInfo> dataLiveData = null;
        switch (cmd) {
            case 7:
                dataLiveData = getUserCmdLiveData(7);
                if (dataLiveData != null) {
                    dataLiveData.postValue(new EmojiReactionInfo(confInstType, userId));
                }
                break;
            // Active-video changes go through sinkUserActiveVideo, which filters out silent-mode
            // users.
            case 11:
                sinkUserActiveVideo(new EmojiReactionInfo(confInstType, userId));
                break;
            case 19:
                dataLiveData = getUserCmdLiveData(19);
                if (dataLiveData != null) {
                    dataLiveData.setValue(new EmojiReactionInfo(confInstType, userId));
                }
                break;
            case 25:
                sinkUserVideoMuteByHost(new EmojiReactionInfo(confInstType, userId));
                break;
            case 26:
                sinkUserVideoRequestUnmuteByHost(new EmojiReactionInfo(confInstType, userId));
                break;
            // Command 59 publishes the user and then also runs the avatar refresh of command 58.
            case 59:
                dataLiveData = getUserCmdLiveData(59);
                if (dataLiveData != null) {
                    dataLiveData.setValue(new EmojiReactionInfo(confInstType, userId));
                }
                // falls through
            case 58:
                // Refreshes the avatar of the active scene through SceneConfModel, which is looked
                // up from the view model on each call.
                if (confViewModel != null) {
                    SceneConfModel sceneConfViewModel = (SceneConfModel) confViewModel.getConfModel(SceneConfModel.class.getName());
                    if (sceneConfViewModel != null) {
                        sceneConfViewModel.updateActiveSceneAvatar();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("onUserStatusChanged");
                    }
                }
                break;
            // Local video flags are reset only if the video session shows video is stopped.
            case 76:
                resetVideoStateIfStopped();
                break;
            case 77:
                notifyScreenName(confInstType, userId);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Batch user commands: 5 goes through sinkUsersStatusChanged, while 17 and 18 are published
     * only to active observers.
     */
    @Override
    public boolean onUsersStatusChanged(int confInstType, boolean isPutOnWholeUsers, int cmd, @NonNull List<Long> userIds) {
        if (super.onUsersStatusChanged(confInstType, isPutOnWholeUsers, cmd, userIds)) {
            return true;
        }

        ZMLog.d(getLogTag(), "onUsersStatusChanged instType=%d isLargeGroup=%b userCmd=%d userIds size=%d", confInstType, isPutOnWholeUsers, cmd, userIds.size());
        LifecycleLiveData<ActiveAudioInfo> activeAudioLiveData = null;
        switch (cmd) {
            case 5:
                sinkUsersStatusChanged(new ActiveAudioInfo(confInstType, userIds));
                break;
            case 17:
                activeAudioLiveData = getUserCmdLiveData(17);
                if (activeAudioLiveData != null && activeAudioLiveData.hasActiveObservers()) {
                    activeAudioLiveData.setValue(new ActiveAudioInfo(confInstType, userIds));
                }
                break;
            case 18:
                activeAudioLiveData = getUserCmdLiveData(18);
                if (activeAudioLiveData != null && activeAudioLiveData.hasActiveObservers()) {
                    activeAudioLiveData.setValue(new ActiveAudioInfo(confInstType, userIds));
                }
                break;
        }
        // Every command that reaches this point returns false, the handled ones included.
        return false;
    }

    /**
     * 切换本端视频状态
     */
    public void toggleVideoStatus() {
        // Works on the default conference instance's video session; with none, the toggle is
        // logged as an error and dropped.
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "toggleVideoStatus: get videoMgr failed");
            return;
        }
        // If companion mode is on and leaving it succeeds, observers are told first. Video that is
        // already running is then kept on rather than turned off.
        if (InMeetingUtils.isVideoCompanionModeEnabled() && videoSessionMgr.leaveVideoCompanionMode()) {
            LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.ON_LEAVE_VIDEO_COMPANION_MODE);
            if (liveData != null) {
                liveData.setValue(true);
            }

            if (videoSessionMgr.isVideoStarted()) {
                MonitorLog.logToggleVideo(false);
                return;
            }
        }
        // Otherwise flips the state: running video is stopped through muteVideo(true), and stopped
        // video is started through muteVideo(false).
        if (videoSessionMgr.isVideoStarted()) {
            muteVideo(true);
            MonitorLog.logToggleVideo(true);
        } else {
            muteVideo(false);
            MonitorLog.logToggleVideo(false);
        }
    }

    /**
     * Starts local video when the conference is set to video on and driving mode is off; otherwise
     * it stops any preview. AUTO_MY_START_VIDEO is then published.
     */
    public void onAutoStartVideo(@NonNull Handler handler) {
        ZMLog.i(getLogTag(), "onAutoStartVideo");
        IConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        // With no conference context nothing happens, and AUTO_MY_START_VIDEO is not published
        // either.
        if (confContext == null) {
            ZMLog.e(getLogTag(), "onAutoStartVideo: confContext is null");
            return;
        }
        if (confContext.isVideoOn() && !isDrivingMode()) {
            // Phones on the pop-up camera whitelist with a positive delay start video later on the
            // given handler. For example, a delay of 500 makes startMyVideo run 500 ms later on
            // the handler's thread.
            if (ZmDeviceWhitelistUtils.isInPopUpCameraWhiteList()) {
                long delayOfPopupCamera = VideoCapturer.getInstance().getPopCameraDelay();
                if (delayOfPopupCamera > 0) {
                    ZMLog.d(getLogTag(), "onAutoStartVideo: delay=" + delayOfPopupCamera);
                    // The delayed branch returns at once, so AUTO_MY_START_VIDEO is not published
                    // on this path.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMyVideo();
                        }
                    }, delayOfPopupCamera);
                    return;
                }
            }
            startMyVideo();
        } else {
            // With video off or in driving mode, SpeakerViewModel is asked to stop its preview if
            // needed.
            if (confViewModel != null) {
                SpeakerViewModel speakerViewModel = (SpeakerViewModel) confViewModel.getConfModel(SpeakerViewModel.class.getName());
                if (speakerViewModel != null) {
                    speakerViewModel.stopPreviewIfNeeded();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("sinkAutoStartVideo");
                }
            }
        }
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.AUTO_MY_START_VIDEO);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /**
     * 关闭或开启本端视频
     *
     * @param promptVideo true 表示关闭视频
     */
    public void muteVideo(boolean promptVideo) {
        // Clears both video-on-before-share flags before acting, so any explicit mute or unmute
        // drops the memory of video state from before sharing.
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "muteVideo: get videoMgr failed");
            return;
        }

        boolean isSuccess = false;
        ConfDataHelper.getInstance().setIsVideoOnBeforeShare(false);
        ActiveSourceModule.getInstance().setVideoOnBeforeShare(false);
        if (promptVideo) {
            // Stopping is tried only while video is running. The started flag then becomes the
            // opposite of what stopMyVideo returns, and stays false when video was not running.
            if (videoSessionMgr.isVideoStarted()) {
                isSuccess = videoSessionMgr.stopMyVideo(0) ? false : true;
            }
        } else {
            // A nonzero reason from InMeetingUtils blocks the start: the dialog is shown and the
            // method returns before the started flag or MutedOrUnMutedVideo is updated.
            int sharingFailReason = InMeetingUtils.getStartVideoFailReason();
            if (sharingFailReason == 0) {
                // Removes the "camera_is_freezed" preference before each start attempt that is
                // allowed.
                PreferenceUtil.removeValue("camera_is_freezed");
                isSuccess = videoSessionMgr.startMyVideo(0);
                // The failure alert is shown only when the start fails and the capturer is not
                // capturing, so no alert appears if the camera is already running.
                if (!isSuccess && !VideoCapturer.getInstance().isCapturing()) {
                    alertStartCameraFailed();
                }
            } else {
                showCannotStartVideoDialog(sharingFailReason);
                return;
            }
        }
        // The outcome is stored as the started flag and published, both for mute and for unmute.
        ConfDataHelper.getInstance().setMyVideoStarted(isSuccess);
        LifecycleLiveData<Boolean> uiCommandLiveData = getLiveData(ZmConfLiveDataType.MutedOrUnMutedVideo);
        if (uiCommandLiveData != null) {
            uiCommandLiveData.setValue(isSuccess);
        }
    }

    /**
     * Calls onActiveVideoChanged and then publishes once more. So an actual change notifies
     * ACTIVE_VIDEO_CHANGED twice, and an unchanged user still notifies it once.
     */
    public void onUserActiveVideo(@NonNull EmojiReactionInfo emojiReactionInfo) {
        ZMLog.i(getLogTag(), "onUserActiveVideo");
        onActiveVideoChanged(emojiReactionInfo);
        postActiveVideoChanged(emojiReactionInfo);
    }

    /**
     * Stores the new active video user for the instance type and publishes it, skipping users
     * equal to the stored one. For example, if user 42 is stored for the type, another 42 returns
     * early and 43 replaces it.
     */
    public void onActiveVideoChanged(@NonNull EmojiReactionInfo emojiReactionInfo) {
        ZMLog.i(getLogTag(), "onActiveVideoChanged: userInstTypeInfo=%s", emojiReactionInfo.toString());
        long userId = activeVideoState.getActiveVideoUser(emojiReactionInfo.getConfInstType());
        if (emojiReactionInfo.getUserId() == userId) {
            ZMLog.i(getLogTag(), "onActiveVideoChanged: not changed, ignore. userId=%d", userId);
            return;
        }
        activeVideoState.setActiveVideoUser(emojiReactionInfo.getConfInstType(), emojiReactionInfo.getUserId());
        postActiveVideoChanged(emojiReactionInfo);
    }

    /**
     * Publishes to ACTIVE_VIDEO_CHANGED without touching activeVideoState.
     */
    public void postActiveVideoChanged(@NonNull EmojiReactionInfo emojiReactionInfo) {
        LifecycleLiveData<Object> liveData = getLiveData(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED);
        if (liveData != null) {
            liveData.setValue(emojiReactionInfo);
        }
    }

    /**
     * Returns true when the deck user was applied and false when it was held back because of
     * spotlight during sharing.
     */
    public boolean onUserActiveVideoForDeck(@NonNull EmojiReactionInfo emojiReactionInfo) {
        ZMLog.i(getLogTag(), "sinkUserActiveVideoForDeck");
        boolean isSpotlightedOut = false;

        // User id 0 hides the FECC UI first, whether or not the deck user is applied afterwards.
        if (emojiReactionInfo.getUserId() == 0) {
            FeccRefreshState info = new FeccRefreshState();
            info.setFeccVisible(false);
            LifecycleLiveData<Object> liveData = getLiveData(ZmConfLiveDataType.REFRESH_FECC_UI);
            if (liveData != null) {
                liveData.setValue(info);
            }
        }

        // Spotlight state comes from SceneConfModel; if that model is missing, it stays false and
        // cannot block the update.
        if (confViewModel != null) {
            SceneConfModel sceneConfViewModel = (SceneConfModel) confViewModel.getConfModel(SceneConfModel.class.getName());
            if (sceneConfViewModel != null) {
                isSpotlightedOut = sceneConfViewModel.getSceneState().isSpotlighting();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("sinkUserActiveVideoForDeck");
            }
        }

        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(emojiReactionInfo.getConfInstType()).getVideoObj();
        // Holds back the update only when all of these are true: a video session exists, it is not
        // in manual mode, content is being shared or viewed, and a spotlight is active.
        if (videoSessionMgr != null && !videoSessionMgr.isManualMode() && ShareUtils.isSharingOrViewing() && isSpotlightedOut) {
            return false;
        }

        sinkUserActiveVideoForDeck(emojiReactionInfo);
        return true;
    }

    /**
     * 更新演讲者视图的活动视频用户
     */
    public void sinkUserActiveVideoForDeck(@NonNull EmojiReactionInfo emojiReactionInfo) {
        // Records and publishes the deck video user for the instance type.
        ZMLog.i(getLogTag(), "onUserActiveVideoForDeck userInstTypeInfo=%s", emojiReactionInfo.toString());

        activeVideoState.setDeckVideoUser(emojiReactionInfo.getConfInstType(), emojiReactionInfo.getUserId());
        LifecycleLiveData<Object> liveData = getLiveData(ZmConfLiveDataType.USER_ACTIVE_VIDEO_FOR_DECK);
        if (liveData != null) {
            liveData.setValue(emojiReactionInfo);
        }
        // 无人发送视频时，同时更新活动视频
        if (ConfInstMgr.getInstance().getConfInst(emojiReactionInfo.getConfInstType()).noOneIsSendingVideo()) {
            onActiveVideoChanged(emojiReactionInfo);
        }
    }

    /**
     * Reapplies the saved active-video state from ActiveVideoDataMgr for the active conference
     * instance type.
     */
    public void restoreActiveVideo() {
        ActiveVideoState savedState = ActiveVideoDataMgr.getInstance().getActiveVideoState();
        // A non-null diff means the saved active user differs from the current one, and it is
        // replayed so observers get the change.
        EmojiReactionInfo emojiReactionInfo = ActiveVideoState.diffActiveVideo(ConfInstMgr.getInstance().getActiveConfInst().getConfinstType(), savedState, activeVideoState);
        if (emojiReactionInfo != null) {
            onActiveVideoChanged(emojiReactionInfo);
        }
        // The deck user is restored second; its own call to onActiveVideoChanged then sees the
        // active user already set and skips it.
        emojiReactionInfo = ActiveVideoState.diffDeckVideo(ConfInstMgr.getInstance().getActiveConfInst().getConfinstType(), savedState, activeVideoState);
        if (emojiReactionInfo != null) {
            sinkUserActiveVideoForDeck(emojiReactionInfo);
        }
    }

    /**
     * Handles batch video-status changes: an empty id list does nothing; otherwise the
     * camera-permission model may be updated, and then observers and the scene avatar.
     */
    protected void sinkUsersStatusChanged(@NonNull ActiveAudioInfo usersInfo) {
        ZMLog.i(getLogTag(), "sinkUsersStatusChanged userInstTypeInfos=" + usersInfo.toString());
        List<Long> idList = usersInfo.getUserIds();
        if (idList.isEmpty()) {
            return;
        }
        boolean hasSomeone = false;

        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        // The camera-permission update runs only when the meeting supports camera control and at
        // least one id is not the local user; ids that only name the local user do not trigger it.
        if (defaultConfContext != null && defaultConfContext.isMeetingSupportCameraControl()) {
            ConfUserChecker confUserChecker = ConfInstMgr.getInstance().getConfUserChecker(usersInfo.getInstType());
            if (confUserChecker != null) {
                for (long userId : idList) {
                    if (!confUserChecker.isMyself(userId)) {
                        hasSomeone = true;
                        break;
                    }
                }
            }
            if (hasSomeone && confViewModel != null) {
                CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) confViewModel.getConfModel(CameraPermissionModel.class.getName());
                if (cameraPermissionModel != null) {
                    cameraPermissionModel.onOtherVideoStatusChanged();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("sinkVideoStatusChanged");
                }
            }
        }

        // The status is published, and the scene avatar refreshed, only while an observer is
        // active.
        LifecycleLiveData<ActiveAudioInfo> videoStatusChanged = getUserCmdLiveData(5);
        if (videoStatusChanged != null && videoStatusChanged.hasActiveObservers()) {
            videoStatusChanged.setValue(usersInfo);
            if (confViewModel != null) {
                SceneConfModel sceneConfViewModel = (SceneConfModel) confViewModel.getConfModel(SceneConfModel.class.getName());
                if (sceneConfViewModel != null) {
                    sceneConfViewModel.updateActiveSceneAvatar();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("sinkVideoStatusChanged");
                }
            }
        }
    }

    /**
     * Starts local video on the default conference instance and then stops any preview; with no
     * video session it only logs an error.
     */
    public void startMyVideo() {
        ZMLog.i(getLogTag(), "startMyVideo");
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr != null) {
            boolean isSuccess = false;
            // Picks the camera before the start check, so it is set even when starting is then
            // blocked.
            videoSessionMgr.setDefaultDevice(MeetingVideoUtils.getDefaultCameraToUse());
            // A nonzero reason shows the dialog and leaves the started flag unchanged.
            int sharingFailReason = InMeetingUtils.getStartVideoFailReason();
            if (sharingFailReason == 0) {
                isSuccess = videoSessionMgr.startMyVideo(0);
                if (!isSuccess && !VideoCapturer.getInstance().isCapturing()) {
                    alertStartCameraFailed();
                }
                ConfDataHelper.getInstance().setMyVideoStarted(isSuccess);
                // MY_VIDEO_STARTED is published only on success, while the started flag records
                // both outcomes.
                if (isSuccess) {
                    LifecycleLiveData<Boolean> mutedVideoCommand = getLiveData(ZmConfLiveDataType.MY_VIDEO_STARTED);
                    if (mutedVideoCommand != null) {
                        mutedVideoCommand.setValue(true);
                    }
                }
            } else {
                showCannotStartVideoDialog(sharingFailReason);
            }
            // Any running preview is stopped whatever the outcome of the start, including when
            // starting was blocked.
            if (videoSessionMgr.isPreviewing()) {
                videoSessionMgr.stopPreviewDevice(0);
            }
        } else {
            ZMLog.e(getLogTag(), "startVideo: videoMgr is null");
        }
    }
}
