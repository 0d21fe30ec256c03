/*
 * Keeps the conference screen's scene state and turns page, pager and conference events into scene
 * switches and screen refreshes. A SceneUIInfoHolder in sceneManager holds the expected, current,
 * shown and restorable scenes, and a ZmSceneUIPosInfo in uiPosInfo tracks which main page, pager
 * item and gallery page the UI shows. Switch requests build a ZmSceneUIInfo and pass it either to
 * the holder (setExpectScene, then registered AbstractSceneUIModel listeners and
 * ON_SCENE_CHANGING) or to switchToScene, which only publishes it on SWITCH_SCENCE once the holder
 * allows it. Conference callbacks, UI commands and network changes are mapped to page refreshes,
 * GR checks and LiveData notices. For a host, the attendee video layout mode is saved when myself
 * is first read and restored on conference entry; sibling models such as SceneViewModel,
 * SpeakerViewModel and GalleryViewModel are looked up from the owning view model by class name.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import android.graphics.Point;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfStatusNotifier;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmGalleryPosInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmGallerySceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIPosInfo;
import com.belrozo.videobox.monitorlog.MonitorLog;
import com.belrozo.videobox.util.MessageDisplayUtil;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.AbstractSceneUIModel;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RecordStatusInfo;
import us.zoom.proguard.SceneNavigationInfo;
import us.zoom.proguard.SceneUIInfoHolder;
import us.zoom.proguard.TipParams;
import us.zoom.proguard.UserEventInfo;
import us.zoom.videomeetings.R;

/**
 * 视频会议场景相关数据的model
 */
public class SceneConfModel extends BaseConfModel implements ConfStatusNotifier.NetworkStateListener {

    // 注册的回调监听
    @NonNull
    private HashSet<AbstractSceneUIModel> sceneListeners = new HashSet<>();

    /**
     * Page configuration named "normal" that refreshPageContent applies to uiPosInfo's page state
     * on every call; this class never reassigns it.
     */
    @NonNull
    private ZmSceneUIPosInfo.PosConfig defaultPosInfo = new ZmSceneUIPosInfo.PosConfig("normal");

    // UI的位置信息
    @NonNull
    private final ZmSceneUIPosInfo uiPosInfo = new ZmSceneUIPosInfo();
    
    /**
     * Last slow-network result seen by onNetworkStateChanged; it starts false, so a first check
     * that finds a fast network posts nothing, and only a change from the stored value reaches the
     * LiveData.
     */
    private boolean networkRestricted = false;

    // 预期布置
    @NonNull
    protected SceneUIInfoHolder sceneManager = new SceneUIInfoHolder();

    /**
     * Becomes true the first time refreshMyselfState finds myself and is never reset here;
     * onConfEnter uses it both to skip re-reading myself and to allow restoreLayoutMode.
     */
    private boolean myselfReady;

    /**
     * Attendee video layout mode saved while myself is host, with -1 meaning nothing is saved; for
     * example a host read with mode 1 stores 1, and restoreLayoutMode puts it back to -1 once it
     * has run its host path.
     */
    private int savedLayoutMode = -1;

    /** False while remote control is requested: the pages cannot be swiped to another scene. */
    private boolean switchSceneEnabled = true;

    /**
     * The owning view model is handed to the base class, which is where this class's viewModel
     * comes from; sibling models are later looked up through it.
     */
    public SceneConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Used by getPointForPos: mainPagePos is the main page index and page is the item inside it,
     * with a negative page meaning none. For example a point (1, 3) looks up
     * uiPosInfo.getContentPosition(3) and asks the holder to expect the scene at main page 1 with
     * that content position.
     */
    private void switchSceneAt(@IntRange(from = 0, to = 2)int mainPagePos, int page) {
        // The pager moving to the page of the scene just switched to (a share started on another page) keeps that scene.
        ZmSceneUIInfo sceneUIInfo = sceneManager.isVisibleAt(mainPagePos) ? sceneManager.getExpectScene()
                : ZmSceneUIInfo.forMainPagePos(mainPagePos);
        ZMLog.d(getLogTag(), "switchingScene mainPagePos=%d sceneUIInfo=%s", mainPagePos, sceneUIInfo.toString());

        // Stays -1 for a negative page, so the holder receives no content position rather than a
        // lookup with an invalid index.
        int contentPosition = -1;
        if (page >= 0) {
            contentPosition = uiPosInfo.getContentPosition(page);
        }
        boolean isSuccess = sceneManager.setExpectSceneAt(sceneUIInfo, page, contentPosition);
        ZMLog.d(getLogTag(), "switchingScene success=%b sceneUIInfo=%s", isSuccess, sceneUIInfo.toString());

        // Listeners are called before ON_SCENE_CHANGING is set, so they have already seen the new
        // expected scene when observers of that LiveData react; a refused switch tells neither.
        if (isSuccess) {
            notifySceneListeners();
            LifecycleLiveData<Boolean> isSwitchingSceneLiveData = getSceneLiveData(
                    ZmSceneLiveDataType.ON_SCENE_CHANGING);
            if (isSwitchingSceneLiveData != null) {
                isSwitchingSceneLiveData.setValue(true);
            }
        }
    }

    /**
     * Result is the pip flag passed to the holder's isInConfScene and canSwitchToScene queries,
     * which answer differently for the pip view model.
     */
    private boolean isPipViewModel() {
        return viewModel instanceof ZmConfPipViewModel;
    }

    /**
     * 判断该页是不是可以显示conf scene
     */
    private boolean canShowScene(int position) {
        // Returns true only when the holder reports a conference scene for this view model's pip
        // flag and SceneViewModel reports the page at position as visible with a 0.0f threshold; a
        // missing view model, a missing SceneViewModel or any other scene gives false.
        if (viewModel == null) {
            return false;
        }

        if (sceneManager.isInConfScene(isPipViewModel())) {
            SceneViewModel sceneViewModel = (SceneViewModel) viewModel.getConfModel(SceneViewModel.class.getName());
            if (sceneViewModel == null) {
                return false;
            }

            return sceneViewModel.isPageVisible(position, 0.0f);
        }

        return false;
    }

    private void refreshMyselfState() {
        // With no myself yet, myselfReady stays false, so onConfEnter will call this again on its
        // next run.
        CmmUser myself = ConfInstMgr.getInstance().getCurrentConfContext().getMyself();
        if (myself != null) {
            myselfReady = true;

            // Only a host saves the layout mode; for other users savedLayoutMode keeps whatever it
            // held, usually -1.
            if (myself.isHost()) {
                IDefaultConfStatus confStatusObj = ConfInstMgr.getInstance().getDefaultConfStatus();
                // A missing conference status leaves savedLayoutMode unchanged even though
                // myselfReady is already true.
                if (confStatusObj != null) {
                    savedLayoutMode = confStatusObj.getAttendeeVideoLayoutMode();
                }
            }
        }
    }

