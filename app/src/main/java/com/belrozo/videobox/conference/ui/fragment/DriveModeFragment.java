/*
 * Runs the drive-mode page of a meeting: a tap anywhere toggles the microphone, and the page shows
 * audio and video status lines, a speaker banner and a leave button. State is read on demand from
 * InMeetingUtils, ConfInstMgr, ConfDataHelper and DriveModeViewModel. Each update method rewrites
 * its view and sends an accessibility focus event only when the visible text or description
 * changed. Observers come in two sets: scene-change and leave-drive-mode observers live from
 * onViewCreated to onDestroyView, while audio, video, host and active-speaker observers are added
 * in onRealResume and removed in onRealPause, with a full refresh on each resume. Video mute in
 * the drive scene and unmute on leaving both go through setVideoMuted, deferred through two flags
 * depending on whether the fragment is resumed.
 */
package com.belrozo.videobox.conference.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.scene.DriveModeViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.MeetingControlState;
import us.zoom.videomeetings.R;

/**
 * Drive-mode page with a large mute toggle, audio and video status lines, a speaker banner and a
 * leave button. While really resumed it follows conference events through confLiveData.
 */
public class DriveModeFragment extends ConfLiveDataFragment implements View.OnClickListener {

    /**
     * Log tag, also passed to leaveContainer.init and returned by getTAG for the observer log
     * lines.
     */
    private final static String TAG = "ZmDriveModeFragment";

    /**
     * Kept apart from liveDataHolder. These observers exist only between onRealResume and
     * onRealPause and are rebuilt on every resume. liveDataHolder keeps its observers from view
     * creation until onDestroyView.
     */
    @NonNull
    private ConfLiveDataRegistry confLiveData = new ConfLiveDataRegistry();

    /**
     * Owns the leave flow. It is initialised on the root view in onViewCreated, switched on with
     * setActive(true) in onRealResume and off again in onRealPause and onDestroyView, and receives
     * btnLeave taps through onClickLeave.
     */
    @NonNull
    private ZmLeaveContainer leaveContainer = new ZmLeaveContainer();

    /**
     * View references are looked up once in initViews and stay null if the layout lacks the id;
     * every update method checks its own view before touching it.
     */
    @Nullable
    private Button leaveButton;
    @Nullable
    private ImageView audioSourceView;
    @Nullable
    private TextView audioStatusText;
    @Nullable
    private TextView videoStatusText;
    @Nullable
    private ZMTextButton speakerTabButton;
    @Nullable
    private TextView speakerMsgText;

    // Deferred video mute/unmute requests, applied on resume/pause
    private boolean pendingMuteVideo = false;
    /**
     * Set by leaveUnmuteVideoObserver while the fragment is resumed; onPause then calls
     * setVideoMuted(false), which clears it again.
     */
    private boolean pendingUnmuteVideo = false;
    /**
     * Name last shown in the speaker banner. It is cleared by hideSpeakerMsgTask and when no one
     * is talking, and updateTalkingUser compares against it to tell a new speaker from the same
     * one.
     */
    @Nullable
    private String talkingUserName;

    /**
     * Bound to the looper of the thread that constructs the fragment; hideSpeakerMsgTask is posted
     * here, and every pending post is dropped in onRealPause and onDestroyView.
     */
    @NonNull
    private Handler handler = new Handler();

    public DriveModeFragment() {
    }

    /**
     * Takes no arguments; everything the page shows is read from the conference view models and
     * singletons once the view exists.
     */
    public static DriveModeFragment newInstance() {
        return new DriveModeFragment();
    }

