/*
 * Shows a row of meeting status indicators (recording, focus mode, live stream, lobby stream, NDI,
 * Gov, bandwidth limit, audio watermark and direct unmute) and handles taps on some of them. Two
 * weakly held handlers receive conference UI commands and inner messages. They are registered
 * during construction and removed when the view is detached. Most events become deferred actions
 * pushed to the hosting activity's EventTaskManager; those actions look the bar up again by view
 * id and call a refresh method that reads live state from ConfInstMgr. Dialogs are mostly
 * requested by sending inner messages through ConfContextManager, and the drive-mode flag and last
 * NDI user count live on the view for all refreshes to share.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.helper.ConfRemindHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.handler.WeakTargetHandler;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.dialog.LiveStreamDisclaimerDialog;
import com.belrozo.videobox.fragment.ChatErrorDialog;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ZmConfInnerMsg;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.proguard.FocusModeDialog;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ToastTipFragment;
import us.zoom.proguard.AlertDialogEvent;
import us.zoom.videomeetings.R;

public class ZmConfTopLeftFloatBar extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ZmConfTopLeftFloatBar";

    /**
     * Command and message types this bar subscribes to; the same static sets are passed to both
     * the add calls in initViews and the remove calls in onDetachedFromWindow, so a type added
     * here is registered and unregistered together.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    static {
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);
        innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
        innerMsgTypes.add(ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR);
        innerMsgTypes.add(ZmConfInnerMsgType.REFRESH_UNMUTE_BTN);
        innerMsgTypes.add(ZmConfInnerMsgType.MY_VIEW_ONLY_TALK_CHANGE);
        innerMsgTypes.add(ZmConfInnerMsgType.MODE_VIEW_CHANGED);
    }

    /**
     * Panel views below are looked up once after inflation and stay null if the layout lacks the
     * id, which is why every refresh method checks its view for null first.
     */
    @Nullable
    private View recordPanel;

    @Nullable
    private View focusModePanel;

    @Nullable
    private ImageView recordAnimImage;

    /**
     * Blinking animation loaded in refreshRecordBtn each time the current user's recording is
     * active and not paused.
     */
    private int recordAnimRes = R.anim.zm_red_dot_shark_anim;

    @Nullable
    private View liveStreamPanel;

    @Nullable
    private View lobbyPanel;

    @Nullable
    private AppCompatImageView ndiImage;
    @Nullable
    private AppCompatImageView govImage;

    @Nullable
    private AppCompatImageView bandwidthLimitImage;

    @Nullable
    private AppCompatImageView audioWatermarkImage;

    @Nullable
    private AppCompatImageView unmuteBtnImage;

    @Nullable
    private UiCommandHandler uiCmdHandler;

    @Nullable
    private InnerMsgHandler innerMsgHandler;

    /**
     * Seeded from ConfActivity in initViews and then updated only through setInDriveMode; the
     * refresh and reminder methods read it to hide indicators while in drive mode.
     */
    private boolean inDriveMode = false;

    /**
     * Number of NDI-broadcasting users seen at the previous NDI event, used to detect the change
     * from zero to at least one broadcaster; it starts at 0, so the first event that sees a
     * broadcaster counts as a start.
     */
    private int ndiUserCount = 0;

    /**
     * Holds the bar through a weak reference, so the registry does not keep a detached view alive;
     * when the reference is gone every command is reported as unhandled.
     */
    private static class UiCommandHandler extends WeakConfEventHandler<ZmConfTopLeftFloatBar> {

        public UiCommandHandler(@NonNull ZmConfTopLeftFloatBar weakTarget) {
            super(weakTarget);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            WeakReference<?> mRef = this.mRef;
            if (mRef == null) {
                return false;
            }
            ZmConfTopLeftFloatBar target = (ZmConfTopLeftFloatBar)mRef.get();
            if (target == null) {
                return false;
            }

            // Routing: CONF_CMD_STATUS_CHANGED carries a ConfStatusInfo whose numeric command
            // picks one refresh, while CONF_STATUS_CHANGED carries an Integer. Any command code
            // not listed falls through to return false.
            ZmConfUICmdType uiCmd = cmd.getCmdKey().getType();
            T data = cmd.getData();
            if (uiCmd == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfStatusInfo) {
                    ConfStatusInfo statusData = (ConfStatusInfo)data;
                    int status = statusData.getCmd();
                    // Each code maps to exactly one reaction: 170 to bandwidth, 204 to focus mode,
                    // 51 to live stream with announcing on, 89 to recording, 168 to NDI and 56 to
                    // lobby with announcing on. For example a ConfStatusInfo with command 89 both
                    // queues the recording reminder and queues a record-button refresh.
                    if (status == 170) {
                        target.onBandwidthLimitChanged();
                        return true;
                    } else if (status == 204) {
                        target.onFocusModeChanged();
                        return true;
                    } else if (status == 51) {
                        target.onLiveStreamStatusChanged(true);
                        return true;
                    } else if (status == 89) {
                        // The reminder and the button refresh are queued as two separate deferred
                        // actions, so the tip logic in onRecordChanged and the view update in
                        // refreshRecordBtn run independently.
                        target.onRecordChanged();
                        target.scheduleRecordBtnRefresh();
                        return true;
                    } else if (status == 168) {
                        target.onNdiBroadcastChanged();
                        return true;
                    } else if (status == 56) {
                        target.scheduleLobbyChanged(true);
                        return true;
                    }
                }
            } else if (uiCmd == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                // Only the Integer value 15 triggers the combined refresh of lobby, bandwidth, NDI
                // and live stream; any other value still returns true, so the command counts as
                // consumed without doing anything.
                if (data instanceof Integer && ((Integer)data).intValue() == 15) {
                    target.updateLobbyStatus();
                    target.onBandwidthLimitChanged();
                    target.onNdiBroadcastChanged();
                    // Passing true lets refreshLiveStreamBtn announce the new state for
                    // accessibility and lets the reminder and disclaimer logic run.
                    target.onLiveStreamStatusChanged(true);
                }

                return true;
            }

            return false;
        }
    }

    /**
     *  消息
     */
    private static class InnerMsgHandler extends WeakTargetHandler<ZmConfTopLeftFloatBar> {

        /**
         * Receives inner messages on the same weak-reference basis as UiCommandHandler; each
         * private helper re-resolves the target and quietly does nothing once the bar has been
         * collected.
         */
        private static final String logTag = "MyWeakConfInnerHandler in " + TAG;

        public InnerMsgHandler(@NonNull ZmConfTopLeftFloatBar weakTarget) {
            super(weakTarget);
        }

        /**
         * Runs after the toolbar refresh so the watermark, unmute and record indicators match the
         * new toolbar; all three are queued, not applied at once.
         */
        private void refreshAfterToolbar() {
            WeakReference<?> mRef = this.mRef;
            if (mRef == null) {
                return;
            }
            ZmConfTopLeftFloatBar target = (ZmConfTopLeftFloatBar)mRef.get();
            if (target == null) {
                return;
            }

            target.scheduleAudioWatermarkRefresh();
            target.scheduleUnmuteBtnRefresh();
            target.scheduleRecordBtnRefresh();
        }

        /**
         * Order matters: the flag is stored first, because the live stream, watermark, unmute and
         * lobby refreshes that follow all read inDriveMode to decide whether to hide their views.
         */
        private void onDriveModeChanged(boolean inDriveMode) {
            WeakReference<?> mRef = this.mRef;
            if (mRef == null) {
                return;
            }
            ZmConfTopLeftFloatBar target = (ZmConfTopLeftFloatBar)mRef.get();
            if (target == null) {
                return;
            }

            target.setInDriveMode(inDriveMode);
            // False keeps this refresh silent, so switching drive mode does not announce the live
            // stream state again.
            target.onLiveStreamStatusChanged(false);
            target.scheduleAudioWatermarkRefresh();
            target.scheduleUnmuteBtnRefresh();
            target.updateLobbyStatus();
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> msg) {
            ZMLog.d(logTag, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            WeakReference<?> mRef = this.mRef;
            if (mRef == null) {
                return false;
            }
            ZmConfTopLeftFloatBar target = (ZmConfTopLeftFloatBar)mRef.get();
            if (target == null) {
                return false;
            }

            ZmConfInnerMsgType innerMsg = msg.getMsgType();
            T data = msg.getData();

            // A non-Boolean payload is ignored, but the message is still reported as handled.
            if (innerMsg == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
                if (data instanceof Boolean) {
                    onDriveModeChanged((Boolean) data);
                }
                return true;
            } else if (innerMsg == ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR) {
                refreshAfterToolbar();
            } else if (innerMsg == ZmConfInnerMsgType.REFRESH_UNMUTE_BTN) {
                target.scheduleUnmuteBtnRefresh();
                return true;
            } else if (innerMsg == ZmConfInnerMsgType.MY_VIEW_ONLY_TALK_CHANGE) {
                target.updateLobbyStatus();
                return true;
            } else if (innerMsg == ZmConfInnerMsgType.MODE_VIEW_CHANGED) {
                // Consumes the cached flag that scheduleRecordBtnRefresh sets while calling out:
                // once the conference view is shown again, the flag is cleared and the postponed
                // record-button refresh is finally queued.
                if (data == ZMConfEnumViewMode.CONF_VIEW) {
                    if (ConfDataHelper.getInstance().ismIsCacheCallingOutRecordBtnStatus()) {
                        ConfDataHelper.getInstance().setmIsCacheCallingOutRecordBtnStatus(false);
                        target.scheduleRecordBtnRefresh();
                    }
                }

                return true;
            }

            return false;
        }
    }

    /**
     * Both shorter constructors delegate to the three-argument one, so initViews runs exactly once
     * whichever constructor inflation uses.
     */
    public ZmConfTopLeftFloatBar(Context context) {
        this(context, null);
    }

    public ZmConfTopLeftFloatBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmConfTopLeftFloatBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Chooses one of three dialogs: webinars get an info dialog, meetings where the user may stop
     * the lobby stream get a stop confirmation, and all other meetings get an info dialog with
     * title and message.
     */
    private void showLobbyAlert() {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
        if (zmActivity == null) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }
        if (confContext.isWebinar()) {
            ZMDialogFragment dialog = ChatErrorDialog.newInstance(R.string.zm_lobby_webinar_alert_title_335919);
            dialog.show(zmActivity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
        } else {
            // The confirmation dialog's positive button stops the lobby stream directly, and the
            // negative button only closes the dialog.
            if (InMeetingUtils.canStopLobbyStream()) {
                // stop stream
                ZMAlertDialog dialog = new ZMAlertDialog.Builder(zmActivity).setCancelable(true)
                        .setTitle(R.string.zm_lobby_meeting_stop_alert_title_335919).setVerticalOptionStyle(true)
                        .setPositiveButton(R.string.zm_btn_stop_streaming, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                InMeetingUtils.stopLobbyStream(0);
                            }
                        }).setNegativeButton(R.string.zm_btn_cancel, null).create();
                // Touching outside does not close the dialog, while setCancelable(true) still lets
                // the back button dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                dialog.show();

            } else {
                ZMDialogFragment dialog =
                        ChatErrorDialog.newInstanceWithTitle(R.string.zm_lobby_alert_msg_297019, R.string.zm_lobby_meeting_alert_title_297019);
                dialog.show(zmActivity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
            }
        }
    }

    /**
     * Handlers are created and registered before the layout is inflated, then the views are bound,
     * then every indicator gets an initial refresh with announcing off so that building the view
     * does not read out status changes.
     */
    private void initViews() {

        // 注册 ui commands
        if (uiCmdHandler == null) {
            // In the else branch an existing handler is re-pointed at this view instead of being
            // replaced.
            uiCmdHandler = new UiCommandHandler(this);
        } else {
            uiCmdHandler.setTarget(this);
        }

        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.View, uiCmdHandler, uiCmdTypes);

        // 注册 inner messages
        if (innerMsgHandler == null) {
            innerMsgHandler = new InnerMsgHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }

        ConfUIRegistry.addConfInnerMsgTypes(this, ZmUISessionType.View, innerMsgHandler, innerMsgTypes);


        // Inflates the indicator layout directly into this LinearLayout, so the findViewById calls
        // below search only the bar's own children.
        inflate(getContext(), R.layout.zm_conf_left_top_bar, this);

        ndiImage = findViewById(R.id.imgNDI);
        govImage = findViewById(R.id.imgGov);
        recordPanel = findViewById(R.id.panelRecordBtn);
        recordAnimImage = (ImageView) findViewById(R.id.imgRecordAnim);
        focusModePanel = findViewById(R.id.panelFocusMode);
        liveStreamPanel = findViewById(R.id.panelLiveStream);
        // Live stream, lobby and NDI are always clickable; focus-mode and record panels get their
        // listener later, only in the states where a tap should do something.
        if (liveStreamPanel != null) {
            liveStreamPanel.setOnClickListener(this);
        }
        lobbyPanel = findViewById(R.id.panelLobby);
        if (lobbyPanel != null) {
            lobbyPanel.setOnClickListener(this);
        }
        if (ndiImage != null) {
            ndiImage.setOnClickListener(this);
        }
        bandwidthLimitImage = findViewById(R.id.imgBandwidthLimit);
        audioWatermarkImage = findViewById(R.id.imgAudioWatermark);
        unmuteBtnImage = findViewById(R.id.imgUnmuteBtn);

        // Drive mode is only known when hosted by ConfActivity; in any other context the bar
        // starts with drive mode off.
        Context context = getContext();
        if (context instanceof ConfActivity) {
            inDriveMode = ((ConfActivity) context).isInDriveMode();
        }

        // The record, bandwidth, watermark and unmute indicators are not refreshed here; they
        // start with their layout defaults until a command or message queues a refresh.
        refreshFocusModePanel();
        refreshLiveStreamBtn(false);
        refreshGovIndicator();
        refreshNdiIndicator();
        updateLobbyPanel(false);


    }

    /**
     * With announce true, a stopped lobby stream in a non-webinar meeting also shows a stop toast
     * and an accessibility announcement; with false only the panel visibility is updated. For
     * example command 56 calls this with true, while drive-mode changes call it with false.
     */
    private void updateLobbyPanel(boolean announce) {

        if (lobbyPanel == null) {
            return;
        }

        // shouldHideLobbyPanel may already have set the panel to GONE, so returning here leaves it
        // hidden rather than untouched.
        if (shouldHideLobbyPanel()) {
            return;
        }

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);

        if (zmActivity == null || confContext == null) {
            return;
        }

        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            return;
        }

        // Panel visibility simply follows the lobby-stream flag; everything after this only adds
        // tips and announcements.
        boolean isLobbyStart = confStatus.isLobbyStart();
        lobbyPanel.setVisibility(isLobbyStart ? View.VISIBLE : View.GONE);
        if (isLobbyStart) {
            // Show Tips
            boolean isWebinar = confContext.isWebinar();
            String message = "";
            if (isWebinar) {
                message = zmActivity.getString(R.string.zm_lobby_tips_webniar_livestream_started_335919);
            } else {
                message = zmActivity.getString(R.string.zm_lobby_tips_meeting_livestream_started_335919);
            }
            // The start tip is shown for 4000 ms at most once, guarded by a flag kept in
            // ConfDataHelper rather than on this view, while the accessibility announcement below
            // repeats on every refresh that finds the stream running.
            if (!ConfDataHelper.getInstance().ismIsLobbyTipHasShown()) {
                ToastTipFragment.showMessage(zmActivity.getSupportFragmentManager(), message,
                        4000L, false);
                ConfDataHelper.getInstance().setmIsLobbyTipHasShown(true);
            }
            MeetingUiHelper.announceLobbyLiveStream(true, lobbyPanel);
        } else {
            // Webinars never get the stop toast, and refreshes with announce false stay silent.
            if (announce && !confContext.isWebinar()) {
                String message = zmActivity.getString(R.string.zm_lobby_tips_stream_stoped_335919);
                ToastTipFragment.showMessage(zmActivity.getSupportFragmentManager(), message,
                        4000L, false);
                MeetingUiHelper.announceLobbyLiveStream(false, lobbyPanel);
            }
        }

    }

    /**
     * Returns true when the lobby panel must not be shown, and in most of those cases also sets it
     * GONE as a side effect. A missing conference context returns true without touching
     * visibility.
     */
    private boolean shouldHideLobbyPanel() {
        if (lobbyPanel == null) {
            return true;
        }
        // Drive mode, a hide-indicators state and a skip-prompts state each suppress the lobby
        // indicator on their own.
        if (inDriveMode || InMeetingUtils.shouldHideIndicators() || InMeetingUtils.shouldSkipPrompts()) {
            lobbyPanel.setVisibility(View.GONE);
            return true;
        }

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return true;
        }
        // webinar viewonly attendee hide
        if (confContext.isWebinar()) {
            // In a webinar the panel is hidden for a view-only user who cannot talk, and also when
            // the self user cannot be resolved; view-only users allowed to talk still see it.
            CmmUser self = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
            if (self == null || (self.isViewOnlyUser() && !self.isViewOnlyUserCanTalk())) {
                lobbyPanel.setVisibility(View.GONE);
                return true;
            }
        }

        return false;
    }

    /**
     * Shows the Gov indicator when the conference context reports a Gov environment; with no
     * context the view keeps its current visibility.
     */
    private void refreshGovIndicator() {
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();

        if (govImage == null || confContext == null) {
            return;
        }

        govImage.setVisibility(confContext.isGovEnvironment() ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides or shows the whole bar, not only single indicators, and stores the flag the refresh
     * methods consult.
     */
    private void setInDriveMode(boolean inDriveMode) {
        this.inDriveMode = inDriveMode;
        setVisibility(inDriveMode ? GONE : VISIBLE);
    }

    /**
     * 收到焦点模式变化的回调
     */
    private void onFocusModeChanged() {
        // Defers the refresh through the activity's EventTaskManager; the queued action finds the
        // bar by R.id.viewConfTopIndicatorBar at run time instead of capturing this view, and
        // reports a null-pointer dump if the activity or bar is missing.
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
        if (zmActivity == null) {
            return;
        }
        EventTaskManager eventTaskManager = zmActivity.getNonNullEventTaskManagerOrThrowException();
        eventTaskManager.pushLater("sinkFocusModeChangedInLeftTopBar", new EventAction("sinkFocusModeChangedInLeftTopBar") {

            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmConfTopLeftFloatBar uiObj =
                            ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (uiObj != null) {
                        uiObj.refreshFocusModePanel();
                    } else {
                        ZMLog.e(TAG, "sinkFocusModeChanged");
                        ZmExceptionDumpUtils.throwNullPointException("sinkFocusModeChanged");
                    }
                } else {
                    ZMLog.e(TAG, "instanceof sinkFocusModeChanged");
                    ZmExceptionDumpUtils.throwNullPointException("instanceof sinkFocusModeChanged");
                }
            }
        });
    }

    /**
     * 刷新 Focus 模式
     */
    private void refreshFocusModePanel() {
        // Tying the click listener to visibility means onClick only sees panelFocusMode while
        // video focus mode is on.
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (focusModePanel == null || videoMgr == null) {
            return;
        }

        if (videoMgr.isInVideoFocusMode()) {
            focusModePanel.setVisibility(View.VISIBLE);
            focusModePanel.setOnClickListener(this);
        } else {
            focusModePanel.setVisibility(View.GONE);
            focusModePanel.setOnClickListener(null);
        }
    }

    /**
     * 收到带宽限制状态变化的回调
     */
    private void onBandwidthLimitChanged() {
        // Same deferred pattern as onFocusModeChanged, but queued with pushEventLater and a false
        // flag; the action resolves the bar by id and calls refreshBandwidthLimit.
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
        if (zmActivity == null) {
            return;
        }
        EventTaskManager eventTaskManager = zmActivity.getNonNullEventTaskManagerOrThrowException();
        eventTaskManager.pushEventLater("sinkBandwidthLimitStatusChanged", new EventAction(
                "sinkBandwidthLimitStatusChanged") {

            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmConfTopLeftFloatBar uiObj =
                            ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (uiObj != null) {
                        uiObj.refreshBandwidthLimit();
                    } else {
                        ZMLog.e(TAG, " sinkBandwidthLimitStatusChanged");
                        ZmExceptionDumpUtils.throwNullPointException(" sinkBandwidthLimitStatusChanged");
                    }
                } else {
                    ZMLog.e(TAG, "instanceof sinkBandwidthLimitStatusChanged");
                    ZmExceptionDumpUtils.throwNullPointException("instanceof sinkBandwidthLimitStatusChanged");
                }
            }
        }, false);
    }

    /**
     * 刷新带宽限制
     */
    private void refreshBandwidthLimit() {
        // The icon follows the bandwidth-limit flag; an alert is shown only while the conference
        // status asks to show it again, and picking an alert clears that request so it appears
        // once per request.
        if (bandwidthLimitImage == null) {
            return;
        }

        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus != null) {
            if (confStatus.isBandwidthLimitEnabled()) {
                bandwidthLimitImage.setVisibility(View.VISIBLE);
                MyBandwidthLimitInfo info = confStatus.getMyBandwidthLimitInfo();
                if (confStatus.getShowBandwidthLimitAgain()) {
                    // Order sets precedence: when both sending and receiving video are disabled
                    // the combined alert wins; otherwise the send-only or receive-only alert is
                    // used. For example send disabled and receive allowed gives the send alert.
                    if (info.isDisableSendVideo() && info.isDisableReceiveVideo()) {
                        showBandwidthAlert(
                                R.string.zm_alert_bandwidth_send_receive_video_disabled_title_82445,
                                R.string.zm_alert_bandwidth_send_receive_video_disabled_msg_82445
                        );
                        // Cleared right after the call whether or not showBandwidthAlert actually
                        // showed anything, so an alert skipped for prompt suppression or an
                        // inactive activity is not offered again. If neither direction is
                        // disabled, the request stays set.
                        confStatus.setShowBandwidthLimitAgain(false);
                    } else if (info.isDisableSendVideo()) {
                        showBandwidthAlert(
                                R.string.zm_alert_bandwidth_send_video_disabled_title_82445,
                                R.string.zm_alert_bandwidth_send_video_disabled_msg_82445
                        );
                        confStatus.setShowBandwidthLimitAgain(false);
                    } else if (info.isDisableReceiveVideo()) {
                        showBandwidthAlert(
                                R.string.zm_alert_bandwidth_receive_video_disabled_title_82445,
                                R.string.zm_alert_bandwidth_receive_video_disabled_msg_82445
                        );
                        confStatus.setShowBandwidthLimitAgain(false);
                    }
                }
            } else {
                bandwidthLimitImage.setVisibility(View.GONE);
            }
        } else {
            ZMLog.w(TAG, "handleBandwidthLimit: confStatus == null");
        }
    }

    /**
     * Builds the alert but does not show it; the builder is wrapped in an AlertDialogEvent typed
     * BANDWIDTH_LIMIT_DISABLE_VIDEO and sent as a SHOW_ALERT_DIALOG inner message for another
     * receiver to display.
     */
    private void showBandwidthAlert(int title, int message) {
        // Returns before building anything when prompts are skipped, indicators are hidden, or the
        // activity is missing or inactive.
        if (InMeetingUtils.shouldSkipPrompts() || InMeetingUtils.shouldHideIndicators()) {
            return;
        }
        ZMActivity activity = ActivityUtils.getZMActivity(this);
        if (activity == null || !activity.isActive()) {
            return;
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, null);

        ZmConfInnerMsg self = new ZmConfInnerMsg(ZmConfInnerMsgType.SHOW_ALERT_DIALOG,
                new AlertDialogEvent(builder,
                        ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO));
        ConfContextManager.getInstance().sendInnerMsg(this, self);
    }

    /**
     * While a call-out is in progress no refresh is queued; instead a flag is cached in
     * ConfDataHelper, which the MODE_VIEW_CHANGED handler consumes to queue the refresh once the
     * conference view returns.
     */
    private void scheduleRecordBtnRefresh() {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
        if (zmActivity == null) {
            return;
        }

        if (ConfLeaveHelper.getInstance().isCallingOut()) {
            ConfDataHelper.getInstance().setmIsCacheCallingOutRecordBtnStatus(true);
            return;
        }

        EventTaskManager eventTaskManager = zmActivity.getNonNullEventTaskManagerOrThrowException();
        // The queued action resolves the bar by id and calls refreshRecordBtn, with the same
        // null-pointer dump as the other deferred refreshes when the bar is missing.
        eventTaskManager.pushLater("sinkRefreshRecordBtn", new EventAction() {

            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmConfTopLeftFloatBar uiObj =
                            ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (uiObj != null) {
                        uiObj.refreshRecordBtn();
                    } else {
                        ZMLog.e(TAG, " sinkRefreshRecordBtn");
                        ZmExceptionDumpUtils.throwNullPointException(" sinkRefreshRecordBtn");
                    }
                } else {
                    ZMLog.e(TAG, "instanceof sinkRefreshRecordBtn");
                    ZmExceptionDumpUtils.throwNullPointException("instanceof sinkRefreshRecordBtn");
                }
            }
        });

    }

    /**
     * Sets the record panel in one of four states. Own recording while connecting: visible,
     * disabled, no click, preparing description. Own recording paused: clickable, animation
     * stopped. Own recording running: clickable, blinking. No own recording: disabled and shown
     * only when shouldShowRecordBtn allows.
     */
    private void refreshRecordBtn() {
        ZMLog.i(TAG, "refreshRecordBtn");

        if (recordPanel == null) {
            return;
        }

        RecordMgr recordMgr = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();

        if (recordMgr == null) {
            return;
        }

        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            return;
        }
        boolean isOthersRecording = recordMgr.theMeetingisBeingRecording();
        boolean isCurUserRecording = recordMgr.isRecordingInProgress();
        ZMLog.i(TAG,
                "refreshRecordBtn isOthersRecording==" + isOthersRecording + " isCurUserRecording=="
                        + isCurUserRecording + " mIsInDriveMode==" + inDriveMode);

        Context ctx = VideoBoxApplication.getNonNullInstance();
        // In drive mode the panel is GONE even during the user's own recording, but enabled state
        // and listener are still set so a later refresh only needs to change visibility.
        if (isCurUserRecording) {
            recordPanel.setVisibility(inDriveMode ? GONE : VISIBLE);
            // During connection the listener is removed, so taps cannot open record controls until
            // the connection finishes.
            if (confStatus.isCMRInConnecting()) {
                // 录制正在连接
                recordPanel.setEnabled(false);
                recordPanel.setOnClickListener(null);
                recordPanel.setContentDescription(ctx.getString(R.string.zm_record_status_preparing)
                        + ctx.getString(R.string.zm_lbl_recording));
            } else {
                recordPanel.setEnabled(true);
                recordPanel.setOnClickListener(this);
                // A paused recording stops the blink; the animation is restarted by a later
                // refresh once recording resumes.
                if (recordMgr.isCMRPaused()) {
                    if (recordAnimImage != null) {
                        recordAnimImage.clearAnimation();
                    }
                    recordPanel.setContentDescription(ctx.getString(R.string.zm_record_status_paused));
                } else {
                    Animation recordAnim = AnimationUtils.loadAnimation(ctx, recordAnimRes);
                    if (recordAnimImage != null) {
                        recordAnimImage.startAnimation(recordAnim);
                    }
                    recordPanel.setContentDescription(ctx.getString(R.string.zm_record_status_recording));
                }
            }
        } else {
            // When someone else records, the panel can be visible but never clickable, and its
            // description still reads as recording.
            if (recordAnimImage != null) {
                recordAnimImage.clearAnimation();
            }
            recordPanel.setEnabled(false);
            recordPanel.setOnClickListener(null);
            recordPanel.setVisibility(shouldShowRecordBtn(isOthersRecording) ? View.VISIBLE : View.GONE);
            recordPanel.setContentDescription(ctx.getString(R.string.zm_record_status_recording));
        }
    }

    /**
     * Returns true only when the meeting is being recorded, drive mode is off, a conference
     * context exists and host-only CMR is off. For example recording on, drive mode off and
     * host-only CMR off gives a visible panel; turning drive mode on hides it.
     */
    private boolean shouldShowRecordBtn(boolean isOthersRecording) {
        boolean shouldShow = false;
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (isOthersRecording && !inDriveMode && confContext != null) {
            shouldShow = !confContext.isHostOnlyCMREnabled();
        }
        return shouldShow;
    }

    /**
     * 直播状态变化时在界面上刷新直播按钮并提示
     *
     * @param isStart
     */
    private void onLiveStreamStatusChanged(boolean isStart) {
        // Unlike the other schedulers this uses the nullable getEventTaskManager and silently
        // skips the update when no manager exists, instead of throwing.
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
        if (zmActivity == null) {
            return;
        }

        ZMLog.i(TAG, "sinkLiveStreamStatusChange");

        final EventTaskManager eventTaskManager = zmActivity.getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushEventLater(new EventAction("sinkLiveStreamStatusChange") {

                @Override
                public void run(@NonNull IUIElement target) {
                    if (target instanceof ZMActivity) {
                        ZMActivity activity = (ZMActivity) target;
                        ZmConfTopLeftFloatBar uiObj =
                                activity.findViewById(R.id.viewConfTopIndicatorBar);
                        if (uiObj != null) {
                            // isStart is passed as the announce flag; after the refresh the
                            // reminder and disclaimer steps run only while the stream is on.
                            uiObj.refreshLiveStreamBtn(isStart);
                            IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
                            if (confStatus == null || !confStatus.isLiveOn()) {
                                return;
                            }
                            // When showRemindTip returns true the disclaimer is skipped, so one
                            // event shows either the reminder or the disclaimer dialog, never
                            // both.
                            if (ConfRemindHelper.showRemindTip(activity, uiObj.inDriveMode,
                                    R.string.zm_alert_remind_livestreamed_title_webinar_267230,
                                    com.belrozo.videobox.common.ConfConstants.TIP_DURATION)) {
                                return;
                            }
                            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
                            // The disclaimer is shown only when the context asks for it and
                            // prompts are not being skipped.
                            if (confContext != null && confContext.needPromptLiveStreamDisclaimer()) {
                                if (InMeetingUtils.shouldSkipPrompts()) {
                                    return;
                                }
                                LiveStreamDisclaimerDialog.show(activity.getSupportFragmentManager());
                            }
                        } else {
                            ZMLog.e(TAG, "sinkLiveStreamStatusChange");
                            ZmExceptionDumpUtils.throwNullPointException("sinkLiveStreamStatusChange");
                        }
                    } else {
                        ZMLog.e(TAG, "instanceof sinkLiveStreamStatusChange");
                        ZmExceptionDumpUtils.throwNullPointException("instanceof sinkLiveStreamStatusChange");
                    }
                }
            }, false);

        }
    }

    /**
     * 更新 UI
     */
    private void refreshLiveStreamBtn(boolean announce) {
        // Shows the live stream panel while the stream is on or still connecting and hides it
        // otherwise; announce only adds accessibility announcements for the on and off cases.
        if (liveStreamPanel == null) {
            return;
        }

        // Drive mode and hidden indicators force the panel GONE before conference state is
        // consulted.
        if (inDriveMode || InMeetingUtils.shouldHideIndicators()) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }

        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            return;
        }

        Context ctx = VideoBoxApplication.getNonNullInstance();
        // The content description combines the live label with the stream name from
        // InMeetingUtils; the connecting branch below shows the panel without updating that
        // description.
        if (confStatus.isLiveOn()) {
            liveStreamPanel.setVisibility(View.VISIBLE);
            String liveInfoText = InMeetingUtils.getLiveStreamName();
            liveStreamPanel.setContentDescription(ctx.getString(R.string.zm_live_btn_159402) + " "
                    + ctx.getString(R.string.zm_lbl_live_stream_info,liveInfoText));
            if (announce) {
                MeetingUiHelper.announceLiveStream(true, liveStreamPanel);
            }
        } else if(confStatus.isLiveConnecting()){
            // 直播正在连接
            liveStreamPanel.setVisibility(View.VISIBLE);
        } else {
            // Stopped or never started: hidden, with a stop announcement only when announce is
            // true.
            liveStreamPanel.setVisibility(View.GONE);
            if (announce) {
                MeetingUiHelper.announceLiveStream(false, liveStreamPanel);
            }
        }
    }

    /**
     * 刷新 NDI 指示
     */
    private void refreshNdiIndicator() {
        // NDI icon visibility follows the broadcast flag; with no conference status the icon keeps
        // its current visibility.
        if (ndiImage == null) {
            return;
        }

        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            return;
        }

        ZMLog.d(TAG, "updateNDIIndicator: confStatus.isNDIBroadcasting()" + confStatus.isNDIBroadcasting());
        ndiImage.setVisibility(confStatus.isNDIBroadcasting() ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests the NDI disclaimer dialog, via a SHOW_DIALOG_FRAGMENT inner message, only when the
     * activity is active, prompts are not skipped, the context asks for the disclaimer and NDI is
     * broadcasting.
     */
    private void showNdiDisclaimer() {
        ZMActivity activity = ActivityUtils.getZMActivity(this);
        if (activity == null || !activity.isActive()) {
            return;
        }
        if (InMeetingUtils.shouldSkipPrompts()) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confContext == null || confStatus == null) {
            return;
        }
        boolean isNdiStarted = confContext.needPromptNDIBroadcastDisclaimer()
                && confStatus.isNDIBroadcasting();
        if (isNdiStarted) {
            ZmConfInnerMsg innerMsg = new ZmConfInnerMsg(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT, ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED);
            ConfContextManager.getInstance().sendInnerMsg(this, innerMsg);
        }
    }

    /**
     * Deferred like the other refreshes; the action resolves the bar by id and calls
     * refreshUnmuteBtnImage.
     */
    private void scheduleUnmuteBtnRefresh() {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
        if (zmActivity == null) {
            return;
        }
        EventTaskManager eventTaskManager = zmActivity.getNonNullEventTaskManagerOrThrowException();
        eventTaskManager.pushLater("sinkRefreshUnMuteBtn", new EventAction() {

            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmConfTopLeftFloatBar uiObj =
                            ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (uiObj != null) {
                        uiObj.refreshUnmuteBtnImage();
                    } else {
                        ZMLog.e(TAG, "sinkRefreshUnMuteBtn");
                        ZmExceptionDumpUtils.throwNullPointException("sinkRefreshUnMuteBtn");
                    }
                } else {
                    ZMLog.e(TAG, "instanceof sinkRefreshUnMuteBtn");
                    ZmExceptionDumpUtils.throwNullPointException("instanceof sinkRefreshUnMuteBtn");
                }
            }
        });
    }

    /**
     * The unmute icon is visible only while the host or co-host can unmute this user directly;
     * without an audio manager the visibility is left unchanged.
     */
    private void refreshUnmuteBtnImage() {
        if (unmuteBtnImage == null) {
            return;
        }

        AudioSessionMgr audioMgr = ConfInstMgr.getInstance().getAudioObj();
        if (audioMgr != null) {
            unmuteBtnImage.setVisibility(audioMgr.canHostCohostUnmuteMeDirectly() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Deferred like the other refreshes; the action resolves the bar by id and calls
     * refreshAudioWatermark.
     */
    private void scheduleAudioWatermarkRefresh() {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
        if (zmActivity == null) {
            return;
        }
        EventTaskManager eventTaskManager = zmActivity.getNonNullEventTaskManagerOrThrowException();
        eventTaskManager.pushLater("sinkRefreshAudioWaterMark", new EventAction() {

            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmConfTopLeftFloatBar uiObj =
                            ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (uiObj != null) {
                        uiObj.refreshAudioWatermark();
                    } else {
                        ZMLog.e(TAG, "sinkRefreshAudioWaterMark");
                        ZmExceptionDumpUtils.throwNullPointException("sinkRefreshAudioWaterMark");
                    }
                } else {
                    ZMLog.e(TAG, "instanceof sinkRefreshAudioWaterMark");
                    ZmExceptionDumpUtils.throwNullPointException("instanceof sinkRefreshAudioWaterMark");
                }
            }
        });
    }

    /**
     * Watermark icon follows the context's audio watermark setting and is left unchanged when
     * there is no context.
     */
    private void refreshAudioWatermark() {
        if (audioWatermarkImage == null) {
            return;
        }

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext != null) {
            audioWatermarkImage.setVisibility(confContext.isAudioWatermarkEnabled() ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Silent variant used by drive-mode and view-only-talk changes, so those never produce lobby
     * stop toasts.
     */
    private void updateLobbyStatus() {
        scheduleLobbyChanged(false);
    }

    /**
     * Unlike the other deferred actions, this one calls updateLobbyPanel on the instance that
     * scheduled it rather than looking the bar up by id; the target is only checked for being a
     * ZMActivity.
     */
    private void scheduleLobbyChanged(final boolean announce) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
        if (zmActivity == null) {
            return;
        }
        EventTaskManager eventTaskManager = zmActivity.getNonNullEventTaskManagerOrThrowException();
        eventTaskManager.pushLater("sinkLobbyChanged", new EventAction("sinkLobbyChanged") {

            @Override
            public void run(@NonNull IUIElement target) {
                ZMLog.e(TAG, "sinkLobbyStatusChanged");
                if (target instanceof ZMActivity) {
                    updateLobbyPanel(announce);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("sinkLobbyStatusChanged");
                }
            }
        });
    }

    /**
     * Queues a reminder tip shown only when the meeting is being recorded at run time, so a
     * recording stop triggers nothing; the drive-mode flag passed in is read when the action runs,
     * not when it is queued.
     */
    private void onRecordChanged() {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
        if (zmActivity == null) {
            return;
        }

        DebugLogger.trace("sinkRecordChanged");
        ZMLog.i(TAG, "sinkRecordChanged");
        final EventTaskManager eventTaskManager = zmActivity.getNonNullEventTaskManagerOrThrowException();
        eventTaskManager.pushLater("sinkRecordChanged", new EventAction("sinkRecordChanged") {

            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    RecordMgr recordMgr = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();

                    if (recordMgr == null) {
                        return;
                    }

                    // The recording state is re-read inside the action because it may change
                    // between queuing and running.
                    boolean isStart = recordMgr.theMeetingisBeingRecording();

                    if (!isStart) {
                        return;
                    }

                    ConfRemindHelper.showRemindTip((ZMActivity) target, inDriveMode,
                            R.string.zm_alert_remind_recording_title_webinar_68355,
                            com.belrozo.videobox.common.ConfConstants.TIP_DURATION);
                } else {
                    ZMLog.e(TAG, "sinkRecordChanged");
                    ZmExceptionDumpUtils.throwNullPointException("sinkRecordChanged");
                }
            }
        });

    }

    /**
     * Queues one action that refreshes the NDI icon, may request the disclaimer dialog, and shows
     * a 5000 ms privacy tip when broadcasting goes from no users to at least one.
     */
    private void onNdiBroadcastChanged() {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);

        if (zmActivity == null) {
            return;
        }

        ZMLog.d(TAG, "sinkNDIBroadCastStatusChanged");

        final EventTaskManager eventTaskManager = zmActivity.getNonNullEventTaskManagerOrThrowException();

        eventTaskManager.pushLater("sinkNDIBroadCastStatusChanged", new EventAction("sinkNDIBroadCastStatusChanged") {

            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    refreshNdiIndicator();
                    showNdiDisclaimer();

                    // When the user list is missing the stored count is not updated, so the next
                    // event still compares against the older value.
                    CmmUserList userList = ConfInstMgr.getInstance().getCurrentConfInst().getUserList();
                    if (userList == null) {
                        return;
                    }

                    // 计算 ndi 用户数量
                    int ndiUserCount = userList.getNDIBroadcastingUserCount();
                    // Transition check against the stored count: previous 0 and now 2 shows the
                    // tip; previous 2 and now 3 does not; dropping to 0 and later rising to 1
                    // shows it again.
                    boolean is1stNdiBroadcasted = ZmConfTopLeftFloatBar.this.ndiUserCount == 0 && ndiUserCount >= 1;

                    IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();

                    // 第一个用户开始 NDI 广播时提示隐私声明
                    if (confStatus != null && confStatus.isNDIBroadcasting() && is1stNdiBroadcasted) {
                        // Drive mode is passed as false here, unlike the recording and live stream
                        // reminders that pass the stored flag.
                        ConfRemindHelper.showRemindTip((ZMActivity) target, false,
                                R.string.zm_msg_ndi_join_webinar_privacy_273356,
                                5000);
                    }

                    // Stored whether or not the tip was shown, so the next event compares against
                    // this event's count.
                    ZmConfTopLeftFloatBar.this.ndiUserCount = ndiUserCount;
                } else {
                    ZMLog.e(TAG, "sinkNDIBroadCastStatusChanged");
                    ZmExceptionDumpUtils.throwNullPointException("sinkNDIBroadCastStatusChanged");
                }
            }

        });
    }


    /**
     * Unregisters with the same handler objects and type sets used in initViews; the handlers are
     * kept, so the registration in initViews is not repeated if the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 解绑 UI 命令
        if (uiCmdHandler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.View, uiCmdHandler, uiCmdTypes, true);
        }
        // 解绑内部消息
        if (innerMsgHandler != null) {
            ConfUIRegistry.removeConfInnerMsgTypes(this, ZmUISessionType.View, innerMsgHandler, innerMsgTypes, true);
        }
    }

    /**
     * Dispatches taps by view id. The record and focus-mode panels only reach here while
     * refreshRecordBtn or refreshFocusModePanel has attached the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.panelRecordBtn) {
            final RecordMgr recordMgr = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
            if (recordMgr == null) {
                return;
            }

            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();

            if (confContext == null) {
                return;
            }

            // When auto CMR forbids manual stopping, taps on a running recording are ignored; a
            // paused recording still opens the record controls.
            if (confContext.isAutoCMRForbidManualStop() && !recordMgr.isCMRPaused()) {
                return;
            }

            // The record control dialog is requested through an inner message instead of being
            // shown here.
            ConfContextManager.getInstance().sendInnerMsg(this, new ZmConfInnerMsg(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT,
                    ZmDialogFragmentType.RecordControl));

        } else if (id == R.id.panelFocusMode) {
            Context context = getContext();
            if (context instanceof ConfActivity) {
                FragmentManager fragmentManager = ((ConfActivity) context).getSupportFragmentManager();
                // Only shown when the bar is hosted by ConfActivity, since the fragment manager is
                // taken from it.
                FocusModeDialog.show(fragmentManager, 2);
            }
        } else if (id == R.id.panelLiveStream) {
            // The live stream dialog opens only while the stream is on and the user can either
            // manage the stream or there is a non-empty stream URL to show.
            IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
            if (confStatus == null || !confStatus.isLiveOn()) {
                return;
            }
            if (InMeetingUtils.canManageLiveStream() || !ZmStringUtils.isEmptyOrNull(InMeetingUtils.getLiveStreamUrl())) {
                ConfContextManager.getInstance().sendInnerMsg(this, new ZmConfInnerMsg(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT,
                        ZmDialogFragmentType.LiveStreamDialog));
            }
        } else if (id == R.id.imgNDI) {
            // The NDI tap shows the privacy message directly, with the privacy-policy label
            // formatted into the message, and only under ConfActivity.
            Context context = getContext();
            if (context instanceof ConfActivity) {
                String title = context.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_title_273356);
                String msg = context.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_273356, context.getResources().getString(R.string.zm_title_privacy_policy));
                String yes = context.getResources().getString(R.string.zm_btn_ok);
                DialogUtil.showMessageDialog((ConfActivity)context, title, msg, yes);
            }
        } else if (id == R.id.panelLobby) {
            // Choice between the stop confirmation and the info dialogs is made in showLobbyAlert.
            showLobbyAlert();
        }
    }
}
