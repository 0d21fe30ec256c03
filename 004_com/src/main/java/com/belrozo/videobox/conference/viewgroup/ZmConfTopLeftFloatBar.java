/*
 * Shows the status icons in the meeting screen's top-left corner: government environment,
 * recording, live stream, bandwidth limit, audio watermark and host-unmute permission. At
 * construction the bar registers two handlers, one for conference UI commands and one for inner
 * messages, and unregisters them when it is detached from the window. Each handler maps an
 * incoming event to a push method on the bar. Each push method queues an action on the hosting
 * activity's event task manager. When it runs, that action finds the bar again by its view id and
 * calls the matching update method, which reads current conference state and sets visibility,
 * click listeners and accessibility text.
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
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.events.AlertDialogContent;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.state.RecordStateEvent;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgListener;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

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
 * 主会议界面的左上角区域的indicator
 * 包含政务环境、录制、直播、带宽限制、音频水印等图标
 */
public class ZmConfTopLeftFloatBar extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ZmConfTopLeftFloatBar";

    /**
     * 录制的动画
     */
    int recordAnimResId = R.anim.zm_red_dot_shark_anim;

    /**
     * 录制按钮的容器
     */
    @Nullable
    View recordBtnPanel;

    /**
     * 录制动画的图标
     */
    @Nullable
    ImageView recordAnimImage;

    /**
     * 直播图标容器
     */
    @Nullable
    private View liveStreamPanel;

    /**
     * 政务环境图标
     */
    @Nullable
    private AppCompatImageView govImage;

    /**
     * 带宽限制
     */
    @Nullable
    AppCompatImageView bandwidthLimitImage;

    /**
     * 音频水印控制
     */
    @Nullable
    AppCompatImageView audioWatermarkImage;

    /**
     * 主持人取消静音的请求
     */
    @Nullable
    AppCompatImageView unmuteBtnImage;

    /**
     * Created or retargeted in initViews. The same instance must be passed to the removal call in
     * onDetachedFromWindow.
     */
    @Nullable
    private WeakConfUiCommandHandler uiCommandHandler;

    @Nullable
    private WeakConfInnerMsgHandler innerMsgHandler;

    /**
     * Taken from ConfActivity in initViews and overwritten by applyDriveMode. Only
     * updateLiveStreamPanel reads it; the record icon uses the driving flag carried by each
     * RecordStateEvent instead.
     */
    private boolean inDriveMode = false;

    /**
     * The one static set is shared by every instance and lists the UI command types this bar
     * subscribes to. WeakConfUiCommandHandler only acts on these types, so a type added here needs
     * a branch there.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    /**
     * The inner message types this bar subscribes to. Each has a branch in
     * WeakConfInnerMsgHandler.handleInnerMsg.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    static {
        // Filled once when the class loads, before any constructor runs, so the sets are complete
        // when initViews registers them.
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);

        innerMsgTypes.add(ZmConfInnerMsgType.REFRESH_RECORD_UI);
        innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
        innerMsgTypes.add(ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR);
        innerMsgTypes.add(ZmConfInnerMsgType.REFRESH_UNMUTE_BTN);
        innerMsgTypes.add(ZmConfInnerMsgType.STOPPED_SHOW_RECORDING);
    }

    /**
     * Code-created bar. It delegates to the three-argument constructor, so initViews runs exactly
     * once per construction.
     */
    public ZmConfTopLeftFloatBar(Context context) {
        this(context, null);
    }

    public ZmConfTopLeftFloatBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so every instance registers its handlers and inflates its
     * layout during construction.
     */
    public ZmConfTopLeftFloatBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Unregisters both handlers using the same handler objects and type sets that initViews
     * registered, so the conference message routing stops calling into a detached bar.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiCommandHandler != null) {
            ConfUIHelper.removeUICommandsByViewFlagged(this, ZmUISessionType.View,
                    uiCommandHandler, uiCmdTypes, true);
        }
        if (innerMsgHandler != null) {
            ConfUIHelper.removeInnerMsgTypesByViewFlagged(this, ZmUISessionType.View,
                    innerMsgHandler, innerMsgTypes, true);
        }
    }

    /**
     * Only the record and live stream panels route clicks here. The live stream panel gets this
     * listener in initViews; the record panel gets it only while the current user records and the
     * cloud recording is not connecting (see updateRecordBtn).
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.panelRecordBtn) {
            RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
            // Without a record manager no record-control dialog is asked for.
            if (recordMgr == null) {
                return;
            }
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            // Blocks the dialog when there is no conference context, or when auto cloud recording
            // forbids a manual stop while the recording is running. For example,
            // forbid-manual-stop true and paused false returns here; with paused true the dialog
            // is still requested, since the recording is already paused.
            if (confContext == null
                    || (confContext.isAutoCMRForbidManualStop() && !recordMgr.isCMRPaused())) {
                return;
            }
            // The dialog is not shown directly; a SHOW_DIALOG_FRAGMENT inner message is sent from
            // this view for another listener to handle.
            ContextGroupSessionManager.getInstance().sendInnerMsgFromView(this, new InnerMessage(
                    ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT, ZmDialogFragmentType.RecordControl));
        } else if (id == R.id.panelLiveStream) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj == null) {
                return;
            }
            // The live stream dialog opens only while live is on and the user is host or co-host,
            // or a channel URL exists. While live is only connecting, a click does nothing.
            if (confStatusObj.isLiveOn()
                    && (ZmMeetingUtils.isHostOrCoHost()
                    || !ZmStringUtils.isEmptyOrNull(ZmMeetingUtils.getLiveChannelUrl()))) {
                ContextGroupSessionManager.getInstance().sendInnerMsgFromView(this, new InnerMessage(
                        ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT, ZmDialogFragmentType.LiveStreamDialog));
            }
        }
    }

    /**
     * Handlers are registered before the layout is inflated. The child views are then looked up,
     * and the two icons that need no event are refreshed at once; the other icons stay as the
     * layout defines them until their first message arrives.
     */
    private void initViews() {
        // If a handler already exists it is pointed at this bar instead of being replaced, so
        // registration always uses one handler object per bar.
        if (uiCommandHandler == null) {
            uiCommandHandler = new WeakConfUiCommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        ConfUIHelper.addUICommandsByView(this, ZmUISessionType.View,
                uiCommandHandler, uiCmdTypes);
        if (innerMsgHandler == null) {
            innerMsgHandler = new WeakConfInnerMsgHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        ConfUIHelper.addInnerMsgTypesByView(this, ZmUISessionType.View,
                innerMsgHandler, innerMsgTypes);
        // Inflates the layout with this bar as parent, so the findViewById calls below search this
        // bar's own children.
        View.inflate(getContext(), R.layout.zm_conf_left_top_bar, this);

        govImage = findViewById(R.id.imgGov);
        recordBtnPanel = findViewById(R.id.panelRecordBtn);
        recordAnimImage = findViewById(R.id.imgRecordAnim);
        liveStreamPanel = findViewById(R.id.panelLiveStream);
        if (liveStreamPanel != null) {
            liveStreamPanel.setOnClickListener(this);
        }
        bandwidthLimitImage = findViewById(R.id.imgBandwidthLimit);
        audioWatermarkImage = findViewById(R.id.imgAudioWatermark);
        unmuteBtnImage = findViewById(R.id.imgUnmuteBtn);
        Context context = getContext();
        // Outside a ConfActivity the flag stays false, so the live stream panel is never hidden
        // for drive mode at start.
        if (context instanceof ConfActivity) {
            inDriveMode = ((ConfActivity) context).isInDriveMode();
        }
        // Sets the initial live stream and government icon state. Other icons wait for events,
        // such as REFRESH_RECORD_UI or AFTER_REFRESH_TOOLBAR.
        updateLiveStreamPanel();
        updateGovVisibility();
    }

    /**
     * When the conference context is missing, the government icon keeps its current visibility.
     */
    private void updateGovVisibility() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (govImage == null || confContext == null) {
            return;
        }
        govImage.setVisibility(confContext.isGovEnvironment() ? VISIBLE : GONE);
    }

    /**
     * Hides the whole bar in drive mode and shows it otherwise. It also stores the flag, which
     * updateLiveStreamPanel reads when the live stream refresh that applyDriveModeAndRefresh
     * queues next runs.
     */
    private void applyDriveMode(boolean inDriveModel) {
        inDriveMode = inDriveModel;
        setVisibility(this.inDriveMode ? GONE : VISIBLE);
    }

    /**
     * Queues a deferred bandwidth-limit refresh. When no ZMActivity can be resolved from this
     * view, nothing is queued.
     */
    private void pushBandwidthLimitRefresh() {
        ZMActivity zmActivity = TextLinkUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkBandwidthLimitStatusChanged",
                        new EventAction("sinkBandwidthLimitStatusChanged") {

                            // Runs later with the activity as receiver. The bar is found again by
                            // R.id.viewConfTopIndicatorBar rather than through a captured
                            // reference, so the update applies to whichever bar the activity holds
                            // when the action runs.
                            @Override
                            public final void run(@NonNull IUIElement receiver) {
                                if (receiver instanceof ZMActivity) {
                                    ZmConfTopLeftFloatBar conFDualVideoBar =
                                            ((ZMActivity) receiver).findViewById(R.id.viewConfTopIndicatorBar);
                                    // A missing bar, or a receiver that is not a ZMActivity, is
                                    // logged and raised as NullPointerException.
                                    if (conFDualVideoBar == null) {
                                        ZMLog.e(TAG, " sinkBandwidthLimitStatusChanged", new Object[0]);
                                        throw new NullPointerException(" sinkBandwidthLimitStatusChanged");
                                    }

                                    conFDualVideoBar.updateBandwidthLimit();
                                } else {
                                    ZMLog.e(TAG, "instanceof sinkBandwidthLimitStatusChanged", new Object[0]);
                                    throw new NullPointerException("instanceof sinkBandwidthLimitStatusChanged");
                                }
                            }
                        });
    }

    /**
     * Shows the bandwidth icon while a limit is enabled and hides it otherwise. The one-time alert
     * is driven by the conference status's show-again flag.
     */
    private void updateBandwidthLimit() {
        if (bandwidthLimitImage == null) {
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null) {
            if (confStatus.isBandwidthLimitEnabled()) {
                bandwidthLimitImage.setVisibility(View.VISIBLE);

                MyBandwidthLimitInfo myBandwidthLimitInfo = confStatus.getMyBandwidthLimitInfo();
                // Only one alert is chosen, in priority order: both directions disabled, then send
                // only, then receive only. After an alert is shown the flag is cleared, so later
                // refreshes only update the icon. If neither send nor receive is disabled, the
                // flag stays set and no alert is queued.
                if (confStatus.getShowBandwidthLimitAgain()) {
                    // Example: send disabled and receive disabled gives the combined title and
                    // message. Send disabled with receive allowed falls to the send-only branch.
                    if (myBandwidthLimitInfo.isDisableSendVideo() && myBandwidthLimitInfo.isDisableReceiveVideo()) {
                        //显示禁用视频相关的提示信息
                        showBandwidthAlert(R.string.zm_alert_bandwidth_send_receive_video_disabled_title_82445,
                                R.string.zm_alert_bandwidth_send_receive_video_disabled_msg_82445);
                        confStatus.setShowBandwidthLimitAgain(false);
                    } else if (myBandwidthLimitInfo.isDisableSendVideo()) {
                        //显示禁用发送视频相关的提示信息
                        showBandwidthAlert(R.string.zm_alert_bandwidth_send_video_disabled_title_82445,
                                R.string.zm_alert_bandwidth_send_video_disabled_msg_82445);
                        confStatus.setShowBandwidthLimitAgain(false);
                    } else if (myBandwidthLimitInfo.isDisableReceiveVideo()) {
                        //显示禁用接收视频相关的提示信息
                        showBandwidthAlert(R.string.zm_alert_bandwidth_receive_video_disabled_title_82445,
                                R.string.zm_alert_bandwidth_receive_video_disabled_msg_82445);
                        confStatus.setShowBandwidthLimitAgain(false);
                    }
                }
            } else {
                bandwidthLimitImage.setVisibility(View.GONE);
            }
        } else {
            // With no conference status, the icon keeps its current visibility.
            ZMLog.w(TAG, "handleBandwidthLimit: confStatus == null", new Object[0]);
        }
    }

    /**
     * Builds a non-cancelable alert with an OK button and hands the builder over in a
     * SHOW_ALERT_DIALOG inner message tagged BANDWIDTH_LIMIT_DISABLE_VIDEO, instead of showing it
     * directly.
     */
    final void showBandwidthAlert(int titleResId, int msgResId) {
        // In silent mode or as a direct-share client, no alert is sent. The caller still clears
        // the show-again flag, so that alert is not offered again.
        if (ZmMeetingUtils.isInSilentMode()
                || ZmMeetingUtils.isDirectShareClient()) {
            return;
        }
        ZMActivity zmActivity = TextLinkUtil.getActivityFromView(this);
        // An alert is only requested for an activity that reports itself active.
        if (zmActivity == null || !zmActivity.isActive()) {
            return;
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(zmActivity)
                .setMessage(msgResId)
                .setTitle(titleResId)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, null);

        InnerMessage message = new InnerMessage<>(
                ZmConfInnerMsgType.SHOW_ALERT_DIALOG,
                new AlertDialogContent(builder, ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO));
        ContextGroupSessionManager.getInstance()
                .sendInnerMsgFromView(this, message);
    }

    /**
     * Queues a deferred record-icon refresh. The given state object is captured by the action and
     * applied when it runs.
     */
    private void pushRecordBtnRefresh(@NonNull RecordStateEvent state) {
        ZMActivity zmActivity = TextLinkUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkRefreshRecordBtn", new EventAction() {
                    @Override
                    public final void run(@NonNull IUIElement receiver) {
                        if (receiver instanceof ZMActivity) {
                            ZmConfTopLeftFloatBar conFDualVideoBar =
                                    ((ZMActivity) receiver).findViewById(R.id.viewConfTopIndicatorBar);
                            if (conFDualVideoBar == null) {
                                ZMLog.e(TAG, " sinkRefreshRecordBtn", new Object[0]);
                                throw new NullPointerException(" sinkRefreshRecordBtn");
                            }

                            conFDualVideoBar.updateRecordBtn(state);
                        } else {
                            ZMLog.e(TAG, "instanceof sinkRefreshRecordBtn", new Object[0]);
                            throw new NullPointerException("instanceof sinkRefreshRecordBtn");
                        }
                    }
                });
    }

    /**
     * Chooses icon visibility, clickability, animation and spoken description from the recording
     * state. Example: current user recording, not driving, not connecting, not paused gives a
     * visible, clickable panel with the blinking animation and the recording description.
     */
    private void updateRecordBtn(@NonNull RecordStateEvent state) {
        if (recordBtnPanel == null) {
            return;
        }
        VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
        if (state.getCurUserRecording()) {
            // While the current user records, the panel shows unless the state says driving mode.
            recordBtnPanel.setVisibility(state.getInDrivingMode() ? View.GONE : View.VISIBLE);
            // During cloud recording connection the panel cannot be clicked, and its description
            // combines the preparing and recording labels.
            if (state.getCmrInConnecting()) {
                recordBtnPanel.setOnClickListener(null);
                recordBtnPanel.setContentDescription(app.getString(R.string.zm_record_status_preparing) + app.getString(R.string.zm_lbl_recording));
            } else {
                recordBtnPanel.setOnClickListener(this);
                // When paused the animation is cleared. Otherwise a fresh Animation is loaded from
                // recordAnimResId on each refresh and started.
                if (state.getCmrPaused()) {
                    if (recordAnimImage != null) {
                        recordAnimImage.clearAnimation();
                    }
                    recordBtnPanel.setContentDescription(app.getString(R.string.zm_record_status_paused));
                } else {
                    Animation animation = AnimationUtils.loadAnimation(app, recordAnimResId);
                    if (recordAnimImage != null) {
                        recordAnimImage.startAnimation(animation);
                    }
                    recordBtnPanel.setContentDescription(app.getString(R.string.zm_record_status_recording));
                }
            }
        } else {
            if (recordAnimImage != null) {
                recordAnimImage.clearAnimation();
            }
            recordBtnPanel.setOnClickListener(null);
            // Visible only when others record and the state is not in driving mode.
            recordBtnPanel.setVisibility(state.getOthersRecording() && !state.getInDrivingMode() ? View.VISIBLE : View.GONE);
            recordBtnPanel.setContentDescription(app.getString(R.string.zm_record_status_recording));
        }
    }

    /**
     * Unlike the other push methods, this one reads a nullable event task manager and skips the
     * refresh when it is null, instead of using the throwing accessor.
     */
    private void pushLiveStreamRefresh() {
        ZMActivity zmActivity = TextLinkUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        ZMLog.i(TAG, "sinkLiveStreamStatusChange", new Object[0]);
        EventTaskManager eventTaskManager = zmActivity.getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater(new EventAction("sinkLiveStreamStatusChange") {

                @Override
                public final void run(@NonNull IUIElement receiver) {
                    if (receiver instanceof ZMActivity) {
                        ZmConfTopLeftFloatBar zmConfTopLeftFloatBar =
                                ((ZMActivity) receiver).findViewById(R.id.viewConfTopIndicatorBar);
                        if (zmConfTopLeftFloatBar == null) {
                            ZMLog.e(TAG, "sinkLiveStreamStatusChange", new Object[0]);
                            throw new NullPointerException("sinkLiveStreamStatusChange");
                        }

                        zmConfTopLeftFloatBar.updateLiveStreamPanel();
                    } else {
                        ZMLog.e(TAG, "instanceof sinkLiveStreamStatusChange", new Object[0]);
                        throw new NullPointerException("instanceof sinkLiveStreamStatusChange");
                    }
                }
            });
        }
    }

    /**
     * The checks run in order: drive mode, direct-share client and view-only meeting hide the
     * panel. Missing conference status leaves its visibility unchanged. Otherwise live-on and
     * connecting show it, and any other state hides it.
     */
    final void updateLiveStreamPanel() {
        if (liveStreamPanel == null) {
            return;
        }
        if (inDriveMode) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }
        if (ZmMeetingUtils.isDirectShareClient()) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }
        VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();

        // Live-on includes the channel name in the description, for example the live label
        // followed by the stream-info text formatted with the current channel name. Connecting
        // uses the connecting label instead.
        if (confStatus.isLiveOn()) {
            liveStreamPanel.setVisibility(View.VISIBLE);
            String channelName = ZmMeetingUtils.getLiveChannelName();
            liveStreamPanel.setContentDescription(app.getString(R.string.zm_live_btn_159402) + app.getString(R.string.zm_lbl_live_stream_info, channelName));
        } else if (confStatus.isLiveConnecting()) {
            liveStreamPanel.setVisibility(View.VISIBLE);
            liveStreamPanel.setContentDescription(app.getString(R.string.zm_live_btn_159402) + app.getString(R.string.zm_lbl_live_connecting));
        } else {
            liveStreamPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Queues a deferred refresh of the host-unmute icon. It is queued from REFRESH_UNMUTE_BTN,
     * AFTER_REFRESH_TOOLBAR and drive-mode switches.
     */
    private void pushUnmuteBtnRefresh() {
        ZMActivity zmActivity = TextLinkUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkRefreshUnMuteBtn",
                        new EventAction() {

                            @Override
                            public final void run(@NonNull IUIElement receiver) {
                                if (receiver instanceof ZMActivity) {
                                    ZmConfTopLeftFloatBar conFDualVideoBar = ((ZMActivity) receiver).findViewById(R.id.viewConfTopIndicatorBar);
                                    if (conFDualVideoBar == null) {
                                        ZMLog.e(TAG, "sinkRefreshUnMuteBtn", new Object[0]);
                                        throw new NullPointerException("sinkRefreshUnMuteBtn");
                                    }

                                    conFDualVideoBar.updateUnmuteBtn();
                                } else {
                                    ZMLog.e(TAG, "instanceof sinkRefreshUnMuteBtn", new Object[0]);
                                    throw new NullPointerException("instanceof sinkRefreshUnMuteBtn");
                                }
                            }
                        }
                );
    }

    /**
     * Shows the icon when the audio session reports that host or co-host can unmute this user
     * directly. Without an audio session, visibility is left unchanged.
     */
    private void updateUnmuteBtn() {
        if (unmuteBtnImage == null) {
            return;
        }
        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (null != audioSessionMgr) {
            unmuteBtnImage.setVisibility(audioSessionMgr.canHostCohostUnmuteMeDirectly() ? VISIBLE : GONE);
        }
    }

    /**
     * Queues a deferred audio watermark refresh. It is queued from AFTER_REFRESH_TOOLBAR and
     * drive-mode switches.
     */
    private void pushAudioWatermarkRefresh() {
        ZMActivity zmActivity = TextLinkUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkRefreshAudioWaterMark",
                        new EventAction() {

                            @Override
                            public final void run(@NonNull IUIElement receiver) {
                                if (receiver instanceof ZMActivity) {
                                    ZmConfTopLeftFloatBar conFDualVideoBar = ((ZMActivity) receiver).findViewById(R.id.viewConfTopIndicatorBar);
                                    if (conFDualVideoBar == null) {
                                        ZMLog.e(TAG, "sinkRefreshAudioWaterMark", new Object[0]);
                                        throw new NullPointerException("sinkRefreshAudioWaterMark");
                                    }

                                    conFDualVideoBar.updateAudioWatermark();
                                } else {
                                    ZMLog.e(TAG, "instanceof sinkRefreshAudioWaterMark", new Object[0]);
                                    throw new NullPointerException("instanceof sinkRefreshAudioWaterMark");
                                }
                            }
                        }
                );
    }

    /**
     * Shows the watermark icon when the conference context has audio watermark enabled. Without a
     * context, visibility is left unchanged.
     */
    private void updateAudioWatermark() {
        if (audioWatermarkImage == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            audioWatermarkImage.setVisibility(confContext.isAudioWatermarkEnabled() ? VISIBLE : GONE);
        }
    }

    /**
     * 录制图标可见时立即隐藏工具栏
     */
    private void hideToolbarIfRecording() {
        // isShown requires the panel and all its ancestors to be visible and attached to a window,
        // so the toolbar is not hidden while this whole bar is gone in drive mode.
        if (recordBtnPanel == null
                || !recordBtnPanel.isShown()) {
            return;
        }
        Context context = getContext();
        // Only a ConfActivity host can hide the toolbar; delay zero asks for the hide at once.
        if (!(context instanceof ConfActivity)) {
            return;
        }
        ((ConfActivity) context).hideToolbarDelayed(0L);
    }

    /**
     * Turns conference UI commands into deferred refreshes on the referenced bar. A true return
     * means the command was handled here.
     */
    private static final class WeakConfUiCommandHandler extends
            WeakConfUIListener<ZmConfTopLeftFloatBar> {

        private static final String TAG = "MyWeakConfUIExternalHandler in ZmConfTopLeftFloatBar";

        public WeakConfUiCommandHandler(@NonNull ZmConfTopLeftFloatBar target) {
            super(target);
        }

        @Override
        public final <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            ZmConfTopLeftFloatBar target;
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            // The assignment inside the condition fetches the bar once. A missing reference or a
            // cleared target returns false without logging beyond the debug line.
            if (mRef == null
                    || (target = mRef.get()) == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getType();
            Object data = cmd.getData();

            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfStatusData) {
                    int statusCode = ((ConfStatusData) data).getStatusCode();
                    // Status code 159 queues a bandwidth refresh and 47 queues a live stream
                    // refresh. Other codes, or data that is not ConfStatusData, fall through to
                    // false.
                    if (statusCode == 159) {
                        target.pushBandwidthLimitRefresh();
                        return true;
                    } else if (statusCode == 47) {
                        target.pushLiveStreamRefresh();
                        return true;
                    }
                }
            } else if (type == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                // Only integer data equal to 15 queues a bandwidth refresh, but every
                // CONF_STATUS_CHANGED returns true whatever its data.
                if (data instanceof Integer && (Integer) data == 15) {
                    target.pushBandwidthLimitRefresh();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Turns inner conference messages into refreshes on the referenced bar. Recording, unmute and
     * toolbar-driven changes go through deferred push methods; the recording-shown message calls
     * hideToolbarIfRecording directly.
     */
    private static final class WeakConfInnerMsgHandler extends
            WeakInnerMsgListener<ZmConfTopLeftFloatBar> {
        private static final String TAG = "MyWeakConfInnerHandler in ZmConfTopLeftFloatBar";

        public WeakConfInnerMsgHandler(@NonNull ZmConfTopLeftFloatBar target) {
            super(target);
        }

        @Override
        public final <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            ZmConfTopLeftFloatBar target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfInnerMsgType type = msg.getType();
            Object data = msg.getData();

            if (type == ZmConfInnerMsgType.REFRESH_RECORD_UI) {
                // Data that is not a RecordStateEvent is ignored, but the message still counts as
                // handled.
                if (data instanceof RecordStateEvent) {
                    target.pushRecordBtnRefresh((RecordStateEvent) data);
                }
                return true;
            } else if (type == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
                // Boolean data is unboxed into the drive mode flag. Other data leaves drive mode
                // unchanged.
                if (data instanceof Boolean) {
                    applyDriveModeAndRefresh((Boolean) data);
                }
                return true;
            } else if (type == ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR) {
                refreshAudioAndUnmute();
            } else if (type == ZmConfInnerMsgType.REFRESH_UNMUTE_BTN) {
                target.pushUnmuteBtnRefresh();
                return true;
            } else if (type == ZmConfInnerMsgType.STOPPED_SHOW_RECORDING) {
                target.hideToolbarIfRecording();
                return true;
            }
            return false;
        }

        /**
         * 同时刷新音频水印和取消静音图标
         */
        private void refreshAudioAndUnmute() {
            // Resolves the target again instead of taking it as a parameter, so each helper checks
            // the reference itself.
            if (mRef == null) {
                return;
            }
            ZmConfTopLeftFloatBar target = mRef.get();
            if (target == null) {
                return;
            }
            target.pushAudioWatermarkRefresh();
            target.pushUnmuteBtnRefresh();
        }

        /**
         * The flag is applied before the live stream refresh is queued, so updateLiveStreamPanel
         * sees the new drive mode. The watermark and unmute icons are refreshed on the same
         * switch.
         */
        private void applyDriveModeAndRefresh(boolean inDriveMode) {
            if (mRef == null) {
                return;
            }
            ZmConfTopLeftFloatBar target = mRef.get();
            if (target == null) {
                return;
            }
            target.applyDriveMode(inDriveMode);
            target.pushLiveStreamRefresh();
            target.pushAudioWatermarkRefresh();
            target.pushUnmuteBtnRefresh();
        }
    }
}
