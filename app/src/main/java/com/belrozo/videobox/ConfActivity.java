/*
 * Runs the in-meeting screen. The static methods build a join or start uri, wrap it in a
 * ZMJoinByUrlConfIntentWrapper and start this screen with it under "confintent". onCreate keeps a
 * retained fragment, checks the main board, inflates the subclass layout and calls initData, which
 * subscribes to the view model's live data. doIntent then passes the wrapper to ConfIntentModel.
 * State changes arrive through those observers and reach updateUIStatus and switchViewTo, which
 * switch between the content, a state panel and the toolbars. Leaving goes through the leave-tip
 * live data and ConfLeaveHelper.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;
import com.belrozo.videobox.confapp.param.ZMConfIntentParam;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMJoinByUrlConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMRequestPermissionWrapper;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.ui.proxy.ConfEventsAccessibilityUiProxy;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.container.ConfContainerLayoutHelper;
import com.belrozo.videobox.conference.ui.container.ConfStateContainer;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.conference.ui.view.ZmBaseMainControlLayout;
import com.belrozo.videobox.conference.ui.view.ZmMainContentLayout;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfIntentModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LeaveTipViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmRomUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.MeetingContainerParams;
import us.zoom.videomeetings.R;

/**
 * The meeting main screen: the video content with the scene the core reports, the top and
 * bottom toolbars over it, and the state panels (preparing, waiting, connecting, silent). It
 * runs on the meeting view model frame: the screen's view model holds the conference models,
 * the layouts observe their live data, and the toolbar and leave commands go through them to
 * the meeting core. Subclasses give the layout.
 */
public abstract class ConfActivity extends ZmBaseConfActivity {

    /**
     * Tag for the log lines written here.
     */
    private static final String TAG = "ConfActivity";
    /** Default delay before the toolbars hide again. */
    private static final long TOOLBAR_HIDE_DELAY = 5000L;

    /**
     * The three views below come from the subclass layout in onCreate. They stay null if the main
     * board is not ready or an id is missing, so every use checks them first.
     */
    @Nullable
    protected ConstraintLayout rootLayout;
    @Nullable
    protected ZmBaseMainControlLayout mainControlLayout;
    @Nullable
    protected ZmMainContentLayout mainContentLayout;
    /**
     * Obtained in initData. It holds the models looked up by class name throughout this class, and
     * each method returns early or does nothing while it is null.
     */
    @Nullable
    protected ZmBaseConfViewModel confViewModel;
    /**
     * Puts the chosen state panel layout inside rootLayout.
     */
    @NonNull
    private final ConfStateContainer containerHelper = new ConfStateContainer();
    @NonNull
    private final ConfContainerLayoutHelper layoutHelper = new ConfContainerLayoutHelper();
    /**
     * Holds every live data subscription made in initData. onDestroy releases them all.
     */
    @NonNull
    private final ConfLiveDataRegistry liveDataHelper = new ConfLiveDataRegistry();
    /** The screen's status, dialog, share, leave and accessibility handlers (as the foldable screen has). */
    @NonNull
    private final ConfEventsAccessibilityUiProxy uiProxy = new ConfEventsAccessibilityUiProxy();
    /**
     * Runs the 3 s time-out of onBeforeConfUIRecreate on the main thread. onDestroy clears it so
     * the time-out does not fire after the screen is gone.
     */
    @NonNull
    private final Handler recreateHandler = new Handler(Looper.getMainLooper());
    /** Set when the screen finishes because the main board was not initialised. */
    public boolean isFinishByUnInit;
    /** Set when the SDK's own join-before-host screen (request REQUEST_WAITING_JOIN) was finished. */
    public boolean isCustomJBHActivityFinished;

    /**
     * onCreate swaps this for the retained instance when the fragment manager already holds one
     * under the class-name tag.
     */
    @NonNull
    private RetainedFragment retainedFragment = new RetainedFragment();
    @NonNull
    private final BOComponent boComponent = new BOComponent();

    /** Outlives the screen's re-creation and tells whether the screen is in front. */
    public static class RetainedFragment extends Fragment {
        /**
         * Follows this fragment's own resume and pause, which happen together with the activity's.
         */
        private boolean resumed;

        public RetainedFragment() {
            // The retained instance survives a configuration change, so onCreate finds the same
            // one again by its tag and the resume flag carries over.
            setRetainInstance(true);
        }

        @Override
        public void onResume() {
            super.onResume();
            resumed = true;
        }

