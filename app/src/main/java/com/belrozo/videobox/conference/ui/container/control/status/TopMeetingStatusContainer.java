/*
 * Drives the status views at the top of the meeting screen: a backstage hint, an audio-sharing
 * prompt and an audio-connect panel. bindViews finds the views and registers live data observers
 * for audio connect status, computer-audio share start and stop, and scene changes, all held in
 * one registry that onStop releases along with pending handler callbacks. A scene change either
 * hides both audio views or re-runs refreshStatus, which updates each view and asks the audio
 * model to push the connect status again. The sharing prompt and the connect panel share space:
 * showing the prompt hides the panel and sets hiddenByAudioSharing, and hiding the prompt clears
 * that flag and requests a fresh connect status so the panel can come back.
 */
package com.belrozo.videobox.conference.ui.container.control.status;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.container.ConfState;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.AudioConnectStatus;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.videomeetings.R;

public class TopMeetingStatusContainer extends ConfState {
    /**
     * All five views stay null until bindViews finds them, so each method that touches one checks
     * it for null first.
     */
    @Nullable
    private TextView backstageHintView;
    @Nullable
    private TextView audioShareInfoView;
    @Nullable
    private TextView audioConnectTextView;
    @Nullable
    private ImageView audioConnectImageView;
    @Nullable
    private View audioConnectPanel;
    // Set when the audio connect panel was hidden because the audio sharing prompt took its place.
    private boolean hiddenByAudioSharing = false;
    /** The container's live data observers. */
    @NonNull
    private final ConfLiveDataRegistry liveDataRegistry = new ConfLiveDataRegistry();

    /**
     * The no-argument Handler posts to the looper of the thread that builds the container; here it
     * only delays hiding the connect panel, and onStop clears it.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * Posted 1000 ms after status 2 or 3 while the panel is visible, or run at once for any other
     * status; it only hides the panel and never touches hiddenByAudioSharing.
     */
    private Runnable hideAudioConnectStatusRunnable = new Runnable() {
        @Override
        public void run() {
            View view = audioConnectPanel;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility" + " View.GONE mHideAudioConnectStatusRunnable");
        }
    };

    @Override
    public void bindViews(@NonNull ViewGroup root) {
        super.bindViews(root);

        backstageHintView = root.findViewById(R.id.txtInBackstageHint);
        audioShareInfoView = root.findViewById(R.id.txtAudioShareInfo);
        audioConnectTextView = root.findViewById(R.id.txtAudioConnect);
        audioConnectImageView = root.findViewById(R.id.imgAudioConnect);
        audioConnectPanel = root.findViewById(R.id.panelAudioConnecting);
        // The views are already bound at this point, but without an activity no observers are
        // registered and the container will not react to any live data event.
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("initData");
            return;
        }

