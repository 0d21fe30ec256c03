/*
 * Drives the floating panels drawn over the conference view. It observes conference, UI-command,
 * share and device-test live data, and on each event it shows, hides or updates one of six layouts
 * (camera control, remote-control float panel and mouse, share state, companion mode and device
 * test). A factory creates and caches these panels inside this helper's container. initView must
 * run first, with an activity: it registers the observers in a shared registry and initialises the
 * factory with the current resource-released flag. Camera-control requests from other users open
 * one approve or decline dialog per user id, tracked in a map. unInit releases the panels and
 * observers and dismisses any dialogs still open.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.Manifest;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ConfUserMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.container.ConfState;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.FeccRequestInfo;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfUserChecker;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.FeccRefreshState;
import us.zoom.proguard.ShareUi;
import us.zoom.videomeetings.R;

public class DynamicContentHelper extends ConfState {

    /**
     * Open camera-control request dialogs keyed by requesting user id. An entry is added before a
     * dialog is shown and removed by its dismiss listener, so while one user's dialog is open a
     * further request from that user is ignored.
     */
    @NonNull
    private final HashMap<Long, ZMAlertDialog> feccDialogs = new HashMap<>();

    /** The observers bound in initView; released in unInit. */
    @NonNull
    private final ConfLiveDataRegistry liveDataRegistry = new ConfLiveDataRegistry();

    /**
     * Creates and caches the panel containers; all of them attach to this helper's container.
     */
    @NonNull
    private DynamicContentFactory contentContainers = new DynamicContentFactory() {
        @Override
        @NonNull
        protected String getLogTag() {
            return "ZmDynamicContentContainers";
        }

        @Nullable
        @Override
        protected ViewGroup getRootViewGroup() {
            // Reads the container field set by the base initView, so it is null until initView has
            // run.
            return DynamicContentHelper.this.container;
        }

        @Nullable
        @Override
        protected ViewGroup getViewGroup(int layoutResId) {
            // When layoutIds holds 0 for the id, the call is reported through
            // throwNullPointException and null is returned before the per-layout checks.
            if (layoutIds.get(layoutResId) == 0) {
                ZmExceptionDumpUtils.throwNullPointException("ZmDynamicContentContainerFactory getViewGroup");
                return null;
            } else if (layoutResId == R.layout.zm_dynamic_fecc_panel) {
                return container;
            } else if (layoutResId == R.layout.zm_dynamic_rc_float_panel) {
                return container;
            } else if (layoutResId == R.layout.zm_dynamic_rc_mouse) {
                return container;
            } else if (layoutResId == R.layout.zm_dynamic_view_share_state_panel) {
                return container;
            } else if (layoutResId == R.layout.zm_conf_state_companion_mode) {
                return container;
            } else if (layoutResId == R.layout.zm_dynamic_view_device_test_state_panel) {
                return container;
            } else {
                ZmExceptionDumpUtils.throwNullPointException("ZmDynamicContentContainerFactory getViewGroup");
                return null;
            }
        }
    };

    @Override
    public void initView(@NonNull ViewGroup container) {
        // The base class binds the container first, because the factory's root and parent group
        // are read from that field.
        super.initView(container);
        ZMActivity activity = getActivity();
        // Without an activity, no observer is registered and the factory is not initialised.
        if (activity == null) {
            return;
        }
        initConfLiveData(activity);
        initConfUICmdLiveData(activity);
        initShareLiveData(activity);
        // popup dynamic view init
        contentContainers.init(ConfUiStatusMgr.getInstance().isResourceReleased());

        // This step can call showDeviceTest at once, and that shows a panel through the factory,
        // so it has to come after the factory's init.
        initDeviceTestLiveData(activity);
    }

    private void initDeviceTestLiveData(@NonNull ZMActivity activity) {
        ZMLog.i(getTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD initDeviceTestLiveData");
        SparseArray<Observer> observers = new SparseArray<>();
        // Observer for conf command 39. Any non-null value, true or false, opens the device test;
        // a null value throws a NullPointerException.
        observers.put(39, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean auto) {
                if (auto != null) {
                    ZMLog.i(getTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD");
                    showDeviceTest();
                } else {
                    throw new NullPointerException("CMD_AUTO_SHOW_DEVICE_WIZARD");
                }
            }
        });

        // If the conference is already in device-test mode, the panel opens now without waiting
        // for the command.
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            showDeviceTest();
        }

        liveDataRegistry.addConfCmdObservers(activity, activity, observers);
    }

    private void showDeviceTest() {
        ZMLog.i(getTag(), "showDeviceTest, ");
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Asks for camera and microphone permission with request code 2101, then shows the panel
        // straight away without waiting for the result.
        activity.zm_requestPermissions(
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                },
                2101
        );
        contentContainers.show(activity, R.layout.zm_dynamic_view_device_test_state_panel);
    }

    private void initShareLiveData(@NonNull ZMActivity activity) {
        // Each share observer reports a null value through throwNullPointException and returns
        // without acting; most of them, all but the two share-status ones, also do this when no
        // activity is attached.
        HashMap<Enum, Observer> observerHashMap = new HashMap<>();
        observerHashMap.put(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isSharing) {
                        if (isSharing == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SHARE_EVENT_MY_SHARE_STATUS_CHANGED");
                            return;
                        }
                        // My own share status and another user's share status both feed the same
                        // companion-mode update.
                        updateCompanionMode(isSharing);
                    }
                });
        observerHashMap.put(ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isSharing) {
                        if (isSharing == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED");
                            return;
                        }
                        updateCompanionMode(isSharing);
                    }
                });
        observerHashMap.put(ZmShareLiveDataType.ON_USER_GET_REMOTE_CONTROL_PRIVILEGE,
                new Observer<EmojiReactionInfo>() {
                    @Override
                    public void onChanged(EmojiReactionInfo reactionInfo) {
                        ZMActivity activity = getActivity();
                        if (reactionInfo == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
                            return;
                        }
                        // The privilege event carries a conf instance type and user id, which
                        // decide whether the float panel's control buttons are enabled.
                        onUserGetRemoteControlPrivilege(reactionInfo);
                    }
                });
        observerHashMap.put(ZmShareLiveDataType.REMOTE_CONTROL_STARTED,
                new Observer<Long>() {
                    @Override
                    public void onChanged(Long userId) {
                        ZMActivity activity = getActivity();
                        if (userId == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
                            return;
                        }
                        // The id of the user who started remote control is compared with the local
                        // user in onRemoteControlStarted.
                        onRemoteControlStarted(userId);
                    }
                });
        observerHashMap.put(ZmShareLiveDataType.REMOTE_CONTROL_MOUSE_MOVE_TO,
                new Observer<Point>() {
                    @Override
                    public void onChanged(Point point) {
                        ZMActivity activity = getActivity();
                        if (point == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
                            return;
                        }
                        // Mouse positions are forwarded as they arrive; they have an effect only
                        // once the mouse panel exists.
                        onRemoteControlMouseMove(point);
                    }
                });

        observerHashMap.put(ZmShareLiveDataType.SHOW_SHARE_WAIT, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isShow) {
                ZMActivity activity = getActivity();
                if (isShow == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
                    return;
                }
                // True shows the share state panel in waiting mode; false only clears that mode.
                showWaiting(isShow);
            }
        });
        observerHashMap.put(ZmShareLiveDataType.SWITCHOUT_FROM_SHARE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isSwitch) {
                        ZMActivity activity = getActivity();
                        if (isSwitch == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SHARE_SETTING_TYPE_CHANGED");
                            return;
                        }
                        // Switching out of share hides both the share state panel and the
                        // remote-control float panel; the value is only checked for null.
                        contentContainers.hide(R.layout.zm_dynamic_view_share_state_panel);
                        contentContainers.hide(R.layout.zm_dynamic_rc_float_panel);
                    }
                });

        observerHashMap.put(ZmShareLiveDataType.SHARE_UPDATESHARINGTITLE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isChange) {
                        ZMActivity activity = getActivity();
                        if (isChange == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SHARE_UPDATESHARINGTITLE");
                            return;
                        }
                        // A title change only redraws a share state panel that already exists.
                        refreshShareStatePanel();
                    }
                });

        liveDataRegistry.observeAll(activity, activity, observerHashMap);
    }

    private void initConfLiveData(@NonNull ZMActivity activity) {
        HashMap<Enum, Observer> observerHashMap = new HashMap<>();
        observerHashMap.put(ZmConfLiveDataType.ON_LEAVE_VIDEO_COMPANION_MODE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isCompanionMode) {
                        if (isCompanionMode == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_LEAVE_VIDEO_COMPANION_MODE");
                            return;
                        }
                        // Leaving companion mode hides that panel whatever the boolean value is.
                        contentContainers.hide(R.layout.zm_conf_state_companion_mode);
                    }
                });
        observerHashMap.put(ZmConfLiveDataType.FECC_SWITCH_CAMERA_AX,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isFrontCamera) {
                        ZMActivity activity = getActivity();
                        if (isFrontCamera == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("FECC_SWITCH_CAMERA_AX");
                            return;
                        }
                        // The camera-switch announcement is spoken only when spoken feedback is
                        // on, and the value picks the front-camera or back-camera string.
                        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                            ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(
                                    container,
                                    isFrontCamera
                                            ? R.string.zm_accessibility_selected_front_camera_23059
                                            : R.string.zm_accessibility_selected_back_camera_23059);
                        }
                    }
                });
        observerHashMap.put(ZmConfLiveDataType.REFRESH_FECC_UI, new Observer<FeccRefreshState>() {
            @Override
            public void onChanged(FeccRefreshState refreshState) {
                if (refreshState == null) {
                    ZmExceptionDumpUtils.throwNullPointException("REFRESH_FECC_UI");
                    return;
                }
                // Returns when no activity is attached; the show call below uses the activity
                // passed into initConfLiveData.
                if (getActivity() == null) {
                    return;
                }
                // A hidden state only hides the panel. A shown state shows it and then passes the
                // state on, if the cached container is a FeccPanel.
                if (!refreshState.isShow()) {
                    contentContainers.hide(R.layout.zm_dynamic_fecc_panel);
                } else {
                    contentContainers.show(activity, R.layout.zm_dynamic_fecc_panel);
                    // The container is fetched after show so that one created by that call is also
                    // updated.
                    ConfState feccPanel = contentContainers.getContainer(R.layout.zm_dynamic_fecc_panel);
                    if (feccPanel instanceof FeccPanel) {
                        ((FeccPanel) feccPanel).updateFecc(refreshState);
                    }
                }
            }
        });
        observerHashMap.put(ZmConfLiveDataType.FECC_USER_REQEST_CONTROL_MY_CAM, new Observer<FeccRequestInfo>() {
            @Override
            public void onChanged(@NonNull FeccRequestInfo feccRequest) {
                if (feccRequest == null) {
                    ZmExceptionDumpUtils.throwNullPointException("FECC_USER_REQEST_CONTROL_MY_CAM");
                    return;
                }
                // Opens the approve or decline dialog for this request unless that user already
                // has one open.
                showFeccRequestDialog(feccRequest);
            }
        });
        observerHashMap.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode viewMode) {
                ZMActivity activity = getActivity();
                if (viewMode == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_CONF_VIEW_MODE_CHANGED");
                    return;
                }
                // Only a switch to CONF_VIEW changes companion mode. The panel is shown and
                // refreshed when companion mode is enabled and no share is running, and hidden
                // otherwise; other view modes leave it as it is.
                if (viewMode == ZmConfViewMode.CONF_VIEW) {
                    if (InMeetingUtils.isCompanionModeEnabled() && !ShareUtils.isSharing()) {
                        contentContainers.show(activity, R.layout.zm_conf_state_companion_mode);
                        // Refreshed after show so that the panel reflects the current state as
                        // soon as it appears.
                        ConfState companionView = contentContainers.getContainer(R.layout.zm_conf_state_companion_mode);
                        if (companionView != null) {
                            companionView.refresh();
                        }
                    } else {
                        contentContainers.hide(R.layout.zm_conf_state_companion_mode);
                    }
                }
            }
        });
        liveDataRegistry.observeAll(activity, activity, observerHashMap);
    }

    private void showWaiting(boolean show) {
        ZMLog.i(getTag(), "showWaiting, show=%b", show);
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (show) {
            // When the active user cannot be found there is no text, so the panel is neither shown
            // nor put into waiting mode.
            String text = getWaitingShareText();
            if (text == null) {
                return;
            }
            contentContainers.show(activity, R.layout.zm_dynamic_view_share_state_panel);
            ConfState shareStatePanel = contentContainers.getContainer(R.layout.zm_dynamic_view_share_state_panel);
            if (shareStatePanel instanceof ShareStatePanel) {
                ((ShareStatePanel) shareStatePanel).setWaiting(true);
                ((ShareStatePanel) shareStatePanel).updateContent();
            }
        } else {
            // Ending the wait only clears the flag and redraws a panel that already exists; the
            // panel stays shown.
            ConfState shareStatePanel = contentContainers.getContainer(R.layout.zm_dynamic_view_share_state_panel);
            if (shareStatePanel instanceof ShareStatePanel) {
                ((ShareStatePanel) shareStatePanel).setWaiting(false);
                ((ShareStatePanel) shareStatePanel).updateContent();
            }
        }
    }

    private void refreshShareStatePanel() {
        ConfState shareStatePanel = contentContainers.getContainer(R.layout.zm_dynamic_view_share_state_panel);
        if (shareStatePanel instanceof ShareStatePanel) {
            ((ShareStatePanel) shareStatePanel).updateContent();
        }
    }

    @Nullable
    private String getWaitingShareText() {
        // In the PiP activity, ConfUserMgr gives a different conf instance type and active user.
        boolean inPipMode = getActivity() instanceof ZmConfPipActivity;
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(ConfUserMgr.getInstance().getConfInstType(inPipMode));
        // The active user is looked up in that instance; an unknown id gives null, and then no
        // waiting text.
        CmmUser user = confInst.getUserById(ConfUserMgr.getInstance().getActiveUserInfo(inPipMode).getUserId());
        if (user == null) {
            return null;
        }
        String name = ZmStringUtils.safeString(user.getScreenName());
        ContextWrapper appContext = VideoBoxApplication.getNonNullInstance();
        // Instance type 2 has its own message. Otherwise, a name ending in a lowercase "s" picks
        // the _s string, so "Guests" takes zm_msg_waiting_share_s while "Guest" takes
        // zm_msg_waiting_share.
        if (confInst.getConfinstType() == 2) {
            return appContext.getString(R.string.zm_msg_waiting_share_222609, name);
        } else if(name.endsWith("s")) {
            return appContext.getString(R.string.zm_msg_waiting_share_s, name);
        } else {
            return appContext.getString(R.string.zm_msg_waiting_share, name);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void unInit() {
        // Panels and observers are released before any dialog is dismissed, so no further event
        // can open or update anything during teardown.
        contentContainers.release();
        liveDataRegistry.releaseLiveData();
        // Dismissing a dialog runs its listener, which removes its entry from feccDialogs. The map
        // is copied and cleared first, so the loop never walks a map that is being changed.
        HashMap<Long, ZMAlertDialog> openDialogs = new HashMap<>(feccDialogs);
        feccDialogs.clear();
        for (ZMAlertDialog dialog : openDialogs.values()) {
            dialog.dismiss();
        }
        // The base class is torn down last, after everything that uses the container.
        super.unInit();
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmDynamicContentContainers";
    }

    public void updateCompanionModeVisibility(boolean visibility) {
        // Passes the flag straight to the factory, which applies it to its panels.
        contentContainers.updateVisibility(visibility);
    }

    private void onRemoteControlStarted(long userId) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Needs a share session whose visible status is remote controlling; otherwise no panel is
        // shown.
        ShareSessionMgr share = ConfInstMgr.getInstance().getShareSessionMgr();
        if (share == null) {
            return;
        }
        // 3: remote controlling
        if (share.getVisibleShareStatus() != 3) {
            return;
        }
        int instType = share.getConfinstType();
        ConfUserChecker confUserChecker = ConfInstMgr.getInstance().getConfUserChecker(instType);
        if (confUserChecker == null) {
            return;
        }
        // result is true only when the default conf instance has the share's instance type and its
        // own user is the userId that started control. A different instance type leaves it false.
        boolean result = false;
        IConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        if (confInst.getConfinstType() == instType) {
            CmmUser myUser = confInst.getMyself();
            if (myUser == null) {
                return;
            }
            result = confUserChecker.isSameUser(instType, myUser.getNodeId(), instType, userId);
        }
        // The float panel is shown in either case; only its mode and the mouse depend on result.
        contentContainers.show(activity, R.layout.zm_dynamic_rc_float_panel);
        ConfState feccRemindPanel = contentContainers.getContainer(R.layout.zm_dynamic_rc_float_panel);
        if (!(feccRemindPanel instanceof RemoteControlFloatPanel)) {
            return;
        }
        // For the local controller, the panel and mouse switch to controlling only after a
        // SceneViewModel and its user share UI are found. If either is missing, the method returns
        // with the float panel already shown.
        if (result) {
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, SceneViewModel.class.getName());
            if (sceneViewModel == null) {
                return;
            }
            ShareUi shareUI = sceneViewModel.getShareProxy().getUserShareUI();
            if (shareUI == null) {
                return;
            }
            ZMLog.d(getTag(), "onRemoteControlStarted: " + shareUI.getRenderInfo());
            // Remote control starts on the render info of the user share UI, so that input maps
            // onto the rendered share.
            share.startRemoteControl(shareUI.getRenderInfo());
            ((RemoteControlFloatPanel) feccRemindPanel).setRemoteControlling(true);
            showRemoteControlMouse(true);
        } else {
            ((RemoteControlFloatPanel) feccRemindPanel).setRemoteControlling(false);
            showRemoteControlMouse(false);
        }
    }

    private void onRemoteControlMouseMove(@NonNull Point point) {
        // Mouse moves apply only to a mouse panel that already exists; this path never creates
        // one.
        ConfState remoteControlMousePanel = contentContainers.getContainer(R.layout.zm_dynamic_rc_mouse);
        if (!(remoteControlMousePanel instanceof RemoteControlMousePanel)) {
            return;
        }
        ((RemoteControlMousePanel) remoteControlMousePanel).moveTo(point.x, point.y);
    }

    private void showRemoteControlMouse(boolean isShow) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Showing creates the mouse panel if it is missing; hiding only makes an existing panel's
        // mouse invisible and keeps the panel.
        if (isShow) {
            contentContainers.show(activity, R.layout.zm_dynamic_rc_mouse);
            ConfState remoteControlMousePanel = contentContainers.getContainer(R.layout.zm_dynamic_rc_mouse);
            if (!(remoteControlMousePanel instanceof RemoteControlMousePanel)) {
                return;
            }
            ((RemoteControlMousePanel) remoteControlMousePanel).setMouseVisible(true);
        } else {
            ConfState remoteControlMousePanel = contentContainers.getContainer(R.layout.zm_dynamic_rc_mouse);
            if (!(remoteControlMousePanel instanceof RemoteControlMousePanel)) {
                return;
            }
            ((RemoteControlMousePanel) remoteControlMousePanel).setMouseVisible(false);
        }
    }

    private void onUserGetRemoteControlPrivilege(@NonNull EmojiReactionInfo reactionInfo) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Both buttons are enabled only when this device may control the remote share and the
        // privileged user is the local user of the event's conf instance. Otherwise both are
        // disabled, and the panel is shown in either case.
        boolean visible = ShareUtils.canControlRemoteShare(activity instanceof ZmConfPipActivity);
        CmmUser user = ConfInstMgr.getInstance().getConfInst(reactionInfo.getConfInstType()).getMyself();
        if (user == null) {
            return;
        }
        long myId = user.getNodeId();
        ConfUserChecker confUserChecker = ConfInstMgr.getInstance().getConfUserChecker(reactionInfo.getConfInstType());
        if (confUserChecker == null) {
            return;
        }
        // Both sides of the check use the event's own instance type, so the ids are compared
        // within one conference instance.
        boolean result = confUserChecker.isSameUser(reactionInfo.getConfInstType(), myId,
                reactionInfo.getConfInstType(), reactionInfo.getUserId());

        contentContainers.show(activity, R.layout.zm_dynamic_rc_float_panel);
        ConfState feccRemindPanel = contentContainers.getContainer(R.layout.zm_dynamic_rc_float_panel);
        if (!(feccRemindPanel instanceof RemoteControlFloatPanel)) {
            return;
        }
        if (visible && result) {
            ((RemoteControlFloatPanel) feccRemindPanel).updateRemoteControlButtons(true, true);
        } else {
            ((RemoteControlFloatPanel) feccRemindPanel).updateRemoteControlButtons(false, false);
        }
    }

    private void initConfUICmdLiveData(@NonNull ZMActivity activity) {
        HashMap<Enum, Observer> subscribeUICmd = new HashMap<>();
        subscribeUICmd.put(ZmConfUICmdType.VIDEO_FECC_CMD, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean cmd) {
                if (cmd == null) {
                    ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData VIDEO_FECC_CMD");
                    return;
                }
                // Any non-null command value, true or false, triggers the pending camera-control
                // commands held by CameraPermissionModel.
                CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) ConfViewModelProvider
                        .getInstance().getViewModel(getActivity(), CameraPermissionModel.class.getName());
                if (cameraPermissionModel != null) {
                    cameraPermissionModel.handlePendingFeccCommands();
                }
            }
        });
        liveDataRegistry.observeAll(activity, activity, subscribeUICmd);
    }

    //===========FeccRequestDialog start===============================
    private void showFeccRequestDialog(@NonNull FeccRequestInfo request) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A repeat request from a user whose dialog is still open is dropped rather than stacked.
        if(feccDialogs.containsKey(request.getUserId())) {
            return;
        }
        // The dialog title is the request message built from the request.
        String sb = MeetingUiHelper.getFeccRequestMessage(activity, request);

        ZMAlertDialog remoteControlCameraPermission = new ZMAlertDialog.Builder(activity)
                .setTitle(sb)
                .setPositiveButton(
                        R.string.zm_fecc_btn_approve,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The answer goes to CameraPermissionModel together with the
                                // requester's id; if there is no model, the choice is not passed
                                // on.
                                CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) ConfViewModelProvider
                                        .getInstance().getViewModel(getActivity(), CameraPermissionModel.class.getName());
                                if (cameraPermissionModel != null) {
                                    cameraPermissionModel.setCamControlByUser(true, request.getUserId());
                                }
                            }
                        })
                .setNegativeButton(
                        R.string.zm_fecc_btn_decline,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) ConfViewModelProvider
                                        .getInstance().getViewModel(getActivity(), CameraPermissionModel.class.getName());
                                if (cameraPermissionModel != null) {
                                    cameraPermissionModel.setCamControlByUser(false, request.getUserId());
                                }
                            }
                        }).create();
        remoteControlCameraPermission.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal removes the entry, so a later request from the same user opens a new
                // dialog.
                feccDialogs.remove(request.getUserId());
            }
        });
        // The dialog cannot be cancelled, so it only closes through approve or decline, or when
        // unInit dismisses it.
        remoteControlCameraPermission.setCancelable(false);
        // The entry is stored before show, so a repeat request for this user already finds it.
        feccDialogs.put(request.getUserId(), remoteControlCameraPermission);
        remoteControlCameraPermission.show();
    }
    //===========FeccRequestDialog end===============================

    //===========Companion Mode start===============================
    private void updateCompanionMode(boolean isAlwaysShowModeReconnecting) {
        // Callers pass the share status. True hides the companion panel when companion mode is
        // enabled. False shows and refreshes it when companion mode is enabled and ShareUtils
        // reports no share, and otherwise hides it.
        if (isAlwaysShowModeReconnecting) {
            if (InMeetingUtils.isCompanionModeEnabled()) {
                contentContainers.hide(R.layout.zm_conf_state_companion_mode);
            }
        } else {
            if (InMeetingUtils.isCompanionModeEnabled() && !ShareUtils.isSharing()) {
                contentContainers.show(getActivity(), R.layout.zm_conf_state_companion_mode);
                ConfState companionView = contentContainers.getContainer(R.layout.zm_conf_state_companion_mode);
                if (companionView != null) {
                    companionView.refresh();
                }
            } else {
                contentContainers.hide(R.layout.zm_conf_state_companion_mode);
            }
        }
    }
    //===========Companion Mode end===============================
}
