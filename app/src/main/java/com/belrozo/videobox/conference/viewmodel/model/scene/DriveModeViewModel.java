/*
 * Saves the local user's mic and video state when the conference scene enters drive mode, mutes
 * the mic, and restores both when drive mode ends. onSceneUIInfoChanged picks enterDriveMode or
 * leaveDriveMode. Both write a drivingMode flag. The saved values live in preSwitchValues and are
 * mirrored as JSON under PRE_SWITCH_MODE_VALUES_KEY in the default conference context's app
 * params, from which restoreSwitchValues can reload them. toggleMute and onMyAudioTypeChanged
 * share pendingUnmute: the first connects audio when there is no connection, and the second
 * completes the unmute once the audio type changes. micOn is set from outside and read only by
 * toggleMute.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmVideoStatus;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.NormalMessageTip;
import com.belrozo.videobox.monitorlog.MonitorLog;

import java.util.HashMap;

import us.zoom.androidlib.util.ParamsList;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.AbstractSceneUIModel;
import us.zoom.proguard.OriginalSoundUtil;
import us.zoom.videomeetings.R;

/**
 * 驾驶模式相关
 */
public class DriveModeViewModel extends AbstractSceneUIModel {

    public static final String PRE_SWITCH_MODE_VALUES_KEY =  "PreSwitchModeValues";
    private static final String VIDEO_VALUE_KEY = "KEY_VIDEO_VALUE";
    private static final String MIC_VALUE_KEY = "KEY_MIC_VALUE";
    /**
     * State captured on entering drive mode, keyed by VIDEO_VALUE_KEY and MIC_VALUE_KEY. A missing
     * key means that state was not captured, and leaveDriveMode then restores nothing for it.
     * Emptied at the end of every leaveDriveMode.
     */
    private HashMap<String, Boolean> preSwitchValues = new HashMap<>();

    // 是否清除静音开关值
    private boolean clearMicValue = false;
    // 处理本地解除静音不即时
    private boolean pendingUnmute = false;

    // 麦克风是否开启
    private boolean micOn = true;

    public DriveModeViewModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    @Override
    public void updateScene() {

    }

    @Override
    public void onSceneUIInfoChanged(@Nullable ZmSceneUIInfo oldInfo,
                                     @Nullable ZmSceneUIInfo currentInfo) {
        // The leave branch wins whenever oldInfo is in drive mode, whatever currentInfo holds.
        // enterDriveMode runs only when the old info was not in drive mode and the current one is.
        if (oldInfo != null && oldInfo.isDriveMode()) {
            leaveDriveMode();
        } else if (currentInfo != null && currentInfo.isDriveMode()) {
            enterDriveMode();
        }
    }

    @NonNull
    @Override
    protected String getModelName() {
        return "ZmDriveModeViewModel";
    }

    /**
     * 进入驾驶模式
     */
    private void enterDriveMode() {
        // The flag and the event are written before any null check, so drivingMode becomes 1 even
        // when the user's status cannot be read and nothing is saved.
        setDrivingModeParam(true);
        MonitorLog.logEvent(75);

        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        IConfInst confContext = ConfInstMgr.getInstance().getCurrentConfInst();

        CmmUser myself = confContext.getMyself();
        if (myself == null) {
            return;
        }
        CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return;
        }
        CmmVideoStatus videoStatus = myself.getVideoStatusObj();
        if (videoStatus == null) {
            return;
        }
        // Read before the mute below, so MIC_VALUE_KEY records the state from before drive mode;
        // true means it was already muted.
        boolean isAudioMuted = audioStatus.getIsMuted();
        // 未静音时先静音
        if (!isAudioMuted && mConfViewModel != null) {
            // The model is looked up under AudioConfModel's class name and cast to PipAudioModel.
            PipAudioModel pipAudioModel = (PipAudioModel) mConfViewModel.getModel(
                    AudioConfModel.class.getName());
            if (pipAudioModel != null) {
                pipAudioModel.muteAudio(true);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("enter");
            }
        }

        VideoSessionMgr videoMgr = confContext.getVideoObj();
        boolean isVideoOn = false;
        if (videoMgr != null) {
            // The stored value is the negation of isVideoStarted. For example, if video was
            // started, isVideoStarted is true and false is saved, and leaveDriveMode then posts
            // LEAVE_DRIVE_MODE_UNMUTE_VIDEO. If videoMgr is null, false is kept.
            isVideoOn = !videoMgr.isVideoStarted();
        }
        // 视频是开启状态
        if (videoStatus.getIsSource()) {
            // The key is written only when the video status reports a source. Otherwise
            // hasSavedVideoState returns false and leaving restores no video.
            preSwitchValues.put(VIDEO_VALUE_KEY, isVideoOn);
        }
        // 不在电话连接中
        if (audioStatus.getAudiotype() != 2L) {
            preSwitchValues.put(MIC_VALUE_KEY, isAudioMuted);
        }