    /**
     * Puts back the layout mode saved by refreshMyselfState, for a host only. Saved mode 0
     * switches to the default main scene unless the holder already reports the default scene;
     * saved mode 1 switches to gallery type 1 (scene type 3) unless already in gallery or
     * conference scene. Example: saved 1, current 0, speaker scene shown, so a gallery scene is
     * set quietly through switchSceneAndNotify with no listener call.
     */
    private void restoreLayoutMode() {
        CmmUser myself = ConfInstMgr.getInstance().getCurrentConfContext().getMyself();
        if (myself != null && myself.isHost()) {
            IDefaultConfStatus confStatusObj = ConfInstMgr.getInstance().getDefaultConfStatus();
            // Returning here skips the reset below, so the saved mode survives until a conference
            // status can be read.
            if (confStatusObj == null) {
                return;
            }

            // Equal modes need no switch, yet the saved value is still cleared below.
            if (confStatusObj.getAttendeeVideoLayoutMode() != savedLayoutMode) {
                if (savedLayoutMode == 0
                        && !sceneManager.isInDefaultScene(true)) {
                    switchToDefaultMainScene(false);
                } else if (savedLayoutMode == 1
                        && !sceneManager.isInGalleryScene()
                        && !sceneManager.isInConfScene(isPipViewModel())) {
                    ZmGallerySceneUIInfo galleryInfo =
                            new ZmGallerySceneUIInfo<>(1, null);
                    ZmSceneUIInfo sceneUIInfo = new ZmSceneUIInfo(3, galleryInfo);
                    switchSceneAndNotify(sceneUIInfo, false);
                }

            }
            // Cleared after a host pass so a later onConfEnter does not apply the same saved mode
            // a second time; a non-host leaves the value as it is.
            savedLayoutMode = -1;
        }
    }

    /**
     * 更新ui的位置
     */
    private void applyUIPosInfo(@NonNull ZmSceneUIInfo sceneUIInfo) {
        // A non-zero preferred position from the scene is copied into uiPosInfo; a zero one
        // becomes position 2 only when the scene prefers the second position, and otherwise
        // uiPosInfo keeps its current preference. switchToScene calls this before publishing
        // SWITCH_SCENCE so observers read the updated preference.
        int mainPage = sceneUIInfo.getPreferredPos();
        if (mainPage != 0) {
            uiPosInfo.setPreferredPos(mainPage);
        } else {
            if (sceneUIInfo.isPreferSecondPos()) {
                uiPosInfo.setPreferredPos(2);
            }
        }
    }

    /**
     * 添加场景监听
     */
    public void addSceneListener(@NonNull AbstractSceneUIModel listener) {
        // The set keeps one entry per listener, so adding the same one twice does not double its
        // notifications; this class never removes listeners.
        sceneListeners.add(listener);
    }