    /**
     * Clears the matching deferred flag before applying the change, so a pending request runs at
     * most once.
     */
    private void setVideoMuted(boolean muted) {
        // The view model is looked up on each call. When it is missing the problem is reported,
        // but the matching flag has already been cleared, so the deferred request is not retried
        // later.
        DriveModeViewModel driveModeViewModel = (DriveModeViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), DriveModeViewModel.class.getName());
        if (muted) {
            this.pendingMuteVideo = false;
            if (driveModeViewModel != null) {
                driveModeViewModel.setVideoMode(true);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("checkAndMuteVide mute=true");
            }
        } else {
            this.pendingUnmuteVideo = false;
            if (driveModeViewModel != null) {
                driveModeViewModel.setVideoMode(false);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("checkAndMuteVide mute=false");
            }
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.zm_fragment_drive_mode, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound first, so any update method reached through the container or the
        // observers registered below finds its fields set.
        initViews(view);

        // NORMAL_MEETING_LEAVE and Priority.NORMAL configure the container on the root view, with
        // TAG passed along for identification.
        leaveContainer.init((ViewGroup)view, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.NORMAL,
                TAG);
        // A tap anywhere on the page first closes an open leave tip; only a tap with no tip shown
        // toggles mute.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                // Only the tip is checked here; if the activity is gone the tap goes to
                // onClickMuteUnmute, which returns early anyway without a permission-capable
                // activity.
                if (activity != null && LeaveMeetingTipFragment
                        .isShowing(activity.getSupportFragmentManager())) {
                    LeaveMeetingTipFragment.dismissIfShowing(activity.getSupportFragmentManager());
                } else {
                    onClickMuteUnmute();
                }
            }
        });

        // Scene-change and leave-drive-mode observers go into liveDataHolder, so they stay
        // attached across real pauses until the view is destroyed.
        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(getActivity());
        // Without the conference view model neither observer is registered, so this page does not
        // see scene changes or leave-drive-mode events for the life of the view.
        if (confViewModel != null) {
            LifecycleLiveData leaveModeUnmuteLiveData = confViewModel.getLiveDataRepository()
                    .getConfLiveData(ZmConfLiveDataType.LEAVE_DRIVE_MODE_UNMUTE_VIDEO);
            if (leaveModeUnmuteLiveData != null) {
                // The value returned by observe is stored with its live data in liveDataHolder, so
                // the pair can be removed together later.
                liveDataHolder.addObserver(leaveModeUnmuteLiveData,
                        leaveModeUnmuteLiveData.observe(leaveUnmuteVideoObserver));
            } else {
                ZmExceptionDumpUtils
                        .throwNullPointException("onViewCreated");
            }

            // Each lookup reports a missing live data but continues, so one of the two observers
            // can be registered without the other.
            LifecycleLiveData changingLiveData = confViewModel.getLiveDataRepository()
                    .getSceneLiveData(ZmSceneLiveDataType.ON_SCENE_CHANGING);
            if (changingLiveData != null) {
                liveDataHolder.addObserver(changingLiveData,
                        changingLiveData.observe(sceneChangingObserver));
            } else {
                ZmExceptionDumpUtils
                        .throwNullPointException("onViewCreated");
            }
        } else {
            ZmExceptionDumpUtils
                    .throwNullPointException("onViewCreated");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the real-pause hook, this runs in the standard onPause callback, so an unmute
        // deferred by leaveUnmuteVideoObserver while resumed is applied once the fragment stops
        // being resumed.
        if (this.pendingUnmuteVideo) {
            setVideoMuted(false);
        }
    }

    @Override
    public void onStop() {
        ZMLog.d(TAG, "onStop");
        // Hides the banner only; talkingUserName and any queued hide task are left as they are,
        // while onRealPause does the full reset.
        if (this.speakerMsgText != null) {
            this.speakerMsgText.setVisibility(View.GONE);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Deactivates the leave container together with the view, in addition to the deactivation
        // in onRealPause.
        this.leaveContainer.setActive(false);
        // Drops a queued hideSpeakerMsgTask so it cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Returned for the log calls in onSceneChanging and leaveUnmuteVideoObserver.
     */
    @NonNull
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void onRealPause() {
        super.onRealPause();

        // An open leave tip is closed on real pause, using the same check as the page tap.
        FragmentActivity activity = getActivity();
        if (activity != null && LeaveMeetingTipFragment
                .isShowing(activity.getSupportFragmentManager())) {
            LeaveMeetingTipFragment.dismissIfShowing(activity.getSupportFragmentManager());
        }
        this.leaveContainer.setActive(false);
        // Removes every observer that the three observe methods added in onRealResume; the
        // liveDataHolder observers stay attached.
        this.confLiveData.removeAllObservers();
        // Run directly rather than posted, so the banner is hidden and talkingUserName cleared at
        // once and the next resume starts without a stale speaker.
        this.hideSpeakerMsgTask.run();

        // Any delayed copy of the hide task still queued is dropped afterwards, so it cannot fire
        // while paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();

        this.leaveContainer.setActive(true);
        // Observers are added here and removed again in onRealPause, so repeated pause and resume
        // cycles do not stack duplicates.
        observeConfLiveData();
        observeCmdTypes();
        observeActiveAudio();

        // The scene model is told on each real resume that the page is shown; unlike most lookups
        // here, a missing model is skipped without a report.
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneModel != null) {
            sceneModel.onSceneShown(
                    new ZmSceneUIInfo(1, null));
        }
        // A mute deferred by a scene change while not resumed is applied here, before the views
        // are redrawn.
        if (this.pendingMuteVideo) {
            setVideoMuted(true);
        }
        // Full redraw, because events that arrived while paused had no observers to handle them.
        refreshAllViews();
    }

    /**
     * Only btnLeave and imgAudioSource get this fragment as their click listener; both taps end in
     * onClick.
     */
    private void initViews(@NonNull View view) {
        leaveButton = view.findViewById(R.id.btnLeave);
        if (leaveButton != null) {
            leaveButton.setOnClickListener(this);
        }
        ImageView imageView = view.findViewById(R.id.imgAudioSource);
        audioSourceView = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        // The status lines and speaker views have no listeners here; their content comes entirely
        // from the update methods.
        audioStatusText = view.findViewById(R.id.txtAudioStatus);
        videoStatusText = view.findViewById(R.id.txtVideoStatus);

        speakerTabButton = view.findViewById(R.id.btnTabSpeaker);
        speakerMsgText = view.findViewById(R.id.txtSpeakerMsg);
    }

    /**
     * The audio status update can itself call the video, speaker and talking-user updates when the
     * mic state changed. The explicit calls after it cover the case where it returned early
     * because the state was unchanged.
     */
    private void refreshAllViews() {
        updateAudioSourceDescription();
        updateLeaveButtonText();

        updateMyAudioStatus();
        updateMyVideoStatus();
        updateSpeakerButton();

        // Context 0 is used for the talking user, the same context used for the mic checks in
        // updateMyAudioStatus and updateSpeakerButton.
        updateTalkingUser(0);
    }

    private void observeConfLiveData() {
        // Each map key selects one conference live data. The observers are bound to the view
        // lifecycle owner and tracked in confLiveData, so onRealPause can remove them all.
        HashMap<ZmConfLiveDataType, Observer<?>> observerMap = new HashMap<>();
        // The Boolean payload is not read; updateMyVideoStatus re-reads the video state itself.
        observerMap.put(ZmConfLiveDataType.MutedOrUnMutedVideo, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateMyVideoStatus();
            }
        });
        observerMap.put(ZmConfLiveDataType.HOST_CHANGE, new Observer<MeetingControlState>() {
            @Override
            public void onChanged(MeetingControlState meetingControlState) {
                // A null payload is reported and ignored, without redrawing.
                if (meetingControlState == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HOST_CHANGE");
                    return;
                }
                // The label is recomputed from InMeetingUtils.canEndMeeting, not from the payload.
                updateLeaveButtonText();
            }
        });
        confLiveData.addConfLiveDataObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observerMap);
    }

    private void observeCmdTypes() {
        HashMap<ZmConfUICmdType, Observer<?>> observerMap = new HashMap<>();
        // A type change is passed to the view model first, then the status text and source icon
        // are refreshed in onMyAudioTypeChanged.
        observerMap.put(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                if (aLong == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_AUDIO_TYPE_CHANGED");
                    return;
                }
                onMyAudioTypeChanged();
            }
        });
        // A source change only affects the audio source icon and its description.
        observerMap.put(ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateAudioSourceDescription();
            }
        });
        observerMap.put(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException(
                            "MY_AUDIO_STATUS_CHANGED");
                    return;
                }
                // A status change refreshes the status text, and through it the dependent views,
                // then the source icon; the integer itself is only checked for null.
                refreshAudioViews();
            }
        });
        this.confLiveData.addConfUICmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observerMap);
    }

    private void observeActiveAudio() {
        SparseArray<Observer<?>> observerSparseArray = new SparseArray<>();
        // 13: active audio command
        observerSparseArray.put(13, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(@Nullable ActiveAudioInfo activeAudioInfo) {
                if (activeAudioInfo == null) {
                    ZmExceptionDumpUtils
                            .throwNullPointException("CMD_ACTIVE_AUDIO");
                    return;
                }
                // Uses the context carried by the event rather than context 0.
                updateTalkingUser(activeAudioInfo.getInstType());
            }
        });
        // Registered through the same confLiveData, so onRealPause removes it together with the
        // other resume-time observers.
        this.confLiveData.addConfCmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observerSparseArray);
    }

    /**
     * Reached from a tap on the page root. Each failed precondition returns silently, and the
     * toggle itself is done by DriveModeViewModel; this method does not touch any view.
     */
    private void onClickMuteUnmute() {
        FragmentActivity activity = getActivity();
        // Toggling needs the permission-capable activity and a connected conference; otherwise the
        // tap does nothing.
        if (!(activity instanceof ZmBaseConfPermissionActivity)) {
            return;
        }
        ZmBaseConfPermissionActivity permissionActivity = (ZmBaseConfPermissionActivity) activity;

        // Connection state and my user are read from the ConfInstMgr singleton, not from the view
        // model.
        if (!(ConfInstMgr.getInstance().getConfStatus().isConfConnected())) {
            return;
        }
        CmmUser myself = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        if (myself == null) {
            return;
        }
        ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return;
        }
        long audioType = audioStatus.getAudiotype();
        // Audio type 0 needs RECORD_AUDIO. When it is missing, the permission is requested and
        // this tap ends without toggling.
        if (audioType == 0) {
            if (!ZmPermissionUtils
                    .hasPermission(permissionActivity, "android.permission.RECORD_AUDIO")) {
                // The request code REQUEST_AV_TOGGLE_MUTE tags this request, so its permission
                // result can be matched to the mute toggle.
                permissionActivity.requestPermission("android.permission.RECORD_AUDIO", ZMConfRequestConstant.REQUEST_AV_TOGGLE_MUTE, 0L);
                return;
            }
        }

        // Uses the local activity, already known to be a ZmBaseConfPermissionActivity, instead of
        // calling getActivity again.
        DriveModeViewModel driveModeViewModel = (DriveModeViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, DriveModeViewModel.class.getName());
        if (driveModeViewModel != null) {
            driveModeViewModel.toggleMute();
        } else {
            ZmExceptionDumpUtils
                    .throwNullPointException("onClickBtnMuteUnmute");
        }
    }

    private void updateLeaveButtonText() {
        if (this.leaveButton == null) {
            return;
        }
        int id;
        // Users who can end the meeting get the end label instead of leave; this is re-run on
        // HOST_CHANGE.
        if (InMeetingUtils.canEndMeeting()) {
            id = R.string.zm_btn_end_meeting;
        } else {
            id = R.string.zm_btn_leave_meeting;
        }
        this.leaveButton.setText(id);
    }

    /**
     * Used for MY_AUDIO_STATUS_CHANGED; it runs the same two updates as the end of
     * onMyAudioTypeChanged, without notifying the view model.
     */
    private void refreshAudioViews() {
        updateMyAudioStatus();
        updateAudioSourceDescription();
    }

    /**
     * The view model is notified first, then the views are refreshed in the same order as
     * refreshAudioViews. A missing view model is reported, but the views are still refreshed.
     */
    private void onMyAudioTypeChanged() {
        DriveModeViewModel driveModeViewModel = (DriveModeViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), DriveModeViewModel.class.getName());
        if (driveModeViewModel != null) {
            driveModeViewModel.onMyAudioTypeChanged();
        } else {
            ZmExceptionDumpUtils
                    .throwNullPointException("onMyAudioTypeChanged");
        }

        updateMyAudioStatus();
        updateAudioSourceDescription();
    }

    /**
     * Worked case: with audio muted and isMicOn() false, showUnMuted is true and differs, so
     * setMicOn(true) stores it and the muted message is shown. After an unmute, showUnMuted
     * becomes false, differs again, and the unmuted message is shown. Another refresh in the same
     * state returns at the equality check and skips the dependent updates too.
     */
    private void updateMyAudioStatus() {
        if (this.audioStatusText == null) {
            return;
        }

        DriveModeViewModel driveModeViewModel = (DriveModeViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), DriveModeViewModel.class.getName());
        if (driveModeViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException(
                    "updateMyAudioStatus");
            return;
        }
        // True when my audio is muted, despite its name; true selects the muted message.
        boolean showUnMuted = !InMeetingUtils.isMyAudioUnmuted(0);
        // When the value equals the one last stored with setMicOn, nothing is redrawn or
        // announced.
        if (showUnMuted == driveModeViewModel.isMicOn()) {
            return;
        }
        driveModeViewModel.setMicOn(showUnMuted);
        // The previous text is captured before setText, so the old and new strings can be compared
        // for the accessibility event.
        CharSequence oldContentDescription = this.audioStatusText.getText();
        Resources res = getResources();
        String s = oldContentDescription == null ? null : oldContentDescription.toString();
        String text;
        if (showUnMuted) {
            text = res.getString(R.string.zm_msg_driving_mode_message_muted);
        } else {
            text = res.getString(R.string.zm_msg_driving_mode_message_unmuted);
        }
        this.audioStatusText.setText(text);
        // Muted uses the plain on-dark color and unmuted the highlight color; the video line below
        // uses the same pairing for stopped and started.
        this.audioStatusText.setTextColor(showUnMuted ? res.getColor(R.color.zm_v2_txt_primary_ondark) : res.getColor(R.color.zm_drivermode_text_color_highlight));
        String newContentDescription = text;
        // Accessibility focus is sent only when the text actually changed, so repeated refreshes
        // with the same state stay silent.
        if (!ZmStringUtils.isSameString(s, newContentDescription)) {
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(this.audioStatusText);
        }
        // A mic change also affects the video line, the speaker button and the talking-user
        // banner, so those are refreshed as well.
        updateMyVideoStatus();
        updateSpeakerButton();
        updateTalkingUser(0);
    }

    /**
     * Visibility follows the view model's saved video state, while the text follows
     * ConfDataHelper's live video flag. If the view model is missing, the line keeps its previous
     * visibility and the method returns.
     */
    private void updateMyVideoStatus() {
        if (this.videoStatusText == null) {
            return;
        }
        boolean hasSaveVideoStatus = false;
        DriveModeViewModel driveModeViewModel = (DriveModeViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), DriveModeViewModel.class.getName());
        if (driveModeViewModel != null) {
            // The video line is shown only while a saved video state exists; without one, the
            // method stops after hiding it.
            hasSaveVideoStatus = driveModeViewModel.hasSavedVideoState();
            this.videoStatusText
                    .setVisibility(driveModeViewModel.hasSavedVideoState() ? View.VISIBLE
                            : View.GONE);
        } else {
            ZmExceptionDumpUtils
                    .throwNullPointException("updateMyVIdeoStatus");
        }
        if (!hasSaveVideoStatus) {
            return;
        }
        // The text is rebuilt on every call that reaches this point; only the accessibility event
        // depends on a change of text.
        boolean stopVideo = !ConfDataHelper.getInstance().isMyVideoStarted();
        CharSequence oldContentDescription = this.videoStatusText.getText();
        Resources res = getResources();
        String s = oldContentDescription == null ? null : oldContentDescription.toString();
        String text;
        if (stopVideo) {
            text = res.getString(R.string.zm_msg_driving_mode_message_video_stopped);
        } else {
            text = res.getString(R.string.zm_msg_driving_mode_message_video_started_301125);
        }
        this.videoStatusText.setText(text);
        this.videoStatusText.setTextColor(stopVideo ? res.getColor(R.color.zm_v2_txt_primary_ondark) : res.getColor(R.color.zm_drivermode_text_color_highlight));
        String newContentDescription = text;
        if (!ZmStringUtils.isSameString(s, newContentDescription)) {
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(this.videoStatusText);
        }
    }

    private void updateAudioSourceDescription() {
        if (this.audioSourceView != null) {
            CharSequence oldDescription = this.audioSourceView.getContentDescription();
            // The helper rewrites both the icon and its content description. Comparing the
            // description before and after decides whether to announce it.
            MeetingUiHelper.refreshAudioSourceButton(getActivity(), audioSourceView);
            CharSequence newDescription = this.audioSourceView.getContentDescription();
            String s = oldDescription == null ? null : oldDescription.toString();
            String s2 = newDescription == null ? null : newDescription.toString();
            if (!ZmStringUtils.isSameString(s, s2)) {
                ZmAccessibilityUtils.sendAccessibilityFocusEvent(this.audioSourceView);
            }
        }
    }

    /**
     * Unlike updateMyAudioStatus there is no stored-state check, so the background, text and color
     * are rewritten on every call; only the accessibility event depends on a changed description.
     */
    private void updateSpeakerButton() {
        if (this.speakerTabButton == null) {
            return;
        }
        CharSequence oldContentDescription = this.speakerTabButton.getContentDescription();
        // Offers "done speaking" while unmuted and "tap to speak" while muted, with the matching
        // accessibility description.
        if (InMeetingUtils.isMyAudioUnmuted(0)) {
            this.speakerTabButton.setBackground(
                    getResources().getDrawable(R.drawable.zm_blue_circle_white_stroke_done_speaker));
            this.speakerTabButton.setText(R.string.zm_btn_done_speak);
            this.speakerTabButton.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary_ondark));
            this.speakerTabButton.setContentDescription(
                    getResources().getString(R.string.zm_description_done_speaking));
        } else {
            this.speakerTabButton.setBackground(
                    getResources().getDrawable(R.drawable.zm_circle_white_stroke_tab_speaker));
            this.speakerTabButton.setText(R.string.zm_btn_tap_speak);
            this.speakerTabButton
                    .setTextColor(getResources().getColor(R.color.zm_drivermode_text_color_highlight));
            this.speakerTabButton.setContentDescription(
                    getResources().getString(R.string.zm_description_tap_speak));
        }

        CharSequence newContentDescription = this.speakerTabButton.getContentDescription();
        String s = oldContentDescription == null ? null : oldContentDescription.toString();
        String s2 = newContentDescription == null ? null : newContentDescription.toString();
        if (!ZmStringUtils.isSameString(s, s2)) {
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(speakerTabButton);
        }
    }

    /**
     * confContext selects the conference instance: callers pass 0, except the active-audio
     * observer, which passes the event's instance type. Worked case: a name containing my screen
     * name while my audio is muted returns before the banner is touched, while any other name
     * shows the banner and restarts the 2000 ms hide timer.
     */
    private void updateTalkingUser(int confContext) {
        String userName = ConfInstMgr.getInstance().getConfInst(confContext).getTalkingUserName();
        // With no one talking, the remembered name is cleared and any visible banner is left to
        // its hide timer.
        if (ZmStringUtils.isEmptyOrNull(userName)) {
            this.talkingUserName = null;
            return;
        }
        CmmUser self = ConfInstMgr.getInstance().getConfInst(confContext).getMyself();
        if (self == null) {
            return;
        }
        // My own name is not shown as speaking while my audio is muted.
        if (userName.contains(ZmStringUtils.safeString(self.getScreenName())) && !InMeetingUtils
                .isMyAudioUnmuted(confContext)) {
            return;
        }
        // The stored name is replaced only when different; in both cases the banner text is set
        // again below.
        if (!ZmStringUtils.isSameString(userName, this.talkingUserName)) {
            this.talkingUserName = userName;
        }
        if (this.speakerMsgText == null) {
            return;
        }
        this.speakerMsgText.setVisibility(View.VISIBLE);
        // talkingUserName is non-null here, because it either already equalled the non-empty
        // userName or was just set from it.
        this.speakerMsgText.setText(getString(R.string.zm_msg_xxx_is_speaking, this.talkingUserName));
        // Removing the pending hide first restarts the timer. The banner stays up for 2000 ms
        // after the latest speaker update, not after the first one.
        handler.removeCallbacks(this.hideSpeakerMsgTask);
        handler.postDelayed(this.hideSpeakerMsgTask, 2000);
    }

    /**
     * Posted with a 2000 ms delay by updateTalkingUser and run directly in onRealPause. It both
     * hides the banner and forgets the name, so the next speaker event starts fresh.
     */
    @NonNull
    private Runnable hideSpeakerMsgTask = new Runnable() {

        @Override
        public void run() {
            if (speakerMsgText != null) {
                speakerMsgText.setVisibility(View.GONE);
            }

            talkingUserName = null;
        }
    };

    /**
     * Registered for the whole view lifetime, so it also fires while the fragment is not resumed.
     * The payload is only checked for null, and onSceneChanging reads the scene state itself.
     */
    @NonNull
    private Observer<Boolean> sceneChangingObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isSceneChanging) {
            if (isSceneChanging == null) {
                ZmExceptionDumpUtils.throwNullPointException(
                        "ON_SCENE_CHANGING");
                return;
            }
            onSceneChanging();
        }
    };

    /**
     * Only a scene state that reports the drive scene leads to any action; every other scene state
     * does nothing here.
     */
    private void onSceneChanging() {
        ZMLog.d(getTAG(), "onSceneChanging");
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils
                    .throwNullPointException("onSceneChanging");
            return;
        }

        // When the new scene is the drive scene, video is muted now if the fragment is resumed;
        // otherwise it is deferred to the next onRealResume.
        if (sceneConfModel.getSceneState().isInDriveScene()) {
            if (!isResumed()) {
                pendingMuteVideo = true;
            } else {
                setVideoMuted(true);
            }
        }
    }

    /**
     * Registered for the whole view lifetime. While resumed it only sets pendingUnmuteVideo, which
     * onPause turns into setVideoMuted(false); when not resumed it calls setVideoMuted(false) at
     * once. The payload is only checked for null, so a false value also leads to an unmute.
     */
    @NonNull
    private Observer<Boolean> leaveUnmuteVideoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean unmuteVideo) {
            if (unmuteVideo == null) {
                ZmExceptionDumpUtils.throwNullPointException(
                        "mLeaveDriveModeUnmuteVideoObserver");
                return;
            }
            ZMLog.d(getTAG(), "mLeaveDriveModeUnmuteVideoObserver");
            if (isResumed()) {
                pendingUnmuteVideo = true;
            } else {
                setVideoMuted(false);
            }
        }
    };

    /**
     * Shared by btnLeave and imgAudioSource; taps on any other id are ignored.
     */
    @Override
    public void onClick(View view) {
        // Repeated quick taps are ignored.
        if (ZmUIUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnLeave) {
            // The tap is forwarded to the leave container that was set up in onViewCreated.
            leaveContainer.onClickLeave();
        } else if (id == R.id.imgAudioSource) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ZMActivity) {
                // The audio route dialog is opened for context 0 and only when the host is a
                // ZMActivity; otherwise the tap does nothing.
                MeetingUiHelper.showAudioRouteDialog(0,
                        (ZMActivity) activity);
            }
        }
    }
}