        // Each helper builds its own map and adds it to the shared registry, so a single
        // releaseLiveData in onStop detaches every observer registered here.
        registerAudioConnectObservers(activity);
        registerConfUICmdObservers(activity);
        registerShareObservers(activity);
        registerSceneObservers(activity);
    }

    private void registerShareObservers(@NonNull ZMActivity activity) {
        HashMap observerMap = new HashMap<>();
        // Start and stop both call refreshAudioSharing(true), which reads the current share state
        // itself. The payload is only checked for null, and the true argument lets the fade
        // animation play.
        observerMap.put(ZmShareLiveDataType.START_VIEW_PURE_COMPUTER_AUDIO, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                ZMActivity activity = getActivity();
                if (value == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_SETTING_TYPE_CHANGED");
                    return;
                }

                refreshAudioSharing(true);
            }
        });
        observerMap.put(ZmShareLiveDataType.STOP_VIEW_PURE_COMPUTER_AUDIO, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                ZMActivity activity = getActivity();
                if (value == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_SETTING_TYPE_CHANGED");
                    return;
                }

                refreshAudioSharing(true);
            }
        });

        liveDataRegistry.observeAll(activity, activity, observerMap);
    }

    private void registerSceneObservers(@NonNull ZMActivity activity) {
        HashMap observerMap = new HashMap<>();
        // On a scene that is not the main one, or when the scene info is missing, both audio views
        // are hidden. On the main scene the whole status is rebuilt through refreshStatus.
        observerMap.put(ZmSceneLiveDataType.ON_SCENE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }
                SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneConfModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }
                ZMLog.d(getLogTag(), "ON_SCENE_CHANGING start");
                ZmSceneUIInfo info = sceneConfModel.getSceneManager().getSceneUIInfo();
                if (info == null || !info.isMainScene()) {
                    ZMLog.d(getLogTag(), "ON_SCENE_CHANGING sceneUIInfo=" + info);
                    // Hiding the prompt here sets its visibility directly, bypassing
                    // showAudioSharingPrompt, so onAudioSharingChanged is not called and
                    // hiddenByAudioSharing keeps its value.
                    if (audioShareInfoView != null) {
                        audioShareInfoView.setVisibility(View.GONE);
                    }
                    if (audioConnectPanel != null) {
                        audioConnectPanel.setVisibility(View.GONE);
                    }
                    ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility " + " View.GONE ON_SCENE_CHANGING");
                } else {
                    refreshStatus();
                }
            }
        });
        liveDataRegistry.observeAll(activity, activity, observerMap);
    }

    private void registerAudioConnectObservers(@NonNull ZMActivity activity) {
        HashMap observerMap = new HashMap<>();
        // The status value is handed on unchanged. The filtering by indicator suppression, scene
        // and prompt visibility happens in onAudioConnectStatusChange.
        observerMap.put(ZmConfLiveDataType.SHOW_AUDIO_CONNECT_STATUS, new Observer<AudioConnectStatus>() {
            @Override
            public void onChanged(AudioConnectStatus value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_AUDIO_CONNECT_STATUS");
                    return;
                }

                onAudioConnectStatusChange(value);
            }
        });
        liveDataRegistry.observeAll(activity, activity, observerMap);
    }

    private void registerConfUICmdObservers(@NonNull ZMActivity activity) {
        HashMap observerMap = new HashMap<>();
        observerMap.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT, new Observer<MoveGrResultInfo>() {
            @Override
            public void onChanged(MoveGrResultInfo info) {
                if (info == null) {
                    ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                    return;
                }
            }
        });

        liveDataRegistry.observeAll(activity, activity, observerMap);
    }

    /**
     * The hint is shown only when GRMgr reports isInGR, a ConfViewModel exists and its indicators
     * are not suppressed. A missing view model hides the hint.
     */
    private void refreshBackstageHint() {
        if (backstageHintView == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshInBackstageHint");
            return;
        }
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (GRMgr.getInstance().isInGR() && confViewModel != null && !confViewModel.isIndicatorSuppressed()) {
            backstageHintView.setVisibility(View.VISIBLE);
        } else {
            backstageHintView.setVisibility(View.GONE);
        }
    }

    /**
     * This only ever hides the panel, when indicators are suppressed. Showing it is left to the
     * connect status events, which refreshStatus requests right after this call.
     */
    private void refreshMainVideoAudioStatus() {
        if (audioConnectPanel == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshMainVideoAudioStatus");
            return;
        }

        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confViewModel != null && confViewModel.isIndicatorSuppressed()) {
            audioConnectPanel.setVisibility(View.GONE);
            ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility " + " View.GONE refreshMainVideoAudioStatus");
        }
    }

    /**
     * This acts only when the visibility actually changes, so repeated calls with the same show
     * value neither replay the animation nor call onAudioSharingChanged again. For example, if the
     * prompt is visible and show is true, nothing happens.
     */
    private void showAudioSharingPrompt(boolean show, boolean requireAnimation) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (audioShareInfoView == null) {
            ZmExceptionDumpUtils.throwNullPointException("showAudioSharingPrompt");
            return;
        }

        // Visibility is set before the animation starts, so the fade-out runs on a view that is
        // already GONE.
        if (show && audioShareInfoView.getVisibility() != View.VISIBLE) {
            audioShareInfoView.setVisibility(View.VISIBLE);
            if (requireAnimation) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zm_fade_in);
                audioShareInfoView.startAnimation(animation);
            }
            onAudioSharingChanged(true);

        } else if (!show && audioShareInfoView.getVisibility() == View.VISIBLE) {
            audioShareInfoView.setVisibility(View.GONE);
            if (requireAnimation) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zm_fade_out);
                audioShareInfoView.startAnimation(animation);
            }
            onAudioSharingChanged(false);
        }
    }

    /**
     * The status is dropped when indicators are suppressed, when there is no scene model, or
     * outside the main scene. If the sharing prompt is visible, the panel is hidden and flagged
     * instead, and onAudioSharingChanged later re-requests the status once the prompt goes away.
     */
    private void onAudioConnectStatusChange(AudioConnectStatus curAudioConnectStatus) {
        ZMLog.d(getLogTag(), "onAudioConnectStatusChange curAudioConnectStatus=%s", curAudioConnectStatus.toString());
        ZMActivity activity = getActivity();
        if (activity == null || audioConnectPanel == null || audioConnectTextView == null || audioConnectImageView == null) {
            ZmExceptionDumpUtils.throwNullPointException("onAudioConnectStatusChange");
            return;
        }
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
        if (confViewModel != null && confViewModel.isIndicatorSuppressed()) {
            return;
        }
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }
        ZmSceneUIInfo sceneUIInfo = sceneConfModel.getSceneManager().getSceneUIInfo();
        ZMLog.d(getLogTag(), "onAudioConnectStatusChange sceneUIInfo=%s", sceneUIInfo == null ? "" : sceneUIInfo.toString());
        if (sceneUIInfo == null || !sceneUIInfo.isMainScene()) {
            return;
        }
        if (audioShareInfoView != null && audioShareInfoView.getVisibility() == View.VISIBLE) {
            audioConnectPanel.setVisibility(View.GONE);
            ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility " + " View.GONE onAudioConnectStatusChange");
            hiddenByAudioSharing = true;
            return;
        }
        ZMLog.d(getLogTag(), "onAudioConnectStatusChange mTxtAudioSharing=%s" + audioShareInfoView);
        // The previous text is captured so that the screen reader hears the panel only when the
        // wording changes. A repeated status 1 for the same user produces the same string and is
        // not announced again.
        String lastAudioConnectStatusText = audioConnectTextView.getText() == null ? null : audioConnectTextView.getText().toString();
        // The user name is shortened by ellipseString to a 32-character limit before it is put
        // into any of the three formatted strings.
        String longUserName =
                ZmStringUtils.ellipseString(curAudioConnectStatus.getUserName(), 32);
        // Status 1 is the only branch that makes the panel visible. The connecting animation is
        // restarted only when the current drawable is not an already running AnimationDrawable, so
        // repeated events do not reset its frames.
        if (curAudioConnectStatus.getStatus() == 1) {
            audioConnectPanel.setVisibility(View.VISIBLE);
            ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility " + " View.VISIBLE onAudioConnectStatusChange");
            audioConnectTextView.setText(activity.getResources().getString(R.string.zm_lbl_someone_is_connecting_audio_and_not_hear_123338, longUserName));
            Drawable drawable = audioConnectImageView.getDrawable();
            if (!(drawable instanceof AnimationDrawable) || !((AnimationDrawable) drawable).isRunning()) {
                audioConnectImageView.setImageResource(R.drawable.zm_audio_connecting);
                // setImageResource replaces the drawable, so it is read again before start is
                // called on the new animation.
                drawable = audioConnectImageView.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            }
        } else if (curAudioConnectStatus.getStatus() == 2) {
            // Status 2 and status 3 only change the text and icon; they never make the panel
            // visible themselves. Removing the callback first restarts the delay, so a 2 followed
            // by a 3 half a second later hides the panel 1000 ms after the 3.
            audioConnectTextView.setText(activity.getResources().getString(R.string.zm_lbl_someone_connected_audio_123338, longUserName));
            audioConnectImageView.setImageResource(R.drawable.ic_audio_connect_status_success);
            if (audioConnectPanel.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(hideAudioConnectStatusRunnable);
                handler.postDelayed(hideAudioConnectStatusRunnable, 1000);
            }
        } else if (curAudioConnectStatus.getStatus() == 3) {
            audioConnectTextView.setText(activity.getResources().getString(R.string.zm_lbl_someone_did_not_connect_audio_123338, longUserName));
            audioConnectImageView.setImageResource(R.drawable.ic_audio_connect_status_fail);
            if (audioConnectPanel.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(hideAudioConnectStatusRunnable);
                handler.postDelayed(hideAudioConnectStatusRunnable, 1000);
            }
        } else {
            // Any status other than 1, 2 or 3 hides the panel immediately through the same
            // runnable.
            hideAudioConnectStatusRunnable.run();
        }
        String curAudioConnectStatusText = audioConnectTextView.getText() == null ? null : audioConnectTextView.getText().toString();
        // Both conditions must hold: spoken feedback is on and the text differs from before. A
        // status that only swaps the icon is not announced.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity) && !ZmStringUtils.isSameString(lastAudioConnectStatusText, curAudioConnectStatusText)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(audioConnectPanel, audioConnectTextView.getText());
        }
    }

    /**
     * Missing share data or not viewing computer audio hides the prompt without animation. A
     * missing view, activity or view model returns and leaves the prompt as it is. Any scene other
     * than main or secondary, a disabled prompt, or suppressed indicators hide it with the
     * requested animation.
     */
    private void refreshAudioSharing(boolean requireAnimation) {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getDefaultConfInst().getShareObj();
        if (shareObj == null) {
            showAudioSharingPrompt(false, false);
            return;
        }

        // The sharing user is looked up in the conference instance matching the share object's
        // type, not in the default instance the share object came from.
        long firstAudioUserId = shareObj.getPureComputerAudioSharingUserID();
        CmmUser user = ConfInstMgr.getInstance().getConfInst(shareObj.getConfinstType()).getUserById(firstAudioUserId);
        if (user == null) {
            showAudioSharingPrompt(false, false);
            return;
        }

        if (audioShareInfoView == null) {
            return;
        }

        if (!shareObj.isViewingPureComputerAudio()) {
            showAudioSharingPrompt(false, false);
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
        if (confViewModel == null) {
            return;
        }
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }
        ZmSceneUIInfo info = sceneConfModel.getSceneManager().getSceneUIInfo();
        if (info == null || !(info.isMainScene() || info.isSecondaryScene())) {
            showAudioSharingPrompt(false, requireAnimation);
        } else {
            if (ShareUtils.isAudioSharePromptEnabled()) {
                if (confViewModel.isIndicatorSuppressed()) {
                    showAudioSharingPrompt(false, requireAnimation);
                    return;
                }
                // The prompt is made visible before its text is set. Both happen in this same
                // call, so there is no visible gap.
                showAudioSharingPrompt(true, requireAnimation);
                String name = user.getScreenName();
                // When the screen name is empty or null, the raw email is shown without the
                // sharing sentence around it.
                if (ZmStringUtils.isEmptyOrNull(name)) {
                    audioShareInfoView.setText(user.getEmail());
                } else {
                    audioShareInfoView.setText(
                            activity.getString(R.string.zm_lbl_someone_is_sharing_audio_41468,
                                    name));
                }
                audioShareInfoView.setCompoundDrawables(null, null, null, null);
            } else {
                showAudioSharingPrompt(false, requireAnimation);
            }
        }
    }

    /**
     * The flag is set only when the panel was actually visible, so hiding the prompt later
     * re-requests the status only when the prompt really displaced the panel. The flag is cleared
     * before the refresh so that a later prompt toggle does not repeat it.
     */
    private void onAudioSharingChanged(boolean audioSharing) {
        if (audioSharing) {
            if (audioConnectPanel != null && audioConnectPanel.getVisibility() == View.VISIBLE) {
                hiddenByAudioSharing = true;
                audioConnectPanel.setVisibility(View.GONE);
                ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility " + " View.GONE onAudioSharing");
            }
        } else {
            if (hiddenByAudioSharing) {
                hiddenByAudioSharing = false;
                // The model is fetched by the AudioConfModel class name and cast to PipAudioModel.
                // A null result skips the refresh.
                PipAudioModel audioModel = (PipAudioModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AudioConfModel.class.getName());
                if (audioModel != null) {
                    audioModel.refreshAudioConnectStatus();
                }
            }
        }
    }

    @Override
    public void refreshStatus() {
        refreshBackstageHint();
        refreshAudioSharing(false);
        refreshMainVideoAudioStatus();
        PipAudioModel audioModel = (PipAudioModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AudioConfModel.class.getName());
        if (audioModel != null) {
            audioModel.refreshAudioConnectStatus();
        }
    }

    @Override
    public void onStop() {
        if (container == null) {
            return;
        }
        // A null token removes every pending callback, including a delayed hide. After the
        // registry is released, the observers come back only if bindViews runs again.
        handler.removeCallbacksAndMessages(null);
        liveDataRegistry.releaseLiveData();
        super.onStop();
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmTopMeetingStatusContainer";
    }
}
