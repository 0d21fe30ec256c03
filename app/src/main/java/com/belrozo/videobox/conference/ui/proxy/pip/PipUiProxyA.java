/*
 * Connects a conference activity, either a ZmConfPipActivity or the conference activity class from
 * MeetingUiHelper, to the view models that drive its video scenes, camera rotation and tips.
 * attachActivity wires everything: ActiveVideoDataMgr listeners, four observer maps keyed by
 * command id or live-data type handed to subscriptions, and onResumeUI/onPauseUI tied to the
 * activity's active state. Each observer resolves its view model from ConfViewModelProvider on
 * every event instead of caching it. Tip display goes through protected hooks at the end of the
 * class. detach unregisters the listeners and drops everything still queued on uiHandler.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.ConfConstants;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ActiveVideoDataMgr;
import com.belrozo.videobox.conference.module.ConfAudioManager;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.ConfStatusNotifier;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.proxy.BaseConfUiProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.NormalMessageTip;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ActiveStateListener;
import us.zoom.proguard.MeetingControlState;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.videomeetings.R;

public class PipUiProxyA extends BaseConfUiProxy {

    /**
     * Created with the looper of the thread that builds the proxy. DeckVideoObserver posts its
     * one-second refresh here, and the autostart observers hand it to
     * VideoPipModel.onAutoStartVideo. detach clears it completely, so nothing queued survives a
     * detach.
     */
    @NonNull
    protected Handler uiHandler = new Handler();

    /**
     * Forwards sensor rotation and display changes to CameraPermissionModel. It is added in
     * onResumeUI and removed in onPauseUI, so changes while the activity is inactive never reach
     * the camera model through this listener.
     */
    @NonNull
    private ConfStatusNotifier.OrientationChangeListener orientationListener = new ConfStatusNotifier.OrientationChangeListener() {
        @Override
        public void onOrientationChanged(int i) {
            // The model is looked up again on each callback, so a null result just skips that
            // single update.
            CameraPermissionModel cameraModel = (CameraPermissionModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), CameraPermissionModel.class.getName());
            if (cameraModel != null) {
                cameraModel.onSensorRotationChanged(i);
            }

        }

        @Override
        public void onDisplayChanged() {
            CameraPermissionModel cameraModel = (CameraPermissionModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), CameraPermissionModel.class.getName());
            if (cameraModel != null) {
                cameraModel.updateMyVideoRotation();
            }
        }
    };

    @Override
    @NonNull
    protected String getLogTag() {
        // Tag used for every ZMLog call in this class, including removeUIListeners and the
        // leadership handlers.
        return "ZmConfDialogUIProxy";
    }

    @Override
    public void attachActivity(@NonNull ZMActivity zmActivity) {
        // addUIListeners reads getActivity() and reports a null activity, so the base attach has
        // to run before it and before the observer registrations that use zmActivity.
        super.attachActivity(zmActivity);

        addUIListeners();
        registerCmdListeners(zmActivity);
        registerVideoCmdListeners(zmActivity);
        registerLiveDataListeners(zmActivity);
        registerAudioCmdListeners(zmActivity);
        // The active-state callbacks, not attach and detach, drive onResumeUI and onPauseUI. The
        // orientation listener therefore follows whether the activity is active rather than
        // whether it is attached.
        MeetingUiHelper.observeActiveState(zmActivity, new ActiveStateListener() {
            @Override
            public void onActive() {
                onResumeUI();
            }

            @Override
            public void onInactive() {
                onPauseUI();
            }
        });
    }

    /**
     * Resumes the scene model first, then adds the orientation listener. onPauseUI removes the
     * same instance, so each resume/pause cycle adds and removes one listener object.
     */
    protected void onResumeUI() {
        ZMActivity activity = getActivity();
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, SceneConfModel.class.getName());
        if (sceneModel != null) {
            sceneModel.onResume();
        }
        ConfStatusNotifier.getInstance().addOrientationChangeListener(this.orientationListener);
    }

    protected void onPauseUI() {
        ConfStatusNotifier.getInstance().removeOrientationChangeListener(this.orientationListener);
    }

    @Override
    public void detach() {
        removeUIListeners();
        uiHandler.removeCallbacksAndMessages(null);
        super.detach();
    }

    /**
     * ActiveVideoDataMgr listeners are registered on every attach, whichever activity attaches;
     * removeUIListeners unregisters them only when the counterpart activity is gone.
     */
    protected void addUIListeners() {
        // With no activity, the failure is reported to ZmExceptionDumpUtils and registration is
        // skipped. The activity itself is not passed to registerListeners; it is only checked.
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("addUIListeners");
            return;
        }

        ActiveVideoDataMgr.getInstance().registerListeners();
    }

    protected void removeUIListeners() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("removeUIListeners");
            return;
        }

        // The notifier and audio manager are detached from this activity only while
        // ConfLeaveHelper reports leaving. On any other detach they stay registered.
        if (ConfLeaveHelper.getInstance().isLeaving()) {
            ConfStatusNotifier.getInstance().unregisterAll();
            ConfStatusNotifier.getInstance().unregisterActivity(activity);
            ConfAudioManager.getInstance().unregisterActivity(activity);
        }

        //remove the listeners only when the counterpart activity is gone
        Activity pipActivity = activity instanceof ZmConfPipActivity ? ZmActivityLifecycleMgr.getInstance().getActivity(MeetingUiHelper.getConfActivityClass().getName()) : ZmActivityLifecycleMgr.getInstance().getActivity(ZmConfPipActivity.class.getName());
        ZMLog.d(getLogTag(), "removeUIListeners() called activity 1" + pipActivity);
        if (pipActivity == null) {
            ActiveVideoDataMgr.getInstance().unregisterListeners();
        }
    }

    protected void registerCmdListeners(@Nullable ZMActivity activity) {
        // User-command observers keyed by integer id, each taking an EmojiReactionInfo payload. A
        // null payload is handed to ZmExceptionDumpUtils.throwNullPointException with a label, and
        // the return after it keeps the handler from going further if that call comes back.
        SparseArray observerList = new SparseArray();
        observerList.put(1, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                    return;
                }
                onCoHostChanged();
            }
        });

        // The observers under 51 and 50 act only when InMeetingUtils.isMyself matches the payload.
        // The one under 1 acts on every non-null payload.
        observerList.put(51, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_REVOKECOHOST");
                    return;
                }
                if (InMeetingUtils.isMyself(videoStateData)) {
                    onCoHostChanged();
                }

            }
        });

        observerList.put(50, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                    return;
                }
                if (InMeetingUtils.isMyself(videoStateData)) {
                    onCoHostChanged();
                }
            }
        });

        // The payload is passed on because onUserVideoMutedByHost reads its inst type and user id
        // to find who muted.
        observerList.put(25, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_MUTEBYHOST");
                    return;
                }
                onUserVideoMutedByHost(videoStateData);
            }
        });

        // Makes the same model call as DeckVideoObserver under key 7 but ignores the boolean
        // result. A false result here schedules no delayed scene refresh.
        observerList.put(19, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_TALKING_VIDEO");
                    return;
                }
                VideoPipModel activeUserModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ActiveUserModel.class.getName());
                if (activeUserModel != null) {
                    activeUserModel.onUserActiveVideoForDeck(videoStateData);
                }
            }
        });

        // DeckVideoObserver gets the activity argument rather than calling getActivity() per
        // event, so it keeps the registration-time activity, which may be null.
        observerList.put(7, new DeckVideoObserver(this, activity));

        // Unlike keys 19 and 7, this key calls onUserActiveVideo rather than the deck variant.
        observerList.put(11, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_ACTIVE_VIDEO");
                    return;
                }
                VideoPipModel activeUserModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ActiveUserModel.class.getName());
                if (activeUserModel != null) {
                    activeUserModel.onUserActiveVideo(videoStateData);
                }

            }
        });
        // The SparseArray is raw, so the Observer payload types are not checked at compile time. A
        // mismatched payload would only fail at the generated cast in onChanged.
        subscriptions.addUserCmdObservers(activity, activity, observerList);
    }

    protected void registerVideoCmdListeners(@Nullable ZMActivity activity) {
        // Conference-command observers with mixed payload types: Long, Boolean and Integer. The
        // same null-reporting pattern as the user-command map applies.
        SparseArray observerList = new SparseArray();
        // Keys 148, 146 and 147 all end in applyAttendeeVideoControl. Only 146 and 147 also
        // require an attached activity; 148 checks just the payload.
        observerList.put(148, new Observer<Long>() {
            @Override
            public void onChanged(Long longData) {
                if (longData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ATTENDEE_VIDEO_CONTROL_MODE_CHANGED");
                    return;
                }
                SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.applyAttendeeVideoControl();
                }
            }
        });

        observerList.put(146, new Observer<Long>() {
            @Override
            public void onChanged(Long longData) {
                ZMActivity activity = getActivity();
                if (longData == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ATTENDEE_VIDEO_LAYOUT_MODE_CHANGED");
                    return;
                }
                SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.applyAttendeeVideoControl();
                }
            }
        });

        observerList.put(147, new Observer<Long>() {
            @Override
            public void onChanged(Long longData) {
                ZMActivity activity = getActivity();
                if (longData == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ATTENDEE_VIDEO_LAYOUT_FLAG_CHANGED");
                    return;
                }
                SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.applyAttendeeVideoControl();
                }
            }
        });

        // This key 7 lives in the conference-command map and is separate from key 7 in the
        // user-command map. It shares its handling with VIDEO_AUTOSTART in
        // registerAudioCmdListeners, both passing uiHandler to onAutoStartVideo. A missing model
        // is reported the same way as a null payload.
        observerList.put(7, new Observer<Long>() {
            @Override
            public void onChanged(Long longData) {
                ZMActivity activity = getActivity();
                if (longData == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_AUTOSTART");
                    return;
                }
                VideoPipModel activeUserModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ActiveUserModel.class.getName());
                if (activeUserModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_AUTOSTART");
                    return;
                }
                activeUserModel.onAutoStartVideo(uiHandler);
            }
        });

        // The Boolean value is only null-checked. showLeadershipModeStopped reads the current lead
        // state from VideoSessionMgr instead.
        observerList.put(21, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ret) {
                if (ret == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_LEADERSHIPMODE_STATUS_CHANGED");
                    return;
                }
                showLeadershipModeStopped();
            }
        });

        // The Integer payload is the new mode for handleLeadershipModeOnOff. refreshVideoViewModel
        // runs afterwards even when that method returns early, for example inside GR or for mode
        // 4.
        observerList.put(22, new Observer<Integer>() {
            @Override
            public void onChanged(Integer leadership) {
                if (leadership == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_LEADERSHIPMODE_ONOFF");
                    return;
                }
                handleLeadershipModeOnOff(leadership);
                refreshVideoViewModel();
            }
        });

        // Keys 171, 172 and 173 split the work: 171 only updates video sending, 172 only releases
        // scene resources, and 173 does both, sending first.
        observerList.put(171, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean res) {
                if (res == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SEND_VIDEO_PRIVILEGE_CHANGED");
                    return;
                }
                updateVideoSendState();
            }
        });

        observerList.put(172, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean res) {
                if (res == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_RECV_VIDEO_PRIVILEGE_CHANGED");
                    return;
                }
                SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.releaseSceneResources();
                }
            }
        });

        observerList.put(173, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean res) {
                if (res == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SEND_RECV_VIDEO_PRIVILEGE_CHANGED");
                    return;
                }
                updateVideoSendState();
                SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.releaseSceneResources();
                }
            }
        });

        // The Boolean value is ignored; only the visible scenes are recomputed.
        observerList.put(149, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ret) {
                if (ret == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_FOLLOW_HOST_VIDEO_ORDER");
                    return;
                }
                refreshVideoViewModel();
            }
        });

        // Which tip appears depends on the presenter's current audio sharing, read in
        // showAudioShareMuteTip, not on the Boolean payload.
        observerList.put(20, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ret) {
                if (ret == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_SHAREING_STATUS_CHANGED");
                    return;
                }
                showAudioShareMuteTip();
            }
        });
        // The Integer payload is a conference instance type, so handleVideoFocusMode reads focus
        // state from that instance rather than the current one.
        observerList.put(204, new Observer<Integer>() {
            @Override
            public void onChanged(Integer instType) {
                if (instType == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_FOCUS_MODE_CHANGED");
                    return;
                }
                handleVideoFocusMode(instType);
            }
        });
        // Keys 216 and 217 both route to onCoHostChanged, which refreshes the share model and
        // dismisses the tip for users who are neither host nor co-host.
        observerList.put(216, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ret) {
                if (ret == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SHARE_FOCUS_MODE_CHANGED");
                    return;
                }
                onCoHostChanged();
            }
        });
        observerList.put(217, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ret) {
                if (ret == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SHARE_FOCUS_WHITELIST_CHANGED");
                    return;
                }
                onCoHostChanged();
            }
        });
        subscriptions.addConfCmdObservers(activity, activity, observerList);
    }

    protected void registerLiveDataListeners(@Nullable ZMActivity activity) {
        // Keyed by ZmConfLiveDataType values rather than ints, hence a HashMap. It is raw like the
        // SparseArrays above.
        HashMap observerMap = new HashMap<>();
        // The UserUiEvent payload is neither null-checked nor read, so any event, even null,
        // triggers onConfEnter on the scene model.
        observerMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<UserUiEvent>() {
            @Override
            public void onChanged(UserUiEvent userUiEvent) {
                SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.onConfEnter();
                }
            }
        });

        // Only a state with video on reaches updateMeetingStatus. A state with video off is
        // dropped with no further lookups.
        observerMap.put(ZmConfLiveDataType.HOST_CHANGE, new Observer<MeetingControlState>() {
            @Override
            public void onChanged(MeetingControlState meetingControlState) {
                if (meetingControlState == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HOST_CHANGE");
                    return;
                }
                if (meetingControlState.getVideoOn()) {
                    SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
                    if (sceneModel != null) {
                        sceneModel.updateMeetingStatus();
                    }
                }
            }
        });
        subscriptions.addConfLiveDataObservers(activity, activity, observerMap);
    }

    protected void registerAudioCmdListeners(@Nullable ZMActivity activity) {
        HashMap observerMap = new HashMap<>();
        // No null check is made here: the Boolean is ignored and every change calls
        // onMyAudioSourceTypeChanged.
        observerMap.put(ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ret) {
                SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.onMyAudioSourceTypeChanged();
                }
            }
        });
        observerMap.put(ZmConfUICmdType.VIDEO_AUTOSTART, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ret) {
                ZMActivity activity = getActivity();
                if (ret == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_AUTOSTART");
                    return;
                }
                VideoPipModel activeUserModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ActiveUserModel.class.getName());
                if (activeUserModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_AUTOSTART");
                    return;
                }
                activeUserModel.onAutoStartVideo(uiHandler);
            }
        });
        subscriptions.addConfUICmdObservers(activity, activity, observerMap);
    }

    /**
     * With no activity or no active share object, nothing is shown. Otherwise
     * presenterIsSharingAudio picks the muted or unmuted tip. 3000 goes in the same argument where
     * the leadership tips pass ConfConstants.TIP_DURATION.
     */
    private void showAudioShareMuteTip() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        if (shareSessionMgr.presenterIsSharingAudio()) {
            showTipMessage(activity.getSupportFragmentManager(), TipMessageType.TIP_MUTED_FOR_SHARING_AUDIO_STARTED.name(), null, activity.getString(R.string.zm_msg_muted_for_sharing_audio_started), 3000);
        } else {
            showTipMessage(activity.getSupportFragmentManager(), TipMessageType.TIP_UNMUTED_FOR_SHARING_AUDIO_STOPPED.name(), null, activity.getString(R.string.zm_msg_unmuted_for_sharing_audio_stopped), 3000);
        }
    }

    /**
     * listener on change of the spotlight (leadership) mode
     */
    private void handleLeadershipModeOnOff(int newMode) {
        // The GR check and the mode-4 check come before any activity or video lookup, so in those
        // cases nothing is shown or dismissed.
        if (GRMgr.getInstance().isInGR()) {
            return;
        }

        if (newMode == 4) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            return;
        }

        CmmUser myUser = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (myUser == null) {
            return;
        }
        //myself is in leadership mode.
        if (videoMgr.isLeaderofLeadMode(myUser.getNodeId())) {
            ZMLog.i(getLogTag(), "onVideoLeaderShipModeOnOff myself is in spotlight");

            // shouldShowLeadershipUnmuteTip(newMode) picks between the unmute tip and the
            // leadership tip. In the second case any earlier leadership tip is dismissed before
            // the new one is shown, so at most one stays up.
            if (InMeetingUtils.shouldShowLeadershipUnmuteTip(newMode)) {
                String msg = activity.getString(R.string.zm_msg_unmuted_for_leadership_on_98431);
                showTipMessage(activity.getSupportFragmentManager(), TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name(), null, msg, ConfConstants.TIP_DURATION);
            } else {
                dismissLeadershipTip(activity.getSupportFragmentManager());
                showLeadershipTip(activity);
            }
        } else if (videoMgr.isLeadShipMode()) {//some body else is in leadership mode
            ZMLog.i(getLogTag(), "onVideoLeaderShipModeOnOff other is in spotlight");

            // The other-leader branch and the no-leader branch make the same two calls in the same
            // order, prompt then dismiss, and differ only in their log text.
            showPromptTip(activity.getSupportFragmentManager(), TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name());
            dismissLeadershipTip(activity.getSupportFragmentManager());
        } else {
            showPromptTip(activity.getSupportFragmentManager(), TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name());
            dismissLeadershipTip(activity.getSupportFragmentManager());
            ZMLog.i(getLogTag(), "onVideoLeaderShipModeOnOff no one is in spotlight");

        }

    }

    /**
     * Re-checks the live lead state rather than trusting the event. If lead mode is on, it shows
     * the started tip with the spotlighted user's name; otherwise it shows the stopped tip.
     */
    private void showLeadershipModeStopped() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            return;
        }

        if (videoMgr.isLeadShipMode()) {
            showLeadershipModeStarted();
        } else {
            String msg = activity.getString(R.string.zm_msg_unmuted_for_leadership_mode_stopped);
            showTipMessage(activity.getSupportFragmentManager(), TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_STOPPED.name(), null, msg, ConfConstants.TIP_DURATION);
        }
    }

    private void showLeadershipModeStarted() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            return;
        }
        // The spotlighted user is the video manager's active user, looked up in the current
        // instance. If that user is not found, no tip appears. The screen name goes through
        // ZmStringUtils.safeString before being formatted into the message.
        long activeShowNodeId = videoMgr.getActiveUserID();
        CmmUser activeUser = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(activeShowNodeId);
        if (activeUser == null) {
            return;
        }
        String msg = activity.getString(R.string.zm_msg_muted_for_leadership_mode_started, ZmStringUtils.safeString(activeUser.getScreenName()));
        showTipMessage(activity.getSupportFragmentManager(), TipMessageType.TIP_MUTED_FOR_LEADERSHIP_MODE_STARTED.name(), null, msg, ConfConstants.TIP_DURATION);
    }

    /**
     * Shared by the leadership on/off and follow-host-order observers. A missing scene model makes
     * it a no-op.
     */
    private void refreshVideoViewModel() {
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneModel != null) {
            sceneModel.updateVisibleScenes();
        }
    }

    private void updateVideoSendState() {
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            return;
        }

        boolean hasSendVideoPrivilege = InMeetingUtils.hasSendVideoPrivilege(0);
        VideoPipModel activeUserModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ActiveUserModel.class.getName());
        if (activeUserModel == null) {
            return;
        }
        // A stopped video flagged by needTurnOnVideoWhenCanResend is unmuted only when the
        // privilege is present. A started video without the privilege is muted. Every other
        // combination changes nothing. Example: privilege lost while sending gives isVideoStarted
        // true and hasSendVideoPrivilege false, so muteVideo(true) runs.
        if (!videoMgr.isVideoStarted() && videoMgr.needTurnOnVideoWhenCanResend()) {
            if (hasSendVideoPrivilege) {
                activeUserModel.muteVideo(false);
            }
        } else if (videoMgr.isVideoStarted() && !hasSendVideoPrivilege) {
            activeUserModel.muteVideo(true);
        }
    }

    /**
     * shows or dismisses the tips for the video focus mode.
     */
    private void handleVideoFocusMode(int instType) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Unlike the other handlers here, the video manager comes from the instance named by the
        // payload rather than from getCurrentConfInst.
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoMgr == null) {
            return;
        }
        boolean isFocusModelOn = videoMgr.isInVideoFocusMode();
        // Hosts and co-hosts get a NormalMessageTip shown directly through TipDialogUtil, plus
        // InMeetingUtils.onFocusModeStarted for this instance. Everyone else goes through the
        // showFocusModeTip hook with status 1. Turning focus off dismisses the focus tip and
        // passes an accessibility string resource to showAccessibilityTip.
        if (isFocusModelOn) {
            if (InMeetingUtils.isHostOrCoHost()) {
                NormalMessageTip tip = new NormalMessageTip.NormalMessageTipBuilder(TipMessageType.TIP_FOCUS_MODE_ENABLED_FOR_HOST_COHOST.name())
                        .setMessage(activity.getString(R.string.zm_tip_focus_mode_host_cohost_start_success_271449)).build();
                TipDialogUtil.show(activity.getSupportFragmentManager(), tip);
                InMeetingUtils.onFocusModeStarted(instType, 0L, 0L);
            } else {
                showFocusModeTip(activity.getSupportFragmentManager(), 1);
            }
        } else {
            dismissFocusTip(activity.getSupportFragmentManager());
            showAccessibilityTip(activity, R.string.zm_acc_focus_mode_stop_271149);
        }
    }

    /**
     * The model stored under ShareSessionModel's name must be a ShareConfPipModel, or the cast
     * throws ClassCastException. The share model is refreshed for everyone; tips are dismissed
     * only when this user is neither host nor co-host.
     */
    private void onCoHostChanged() {

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        //Sharing related work
        ShareConfPipModel shareSessionModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareSessionModel.class.getName());
        if (shareSessionModel != null) {
            shareSessionModel.onShareActiveUser();
        }
        // isHost is true for co-hosts as well, because it comes from isHostOrCoHost; only plain
        // attendees reach dismissTip.
        boolean isHost = InMeetingUtils.isHostOrCoHost();
        if (!isHost) {
            dismissTip(activity.getSupportFragmentManager());
        }
    }

    private void onUserVideoMutedByHost(@NonNull EmojiReactionInfo videoStateData) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkUserVideoMutedByHost");
            return;
        }

        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            // A missing video manager is only logged, while a missing activity or model is
            // reported to ZmExceptionDumpUtils. All three stop before muting.
            ZMLog.e(getLogTag(), "onUserVideoMutedByHost: get videoMgr failed");
            return;
        }
        VideoPipModel activeUserModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ActiveUserModel.class.getName());
        if (activeUserModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkUserVideoMutedByHost");
            return;
        }
        // This user's own video is muted before the message text is built, so the mute happens
        // even when the muting user cannot be found.
        activeUserModel.muteVideo(true);
        //show tip message

        String msg = activity.getString(R.string.zm_msg_video_muted_by_host);

        // The muting user is looked up in the instance named by the payload. The text switches to
        // the co-host variant only when that user is found and is a co-host, so an unknown user
        // leaves the host text.
        CmmUser muteUser = ConfInstMgr.getInstance().getConfInst(videoStateData.getInstType()).getUserById(videoStateData.getUserId());
        if (muteUser != null) {
            if (muteUser.isCoHost()) {
                msg = activity.getString(R.string.zm_msg_video_muted_by_cohost);
            }
        }
        showTipMessage(activity.getSupportFragmentManager(), TipMessageType.TIP_VIDEO_MUTED_BY_HOST.name(), null, msg, 3000);
    }

    /**
     * This and the hooks below have empty bodies in this class, so the tip calls above show
     * nothing unless a subclass overrides them. Callers pass a TipMessageType name as the tag,
     * null as the id, and either 3000 or ConfConstants.TIP_DURATION as the last argument.
     */
    protected void showTipMessage(FragmentManager fragmentManager, String tag, String id, String message, long delay) {
    }

    /**
     * Called with TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON's name whenever this user is not the
     * spotlight leader.
     */
    protected void showPromptTip(FragmentManager fragmentManager, String tipMessageType) {

    }

    /**
     * Called only right after dismissLeadershipTip, when this user leads and
     * shouldShowLeadershipUnmuteTip returns false.
     */
    protected void showLeadershipTip(ZMActivity activity) {

    }

    protected void dismissLeadershipTip(FragmentManager fragmentManager) {

    }

    /**
     * Called from handleVideoFocusMode with status 1 for users who are neither host nor co-host.
     */
    protected void showFocusModeTip(@Nullable FragmentManager fragmentManager, int status) {

    }

    protected void dismissFocusTip(@Nullable FragmentManager fragmentManager) {

    }

    /**
     * Called from onCoHostChanged only for users who are neither host nor co-host.
     */
    protected void dismissTip(@Nullable FragmentManager fragmentManager) {

    }

    /**
     * Receives a string resource id; handleVideoFocusMode passes it when focus mode turns off.
     */
    protected void showAccessibilityTip(@NonNull ZMActivity activity, int resId) {

    }
}