        // Serialized after both puts, so the params copy matches the in-memory map that
        // restoreSwitchValues may later reload.
        ParamsList paramsList = defaultConfContext.getAppContextParams();
        paramsList.putString(PRE_SWITCH_MODE_VALUES_KEY, new Gson().toJson(preSwitchValues));
        defaultConfContext.setAppContextParams(paramsList);
    }

    /**
     * 离开驾驶模式
     */
    private void leaveDriveMode() {
        // The flag is cleared first, before the saved values are read or removed.
        setDrivingModeParam(false);

        IConfInst confContext = ConfInstMgr.getInstance().getCurrentConfInst();

        // A one-shot request from requestClearMicValue. Dropping the mic entry here sends control
        // to the else branch below, so the mic is not unmuted.
        if (clearMicValue) {
            preSwitchValues.remove(MIC_VALUE_KEY);
            clearMicValue = false;
        }
        Boolean prevAudioValue = preSwitchValues.get(MIC_VALUE_KEY);
        // Unmutes only when the saved value is false (the mic was open before drive mode) and
        // self-unmute is allowed. A missing entry counts as nothing to restore.
        if (confContext.canUnmuteMyself() && prevAudioValue != null && !prevAudioValue) {
            if (mConfViewModel != null) {
                PipAudioModel pipAudioModel = (PipAudioModel) mConfViewModel.getModel(
                        AudioConfModel.class.getName());
                if (pipAudioModel != null) {
                    pipAudioModel.muteAudio(false);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("leave");
                }
            }
            // The tip is handed to whatever observes SHOW_NORMAL_MESSAGE_TIP; nothing is shown if
            // that live data is unavailable.
            NormalMessageTip tip = new NormalMessageTip.NormalMessageTipBuilder(
                    TipMessageType.TIP_AUDIO_UNMUTED.name())
                    .setMessage(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_msg_driving_mode_message_unmuted))
                    .build();
            LifecycleLiveData<NormalMessageTip> showNormalMessageTip = getConfDialogLiveData(
                    ZmConfDialogLiveDataType.SHOW_NORMAL_MESSAGE_TIP);
            if (showNormalMessageTip != null) {
                showNormalMessageTip.setValue(tip);
            }
        } else {
            // This branch shows the muted tip only if the user is still muted and the audio type
            // is not 2.
            CmmUser currentUser = confContext.getMyself();
            if (currentUser != null) {
                CmmAudioStatus audioStatus = currentUser.getAudioStatusObj();
                if (audioStatus != null
                        && audioStatus.getAudiotype() != 2L
                        && audioStatus.getIsMuted()) {
                    NormalMessageTip tip = new NormalMessageTip.NormalMessageTipBuilder(
                            TipMessageType.TIP_AUDIO_MUTED.name())
                            .setMessage(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_msg_driving_mode_message_muted))
                            .build();
                    LifecycleLiveData<NormalMessageTip> showNormalMessageTip = getConfDialogLiveData(
                            ZmConfDialogLiveDataType.SHOW_NORMAL_MESSAGE_TIP);
                    if (showNormalMessageTip != null) {
                        showNormalMessageTip.setValue(tip);
                    }
                }
            }
        }

        // Restoring video is left to observers of LEAVE_DRIVE_MODE_UNMUTE_VIDEO; this model only
        // posts true.
        Boolean prevVideoValue = preSwitchValues.get(VIDEO_VALUE_KEY);
        if (prevVideoValue != null && !prevVideoValue) {
            // 恢复进入驾驶模式前的视频状态
            LifecycleLiveData<Boolean> leaveDriveModeUnmuteVideo = getConfLiveData(
                    ZmConfLiveDataType.LEAVE_DRIVE_MODE_UNMUTE_VIDEO);
            if (leaveDriveModeUnmuteVideo != null) {
                leaveDriveModeUnmuteVideo.setValue(true);
            }
        }

        // Cleared before the default context is checked, so the in-memory state resets even when
        // the params cannot be updated.
        preSwitchValues.clear();

        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }

        ParamsList paramsList = defaultConfContext.getAppContextParams();
        paramsList.remove(PRE_SWITCH_MODE_VALUES_KEY);
        defaultConfContext.setAppContextParams(paramsList);
    }

    /**
     * 设置 Driver Mode
     * @param isDriverMode boolean
     */
    private void setDrivingModeParam(boolean isDriverMode) {
        // Read-modify-write of the app params, which preserves other keys. It does nothing when
        // there is no default context.
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }

        ParamsList paramsList = defaultConfContext.getAppContextParams();
        paramsList.putInt("drivingMode", isDriverMode ? 1 : 0);
        defaultConfContext.setAppContextParams(paramsList);
    }

    /************************ 外部调用*****************************/
    // 是否保存过切入驾驶模式前视频状态
    public boolean hasSavedVideoState() {
        // True only between an enterDriveMode, or a restoreSwitchValues, that captured video state
        // and the next leaveDriveMode.
        return preSwitchValues.containsKey(VIDEO_VALUE_KEY);
    }

    // 静音unmute
    public void toggleMute() {
        if (mConfViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("handleMuteUnmute");
            return;
        }
        PipAudioModel pipAudioModel = (PipAudioModel) mConfViewModel.getModel(AudioConfModel.class.getName());
        if (pipAudioModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("handleMuteUnmute");
            return;
        }

        // With audio connected, the mic flips: micOn true (muted) unmutes, false mutes. Without a
        // connection, audio is connected first and the unmute is deferred to onMyAudioTypeChanged
        // through pendingUnmute.
        if (OriginalSoundUtil.hasAudioConnection()) {
            // Logs micOn as it was before the flip.
            MonitorLog.logDriveModeMute(micOn);
            pipAudioModel.muteAudio(!micOn);
        } else {
            // Set before connectAudio, so the flag is already on if onMyAudioTypeChanged is
            // reached as a result of the connection.
            pendingUnmute = true;
            pipAudioModel.connectAudio(false);
        }
    }

    /**
     * Completes a deferred unmute from toggleMute. It unmutes only if pendingUnmute is set, the
     * audio type is 0 and the user is still muted.
     */
    public void onMyAudioTypeChanged() {
        if (mConfViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onMyAudioTypeChanged");
            return;
        }
        PipAudioModel pipAudioModel = (PipAudioModel) mConfViewModel.getModel(AudioConfModel.class.getName());
        if (pipAudioModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onMyAudioTypeChanged");
            return;
        }

        CmmUser myself = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (myself != null) {
            CmmAudioStatus audioStatus = myself.getAudioStatusObj();
            if (audioStatus != null && audioStatus.getAudiotype() == 0L
                    && audioStatus.getIsMuted() && pendingUnmute) {
                pipAudioModel.muteAudio(false);
            }
            // Cleared on every call that finds the local user, even when no unmute happened, so a
            // deferred unmute is tried at most once.
            pendingUnmute = false;
        }
    }

    public boolean isMicOn() {
        return micOn;
    }

    /**
     * toggleMute passes !micOn to muteAudio, so this must track the current mic state before each
     * toggle.
     */
    public void setMicOn(boolean micOn) {
        this.micOn = micOn;
    }

    /**
     * Applies video for the drive-mode state. As in enterDriveMode, isVideoOn is the negation of
     * isVideoStarted. With isDriveMode true and video started, isVideoOn is false and the video is
     * muted. With isDriveMode false and video not started, isVideoOn is true and the video is
     * unmuted.
     */
    public void setVideoMode(boolean isDriveMode) {
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        boolean isVideoOn = false;
        if (videoMgr != null) {
            isVideoOn = !videoMgr.isVideoStarted();
        }
        if (isDriveMode) {
            if (!isVideoOn && mConfViewModel != null) {
                VideoPipModel videoPipModel = (VideoPipModel) mConfViewModel.getModel(ActiveUserModel.class.getName());
                if (videoPipModel != null) {
                    videoPipModel.muteVideo(true);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("enter");
                }
            }
        } else {
            if (isVideoOn && mConfViewModel != null) {
                VideoPipModel videoPipModel = (VideoPipModel) mConfViewModel.getModel(ActiveUserModel.class.getName());
                if (videoPipModel != null) {
                    videoPipModel.muteVideo(false);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("enter");
                }
            }
        }
    }

    /**
     * Replaces preSwitchValues with the map decoded from the JSON saved by enterDriveMode. The
     * current map is kept when no JSON is stored or there is no default context.
     */
    public void restoreSwitchValues() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        ParamsList paramsList = defaultConfContext.getAppContextParams();
        String modeValuesJson = paramsList.getString(PRE_SWITCH_MODE_VALUES_KEY, null);
        if (modeValuesJson != null) {
            preSwitchValues = new Gson().fromJson(modeValuesJson, HashMap.class);
        }
    }

    /**
     * Sets the flag only when a default context exists; the next leaveDriveMode consumes it.
     */
    public void requestClearMicValue() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        clearMicValue = true;
    }
}
