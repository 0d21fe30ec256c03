/*
 * Drives the meeting's top bar and bottom control bar. It shows and hides them, keeps their
 * buttons, title, clock and badges current, and turns conference events into tips, dialogs and
 * permission requests. initView binds the views, seeds the bar heights and then calls initData,
 * which registers observers on the shared view models' live data. Most of those observers lead
 * into three methods: refreshToolbar redraws the contents, showToolbar decides the final
 * visibility and reports it back to ConfViewModel, and hideToolbarDelayed schedules the auto-hide.
 * Auto-hide uses one static Runnable on a static Handler, so a new schedule from any instance
 * replaces the pending one. Subclasses supply updateMeetingControls and updateToolbarLayout, which
 * refreshToolbar calls after the shared buttons are set.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.ConfConstants;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.bo.BOMessageTip;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveInfo;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfFeatureHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.BackstageGuideBottomSheet;
import com.belrozo.videobox.conference.ui.bottomsheet.NewMoreActionSheet;
import com.belrozo.videobox.conference.ui.bottomsheet.NewShareActionSheet;
import com.belrozo.videobox.conference.ui.bottomsheet.UnencryptedConnectionsSheet;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainerMgr;
import com.belrozo.videobox.conference.ui.dialog.KubiDeviceDialog;
import com.belrozo.videobox.conference.ui.dialog.MeetingPromptDialog;
import com.belrozo.videobox.conference.ui.dialog.SharePermissionAlertDialog;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.conference.ui.tip.LobbyCardViewTip;
import com.belrozo.videobox.conference.ui.tip.PipTip;
import com.belrozo.videobox.conference.ui.tip.RaiseHandTip;
import com.belrozo.videobox.conference.ui.tip.VideoTip;
import com.belrozo.videobox.conference.ui.tip.WebinarCardViewTip;
import com.belrozo.videobox.conference.ui.view.ZmBaseMeetingBottomControlLayout;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.BOLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.AppSignalConfModel;
import com.belrozo.videobox.conference.viewmodel.model.CommonConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeHandler;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.KubiViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.utils.meeting.MeetingStatusUtils;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.FeccDeclineInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.NormalMessageTip;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMSwitchCallConfIntentWrapper;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.dialog.BackstageErrorDialog;
import com.belrozo.videobox.dialog.LiveStreamDisclaimerDialog;
import com.belrozo.videobox.monitorlog.MonitorLog;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.ConfMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.ConfGuideTip;
import com.belrozo.videobox.view.ConfMessageTip;
import com.belrozo.videobox.view.ConfPopupTip;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmConstraintHelperUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.androidlib.widget.ZMTipLayer;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.ActiveStateListener;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.proguard.ConfReadyInfo;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.UserEventInfo;
import us.zoom.proguard.KubiStatusInfo;
import us.zoom.proguard.MeetingContainerParams;
import us.zoom.proguard.MeetingControlState;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.PaddingInfo;
import us.zoom.proguard.PolicyUiHelper;
import us.zoom.proguard.PollingTip;
import us.zoom.proguard.SceneUIInfoHolder;
import com.belrozo.videobox.util.AppUtil;
import us.zoom.proguard.ToastTipFragment;
import us.zoom.proguard.ToggleOptions;
import us.zoom.proguard.ToolbarSizeState;
import us.zoom.videomeetings.R;

/**
 * Abstract base for the meeting control container. The same instance is the click listener for the
 * top bar and for each toolbar view wired in initView, and onClick dispatches by comparing view
 * identity. Many checks below call ZmExceptionDumpUtils.throwNullPointException and then return;
 * that return only takes effect when the dump call itself returns.
 */
public abstract class BaseMeetingControlContainer extends AbstractContainer implements View.OnClickListener {

    /**
     * Static and shared by all instances. Handler() with no argument binds to the looper of the
     * thread that first loads this class, and every auto-hide task is posted here.
     */
    @NonNull
    private static final Handler mainHandler = new Handler();
    /**
     * At most one auto-hide task is tracked across all instances. hideToolbarDelayed removes the
     * previous task before storing a new one, and a task that hides the bars removes itself and
     * clears this field.
     */
    @Nullable
    private static Runnable hideToolbarRunnable;
    /**
     * Top bar found under R.id.topbar. Its visibility alone decides isToolbarShowing. Its left and
     * right edges also set the horizontal range of the touch rectangle in isPointInToolbar.
     */
    @Nullable
    private View topBar;
    /**
     * Bottom bar. Its height feeds ToolbarSizeState, its bottom edge closes the touch rectangle,
     * and it receives DPAD up and down keys. A global layout listener watches it so the tip layer
     * follows it when it moves or resizes.
     */
    @Nullable
    protected ZmBaseMeetingBottomControlLayout bottomControlLayout;
    /**
     * Flow that holds the center controls. Visibility for the Kubi, breakout and BO help buttons
     * is set through ZmConstraintHelperUtils together with this flow rather than on the view
     * alone, and setTopToolbarVisibility sets the flow's own visibility.
     */
    @Nullable
    protected Flow centerControlFlow;

    /**
     * Lets me stop another user's control of my camera. It is shown together with the bars only
     * when setStopCameraButtonVisibility's model check passes. It is hidden on a FECC give-up and
     * as the first step of stopCameraControl.
     */
    private @Nullable ZMTextButton stopCameraControlButton = null;
    /**
     * Title group inside the top bar. It is handed to toolbarHelper as its title view, and
     * MeetingUiHelper resizes its meeting number at init and again on each configuration change.
     */
    @Nullable
    private ViewGroup meetingTitleView;
    /**
     * Owns the title text. refreshTitle(true, false) runs after toolbar, BO and unencrypted-state
     * updates, and uninit releases the helper.
     */
    @NonNull
    private final DynamicControlBottom toolbarHelper = new DynamicControlBottom();
    /**
     * Audio route icon in the top bar. A click opens the audio route dialog, and
     * MeetingUiHelper.refreshAudioSourceButton redraws it from refreshToolbar and
     * updateAudioSourceIcon.
     */
    @Nullable
    private ImageView audioSourceIcon;

    /**
     * QA entry in the top bar. refreshToolbar shows it only in a connected, non view-only webinar
     * whose QA is not off. updateQAButton only hides it, when the conference has no QA component.
     */
    @Nullable
    private View qaButton;
    /**
     * Badge with the open question count. updateQAButton caps the text at "99+", and
     * refreshToolbar hides it whenever the QA button is hidden outside a webinar.
     */
    @Nullable
    private TextView qaOpenNumberText;
    /**
     * Leave or end button. Its label follows my host role in both refreshToolbar and
     * onHostChanged, and ConfParams can remove it through isLeaveButtonDisabled.
     */
    @Nullable
    private Button leaveButton;
    //计时器
    @Nullable
    private TextView timerText;
    /**
     * Breakout countdown text. While it shows, updateBOCountdown stops the clock loop and hides
     * the clock text; onConfSessionReady hides the countdown again.
     */
    @Nullable
    private TextView countdownText;
    /**
     * Expand icon. refreshToolbar shows it only while a cloud document is shared, the toolbar is
     * not pinned and the cloud whiteboard is usable. showToolbar updates its toggle state, and a
     * click asks ConfViewModel to switch the toolbar.
     */
    @Nullable
    protected ImageView toolbarExpandIcon;
    /**
     * Kubi button. Each refreshToolbar sets it GONE when a KubiViewModel exists and then asks the
     * model to refresh its status. updateKubiView makes it VISIBLE again when KUBI_UI_UPDATE
     * delivers a status.
     */
    @Nullable
    private View kubiButton;
    /**
     * Icon that updateKubiView sets from KubiStatusInfo. An icon resource of -1 keeps the current
     * image.
     */
    @Nullable
    private ImageView kubiIcon;
    /**
     * Status label that updateKubiView sets from KubiStatusInfo. A text resource of -1 keeps the
     * current text.
     */
    @Nullable
    private TextView kubiStatusText;
    /**
     * Breakout join button. updateBOButton shows it when BreakoutManager says the join button is
     * needed. The join tip anchors on R.id.btnBreakout, so onPendingBoStart shows that tip only
     * when this view exists.
     */
    @Nullable
    private View breakoutButton;
    /**
     * BO help button. It is visible only inside a started BO meeting whose help is not disabled,
     * and a click asks ConfSilentModeHandler to check the host tip.
     */
    @Nullable
    private View boHelpButton;
    /**
     * Layer that hosts anchored tips. It is re-laid out when the bottom bar moves or resizes, or
     * when the breakout join tip must follow its button. A switch to SILENT_VIEW dismisses every
     * tip in it.
     */
    @Nullable
    private ZMTipLayer tipLayer;
    /**
     * This container's own leave panel, set up at LOW priority. onTouch compares it with
     * ZmLeaveContainerMgr's current container to decide whether this instance owns the touch.
     * While the panel shows, setTopToolbarVisibility keeps the top bar VISIBLE.
     */
    @NonNull
    private final ZmLeaveContainer leaveContainer = new ZmLeaveContainer();
    /**
     * Per-instance handler for the clock loop and for the posted hide of timerText. It has package
     * access, so other classes in this package can reach it.
     */
    @NonNull
    final Handler uiHandler = new Handler();
    /**
     * Last known bottom bar height, kept by updateToolbarHeights so that a 0 read from a view that
     * is not yet laid out does not replace a real height.
     */
    private int  bottomControlHeight     = 0;
    /**
     * Last known top bar height. It follows the same caching rule as bottomControlHeight.
     */
    private int  topBarHeight     = 0;

    /**
     * Subclass hook that updates the control buttons. refreshToolbar, updateContainer and the
     * MutedOrUnMutedVideo observer call it. In device test mode it is the only work
     * updateContainer does.
     */
    protected abstract void updateMeetingControls();

    /**
     * Subclass hook for toolbar layout. refreshToolbar calls it after updateMeetingControls and
     * before updateBOButton.
     */
    protected abstract void updateToolbarLayout();

    /**
     * Treats the toolbar as one rectangle: from the top bar's top to the bottom bar's bottom,
     * across the top bar's left to right edges, so anything between the two bars counts as inside.
     * The edges are inclusive. Example: top 0, bottom 1200, left 0, right 720 puts (360, 600)
     * inside and (360, 1201) outside. The result is false whenever the top bar is hidden.
     */
    private boolean isPointInToolbar(float x, float y) {
        if (!isToolbarShowing()) {
            return false;
        }
        if (topBar == null || bottomControlLayout == null) {
            ZmExceptionDumpUtils.throwNullPointException("isInToolbarRect");
            return false;
        }
        int top = topBar.getTop();
        int bottom = bottomControlLayout.getBottom();
        int left = topBar.getLeft();
        int right = topBar.getRight();
        if (x < left || x > right) {
            return false;
        }
        if (y < top || y > bottom) {
            return false;
        }
        return true;
    }

