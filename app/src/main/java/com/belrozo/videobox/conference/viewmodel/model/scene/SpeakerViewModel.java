/*
 * Decides what the speaker scene renders: the local camera before the conference connects, the
 * user's own tile once connected, and the active or selected speaker's video. Conference callbacks
 * such as user-count changes, video status, data-size updates and rotation come in through public
 * methods. These work out which user to show from the instances in ConfInstMgr and the
 * active-video state, then push that user to the proxies held in uiProxies. Several calls share
 * state: the exchanged-mode toggle, the preview permission, and the one-shot markers in sentFlags,
 * which stop the same refresh from repeating while the user count stays the same. saveMembers and
 * restoreMembers carry that state and the disabled-button flags through a Bundle.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ZmRenderOperationType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiListener;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.UiProxy;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.AbstractSceneUIModel;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.ConfUserChecker;
import us.zoom.proguard.ProxyUiHost;
import us.zoom.proguard.RenderItem;
import com.belrozo.videobox.conference.viewmodel.model.scene.UiProxyHolder;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.VideoStateListener;

/**
 * Scene model for the speaker view.
 */
public class SpeakerViewModel extends AbstractSceneUIModel {
    /**
     * Keys into sentFlags. updateUnitsKey guards the render-unit refresh in onUserCountChanged.
     * updateContentSubscriptionKey guards its single updateScene call for the count value 1.
     * checkShowActiveVideoKey guards the first showUser of the real active user in the two
     * id-based showActiveVideo paths.
     */
    private static final String updateUnitsKey = "updateUnits";
    private static final String updateContentSubscriptionKey = "updateContentSubscription";
    private static final String checkShowActiveVideoKey = "checkShowActiveVideo";

    /**
     * While false, and the model is neither in GR nor down to one client, isActiveVideoMode
     * returns true. When true outside PiP, isActiveVideoMode returns false, so own and active
     * video go through the other render path.
     */
    private boolean isExchangedMode = false;
    /**
     * Only the SDK-mode branch of showMyVideoBeforeConnect reads this, so in non-SDK mode it never
     * blocks a preview. It defaults to true and survives saveMembers and restoreMembers.
     */
    private boolean canStartPreview = true;

    /**
     * Set only in restoreMembers, from values saved from ConfParams.
     */
    private boolean isVideoDisabled = false;
    private boolean isAudioDisabled = false;
    /**
     * Used as a set: every value put equals its key, and only containsKey, put and remove are
     * called, so the key being present is the flag. saveMembers does not write it, so a rebuilt
     * model starts with no flags set.
     */
    private @NonNull HashMap<String, String> sentFlags = new HashMap<>();

    /**
     * Supplies the three render targets: the render UI, the UiProxy and the preview renderer. Any
     * of them may be null, and every caller here checks before using one.
     */
    private @NonNull UiProxyHolder uiProxies = new UiProxyHolder();

    public SpeakerViewModel(@NonNull ZmBaseConfViewModel confModel) {
        super(confModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmSpeakerViewModel";
    }

    /**
     * Returns the field itself, so proxies set through this holder are the same ones the model
     * renders through.
     */
    @NonNull
    public UiProxyHolder getUiProxies() {
        return uiProxies;
    }

    public void setCanStartPreview(boolean canStartPreview) {
        this.canStartPreview = canStartPreview;
    }

    /**
     * Returns at once while the default instance is previewing, so a running camera preview is
     * left alone. Otherwise it shows own video, then runs the active-video check, then posts the
     * fade-view removal, in that order.
     */
    @Override
    public void updateScene() {
        DebugLogger.trace("getConfActivityImplClass");

        final VideoSessionMgr videoObj = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoObj != null && videoObj.isPreviewing()) {
            return;
        }
        showMyVideo();
        checkShowActiveVideo();
        removeFadeView();
    }

    /**
     * Left empty: a change of scene UI info causes no rendering from this model.
     */
    @Override
    public void onSceneUIInfoChanged(@Nullable ZmSceneUIInfo oldUIInfo, @Nullable ZmSceneUIInfo newUIInfo) {

    }

    public boolean isVideoDisabledFlag() {
        return isVideoDisabled;
    }

    public boolean isAudioDisabledFlag() {
        return isAudioDisabled;
    }

    /**
     * Used for lists of more than 100 changed ids. It skips per-user matching, re-shows the active
     * user if there is one, and always resets the render host afterwards. It does nothing when
     * there is no render host.
     */
    private void updateAllUserVideos() {
        final ProxyUiHost uiHost = uiProxies.getRenderUi();
        if (uiHost == null) {
            return;
        }

        final EmojiReactionInfo activeUser = getActiveUser();
        if (activeUser != null) {
            showActiveVideo(activeUser);
        }
        uiHost.reset();
    }

