/*
 * Draws a strip of small conference indicators (recording, focus mode, live stream, lobby, NDI,
 * gov, bandwidth limit, audio watermark, unmute button) and keeps each one in step with ConfMgr
 * state. The constructor registers two handlers for a fixed set of UI command and inner message
 * types, inflates the layout, binds the child views and paints part of the initial state;
 * detaching from the window unregisters those handlers. Incoming events reach sink* methods. Most
 * of these queue an EventAction on the hosting ZMActivity's task manager, so the work runs later
 * against the activity, where the bar is found again by id and an update* method reads conference
 * state and sets visibility and content descriptions. Taps either open dialogs directly or ask
 * ContextGroupSessionMgr to show them through inner messages. Apart from view references, the
 * drive-mode flag and the last NDI broadcasting user count are the state this view carries between
 * events.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.AppConfig;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.common.TimeoutConfig;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.AlertDialogData;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.data.event.RecordEventState;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.dialog.FocusModeMsgDialog;
import com.belrozo.videobox.dialog.LiveStreamDisclaimerDialog;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.TextLinkUtils;
import com.belrozo.videobox.view.ToastTipFragment;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * One listener serves all of its own clickable panels; onClick tells them apart by view id. Some
 * panels get this listener only while their state allows a tap.
 */
public class ZmConfTopLeftFloatBar extends LinearLayout implements View.OnClickListener {
    private static final String LOG_TAG = "ZmConfTopLeftFloatBar";

    /**
     * Shared by every instance and filled once in the static block. init passes it to registration
     * and onDetachedFromWindow passes it to removal, so both calls use the same set of types.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    /**
     * Inner message counterpart of uiCmdTypes, with the same lifetime. Every type added here needs
     * a branch in ConfInnerMsgHandler.handleInnerMsg, otherwise it falls through to false.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    /**
     * Read from ConfActivity in init and changed only by setDriveMode. While it is true,
     * updateLiveStream and isLobbyHidden hide their panels, and setDriveMode hides the whole bar.
     */
    private boolean inDriveMode = false;

    @Nullable
    private View recordPanel;

    @Nullable
    private View focusModePanel;

    @Nullable
    private ImageView recordAnimImage;

    /**
     * Animation resource for the blinking record dot. updateRecordButton loads it freshly on each
     * refresh in which the local recording is running and not paused.
     */
    private int recordAnimRes = R.anim.zm_red_dot_shark_anim;

    @Nullable
    private View liveStreamPanel;

    @Nullable
    private View lobbyPanel;

    @Nullable
    private AppCompatImageView ndiIndicator;

    @Nullable
    private AppCompatImageView govIndicator;

    @Nullable
    private AppCompatImageView bandwidthLimitIcon;

    @Nullable
    private AppCompatImageView audioWatermarkIcon;

    @Nullable
    private AppCompatImageView unmuteButton;

    /**
     * Count of NDI broadcasting users seen at the previous NDI status event. It starts at 0, so
     * the first event that reports at least one broadcaster counts as the first one and can show
     * the privacy tip.
     */
    private int ndiBroadcastingUserCount = 0;

    /**
     * Kept in a field so that onDetachedFromWindow can hand the exact instance that init
     * registered to the removal call.
     */
    @Nullable
    private ConfUICmdHandler uiCmdHandler;

    /**
     * Same role as uiCmdHandler, for inner messages.
     */
    @Nullable
    private ConfInnerMsgHandler innerMsgHandler;

    public ZmConfTopLeftFloatBar(Context context) {
        this(context, null);
    }

    public ZmConfTopLeftFloatBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The other two constructors chain here, passing null attrs and -1 as defStyleAttr, so init
     * runs once per instance and only after the LinearLayout super constructor has finished.
     */
    public ZmConfTopLeftFloatBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    static {
        // The static initializer runs before any instance exists, so the sets are complete by the
        // time the first constructor's init registers them.
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);