    /**
     * Stricter than isToolbarShowing, because both bars must be VISIBLE. Callers use it to anchor
     * tips on R.id.btnAudio when it is true and to pass 0 as the anchor when it is false.
     */
    boolean isToolbarVisible() {
        return topBar != null && bottomControlLayout != null && topBar.getVisibility() == View.VISIBLE
                && bottomControlLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Removes the pending hide task but leaves the static field set, so the bars stay up until
     * something calls hideToolbarDelayed again.
     */
    private void cancelHideToolbar() {
        if (hideToolbarRunnable != null) {
            mainHandler.removeCallbacks(hideToolbarRunnable);
        }
    }

    /**
     * Publishes bar heights and visibility to ConfViewModel's ToolbarSizeState so other views can
     * lay out around the bars; showToolbar calls it after changing visibility. When visible, each
     * VISIBLE bar reports its height; if that height is still 0, the bar is measured with an
     * AT_MOST spec of Integer.MAX_VALUE and the measured height is used. When not visible, only
     * the visible heights become 0 and the full heights stay.
     */
    private void onToolbarVisibilityChanged(boolean visible) {
        ToolbarSizeState sizeState = null;
        ZMLog.i(getLogTag(), "onToolbarVisiblilyChanged");
        // Device test mode leaves both bars INVISIBLE, so no sizes are published and the model's
        // visible flag is not changed.
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            return;
        }
        if (bottomControlLayout == null || topBar == null) {
            ZmExceptionDumpUtils.throwNullPointException("onToolbarVisiblilyChanged");
            return;
        }

        ConfViewModel controlUIConfModel = (ConfViewModel) ConfViewModelProvider
            .getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (controlUIConfModel != null) {
            sizeState = controlUIConfModel.getToolbarSizeState();
            if(visible){
                if(bottomControlLayout.getVisibility()!=View.VISIBLE){
                    sizeState.setBottomVisibleHeight(0);
                }else {
                    // A bar can be VISIBLE before its first layout, when getHeight is still 0;
                    // measuring it gives a usable height. Example: a fresh bottom bar reads 0,
                    // measures to 140, and both its visible and full height become 140.
                    int controlHeight = bottomControlLayout.getHeight();
                    if(controlHeight==0){
                        bottomControlLayout.measure(
                                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,View.MeasureSpec.AT_MOST));
                        controlHeight = bottomControlLayout.getMeasuredHeight();
                    }
                    sizeState.setBottomVisibleHeight(controlHeight);
                    sizeState.setBottomHeight(controlHeight);
                }

                if(topBar.getVisibility()!=View.VISIBLE){
                    sizeState.setTopVisibleHeight(0);
                } else {
                    int toolbarHeight =  topBar.getHeight();
                    if(toolbarHeight==0){
                        topBar.measure(
                                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,View.MeasureSpec.AT_MOST));
                        toolbarHeight = topBar.getMeasuredHeight();
                    }
                    sizeState.setTopVisibleHeight(toolbarHeight);
                    sizeState.setTopHeight(toolbarHeight);
                }
            }else {
                // Hidden bars take up no space: both visible heights become 0, and the full
                // heights keep their last values for when the bars come back.
                sizeState.setBottomVisibleHeight(0);
                sizeState.setTopVisibleHeight(0);
            }
        }
        // The layout request runs even when the model is missing, so the bottom bar still lays out
        // with its new visibility.
        bottomControlLayout.requestLayout();
        ZMLog.i(getLogTag(), "onToolbarVisiblilyChanged, visible=%b controlUIConfModel=" + controlUIConfModel,
            Boolean.valueOf(visible));
        if (controlUIConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onToolbarVisiblilyChanged");
            return;
        }
        // The visible flag is stored only when the model exists; the size updates above were also
        // skipped when it did not.
        controlUIConfModel.setToolbarVisible(visible);
    }

    /**
     * Wiring run once at the end of initView. It initializes the KubiViewModel, sizes the meeting
     * number, registers six observer groups, then the forever-leave and switch-call observers, and
     * finally an active-state listener. Every group is registered with the activity, so each one
     * fails early if getActivity is null.
     */
    private void initData() {
        KubiViewModel kubiViewModel = (KubiViewModel) ConfViewModelProvider
            .getInstance().getViewModel(getActivity(), KubiViewModel.class.getName());
        if (kubiViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("initData");
            return;
        }
        // The Kubi model is initialized before the KUBI_UI_UPDATE observer below is registered.
        kubiViewModel.init();
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("activity");
            return;
        }
        MeetingUiHelper.updateMeetingNumberWidth(activity, meetingTitleView);

        registerConfUiCmdObservers(activity);
        registerSceneObservers(activity);
        registerConfLiveDataObservers(activity);
        registerConfCmdObservers(activity);
        registerBoObservers(activity);
        registerDialogObservers(activity);

        ZmBaseConfViewModel helper = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (helper == null) {
            ZmExceptionDumpUtils.throwNullPointException("attach");
            return;
        }
        // The leave and switch-call observers are wrapped by their live data and tracked in
        // observerRegistry, the same registry that holds the grouped observers.
        LifecycleLiveData<Boolean> leaveEventLiveData = helper.getLiveDataMgr().getLiveData(LeaveLiveDataType.FOREVER_LEAVE_WITH_NORMAL);
        if (leaveEventLiveData != null) {
            observerRegistry.addObserver(leaveEventLiveData, leaveEventLiveData.wrapObserver(leaveObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("initData");
        }


        LifecycleLiveData<ZMSwitchCallConfIntentWrapper> leaveSwitchCallLiveData = helper.getLiveDataMgr()
            .getLiveData(LeaveLiveDataType.SWITCH_CALL);
        if (leaveSwitchCallLiveData != null) {
            observerRegistry.addObserver(leaveSwitchCallLiveData,
                leaveSwitchCallLiveData.wrapObserver(switchCallObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("initData");
        }
        // onActive resumes the screen: the leave panel becomes active, the toolbar and QA badge
        // refresh, the practice-mode card is checked, and checkShowTimer restarts the clock loop
        // if the timer is enabled. onInactive only deactivates the leave panel and stops the
        // clock; a pending hide task is left as it is.
        MeetingUiHelper.observeActiveState(activity, new ActiveStateListener() {
            @Override
            public void onActive() {
                BaseMeetingControlContainer.this.leaveContainer.setActive(true);
                refreshToolbar();
                updateQAButton();
                updatePracticeModeView();
                checkShowTimer();
            }

            @Override
            public void onInactive() {
                BaseMeetingControlContainer.this.leaveContainer.setActive(false);
                BaseMeetingControlContainer.this.uiHandler.removeCallbacks(clockUpdater);
            }
        });
    }

    /**
     * Seeds ToolbarSizeState with full heights during initView, before the first layout; this is
     * its only caller. For each bar, a live height of 0 with a cache of 0 triggers a measurement,
     * and a non-zero live height that differs from the cache replaces it; otherwise the cache
     * stands. Example: the first call reads 0 and measures 140, so 140 is stored; a later call
     * after layout to 132 would store 132. Visible heights are left to onToolbarVisibilityChanged.
     */
    private void updateToolbarHeights() {
        ToolbarSizeState sizeState = null;
        ConfViewModel controlUIConfModel = (ConfViewModel) ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (controlUIConfModel == null) {
            return;
        }
        sizeState = controlUIConfModel.getToolbarSizeState();

        if(bottomControlLayout!=null){
            int controlHeight = bottomControlLayout.getHeight();
            if(controlHeight==0&&bottomControlHeight==0){
                bottomControlLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,View.MeasureSpec.AT_MOST));
                bottomControlHeight = bottomControlLayout.getMeasuredHeight();
            }else if(controlHeight!=0&&controlHeight!=bottomControlHeight){
                bottomControlHeight = controlHeight;
            }
            sizeState.setBottomHeight(bottomControlHeight);
        }
        if(topBar!=null){
            int toolbarHeight =  topBar.getHeight();
            if(toolbarHeight==0&&topBarHeight==0){
                topBar.measure(
                        View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,View.MeasureSpec.AT_MOST));
                topBarHeight = topBar.getMeasuredHeight();
            }else if(toolbarHeight!=0&&toolbarHeight!=topBarHeight){
                topBarHeight = toolbarHeight;
            }
            sizeState.setTopHeight(topBarHeight);
        }
    }

    /**
     * Maps UI command types to observers and hands the map to observerRegistry, with the activity
     * as both owner and context. The raw HashMap lets observers with different payload types share
     * one map.
     */
    private void registerConfUiCmdObservers(@NonNull ZMActivity activity) {
        HashMap observerMap = new HashMap<>();
        // A successful move shows the backstage tip, with isJoin passed as showBackstageTip's
        // flag. The guide sheet opens only on a successful join when both GRMgr guide checks pass,
        // and each showing adds one to the green room guide prompt count.
        observerMap.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT, new Observer<MoveGrResultInfo>() {
            @Override
            public void onChanged(@Nullable MoveGrResultInfo errorInfo) {
                if (errorInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT");
                    return;
                }
                if (errorInfo.isSuccess()) {
                    showBackstageTip(errorInfo.isJoin());
                    if (!errorInfo.isJoin()
                        || !GRMgr.getInstance().needShowBackstageGuide()
                        || !GRMgr.getInstance().needPromptGreenRoomGuide()) {
                        return;
                    }
                    ZMActivity activity = getActivity();
                    if (activity != null) {
                        BackstageGuideBottomSheet.showSheet(activity.getSupportFragmentManager());
                        GRMgr.getInstance().increaseGreenRoomGuidePromptCount();
                    }
                }
            }
        });
        // Only a failed join opens BackstageErrorDialog with the SDK error. A failed leave, and
        // any success, do nothing here.
        observerMap.put(ZmConfUICmdType.ON_JOIN_LEAVE_BACKSTAGE_RESULT, new Observer<MoveGrResultInfo>() {
            @Override
            public void onChanged(@Nullable MoveGrResultInfo errorInfo) {
                if (errorInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_JOIN_LEAVE_BACKSTAGE_RESULT");
                    return;
                }
                ZMActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (!errorInfo.isSuccess()) {
                    if (errorInfo.isJoin()) {
                        BackstageErrorDialog.show(activity.getSupportFragmentManager(), errorInfo.getSdkError());
                    }
                }
            }
        });
        // When a backstage move begins, GR state info is told that the conference UI started, with
        // the current activity passed in.
        observerMap.put(ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE,
            new Observer<BackstageJoinLeaveInfo>() {
                @Override
                public void onChanged(@Nullable BackstageJoinLeaveInfo param) {
                    if (param == null) {
                        ZmExceptionDumpUtils.throwNullPointException("ON_BEGIN_JOIN_LEAVE_BACKSTAGE");
                        return;
                    }
                    ZMActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUIStarted(activity);
                }
            });
        // A null payload is only reported; any other value refreshes the toolbar.
        observerMap.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED,
            new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer param) {
                    if (param == null) {
                        ZmExceptionDumpUtils.throwNullPointException("MY_VIEW_ONLY_TALK_CHANGED");
                        return;
                    }
                    refreshToolbar();
                }
            });
        // The payload is ignored, and any change of my video status redraws the toolbar.
        observerMap.put(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED,
            new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean param) {
                    refreshToolbar();
                }
            });
        // Only the audio source icon is redrawn. The rest of the toolbar is left as it is.
        observerMap.put(ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED,
            new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean param) {
                    updateAudioSourceIcon();
                }
            });
        // Shows the toolbar first so the reconnect tip can anchor on R.id.btnAudio in the bottom
        // bar.
        observerMap.put(ZmConfUICmdType.ACTION_PREEMPTION_AUDIO,
            new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean param) {
                    ZMActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    showToolbar(true);
                    TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                            TipMessageType.TIP_RECONNECT_AUDIO.name(),
                            null,
                            activity.getString(R.string.zm_msg_reconnect_meeting_audio_108086),
                            R.id.btnAudio, 3);
                }
            });

        // A non-null status goes to onDeviceStatusChanged, which needs the activity to be a
        // ZmBaseConfPermissionActivity.
        observerMap.put(ZmConfUICmdType.DEVICE_STATUS_CHANGED,
            new Observer<ConfStatusInfo>() {
                @Override
                public void onChanged(@Nullable ConfStatusInfo statusInfo) {
                    if (statusInfo == null) {
                        ZmExceptionDumpUtils.throwNullPointException("DEVICE_STATUS_CHANGED");
                        return;
                    }
                    onDeviceStatusChanged(statusInfo);
                }
            });
        // The boxed type is unboxed only after the null check. onMyAudioTypeChanged then picks the
        // tip and the PiP handling.
        observerMap.put(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED,
            new Observer<Long>() {
                @Override
                public void onChanged(@Nullable Long audioType) {
                    if (audioType == null) {
                        ZmExceptionDumpUtils.throwNullPointException("MY_AUDIO_TYPE_CHANGED");
                        return;
                    }
                    onMyAudioTypeChanged(audioType.longValue());
                }
            });

        // Refreshes and then asks for an immediate hide. hideToolbarDelayed(0) posts the hide task
        // with no delay, and that task still needs an active HIDE_TOOLBAR_DELAYED observer and no
        // visible tips.
        observerMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR,
                new Observer<Void>() {
                    @Override
                    public void onChanged(@Nullable Void aVoid) {
                        ZMLog.i("ZmCloudDocumentUtils", "refreshToolbar");
                        refreshToolbar();
                        hideToolbarDelayed(0L);
                    }
                });
        // The whole map is registered in one call, with the activity as both owner and context.
        observerRegistry.addConfUICmdObservers(activity, activity, observerMap);
    }

    /**
     * Registers the scene change observer, which runs onSceneChanged for any non-null payload.
     */
    private void registerSceneObservers(@NonNull ZMActivity activity) {
        HashMap observerMap = new HashMap<>();

        observerMap.put(ZmSceneLiveDataType.ON_SCENE_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGED");
                            return;
                        }
                        onSceneChanged();
                    }
                });
        observerRegistry.addSceneObservers(activity, activity, observerMap);
    }

    /**
     * Largest group. It maps conference live data types to toolbar, QA, polling, host, FECC, tip
     * and auto-hide handlers, registered together under the activity.
     */
    private void registerConfLiveDataObservers(@NonNull ZMActivity activity) {
        HashMap observerMap = new HashMap<>();

        observerMap.put(ZmConfLiveDataType.REFRESH_TOOLBAR,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("REFRESH_TOOLBAR");
                            return;
                        }
                        refreshToolbar();
                    }
                });
        // A new question shows the toolbar and cancels any pending hide. It then stays up until
        // another event schedules a hide.
        observerMap.put(ZmConfLiveDataType.QA_ON_RECEIVE_QUESTION,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("QA_ON_RECEIVE_QUESTION");
                            return;
                        }
                        showToolbar(true);
                        cancelHideToolbar();
                    }
                });

        // Same handling as a new question: the toolbar is shown and auto-hide is cancelled.
        observerMap.put(ZmConfLiveDataType.QA_ON_RECEIVE_ANSWER,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("QA_ON_RECEIVE_ANSWER");
                            return;
                        }
                        showToolbar(true);
                        cancelHideToolbar();
                    }
                });

        // A removed QA user triggers a refresh of the conference state through CommonConfModel.
        observerMap.put(ZmConfLiveDataType.QA_ON_USER_REMOVED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("QA_ON_USER_REMOVED");
                            return;
                        }
                        CommonConfModel helper = (CommonConfModel) ConfViewModelProvider
                                .getInstance().getViewModel(getActivity(), CommonConfModel.class.getName());
                        if (helper != null) {
                            helper.refreshConfState();
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("QA_ON_USER_REMOVED");
                        }
                    }
                });

        // An unencrypted change triggers the same CommonConfModel state refresh as a removed QA
        // user.
        observerMap.put(ZmConfLiveDataType.SINK_UNENCRYPTED_CHANGE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SINK_UNENCRYPTED_CHANGE");
                            return;
                        }
                        CommonConfModel helper = (CommonConfModel) ConfViewModelProvider
                                .getInstance().getViewModel(getActivity(), CommonConfModel.class.getName());
                        if (helper != null) {
                            helper.refreshConfState();
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("SINK_UNENCRYPTED_CHANGE");
                        }
                    }
                });

        // Only the QA badge is updated here. The QA button's own visibility is decided in
        // refreshToolbar.
        observerMap.put(ZmConfLiveDataType.UPDATE_QABUTTON,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("UPDATE_QABUTTON");
                            return;
                        }
                        updateQAButton();
                    }
                });
        // A non-null polling status goes to onPollingStatusChanged, which picks the tip text and
        // anchor.
        observerMap.put(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED,
                new Observer<PollingStatusInfo>() {
                    @Override
                    public void onChanged(@Nullable PollingStatusInfo param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                            return;
                        }
                        onPollingStatusChanged(param);
                    }
                });
        // The session-ready info drives the first full setup in onConfSessionReady: tips, clock
        // and lobby card.
        observerMap.put(ZmConfLiveDataType.CONF_SESSION_READY_UI,
                new Observer<ConfReadyInfo>() {
                    @Override
                    public void onChanged(@Nullable ConfReadyInfo info) {
                        if (info == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CONF_SESSION_READY_UI");
                            return;
                        }
                        onConfSessionReady(info);
                    }
                });
        // Opens the participant list, which also removes its notification and schedules a hide.
        observerMap.put(ZmConfLiveDataType.SHOW_PLIST,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SHOW_PLIST");
                            return;
                        }
                        showParticipantListPage();
                    }
                });

        // A non-null ToggleOptions goes to onCoHostChanged for the tip and the sheet and
        // host-state refresh.
        observerMap.put(ZmConfLiveDataType.CO_HOST_CHANGE,
            new Observer<ToggleOptions>() {
                @Override
                public void onChanged(@Nullable ToggleOptions info) {
                    if (info == null) {
                        ZmExceptionDumpUtils.throwNullPointException("CO_HOST_CHANGE");
                        return;
                    }
                    onCoHostChanged(info);
                }
            });

        // A non-null MeetingControlState goes to onHostChanged, which updates the leave label and
        // host-related tips.
        observerMap.put(ZmConfLiveDataType.HOST_CHANGE,
            new Observer<MeetingControlState>() {
                @Override
                public void onChanged(@Nullable MeetingControlState viewInfo) {
                    if (viewInfo == null) {
                        ZmExceptionDumpUtils.throwNullPointException("HOST_CHANGE");
                        return;
                    }
                    onHostChanged(viewInfo);
                }
            });

        // A true payload asks ZmVirtualBackgroundMgr to check forced background tips with mode 1;
        // onConfSessionReady uses mode 2. Either value then updates the controls and schedules a
        // 5000 ms hide.
        observerMap.put(ZmConfLiveDataType.MutedOrUnMutedVideo,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        ZMActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("MutedOrUnMutedVideo");
                            return;
                        }
                        if (param) {
                            ZmVirtualBackgroundMgr.getInstance().checkShowForceVBTips(activity, 1);
                        }

                        updateMeetingControls();
                        hideToolbarDelayed(5000L);
                    }
                });
        // The status goes straight to updateKubiView, which makes the Kubi button visible again
        // after refreshToolbar hid it.
        observerMap.put(ZmConfLiveDataType.KUBI_UI_UPDATE,
                new Observer<KubiStatusInfo>() {
                    @Override
                    public void onChanged(@Nullable KubiStatusInfo info) {
                        updateKubiView(info);
                    }
                });
        // Redraws the breakout join and BO help buttons and refreshes the title.
        observerMap.put(ZmConfLiveDataType.UPDATE_BO_BUTTON,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        updateBOButton();
                    }
                });
        // The countdown string replaces the clock text in the top bar, through updateBOCountdown.
        observerMap.put(ZmConfLiveDataType.BO_COUNT_DOWN,
                new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        updateBOCountdown(s);
                    }
                });
        // Besides the toolbar refresh, the PiP tip content is refreshed, so it matches the new
        // audio status.
        observerMap.put(ZmConfLiveDataType.IN_FORNT_MY_AUDIO_STATUS_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean s) {
                        refreshToolbar();
                        ZMActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        PipTip.refreshTip(activity.getSupportFragmentManager());
                    }
                });
        observerMap.put(ZmConfLiveDataType.ON_USER_EVENTS,
                new Observer<UserEventInfo>() {
                    @Override
                    public void onChanged(@Nullable UserEventInfo s) {
                        refreshToolbar();
                        // The waiting-to-invite tip is for the host alone (onConfSessionReady): it goes
                        // once someone else is in, as ConfStateModel counts them for the ready info.
                        ZMActivity activity = getActivity();
                        if (activity != null && ConfInstMgr.getInstance().getBaseDefaultConfInst()
                                .getClientWithoutOnHoldUserCount(true) >= 2) {
                            TipDialogUtil.dismissTip(activity.getSupportFragmentManager(),
                                    TipMessageType.TIP_WAITING_TO_INVITE.name());
                        }
                        // Every user event also restarts the 5000 ms auto-hide.
                        hideToolbarDelayed(5000L);
                    }
                });
        // Only the title is refreshed, so its unencrypted state is current.
        observerMap.put(ZmConfLiveDataType.ON_UNENCRYPTED_CHANGE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean s) {
                        toolbarHelper.refreshTitle(true, false);
                    }
                });
        // Hide requests arrive here as a delay in milliseconds. The hide task itself checks that
        // this live data has active observers before hiding.
        observerMap.put(ZmConfLiveDataType.HIDE_TOOLBAR_DELAYED,
            new Observer<Long>() {
                @Override
                public void onChanged(@Nullable Long s) {
                    if (s == null) {
                        ZmExceptionDumpUtils.throwNullPointException("HIDE_TOOLBAR_DELAYED");
                        return;
                    }
                    hideToolbarDelayed(s.longValue());
                }
            });
        // Shows a tip naming the user who gave up control, then hides the stop-camera button.
        observerMap.put(ZmConfLiveDataType.FECC_GIVE_UP,
                new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String userName) {
                        ZMActivity activity = getActivity();
                        if (userName == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("FECC_GIVE_UP");
                            return;
                        }
                        String content = activity.getString(R.string.zm_fecc_msg_giveup_245134, new Object[]{userName});
                        NormalMessageTip normalMessageTip = (new NormalMessageTip.NormalMessageTipBuilder(
                                TipMessageType.TIP_FECC_GIVEUP.name()))
                                .setMessage(content).build();
                        TipDialogUtil.showTip(activity
                                .getSupportFragmentManager(), normalMessageTip);
                        setStopCameraButtonVisibility(View.GONE);

                    }
                });
        // Hides the toolbar and shows a toast naming the approved user for
        // ConfConstants.TIP_DURATION, without dismiss on touch.
        observerMap.put(ZmConfLiveDataType.FECC_APPROVED,
                new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String userName) {
                        ZMActivity activity = getActivity();
                        if (userName == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("FECC_APPROVED");
                            return;
                        }
                        showToolbar(false);
                        String content = activity.getString(R.string.zm_fecc_msg_approve_245134, new Object[]{userName});
                        ToastTipFragment.showMessage(
                                activity.getSupportFragmentManager(), content, ConfConstants.TIP_DURATION, false);
                    }
                });
        // Shows a tip saying which user is controlling my camera. The name is passed through
        // safeString before formatting.
        observerMap.put(ZmConfLiveDataType.FECC_USER_CONTROL_MY_CAM,
                new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String userName) {
                        ZMActivity activity = getActivity();
                        if (userName == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("FECC_USER_CONTROL_MY_CAM");
                            return;
                        }
                        String content = activity.getString(R.string.zm_fecc_msg_be_controlled_245134, new Object[]{ZmStringUtils.safeString(userName)});
                        NormalMessageTip normalMessageTip = (new NormalMessageTip.NormalMessageTipBuilder(
                                TipMessageType.TIP_FECC_APPROVE.name()))
                                .setMessage(content).build();
                        TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                                normalMessageTip);
                    }
                });

        // The decline message text comes from MeetingUiHelper.getFeccResultMessage, built from the
        // decline info.
        observerMap.put(ZmConfLiveDataType.FECC_DECLINE_DBY_OTHER,
            new Observer<FeccDeclineInfo>() {
                @Override
                public void onChanged(
                    @Nullable FeccDeclineInfo resultInfo) {
                    ZMActivity activity = getActivity();
                    if (resultInfo == null || activity == null) {
                        ZmExceptionDumpUtils.throwNullPointException("FECC_DECLINE_DBY_OTHER");
                        return;
                    }
                    NormalMessageTip normalMessageTip = (new NormalMessageTip.NormalMessageTipBuilder(
                        TipMessageType.TIP_FECC_DECLINE.name()))
                        .setMessage(MeetingUiHelper.getFeccResultMessage(activity, resultInfo))
                        .build();
                    TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                        normalMessageTip);
                }
            });

        // Same toggle as tapping the top bar, through switchToolbar.
        observerMap.put(ZmConfLiveDataType.SWITCH_TOOLBAR,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SWITCH_TOOLBAR");
                            return;
                        }
                        switchToolbar();
                    }
                });

        // Only the requested state is passed on. showToolbar can still keep the bars hidden in
        // silent mode, in PiP when not pinned, or when models are missing.
        observerMap.put(ZmConfLiveDataType.SHOW_TOOLBAR,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SWITCH_TOOLBAR");
                            return;
                        }
                        showToolbar(param.booleanValue());
                    }
                });

        // Entering SILENT_VIEW clears every tip in the tip layer. Other view modes are ignored.
        observerMap.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED,
                new Observer<ZmConfViewMode>() {
                    @Override
                    public void onChanged(@Nullable ZmConfViewMode param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_CONF_VIEW_MODE_CHANGED");
                            return;
                        }
                        if (param == ZmConfViewMode.SILENT_VIEW && tipLayer != null) {
                            tipLayer.dismissAllTips();
                        }
                    }
                });
        // Only cancels the pending hide. A later hideToolbarDelayed call turns auto-hide back on.
        observerMap.put(ZmConfLiveDataType.DISABLE_TOOLBAR_AUTOHIDE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("DISABLE_TOOLBAR_AUTOHIDE");
                            return;
                        }
                        cancelHideToolbar();
                    }
                });
        // Schedules the default 5000 ms hide.
        observerMap.put(ZmConfLiveDataType.HIDE_TOOLBAR_DEFAULT_DELAYED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("HIDE_TOOLBAR_DEFAULT_DELAYED");
                            return;
                        }
                        hideToolbarDelayed(5000L);
                    }
                });
        observerRegistry.addConfLiveDataObservers(activity, activity, observerMap);
    }

    /**
     * Runs on a BO room title update. The payload is not used, because refreshTitle reads the
     * title itself.
     */
    private void refreshMeetingTitle() {
        toolbarHelper.refreshTitle(true, false);
    }

    /**
     * Runs only when the flag is true. If AppSignalConfModel shows the webinar toast, the
     * disclaimer is skipped. Otherwise the dialog opens when the conference context asks for it
     * and ConfMeetingUtils does not skip it.
     */
    private void checkLiveStreamDisclaimer(boolean refreshed) {
        ZMActivity activity = getActivity();
        if (activity == null || !refreshed) {
            return;
        }
        AppSignalConfModel helper = (AppSignalConfModel)ConfViewModelProvider
            .getInstance().getViewModel(activity, AppSignalConfModel.class.getName());
        if (helper != null && helper.showWebinarToast(R.string.zm_alert_remind_livestreamed_title_webinar_267230, (int) ConfConstants.TIP_DURATION)) {
            return;
        }
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext != null && defaultConfContext.needPromptLiveStreamDisclaimer()) {
            if (ConfMeetingUtils.shouldSkipLiveStreamDisclaimer()) {
                return;
            }
            LiveStreamDisclaimerDialog.show(activity.getSupportFragmentManager());
        }
    }

    /**
     * Registers command observers keyed by numeric command ids in a SparseArray, not by enum
     * types. finalActivity is the activity at registration time, and one handler below uses it.
     */
    private void registerConfCmdObservers(@NonNull ZMActivity activity) {
        SparseArray observers = new SparseArray();
        final @NonNull ZMActivity finalActivity = activity;

        // Any non-null payload for this command only redraws the toolbar.
        observers.put(33,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ALLOW_RAISE_HAND_STATUS_CHANGED");
                            return;
                        }
                        refreshToolbar();
                    }
                });

        // Any non-null payload for this command only redraws the toolbar, the same as the one
        // above.
        observers.put(228,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ALLOW_WEBINAR_REACTION_STATUS_CHANGED");
                            return;
                        }
                        refreshToolbar();
                    }
                });
        // Any non-null payload re-checks the practice-mode card.
        observers.put(8,
            new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean param) {
                    if (param == null) {
                        ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_READY");
                        return;
                    }
                    updatePracticeModeView();
                }
            });
        // A null payload counts as false, so checkLiveStreamDisclaimer returns without doing
        // anything.
        observers.put(51, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean param) {
                checkLiveStreamDisclaimer(param != null && param);
            }
        });

        // With an activity, this enters device test mode, which hides both bars as INVISIBLE.
        // Without one, the observer throws NullPointerException directly.
        observers.put(39, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean param) {
                if (BaseMeetingControlContainer.this.getActivity() != null) {
                    ZMLog.i(getLogTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD");
                    enterDeviceTestMode();
                } else {
                    throw new NullPointerException("CMD_AUTO_SHOW_DEVICE_WIZARD");
                }
            }
        });

        // With an activity, this shows the end-of-webinar tip; without one, it throws
        // NullPointerException.
        observers.put(222, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean param) {
                if (BaseMeetingControlContainer.this.getActivity() != null) {
                    ZMLog.i(getLogTag(), "CMD_CONF_DEBRIEF_STATUS_CHANGED");
                    showEndWebinarTip();
                } else {
                    throw new NullPointerException("CMD_CONF_DEBRIEF_STATUS_CHANGED");
                }
            }
        });

        // The check uses the current activity, but the tip is shown on finalActivity, the one
        // captured at registration.
        observers.put(229, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean param) {
                if (BaseMeetingControlContainer.this.getActivity() != null) {
                    ZMLog.i(getLogTag(), "CMD_CONF_REGULATED_USER_IN_E2EE_STATUS_CHANGED");
                    MeetingUiHelper.showE2EChatTip(finalActivity);
                } else {
                    throw new NullPointerException("CMD_CONF_REGULATED_USER_IN_E2EE_STATUS_CHANGED");
                }
            }
        });

        // With force false, updateLobbyTip can only dismiss the lobby card, never show it.
        observers.put(56,
            new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean param) {
                    if (param == null) {
                        ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_STATUS_CHANGED");
                        return;
                    }
                    updateLobbyTip(false);
                }
            });

        observerRegistry.addConfCmdObservers(activity, activity, observers);
    }

    /**
     * Registers the three breakout observers through observeBoLiveDatas.
     */
    private void registerBoObservers(@NonNull ZMActivity activity) {
        HashMap observerMap = new HashMap<>();

        // A null payload is ignored here without a dump, unlike the other observers.
        observerMap.put(BOLiveDataType.PENDING_BOSTART_REQUEST,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            return;
                        }
                        onPendingBoStart(param.booleanValue());
                    }
                });
        // The wait time goes to onBOStopRequestReceived, which only logs it.
        observerMap.put(BOLiveDataType.BO_STOP_REQUEST,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("BO_STOP_REQUEST");
                            return;
                        }
                        onBOStopRequestReceived(param.intValue());
                    }
                });
        observerMap.put(BOLiveDataType.BO_ROOM_TITLE_UPDATE,
                new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("BO_ROOM_TITLE_UPDATE");
                            return;
                        }
                        refreshMeetingTitle();
                    }
                });
        observerRegistry.observeBoLiveDatas(activity, activity, observerMap);
    }

    /**
     * Dialog observers go into dialogObserverRegistry, a separate registry from observerRegistry.
     */
    private void registerDialogObservers(@NonNull ZMActivity activity) {
        HashMap observerMap = new HashMap<>();

        observerMap.put(ZmConfDialogLiveDataType.COPY_INVITE_LINK_AND_SHOW_CUSTOM_TIP,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("COPY_INVITE_LINK_AND_SHOW_CUSTOM_TIP");
                            return;
                        }
                        showCopyInviteLinkTip();
                    }
                });
        // The payload picks the branch in updateAudioToolbarState. With true, the tip is shown
        // unanchored and the toolbar is left alone; with false, the toolbar is shown first.
        observerMap.put(ZmConfDialogLiveDataType.SHOW_NO_SELF_TELEPHONE_INFO,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if (param == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SHOW_NO_SELF_TELEPHONE_INFO");
                            return;
                        }
                        updateAudioToolbarState(param.booleanValue());
                    }
                });
        dialogObserverRegistry.addDialogObservers(activity, activity, observerMap);
    }

    /**
     * An activity that is not a ZmBaseConfPermissionActivity, including null, throws
     * ClassCastException before any branch runs.
     */
    private void onDeviceStatusChanged(@NonNull ConfStatusInfo statues) {
        ZMActivity activity = getActivity();

        if (!(activity instanceof ZmBaseConfPermissionActivity)) {
            throw new ClassCastException("onDeviceStatusChanged activity=" + activity);
        }
        ZmBaseConfPermissionActivity mainboard = (ZmBaseConfPermissionActivity) activity;
        int deviceType = statues.getDeviceType();
        switch (deviceType) {
            case 1:
                if (statues.getStatus() == 10) {
                    showToolbar(true);
                    String msg = activity.getString(R.string.zm_msg_voip_disconnected_for_echo_detected);
                    // showToolbar(true) just before may be refused, so the tip anchors on
                    // R.id.btnAudio only if both bars are now visible, and on 0 otherwise.
                    TipDialogUtil.showTip(mainboard.getSupportFragmentManager(), TipMessageType.TIP_MIC_ECHO_DETECTED.name(), null, msg, isToolbarVisible() ? R.id.btnAudio : 0, 3);
                } else if (statues.getStatus() == 2 && !ZmPermissionUtils.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
                    // The permission request uses code REQUEST_AV_START with a 500 ms delay.
                    mainboard.requestPermission("android.permission.RECORD_AUDIO", ZMConfRequestConstant.REQUEST_AV_START, 500L);
                    return;
                }
                return;
            // For this device type every status refreshes the toolbar and the video tip; only
            // status 2 also restores the active video first.
            case 3:
                if (statues.getStatus() == 2) {
                    // This looks up the ActiveUserModel entry and uses it as a VideoPipModel. It
                    // restores the active video only when the status is 2.
                    VideoPipModel helper = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ActiveUserModel.class.getName());

                    if (helper != null) {
                        helper.restoreActiveVideo();
                    }
                }
                refreshToolbar();
                VideoTip.refreshTip(activity.getSupportFragmentManager());
                return;
            default:
                return;
        }
    }

    /**
     * Toggles the bars on a top bar tap or a SWITCH_TOOLBAR event. Silent mode, a toolbar disabled
     * by ConfMeetingUtils, or a missing SceneConfModel force the bars hidden. A conference that is
     * disconnected or leaving hides them and cancels auto-hide. Otherwise the state flips; on
     * opening, a 5000 ms hide is scheduled and focus moves to the first visible bottom control.
     */
    private void switchToolbar() {
        ZMLog.d(getLogTag(), "switchToolbar");
        SceneConfModel helper = (SceneConfModel) ConfViewModelProvider
            .getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (helper != null) {
            boolean shouldBeShownBeforeSwither = helper.getSceneInfo().isSilentMode();
            if (shouldBeShownBeforeSwither) {
                showToolbar(false);
                return;
            }
            if (ConfMeetingUtils.isToolbarDisabled()) {
                showToolbar(false);
                return;
            }
            IDefaultConfInst confContext = ConfInstMgr.getInstance().getDefaultConfInst();
            if (confContext.isConfConnected() && !ConfLeaveHelper.getInstance().isLeaving()) {
                boolean show = !isToolbarShowing();
                showToolbar(show);
                if (show) {
                    hideToolbarDelayed(5000L);
                    if (bottomControlLayout != null) {
                        bottomControlLayout.requestFocusOnFirstVisibleChild();
                    }
                }
            } else {
                showToolbar(false);
                cancelHideToolbar();
            }
        } else {
            showToolbar(false);
        }
    }

    /**
     * Only onConfSessionReady passes force true; the lobby command passes false, which always
     * dismisses. Silent mode dismisses whatever force is. With force, a disabled lobby tip also
     * dismisses. Otherwise the card appears when it is not already up, not hidden, and the lobby
     * is enabled; it anchors to the top bar, and the toolbar is shown with auto-hide cancelled.
     */
    private void updateLobbyTip(boolean force) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider
            .getInstance().getViewModel(activity, SceneConfModel.class.getName());
        if (sceneConfModel != null && sceneConfModel.getSceneInfo().isSilentMode()) {
            if (LobbyCardViewTip.isTipShowing(activity.getSupportFragmentManager())) {
                LobbyCardViewTip.dismissTip(activity.getSupportFragmentManager());
            }
            return;
        }
        if (force && !ConfMeetingUtils.isLobbyTipDisabled()) {
            if (LobbyCardViewTip.isTipShowing(activity.getSupportFragmentManager())) {
                return;
            }
            if (ConfMeetingUtils.isLobbyTipHidden() || !ConfMeetingUtils.isLobbyEnabled()) {
                return;
            }
            if (topBar != null) {
                LobbyCardViewTip.showTip(activity.getSupportFragmentManager(), topBar.getId());
            } else {
                ZmExceptionDumpUtils.throwNullPointException("updateLobbyView");
            }
            showToolbar(true);
            cancelHideToolbar();
        } else {
            LobbyCardViewTip.dismissTip(activity.getSupportFragmentManager());
        }
    }

    /**
     * Mirrors updateLobbyTip for the webinar practice card, decided only by
     * ConfMeetingUtils.isInPracticeMode. Silent mode dismisses it. A card that is already showing
     * is left alone. A new card anchors to the top bar and keeps the toolbar up with no auto-hide.
     * Outside practice mode the card is dismissed.
     */
    private void updatePracticeModeView() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider
            .getInstance().getViewModel(activity, SceneConfModel.class.getName());
        if (sceneConfModel != null && sceneConfModel.getSceneInfo().isSilentMode()) {
            if (WebinarCardViewTip.isTipShowing(activity.getSupportFragmentManager())) {
                WebinarCardViewTip.dismissTip(activity.getSupportFragmentManager());
            }
            return;
        }
        if(ConfMeetingUtils.isInPracticeMode()) {
            if(WebinarCardViewTip.isTipShowing(activity.getSupportFragmentManager())) {
                return;
            }
            if(topBar != null) {
                WebinarCardViewTip.showTip(activity.getSupportFragmentManager(), topBar.getId());
            } else {
                ZmExceptionDumpUtils.throwNullPointException("updatePracticeModeView");
            }
            showToolbar(true);
            cancelHideToolbar();
        } else {
            WebinarCardViewTip.dismissTip(activity.getSupportFragmentManager());
        }
    }

    /**
     * Needs all three Kubi views; otherwise nothing changes. The button is made visible through
     * the flow helper before the icon and text are applied.
     */
    private void updateKubiView(@NonNull KubiStatusInfo viewInfo) {
        if (kubiButton == null || kubiIcon == null || kubiStatusText == null) {
            return;
        }
        ZmConstraintHelperUtils.setVisibility(centerControlFlow, kubiButton, View.VISIBLE);
        if (viewInfo.getIconRes() != -1) {
            kubiIcon.setImageResource(viewInfo.getIconRes());
        }
        if (viewInfo.getTextRes() != -1) {
            kubiStatusText.setText(viewInfo.getTextRes());
        }
    }

    /**
     * A VISIBLE request becomes GONE unless the model check below passes. GONE and other values
     * are applied as given. Nothing happens without the button or the CameraPermissionModel.
     */
    private void setStopCameraButtonVisibility(int visibility) {
        if (stopCameraControlButton == null) {
            return;
        }
        ZMActivity activity = getActivity();
        CameraPermissionModel helper = (CameraPermissionModel) ConfViewModelProvider.getInstance().getViewModel(activity, CameraPermissionModel.class.getName());
        if (helper == null) {
            return;
        }
        // isRotationSupported tells whether someone controls my camera (whoControlTheCam(0) > 0),
        // the only case in which there is a control to stop.
        if ((visibility == View.VISIBLE) && !helper.isRotationSupported()) {
            stopCameraControlButton.setVisibility(View.GONE);
        } else {
            stopCameraControlButton.setVisibility(visibility);
        }
    }

    /**
     * Confirm dialog. Stop calls stopCameraControl, and cancel only dismisses the dialog.
     */
    private void showStopCameraDialog() {
        ZMLog.i(getLogTag(), "onClickStopBtn");
        ZMActivity activity = getActivity();
        if (null == activity) {
            DebugLogger.log("Please note : Exception happens");
            return;
        }
        String content = activity.getString(R.string.zm_fecc_btn_stop_cam_ctrl_dialog_245134);
        new ZMAlertDialog.Builder(activity).setTitle(content)
                .setPositiveButton(R.string.zm_btn_stop_245134, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopCameraControl();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Hides the button before asking the model. The tip appears only when stopControllingMyCam
     * returns true, with the message filled with the zm_qa_you string as its argument.
     */
    private void stopCameraControl() {
        if (stopCameraControlButton != null) {
            stopCameraControlButton.setVisibility(View.GONE);
        }
        CameraPermissionModel viewModel = (CameraPermissionModel) ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), CameraPermissionModel.class.getName());
        if (viewModel == null) {
            return;
        }
        if (viewModel.stopControllingMyCam()) {
            ZMActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            String content = activity.getString(R.string.zm_fecc_msg_stop_245134,
                    new Object[]{activity.getString(R.string.zm_qa_you)});
            NormalMessageTip normalMessageTip = (new NormalMessageTip.NormalMessageTipBuilder(
                    TipMessageType.TIP_FECC_STOP.name()))
                    .setMessage(content).build();
            TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                    normalMessageTip);
        }
    }

    private void updateQAButton() {
        ZoomQAComponent qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
        if (qaComponent == null) {
            if (qaButton != null) {
                qaButton.setVisibility(View.GONE);
            }
            return;
        }
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        // Without a conference context, nothing changes, not even the badge.
        if (context == null) {
            return;
        }
        if (qaOpenNumberText == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateQAButton");
            return;
        }
        if (context.isQANDAOFF() || (!qaComponent.isWebinarHost() && !qaComponent.isWebinarPanelist())) {
            qaOpenNumberText.setVisibility(View.GONE);
        } else {
            int openNum = qaComponent.getOpenQuestionCount();
            if (openNum <= 0) {
                qaOpenNumberText.setVisibility(View.GONE);
            } else {
                qaOpenNumberText.setVisibility(View.VISIBLE);
                if (openNum < 100) {
                    qaOpenNumberText.setText(String.valueOf(openNum));
                } else {
                    qaOpenNumberText.setText("99+");
                }
            }
        }
    }

    /**
     * After redrawing the icon, it sends TYPE_VIEW_ACCESSIBILITY_FOCUSED from the icon when the
     * AccessibilityManager is enabled.
     */
    private void updateAudioSourceIcon() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MeetingUiHelper.refreshAudioSourceButton(activity, audioSourceIcon);
        AccessibilityManager am = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled() && audioSourceIcon != null) {
            audioSourceIcon.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    /**
     * Switches the top bar from clock to countdown. countdownText becomes visible, the clock loop
     * is removed, and hiding timerText is posted to uiHandler, so it takes effect on a later
     * message. Without the activity or either text view, it only logs.
     */
    private void updateBOCountdown(String countdownStr) {
        ZMActivity activity = getActivity();
        if (activity == null || countdownText == null || timerText == null) {
            DebugLogger.log("Please note : Exception happens onBOCountdown");
            return;
        }
        if (countdownText.getVisibility() != View.VISIBLE) {
            countdownText.setVisibility(View.VISIBLE);
        }
        if (timerText.getVisibility() != View.GONE) {
            uiHandler.removeCallbacks(clockUpdater);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    timerText.setVisibility(View.GONE);
                }
            });
        }
        // The countdown string is formatted into zm_bo_countdown on every update.
        countdownText.setText(activity.getString(R.string.zm_bo_countdown, new Object[]{countdownStr}));
    }

    /**
     * Reads the show_timer_enabled preference, false by default, passes it to the conference
     * instance through setShowClockInMeeting, and then starts the clock or hides its text.
     * Removing the callbacks first means a second call does not start a second loop.
     */
    private void checkShowTimer() {
        uiHandler.removeCallbacks(clockUpdater);
        if (countdownText == null || timerText == null) {
            ZmExceptionDumpUtils.throwNullPointException("checkShowTimer");
            DebugLogger.log("Please note : Exception happens onBOCountdown");
            return;
        }
        boolean hasTimer = PreferenceUtil.readBooleanValue("show_timer_enabled", false);
        if (hasTimer) {
            ConfInstMgr.getInstance().getDefaultConfInst().setShowClockInMeeting(true);
            timerText.setVisibility(View.VISIBLE);
            uiHandler.post(clockUpdater);
        } else {
            ConfInstMgr.getInstance().getDefaultConfInst().setShowClockInMeeting(false);
            timerText.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a forever-leave event with whichever leave container ZmLeaveContainerMgr holds as
     * current, which may belong to another container.
     */
    @NonNull
    private final Observer<Boolean> leaveObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            ZmLeaveContainer mLeaveContainer = ZmLeaveContainerMgr.getInstance().getCurrentContainer();
            if (mLeaveContainer == null) {
                ZmExceptionDumpUtils.throwNullPointException("mConfLeaveObserver");
                return;
            }
            MeetingUiHelper.handleLeaveRequest(BaseMeetingControlContainer.this.getActivity(), mLeaveContainer);
        }
    };

    /**
     * Dismisses all conference dialogs when the activity implements ConfActivityCallback. It then
     * hands the URL action to JoinByURLActivity.switchCall with the application context.
     */
    @NonNull
    private final Observer<ZMSwitchCallConfIntentWrapper> switchCallObserver = new Observer<ZMSwitchCallConfIntentWrapper>() {
        @Override
        public void onChanged(
            @Nullable ZMSwitchCallConfIntentWrapper p) {
            ZMActivity activity = getActivity();
            if (p == null || activity == null) {
                ZmExceptionDumpUtils.throwNullPointException("mConfSwitchCallObserver");
                return;
            }
            if (activity instanceof ConfActivityCallback) {
                ConfActivityCallback cb = (ConfActivityCallback) activity;
                ConfDialogHelper.dismissAllDialogs(cb);
            }
            JoinByURLActivity.switchCall(activity.getApplicationContext(), p.getmUrlAction());
        }
    };

    /**
     * Each tick updates the clock and posts itself again 1000 ms later. The loop runs until
     * removeCallbacks is called on uiHandler, which happens in onInactive, checkShowTimer,
     * updateBOCountdown and uninit.
     */
    @NonNull
    private final Runnable clockUpdater = new Runnable() {
        @Override
        public void run() {
            // Visibility follows isShowClockEnable on every tick, so turning the clock off hides
            // the text within about a second while the loop keeps running.
            timerText.setVisibility(ConfInstMgr.getInstance().getDefaultConfInst().isShowClockEnable() ? View.VISIBLE : View.GONE);
            IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
            if (status != null) {
                // Elapsed meeting seconds are formatted by ZmTimeUtils.formateDuration. Without a
                // status, only the visibility is updated.
                timerText.setText(ZmTimeUtils.formateDuration(status.getMeetingElapsedTimeInSecs()));
            }

            uiHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * With needCheckPermission true and Bluetooth off, it asks to enable Bluetooth. Next, if fine
     * location is granted, it cancels auto-hide and opens the device dialog. Otherwise it
     * explains, and OK requests fine location with REQUEST_LOCATION_PERMISSION_FOR_KUBI and no
     * delay. onActivityResult and handleRequestPermissionResult re-enter this method.
     */
    private void handleKubiClick(boolean needCheckPermission) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        KubiViewModel viewModel = (KubiViewModel) ConfViewModelProvider
            .getInstance().getViewModel(activity, KubiViewModel.class.getName());
        if (viewModel == null) {
            return;
        }
        if (needCheckPermission && !viewModel.isBluetoothEnabled()) {

            requestBluetoothEnable();
        } else if (ZmPermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            cancelHideToolbar();
            KubiDeviceDialog.show(activity.getSupportFragmentManager());
        } else {
            new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_kubi_request_location_permission).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The activity is fetched again when OK is tapped, and the request is made
                    // only if it is a ZmBaseConfPermissionActivity.
                    ZMActivity activity = getActivity();
                    if (activity instanceof ZmBaseConfPermissionActivity) {
                        ((ZmBaseConfPermissionActivity) activity).requestPermission("android.permission.ACCESS_FINE_LOCATION", ZMConfRequestConstant.REQUEST_LOCATION_PERMISSION_FOR_KUBI, 0L);
                    }
                }
            }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
        }
    }

    /**
     * Without a package manager or without BLUETOOTH_ADMIN, the system enable request starts with
     * code REQUEST_ENABLE_BT. Otherwise an in-app dialog turns Bluetooth on through the view model.
     */
    private void requestBluetoothEnable() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PackageManager mgr = activity.getPackageManager();
        if (mgr == null || mgr.checkPermission("android.permission.BLUETOOTH_ADMIN", activity.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            Intent requestBT = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            ActivityStartHelper.startActivityForResult(activity, requestBT, ZMConfRequestConstant.REQUEST_ENABLE_BT);
        } else {
            // OK enables Bluetooth through the model and then calls handleKubiClick(false), which
            // skips the Bluetooth check and goes to the location step. A touch outside closes the
            // dialog.
            ZMAlertDialog d = new ZMAlertDialog.Builder(activity).setTitle(R.string.zm_kubi_bluetooth_turn_on_request).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    KubiViewModel viewModel = (KubiViewModel) ConfViewModelProvider
                            .getInstance().getViewModel(activity, KubiViewModel.class.getName());
                    if (viewModel != null) {
                        viewModel.enableBluetooth();
                    }
                    handleKubiClick(false);
                }
            }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
            d.setCanceledOnTouchOutside(true);
            d.show();
        }
    }

    /**
     * Redraws the BO buttons first, then asks BreakoutManager to join.
     */
    private void onBreakoutClick() {
        updateBOButton();
        BreakoutManager.onClickJoinBo();
    }

    /**
     * Toggles between the gallery scene and the default main scene, depending on the current scene
     * in SceneConfModel.
     */
    private void toggleLocalState() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SceneConfModel helper = (SceneConfModel) ConfViewModelProvider
            .getInstance().getViewModel(activity, SceneConfModel.class.getName());
        if (helper == null) {
            return;
        }
        boolean shouldBeShownBeforeSwither = helper.getSceneInfo().isInGalleryScene();
        if (shouldBeShownBeforeSwither) {
            helper.switchToDefaultMainScene(false);
        } else {
            helper.switchToGalleryScene();
        }
    }

    /**
     * Without the handler, the click is only reported to the dump helper.
     */
    private void onClickBOHelp() {
        ConfSilentModeHandler helper = (ConfSilentModeHandler)ConfViewModelProvider
            .getInstance().getViewModel(getActivity(), ConfSilentModeHandler.class.getName());
        if (helper == null) {
            ZmExceptionDumpUtils.throwNullPointException("onClickBOHelp");
            return;
        }
        helper.checkBoHostTip();
    }

    /**
     * BO help shows only inside a started BO meeting with help not disabled, and join shows when
     * BreakoutManager needs it. If the join tip is shown, it is re-laid out while join is still
     * needed, or dismissed with a 5000 ms hide once it is not. The title is refreshed last.
     */
    private void updateBOButton() {
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateBOButton");
            return;
        }
        ConfSilentModeHandler helper = (ConfSilentModeHandler)ConfViewModelProvider
            .getInstance().getViewModel(zmActivity, ConfSilentModeHandler.class.getName());
        if (helper == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateBOButton");
            return;
        }
        boolean isbomeeting = BreakoutManager.isInBoMeeting();
        if (boHelpButton != null) {
            boolean hasBOHelp = !ConfMeetingUtils.isBoHelpDisabled() && isbomeeting && BreakoutManager.isBoStarted();
            ZmConstraintHelperUtils.setVisibility(centerControlFlow, boHelpButton, (hasBOHelp ? View.VISIBLE : View.GONE));
        }
        boolean needBoJoin = BreakoutManager.isBoJoinButtonNeedShow();
        if (breakoutButton != null) {
            ZmConstraintHelperUtils.setVisibility(centerControlFlow, breakoutButton, (needBoJoin ? View.VISIBLE : View.GONE));
        }
        final TipMessageType type = TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION;
        if (TipDialogUtil.isTipShown(zmActivity.getSupportFragmentManager(), type.name())) {
            if (needBoJoin) {
                if (tipLayer != null) {
                    tipLayer.requestLayout();
                }
            } else {
                TipDialogUtil.dismissTip(zmActivity.getSupportFragmentManager(), type.name());
                hideToolbarDelayed(5000L);
            }
        }
        toolbarHelper.refreshTitle(true, false);
    }

    /**
     * Tries every tip, sheet and dialog kind without stopping early, and returns true if any
     * dismiss call closed something. The BO join tip only reschedules a hide here; the
     * TipMessageType loop then closes it with every other type. The raise-hand tip closes only
     * when ConfDialogHelper allows it or in silent mode. dismissTempTips does not affect the
     * result.
     */
    private boolean dismissTipsAndPopups() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        boolean dismssed = false;
        TipMessageType type = TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION;
        if (TipDialogUtil.isTipShown(fm, type.name())) {
            hideToolbarDelayed(5000L);
        }
        if (ConfGuideTip.dismiss(fm)) {
            dismssed = true;
        }
        if (ConfPopupTip.dismiss(fm)) {
            dismssed = true;
        }
        if(BOMessageTip.dismissAll(fm)){
            dismssed = true;
        }
        if(ToastTipFragment.dismissTip(fm)){
            dismssed = true;
        }
        if (PipTip.dismissTip(fm)) {
            dismssed = true;
        }
        if (VideoTip.dismissTip(fm)) {
            dismssed = true;
        }
        if (PollingTip.dismiss(fm)) {
            dismssed = true;
        }
        if(NewShareActionSheet.dismiss(fm)){
            dismssed = true;
        }
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider
            .getInstance().getViewModel(activity, SceneConfModel.class.getName());
        // Outside silent mode, the raise-hand tip stays unless
        // ConfDialogHelper.canDismissRaiseHandTip allows it.
        if(ConfDialogHelper.canDismissRaiseHandTip()||(sceneConfModel!=null&&sceneConfModel.getSceneInfo().isSilentMode())){
            if (RaiseHandTip.dismissTip(fm)) {
                dismssed = true;
            }
        }
        if (ConfMessageTip.dismiss(fm)) {
            dismssed = true;
        }
        if(NewMoreActionSheet.dismiss(fm)){
            dismssed = true;
        }
        if(UnencryptedConnectionsSheet.dismissSheet(fm)){
            dismssed = true;
        }
        // Goes through every TipMessageType by name, so any TipDialogUtil tip not closed above is
        // closed here.
        for (TipMessageType type2 : TipMessageType.values()) {
            if (TipDialogUtil.dismissTip(fm, type2.name())) {
                dismssed = true;
            }
        }
        if(MeetingPromptDialog.dismiss(fm)){
            dismssed = true;
        }
        if (ZMLegalNoticeAlertDialog.dismiss(fm, 4)) {
            dismssed = true;
        }
        if (ZMLegalNoticeAlertDialog.dismiss(fm, 5)) {
            dismssed = true;
        }
        if (ZMLegalNoticeAlertDialog.dismiss(fm, 6)) {
            dismssed = true;
        }
        if (PollingTip.dismiss(fm)) {
            dismssed = true;
        }
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider
            .getInstance().getViewModel(activity, ConfViewModel.class.getName());
        if (confViewModel != null) {
            confViewModel.dismissTempTips();
        }
        return dismssed;
    }


    /**
     * Always redraws the BO buttons, shows the toolbar and cancels auto-hide. The join tip anchors
     * on R.id.btnBreakout only when starting and the button exists.
     */
    private void onPendingBoStart(boolean isStart) {
        updateBOButton();
        showToolbar(true);
        cancelHideToolbar();
        if (breakoutButton != null && isStart) {
            ZMActivity zmActivity = getActivity();
            if (zmActivity == null) {
                return;
            }
            String tip = zmActivity.getString(R.string.zm_bo_lbl_join_bo);
            TipDialogUtil.showTip(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION.name(), null, tip, R.id.btnBreakout, 1);
        }
    }

    /**
     * waitSeconds is only logged. If the join tip is up, a 5000 ms hide is scheduled, and then the
     * toolbar is redrawn.
     */
    private void onBOStopRequestReceived(int waitSeconds) {
        ZMLog.i(getLogTag(), "onBOStopRequestReceived start waitSeconds=%d", Integer.valueOf(waitSeconds));
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (TipDialogUtil.isTipShown(activity.getSupportFragmentManager(), TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION.name())) {
            hideToolbarDelayed(5000L);
        }
        refreshToolbar();
    }

    /**
     * With true, the tip is shown unanchored and the toolbar is left alone. With false, the
     * toolbar is shown with auto-hide cancelled, and the tip anchors on R.id.btnAudio when both
     * bars are visible.
     */
    private void updateAudioToolbarState(boolean isMuted) {
        if (isMuted) {
            showAudioTypeTip(0);
        } else {
            showToolbar(true);
            cancelHideToolbar();
            showAudioTypeTip(isToolbarVisible() ? R.id.btnAudio : 0);
        }
    }

    /**
     * Does nothing in device test mode. Otherwise it logs, then shows either an OK-only dialog
     * when ConfMeetingUtils reports no audio type support (back closes it, a touch outside does
     * not) or the PiP tip anchored at anchorId, which callers set to 0 when the bars are hidden.
     */
    private void showAudioTypeTip(int anchorId) {
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MonitorLog.logAudioTypeTip();
        if (ConfMeetingUtils.isNoAudioTypeSupported()) {
            ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.zm_no_audio_type_support_129757))
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            PipTip.showTip(activity.getSupportFragmentManager(), anchorId);
        }
    }

    /**
     * The toolbar is redrawn first. Unless leaving, type 0 and type 1 each show a 3000 ms tip; on
     * Android 12 and later, type 0 also requests READ_PHONE_STATE and BLUETOOTH_CONNECT with code
     * 1030. Any type other than 2 dismisses the PiP tip and schedules a 5000 ms hide.
     */
    private void onMyAudioTypeChanged(long audioType) {
        refreshToolbar();
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("onMyAudioTypeChanged");
            return;
        }
        if (!ConfLeaveHelper.getInstance().isLeaving()) {
            if (audioType == 0) {
                String msg = activity.getString(R.string.zm_msg_audio_changed_to_voip);
                TipDialogUtil.showTip(activity.getSupportFragmentManager(), TipMessageType.TIP_AUDIO_TYPE_CHANGED.name(), null, msg, 3000L);
                if (ZmOsUtils.isAtLeastS()) {
                    ZmPermissionUtils.checkAndRequestPermission(activity, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.BLUETOOTH_CONNECT"}, 1030);
                }
            } else if (audioType == 1) {
                String msg = activity.getString(R.string.zm_msg_audio_changed_to_phone);
                TipDialogUtil.showTip(activity.getSupportFragmentManager(), TipMessageType.TIP_AUDIO_TYPE_CHANGED.name(), null, msg, 3000L);
            }
        }
        if (audioType != 2) {
            PipTip.dismissTip(activity.getSupportFragmentManager());
            hideToolbarDelayed(5000L);
        }
    }

    /**
     * Needs the leave button. It shows the host tip when asked to. As host, it closes the more
     * sheet and labels the button to end; otherwise the label is leave. It then redraws BO
     * buttons, host state, the login-as-host tip and the practice card, refreshes video effects
     * when the feature is on, turns off immersive view for a host in immerse mode, and shows the
     * whiteboard prompt.
     */
    private void onHostChanged(@NonNull MeetingControlState viewInfo) {
        ZMActivity activity = getActivity();
        if (activity == null || leaveButton == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        if (viewInfo.isShowHostTip()) {
            NormalMessageTip normalMessageTip = (new NormalMessageTip.NormalMessageTipBuilder(
                    TipMessageType.TIP_YOU_ARE_HOST.name()))
                    .setMessage(activity.getString(R.string.zm_msg_meeting_youarehost))
                    .build();
            TipDialogUtil.showTip(fm, normalMessageTip);
        }
        if (viewInfo.isHost()) {
            NewMoreActionSheet.dismiss(fm);
            leaveButton.setText(R.string.zm_btn_end_meeting);
        } else {
            leaveButton.setText(R.string.zm_btn_leave_meeting);
        }
        updateBOButton();
        CommonConfModel phelper = (CommonConfModel)ConfViewModelProvider
            .getInstance().getViewModel(activity, CommonConfModel.class.getName());
        if (phelper != null) {
            phelper.refreshHostState();
        }
        TipDialogUtil.dismissTip(fm, TipMessageType.TIP_LOGIN_AS_HOST.name());
        updatePracticeModeView();
        if (ConfFeatureHelper.getInstance().isEnabled()) {
            MeetingVideoUtils.refreshVideoEffects();
        }
        if (viewInfo.isHost() && ConfInstMgr.getInstance().getDefaultConfInst().isImmerseModeOn()) {
            ZmNativeUIMgr.getInstance().disableImmersiveView();
        }
        CloudDocumentUtils.showWhiteboardPrompt(activity, true);
    }

    /**
     * Both the self and other-user messages use the TIP_YOU_ARE_HOST tip type. A self tip can be
     * suppressed, and another user's tip needs a non-null name. Afterwards the host state
     * refreshes, the share sheet and share permission dialog close, the more sheet closes only
     * when asked, and the BO button refreshes.
     */
    private void onCoHostChanged(@NonNull ToggleOptions info) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        if (info.isMyself()) {
            if(!info.isTipSuppressed()){
                NormalMessageTip normalMessageTip = (new NormalMessageTip.NormalMessageTipBuilder(
                        TipMessageType.TIP_YOU_ARE_HOST.name()))
                        .setMessage(activity.getString(R.string.zm_msg_meeting_you_are_cohost))
                        .build();
                TipDialogUtil.showTip(fm, normalMessageTip);
            }
        } else {
            String userName = info.getUserName();
            if(userName != null) {
                NormalMessageTip normalMessageTip = (new NormalMessageTip.NormalMessageTipBuilder(
                        TipMessageType.TIP_YOU_ARE_HOST.name()))
                        .setMessage(activity.getString(R.string.zm_msg_meeting_xxx_are_cohost,new Object[]{userName}))
                        .build();
                TipDialogUtil.showTip(fm, normalMessageTip);
            }
        }
        CommonConfModel phelper = (CommonConfModel)ConfViewModelProvider
                .getInstance().getViewModel(activity, CommonConfModel.class.getName());
        if (phelper != null) {
            phelper.refreshHostState();
        }
        if(info.needDismissMoreSheet()){
            NewMoreActionSheet.dismiss(fm);
        }
        updatePracticeModeView();
        NewShareActionSheet.dismiss(fm);
        SharePermissionAlertDialog.dismiss(fm);
        CloudDocumentUtils.showWhiteboardPrompt(activity, true);
        ConfSilentModeHandler bottomBarViewModel = (ConfSilentModeHandler) ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), ConfSilentModeHandler.class.getName());
        if (bottomBarViewModel != null) {
            bottomBarViewModel.refreshBoButton();
        }
    }

    /**
     * The list opens with request code REQUEST_PLIST, and its notification is removed afterwards.
     */
    private void showParticipantListPage() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PListActivity.show(activity, ZMConfRequestConstant.REQUEST_PLIST);
        // A 5000 ms hide is scheduled while the list opens on top.
        hideToolbarDelayed(5000L);
        NotificationMgr.removePListNotification(VideoBoxApplication.getNonNullInstance());
        MeetingPromptDialog.dismiss(activity.getSupportFragmentManager());
    }

    /**
     * Shows the auto-copy invite link toast for 4000 ms, dismissible by touch only in silent mode.
     * The same text is announced when spoken feedback is on.
     */
    private void showCopyInviteLinkTip() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean dismissOnTouch = false;
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider
            .getInstance().getViewModel(activity, SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            dismissOnTouch = sceneConfModel.getSceneInfo().isSilentMode();
        }
        ToastTipFragment.showMessage(activity.getSupportFragmentManager(), activity.getString(R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922), 4000L, dismissOnTouch);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(activity.getWindow().getDecorView(), R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
        }
    }

    /**
     * Shows the toolbar first so the tip can anchor on R.id.btnPList, the participants button.
     */
    private void showWaitingToInviteTip() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showToolbar(true);
        String title = activity.getString(R.string.zm_msg_conf_waiting_to_invite_title);
        String subtitle = activity.getString(R.string.zm_msg_conf_waiting_to_invite);
        TipDialogUtil.showTip(activity.getSupportFragmentManager(), TipMessageType.TIP_WAITING_TO_INVITE.name(), title, subtitle, R.id.btnPList, 3);
    }

    /**
     * Continues only if GRMgr wants the tip for this flag: true needs needShowJoinWebinarTip and
     * false needs needShowJoinBackstageTip. The toolbar is shown before the later checks, so a
     * disabled backstage tip or a ConfMessageTip already up still leaves the bars visible. The tip
     * anchors on R.id.btnMore, and an announcement follows when spoken feedback is on.
     */
    private void showBackstageTip(boolean isWebinar) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if ((!isWebinar || !GRMgr.getInstance().needShowJoinWebinarTip()) && (isWebinar || !GRMgr.getInstance().needShowJoinBackstageTip())) {
            return;
        }
        showToolbar(true);
        if (!isWebinar && ConfMeetingUtils.isBackstageTipDisabled()) {
            return;
        }
        if (TipDialogUtil.isTipShown(activity.getSupportFragmentManager(), ConfMessageTip.class.getName())) {
            return;
        }
        String tip = activity
            .getString(
                    isWebinar ? R.string.zm_gr_backstage_go_to_webinar_267913
                            : R.string.zm_gr_backstage_go_to_backstage_267913);
        TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                TipMessageType.TIP_BACKSTAGE_CHANGE.name(),
                "", tip, R.id.btnMore, 3);

        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(activity.getWindow().getDecorView(),
                isWebinar ? R.string.zm_accessibility_gr_join_webinar_267913 : R.string.zm_accessibility_gr_join_backstage_267913);
        }
    }

    /**
     * No tip when the debrief text is empty or null, or the top bar is missing. Otherwise it
     * anchors to the top bar for 5000 ms.
     */
    private void showEndWebinarTip() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String tip = MeetingUiHelper.getDebriefTip(activity);
        if (ZmStringUtils.isEmptyOrNull(tip) || topBar == null) {
            return;
        }
        TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                TipMessageType.TIP_END_WEBINAR_FOR_ATTENDEES.name(),
                "", tip, topBar.getId(), 1, 5000L);
    }

    /**
     * Closed: dismisses the tip only if needDismiss says so. Started or sharing results: picks
     * quiz or poll text, and sharing results overrides the start text, shows the toolbar if
     * hidden, and anchors on R.id.btnMore. Example: a quiz sharing its result shows
     * zm_msg_quiz_share_result_233656. Any other state dismisses only on needDismiss.
     */
    private void onPollingStatusChanged(@NonNull PollingStatusInfo pollingStatusInfo) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (pollingStatusInfo.isClosed()) {
            if (pollingStatusInfo.needDismiss()) {
                PollingTip.dismiss(activity.getSupportFragmentManager());
            }
        } else if (pollingStatusInfo.isStarted() || pollingStatusInfo.isSharingResult()) {
            int tipRes = pollingStatusInfo.isQuiz() ? R.string.zm_msg_quiz_start_233656 : R.string.zm_msg_polling_start_233656;
            String tipMessage = activity.getString(tipRes);
            if (pollingStatusInfo.isSharingResult()) {
                tipRes = pollingStatusInfo.isQuiz() ? R.string.zm_msg_quiz_share_result_233656 : R.string.zm_msg_polling_share_result_233656;
                tipMessage = activity.getString(tipRes);
            }
            if (!isToolbarVisible()) {
                showToolbar(true);
            }
            PollingTip.show(activity.getSupportFragmentManager(), tipMessage, R.id.btnMore, 3);
        } else if (pollingStatusInfo.needDismiss()) {
            PollingTip.dismiss(activity.getSupportFragmentManager());
        }
    }

    /**
     * Redraws the toolbar, the scene and the practice card first. Silent mode then hides the bars
     * and clears every tip and popup. A switched scene shows the bars when the scene wants them or
     * PolicyUiHelper always shows them, and refreshes host state.
     */
    private void onSceneChanged() {
        refreshToolbar();
        SceneConfModel galleryViewModel = (SceneConfModel)ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (galleryViewModel != null) {
            galleryViewModel.onRefreshScene();
        } else {
            ZmExceptionDumpUtils.throwNullPointException("onSceneChanged");
        }
        updatePracticeModeView();
        SceneConfModel sceneConfModel = (SceneConfModel)ConfViewModelProvider
            .getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onSceneChanged");
            return;
        }
        SceneUIInfoHolder sceneInfo = sceneConfModel.getSceneInfo();
        ZmSceneUIInfo sceneUIInfo = sceneInfo.getSceneUIInfo();
        if (sceneInfo.isSilentMode()) {
            showToolbar(false);
            dismissTipsAndPopups();
        } else if (sceneUIInfo != null && sceneUIInfo.isSceneSwitched()) {
            if (sceneInfo.isToolbarShown() || PolicyUiHelper.isToolbarAlwaysShown()) {
                showToolbar(true);
            }
            CommonConfModel pviewModel = (CommonConfModel)ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), CommonConfModel.class.getName());
            if (pviewModel != null) {
                pviewModel.refreshHostState();
            }
        }
    }

    /**
     * Finds every view by id and wires the listeners; each listener call assumes the layout has
     * that id. The top bar starts GONE, unless the leave panel is showing. Bar heights are seeded
     * before initData, so the size state exists before any observer runs.
     */
    @Override
    public void initView(@NonNull ViewGroup rootView) {
        super.initView(rootView);

        leaveContainer.init(rootView, null, ZmLeaveContainer.Priority.LOW, getLogTag());
        bottomControlLayout = (ZmBaseMeetingBottomControlLayout) rootView.findViewById(R.id.bottomControlPanel);
        centerControlFlow = (Flow) rootView.findViewById(R.id.centerControlPanel);

        topBar = (View) rootView.findViewById(R.id.topbar);
        topBar.setOnClickListener(this);

        audioSourceIcon = (ImageView) topBar.findViewById(R.id.imgAudioSource);
        ZmViewUtils.enableViewTouchAlphaEffect(audioSourceIcon);
        audioSourceIcon.setOnClickListener(this);

        meetingTitleView = (ViewGroup) topBar.findViewById(R.id.meetingTitle);
        toolbarHelper.setTitleView(meetingTitleView);

        qaButton = topBar.findViewById(R.id.rlQa);

        qaButton.setOnClickListener(this);
        qaOpenNumberText = (TextView) topBar.findViewById(R.id.txtQAOpenNumber);
        leaveButton = (Button) topBar.findViewById(R.id.btnLeave);
        leaveButton.setOnClickListener(this);
        timerText = (TextView) topBar.findViewById(R.id.txtTimer);
        countdownText = (TextView) topBar.findViewById(R.id.txtCountdown);

        stopCameraControlButton = (ZMTextButton) rootView.findViewById(R.id.btnStopCameraControl);
        stopCameraControlButton.setOnClickListener(this);
        kubiButton = rootView.findViewById(R.id.btnKubi);
        kubiIcon = (ImageView) rootView.findViewById(R.id.imgKubi);
        kubiStatusText = (TextView) rootView.findViewById(R.id.txtKubiStatus);
        kubiButton.setOnClickListener(this);

        breakoutButton = rootView.findViewById(R.id.btnBreakout);
        boHelpButton = rootView.findViewById(R.id.btnBOHelp);
        boHelpButton.setOnClickListener(this);
        breakoutButton.setOnClickListener(this);

        // Looked up in containerView, not rootView.
        tipLayer = (ZMTipLayer) containerView.findViewById(R.id.tipLayer);
        setTopToolbarVisibility(View.GONE);

        // Re-layout the tips whenever the bottom bar moves or resizes.
        bottomControlLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // lastTop and lastWidth start at 0, so the first layout with a non-zero top or width
            // re-lays out the tips once.
            int lastTop = 0;
            int lastWidth = 0;

            @Override
            public void onGlobalLayout() {
                int top = bottomControlLayout.getTop();
                int width = bottomControlLayout.getWidth();
                if (top != lastTop || width != lastWidth) {
                    lastTop = top;
                    lastWidth = width;
                    if (tipLayer != null) {
                        tipLayer.requestLayout();
                    }
                }
            }
        });

        (toolbarExpandIcon = (ImageView) rootView.findViewById(R.id.ivToolbarExpand)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfViewModel controlUIConfModel = (ConfViewModel) ConfViewModelProvider
                        .getInstance().getViewModel(ZmUIUtils.getActivityFromView(rootView), ConfViewModel.class.getName());
                if (controlUIConfModel != null) {
                    controlUIConfModel.switchToolbar();
                }
            }
        });
        updateToolbarHeights();
        initData();
    }

    /**
     * Nothing to reset; the state is rebuilt through refreshToolbar and showToolbar.
     */
    @Override
    public void onReset() {
    }

    /**
     * This removes the shared hide task so no pending hide runs after teardown. Because the task
     * is static, it also drops a hide scheduled by another instance. The clock loop is stopped too.
     */
    @Override
    public void uninit() {
        super.uninit();
        uiHandler.removeCallbacks(clockUpdater);
        if (hideToolbarRunnable != null) {
            mainHandler.removeCallbacks(hideToolbarRunnable);
        }
        toolbarHelper.uninit();
    }

    @Override
    @NonNull
    protected String getLogTag() {
        // Fixed tag, so subclasses log under the same tag unless they override it.
        return "ZmBaseMeetingControlContainer";
    }

    /**
     * The meeting number width is recomputed, because a configuration change can change the room
     * the title has.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZMActivity activity = getActivity();
        if (activity != null && meetingTitleView != null) {
            MeetingUiHelper.updateMeetingNumberWidth(activity, meetingTitleView);
        }
    }

    /**
     * The super result is ignored. True is returned only for code REQUEST_ENABLE_BT with RESULT_OK, which
     * retries the Kubi flow without checking Bluetooth again.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ZMConfRequestConstant.REQUEST_ENABLE_BT || resultCode != Activity.RESULT_OK) {
            return false;
        }
        handleKubiClick(false);
        return true;
    }

    /**
     * Only a granted fine location result for code REQUEST_LOCATION_PERMISSION_FOR_KUBI is handled. The Kubi flow then
     * restarts with the Bluetooth check on.
     */
    @Override
    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult) {
        if (ZMConfRequestConstant.REQUEST_LOCATION_PERMISSION_FOR_KUBI == requestCode
            && "android.permission.ACCESS_FINE_LOCATION".equals(permission) && grantResult == PackageManager.PERMISSION_GRANTED) {
            handleKubiClick(true);
            return true;
        }
        return false;
    }

    /**
     * Consumes the touch only in two cases: when it closes the leave meeting tip, or when a tap
     * outside the toolbar dismissed something. If another leave container is current, it dismisses
     * and never consumes. A tap inside the leave panel passes through. A tap inside the toolbar
     * still dismisses tips but passes through to the control. Example: a tap between the bars with
     * a tip up returns false, because that area counts as toolbar.
     */
    @Override
    public boolean onTouch(View v, @NonNull MotionEvent event) {
        ZmLeaveContainer leaveContainer = ZmLeaveContainerMgr.getInstance().getCurrentContainer();
        if (leaveContainer != this.leaveContainer) {
            dismissTipsAndPopups();
            return false;
        }

        if (this.leaveContainer.isPointInside(event.getX(), event.getY())) {
            return false;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (LeaveMeetingTipFragment.isShowing(activity.getSupportFragmentManager())) {
            LeaveMeetingTipFragment.dismissIfShowing(activity.getSupportFragmentManager());
            return true;
        }
        boolean isPointInToolbar = isPointInToolbar(event.getX(), event.getY());
        boolean rc = dismissTipsAndPopups();
        if (!isPointInToolbar) {
            return rc;
        }
        return false;
    }

    /**
     * isFastClick drops rapid repeat clicks. A leave click uses this instance's leave container,
     * then hides the bars.
     */
    @Override
    public void onClick(View v) {
        if (ZmUIUtils.isFastClick(v)) {
            return;
        }

        if (v == topBar) {
            switchToolbar();
        } else if (v == leaveButton) {
            MeetingUiHelper.handleLeaveRequest(getActivity(), leaveContainer);
            showToolbar(false);
        } else if (v == audioSourceIcon) {
            MeetingUiHelper.showAudioRouteDialog(0, getActivity());
        } else if (v == qaButton) {
            MeetingUiHelper.showQaDialog(getActivity());
        } else if (v == stopCameraControlButton) {
            showStopCameraDialog();
        } else if (v == kubiButton) {
            handleKubiClick(true);
        } else if (v == breakoutButton) {
            onBreakoutClick();
        } else if (v == boHelpButton) {
            onClickBOHelp();
        }
    }

    /**
     * In device test mode it only updates the controls. Otherwise the bottom bar receives the
     * audio and video state, the bars are hidden unless the screen is off, and the controls are
     * updated.
     */
    @Override
    public void updateContainer(@NonNull Context context, @NonNull MeetingContainerParams containerParams, boolean isScreenOff) {
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            updateMeetingControls();
            return;
        }
        if (bottomControlLayout != null) {
            bottomControlLayout.updateAudioVideoState(context, containerParams);
        }

        if (!isScreenOff) {
            showToolbar(false);
        }
        updateMeetingControls();
    }

    /**
     * While the bars show, any key restarts the 5000 ms hide. Back closes the leave tip first,
     * then visible tips, then hides the bars at once. It passes to the parent when the bars are
     * hidden, always shown by policy, or while a whiteboard is presented. DPAD up and down go to
     * the bottom bar.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (bottomControlLayout == null) {
            return false;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (isToolbarShowing()) {
            hideToolbarDelayed(5000L);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (LeaveMeetingTipFragment.isShowing(activity.getSupportFragmentManager())) {
                    LeaveMeetingTipFragment.dismissIfShowing(activity.getSupportFragmentManager());
                    return true;
                }
                if (hasVisibleTips()) {
                    dismissTipsAndPopups();
                    return true;
                }
                if (!isToolbarShowing() || PolicyUiHelper.isToolbarAlwaysShown() || CloudDocumentUtils.isPresentingWhiteboard()) {
                    return super.onKeyDown(keyCode, event);
                }
                // A zero-delay hide still passes through hideToolbarDelayed's checks, so with
                // spoken feedback on or in practice mode nothing hides, yet the key is reported as
                // handled.
                hideToolbarDelayed(0L);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
                return bottomControlLayout.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Before initialization nothing changes. The same insets go to the top bar and to
     * dynamicConnectingPanel, the latter only when it is found.
     */
    @Override
    public void updatePadding(@NonNull PaddingInfo paddingInfo) {
        if (!initialized) {
            return;
        }
        if (topBar != null) {
            topBar.setPadding(paddingInfo.getPaddingLeft(), paddingInfo.getPaddingTop(), paddingInfo.getPaddingRight(), paddingInfo.getPaddingBottom());
        }
        if (containerView == null) {
            return;
        }
        View dynamicView = containerView.findViewById(R.id.dynamicConnectingPanel);
        if (dynamicView == null) {
            return;
        }
        dynamicView.setPadding(paddingInfo.getPaddingLeft(), paddingInfo.getPaddingTop(), paddingInfo.getPaddingRight(), paddingInfo.getPaddingBottom());
    }


    /**
     * Central redraw, skipped in device test mode. A conference that is leaving or disconnected
     * hides the bars, but the contents are still redrawn. After the bottom bar, expand icon, leave
     * button, title, QA and audio icon, the subclass hooks run, then BO buttons, the Kubi status
     * and the status container.
     */
    public void refreshToolbar() {
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ConfViewModel confViewModel = (ConfViewModel)ConfViewModelProvider
            .getInstance().getViewModel(activity, ConfViewModel.class.getName());
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            return;
        }
        SceneConfModel sceneConfModel = (SceneConfModel)ConfViewModelProvider
            .getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            return;
        }

        ConfParams params = confViewModel.getConfParams();

        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(0);
        IDefaultConfInst confContext = ConfInstMgr.getInstance().getDefaultConfInst();
        // The hide does not return, so the redraw below still runs. showToolbar(false) never calls
        // back here, so there is no recursion.
        if (ConfLeaveHelper.getInstance().isLeaving() || !confContext.isConfConnected()) {
            showToolbar(false);
        }
        if (bottomControlLayout == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            return;
        }

        CmmUser me = confInst.getMyself();
        boolean viewOnly = confContext.isViewOnlyMeeting();
        bottomControlLayout.refreshToolBar(activity, me, viewOnly, params);
        if (toolbarExpandIcon != null) {
            boolean canShow =
                sceneConfModel.getSceneInfo().isSharingCloudDocument() && !confViewModel.isToolbarPinned() && CloudDocumentUtils.isCloudWhiteboardUsable();
            toolbarExpandIcon.setVisibility(canShow ? View.VISIBLE : View.GONE);
        }
        // In a view-only meeting, or before my user exists, the leave label keeps its previous
        // text.
        if (!viewOnly && me != null) {
            boolean isHost = me.isHost();
            if (leaveButton != null) {
                if (isHost) {
                    leaveButton.setText(R.string.zm_btn_end_meeting);
                } else {
                    leaveButton.setText(R.string.zm_btn_leave_meeting);
                }
            } else {
                ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            }
        }
        if (leaveButton != null) {
            if (params.isLeaveButtonDisabled()) {
                leaveButton.setVisibility(View.GONE);
            } else {
                leaveButton.setVisibility(View.VISIBLE);
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
        }
        toolbarHelper.refreshTitle(true, false);
        // View-only meetings never show the QA button. The audio source icon still refreshes.
        if (viewOnly) {
            if (qaButton != null) {
                qaButton.setVisibility(View.GONE);
            }
            MeetingUiHelper.refreshAudioSourceButton(activity, audioSourceIcon);
        } else {
            IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
                if (defaultConfContext != null && defaultConfContext.isWebinar() && !defaultConfContext.isQANDAOFF()) {
                    if (qaButton != null) {
                        qaButton.setVisibility(View.VISIBLE);
                    }
                } else if (BreakoutManager.isInBoMeeting()) {
                    if (qaButton != null && qaOpenNumberText != null) {
                        qaButton.setVisibility(View.GONE);
                        qaOpenNumberText.setVisibility(View.GONE);
                    }
                } else if (qaButton != null && qaOpenNumberText != null) {
                    qaButton.setVisibility(View.GONE);
                    qaOpenNumberText.setVisibility(View.GONE);
                }
                MeetingUiHelper.refreshAudioSourceButton(activity, audioSourceIcon);
            }
        }

        updateMeetingControls();
        updateToolbarLayout();
        updateBOButton();

        KubiViewModel kubiViewModel = (KubiViewModel) ConfViewModelProvider
            .getInstance().getViewModel(activity, KubiViewModel.class.getName());
        if (kubiViewModel != null) {
            if (kubiButton != null) {
                // The Kubi button is hidden here, and the refresh asks the model to publish
                // KUBI_UI_UPDATE, whose observer shows it again.
                ZmConstraintHelperUtils.setVisibility(centerControlFlow, kubiButton, View.GONE);
            }
            kubiViewModel.refreshKubiStatus();
        }
        StatusContainer statusContainer = getMeetingStatusContainer();
        if (statusContainer == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            return;
        }
        statusContainer.refreshAll();
    }

    /**
     * Checks the top bar alone. isToolbarVisible also requires the bottom bar.
     */
    public boolean isToolbarShowing() {
        return topBar != null && topBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Without the views, in device test mode, or without the models, it returns at once. A show is
     * dropped without a ShareSessionModel, or in PiP unless pinned. The final state is
     * isBottomBarVisible(show) or pinned, then forced off in silent mode. When both bars already
     * match, only the model flag is refreshed. Otherwise it applies visibilities, publishes sizes
     * and redraws the contents on show.
     */
    public void showToolbar(boolean show) {
        DebugLogger.log("showToolbar show=" + show);
        if (bottomControlLayout == null || centerControlFlow == null || topBar == null) {
            return;
        }
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            return;
        }
        SceneConfModel sceneConfModel = (SceneConfModel)ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("showToolbar");
            return;
        }

        if (show) {
            ShareSessionModel sharePipModel = (ShareSessionModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), ShareSessionModel.class.getName());
            if (sharePipModel == null || (MeetingStatusUtils.isInPipMode() && !confViewModel.isToolbarPinned())) {
                return;
            }
        }

        boolean display = confViewModel.isBottomBarVisible(show);
        // The expand icon receives the model's answer before the pinned override, so it reflects
        // the unpinned state.
        CloudDocumentUtils.updateToggleIcon(toolbarExpandIcon, display);
        // A pinned toolbar stays displayed even when asked to hide. Example: show false,
        // isBottomBarVisible false and pinned gives display true.
        if (!display && !confViewModel.isToolbarPinned()){
            display = false;
        } else {
            display = true;
        }
        SceneUIInfoHolder sceneInfo = sceneConfModel.getSceneInfo();
        if(sceneInfo.isSilentMode()){
            display = false;
        }
        // Both bars must already match, or both are set again. A top bar kept up only by the leave
        // panel therefore forces a full update.
        if ((bottomControlLayout.getVisibility() == View.VISIBLE) == display && (topBar.getVisibility() == View.VISIBLE) == display) {
            confViewModel.setToolbarVisible(display);
            return;
        }
        bottomControlLayout.setVisibility(display ? View.VISIBLE : View.GONE);
        setTopToolbarVisibility(display ? View.VISIBLE : View.GONE);
        // With the title bar disabled, the top bar appears only while the leave panel shows, which
        // overrides the line above.
        if (confViewModel.getConfParams().isTitleBarDisabled()) {
            topBar.setVisibility(leaveContainer.isShowing() ? View.VISIBLE : View.GONE);
            confViewModel.setTopbarVisible(topBar.getVisibility() == View.VISIBLE);
        }
        setStopCameraButtonVisibility(display ? View.VISIBLE : View.GONE);
        onToolbarVisibilityChanged(display);
        if (!display) {
            return;
        }
        // The redraw runs only when displayed, so refreshToolbar's own showToolbar(false) ends
        // here without looping.
        refreshToolbar();
    }

    /**
     * A leave panel that is showing forces the top bar VISIBLE. When shown, the bar turns black
     * only in dark mode with WebView share content, and otherwise takes the default drawable. The
     * center flow always receives the requested visibility.
     */
    public void setTopToolbarVisibility(int visibility) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("setVisibilityForTopToolbar");
            return;
        }
        if (topBar != null) {
            topBar.setVisibility(leaveContainer.isShowing() ? View.VISIBLE : visibility);
            ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider
                    .getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
            if (confViewModel != null) {
                confViewModel.setTopbarVisible(topBar.getVisibility() == View.VISIBLE);
            } else {
                ZmExceptionDumpUtils.throwIllegalThreadStateException("setVisibilityForTopToolbar");
            }
            if (visibility == View.VISIBLE) {
                ShareSessionModel phelper = (ShareSessionModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareSessionModel.class.getName());
                if (phelper != null && phelper.getShareViewType() == ShareContentViewType.WebView && AppUtil.isDarkMode()) {
                    topBar.setBackgroundColor(activity.getResources().getColor(R.color.zm_v1_black));
                } else {
                    topBar.setBackground(activity.getResources().getDrawable(R.drawable.zm_top_toolbar_bg));
                }
            }
        }
        if (centerControlFlow != null) {
            ZMLog.d(getLogTag(), "updateBOButton visibility=" + visibility);
            ZmConstraintHelperUtils.setVisibility(centerControlFlow, visibility, true);
        }
    }

    /**
     * Passes the mode straight to ConfViewModel. No bar visibility changes here.
     */
    public void setToolbarMode(int mode) {
        ConfViewModel confViewModel = (ConfViewModel)ConfViewModelProvider
            .getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confViewModel != null) {
            confViewModel.setToolbarMode(mode);
        }
    }

    /**
     * Nothing is scheduled while spoken feedback is on or in practice mode, so the bars stay up.
     * Otherwise the pending task is replaced by a new one that checks again when it runs, then
     * hides the bars, gives up, or retries with the same delay.
     */
    public void hideToolbarDelayed(final long i) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            return;
        }
        if (ConfMeetingUtils.isInPracticeMode()) {
            return;
        }
        if (hideToolbarRunnable != null) {
            mainHandler.removeCallbacks(hideToolbarRunnable);
        }
        hideToolbarRunnable = new Runnable() {
            @Override
            public void run() {
                ZMActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                ZmBaseConfViewModel helper = ConfViewModelProvider.getInstance().getConfViewModel(activity);
                if (helper == null) {
                    return;
                }
                LifecycleLiveData<Long> hideToolbarLiveData = helper.getLiveDataMgr()
                        .getLiveData(ZmConfLiveDataType.HIDE_TOOLBAR_DELAYED);
                if (hideToolbarLiveData == null) {
                    return;
                }
                // Retry later while nobody observes the hide request.
                if (hideToolbarLiveData.hasActiveObservers()) {
                    // A visible tip cancels this hide outright. It is not retried, and the field
                    // keeps pointing at this finished task.
                    if (hasVisibleTips()) {
                        return;
                    }
                    showToolbar(false);
                    if (hideToolbarRunnable != null) {
                        mainHandler.removeCallbacks(hideToolbarRunnable);
                    }
                    hideToolbarRunnable = null;
                    return;
                }
                hideToolbarDelayed(i);
            }
        };
        mainHandler.postDelayed(hideToolbarRunnable, i);
    }

    /**
     * Checks a fixed list in order and returns true at the first one shown; without an activity it
     * returns false. Only the listed tips count, unlike dismissTipsAndPopups, which closes every
     * TipMessageType.
     */
    public boolean hasVisibleTips() {
        ZMActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (ConfGuideTip.isShown(fm)) {
                return true;
            } else if (BOMessageTip.isShown(fm)) {
                return true;
            } else if (PipTip.isTipShowing(fm)) {
                return true;
            } else if (VideoTip.isTipShowing(fm)) {
                return true;
            } else if (PollingTip.isShown(fm)) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_WAITING_TO_INVITE.name())) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_EMOJI_SELF_VISUAL_FEEDBACK.name())) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_RECONNECT_AUDIO.name())) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_UNABLE_TO_SHARE.name())) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_ARCHIVE_DES.name())) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_MIC_ECHO_DETECTED.name())) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION.name())) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_BACKSTAGE_CHANGE.name())) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_END_WEBINAR_FOR_ATTENDEES.name())) {
                return true;
            } else if (TipDialogUtil.isTipShown(fm, TipMessageType.TIP_BACKSTAGE_PRESENTING_OR_WATCH_WEBINAR.name())) {
                return true;
            } else if(WebinarCardViewTip.isTipShowing(fm)) {
                return true;
            } else if (ConfMessageTip.isShown(fm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The global flag is set first, so showToolbar, refreshToolbar and the hide path return early.
     * The bars become INVISIBLE, which keeps their layout space. Nothing here leaves the mode.
     */
    public void enterDeviceTestMode() {
        ConfDataHelper.getInstance().setDeviceTestMode(true);
        if (bottomControlLayout != null) {
            bottomControlLayout.setVisibility(View.INVISIBLE);
        }
        if (topBar != null) {
            topBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With two cameras, when camera control is enabled and spoken feedback is on, it logs event 76
     * or 77, announces the facing unless the view has accessibility focus, and updates the content
     * description. It then schedules a 5000 ms hide. With more than two, the video tip opens on
     * R.id.btnSwitchCamera. With fewer than two, nothing happens.
     */
    public void onSwitchCameraClick(@NonNull View v) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int cameraCount = MeetingVideoUtils.getCameraCount();
        if (cameraCount == 2) {
            CameraPermissionModel helper = (CameraPermissionModel) ConfViewModelProvider.getInstance().getViewModel(activity, CameraPermissionModel.class.getName());
            if (helper != null && helper.isCameraControlEnabled() && ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                if (MeetingVideoUtils.getCameraFacing(false) == ZMCameraCharacteristic.FACING_FRONT) {
                    MonitorLog.logEvent(76);
                    if (!ZmAccessibilityUtils.getIsAccessibilityFocused(v)) {
                        ZmAccessibilityUtils.announceForAccessibilityCompat(v, R.string.zm_accessibility_selected_front_camera_23059);
                    }
                    v.setContentDescription(activity.getString(R.string.zm_accessibility_current_front_camera_23059));
                } else {
                    MonitorLog.logEvent(77);
                    if (!ZmAccessibilityUtils.getIsAccessibilityFocused(v)) {
                        ZmAccessibilityUtils.announceForAccessibilityCompat(v, R.string.zm_accessibility_selected_back_camera_23059);
                    }
                    v.setContentDescription(activity.getString(R.string.zm_accessibility_current_back_camera_23059));
                }
            }

            hideToolbarDelayed(5000L);
        } else if (cameraCount > 2) {
            VideoTip.showTip(activity.getSupportFragmentManager(), R.id.btnSwitchCamera, 1, false);
        }
    }

    /**
     * The toolbar is shown if the info asks for it. Waiting with a name shows a toast with 0
     * duration, dismissible by touch only in silent mode. Waiting without a name shows the invite
     * tip. Not waiting schedules a 5000 ms hide. Then the toolbar redraws, the countdown hides,
     * and the clock starts.
     */
    public void onConfSessionReady(@NonNull ConfReadyInfo info) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (info.isShowToolbar()) {
            showToolbar(true);
        }
        if (info.isWaiting()) {
            String userName = info.getUserName();
            if (!ZmStringUtils.isEmptyOrNull(userName)) {
                boolean dismissOnTouch = false;
                SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider
                    .getInstance().getViewModel(activity, SceneConfModel.class.getName());
                if (sceneConfModel != null) {
                    dismissOnTouch = sceneConfModel.getSceneInfo().isSilentMode();
                }
                ToastTipFragment.showMessage(activity.getSupportFragmentManager(),
                        activity.getString(R.string.zm_msg_conf_waiting_to_join, new Object[]{userName}), 0L, dismissOnTouch);
            } else {
                showWaitingToInviteTip();
            }
        } else {
            hideToolbarDelayed(5000L);
        }

        refreshToolbar();
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("handleConfSessionReady");
        }

        checkShowTimer();
        // When ConfDialogHelper needs a toolbar reset, ConfViewModel's own hideToolbarDelayed(0)
        // is used, not this class's.
        if (ConfDialogHelper.needResetToolbar()) {
            ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider
                    .getInstance().getViewModel(activity, ConfViewModel.class.getName());
            if (confViewModel != null) {
                confViewModel.hideToolbarDelayed(0L);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("handleConfSessionReady");
            }
        }
        ZMLog.i(getLogTag(), "getLaunchConfReason==" + ConfInstMgr.getInstance().getDefaultConfContext().getLaunchReason());
        // The only caller that forces the lobby card check, and the last step is the virtual
        // background tip check with mode 2.
        updateLobbyTip(true);
        ZmVirtualBackgroundMgr.getInstance().checkShowForceVBTips(activity, 2);
    }
}