    /**
     * Re-shows the active user only in special video mode, or when confUserChecker reports one of
     * the changed ids as the same user as the active one. The reset runs either way. Example: ids
     * {5, 9} with 9 the active user re-shows and resets, while ids {5} only reset.
     */
    private void updateUserVideos(@NonNull ActiveAudioInfo userInstTypeInfos) {
        final ProxyUiHost uiHost = uiProxies.getRenderUi();
        if (uiHost == null) {
            return;
        }

        final ConfUserChecker confUserChecker = ConfInstMgr.getInstance().getConfStatus(userInstTypeInfos.getInstType());

        // Special video mode counts as already matched, so the id loop is skipped.
        boolean hasUpdated = InMeetingUtils.isInSpecialVideoMode();
        final EmojiReactionInfo activeUser = getActiveUser();
        if (!hasUpdated && activeUser != null) {
            for (long userId : userInstTypeInfos.getUserIds()) {
                // A null checker means no id can match, so only the reset happens.
                if (confUserChecker != null
                        && confUserChecker.isSameUser(userInstTypeInfos.getInstType(), userId, activeUser.getInstType(), activeUser.getUserId())) {
                    hasUpdated = true;
                    break;
                }
            }
        }

        if (hasUpdated && activeUser != null) {
            showActiveVideo(activeUser);
        }
        uiHost.reset();
    }

    /**
     * Works out an id to show, then either stops rendering (id <= 0) or shows it. Example: an
     * ordinary meeting outside GR with 2 clients replaces the active id with the peer's node id;
     * with 1 client the id becomes -1 and nothing is shown; with 3 or more the active id is used
     * as is.
     */
    private void checkShowActiveVideo() {
        ZMLog.d(getLogTag(), "checkShowActiveVideo");

        // Reads instance type 1 explicitly rather than the current instance, for both the user
        // list and the count.
        final IConfInst instance = ConfInstMgr.getInstance().getConfInst(1);
        final CmmUserList userList = instance.getUserList();
        if (userList == null) {
            ZMLog.e(getLogTag(), "checkShowActiveVideo: failed to get user list");
            return;
        }

        final int userCount = instance.getClientWithoutOnHoldUserCount(true);
        final boolean isViewOnlyMeeting = ConfInstMgr.getInstance().getMainConfInst().isViewOnlyMeeting();

        final EmojiReactionInfo activeUserInfo = getActiveUser();
        if (activeUserInfo == null) {
            return;
        }
        // -1 works as a sentinel: any id that stays at or below 0 takes the stop branch below.
        long activeUserId = -1;

        // In a view-only meeting, any nonzero active id becomes 1 and a zero id stays -1. The user
        // count is not consulted.
        if (isViewOnlyMeeting) {
            if (activeUserInfo.getUserId() != 0) {
                activeUserId = 1;
            }
        } else {
            activeUserId = activeUserInfo.getUserId();
            if (!GRMgr.getInstance().isInGR()) {
                if (userCount == 1) {
                    activeUserId = -1;
                } else if (userCount == 2) {
                    // If no peer user is returned, the active user's own id is kept.
                    CmmUser user = userList.getPeerUser(false, true);
                    if (user != null) {
                        activeUserId = user.getNodeId();
                    }
                }
            }
        }

        final boolean activeVideoMode = isActiveVideoMode();
        // With no usable id in active-video mode, nothing is stopped or shown and the render host
        // is not reset.
        if (activeUserId <= 0) {
            if (!activeVideoMode) {
                final UiProxy uiProxy = uiProxies.getUiProxy();
                if (uiProxy != null) {
                    uiProxy.stopRendering(true);
                }
            }
        } else {
            // View-only meetings return before the render-host reset below.
            if (isViewOnlyMeeting) {
                showActiveVideo(activeUserId, userCount);
                return;
            }

            // Active-video mode shows through the render UI with logo and label operations.
            // Otherwise the UiProxy path goes through renderActiveUser, which can stop instead of
            // show while in GR.
            if (isActiveVideoMode()) {
                showActiveVideo(activeUserId, userCount);
            } else {
                showActiveVideoDirect(activeUserId, userCount);
            }

            final ProxyUiHost uiProxy = uiProxies.getRenderUi();
            if (uiProxy != null) {
                uiProxy.reset();
            }
        }
    }

    /**
     * Pairs the main instance type with the active video user stored for that type in the model
     * registered under ActiveUserModel's name. It returns null only when confModel or that model
     * is missing, and reports the missing model to ZmExceptionDumpUtils first. The user id inside
     * may be 0, so callers check it.
     */
    @Nullable
    public EmojiReactionInfo getActiveUser() {
        if (confModel == null) {
            return null;
        }

        final VideoPipModel vm = (VideoPipModel) confModel.getModel(ActiveUserModel.class.getName());
        if (vm == null) {
            ZmExceptionDumpUtils.throwNullPointException("getActiveUserId");
            return null;
        }
        return new EmojiReactionInfo(ConfInstMgr.getInstance().getMainConfInst().getConfinstType(), vm.getActiveVideoState().getActiveVideoUser(ConfInstMgr.getInstance().getMainConfInst().getConfinstType()));
    }