        @Override
        public void onPause() {
            // Cleared before super.onPause, so anything the pause triggers already sees the screen
            // as not in front.
            resumed = false;
            super.onPause();
        }

        public boolean isResume() {
            return resumed;
        }

        /** The conference view is switched to only while the screen is in front. */
        public boolean needSwitchToConfView() {
            return resumed;
        }
    }

    @NonNull
    public RetainedFragment getRetainedFragment() {
        return retainedFragment;
    }

    /** The breakout-room part of the screen: joining a room and the leave choices a room adds. */
    @NonNull
    public BOComponent getmBOComponent() {
        return boComponent;
    }

    /**
     * Layout inflated in onCreate. Its views with ids rootLayout, end_layout and start_layout
     * become the three layout fields, and the casts expect ConstraintLayout,
     * ZmBaseMainControlLayout and ZmMainContentLayout.
     */
    @LayoutRes
    protected abstract int getLayout();

    // ------------------------------------------------------------------ starting a meeting

    /** Joins meeting number meetingNo (or the vanity url) with the given name, then opens the meeting screen. */
    public static int joinById(@NonNull Context context, long meetingNo, @Nullable String screenName,
                               @Nullable String vanityUrl, @Nullable String password, boolean noAudio, boolean noVideo) {
        // Passes null token and attestation, which appendIfSet then leaves out of the uri.
        return joinById(context, meetingNo, screenName, vanityUrl, password, noAudio, noVideo, null, null);
    }

    public static int joinById(@NonNull Context context, long meetingNo, @Nullable String screenName,
                               @Nullable String vanityUrl, @Nullable String password, boolean noAudio, boolean noVideo,
                               @Nullable String token, @Nullable String attestation) {
        // Returns 1 and launches nothing when there is neither a meeting number nor a vanity url.
        if (meetingNo == 0 && ZmStringUtils.isEmptyOrNull(vanityUrl)) {
            return 1;
        }
        // confno is always added, even as 0 when only a vanity url is given. For example, number
        // 123, name Alex and noVideo build ".../join?confno=123&uname=Alex&novideo=1".
        Uri.Builder url = new Uri.Builder().scheme("zoomus").authority("join").path("/join")
                .appendQueryParameter("confno", String.valueOf(meetingNo));
        appendIfSet(url, "vanity", vanityUrl);
        appendIfSet(url, "uname", screenName);
        appendIfSet(url, "pwd", password);
        appendIfSet(url, "tk", token);
        appendIfSet(url, "attestation", attestation);
        // The audio and video flags are added only when true and are never sent as 0.
        if (noAudio) {
            url.appendQueryParameter("noaudio", "1");
        }
        if (noVideo) {
            url.appendQueryParameter("novideo", "1");
        }
        // Returns launch's result: 1 when no intent could be built, 0 after the start is
        // requested.
        return launch(context, screenName, url.build());
    }

    /** Starts the user's meeting; videoOption 3 starts with video, 4 without. */
    public static int startConference(@NonNull FragmentActivity activity, int videoOption) {
        return startConference(activity, videoOption, false);
    }

    public static int startConference(@NonNull FragmentActivity activity, int videoOption, boolean usePMI) {
        // Any option other than 3, including 4, sends video=0.
        Uri.Builder url = new Uri.Builder().scheme("zoomus").authority("start").path("/start")
                .appendQueryParameter("video", videoOption == 3 ? "1" : "0");
        if (usePMI) {
            url.appendQueryParameter("pmi", "1");
        }
        return launch(activity, null, url.build());
    }

    /** Starts a meeting that calls one buddy (a chat's video or audio call). */
    public static int inviteToVideoCall(@NonNull Context context, @Nullable String buddyJid, int videoOption) {
        // A null jid gives a one-entry array whose entry appendIfSet then skips, so the call
        // starts with no invitee.
        return startGroupCall(context, new String[] {buddyJid}, videoOption, null);
    }

    public static int startGroupCall(@NonNull Context context, @Nullable String[] buddies, int videoOption) {
        return startGroupCall(context, buddies, videoOption, null);
    }

