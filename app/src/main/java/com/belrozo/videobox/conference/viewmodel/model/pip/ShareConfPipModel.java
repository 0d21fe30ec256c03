/*
 * Runs the presenter side of sharing for a conference view model: it starts whiteboard, web page,
 * PDF, image, camera and screen shares, shows or hides the share view and share scene, and reacts
 * to share-related UI commands and user-status events. Results mostly reach the UI as values set
 * on LifecycleLiveData channels looked up by type, and when a channel is missing the event is
 * dropped. A share-start method records a source type and a pending ShareContentHolder; when the
 * core reports my share started, onMyShareStarted shows that content, binds shareState as the
 * capture object and may mute video. onShareActiveUser compares the current visible share status
 * and active user with the last ones kept in AnnotateMgr and ConfUserMgr, and from that picks
 * between my share, another user's share and no share. shareVisible, shareViewType, pendingShare
 * and the sharer fields are shared by these paths and are reset when a share ends.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.model.ZmPresentShareStatus;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ConfUserMgr;
import com.belrozo.videobox.conference.module.AnnotateMgr;
import com.belrozo.videobox.conference.ui.dialog.NewSaveAnnotationsDialog;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ShareConfirmData;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.utils.meeting.MeetingStatusUtils;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.monitorlog.MonitorLog;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.AnnotateStartedUpEvent;
import us.zoom.proguard.ConfUserChecker;
import us.zoom.proguard.ShareContentHolder;
import com.belrozo.videobox.share.model.ShareWebUrlData;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ShareActiveUserEvent;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.KeyEventInfo;
import us.zoom.proguard.StringFlagPair;
import us.zoom.proguard.ShareModelHandler;
import us.zoom.proguard.ShareCaptureState;
import us.zoom.proguard.PermissionResult;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ShareUiHelper;
import us.zoom.proguard.PageChangedEvent;
import us.zoom.proguard.ActivityResultHolder;
import us.zoom.videomeetings.R;

/**
 * 在PIP中的分享通用的代码
 */
public class ShareConfPipModel extends BaseConfModel implements ShareModelHandler {

    /**
     * Capture state for my share: presenter flag, direct-share mode, source type and started flag.
     * bindCaptureSurface hands this same instance to the active ShareSessionMgr, and
     * changeShareViewVisibility, showShareView and closeShareView all read its direct-share and
     * presenter flags.
     */
    @NonNull
    protected ShareCaptureState shareState = new ShareCaptureState();

