/*
 * Handles special conference states such as connecting, call timeout and leaving: it plays a
 * ringing tone while a call connects, reopens the flow on call timeout and forwards leave events
 * to the current leave container. attachActivity subscribes the view-mode, stop-tone and
 * call-timeout observers and then calls registerLeaveObservers. duduPlayer is the shared state: it
 * is created once per connecting phase and cleared when stopped. The stop-tone subscription is
 * kept in stopDuduHandle so that its observer can untrack it and remove its live data after the
 * first stop.
 */
package com.belrozo.videobox.conference.ui.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.intent.ConfIntentActions;
import com.belrozo.videobox.conference.model.intent.NoAnswerAction;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfAudioManager;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainerMgr;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.proxy.pip.PipStateUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.view.DuduVoicePlayer;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.core.lifecycle.LiveDataSubscription;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.proguard.IntegrationLaunchParams;
import us.zoom.proguard.LeaveMeetingResult;
import us.zoom.proguard.LeaveMsgInfo;
import us.zoom.videomeetings.R;

/**
 * 离会，会议结束等特殊状态下，什么时候弹出对话框，需要处理的事情
 * 嘟嘟音者一些其他再见的UI
 */
public class ZmConfStateUIProxy extends PipStateUIProxy {
    /**
     * Non-null only between playDuduVoice and stopDuduVoice, so it also serves as the "tone
     * playing" flag.
     */
    @Nullable
    private DuduVoicePlayer duduPlayer;

    private void playDuduVoice() {
        // Prevents a second player if CALL_CONNECTING_VIEW is emitted again while the tone is
        // already playing.
        if (this.duduPlayer != null) {
            return;
        }
        // The stream type comes from the WebRTC voice engine, so the tone plays on the same audio
        // stream as call audio.
        this.duduPlayer = new DuduVoicePlayer(R.raw.zm_dudu, org.webrtc.voiceengine.VoiceEngineStreamType.getStreamType());
        this.duduPlayer.play();
        ConfAudioManager.getInstance().updateAudioMode(0);
    }

