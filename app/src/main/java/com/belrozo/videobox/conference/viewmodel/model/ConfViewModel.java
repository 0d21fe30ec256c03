/*
 * Holds the meeting screen's UI state: join parameters, toolbar offsets and fold state, and tip
 * texts. Most requests become values set on lifecycle live data keyed by a type, and the screens
 * observe that live data. UI commands that the base class does not consume are matched here, and
 * backstage join and leave results are turned into live data events and toast tips. Join
 * parameters can come from a URL or from the conference context. When a URL is parsed before the
 * conference connects, paramsPending defers writing its values into the context until onConfReady.
 * Toolbar, drive and share state is read from the sibling SceneConfModel and the share model, both
 * found through the shared root viewModel.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.CommonConstants;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveInfo;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.util.MessageDisplayUtil;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import us.zoom.androidlib.util.ParamsList;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.AlertDialogEvent;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ControlBarUIInfo;
import us.zoom.proguard.DialogFragmentEvent;
import us.zoom.proguard.MeetingPreferences;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.PolicyUiHelper;
import us.zoom.proguard.SceneUIInfoHolder;
import us.zoom.proguard.TipParams;
import us.zoom.proguard.ToolbarSizeState;
import us.zoom.videomeetings.R;

public class ConfViewModel extends BaseConfModel {
    /**
     * Held as a String: setArchiveTip converts any CharSequence with toString() and maps null to
     * null.
     */
    @Nullable
    private String archiveTip;

    /**
     * Kept as the CharSequence given, so any spans stay; it is read and written only through
     * getTipText and setTipText.
     */
    @Nullable
    private CharSequence tipText;

    /**
     * One instance for the model's lifetime, filled from a URL, from the context's params list, or
     * both. getConfParams returns this same object, so holders see later parses.
     */
    @NonNull
    private final ConfParams confParams = new ConfParams();

    /**
     * True when URL parameters were parsed before the conference was connected. onConfReady then
     * writes them into the context instead of re-parsing confParams from the context's list, and
     * clears the flag.
     */
    private boolean paramsPending = false;

    /**
     * Holds the top bar height and the half-open flag; getToolbarHeight, getContentHeight,
     * isFolded and setTopbarVisible read it.
     */
    @NonNull
    private final ControlBarUIInfo foldState = new ControlBarUIInfo();

    /**
     * When true, isNeedShowIndicator answers false before any other check.
     */
    private boolean indicatorSuppressed = false;

    /**
     * Only stored and returned here, with a debug log on each set.
     */
    private int controlLayoutHeight = 0;

    /**
     * Added to the toolbar height only while not folded. Setting it also posts the toolbar or
     * raise-hand tip event.
     */
    private int toolbarOffset = 0;

    /**
     * Only stored and returned here.
     */
    private int bottomOffset = 0;

    /** False while the toolbar must stay hidden (remote control of a share is on). */
    private boolean toolbarEnabled = true;

    /** The heights of the top and bottom bars, as the control container last measured them. */
    @NonNull
    private final ToolbarSizeState toolbarSizeState = new ToolbarSizeState();

    /** Whether a webinar or lobby card tip has been shown in this meeting. */
    private boolean tipShowed = false;

    /**
     * Stays 0 until setToolbarMode is called; this class stores it without reading its meaning.
     */
    private int toolbarMode = 0;

    /**
     * The root view model passed to the base class is the viewModel that the methods below use to
     * look up sibling models by class name.
     */
    public ConfViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmTopTitleConfModel";
    }

    /**
     * The base class gets the command first, and only commands it does not consume are matched
     * here. Each of the four matched types returns true even when data has the wrong type, so a
     * matched command is consumed with nothing done. False means the type is none of them.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> confUICommand,
        @Nullable T data) {
        if (super.handleUICommand(confUICommand, data)) {
            return true;
        }

        ZmConfUICmdType type = confUICommand.getCommand().getType();
        ZMLog.d(getLogTag(), "handleUICommand type=%s", type.name());
        if (type == ZmConfUICmdType.NEW_INCOMING_CALL_CANCELED) {
            if (!(data instanceof Long)) {
                return true;
            }

            // The Long from the command goes unchanged to the hide-incoming-call dialog live data;
            // if that live data is missing, the command is still consumed.
            LifecycleLiveData<Long> dialogLiveData = getDialogLiveData(
                ZmConfDialogLiveDataType.HIDE_NEW_INCOMING_CALL_DIALOG);
            if (dialogLiveData != null) {
                dialogLiveData.setValue((Long) data);
            }
            return true;
        } else if (type == ZmConfUICmdType.ON_JOIN_LEAVE_BACKSTAGE_RESULT) {
            if (data instanceof MoveGrResultInfo) {
                onJoinLeaveBackstageResult((MoveGrResultInfo) data);
            }
            return true;
        } else if (type == ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE) {
            if (!(data instanceof BackstageJoinLeaveInfo)) {
                return true;
            }
            LifecycleLiveData<BackstageJoinLeaveInfo> liveData = getUICmdLiveData(
                ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE);
            // Set only while an observer is active. With none, the begin event is dropped rather
            // than stored for a later observer.
            if (liveData != null && liveData.hasActiveObservers()) {
                liveData.setValue((BackstageJoinLeaveInfo) data);
            }
            return true;
        } else if (type == ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT) {
            if (data instanceof MoveGrResultInfo) {
                LifecycleLiveData<MoveGrResultInfo> liveData = getUICmdLiveData(
                    ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT);
                if (liveData != null) {
                    // Posted rather than set. The toast tips for the same result follow in
                    // showAllAttendeesLeftTip.
                    liveData.postValue((MoveGrResultInfo) data);
                }
                showAllAttendeesLeftTip((MoveGrResultInfo) data);
            }
            return true;
        }

        return false;
    }

    /**
     * Does nothing for a failed move. A successful one always gets showBackstageTip. A leave in a
     * green-room webinar also gets a toast with duration 5000: it says all attendees left if
     * InMeetingUtils reports that, and otherwise that the host ended the webinar for attendees.
     */
    private void showAllAttendeesLeftTip(@NonNull MoveGrResultInfo info) {
        if (!info.isSuccess()) {
            return;
        }
        showBackstageTip(info);

        // A join, or a leave outside a green-room webinar, stops here after the backstage tip.
        if (info.isJoin() || !InMeetingUtils.isGreenRoomWebinar()) {
            return;
        }
        LifecycleLiveData<TipParams> tipParamsLiveData = getDialogLiveData(
            ZmConfDialogLiveDataType.SHOW_TOAST_TIP);
        if (tipParamsLiveData != null) {
            String text;
            if (InMeetingUtils.haveAllAttendeesLeft()) {
                text = VideoBoxApplication.getNonNullInstance().getString(
                    R.string.zm_gr_all_attendees_have_left_267913);
            } else {
                text = VideoBoxApplication.getNonNullInstance().getString(
                    R.string.zm_gr_host_end_webinar_for_attendees_267913);
            }
            tipParamsLiveData.setValue(new TipParams(text,
                    5000L, isToolbarShown()));
        }
    }

    /**
     * Chooses the toast for the local user on a successful move. A view-only user gets nothing. A
     * join shows the backstage-panelist text unless backstage tips are disabled. A leave shows the
     * practice-mode panelist text unless the user is host or co-host. For example, a host leaving
     * backstage returns with no tip, while a panelist joining with tips enabled sees the backstage
     * text.
     */
    private void showBackstageTip(@NonNull MoveGrResultInfo info) {
        LifecycleLiveData<TipParams> tipParamsLiveData = getDialogLiveData(
            ZmConfDialogLiveDataType.SHOW_TOAST_TIP);
        if (tipParamsLiveData == null) {
            return;
        }
        if (this.viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("showUserJoinOrLeaveBackstageTip");
        }
        CmmUser myself = ConfInstMgr.getInstance().getUserList(1)
            .getMyself();
        // A null myself counts as neither view-only nor host, so such a user still gets the tip.
        boolean isViewOnly = myself != null && myself.isViewOnlyUser();
        if (isViewOnly) {
            return;
        }

        boolean isHost = (myself != null) && myself.isHostCoHost();
        // This default text is kept only for a leave by a user who is not host or co-host.
        String toastTip = VideoBoxApplication.getNonNullInstance()
            .getString(R.string.zm_gr_practice_mode_webinar_panelist);
        if (info.isJoin()) {
            if (InMeetingUtils.isBackstageTipDisabled()) {
                return;
            }
            toastTip = VideoBoxApplication.getNonNullInstance()
                .getString(R.string.zm_gr_practice_mode_backstage_panelist);
        } else if (isHost) {
            return;
        }

        tipParamsLiveData.postValue(new TipParams(toastTip,
                5000L, isToolbarShown()));
    }

    public boolean isToolbarShowing() {
        return isToolbarShown();
    }

    /**
     * Reports what the sibling SceneConfModel's scene manager says. Returns false when the root
     * view model or that model is missing.
     */
    private boolean isToolbarShown() {
        boolean isToolbarShown = false;
        if (this.viewModel != null) {
            SceneConfModel conf = (SceneConfModel) this.viewModel.getConfModel(SceneConfModel.class.getName());
            if (conf != null) {
                isToolbarShown = conf.getSceneManager()
                    .isToolbarShown();
            }

        }
        return isToolbarShown;
    }

    /**
     * Returns early, doing nothing, unless the mainboard is ready and the conference is connected.
     * Otherwise it loads confParams from the context, applies the no-driving-mode and
     * no-end-message options, and may show the toolbar.
     */
    @Override
    public void onCreated() {
        if (!isMainboardReady()) {
            return;
        }
        // 初始化
        IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        if (confInst.isConfConnected()) {
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext != null) {
                ParamsList params = confContext.getAppContextParams();
                confParams.parseFromParamsList(params);
                if (confParams.isMbNoDrivingMode()) {
                    MessageDisplayUtil.setDrivingModeEnabled(false);
                }
                ConfLeaveHelper.getInstance().setNoMeetingEndMsg(confParams.isMbNoMeetingEndMsg());
            }

            if (this.viewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("onCreated");
                return;
            }
            SceneConfModel conf = (SceneConfModel) this.viewModel.getConfModel(SceneConfModel.class.getName());
            // The scene model must also be a ConfSessionHandler to ask about driving mode. A null
            // model fails instanceof too, so it is reported the same way.
            if (!(conf instanceof ConfSessionHandler)) {
                ZmExceptionDumpUtils.throwNullPointException("onCreated");
                return;
            }
            ConfSessionHandler confSessionHandler = (ConfSessionHandler) conf;
            // The toolbar is considered only when driving mode was not started on ready. Audio
            // type 2 shows it. Otherwise any unread chat message shows it. The chat check is
            // skipped once audio has already shown it.
            if (!confSessionHandler.checkStartDrivingModeOnConfReady()) {
                boolean showTollbar = false;
                CmmUser myuser = ConfInstMgr.getInstance().getDefaultUserList().getMyself();

                if (myuser != null) {
                    ConfAppProtos.CmmAudioStatus audioStatus = myuser.getAudioStatusObj();
                    if (audioStatus != null) {
                        long audioType = audioStatus.getAudiotype();
                        if (2L == audioType) {
                            showTollbar = true;
                            showToolbar(true);
                        }
                    }
                }
                if (!showTollbar) {
                    // A null or empty index array means no unread messages, so the toolbar is not
                    // shown for chat.
                    int[] indexList = confInst.getUnreadChatMessageIndexes();
                    if (indexList != null && indexList.length > 0) {
                        showToolbar(true);
                    }
                }
            }
        }
    }

    /**
     * Returns the model's own instance, not a copy.
     */
    @NonNull
    public ConfParams getConfParams() {
        return confParams;
    }

    /**
     * Returns the same object as getConfParams.
     */
    @NonNull
    public ConfParams getMeetingOptions() {
        return getConfParams();
    }

    /**
     * Does nothing while leaving or while in backstage. Otherwise it reconciles confParams with
     * the context's params list. It then reapplies the no-end-message option and stores the
     * context's screen name as the temporary screen name.
     */
    public void onConfReady() {
        ZMLog.i(getLogTag(), "onConfReady");
        if (ConfLeaveHelper.getInstance().isLeaving()) {
            return;
        }
        // 在 backstage 的窗口，不处理这个逻辑
        if (InMeetingUtils.isInBackstage()) {
            return;
        }

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext != null) {
            ParamsList paramList = confContext.getAppContextParams();
            // Pending URL values take priority. They are saved into the context's list, the list
            // is set back, and the flag is cleared, so confParams is not overwritten from the
            // context.
            if (paramsPending) {
                paramsPending = false;
                confParams.saveParamList(paramList);
                confContext.setAppContextParams(paramList);
            } else {
                // With nothing pending, the context's list is the source; driving mode is turned
                // off only when the parsed params ask for it.
                confParams.parseFromParamsList(paramList);
                if (confParams.isMbNoDrivingMode()) {
                    MessageDisplayUtil.setDrivingModeEnabled(false);
                }
            }

            ConfLeaveHelper.getInstance().setNoMeetingEndMsg(confParams.isMbNoMeetingEndMsg());

            ConfDataHelper.getInstance().setTempScreenName(ZmStringUtils.safeString(confContext.getMyScreenName()));
        }
    }

    public int getControlLayoutHeight() {
        return controlLayoutHeight;
    }

    public void setControlLayoutHeight(int controlLayoutHeight) {
        ZMLog.d(getLogTag(), "setControlLayoutHeight: height " + controlLayoutHeight);
        this.controlLayoutHeight = controlLayoutHeight;
    }

    /**
     * The top bar height divided by 3 is always included; when not folded the full height and
     * toolbarOffset are added. For example, height 90 and offset 12 give 30 + 90 + 12 = 132
     * unfolded, or 30 folded. Integer division drops remainders, so 100 gives 33.
     */
    public int getToolbarHeight() {
        if (isFolded()) {
            return foldState.getTopBarHeight() / 3;
        }
        return foldState.getTopBarHeight() / 3 + foldState.getTopBarHeight() + toolbarOffset;
    }

    /**
     * Where the meeting's toasts stand: just above the toolbar.
     */
    @NonNull
    public ToastInfo getToastInfo() {
        return new ToastInfo(getToolbarHeight());
    }

    /**
     * Built only within this package, as its constructor is package-private; the offset cannot
     * change after construction.
     */
    public static class ToastInfo {
        private final int yOffset;

        ToastInfo(int yOffset) {
            this.yOffset = yOffset;
        }

        public int getYOffset() {
            return yOffset;
        }
    }

    /**
     * The height the meeting's content has: the screen's, or the half above the fold while the
     * device is half open.
     */
    public int getContentHeight() {
        int height = ZmUIUtils.getDisplayHeight(VideoBoxApplication.getNonNullInstance());
        // Integer division: a 2400 display height gives 1200 while folded, and 2401 gives 1200
        // too.
        return isFolded() ? height / 2 : height;
    }

    public boolean isIndicatorSuppressed() {
        return indicatorSuppressed;
    }

    public void setIndicatorSuppressed(boolean indicatorSuppressed) {
        this.indicatorSuppressed = indicatorSuppressed;
    }

    /**
     * Runs ordered checks where the first match answers false. The checks are: suppressed; tablet
     * share scene outside the normal scene; tablet gallery scene with gallery view enabled;
     * view-only meeting outside the normal and gallery scenes; not connected; leaving; video
     * companion mode. If none match, the indicator shows unless the scene is immersive or drive.
     */
    public boolean isNeedShowIndicator() {
        if (viewModel == null) {
            return false;
        }
        if (indicatorSuppressed) {
            return false;
        }

        SceneConfModel sceneConfModel = (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());

        if (sceneConfModel == null) {
            // A missing scene model is reported and the indicator stays hidden.
            ZmExceptionDumpUtils.throwNullPointException("isNeedShowIndicator sceneConfModel is null");
            return false;
        }
        SceneUIInfoHolder sceneUIInfoHolder = sceneConfModel.getSceneManager();

        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            if (sceneUIInfoHolder.isInShareScene(false)
                && !sceneUIInfoHolder.isInNormalScene()) {
                return false;
            }
            if (sceneUIInfoHolder.isInGalleryScene()
                && MeetingVideoUtils.isGalleryViewEnabled()) {
                return false;
            }
        }

        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()
            && !sceneUIInfoHolder.isInNormalScene()
            && !sceneUIInfoHolder.isInGalleryScene()) {
            return false;
        }
        IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        if (!confInst.isConfConnected()) {
            return false;
        }

        if (ConfLeaveHelper.getInstance().isLeaving()) {
            return false;
        }

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext != null && confContext.isInVideoCompanionMode()) {
            return false;
        }

        ZmBaseConfViewModel rootViewModel = viewModel;
        if (rootViewModel == null) {
            return false;
        }
        // Whether the root is the PiP view model is passed to the immersive-scene check.
        boolean isPip = rootViewModel instanceof ZmConfPipViewModel;
        return !sceneUIInfoHolder.isInImmersiveScene(isPip) && !sceneUIInfoHolder.isInDriveScene();
    }

    /** Joins the meeting the url names: its parameters first, then the url to the core. */
    public void joinByUri(@NonNull Uri uri) {
        parseConfParamsFromUri(uri);
        // The url is handed on only when a mainboard exists; confParams was already updated from
        // it either way.
        com.belrozo.videobox.mainboard.Mainboard mainboard = com.belrozo.videobox.mainboard.Mainboard.getMainboard();
        if (mainboard != null) {
            mainboard.notifyUrlAction(uri.toString());
        }
    }

    /**
     * URL values go into confParams at once, and driving mode and the end message follow them. If
     * the conference is connected, the values are also saved into the context's params list now
     * and any pending flag is cleared. If not, paramsPending is set for onConfReady.
     */
    public void parseConfParamsFromUri(@NonNull Uri requestData) {
        confParams.parseFromUri(requestData);
        if (confParams.isMbNoDrivingMode()) {
            MessageDisplayUtil.setDrivingModeEnabled(false);
        }
        ConfLeaveHelper.getInstance().setNoMeetingEndMsg(confParams.isMbNoMeetingEndMsg());

        IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        if (confInst.isConfConnected()) {
            IDefaultConfContext confContext = ConfInstMgr.getInstance()
                .getDefaultConfContext();
            if (confContext != null) {
                ParamsList params = confContext.getAppContextParams();
                // saveParamList writes into the list fetched from the context, and that same list
                // object is then set back on the context.
                confParams.saveParamList(params);
                confContext.setAppContextParams(params);
                paramsPending = false;
            }
        } else {
            paramsPending = true;
        }
    }

    /**
     * The argument is only a fallback. A disabled bottom bar, no connection, the drive scene (it has
     * its own controls), a hidden toolbar or a showing PiP each force false, whatever the preferences or policy say.
     */
    public boolean isBottomBarVisible(boolean isBottomBarVisible) {
        // For example: connected, not in the drive scene, toolbar not hidden, no PiP, preference
        // and policy both off. An argument of true then returns true, and false returns false.
        boolean isInDriveScene = false;
        if (viewModel != null) {
            SceneConfModel conf = (SceneConfModel) this.viewModel.getConfModel(SceneConfModel.class.getName());
            if (conf != null) {
                isInDriveScene = conf.getSceneManager()
                    .isInDriveScene();
            } else {
                // With no scene model, the drive scene counts as off after the report.
                ZmExceptionDumpUtils.throwNullPointException("getToolBarShowStatus");
            }
        }
        if (confParams.isBottomBarDisabled() || !ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()
            || isInDriveScene || InMeetingUtils.isToolbarHidden() || isPipShowing()) {
            return false;
        }
        return MeetingPreferences.isAlwaysShowMeetingToolbar() || PolicyUiHelper.isToolbarAlwaysShown()
            || isBottomBarVisible;
    }

    /**
     * Answers whether the model registered under ShareSessionModel's class name reports an active
     * share. Returns false without a root view model or that model.
     */
    private boolean isPipShowing() {
        if (viewModel == null) {
            return false;
        }
        ShareConfPipModel pipViewModel = (ShareConfPipModel) viewModel.getConfModel(ShareSessionModel.class.getName());
        return pipViewModel != null && pipViewModel.isShareActive();
    }

    /** The archiving text the status bar's archive tip shows, or null before archiving is reported. */
    @Nullable
    public String getArchiveTip() {
        return archiveTip;
    }

    public void setArchiveTip(@Nullable CharSequence tip) {
        archiveTip = tip == null ? null : tip.toString();
    }

    @NonNull
    public ControlBarUIInfo getFoldState() {
        return foldState;
    }

    /**
     * The offset changes getToolbarHeight, so observers of the toolbar or raise-hand tip event are
     * notified.
     */
    public void setToolbarOffset(int toolbarOffset) {
        this.toolbarOffset = toolbarOffset;
        showToolbarOrRaiseHandTip();
    }

    public void setBottomOffset(int offset) {
        this.bottomOffset = offset;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    public int getToolbarOffset() {
        return toolbarOffset;
    }

    /**
     * The boolean is forwarded unchanged to the SHOW_TOOLBAR observers. Callers here pass true,
     * except setInHalfOpen, which passes false while a PiP shows.
     */
    public void showToolbar(boolean delayHide) {
        LifecycleLiveData<Boolean> showToolbarLiveData = getLiveData(ZmConfLiveDataType.SHOW_TOOLBAR);
        if (showToolbarLiveData != null) {
            showToolbarLiveData.setValue(delayHide);
        }
    }

    /** Disabling hides the toolbar at once; taps no longer switch it until it is enabled again. */
    public void setToolbarEnabled(boolean enabled) {
        toolbarEnabled = enabled;
        if (!enabled) {
            hideToolbarDelayed(0);
        }
    }

    /** Has the meeting screens refresh their UI status, e.g. after the view mode changed. */
    public void refreshView() {
        // The value false is what is sent; observers of UPDATE_UI_STATUS receive it as the refresh
        // request.
        LifecycleLiveData<Boolean> uiStatusLiveData = getLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS);
        if (uiStatusLiveData != null) {
            uiStatusLiveData.setValue(false);
        }
    }

    /** The waiting-room tip was tapped: the participant list, where waiting users are admitted, is shown. */
    public void resetWaitingRoomState() {
        showParticipantList();
    }

    public void switchToolbar() {
        DebugLogger.log("switchToolbar");
        if (!toolbarEnabled) {
            return;
        }
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.SWITCH_TOOLBAR);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /**
     * A missing live data is reported, and no participant list is requested.
     */
    public void showParticipantList() {
        LifecycleLiveData<Boolean> onBottomBarParticipantsLiveData = getLiveData(ZmConfLiveDataType.SHOW_PLIST);
        if (onBottomBarParticipantsLiveData == null) {
            ZmExceptionDumpUtils.throwNullPointException("onClickParticipants");
            return;
        }
        onBottomBarParticipantsLiveData.setValue(true);
    }

    public void hideToolbarDelayed(long delay) {
        hideToolbarDelayedIfObserved(delay, false);
    }

    /**
     * With onlyObservered true, the request is dropped when no observer is active, so it is not
     * stored for a later one. hideToolbarDelayed passes false, which sets the delay whenever the
     * live data exists.
     */
    public void hideToolbarDelayedIfObserved(long delay, boolean onlyObservered) {
        LifecycleLiveData<Long> liveData = getLiveData(ZmConfLiveDataType.HIDE_TOOLBAR_DELAYED);
        if (liveData != null && (!onlyObservered || liveData.hasActiveObservers())) {
            liveData.setValue(delay);
        }
    }

    /**
     * Posts true each time the toolbar height offset changes or the toolbar is reported visible;
     * does nothing if the live data is missing.
     */
    private void showToolbarOrRaiseHandTip() {
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY);
        if (liveData == null) {
            return;
        }
        liveData.postValue(true);
    }

    /**
     * Does nothing unless the auto-copy-link policy is on. Then it either shows a long toast
     * directly, or asks the screen through dialog live data to copy the link and show its own tip.
     */
    public void showCopyInviteLinkTip(boolean showToast) {
        if (!PolicyUiHelper.isAutoCopyLink()) {
            return;
        }
        String copyInviteLinkTip = VideoBoxApplication.getNonNullInstance()
            .getString(R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
        if (showToast) {
            ZMToast.show(VideoBoxApplication.getNonNullInstance(), copyInviteLinkTip, Toast.LENGTH_LONG);
        } else {
            LifecycleLiveData<Boolean> copyInviteLinkLiveData = getDialogLiveData(
                ZmConfDialogLiveDataType.COPY_INVITE_LINK_AND_SHOW_CUSTOM_TIP);
            if (copyInviteLinkLiveData != null) {
                copyInviteLinkLiveData.setValue(true);
            }
        }
    }

    /**
     * Posts the fold change and records it in foldState, which getToolbarHeight and
     * getContentHeight read. Then half open shows the toolbar with true, and unfolding with a PiP
     * showing shows it with false. Otherwise the last reported visibility is sent again to
     * observers.
     */
    public void setInHalfOpen(boolean isInHalfOpen) {
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.ON_FOLD_STATUS_CHANGE);
        if (liveData == null) {
            // A missing live data returns before foldState is updated, so isFolded keeps its old
            // value.
            return;
        }
        ZMLog.d(getLogTag(), "setInHalfOpen isInHalfOpen=" + isInHalfOpen);
        liveData.postValue(isInHalfOpen);
        foldState.setInHalfOpenMode(isInHalfOpen);
        if (isInHalfOpen) {
            showToolbar(true);
        } else if (isPipShowing()) {
            showToolbar(false);
        } else {
            onToolbarVisibilityChanged(isToolbarVisible());
        }
    }

    public boolean isFolded() {
        return foldState.isInHalfOpenMode();
    }

    @Nullable
    public CharSequence getTipText() {
        return tipText;
    }

    public void setTipText(@Nullable CharSequence tipText) {
        this.tipText = tipText;
    }

    /** The toolbar's visibility differs from what the scene shown asks for, so it is to be switched. */
    public boolean needSwitchToolbar() {
        return isToolbarVisible() != isToolbarShown();
    }

    /** Whether the toolbar was last reported visible. */
    public boolean isToolbarVisible() {
        LifecycleLiveData<Boolean> visibility = getLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY);
        // An unset value counts as not visible.
        return visibility != null && Boolean.TRUE.equals(visibility.getValue());
    }

    /**
     * Stores the visibility that isToolbarVisible reads back; becoming visible also posts the tip
     * event. A missing live data is reported and nothing is stored.
     */
    public void onToolbarVisibilityChanged(boolean visible) {
        LifecycleLiveData<Boolean> dialogLiveData = getLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY);
        if (dialogLiveData == null) {
            ZmExceptionDumpUtils.throwNullPointException("onToolbarVisibilityChanged");
            return;
        }
        dialogLiveData.setValue(visible);
        if (visible) {
            showToolbarOrRaiseHandTip();
        }
    }

    public void showDialogFragment(@NonNull ZmDialogFragmentType type) {
        // The event carries no data beyond the fragment type.
        showDialogFragmentInfo(new DialogFragmentEvent(type, null));
    }

    /**
     * A missing live data is reported with the event text, and the dialog is not shown.
     */
    public void showDialogFragmentInfo(@NonNull DialogFragmentEvent info) {
        LifecycleLiveData<DialogFragmentEvent> dialogLiveData = getDialogLiveData(
            ZmConfDialogLiveDataType.SHOW_DIALOG_FRAGMENT);
        if (dialogLiveData == null) {
            ZmExceptionDumpUtils.throwNullPointException("showDialogFragment dialogFragmentTypeInfo="
                + info.toString());
            return;
        }
        dialogLiveData.setValue(info);
    }

    /**
     * Same pattern as showDialogFragmentInfo: report and drop when the live data is missing.
     */
    public void showAlertDialog(@NonNull AlertDialogEvent alertDialogData) {
        LifecycleLiveData<AlertDialogEvent> liveData = getDialogLiveData(
            ZmConfDialogLiveDataType.SHOW_ALERT_DIALOG);
        if (liveData == null) {
            ZmExceptionDumpUtils.throwNullPointException("showALertDialog alertDialogData=" + alertDialogData);
            return;
        }
        liveData.setValue(alertDialogData);
    }

    public void dismissTempTips() {
        LifecycleLiveData<Boolean> dialogLiveData = getLiveData(
            ZmConfLiveDataType.DISMISS_TEMP_TIPS);
        if (dialogLiveData != null) {
            dialogLiveData.setValue(true);
        }
    }

    /**
     * Also reached from handleUICommand for ON_JOIN_LEAVE_BACKSTAGE_RESULT, where the
     * MoveGrResultInfo is set on that type's live data.
     */
    public void onJoinLeaveBackstageResult(@NonNull MoveGrResultInfo info) {
        LifecycleLiveData<MoveGrResultInfo> uiCmdLiveData = getUICmdLiveData(
            ZmConfUICmdType.ON_JOIN_LEAVE_BACKSTAGE_RESULT);
        if (uiCmdLiveData != null) {
            uiCmdLiveData.setValue(info);
        }
    }

    /**
     * Returns true when the interpreter tip was set, or false if the toast live data or the root
     * view model is missing.
     */
    public boolean showInterpreterTip() {
        LifecycleLiveData<TipParams> tipParamsLiveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_TOAST_TIP);
        if (tipParamsLiveData != null && viewModel != null) {
            SceneConfModel model = (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());
            tipParamsLiveData.setValue(new TipParams(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_language_interpretation_interpreter_tip_140281), CommonConstants.TOAST_TIP_DURATION, isToolbarShown()));
            return true;
        }
        return false;
    }

    /**
     * The meeting carries video: not an audio-only or share-only meeting, and the join options
     * did not take the video button away.
     */
    public boolean isMeetingVideoEnabled() {
        // Returns false when there is no context.
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        return confContext != null && !confContext.isAudioOnlyMeeting() && !confContext.isShareOnlyMeeting()
                && !confParams.isVideoButtonDisabled();
    }

    /** The meeting shows its name labels on the videos, as the no-video meeting UI does. */
    public boolean isMeetingLabelOn() {
        // Returns false when there is no context.
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        return confContext != null && confContext.isNoVideoMeetingUIEnable();
    }

    @NonNull
    public ToolbarSizeState getToolbarSizeState() {
        return toolbarSizeState;
    }

    /** The bars' heights as they cover the screen now. */
    @NonNull
    public ToolbarSizeState getBarHeightInfo() {
        return toolbarSizeState;
    }

    /** The toolbar is pinned when the user or the policy keeps it always shown. */
    public boolean isToolbarPinned() {
        return MeetingPreferences.isAlwaysShowMeetingToolbar() || PolicyUiHelper.isToolbarAlwaysShown();
    }

    /** Records the toolbar's visibility and tells the observers, which recheck what shows with it. */
    public void setToolbarVisible(boolean visible) {
        onToolbarVisibilityChanged(visible);
    }

    /** The top bar's visible height follows it: the bar's height when shown, 0 when hidden. */
    public void setTopbarVisible(boolean visible) {
        foldState.setTopBarVisibleHeight(visible ? foldState.getTopBarHeight() : 0);
    }

    /** The toolbar's layout mode, as the control container sets it. */
    public void setToolbarMode(int toolbarMode) {
        this.toolbarMode = toolbarMode;
    }

    public int getToolbarMode() {
        return toolbarMode;
    }

    public void setTipShowed(boolean tipShowed) {
        this.tipShowed = tipShowed;
    }
}