    /** Starts a meeting that calls the given buddies (jids in the uri). */
    public static int startGroupCall(@NonNull Context context, @Nullable String[] buddies, int videoOption, @Nullable Uri uri) {
        // A given uri keeps its own path and query, and video is added after them. Without one,
        // the default start uri is used.
        Uri.Builder url = (uri != null ? uri.buildUpon() : new Uri.Builder().scheme("zoomus").authority("start").path("/start"))
                .appendQueryParameter("video", videoOption == 3 ? "1" : "0");
        if (buddies != null) {
            // Each non-empty jid adds its own "invite" parameter, so two buddies give
            // invite=a&invite=b.
            for (String buddy : buddies) {
                appendIfSet(url, "invite", buddy);
            }
        }
        return launch(context, null, url.build());
    }

    private static void appendIfSet(@NonNull Uri.Builder url, @NonNull String key, @Nullable String value) {
        // Null and empty values are both left out, so no empty parameter reaches the core.
        if (!ZmStringUtils.isEmptyOrNull(value)) {
            url.appendQueryParameter(key, value);
        }
    }

    /**
     * Opens the meeting screen with the url to join; the screen's intent model hands it to the
     * core (ConfViewModel.joinByUri).
     */
    static int launch(@NonNull Context context, @Nullable String screenName, @NonNull Uri url) {
        // The wrapper builds the intent that opens the meeting screen. A null intent from
        // createIntent gives 1.
        ZMJoinByUrlConfIntentWrapper wrapper = new ZMJoinByUrlConfIntentWrapper(screenName, url.toString());
        Intent intent = wrapper.createIntent(context);
        if (intent == null) {
            return 1;
        }
        // doIntent reads the wrapper back from this same key.
        intent.putExtra("confintent", wrapper);
        context.startActivity(intent);
        return 0;
    }