    private void notifySceneListeners() {
        // While the holder suppresses notifications nothing happens at all, including the monitor
        // log below.
        if (sceneManager.isNotifySuppressed()) {
            return;
        }

        if (sceneListeners.isEmpty()) {
            return;
        }

        // Iteration order over the HashSet is unspecified, so listeners must not depend on being
        // told in any order.
        Iterator<AbstractSceneUIModel> iterator = sceneListeners.iterator();
        ZmSceneUIInfo info = sceneManager.getExpectScene();
        if (info != null) {
            // The expected scene is logged once per notification, not once per listener.
            MonitorLog.logSceneChange(info);
        }

        while (iterator.hasNext()) {
            AbstractSceneUIModel listener = iterator.next();
            if (listener == null) {
                continue;
            }

            // Each listener receives both the holder's current scene and its expected scene, the
            // latter read again for every listener.
            listener.onSceneUIInfoChanged(sceneManager.getCurrentScene(), sceneManager.getExpectScene());
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        sceneManager.release();
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd, @Nullable T data) {
        if (super.handleUICommand(cmd, data)) {
            return true;
        }
        ZmConfUICmdType cmdType = cmd.getCmdInfo().getType();
        ZMLog.d(getLogTag(), "handleUICommand type=%s", cmdType.name());
        if (cmdType == ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF) {
            // The show and hide commands refresh the pages only with Integer data and only while
            // the UI position is 1.
            if (data instanceof Integer) {
                if (uiPosInfo.getUIPos() == 1) {
                    refreshPageContent();
                }
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS) {
            if (data instanceof Integer) {
                if (uiPosInfo.getUIPos() == 1) {
                    refreshPageContent();
                }
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.IMMERSE_MODE_UPDATE
                || cmdType == ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD) {
            // Immersive-mode updates refresh only while the UI position is 2.
            if (uiPosInfo.getUIPos() == 2) {
                refreshPageContent();
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.ON_WAITING_LEAVE_GR_CHANGED) {
            LifecycleLiveData<Boolean> onWaitingLeaveChangeLiveData = getLiveData(
                    ZmConfLiveDataType.ON_WAITING_LEAVE_GR_CHANGED);
            if (onWaitingLeaveChangeLiveData != null) {
                // The value is always true; it only prompts observers to re-read the waiting
                // state.
                onWaitingLeaveChangeLiveData.setValue(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onUserStatusChanged(int confInstType, int status, long userId, int data) {
        if (super.onUserStatusChanged(confInstType, status, userId, data)) {
            return true;
        }
        ZMLog.d(getLogTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d",
                confInstType, status, userId, data);
        if (status == 1 || status == 94) {
            refreshGRState();
        }
        return false;
    }

    @Override
    public boolean onUsersStatusChanged(int confInstType, boolean isLargeGroup,
                                        int userStatusCmd, @NonNull List<Long> doList) {
        if (super.onUsersStatusChanged(confInstType, isLargeGroup, userStatusCmd, doList)) {
            return true;
        }

        ZMLog.d(getLogTag(),
                "onUsersStatusChanged instType=%d isLargeGroup=%b userCmd=%d userIds size=%d",
                confInstType, isLargeGroup, userStatusCmd, doList.size());

        if (userStatusCmd == 5) {
            if (uiPosInfo.getUIPos() == 1) {
                refreshPageContent();
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean onUserEvents(int instType, boolean isLargeGroup, int eventCmd,
                                @NonNull List<UserEventInfo> eventList) {
        if (eventCmd == 0
                || eventCmd == 1) {
            refreshGRState();
        }
        return super.onUserEvents(instType, isLargeGroup, eventCmd, eventList);
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmSceneConfModel";
    }

    @NonNull
    public SceneUIInfoHolder getSceneManager() {
        return sceneManager;
    }

    // The scene holder under the names the screens ask for it by.
    @NonNull
    public SceneUIInfoHolder getSceneUIInfoHolder() { return sceneManager; }
    @NonNull
    public SceneUIInfoHolder getSceneInfo() { return sceneManager; }
    @NonNull
    public SceneUIInfoHolder getSceneState() { return sceneManager; }
    @NonNull
    public SceneUIInfoHolder getSceneSwitcher() { return sceneManager; }
    /**
     * Returns the same object as getUiPosInfo.
     */
    @NonNull
    public ZmSceneUIPosInfo getSceneUIPosInfo() { return uiPosInfo; }

    /**
     * 返回当前的ui信息
     */
    @NonNull
    public ZmSceneUIPosInfo getUiPosInfo() {
        return uiPosInfo;
    }

    /** Where the gallery pager stands: its mode, its item and the page of users shown. */
    @NonNull
    public ZmGalleryPosInfo getGalleryInfo() {
        // The gallery position is part of uiPosInfo, so moving it here changes the state that
        // getUiPosInfo returns.
        return uiPosInfo.getGalleryPosInfo();
    }

    /**
     * The gallery pager shows item currentPos: the gallery moves to that item's page of users and
     * the pages are told (SCENE_UIPOS_INFO_CHANGED). isScrolling is true for a pager without
     * wrap-around.
     */
    public void setCurrentPos(int currentPos, boolean isScrolling, boolean gvFromRestore) {
        // Loop mode is the inverse of isScrolling and is set before the move; gvFromRestore is
        // only written to the log. Example: setCurrentPos(4, false, true) turns loop on, moves to
        // item 4 and logs the resulting content position.
        ZmGalleryPosInfo galleryInfo = getGalleryInfo();
        galleryInfo.setLoop(!isScrolling);
        galleryInfo.moveTo(currentPos);
        ZMLog.d(getLogTag(), "setCurrentPos pos=%d contentPos=%d fromRestore=%b", currentPos,
                galleryInfo.getContentPos(), gvFromRestore);
        LifecycleLiveData<Boolean> sceneUiposInfoChangedLiveData = getSceneLiveData(
                ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED);
        // Like every SCENE_UIPOS_INFO_CHANGED notice in this class, this uses postValue rather
        // than setValue.
        if (sceneUiposInfoChangedLiveData != null) {
            sceneUiposInfoChangedLiveData.postValue(true);
        }
    }

    /**
     * 更新UI位置并切换主场景
     */
    public void updateUIPos(int displayId) {
        // The main page position is stored and announced before switchMainScene runs with the same
        // id, which its annotation limits to 0 to 2.
        uiPosInfo.setMainPagePos(displayId);

        LifecycleLiveData<Boolean> sceneUiposInfoChangedLiveData = getSceneLiveData(
                ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED);

        if (sceneUiposInfoChangedLiveData != null) {
            sceneUiposInfoChangedLiveData.postValue(true);
        }
        switchMainScene(displayId);
    }

    /**
     * 更新位置信息
     */
    public void updatePosInfo(int displayId, boolean isLandscape, boolean isDualMode) {
        // Recomputes the layout from the display, orientation and dual mode and announces it;
        // unlike updateUIPos it switches no scene.
        uiPosInfo.updateLayout(displayId, isLandscape, isDualMode);
        LifecycleLiveData<Boolean> sceneUiposInfoChangedLiveData = getSceneLiveData(
                ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED);

        if (sceneUiposInfoChangedLiveData != null) {
            sceneUiposInfoChangedLiveData.postValue(true);
        }
    }

    /**
     * Converts a pager position to a point whose x is the main page position and y the page inside
     * it, switching to that scene as a side effect. The change notice is posted even when no point
     * exists, and the point returned may be null.
     */
    public Point getPointForPos(int position) {
        // 根据位置取出主页面位置和页码
        Point point = uiPosInfo.getPagePoint(position);

        if (point != null) {
            switchSceneAt(point.x, point.y);
        }

        LifecycleLiveData<Boolean> sceneUiposInfoChangedLiveData = getSceneLiveData(
                ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED);
        if (sceneUiposInfoChangedLiveData != null) {
            sceneUiposInfoChangedLiveData.postValue(true);
        }
        return point;
    }

    /**
     * 展示页面
     */
    public void refreshPageContent() {
        ZMLog.d(getLogTag(), "refreshPageContentCount start");
        // The default page configuration is applied on every call; only when uiPosInfo then
        // reports a change is the holder rebuilt from it and the change announced, so calls with
        // nothing new only log.
        uiPosInfo.getPageState().apply(defaultPosInfo);

        if (uiPosInfo.hasChanged()) {
            // 重置sceneUiinfo
            sceneManager.updateByUIPosInfo(uiPosInfo);

            LifecycleLiveData<Boolean> sceneUiposInfoChangedLiveData = getSceneLiveData(
                    ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED);

            if (sceneUiposInfoChangedLiveData != null) {
                sceneUiposInfoChangedLiveData.postValue(true);
            }
            ZMLog.d(getLogTag(), "refreshPageContentCount success");
        }
        ZMLog.d(getLogTag(), "refreshPageContentCount end");
    }

    /**
     * Prefers the holder's scene to restore; without one it builds the default scene from the last
     * shown scene, ignoring whether the current scene is a main scene. Both paths go through
     * switchToScene, so the holder can still refuse the switch.
     */
    public void restoreScene() {
        ZmSceneUIInfo prevInfo = sceneManager.getSceneToRestore();
        if (prevInfo != null) {
            switchToScene(prevInfo);
        } else {
            switchToDefaultSceneAndRestore(false);
        }
    }


    /**
     * 切换到画廊视图
     */
    public void switchToGalleryScene() {
        // Gallery type 2 is chosen while the UI position is 2 and type 1 otherwise, both wrapped
        // as scene type 3; for example getUIPos() of 0 gives gallery type 1.
        ZmSceneUIInfo sceneUIInfo;
        if (uiPosInfo.getUIPos() == 2) {
            ZmGallerySceneUIInfo<Object> galleryInfo = new ZmGallerySceneUIInfo<>(
                    2, null);
            sceneUIInfo = new ZmSceneUIInfo<>(3, galleryInfo);
        } else {
            ZmGallerySceneUIInfo<Object> galleryInfo = new ZmGallerySceneUIInfo<>(
                    1, null);
            sceneUIInfo = new ZmSceneUIInfo<>(3, galleryInfo);
        }
        switchToScene(sceneUIInfo);
    }

    /** Shows the share scene on the main page: my share's (main scene type 3), else another's (type 2). */
    public void switchToShare() {
        switchToScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(ShareUtils.isSharingOut() ? 3 : 2, null)));
    }

    public void setSwitchSceneEnabled(boolean enabled) {
        // Defaults to true; while false, isDisableScroll reports scrolling as disabled.
        switchSceneEnabled = enabled;
    }

    /** Swiping between scenes is refused while scene switching is disabled. */
    public boolean isDisableScroll(int dx) {
        return !switchSceneEnabled;
    }

    /** The host may have changed: re-reads myself and has the screens refresh their status. */
    public void updateMeetingStatus() {
        // Myself is re-read first so a host's layout mode is saved before the screens refresh; the
        // UPDATE_UI_STATUS value sent is false.
        refreshMyselfState();
        LifecycleLiveData<Boolean> uiStatusLiveData = getLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS);
        if (uiStatusLiveData != null) {
            uiStatusLiveData.setValue(false);
        }
    }

    /** The audio source changed, so the audio state shown (mute / unmute) is refreshed. */
    public void onMyAudioSourceTypeChanged() {
        // The value is always true; observers re-read the audio state themselves.
        LifecycleLiveData<Boolean> audioLiveData = getLiveData(ZmConfLiveDataType.AUDIO_STATUS_CHANGED);
        if (audioLiveData != null) {
            audioLiveData.setValue(true);
        }
    }

    /** The meeting's recording state; nothing is recording when the record manager is missing. */
    @NonNull
    public RecordStatusInfo getConfRecordStatus() {
        // Builds the four flags in constructor order: recording and not paused, the meeting being
        // recorded while no CMR or local recording runs, CMR paused, and CMR can start or the user
        // is host or co-host. Example: CMR in progress and paused gives false, false, true and
        // then the last flag.
        RecordMgr record = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
        if (record == null) {
            return new RecordStatusInfo(false, false, false, false);
        }
        boolean recording = record.isCMRInProgress() || record.isRecordingInProgress();
        return new RecordStatusInfo(recording && !record.isCMRPaused(), record.theMeetingisBeingRecording() && !recording,
                record.isCMRPaused(), record.canStartCMR() || InMeetingUtils.isHostOrCoHost());
    }

    /**
     * Does nothing while GR is disabled. Outside the drive scene and in GR mode it asks for main
     * scene 6; otherwise it falls back to the default main scene only if the current scene is a
     * main scene, so a drive scene in GR mode is left as it is.
     */
    public void switchToGRScene() {
        if (!GRMgr.getInstance().isGREnable()) {
            return;
        }
        if (!sceneManager.isInDriveScene() && InMeetingUtils.isInGRMode()) {
            ZmMainSceneUIInfo<Object> mainSceneUIInfo = new ZmMainSceneUIInfo<>(
                    6, null);
            ZmSceneUIInfo sceneUIInfo = new ZmSceneUIInfo(
                    2, mainSceneUIInfo);
            switchToScene(sceneUIInfo);
        } else {
            switchToDefaultMainScene(true);
        }
    }

    /**
     * Two gates must pass: GR waiting tips must be allowed and GR must want the attendees-waiting
     * tip. The toast lasts 5000 ms, and its third argument is whether the drive scene is showing.
     */
    public void showGRWaitingToast() {
        if (!InMeetingUtils.canShowGRWaitingTip()) {
            return;
        }
        if (GRMgr.getInstance().needShowAttendeesAreWaitingTip()) {
            LifecycleLiveData<TipParams> toastTipLiveData = getDialogLiveData(
                    ZmConfDialogLiveDataType.SHOW_TOAST_TIP);
            if (toastTipLiveData == null) {
                return;
            }
            TipParams toastTipParams = new TipParams(
                    VideoBoxApplication.getNonNullInstance().getString(
                            R.string.zm_gr_attendees_are_waiting_267913),
                    5000L, sceneManager.isInDriveScene());
            toastTipLiveData.setValue(toastTipParams);
        }
    }

    public void refreshGRState() {
        // The toast runs first, so its drive-scene flag reflects the scene before checkGRSceneMode
        // may switch it.
        showGRWaitingToast();
        checkGRSceneMode();
    }

    /**
     * Does nothing while GR is disabled. In a main scene while the GR meeting is ending it asks
     * for main scene 7; in any other main-scene state it falls back to the default main scene, and
     * outside main scenes nothing changes.
     */
    public void checkGRSceneMode() {
        if (!GRMgr.getInstance().isGREnable()) {
            return;
        }
        if (sceneManager.isInMainScene() && InMeetingUtils.isGRMeetingEnding()) {
            ZmMainSceneUIInfo<Object> mainSceneUIInfo = new ZmMainSceneUIInfo<>(
                    7, null);
            ZmSceneUIInfo sceneUIInfo = new ZmSceneUIInfo(
                    2, mainSceneUIInfo);
            switchToScene(sceneUIInfo);
        } else {
            switchToDefaultMainScene(true);
        }
    }

    /**
     * 重置场景
     */
    public void resetScene() {
        // Writes a default scene built with the pip flag true straight into the holder;
        // switchToScene's checks, listeners and LiveData are all bypassed.
        sceneManager.setExpectScene(ZmSceneUIInfo.createDefault(null, true));
    }

    /**
     * 布置场景
     */
    public void switchToScene(@NonNull ZmSceneUIInfo sceneUIInfo) {
        // Both gates must pass: under the pip view model a scene of type 2 whose main sub-scene is
        // disabled in pip is refused, with a null sub-scene allowed, and the holder must allow the
        // switch. This method does not set the holder's expected scene itself; it updates the
        // preferred position and publishes the scene on SWITCH_SCENCE.
        DebugLogger.log("switchToScene");
        boolean needSwitchToScene = true;
        if (viewModel instanceof ZmConfPipViewModel) {
            if (sceneUIInfo.getSceneType() == 2) {
                // 在PIP下面 不允许切换到被禁用的主场景
                ZmMainSceneUIInfo<?> mainSceneUIInfo = (ZmMainSceneUIInfo)sceneUIInfo.getSubSceneInfo();
                needSwitchToScene = mainSceneUIInfo != null ? !mainSceneUIInfo.isDisabledInPip() : true;
            }
        }
        // The holder is asked even when the pip check has already refused, and only the log
        // reports a refusal.
        boolean isSuccess = sceneManager.canSwitchToScene(sceneUIInfo, isPipViewModel());
        if (isSuccess && needSwitchToScene) {
            ZMLog.d(getLogTag(), "switchingScene can switchToScene sceneUIInfo=%s",
                    sceneUIInfo.toString());
            applyUIPosInfo(sceneUIInfo);
            LifecycleLiveData<ZmSceneUIInfo> switchSceneData = getSceneLiveData(
                    ZmSceneLiveDataType.SWITCH_SCENCE);
            if (switchSceneData != null) {
                switchSceneData.setValue(sceneUIInfo);
            }
        } else {
            ZMLog.d(getLogTag(), "switchingScene can not switchToScene sceneUIInfo=%s",
                    sceneUIInfo.toString());
        }
    }

    /**
     * 布置页面
     */
    public void switchMainScene(@IntRange(from = 0, to = 2)int mainPagePos) {
        // Unlike switchSceneAt, the scene always comes from forMainPagePos and no page or content
        // position is passed; the holder decides whether it changes, and only then are listeners
        // and ON_SCENE_CHANGING told.
        ZmSceneUIInfo sceneUIInfo = ZmSceneUIInfo.forMainPagePos(mainPagePos);
        ZMLog.d(getLogTag(), "switchingScene mainPagePos=%d sceneUIInfo=%s", mainPagePos,
                sceneUIInfo.toString());
        boolean isSuccess = sceneManager.setExpectScene(sceneUIInfo);
        ZMLog.d(getLogTag(), "switchingScene success=%b sceneUIInfo=%s",
                isSuccess, sceneUIInfo.toString());
        if (isSuccess) {
            notifySceneListeners();
            LifecycleLiveData<Boolean> isSwitchingSceneLiveData = getSceneLiveData(
                    ZmSceneLiveDataType.ON_SCENE_CHANGING);
            if (isSwitchingSceneLiveData != null) {
                isSwitchingSceneLiveData.setValue(true);
            }
        }
    }

    /**
     * 布置场景和页面
     */
    public void switchSceneAndNotify(@NonNull ZmSceneUIInfo sceneUIInfo, boolean needNotifyListeners) {
        // A gallery scene's type is overwritten from the immersive mode state before use, 2 when
        // it is on and 1 when off, changing the object passed in; for example restoreLayoutMode's
        // type-1 gallery becomes type 2 during immersive mode.
        if (sceneUIInfo.isGalleryScene()) {
            Object content = sceneUIInfo.getSubSceneInfo();
            if (content instanceof ZmGallerySceneUIInfo) {
                ZmGallerySceneUIInfo info = (ZmGallerySceneUIInfo)content;
                int newType = ConfInstMgr.getInstance().getDefaultConfInst().isImmerseModeOn()
                        ? 2 : 1;
                info.setGalleryType(newType);
            }
        }
        boolean isSuccess = sceneManager.setExpectScene(sceneUIInfo);
        ZMLog.d(getLogTag(), "switchingScene isNeedNotify =%b, success=%b, sceneUIInfo=%s",
                needNotifyListeners, isSuccess, sceneUIInfo.toString());
        if (isSuccess) {
            if (needNotifyListeners) {
                notifySceneListeners();
            }
            LifecycleLiveData<Boolean> switchingUserLiveData = getSceneLiveData(
                    ZmSceneLiveDataType.ON_SCENE_CHANGING);
            if (switchingUserLiveData != null) {
                // ON_SCENE_CHANGING carries needNotifyListeners, so false tells observers the
                // switch happened without a listener call.
                switchingUserLiveData.setValue(needNotifyListeners);
            }
        }
    }

    public void onSceneShown(@NonNull ZmSceneUIInfo sceneUIInfo) {
        // The holder decides whether this scene counts as shown; only then is live layout synced
        // and ON_SCENE_CHANGED set.
        boolean isSuccess = sceneManager.markSceneShown(sceneUIInfo);
        ZMLog.d(getLogTag(), "onSceneUIShowed success=%b, sceneUIInfo=%s", isSuccess, sceneUIInfo.toString());
        if (isSuccess) {
            // 直播中同步布局模式
            IDefaultConfStatus status =
                    ConfInstMgr.getInstance().getDefaultConfStatus();
            // During a live stream, layout mode is set true for any non-gallery scene and false
            // for a gallery scene.
            if (status != null && status.isLiveOn()) {
                status.setLiveLayoutMode(!sceneUIInfo.isGalleryScene());
            }
            LifecycleLiveData<Boolean> variableMainSceneLiveData = getSceneLiveData(
                    ZmSceneLiveDataType.ON_SCENE_CHANGED);
            if (variableMainSceneLiveData != null) {
                variableMainSceneLiveData.setValue(true);
            }
        }
    }

    /**
     * With needConsiderCurrentInMain set, the switch only happens from a main scene; otherwise the
     * default scene for this view model's pip flag is always requested through switchToScene.
     */
    public void switchToDefaultMainScene(boolean needConsiderCurrentInMain) {
        if (needConsiderCurrentInMain && !sceneManager.isInMainScene()) {
            ZMLog.d(getLogTag(), "switchToDefaultMainScene needConsiderInMain"
                    + " but the current scene is not in main scene");
            return;
        }

        ZmSceneUIInfo sceneUIInfo = ZmSceneUIInfo.createDefault(null,
                viewModel instanceof ZmConfPipViewModel);
        DebugLogger.log(
                "switchToDefaultScene" + " sceneUIInfo=" + sceneUIInfo.toString() + "  " + "needConsiderCurrentInMain =%"
                        + needConsiderCurrentInMain);
        switchToScene(sceneUIInfo);
    }

    /**
     * Same gate as switchToDefaultMainScene, but the default scene is built from the holder's last
     * shown scene so it can return to it.
     */
    public void switchToDefaultSceneAndRestore(boolean needConsiderCurrentInMain) {
        if (needConsiderCurrentInMain && !sceneManager.isInMainScene()) {
            ZMLog.d(getLogTag(),
                    "switchToDefaultSceneAndTryRestoreLastShow needConsiderInMain"
                            + " but the current scene is not in main scene");
            return;
        }

        ZmSceneUIInfo sceneUIInfo = ZmSceneUIInfo.createDefault(sceneManager.getLastShownScene(),
                viewModel instanceof ZmConfPipViewModel);
        DebugLogger.log(
                "switchToDefaultScene" + " sceneUIInfo=" + sceneUIInfo.toString() + "  " + "needConsiderCurrentInMain =%"
                        + needConsiderCurrentInMain);
        switchToScene(sceneUIInfo);
    }

    /**
     * 布置主要场景speaker
     */
    public void switchToSpeakerScene(int rotation) {
        // Already in the main speaker scene there is nothing to do; otherwise main scene 4 inside
        // scene type 2 is requested through switchToScene, and rotation is not read.
        if (sceneManager.isInMainSpeakerScene()) {
            return;
        }
        ZmMainSceneUIInfo<Object> mainSceneUIInfo = new ZmMainSceneUIInfo<>(
                4, null);
        ZmSceneUIInfo sceneUIInfo = new ZmSceneUIInfo(
                2, mainSceneUIInfo);
        switchToScene(sceneUIInfo);
    }

    public void updateMockFodlable(boolean landscape) {
        // The landscape flag is passed unchanged to MOCK_FODLABLE observers.
        LifecycleLiveData<Boolean> mockFodlableLiveData = getLiveData(
                ZmConfLiveDataType.MOCK_FODLABLE);
        if (mockFodlableLiveData != null) {
            mockFodlableLiveData.setValue(landscape);
        }
    }

    public void onPinVideo(long mUserId) {
        // Observers hear true only when pinning succeeded; the pip flag is passed to the pin call,
        // and unpinVideo sends false on its own success.
        final boolean ok = MeetingVideoUtils.pinVideo(mUserId,
                viewModel instanceof ZmConfPipViewModel);
        if (ok) {
            LifecycleLiveData<Boolean> pinVideoLiveData = getLiveData(ZmConfLiveDataType.PIN_VIDEO);
            if (pinVideoLiveData != null) {
                pinVideoLiveData.setValue(true);
            }
        }
    }

    public void unpinVideo() {
        final boolean ok = MeetingVideoUtils.unPinVideo();
        if (ok) {
            LifecycleLiveData<Boolean> pinVideoLiveData = getLiveData(ZmConfLiveDataType.PIN_VIDEO);
            if (pinVideoLiveData != null) {
                pinVideoLiveData.setValue(false);
            }
        }
    }

    /**
     * 获取激活图像的用户
     */
    @Nullable
    public EmojiReactionInfo getActiveViewUser() {
        // An active user is reported only while the holder's expected scene, not its current one,
        // is a speaker scene and SpeakerViewModel exists; every other case gives null.
        if (viewModel == null) {
            return null;
        }
        ZMLog.d(getLogTag(), "getActiveViewUser start getExpectScene=" + sceneManager.getExpectScene());
        ZmSceneUIInfo layoutMode = sceneManager.getExpectScene();
        if (layoutMode != null && layoutMode.isSpeakerScene()) {
            SpeakerViewModel speakerViewModel = (SpeakerViewModel) viewModel.getConfModel(SpeakerViewModel.class.getName());
            if (speakerViewModel == null) {
                return null;
            }
            return speakerViewModel.getActiveUser();
        }
        return null;
    }

    public void updateActiveSceneAvatar() {
        // The value is always true; observers reload the active scene's avatar.
        LifecycleLiveData<Boolean> updateSpeakerLiveData = getLiveData(
                ZmConfLiveDataType.UPDATE_ACTIVE_SCENE_AVATAR);
        if (updateSpeakerLiveData != null) {
            updateSpeakerLiveData.setValue(true);
        }
    }

    @Override
    public void onNetworkStateChanged() {
        // While not connected the check is skipped and networkRestricted keeps its old value, so
        // the first change after reconnecting is compared with the value from before.
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            return;
        }
        boolean isNetworkSlow = MeetingUiHelper.isSlowDataNetwork();
        if (networkRestricted != isNetworkSlow) {
            networkRestricted = isNetworkSlow;
            LifecycleLiveData<Boolean> networkRestrictedLiveData = getLiveData(
                    ZmConfLiveDataType.ON_NETWORK_RESTRICTION_MODE_CHANGED);
            if (networkRestrictedLiveData != null) {
                networkRestrictedLiveData.setValue(isNetworkSlow);
            }
        }
    }

    public boolean checkAndSwitchDefault() {
        // Returns true whenever gallery type 1 is not possible, even when no switch is made
        // because the drive or share scene is showing; callers such as onConfEnter stop there.
        // Example: share scene and gallery impossible gives true with the scene unchanged.
        if (!MeetingVideoUtils.canSwitchToGalleryView(1)) {
            // 无法切换到画廊时切回默认主场景
            if (!sceneManager.isInDriveScene() && !sceneManager.isInShareScene()) {
                switchToDefaultMainScene(false);
            }
            return true;
        }
        return false;
    }

    public void onConfSilentModeChanged() {
        ZMLog.i(getLogTag(), "onConfSilentModeChanged");
        LifecycleLiveData<Boolean> silentModeSceneChangedLiveData =
                getLiveData(ZmConfLiveDataType.CONF_SILENT_MODE_SCENE_CHANGED);
        //在有Observer的时候才只发送通知，其他时候不需要发
        if (silentModeSceneChangedLiveData != null && silentModeSceneChangedLiveData.hasActiveObservers()) {
            silentModeSceneChangedLiveData.setValue(InMeetingUtils.isConfSilentMode());
        }
    }

    public void onRefreshScene() {
        // Page content is refreshed before uiPosInfo is told the refresh happened.
        refreshPageContent();
        uiPosInfo.onRefreshed();
    }


    /**
     * Conference entry runs in order: read myself if not yet done, fall back to the default scene
     * when gallery is impossible, apply attendee video control, then restore a host's saved
     * layout. An early return from checkAndSwitchDefault keeps savedLayoutMode for a later entry.
     */
    public void onConfEnter() {
        if (!myselfReady) {
            refreshMyselfState();
        }

        if (checkAndSwitchDefault()) {
            return;
        }
        //将attendee video control的配置应用起来
        applyAttendeeVideoControl();

        if (myselfReady && savedLayoutMode != -1) {
            //还原之前记录的布局
            restoreLayoutMode();
        }

    }

    /**
     * Host only: speaker or drive scene sets attendee layout mode 0, a gallery scene sets 1, and
     * any other scene leaves the mode as it is. Example: a host in the share scene, neither
     * speaker, drive nor gallery, changes nothing.
     */
    public void syncAttendeeVideoLayoutMode() {
        CmmUser myself = ConfInstMgr.getInstance().getCurrentConfContext().getMyself();
        if (myself != null && myself.isHost()) {
            if (!sceneManager.isInSpeakerScene() && !sceneManager.isInDriveScene()) {
                if (sceneManager.isInGalleryScene()) {
                    InMeetingUtils.setAttendeeVideoLayoutMode(1);
                }
            } else {
                InMeetingUtils.setAttendeeVideoLayoutMode(0);
            }
        }
    }

    public void onUserVideoOrderChanged() {
        // Observers always hear the order change first; the scene checks follow.
        LifecycleLiveData<Boolean> videoOrderChangedLiveData = getLiveData(
                ZmConfLiveDataType.USER_VIDEO_ORDER_CHANGED);
        if (videoOrderChangedLiveData != null) {
            videoOrderChangedLiveData.setValue(true);
        }
        boolean inSpeakerScene = sceneManager.isInSpeakerScene();
        boolean inMainSpeakerScene = sceneManager.isInMainSpeakerScene();
        // In the speaker scene with gallery type 3 possible, switchToSpeakerScene asks for main
        // speaker scene 4; in the main speaker scene with it impossible, the default scene
        // restores the last shown one. Other combinations keep the scene.
        if (inSpeakerScene || inMainSpeakerScene) {
            boolean canSwitchToGallery = MeetingVideoUtils.canSwitchToGalleryView(3);
            if (inSpeakerScene && canSwitchToGallery) {
                switchToSpeakerScene(0);
            } else if (inMainSpeakerScene && !canSwitchToGallery) {
                switchToDefaultSceneAndRestore(false);
            }
        }
    }

    /**
     * While sharing, the share model re-reads the active sharer; otherwise the active video user
     * of conference instance 1 is sent to the video pip model, and only an id above 0 is sent. A
     * missing model is reported through ZmExceptionDumpUtils.
     */
    public void handleCmdConfSilentModeChanged() {
        if (ShareUtils.isSharing()) {
            if (viewModel != null) {
                ShareConfPipModel sharePIPModel = (ShareConfPipModel) viewModel.getConfModel(
                        ShareSessionModel.class.getName());
                if (sharePIPModel != null) {
                    sharePIPModel.onShareActiveUser();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("handleCmdConfSilentModeChanged");
                }
            }
        } else {
            VideoSessionMgr videoObj = ConfInstMgr.getInstance().getConfInst(1).getVideoObj();
            long activeUserId = 0L;
            if (videoObj != null) {
                activeUserId = videoObj.getActiveUserID();
            }
            if (activeUserId > 0L && viewModel != null) {
                VideoPipModel videoPIPModel = (VideoPipModel) viewModel.getConfModel(
                        ActiveUserModel.class.getName());
                if (videoPIPModel != null) {
                    videoPIPModel.onActiveVideoChanged(new EmojiReactionInfo(videoObj.getConfinstType(), activeUserId));
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("handleCmdConfSilentModeChanged");
                }
            }
        }
    }

    /**
     * Resume work runs in a fixed order: active sharer, cloud document check, active video, camera
     * rotation for desktop mode, drive mode, then a page refresh while connected. A missing
     * sibling model is reported through ZmExceptionDumpUtils and the remaining steps still run.
     */
    public void onResume() {
        ZMLog.d(getLogTag(), "onResume: ");


        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onResume");
            return;
        }

        ShareConfPipModel sharePIPModel = (ShareConfPipModel) viewModel.getConfModel(
                ShareSessionModel.class.getName());
        if (sharePIPModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onResume");
        } else {
            sharePIPModel.onShareActiveUser();
        }
        CloudDocumentUtils.checkShareDoc();

        VideoPipModel videoPIPModel = (VideoPipModel) viewModel.getConfModel(
                ActiveUserModel.class.getName());
        if (videoPIPModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onResume");
        } else {
            videoPIPModel.restoreActiveVideo();
        }

        final CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) viewModel.getConfModel(
                CameraPermissionModel.class.getName());
        if (cameraPermissionModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onResume");
        } else {
            cameraPermissionModel.refreshRotationForDesktopMode();
        }

        // The preference counts as enabled when it is missing.
        boolean isDriveMode = PreferenceUtil.readBooleanValue("drive_mode_enabled", true);
        if (!isDriveMode) {
            // With drive mode off the drive scene is left for the default scene built from the
            // last shown scene, before message display hears the new drive mode.
            if (sceneManager.isInDriveScene()) {
                switchToDefaultSceneAndRestore(false);
            }
        }
        MessageDisplayUtil.onDriveModeChanged(isDriveMode);

        if (ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            refreshPageContent();
        }

    }

    /**
     * Returns true only when it requested a scene switch. It acts only for a view-only client on
     * MMR with attendee video control not ignored. Control mode 0 goes to the default main scene;
     * mode 1 goes to gallery type 1 outside gallery and conference scenes; mode 2 follows the
     * layout mode, or only sets the big share view when already in a conference scene.
     */
    public boolean applyAttendeeVideoControl() {
        if (InMeetingUtils.isAttendeeVideoControlIgnored()) {
            return false;
        }
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyClientOnMMR()) {
            IDefaultConfStatus headLessConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
            if (headLessConfStatus == null) {
                return false;
            }
            //ViewOnly 和 全员视频 模式下，应用配置的场景
            int videoControlMode = headLessConfStatus.getAttendeeVideoControlMode();
            // Already in the default scene, mode 0 falls through to return false.
            if (videoControlMode == 0
                    && !sceneManager.isInDefaultScene(true)) {
                switchToDefaultMainScene(false);
                return true;
            }
            if (videoControlMode == 2) {
                int videoLayoutMode = headLessConfStatus.getAttendeeVideoLayoutMode();
                //处于会议场景中时刷新画面
                if (sceneManager.isInConfScene(isPipViewModel()) && viewModel != null) {
                    SceneViewModel sceneViewModel = (SceneViewModel) viewModel.getConfModel(SceneViewModel.class.getName());
                    if (sceneViewModel != null) {
                        sceneViewModel.setBigShareView(headLessConfStatus.isHostViewingShareInWebinar());
                    }
                } else {
                    if (videoLayoutMode == 0
                            && !sceneManager.isInConfScene(isPipViewModel())
                            && !sceneManager.isInMainSpeakerScene()) {
                        switchToDefaultMainScene(false);
                        return true;
                    }
                    // Layout mode 1 with gallery type 1 possible uses main scene 5 in immersive
                    // mode and gallery type 1 otherwise; for example immersive mode on gives main
                    // scene 5 in scene type 2.
                    if (videoLayoutMode == 1
                            && MeetingVideoUtils.canSwitchToGalleryView(1)
                            && !sceneManager.isInGalleryScene()) {
                        ZmSceneUIInfo sceneUIInfo;
                        if (ConfInstMgr.getInstance().getDefaultConfInst().isImmerseModeOn()) {
                            ZmMainSceneUIInfo<Object> mainSceneUIInfo = new ZmMainSceneUIInfo<>(
                                    5, null);
                            sceneUIInfo = new ZmSceneUIInfo<>(
                                    2, mainSceneUIInfo);
                        } else {
                            ZmGallerySceneUIInfo<Object> galleryInfo = new ZmGallerySceneUIInfo<>(
                                    1, null);
                            sceneUIInfo =
                                    new ZmSceneUIInfo<>(3, galleryInfo);
                        }
                        switchToScene(sceneUIInfo);
                        return true;
                    }
                }
            } else if (videoControlMode == 1
                    && MeetingVideoUtils.canSwitchToGalleryView(1)
                    && !sceneManager.isInGalleryScene()
                    && !sceneManager.isInConfScene(isPipViewModel())) {
                ZmGallerySceneUIInfo<Object> galleryInfo = new ZmGallerySceneUIInfo<>(
                        1, null);
                ZmSceneUIInfo sceneUIInfo =
                        new ZmSceneUIInfo(3, galleryInfo);
                switchToScene(sceneUIInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * 保证在主页
     */
    public void ensureMainScene() {
        // Nothing changes when the holder reports a conference scene for this view model's pip
        // flag; any other scene is replaced by the default main scene.
        if (sceneManager.isInConfScene(isPipViewModel())) {
            return;
        }
        switchToDefaultMainScene(false);
    }

    public void onUIRelayout() {
        ZMLog.i(getLogTag(), "onConfUIRelayout");

        // Only the sharing title is refreshed on relayout, and only when SceneViewModel exists.
        if (viewModel == null) {
            return;
        }

        SceneViewModel sceneViewModel = (SceneViewModel) viewModel.getConfModel(SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.updateSharingTitle();
        }
    }


    public void releaseSceneResources() {
        if (viewModel == null) {
            return;
        }

        // The first matching scene wins: gallery releases nothing, a conference scene stops the
        // share, active video and thumbnail renderers, and a speaker scene stops both speaker
        // renderers; every stop passes true and any other scene is left alone.
        if (sceneManager.isInGalleryScene()) {
            // ignore
        } else if (sceneManager.isInConfScene(isPipViewModel())) {
            SceneViewModel sceneViewModel = (SceneViewModel) viewModel.getConfModel(SceneViewModel.class.getName());
            if (sceneViewModel == null) {
                return;
            }
            if (sceneViewModel.getShareProxy().getUserShareUI() != null) {
                sceneViewModel.getShareProxy().getUserShareUI().stopRendering(true);
            }

            if (sceneViewModel.getShareProxy().getUserActiveVideoUI() != null) {
                sceneViewModel.getShareProxy().getUserActiveVideoUI().stopRendering(true);
            }

            if (sceneViewModel.getShareProxy().getUserThumbnailUI() != null) {
                sceneViewModel.getShareProxy().getUserThumbnailUI().stopRendering(true);
            }
        } else if (sceneManager.isInSpeakerScene()) {
            SpeakerViewModel speakerViewModel = (SpeakerViewModel) viewModel.getConfModel(SpeakerViewModel.class.getName());
            if (speakerViewModel == null) {
                return;
            }

            if (speakerViewModel.getUiProxies().getRenderUi() != null) {
                speakerViewModel.getUiProxies().getRenderUi().stopRendering(true);
            }

            if (speakerViewModel.getUiProxies().getUiProxy() != null) {
                speakerViewModel.getUiProxies().getUiProxy().stopRendering(true);
            }
        }
    }

    /**
     * Returns false only on the last checks. Tablet, view-only meeting, cloud document content, a
     * showable conference scene page or a missing view model all give true first. With the new
     * meeting UI the page hides when the holder does not show it at position. Otherwise it shows
     * only when visible and the gallery does not already show that page in the gallery or main
     * speaker scene; for example visible, gallery scene and gallery page visible gives true.
     */
    public boolean shouldHideScene(int position) {
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            return true;
        }

        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            return true;
        }

        if (CloudDocumentUtils.hasCloudDocumentContent()) {
            return true;
        }

        if (canShowScene(position)) {
            return true;
        }

        if (viewModel == null) {
            return true;
        }

        if (MeetingVideoUtils.isNewMeetingUi()) {
            return !sceneManager.isVisibleAt(position);
        }

        GalleryViewModel galleryViewModel = (GalleryViewModel) viewModel.getConfModel(GalleryViewModel.class.getName());
        if (galleryViewModel == null) {
            return true;
        }

        if (sceneManager.isVisibleAt(position)
                && (!sceneManager.isInGalleryScene() || !galleryViewModel.isPageVisible(position, false))
                && (!sceneManager.isInMainSpeakerScene() || !galleryViewModel.isPageVisible(position, false))) {
            return false;
        }
        return true;
    }

    public void updateVisibleScenes() {
        ZMLog.i(getLogTag(), "updateVisibleScenes");

        if (viewModel == null) {
            return;
        }
        // Mirrors releaseSceneResources: the first matching scene is updated with sinkUpdateUnit
        // instead of stopped, gallery pages update only with the old meeting UI, and any other
        // scene triggers no update.
        if (sceneManager.isInGalleryScene()) {
            if (!MeetingVideoUtils.isNewMeetingUi()) {
                GalleryViewModel galleryViewModel = (GalleryViewModel) viewModel
                        .getConfModel(GalleryViewModel.class.getName());
                if (galleryViewModel == null) {
                    return;
                }
                galleryViewModel.updateVisiblePages();
            }
        } else if (sceneManager.isInConfScene(isPipViewModel())) {
            SceneViewModel sceneViewModel = (SceneViewModel) viewModel.getConfModel(SceneViewModel.class.getName());
            if (sceneViewModel == null) {
                return;
            }

            if (sceneViewModel.getShareProxy().getUserShareUI() != null) {
                sceneViewModel.getShareProxy().getUserShareUI().sinkUpdateUnit();
            }

            if (sceneViewModel.getShareProxy().getUserActiveVideoUI() != null) {
                sceneViewModel.getShareProxy().getUserActiveVideoUI().sinkUpdateUnit();
            }

            if (sceneViewModel.getShareProxy().getUserThumbnailUI() != null) {
                sceneViewModel.getShareProxy().getUserThumbnailUI().sinkUpdateUnit();
            }
        } else if (sceneManager.isInSpeakerScene()) {
            SpeakerViewModel speakerViewModel = (SpeakerViewModel) viewModel.getConfModel(SpeakerViewModel.class.getName());
            if (speakerViewModel == null) {
                return;
            }

            if (speakerViewModel.getUiProxies().getRenderUi() != null) {
                speakerViewModel.getUiProxies().getRenderUi().sinkUpdateUnit();
            }

            if (speakerViewModel.getUiProxies().getUiProxy() != null) {
                speakerViewModel.getUiProxies().getUiProxy().sinkUpdateUnit();
            }
        } else {
            sceneManager.isInDriveScene();
        }
    }

    /** The conference state changed: myself and the screens' status are re-read, and a scene that no longer fits falls back to the default one. */
    public void refreshConfState() {
        updateMeetingStatus();
        checkAndSwitchDefault();
    }

    /** Has the webinar panels re-read who presents in the backstage and who watches the webinar. */
    public void refreshPresentingAndWatchWebinar() {
        // Uses the UI command LiveData keyed by this command type rather than the conference
        // LiveData, always with true.
        LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.ON_REFRESH_PRESENTING_AND_WATCHWEBINAR);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /** The attendees changed: gallery may no longer be possible, and the pages are counted again. */
    public void onAttendeeUserListChanged() {
        // The default-scene check runs before the pages are counted again.
        checkAndSwitchDefault();
        refreshPageContent();
    }

    /** The scene navigated to, and whether a special mode (the silent panel or the drive scene) covers it. */
    @NonNull
    public SceneNavigationInfo getNavigationInfo() {
        // The flag is true when either the holder's silent mode or the drive scene is active.
        return new SceneNavigationInfo(sceneManager.getSceneUIInfo(),
                sceneManager.isSilentMode() || sceneManager.isInDriveScene());
    }

    /**
     * A long press on a toolbar button: with keepToolbar the toolbar stops hiding by itself while the
     * button's action runs; otherwise it hides after the default delay.
     */
    public void onToolbarLongClick(boolean keepToolbar) {
        LifecycleLiveData<Boolean> liveData = getLiveData(keepToolbar ? ZmConfLiveDataType.DISABLE_TOOLBAR_AUTOHIDE
                : ZmConfLiveDataType.HIDE_TOOLBAR_DEFAULT_DELAYED);
        // Either LiveData receives true; when the chosen one does not exist nothing happens.
        if (liveData != null) {
            liveData.setValue(true);
        }
    }
}
