/*
 * Turns conference events and UI requests into camera actions and LiveData updates for the views.
 * It covers resuming actions after camera permission is granted, switching cameras, keeping the
 * local video rotation in step with device and sensor changes, and FECC camera control between
 * users. FECC commands arrive through handleUICommand: command 20 is acted on at once, and the
 * rest are queued in pendingFeccCommands while a UI-command LiveData is set. That queue is only
 * worked off when handlePendingFeccCommands is called. Rotation state is shared by
 * myVideoRotation, sensorRotation and the desktop-mode flag, which only
 * refreshRotationForDesktopMode sets. Almost every action reads the current VideoSessionMgr fresh
 * from ConfInstMgr and gives up quietly when it is null.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.conference.module.ActiveVideoDataMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.FeccDeclineInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.FeccRequestInfo;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUserChecker;
import us.zoom.proguard.FeccRefreshState;
import us.zoom.proguard.VideoFeccCommand;

/**
 * 视频界面的 model 层.
 * 只要是相机操作，比如打开关闭相机，切换相机，视频旋转等相机操作相关的逻辑都放在这里
 */
public class CameraPermissionModel extends BaseConfModel {

    /**
     * Queue of FECC commands posted by handleFeccCommand. It grows only while the VIDEO_FECC_CMD
     * UI-command LiveData exists, and handlePendingFeccCommands empties it in one pass.
     */
    @NonNull
    private List<VideoFeccCommand> pendingFeccCommands = new ArrayList<>();
    /**
     * Degrees last pushed to the device. doMyVideoRotation compares against it to skip repeats,
     * while switchToNextCamera, switchCamera and refreshRotationForDesktopMode overwrite it
     * directly.
     */
    private int myVideoRotation = 0; // 上次我的视频的旋转角度
    /**
     * Kept even while desktop mode is off, so reapplySensorRotation and
     * refreshRotationForDesktopMode can reuse the last reported angle.
     */
    private int sensorRotation = 0; // 传感器角度
    /**
     * Starts false and is only updated by refreshRotationForDesktopMode. While it is false,
     * onSensorRotationChanged only records the angle and rotates nothing.
     */
    private boolean isSamsungDesktopMode;
    public CameraPermissionModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    @NonNull
    protected String getTag() {
        return "ZmCameraControlModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd, @Nullable T data) {
        // The base class gets first pick, and a command it consumes never reaches the FECC
        // handling below.
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        final ZmConfUICmdType type = cmd.getCmdInfo().getType();
        ZMLog.d(getTag(), "handleUICommand type=%s", type.name());

        // VIDEO_FECC_CMD is reported as handled even when the payload is not a VideoFeccCommand,
        // so no later handler sees it.
        if (type == ZmConfUICmdType.VIDEO_FECC_CMD) {
            if (data instanceof VideoFeccCommand) {
                handleFeccCommand((VideoFeccCommand) data);
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onUserStatusChanged(int instType, int cmd, long param, int userAction) {
        if (super.onUserStatusChanged(instType, cmd, param, userAction)) {
            return true;
        }

        ZMLog.d(getTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d", instType, cmd, param, userAction);

        // Only status command 78 is handled here, by re-evaluating the FECC panel. Any other
        // command returns false so other models can take it.
        if (cmd != 78) {
            return false;
        }

        refreshFeccUi();
        return true;
    }

    public void onGrantedCameraPermission(int requestCode) {
        // Without a view model no other conf model can be looked up, so the method stops after the
        // report.
        if(viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onGrantedCameraPermission");
            return;
        }
        // 相机权限请求的 request code
        if (requestCode == ZMConfRequestConstant.REQUEST_CAMERA_FOR_SHARE_CAMERA) {
            ZMCameraMgr.onUserApproveCameraPermission();
            ShareConfPipModel pipModel =  (ShareConfPipModel) viewModel.getConfModel(ShareSessionModel.class.getName());
            if(pipModel != null) {
                pipModel.requestCameraShare();
            }else{
                ZmExceptionDumpUtils.throwNullPointException("onGrantedCameraPermission startShareCamera");
            }
        } else if (requestCode == ZMConfRequestConstant.REQUEST_CAMERA_FOR_PREVIEW) {
            ZMCameraMgr.onUserApproveCameraPermission();
            ConfirmViewModel confirmModel = (ConfirmViewModel)viewModel.getConfModel(ConfirmViewModel.class.getName());
            if (confirmModel != null) {
                confirmModel.startPreview();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onGrantedCameraPermission startCameraInPreviewVideo");
            }
        } else if (requestCode == ZMConfRequestConstant.REQUEST_AV_TOGGLE_MUTE) {
            ZMCameraMgr.onUserApproveCameraPermission();
            VideoPipModel pipVideoModel = (VideoPipModel) viewModel.getConfModel(ActiveUserModel.class.getName());
            if (pipVideoModel != null) {
                pipVideoModel.toggleVideoStatus();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onGrantedCameraPermission toggleVideoStatus");
            }
        } else if (requestCode == ZMConfRequestConstant.REQUEST_AV_START ||
                requestCode == 2101) {
            ZMCameraMgr.onUserApproveCameraPermission();
            VideoPipModel pipVideoModel = (VideoPipModel) viewModel.getConfModel(ActiveUserModel.class.getName());
            if (pipVideoModel != null) {
                pipVideoModel.startMyVideo();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onGrantedCameraPermission startMyVideo");
            }
        }
    }

    /**
     * Cycles to the next camera only when more than one exists. With no session, or zero or one
     * camera, nothing happens and false is returned. Otherwise the return value is rotateMyVideo's
     * result rather than the switch's.
     */
    public boolean switchToNextCamera() {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        boolean rotation = false;
        if (videoSessionMgr != null && videoSessionMgr.getNumberOfCameras() > 1) {
            // Clears the remembered video-on-before-share state in both ConfDataHelper and
            // ActiveSourceModule, so the two holders keep the same value.
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(false);
            ActiveSourceModule.getInstance().setVideoOnBeforeShare(false);
            // IN_SCENE_BEFORE_SWITCH_CAMERA is set true before the switch and false after it, so
            // its observers see the switch bracketed.
            LifecycleLiveData<Boolean> inSceneBeforeSwitchCameraLiveData = getLiveData(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA);
            if(inSceneBeforeSwitchCameraLiveData != null){
                inSceneBeforeSwitchCameraLiveData.setValue(true);
            }
            LifecycleLiveData<Object> showStartCameraFailedUsingToastLiveData;
            // Because of short-circuit order, the toast LiveData is looked up, and the toast
            // shown, only when switchToNextCam returns false and video is not started.
            if (!videoSessionMgr.switchToNextCam() && !videoSessionMgr.isVideoStarted() &&
                    (showStartCameraFailedUsingToastLiveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED_USING_TOAST)) != null) {
                showStartCameraFailedUsingToastLiveData.setValue(true);
            }

            if (inSceneBeforeSwitchCameraLiveData != null) {
                inSceneBeforeSwitchCameraLiveData
                        .setValue(false);
            }
            // Rotation is recomputed for the new camera and pushed through rotateMyVideo directly,
            // bypassing doMyVideoRotation's unchanged-value check.
            myVideoRotation = MeetingVideoUtils.getVideoRotation(VideoBoxApplication.getNonNullInstance(), true);
            rotation = rotateMyVideo(myVideoRotation);
        }

        return rotation;
    }

    /**
     * Switches to a given camera id. A nonzero reason from getCannotStartVideoReason shows the
     * cannot-start dialog and skips the switch, yet the rotation for cameraId is still applied
     * afterward.
     */
    public void switchCamera(@NonNull String cameraId) {
        ZMLog.e(getTag(), "switchCamera:");
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getTag(), "switchCamera: videoMgr is null");
            return;
        }

        ConfDataHelper.getInstance().setIsVideoOnBeforeShare(false);
        ActiveSourceModule.getInstance().setVideoOnBeforeShare(false);
        LifecycleLiveData<Boolean> inSceneBeforeSwitchCameraLiveData = getLiveData(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA);
        if (inSceneBeforeSwitchCameraLiveData != null) {
            inSceneBeforeSwitchCameraLiveData.setValue(true);
        }
        int restrict = InMeetingUtils.getCannotStartVideoReason();
        if (restrict != 0) {
            showCannotStartVideo(restrict);
        } else if (!videoSessionMgr.switchCamera(cameraId) && !videoSessionMgr.isVideoStarted()) {
            showStartCameraFailed();
        }

        if (inSceneBeforeSwitchCameraLiveData != null) {
            inSceneBeforeSwitchCameraLiveData
                    .setValue(false);
        }
        // Unlike switchToNextCamera, the rotation here is looked up for the specific cameraId
        // rather than for the current camera.
        myVideoRotation = MeetingVideoUtils.getMyVideoRotation(VideoBoxApplication.getNonNullInstance(), cameraId);
        rotateMyVideo(myVideoRotation);
    }

    /**
     * True only when all four checks pass: video is available, there are at least two cameras, the
     * default conf instance is connected, and no leave is in progress. For example, with a single
     * camera it is false no matter what else holds.
     */
    public boolean isCameraControlEnabled() {
        return ActiveVideoDataMgr.getInstance().isVideoAvailable() &&
                MeetingVideoUtils.getCameraCount() >= 2 &&
                (ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) &&
                !ConfLeaveHelper.getInstance().isLeaving();
    }

    /**
     * 重新设置传感器角度
     */
    public void reapplySensorRotation() {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }

        // Replays the stored sensorRotation only while previewing or sending video. With desktop
        // mode off, onSensorRotationChanged merely stores the same value again.
        if (videoSessionMgr.isPreviewing() || videoSessionMgr.isVideoStarted()) {
            onSensorRotationChanged(sensorRotation);
        }

    }