    private void stopDuduVoice() {
        if (duduPlayer != null) {
            duduPlayer.stop();
            // Cleared after stopping so that a later connecting view can start a fresh player.
            duduPlayer = null;
        }
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmConfStateUIProxy";
    }

    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        super.attachActivity(activity);

        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("attach");
            return;
        }

        LifecycleLiveData<ZmConfViewMode> viewModeLiveData =
                viewModel.getLiveDataMgr().getLiveData(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED);
        if (viewModeLiveData != null) {
            subscriptions.trackSubscription(viewModeLiveData, viewModeLiveData.observe(viewModeObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        LifecycleLiveData<Boolean> stopDuduLiveData =
                viewModel.getLiveDataMgr().getLiveData(ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE);
        if (stopDuduLiveData != null) {
            // The handle is stored before it is tracked, so stopPlayDuduObserver can later untrack
            // this exact subscription.
            stopDuduHandle = stopDuduLiveData.observe(stopPlayDuduObserver);
            subscriptions.trackSubscription(stopDuduLiveData, stopDuduHandle);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        LifecycleLiveData<String> callTimeoutLiveData =
                viewModel.getLiveDataMgr().getCmdLiveData(ZmConfUICmdType.CALL_TIME_OUT);
        if (callTimeoutLiveData != null) {
            subscriptions.trackSubscription(callTimeoutLiveData, callTimeoutLiveData.observe(callTimeOutObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        // Leave observers are registered last, after the three single subscriptions above.
        registerLeaveObservers(activity);
    }

    @Override
    protected void registerLeaveObservers(@NonNull ZMActivity activity) {
        super.registerLeaveObservers(activity);

        HashMap observers = new HashMap<>();

        observers.put(LeaveLiveDataType.LEAVE_TIP_HIDE_CANCEL_BUTTON, new Observer<LeaveMsgInfo>() {
            @Override
            public void onChanged(LeaveMsgInfo leaveMsgInfo) {
                // A null payload is reported and then ignored.
                if (leaveMsgInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("LEAVE_TIP_HIDE_CANCEL_BUTTON");
                    return;
                }

                ZMLog.d(getLogTag(), "LEAVE_TIP_HIDE_CANCEL_BUTTON leaveMsgInfo=" + leaveMsgInfo.toString());

                // Each leave observer fetches the current container when the event arrives rather
                // than holding one, so it follows whichever container is current. If there is
                // none, that is reported.
                ZmLeaveContainer leaveContainer = ZmLeaveContainerMgr.getInstance().getCurrentContainer();
                if (leaveContainer != null) {
                    leaveContainer.onLeaveTipHideCancelButton(leaveMsgInfo);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("LEAVE_TIP_HIDE_CANCEL_BUTTON");
                }
            }
        });

        observers.put(LeaveLiveDataType.LEAVE_HIDE_LEAVE_MEETING, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean cancel) {
                // The Boolean value is not read; any emission hides the leave UI.
                ZmLeaveContainer leaveContainer = ZmLeaveContainerMgr.getInstance().getCurrentContainer();
                if (leaveContainer != null) {
                    leaveContainer.hideLeaveMeeting();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("LEAVE_HIDE_LEAVE_MEETING");
                }
            }
        });

        observers.put(LeaveLiveDataType.SHOW_LEAVE_MEETING_UI, new Observer<LeaveMeetingResult>() {
            @Override
            public void onChanged(LeaveMeetingResult leaveMeetingResult) {
                if (leaveMeetingResult == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_LEAVE_MEETING_UI");
                    return;
                }

                ZmLeaveContainer leaveContainer = ZmLeaveContainerMgr.getInstance().getCurrentContainer();
                if (leaveContainer != null) {
                    leaveContainer.showLeaveOptions(leaveMeetingResult);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_LEAVE_MEETING_UI");
                }
            }
        });

        subscriptions.observeLeaveLiveDatas(activity, activity, observers);
    }

    /**
     * 呼叫超时的处理
     */
    @NonNull
    private Observer<String> callTimeOutObserver = new Observer<String>() {
        @Override
        public void onChanged(String groupID) {
            ZMActivity activity = getActivity();

            if (activity instanceof ConfActivityCallback) {
                // The call-timeout flow is launched with the group ID, and only then is the
                // conference closed through ConfDialogHelper. An activity that is not a
                // ConfActivityCallback, including null, throws ClassCastException naming it.
                IntegrationLaunchParams params = new IntegrationLaunchParams(268435456,
                        ConfIntentActions.CALL_TIME_OUT, new NoAnswerAction(groupID));

                params.launch(activity);
                ConfDialogHelper.close((ConfActivityCallback) activity);
            } else {
                throw new ClassCastException("activity=" + activity);
            }
        }
    };

    /**
     * 来电状态
     */
    @NonNull
    private Observer<ZmConfViewMode> viewModeObserver = new Observer<ZmConfViewMode>() {
        @Override
        public void onChanged(ZmConfViewMode viewMode) {
            // Only CALL_CONNECTING_VIEW starts the tone. Other modes do not stop it; stopping
            // comes only through STOP_PLAY_DUDU_VOICE.
            if (viewMode == ZmConfViewMode.CALL_CONNECTING_VIEW) {
                playDuduVoice();
            }
        }
    };

    /**
     * 停止播放嘟嘟音事件
     */
    @Nullable
    private LiveDataSubscription<Boolean> stopDuduHandle;

    @NonNull
    private Observer<Boolean> stopPlayDuduObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean an) {
            // The tone is stopped first, whatever the value is.
            stopDuduVoice();

            ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(getActivity());
            if (viewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("mStopPlayDuObserver");
                return;
            }

            // After stopping, the observer untracks its own subscription and removes
            // STOP_PLAY_DUDU_VOICE from the manager, so the stop subscription is spent after its
            // first event.
            LifecycleLiveData<Boolean> liveData =
                    viewModel.getLiveDataMgr().findLiveData(ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE);
            if (liveData != null) {
                if (stopDuduHandle != null) {
                    subscriptions.untrackSubscription(liveData, stopDuduHandle);
                }
                viewModel.getLiveDataMgr().removeLiveData(ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE);
            }
        }
    };
}
