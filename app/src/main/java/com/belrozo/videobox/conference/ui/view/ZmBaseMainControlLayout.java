/*
 * Hosts the in-meeting control overlay. It inflates a layout chosen by the subclass, binds a
 * toolbar container, a status container and dynamic bottom containers to it, and keeps a floating
 * bullet emoji view and a webinar emoji sending panel in step with meeting state. LiveData
 * observers registered on the owning activity during construction drive most updates, and many of
 * them lead into updateBulletEmojiView, which recomputes size and running state from scratch.
 * Touch, activity-result and permission events go to the control container first and the status
 * container second. Meeting state arrives through attach, and the observers are removed when the
 * view leaves the window.
 */
package com.belrozo.videobox.conference.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.reaction.ZmBulletEmojiView;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.container.ConfState;
import com.belrozo.videobox.conference.ui.container.control.BaseMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.ControlPanelNotifier;
import com.belrozo.videobox.conference.ui.container.control.ControlStatusNotifier;
import com.belrozo.videobox.conference.ui.container.control.StatusContainer;
import com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainers;
import com.belrozo.videobox.conference.ui.container.state.UiStateContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataBinder;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.NormalMessageTip;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTipLayer;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.MeetingContainerParams;
import us.zoom.proguard.MeetingContainerListener;
import us.zoom.proguard.PaddingInfo;
import us.zoom.proguard.ConfEventHandler;
import us.zoom.videomeetings.R;

/**
 * Main Control Layout for inmeeting
 */
public abstract class ZmBaseMainControlLayout extends ConstraintLayout implements ConfEventHandler, MeetingContainerListener {
    /**
     * Log tag for the ZMLog.d calls in the observers and in attach.
     */
    private static final String TAG = "ZmBaseMainControlLayout";

    /**
     * Created by the subclass hook in the constructor before anything is inflated, so it already
     * exists when initViews binds toolbar views into it.
     */
    @NonNull
    protected final BaseMeetingControlContainer meetingControlContainer;

    /**
     * Holds the webinar command, conference, scene and UI-command observers registered on the
     * activity; removeObservers in onDetachedFromWindow releases them.
     */
    @NonNull
    private ConfLiveDataRegistry liveDataRegistry = new ConfLiveDataRegistry();
    /**
     * Holds only the share observers and is cleared together with liveDataRegistry on detach.
     */
    @NonNull
    private ConfLiveDataBinder confLiveDataBinder = new ConfLiveDataBinder();

    /**
     * Bound to this layout in initViews. It gets touch, activity-result and permission events only
     * after meetingControlContainer declines them, and it gets status updates from attach.
     */
    @NonNull
    private StatusContainer statusContainer = new StatusContainer();

    /**
     * Package-visible. It is bound to the connecting panel only while showConnecting(true) has
     * added that panel, and unbound when the panel is removed.
     */
    @NonNull
    UiStateContainer uiStateContainer = new UiStateContainer();

    /**
     * Bound to the bottom container view in initViews and refreshed on every configuration change.
     */
    @NonNull
    private DynamicControlContainers dynamicContainer = new DynamicControlContainers();

    /**
     * This layout adds itself as a listener in initViews; onShareViewRefresh pushes each new share
     * view type through it.
     */
    @NonNull
    private ControlPanelNotifier controlPanelNotifier = new ControlPanelNotifier();

    /**
     * Also lists this layout as a listener; every share view refresh reports the share state as
     * false through it.
     */
    @NonNull
    private ControlStatusNotifier controlStatusNotifier = new ControlStatusNotifier();

    /**
     * Shown or hidden when a scene change starts, following the hidden flag of the current scene
     * info.
     */
    @Nullable
    private ConstraintLayout nonDriveModeView;

