/*
 * Builds the meeting's bottom toolbar from a layout the subclass supplies, wires each optional
 * button to one click handler, and keeps button visibility, icons, labels and badges in step with
 * conference state. Construction inflates the layout. When the host is a ZMActivity, it also
 * subscribes to conference live data, numbered conference commands and share status; those
 * observers call the private update helpers, and detaching from the window releases them. Callers
 * drive the toolbar through refreshToolBar, which builds a bit mask of buttons, applies it with
 * setButtons, and then refreshes per-button state through updateToolbarState. The fields
 * audioMuted, videoMuted and audioType keep the last displayed state so accessibility
 * announcements differ between a real change and a repeat.
 */
package com.belrozo.videobox.conference.ui.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.config.AppConfig;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.helper.ConfUiHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.NewMoreActionSheet;
import com.belrozo.videobox.conference.ui.dialog.AllowTalkDialog;
import com.belrozo.videobox.conference.ui.dialog.PipDialogFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataBinder;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ChatConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.fragment.ConfChatFragment;
import com.belrozo.videobox.ptapp.ZmZRCMgr;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.view.PListButton;
import com.belrozo.videobox.view.ToolbarButton;
import com.belrozo.videobox.view.TipDialogUtil;
import com.belrozo.videobox.view.RadioAnswerItem;
import us.zoom.proguard.PollingTip;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.ConfMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.AudioUIHelper;
import us.zoom.proguard.ChatItemState;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfReadyInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.MeetingContainerParams;
import us.zoom.proguard.ListState;
import us.zoom.proguard.MeetingControlState;
import us.zoom.proguard.ToggleOptions;
import us.zoom.proguard.UserEventInfo;
import us.zoom.proguard.VideoUIHelper;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.ShareUiHelper;
import us.zoom.videomeetings.R;

/**
 * <p>会议底部控制栏基类
 */
public abstract class ZmBaseMeetingBottomControlLayout extends LinearLayout implements View.OnClickListener {

    private static final String LOG_TAG = "ZmBaseMeetingBottomControlLayout";

    /**
     * Every bit from 1 through 1024 is set, because 2047 = 2^11 - 1 covers the eleven lowest bits.
     */
    private static final int ALL_BUTTONS_MASK = 2047;

    /**
     * Each FLAG value is a single bit of the masks read by setButtons and focusButton.
     * refreshToolBar adds bits with += and clears them with &= ~FLAG. The += form only works when
     * that bit is not already set, otherwise it carries into the next bit. None of the flags below
     * uses bit 16.
     */
    private static final int FLAG_VIDEO = 1;
    private static final int FLAG_AUDIO = 2;
    private static final int FLAG_SHARE = 4;
    private static final int FLAG_PARTICIPANTS = 8;
    private static final int FLAG_MORE = 32;
    private static final int FLAG_RAISE_HAND = 64;
    private static final int FLAG_QA = 128;
    private static final int FLAG_CHATS = 256;
    private static final int FLAG_ZRC = 512;
    public static final int FLAG_REACTIONS = 1024;
    /**
     * Starting mask for the connected branch of refreshToolBar: 384 = 128 + 256, so only the
     * FLAG_QA and FLAG_CHATS bits are set before the other flags are added.
     */
    private static final int DEFAULT_BUTTONS_MASK = 384;

    /**
     * The button fields are filled in initButtons. Each may be null when the subclass layout has
     * no view with that id, which is why the helpers guard their uses with null checks.
     */
    private ToolbarButton audioButton;

    private ToolbarButton videoButton;

    private ToolbarButton zrcButton;

    private PListButton participantsButton;

    private ToolbarButton shareButton;

    /**
     * Paired with shareButton: refreshShareButton shows exactly one of the two when sharing is
     * allowed, and focusButton(FLAG_SHARE) focuses whichever of them is visible.
     */
    private ToolbarButton stopShareButton;

    private PListButton moreButton;

    /**
     * Paired with lowerHandButton. showRaiseHandButton and showLowerHandButton make exactly one of
     * the two visible, based on the raised-hand status read in updateRaiseHandState.
     */
    private ToolbarButton raiseHandButton;

    private ToolbarButton lowerHandButton;

    private ToolbarButton qaButton;

    private ToolbarButton reactionsButton;

    /**
     * Starts GONE in initButtons and only becomes visible through setButtons with FLAG_CHATS.
     * While it is hidden, setChatsButton puts the unread count on moreButton instead.
     */
    private PListButton chatsButton;

    /**
     * Holds the conference live-data and numbered-command observers registered by observeLiveData
     * and observeConfCommands. It is released in onDetachedFromWindow.
     */
    @NonNull
    private final ConfLiveDataRegistry confUiObserver = new ConfLiveDataRegistry();

    /**
     * Holds the single share-status observer registered by observeShareStatus. It is released in
     * onDetachedFromWindow together with confUiObserver.
     */
    @NonNull
    private final ConfLiveDataBinder shareObserver = new ConfLiveDataBinder();

    /**
     * Last mute state drawn on the audio button. updateAudioMuteState compares it with the new
     * state to choose between a content-description update plus focus event, or an "already
     * muted/unmuted" announcement.
     */
    private boolean audioMuted = false;

    /**
     * Last mute state drawn on the video button. setVideoMuted compares it with the next call's
     * value, so the first call is measured against false.
     */
    private boolean videoMuted = false;

    /**
     * Last audio type stored by setAudioType. updateAudioMuteState reads it to pick the icon and
     * to decide whether a missing RECORD_AUDIO permission forces the muted look. Until the first
     * setAudioType call it is 0, which is drawn like any type other than 1 and 2.
     */
    private long audioType = 0L;

    public ZmBaseMeetingBottomControlLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZmBaseMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so initButtons runs once per instance during construction.
     * It calls the abstract getBottomControlLayoutId from inside the superclass constructor,
     * before subclass field initializers run. The subclass must therefore return a layout id that
     * does not depend on its own instance fields.
     */
    public ZmBaseMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButtons(context);
    }

    /**
     * Does nothing unless the host context is a ZmBaseConfPermissionActivity. An open polling tip
     * is dismissed before NewMoreActionSheet is shown. The more button's message dot is then
     * cleared, since the sheet it points to has been opened.
     */
    private void showMoreBottomSheet() {
        Context ctx = getContext();
        if (!(ctx instanceof ZmBaseConfPermissionActivity)) {
            return;
        }
        ZmBaseConfPermissionActivity activity = (ZmBaseConfPermissionActivity) ctx;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (PollingTip.isShown(fm)) {
            PollingTip.dismiss(fm);
        }
        NewMoreActionSheet.show(activity.getSupportFragmentManager());
        setMoreMessageVisible(false);
    }

    /**
     * setMyHandRaised reports whether the request went through. Only on true does the raise/lower
     * pair swap and focus move to whichever member is now visible. This keeps keyboard focus off
     * the button that just turned GONE.
     */
    private void onRaiseHandClicked() {
        if (ConfMeetingUtils.setMyHandRaised(true)) {
            updateRaiseHandState();
            focusButton(FLAG_RAISE_HAND);
        }
    }

    /**
     * Mirror of onRaiseHandClicked with false. The same FLAG_RAISE_HAND focus target is used,
     * because focusButton resolves it to whichever of the pair is visible after the swap.
     */
    private void onLowerHandClicked() {
        if (ConfMeetingUtils.setMyHandRaised(false)) {
            updateRaiseHandState();
            focusButton(FLAG_RAISE_HAND);
        }
    }

    /**
     * Acts only while the default conference is connected. It first sends
     * SHOW_OR_HIDE_WEBINAR_EMOJI_SENDING_PANEL with false, keyed by the current instance's type,
     * then toggles the reaction panel on SceneViewModel. Last, it refreshes the reactions button's
     * accessibility text. A missing SceneViewModel skips the toggle but not the other two steps.
     */
    private void showReactionPanel() {
        if (ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            int confinstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
            ConfControllerMgr.getInstance().getProcessor().handleUICommand(new ConfUICommand(
                    new ConfCmdTypeKey(confinstType, ZmConfUICmdType.SHOW_OR_HIDE_WEBINAR_EMOJI_SENDING_PANEL),
                    false));
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.toggleReactionPanel();
            }
            ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().refreshToolbarEmojiBtnAccString(reactionsButton);
        }
    }

    /**
     * Opens chat only in a connected webinar hosted by a ZmBaseConfPermissionActivity; in any
     * other case a click on the chats button does nothing. After the chat fragment is shown, the
     * toolbar is scheduled to hide after 5000 ms if a ConfViewModel exists.
     */
    private void showChatPanel() {
        if (ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            IDefaultConfContext ctx = ConfInstMgr.getInstance().getDefaultConfContext();
            if (ctx != null && ctx.isWebinar()) {
                Context context = getContext();
                if (!(context instanceof ZmBaseConfPermissionActivity)) {
                    return;
                }
                ZmBaseConfPermissionActivity activity = (ZmBaseConfPermissionActivity) context;
                ConfChatFragment.show(activity, 0, 0);
                ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, ConfViewModel.class.getName());
                if (confViewModel != null) {
                    confViewModel.hideToolbarDelayed(5000L);
                }
            }
        }
    }

    /**
     * 初始化底部栏控件并注册监听
     *
     * @param context context
     */
    private void initButtons(Context context) {
        // Inflates the subclass layout with this view as the parent. In a layout-editor preview
        // isInEditMode is true, so setup stops before any button lookup or conference access.
        // Every button field then stays null.
        View v = View.inflate(context, getBottomControlLayoutId(), this);
        if (isInEditMode()) {
            return;
        }
        audioButton = v.findViewById(R.id.btnAudio);
        videoButton = v.findViewById(R.id.btnVideo);
        zrcButton = v.findViewById(R.id.btnZRC);
        participantsButton = v.findViewById(R.id.btnPList);
        shareButton = v.findViewById(R.id.btnShare);
        stopShareButton = v.findViewById(R.id.btnStopShare);
        moreButton = v.findViewById(R.id.btnMore);
        raiseHandButton = v.findViewById(R.id.btnRaiseHand);
        lowerHandButton = v.findViewById(R.id.btnLowerHand);
        qaButton = v.findViewById(R.id.tlbtnQA);
        chatsButton = v.findViewById(R.id.btnChats);
        reactionsButton = findViewById(R.id.btnReactions);
        // Each button gets the same OnClickListener, this view. onClick tells them apart by
        // comparing references, so every button that may be clicked must be assigned to its field
        // here.
        if (audioButton != null) {
            audioButton.setOnClickListener(this);
            audioButton.setFocusEnabled(true);
        }
        if (videoButton != null) {
            videoButton.setOnClickListener(this);
            videoButton.setFocusEnabled(true);
        }
        if (zrcButton != null) {
            zrcButton.setOnClickListener(this);
            zrcButton.setFocusEnabled(true);
        }
        if (participantsButton != null) {
            participantsButton.setOnClickListener(this);
            participantsButton.setFocusEnabled(true);
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
            shareButton.setFocusEnabled(true);
            shareButton.setTextColor(Color.parseColor("#23D959"));
        }
        // Long-press handling on share, chats and more is registered only when AppConfig enables
        // it. Each handler forwards to SceneConfModel.onToolbarLongClick: share and chats pass
        // true, more passes false. Returning true consumes the long press, so Android does not
        // also deliver a click for the same touch.
        if (AppConfig.isLongClickEnabled() && shareButton != null) {
            shareButton.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Uses the context handed to initButtons, captured by the anonymous class. If
                    // it is not a ZMActivity the long press is still consumed but has no effect.
                    if (context instanceof ZMActivity) {
                        SceneConfModel confViewModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                                .getViewModel((ZMActivity) context, SceneConfModel.class.getName());
                        if (confViewModel != null) {
                            confViewModel.onToolbarLongClick(true);
                        }
                    }
                    return true;
                }
            });
        }

        if (AppConfig.isLongClickEnabled() && chatsButton != null) {
            chatsButton.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (context instanceof ZMActivity) {
                        SceneConfModel confViewModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                                .getViewModel((ZMActivity) context, SceneConfModel.class.getName());
                        if (confViewModel != null) {
                            confViewModel.onToolbarLongClick(true);
                        }
                    }
                    return true;
                }
            });
        }

        if (AppConfig.isLongClickEnabled() && moreButton != null) {
            moreButton.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (context instanceof ZMActivity) {
                        SceneConfModel confViewModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                                .getViewModel((ZMActivity) context, SceneConfModel.class.getName());
                        if (confViewModel != null) {
                            confViewModel.onToolbarLongClick(false);
                        }
                    }
                    return true;
                }
            });
        }

        if (stopShareButton != null) {
            stopShareButton.setOnClickListener(this);
            stopShareButton.setFocusEnabled(true);
            stopShareButton.setTextColor(Color.parseColor("#FF5C5C"));
        }
        if (moreButton != null) {
            moreButton.setOnClickListener(this);
            moreButton.setFocusEnabled(true);
        }
        if (raiseHandButton != null) {
            raiseHandButton.setOnClickListener(this);
            raiseHandButton.setFocusEnabled(true);
        }
        if (lowerHandButton != null) {
            lowerHandButton.setOnClickListener(this);
            lowerHandButton.setFocusEnabled(true);
        }
        if (qaButton != null) {
            qaButton.setOnClickListener(this);
            qaButton.setFocusEnabled(true);
        }
        if (reactionsButton != null) {
            reactionsButton.setOnClickListener(this);
            reactionsButton.setFocusEnabled(true);
        }
        if (chatsButton != null) {
            // Hidden from the start so it stays out of the toolbar until a refresh's mask includes
            // FLAG_CHATS. Its click listener is still attached, so it works as soon as setButtons
            // shows it.
            chatsButton.setVisibility(View.GONE);
            chatsButton.setOnClickListener(this);
            chatsButton.setFocusEnabled(true);
        }

        // The observers need an activity to bind to, so they are registered only when the host
        // context is a ZMActivity. In any other context the toolbar never reacts to conference
        // events by itself. It only changes through refreshToolBar, updateAudioVideoState and
        // updateVideoButtonEnabled.
        if (context instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) context;
            observeLiveData(activity);
            observeConfCommands(activity);
            observeShareStatus(activity);
        }
    }

    private void observeConfCommands(@NonNull ZMActivity activity) {
        // Keys are numeric conference command ids, each named by the comment above its put call.
        // Every observer uses its Boolean only for a null check: a null value is reported through
        // ZmExceptionDumpUtils and the update is skipped. A true or a false value triggers the
        // same refresh.
        SparseArray<Observer<Boolean>> subscribeBooleanCommands = new SparseArray<>();
        // CMD_CONF_SEND_RECV_VIDEO_PRIVILEGE_CHANGED
        subscribeBooleanCommands.put(173, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (enable == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SEND_RECV_VIDEO_PRIVILEGE_CHANGED");
                    return;
                }
                updateVideoButtonEnabled();
            }
        });

        // CMD_CONF_SEND_VIDEO_PRIVILEGE_CHANGED
        subscribeBooleanCommands.put(171, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (enable == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SEND_VIDEO_PRIVILEGE_CHANGED");
                    return;
                }
                updateVideoButtonEnabled();
            }
        });

        // CMD_CONF_VIDEO_COMPANION_MODE_CHANGED
        subscribeBooleanCommands.put(174, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (enable == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_COMPANION_MODE_CHANGED");
                    return;
                }
                updateVideoButtonEnabled();
            }
        });

        // CMD_CONF_ASSISTANT_ADMIN_EXIST_STATUS_CHANGED
        subscribeBooleanCommands.put(203, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (enable == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ASSISTANT_ADMIN_EXIST_STATUS_CHANGED");
                    return;
                }
                updateParticipantsCount();
            }
        });

        // CMD_VIEW_ONLY_USERCOUNT_CHANGED
        subscribeBooleanCommands.put(107, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (enable == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIEW_ONLY_USERCOUNT_CHANGED");
                    return;
                }
                updateParticipantsCount();
            }
        });

        // Registration happens once per instance and ends with confUiObserver.releaseLiveData in
        // onDetachedFromWindow.
        confUiObserver.observeConfCmdLiveDatas(activity, activity, subscribeBooleanCommands);

    }

    private void observeLiveData(@NonNull ZMActivity activity) {
        // Maps each conference live-data type to the toolbar update it triggers. Null payloads are
        // reported and skipped, as for commands. ON_USER_EVENTS and MutedOrUnMutedVideo are the
        // exceptions: they refresh without looking at their value.
        final Map<ZmConfLiveDataType, Observer<?>> liveDataTypeObserverMap = new HashMap<>();

        liveDataTypeObserverMap.put(ZmConfLiveDataType.QA_ON_RECEIVE_ANSWER, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("QA_ON_RECEIVE_ANSWER");
                    return;
                }
                updateQANoteMessage();
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND, new Observer<ChatItemState>() {
            @Override
            public void onChanged(ChatItemState o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND");
                    return;
                }
                // The raise/lower pair is refreshed only when the received state's isMuted is
                // true. Any other state leaves the buttons as they are.
                if (o.isMuted()) {
                    updateRaiseHandState();
                }
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.QA_ON_USER_REMOVED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean allow) {
                if (allow == null) {
                    ZmExceptionDumpUtils.throwNullPointException("QA_ON_USER_REMOVED");
                    return;
                }
                // A false value leaves the hand buttons unchanged; only true re-reads the
                // raised-hand state.
                if (allow) {
                    updateRaiseHandState();
                }
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED, new Observer<PollingStatusInfo>() {

            @Override
            public void onChanged(PollingStatusInfo o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                    return;
                }
                if (o.isActive()) {
                    // 如果投票是激活状态，不显示红点提示
                    return;
                }

                // Reached only for an inactive poll: the more button's dot is shown when the poll
                // is sharing or ended and hidden otherwise. For an active poll the return above
                // leaves the dot as the last update set it.
                if (o.isSharingOrEnded()) {
                    setMoreMessageVisible(true);
                } else {
                    setMoreMessageVisible(false);
                }

            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.CONF_SESSION_READY_UI, new Observer<ConfReadyInfo>() {
            @Override
            public void onChanged(ConfReadyInfo confReadyInfo) {
                if (confReadyInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CONF_SESSION_READY_UI");
                    return;
                }
                updateParticipantsCount();
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.ON_LEAVE_VIDEO_COMPANION_MODE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (enable == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_LEAVE_VIDEO_COMPANION_MODE");
                    return;
                }
                updateVideoButtonEnabled();
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.ON_USER_EVENTS, new Observer<UserEventInfo>() {
            @Override
            public void onChanged(UserEventInfo userEvent) {
                updateParticipantsCount();
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.CO_HOST_CHANGE, new Observer<ToggleOptions>() {
            @Override
            public void onChanged(ToggleOptions toggleOptions) {
                if (toggleOptions == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CO_HOST_CHANGE");
                    return;
                }
                // The host flag comes from ConfMeetingUtils.isHostOrCoHost rather than from the
                // payload. The payload only has to be non-null to trigger the update.
                setHostRole(ConfMeetingUtils.isHostOrCoHost());
                updateParticipantsCount();
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.HOST_CHANGE, new Observer<MeetingControlState>() {
            @Override
            public void onChanged(MeetingControlState meetingControlState) {
                if (meetingControlState == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HOST_CHANGE");
                    return;
                }
                setHostRole(meetingControlState.getVideoOn() || meetingControlState.getSharing());
                updateParticipantsCount();
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.MutedOrUnMutedVideo, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                // The payload is ignored, so even a null value refreshes. The mute look always
                // comes from whether my video is started, with a stopped video drawn as muted.
                setVideoMuted(!ConfDataHelper.getInstance().isMyVideoStarted());
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED, new Observer<ListState>() {
            @Override
            public void onChanged(ListState listState) {
                if (listState == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CHAT_MESSAGES_RECEIVED");
                    return;
                }
                showChatMessageTips(listState);
            }
        });

        liveDataTypeObserverMap.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode confViewMode) {
                if (confViewMode == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_CONF_VIEW_MODE_CHANGED");
                    return;
                }
                // The video button's enabled state is re-evaluated only when the view mode becomes
                // CONF_VIEW. Changes to any other mode are ignored.
                if (confViewMode == ZmConfViewMode.CONF_VIEW) {
                    updateVideoButtonEnabled();
                }
            }
        });

        confUiObserver.observeConfLiveDatas(activity, activity, liveDataTypeObserverMap);
    }

    private void observeShareStatus(@NonNull ZMActivity activity) {
        // Only one share signal is observed. Any change in the presenter's own share status
        // re-runs refreshShareButton, and a null value is reported and skipped.
        final Map<ZmShareLiveDataType, Observer<Boolean>> liveDataTypeObserverMap = new HashMap<>();

        liveDataTypeObserverMap.put(ZmShareLiveDataType.PRESENTER_MY_SHARE_STATUE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shared) {
                ZMLog.d(LOG_TAG, "onChanged: PRESENTER_MY_SHARE_STATUE_CHANGED");
                if (shared == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_MY_SHARE_STATUE_CHANGED");
                    return;
                }
                refreshShareButton();
            }
        });

        shareObserver.addConfShareLiveDatas(activity, activity, liveDataTypeObserverMap);
    }

    /**
     * Expects exactly one flag, not a combined mask, because the switch compares the whole value.
     * For example FLAG_AUDIO | FLAG_VIDEO = 3 matches no case and nothing is focused; FLAG_ZRC has
     * no case either. For the raise/lower and share/stop pairs, focus goes to whichever member is
     * VISIBLE. If either member is null or both are GONE, focus does not move.
     */
    private void focusButton(int mask) {
        switch (mask) {
            case FLAG_RAISE_HAND:
                if (raiseHandButton != null && lowerHandButton != null) {
                    if (raiseHandButton.getVisibility() == View.VISIBLE) {
                        raiseHandButton.requestFocus();
                    } else if (lowerHandButton.getVisibility() == View.VISIBLE) {
                        lowerHandButton.requestFocus();
                    }
                }
                break;
            case FLAG_SHARE:
                if (shareButton != null && stopShareButton != null) {
                    if (shareButton.getVisibility() == View.VISIBLE) {
                        shareButton.requestFocus();
                    } else if (stopShareButton.getVisibility() == View.VISIBLE) {
                        stopShareButton.requestFocus();
                    }
                }
                break;
            case FLAG_AUDIO:
                if (audioButton != null) {
                    audioButton.requestFocus();
                }
                break;
            case FLAG_VIDEO:
                if (videoButton != null) {
                    videoButton.requestFocus();
                }
                break;
            case FLAG_PARTICIPANTS:
                if (participantsButton != null) {
                    participantsButton.requestFocus();
                }
                break;
            case FLAG_MORE:
                if (moreButton != null) {
                    moreButton.requestFocus();
                }
                break;
            case FLAG_QA:
                if (qaButton != null) {
                    qaButton.requestFocus();
                }
                break;
            case FLAG_CHATS:
                if (chatsButton != null) {
                    chatsButton.requestFocus();
                }
                break;
            case FLAG_REACTIONS:
                if (reactionsButton != null) {
                    reactionsButton.requestFocus();
                }
                break;
        }
    }

    /**
     * 收到聊天消息时显示消息提示
     */
    private void showChatMessageTips(@NonNull ListState listState) {
        // Tips need a FragmentManager, so they are shown only when hosted by a ZMActivity. The
        // anchor viewId stays -1 when there is no ChatConfModel or this toolbar is not VISIBLE.
        // Otherwise it is btnChats for a webinar attendee and btnMore for everyone else. Every
        // message in the list gets its own showChatTip call with the same anchor, so three new
        // messages produce three calls.
        Context context = getContext();
        if (context instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) context;
            List<ChatMessageInfo> items = listState.getItems();
            int viewId = -1;
            ChatConfModel confViewModel = (ChatConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, ChatConfModel.class.getName());
            if (confViewModel != null) {
                boolean isWebinar = confViewModel.isWebinarAttendee();
                if (getVisibility() == View.VISIBLE) {
                    viewId = isWebinar ? R.id.btnChats : R.id.btnMore;
                }
            }
            for (ChatMessageInfo item : items) {
                RadioAnswerItem.showChatTip(activity.getSupportFragmentManager(),
                        item.getMessageId(), item.getSenderName(), item.getMessageText(), item.getReceiverName(),
                        item.getSenderId(), viewId, item.getMessageType());
            }
        }
    }

    private void updateParticipantsCount() {
        if (participantsButton != null) {
            // Only the first entry of the array from getParticipantCounts reaches the button. The
            // E2E-encryption flag defaults to false when there is no default conference context.
            boolean isOnlyForDisplay = ConfMeetingUtils.isOnlyForDisplay();
            boolean isE2EEncMeeting = false;
            IDefaultConfContext ctx = ConfInstMgr.getInstance().getDefaultConfContext();
            if (ctx != null) {
                isE2EEncMeeting = ctx.isE2EEncMeeting();
            }
            int[] counts = ConfMeetingUtils.getParticipantCounts(isOnlyForDisplay, isE2EEncMeeting);
            participantsButton.setParticipantsCount(counts[0]);
        }
    }

    /**
     * With chat off, the button shows the control icon and the participants label whatever isHost
     * is. With chat on, isHost picks the control or plist icon and the label becomes
     * participants-and-chat. The method returns without changes when there is no conference
     * context or view context.
     */
    private void setHostRole(boolean isHost) {

        if (participantsButton != null) {
            IDefaultConfContext ctx = ConfInstMgr.getInstance().getDefaultConfContext();
            if (ctx == null) {
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            if (ctx.isChatOff()) {
                participantsButton.setImageResource(R.drawable.zm_btn_control);
                participantsButton.setText(R.string.zm_btn_participants);
                participantsButton.setContentDescription(context.getString(R.string.zm_btn_participants));
            } else {
                participantsButton.setImageResource(isHost ? R.drawable.zm_btn_control : R.drawable.zm_btn_plist);
                participantsButton.setText(R.string.zm_btn_participants_chat);
                participantsButton.setContentDescription(context.getString(R.string.zm_btn_participants_chat));
            }

            // In a meeting with a waiting room, a non-empty on-hold list replaces the content
            // description with one that includes its size. A null or empty list keeps the
            // label-based description set just above.
            if (ConfMeetingUtils.hasWaitingRoom()) {
                List<?> onHoldUsers = ConfInstMgr.getInstance()
                        .getDefaultConfInst().getClientOnHoldUserList();
                if (!ZmCollectionsUtils.isCollectionEmpty(onHoldUsers)) {
                    participantsButton.setContentDescription(context.getString(
                            R.string.zm_accessibility_waiting_room_users_count_149486, onHoldUsers.size()));
                }
            }
        }
    }

    private void updateRaiseHandState() {
        // The guards run in this order. A view-only meeting with bullet emoji allowed leaves the
        // buttons untouched, a missing Q&A component or JID stops, and a status that hides raise
        // hand stops. A null status does not stop the refresh. Only after all guards does the
        // current hand status pick which of the pair is shown.
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting() && ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow()) {
            return;
        }

        ZoomQAComponent qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
        if (qaComponent == null || qaComponent.getMyJID() == null) {
            return;
        }

        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (status != null) {
            if (!status.isShowRaiseHand()) {
                return;
            }
        }

        if (isHandRaised(qaComponent.getMyJID())) {
            showLowerHandButton();
        } else {
            showRaiseHandButton();
        }
    }

    /**
     * update note message of Q&A button
     */
    private void updateQANoteMessage() {
        // A missing context or Q&A component leaves the badge unchanged. When Q&A is off the badge
        // is cleared with 0 even if answered questions exist. Otherwise it shows the
        // answered-question count.
        IDefaultConfContext confCtx = ConfInstMgr.getInstance().getDefaultConfContext();
        ZoomQAComponent qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
        if (confCtx == null || qaComponent == null) {
            return;
        }

        if (!confCtx.isQANDAOFF()) {
            int unreadNum = qaComponent.getAnsweredQuestionCount();
            setQANoteMsgButton(unreadNum);
        } else {
            setQANoteMsgButton(0);
        }
    }

    /**
     * Formats the badge text. For example 0 gives null, which clears the badge; 7 gives "7"; 99
     * gives "99"; and 100 or 250 gives "99+".
     */
    private void setQANoteMsgButton(int n) {
        if (qaButton == null) {
            return;
        }
        String noteMsg = null;
        if (n == 0) {
            noteMsg = null;
        } else if (n < 100) {
            noteMsg = String.valueOf(n);
        } else {
            noteMsg = "99+";
        }
        qaButton.setNoteMessage(noteMsg);
    }

    /**
     * Does nothing if the video button or context is missing. The icon and text are redrawn on
     * every call; muted=true selects the unmute-video icon and the start-video text. The content
     * description and focus event change only when the state differs from videoMuted. On an
     * unchanged call, when spoken feedback is on and the button holds accessibility focus, an
     * "already muted/unmuted" message is announced instead.
     */
    private void setVideoMuted(boolean muted) {
        Context context = getContext();
        if (videoButton != null && context != null) {
            boolean mutedChanged = videoMuted != muted;
            videoMuted = muted;
            videoButton.setImageResource(muted ? R.drawable.zm_btn_unmute_video : R.drawable.zm_btn_mute_video);
            if (mutedChanged) {
                videoButton.setContentDescription(context.getString(videoMuted ? R.string.zm_description_toolbar_btn_status_video_unmuted_17843 : R.string.zm_description_toolbar_btn_status_video_muted_17843));
                videoButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)
                    && ZmAccessibilityUtils.getIsAccessibilityFocused(videoButton)) {
                ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(videoButton,
                        videoMuted ? R.string.zm_description_toolbar_btn_status_video_already_muted_17843 : R.string.zm_description_toolbar_btn_status_video_already_unmuted_17843);
            }
            videoButton.setText(muted ? R.string.zm_btn_start_video : R.string.zm_btn_stop_video_120444);
        }
    }

    /**
     * Without RECORD_AUDIO permission the button is drawn muted regardless of the argument, unless
     * the stored audioType is 1. Example: no permission, audioType 0, muted=false gives
     * audioMuted=true; with audioType 1 the false is kept. The check uses the stored type, not the
     * type in the status being processed. updateToolbarState calls this method before
     * setAudioType, so the new type is applied only in that second call.
     */
    private void updateAudioMuteState(@NonNull Context context, boolean muted) {
        ZMLog.i(LOG_TAG, " setAudioMuted muted=" + muted);
        if (audioButton == null) {
            return;
        }
        boolean oldMuted = audioMuted;
        // 1: 电话音频
        if (!ZmPermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)
                && audioType != 1L) {
            audioMuted = true;
        } else {
            audioMuted = muted;
        }
        boolean mutedChanged = oldMuted != audioMuted;

        // 2: 未连接音频
        if (audioType == 2L) {
            audioButton.setImageResource(R.drawable.zm_btn_audio_none);
            audioButton.setText(R.string.zm_btn_join_audio_98431);
            if (mutedChanged && ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                audioButton.setContentDescription(context.getString(R.string.zm_description_toolbar_btn_status_audio_disconnect));
                audioButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        } else {
            if (audioType == 1L) {
                audioButton.setImageResource(audioMuted ? R.drawable.zm_btn_unmute_phone :
                        R.drawable.zm_btn_mute_phone);
            } else {
                audioButton.setImageResource(audioMuted ? R.drawable.zm_btn_unmute_audio :
                        R.drawable.zm_btn_mute_audio);
            }
           // For the phone and ordinary audio types, a change updates the content description and
           // sends a focus event. An unchanged state with spoken feedback on and accessibility
           // focus on the button instead announces that audio is already muted or unmuted.
           if (mutedChanged) {
                audioButton.setContentDescription(context.getString(audioMuted ? R.string.zm_description_toolbar_btn_status_audio_unmuted_17843 : R.string.zm_description_toolbar_btn_status_audio_muted_17843));
                audioButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)
                    && ZmAccessibilityUtils.getIsAccessibilityFocused(audioButton)) {
                ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(audioButton,
                        audioMuted ? R.string.zm_description_toolbar_btn_status_audio_already_muted_17843 : R.string.zm_description_toolbar_btn_status_audio_already_unmuted_17843);

            }
            audioButton.setText(audioMuted ? R.string.zm_btn_unmute_61381 : R.string.zm_btn_mute_61381);
        }
    }

    /**
     * Each button whose bit is set becomes VISIBLE and the rest GONE. The share button
     * additionally needs no outgoing share and no whiteboard being presented. Example: mask 62
     * shows audio, share, participants and more, and hides video, ZRC, raise hand, Q&A, reactions
     * and chats. With FLAG_RAISE_HAND set, raise hand is shown even if the hand is up, and lower
     * hand keeps its old visibility until updateRaiseHandState swaps the pair.
     */
    private void setButtons(int flags) {
        if (audioButton != null) {
            audioButton.setVisibility((flags & FLAG_AUDIO) != 0 ? View.VISIBLE : View.GONE);
        }

        if (videoButton != null) {
            videoButton.setVisibility((flags & FLAG_VIDEO) != 0 ? View.VISIBLE : View.GONE);
        }

        if (zrcButton != null) {
            zrcButton.setVisibility((flags & FLAG_ZRC) != 0 ? View.VISIBLE : View.GONE);
        }

        if (participantsButton != null) {
            participantsButton.setVisibility((flags & FLAG_PARTICIPANTS) != 0 ? View.VISIBLE : View.GONE);
        }
        if (shareButton != null) {
            shareButton.setVisibility(((flags & FLAG_SHARE) != 0) && !ShareUtils.isSharingOut() && !CloudDocumentUtils.isPresentingWhiteboard() ? View.VISIBLE : View.GONE);
        }
        if (stopShareButton != null)
            stopShareButton.setVisibility(((flags & FLAG_SHARE) != 0) && ShareUtils.isSharingOut() || CloudDocumentUtils.isPresentingWhiteboard() ? View.VISIBLE : View.GONE);
        if (moreButton != null) {
            moreButton.setVisibility((flags & FLAG_MORE) != 0 ? View.VISIBLE : View.GONE);
        }
        if (raiseHandButton != null) {
            boolean isRaiseHandButtonVisible = (flags & FLAG_RAISE_HAND) != 0;
            raiseHandButton.setVisibility(isRaiseHandButtonVisible ? View.VISIBLE : View.GONE);
            if (!isRaiseHandButtonVisible)
                lowerHandButton.setVisibility(View.GONE);
        }

        if (qaButton != null) {
            qaButton.setVisibility((flags & FLAG_QA) != 0 ? View.VISIBLE : View.GONE);
        }

        if (reactionsButton != null) {
            reactionsButton.setVisibility((flags & FLAG_REACTIONS) != 0 ? View.VISIBLE : View.GONE);
        }

        if (chatsButton != null) {
            chatsButton.setVisibility((flags & FLAG_CHATS) != 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs after setButtons in refreshToolBar and touches only buttons that are now visible; the
     * raise/lower pair is gated on isConfConnected instead. For audio, an unmuted status whose
     * type is not 2 dismisses the allow-talk and picture-in-picture dialogs. The mute state is
     * then applied before the audio type.
     */
    private void updateToolbarState(final @Nullable ZMActivity activity, final @Nullable CmmUser myself, boolean isConfConnected) {
        if (activity == null) {
            return;
        }
        // mic
        if (audioButton != null && audioButton.getVisibility() == View.VISIBLE && myself != null) {
            ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
            ZMLog.i(LOG_TAG, " updateUI myself audioStatus=" + audioStatus);
            if (audioStatus != null) {
                boolean isMuted = audioStatus.getIsMuted();
                if (!isMuted && audioStatus.getAudiotype() != 2L) {
                    AllowTalkDialog.dismissExisting(activity.getSupportFragmentManager());
                    PipDialogFragment.dismiss(activity.getSupportFragmentManager());
                }
                ZMLog.i(LOG_TAG, " updateUI muted=" + isMuted);
                updateAudioMuteState(activity, isMuted);
                setAudioType(audioStatus.getAudiotype());
            }
        }

        // Camera
        if (videoButton != null && videoButton.getVisibility() == View.VISIBLE) {
            updateVideoButtonEnabled();
        }
        // participants
        if (participantsButton != null && participantsButton.getVisibility() == View.VISIBLE) {
            updateParticipantsCount();
        }
        // raiseHand
        if (raiseHandButton != null && isConfConnected) {
            updateRaiseHandState();
        }
        if (qaButton != null && qaButton.getVisibility() == View.VISIBLE) {
            updateQANoteMessage();
        }
        // The unread count is the length of the index array, sent to the chats or more badge
        // through setChatsButton. A null array leaves both badges as they are.
        if ((chatsButton != null && chatsButton.getVisibility() == View.VISIBLE)
                || (moreButton != null && moreButton.getVisibility() == View.VISIBLE)) {
            int[] indexes = ConfInstMgr.getInstance().getDefaultConfInst().getUnreadChatMessageIndexes();
            if (indexes != null) {
                setChatsButton(indexes.length);
            }
        }
    }

    /**
     * Does nothing when chat is off. Otherwise the count goes to the chats button if it is
     * visible, and to the more button as a fallback while chats is hidden or missing.
     */
    private void setChatsButton(int notifyCount) {
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context != null && context.isChatOff()) {
            return;
        }

        if (chatsButton != null && chatsButton.getVisibility() == View.VISIBLE) {
            chatsButton.setUnreadMessageCount(notifyCount);
        } else if (moreButton != null) {
            moreButton.setUnreadMessageCount(notifyCount);
        }
    }

    /**
     * Stores the new type first, then redraws using the current audioMuted, so the mute state must
     * already be up to date. The description and focus event fire only when the type actually
     * changed. For type 2 an unchanged call stays silent. For other types it announces "already
     * muted/unmuted" when spoken feedback is on and the button holds accessibility focus.
     */
    private void setAudioType(long audioType) {
        if (audioButton == null) {
            return;
        }
        ZMLog.d(LOG_TAG, "setAudioType, audioType=%d", audioType);
        long old = this.audioType;
        this.audioType = audioType;
        // 2: 未连接音频
        if (audioType == 2L) {
            audioButton.setImageResource(R.drawable.zm_btn_audio_none);
            audioButton.setText(R.string.zm_btn_join_audio_98431);
            if (old != this.audioType) {
                audioButton.setContentDescription(getContext().getString(R.string.zm_description_toolbar_btn_status_audio_disconnect));
                audioButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        } else {
            // 1: 电话音频
            if (audioType == 1L) {
                audioButton.setImageResource(audioMuted ? R.drawable.zm_btn_unmute_phone :
                        R.drawable.zm_btn_mute_phone);
            } else {
                audioButton.setImageResource(audioMuted ? R.drawable.zm_btn_unmute_audio :
                        R.drawable.zm_btn_mute_audio);
            }
            if (old != this.audioType) {
                audioButton.setContentDescription(getContext().getString(audioMuted ? R.string.zm_description_toolbar_btn_status_audio_unmuted_17843 : R.string.zm_description_toolbar_btn_status_audio_muted_17843));
                audioButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())
                    && ZmAccessibilityUtils.getIsAccessibilityFocused(audioButton)) {
                ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(audioButton,
                        audioMuted ? R.string.zm_description_toolbar_btn_status_audio_already_muted_17843 : R.string.zm_description_toolbar_btn_status_audio_already_unmuted_17843);
            }
            audioButton.setText(audioMuted ? R.string.zm_btn_unmute_61381 : R.string.zm_btn_mute_61381);
        }
    }

    private void showRaiseHandButton() {
        if (lowerHandButton != null) {
            lowerHandButton.setVisibility(View.GONE);
        }
        if (raiseHandButton != null) {
            raiseHandButton.setVisibility(View.VISIBLE);
        }
    }

    private void showLowerHandButton() {
        if (lowerHandButton != null) {
            lowerHandButton.setVisibility(View.VISIBLE);
        }
        if (raiseHandButton != null) {
            raiseHandButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the raise-hand API object is missing, so updateRaiseHandState then shows
     * the raise button.
     */
    private boolean isHandRaised(String jid) {
        ZoomRaiseHandInWebinar handAPI = ConfInstMgr.getInstance().getDefaultConfInst().getRaiseHandAPIObj();
        return handAPI != null && handAPI.getRaisedHandStatus(jid);
    }

    /**
     * {@link #moreButton} 显示消息提示。
     *
     * @param visible {@code true} to visible more message tips
     */
    private void setMoreMessageVisible(boolean visible) {
        if (moreButton != null) {
            moreButton.showMessageDot(visible);
        }
    }

    /**
     * When ConfMeetingUtils forbids the share button, only the share button is hidden and the stop
     * button keeps its visibility. Otherwise exactly one of the pair is shown, depending on
     * whether a share is going out. A missing ConfViewModel is reported and nothing changes.
     */
    private void refreshShareButton() {
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshShareBtn");
            return;
        }

        if (!ConfMeetingUtils.canShowShareButton(confViewModel.getConfParams())) {
            shareButton.setVisibility(View.GONE);
        } else if (ShareUtils.isSharingOut()) {
            shareButton.setVisibility(View.GONE);
            stopShareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            stopShareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the host context is not a ZMActivity; the result goes straight to
     * ConfViewModelProvider lookups.
     */
    @Nullable
    private ZMActivity getActivity() {
        Context context = getContext();
        if (context instanceof ZMActivity) {
            return (ZMActivity) context;
        }
        return null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Releases both observer holders before the superclass detach. Because registration happens
     * only in the constructor, an instance that is attached again after detaching gets no further
     * live-data updates.
     */
    @Override
    protected void onDetachedFromWindow() {
        confUiObserver.releaseLiveData();
        shareObserver.release();
        super.onDetachedFromWindow();
    }

    /**
     * 更新视频按钮是否可用
     */
    public void updateVideoButtonEnabled() {
        // The button is enabled exactly when ConfMeetingUtils.isVideoLimited(1) is false. Several
        // observers and updateToolbarState call this, so it must stay cheap and free of side
        // effects beyond setEnabled.
        if (videoButton != null) {
            videoButton.setEnabled(!ConfMeetingUtils.isVideoLimited(1));
        }
    }

    /**
     * 更新底部工具栏显示状态
     * @param activity 当前界面
     * @param user 当前用户
     * @param isConfConnected 是否连接成功
     * @param params 会议/控件配置参数信息类
     */
    public void refreshToolBar(final @Nullable ZMActivity activity,
                               final @Nullable CmmUser user, final boolean isConfConnected,
                               @NonNull final ConfParams params) {
        // Does nothing when activity is null. Otherwise it picks one of two mask recipes depending
        // on isConfConnected, applies the mask with setButtons, and then refreshes per-button
        // state. The per-button refresh depends on the visibility just set, so the order of these
        // steps matters.
        DebugLogger.log("refreshToolBar");
        if (activity == null) {
            return;
        }
        IConfInst confinst = ConfInstMgr.getInstance().getCurrentConfInst();
        if (isConfConnected) {
            // Connected recipe. If the default conference is not connected the mask stays 384,
            // showing only Q&A and chats. If it is connected but has no context, the method
            // returns before setButtons and updateToolbarState run.
            int buttonMask = DEFAULT_BUTTONS_MASK;
        if (ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
            if (context == null) {
                return;
            }
            ConfAppProtos.CmmAudioStatus audioStatus;
            if (user == null
                    || (audioStatus = user.getAudioStatusObj()) == null) {
                // default mask
            } else {
                // The audio bit is added only for audio type 2 or a view-only user allowed to
                // talk. A null user or audio status keeps audio hidden.
                if (audioStatus.getAudiotype() == 2L
                        || user.isViewOnlyUserCanTalk()) {
                    buttonMask += FLAG_AUDIO;
                }
            }

            // Example: audio type 2, bullet emoji allowed, Q&A off, chat on. 384 + 2 + 32 + 1024 =
            // 1442, then clearing 128 gives 1314, which shows audio, more, chats and reactions.
            buttonMask += FLAG_MORE;
            // Reactions and raise hand are mutually exclusive in the connected mask. Exactly one
            // of FLAG_REACTIONS or FLAG_RAISE_HAND is added.
            if (ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow()) {
                buttonMask += FLAG_REACTIONS;
            } else {
                buttonMask += FLAG_RAISE_HAND;
            }

            if (context.isQANDAOFF()) {
                buttonMask &= ~FLAG_QA;
            }

            if (context.isChatOff()) {
                buttonMask &= ~FLAG_CHATS;
            }

            IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
            if (status != null) {
                if (!status.isShowRaiseHand()) {
                    // If the reactions path was taken, FLAG_RAISE_HAND was never added and this clear
                    // changes nothing.
                    buttonMask &= ~FLAG_RAISE_HAND;
                }
            }
        }
            setButtons(buttonMask);
        } else {
            // Disconnected recipe: 575 = 512 + 32 + 16 + 8 + 4 + 2 + 1 sets ZRC, more,
            // participants, share, audio and video, plus bit 16, which no flag here uses. The
            // checks below only clear bits.
            int buttonMask = 575;

            // The video bit is dropped when the device reports no camera or the params disable the
            // video button.
            if (ZMCameraMgr.getNumberOfCameras() <= 0 || params.isVideoButtonDisabled()) {
                buttonMask &= ~FLAG_VIDEO;
            }

            // video
            VideoSessionMgr videoObj = confinst.getVideoObj();
            // A missing video object counts as muted, so the video button then shows its
            // start-video look.
            boolean muted = videoObj == null || !videoObj.isVideoStarted();
            setVideoMuted(muted);

            // participant
            if (user != null) {
                boolean isHostOrCoHost = user.isHost() || user.isCoHost();
                setHostRole(isHostOrCoHost);
            }

            // 更多
            if (params.isMoreButtonDisabled()) {
                buttonMask &= ~FLAG_MORE;
            }

            // share
            if (!ConfMeetingUtils.canShowShareButton(params)) {
                buttonMask &= ~FLAG_SHARE;
            }

            if (params.isPlistButtonDisabled()) {
                buttonMask &= ~FLAG_PARTICIPANTS;
            }

            if (params.isAudioButtonDisabled()) {
                buttonMask &= ~FLAG_AUDIO;
            }

            // ZRC  vc adapt ZRC need hidden video and audio button.
            if (ConfMeetingUtils.isPairedWithZRC()) {
                buttonMask &= ~FLAG_VIDEO;
                buttonMask &= ~FLAG_AUDIO;
            } else {
                buttonMask &= ~FLAG_ZRC;
            }

            setButtons(buttonMask);
        }
        ZMLog.i(LOG_TAG, " updateUI myself refreshToolBar=");
        // Runs after either branch unless an early return fired, so badges and states follow the
        // visibility just set.
        updateToolbarState(activity, user, isConfConnected);
    }

    /**
     * 更新音频视频开启和关闭的状态
     * @param context 上下文
     * @param confParams 会议/控件配置参数信息类
     */
    public void updateAudioVideoState(@NonNull Context context, @NonNull MeetingContainerParams confParams) {
        // set audio mute state
        updateAudioMuteState(context, confParams.isAudioMuted());
        // set video mute state
        setVideoMuted(confParams.isVideoMuted());
    }

    /**
     * 按下键盘上的上下方向键，关闭提示并显示底部工具栏
     * @param keyCode 方向键的code
     * @param event keyevent
     * @return 消耗掉事件，则返回{@code true} ,事件会继续向下分发，则返回{@code false}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the D-pad up and down keys are handled; every other key returns false. The three
        // tips are checked in order, and only the first one found is dismissed, with focus moved
        // to the related button. The event is consumed only when the toolbar was hidden and gets
        // shown. Dismissing a tip alone still returns false.
        ZMActivity activity = ActivityUtils.getZMActivity(this);
        if (activity == null) {
            return false;
        }
        if (ConfUiHelper.shouldIgnoreKeyEvent(activity)) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                TipMessageType tipMessageType = TipMessageType.TIP_WAITING_TO_INVITE;
                if (TipDialogUtil.isTipShown(fragmentManager, tipMessageType.name())) {
                    TipDialogUtil.dismissTip(fragmentManager, tipMessageType.name());
                    focusButton(FLAG_PARTICIPANTS);
                } else {
                    tipMessageType = TipMessageType.TIP_MIC_ECHO_DETECTED;
                    if (TipDialogUtil.isTipShown(fragmentManager, tipMessageType.name())) {
                        TipDialogUtil.dismissTip(fragmentManager, tipMessageType.name());
                        focusButton(FLAG_AUDIO);
                    } else {
                        tipMessageType = TipMessageType.TIP_RECONNECT_AUDIO;
                        if (TipDialogUtil.isTipShown(fragmentManager, tipMessageType.name())) {
                            TipDialogUtil.dismissTip(fragmentManager, tipMessageType.name());
                            focusButton(FLAG_AUDIO);
                        }
                    }
                }

                ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, ConfViewModel.class.getName());
                if (confViewModel != null && !confViewModel.isToolbarVisible()) {
                    confViewModel.showToolbar(true);
                    return true;
                }

                return false;
            }
        }
        return false;
    }

    /**
     * Looks only at direct children of this layout, not nested descendants. It focuses the first
     * VISIBLE one in child order, and does nothing if none is visible.
     */
    public void requestFocusOnFirstVisibleChild() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                child.requestFocus();
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any other check.
        if (ZmUIUtils.isFastClick(v)) {
            return;
        }

        Context ctx = getContext();
        if (!(ctx instanceof ZmBaseConfPermissionActivity)) {
            return;
        }
        ZmBaseConfPermissionActivity activity = (ZmBaseConfPermissionActivity) ctx;
        // Buttons are matched by reference against the fields set in initButtons. A click on a
        // view that matches no field is ignored.
        if (v == audioButton) {
            ZMLog.i(LOG_TAG, "onClick mBtnAudio");
            if (AudioUIHelper.checkAudioPermission(activity)) {
                // The view model registered under the AudioConfModel name is cast to
                // PipAudioModel. The click acts only after AudioUIHelper.checkAudioPermission
                // passes.
                PipAudioModel audioConfModel = (PipAudioModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, AudioConfModel.class.getName());
                ZMLog.i(LOG_TAG, "onClick mBtnAudio audioConfModel=" + audioConfModel);
                if (audioConfModel != null) {
                    audioConfModel.onClickAudio(false);
                }
            }
        } else if (v == videoButton) {
            ZMLog.i(LOG_TAG, "onClick mBtnVideo");
            if (VideoUIHelper.canHandleVideoClick(activity)) {
                // The view model registered under the ActiveUserModel name is cast to
                // VideoPipModel. The toggle runs only when VideoUIHelper allows the click.
                VideoPipModel videoConfModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, ActiveUserModel.class.getName());
                ZMLog.i(LOG_TAG, "onClick mBtnVideo videoConfModel=" + videoConfModel);
                if (videoConfModel != null) {
                    videoConfModel.toggleVideoStatus();
                }
            }
        } else if (v == zrcButton) {
            ZmZRCMgr.startZRC();
        } else if (v == participantsButton) {
            ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
            if (confViewModel != null) {
                confViewModel.showParticipantList();
            }
        } else if (v == shareButton) {
            ShareUiHelper.startShare(activity);
        } else if (v == stopShareButton) {
            ZMLog.i(LOG_TAG, "onClick btnStopShare");
            // A whiteboard being presented takes precedence over a screen share. The share itself
            // is stopped only if a share is actually going out at click time.
            if (CloudDocumentUtils.isPresentingWhiteboard()) {
                CloudDocumentUtils.stopCloudWhiteboardAndUI(true);
            } else {
                // The instance registered under the ShareSessionModel name must be a ShareConfPipModel
                // for this cast to succeed.
                ShareConfPipModel shareConfModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, ShareSessionModel.class.getName());
                if (shareConfModel != null && ShareUtils.isSharingOut()) {
                    shareConfModel.stopShare();
                }
            }
        } else if (v == moreButton) {
            showMoreBottomSheet();
        } else if (v == raiseHandButton) {
            onRaiseHandClicked();
        } else if (v == lowerHandButton) {
            onLowerHandClicked();
        } else if (v == qaButton) {
            com.belrozo.videobox.conference.helper.MeetingUiHelper.showQaDialog(activity);
        } else if (v == reactionsButton) {
            showReactionPanel();
        } else if (v == chatsButton) {
            showChatPanel();
        }
    }

    /**
     * @return the layout resource id of bottom control layout.
     */
    @LayoutRes
    protected abstract int getBottomControlLayoutId();
}
