/*
 * Keeps the status indicators of the conference screen up to date and handles taps on them. The
 * indicators cover recording, live stream, lobby stream, archiving, NDI, gov, bandwidth limit,
 * audio watermark, direct unmute, interpretation, polling, backstage and the presenting prompt.
 * initViews binds the views and then calls initData, which registers observers through
 * confLiveDataHelper and shareLiveDataHelper. Each event calls an update method that reads the
 * current state from ConfInstMgr, GRMgr, MeetingStatusUtils or a view model from
 * ConfViewModelProvider, sets visibility, and usually ends in updateFlowPadding. Taps come back
 * through onClick. Delayed work goes through the shared handler, which uninit clears together with
 * the live stream tip.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.ConfConstants;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.ZmDialogTagType;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.AnnotateMgr;
import com.belrozo.videobox.conference.module.ConfAudioManager;
import com.belrozo.videobox.conference.module.ConfFeatureHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.ui.container.control.status.TopMeetingStatusContainer;
import com.belrozo.videobox.conference.ui.dialog.NewAppsWithRealTimeAccessBottomSheet;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AppSignalConfModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ZmStatusUIModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.CommonConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ArchiveErrorInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.ArchiveStatusInfo;
import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.fragment.ChatErrorDialog;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.utils.meeting.ConfMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingStatusUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.TipDialogUtil;
import com.belrozo.videobox.view.DownloadProgressPopup;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.RecordStartInfo;
import us.zoom.proguard.ConfSingleMutableLiveDataImpl;
import us.zoom.proguard.MeetingContainerParams;
import us.zoom.proguard.RecordStatusInfo;
import us.zoom.proguard.ArchiveRefreshInfo;
import us.zoom.proguard.ShareActiveUserEvent;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.FocusModeDialog;
import us.zoom.proguard.DialogFragmentEvent;
import us.zoom.proguard.LiveStreamLoadingView;
import us.zoom.proguard.PrivilegeInfo;
import us.zoom.proguard.ToastTipFragment;
import us.zoom.proguard.AlertDialogEvent;
import us.zoom.videomeetings.R;

/**
 * Status view in the left-top corner of conf ui
 *
 */
public class StatusContainer extends AbstractContainer implements View.OnClickListener {

    /**
     * Runs the delayed record-status refresh from onStartingRecord and the delayed invitation tip
     * on the thread that built the container. uninit removes every pending callback, so none of
     * them runs after teardown.
     */
    @NonNull
    private Handler handler = new Handler();
    // flow for left-top status indicators
    @Nullable
    private Flow topLeftFlow;
    // NDI broadcasting indicator
    @Nullable
    private AppCompatImageView ndiIndicator;
    // GOV indicator
    @Nullable
    private AppCompatImageView govIndicator;
    // Recording layout
    @Nullable
    private View recordButtonPanel;
    // Recording animation view
    @Nullable
    private ImageView recordAnimView;
    // Recording startup layout
    @Nullable
    private TextView startingRecordText;

    // FOCUS MODE layout
    @Nullable
    private View focusModePanel;
    // third apps
    @Nullable
    private AppCompatImageView appsIcon;
    // live stream
    @Nullable
    private View liveStreamPanel;
    // lobby stream
    @Nullable
    private View lobbyPanel;
    // bandwidth limit
    @Nullable
    private AppCompatImageView bandwidthLimitIcon;
    /**
     * Shown only while the conference context reports audio watermarking enabled.
     * updateAudioWatermarkIcon sets it, and refreshIndicators calls that method.
     */
    @Nullable
    private AppCompatImageView audioWatermarkIcon;
    /**
     * Visible while the audio session reports that host or co-host can unmute this user directly.
     * It is refreshed on each AUDIO_STATUS_CHANGED event and on refreshIndicators.
     */
    @Nullable
    private AppCompatImageView unmuteIcon;
    //interpretation language
    @Nullable
    private View interpretationPanel;
    /**
     * Receives the icon of the listened language through InterpretationMgr.setIcon, which is given
     * this view and the language's icon content.
     */
    @Nullable
    private TextView interpretationLangIcon;
    /**
     * Holds the display name of the active interpretation language, shortened when longer than
     * eight characters.
     */
    @Nullable
    private TextView interpretationLangName;
    // polling indicator
    @Nullable
    private View pollIndicator;
    // archiving indicator
    @Nullable
    private View archiveIndicator;

    /**
     * Visible only when GR is enabled, the user is in GR and the scene does not hide status. A tap
     * anchors the backstage tip to it.
     */
    @Nullable
    private TextView backstagePrompt;
    /**
     * MeetingUiHelper.updatePresentingBackstageView fills this view, the avatar and the watch text
     * together. A tap on this view or on the avatar goes to onPresentingPromptClicked.
     */
    private LinearLayout presentingPrompt; // sharing someone or someone is sharing
    private AvatarView presentingAvatar; // avatar of sharer
    /**
     * A tap goes to onWatchWebinarClicked, which clears the viewing-share flag and may switch
     * scene.
     */
    private TextView watchWebinarText; // text of 'watch webinar'

    /**
     * Visible while MeetingStatusUtils reports backstage on air. When GRMgr says GR is not
     * enabled, updateBackstageOnAir leaves it untouched.
     */
    @Nullable
    private View backstageOnAirView;
    // share camera button
    @Nullable
    private View shareCameraButton;

    // control camera button
    @Nullable
    private ZMTextButton controlCameraButton;

    /**
     * Shown only when the scene allows a switch to share, something is being shared or viewed, the
     * toolbar is visible and ConfFeatureHelper does not disable the feature. initViews also hides
     * it in device test mode.
     */
    @Nullable
    private View switchToShareButton;

    /**
     * Its visibility follows the active phone call. initViews sets it from PTAppDelegation, and
     * sipCallObserver updates it afterwards.
     */
    @Nullable
    private Button backToCallButton;

    /**
     * Animation resource for the blinking record dot. updateRecordView loads and starts it on
     * every refresh while recording is neither paused nor preparing.
     */
    private int redDotAnimRes;
    // the tip view for lobby
    @Nullable
    private LiveStreamLoadingView tipView;

    /**
     * Bound to the same container in initViews, refreshed on every toolbar visibility change and
     * stopped in uninit.
     */
    @NonNull
    private TopMeetingStatusContainer statusPresenter;

    /**
     * Guards the one-time archive refresh in refreshIndicators. It stays false until the first
     * call, then stays true for the life of this instance.
     */
    private boolean firstShown;