    /**
     * Looked up by id in initViews; its visibility follows emojiSendingPanelVisible through
     * refreshEmojiSendingPanel.
     */
    @Nullable
    private ZmEmojiReactionSendingPanel webinarEmojiSendingPanel;
    /**
     * Sized to a fraction of the display and started or stopped by updateBulletEmojiView.
     */
    @Nullable
    private ZmBulletEmojiView bulletEmojiView;

    /**
     * Local record of whether the sending panel should show. It starts false, each toggle event
     * flips it, and hideEmojiSendingPanel forces it false; every change is passed on to the bullet
     * emoji controller.
     */
    private boolean emojiSendingPanelVisible;

    public ZmBaseMainControlLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZmBaseMainControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Subclass overrides of createMeetingControlContainer and getLayoutId run from here, before
     * the subclass's own field initializers and constructor body, so they must not depend on
     * subclass fields.
     */
    public ZmBaseMainControlLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before initViews, which binds toolbar views into this container.
        meetingControlContainer = createMeetingControlContainer();
        initViews(context);
    }

    /**
     * Layout inflated into this view by initViews; it must contain the tip layer and the bottom
     * container looked up there.
     */
    @LayoutRes
    abstract protected int getLayoutId();

    @NonNull
    abstract protected BaseMeetingControlContainer createMeetingControlContainer();

    /**
     * Inflates the layout with this view as parent and wires the emoji views. Outside the layout
     * editor it then binds the containers, registers listeners and observers, and sizes the bullet
     * emoji view for the current state.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        View root = inflate(context, getLayoutId(), this);

        nonDriveModeView = root.findViewById(R.id.nonDriveMode);
        bulletEmojiView = root.findViewById(R.id.bulletEmojiView);
        webinarEmojiSendingPanel = root.findViewById(R.id.webinarEmojiSendingPanel);

        webinarEmojiSendingPanel.setListener(ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().getDefaultEmojiSendingListener());
        // In a layout editor preview, stop after inflation so that no containers, notifiers or
        // LiveData observers are set up.
        if (isInEditMode()) {
            return;
        }

        meetingControlContainer.bindToolbarViews(this);
        statusContainer.bindViews(this);
        dynamicContainer.bindViews((ViewGroup) root.findViewById(R.id.constraintLayoutBottomContainer));
        controlPanelNotifier.addListener(this);
        controlStatusNotifier.addListener(this);

        ((ZMTipLayer) findViewById(R.id.tipLayer)).setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                // Touches on the tip layer go to the control container first. The status container
                // sees a touch only if the control container did not consume it, and an unconsumed
                // touch returns false so it keeps propagating.
                if (meetingControlContainer.onTouch(v, event)) {
                    return true;
                }
                if (statusContainer.onTouch(v, event)) {
                    return true;
                }
                return false;
            }
        });
        // Observers are registered before the first bullet emoji update, so later LiveData changes
        // re-run the same check.
        registerObservers();
        updateBulletEmojiView();
    }

    /**
     * Stops the animation before setting GONE, so a stopped view takes no layout space; a missing
     * view is ignored.
     */
    private void stopBulletEmojiView() {
        if (bulletEmojiView != null) {
            bulletEmojiView.stopRunning();
            bulletEmojiView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the view visible before starting it, the reverse of the order in stopBulletEmojiView.
     */
    private void startBulletEmojiView() {
        if (bulletEmojiView != null) {
            bulletEmojiView.setVisibility(View.VISIBLE);
            bulletEmojiView.startRunning();
        }
    }

    /**
     * Works out the bullet emoji state from scratch. The view is stopped unless the user is in a
     * meeting, the controller wants the view shown, and the host activity exists and is active;
     * otherwise it is sized and started. Every path ends in a start or a stop, so any observer can
     * call this without tracking earlier state.
     */
    private void updateBulletEmojiView() {
        if (bulletEmojiView == null) {
            return;
        }
        if (!ConfLeaveHelper.getInstance().isInMeeting()) {
            stopBulletEmojiView();
            return;
        }

        if (!ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isShowBulletEmojiView()) {
            stopBulletEmojiView();
            return;
        }
        ZMActivity zmActivity = ActivityUtils.getActivity(this);
        if (zmActivity == null) {
            stopBulletEmojiView();
            return;
        }
        if (!zmActivity.isActive()) {
            stopBulletEmojiView();
            return;
        }
        // Portrait uses a third of the display width and a quarter of the height, e.g. 1080 x 2340
        // gives 360 x 585. Landscape uses a fifth of the width and half the height, e.g. 2340 x
        // 1080 gives 468 x 540. The int casts drop any fraction.
        boolean isPortrait = ZmUIUtils.isPortraitMode(zmActivity);
        int bulletEmojiViewWidth;
        int bulletEmojiViewHeight;
        if (isPortrait) {
            bulletEmojiViewWidth = (int) (ZmUIUtils.getDisplayWidth(zmActivity) * 1 / 3.0f);
            bulletEmojiViewHeight = (int) (ZmUIUtils.getDisplayHeight(zmActivity) * 1 / 4.0f);
        } else {
            bulletEmojiViewWidth = (int) (ZmUIUtils.getDisplayWidth(zmActivity) * 0.2f);
            bulletEmojiViewHeight = (int) (ZmUIUtils.getDisplayHeight(zmActivity) * 1 / 2.0f);
        }
        // Without layout params the new size cannot be applied, so the view is stopped rather than
        // started at an unknown size.
        ViewGroup.LayoutParams layoutParams = bulletEmojiView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = bulletEmojiViewWidth;
            layoutParams.height = bulletEmojiViewHeight;
            startBulletEmojiView();
        } else {
            stopBulletEmojiView();
        }
    }

    /**
     * Applies emojiSendingPanelVisible to the view; refreshSkintone runs only on the show path,
     * just before the panel becomes visible.
     */
    private void refreshEmojiSendingPanel() {
        if (webinarEmojiSendingPanel == null) {
            return;
        }
        if (emojiSendingPanelVisible) {
            webinarEmojiSendingPanel.refreshSkintone();
            webinarEmojiSendingPanel.setVisibility(View.VISIBLE);
        } else {
            webinarEmojiSendingPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Observers use the activity as lifecycle owner, so a context that is not a ZMActivity leaves
     * the layout with no observers at all, while the bound containers still work.
     */
    private void registerObservers() {
        Context context = getContext();
        if (!(context instanceof ZMActivity)) {
            return;
        }
        ZMActivity activity = (ZMActivity) context;
        registerWebinarObservers(activity);
        registerConfObservers(activity);
        registerEmojiObservers(activity);
        registerSceneObservers(activity);
        registerShareObservers(activity);
    }

    /**
     * Watches one webinar command. When it fires and conference status is available with webinar
     * emoji reactions not allowed, the sending panel is forced closed. The bullet emoji view is
     * re-checked in every case, and the posted Boolean is never read.
     */
    private void registerWebinarObservers(@NonNull ZMActivity activity) {
        SparseArray<Observer<Boolean>> sparseArray = new SparseArray<>();
        sparseArray.put(228, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                IDefaultConfStatus defConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
                if (defConfStatus != null) {
                    if (!defConfStatus.isAllowWebinarEmojiReactionEnabled()) {
                        hideEmojiSendingPanel();
                    }
                }
                updateBulletEmojiView();
            }
        });
        this.liveDataRegistry.addCmdObservers(activity, activity, sparseArray);
    }

    private void registerShareObservers(@NonNull ZMActivity activity) {
        HashMap<ZmShareLiveDataType, Observer<?>> observers = new HashMap<>();
        observers.put(ZmShareLiveDataType.SHAREVIEW_REFRESHUI, new Observer<ShareContentViewType>() {
            @Override
            public void onChanged(ShareContentViewType shareContentViewType) {
                // A null view type is reported and dropped; any other type goes to
                // onShareViewRefresh.
                if (shareContentViewType == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_REFRESHUI");
                    return;
                }

                onShareViewRefresh(shareContentViewType);
            }
        });
        this.confLiveDataBinder.addShareObservers(activity, activity, observers);
    }

    private void registerSceneObservers(@NonNull ZMActivity activity) {
        HashMap<ZmSceneLiveDataType, Observer<?>> observers = new HashMap<>();
        observers.put(ZmSceneLiveDataType.ON_SCENE_CHANGING, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isWaiting) {
                if (isWaiting == null || nonDriveModeView == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }

                // The view model is looked up for the activity found from this view, not for the
                // activity passed in at registration.
                SceneConfModel model = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(ZmUIUtils.getActivityFromView(ZmBaseMainControlLayout.this), SceneConfModel.class.getName());
                if (model == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }

                // The posted flag is only null-checked. Visibility comes from the current value of
                // the scene-switch LiveData, and a null scene info leaves nonDriveModeView as it
                // was.
                ZmSceneUIInfo uiInfo = (ZmSceneUIInfo) model.getSceneLiveData(ZmSceneLiveDataType.SWITCH_SCENCE).getValue();
                if (uiInfo == null) {
                    return;
                }
                boolean isHidden = uiInfo.isHidden();
                if (isHidden) {
                    nonDriveModeView.setVisibility(GONE);
                } else {
                    nonDriveModeView.setVisibility(VISIBLE);
                }
            }
        });
        observers.put(ZmSceneLiveDataType.ON_SCENE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGED");
                    return;
                }
                // Rechecks the bullet emoji state after any non-null scene-changed notice.
                updateBulletEmojiView();
            }
        });
        this.liveDataRegistry.addSceneObservers(activity, activity, observers);
    }

    private void registerConfObservers(@NonNull ZMActivity activity) {
        HashMap<ZmConfLiveDataType, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfLiveDataType.ON_FOLD_STATUS_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                ZMLog.d(TAG, "onChanged: ON_FOLD_STATUS_CHANGE");
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_FOLD_STATUS_CHANGE");
                    return;
                }

                // The posted value is only null-checked, and the fold state is read from
                // ConfViewModel. Folding hides this layout with INVISIBLE, which keeps its space
                // in the parent.
                ConfViewModel model = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(ZmUIUtils.getActivityFromView(ZmBaseMainControlLayout.this), ConfViewModel.class.getName());
                if (model != null) {
                    setHidden(model.isFolded());
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("ON_FOLD_STATUS_CHANGE");
                }
            }
        });
        observers.put(ZmConfLiveDataType.UPDATE_UI_WHEN_SESSION_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                ZMLog.d(TAG, "onChanged: UPDATE_UI_WHEN_SESSION_READY");
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("UPDATE_UI_WHEN_SESSION_READY");
                    return;
                }
                // Rechecks the bullet emoji state once the session reports ready.
                updateBulletEmojiView();
            }
        });
        liveDataRegistry.addConfObservers(activity, activity, observers);
    }

    private void registerEmojiObservers(@NonNull ZMActivity activity) {
        // register UI sink
        HashMap<ZmConfUICmdType, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.SHOW_WEBINAR_REACTION_SELF_FEEDBACK, new Observer<NormalMessageTip>() {
            @Override
            public void onChanged(NormalMessageTip normalMessageTip) {
                ZMLog.d(TAG, "onChanged: SHOW_WEBINAR_REACTION_SENT_TIP");
                // With no activity nothing is shown. Otherwise any existing self-feedback tip is
                // dismissed by its type name before the new tip is shown.
                ZMActivity curZMActivity = ActivityUtils.getActivity(ZmBaseMainControlLayout.this);
                if (curZMActivity == null) {
                    return;
                }
                TipDialogUtil.dismissTip(curZMActivity.getSupportFragmentManager(),
                        TipMessageType.TIP_EMOJI_SELF_VISUAL_FEEDBACK.name());
                TipDialogUtil.showTip(curZMActivity.getSupportFragmentManager(), normalMessageTip);
            }
        });
        observers.put(ZmConfUICmdType.SHOW_OR_HIDE_WEBINAR_EMOJI_SENDING_PANEL, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "onChanged: SHOW_OR_HIDE_WEBINAR_EMOJI_SENDING_PANEL");
                // The posted Boolean is ignored: each event flips the current state, so two events
                // in a row leave the panel as it was.
                toggleEmojiSendingPanel();
            }
        });
        observers.put(ZmConfUICmdType.SHOW_OR_HIDE_BULLET_EMOJI_VIEW, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                ZMLog.d(TAG, "onChanged: SHOW_OR_HIDE_BULLET_EMOJI_VIEW");
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_OR_HIDE_BULLET_EMOJI_VIEW");
                    return;
                }
                // Any non-null value triggers a full recheck; the value itself does not choose
                // show or hide.
                updateBulletEmojiView();
            }
        });
        observers.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT, new Observer<MoveGrResultInfo>() {
            @Override
            public void onChanged(MoveGrResultInfo moveGrResultInfo) {
                ZMLog.d(TAG, "onChanged: ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT");
                if (moveGrResultInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT");
                    return;
                }
                // Joining or leaving backstage can change whether the bullet view applies, so it
                // is rechecked on any non-null result.
                updateBulletEmojiView();
            }
        });
        liveDataRegistry.addUICmdObservers(activity, activity, observers);
    }

    /**
     * Flips the local flag, applies it to the view, then tells the bullet emoji controller the new
     * visibility.
     */
    private void toggleEmojiSendingPanel() {
        emojiSendingPanelVisible = !emojiSendingPanelVisible;
        refreshEmojiSendingPanel();
        ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().setBulletEmojiSendingPanelVisible(emojiSendingPanelVisible);
    }

    /**
     * Same steps as toggleEmojiSendingPanel but always ends closed. Calling it while already
     * closed still reapplies GONE and notifies the controller again.
     */
    private void hideEmojiSendingPanel() {
        emojiSendingPanelVisible = false;
        refreshEmojiSendingPanel();
        ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().setBulletEmojiSendingPanelVisible(emojiSendingPanelVisible);
    }


    /**
     * Forwards the new share view type to the control panel listeners and reports the share state
     * as false on every refresh.
     */
    private void onShareViewRefresh(@NonNull ShareContentViewType shareContentViewType) {
        controlPanelNotifier.updateShareViewType(shareContentViewType);
        controlStatusNotifier.updateShareState(false);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Both sets of observers are removed before the superclass detaches, so LiveData changes
        // stop reaching this view.
        this.liveDataRegistry.removeObservers();
        this.confLiveDataBinder.removeObservers();
        super.onDetachedFromWindow();
    }

    /**
     * Forwards the new configuration to both containers and refreshes the bottom containers, then
     * resizes the bullet emoji view, whose portrait and landscape fractions differ.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        meetingControlContainer.onConfigurationChanged(newConfig);
        statusContainer.onConfigurationChanged(newConfig);
        this.dynamicContainer.refresh();

        updateBulletEmojiView();
    }


    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The control container gets the result first and the status container only if the first
        // declined; false means neither handled it.
        if (meetingControlContainer.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        if (statusContainer.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult) {
        // Permission results use the same first-wins order as handleActivityResult.
        if (meetingControlContainer.handleRequestPermissionResult(requestCode, permission, grantResult)) {
            return true;
        }
        if (statusContainer.handleRequestPermissionResult(requestCode, permission, grantResult)) {
            return true;
        }
        return false;
    }

    /**
     * Reapplies both reaction views from current state: bullet emoji sizing and running first,
     * then the panel's stored visibility.
     */
    @Override
    public void refreshReactionViews() {
        updateBulletEmojiView();
        refreshEmojiSendingPanel();
    }

    /**
     * Called when the activity starts. The bullet emoji view is re-checked once the activity is
     * active, so it runs again only while a meeting shows it.
     */
    public void resume() {
        // Posting defers the check to a later turn of the UI thread's message queue instead of
        // running it inside this call.
        post(new Runnable() {
            @Override
            public void run() {
                updateBulletEmojiView();
            }
        });
    }

    /** Called when the activity stops: the bullet emoji view stops running off screen. */
    public void pause() {
        stopBulletEmojiView();
    }

    /**
     * Callback entry point that rechecks the bullet emoji state; it does not force the view to
     * start.
     */
    @Override
    public void refreshBulletEmojiView() {
        updateBulletEmojiView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passes this layout's own height to the control container after each layout pass; e.g.
        // top 0 and bottom 1920 give 1920.
        meetingControlContainer.updateLayoutHeight(bottom - top);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the control container handles key presses; its answer alone decides whether the key
        // is consumed.
        return meetingControlContainer.onKeyDown(keyCode, event);
    }

    /**
     * Inverted wrapper around setHidden.
     */
    public void setControlsVisible(boolean visible) {
        setHidden(!visible);
    }

    public void updateWithParams(@NonNull Context context, @NonNull MeetingContainerParams params, boolean keepToolbarStatus) {
        // keepToolbarStatus is passed on as attach's isUpDateUI flag.
        attach(context, params, keepToolbarStatus);
    }

    public void applyPadding(@NonNull PaddingInfo paddingInfo) {
        // Goes through setPaddingInfo to the control container's window-inset handling; the status
        // container is not told.
        setPaddingInfo(paddingInfo);
    }

    public void setHidden(boolean hidden) {
        // Hiding uses INVISIBLE, not GONE, so the layout keeps its measured size while hidden.
        setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    /**
     * Showing adds the connecting panel and binds uiStateContainer to it; hiding removes the panel
     * and unbinds. If adding returns no view, the container stays unbound. A null context is
     * reported and nothing changes.
     */
    public void showConnecting(boolean bShow) {
        Context context = getContext();
        if (context == null) {
            ZmExceptionDumpUtils.throwNullPointException("showConnecting");
            return;
        }

        if (bShow) {
            final View view = ConfState.addDynamicView(context, this, R.id.dynamicConnectingPanel, R.layout.zm_dynamic_conf_connecting_panel);
            if (view != null) {
                uiStateContainer.bindViews((ViewGroup) view.findViewById(R.id.dynamicConnectingPanel));
            }
        } else {
            ConfState.removeDynamicView(this, R.id.dynamicConnectingPanel);
            uiStateContainer.unbindViews();
        }
    }

    public void setPaddingInfo(@NonNull PaddingInfo paddingInfo) {
        meetingControlContainer.onWindowInsetsChanged(paddingInfo);
    }

    @Override
    public void attach(@NonNull Context context, @NonNull MeetingContainerParams uiStatusInfo, boolean isUpDateUI) {
        // Only CONF_VIEW mode updates anything, with the control container first and then the
        // status container; any other view mode is logged and ignored.
        ZMLog.d(TAG, "updateUIStatus uiStatusInfo=%s ", uiStatusInfo.toString());
        if (uiStatusInfo.getViewMode() == ZmConfViewMode.CONF_VIEW) {
            meetingControlContainer.onMeetingStateChanged(context, uiStatusInfo, isUpDateUI);
            statusContainer.onStatusChanged(context, uiStatusInfo, isUpDateUI);
        }
    }


    @Override
    @NonNull
    public BaseMeetingControlContainer getMeetingControlContainer() {
        // Returns the instance created in the constructor, never a new one.
        return meetingControlContainer;
    }

    @Override
    @NonNull
    public StatusContainer getMeetingStatusContainer() {
        return statusContainer;
    }
}