        innerMsgTypes.add(ZmConfInnerMsgType.REFRESH_RECORD_UI);
        innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
        innerMsgTypes.add(ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR);
        innerMsgTypes.add(ZmConfInnerMsgType.REFRESH_UNMUTE_BTN);
        innerMsgTypes.add(ZmConfInnerMsgType.STOPPED_SHOW_RECORDING);
        innerMsgTypes.add(ZmConfInnerMsgType.MY_VIEW_ONLY_TALK_CHANGE);
    }

    private void init() {
        // On a fresh instance the field is still null here because init is called from the
        // constructor. The setTarget branch only matters if a handler already exists.
        if (uiCmdHandler == null) {
            uiCmdHandler = new ConfUICmdHandler(this);
        } else {
            uiCmdHandler.setTarget(this);
        }
        // Registration happens before the layout is inflated. A handler method that runs meanwhile
        // starts by checking its panel for null and returns early.
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.View,
                uiCmdHandler, uiCmdTypes);

        if (innerMsgHandler == null) {
            innerMsgHandler = new ConfInnerMsgHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.View,
                innerMsgHandler, innerMsgTypes);

        // Passing this as the root attaches the layout's children directly under this
        // LinearLayout, so findViewById below searches them.
        inflate(getContext(), R.layout.zm_conf_left_top_bar, this);

        ndiIndicator = (AppCompatImageView) findViewById(R.id.imgNDI);
        govIndicator = (AppCompatImageView) findViewById(R.id.imgGov);
        recordPanel = findViewById(R.id.panelRecordBtn);
        recordAnimImage = (ImageView) findViewById(R.id.imgRecordAnim);
        focusModePanel = findViewById(R.id.panelFocusMode);
        liveStreamPanel = findViewById(R.id.panelLiveStream);
        // Live stream, lobby and NDI views get their listener once, here. Focus mode and record
        // panels are wired only while active, in updateFocusMode and updateRecordButton.
        if (liveStreamPanel != null) {
            liveStreamPanel.setOnClickListener(this);
        }
        lobbyPanel = findViewById(R.id.panelLobby);
        if (lobbyPanel != null) {
            lobbyPanel.setOnClickListener(this);
        }
        if (ndiIndicator != null) {
            ndiIndicator.setOnClickListener(this);
        }
        bandwidthLimitIcon = findViewById(R.id.imgBandwidthLimit);
        audioWatermarkIcon = findViewById(R.id.imgAudioWatermark);
        unmuteButton = findViewById(R.id.imgUnmuteBtn);

        // Only a ConfActivity exposes drive mode. In any other context inDriveMode keeps its
        // default of false until a drive-mode message arrives.
        if (getContext() instanceof ConfActivity) {
            inDriveMode = ((ConfActivity)getContext()).isInDriveMode();
        }

        // These calls must come after the views are bound and inDriveMode is read, because they
        // hide panels based on both. Bandwidth, unmute, watermark and record state are not painted
        // here; they wait for their first events.
        updateFocusMode();
        updateLiveStream();
        updateGovIndicator();
        updateNDIIndicator();
        updateLobbyTip();
    }

    /** 是否展示WR大厅提示 */
    private void updateLobbyTip() {
        if (lobbyPanel == null) {
            return;
        }

        // isLobbyHidden has already set GONE in most hiding cases. When it returns true because
        // the conf status or context is null, the panel keeps whatever visibility it had before.
        if (isLobbyHidden()) {
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null || confContext == null) {
            return;
        }

        // The webinar or meeting text is used only for the one-time toast below. The panel itself
        // just becomes visible.
        String tipText;
        if (confContext.isWebinar()) {
            tipText = activity.getString(R.string.zm_lobby_webinar_297019);
        } else {
            tipText = activity.getString(R.string.zm_lobby_meeting_297019);
        }
        lobbyPanel.setVisibility(VISIBLE);

        // 是否展示过的横幅提示
        if (!ConfDataHelper.getInstance().ismIsLobbyTipHasShown()) {
            // The toast stays for 4000 ms. The shown flag is set right after it and lives in
            // ConfDataHelper rather than in this view, so later lobby events, or a new instance of
            // this bar, do not repeat the toast.
            ToastTipFragment.showToast(activity.getSupportFragmentManager(), tipText, 4000L, false);
            ConfDataHelper.getInstance().setmIsLobbyTipHasShown(true);
        }
    }

    /** 非lobby状态隐藏气泡的判断条件 */
    private boolean isLobbyHidden() {
        if (lobbyPanel == null) {
            return true;
        }

        // Drive mode and either ConfLeaveHelper flag take priority over lobby state and force the
        // panel GONE.
        if (inDriveMode || ConfLeaveHelper.shouldHideTopBarIndicators() || ConfLeaveHelper.shouldSuppressConfPrompts()) {
            lobbyPanel.setVisibility(View.GONE);
            return true;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // A null status returns true without touching visibility, and so does a null context
        // further down.
        if (confStatus == null) {
            return true;
        }

        if (!confStatus.isLobbyStart()) {
            // lobby未开启的情况下气泡一定不显示
            lobbyPanel.setVisibility(View.GONE);
            return true;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return true;
        }

        // In a webinar, the tip is hidden for an unknown self user and for a view-only attendee
        // who may not talk. For a plain meeting no user check is made, so reaching the end returns
        // false and the tip is shown.
        if (confContext.isWebinar()) {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null || (myself.isViewOnlyUser() && !myself.isViewOnlyUserCanTalk())) {
                lobbyPanel.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the icon only when the context reports a gov environment. With no icon or no context,
     * visibility is left unchanged.
     */
    private void updateGovIndicator() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (govIndicator == null || confContext == null) {
            return;
        }
        govIndicator.setVisibility(confContext.isGovEnvironment() ? View.VISIBLE : View.GONE);
    }

    //------------------------------------------------------------------------
    // UI Command
    // ------------------------------------------------------------------------

    private static class ConfUICmdHandler extends UIEventHolder<ZmConfTopLeftFloatBar> {

        private static final String TAG = "MyWeakConfUIExternalHandler in ZmConfTopLeftFloatBar";

        public ConfUICmdHandler(@NonNull ZmConfTopLeftFloatBar obj) {
            super(obj);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(ConfUICmdHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) {
                return false;
            }
            ZmConfTopLeftFloatBar view = mRef.get();
            if (view == null) {
                return false;
            }

            ZmConfUICmdType cmdType = cmd.getCmdType();
            Object data = cmd.getData();
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfEvent) {
                    int eventId = ((ConfEvent) data).getEventId();
                    if (eventId == 166) {
                        view.sinkBandwidthLimitChanged();
                        return true;
                    }
                    if (eventId == 211) {
                        view.sinkFocusModeChanged();
                        return true;
                    }
                    if (eventId == 51) {
                        view.sinkLiveStreamStatusChanged();
                        return true;
                    }
                    if (eventId == 85) {
                        view.sinkRecordChanged();
                        return true;
                    }
                    if (eventId == 164) {
                        view.sinkNDIBroadcastStatusChanged();
                        return true;
                    }
                    if (eventId == 56) {
                        view.sinkLobbyChanged();
                        return true;
                    }
                }
            } else if (cmdType == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                if (data instanceof Integer) {
                    int status = (Integer) data;
                    if (status == 15) {
                        view.sinkBandwidthLimitChanged();
                        view.sinkNDIBroadcastStatusChanged();
                        view.sinkLobbyChanged();
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Defers the refresh through the activity's event task manager under a fixed key. When the
     * action runs, it looks the bar up again by viewConfTopIndicatorBar on the target activity
     * instead of using this instance, so the update reaches the bar that activity currently holds.
     * If no bar is found or the target is not a ZMActivity, it logs and throws
     * NullPointerException, unless SDK mode is on and full logging is off, in which case it does
     * nothing.
     */
    private void sinkFocusModeChanged() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkFocusModeChangedInLeftTopBar", new EventAction("sinkFocusModeChangedInLeftTopBar") {

            @Override
            public void run(@NonNull IUIElement target) {
                if ((target instanceof ZMActivity)) {
                    ZmConfTopLeftFloatBar view =(ZmConfTopLeftFloatBar) ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (view != null) {
                        view.updateFocusMode();
                    } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        ZMLog.e(LOG_TAG, "sinkFocusModeChanged", new Object[0]);
                        throw new NullPointerException("sinkFocusModeChanged");
                    }
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    ZMLog.e(LOG_TAG, "instanceof sinkFocusModeChanged", new Object[0]);
                    throw new NullPointerException("instanceof sinkFocusModeChanged");
                }
            }
        });
    }

    /**
     * The listener is attached only while the panel is visible, so a hidden panel cannot reach the
     * focus-mode branch of onClick. With no panel or no video session, nothing changes.
     */
    private void updateFocusMode() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (focusModePanel == null || videoObj == null) {
            return;
        }

        if (videoObj.isInVideoFocusMode()) {
            focusModePanel.setVisibility(View.VISIBLE);
            focusModePanel.setOnClickListener(this);
        } else {
            focusModePanel.setVisibility(View.GONE);
            focusModePanel.setOnClickListener(null);
        }
    }

    /**
     * Follows the deferred lookup pattern of sinkFocusModeChanged and ends in updateBandwidthLimit
     * on the bar found by id.
     */
    private void sinkBandwidthLimitChanged() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkBandwidthLimitStatusChanged", new EventAction("sinkBandwidthLimitStatusChanged") {

            @Override
            public void run(@NonNull IUIElement target) {
                if ((target instanceof ZMActivity)) {
                    ZmConfTopLeftFloatBar view = (ZmConfTopLeftFloatBar) ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (view != null) {
                        view.updateBandwidthLimit();
                    } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        ZMLog.e(LOG_TAG, " sinkBandwidthLimitStatusChanged", new Object[0]);
                        throw new NullPointerException(" sinkBandwidthLimitStatusChanged");
                    }
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    ZMLog.e(LOG_TAG, "instanceof sinkBandwidthLimitStatusChanged", new Object[0]); 
                    throw new NullPointerException("instanceof sinkBandwidthLimitStatusChanged");
                }
            }
        });
    }

    /**
     * The icon follows isBandwidthLimitEnabled, while the alert is one-shot:
     * getShowBandwidthLimitAgain gates it and is cleared once a dialog is requested. When the
     * limit is disabled, only the icon is hidden and the flag is left alone.
     */
    private void updateBandwidthLimit() {
        if (bandwidthLimitIcon == null) {
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null) {
            if (confStatus.isBandwidthLimitEnabled()) {
                bandwidthLimitIcon.setVisibility(VISIBLE);
                MyBandwidthLimitInfo myBandwidthLimitInfo = confStatus.getMyBandwidthLimitInfo();
                if (confStatus.getShowBandwidthLimitAgain()) {
                    // Both disabled is checked first so the combined text wins. For example, send
                    // and receive both disabled gives the send_receive pair, and only send
                    // disabled gives the send pair. If neither is disabled, the flag stays set and
                    // a later event can still alert.
                    if (myBandwidthLimitInfo.isDisableSendVideo() && myBandwidthLimitInfo.isDisableReceiveVideo()) {
                        showBandwidthAlertDialog(R.string.zm_alert_bandwidth_send_receive_video_disabled_title_82445,  R.string.zm_alert_bandwidth_send_receive_video_disabled_msg_82445);
                        // The flag is cleared even if showBandwidthAlertDialog returned early
                        // because prompts are suppressed or the activity is inactive, so this
                        // method does not retry that alert.
                        confStatus.setShowBandwidthLimitAgain(false);
                    } else if (myBandwidthLimitInfo.isDisableSendVideo()) {
                        showBandwidthAlertDialog(R.string.zm_alert_bandwidth_send_video_disabled_title_82445, R.string.zm_alert_bandwidth_send_video_disabled_msg_82445);
                        confStatus.setShowBandwidthLimitAgain(false);
                    } else if (myBandwidthLimitInfo.isDisableReceiveVideo()) {
                        showBandwidthAlertDialog(R.string.zm_alert_bandwidth_receive_video_disabled_title_82445, R.string.zm_alert_bandwidth_receive_video_disabled_msg_82445);
                        confStatus.setShowBandwidthLimitAgain(false);
                    }
                }
            } else {
                bandwidthLimitIcon.setVisibility(GONE);
            }
        } else {
            // A missing status only logs, and the icon keeps its current visibility.
            ZMLog.w(LOG_TAG, "handleBandwidthLimit: confStatus == null", new Object[0]);
        }
    }

    /**
     * Both arguments are string resource ids. The dialog is built non-cancelable with a single OK
     * button and no listener, then handed to the session manager as a SHOW_ALERT_DIALOG inner
     * message tagged BANDWIDTH_LIMIT_DISABLE_VIDEO, rather than being shown from here.
     */
    private void showBandwidthAlertDialog(int title, int message) {
        if (ConfLeaveHelper.shouldSuppressConfPrompts() || ConfLeaveHelper.shouldHideTopBarIndicators()) {
            return;
        }

        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null || !activity.isActive()) {
            return;
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, null);
        ConfInnerMsg msg = new ConfInnerMsg<AlertDialogData>(
                ZmConfInnerMsgType.SHOW_ALERT_DIALOG,
                new AlertDialogData(builder, ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO)
        );
        ContextGroupSessionMgr.getInstance().sendInnerMsgFromView(this, msg);
    }

    /**
     * The RecordEventState passed in is captured by the deferred action and later applied
     * unchanged to the bar found by id. The action applies the state as it was when the message
     * arrived and does not read it again.
     */
    private void onRecordUiChanged(@NonNull RecordEventState recordEventHolder) {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkRefreshRecordBtn", new EventAction() {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmConfTopLeftFloatBar view = (ZmConfTopLeftFloatBar) ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (view != null) {
                        view.updateRecordButton(recordEventHolder);
                    } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        ZMLog.e(LOG_TAG, " sinkRefreshRecordBtn", new Object[0]);
                        throw new NullPointerException(" sinkRefreshRecordBtn");
                    }
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    ZMLog.e(LOG_TAG, "instanceof sinkRefreshRecordBtn", new Object[0]);
                    throw new NullPointerException("instanceof sinkRefreshRecordBtn");
                }
            }
        });
    }

    /**
     * Handles three local-recording states. While connecting, the panel is shown but not clickable
     * and described as preparing. While paused, it is clickable and the dot stops blinking. While
     * recording, it is clickable and the blink restarts. When the local user is not recording,
     * isRecordVisible decides visibility and the panel is never clickable.
     */
    private void updateRecordButton(@NonNull RecordEventState recordEventHolder) {
        if (recordPanel == null) {
            return;
        }
        // Strings come from the application instance, so building the descriptions needs no
        // activity.
        Context ctx = VideoBoxApplication.getNonNullInstance();

        if (recordEventHolder.isCurUserRecording()) {
            // Drive mode only hides the panel; the listener, animation and description below are
            // still updated, so they are current when the panel reappears.
            recordPanel.setVisibility(recordEventHolder.isInDrivingMode() ? View.GONE : View.VISIBLE);
            if (recordEventHolder.isCmrInConnecting()) {
                recordPanel.setOnClickListener(null);
                recordPanel.setContentDescription(ctx.getString(R.string.zm_record_status_preparing)
                        + ctx.getString(R.string.zm_lbl_recording));
            } else {
                recordPanel.setOnClickListener(this);

                if(recordEventHolder.isCmrPaused()) {
                    if (recordAnimImage != null) {
                        recordAnimImage.clearAnimation();
                    }
                    recordPanel.setContentDescription(ctx.getString(R.string.zm_record_status_paused));
                } else {
                    // The animation is loaded on every refresh, and startAnimation replaces any
                    // animation already running, so a repeated event restarts the blink instead of
                    // stacking a second one.
                    Animation anim = AnimationUtils.loadAnimation(ctx, recordAnimRes);
                    if (recordAnimImage != null) {
                        recordAnimImage.startAnimation(anim);
                    }
                    recordPanel.setContentDescription(ctx.getString(R.string.zm_record_status_recording));
                }
            }
        } else {
            if (recordAnimImage != null) {
                recordAnimImage.clearAnimation();
            }
            recordPanel.setOnClickListener(null);
            recordPanel.setVisibility(isRecordVisible(recordEventHolder) ? VISIBLE : GONE);
            // The recording description is set even when the panel ends up GONE.
            recordPanel.setContentDescription(ctx.getString(R.string.zm_record_status_recording));
        }
    }

    /**
     * True only if others are recording, drive mode is off, a conf context exists and host-only
     * CMR is not enabled. For example, others recording with host-only CMR enabled gives false,
     * and a null context also gives false.
     */
    private boolean isRecordVisible(@NonNull RecordEventState recordEventHolder) {
        boolean visible = false;
        CmmConfContext confContext =
                ConfMgr.getInstance().getConfContext();

        if (recordEventHolder.isOthersRecording()
                && !recordEventHolder.isInDrivingMode()
                && confContext != null && !confContext.isHostOnlyCMREnabled()) {
            visible = true;
        }
        return visible;
    }

    /**
     * Uses the same reference handling as ConfUICmdHandler: a null mRef, or a cleared referent,
     * leaves the message unhandled.
     */
    private static class ConfInnerMsgHandler extends InnerMsgHolder<ZmConfTopLeftFloatBar> {

        private static final String TAG = "MyWeakConfInnerHandler in ZmConfTopLeftFloatBar";

        public ConfInnerMsgHandler(@NonNull ZmConfTopLeftFloatBar obj) {
            super(obj);
        }

        /**
         * AFTER_REFRESH_TOOLBAR refreshes the watermark and unmute button but returns false, so it
         * is reported as not consumed. Every other listed type returns true, even when its data
         * has the wrong type and nothing runs.
         */
        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            ZmConfTopLeftFloatBar view = mRef.get();
            if (view == null) {
                return false;
            }

            ZmConfInnerMsgType msgType = msg.getMsgType();
            Object data = msg.getData();
            if (msgType == ZmConfInnerMsgType.REFRESH_RECORD_UI) {
                if (data instanceof RecordEventState) {
                    RecordEventState recordEventHolder = (RecordEventState)data;
                    view.onRecordUiChanged(recordEventHolder);
                }
                return true;
            } else if (msgType == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
                if (data instanceof Boolean) {
                    boolean inDrive = (boolean) data;
                    onDriveModeSwitched(inDrive);
                }
                return true;
            } else if (msgType == ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR) {
                refreshToolbar();
                return false;
            } else if (msgType == ZmConfInnerMsgType.REFRESH_UNMUTE_BTN) {
                view.sinkUnmuteButtonChanged();
                return true;
            } else if (msgType == ZmConfInnerMsgType.STOPPED_SHOW_RECORDING) {
                view.hideToolbar();
                return true;
            } else if (msgType == ZmConfInnerMsgType.MY_VIEW_ONLY_TALK_CHANGE) {
                view.sinkLobbyChanged();
                return true;
            }
            return false;
        }

        /**
         * setDriveMode stores the flag before the sinks queue their work, so the deferred live
         * stream and lobby updates read the new value. Reversing this order would paint them with
         * the old mode.
         */
        private void onDriveModeSwitched(boolean inDrive) {
            if (mRef == null) {
                return;
            }
            ZmConfTopLeftFloatBar view = mRef.get();
            if (view == null) {
                return;
            }
            view.setDriveMode(inDrive);
            view.sinkLiveStreamStatusChanged();
            view.sinkAudioWatermarkChanged();
            view.sinkUnmuteButtonChanged();
            view.sinkLobbyChanged();
        }

        /**
         * Refreshes only the watermark and unmute button; the other indicators are left to their
         * own events.
         */
        private void refreshToolbar() {
            if (mRef == null) {
                return;
            }
            ZmConfTopLeftFloatBar view = mRef.get();
            if (view == null) {
                return;
            }
            view.sinkAudioWatermarkChanged();
            view.sinkUnmuteButtonChanged();
        }
    }

    /**
     * Hides the whole bar in drive mode, in addition to the per-panel drive-mode checks, and shows
     * it again when leaving.
     */
    private void setDriveMode(boolean isMode) {
        inDriveMode = isMode;
        setVisibility(isMode ? GONE : VISIBLE);
    }

    /**
     * Unregisters with the same handler instances and type sets that init used, passing true
     * through to ConfUICommandHelper. Nothing registers again on reattach, because init runs only
     * from the constructor.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (uiCmdHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.View, uiCmdHandler, uiCmdTypes, true);
        }
        if (innerMsgHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this, ZmUISessionType.View, innerMsgHandler, innerMsgTypes, true);
        }
    }

    /**
     * Unlike the other sinks, this one uses getEventTaskManager, skips silently when that returns
     * null, and pushes the action without a key.
     */
    private void sinkLiveStreamStatusChanged() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }

        ZMLog.i(LOG_TAG, "sinkLiveStreamStatusChange", new Object[0]);
        EventTaskManager eventTaskManager = activity.getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater(new EventAction("sinkLiveStreamStatusChange") {

                @Override
                public void run(@NonNull IUIElement target) {
                    if ((target instanceof ZMActivity)) {
                        ZMActivity activity = (ZMActivity) target;
                        ZmConfTopLeftFloatBar view = (ZmConfTopLeftFloatBar) activity.findViewById(R.id.viewConfTopIndicatorBar);
                        if (view != null) {
                            // After the panel is refreshed, a prompt chain runs that stops at the
                            // first hit: live off, showRemindTip returning true, no disclaimer
                            // needed, or prompts suppressed. Only when none of these applies is
                            // the disclaimer dialog shown.
                            view.updateLiveStream();

                            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                            if (confStatus == null || !confStatus.isLiveOn()) {
                                return;
                            }

                            // Drive mode is read from the looked-up bar, not from this instance.
                            // The tip lasts TimeoutConfig.INTERVAL_3S.
                            if (ConfLeaveHelper.showRemindTip(activity, view.inDriveMode,
                                    R.string.zm_alert_remind_livestreamed_title_webinar_267230, TimeoutConfig.INTERVAL_3S)) {
                                return;
                            }

                            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                            if (confContext == null || !confContext.needPromptLiveStreamDisclaimer()) {
                                return;
                            }
                            if (ConfLeaveHelper.shouldSuppressConfPrompts()) {
                                return;
                            }
                            LiveStreamDisclaimerDialog.showDialog(activity.getSupportFragmentManager());
                        } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            ZMLog.e(LOG_TAG, "sinkLiveStreamStatusChange", new Object[0]);
                            throw new NullPointerException("sinkLiveStreamStatusChange");
                        }
                    } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        ZMLog.e(LOG_TAG, "instanceof sinkLiveStreamStatusChange", new Object[0]);
                        throw new NullPointerException("instanceof sinkLiveStreamStatusChange");
                    }
                }
            });
        }
    }

    /**
     * Drive mode and the top-bar hide flag force GONE before any status is read, while a null
     * status leaves visibility as it is. Live on is checked before connecting, and each visible
     * state gets a description that starts with the live button label, followed by either the
     * stream info or the connecting text.
     */
    private void updateLiveStream() {
        if (liveStreamPanel == null) {
            return;
        }

        if (inDriveMode) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }

        if (ConfLeaveHelper.shouldHideTopBarIndicators()) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }

        Context ctx = VideoBoxApplication.getNonNullInstance();
        if (confStatus.isLiveOn()) {
            liveStreamPanel.setVisibility(View.VISIBLE);
            String liveInfo = ConfLeaveHelper.getLiveStreamInfo();
            liveStreamPanel.setContentDescription(ctx.getString(R.string.zm_live_btn_159402)
                    + ctx.getString(R.string.zm_lbl_live_stream_info, liveInfo));
        } else if (confStatus.isLiveConnecting()) {
            liveStreamPanel.setVisibility(VISIBLE);
            liveStreamPanel.setContentDescription(
                    ctx.getString(R.string.zm_live_btn_159402) + ctx.getString(R.string.zm_lbl_live_connecting));
        } else {
            liveStreamPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the icon only while the conf status reports an NDI broadcast. With no icon or no
     * status, nothing changes.
     */
    private void updateNDIIndicator() {
        if (ndiIndicator == null) {
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        ZMLog.d(LOG_TAG, "updateNDIIndicator: confStatus.isNDIBroadcasting()" + confStatus.isNDIBroadcasting());
        ndiIndicator.setVisibility(confStatus.isNDIBroadcasting() ? VISIBLE : GONE);
    }

    /**
     * Unlike most sinks, the deferred action calls methods on this instance rather than on a bar
     * found by id, and it reads and writes ndiBroadcastingUserCount here.
     */
    private void sinkNDIBroadcastStatusChanged() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }

        ZMLog.d(LOG_TAG, "sinkNDIBroadCastStatusChanged");

        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkNDIBroadCastStatusChanged", new EventAction("sinkNDIBroadCastStatusChanged") {
            @Override
            public void run(@NonNull IUIElement target) {
                if ((target instanceof ZMActivity)) {
                    ZMActivity activity = (ZMActivity) target;
                    updateNDIIndicator();
                    checkNDIDisclaimer();

                    CmmUserList userList = ConfMgr.getInstance().getUserList();

                    if (userList == null) {
                        return;
                    }

                    int tempUserCount = userList.getNDIBroadcastingUserCount();
                    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                    // For example, with a stored count of 0 and a new count of 2, the check is
                    // true and the tip shows if NDI is broadcasting. With a stored count of 2 and
                    // a new count of 3, it is false.
                    boolean isFirstNdiApp = ndiBroadcastingUserCount == 0 && tempUserCount >= 1;
                    if (confStatus != null && confStatus.isNDIBroadcasting() && isFirstNdiApp) {
                        ConfLeaveHelper.showRemindTip(activity, false, R.string.zm_msg_ndi_join_webinar_privacy_273356, 5000);
                    }
                    // The new count is stored even when no tip is shown, so the next event
                    // compares against the latest value. A null user list returns before this line
                    // and keeps the old count.
                    ndiBroadcastingUserCount = tempUserCount;
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    ZMLog.e(LOG_TAG, "sinkNDIBroadCastStatusChanged", new Object[0]);
                    throw new NullPointerException("sinkNDIBroadCastStatusChanged");
                }
            }
        });
    }

    /**
     * Requests the disclaimer through a SHOW_DIALOG_FRAGMENT inner message only when the context
     * asks for an NDI disclaimer and NDI is broadcasting. An inactive activity, suppressed prompts
     * or missing conf objects skip the request. It runs on every NDI status event.
     */
    private void checkNDIDisclaimer() {
        ZMActivity activity = TextLinkUtils.findActivity(this);

        if (activity == null || !activity.isActive()) {
            return;
        }
        if (ConfLeaveHelper.shouldSuppressConfPrompts()) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confContext == null || confStatus == null) {
            return;
        }

        boolean needCheck = confContext.needPromptNDIBroadcastDisclaimer() && confStatus.isNDIBroadcasting();
        if (needCheck) {
            ConfInnerMsg msg = new ConfInnerMsg<ZmDialogFragmentType>(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT,
                    ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED);
            ContextGroupSessionMgr.getInstance().sendInnerMsgFromView(this, msg);
        }
    }

    /**
     * Uses the same deferred lookup pattern, ending in updateUnmuteButton on the bar found by id.
     */
    private void sinkUnmuteButtonChanged() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkRefreshUnMuteBtn", new EventAction() {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmConfTopLeftFloatBar view = (ZmConfTopLeftFloatBar) ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (view != null) {
                        view.updateUnmuteButton();
                    } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        ZMLog.e(LOG_TAG, "sinkRefreshUnMuteBtn", new Object[0]);
                        throw new NullPointerException("sinkRefreshUnMuteBtn");
                    }
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    ZMLog.e(LOG_TAG, "instanceof sinkRefreshUnMuteBtn", new Object[0]);
                    throw new NullPointerException("instanceof sinkRefreshUnMuteBtn");
                }
            }
        });
    }

    /**
     * Visibility follows canHostCohostUnmuteMeDirectly. With a null audio object, the button is
     * left as it was.
     */
    private void updateUnmuteButton() {
        if (unmuteButton == null) {
            return;
        }

        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj != null) {
            unmuteButton.setVisibility(audioObj.canHostCohostUnmuteMeDirectly() ?
                    VISIBLE : GONE);
        }
    }

    /**
     * Uses the same deferred lookup pattern, ending in updateAudioWatermark on the bar found by
     * id.
     */
    private void sinkAudioWatermarkChanged() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkRefreshAudioWaterMark", new EventAction() {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmConfTopLeftFloatBar view = (ZmConfTopLeftFloatBar) ((ZMActivity) target).findViewById(R.id.viewConfTopIndicatorBar);
                    if (view != null) {
                        view.updateAudioWatermark();
                    } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        ZMLog.e(LOG_TAG, "sinkRefreshAudioWaterMark", new Object[0]);
                        throw new NullPointerException("sinkRefreshAudioWaterMark");
                    }
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    ZMLog.e(LOG_TAG, "instanceof sinkRefreshAudioWaterMark", new Object[0]);
                    throw new NullPointerException("instanceof sinkRefreshAudioWaterMark");
                }
            }
        });
    }

    /**
     * Shows the icon only while the context reports the audio watermark enabled. With no context,
     * it stays unchanged.
     */
    private void updateAudioWatermark() {
        if (audioWatermarkIcon == null) {
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            audioWatermarkIcon.setVisibility(confContext.isAudioWatermarkEnabled() ?
                    VISIBLE : GONE);
        }
    }

    /**
     * isShown is true only when this panel and all its ancestors are visible, so the toolbar is
     * hidden with zero delay only while the record indicator is actually on screen, and only
     * inside a ConfActivity.
     */
    private void hideToolbar() {
        if(recordPanel != null && recordPanel.isShown()) {
            if (!(getContext() instanceof ConfActivity)) {
                return;
            }

            ((ConfActivity)getContext()).hideToolbarDelayed(0L);
        }
    }

    /**
     * The deferred action calls updateLobbyTip on this instance, and that method rechecks lobby
     * state when it runs.
     */
    private void sinkLobbyChanged() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkLobbyChanged", new EventAction("sinkLobbyChanged") {
            @Override
            public void run(@NonNull IUIElement target) {
                if ((target instanceof ZMActivity)) {
                    updateLobbyTip();
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    ZMLog.e(LOG_TAG, "sinkLobbyStatusChanged", new Object[0]);
                    throw new NullPointerException("sinkLobbyStatusChanged");
                }
            }
        });
    }

    /**
     * Logs through AppConfig.logEvent and ZMLog before queueing. The deferred action shows the
     * recording remind tip only when RecordMgr reports recording, using this instance's
     * inDriveMode. It does not touch the record panel, which follows REFRESH_RECORD_UI messages.
     */
    private void sinkRecordChanged() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        AppConfig.logEvent("sinkRecordChanged");
        ZMLog.i(LOG_TAG, "sinkRecordChanged", new Object[0]);
        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkRecordChanged", new EventAction("sinkRecordChanged") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
                    if (recordMgr == null) {
                        return;
                    }
                    if (!recordMgr.theMeetingisBeingRecording()) {
                        return;
                    }

                    ConfLeaveHelper.showRemindTip((ZMActivity)target, inDriveMode, R.string.zm_alert_remind_recording_title_webinar_68355, TimeoutConfig.INTERVAL_3S);
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    ZMLog.e(LOG_TAG, "sinkRecordChanged", new Object[0]);
                    throw new NullPointerException("sinkRecordChanged");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The record control dialog is blocked when auto CMR forbids a manual stop and recording
        // is not paused. For example, forbid true with paused false returns here, while forbid
        // true with paused true still sends the message. A missing RecordMgr or context also
        // returns.
        if (id == R.id.panelRecordBtn) {
            RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
            if (recordMgr == null) {
                return;
            }
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null
                    || (confContext.isAutoCMRForbidManualStop() && !recordMgr.isCMRPaused())) {
                return;
            }
            ConfInnerMsg msg = new ConfInnerMsg<>(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT,
                    ZmDialogFragmentType.RecordControl);
            ContextGroupSessionMgr.getInstance().sendInnerMsgFromView(this, msg);
        } else if (id == R.id.panelFocusMode) {
            if (getContext() instanceof ConfActivity) {
                FocusModeMsgDialog.showFocusModeMsg(((ConfActivity)getContext()).getSupportFragmentManager(), 2);
            }
        } else if (id == R.id.panelLiveStream) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null || !confStatus.isLiveOn()) {
                return;
            }

            // The dialog opens only while live is on and either stream info is available or the
            // stream URL is non-empty.
            if (ConfLeaveHelper.isLiveStreamInfoAvailable() || !ZmStringUtils.isEmptyOrNull(ConfLeaveHelper.getLiveStreamUrl())) {
                ConfInnerMsg msg = new ConfInnerMsg<>(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT,
                        ZmDialogFragmentType.LiveStreamDialog);
                ContextGroupSessionMgr.getInstance().sendInnerMsgFromView(this, msg);
            }
        } else if (id == R.id.imgNDI) {
            Context context = getContext();
            // The privacy alert needs a ConfActivity to host it. The message string takes the
            // privacy policy label as its format argument.
            if (!(context instanceof ConfActivity)) {
                return;
            }
            String title = context.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_title_273356);
            String message = context.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_273356,
                    context.getResources().getString(R.string.zm_title_privacy_policy));
            String btnText = context.getResources().getString(R.string.zm_btn_ok);
            DialogUtils.showAlertDialog((ConfActivity) context, title, message, btnText);
        } else if (id == R.id.panelLobby) {
            showLobbyAlert();
        }
    }

    /**
     * Both variants use the same body string; only the title changes between webinar and meeting.
     * The fragment is shown with its class name as the tag. A missing activity or context shows
     * nothing.
     */
    private void showLobbyAlert() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        MessageDialogFragment fragment;
        if (confContext.isWebinar()) {
            fragment = MessageDialogFragment.newInstance(R.string.zm_lobby_alert_msg_297019, R.string.zm_lobby_webinar_alert_title_297019);
        } else {
            fragment = MessageDialogFragment.newInstance(R.string.zm_lobby_alert_msg_297019, R.string.zm_lobby_meeting_alert_title_297019);
        }
        fragment.show(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
    }
}