    // ------------------------------------------------------------------ life cycle

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The meeting screen's UI sessions (dialogs, tips, views) route the meeting's events to its parts.
        ContextGroupSessionManager.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_MAIN);
        // After a configuration change the retained fragment is still in the manager, so it is
        // reused instead of adding a second one.
        Fragment retained = getSupportFragmentManager().findFragmentByTag(RetainedFragment.class.getName());
        if (retained instanceof RetainedFragment) {
            retainedFragment = (RetainedFragment) retained;
        } else {
            // commitNow adds the fragment before onCreate goes on, so a later lookup by tag finds
            // it.
            getSupportFragmentManager().beginTransaction().add(retainedFragment, RetainedFragment.class.getName()).commitNow();
        }
        // When the main board is not ready, the view fields and view model stay null and no
        // observers are added. Every later method checks for that.
        if (!MeetingUiHelper.ensureMainboardReady(this)) {
            return;
        }
        setContentView(getLayout());
        rootLayout = (ConstraintLayout) findViewById(R.id.rootLayout);
        mainControlLayout = (ZmBaseMainControlLayout) findViewById(R.id.end_layout);
        mainContentLayout = (ZmMainContentLayout) findViewById(R.id.start_layout);
        if (rootLayout != null) {
            // The layout helper is attached only when the root layout exists.
            layoutHelper.attach(rootLayout);
        }
        initData();
        // On re-creation the old intent is not replayed, so a join url is not handed over twice.
        // New intents arrive through onNewIntent.
        if (savedInstanceState == null) {
            doIntent(getIntent());
        }
        // Must come after initData, because updateSystemStatusBar stops early while confViewModel
        // is null.
        updateSystemStatusBar();
    }

    private void initData() {
        confViewModel = ConfViewModelProvider.getInstance().getViewModel(this);
        if (confViewModel == null) {
            // With no view model there are no models to look up, so nothing below is set up.
            ZmExceptionDumpUtils.throwNullPointException("ConfActivity initData");
            return;
        }
        // The view model follows this screen's lifecycle from here. onDestroy removes it again.
        getLifecycle().addObserver(confViewModel);
        BreakoutManager.observe(this);
        uiProxy.attachActivity(this);
        // Each live data type maps to one observer, and all are registered together with this
        // screen as owner.
        HashMap<ZmConfLiveDataType, Observer> observers = new HashMap<>();
        observers.put(ZmConfLiveDataType.UPDATE_UI_STATUS, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean keepToolbar) {
                // A null value counts as false, so the toolbar state is not kept.
                updateUIStatus(keepToolbar != null && keepToolbar);
            }
        });
        observers.put(ZmConfLiveDataType.CONF_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean ready) {
                ConfViewModel viewModel = getConfModel();
                if (viewModel != null) {
                    viewModel.onConfReady();
                }
            }
        });
        observers.put(ZmConfLiveDataType.CONF_SESSION_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean ready) {
                onConfSessionReady();
            }
        });
        observers.put(ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean changed) {
                // The state model is looked up on each event instead of being cached, and a
                // missing model makes the event a no-op.
                ConfStateModel stateModel = confViewModel == null ? null
                        : (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
                if (stateModel != null) {
                    stateModel.handleSilentModeChanged();
                }
            }
        });
        observers.put(ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(@Nullable ZmConfViewMode mode) {
                if (mode != null) {
                    switchViewTo(mode);
                }
            }
        });
        observers.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<UserUiEvent>() {
            @Override
            public void onChanged(@Nullable UserUiEvent event) {
                if (event == null) {
                    return;
                }
                if (event.getViewMode() != null) {
                    switchViewTo(event.getViewMode());
                }
                // The toolbars are only ever hidden here. Showing them again is left to the other
                // paths.
                if (event.isToolbarHidden() && mainControlLayout != null) {
                    mainControlLayout.setHidden(true);
                }
            }
        });
        observers.put(ZmConfLiveDataType.RETURN_TO_CONF_MAIN, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                // Closes the participant list that was started with REQUEST_PLIST.
                finishActivity(ZMConfRequestConstant.REQUEST_PLIST);
            }
        });
        observers.put(ZmConfLiveDataType.PIP_REQUEST_PERMISSION, new Observer<ZMRequestPermissionWrapper>() {
            @Override
            public void onChanged(@Nullable ZMRequestPermissionWrapper request) {
                if (request != null) {
                    // Asks for the permission with a 500 ms delay.
                    requestPermission(request.getPermission(), request.getRequestCode(), 500L);
                }
            }
        });
        // I have no audio yet (the audio button, or the core's prompt to join audio): the audio
        // chooser's options are in no part, so I join by device audio (VoIP).
        observers.put(ZmConfLiveDataType.SHOW_AUDIO_SELECTION_DLG, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                // Boolean.TRUE.equals treats both null and false as "do not show".
                if (Boolean.TRUE.equals(show)) {
                    ZmMeetingUtils.connectVoIP();
                }
            }
        });
        liveDataHelper.observeConfLiveDatas(this, this, observers);
        // The core could not join or start the meeting (conference command 2, with the reason).
        SparseArray<Observer<Long>> confCmdObservers = new SparseArray<>();
        confCmdObservers.put(2, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long reason) {
                ConfStateModel stateModel = confViewModel == null ? null
                        : (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
                // A null reason or a missing state model drops the failure.
                if (reason != null && stateModel != null) {
                    stateModel.handleConfFail(reason);
                }
            }
        });
        liveDataHelper.observeConfCmdLiveDatas(this, this, confCmdObservers);
        LifecycleLiveData<us.zoom.proguard.LeaveCallInfo> leaveLiveData =
                confViewModel.getLiveDataStore().getLeaveLiveData(LeaveLiveDataType.LEAVE_CALL_WITH_INFO);
        if (leaveLiveData != null) {
            // The subscription is tracked so releaseLiveData in onDestroy ends it together with
            // the others.
            liveDataHelper.trackSubscription(leaveLiveData, leaveLiveData.subscribe(this, new Observer<us.zoom.proguard.LeaveCallInfo>() {
                @Override
                public void onChanged(@Nullable us.zoom.proguard.LeaveCallInfo info) {
                    onLeaveCallInfo(info);
                }
            }));
        }
        // A failed join or an ask-to-leave with an error code: leave with that reason, which tells
        // the home screen to show why.
        LifecycleLiveData<us.zoom.proguard.ConfLeaveError> errorLiveData =
                confViewModel.getLiveDataStore().getLeaveLiveData(LeaveLiveDataType.LEAVE_WITH_ERROR_CODE);
        if (errorLiveData != null) {
            liveDataHelper.trackSubscription(errorLiveData, errorLiveData.subscribe(this, new Observer<us.zoom.proguard.ConfLeaveError>() {
                @Override
                public void onChanged(@Nullable us.zoom.proguard.ConfLeaveError error) {
                    // A null error is ignored. The code and whether to show it are passed through
                    // unchanged.
                    if (error != null) {
                        ZmMeetingUtils.leaveWithReason(ConfActivity.this, error.getCode(), error.isErrorCodeShown());
                    }
                }
            }));
        }

        // An initial pass draws the current state before any live data has fired.
        updateUIStatus(false);
    }

    private void doIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // A return-to-list intent only opens the participant list and hands over no join data.
        if (ZMConfIntentParam.ACTION_RETURN_TO_PLIST.equals(intent.getAction())) {
            showPList();
            return;
        }
        Parcelable parcelable = intent.getParcelableExtra("confintent");
        // instanceof also rejects a missing extra. A wrapper that arrives before the view model
        // exists is dropped.
        if (parcelable instanceof ZMConfIntentWrapper && confViewModel != null) {
            ConfIntentModel intentModel = (ConfIntentModel) confViewModel.getModel(ConfIntentModel.class.getName());
            if (intentModel != null) {
                ((ZMConfIntentWrapper) parcelable).doIntent(intentModel);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent from now on.
        setIntent(intent);
        doIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ContextGroupSessionManager.getInstance().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextGroupSessionManager.getInstance().onActivityResume(this);
        // A non-negative leave type in ConfLeaveHelper makes the leave run here, once the screen
        // is back in front.
        if (ConfLeaveHelper.getInstance().getLeaveType() >= 0) {
            ConfLeaveHelper.getInstance().leaveConf();
        }
        if (confViewModel != null) {
            ConfIntentModel intentModel = (ConfIntentModel) confViewModel.getModel(ConfIntentModel.class.getName());
            if (intentModel != null) {
                // The handled flag is cleared on every resume. finishSubActivities reads it to
                // decide whether the meeting counts as live.
                intentModel.setHandled(false);
            }
        }
    }

    /**
     * A move into or out of the green room rebuilds the meeting UI: the screen stops until the core
     * ends the move; after 3 s without that it reports the time-out and resumes if still active.
     */
    @Override
    public void onBeforeConfUIRecreate() {
        // The lifecycle is driven straight to STOPPED through the registry, so observers bound to
        // this screen stop receiving events while the UI is rebuilt.
        Lifecycle lifecycle = getLifecycle();
        if (lifecycle instanceof LifecycleRegistry) {
            ((LifecycleRegistry) lifecycle).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        // If the move has not finished after 3000 ms, the time-out is reported and the lifecycle
        // is resumed only while the screen is still active.
        recreateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUICreateTimeOut();
                Lifecycle current = getLifecycle();
                if (isActive() && current instanceof LifecycleRegistry) {
                    ((LifecycleRegistry) current).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                }
            }
        }, 3000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ContextGroupSessionManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ContextGroupSessionManager.getInstance().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContextGroupSessionManager.getInstance().onActivityDestroy(this);
        // The pending 3 s time-out is dropped so it cannot touch a destroyed screen.
        recreateHandler.removeCallbacksAndMessages(null);
        uiProxy.detach();
        liveDataHelper.releaseLiveData();
        if (confViewModel != null) {
            getLifecycle().removeObserver(confViewModel);
        }
        BreakoutManager.removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The content layout gets the first chance at each result. The control layout sees it only
        // if the content layout did not take it.
        if (mainContentLayout != null && mainContentLayout.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (mainControlLayout != null) {
            mainControlLayout.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each result goes to the control layout, else to the content layout, once the screen is resumed.
        getNonNullEventTaskManagerOrThrowException().push(new EventAction() {
            public void run(@NonNull IUIElement receiver) {
                for (int i = 0; i < permissions.length; i++) {
                    if (mainControlLayout == null || !mainControlLayout.handleRequestPermissionResult(requestCode, permissions[i], grantResults[i])) {
                        if (mainContentLayout != null) {
                            mainContentLayout.handleRequestPermissionResult(requestCode, permissions[i], grantResults[i]);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the content layout first, then the control layout, and only then to the
        // default handling.
        if (mainContentLayout != null && mainContentLayout.onKeyDown(keyCode, event)) {
            return true;
        }
        if (mainControlLayout != null && mainControlLayout.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ------------------------------------------------------------------ views of the screen

    private void updateUIStatus(boolean keepToolbarStatus) {
        if (confViewModel == null) {
            return;
        }
        ConfStateModel stateModel = (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
        if (stateModel == null) {
            return;
        }
        // The state model recomputes the view state. The toolbars are hidden whenever the controls
        // are not to be visible, and the mode from the same params is then shown.
        MeetingContainerParams params = stateModel.refreshViewState();
        if (mainControlLayout != null) {
            mainControlLayout.setHidden(!params.isControlsVisible());
            mainControlLayout.attach(this, params, keepToolbarStatus);
        }
        switchViewTo(params.getViewMode());
    }

    private void onConfSessionReady() {
        // Silent mode wins over the present-room layer, and both win over the normal view. Only
        // the normal view tells the state model that the session is ready.
        if (InMeetingUtils.isInSilentMode()) {
            switchViewTo(ZmConfViewMode.SILENT_VIEW);
        } else if (InMeetingUtils.isPresentRoomLayer()) {
            switchViewTo(ZmConfViewMode.PRESENT_ROOM_LAYER);
        } else {
            switchViewTo(ZmConfViewMode.CONF_VIEW);
            if (confViewModel != null) {
                ConfStateModel stateModel = (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
                if (stateModel != null) {
                    stateModel.handleConfSessionReady();
                }
            }
        }
    }

    /** Shows the content or the state panel of the given mode. */
    public void switchViewTo(@NonNull ZmConfViewMode mode) {
        ZMLog.d(TAG, "switchViewTo mode=%s", mode.name());
        // Without both layouts nothing is switched, and the state model is not told of the mode
        // either.
        if (mainContentLayout == null || mainControlLayout == null) {
            return;
        }
        // Read once, this decides in the default branch whether the toolbars show and the
        // orientation follows the sensor.
        boolean connected = ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected();
        if (mode == ZmConfViewMode.VERIFYING_MEETING_VIEW) {
            // The verifying view hides the content but leaves the toolbars as they were. The
            // waiting and connecting views also hide the toolbars.
            mainContentLayout.showContent(false);
            showConfViewState(false, R.layout.zm_conf_state_preparing_panel);
        } else if (mode == ZmConfViewMode.WAITING_JOIN_VIEW) {
            mainControlLayout.setHidden(true);
            mainContentLayout.showContent(false);
            showConfViewState(false, R.layout.zm_conf_state_waiting_host_join);
        } else if (mode == ZmConfViewMode.CALL_CONNECTING_VIEW) {
            mainControlLayout.setHidden(true);
            mainContentLayout.showContent(false);
            showConfViewState(false, R.layout.zm_conf_state_call_connecting);
        } else if (mode == ZmConfViewMode.PRESENT_ROOM_LAYER) {
            // The present-room view changes only the panel. showConfViewState(false, …) still sets
            // the content view to GONE.
            showConfViewState(false, R.layout.zm_conf_state_present_room);
        } else if (mode == ZmConfViewMode.SILENT_VIEW) {
            mainContentLayout.showContent(false);
            showConfViewState(false, R.layout.zm_conf_state_silent_panel);
        } else {
            // In the normal view the toolbars show only once the meeting is connected.
            mainControlLayout.setHidden(!connected);
            showConfViewState(true, -1);
            mainContentLayout.showContent(true);
            // The screen follows the sensor only when the subclass allows it and the meeting is
            // connected.
            if (isSensorOrientationEnabled() && connected) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        }
        if (confViewModel != null) {
            ConfStateModel stateModel = (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
            if (stateModel != null) {
                // The state model is told after every switch, including a switch to the mode
                // already shown.
                stateModel.onViewModeChanged(mode);
            }
        }
    }

    /** The old two-mode switch: conference view or silent (waiting room) view. */
    public void switchViewTo(@NonNull ZMConfEnumViewMode mode) {
        // Any value other than SILENT_VIEW maps to the normal conference view.
        switchViewTo(mode == ZMConfEnumViewMode.SILENT_VIEW ? ZmConfViewMode.SILENT_VIEW : ZmConfViewMode.CONF_VIEW);
    }

    private void showConfViewState(boolean showContent, @LayoutRes int stateLayout) {
        if (mainContentLayout != null) {
            // GONE removes the content from the layout, so the state panel gets the whole root.
            mainContentLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
        }
        if (rootLayout != null) {
            containerHelper.showState(this, rootLayout, stateLayout);
        }
    }

    @Nullable
    private ConfViewModel getConfModel() {
        return confViewModel == null ? null : (ConfViewModel) confViewModel.getModel(ConfViewModel.class.getName());
    }

    /** Full screen in landscape; the state panels and toolbars keep clear of the status bar. */
    @Override
    public void updateSystemStatusBar() {
        // Landscape hides the system status bar and portrait shows it again. This happens even
        // without immersed mode.
        if (us.zoom.androidlib.utils.ZmUIUtils.isLandscapeMode(getApplicationContext())) {
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!isImmersedModeEnabled() || confViewModel == null) {
            return;
        }
        // The status bar height is added only in portrait. Landscape runs full screen and adds
        // none.
        int statusBarHeight = us.zoom.androidlib.utils.ZmUIUtils.isPortraitMode(this)
                ? us.zoom.androidlib.utils.ZmStatusBarUtils.getStatusBarHeight(this) : 0;
        int side = us.zoom.androidlib.utils.ZmUIUtils.dip2px(this, 3.0f);
        int bottom = us.zoom.androidlib.utils.ZmUIUtils.dip2px(this, 5.0f);
        // For example, at density 2 with a 48 px status bar in portrait, this gives 6 px on each
        // side, 58 px on top and 10 px at the bottom.
        us.zoom.proguard.PaddingInfo padding = new us.zoom.proguard.PaddingInfo(side, statusBarHeight + bottom, side, bottom);
        ConfStateModel stateModel = (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
        if (stateModel != null) {
            stateModel.setStateCallback(padding);
        }
        // The same padding goes to the state model, the state panels and the toolbar, so all of
        // them line up.
        containerHelper.dispatchStateEvent(padding);
        if (mainControlLayout != null) {
            mainControlLayout.setPaddingInfo(padding);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation switches between full screen and portrait, so the flags and padding are
        // computed again.
        updateSystemStatusBar();
    }

    public boolean isImmersedModeEnabled() {
        return ZmRomUtils.isImmersedModeSupported();
    }

    /**
     * Subclasses return false to keep their orientation when the meeting connects.
     */
    protected boolean isSensorOrientationEnabled() {
        return true;
    }

    // ------------------------------------------------------------------ toolbars

    /** Shows the toolbars; unless keepShowing they hide again after the default delay. */
    public void showToolbar(boolean show, boolean keepShowing) {
        ConfViewModel model = getConfModel();
        if (model == null) {
            return;
        }
        if (show) {
            // With show true, keepShowing false lets the toolbars hide again by themselves. With
            // show false they hide at once, with delay 0.
            model.showToolbar(!keepShowing);
        } else {
            model.hideToolbarDelayed(0);
        }
    }

    public void hideToolbarDelayed(long delay) {
        ConfViewModel model = getConfModel();
        if (model != null) {
            model.hideToolbarDelayed(delay);
        }
    }

    public void hideToolbarDefaultDelayed() {
        // Hides the toolbars after 5000 ms.
        hideToolbarDelayed(TOOLBAR_HIDE_DELAY);
    }

    public void switchToolbar() {
        ConfViewModel model = getConfModel();
        if (model != null) {
            model.switchToolbar();
        }
    }

    public void refreshToolbar() {
        if (confViewModel == null) {
            return;
        }
        LifecycleLiveData<Boolean> liveData = confViewModel.getLiveDataStore().getLiveData(ZmConfLiveDataType.REFRESH_TOOLBAR);
        if (liveData != null) {
            // Setting the value makes the toolbar refresh. A missing live data skips it.
            liveData.setValue(true);
        }
    }

    public boolean isBottombarShowing() {
        // The bottom bar counts as showing only while its view is visible and the meeting has not
        // hidden the toolbar.
        return mainControlLayout != null && mainControlLayout.getVisibility() == View.VISIBLE
                && !InMeetingUtils.isToolbarHidden();
    }

    public int getToolbarHeight() {
        ConfViewModel model = getConfModel();
        // Returns 0 when there is no conference model.
        return model == null ? 0 : model.getControlLayoutHeight();
    }

    public int getToolbarVisibleHeight() {
        // Returns 0 while the bottom bar is hidden.
        return isBottombarShowing() ? getToolbarHeight() : 0;
    }

    public int getTopBarHeight() {
        ConfViewModel model = getConfModel();
        return model == null ? 0 : model.getToolbarHeight();
    }

    public int getTopBarVisibleHeight() {
        return isBottombarShowing() ? getTopBarHeight() : 0;
    }

    public boolean isInDriveMode() {
        SceneConfModel scene = confViewModel == null ? null
                : (SceneConfModel) confViewModel.getModel(SceneConfModel.class.getName());
        // Reports false when there is no scene model.
        return scene != null && scene.getSceneManager().isInDriveScene();
    }

    public void dismissTempTips() {
        ConfViewModel model = getConfModel();
        if (model != null) {
            model.dismissTempTips();
        }
    }

    @Nullable
    public ConfParams getConfParams() {
        ConfViewModel model = getConfModel();
        return model == null ? null : model.getConfParams();
    }

    // ------------------------------------------------------------------ toolbar commands

    public void showPList() {
        ConfViewModel model = getConfModel();
        if (model != null) {
            model.showParticipantList();
        }
    }

    /** Mutes or unmutes my audio through the meeting core. */
    public void muteAudio(boolean mute) {
        PipAudioModel audio = confViewModel == null ? null
                : (PipAudioModel) confViewModel.getModel(AudioConfModel.class.getName());
        if (audio != null) {
            audio.muteAudio(mute);
        }
    }

    public void refreshUnreadChatCount() {
        // Any unread count above 0 counts as unread.
        showUnReadBubble(ConfInstMgr.getInstance().getDefaultConfInst().getUnreadCount() > 0);
    }

    /** The chat button's unread mark follows the core's unread count on the toolbar refresh. */
    public void showUnReadBubble(boolean show) {
        refreshToolbar();
    }

    public void checkPermissionAndDoUnmuteByRequest() {
        if (confViewModel == null) {
            return;
        }
        LifecycleLiveData<Boolean> liveData = confViewModel.getLiveDataStore()
                .getLiveData(ZmConfLiveDataType.CHECK_PERMISSION_AND_DO_UNMUTE_BY_REQUEST);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    public void enterHostKeyToClaimHost() {
        // The dialog is tagged with its class name.
        com.belrozo.videobox.conference.ui.dialog.VerifyHostKeyDialog.launch(getSupportFragmentManager(),
                InMeetingUtils.getClaimHostInfo(),
                com.belrozo.videobox.conference.ui.dialog.VerifyHostKeyDialog.class.getName());
    }

    public void confirmWebinarRegisterInfo(@Nullable String screenName, @Nullable String email, boolean cancel) {
        us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper.getInstance()
                .registerWebinarByEmailUName(screenName, email, cancel);
    }

    /** Leaves this meeting for the call at the given url. */
    public void switchCall(@Nullable String urlAction, @Nullable String screenName, boolean confidence) {
        // A null or empty url is ignored, and the current meeting is kept.
        if (ZmStringUtils.isEmptyOrNull(urlAction)) {
            return;
        }
        // The current meeting is left before the new url is launched.
        ConfLeaveHelper.getInstance().leaveConf();
        launch(this, screenName, Uri.parse(urlAction));
    }

    // ------------------------------------------------------------------ leave

    @Override
    protected void onClickLeave() {
        // Tapping leave while the leave tip is showing only closes the tip.
        if (LeaveMeetingTipFragment.dismissIfShowing(getSupportFragmentManager()) || confViewModel == null) {
            return;
        }
        LeaveTipViewModel leaveModel = (LeaveTipViewModel) confViewModel.getModel(LeaveTipViewModel.class.getName());
        if (leaveModel == null) {
            // Without a leave-tip model the meeting is left directly, with no tip.
            ConfLeaveHelper.leaveConf(this);
            return;
        }
        LifecycleLiveData<Boolean> leave = leaveModel.getLeaveLiveData(LeaveLiveDataType.FOREVER_LEAVE_WITH_NORMAL);
        if (leave != null) {
            leave.setValue(true);
        }
    }

    /** The user chose in the leave tip: end the meeting for all, or leave it. */
    private void onLeaveCallInfo(@Nullable us.zoom.proguard.LeaveCallInfo info) {
        if (info == null) {
            return;
        }
        // The meeting is ended only when the user chose that and is allowed to end it. Otherwise,
        // including when end was chosen but is not allowed, the user just leaves.
        if (info.isEndMeeting() && InMeetingUtils.canEndMeeting()) {
            // The leave is marked as requested before the end command is sent.
            ConfLeaveHelper.getInstance().setLeaveRequested(true);
            com.belrozo.videobox.confapp.ConfMgr.getInstance().endConference();
        } else {
            ConfLeaveHelper.leaveConf(this);
        }
    }

    public void finish(boolean isLeaveConf) {
        if (isLeaveConf) {
            ConfLeaveHelper.getInstance().setLeaveRequested(true);
        }
        // Meeting sub-screens are closed before this screen itself.
        finishSubActivities();
        super.finish();
    }

    @Override
    protected void finishSubActivities() {
        boolean isConfLive = false;
        if (confViewModel != null) {
            ConfIntentModel intentModel = (ConfIntentModel) confViewModel.getModel(ConfIntentModel.class.getName());
            // The meeting counts as live only when the intent model has handled a join since the
            // last resume.
            isConfLive = intentModel != null && intentModel.isHandled();
        }
        MeetingUiHelper.finishConfRelatedActivities(this, isConfLive);
    }
}
