/*
 * Decides where a conference scene shows shared content and the active video, and turns touch and
 * key input on the shared content into remote control calls on a share session. When
 * isBigShareView is true, the share fills the main unit and the video goes to the thumbnail; when
 * false, they swap. updateScene is the central refresh that places video first and then share, and
 * setBigShareView, share state changes and video merge changes all end in it. Native share
 * callbacks and share controller events arrive through two listeners registered in onCreated, and
 * most of them become LifecycleLiveData values for the UI. All renderers are reached through one
 * UserShareUiProxy, and a missing renderer makes the call do nothing.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.graphics.Point;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.share.IZoomShareUIListener;
import com.belrozo.videobox.conference.jni.share.SimpleZoomShareUIListener;
import com.belrozo.videobox.conference.module.ActiveVideoDataMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ConfUserMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiListener;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.UiProxy;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.app.ZMAdapterOsBugHelper;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.AbstractSceneUIModel;
import us.zoom.proguard.AnnotationSupportInfo;
import us.zoom.proguard.AppShareInfo;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.ShareActiveUserEvent;
import us.zoom.proguard.ShareUi;
import us.zoom.proguard.ShareUiHelper;
import us.zoom.proguard.UserShareUiProxy;

public class SceneViewModel extends AbstractSceneUIModel {

    /**
     * Minimum gap between forwarded scrolls. onRemoteScroll drops any scroll that arrives 150 ms
     * or less after the last scroll that passed this check.
     */
    private static final long SCROLL_INTERVAL_MS = 150;

    /**
     * Supplies the main share, thumbnail and active video renderers. It is assigned only in the
     * constructor.
     */
    @NonNull
    private UserShareUiProxy shareProxy;

    /**
     * SystemClock.elapsedRealtime value in ms of the last scroll that passed the interval check.
     * Starting at 0 lets the first scroll through unless the device booted less than 150 ms
     * earlier.
     */
    private long lastScrollTime = 0;

    /**
     * Drives every placement branch. updateShareView and updateVideoView both switch on it, and
     * setShareUser gets its negation as the show flag.
     */
    private boolean isBigShareView = true;

    /**
     * Set by setBigShareView while a swap is in progress and cleared by
     * onShareUserReceivingStatus. While it is set, checkShowShareInMainUnit leaves the wait
     * indicator alone.
     */
    private boolean isSwitchingShare = false;

    /**
     * Changed only through setShareReady. onShareStateChanged shows the wait indicator for state 2
     * only while this is false.
     */
    private boolean isShareReady = false;

    /**
     * Latches true on the first receiving status, so a later not-receiving status no longer brings
     * the wait indicator back. Only resetShareReceiving clears it.
     */
    private boolean isShareReceiving = false;

    /** Whether the reaction sending panel is open; it flips with each press of the reactions button. */
    private boolean reactionPanelShown = false;

    /**
     * Share controller events. onCreated installs this listener only for the non-pip view model.
     */
    @NonNull
    private ShareController.ShareEventListener shareListener = new ShareController.ShareEventListener() {
        @Override
        public void onClickStopScreenShare() {
            handleStopScreenShare();
        }

        @Override
        public void onAnnoStatusChanged() {
            ZMLog.i(getLogTag(), "onAnnoStatusChanged");
            // Settings are refreshed before observers are told. The live data carries a fixed
            // true, so it marks the event and holds no annotation state.
            InMeetingSettingsActivity.refreshGeneralSettings();
            LifecycleLiveData<Boolean> annotationLiveData = getAnnotationLiveData(
                    ZmAnnotationLiveDataType.ANNOTATE_STATUS_CHANGED);
            if (annotationLiveData != null) {
                annotationLiveData.setValue(true);
            }
        }
    };

    @NonNull
    private IZoomShareUIListener shareUIListener = new SimpleZoomShareUIListener() {
        @Override
        public void OnShareSettingTypeChanged(int nInstType, int eType) {
            ZMLog.i(getLogTag(), "OnShareSettingTypeChanged eType: %d", eType);
            LifecycleLiveData<Boolean> annotationLiveData = getShareLiveData(
                    ZmShareLiveDataType.SHARE_SETTING_TYPE_CHANGED);
            if (annotationLiveData != null) {
                annotationLiveData.setValue(true);
            }
        }

        @Override
        public void OnShareSourceSendStatusChanged(int nInstType, long nShareSourceID, boolean bPaused) {
            ZMLog.i(getLogTag(), "OnShareSourceSendStatusChanged bPaused: %b", bPaused);
            LifecycleLiveData<Boolean> liveData = getShareLiveData(
                    ZmShareLiveDataType.SHARE_SEND_STATUS_CHANGED);
            if (liveData != null) {
                // The value sent is the paused flag itself, so observers receive false when
                // sending resumes.
                liveData.setValue(bPaused);
            }
        }

        @Override
        public void OnShareSourceContentTypeChanged(int nInstType, long nShareSourceID, int eContentType) {
            ZMLog.i(getLogTag(), "OnShareSourceContentTypeChanged nShareSourceID:%d, eContentType:%d",
                    nShareSourceID, eContentType);
        }

        @Override
        public void OnShareSourceAnnotationSupportPropertyChanged(int nInstType, long shareSourceId, boolean bSupportAnnotation) {
            ZMLog.i(getLogTag(), "OnShareSourceAnnotationSupportPropertyChanged bSupportAnnotation: %b", bSupportAnnotation);
            // Without the owning view model no share model can be looked up, so the change is
            // dropped.
            if (viewModel == null) {
                return;
            }
            ShareConfPipModel shareViewModel = (ShareConfPipModel) viewModel.getConfModel(
                    ShareSessionModel.class.getName());
            if (shareViewModel == null) {
                return;
            }

            // While a share is being viewed and the share model reports it active, the whole
            // change is ignored. Only otherwise are observers told and annotation re-evaluated.
            if (ShareUtils.isShareViewing()) {
                if (shareViewModel.isShareActive()){
                    return;
                }
            }

            final LifecycleLiveData<AnnotationSupportInfo> liveData = getAnnotationLiveData(
                    ZmAnnotationLiveDataType.SHARE_ANNOTATION_SUPPORT_CHANGED);
            if (liveData != null) {
                // The source id and the new support flag reach observers, with -1 passed as the
                // middle AnnotationSupportInfo argument.
                liveData.setValue(new AnnotationSupportInfo(shareSourceId, -1, bSupportAnnotation));
            }

            // Annotation is enabled before the visibility check below, so it is set up even when
            // the share view is then hidden.
            shareViewModel.enableAnnotationIfSupported(nInstType);

            SceneConfModel sceneModel = (SceneConfModel) viewModel.getConfModel(
                    SceneConfModel.class.getName());
            if (sceneModel == null) {
                return;
            }

            // The share view is hidden for this instance when the scene manager says so for this
            // pip or non-pip view model, or when the immersive share fragment is showing.
            if (sceneModel.getSceneManager().shouldHideShareView((viewModel instanceof ZmConfPipViewModel))
                    || ZmImmersiveMgr.getInstance().isInImmersiveShareFragment(false)) {
                shareViewModel.changeShareViewVisibility(nInstType, false);
            }
        }

        @Override
        public void OnStartViewPureComputerAudio(int nInstType, long nShareSourceID) {
            ZMLog.i(getLogTag(), "OnStartViewPureComputerAudio nShareSourceID: %d", nShareSourceID);
            LifecycleLiveData<Long> liveData = getShareLiveData(
                    ZmShareLiveDataType.START_VIEW_PURE_COMPUTER_AUDIO);
            if (liveData != null) {
                liveData.setValue(nShareSourceID);
            }

            LifecycleLiveData<Long> liveDataUI = getShareLiveData(
                    ZmShareLiveDataType.START_VIEW_PURE_COMPUTER_AUDIO_UI);
            if (liveDataUI != null) {
                liveDataUI.postValue(nShareSourceID);
            }
        }

        @Override
        public void OnStopViewPureComputerAudio(int nInstType, long nShareSourceID) {
            ZMLog.i(getLogTag(), "OnStopViewPureComputerAudio nShareSourceID: %d", nShareSourceID);
            LifecycleLiveData<Long> liveData = getShareLiveData(
                    ZmShareLiveDataType.STOP_VIEW_PURE_COMPUTER_AUDIO);
            if (liveData != null) {
                liveData.setValue(nShareSourceID);
            }
        }

        @Override
        public void OnShareSourceVideoMergeStatusChanged(int nInstType, long nShareSourceID, boolean bMerged) {
            ZMLog.i(getLogTag(), "OnShareSourceVideoMergeStatusChanged nShareSourceID: %d, bMerged = %b", nShareSourceID, bMerged);
            LifecycleLiveData<Boolean> liveData = getShareLiveData(ZmShareLiveDataType.SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED);
            if (liveData != null) {
                liveData.setValue(bMerged);
            }
        }

        @Override
        public void OnShareToBORoomsAvailableStatusChanged(int nInstType, boolean bAvailable) {
            ZMLog.i(getLogTag(), "OnShareToBORoomsAvailableStatusChanged bAvailable = %b", bAvailable);
        }

        @Override
        public void OnStartSendShare(int nInstType) {
            super.OnStartSendShare(nInstType);
        }

        @Override
        public void OnStopSendShare(int nInstType) {
            super.OnStopSendShare(nInstType);
        }

        // A newly viewable source and a closed source are handled the same way: the reported user
        // id is passed to the share model's sinkShareActiveUser.
        @Override
        public void OnNewShareSourceViewable(int nInstType, long nShareSourceUserID) {
            ZMLog.d(getLogTag(), "OnNewShareSourceViewable, instType:%d, nShareSourceUserID=%d", nInstType, nShareSourceUserID);
            if (viewModel == null) {
                return;
            }
            ShareConfPipModel shareViewModel = (ShareConfPipModel) viewModel.getConfModel(
                    ShareSessionModel.class.getName());
            if (shareViewModel != null) {
                shareViewModel.sinkShareActiveUser(nShareSourceUserID);
            }
        }

        @Override
        public void OnShareSourceClosed(int nInstType, long nShareSourceUserID) {
            ZMLog.d(getLogTag(), "OnShareSourceClosed, instType:%d, nShareSourceUserID=%d", nInstType, nShareSourceUserID);
            if (viewModel == null) {
                return;
            }
            ShareConfPipModel shareViewModel = (ShareConfPipModel) viewModel.getConfModel(
                    ShareSessionModel.class.getName());
            if (shareViewModel != null) {
                shareViewModel.sinkShareActiveUser(nShareSourceUserID);
            }
        }

        @Override
        public void OnStartReceivingShareContent(int instType, long nShareSourceUserID) {
            ZMLog.d(getLogTag(), "OnStartReceivingShareContent, instType:%d, nShareSourceUserID=%d", instType, nShareSourceUserID);
        }

        @Override
        public void OnShareContentSizeChanged(int instType, long nShareSourceUserID) {
            ZMLog.d(getLogTag(), "OnShareContentSizeChanged, instType:%d, nShareSourceUserID=%d", instType, nShareSourceUserID);
        }

        @Override
        public void OnShareSourceToBORoomsStatusChanged(int nInstType, long nShareSourceID, boolean bMerged) {
            ZMLog.i(getLogTag(), "OnShareSourceToBORoomsStatusChanged nShareSourceID: %d, bMerged = %b", nShareSourceID, bMerged);
        }

        @Override
        public void OnPTStartAppShare(int instType, String app, String vendor, String previewUrl,
                boolean bFromDeepLink) {
            ZMLog.i(getLogTag(), "OnPTStartAppShare app:%s, vendor:%s, previewUrl:%s, bFromDeepLink:%s", app, vendor, previewUrl, bFromDeepLink);
            LifecycleLiveData<AppShareInfo> liveData =
                    getShareLiveData(ZmShareLiveDataType.PT_START_APPSHARE);
            if (liveData != null) {
                // The instance type and all the start parameters are bundled into one AppShareInfo
                // for observers.
                liveData.setValue(new AppShareInfo(instType, app, vendor, previewUrl, bFromDeepLink));
            }
        }
    };

    /**
     * The pip share session is stopped before share settings open, and settings are skipped when
     * InMeetingUtils says so.
     */
    private void handleStopScreenShare() {
        resetPipShare();
        if (!InMeetingUtils.shouldSkipShareSettings()) {
            ShareUiHelper.openShareSettings();
        }
    }

    /**
     * Only the proxy is built here; both listeners are registered later, in onCreated.
     */
    public SceneViewModel(@NonNull ZmBaseConfViewModel vm) {
        super(vm);
        this.shareProxy = new UserShareUiProxy();
    }

    /**
     * Moves the remote control pointer overlay to a view position. The floats are cast to int,
     * which truncates toward zero, so (12.7, 40.2) becomes (12, 40).
     */
    private void postMouseMove(float rawX, float rawY) {
        ZMLog.d(getLogTag(), "moveMouse() called with: rawX = [" + rawX + "], rawY = [" + rawY + "]");
        LifecycleLiveData<Point> liveData = getShareLiveData(
                ZmShareLiveDataType.REMOTE_CONTROL_MOUSE_MOVE_TO);
        if (liveData != null) {
            liveData.setValue(new Point((int) rawX, (int) rawY));
        }
    }

    /**
     * Returns the main share renderer's render info, or 0 when there is no share renderer. The
     * remote control calls pass this value to the share session.
     */
    private long getShareRenderInfo() {
        ShareUi shareUi = getShareProxy().getUserShareUI();
        if (shareUi == null) {
            return 0;
        }

        return shareUi.getRenderInfo();
    }

    /**
     * Puts the share in the main unit when ConfUserMgr reports a valid share active user for this
     * view model's pip mode. Otherwise it clears the main share view and hides the wait indicator.
     */
    private void checkShowShareInMainUnit() {
        ZMLog.d(getLogTag(), "checkShowShareInMainUnit: ");
        boolean isPip = viewModel instanceof ZmConfPipViewModel;
        ShareActiveUserEvent shareActiveUser = ConfUserMgr.getInstance().getShareActiveUser(isPip);
        ZMLog.i(getLogTag(), "shareActiveUser=%s", shareActiveUser.getUserId());
        if (shareActiveUser.isValid()) {
            // The wait indicator is shown only when no swap is in progress and that user's share
            // is not yet being received.
            if (!isSwitchingShare && !ConfUserMgr.getInstance().isReceivingShare(
                    shareActiveUser.getConfInstType(), shareActiveUser.getUserId(), isPip)) {
                showShareWait(true);
            }
            // The title is refreshed before rendering starts. startShare hides the main video
            // before it shows the share.
            updateSharingTitle();
            startShare(shareActiveUser.getConfInstType(), shareActiveUser.getUserId());
        } else {
            hideShareInMainUnit();
            showShareWait(false);
        }
    }

    private boolean isPipViewModel() {
        return viewModel instanceof ZmConfPipViewModel;
    }

    /**
     * Shows the sharing user in the thumbnail while video holds the main unit. A user id of 0
     * means nobody is sharing, so thumbnail rendering is stopped instead.
     */
    private void showShareInThumbnail() {
        ShareActiveUserEvent shareActiveUser = ConfUserMgr.getInstance().getShareActiveUser(isPipViewModel());
        if (shareActiveUser.getUserId() == 0) {
            hideShareUser();
            return;
        }
        ZMLog.d(getLogTag(), "showShareInThumbnail mIsBigShareView=%b",
                isBigShareView);
        // This is reached only from updateShareView with isBigShareView false, so the show flag
        // passed is true.
        setShareUser(shareActiveUser.getConfInstType(), shareActiveUser.getUserId(), !isBigShareView);
    }

    private void showVideoInMainUnit() {
        int instType;
        long activeUserId;
        // When GRMgr reports isInGR, the active video user is taken from ActiveVideoDataMgr for
        // the share active user's instance type. Otherwise the default conference's active user
        // and instance type are used.
        if (GRMgr.getInstance().isInGR()) {
            instType = ConfUserMgr.getInstance().getShareActiveUser(isPipViewModel()).getConfInstType();
            activeUserId = ActiveVideoDataMgr.getInstance().getActiveVideoState().getActiveVideoUser(instType);
        } else {
            activeUserId = MeetingVideoUtils.getActiveUserIdInDefaultConf();
            instType = ConfInstMgr.getInstance().getDefaultConfInst().getConfinstType();
        }

        // Only a positive id is shown. An id of 0 or below stops the main video.
        if (activeUserId > 0) {
            ZMLog.d(getLogTag(), "showVideoInMainUnit");
            showShareUser(instType, activeUserId);
        } else {
            hideVideoInMainUnit();
        }
    }

    /**
     * Forwards the user and the show flag to the thumbnail renderer's onGroupAction. Nothing
     * happens when there is no thumbnail renderer.
     */
    private void setShareUser(int confInstType, long userId, boolean isShow) {
        UiProxy userThumbnailUI = getShareProxy().getUserThumbnailUI();
        ZMLog.d(getLogTag(), "setUserId isShowShare=%b", isShow);
        if (userThumbnailUI != null) {
            userThumbnailUI.onGroupAction(confInstType, userId, isShow);
        }
    }

    private void hideShareUser() {
        UiProxy userThumbnailUI = getShareProxy().getUserThumbnailUI();
        if (userThumbnailUI != null) {
            userThumbnailUI.stopRendering(false);
        }
    }

    private void showShareUser(int confInstType, long userId) {
        // Share is hidden before video is activated, as startShare does the reverse, so both are
        // never active in the main unit together.
        hideShareInMainUnit();

        RenderUiListener activeVideoUI = getShareProxy().getUserActiveVideoUI();
        if (activeVideoUI != null) {
            // The renderer receives the user as an EmojiReactionInfo that pairs the instance type
            // with the user id.
            activeVideoUI.showUser(new EmojiReactionInfo(confInstType, userId));
        }
    }

    private void hideVideoInMainUnit() {
        RenderUiListener activeVideoUI = getShareProxy().getUserActiveVideoUI();
        if (activeVideoUI != null) {
            activeVideoUI.stopRendering(false);
        }
    }

    /**
     * Counterpart of showShareUser: it stops the active video in the main unit and then renders
     * the given user's share there.
     */
    private void startShare(int confinstyype, long userId) {
        ZMLog.d(getLogTag(), "startShare() called with: confinstyype = [" + confinstyype + "], userId = [" + userId + "]");

        hideVideoInMainUnit();

        RenderUiListener shareUI = getShareProxy().getUserShareUI();
        if (shareUI != null) {
            shareUI.showUser(new EmojiReactionInfo(confinstyype, userId));
        }
    }

    private void hideShareInMainUnit() {
        RenderUiListener shareUI = getShareProxy().getUserShareUI();
        if (shareUI != null) {
            shareUI.stopRendering(false);
        }
    }

    /**
     * Stops the share through the owning view model's share model. It does nothing when the view
     * model or the model is missing.
     */
    private void resetPipShare() {
        if (viewModel == null) {
            return;
        }
        ShareConfPipModel shareViewModel = (ShareConfPipModel) viewModel.getConfModel(
                ShareSessionModel.class.getName());
        if (shareViewModel != null) {
            shareViewModel.stopShare();
        }
    }

    /**
     * Fills the thumbnail with the active video user while the share holds the main unit. The
     * thumbnail is stopped when InMeetingUtils says to hide video thumbnails or when no active
     * user exists.
     */
    private void showVideoInThumbnail() {
        if (InMeetingUtils.shouldHideVideoThumbnail()) {
            hideShareUser();
            return;
        }
        int confinstType;
        long activeUserId;
        if (GRMgr.getInstance().isInGR()) {
            confinstType = ConfUserMgr.getInstance().getShareActiveUser(isPipViewModel()).getConfInstType();
            activeUserId = ActiveVideoDataMgr.getInstance().getActiveVideoState().getActiveVideoUser(confinstType);
        } else {
            activeUserId = MeetingVideoUtils.getActiveUserIdInDefaultConf();
            confinstType = ConfInstMgr.getInstance().getDefaultConfInst().getConfinstType();
        }
        if (activeUserId == 0) {
            hideShareUser();
            return;
        }
        ZMLog.d(getLogTag(), "showVideoInThumbnail");
        // This is reached only from updateVideoView with isBigShareView true, so the show flag
        // passed is false.
        setShareUser(confinstType, activeUserId, !isBigShareView);
    }

    /**
     * Runs on scene switches. Leaving a share scene passes false and signals SWITCHOUT_FROM_SHARE,
     * while entering one passes true and skips that signal. Both cases then hand remote control
     * privilege to the local user, but only when the active share object's visible status is 3 and
     * the current instance knows its own user.
     */
    private void notifySwitchOutFromShare(boolean canRemoteControl) {
        if (viewModel == null) {
            return;
        }
        if (!canRemoteControl) {
            LifecycleLiveData<Boolean> annotationLiveData = getShareLiveData(
                    ZmShareLiveDataType.SWITCHOUT_FROM_SHARE);
            if (annotationLiveData != null) {
                annotationLiveData.setValue(true);
            }
        }

        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return;
        }

        if (shareObj.getVisibleShareStatus() != 3) {
            return;
        }

        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        if (confInst.getMyself() == null) {
            return;
        }

        // The local user's node id, which tells the share model that this user got remote control
        // privilege on the current instance.
        long myUserId = confInst.getMyself().getNodeId();
        ShareConfPipModel shareViewModel = (ShareConfPipModel) viewModel.getConfModel(
                ShareSessionModel.class.getName());
        if (shareViewModel != null) {
            shareViewModel.onUserGetRemoteControlPrivilege(confInst.getConfinstType(),
                    myUserId);
        }
    }

    @NonNull
    public UserShareUiProxy getShareProxy() {
        return shareProxy;
    }

    public boolean canShowShare() {
        return true;
    }

    /**
     * Video is placed before share, and each side stops the other's main-unit renderer when it
     * takes the main unit. With share in the main unit, startShare runs last, so the share ends up
     * shown.
     */
    @Override
    public void updateScene() {
        updateVideoView();
        updateShareView();
    }

    @Override
    public void onSceneUIInfoChanged(@Nullable ZmSceneUIInfo oldSceneInfo,
            @Nullable ZmSceneUIInfo newSceneInfo) {
        // Leaving is checked first, so a switch from one share scene to another counts as leaving
        // and passes false.
        if (oldSceneInfo != null && oldSceneInfo.isShareScene()) {
            notifySwitchOutFromShare(false);
        } else if (newSceneInfo != null && newSceneInfo.isShareScene()) {
            notifySwitchOutFromShare(true);
        }
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmShareViewModel";
    }

    /**
     * Only the non-pip instance takes the single share controller listener, while every instance
     * receives share UI callbacks.
     */
    @Override
    public void onCreated() {
        super.onCreated();
        if (!isPipViewModel()) {
            ShareController.getInstance().setShareEventListener(shareListener);
        }
        ConfUserMgr.getInstance().addShareUIListener(shareUIListener);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (!isPipViewModel()) {

            //check if need stop listen overlay permission
            if (ZMAdapterOsBugHelper.getInstance().isNeedListenOverlayPermissionChanged()) {
                ZMAdapterOsBugHelper.getInstance().stopListenOverlayPermissionChange(VideoBoxApplication.getNonNullInstance());
            }
        }
    }

    @Override
    public void onDestroyed() {
        // The pip instance only stops its main share view when nothing is being shared. The
        // non-pip instance first releases the share controller and, if it is then not sharing,
        // also stops the pip share. The share UI listener is removed last in every case.
        super.onDestroyed();
        if (isPipViewModel()) {
            if (!ShareController.getInstance().isSharing()) {
                hideShareInMainUnit();
            }
        } else {
            ShareController.getInstance().release();
            if (!ShareController.getInstance().isSharing()) {
                hideShareInMainUnit();
                resetPipShare();
            }
        }
        ConfUserMgr.getInstance().removeShareUIListener(shareUIListener);
    }

    /**
     * Returns false when there is no share renderer; otherwise the renderer decides whether the
     * view point lies on the content.
     */
    public boolean isPointInShareContent(float viewX, float viewY) {
        ShareUi shareUI = getShareProxy().getUserShareUI();
        if (shareUI != null) {
            return shareUI.isPointInContent(viewX, viewY);
        }
        return false;
    }

    /**
     * Sets the flag without the hide steps and updateScene call that setBigShareView makes, so the
     * display changes only on the next update.
     */
    public void enableBigShareView() {
        isBigShareView = true;
    }

    /**
     * Lets the wait indicator come back on the next not-receiving status.
     */
    public void resetShareReceiving() {
        this.isShareReceiving = false;
    }

    /**
     * Handles a remote control tap. After canRemoteControl passes, the view point is mapped to
     * share coordinates by the share renderer and sent to the share object of conf instance 1. Any
     * missing piece returns false without sending.
     */
    public boolean onRemoteSingleTap(float viewX, float viewY) {
        if (!canRemoteControl()) {
            return false;
        }
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(1).getShareObj();
        if (shareObj == null) {
            return false;
        }
        ShareUi shareUI = getShareProxy().getUserShareUI();
        if (shareUI == null) {
            return false;
        }
        Point videoSize = shareUI.viewPointToSharePoint(new Point((int) viewX, (int) viewY));
        if (videoSize == null) {
            return false;
        }
        boolean r = shareObj.remoteControlSingleTap(getShareRenderInfo(), videoSize.x, videoSize.y);
        if (r) {
            // The pointer overlay moves only after a tap was sent, and it uses view coordinates
            // rather than the mapped share ones.
            postMouseMove(viewX, viewY);
        } else {
            ZMLog.d(getLogTag(), "remoteControlSingleTap call remoteControlSingleTap fail");
        }
        return r;
    }

    /**
     * Follows the same gating, mapping and pointer move as onRemoteSingleTap, but sends a double
     * tap.
     */
    public boolean onRemoteDoubleTap(float viewX, float viewY) {
        if (!canRemoteControl()) {
            return false;
        }
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(1).getShareObj();
        if (shareObj == null) {
            return false;
        }
        ShareUi shareUI = getShareProxy().getUserShareUI();
        if (shareUI == null) {
            return false;
        }
        Point videoSize = shareUI.viewPointToSharePoint(new Point((int) viewX, (int) viewY));
        if (videoSize == null) {
            return false;
        }
        boolean r = shareObj.remoteControlDoubleTap(getShareRenderInfo(), videoSize.x, videoSize.y);
        if (r) {
            postMouseMove(viewX, viewY);
        } else {
            ZMLog.d(getLogTag(), "remoteControlDoubleTap call remoteControlDoubleTap fail");
        }

        return r;
    }

    /**
     * Uses the same gating and mapping as the taps, but the pointer overlay does not move after a
     * long press.
     */
    public boolean onRemoteLongPress(float viewX, float viewY) {
        if (!canRemoteControl()) {
            return false;
        }
        ZMLog.d(getLogTag(), "remoteControlLongPress() called with: viewX = [" + viewX + "], viewY = [" + viewY + "]");
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(1).getShareObj();
        if (shareObj == null) {
            return false;
        }
        ShareUi shareUI = getShareProxy().getUserShareUI();
        if (shareUI == null) {
            return false;
        }
        Point videoSize = shareUI.viewPointToSharePoint(new Point((int) viewX, (int) viewY));
        if (videoSize == null) {
            return false;
        }
        return shareObj.remoteControlLongPress(getShareRenderInfo(), videoSize.x, videoSize.y);
    }

    /**
     * Turns a mostly vertical swipe into one scroll step on the x-zero axis. A swipe down, where y
     * grows, sends -1, and a swipe up sends 1.
     */
    public boolean onRemoteScroll(float viewX1, float viewY1, float viewX2, float viewY2) {
        if (!canRemoteControl()) {
            return false;
        }
        // The timestamp is taken before the direction test below, so a horizontal swipe that is
        // then rejected still restarts the 150 ms window.
        if (SystemClock.elapsedRealtime() - this.lastScrollTime <= SCROLL_INTERVAL_MS) {
            return false;
        }
        this.lastScrollTime = SystemClock.elapsedRealtime();
        // Swipes with a horizontal part at least as large as the vertical part are dropped. For
        // example, dx 30 and dy 20 returns false, while dx 10 and dy 40 goes on. A dy of 0 always
        // stops here.
        if (Math.abs(viewX2 - viewX1) >= Math.abs(viewY2 - viewY1)) {
            return false;
        }
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(1).getShareObj();
        if (shareObj == null) {
            return false;
        }
        if (viewY2 - viewY1 > 0) {
            return shareObj.remoteControlDoubleScroll(getShareRenderInfo(), 0, -1);
        } else {
            return shareObj.remoteControlDoubleScroll(getShareRenderInfo(), 0, 1);
        }
    }

    /**
     * Unlike the tap handlers, a pointer move skips canRemoteControl. It reads render info
     * directly from the share renderer, which is known to be non-null at that point.
     */
    public boolean onRemoteSingleMove(float viewX, float viewY) {
        ZMLog.d(getLogTag(), "remoteControlSingleMove() called with: viewX = [" + viewX + "], viewY = [" + viewY + "]");
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(1).getShareObj();
        if (shareObj == null) {
            return false;
        }
        ShareUi shareUI = getShareProxy().getUserShareUI();
        if (shareUI == null) {
            return false;
        }
        Point videoSize = shareUI.viewPointToSharePoint(new Point((int) viewX, (int) viewY));
        if (videoSize == null) {
            return false;
        }
        ZMLog.d(getLogTag(), "remoteControlSingleMove: point " + videoSize.toString());
        return shareObj.remoteControlSingleMove(shareUI.getRenderInfo(), videoSize.x, videoSize.y);
    }

    /**
     * Text input skips canRemoteControl and goes straight to the share object of conf instance 1.
     * Render info falls back to 0 when there is no share renderer.
     */
    public boolean onRemoteCharInput(String text) {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(1).getShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.remoteControlCharInput(getShareRenderInfo(), text);
    }

    /**
     * Behaves like onRemoteCharInput, but sends a single key code.
     */
    public boolean onRemoteKeyInput(int keyCode) {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(1).getShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.remoteControlKeyInput(getShareRenderInfo(), keyCode);
    }

    /**
     * Tells observers that the toolbar should stop hiding by itself, using a fixed true value.
     */
    public void disableToolbarAutoHide() {
        ZMLog.d(getLogTag(), "disableToolbarAutoHide: ");
        LifecycleLiveData<Boolean> liveData = getLiveData(
                ZmConfLiveDataType.DISABLE_TOOLBAR_AUTOHIDE);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /**
     * The reactions button was pressed: while the reaction panel is open the toolbar stays shown;
     * once it is closed again the toolbar hides after the default delay.
     */
    public void toggleReactionPanel() {
        reactionPanelShown = !reactionPanelShown;
        if (reactionPanelShown) {
            disableToolbarAutoHide();
        } else {
            hideToolbarDelayed();
        }
    }

    /**
     * A web page is shared from this device: its page scrolls under the finger and the toolbar is
     * shown and hidden by swipes, so it no longer hides on its own.
     */
    public void onShareWebViewStarted() {
        disableToolbarAutoHide();
    }

    /** The web page share ended: the toolbar hides after the default delay again. */
    public void onShareWebViewStopped() {
        hideToolbarDelayed();
    }

    /**
     * Counterpart of disableToolbarAutoHide: it asks for the toolbar to hide after the default
     * delay.
     */
    public void hideToolbarDelayed() {
        ZMLog.d(getLogTag(), "hideToolbarDefaultDelayed: ");
        LifecycleLiveData<Boolean> liveData = getLiveData(
                ZmConfLiveDataType.HIDE_TOOLBAR_DEFAULT_DELAYED);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /**
     * Remote control is allowed only when the scene manager's remote control state is enabled. A
     * missing view model or scene model is passed to ZmExceptionDumpUtils.throwNullPointException,
     * and false is returned if that call returns.
     */
    public boolean canRemoteControl() {
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException(
                    "canRemoteControl");
            return false;
        }
        SceneConfModel sceneModel = (SceneConfModel) viewModel.getConfModel(
                SceneConfModel.class.getName());
        if (sceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException(
                    "canRemoteControl");
            return false;
        }
        return sceneModel.getSceneManager().getRemoteControlState().isEnabled();
    }

    /**
     * Swaps share and video between the main unit and the thumbnail; setting the same value does
     * nothing. Otherwise it marks a swap in progress, stops the thumbnail and the main-unit
     * renderer that will be replaced, and rebuilds with updateScene. For example, going from false
     * to true stops the main video before the share is placed there.
     */
    public void setBigShareView(boolean isBigShareView) {
        if (this.isBigShareView == isBigShareView) {
            return;
        }
        this.isBigShareView = isBigShareView;

        isSwitchingShare = true;
        hideShareUser();
        if (isBigShareView) {
            hideVideoInMainUnit();
        } else {
            hideShareInMainUnit();
        }
        updateScene();
    }

    public void onShareStateChanged(int state) {
        // Only state 2 is handled. The scene is rebuilt, and the wait indicator is shown if the
        // share is not yet ready.
        if (state == 2) {
            updateScene();
            if (!this.isShareReady) {
                showShareWait(true);
            }
        }
    }

    public void onShareUserReceivingStatus(int instType, long userId) {
        if (viewModel == null) {
            return;
        }
        // The swap flag is cleared before the lookups, so a failed user or status lookup still
        // ends the swap.
        isSwitchingShare = false;
        CmmUser user = ConfInstMgr.getInstance().getConfInst(instType).getUserById(userId);
        if (user == null) {
            ZMLog.e(getLogTag(), "onShareUserReceivingStatus, cannot get user. userId=%d", userId);
            return;
        }
        ConfAppProtos.CmmShareStatus shareStatusObj = user.getShareStatusObj();
        if (shareStatusObj == null) {
            ZMLog.e(getLogTag(), "onShareUserReceivingStatus, cannot get share status. userId=%d", userId);
            return;
        }
        boolean isReceiving = shareStatusObj.getIsReceiving();
        ZMLog.i(getLogTag(), "onShareUserReceivingStatus, userId=%d, isReceiving=%b", userId, isReceiving);
        // Receiving hides the wait indicator and latches isShareReceiving. Not receiving shows the
        // indicator only if no receiving status has arrived since the last reset.
        if (isReceiving) {
            this.isShareReceiving = true;
            showShareWait(false);
        } else if (!this.isShareReceiving) {
            ZMLog.i(getLogTag(), "onShareUserReceivingStatus, before show waiting");
            showShareWait(true);
        }
    }

    public void setShareReady(boolean ready) {
        this.isShareReady = ready;
    }

    /**
     * Keeps the wait indicator and annotation opposite: showing the wait turns off annotation on
     * the share view, and hiding it turns annotation on.
     */
    public void showShareWait(boolean showWait) {
        LifecycleLiveData<Boolean> liveData = getShareLiveData(
                ZmShareLiveDataType.SHOW_SHARE_WAIT);
        if (liveData != null) {
            liveData.setValue(showWait);
        }

        LifecycleLiveData<Boolean> annotationLiveData = getAnnotationLiveData(
                ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATIONENABLE);
        if (annotationLiveData != null) {
            annotationLiveData.setValue(!showWait);
        }
    }

    /**
     * Signals observers, with a fixed true, that the sharing title should update.
     */
    public void updateSharingTitle() {
        LifecycleLiveData<Boolean> liveData = getShareLiveData(ZmShareLiveDataType.SHARE_UPDATESHARINGTITLE);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /**
     * Whether more than minVisibleFraction of the pager page at position is on screen. The scene
     * holder shows one page at a time, so that page counts as fully visible and every other page
     * as hidden.
     */
    public boolean isPageVisible(int position, float minVisibleFraction) {
        if (viewModel == null) {
            return false;
        }
        SceneConfModel sceneModel = (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());
        if (sceneModel == null) {
            return false;
        }
        // The fraction is only ever 1 or 0. When the models exist, a minVisibleFraction of 1 or
        // more always gives false and a negative one always gives true, while 0.5 gives true only
        // for the shown page.
        float visibleFraction = sceneModel.getSceneState().isVisibleAt(position) ? 1.0f : 0.0f;
        return visibleFraction > minVisibleFraction;
    }

    public boolean isBigShareViewShown() {
        return isBigShareView;
    }

    /**
     * The presenter's video was merged into the share or taken out of it: video and share are
     * placed again.
     */
    public void onShareSourceVideoMergeStatusChanged() {
        updateScene();
    }

    /**
     * With a big share view the share goes to the main unit; otherwise the sharing user goes to
     * the thumbnail.
     */
    public void updateShareView() {
        if (isBigShareView) {
            checkShowShareInMainUnit();
        } else {
            showShareInThumbnail();
        }
    }

    /**
     * Mirrors updateShareView, so video always takes whichever place the share does not hold.
     */
    public void updateVideoView() {
        if (isBigShareView) {
            showVideoInThumbnail();
        } else {
            showVideoInMainUnit();
        }
    }
}