    /**
     * Kind of content the share view shows now; UnKnown when no share view is open. Every
     * refreshShareUi call sends this value, and onShareCameraClick uses it to pick between taking
     * a picture (Camera) and restarting the camera share (CameraPic).
     */
    private ShareContentViewType shareViewType = ShareContentViewType.UnKnown;
    /**
     * Gate for showing the share view: changeShareViewVisibility shows it only while this is true.
     * Set true when my share starts or a remote share's receiving status arrives, and set false
     * when my share stops, another user's share ends or stopShare runs.
     */
    protected boolean shareVisible;
    /**
     * Content chosen before the share session confirmed the start. It is consumed by
     * onMyShareStarted or by restoreShareView(true) and cleared once shown; a new share request
     * overwrites it.
     */
    @Nullable
    private ShareContentHolder<?> pendingShare;
    /**
     * Sharer passed to senderSupportAnnotation when deciding whether annotation is enabled; reset
     * to 0 each time a share starts or ends.
     */
    private long sharerUserId = 0;
    /**
     * Conference instance type used to re-check share-view visibility after my share starts or
     * stops. The constructor and each start or stop reset it to the current conference instance's
     * type.
     */
    private int sharerConfInstType;
    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmShareConfPipModel";
    }

    public boolean isShareActive(){
        return shareState.isShareActive();
    }

    /**
     * Clears shareState, including the presenter and direct-share flags that decide whether the
     * share view may be shown.
     */
    public void resetShareState(){
        shareState.reset();
    }

    /**
     * Reports the share UI as changed to the foreground activity; with no foreground activity
     * nothing happens.
     */
    public void openMeetingShareUi(){
        ZMActivity  activity = ZMActivity.getFrontActivity();
        if(activity != null){
            ShareUtils.onShareUiChanged(activity, true);
        }
    }

    /**
     * Reads the current conference instance type here so that sharerConfInstType is valid before
     * any share event arrives.
     */
    public ShareConfPipModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
        sharerConfInstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
    }

    /**
     * Forwards the whiteboard page event unchanged to the share view; nothing is filtered here.
     */
    private void onWbPageChanged(PageChangedEvent event){
        ZMLog.d(getLogTag(), "onWBPageChanged: ");
        LifecycleLiveData<PageChangedEvent> liveData = getShareLiveData(ZmShareLiveDataType.SHAREVIEW_ONWBPAGECHANGED);
        if (liveData != null) {
            liveData.setValue(event);
        }
    }

    /**
     * Signals the share view that an attendee started drawing; the Boolean payload is always TRUE
     * and only marks the event.
     */
    private void onAnnotateAttendeeStartDraw(){
        ZMLog.d(getLogTag(), "onAnnotateAttendeeStartDraw: ");
        LifecycleLiveData<Boolean> liveData = getAnnotationLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW);
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }
    }

    /**
     * In direct-share mode ShareController owns the annotation UI, so it gets the shutdown;
     * otherwise the share view is told through the annotation live data.
     */
    private void onAnnotateShutDown(){
        ZMLog.d(getLogTag(), "onAnnotateShutDown: ");
        if(shareState.isDirectShareMode()){
            ShareController.getInstance().onAnnotateShutDown();
        }else {
            LifecycleLiveData<Boolean> liveData = getAnnotationLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESHUTDOWN);
            if (liveData != null) {
                liveData.setValue(Boolean.TRUE);
            }
        }

    }

    /**
     * Only my own annotation during a direct share goes to ShareController. Another user's
     * annotation, or any annotation outside direct-share mode, is sent to the share view.
     */
    private void onAnnotateStartedUp(AnnotateStartedUpEvent event){
        ZMLog.d(getLogTag(), "onAnnotateStartedUp: ");
        if(shareState.isDirectShareMode() && event.isMySelfAnnotation()){
            ShareController.getInstance().onAnnotateStartedUp(event);
        }else {
            LifecycleLiveData<AnnotateStartedUpEvent> liveData = getAnnotationLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESTARTEDUP);
            if (liveData != null) {
                liveData.setValue(event);
            }
        }
    }
    /**
     * This flag is passed to ConfUserMgr and ShareUtils and picks AnnotateMgr slot 2 (PIP) or 1
     * (otherwise), so the PIP and the main view model keep separate share state.
     */
    private boolean isPipViewModel() {
        return viewModel instanceof ZmConfPipViewModel;
    }

    /**
     * Emits only while GRMgr reports isInGR; outside that state the call does nothing, even though
     * onShareActiveUser calls it on every exit path.
     */
    private void onShareStateChange(){
        if (!GRMgr.getInstance().isInGR()) {
            return;
        }
        ZMLog.i(getLogTag(), "onShareStateChange");
        LifecycleLiveData<Boolean> liveData = getShareLiveData(ZmShareLiveDataType.SHARE_EVENT_SHARE_STATE_CHANGE_IN_GREENROOM);
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }
    }
    /**
     * Publishes a fresh ShareActiveUserEvent for each call, so observers see every change,
     * including a reset to user 0.
     */
    private void onActiveUserChanged(int confInstType, long uid){
        LifecycleLiveData<ShareActiveUserEvent> liveData = getUICmdLiveData(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED);
        if (liveData != null) {
            liveData.setValue(new ShareActiveUserEvent(confInstType,uid));
        }
    }
    /**
     * Publishes user 0 for the current conference instance, then calls updateShareScene(0), which
     * leaves the share scene if this view model is in it.
     */
    private void resetActiveShareUser(){
        if (viewModel == null) {
            return;
        }
        onActiveUserChanged(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(),0);
        updateShareScene(0);
    }
    /**
     * A positive sender id shows the share-wait indicator. It then either refreshes the share
     * scene or, when not yet in it, resets the view type and switches scenes. Zero or a negative
     * id leaves the share scene: the stored active user is cleared to 0 and the default scene is
     * restored. For example, resetActiveShareUser passes 0 and takes the second branch.
     */
    private void updateShareScene(long shareSenderUserId) {
        if (this.viewModel == null) {
            return;
        }
        SceneConfModel sceneConfModel = viewModel.getModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }
        if (shareSenderUserId > 0) {
            SceneViewModel sceneViewModel = viewModel.getModel(SceneViewModel.class.getName());
            if (sceneViewModel == null) {
                return;
            }
            sceneViewModel.showShareWait(true);
            // isInShareScene is asked for this view model's kind (PIP or not), unlike
            // isShareSessionActive, which uses the form without an argument.
            if (sceneConfModel.getSceneManager().isInShareScene(viewModel instanceof ZmConfPipViewModel)) {
                sceneViewModel.updateScene();
            }else {
                shareViewType = ShareContentViewType.UnKnown;
                refreshShareUi(shareViewType);
                sceneConfModel.switchToScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(2, null)));
            }
        } else {
            if (sceneConfModel.getSceneManager().isInShareScene(viewModel instanceof ZmConfPipViewModel)) {
                ConfUserMgr.getInstance().setShareActiveUser(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(),0, isPipViewModel());
                sceneConfModel.switchToDefaultSceneAndRestore(true);
            }
        }
    }

    /**
     * Tells observers whether the share view should now be visible; changeShareViewVisibility
     * sends this before it opens or closes the view.
     */
    private void notifyShareViewVisibleChanged(boolean isVisible) {
        LifecycleLiveData<Boolean> liveData = getShareLiveData(ZmShareLiveDataType.SHAREVIEW_VISIBLE_CHANGED);
        if (liveData != null) {
            liveData.setValue(isVisible);
        }
    }
    /**
     * True only when the scene manager reports a share scene for this view model's kind (PIP or
     * main); false without a view model or SceneConfModel.
     */
    private boolean isShareViewShown() {
        if (this.viewModel == null) {
            return false;
        }
        SceneConfModel sceneConfModel = viewModel.getModel(SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            return sceneConfModel.getSceneManager().isInShareScene(viewModel instanceof ZmConfPipViewModel);
        }
        return false;
    }
    /**
     * Uses the argument-less isInShareScene, so a share scene counts here whichever view model
     * kind holds it; showShareView uses this to avoid switching scenes twice.
     */
    private boolean isShareSessionActive() {
        if (this.viewModel == null) {
            return false;
        }
        SceneConfModel sceneConfModel = viewModel.getModel(SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            return sceneConfModel.getSceneManager().isInShareScene();
        }
        return false;
    }

    private boolean isShareScenePending() {
        if (viewModel == null) {
            return false;
        }
        if (!isShareViewShown()) {
            return false;
        }
        SceneViewModel sceneViewModel = viewModel.getModel(SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            return false;
        }
        return sceneViewModel.isBigShareViewShown();
    }
    /**
     * With isFromBackground true, the pending content is shown once and then cleared. Both cases
     * end by refreshing the UI with the current shareViewType, which is all that happens for
     * false.
     */
    private void restoreShareView(boolean isFromBackground) {
        if (isFromBackground) {
            if (pendingShare != null) {
                showShareView(pendingShare);
                pendingShare = null;
            }
        }

        refreshShareUi(shareViewType);
    }
    /**
     * Asks ShareUtils to open a share session. On failure it shows the start-failed dialog and
     * returns false, so callers do not set pendingShare. On success it records the source type and
     * re-evaluates visibility. Callers pass 3 for whiteboard, 5 for camera and 6 for web page, PDF
     * and image.
     */
    private boolean checkAndStartShare(int srcType) {
        if (!ShareUtils.startShareSession()) {
            ZMLog.i(getLogTag(), "startShare is failed");
            LifecycleLiveData<Integer> confDialogLiveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED);
            if (confDialogLiveData != null) {
                confDialogLiveData.setValue(R.string.zm_alert_start_share_fail);
            }
            return false;
        }
        startShareWithType(srcType);
        return true;
    }
    /**
     * isForceHide is false here, which does not force the view open: changeShareViewVisibility
     * still closes it unless shareVisible and the presenter or scene conditions hold, as they
     * usually do not before the start is confirmed.
     */
    private void startShareWithType(int srcType) {
        shareState.setSourceType(srcType);
        changeShareViewVisibility(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(),false);
    }

    /**
     * A missing SceneViewModel is reported through throwNullPointException and then the method
     * returns without hiding the wait indicator.
     */
    private void dismissShareWaiting() {
        if (viewModel == null) {
            return;
        }
        SceneViewModel sceneViewModel = viewModel.getModel(SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("dismissWaiting");
            return;
        }
        sceneViewModel.showShareWait(false);
    }
    /**
     * A whiteboard holder carries no payload (null); it is shown when onMyShareStarted confirms
     * the session.
     */
    private void startWhiteboardShare() {
        if (checkAndStartShare(3)) {
            pendingShare = new ShareContentHolder<>(ShareContentViewType.WhiteBoard, null);
        }
    }

    /**
     * Refuses in direct-share mode or without a SceneConfModel. It switches to the share scene
     * only when none is active, then publishes the content. It returns true only when the
     * PRESENTER_SELECT_SHARE_START channel exists; onMyShareStarted stops the share when this
     * returns false.
     */
    private boolean showShareView(@NonNull ShareContentHolder<?> shareObject) {
        ZMLog.d(getLogTag(), "showShareView: ");
        if (viewModel == null || shareState.isDirectShareMode()) {
            return false;
        }
        SceneConfModel sceneConfModel = viewModel.getModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return false;
        }
        if (!isShareSessionActive()) {
            sceneConfModel.switchToScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(3, null)));
        }
        shareViewType = shareObject.getViewType();
        refreshShareUi(shareViewType);
        LifecycleLiveData<ShareContentHolder<?>> liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START);
        if (liveData != null) {
            liveData.setValue(shareObject);
            return true;
        }
        return false;
    }


    /**
     * Steps run in this order: hide the wait indicator, publish STOP, reset the view type and
     * refresh the UI, send SWITCHOUT_FROM_SHARE, and last leave for the default scene with restore
     * set to false (updateShareScene passes true). In direct-share mode nothing happens, because
     * ShareController owns that UI.
     */
    private void closeShareView() {
        if (viewModel == null || shareState.isDirectShareMode()) {
            return;
        }
        DebugLogger.trace("closeShareView");

        dismissShareWaiting();

        LifecycleLiveData<Object> shareLiveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SHARE_STATUS);
        if (shareLiveData != null) {
            shareLiveData.setValue(ZmPresentShareStatus.STOP);
        }
        shareViewType = ShareContentViewType.UnKnown;
        refreshShareUi(shareViewType);

        LifecycleLiveData<Boolean> liveData = getShareLiveData(ZmShareLiveDataType.SWITCHOUT_FROM_SHARE);
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }

        SceneConfModel sceneConfModel = viewModel.getModel(SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            sceneConfModel.switchToDefaultSceneAndRestore(false);
        }
    }
    /**
     * Status codes 20, 38 and 185 each set TRUE on the live data found by that same code; 185 uses
     * postValue, so it is delivered later on the main thread rather than at once. Any other code
     * returns false, and handleUICommand then reports the command as unhandled.
     */
    private boolean onConfStatusChanged(@NonNull ConfStatusInfo status){
        ZMLog.i(getLogTag(), "onConfStatusChanged2, result=%s", status.toString());
        switch (status.getStatusCode()) {
            case 20: {
                LifecycleLiveData<Boolean> statusLiveData = getLiveDataByCode(20);
                if (statusLiveData != null) {
                    statusLiveData.setValue(Boolean.TRUE);
                }
                break;
            }
            case 38: {
                LifecycleLiveData<Boolean> statusLiveData = getLiveDataByCode(38);
                if (statusLiveData != null) {
                    statusLiveData.setValue(Boolean.TRUE);
                }
                break;
            }
            case 185: {
                LifecycleLiveData<Boolean> statusLiveData = getLiveDataByCode(185);
                if (statusLiveData != null) {
                    statusLiveData.postValue(Boolean.TRUE);
                }
                break;
            }
            default:
                return false;
        }

        return true;
    }
    /**
     * When both a direct share and present-to-room are running, stopShare only ends
     * present-to-room and no SHARE_CLICK_STOP_SCREEN_SHARE event is sent; otherwise the share
     * stops and that event follows.
     */
    private void stopShareClicked() {
        if (ShareController.getInstance().isDirectShareStarted() && InMeetingUtils.isPresentToRoomStarted()) {
            stopShare();
            return;
        }
        stopShare();
        LifecycleLiveData<Boolean> liveData = getShareLiveData(ZmShareLiveDataType.SHARE_CLICK_STOP_SCREEN_SHARE);
        if(liveData != null){
            liveData.setValue(Boolean.TRUE);
        }
    }
    /**
     * Chooses a status for the share confirm prompt, or returns null when no prompt is needed (the
     * caller then shares at once) or when the user or either share object is missing. Priority: 6
     * if my share started in conference type 2. Otherwise, for a non-privileged user when sharing
     * is locked or not open to all: 1 if locked, 2 if a share is running, 4 if blocked by a
     * barrier. For example, a host with setting 2 and no share running gets null.
     */
    @Nullable
    private ShareConfirmData createShareOptionInfo() {
        CmmUser myself = ConfInstMgr.getInstance().getBaseDefaultConfInst().getMyself();
        if (myself == null) {
            return null;
        }
        ShareSessionMgr shareObjBO = ConfInstMgr.getInstance().getBaseDefaultConfInst().getShareObj();
        ShareSessionMgr shareObjMain = ConfInstMgr.getInstance().getCurrentConfInst().getShareObj();
        if (shareObjBO == null || shareObjMain == null) {
            return null;
        }
        int shareSettingType = shareObjBO.getShareSettingType();
        boolean bAnyoneCanShare = shareSettingType == 2;
        boolean bAnyoneCanGrab = shareSettingType == 3;
        boolean isShareLocked = ConfInstMgr.getInstance().getDefaultConfInst().isShareLocked();
        // Host, co-host and BO moderator count as privileged. Privileged users skip the lock and
        // anyone-can-share checks and reach only the grab check below.
        boolean isPrivilegeUser =  myself.isHost() || myself.isCoHost() || myself.isBOModerator();
        boolean bViewOnly = shareObjMain.isViewingPureComputerAudio();
        boolean bShareDisabledByBarrier = false;
        // The barrier flag is read from conference status type 1 and is only consulted in the
        // non-privileged branch.
        IConfStatus confStatus = ConfInstMgr.getInstance().getConfStatusByType(1);
        if (confStatus != null && confStatus.isShareDisabledByInfoBarrier()) {
            bShareDisabledByBarrier = true;
        }

        // -1 is only kept when no prompt is chosen, and in that case null is returned, so callers
        // never see it.
        int shareOptionStatus = -1;
        //show share option tip
        boolean bShowShareOptionTip = false;

        int myShareStartedConfType = ConfUserMgr.getInstance().getMyShareStartedConfType(isPipViewModel());
        if (myShareStartedConfType == 2) {
            shareOptionStatus = 6;
            bShowShareOptionTip = true;
        } else if (!isPrivilegeUser && (isShareLocked || !bAnyoneCanShare)) {
            if (isShareLocked) {
                bShowShareOptionTip = true;
                shareOptionStatus = 1;
            } else if (ShareUtils.isShareStarted() || ShareUtils.isViewingPureAudioShare()) {
                bShowShareOptionTip = true;
                shareOptionStatus = 2;
            } else if (bShareDisabledByBarrier){
                bShowShareOptionTip = true;
                shareOptionStatus = 4;
            }
        } else if ((ShareUtils.isShareStarted() || ShareUtils.isViewingPureAudioShare())
                && (!isPrivilegeUser || !bAnyoneCanGrab)) {
            bShowShareOptionTip = true;
            shareOptionStatus = 3;
        }

        // The file-tip prompt (5) is only a fallback when no earlier rule chose a prompt.
        if (!bShowShareOptionTip && ConfDataHelper.getInstance().isShowShareFileTip()) {
            bShowShareOptionTip = true;
            shareOptionStatus = 5;
        }

        if (bShowShareOptionTip) {
            return new ShareConfirmData(bViewOnly, shareOptionStatus);
        }
        return null;
    }

    /**
     * 只处理UI相关的命令
     */
    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> confCmd, @Nullable T data) {
        // The base class gets the first chance. Each annotation and share command after it returns
        // true even when the data has another type, so those commands are consumed.
        // CONF_CMD_STATUS_CHANGED returns onConfStatusChanged's result only for ConfStatusInfo
        // data, and for other data it falls through to false.
        if(super.handleUICommand(confCmd,data)){
            return true;
        }
        ZMLog.d(getLogTag(), "handleUICommand type=%s", confCmd.toString());
        ZmConfUICmdType type = confCmd.getCommand().getType();
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusInfo) {
                return onConfStatusChanged((ConfStatusInfo) data);
            }
        } else if (type == ZmConfUICmdType.ANNOTATE_STARTED_UP) {
            if(data instanceof  AnnotateStartedUpEvent) {
                onAnnotateStartedUp((AnnotateStartedUpEvent)data);
            }
            return true;
        } else if (type == ZmConfUICmdType.ANNOTATE_SHUTDOWN) {
            onAnnotateShutDown();
            return true;
        }else if (type == ZmConfUICmdType.ANNOTATE_ON_ATTENDEE_START_DRAW){
            onAnnotateAttendeeStartDraw();
            return true;
        }else if (type == ZmConfUICmdType.ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED){
            if(data instanceof Integer) {
                LifecycleLiveData<Integer> lineDataLiveData = getUICmdLiveData(ZmConfUICmdType.ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED);
                if (lineDataLiveData != null) {
                    lineDataLiveData.setValue((Integer) data);
                }
            }
            return true;
        }else if(type == ZmConfUICmdType.ANNOTATE_ON_TOOL_SELECTED){
            if(data instanceof AnnoToolType) {
                LifecycleLiveData<AnnoToolType> lineDataLiveData = getUICmdLiveData(ZmConfUICmdType.ANNOTATE_ON_TOOL_SELECTED);
                if (lineDataLiveData != null) {
                    lineDataLiveData.setValue((AnnoToolType) data);
                }
            }
            return true;
        }else if(type == ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION) {
            // Data is cast without a type check, so a null payload reaches observers as null.
            LifecycleLiveData<Boolean> lineDataLiveData = getUICmdLiveData(ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION);
            if (lineDataLiveData != null) {
                lineDataLiveData.setValue((Boolean) data);
            }
            return true;
        } else if (type == ZmConfUICmdType.ANNOTATE_WB_PAGE_CHANGED) {
            if(data instanceof  PageChangedEvent) {
                onWbPageChanged((PageChangedEvent)data);
            }
            return true;
        } else if (type == ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED) {
            if (data instanceof ShareActiveUserEvent) {
                LifecycleLiveData<ShareActiveUserEvent> liveData = getUICmdLiveData(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED);
                if (liveData != null) {
                    liveData.setValue((ShareActiveUserEvent) data);
                }
            }
            return true;
        }else if (type == ZmConfUICmdType.DIRECTSHARE_ON_GREENROOM) {
            // On this command the view mode switches to PRESENT_ROOM_LAYER through the
            // ConfStateModel entry; without a view model or that model the command is still
            // consumed.
            if (viewModel != null) {
                PipViewModel stateModel = viewModel.getModel(ConfStateModel.class.getName());
                if (stateModel != null) {
                    stateModel.switchConfViewMode(ZmConfViewMode.PRESENT_ROOM_LAYER);
                }
            }
            return true;
        } else if(type == ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG){
            if ( data instanceof Boolean) {
                LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG);
                if (liveData != null) {
                    // postValue delivers the dismiss on the main thread later, unlike the setValue
                    // used by the other channels here.
                    liveData.postValue((Boolean) data);
                }
            }
            return true;
        } else if(type == ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG){
            if ( data instanceof Long) {
                LifecycleLiveData<Long> liveData = getUICmdLiveData(ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG);
                if (liveData != null) {
                    liveData.setValue((Long) data);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * While remote control is possible, Enter maps to remote input 1 and Delete to 0. Every key
     * then returns true, including unmapped ones, so they are consumed. Otherwise, while viewing a
     * share, the key goes to the share view, and true is returned only if that channel exists.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewModel == null) {
            return false;
        }
        SceneViewModel sceneViewModel = viewModel.getModel(SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onKeyDown");
            return false;
        }
        if (sceneViewModel.canRemoteControl()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    sceneViewModel.onRemoteKeyInput(1);
                    break;
                case KeyEvent.KEYCODE_DEL:
                    sceneViewModel.onRemoteKeyInput(0);
                    break;
            }
            return true;
        } else if (ShareUtils.isShareViewing()) {
            LifecycleLiveData<KeyEventInfo> liveData = getShareLiveData(ZmShareLiveDataType.SHARE_ONKEY_DOWN);
            if (liveData != null) {
                liveData.setValue(new KeyEventInfo(keyCode, event));
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onUserStatusChanged(int confInstType, int statusChangeType, long data, int data2) {
        // The base class is asked first. Codes 64 to 69 are handled here and return true: 64
        // re-checks the active sharer, 65 the receiving status, 66 visibility, 67 a reaction, 68
        // the remote-control privilege and 69 remote-control start. data carries the user id in
        // each case.
        if(super.onUserStatusChanged(confInstType,statusChangeType,data,data2)){
            return true;
        }
        ZMLog.d(getLogTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d", confInstType, statusChangeType, data, data2);
        switch (statusChangeType) {
            case 64:
                sinkShareActiveUser(data);
                break;
            case 65:
                sinkShareUserReceivingStatus(confInstType, data);
                break;
            case 66:
                refreshShareView(confInstType);
                break;
            case 67:
                // Unlike the other codes, 67 uses the live data found by the numeric id and packs
                // the conference type and user id into an EmojiReactionInfo.
                LifecycleLiveData<EmojiReactionInfo> liveData = getLiveDataById(67);
                if (liveData != null) {
                    liveData.setValue(new EmojiReactionInfo(confInstType, data));
                }
                break;
            case 68:
                onUserGetRemoteControlPrivilege(confInstType, data);
                break;
            case 69:
                onRemoteControlStarted(data);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onViewModeChanged(@NonNull ZmConfViewMode viewMode){
        // Entering silent view stops my share if one runs in this view model's mode. The stored
        // share status is then reset to 0, so the next onShareActiveUser treats the current status
        // as a change.
        if (viewMode == ZmConfViewMode.SILENT_VIEW) {
            if (ShareUtils.isShareInModeType(isPipViewModel())) {
                onMyShareStopped();
                ShareUtils.stopShareSession();
                AnnotateMgr.getInstance().setShareStatus(isPipViewModel()?2:1, 0);
            }

        }
    }
    /**
     * Publishes the uid that remote control started for.
     */
    private void onRemoteControlStarted(long uid) {
        ZMLog.d(getLogTag(), "remoteControlStarted: ");
        LifecycleLiveData<Long> shareLiveData = getShareLiveData(ZmShareLiveDataType.REMOTE_CONTROL_STARTED);
        if (shareLiveData != null) {
            shareLiveData.setValue(uid);
        }
    }

    /**
     * The save-annotations prompt held back the switch to another user's share (see
     * onShareActiveUser); once it is closed, the same transition runs again.
     */
    public void onSaveAnnotationsDialogClosed() {
        // Re-runs the active-user check. The earlier run returned before it stored the new status,
        // so the same change from my share to another user's share is found again.
        onShareActiveUser();
    }

    /**
     * Finds the active sharer and its visible share status, compares them with the last stored
     * status and user, and acts on the change. Status 2 starts my share, status 3 from another
     * user opens that share, and status 0 ends any share. The new status is stored only on paths
     * that reach the end, so early returns leave the old value for the next call.
     */
    public void onShareActiveUser(){
        if (viewModel == null) {
            return;
        }
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        // With no active-share info the current instance and user 0 are used; isMySelf counts user
        // 0 as me unless the instance type is 2.
        int currentActiveShareConfif = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
        long shareActiveUser = 0;
        ConfAppProtos.ActiveShareUserInfo userInfo = shareSessionMgr.getActiveShareUserInfo();
        if (userInfo != null) {
            currentActiveShareConfif = userInfo.getConfInstType();
            shareActiveUser = userInfo.getActiveUserID();
        }
        // The status comes from the share object of the instance that owns the active share, which
        // can differ from the current one.
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(currentActiveShareConfif).getShareObj();
        if (shareObj == null) {
            return;
        }

        int currentActiveShareStatus = shareObj.getVisibleShareStatus();
        boolean isMyselfActiveShare = isMySelf(currentActiveShareConfif, shareActiveUser);
        // The last status lives in AnnotateMgr slot 2 (PIP) or 1 (otherwise) and is written at the
        // end of this method.
        int lastActiveShareStatus = AnnotateMgr.getInstance().getShareStatus(isPipViewModel()?2:1);
        ShareActiveUserEvent shareActiveUserEvent = ConfUserMgr.getInstance().getShareActiveUser(isPipViewModel());

        ZMLog.i(getLogTag(), "onShareActiveUser, current: isMySelf=%b, type=%d, userId=%d, status=%d", isMySelf(shareActiveUserEvent.getConfInstType(), shareActiveUserEvent.getUserId()), shareActiveUserEvent.getConfInstType(), shareActiveUserEvent.getUserId(), lastActiveShareStatus);
        ZMLog.i(getLogTag(), "onShareActiveUser,    dest: isMySelf=%b, type=%d, userId=%d, status=%d, shareSessionType=%d", isMyselfActiveShare, currentActiveShareConfif, shareActiveUser, currentActiveShareStatus, shareObj.getShareSessionType());

        // The save-annotations prompt is dismissed unless the active share belongs to instance
        // type 2.
        if (currentActiveShareConfif != 2) {
            NewSaveAnnotationsDialog.dismissSaveAnnotations();
        }

        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity != null) {
            ShareUtils.onShareUiChanged(activity, true);
        }

        // If status and user are both unchanged, only the isInGR notification runs. For example,
        // last status 3, current 3, same user: the scene is left as it is.
        if (lastActiveShareStatus == currentActiveShareStatus && ConfUserMgr.getInstance().isSameShareActiveUser(currentActiveShareConfif, shareActiveUser, isPipViewModel())) {
            ZMLog.i(getLogTag(), "onShareActiveUser, sameShareActiveUser and same status");
            onShareStateChange();
            return;
        }

        // Status 2 with another user as sharer is ignored here, and the stored status is left
        // unchanged.
        if (currentActiveShareStatus == 2 && !isMyselfActiveShare) {
            ZMLog.e(getLogTag(), "onShareActiveUser: only happen when sharescreen grap other's view");
            onShareStateChange();
            return;
        }

        onActiveUserChanged(currentActiveShareConfif, shareActiveUser);

        SceneViewModel sceneViewModel = viewModel.getModel(SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.resetShareReceiving();
            sceneViewModel.enableBigShareView();
            sceneViewModel.updateScene();
        }

        // My share: when it replaces another user's share (last status 3), the old sharer and
        // scene are reset first; the stored active user is then cleared to 0 for the current
        // instance.
        if (currentActiveShareStatus == 2) {
            if (lastActiveShareStatus == 3) {
                resetActiveShareUser();
            }
            onMyShareStarted();
            ConfUserMgr.getInstance().setShareActiveUser(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(),0, isPipViewModel());

        } else if (currentActiveShareStatus == 3) {
            if (!isMyselfActiveShare) {
                if (lastActiveShareStatus == 2) {
                    if(InMeetingUtils.isPresentToRoomStarted()){
                        PTAppDelegation.getInstance().stopPresentToRoom(false);
                        return;
                    }
                    if (NewSaveAnnotationsDialog.checkAndPromptSave(activity)) {
                        return;
                    }

                    onMyShareStopped();
                    ShareUtils.stopShareSession();
                }

                ConfUserMgr.getInstance().setShareActiveUser(currentActiveShareConfif, shareActiveUser, isPipViewModel());
                // The stored user is set before updateShareScene, because
                // updateShareScene(positive id) shows the wait indicator and switches into the
                // share scene for that sharer.
                updateShareScene(shareActiveUser);
                onActiveUserChanged(currentActiveShareConfif, shareActiveUser);
                onOtherShareStatusChanged(true);
            }
        } else if (currentActiveShareStatus == 1) {

        } else if (currentActiveShareStatus == 0) {
            if (lastActiveShareStatus == 2) {
                if (InMeetingUtils.isPresentToRoomStarted()) {
                    PTAppDelegation.getInstance().stopPresentToRoom(false);
                    return;
                }
                onMyShareStopped();
            } else if (lastActiveShareStatus == 3) {
                onOtherShareStatusChanged(false);
            }

            ConfUserMgr.getInstance().setShareActiveUser(currentActiveShareConfif, shareActiveUser, isPipViewModel());
            changeShareViewVisibility(currentActiveShareConfif,true);
            resetActiveShareUser();
        } else {
            // Any other status just stores the sharer and resets the scene.
            ConfUserMgr.getInstance().setShareActiveUser(currentActiveShareConfif, shareActiveUser, isPipViewModel());
            resetActiveShareUser();
        }
        // Each path that reaches here refreshes the remote-control privilege, stores the new
        // status for the next comparison and sends the isInGR notification.
        onUserGetRemoteControlPrivilege(currentActiveShareConfif, shareActiveUser);
        AnnotateMgr.getInstance().setShareStatus(isPipViewModel()?2:1, currentActiveShareStatus);
        onShareStateChange();
    }
    /**
     * Instance type 2 never counts as me, and user 0 always counts as me in other instances.
     * Otherwise the instance's status object decides, and a missing one gives false.
     */
    private boolean isMySelf(int confinstType, long userId) {
        if (confinstType == 2) {
            return false;
        }
        if (userId == 0) {
            return true;
        }
        ConfUserChecker status = ConfInstMgr.getInstance().getConfStatusByType(confinstType);
        if (status == null) {
            return false;
        }
        return status.isMyself(userId);
    }
    /**
     * Runs only during a direct share with a foreground activity, and returns false on every path,
     * so sinkShareActiveUser always goes on to emit ON_SHARE_ACTIVE_USER. Its effect is opening
     * the share settings: for another user's status 2 in instance type 2, for another user's
     * status 3 after my status 2, and for status 0 after status 2.
     */
    private boolean handleActiveShareUser() {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        if (frontActivity == null) {
            return false;
        }
        boolean isSharing = ShareController.getInstance().isDirectShareStarted();
        if (!isSharing) {
            return false;
        }
        ShareSessionMgr currentSharerMgr = ConfInstMgr.getInstance().getCurrentConfInst().getShareObj();
        if (currentSharerMgr == null) {
            return false;
        }

        int currentActiveShareConfif = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
        long shareActiveUser = 0;
        ConfAppProtos.ActiveShareUserInfo userInfo = currentSharerMgr.getActiveShareUserInfo();
        if (userInfo != null) {
            currentActiveShareConfif = userInfo.getConfInstType();
            shareActiveUser = userInfo.getActiveUserID();
        }
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(currentActiveShareConfif).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        int visibleShareStatus = shareSessionMgr.getVisibleShareStatus();
        boolean isMyselfActiveShare = isMySelf(currentActiveShareConfif, shareActiveUser);
        int lastActiveShareStatus = AnnotateMgr.getInstance().getShareStatus(isPipViewModel()?2:1);
        ShareActiveUserEvent currentShareEvent = ConfUserMgr.getInstance().getShareActiveUser(isPipViewModel());

        ZMLog.i(getLogTag(), "handleActiveUserForScreenShare, current: isMySelf=%b, type=%d, userId=%d, status=%d", isMySelf(currentShareEvent.getConfInstType(), currentShareEvent.getUserId()), currentShareEvent.getConfInstType(), currentShareEvent.getUserId(), lastActiveShareStatus);
        ZMLog.i(getLogTag(), "handleActiveUserForScreenShare,    dest: isMySelf=%b, type=%d, userId=%d, status=%d", isMyselfActiveShare, currentActiveShareConfif, shareActiveUser, visibleShareStatus);

        // No change in status or user means nothing is opened; the stored status is not written
        // here, because onShareActiveUser stores it.
        if (lastActiveShareStatus == visibleShareStatus && ConfUserMgr.getInstance().isSameShareActiveUser(currentActiveShareConfif, shareActiveUser, isPipViewModel())) {
            ZMLog.i(getLogTag(), "handleActiveUserForScreenShare, sameShareActiveUser and same status");
            return false;
        }

        if (visibleShareStatus == 2) {
            if (isMyselfActiveShare) {
                return false;
            }
            if (currentActiveShareConfif == 2) {
                ShareUiHelper.openShareSettings();
            }
        } else if (visibleShareStatus == 3) {
            if (!isMyselfActiveShare && lastActiveShareStatus == 2) {
                ShareUiHelper.openShareSettings();
            }
        } else if (visibleShareStatus == 0 && lastActiveShareStatus == 2) {
            ShareUiHelper.openShareSettings();
        }
        return false;
    }
    private void sinkShareUserReceivingStatus(int confInstType, long userId) {
        ZMLog.i(getLogTag(), "sinkShareUserReceivingStatus, userId=%s", userId);
        onShareUserReceivingStatus(confInstType, userId);
    }

    /**
     * The scene is told first; shareVisible is then set true. Visibility is re-checked only when
     * the share scene is shown or the immersive share fragment is active, otherwise the flag waits
     * for a later check.
     */
    private void onShareUserReceivingStatus(int confInstType, long userId) {
        ZMLog.i(getLogTag(), "onShareUserReceivingStatus");
        if (viewModel == null) {
            return;
        }
        SceneViewModel sceneViewModel = viewModel.getModel(SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.onShareUserReceivingStatus(confInstType, userId);
        }
        if (viewModel == null) {
            return;
        }
        shareVisible = true;
        if (isShareViewShown() || ZmImmersiveMgr.getInstance().isInImmersiveShareFragment(false)) {
            changeShareViewVisibility(confInstType,false);
        }
    }
    /**
     * In live camera share a tap takes a picture. From a captured picture it returns to camera
     * share, and any other view type ignores the tap.
     */
    public void onShareCameraClick() {
        if (shareViewType == ShareContentViewType.Camera) {
            VideoCapturer.getInstance().takePicture();
        }else if(shareViewType == ShareContentViewType.CameraPic){
            startCameraShare();
        }
    }

    /**
     * Switch-sharing is set before the stop, so onMyShareStarted keeps the video-on-before-share
     * flag. Keep-flashlight is set around the restart and cleared after selectShareType returns.
     * The stored status is reset to 0 so the restart is seen as a change.
     */
    public void startCameraShare() {
        ConfDataHelper.getInstance().setSwitchSharing(true);
        ConfDataHelper.getInstance().setKeepFlashLightStatus(true);
        ShareUtils.stopShareSession();
        onMyShareStopped();
        AnnotateMgr.getInstance().setShareStatus(isPipViewModel()?2:1, 0);
        selectShareType(ShareOptionType.SHARE_CAMERA);
        ConfDataHelper.getInstance().setKeepFlashLightStatus(false);
    }
    /**
     * Asks observers to offer file sharing; the payload is always TRUE.
     */
    public void onAskShareFile(){
        LifecycleLiveData<Boolean> liveData = getShareLiveData(ZmShareLiveDataType.PT_ASK_SHAREFILE);
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }
    }
    /**
     * Ignored in silent mode. When createShareOptionInfo returns a prompt, the path goes with it
     * as request type 3 for the UI to confirm; with no prompt needed the path is shared as a web
     * view at once.
     */
    public void processShareFileRequest(@NonNull String path) {
        if (InMeetingUtils.isInSilentMode()) {
            ZMLog.d(getLogTag(), "processShareFileIntegrationRequest share isInSilentMode ");
            return;
        }
        ShareConfirmData shareOptionInfo = createShareOptionInfo();
        if (shareOptionInfo != null) {
            shareOptionInfo.setRequestType(3);
            shareOptionInfo.setShareUrl(path);
            LifecycleLiveData<ShareConfirmData> shareLiveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SHOW_SHARE_PERMISSION);
            if (shareLiveData != null) {
                shareLiveData.setValue(shareOptionInfo);
            }
        } else {
            startShareWebview(path);
        }
    }
    /**
     * Wraps the permission result unchanged and passes it to the share view for the annotation
     * request that triggered it.
     */
    public void onAnnotationPermissionResult(int requestCode, @NonNull String permissions, int grantResult) {
        ZMLog.d(getLogTag(), "processAnnotationPermisionReuqest() called with: requestCode = [" + requestCode + "], permission = [" + permissions + "], grantResult = [" + grantResult + "]");
        LifecycleLiveData<PermissionResult> repontedPermissionLiveData = getShareLiveData(ZmShareLiveDataType.SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT);
        if (repontedPermissionLiveData != null) {
            repontedPermissionLiveData.setValue(new PermissionResult(requestCode, permissions, grantResult));
        }
    }
    /**
     * Returns at once if the network is not ready for this type. File, link and cloud types, and
     * both screen types, are only forwarded to the UI for confirmation. Camera turns off direct
     * share and asks for the camera, and whiteboard starts directly. Any other value only logs.
     */
    public void selectShareType(@NonNull ShareOptionType type) {
        ZMLog.d(getLogTag(), "selectShareType: type " + type);
        if (!ShareUiHelper.isShareNetworkReady(type)) {
            return;
        }
        MonitorLog.logSelectShareType(type);
        LifecycleLiveData<ShareOptionType> liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_CONFIRM);
        switch (type) {
            case SHARE_IMAGE:
            case SHARE_URL:
            case SHARE_BOOKMARK:
            case SHARE_BOX:
            case SHARE_DROPBOX:
            case SHARE_ONE_DRIVE:
            case SHARE_GOOGLE_DRIVE:
            case SHARE_NATIVE_FILE:
                if (liveData != null) {
                    liveData.setValue(type);
                }
                break;
            case SHARE_SCREEN:
            case SHARE_CUSTOM_SCREEN:
                if (liveData != null) {
                    liveData.setValue(type);
                }
                break;
            case SHARE_CAMERA:
                ShareController.getInstance().setDirectShareEnabled(false);
                requestCameraShare();
                break;
            case SHARE_WHITEBOARD:
                startWhiteboardShare();
                break;
        }
    }
    /**
     * Does nothing without a view model; otherwise tells the annotation UI to close.
     */
    public void closeAnnotationView(){
        if(viewModel == null) return;
        LifecycleLiveData<Boolean> liveData = getAnnotationLiveData(ZmAnnotationLiveDataType.CLOSE_ANNOTATION_VIEW);
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }
    }
    /** Remote control takes the touches on the share, so an open annotation view is closed. */
    public void onRemoteControlEnabled() {
        ZMLog.d(getLogTag(), "onRemoteControlEnabled");
        closeAnnotationView();
    }

    /**
     * An information barrier now blocks sharing: my own share stops unless the meeting must keep
     * it, and the share UI is refreshed.
     */
    public void updateBarrierChange() {
        if (ShareController.getInstance().isSharingOut() && !MeetingStatusUtils.shouldKeepSharing()) {
            stopShare();
        }
        refreshShareUi(shareViewType);
    }

    /**
     * Only resets the stored share status for this view model to 0, so the next onShareActiveUser
     * treats the current status as a change.
     */
    public void updateShareLayout() {
        AnnotateMgr.getInstance().setShareStatus(isPipViewModel()?2:1, 0);
    }
    public void changeShareViewVisibility(int confinstType,boolean isForceHide){
        ZMLog.d(getLogTag(), "changeShareViewVisibility() called with: confinsttyp = [" + confinstType +
                "], stopShare = [" + isForceHide +"]");
        if(!isForceHide && shareVisible && !shareState.isDirectShareMode() && (shareState.isPresenter() ||
                isShareScenePending() || ZmImmersiveMgr.getInstance().isInImmersiveShareFragment(false))) {
            restoreShareView(true);
            notifyShareViewVisibleChanged(true);
            enableAnnotationIfSupported(confinstType);
        }else {
            notifyShareViewVisibleChanged(false);
            closeShareView();
        }
    }

    /**
     * Hands the path and the splash flag to the share UI, which works out the content type.
     */
    public void startShareByPath(@NonNull final String path, boolean bforceShootShareSplash) {
        final LifecycleLiveData<StringFlagPair> liveData = getShareLiveData(ZmShareLiveDataType.SHARE_BYPATHEXTENSION);
        if (liveData != null) {
            liveData.setValue(new StringFlagPair(path, bforceShootShareSplash));
        }
    }

    /**
     * An existing share being viewed is stopped and the stored status reset to 0 first. Then a
     * session with source type 6 starts, and the URL is held until onMyShareStarted shows it.
     */
    public void startShareWebview(@NonNull String url) {
        if (ShareUtils.isShareViewing()) {
            ZMLog.i(getLogTag(), "startShareWebview: you are sharing now, close that sharing!");
            stopShareClicked();
            AnnotateMgr.getInstance().setShareStatus(isPipViewModel()?2:1, 0);
        }
        if (checkAndStartShare(6)) {
            pendingShare = new ShareContentHolder<>(ShareContentViewType.WebView, new ShareWebUrlData(url));
        }
    }
    /**
     * A null or empty path starts nothing; otherwise the path is held as PDF content with source
     * type 6.
     */
    public void startSharePdf(String path) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        if (checkAndStartShare(6)) {
            pendingShare = new ShareContentHolder<>(ShareContentViewType.PDF, path);
        }
    }

    /**
     * The image Uri is held as pending content once a source type 6 session starts; a null Uri is
     * not checked here.
     */
    public void startShareImage(Uri imageUri) {
        if (checkAndStartShare(6)) {
            pendingShare = new ShareContentHolder<>(ShareContentViewType.IMAGE, imageUri);
        }
    }

    /**
     * Needs a foreground activity. When the permission must be requested, no session starts now.
     * Otherwise the pending content holds the active camera id, with safeString turning null into
     * a string.
     */
    public void requestCameraShare() {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return;
        }
        // The share starts only when the camera permission check returns true. REQUEST_CAMERA_FOR_SHARE_CAMERA is the request
        // code that comes back with the permission result.
        if (ZmPermissionUtils.checkAndRequestPermission(activity, "android.permission.CAMERA", ZMConfRequestConstant.REQUEST_CAMERA_FOR_SHARE_CAMERA)
                && checkAndStartShare(5)) {
            pendingShare = new ShareContentHolder<>(ShareContentViewType.Camera, ZmStringUtils.safeString(MeetingVideoUtils.getActiveCameraId(true)));
        }
    }

    /** My screen share is about to start: the share records the screen (source type 2) as its source. */
    public void prepareShareScreen() {
        startShareWithType(2);
    }

    /**
     * Hands the screen-capture result Intent to the share UI, which starts the capture.
     */
    public void startShareScreen(@NonNull Intent data) {
        ZMLog.d(getLogTag(), "startShareScreen: ");
        LifecycleLiveData<Intent> liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_START_SHARE_SCREEN);
        if (liveData != null) {
            liveData.setValue(data);
        }
    }
    /**
     * Hides the wait indicator before the captured bitmap is sent to the share view.
     */
    public void switchToShareCameraPicture(@NonNull final Bitmap bitmap) {
        dismissShareWaiting();
        LifecycleLiveData<Bitmap> liveData = getShareLiveData(ZmShareLiveDataType.SWITCH_TO_SHARE_CAMERA_PICTURE);
        if (liveData != null) {
            liveData.setValue(bitmap);
        }
    }
    /**
     * When the share view can receive it, the picture is sent as CameraPic. Switch-sharing is set
     * so onMyShareStarted keeps the video flag, and the share starts with source type 6. With no
     * channel the bitmap is recycled, because nothing else holds it, and the invalid-image dialog
     * is shown.
     */
    public void onShareCameraPictureReady(@NonNull Bitmap bitmap) {
        LifecycleLiveData<ShareContentHolder<?>> liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START);
        if (liveData != null) {
            liveData.setValue(new ShareContentHolder<Bitmap>(ShareContentViewType.CameraPic, bitmap));
            shareViewType = ShareContentViewType.CameraPic;
            ConfDataHelper.getInstance().setSwitchSharing(true);
            startShareWithType(6);
            onMyShareStarted();
        } else {
            bitmap.recycle();
            LifecycleLiveData<Integer> confDialogLiveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED);
            if (confDialogLiveData != null) {
                confDialogLiveData.setValue(R.string.zm_alert_invalid_image);
            }
        }
    }

    /**
     * A result goes to the share view in two cases: while viewing a share in the share scene with
     * a special share code, or for a notify code at any time. It returns true only when delivered,
     * so other results are left to the caller.
     */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ZMLog.d(getLogTag(), "onActivityResult() called with: requestCode = [" + requestCode +
                "], resultCode = [" + resultCode + "], data = [" + data  +"]");
        if (this.viewModel == null) {
            return false;
        }
        SceneConfModel sceneConfModel = viewModel.getModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return false;
        }

        LifecycleLiveData<ActivityResultHolder> activityLiveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SHARE_ACTIVITY_REQUEST);
        if (ShareUtils.isShareViewing() && sceneConfModel.getSceneManager().isInShareScene() && ShareUtils.isSpecialShareCode(requestCode)) {
            if (activityLiveData != null) {
                activityLiveData.setValue(new ActivityResultHolder(resultCode, requestCode, data));
                return true;
            }
        } else if (ShareUtils.isShareNotifyCode(requestCode)) {
            if (activityLiveData != null) {
                activityLiveData.setValue(new ActivityResultHolder(resultCode, requestCode, data));
                return true;
            }
        }
        return false;
    }


    /**
     * Gives shareState to the active share object as the capture target and returns that call's
     * result; onMyShareStarted ignores the result.
     */
    private boolean bindCaptureSurface(){
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.setCaptureObject(shareState);
    }
    /**
     * Any file-loading task is cancelled and observers are told. When the other share ended, the
     * sharer fields, presenter flag and shareVisible are reset before the view closes.
     * restoreShareView(false) then only refreshes the UI.
     */
    private void onOtherShareStatusChanged(boolean bShareStarted) {
        ZMLog.i(getLogTag(), "onOtherShareStatueChanged, userId=%d", sharerUserId);
        cancelLoadFileTask();
        LifecycleLiveData<Boolean> shareLiveData = getShareLiveData(ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED);
        if (shareLiveData != null) {
            shareLiveData.setValue(bShareStarted);
        }
        if (!bShareStarted) {
            sharerConfInstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
            sharerUserId = 0;
            shareState.setPresenter(false);
            shareVisible = false;
            closeShareView();

            restoreShareView(false);
        }
    }

    /**
     * Reuses EmojiReactionInfo only as a pair of conference type and user id.
     */
    public void onUserGetRemoteControlPrivilege(int confInstType, long userId) {
        ZMLog.d(getLogTag(), "onUserGetRemoteControlPrivilege: ");
        LifecycleLiveData<EmojiReactionInfo> liveData = getShareLiveData(ZmShareLiveDataType.ON_USER_GET_REMOTE_CONTROL_PRIVILEGE);
        if (liveData != null) {
            liveData.setValue(new EmojiReactionInfo(confInstType, userId));
        }
    }

    /**
     * Posted rather than set, so the value reaches observers later on the main thread; any
     * file-loading task is cancelled first.
     */
    public void onMyShareStatusChanged(boolean shareoring) {
        cancelLoadFileTask();
        final LifecycleLiveData<Boolean> shareLiveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_MY_SHARE_STATUE_CHANGED);
        if (shareLiveData != null) {
            shareLiveData.postValue(shareoring);
        }
    }
    /**
     * Both branches drop the reference, so after this call no task is held and a later call
     * returns at once.
     */
    private void cancelLoadFileTask() {
        if (loadFileTask == null) {
            return;
        }
        if (loadFileTask.isCancelled()) {
            loadFileTask = null;
        } else {
            ZMLog.d(getLogTag(), "cancleLoadLocalFileTask");
            loadFileTask.cancel(true);
            loadFileTask = null;
        }
    }


    /**
     * Cancelled and cleared by cancelLoadFileTask on each share status change.
     */
    @Nullable
    private ZMAsyncTask<Void, Void, String> loadFileTask;
    /**
     * Here this only logs; being protected, a subclass can replace it.
     */
    protected void showToolbar(boolean show) {
        ZMLog.d(getLogTag(), "showToolbar: show=" + show);
    }

    @Nullable
    public ShareContentViewType getShareViewType() {
        return shareViewType;
    }
    /**
     * The steps follow the core's report that my share started. Pending content is shown first,
     * and if it cannot be shown the share stops. Then the sharer fields are reset, video is muted
     * when it was on and the pause status is sent, and shareState is bound for capture. The start
     * is then announced to ShareController or the share UI, and visibility is re-checked.
     */
    protected void onMyShareStarted() {
        ZMLog.i(getLogTag(), "onMyShareStarted");
        if (viewModel == null) {
            return;
        }
        onMyShareStatusChanged(true);
        // Pending content is shown only outside a direct share; if the share view cannot take it,
        // the share stops and the rest is skipped.
        if (pendingShare != null && !ShareController.getInstance().isDirectShareStarted()) {
            if (showShareView(pendingShare)) {
                pendingShare = null;
            } else {
                stopShare();
                return;
            }
        }
        sharerUserId = 0;
        sharerConfInstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
        ShareContentViewType shareViewType = getShareViewType();
        // Unless this start is a switch between share kinds, the remembered video-on flag is
        // cleared; a switch keeps the value from the earlier share.
        if (!ConfDataHelper.getInstance().isSwitchSharing()) {
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(false);
        }

        VideoPipModel activeUserModel = null;
        if (viewModel != null) {
            activeUserModel = viewModel.getModel(ActiveUserModel.class.getName());
        }
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        // Video that is on, or was stopped by going to the background, is muted and remembered for
        // onMyShareStopped. Camera share is skipped here; it mutes below after the capture object
        // is bound.
        if ((videoMgr != null && videoMgr.isVideoStarted()) || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            if (shareViewType != ShareContentViewType.Camera) {
                if (activeUserModel != null) {
                    activeUserModel.muteVideo(true);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("onMyShareStarted");
                }
            }
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(true);
            LifecycleLiveData<Boolean> shareLiveData = getShareLiveData(ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED);
            if (shareLiveData != null) {
                shareLiveData.setValue(Boolean.TRUE);
            }
        }

        bindCaptureSurface();

        // Camera share mutes here after binding; this also covers a switch where the flag was kept
        // from the earlier share.
        if (shareViewType == ShareContentViewType.Camera && ConfDataHelper.getInstance().getIsVideoOnBeforeShare()) {
            if (activeUserModel != null) {
                activeUserModel.muteVideo(true);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onMyShareStarted");
            }
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(true);
        }
        // A direct share reports to ShareController. Otherwise START is published and shareState
        // is marked started and presenter, and changeShareViewVisibility later needs that
        // presenter flag.
        if (ShareController.getInstance().isDirectShareStarted()) {
            ShareController.getInstance().onMyShareStarted();
        } else {
            LifecycleLiveData<Object> shareLiveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SHARE_STATUS);
            if (shareLiveData != null) {
                shareLiveData.setValue(ZmPresentShareStatus.START);
            }
            shareState.setShareStarted(true);
            shareState.setPresenter(true);
        }
        LifecycleLiveData<Boolean> shareLiveData = getShareLiveData(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED);
        if (shareLiveData != null) {
            shareLiveData.setValue(Boolean.TRUE);
        }
        refreshShareUi(shareViewType);
        showToolbar(true);
        // shareVisible must be true before checkShareViewVisible, or the view would be closed;
        // switch-sharing is cleared last.
        shareVisible =  true;
        checkShareViewVisible(sharerConfInstType);
        ConfDataHelper.getInstance().setSwitchSharing(false);
    }
    /**
     * Annotation support is published before visibility is decided, and changeShareViewVisibility
     * may check it again when it shows the view.
     */
    protected void checkShareViewVisible(int confinstType) {
        enableAnnotationIfSupported(confinstType);
        ZMLog.w(getLogTag(), "checkShareViewIsCanVisible mbPresenter:%b", shareState.isPresenter());
        changeShareViewVisibility(confinstType,false);
    }

    /**
     * Returns whether annotation is supported and publishes the same value. Without a view model
     * or the instance's share object it returns false and publishes nothing.
     */
    public boolean enableAnnotationIfSupported(int confinstType) {
        if (viewModel == null) {
            return false;
        }
        ShareSessionMgr shareMgr = ConfInstMgr.getInstance().getConfInst(confinstType).getShareObj();
        if (shareMgr == null) {
            return false;
        }
        // whiteboard (source type 3) always supports annotation
        boolean bSupportAnnotation = shareState.getSourceType() == 3 ||
                shareMgr.senderSupportAnnotation(sharerUserId);
        ZMLog.w(getLogTag(), "checkConfSupportOrEnableAnnotate mCurSharerUser:%d bSupportAnnotate:%b type=%d", sharerUserId, bSupportAnnotation,confinstType);

        LifecycleLiveData<Boolean> shareLiveData = getAnnotationLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATIONENABLE);
        if (shareLiveData != null) {
            shareLiveData.setValue(bSupportAnnotation);
        }
        return bSupportAnnotation;
    }

    /**
     * Direct-share state is read before shareState.onShareStopped resets it. Outside a direct
     * share the view is force-hidden. Video muted by onMyShareStarted is turned back on,
     * ShareController is told for a direct share, and the sharer fields and shareVisible are
     * reset.
     */
    protected void onMyShareStopped() {
        ZMLog.i(getLogTag(), "onMyShareStopped");
        if (this.viewModel == null) {
            return;
        }
        onMyShareStatusChanged(false);
        boolean isStoppedByMyself = ShareController.getInstance().isDirectShareStarted();
        shareState.onShareStopped();
        if (!isStoppedByMyself) {
            changeShareViewVisibility(sharerConfInstType,true);
        }

        LifecycleLiveData<Boolean> liveData = getShareLiveData(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED);
        if (liveData != null) {
            liveData.setValue(Boolean.FALSE);
        }
        showToolbar(false);
        refreshShareUi(shareViewType);

        if (ConfDataHelper.getInstance().getIsVideoOnBeforeShare()) {
            ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
            if (zmBaseConfViewModel != null) {
                VideoPipModel activeUserModel = zmBaseConfViewModel.getModel(ActiveUserModel.class.getName());
                if (activeUserModel != null) {
                    activeUserModel.muteVideo(false);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("onMyShareStopped");
                }
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onMyShareStopped");
            }
        }
        if (isStoppedByMyself) {
            ShareController.getInstance().onMyShareStopped();
        }
        sharerUserId = 0;
        sharerConfInstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
        shareVisible = false;
    }
    /**
     * ShareUtils is told the status changed before the direct-share check; ON_SHARE_ACTIVE_USER is
     * then emitted.
     */
    public void sinkShareActiveUser(long userId) {
        ZMLog.i(getLogTag(), "sinkShareActiveUser, userId=%d", userId);
        ShareUtils.onShareStatusChanged();
        if (handleActiveShareUser()) {
            return;
        }
        LifecycleLiveData<Boolean> liveData = getShareLiveData(ZmShareLiveDataType.ON_SHARE_ACTIVE_USER);
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }
    }
    /**
     * Sends the given view type to the share UI; callers pass shareViewType.
     */
    public void refreshShareUi(ShareContentViewType viewType) {
        LifecycleLiveData<ShareContentViewType> liveData = getShareLiveData(ZmShareLiveDataType.SHAREVIEW_REFRESHUI);
        if (liveData != null) {
            liveData.setValue(viewType);
        }
    }
    /**
     * Re-evaluates annotation support and visibility for the given conference instance.
     */
    public void refreshShareView(int confinstType){
        checkShareViewVisible(confinstType);
    }
    /** The core is ready to send my share (user command 73): the share UI follows the share state. */
    public void updatePipState() {
        // Refreshes the share UI with the current view type.
        refreshShareUi(shareViewType);
    }
    /**
     * Sets the presenter flag that changeShareViewVisibility uses to decide whether the share view
     * may be shown.
     */
    public void setPresenterFlag(boolean isPresentStateFlag) {
        shareState.setPresenter(isPresentStateFlag);
    }
    /**
     * During a direct share with present-to-room running, only present-to-room is stopped and the
     * session stays open. Otherwise the view is force-hidden and annotation disabled for a direct
     * share before the session stops. A direct share then tells ShareController and sets attendee
     * annotation from the annotation session, if there is one.
     */
    public void stopShare() {
        if (ShareController.getInstance().isDirectShareStarted() && InMeetingUtils.isPresentToRoomStarted()) {
            PTAppDelegation.getInstance().stopPresentToRoom(true);
            return;
        }

        changeShareViewVisibility(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(),true);
        if (ShareController.getInstance().isDirectShareStarted()) {
            ShareSessionMgr.setAnnotateDisableWhenStopShare();
        }
        ShareUtils.stopShareSession();
        if (ShareController.getInstance().isDirectShareStarted()) {
            ShareController.getInstance().onMyShareStopped();
            ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareObj();
            if (shareSessionMgr != null) {
                AnnotationSession annotation = ShareUtils.getAnnotationSession();
                if (annotation == null) {
                    return;
                }
                shareSessionMgr.DisableAttendeeAnnotationForMySharedContent(annotation.getAttendeeAnnotateDisable());
            }
        }
        shareVisible =  false;

    }
}