    /**
     * Writes into the same active-video state that getActiveUser reads. startOne2One uses it to
     * make the peer active.
     */
    private void setActiveUserId(int instType, long activeUserId) {
        if (confModel == null) {
            return;
        }

        final VideoPipModel vm = (VideoPipModel) confModel.getModel(ActiveUserModel.class.getName());
        if (vm == null) {
            ZmExceptionDumpUtils.throwNullPointException("setActiveUserId");
            return;
        }
        vm.getActiveVideoState().setActiveVideoUser(instType, activeUserId);
    }

    /**
     * Chooses the render path with isActiveVideoMode. Both branches clear instead of showing when
     * the meeting has no video, no one is sending video, and at least two clients are present;
     * otherwise they show the user's own node. Example: an audio-only meeting with no senders
     * clears at 3 clients but shows own video at 1 client.
     */
    private void showMyVideoInMeeting() {
        final IConfInst instance = ConfInstMgr.getInstance().getCurrentConfInst();
        final CmmUserList userList = instance.getUserList();
        if (userList == null) {
            ZMLog.e(getLogTag(), "showMyVideo: failed to get user list");
            return;
        }

        final CmmUser myself = userList.getMyself();
        if (myself == null) {
            ZMLog.e(getLogTag(), "showMyVideo: failed to get myself");
            return;
        }

        final IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }
        // A meeting has no video here when it is audio-only or share-only.
        final boolean hasVideo = !confContext.isAudioOnlyMeeting() && !confContext.isShareOnlyMeeting();
        final boolean noOneIsSendingVideo = instance.noOneIsSendingVideo();
        if (isActiveVideoMode()) {
            UiProxy uiProxy = uiProxies.getUiProxy();
            if (uiProxy == null) {
                ZmExceptionDumpUtils.throwNullPointException("showMyVideoWhenConfIsConnected");
                return;
            }
            if (!hasVideo && noOneIsSendingVideo && instance.getClientWithoutOnHoldUserCount(false) >= 2) {
                uiProxy.stopRendering(true);
            } else {
                final long myUserId = myself.getNodeId();
                // Uses the main instance type, while the other branch below uses the current
                // instance's type.
                renderActiveUser(ConfInstMgr.getInstance().getMainConfInst().getConfinstType(), myUserId);
            }
        } else {
            RenderUiListener renderUiListener = uiProxies.getRenderUi();
            if (renderUiListener == null) {
                return;
            }
            if (!hasVideo && noOneIsSendingVideo && instance.getClientWithoutOnHoldUserCount(false) >= 2) {
                renderUiListener.clearRender(true);
            } else {
                final long myUserId = myself.getNodeId();
                renderUiListener.showUser(new EmojiReactionInfo(instance.getConfinstType(), myUserId));

                // Both flags are recomputed from ConfViewModel on every call and sent together in
                // one applyOperations call.
                List<RenderItem> release = new ArrayList<>();
                release.add(new RenderItem(ZmRenderOperationType.SET_SHOW_ZOOM_LOGO, shouldShowZoomLogo()));
                release.add(new RenderItem(ZmRenderOperationType.SET_SHOW_LABEL_EXTENSION, shouldShowLabelExtension()));
                renderUiListener.applyOperations(release);
            }
        }
    }

    /**
     * Starts the camera preview through the preview renderer when the mode's conditions hold. It
     * returns early with no preview renderer or when a preview is already running, so a running
     * preview is never restarted. The label extension is hidden before any preview decision.
     */
    private void showMyVideoBeforeConnect() {
        final VideoSessionMgr videoObj = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(getLogTag(), "showMyVideo: videoMgr is null");
            return;
        }

        VideoStateListener renderer = uiProxies.getPreviewRenderer();
        if (renderer == null) {
            return;
        }

        if (videoObj.isPreviewing()) {
            return;
        }

        RenderUiListener renderUi = uiProxies.getRenderUi();
        if (renderUi != null) {
            List<RenderItem> release = new ArrayList<>();
            release.add(new RenderItem(ZmRenderOperationType.SET_SHOW_LABEL_EXTENSION, false));
            renderUi.applyOperations(release);
        }

        if (VideoBoxApplication.getNonNullInstance().isSDKMode()) {
            // SDK mode needs both canStartPreview and isPreviewAllowed. After that, either the
            // start-meeting preview applies with launch reason 1, or the meeting itself has video:
            // not audio-only, not share-only, not a direct-share client, and video on.
            if (canStartPreview
                    && ConfLeaveHelper.getInstance().isPreviewAllowed()) {
                final IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
                if (defaultConfContext == null) {
                    return;
                }

                final IConfContext confContext = ConfInstMgr.getInstance().getConfContext();
                if (confContext == null) {
                    return;
                }

                boolean needPreviewWhenStartMeeting = ConfInstMgr.getInstance().getMainConfInst().needPreviewVideoWhenStartMeeting()
                        && defaultConfContext.getLaunchReason() == 1;
                boolean isFinalHasVideo = !defaultConfContext.isAudioOnlyMeeting()
                        && !defaultConfContext.isShareOnlyMeeting()
                        && !confContext.isDirectShareClient()
                        && confContext.isVideoOn();
                if (needPreviewWhenStartMeeting || isFinalHasVideo) {
                    String curCameraDeviceId = MeetingVideoUtils.getDefaultCameraToUse();
                    ZMLog.e(getLogTag(), "showMyVideoWhenConfIsNotConnected cameraId is " + curCameraDeviceId);
                    // A null camera id skips the preview, but the sinkUpdateUnit call below still
                    // runs.
                    if (curCameraDeviceId != null) {
                        renderer.startRunning(curCameraDeviceId);
                    }
                }
            }
        } else {
            // Non-SDK mode ignores canStartPreview. It needs preview to be allowed, the
            // start-meeting preview, and a conference status that is neither 0 nor 16.
            if (ConfLeaveHelper.getInstance().isPreviewAllowed()
                    && ConfInstMgr.getInstance().getMainConfInst().needPreviewVideoWhenStartMeeting()
                    && ConfInstMgr.getInstance().getMainConfInst().getConfStatus() != 0
                    && ConfInstMgr.getInstance().getMainConfInst().getConfStatus() != 16) {
                String curCameraDeviceId = MeetingVideoUtils.getDefaultCameraToUse();
                ZMLog.e(getLogTag(), "showMyVideoWhenConfIsNotConnected cameraId is " + curCameraDeviceId);
                if (curCameraDeviceId != null) {
                    renderer.startRunning(curCameraDeviceId);
                }
            }
        }

        // Reached on every path except the two null-context returns in the SDK branch.
        if (renderUi != null) {
            renderUi.sinkUpdateUnit();
        }
    }

    /**
     * The first call with at least 2 users shows the given active id and sets the flag. Later
     * calls while the flag is set show the selected user in manual mode, or id 1 otherwise.
     * Example: counts 3, 3, 1, 2 show activeUserId, then selected/1, then selected/1 while
     * clearing the flag, then activeUserId again.
     */
    private void showActiveVideo(long activeUserId, int userCount) {
        RenderUiListener releaseUi = uiProxies.getRenderUi();
        if (releaseUi == null) {
            return;
        }

        // Uses instance type 1's video object. The shown user's instance type comes from that
        // object, not from the caller.
        final VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(1).getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }

        if (userCount >= 2 && !sentFlags.containsKey(checkShowActiveVideoKey)) {
            releaseUi.showUser(new EmojiReactionInfo(videoSessionMgr.getConfinstType(), activeUserId));
            sentFlags.put(checkShowActiveVideoKey, checkShowActiveVideoKey);
        } else {
            if (videoSessionMgr.isManualMode()) {
                releaseUi.showUser(new EmojiReactionInfo(videoSessionMgr.getConfinstType(), videoSessionMgr.getSelectedUser()));
            } else {
                releaseUi.showUser(new EmojiReactionInfo(videoSessionMgr.getConfinstType(), 1L));
            }
        }
        // Clearing the flag below 2 users re-arms the one-time show of the real active user for
        // the next time the count reaches 2.
        if (userCount < 2) {
            sentFlags.remove(checkShowActiveVideoKey);
        }
        List<RenderItem> release = new ArrayList<>();
        release.add(new RenderItem(ZmRenderOperationType.SET_SHOW_ZOOM_LOGO, shouldShowZoomLogo()));
        release.add(new RenderItem(ZmRenderOperationType.SET_SHOW_LABEL_EXTENSION, shouldShowLabelExtension()));
        releaseUi.applyOperations(release);
    }

    /**
     * Keeps the same flag rules as the id-based showActiveVideo but renders through
     * renderActiveUser with the main instance type, and applies no logo or label operations. Both
     * paths share checkShowActiveVideoKey, so a flag set by one changes what the other shows.
     */
    private void showActiveVideoDirect(long activeUserId, int userCount) {
        final IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        final VideoSessionMgr videoSessionMgr = confInst.getVideoObj();

        UiProxy uiProxy = uiProxies.getUiProxy();
        if (uiProxy == null) {
            return;
        }

        if (userCount >= 2 && !sentFlags.containsKey(checkShowActiveVideoKey)) {
            renderActiveUser(ConfInstMgr.getInstance().getMainConfInst().getConfinstType(), activeUserId);
            sentFlags.put(checkShowActiveVideoKey, checkShowActiveVideoKey);
        } else {
            // A missing video session manager falls through to id 1 instead of returning.
            if (videoSessionMgr != null && videoSessionMgr.isManualMode()) {
                renderActiveUser(ConfInstMgr.getInstance().getMainConfInst().getConfinstType(), videoSessionMgr.getSelectedUser());
            } else {
                renderActiveUser(ConfInstMgr.getInstance().getMainConfInst().getConfinstType(), 1L);
            }
        }
        if (userCount < 2) {
            sentFlags.remove(checkShowActiveVideoKey);
        }
    }

    /**
     * Inside GR, rendering is stopped instead of showing the user. Otherwise the user goes to
     * onGroupAction with false as the last argument.
     */
    private void renderActiveUser(int confinstType, long userId) {
        final UiProxy uiProxy = uiProxies.getUiProxy();
        if (uiProxy == null) {
            return;
        }

        if (GRMgr.getInstance().isInGR()) {
            uiProxy.stopRendering(true);
            return;
        }
        uiProxy.onGroupAction(confinstType, userId, false);
    }

    /**
     * Unlike updateAllUserVideos, this shows the active user even when there is no render host,
     * and resets only if one exists.
     */
    private void updateGroupVideoAll() {
        final EmojiReactionInfo activeUser = getActiveUser();
        if (activeUser != null) {
            showActiveVideo(activeUser);
        }
        final ProxyUiHost uiHost = uiProxies.getRenderUi();
        if (uiHost != null) {
            uiHost.reset();
        }
    }

    /**
     * Acts only for instance type 1 with a nonzero id, and renders only in active-video mode. With
     * 2 or fewer clients the active user is shown. With more, the selected user is shown in manual
     * mode, else id 1. Example: 4 clients with manual mode off shows id 1.
     */
    private void showActiveVideo(@NonNull EmojiReactionInfo activeUser) {
        if (activeUser.getInstType() != 1) {
            return;
        }

        final IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        final VideoSessionMgr videoSessionMgr = confInst.getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "updateActiveUserVideo: videoMgr is null");
            return;
        }

        final long activeUserId = activeUser.getUserId();
        if (activeUserId == 0) {
            return;
        }
        long userId = 1;
        if (confInst.getClientWithoutOnHoldUserCount(true) <= 2) {
            userId = activeUserId;
        } else {
            if (videoSessionMgr.isManualMode()) {
                userId = videoSessionMgr.getSelectedUser();
            }
        }

        if (isActiveVideoMode()) {
            final RenderUiListener renderUi = uiProxies.getRenderUi();
            if (renderUi == null) {
                return;
            }

            renderUi.showUser(new EmojiReactionInfo(activeUser.getInstType(), userId));

            List<RenderItem> release = new ArrayList<>();
            release.add(new RenderItem(ZmRenderOperationType.SET_SHOW_ZOOM_LOGO, shouldShowZoomLogo()));
            release.add(new RenderItem(ZmRenderOperationType.SET_SHOW_LABEL_EXTENSION, shouldShowLabelExtension()));
            renderUi.applyOperations(release);
        }
    }

    /**
     * Needs a positive active id. In special video mode it shows without matching. Otherwise it
     * shows only if an id in the list matches. A null checker returns before the reset, which
     * updateUserVideos does not do.
     */
    private void checkUpdateUserVideo(@NonNull ActiveAudioInfo bTypeUsers) {
        final ProxyUiHost uiHost = uiProxies.getRenderUi();
        if (uiHost == null) {
            return;
        }

        final EmojiReactionInfo activeUser = getActiveUser();
        List<Long> updateVideoUserIds = bTypeUsers.getUserIds();
        if (activeUser != null && activeUser.getUserId() > 0) {
            if (InMeetingUtils.isInSpecialVideoMode()) {
                showActiveVideo(activeUser);
            } else {
                if (!ZmCollectionsUtils.isCollectionEmpty(bTypeUsers.getUserIds())) {
                    final ConfUserChecker confUserChecker = ConfInstMgr.getInstance().getConfStatus(bTypeUsers.getInstType());
                    if (confUserChecker == null) {
                        ZMLog.e(getLogTag(), "checkUpdateUserVideo: confStatus is null");
                        return;
                    }
                    for (long userId : updateVideoUserIds) {
                        if (confUserChecker.isSameUser(bTypeUsers.getInstType(), userId, activeUser.getInstType(), activeUser.getUserId())) {
                            showActiveVideo(activeUser);
                            break;
                        }
                    }
                }
            }
        }
        uiHost.reset();
    }

    /**
     * The order of the checks matters. GR yields true even with one client. One client or fewer
     * yields false even in PiP. PiP yields true whatever the exchanged mode is. Example: 3
     * clients, not PiP, exchanged mode on gives false.
     */
    private boolean isActiveVideoMode() {
        if (GRMgr.getInstance().isInGR()) {
            return true;
        }
        if (ConfInstMgr.getInstance().getCurrentConfInst().getClientWithoutOnHoldUserCount(true) <= 1) {
            return false;
        }
        if (confModel instanceof ZmConfPipViewModel) {
            return true;
        }
        return !isExchangedMode;
    }

    /**
     * Each proxy is refreshed on its own, so a missing render UI does not stop the UiProxy
     * refresh.
     */
    private void refreshRenderUnits() {
        RenderUiListener releaseUi = uiProxies.getRenderUi();
        if (releaseUi != null) {
            releaseUi.sinkUpdateUnit();
        }

        UiProxy uiProxy = uiProxies.getUiProxy();
        if (uiProxy != null) {
            uiProxy.sinkUpdateUnit();
        }
    }

    /**
     * True in SDK mode whatever the ConfViewModel says; otherwise it follows whether meeting video
     * is enabled.
     */
    private boolean shouldShowZoomLogo() {
        return VideoBoxApplication.getNonNullInstance().isSDKMode() || isMeetingVideoEnabled();
    }

    /**
     * Example: label off, video disabled and extension not hidden gives true. With video enabled
     * it is true only when the label is on.
     */
    private boolean shouldShowLabelExtension() {
        return isMeetingLabelOn() || (!isMeetingVideoEnabled() && !ConfLeaveHelper.getInstance().isLabelExtensionHidden());
    }

    /**
     * Falls back to false when confModel or its ConfViewModel is missing, which isMeetingLabelOn
     * also does.
     */
    private boolean isMeetingVideoEnabled() {
        if (confModel != null) {
            ConfViewModel confViewModel = (ConfViewModel) confModel.getModel(ConfViewModel.class.getName());
            if (confViewModel != null) {
                return confViewModel.isMeetingVideoEnabled();
            }
        }
        return false;
    }

    private boolean isMeetingLabelOn() {
        if (confModel != null) {
            ConfViewModel confViewModel = (ConfViewModel) confModel.getModel(ConfViewModel.class.getName());
            if (confViewModel != null) {
                return confViewModel.isMeetingLabelOn();
            }
        }
        return false;
    }

    /**
     * Posts true only if the model has live data registered for REMOVE_FADEVIEW; otherwise nothing
     * happens.
     */
    private void removeFadeView() {
        final LifecycleLiveData event = getLiveData(ZmConfLiveDataType.REMOVE_FADEVIEW);
        if (event != null) {
            event.setValue(true);
        }
    }

    /**
     * False only for view-only meetings.
     */
    public boolean canShowVideo() {
        return !ConfInstMgr.getInstance().getMainConfInst().isViewOnlyMeeting();
    }

    /**
     * Returns true only when a preview was running and a renderer was there to stop it; false
     * means nothing was changed.
     */
    public boolean stopPreviewIfNeeded() {
        VideoSessionMgr videoObj = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();

        if (videoObj != null && videoObj.isPreviewing()) {
            VideoStateListener renderer = uiProxies.getPreviewRenderer();
            if (renderer != null) {
                // stop video preview
                renderer.stopRunning(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped while previewing, like updateScene, but it redraws only own video and leaves the
     * active video alone.
     */
    public void onMyVideoStatusChanged() {
        final VideoSessionMgr videoObj = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(getLogTag(), "onMyVideoStatusChanged: videoMgr is null");
            return;
        }
        if (videoObj.isPreviewing()) {
            return;
        }
        showMyVideo();
    }

    /**
     * Outside special video mode this does nothing. Inside it, both the preview and the main
     * rendering are stopped.
     */
    public void onMeetingStateChanged() {
        if (InMeetingUtils.isInSpecialVideoMode()) {
            final VideoSessionMgr videoObj = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
            if (videoObj != null && videoObj.isPreviewing()) {
                VideoStateListener renderer = uiProxies.getPreviewRenderer();
                if (renderer != null) {
                    renderer.stopRunning(true);
                }
            }
            UiProxy uiProxy = uiProxies.getUiProxy();
            if (uiProxy != null) {
                uiProxy.stopRendering(true);
            }
        }
    }

    /**
     * Sends the label-extension flag to this model's render UI in the speaker scene, or to the
     * secondary scene's holder when that scene is active. The PiP check is passed to
     * isSecondaryScene. In any other scene nothing is sent.
     */
    public void updateLabelExtension() {
        if (confModel == null) {
            return;
        }

        final SceneConfModel sceneConfModel = (SceneConfModel) confModel.getModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }

        RenderUiListener releaseUi = null;
        if (sceneConfModel.getSceneState().isInSpeakerScene()) {
            releaseUi = uiProxies.getRenderUi();
        } else if (sceneConfModel.getSceneState().isSecondaryScene(confModel instanceof ZmConfPipViewModel)) {
            final SecondarySceneModel secondarySceneModel = (SecondarySceneModel) confModel.getModel(SecondarySceneModel.class.getName());
            if (secondarySceneModel != null) {
                releaseUi = secondarySceneModel.getProxyHolder().getRenderUi();
            }
        }

        if (releaseUi != null) {
            List<RenderItem> release = new ArrayList<>();
            release.add(new RenderItem(ZmRenderOperationType.SET_SHOW_LABEL_EXTENSION, shouldShowLabelExtension()));
            releaseUi.applyOperations(release);
        }
    }

    /**
     * Acts only with more than one client. It makes the peer the active user, shows the peer on
     * the render UI, then renders the user's own node through the UiProxy path.
     */
    public void startOne2One() {
        ZMLog.i(getLogTag(), "startOne2One");

        IConfInst instance = ConfInstMgr.getInstance().getCurrentConfInst();

        if (instance.getVideoObj() == null) {
            ZMLog.e(getLogTag(), "startOne2One: videoMgr is null");
            return;
        }

        CmmUserList userList = instance.getUserList();
        if (userList == null) {
            ZMLog.e(getLogTag(), "startOne2One: userList is null");
            return;
        }
        ZMLog.i(getLogTag(), "startOne2One, userCount=%d", ConfInstMgr.getInstance().getCurrentConfInst().getClientWithoutOnHoldUserCount(false));
        RenderUiListener releaseUi = uiProxies.getRenderUi();
        if (releaseUi == null) {
            return;
        }

        if (instance.getClientWithoutOnHoldUserCount(false) > 1) {
            CmmUser peerUser = userList.getPeerUser(false, true);
            if (peerUser == null) {
                ZMLog.e(getLogTag(), "startOne2One: peerUser is null");
                return;
            }
            long nodeId = peerUser.getNodeId();

            ZMLog.i(getLogTag(), "startOne2One: nodeId=%d", nodeId);
            // The active user is changed before the context and proxy checks, so a later early
            // return leaves it changed with nothing rendered.
            setActiveUserId(instance.getConfinstType(), nodeId);
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext == null) {
                return;
            }
            releaseUi.showUser(new EmojiReactionInfo(instance.getConfinstType(), nodeId));
            CmmUser myself = userList.getMyself();
            if (myself == null) {
                ZMLog.e(getLogTag(), "startOne2One: failed to get myself");
                return;
            }
            final UiProxy uiProxy = uiProxies.getUiProxy();
            if (uiProxy == null) {
                return;
            }
            renderActiveUser(ConfInstMgr.getInstance().getMainConfInst().getConfinstType(), myself.getNodeId());
        }
    }

    /**
     * Skipped inside GR and in view-only meetings. Connection state decides between the in-meeting
     * path and the preview path.
     */
    public void showMyVideo() {
        ZMLog.i(getLogTag(), "showMyVideo");

        if (GRMgr.getInstance().isInGR()) {
            return;
        }

        if (ConfInstMgr.getInstance().getMainConfInst().isViewOnlyMeeting()) {
            return;
        }

        if (ConfInstMgr.getInstance().getMainConfInst().isConfConnected()) {
            showMyVideoInMeeting();
        } else {
            showMyVideoBeforeConnect();
        }
    }

    /**
     * The rotation reaches the preview renderer only while previewing. The render units are
     * refreshed whenever a myself user and a current context exist, whether or not a preview runs.
     */
    public void onVideoRotationChanged(int videoRotation) {
        VideoSessionMgr videoObj = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (videoObj != null && videoObj.isPreviewing()) {
            VideoStateListener renderer = uiProxies.getPreviewRenderer();
            if (renderer != null) {
                renderer.onMyVideoRotationChanged(videoRotation);
            }
        }

        final CmmUser myUser = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        if (myUser == null) {
            return;
        }

        if (ConfInstMgr.getInstance().getCurrentConfContext() == null) {
            return;
        }

        refreshRenderUnits();
    }

    /**
     * Flips the mode only when exchanged mode is on, no one is sending video, and the meeting has
     * no video. switchExchangedMode then calls updateScene itself. In every other case it only
     * re-runs updateScene, except that a null context returns without updating.
     */
    public void toggleExchangedMode() {
        if (ConfInstMgr.getInstance().getDefaultConfInst().noOneIsSendingVideo() && isExchangedMode) {
            IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
            if (context == null) {
                return;
            }
            boolean hasVideo = !context.isAudioOnlyMeeting() && !context.isShareOnlyMeeting();
            if (!hasVideo) {
                switchExchangedMode();
                return;
            }
        }
        updateScene();
    }

    /**
     * More than 100 ids take the full refresh. Example: 150 ids call updateAllUserVideos, while 3
     * ids are matched one by one.
     */
    public void onUserVideoDataSizeChanged(@NonNull ActiveAudioInfo userInstTypeInfos) {
        ZMLog.i(getLogTag(), "onUserVideoDataSizeChanged: userInstTypeInfos=%s", userInstTypeInfos.toString());

        if (userInstTypeInfos.getUserIds().size() > 100) {
            updateAllUserVideos();
        } else {
            updateUserVideos(userInstTypeInfos);
        }
    }

    /**
     * Same 100-id threshold. Smaller lists go to checkUpdateUserVideo as the result of
     * ActiveAudioInfo.copy.
     */
    public void onGroupUserVideoStatus(@NonNull ActiveAudioInfo bTypeUsers) {
        ZMLog.i(getLogTag(), "onGroupUserVideoStatus: instTypeInfos=%s", bTypeUsers.toString());

        if (bTypeUsers.getUserIds().size() > 100) {
            updateGroupVideoAll();
        } else {
            checkUpdateUserVideo(ActiveAudioInfo.copy(bTypeUsers));
        }
    }

    /**
     * Acts only for instance type 1. userCount selects a case, and only 0, 1 and 2 are handled.
     * preUserCount is the current instance's count read at call time.
     */
    public void onUserCountChanged(int instType, int userCount) {
        if (instType != 1) {
            return;
        }

        int preUserCount = ConfInstMgr.getInstance().getCurrentConfInst().getClientWithoutOnHoldUserCount(false);
        switch (userCount) {
            case 0:
                // refresh the render units only once while two or more users are present
                if (preUserCount >= 2) {
                    if (!sentFlags.containsKey(updateUnitsKey)) {
                        sentFlags.put(updateUnitsKey, updateUnitsKey);
                        refreshRenderUnits();
                    }
                } else {
                    // Clearing the flag lets the refresh happen again the next time two or more
                    // users are present.
                    sentFlags.remove(updateUnitsKey);
                }
                break;
            case 1:
                // With fewer than 2 clients it stops rendering and leaves exchanged mode. Leaving
                // exchanged mode already runs updateScene, so updateScene then runs twice. It also
                // re-arms updateUnitsKey.
                if (preUserCount < 2) {
                    UiProxy uiProxy = uiProxies.getUiProxy();
                    if (uiProxy != null) {
                        uiProxy.stopRendering(true);
                    }

                    if (isExchangedMode) {
                        switchExchangedMode();
                    }
                    updateScene();
                    sentFlags.remove(updateUnitsKey);
                } else {
                    // Nothing in this class removes this key, so this updateScene runs at most
                    // once for each model instance.
                    if (!sentFlags.containsKey(updateContentSubscriptionKey)) {
                        sentFlags.put(updateContentSubscriptionKey, updateContentSubscriptionKey);
                        updateScene();
                    }
                }
                break;
            case 2:
                updateScene();
                break;
        }
    }

    public void switchExchangedMode() {
        setExchangedMode(!isExchangedMode);
    }

    public void setExchangedMode(boolean isExchangedMode) {
        // An unchanged value returns early, so updateScene runs only on a real change.
        if (this.isExchangedMode == isExchangedMode) {
            return;
        }
        this.isExchangedMode = isExchangedMode;
        updateScene();
    }

    /**
     * The keys must match restoreMembers. The disable flags are saved only outside PiP and
     * when ConfViewModel exists; otherwise restore falls back to false.
     */
    @Override
    public void saveMembers(@Nullable Bundle outState) {
        // A null bundle saves nothing. The disable flags are read fresh from ConfParams rather
        // than taken from this model's fields.
        ZMLog.i(getLogTag(), "saveMebmers");
        if (outState == null) {
            return;
        }

        outState.putBoolean("ZmSpeakerViewModel_mIsExchangedModeKey", isExchangedMode);
        outState.putBoolean("ZmSpeakerViewModel_mCanStartPreview", canStartPreview);

        if (!(confModel instanceof ZmConfPipViewModel) && confModel != null) {
            final ConfViewModel zmConfViewModel = (ConfViewModel) confModel.getModel(ConfViewModel.class.getName());
            if (zmConfViewModel != null) {
                ConfParams confParams = zmConfViewModel.getConfParams();
                outState.putBoolean("ZmSpeakerViewModel_DISABLE_VIDEO", confParams.isVideoButtonDisabled());
                outState.putBoolean("ZmSpeakerViewModel_DISABLE_AUDIO", confParams.isAudioButtonDisabled());
            }
        }
    }

    @Override
    public void restoreMembers(@Nullable Bundle savedInstanceState) {
        // A null bundle resets every field to the same defaults as the field initializers. Keys
        // missing from the bundle fall back to those same values.
        ZMLog.i(getLogTag(), "restoreMebmers");
        if (savedInstanceState != null) {
            isExchangedMode = savedInstanceState.getBoolean("ZmSpeakerViewModel_mIsExchangedModeKey", false);
            canStartPreview = savedInstanceState.getBoolean("ZmSpeakerViewModel_mCanStartPreview", true);

            this.isVideoDisabled = savedInstanceState.getBoolean("ZmSpeakerViewModel_DISABLE_VIDEO", false);
            this.isAudioDisabled = savedInstanceState.getBoolean("ZmSpeakerViewModel_DISABLE_AUDIO", false);
        } else {
            this.isExchangedMode = false;
            this.canStartPreview = true;
            this.isVideoDisabled = false;
            this.isAudioDisabled = false;
        }
    }
}