    /**
     * Forwards toolbar visibility to onToolbarVisibilityChanged. Unlike most observers here, it
     * ignores a null value without reporting it.
     */
    @NonNull
    private Observer<Boolean> toolbarVisibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean visible) {
            if (visible == null) {
                return;
            }
            onToolbarVisibilityChanged(visible.booleanValue());
        }
    };

    /**
     * Shows the back-to-call button while a phone call is active and removes it from layout (GONE)
     * otherwise.
     */
    @NonNull
    private Observer<Boolean> sipCallObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean inCall) {
            if (inCall == null) {
                // The return keeps a null Boolean from being unboxed by the ternary below, which
                // would throw if this reporting call comes back.
                ZmExceptionDumpUtils.throwNullPointException("SIP_CALL_EVENT");
                return;
            }
            if (backToCallButton != null) {
                backToCallButton.setVisibility(inCall ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * Sets only the animation resource, the presenter and the first-shown flag. Views and
     * observers wait for initViews, so no update method should run before it.
     */
    public StatusContainer() {
        redDotAnimRes = R.anim.zm_red_dot_shark_anim;
        statusPresenter = new TopMeetingStatusContainer();
        firstShown = false;
    }

    /**
     * Called last in initViews, after every view field is bound, so an observer that fires on
     * registration finds its views. It asks AppSignalConfModel to refresh the app list, registers
     * the grouped observers, then binds the phone call and toolbar observers to the base view
     * model's live data. Without the base view model those two observers are skipped while the
     * rest stay registered.
     */
    private void initData() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            // Without an activity no view model can be looked up, so nothing is registered at all.
            ZmExceptionDumpUtils.throwNullPointException("initData");
            return;
        }

        AppSignalConfModel appSignalConfModel = 
                (AppSignalConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, AppSignalConfModel.class.getName());
        if (appSignalConfModel != null) {
            appSignalConfModel.updateConfAppList();
        } else {
            ZmExceptionDumpUtils.throwNullPointException("initData");
        }
        registerArchiveObservers(activity);
        registerConfUiObservers(activity);
        registerConfAppObservers(activity);
        registerLobbyObservers(activity);
        registerAudioObservers(activity);
        registerGreenRoomObservers(activity);

        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getBaseViewModel(activity);
        if (viewModel == null) {
            return;
        }
        //phone call
        LifecycleLiveData sipCallLiveData = viewModel.getConfLiveDataHolder().getUICmdLiveData(ZmConfUICmdType.SIP_CALL_EVENT);
        if (sipCallLiveData != null) {
            confLiveDataHelper.addLiveDataObserver(sipCallLiveData, sipCallLiveData.wrapObserver(sipCallObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("initData");
        }
        LifecycleLiveData toolbarLiveData = viewModel.getConfLiveDataHolder().getConfLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY);
        //observe toolbar visibility
        if (toolbarLiveData != null) {
            confLiveDataHelper.addLiveDataObserver(toolbarLiveData, toolbarLiveData.wrapObserver(toolbarVisibilityObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("initData");
        }
    }
    
    /**
     * Registers a single conf command observer under key 10. For each non-null ActiveAudioInfo it
     * logs and tells the audio view model that audio status changed; the info's fields are not
     * read. The model is looked up under AudioConfModel's name and used as a PipAudioModel.
     */
    private void registerAudioObservers(@Nullable ZMActivity activity) {
        SparseArray observers = new SparseArray();
        observers.put(10, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo activeAudioInfo) {
                if (activeAudioInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_STATUS");
                    return;
                }
                ZMLog.d(getLogTag(), "CMD_AUDIO_STATUS start");
                PipAudioModel pipAudioModel = 
                        (PipAudioModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AudioConfModel.class.getName());
                if (pipAudioModel != null) {
                    pipAudioModel.onAudioStatusChanged();
                }
            }
        });
        confLiveDataHelper.addConfCmdObservers(activity, activity, observers);
    }

    /**
     * Besides the lobby commands, this registers the focus mode, bandwidth limit, NDI, live
     * stream, backstage and avatar permission handlers in one SparseArray keyed by command number.
     * Every handler drops null payloads. Only the lobby error handlers use their value, a long
     * passed on as the error type.
     */
    private void registerLobbyObservers(@Nullable ZMActivity activity) {
        SparseArray observers = new SparseArray();
        observers.put(56, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean lobbyStatus) {
                if (lobbyStatus == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_STATUS_CHANGED");
                    return;
                }
                // A lobby status change first hides the preparing or stopping tip. It then
                // refreshes the panel with isLobbyStatusChanged true, so a stop can raise its
                // toast.
                showLobbyTip(false);
                refreshLobbyView(false, true);
            }
        });
        
        observers.put(57, new Observer<Long>() {
            @Override
            public void onChanged(Long actionType) {
                if (actionType == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_START_TIMEOUT");
                    return;
                }
                // The command key itself goes in as the action, so the dialog helper learns which
                // of the keys 57, 59 or 60 fired along with the error type.
                onLobbyError(57, actionType.longValue());
            }
        });
        
        observers.put(58, new Observer<Long>() {
            @Override
            public void onChanged(Long actionType) {
                if (actionType == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_STOP_TIMEOUT");
                    return;
                }
                // A stop timeout only hides the tip. Unlike keys 57, 59 and 60, it does not call
                // onLobbyError and shows no dialog.
                showLobbyTip(false);
            }
        });
        
        observers.put(59, new Observer<Long>() {
            @Override
            public void onChanged(Long actionType) {
                if (actionType == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_START_FAIL");
                    return;
                }
                onLobbyError(59, actionType.longValue());
            }
        });
        
        observers.put(60, new Observer<Long>() {
            @Override
            public void onChanged(Long actionType) {
                if (actionType == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_STOP_FAIL");
                    return;
                }
                onLobbyError(60, actionType.longValue());
            }
        });
        
        observers.put(204, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_FOCUS_MODE_CHANGED");
                    return;
                }
                // The Integer status only triggers the refresh; focus mode is read again from the
                // video session.
                updateFocusModeView();
            }
        });
        
        observers.put(170, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_BANDWIDTH_LIMIT_STATUS_CHANGED");
                    return;
                }
                // Passing false lets a bandwidth limit dialog appear if the conference status asks
                // for one again.
                handleBandwidthLimit(false);
            }
        });
        
        observers.put(168, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_NDI_BROADCAST_STATUS_CHANGED");
                    return;
                }
                onNDIBroadcastStatusChanged();
            }
        });
        
        observers.put(51, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                ZMActivity activity = getActivity();
                if (status == null || activity == null) {
                    // These three handlers throw directly instead of reporting and returning. A
                    // null value or a missing activity therefore surfaces as an exception, and the
                    // activity they fetch serves only this check.
                    throw new NullPointerException("CMD_CONF_LIVESTREAM_STATUS_CHANGED");
                }
                // Passing false allows the live stream indicator animation on this event.
                updateLiveStreamView(false);
            }
        });
        
        observers.put(28, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                ZMActivity activity = getActivity();
                if (status == null || activity == null) {
                    throw new NullPointerException("CMD_SHOW_PARCTICESESSION_STATUS_CHANGED");
                }
                updateBackstageOnAir();
            }
        });
        observers.put(144, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                ZMActivity activity = getActivity();
                if (status == null || activity == null) {
                    throw new NullPointerException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
                }
                MeetingUiHelper.updatePresentingBackstageView(getActivity(), presentingPrompt, presentingAvatar, watchWebinarText);
            }
        });
        confLiveDataHelper.addConfCmdObservers(activity, activity, observers);
    }

    /**
     * Observes only the archive error dialog event. The handler hides the archive indicator and
     * does not itself show a dialog.
     */
    private void registerArchiveObservers(@NonNull ZMActivity activity) {
        HashMap observers = new HashMap<>();
        observers.put(ZmConfDialogLiveDataType.SHOW_ARCHIVE_ERROR_DIALOG, new Observer<ArchiveErrorInfo>() {
                    @Override
                    public void onChanged(ArchiveErrorInfo archiveErrorInfo) {
                        if (archiveErrorInfo == null) {
                            throw new NullPointerException("SHOW_ARCHIVE_ERROR_DIALOG");
                        }
                        if (archiveIndicator != null) {
                            archiveIndicator.setVisibility(View.GONE);
                        }
                    }
                });
        confLiveDataHelper.addDialogObservers(activity, activity, observers);
    }

    /**
     * Maps conf live data types to handlers and registers them all with one
     * addConfLiveDataObservers call. Refresh requests (MEETING_STATUS_REFRESH_ARCHIVE) go to
     * ZmStatusUIModel.handleMeetingArchive, while an ArchiveStatusInfo event
     * (MEETING_STATUS_HANDLE_ARCHIVE) drives refreshArchiveView.
     */
    private void registerConfUiObservers(@NonNull ZMActivity activity) {
        HashMap observers = new HashMap<>();
        // polling indicator
        observers.put(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED, new Observer<PollingStatusInfo>() {
            @Override
            public void onChanged(PollingStatusInfo status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_POLLING_STATUS_CHANGED");
                    return;
                }
                // The payload only triggers the refresh. Visibility comes from MeetingStatusUtils,
                // not from the PollingStatusInfo.
                updatePollIndicator(MeetingStatusUtils.isPollingIndicatorVisible());
            }
        });
        observers.put(ZmConfLiveDataType.CENTER_HIDE_RECORD_STATUS_VIEW, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                // The Boolean is not read, not even for null; the record view is rebuilt from the
                // audio view model's record status.
                refreshRecordStatus();
            }
        });
        observers.put(ZmConfLiveDataType.CENTER_STARTING_RECORD, new Observer<RecordStartInfo>() {
            @Override
            public void onChanged(RecordStartInfo recordStartInfo) {
                onStartingRecord(recordStartInfo);
            }
        });
        observers.put(ZmConfLiveDataType.CONF_APP_LIST_UPDATED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                    return;
                }
                // The Boolean becomes confAppListUpdated. When it is true and the icon is hidden,
                // refreshAppsIcon pops the toolbar, shows the apps icon and possibly its tip.
                refreshAppsIcon(status.booleanValue());
            }
        });
        observers.put(ZmConfLiveDataType.MEETING_STATUS_REFRESH_ARCHIVE, new Observer<ArchiveRefreshInfo>() {
            @Override
            public void onChanged(ArchiveRefreshInfo status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MEETING_STATUS_REFRESH_ARCHIVE");
                    return;
                }
                ZmStatusUIModel confModel = (ZmStatusUIModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ZmStatusUIModel.class.getName());
                if (confModel != null) {
                    confModel.handleMeetingArchive(status);
                }
            }
        });
        observers.put(ZmConfLiveDataType.UPDATE_UI_WHEN_SESSION_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // Runs the full refresh with animations, toasts and dialogs allowed, unlike
                // refreshAll.
                updateUIWhenSessionReady();
            }
        });
        observers.put(ZmConfLiveDataType.INTERPRETATION_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                updateInterpretationView();
            }
        });
        observers.put(ZmConfLiveDataType.MEETING_STATUS_HANDLE_ARCHIVE, new Observer<ArchiveStatusInfo>() {
            @Override
            public void onChanged(ArchiveStatusInfo status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MEETING_STATUS_HANDLE_ARCHIVE");
                    return;
                }
                refreshArchiveView(status);
            }
        });
        observers.put(ZmConfLiveDataType.AUDIO_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MEETING_STATUS_HANDLE_ARCHIVE");
                    return;
                }
                updateUnmuteIcon();
            }
        });
        confLiveDataHelper.addConfLiveDataObservers(activity, activity, observers);
    }

    /**
     * Redraws the presenting prompt when the green room share state changes, but only while the
     * current conf instance type is 4. The event value is not read.
     */
    private void registerGreenRoomObservers(ZMActivity activity) {
        HashMap observers = new HashMap<>();
        observers.put(ZmShareLiveDataType.SHARE_EVENT_SHARE_STATE_CHANGE_IN_GREENROOM, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType() == 4) {
                    MeetingUiHelper.updatePresentingBackstageView(getActivity(), presentingPrompt, presentingAvatar, watchWebinarText);
                }
            }
        });
        shareLiveDataHelper.addShareLiveDataObservers(activity, activity, observers);
    }

    /**
     * Registers handlers for UI commands with addConfUICmdObservers: view-only talk changes, app
     * list responses, backstage join or leave results, share active user changes and lobby
     * preparing.
     */
    private void registerConfAppObservers(@NonNull ZMActivity activity) {
        HashMap observers = new HashMap<>();

        observers.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // A change in view-only talk state re-reads both the record status and the lobby
                // panel, the latter without the status-changed toast.
                refreshRecordStatus();
                updateLobbyView(false);
            }
        });

        observers.put(ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                    return;
                }
                onRequestConfAppList(status.booleanValue());
            }
        });

        observers.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT, new Observer<MoveGrResultInfo>() {
            @Override
            public void onChanged(MoveGrResultInfo status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                    return;
                }
                updateBackstagePrompt();
                updateBackstageOnAir();
                MeetingUiHelper.updatePresentingBackstageView(getActivity(), presentingPrompt, presentingAvatar, watchWebinarText);
                // A backstage move result also re-requests the archive state, since the indicator
                // rules differ inside and outside GR.
                ZmStatusUIModel confModel = (ZmStatusUIModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ZmStatusUIModel.class.getName());
                IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
                if (confModel != null && confContext != null) {
                    // The second flag is true only when the context needs an archive disclaimer
                    // and the result was a successful leave. Disclaimer needed, isJoin false and
                    // isSuccess true give (true, true); a join or a failed move gives (true,
                    // false).
                    confModel.handleMeetingArchive(new ArchiveRefreshInfo(true, confContext.needPromptArchiveDisclaimer() && !status.isJoin() && status.isSuccess()));
                }
            }
        });

        observers.put(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED, new Observer<ShareActiveUserEvent>() {
            @Override
            public void onChanged(ShareActiveUserEvent status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_ACTIVE_USER_CHANGED");
                    return;
                }
                updateBackstagePrompt();
                MeetingUiHelper.updatePresentingBackstageView(getActivity(), presentingPrompt, presentingAvatar, watchWebinarText);
            }
        });

        observers.put(ZmConfUICmdType.ON_ZOOM_EVENT_LOBBY_PREPARING, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_ZOOM_EVENT_LOBBY_PREPARING");
                    return;
                }
                // The payload is the action type. showLobbyPrepareOrStopping shows the preparing
                // text for 1, the stopping text for 0, and nothing for any other value.
                showLobbyPrepareOrStopping(true, status);
            }
        });

        confLiveDataHelper.addConfUICmdObservers(activity, activity, observers);
    }

    /**
     * Marks the user as viewing the share and has the share view model rebuild its view for the
     * current conf instance type. It then redraws the presenting prompt, avatar and watch text.
     */
    private void onPresentingPromptClicked() {
        AnnotateMgr.getInstance().setViewingShare(true);
        ShareConfPipModel shareViewModel = 
                (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareSessionModel.class.getName());
        if (shareViewModel != null) {
            shareViewModel.refreshShareView(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType());
        }
        MeetingUiHelper.updatePresentingBackstageView(getActivity(), presentingPrompt, presentingAvatar, watchWebinarText);
    }

    /**
     * Counterpart of onPresentingPromptClicked: it clears the viewing-share flag before the same
     * share view refresh.
     */
    private void onWatchWebinarClicked() {
        AnnotateMgr.getInstance().setViewingShare(false);
        ShareConfPipModel shareViewModel = 
                (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareSessionModel.class.getName());
        if (shareViewModel != null) {
            shareViewModel.refreshShareView(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType());
        }
        // The scene switch and prompt refresh run only when not already in the speaker scene (1).
        // There the share view refresh above is the only effect.
        SceneConfModel viewModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (viewModel == null || !viewModel.getSceneManager().isInSpeakerScene()) {
            if (viewModel != null) {
                viewModel.switchToScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(1, null)));
            }
            MeetingUiHelper.updatePresentingBackstageView(getActivity(), presentingPrompt, presentingAvatar, watchWebinarText);
        }
    }

    /**
     * Handles three cases. If not archiving and the flag is 0, it closes any open archive tip and
     * hides the indicator; other flags leave the view unchanged. If archiving with flag 0, it
     * stores a fixed tip text, shows the indicator and re-shows the tip. If archiving with any
     * other flag, the text comes from MeetingStatusUtils, the indicator shows only when that text
     * is non-empty, and a requested reminder may lead to the tip, a webinar toast or a reminder
     * dialog.
     */
    private void refreshArchiveView(@NonNull ArchiveStatusInfo archiveInfo) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Inside GR the indicator is hidden whatever the archive state, and no tip or reminder is
        // considered.
        if (GRMgr.getInstance().isInGR()) {
            if (archiveIndicator != null) {
                archiveIndicator.setVisibility(View.GONE);
            }
            return;
        }
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
        if (!archiveInfo.isArchiving()) {
            if (archiveInfo.getArchiveFlag() == 0) {
                if (TipDialogUtil.isTipShown(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name())) {
                    TipDialogUtil.dismissTip(activity.getSupportFragmentManager(),
                            TipMessageType.TIP_ARCHIVE_DES.name());
                }
                if (archiveIndicator != null) {
                    archiveIndicator.setVisibility(View.GONE);
                }
            }
            return;
        }

        if (archiveInfo.getArchiveFlag() == 0) {
            String title = activity.getString(R.string.zm_archive_tip_185482);
            if (confViewModel != null) {
                confViewModel.setArchiveTip(title);
            }
            if (archiveIndicator != null) {
                archiveIndicator.setVisibility(View.VISIBLE);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("refreshArchive");
            }
            // An open tip is replaced so it shows the text stored just above. needShowTip may then
            // trigger showArchiveTip a second time, which again dismisses and re-anchors it.
            if (TipDialogUtil.isTipShown(activity.getSupportFragmentManager(),
                    TipMessageType.TIP_ARCHIVE_DES.name())) {
                showArchiveTip();
            }
            if (archiveInfo.needShowTip()) {
                showArchiveTip();
            }
            return;
        }
        // Without conference status the non-zero flag cannot be turned into a message, so the
        // indicator keeps its previous state.
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus();
        if (confStatus == null) {
            return;
        }
        if (archiveIndicator == null) {
            return;
        }
        // An empty or null message means this flag has nothing to display. The indicator is then
        // hidden, and the reminder chain below stops at its empty-message check.
        String htmlMsg = MeetingStatusUtils.getArchiveMessage(activity, confStatus, archiveInfo.getArchiveFlag());
        if (!ZmStringUtils.isEmptyOrNull(htmlMsg)) {
            CharSequence archiveText = MeetingUiHelper.getArchiveTipText(activity, confStatus, archiveInfo.getArchiveFlag(), htmlMsg);
            ConfViewModel confModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
            if (confModel != null) {
                confModel.setArchiveTip(archiveText);
            }
            archiveIndicator.setVisibility(View.VISIBLE);
            if (TipDialogUtil.isTipShown(activity.getSupportFragmentManager(),
                    TipMessageType.TIP_ARCHIVE_DES.name())) {
                showArchiveTip();
            }
        } else {
            archiveIndicator.setVisibility(View.GONE);
        }
        // The reminder chain stops at the first hit: picture-in-picture mode, an empty message, a
        // webinar toast that the app signal model reports as shown (true), or a reminder already
        // shown for this flag. Only when none of these applies is the reminder dialog posted with
        // the HTML message.
        if (archiveInfo.needShowTip()) {
            if (MeetingStatusUtils.isInPipMode()) {
                return;
            }
            if (ZmStringUtils.isEmptyOrNull(htmlMsg)) {
                return;
            }
            showArchiveTip();
            AppSignalConfModel appSignalModel 
                    = (AppSignalConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, AppSignalConfModel.class.getName());
            if (appSignalModel != null && appSignalModel.showWebinarToast(R.string.zm_alert_remind_archived_title_webinar_267230, 
                        (int) ConfConstants.DEFAULT_DELAY_TIME)) {
                return;
            }
            if (MeetingStatusUtils.isArchiveReminderShown(confStatus, archiveInfo.getArchiveFlag())) {
                return;
            }
            if (confViewModel != null) {
                confViewModel.showDialogFragmentInfo(new DialogFragmentEvent(ZmDialogFragmentType.ARCHIVE_REMINDER, htmlMsg));
            }
        }
    }

    /**
     * Anchors the archive tip to the indicator (R.id.imgArchive) using the text stored in
     * ConfViewModel. Nothing happens in picture-in-picture, drive or minimized mode, without the
     * view model, or while the indicator is not visible. An open tip with the same name is
     * dismissed first, so repeated calls replace the tip instead of stacking another.
     */
    private void showArchiveTip() {
        if (archiveIndicator == null) {
            return;
        }
        if (MeetingStatusUtils.isInPipMode() || MeetingStatusUtils.isInDriveMode() || MeetingStatusUtils.isInMinimizedMode()) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ConfViewModel confModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
        if (confModel == null) {
            return;
        }
        if (archiveIndicator.getVisibility() == View.VISIBLE) {
            if (TipDialogUtil.isTipShown(activity.getSupportFragmentManager(),
                    TipMessageType.TIP_ARCHIVE_DES.name())) {
                TipDialogUtil.dismissTip(activity.getSupportFragmentManager(),
                        TipMessageType.TIP_ARCHIVE_DES.name());
            }
            // A null stored tip becomes an empty string, so the anchored tip is still shown, with
            // no text.
            TipDialogUtil.showAnchoredTip(activity.getSupportFragmentManager(),
                    TipMessageType.TIP_ARCHIVE_DES.name(), "", confModel.getArchiveTip() == null ? "" : confModel.getArchiveTip(),
                    R.id.imgArchive, 1);
        }
    }

    private void showPollDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Opens the polling screen for this activity; requestCode 1011 in onActivityResult handles
        // the vote-submitted result.
        ZmPollingActivity.show(activity, 0);
    }

    /**
     * Same pattern as showArchiveTip: it is skipped in picture-in-picture, drive or minimized mode
     * and while the prompt is hidden. Any open backstage tip is replaced by one anchored to
     * R.id.backstagePropmt, with text built from the backstage tip name.
     */
    private void showBackstageTip() {
        if (backstagePrompt == null) {
            return;
        }
        if (MeetingStatusUtils.isInPipMode() || MeetingStatusUtils.isInDriveMode() || MeetingStatusUtils.isInMinimizedMode()) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (backstagePrompt.getVisibility() == View.VISIBLE) {
            if (TipDialogUtil.isTipShown(activity.getSupportFragmentManager(),
                    TipMessageType.TIP_BACKSTAGE.name())) {
                TipDialogUtil.dismissTip(activity.getSupportFragmentManager(),
                        TipMessageType.TIP_BACKSTAGE.name());
            }
            TipDialogUtil.showAnchoredTip(activity.getSupportFragmentManager(),
                    TipMessageType.TIP_BACKSTAGE.name(), "",
                    activity.getString(R.string.zm_gr_icon_message_344378, MeetingStatusUtils.getBackstageTipName()),
                    R.id.backstagePropmt, 1);
        }
    }

    /**
     * When requestConfAppList returns false, the list is handled at once through
     * onRequestConfAppList(true). When it returns true, a waiting dialog tagged APPS_SIGNALING_TAG
     * is shown. onRequestConfAppList, reached through the ON_REQUEST_CONF_APP_LIST observer, hides
     * it under the same tag.
     */
    private void requestConfApps() {
        CmmConfAppMgr confAppMgr = CmmConfAppMgr.getInstance();
        if (confAppMgr == null) {
            return;
        }
        if (!confAppMgr.requestConfAppList()) {
            onRequestConfAppList(true);
        } else {
            showWaitingDialog(true, ZmDialogTagType.APPS_SIGNALING_TAG.name());
        }
    }

    /**
     * Has three outcomes. Webinars get an informational dialog with a title only. Meetings whose
     * lobby stream can be stopped get a confirmation dialog whose positive button stops the
     * stream. Other meetings get an informational dialog with message and title.
     */
    private void showLobbyDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        if (confContext.isWebinar()) {
            ((ZMDialogFragment) ChatErrorDialog.newInstance(R.string.zm_lobby_webinar_alert_title_335919))
                    .show(activity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
        } else {
            if (MeetingStatusUtils.canStopLobbyStream()) {
                ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                        .setCancelable(true).setTitle(R.string.zm_lobby_meeting_stop_alert_title_335919)
                        .setVerticalOptionStyle(true)
                        .setPositiveButton(R.string.zm_btn_stop_streaming, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MeetingStatusUtils.stopLobbyStream(0);
                            }
                        }).setNegativeButton(R.string.zm_btn_cancel, null).create();
                // The back key can cancel the dialog, but a touch outside it cannot.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                dialog.show();
            } else {
                ((ZMDialogFragment) ChatErrorDialog.newInstance(activity.getString(R.string.zm_lobby_alert_msg_297019), activity.getString(R.string.zm_lobby_meeting_alert_title_297019)))
                        .show(activity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
            }
        }
    }

    /**
     * Update NDI indicator according to current status
     */
    private void updateNDIIndicator() {
        if (ndiIndicator == null) {
            return;
        }
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus();
        if (confStatus == null) {
            return;
        }
        ZMLog.d(getLogTag(), "updateNDIIndicator: confStatus.isNDIBroadcasting()" + confStatus.isNDIBroadcasting());
        // The value is read twice, once for the log and once for visibility; each read goes to the
        // conference status.
        ndiIndicator.setVisibility(confStatus.isNDIBroadcasting() ? View.VISIBLE : View.GONE);
        updateFlowPadding();
    }

    /**
     * Update polling indicator according to current status
     */
    private void updatePollIndicator(boolean show) {
        // Unlike most indicator updates, this one does not recompute the flow padding.
        if (pollIndicator != null) {
            pollIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the gov indicator when the context reports a gov environment. It then recomputes the
     * flow padding, because the set of visible indicators may have changed.
     */
    private void updateGovIndicator() {
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        if (govIndicator == null || confContext == null) return;
        govIndicator.setVisibility(confContext.isGovEnvironment() ? View.VISIBLE : View.GONE);
        updateFlowPadding();
    }

    /**
     * The click listener is attached only while the panel is visible, so a hidden panel holds
     * none. A tap on the visible panel opens the focus mode dialog through onClick.
     */
    private void updateFocusModeView() {
        VideoSessionMgr sessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (focusModePanel == null || sessionMgr == null) return;
        if (sessionMgr.isInVideoFocusMode()) {
            focusModePanel.setVisibility(View.VISIBLE);
            focusModePanel.setOnClickListener(this);
        } else {
            focusModePanel.setVisibility(View.GONE);
            focusModePanel.setOnClickListener(null);
        }
        updateFlowPadding();
    }

    /**
     * When anim is true the indicator animation is skipped: refreshAll passes true, and event
     * handlers pass false. Hidden status or drive mode removes the panel before conference status
     * is read. Live on makes it visible with a description combining the live label and stream
     * info. Connecting makes it visible without touching animation or description. Otherwise it is
     * gone.
     */
    private void updateLiveStreamView(boolean anim) {
        if (liveStreamPanel == null) return;
        SceneConfModel sceneModel = 
                (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneModel != null && sceneModel.getSceneState().isStatusHidden()) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        } else {
            if (MeetingStatusUtils.isInDriveMode()) {
                liveStreamPanel.setVisibility(View.GONE);
                return;
            }
        }
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus();
        if (confStatus == null) return;
        Context context = VideoBoxApplication.getNonNullInstance();
        if (confStatus.isLiveOn()) {
            liveStreamPanel.setVisibility(View.VISIBLE);
            String liveInfo = MeetingStatusUtils.getLiveStreamInfo();
            liveStreamPanel.setContentDescription(context.getString(R.string.zm_live_btn_159402)
                    + " " + context.getString(R.string.zm_lbl_live_stream_info, liveInfo));
            if (!anim) {
                MeetingUiHelper.showLiveStreamIndicatorAnim(true, liveStreamPanel);
            }
        } else if (confStatus.isLiveConnecting()) {
            liveStreamPanel.setVisibility(View.VISIBLE);
        } else {
            liveStreamPanel.setVisibility(View.GONE);
            if (!anim) {
                MeetingUiHelper.showLiveStreamIndicatorAnim(false, liveStreamPanel);
            }
        }
        updateFlowPadding();
    }

    /**
     * When enableAnim is true the dialogs are skipped and only the icon is set; refreshAll passes
     * true. A dialog appears only while getShowBandwidthLimitAgain is true, and the flag is
     * cleared once a case matches. The cases are checked in order: send and receive both disabled,
     * send only, then receive only. If neither is disabled, no dialog appears and the flag stays
     * set.
     */
    private void handleBandwidthLimit(boolean enableAnim) {
        if (bandwidthLimitIcon == null) return;
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus();
        if (confStatus != null) {
            if (confStatus.isBandwidthLimitEnabled()) {
                bandwidthLimitIcon.setVisibility(View.VISIBLE);
                if (!enableAnim) {
                    MyBandwidthLimitInfo myInfo = confStatus.getMyBandwidthLimitInfo();
                    if (confStatus.getShowBandwidthLimitAgain()) {
                        // The combined check must come first; otherwise a user with both
                        // directions disabled would get only the send-only dialog.
                        if (myInfo.isDisableSendVideo() && myInfo.isDisableReceiveVideo()) {
                            showBandwidthLimitDialog(R.string.zm_alert_bandwidth_send_receive_video_disabled_title_82445,
                                    R.string.zm_alert_bandwidth_send_receive_video_disabled_msg_82445);
                            confStatus.setShowBandwidthLimitAgain(false);
                        } else if (myInfo.isDisableSendVideo()) {
                            showBandwidthLimitDialog(R.string.zm_alert_bandwidth_send_video_disabled_title_82445,
                                    R.string.zm_alert_bandwidth_send_video_disabled_msg_82445);
                            confStatus.setShowBandwidthLimitAgain(false);
                        } else if (myInfo.isDisableReceiveVideo()) {
                            showBandwidthLimitDialog(R.string.zm_alert_bandwidth_receive_video_disabled_title_82445,
                                    R.string.zm_alert_bandwidth_receive_video_disabled_msg_82445);
                            confStatus.setShowBandwidthLimitAgain(false);
                        }
                    }
                }
            } else {
                bandwidthLimitIcon.setVisibility(View.GONE);
            }
        } else {
            ZMLog.w(getLogTag(), "handleBandwidthLimit: confStatus == null");
        }
        updateFlowPadding();
    }


    /**
     * Builds a non-cancelable dialog with one OK button and hands it to
     * ConfViewModel.showAlertDialog tagged BANDWIDTH_LIMIT_DISABLE_VIDEO rather than showing it
     * directly. Without the view model nothing appears. The caller clears its show-again flag
     * whether or not this returns early in picture-in-picture or drive mode.
     */
    private void showBandwidthLimitDialog(int title, int msg) {
        if (MeetingStatusUtils.isInPipMode() || MeetingStatusUtils.isInDriveMode()) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
        .setMessage(msg)
        .setTitle(title)
        .setCancelable(false)
        .setPositiveButton(R.string.zm_btn_ok, null);
        ConfViewModel confModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confModel != null) confModel.showAlertDialog(new AlertDialogEvent(builder, ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO));
    }

    private void updateAudioWatermarkIcon() {
        if (audioWatermarkIcon == null) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        audioWatermarkIcon.setVisibility(confContext.isAudioWatermarkEnabled() ? View.VISIBLE : View.GONE);
        updateFlowPadding();
    }

    /**
     * Reads canHostCohostUnmuteMeDirectly from the audio session. Without a session the icon keeps
     * its last state and the flow padding is not recomputed.
     */
    private void updateUnmuteIcon() {
        if (unmuteIcon == null) {
            return;
        }
        AudioSessionMgr audioSessionMgr = ConfInstMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null) {
            return;
        }
        unmuteIcon.setVisibility(audioSessionMgr.canHostCohostUnmuteMeDirectly() ? View.VISIBLE : View.GONE);
        updateFlowPadding();
    }
    
    /**
     * Hides the panel first, so every early return leaves it hidden. It becomes visible only when
     * interpretation is enabled and started, the user is not an interpreter, the active language
     * id is not -1, its details exist, and an activity is present.
     */
    private void updateInterpretationView() {
        if (interpretationPanel == null
                || interpretationLangName == null
                || interpretationLangIcon == null) {
            return;
        }
        interpretationPanel.setVisibility(View.GONE);
        if (!MeetingStatusUtils.isInterpretationEnabled(0)) {
            return;
        }
        InterpretationMgr interpretationMgr =
                ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        if (interpretationMgr == null) {
            return;
        }
        if (!MeetingStatusUtils.isInterpretationStarted(interpretationMgr)) {
            return;
        }
        if (MeetingStatusUtils.isInterpreter(interpretationMgr)) {
            return;
        }
        // An id of -1 stops here with the panel hidden; any other id is looked up for its details.
        int activeLanID = interpretationMgr.getParticipantActiveLan();

        if (activeLanID == -1) {
            return;
        }
        ConfAppProtos.CustomInterpreteLanInfo lanInfo
                = interpretationMgr.getInterpreteLanDetailByIntID(activeLanID);
        if (lanInfo == null) {
            return;
        }
        interpretationMgr.setIcon(interpretationLangIcon, lanInfo.getIconContent());
        String lanName = lanInfo.getDisplayName();
        if (!ZmStringUtils.isEmptyOrNull(lanName)) {
            // long names are cut to five characters plus an ellipsis
            if (lanName.length() > 8) {
                // For example, a 12-character name keeps its first 5 characters and becomes 8
                // characters long; a name of exactly 8 characters is kept whole.
                lanName = lanName.substring(0, 5) + "...";
            }
            if (interpretationLangName != null) {
                interpretationLangName.setText(lanName);
            }
        }
        ZMActivity activity = getActivity();
        if (activity != null) {
            // If the name was empty or null, the name view keeps its old text while the
            // description is still built from the raw value.
            interpretationPanel.setContentDescription(activity.getResources().getString(
                                    R.string.zm_accessibility_language_interpretation_88102, lanName));
            interpretationPanel.setVisibility(View.VISIBLE);
        }
    }

    //Hide and show shareButton
    private void updateSwitchToShareButton() {
        // Does nothing without the scene model. It needs both the button and the meeting control
        // container, and reports and returns if either is missing. All four conditions must hold
        // for the button to show; any single failure hides it.
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneModel != null) {
            BaseMeetingControlContainer baseMeetingControlContainer = getMeetingControlContainer();
            if (switchToShareButton == null
                    || baseMeetingControlContainer == null) {
                ZmExceptionDumpUtils.throwNullPointException("updateSwitchToShareButton");
                return;
            }
            if (sceneModel.getSceneState().canSwitchToShare()
                    && ShareUtils.isSharingOrViewing()
                    && baseMeetingControlContainer.isToolbarVisible()
                    && !ConfFeatureHelper.getInstance().isSwitchToShareDisabled()) {
                switchToShareButton.setVisibility(View.VISIBLE);
            } else {
                switchToShareButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Either shows the starting-record text with the user name (safeString turns a null name into
     * a safe value), or makes the text INVISIBLE so it keeps its layout space. In both cases,
     * after DEFAULT_DELAY_TIME the handler runs onStartingRecordFinished, which refreshes the
     * record status and hides the text again.
     */
    private void onStartingRecord(@NonNull RecordStartInfo recordStartInfo) {
        if (recordStartInfo.isShow()) {
            if (startingRecordText != null) {
                startingRecordText.setText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_starting_record,
                        ZmStringUtils.safeString(recordStartInfo.getUserName())));
                startingRecordText.setVisibility(View.VISIBLE);
            }
        } else {
            if (startingRecordText != null) {
                startingRecordText.setVisibility(View.INVISIBLE);
            }
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusContainer.this.onStartingRecordFinished();
            }
        }, ConfConstants.DEFAULT_DELAY_TIME);
    }

    /**
     * Runs only while the activity is active. If the record panel is then on screen, it asks the
     * control container to hide the toolbar with a delay of 0.
     */
    private void onStartingRecordFinished() {
        ZMActivity activity = getActivity();
        if (activity == null) return;
        if (activity.isActive()) {
            refreshRecordStatus();
            if (recordButtonPanel != null && recordButtonPanel.isShown()) {
                BaseMeetingControlContainer controlContainer = getMeetingControlContainer();
                if (controlContainer != null) {
                    controlContainer.hideToolbarDelayed(0);
                }
            }
        }
    }

    /**
     * Reads the record status from the audio view model; a missing model or status leaves the view
     * untouched. A record that is not active also clears the audio manager's recording state. Once
     * past the checks, the starting-record text is always made invisible at the end.
     */
    private void refreshRecordStatus() {
        PipAudioModel pipAudioModel = 
                (PipAudioModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AudioConfModel.class.getName());
        if (pipAudioModel == null) {
            return;
        }
        RecordStatusInfo recordState = pipAudioModel.getRecordStatus();

        if (recordState == null) {
            return;
        }
        
        updateRecordView(recordState);
        if (!recordState.isRecordActive()) {
            ConfAudioManager.getInstance().setRecordingState(false);
        }

        if (startingRecordText != null) {
            startingRecordText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * -1000 matches neither branch in showLobbyPrepareOrStopping. The callers here pass false, and
     * that hides the tip before the value is read.
     */
    private void showLobbyTip(boolean show) {
        showLobbyPrepareOrStopping(show, -1000);
    }

    /**
     * Hiding always wins: with show false the tip goes away whatever the action type. With show
     * true, only 1 and 0 produce a tip; null or any other value does nothing.
     */
    private void showLobbyPrepareOrStopping(boolean show, Integer actionType) {
        ZMLog.i("showLobbyPrepareOrStoping", "show/actionType:"+show+"/"+actionType);
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!show) {
            hideLiveStreamTip();
            return;
        }
        if (actionType == null) {
            return;
        }
        if (actionType.intValue() == 1) {
            showLiveStreamTip(activity.getString(R.string.zm_lobby_preparing_livesteam_335919));
        } else if (actionType.intValue() == 0) {
            showLiveStreamTip(activity.getString(R.string.zm_lobby_stoping_livesteam_335919));
        }
    }

    /**
     * Any lobby error first hides the preparing or stopping tip, then shows the error dialog
     * through MeetingUiHelper with the action and error type.
     */
    private void onLobbyError(int action, long errorType) {
        showLobbyTip(false);
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MeetingUiHelper.showUserDialog(action, errorType, activity.getSupportFragmentManager());
    }

    /**
     * Visibility and clickability are set separately. Visibility depends on the scene and the
     * record button flag, while the enabled state and listener depend only on recording state.
     * Recording while preparing gives a disabled panel with no listener. Recording gives an
     * enabled panel whose tap opens record control, with the dot blinking unless paused. Not
     * recording gives a disabled panel with the animation cleared.
     */
    private void updateRecordView(@NonNull RecordStatusInfo recordState) {
        if (recordButtonPanel == null) {
            return;
        }

        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneModel == null) {
            return;
        }
        if (sceneModel.getSceneState().isStatusHidden()
                || !recordState.isRecordButtonVisible()) {
            recordButtonPanel.setVisibility(View.GONE);
        } else {
            recordButtonPanel.setVisibility(View.VISIBLE);
        }
        Context context = VideoBoxApplication.getNonNullInstance();
        if (recordState.isRecording()) {
            if (recordState.isPreparing()) {
                recordButtonPanel.setEnabled(false);
                recordButtonPanel.setOnClickListener(null);
                recordButtonPanel.setContentDescription(context.getString(R.string.zm_record_status_preparing)
                        + context.getString(R.string.zm_lbl_recording));
            } else {
                recordButtonPanel.setEnabled(true);
                recordButtonPanel.setOnClickListener(this);
                if (recordState.isPaused()) {
                    if (recordAnimView != null) {
                        recordAnimView.clearAnimation();
                    }
                    recordButtonPanel.setContentDescription(context.getString(R.string.zm_record_status_paused));
                } else {
                    // The animation is reloaded and restarted on each refresh while recording is
                    // active and not paused.
                    Animation animation = AnimationUtils.loadAnimation(context, redDotAnimRes);
                    if (recordAnimView != null) {
                        recordAnimView.startAnimation(animation);
                    }
                    recordButtonPanel.setContentDescription(context.getString(R.string.zm_record_status_recording));
                }
            }
        } else {
            if (recordAnimView != null) {
                recordAnimView.clearAnimation();
            }
            recordButtonPanel.setEnabled(false);
            recordButtonPanel.setOnClickListener(null);
            recordButtonPanel.setContentDescription(context.getString(R.string.zm_record_status_recording));
        }
        updateFlowPadding();
    }

    /**
     * The apps icon shows only while the toolbar is visible and the app signal model flags an
     * updated list. Hiding the toolbar also closes the apps tip. Whatever happens to the icon, the
     * switch-to-share button and the presenter are refreshed afterwards.
     */
    private void onToolbarVisibilityChanged(boolean tolbarVisible) {
        ZMActivity activity = getActivity();
        if (appsIcon == null) {
            ZmExceptionDumpUtils.throwNullPointException("onToolbarVisibilityChanged");
        } else {
            CmmConfAppMgr confAppMgr = CmmConfAppMgr.getInstance();
            if (confAppMgr == null) {
                appsIcon.setVisibility(View.GONE);
            } else {
                if (!tolbarVisible && activity != null) {
                    dismissAppsTip(activity);
                }
                AppSignalConfModel appSignalModel = 
                        (AppSignalConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, AppSignalConfModel.class.getName());
                boolean hasNewApps = appSignalModel != null && appSignalModel.isConfAppListUpdated();
                appsIcon.setVisibility(tolbarVisible && hasNewApps ? View.VISIBLE : View.GONE);
            }
        }
        updateSwitchToShareButton();
        statusPresenter.refreshStatus();
    }

    /**
     * Reads the "invitations_count" extra, using 0 when it is absent. With spoken feedback on, the
     * tip is posted on the handler with a 1000 ms delay; otherwise it shows at once.
     */
    private void onInvitationsSent(@Nullable Intent data) {
        ZMActivity activity = getActivity();
        if (activity == null || data == null) {
            return;
        }
        final int invitationsCount = data.getIntExtra("invitations_count", 0);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                   showInvitationsSentTip((invitationsCount));
                }
            }, 1000);
        } else {
            showInvitationsSentTip((invitationsCount));
        }
    }

    /**
     * The count both selects the plural form and fills the message. For example, 3 picks the
     * plural text with 3 in it. The tip shows with a tick icon.
     */
    private void showInvitationsSentTip(int invitationsCount) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String message = activity.getResources().getQuantityString(R.plurals.zm_msg_invitations_sent,
                invitationsCount, invitationsCount);
        TipDialogUtil.showTip(activity.getSupportFragmentManager(), "tip_invitations_sent",
                null, message, R.drawable.zm_ic_tick, 0, 0, 3000);
    }

    /**
     * Acts only while the default conf instance is connected and the user is outside GR. If
     * confAppListUpdated is true and the icon is not yet visible, it shows the toolbar, passes
     * 5000 to hideToolbarDelayed, shows the icon and, if the tip is not yet marked shown, anchors
     * the notice tip to the icon. In picture-in-picture, drive or minimized mode the tip is
     * skipped without being marked shown, so a later update can still show it.
     */
    private void refreshAppsIcon(boolean confAppListUpdated) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            return;
        }
        if (GRMgr.getInstance().isInGR()) return;
        if (appsIcon == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshImgViewAppsUI");
        }
        CmmConfAppMgr confAppMgr = CmmConfAppMgr.getInstance();
        if (confAppMgr == null) {
            dismissAppsTip(activity);
            appsIcon.setVisibility(View.GONE);
        } else {
            if (confAppListUpdated && (appsIcon.getVisibility() != View.VISIBLE)) {
                BaseMeetingControlContainer containerParams = getMeetingControlContainer();
                if (containerParams == null) {
                    return;
                }
                containerParams.showToolbar(true);
                containerParams.hideToolbarDelayed(5000);
                appsIcon.setVisibility(View.VISIBLE);
                if (!confAppMgr.isTipShowed()) {
                    if (MeetingStatusUtils.isInPipMode() || MeetingStatusUtils.isInDriveMode() || MeetingStatusUtils.isInMinimizedMode()) {
                        return;
                    }
                    dismissAppsTip(activity);
                    TipDialogUtil.showAnchoredTip(activity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name(), "",
                            activity.getString(R.string.zm_third_app_notice_tip_285462), R.id.imgViewApps, 1);
                    // Marking the tip as shown limits it to once for as long as CmmConfAppMgr
                    // reports it.
                    confAppMgr.setTipShowed(true);
                }
            }
        }
    }

    private void dismissAppsTip(@NonNull ZMActivity activity) {
        if (TipDialogUtil.isTipShown(activity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name())) {
            TipDialogUtil.dismissTip(activity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name());
        }
    }

    /**
     * An input of true is checked again: it stays true only if CmmConfAppMgr exists and
     * prepareForAnalysis(false) succeeds. The waiting dialog is then hidden, and either the apps
     * bottom sheet or a load-failed alert appears. An input of false goes straight to the alert.
     */
    private void onRequestConfAppList(boolean readyForAnalysis) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (readyForAnalysis) {
            if (CmmConfAppMgr.getInstance() == null) {
                readyForAnalysis = false;
            } else {
                readyForAnalysis = CmmConfAppMgr.prepareForAnalysis(false);
            }
            ZMLog.i(getLogTag(), "Performance, data parse");
        }
        ZmDialogTagType tagName = ZmDialogTagType.APPS_SIGNALING_TAG;
        showWaitingDialog(false, tagName.name());
        if (readyForAnalysis) {
            NewAppsWithRealTimeAccessBottomSheet.show(activity.getSupportFragmentManager());
        } else {
            showWaitingDialog(false, tagName.name());
            new ZMAlertDialog.Builder(activity)
            .setMessage(R.string.zm_third_app_notice_load_failed_133459)
            .setPositiveButton(R.string.zm_btn_ok, null)
            .show();
        }
    }

    /**
     * Show and hide travel on two separate live data channels instead of one boolean. The tag is
     * posted to SHOW_WAITING_DIALOG or HIDE_WAITING_DIALOG, so a hide must use the same tag as its
     * show. If the channel is missing, nothing is posted.
     */
    private void showWaitingDialog(boolean show, @NonNull String dialogTagName) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getBaseViewModel(getActivity());
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("");
            return;
        }
        ZmBaseConfViewModel.LiveDataAccess mutableLiveData = viewModel.getDialogLiveDataHolder();
        ZmConfDialogLiveDataType confDialogLiveDataType = show ? ZmConfDialogLiveDataType.SHOW_WAITING_DIALOG : ZmConfDialogLiveDataType.HIDE_WAITING_DIALOG;
        LifecycleLiveData liveData = mutableLiveData.getLiveData(confDialogLiveDataType);
        if (liveData == null) {
            return;
        }
        liveData.setValue(dialogTagName);

    }

    /**
     * Refreshes the lobby panel as a plain refresh, not a status change, so the stopped toast
     * cannot appear.
     */
    private void updateLobbyView(boolean enableAnim) {
        refreshLobbyView(enableAnim, false);
    }

    /**
     * The panel is visible only when lobby is enabled and the lobby is live streaming. When
     * enableAnim is false, a running stream shows the started toast once and animates the
     * indicator. A stop reported as a status change shows the stopped toast and the stop
     * animation, but only outside webinars. When enableAnim is true, only visibility changes.
     */
    private void refreshLobbyView(boolean enableAnim, boolean isLobbyStatusChanged) {
        ZMActivity activity = getActivity();
        if (lobbyPanel == null || activity == null) {
            return;
        }
        
        CommonConfModel commonViewModel =
                (CommonConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, CommonConfModel.class.getName());
        if (commonViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshLobbyView");
            return;
        }
        
        PrivilegeInfo privilegeInfo = commonViewModel.getPrivilegeInfo();
        if (ConfMeetingUtils.isLobbyEnabled()) {
            boolean liveStreaming = MeetingStatusUtils.isLobbyLiveStreaming();
            lobbyPanel.setVisibility(liveStreaming
                    ? View.VISIBLE : View.GONE);
            if (!enableAnim) {
                if (liveStreaming) {
                    // The started toast is guarded by a ConfDataHelper flag that is set right
                    // after it, so later refreshes only animate.
                    if (!ConfDataHelper.getInstance().ismIsLobbyTipHasShown()) {
                        String tip;
                        if (privilegeInfo.isWebinar()) {
                            tip = activity.getString(R.string.zm_lobby_tips_webniar_livestream_started_335919);
                        } else {
                            tip = activity.getString(R.string.zm_lobby_tips_meeting_livestream_started_335919);
                        }
                        ToastTipFragment.showMessage(
                                activity.getSupportFragmentManager(),
                                tip, 4000, false);
                        ConfDataHelper.getInstance().setmIsLobbyTipHasShown(true);
                    }
                    MeetingUiHelper.showLobbyIndicatorAnim(true, lobbyPanel);
                } else if (isLobbyStatusChanged && !privilegeInfo.isWebinar()) {
                    String tip = activity.getString(R.string.zm_lobby_tips_stream_stoped_335919);
                    ToastTipFragment.showMessage(activity.getSupportFragmentManager(), tip, 4000, false);
                    MeetingUiHelper.showLobbyIndicatorAnim(false, lobbyPanel);
                }
            }
        } else {
            lobbyPanel.setVisibility(View.GONE);
        }
        
        updateFlowPadding();
    }

    /**
     * Re-applies the same indicators as refreshAll but with animations, toasts and dialogs allowed
     * (false). It adds the NDI model check, an archive refresh with (true, true) and the
     * presenting prompt. updateNDIIndicator runs twice, because onNDIBroadcastStatusChanged calls
     * it again.
     */
    private void updateUIWhenSessionReady() {
        updateFocusModeView();
        updateLiveStreamView(false);
        updateGovIndicator();
        updateNDIIndicator();
        updateLobbyView(false);
        updateBackstagePrompt();
        updateBackstageOnAir();
        refreshRecordStatus();
        handleBandwidthLimit(false);
        onNDIBroadcastStatusChanged();
        ZmStatusUIModel confModel = (ZmStatusUIModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ZmStatusUIModel.class.getName());
        if (confModel != null) {
            confModel.handleMeetingArchive(new ArchiveRefreshInfo(true, true));
        }
        MeetingUiHelper.updatePresentingBackstageView(getActivity(), presentingPrompt, presentingAvatar, watchWebinarText);
    }

    /**
     * Refreshes the NDI indicator, then has ZmStatusUIModel check the broadcast status, reporting
     * if that model is missing.
     */
    private void onNDIBroadcastStatusChanged() {
        updateNDIIndicator();
        ZmStatusUIModel confModel = (ZmStatusUIModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ZmStatusUIModel.class.getName());
        if (confModel != null) {
            confModel.checkNDIBroadcastStatus();
        } else {
            ZmExceptionDumpUtils.throwNullPointException("onNDIBroadCastStatusChanged");
        }
    }
    
    // pads the flow's parent only while at least one referenced indicator is visible
    private void updateFlowPadding() {
        if (topLeftFlow == null) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewParent viewParent = topLeftFlow.getParent();
        if (viewParent instanceof ConstraintLayout) {
            int[] children = topLeftFlow.getReferencedIds();
            // With no referenced ids the padding is left exactly as it was.
            if (children == null || children.length == 0) {
                return;
            }
            boolean hasVisibleChild = false;
            ConstraintLayout constraintLayout = (ConstraintLayout) viewParent;
            for (int id : children) {
                View child = constraintLayout.findViewById(id);
                if (child != null && child.getVisibility() == View.VISIBLE) {
                    hasVisibleChild = true;
                    break;
                }
            }
            Resources resources = activity.getResources();
            if (hasVisibleChild) {
                int padding = resources.getDimensionPixelSize(R.dimen.zm_margin_smaller_size);
                // Equal horizontal padding on both sides; vertical padding stays 0.
                constraintLayout.setPadding(padding, 0, padding, 0);
            } else {
                constraintLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Hidden status wins over GR: inside GR with status hidden, the prompt is still gone. When GR
     * is not enabled the prompt is left untouched.
     */
    private void updateBackstagePrompt() {
        if (!GRMgr.getInstance().isGREnable()) return;
        if (backstagePrompt == null) return;
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneModel != null && sceneModel.getSceneState().isStatusHidden()) {
            backstagePrompt.setVisibility(View.GONE);
        } else if (GRMgr.getInstance().isInGR()) {
            backstagePrompt.setVisibility(View.VISIBLE);
        } else {
            backstagePrompt.setVisibility(View.GONE);
        }
    }
    
    private void updateBackstageOnAir() {
        if (!GRMgr.getInstance().isGREnable()) return;
        if (backstageOnAirView == null) return;
        if (MeetingStatusUtils.isBackstageOnAir()) {
            backstageOnAirView.setVisibility(View.VISIBLE);
        } else {
            backstageOnAirView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view, then calls initData last. The apps icon, live stream panel, interpretation
     * panel, archive indicator, poll indicator, share camera button, switch-to-share button and
     * back-to-call button are dereferenced without a null check, so the layout must contain them.
     * The other views are checked before use.
     */
    @Override
    public void initViews(@NonNull ViewGroup container) {
        super.initViews(container);
        // The presenter binds to the same container before any field lookup here.
        statusPresenter.bindViews(container);
        startingRecordText = container.findViewById(R.id.txtStartingRecord);
        topLeftFlow = container.findViewById(R.id.flowtopleft);
        ndiIndicator = (AppCompatImageView) container.findViewById(R.id.imgNDI);
        govIndicator = (AppCompatImageView) container.findViewById(R.id.imgGov);
        recordButtonPanel = container.findViewById(R.id.panelRecordBtn);
        recordAnimView = (ImageView) container.findViewById(R.id.imgRecordAnim);
        focusModePanel = container.findViewById(R.id.panelFocusMode);
        appsIcon = (AppCompatImageView) container.findViewById(R.id.imgViewApps);
        appsIcon.setOnClickListener(this);
        liveStreamPanel = container.findViewById(R.id.panelLiveStream);
        liveStreamPanel.setOnClickListener(this);
        lobbyPanel = container.findViewById(R.id.panelLobby);
        if (lobbyPanel != null) {
            lobbyPanel.setOnClickListener(this);
        }
        bandwidthLimitIcon = (AppCompatImageView) container.findViewById(R.id.imgBandwidthLimit);
        audioWatermarkIcon = (AppCompatImageView) container.findViewById(R.id.imgAudioWatermark);
        unmuteIcon = (AppCompatImageView) container.findViewById(R.id.imgUnmuteBtn);
        interpretationPanel = container.findViewById(R.id.showInterpretationLanguage);
        interpretationLangIcon = container.findViewById(R.id.showLanguageImg);
        interpretationLangName = container.findViewById(R.id.showLanguageName);
        interpretationPanel.setOnClickListener(this);
        pollIndicator = container.findViewById(R.id.pollIndicator);
        archiveIndicator = container.findViewById(R.id.imgArchive);
        archiveIndicator.setOnClickListener(this);
        backstagePrompt = container.findViewById(R.id.backstagePropmt);
        if (backstagePrompt != null) {
            backstagePrompt.setOnClickListener(this);
        }
        backstageOnAirView = container.findViewById(R.id.backstageOnAir);

        ZMActivity activity = getActivity();
        if (activity != null && backstagePrompt != null) {
            // Sets up the backstage prompt only when both the activity and the prompt exist.
            ActivityUtils.setupBackstagePrompt(activity, backstagePrompt);
        }
        presentingPrompt = container.findViewById(R.id.presentingPropmt);
        if (presentingPrompt != null) {
            presentingPrompt.setOnClickListener(this);
        }
        presentingAvatar = container.findViewById(R.id.presentingAvatar);
        if (presentingAvatar != null) {
            presentingAvatar.setOnClickListener(this);
        }
        watchWebinarText = container.findViewById(R.id.backstageWatchWebinar);
        if (watchWebinarText != null) {
            watchWebinarText.setOnClickListener(this);
        }
        pollIndicator.setOnClickListener(this);
        shareCameraButton = container.findViewById(R.id.btnShareCamera);
        shareCameraButton.setOnClickListener(this);

        controlCameraButton = container.findViewById(R.id.btnControlCamera);
        switchToShareButton = container.findViewById(R.id.btnSwitchToShare);
        switchToShareButton.setOnClickListener(this);

        // In device test mode the switch-to-share button starts hidden; updateSwitchToShareButton
        // may change it later.
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            switchToShareButton.setVisibility(View.GONE);
        }

        backToCallButton = container.findViewById(R.id.btn_back_to_call);
        backToCallButton.setVisibility(PTAppDelegation.getInstance().hasActivePhoneCall() ? View.VISIBLE : View.GONE);
        backToCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PTAppDelegation.getInstance().backToPhoneCall();
            }
        });

        if (controlCameraButton != null) {
            ZmViewUtils.enableViewTouchAlphaEffect(controlCameraButton);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("btnControlCamera");
        }
        // Observers are registered only after all views are bound, because some may deliver a
        // value at once.
        initData();
    }

    @Override
    public void onLayoutChanged(@NonNull Context context, @NonNull MeetingContainerParams meetingContainerParams, boolean landscape) {
        // Any layout change, such as rotation, re-applies every indicator without animations or
        // dialogs.
        refreshAll();
    }

    /**
     * Passing true for the anim and enableAnim flags means no animations, toasts or limit dialogs;
     * only state is re-applied. Interpretation, audio watermark, unmute and the apps icon are not
     * refreshed here.
     */
    @Override
    public void refreshAll() {
        updateFocusModeView();
        updateLiveStreamView(true);
        updateGovIndicator();
        updateNDIIndicator();
        updateLobbyView(true);
        updateBackstagePrompt();
        updateBackstageOnAir();
        refreshRecordStatus();
        handleBandwidthLimit(true);
        updatePollIndicator(MeetingStatusUtils.isPollingIndicatorVisible());
    }

    /**
     * Tears down only if the container was initialized. It stops the presenter, drops pending
     * handler tasks, dismisses the live stream tip, and then runs the base uninit.
     */
    @Override
    public void uninit() {
        if (!initialized) {
            return;
        }
        statusPresenter.onStop();
        handler.removeCallbacksAndMessages(null);
        if (tipView != null) {
            tipView.dismiss();
            tipView = null;
        }
        super.uninit();

    }

    /**
     * The base class gets the first chance; after that only RESULT_OK is handled. Request 1011
     * shows the vote-submitted tip and announces it on the poll indicator when spoken feedback is
     * on. Request 3001 shows the invitations tip. Any other code returns false.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if(super.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        if (requestCode == 1011) {
            ZMActivity activity = getActivity();
            if (activity == null) {
                return false;
            }
            TipDialogUtil.showResTip(activity,
                    activity.getSupportFragmentManager(),
                    TipMessageType.TIP_VOTE_SUBMITTED.name(),
                    -1, R.string.zm_msg_polling_submit_233656,
                    R.drawable.zm_ic_tick, 0, 0, 3000);
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(pollIndicator, R.string.zm_polling_msg_vote_submited);
            }
            return true;
        } else if (requestCode == 3001) {
            onInvitationsSent(data);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleTouch(View view, @NonNull MotionEvent event) {
        // Never consumes touches.
        return false;
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmStatusContainer";
    }

    /**
     * Finds the tapped view by identity against the bound fields, so each field must hold the
     * exact view it listens on. The conf view model may be null; branches that need it then do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        ZMActivity activity = getActivity();
        if (activity == null){
            return;
        }

        ConfViewModel confModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());

        if (v == recordButtonPanel) {
            RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
            if (recordMgr == null){
                return;
            }
            IDefaultConfContext context = ConfInstMgr.getInstance().getConfContext();
            // The dialog is blocked when the context is missing, or when isAutoCMRForbidManualStop
            // is true and CMR is not paused. Forbid true with paused false returns; forbid true
            // with paused true opens the dialog.
            if (context == null || (context.isAutoCMRForbidManualStop() && !recordMgr.isCMRPaused())){
                return;
            }
            if (confModel != null) {
                confModel.showDialogFragment(ZmDialogFragmentType.RecordControl);
            }
        } else if (v == liveStreamPanel) {
            IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus();
            // The live stream dialog opens only while live, and only if viewing is allowed or a
            // stream URL exists.
            if (confStatus != null && confStatus.isLiveOn()
                    && (MeetingStatusUtils.isLiveStreamViewAllowed() || !ZmStringUtils.isEmptyOrNull(MeetingStatusUtils.getLiveStreamUrl()))) {
                if (confModel != null) {
                    confModel.showDialogFragment(ZmDialogFragmentType.LiveStreamDialog);
                }
            }
        } else if (v == ndiIndicator) {
            DialogUtil.showSimpleMessageDialog(activity, activity.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_title_273356),
                    activity.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_273356, activity.getResources().getString(R.string.zm_title_privacy_policy)),
                    activity.getResources().getString(R.string.zm_btn_ok));
        } else if (v == shareCameraButton) {
            // A second tap that isFastClick counts as too close to the previous one, given 1500,
            // is ignored.
            if (ZmUIUtils.isFastClick(v, 1500)) return;
            ShareConfPipModel shareViewModel = 
                    (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareSessionModel.class.getName());
            if (shareViewModel != null) {
                shareViewModel.onShareCameraClick();
            }
        } else if (v == switchToShareButton) {
            SceneConfModel viewModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, SceneConfModel.class.getName());
            if (viewModel != null) {
                viewModel.switchToShare();
            }
        } else if (v == interpretationPanel) {
            if (confModel != null) {
                confModel.showDialogFragment(ZmDialogFragmentType.LanguageInterpretationDialog);
            }
        } else if (v == pollIndicator) {
            showPollDialog();
        } else if (v == archiveIndicator) {
            showArchiveTip();
        } else if (v == appsIcon) {
            requestConfApps();
        } else if (v == lobbyPanel) {
            showLobbyDialog();
        } else if (v == focusModePanel) {
            FocusModeDialog.show(activity.getSupportFragmentManager(), 2);
        } else if (v == presentingPrompt || v == presentingAvatar) {
            onPresentingPromptClicked();
        } else if (v == watchWebinarText) {
            onWatchWebinarClicked();
        } else if (v == backstagePrompt) {
            showBackstageTip();
        }
    }

    /**
     * The share button and the two audio icons refresh on every call. The archive refresh request
     * goes out only on the first call.
     */
    public void refreshIndicators() {
        updateSwitchToShareButton();
        if (!firstShown) {
            firstShown = true;
            ZmStatusUIModel confModel = (ZmStatusUIModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ZmStatusUIModel.class.getName());
            if (confModel != null) {
                confModel.postArchiveRefresh(false, false);
            }
        }
        updateAudioWatermarkIcon();
        updateUnmuteIcon();
    }

    /**
     * show the tip of live stream status
     */
    public void showLiveStreamTip(String message) {
        if (tipView != null) {
            tipView.setDisplayText(message);
            return;
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!MeetingStatusUtils.canShowLobbyTip()) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null){
            return;
        }

        int widgetTop = 0;
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
        if (confViewModel != null) {
            // Places the tip just below the toolbar (its height includes its offset).
            // Without the view model the tip sits at 0.
            widgetTop = confViewModel.getToolbarHeight();
        }
        LiveStreamLoadingView newTipView =  new LiveStreamLoadingView(activity, widgetTop);
        this.tipView = newTipView;
        this.tipView.setDisplayText(message);
        ((DownloadProgressPopup)this.tipView).showAtBottom(window.getDecorView());
    }

    /**
     * hide the tip of live stream status
     */
    public void hideLiveStreamTip() {
        ConfDataHelper.getInstance().setmCanLobbyStartStop(true);
        if (tipView == null) {
            return;
        }
        tipView.dismiss();
        tipView = null;
    }

}