    public void updateMyVideoRotation() {
        // Rotation is recomputed from the application context and handed to doMyVideoRotation, so
        // nothing happens when it equals myVideoRotation.
        int rotate = MeetingVideoUtils.getVideoRotation(VideoBoxApplication.getNonNullInstance(), true);
        doMyVideoRotation(rotate);
    }

    /**
     * pass rotation value to the video session and notify observers
     * @param rotate rotation value
     * @return true if successfully, otherwise false
     */
    private boolean rotateMyVideo(int rotate) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoSessionMgr != null) {
            // Degrees are turned into a rotation index before reaching the session. The same
            // index, not the degree value, is what MY_VIDEO_ROTATION_CHANGED observers receive.
            int action = MeetingVideoUtils.degreesToRotationIndex(rotate);
            ZMLog.i(getTag(), "rotateMyVideo, rotation=%d, action=%d", rotate, action);
            boolean result = videoSessionMgr.rotateDevice(action, 0);
            // Observers are notified even when rotateDevice returns false.
            LifecycleLiveData<Integer> rotationChangedLiveData = getLiveData(ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED);
            if (rotationChangedLiveData != null) {
                rotationChangedLiveData.setValue(action);
            }
            return result;
        }

        return false;
    }

    private void doMyVideoRotation(int rotateVideo) {
        ZMLog.i(getTag(), "doMyVideoRotation  mMyVideoRotation= %d rotation=%d", myVideoRotation, rotateVideo);
        // For example, stored 90 and new 90 returns here with no share-view notice and no device
        // rotation, while stored 0 and new 90 continues.
        if (myVideoRotation == rotateVideo) {
            return;
        }

        // The share view gets the new degrees before the stored value and the device are updated.
        LifecycleLiveData<Integer> shareViewChangedLiveData = getShareLiveData(ZmShareLiveDataType.SHAREVIEW_ONROTATIONCHANGE);
        if (shareViewChangedLiveData != null) {
            shareViewChangedLiveData.setValue(rotateVideo);
        }

        // Stored before rotateMyVideo runs, so the next call compares against the new angle even
        // if rotateDevice fails.
        myVideoRotation = rotateVideo;
        rotateMyVideo(rotateVideo);

        // Share data is refreshed only while a share is running.
        if (ShareController.getInstance().isSharing()) {
            ShareController.getInstance().refreshShareData();
        }
    }

    public void onSensorRotationChanged(int rotationOfSensor) {
        ZMLog.i(getTag(), "rotationOfSensor = %d", rotationOfSensor);

        // Stored first so the angle is kept even when the desktop-mode check below returns early.
        this.sensorRotation = rotationOfSensor;
        if (!isSamsungDesktopMode) {
            return;
        }

        // In desktop mode the raw sensor angle is mapped with getRotation(true, ...) and then
        // deduplicated by doMyVideoRotation.
        rotationOfSensor = MeetingVideoUtils.getRotation(true, rotationOfSensor);

        doMyVideoRotation(rotationOfSensor);
    }

    public void refreshRotationForDesktopMode() {
        // Re-reads desktop mode. Both branches pass false where onSensorRotationChanged and
        // updateMyVideoRotation pass true. The result goes straight to rotateMyVideo, so it is
        // pushed even when unchanged, and no share-view notice is sent.
        isSamsungDesktopMode = ZmUIUtils.isSamsungDesktopModeEnable(VideoBoxApplication.getNonNullInstance());
        if (isSamsungDesktopMode) {
            myVideoRotation = MeetingVideoUtils.getRotation(false, sensorRotation);
        } else {
            myVideoRotation = MeetingVideoUtils.getVideoRotation(VideoBoxApplication.getNonNullInstance(), false);
        }
        rotateMyVideo(myVideoRotation);
    }

    public boolean isRotationSupported() {
        // Rotation counts as supported when getCameraController(0L) returns a value above zero.
        return MeetingVideoUtils.getCameraController(0L) > 0L;
    }

    public boolean stopControllingMyCam() {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            DebugLogger.logError("Please note : Exception happens");
            return false;
        }

        // whoControlTheCam(0) is the same query getWhoControllingMyCam makes. A result of 0 means
        // no controller, so nothing is sent and false is returned.
        long userId = videoSessionMgr.whoControlTheCam(0);
        if (userId == 0) {
            return false;
        }

        // FECC command 12 is the same code setCamControlByUser sends when switching control off.
        videoSessionMgr.handleFECCCmd(12, userId);

        return true;
    }

    public void setCamControlByUser(boolean switchOn, long userId) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }

        // When granting, the UI is told the controller's name before command 13 is sent. Revoking
        // sends 12 with no notice.
        if (switchOn) {
            notifyUserControlMyCam(userId);
        }

        videoSessionMgr.handleFECCCmd(switchOn ? 13 : 12, userId);
    }

    /**
     * Checks, in order: a view model, a SceneConfModel whose scene manager allows FECC, a known
     * user, and a session in manual mode with that user selected. After that, either
     * hasRemoteCamControl or supportsFeccControl is enough.
     */
    private boolean isFeccAllowed(long userId) {
        ZmBaseConfViewModel confViewModel = viewModel;

        if (confViewModel == null) {
            return false;
        }

        SceneConfModel sceneConfModel = (SceneConfModel) confViewModel.getConfModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfRecordStatus");
        }
        // A missing scene model is reported above and then treated as not allowed here.
        if (sceneConfModel == null || !sceneConfModel.getSceneManager().canShowFecc()) {
            return false;
        }

        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(userId);
        if (user == null) {
            return false;
        }

        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }

        if (!videoSessionMgr.isManualMode()) {
            return false;
        }

        if (!videoSessionMgr.isSelectedUser(userId)) {
            return false;
        }

        boolean isControlTheCam = hasRemoteCamControl(userId);
        boolean isAllow = supportsFeccControl(userId);

        return isControlTheCam || isAllow;

    }

    /**
     * Both this check and supportsFeccControl need canControlltheCam(nodeId). This one also needs
     * a camFecc above zero in the user's video status, and a missing status gives false.
     */
    private boolean hasRemoteCamControl(long nodeId) {
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            return false;
        }

        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(nodeId);
        if (user == null) {
            return false;
        }

        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus == null) {
            return false;
        }

        int camFecc = videoStatus.getCamFecc();
        boolean canControlltheCam = videoMgr.canControlltheCam(nodeId);
        return camFecc > 0 && canControlltheCam;

    }

    /**
     * 是否允许远程控制摄像头
     */
    private boolean supportsFeccControl(long nodeId) {
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            return false;
        }

        // 对端具备远程控制摄像头角度的能力
        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(nodeId);
        if (user == null) {
            return false;
        }

        boolean supportSwitchCam = user.supportSwitchCam();
        // 当前视频流可控
        return supportSwitchCam && videoMgr.canControlltheCam(nodeId);
    }

    /**
     * Dispatches one incoming FECC command. Command 13 posts RETURN_TO_CONF_MAIN at once and is
     * still queued below. Command 20 is handled immediately and never queued. All others are only
     * queued.
     */
    private void handleFeccCommand(@NonNull VideoFeccCommand feccCommand) {
        ZMLog.d(getTag(), "onVideoFECCCmd result=%s", feccCommand.toString());

        LifecycleLiveData<Boolean> returnToConfMainLiveData;
        if (feccCommand.getCommand() == 13 &&
                (returnToConfMainLiveData = getLiveData(ZmConfLiveDataType.RETURN_TO_CONF_MAIN)) != null) {
            returnToConfMainLiveData.setValue(true);
        }

        if (feccCommand.getCommand() == 20) {
            VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
            // Command 20 is dropped when there is no session, my video is not started, or the
            // camera is being shared.
            if (videoSessionMgr == null || !videoSessionMgr.isVideoStarted() || ShareUtils.isSharingCamera()) {
                return;
            }

            LifecycleLiveData<Boolean> onCameraFaceChangedLiveData =
                    getLiveData(ZmConfLiveDataType.FECC_SWITCH_CAMERA_AX);
            // switchToNextCamera runs only if FECC_SWITCH_CAMERA_AX has active observers. The
            // facing, true for the front camera, is posted only when the switch call returns true.
            if (onCameraFaceChangedLiveData != null &&
                    onCameraFaceChangedLiveData.hasActiveObservers() &&
                    switchToNextCamera()) {
                onCameraFaceChangedLiveData.setValue(
                        MeetingVideoUtils.getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT);
            }

            return;
        }

        LifecycleLiveData<Boolean> setUserVideoCmdLiveData =
                getUICmdLiveData(ZmConfUICmdType.VIDEO_FECC_CMD);
        // Without the UI-command LiveData the command is dropped rather than queued, so nothing
        // piles up unseen.
        if (setUserVideoCmdLiveData != null) {
            pendingFeccCommands.add(feccCommand);
            setUserVideoCmdLiveData.setValue(true);
        }

    }

    private void onUserRequestControlMyCam(long userId) {
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        // When the default conference context reports this feature enabled, the request is not
        // shown for approval; the "controls my camera" notice is posted straight away.
        if (context != null && context.isKubiEnabled()) {
            notifyUserControlMyCam(userId);
            return;
        }

        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(userId);
        if (user == null) {
            return;
        }

        // The request info always carries the requester's id. With no current controller (0) only
        // the requester's name is added. With a controller, both names are added, and if that
        // controller cannot be found neither name is set.
        FeccRequestInfo controllingUserIds = new FeccRequestInfo();
        controllingUserIds.setUserId(userId);

        long controllingUserId = getWhoControllingMyCam();
        if (controllingUserId == 0) {
            controllingUserIds.setUserName(ZmStringUtils.safeString(user.getScreenName()));
        } else {
            CmmUser controllingUser = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(controllingUserId);
            if (controllingUser != null) {
                controllingUserIds.setUserName(ZmStringUtils.safeString(user.getScreenName()));
                controllingUserIds.setControllingUserName(ZmStringUtils.safeString(controllingUser.getScreenName()));
            }
        }

        LifecycleLiveData<FeccRequestInfo> requestControllingUserIdsLiveData =
                getLiveData(ZmConfLiveDataType.FECC_USER_REQEST_CONTROL_MY_CAM);
        if (requestControllingUserIdsLiveData != null) {
            requestControllingUserIdsLiveData.setValue(controllingUserIds);
        }

    }

    private void approveFeccRequest(@NonNull CmmUser user, long userId) {
        // Counts clients excluding those on hold. Example: a count of 2 only pins the user's
        // video. A count of 3 announces the approval and runs approveFeccUser if the user is
        // controllable, and otherwise does nothing but the refresh.
        int count = ConfInstMgr.getInstance().getBaseDefaultConfInst().getClientWithoutOnHoldUserCount(true);

        if (count <= 2) {
            // The second argument tells pinVideo whether this model belongs to a
            // ZmConfPipViewModel.
            MeetingVideoUtils.pinVideo(userId, viewModel instanceof ZmConfPipViewModel);
        } else if (hasRemoteCamControl(userId) || supportsFeccControl(userId)) {
            LifecycleLiveData<String> controllingUserNameLiveData =
                    getLiveData(ZmConfLiveDataType.FECC_APPROVED);
            if (controllingUserNameLiveData != null) {
                controllingUserNameLiveData.setValue(ZmStringUtils.safeString(user.getScreenName()));
            }
            approveFeccUser(userId);
        }

        // The FECC panel is refreshed on every path, including when nothing was approved.
        refreshFeccUi();
    }

    private void approveFeccUser(long userId) {

        // A zero user id is ignored before any scene change.
        if (userId == 0) {
            return;
        }

        ZmBaseConfViewModel confViewModel = viewModel;

        if (confViewModel == null) {
            return;
        }

        SceneConfModel sceneConfModel = (SceneConfModel) confViewModel.getConfModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onFeccUserApproved");
            return;
        }

        ZmSceneUIInfo uiInfo = new ZmSceneUIInfo(
                2,
                new ZmMainSceneUIInfo<Object>(
                        1,
                        null));
        // The scene is switched first. Then the user is pinned only if not already the selected
        // user, so an existing selection is not pinned again.
        sceneConfModel.switchToScene(uiInfo);

        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            return;
        }

        if (!videoMgr.isSelectedUser(userId)) {
            MeetingVideoUtils.pinVideo(userId, viewModel instanceof ZmConfPipViewModel);
        }
    }

    private void onFeccDeclined(long userId, long errorCode) {
        FeccDeclineInfo info = new FeccDeclineInfo();
        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(userId);
        // errorCode 3 resets the FECC state without posting any decline info. Code 4 names whoever
        // controls userId's camera plus userId as the camera owner. Code 5 and every other code
        // name only userId. If a lookup fails, the info is posted with no error code or names set.
        if (errorCode == 3) {
            // 收到这个通知以后取消fecc状态
            resetFeccState();
            return;
        } else if (errorCode == 4) {
            VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
            if (videoSessionMgr != null) {
                // Asks who controls userId's camera, rather than the local camera queried with 0
                // elsewhere.
                long controllingUserId = videoSessionMgr.whoControlTheCam(userId);
                CmmUser controllingUser = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(controllingUserId);
                if (user != null && controllingUser != null) {
                    info.setErrorCode(errorCode);
                    info.setUserName(ZmStringUtils.safeString(controllingUser.getScreenName()));
                    info.setCameraOwnerName(ZmStringUtils.safeString(user.getScreenName()));
                }
            }
        } else if (errorCode == 5) {
            if (user != null) {
                info.setErrorCode(errorCode);
                info.setUserName(ZmStringUtils.safeString(user.getScreenName()));
            }
        } else {
            if (user != null) {
                info.setErrorCode(errorCode);
                info.setUserName(ZmStringUtils.safeString(user.getScreenName()));
            }
        }

        LifecycleLiveData<FeccDeclineInfo> requestControllingUserIdsLiveData =
                getLiveData(ZmConfLiveDataType.FECC_DECLINE_DBY_OTHER);
        if (requestControllingUserIdsLiveData != null) {
            requestControllingUserIdsLiveData.setValue(info);
        }

        // The reset runs after the decline info is posted, so observers see the reason before the
        // panel changes.
        resetFeccState();
    }

    private void resetFeccState() {
        if (viewModel == null) {
            return;
        }

        // Unpins before refreshing, so the refresh reads the state after the unpin.
        MeetingVideoUtils.unPinVideo();

        refreshFeccUi();
    }

    private void notifyUserControlMyCam(long userId) {
        ZMLog.d(getTag(), "onUserControlMyCam");

        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        // Nothing is posted when the session or the user is missing.
        if (videoMgr == null) {
            return;
        }
        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(userId);
        if (user == null) {
            return;
        }

        LifecycleLiveData<String> camControlChangedLiveData =
                getLiveData(ZmConfLiveDataType.FECC_USER_CONTROL_MY_CAM);
        if (camControlChangedLiveData != null) {
            camControlChangedLiveData.setValue(ZmStringUtils.safeString(user.getScreenName()));
        }

    }

    private long getWhoControllingMyCam() {
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();

        // Stays 0 when there is no session, the same value that means no controller.
        long controllingUserId = 0;
        if (videoMgr != null) {
            controllingUserId = videoMgr.whoControlTheCam(0);
        }

        return controllingUserId;
    }

    /**
     * Works through the queue in arrival order. Null entries, commands whose user cannot be
     * resolved, and codes other than 11 to 14 are skipped.
     */
    public void handlePendingFeccCommands() {
        if (pendingFeccCommands.isEmpty()) {
            return;
        }

        for (VideoFeccCommand feccCommand : pendingFeccCommands) {
            if (feccCommand == null) {
                continue;
            }

            int command = feccCommand.getCommand();
            ZMLog.w(getTag(), "handleOnVideoFECCCmd, command=%d",
                    feccCommand.getCommand());

            long userId = feccCommand.getUserId();
            long errorCode = feccCommand.getErrorCode();

            // Command 11 is dispatched before the user lookup because onUserRequestControlMyCam
            // does its own lookup in the current conf instance.
            if (command == 11) { // request to control my camera
                onUserRequestControlMyCam(userId);
                continue;
            }

            // Other commands look the user up in the conf instance named by the command's own
            // instance type, not the current one.
            CmmUser user = ConfInstMgr.getInstance()
                    .getConfInst(feccCommand.getConfInstType())
                    .getUserById(userId);
            if (user == null) {
                ZMLog.w(getTag(), "handleOnVideoFECCCmd, cannot find user by ID: %d", userId);
                continue;
            }

            if (command == 14) { // gave up control
                LifecycleLiveData<String> giveUpControlLiveData = getLiveData(ZmConfLiveDataType.FECC_GIVE_UP);
                if (giveUpControlLiveData != null) {
                    giveUpControlLiveData.setValue(ZmStringUtils.safeString(user.getScreenName()));
                }
            } else if (command == 13) { // control approved
                approveFeccRequest(user, userId);
            } else if (command == 12) { // control declined
                onFeccDeclined(userId, errorCode);
            }
        }

        // Cleared only after the loop, so skipped commands are dropped too rather than retried.
        pendingFeccCommands.clear();
    }

    /**
     * Always posts a fresh FeccRefreshState on REFRESH_FECC_UI. The panel is hidden when there is
     * no controllable user, the user is unknown, or isFeccAllowed fails.
     */
    public void refreshFeccUi() {
        long userId = getSelectedControllableUser();
        FeccRefreshState feccActionsStatus = new FeccRefreshState();
        LifecycleLiveData<FeccRefreshState> camControlUpdateLiveData = getLiveData(ZmConfLiveDataType.REFRESH_FECC_UI);

        if (userId == 0) {
            feccActionsStatus.setFeccVisible(false);
            if (camControlUpdateLiveData != null) {
                camControlUpdateLiveData.setValue(feccActionsStatus);
            }
            return;
        }

        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(userId);
        if (user == null) {
            feccActionsStatus.setFeccVisible(false);
            if (camControlUpdateLiveData != null) {
                camControlUpdateLiveData.setValue(feccActionsStatus);
            }
            return;
        }

        if (!isFeccAllowed(userId)) {
            feccActionsStatus.setFeccVisible(false);
            if (camControlUpdateLiveData != null) {
                camControlUpdateLiveData.setValue(feccActionsStatus);
            }
            return;
        }

        boolean hasRemoteCamControl = hasRemoteCamControl(userId);
        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        boolean isSending = videoStatus != null && videoStatus.getIsSending();

        feccActionsStatus.setFeccVisible(true);
        // Remote control needs both control rights and a sending camera. Example: a controllable
        // user whose status says not sending gets a visible panel with control disabled.
        feccActionsStatus.setRemoteControlEnabled(hasRemoteCamControl && isSending);

        if (camControlUpdateLiveData != null) {
            camControlUpdateLiveData.setValue(feccActionsStatus);
        }
    }

    /** My video started or stopped: nobody keeps steering my camera once it sends nothing. */
    public void onMyVideoStatusChanged() {
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        // stopControllingMyCam returns false and sends nothing when no one holds control.
        if (videoMgr != null && !videoMgr.isVideoStarted()) {
            stopControllingMyCam();
        }
    }

    /** Another user's video changed: the FECC panel follows whether that camera still sends. */
    public void onOtherVideoStatusChanged() {
        refreshFeccUi();
    }

    public long getSelectedControllableUser() {
        // A null user list returns 0 before the session is even read.
        if (null == ConfInstMgr.getInstance().getCurrentConfInst().getUserList()) {
            return 0;
        }
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        ConfUserChecker confStatusObj = ConfInstMgr.getInstance().getCurrentConfStatus();
        if (videoSessionMgr == null || confStatusObj == null) {
            return 0;
        }

        long user = videoSessionMgr.getSelectedUser();
        if (user == 0 || confStatusObj.isMyself(user)) {
            return 0;
        }

        long controllingUserId = videoSessionMgr.whoControlTheCam(user);
        if (controllingUserId != 0 && !confStatusObj.isMyself(controllingUserId)) {
            return 0;
        }

        return user;
    }

    public void showStartCameraFailed() {
        // No dialog is shown while InMeetingUtils.isVideoRestricted(4) is true.
        if (InMeetingUtils.isVideoRestricted(4)) {
            return;
        }

        ZMLog.i(getTag(), "alertStartCameraFailed");

        LifecycleLiveData<Boolean> startCameraFailedLiveData =
                getDialogLiveData(ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED);
        if (startCameraFailedLiveData != null) {
            startCameraFailedLiveData.setValue(true);
        }
    }

    public void showCannotStartVideo(int restrict) {
        // The restriction reason from getCannotStartVideoReason is passed through unchanged, so
        // the dialog can tell which restriction applies.
        LifecycleLiveData<Integer> cannotStartVideoLiveData =
                getDialogLiveData(ZmConfDialogLiveDataType.SHOW_CANNOT_START_VIDEO_DIALOG);
        if (cannotStartVideoLiveData != null) {
            cannotStartVideoLiveData.setValue(restrict);
        }
    }
}
