/*
 * Hosts the conference in a picture-in-picture window. start launches it with throttling, and
 * onStart asks the platform to enter PiP mode, finishing the activity if that request fails or
 * does not take effect within a timeout. When PiP mode is entered, onPictureInPictureModeChanged
 * cancels that timeout and installs PipMeetingFragment into the content layout; leaving PiP
 * finishes the activity. LiveData observers feed view-mode changes to switchViewTo and route
 * notification action intents to handleAction. ConfUiStatusMgr's resource-released flag is kept in
 * step with the current PiP state throughout, and finish may bring the conference's default task
 * back to the front.
 */
package com.belrozo.videobox.conference.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.pip.PipWindowController;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.bottomsheet.NewInMeetingInfoSheet;
import com.belrozo.videobox.conference.ui.fragment.PipMeetingFragment;
import com.belrozo.videobox.conference.ui.proxy.MainUiProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfActionLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.proguard.AudioUIHelper;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.VideoUIHelper;
import us.zoom.videomeetings.R;

/**
 * 画中画 Activity
 */
@SuppressLint("NewApi")
public class ZmConfPipActivity extends ZmBaseConfPermissionActivity implements
        ConfActivityCallback {

    private static final String TAG = "ZmConfPipActivity";

    /**
     * Intent extra read in onPictureInPictureModeChanged and passed to ConfUiStatusMgr; it
     * defaults to true when the extra is absent.
     */
    private static final String AUTO_MOVE_TO_BACK_KEY = "ARG_AUTO_MOVE_TO_BACK";

    /**
     * How long onStart waits for PiP mode after a successful enter request before
     * enterPipTimeoutTask finishes the activity.
     */
    private static final long ENTER_PIP_TIMEOUT_MS = 3000;
    /**
     * Delay after finish before exitPipTimeoutTask re-syncs the resource-released flag with the
     * actual PiP state.
     */
    private static final long EXIT_PIP_TIMEOUT_MS = 3000L;

    /**
     * Set in initData from ConfViewModelProvider and added as a lifecycle observer; it is
     * null-checked everywhere because initData only reports a missing model and does not stop.
     */
    @Nullable
    ZmConfPipViewModel viewModel;

    public static final String BUNDLE_KEY = "BUNDLE_KEY_NAME";
    @NonNull
    ConfLiveDataRegistry liveDataRegistry = new ConfLiveDataRegistry();

    /**
     * Static, so the throttle in start applies across all launches in the process, not per
     * instance.
     */
    private static long lastStartTime = 0;

    @NonNull
    private MainUiProxy pipProxy = new MainUiProxy();

    /**
     * Drops any call that comes within 1000 ms of the previous call. A dropped call still
     * refreshes the timestamp, so for example calls at 5000, 5600, 6400 and 7500 ms start the
     * activity only at 5000 and 7500, because each gap is measured from the previous attempt.
     */
    public static void start(@NonNull Context context, boolean autoMoveToBack,
            @Nullable Bundle data) {
        ZmAppUtils.printFunctionCallStack("show pip from" + context);
        if (SystemClock.elapsedRealtime() - lastStartTime < 1000) {
            lastStartTime = SystemClock.elapsedRealtime();
            ZMLog.d(TAG, "show context is too fast");
            return;
        }
        lastStartTime = SystemClock.elapsedRealtime();
        ZMLog.d(TAG, "show context start context=" + context);
        Intent intent = new Intent(context, ZmConfPipActivity.class);
        if (data != null) {
            intent.putExtra(BUNDLE_KEY, data);
        }
        // A non-Activity context has no task to launch into, so the activity must go into a new
        // task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(AUTO_MOVE_TO_BACK_KEY, autoMoveToBack);
        ActivityStartHelper.startActivityForeground(context, intent);
        // Clears the user-leave hint after the launch is handed to ActivityStartHelper.
        ConfDataHelper.getInstance().setUserLeaveHint(false);
    }

    @Nullable
    ConstraintLayout rootLayout;

    @Nullable
    private ConstraintLayout contentLayout;

    @Nullable
    private TextView pipStatusView;

    /**
     * Runs both timeout tasks; all of its pending work is cleared in onDestroy.
     */
    @NonNull
    private final Handler handler = new Handler();

    @NonNull
    private PipWindowController pipController = new PipWindowController();

    @NonNull
    private Runnable enterPipTimeoutTask = new Runnable() {
        @Override
        public void run() {
            ZMLog.d(TAG,
                    "enter PictureInPictureMode timeout isInPictureInPictureMode=" + MeetingUiHelper.isInPipMode(
                            ZmConfPipActivity.this));
            if (!MeetingUiHelper.isInPipMode(ZmConfPipActivity.this)) {
                finish();
            }
        }
    };
    @NonNull
    private Runnable exitPipTimeoutTask = new Runnable() {
        @Override
        public void run() {
            ZMLog.d(TAG,
                    "exit PictureInPictureMode timeout isInPictureInPictureMode=" + MeetingUiHelper.isInPipMode(
                            ZmConfPipActivity.this));
            ConfUiStatusMgr.getInstance()
                    .setResourceReleased(MeetingUiHelper.isInPipMode(ZmConfPipActivity.this));
        }
    };

    /**
     * viewModel must be assigned before initObservers, because every observer and refreshUiStatus
     * read it. The full refresh with reset=true is deferred to the next resume through
     * MeetingUiHelper.
     */
    private void initData() {
        viewModel =
                (ZmConfPipViewModel) ConfViewModelProvider.getInstance().getViewModel(this);
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("initData confMainViewModel is null");
        }

        getLifecycle().addObserver(viewModel);
        initObservers();
        MeetingUiHelper.runOnResume(this, new Runnable() {
            @Override
            public void run() {
                refreshUiStatus(true);
            }
        });
    }

    /**
     * Builds one observer per conference LiveData type and registers them all together with this
     * activity as lifecycle owner, so they stop when it is destroyed. It ends with an immediate
     * non-reset refresh so the layout matches the current state before any event arrives.
     */
    private void initObservers() {
        pipController.observeLifecycle(this);
        Map<ZmConfLiveDataType, Observer<?>> observerMap = new HashMap<>();
        // The event value is the reset flag passed on to refreshUiStatus; a null value is reported
        // and ignored.
        observerMap.put(ZmConfLiveDataType.UPDATE_UI_STATUS, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isReset) {
                if (viewModel != null) {
                    if (isReset == null) {
                        ZmExceptionDumpUtils.throwNullPointException("UPDATE_UI_STATUS");
                        return;
                    }
                    refreshUiStatus(isReset.booleanValue());
                }
            }
        });
        observerMap.put(ZmConfLiveDataType.CONF_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (viewModel != null) {
                    ConfViewModel confViewModel = (ConfViewModel) viewModel.getConfModel(ConfViewModel.class.getName());
                    if (confViewModel == null) {
                        ZmExceptionDumpUtils.throwNullPointException("CONF_READY");
                        return;
                    }
                    confViewModel.onConfReady();
                }
            }
        });
        // Null modes are ignored, so the current layout is kept.
        observerMap.put(ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode viewMode) {
                if (viewMode != null) {
                    switchViewTo(viewMode);
                }
            }
        });
        // A UI event without a view mode leaves the layout unchanged; only a null event itself
        // throws.
        observerMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<UserUiEvent>() {
            @Override
            public void onChanged(UserUiEvent t) {
                if (t != null) {
                    ZmConfViewMode mode = t.getViewMode();
                    if (mode != null) {
                        switchViewTo(mode);
                    }
                } else {
                    throw new NullPointerException("ON_USER_UI_EVENTS");
                }
            }
        });
        liveDataRegistry.observeConfLiveDatas(this, this, observerMap);
        // Action intents such as leave, mute or video toggles are handed to handleAction.
        new ConfActionLiveData().observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                if (intent != null) {
                    handleAction(intent);
                } else {
                    throw new NullPointerException("ON_USER_UI_EVENTS");
                }
            }
        });

        refreshUiStatus(false);
    }

    /**
     * The state model is looked up under the ConfStateModel name and used as a PipViewModel. It
     * recomputes the view state, and its resulting mode drives switchViewTo. The isReset argument
     * does not change the outcome; it only appears in the exception text.
     */
    private void refreshUiStatus(boolean isReset) {
        if (viewModel != null) {
            PipViewModel stateModel = (PipViewModel) viewModel.getConfModel(ConfStateModel.class.getName());
            if (stateModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("updateUIStatus");
                return;
            }
            switchViewTo(stateModel.refreshViewState().getConfViewMode());
        } else {
            throw new NullPointerException("ZmConfPipActivity updateUIStatus keepToolbarStatus=%" + isReset);
        }
    }

    /**
     * SILENT_VIEW hides the meeting content and shows the status text. CONF_VIEW does the reverse,
     * paints the window black and unlocks sensor rotation only while the conference is connected.
     * PRESENT_ROOM_LAYER leaves visibility as it is. contentLayout is set in onCreate before
     * initData, so a null here means views were never found, and that case throws.
     */
    private void switchViewTo(ZmConfViewMode mode) {
        ZMLog.d(TAG, "switchViewTo mode=%s isConnected=%b", mode.name(),
                ConfInstMgr.getInstance().getConfStatusObj().isConfConnected());
        if (contentLayout != null) {
            if (mode == ZmConfViewMode.PRESENT_ROOM_LAYER) {

            } else if (mode == ZmConfViewMode.SILENT_VIEW) {
                contentLayout.setVisibility(View.GONE);
                if (pipStatusView != null) {
                    pipStatusView.setVisibility(View.VISIBLE);
                }
            } else if (mode == ZmConfViewMode.CONF_VIEW) {
                ZMLog.d(TAG, "switchViewTo mConfView");
                if (pipStatusView != null) {
                    pipStatusView.setVisibility(View.GONE);
                }
                contentLayout.setVisibility(View.VISIBLE);
                if (ConfInstMgr.getInstance().getConfStatusObj().isConfConnected()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            }
            // Any mode other than CONF_VIEW closes the in-meeting info sheet, but only while the
            // activity is active.
            if (mode != ZmConfViewMode.CONF_VIEW) {
                if (isActive()) {
                    NewInMeetingInfoSheet.dismissSheet(getSupportFragmentManager());
                }
            }

            // After the views are updated, the state model is told the new mode so it can track
            // what is on screen.
            if (viewModel != null) {
                PipViewModel stateModel = (PipViewModel) viewModel.getConfModel(ConfStateModel.class.getName());
                if (stateModel != null) {
                    stateModel.notifyConfViewModeChanged(mode);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("switchViewTo");
                }

            } else {
                ZmExceptionDumpUtils.throwNullPointException("switchViewTo");
            }
        } else {
            throw new NullPointerException("switchViewTo");
        }
    }

    /**
     * The audio model is registered under the AudioConfModel name and used here as a
     * PipAudioModel.
     */
    private void clickAudio() {
        PipAudioModel audioConfModel = (PipAudioModel) ConfViewModelProvider.getInstance()
                .getModel(this, AudioConfModel.class.getName());
        ZMLog.i(TAG, "onClick mBtnAudio audioConfModel=" + audioConfModel);
        if (audioConfModel != null) {
            audioConfModel.toggleAudio(false);
        }

    }

    private void unmuteAudio() {
        // Stops when requestAudioPermission returns false, so unmuting only proceeds once that
        // call reports the permission as available.
        if (!AudioUIHelper.requestAudioPermission(this)) {
            return;
        }
        PipAudioModel audioConfModel = (PipAudioModel) ConfViewModelProvider.getInstance()
                .getModel(this, AudioConfModel.class.getName());
        if (audioConfModel != null) {
            audioConfModel.toggleAudio(false);
        }
    }

    /**
     * Used for the turn-on action; VideoUIHelper decides whether a video click may be handled at
     * all, and if not nothing happens.
     */
    private void clickVideo() {
        if (VideoUIHelper.canHandleVideoClick(this)) {
            VideoPipModel videoConfModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                    .getModel(this, ActiveUserModel.class.getName());
            ZMLog.i(TAG, "onClick mBtnVideo videoConfModel=" + videoConfModel);
            if (videoConfModel != null) {
                videoConfModel.toggleVideoStatus();
            }
        }
    }

    /**
     * Used for the turn-off action; unlike clickVideo it toggles without the canHandleVideoClick
     * check.
     */
    private void toggleVideo() {
        VideoPipModel videoConfModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                .getModel(this, ActiveUserModel.class.getName());
        ZMLog.i(TAG, "onClick mBtnVideo videoConfModel=" + videoConfModel);
        if (videoConfModel != null) {
            videoConfModel.toggleVideoStatus();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        // Leaves before any field or view is set up when the main board is absent or not
        // initialised. For that reason onDestroy must tolerate a null viewModel.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        pipController.setActivity(this);
        // Syncs the released flag with the PiP state before the layout is inflated.
        ConfUiStatusMgr.getInstance().setResourceReleased(MeetingUiHelper.isInPipMode(this));
        setContentView(R.layout.activity_conf_pip);
        rootLayout = findViewById(R.id.rootLayout);
        contentLayout = findViewById(R.id.content_layout);
        pipStatusView = findViewById(R.id.txtPipStatus);
        if (rootLayout != null) {
            // The root stays invisible until PiP mode is confirmed, so nothing shows in a
            // full-screen window while entry is pending.
            rootLayout.setVisibility(MeetingUiHelper.isInPipMode(this) ? View.VISIBLE : View.INVISIBLE);
        }

        // Must run after the findViewById calls, because the initial refresh in initObservers
        // reaches switchViewTo, which needs contentLayout.
        initData();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(BUNDLE_KEY);
            if (viewModel != null) {
                // The bundle may be null when start received no data.
                viewModel.initArgs(bundle);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each start tries to enter PiP unless it is already active. A refused request finishes at
     * once, and an accepted one arms the enter timeout. If PiP entry is not allowed and the
     * activity is not already in PiP, it finishes, because it is only meant to run in PiP mode.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MeetingUiHelper.hideNormalMeetingForPip(this);
        if (MeetingUiHelper.canEnterPip(true)) {
            if (MeetingUiHelper.isInPipMode(this)) {
                ZMLog.d(TAG, "it is already in picture in picture mode");
                return;
            }
            // PiP parameters are refreshed from the controller just before each enter request.
            pipController.updatePipParams(this);
            boolean enterSuccess = MeetingUiHelper.enterPipMode(this, pipController.getPipParams());
            if (enterSuccess) {
                ZMLog.d(TAG, "start enter PictureInPictureMode");
                handler.postDelayed(enterPipTimeoutTask, ENTER_PIP_TIMEOUT_MS);
            } else {
                finish();
            }
        } else if (!isInPictureInPictureMode()) {
            finish();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        ConfUiStatusMgr.getInstance().setResourceReleased(isInPictureInPictureMode);
        MeetingUiHelper.hideNormalMeetingForPip(this);
        ZMLog.d(TAG,
                "onPictureInPictureModeChanged isInPictureInPictureMode=" + isInPictureInPictureMode);
        if (rootLayout != null) {
            rootLayout.setVisibility(isInPictureInPictureMode ? View.VISIBLE : View.INVISIBLE);
        }
        Intent intent = getIntent();
        boolean moveToBack = true;
        if (intent != null) {
            // A missing extra counts as true.
            moveToBack = intent.getBooleanExtra(AUTO_MOVE_TO_BACK_KEY, true);
        }
        ConfUiStatusMgr.getInstance().handlePipModeChanged(isInPictureInPictureMode, moveToBack);
        if (isInPictureInPictureMode) {
            SceneConfModel sceneConfModel =
                    (SceneConfModel) ConfViewModelProvider.getInstance().getModel(this, SceneConfModel.class.getName());
            if (sceneConfModel == null) {
                // Finishing comes before the error report, so a missing scene model does not leave
                // an empty PiP window.
                finish();
                ZmExceptionDumpUtils.throwNullPointException("onPictureInPictureModeChanged sceneConfModel is null");
                return;
            }
            sceneConfModel.resetScene();

            pipProxy.attachActivity(this);

            handler.removeCallbacks(enterPipTimeoutTask);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.content_layout);
            ZMLog.d(TAG,
                    "onPictureInPictureModeChanged isInPictureInPictureMode fragment=" + fragment);
            // Repeated entries reuse the fragment already present instead of replacing it.
            if (!(fragment instanceof PipMeetingFragment)) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (fragmentTransaction == null) {
                    return;
                }

                try {
                    fragmentTransaction
                            .replace(R.id.content_layout, PipMeetingFragment.newInstance(),
                                    PipMeetingFragment.class.getName());
                    // commitNow applies the change synchronously, so the fragment is in place
                    // before this callback returns.
                    fragmentTransaction.commitNow();
                } catch (Exception e) {
                    ZMLog.e(TAG,
                            "onPictureInPictureModeChanged, fragmentTransaction.commitNow(), exception: "
                                    + e);
                    ZmExceptionDumpUtils.throwRuntimeException((RuntimeException) e);
                    try {
                        // Cleanup is wrapped separately so an error while detaching or finishing
                        // cannot escape the callback.
                        pipProxy.detach();
                        finish();
                    } catch (Exception exception) {
                    }
                }
            }

        } else {
            pipProxy.detach();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) ConfViewModelProvider.getInstance()
                .getModel(this, CameraPermissionModel.class.getName());
        if (cameraPermissionModel != null) {
            cameraPermissionModel.onSensorRotationChanged(0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unlinks the controller before releasing it.
        pipController.setActivity(null);
        // Removes every pending task, including an exit timeout posted by finish that has not run
        // yet.
        handler.removeCallbacksAndMessages(null);
        pipController.release();
        liveDataRegistry.releaseLiveData();
        if (viewModel != null) {
            getLifecycle().removeObserver(viewModel);
        }

        // The flag is cleared unconditionally as the last step of teardown.
        ConfUiStatusMgr.getInstance().setResourceReleased(false);
    }

    @Override
    public void finish() {
        // Clears the flag first, before any task switch.
        ConfUiStatusMgr.getInstance().setResourceReleased(false);
        ZMLog.d(TAG,
                "finish isLeaveComplete=%b hasConfDefaultTaskId=%b",
                ConfLeaveHelper.getInstance().isLeaveComplete(),
                ConfUiStatusMgr.getInstance().hasTaskId());
        // The conference's default task is brought forward with the home screen only when leaving
        // has completed and a task id is known.
        if (ConfLeaveHelper.getInstance().isLeaveComplete() &&
                ConfUiStatusMgr.getInstance().hasTaskId()) {
            ZMLog.d(TAG, "move default Task To Front  when pip finish");
            ZmAppUtils.moveTaskToFront(VideoBoxApplication.getNonNullInstance(),
                    ConfUiStatusMgr.getInstance().getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }
        // Armed before finishAndRemoveTask so the flag can be corrected once the window is gone.
        handler.postDelayed(exitPipTimeoutTask, EXIT_PIP_TIMEOUT_MS);

        // Removes the whole PiP task, not just this activity, so no entry is left in recents.
        finishAndRemoveTask();
    }

    @Override
    public void finish(boolean isLeaveComplete) {
        // Recording completion before delegating lets finish() see it and move the default task to
        // the front.
        if (isLeaveComplete) {
            ConfLeaveHelper.getInstance().setLeaveComplete(true);
        }
        this.finish();
    }

    @Override
    public void updateSystemStatusBar() {
    }

    public void handleAction(Intent intent) {
        // Intents without an action are logged and ignored; unknown actions fall through the
        // default case and do nothing.
        if (intent == null || intent.getAction() == null) {
            ZMLog.d(TAG, "onReceive intent should not be null and contain an action.");
            return;
        }
        ZMLog.d(TAG, "intent.getAction() = " + intent.getAction());
        switch (intent.getAction()) {
            case "Action_leave_meeting":
                MeetingUtils.leaveMeeting(this);
                break;
            case "Action_mute_audio":
                clickAudio();
                break;
            // Turning video on goes through the clickVideo guard, while turning it off toggles
            // directly.
            case "Action_turn_on_video":
                clickVideo();
                break;
            case "Action_unmute_audio":
                unmuteAudio();
                break;
            case "Action_turn_off_video":
                toggleVideo();
                break;
            default:
                break;
        }
    }
}
