/*
 * Shows short conference tips in two cases. A conference status change with status 53 queues a tip
 * naming the failed live-stream channel. A successful return from request 1011 shows a
 * vote-submitted tip and sends a text announcement. attachSession subscribes this session to the
 * two static type sets on the UI-command and inner-message nodes, and detachSession unsubscribes
 * the same sets, so calls must come in pairs. With no attached activity, neither tip is shown.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtils2;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ConfInnerMsgNode;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfStringMessage;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIEventsNode;
import us.zoom.proguard.ZmConfInnerMsg;
import us.zoom.videomeetings.R;

public class TipSession extends BaseConfSession {
    private static final String TAG = "ZmTipSession";
    /**
     * Shared by every instance and filled once in the static block with SHOW_MESSAGE_TIP only;
     * attach and detach pass this same set object.
     */
    private static final HashSet<ZmConfInnerMsgType> tipInnerMsgTypes;
    /**
     * Holds only CONF_CMD_STATUS_CHANGED, so status changes are the only UI commands that reach
     * handleUICommand through this subscription.
     */
    private static final HashSet<ZmConfUICmdType> tipUiCmdTypes;

    static {
        HashSet<ZmConfInnerMsgType> hashSet = new HashSet<>();
        tipInnerMsgTypes = hashSet;
        hashSet.add(ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
        HashSet<ZmConfUICmdType> hashSet2 = new HashSet<>();
        tipUiCmdTypes = hashSet2;
        hashSet2.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    /**
     * Either node may be null; attach and detach then report through ZmExceptionDumpUtils instead
     * of subscribing.
     */
    public TipSession(@Nullable ConfUIEventsNode confUINode, @Nullable ConfInnerMsgNode confInnerMsgNode) {
        super(confUINode, confInnerMsgNode);
    }

    /**
     * streamId is final because the queued action reads it later. The action runs through
     * pushLater, so the tip appears when the event task manager delivers a listener, not during
     * the status callback.
     */
    private void showLiveStreamStartFailure(final int streamId) {
        ZMLog.i(TAG, "sinkLiveStreamStartTimeOut", new Object[0]);
        // When no activity or no event task manager is present, the status event is dropped
        // without a tip.
        if (this.activity != null) {
            EventTaskManager eventTaskManager = this.activity.getEventTaskManager();
            if (eventTaskManager != null) {
                eventTaskManager.pushLater(new EventAction("sinkLiveStreamStartTimeOut") {
                    public void run(@NonNull IUIElement listener) {
                        String msg;
                        if (listener instanceof ZMActivity) {
                            ZMActivity zmActivity = (ZMActivity) listener;
                            IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
                            // With no default conference status the action returns without a tip
                            // and without a dump.
                            if (confStatus != null) {
                                String streamUrl = confStatus.getLiveChannelsName(streamId);
                                // A null or empty channel name becomes "" so the string format
                                // always gets a non-null argument.
                                if (ZmStringUtils.isEmptyOrNull(streamUrl)) {
                                    streamUrl = "";
                                }
                                // The two texts differ only in resource; both take the channel
                                // name as their single format argument.
                                if (MeetingUtils2.useDefaultLiveStreamFailedText()) {
                                    msg = zmActivity.getString(R.string.zm_alert_live_streaming_failed, new Object[]{streamUrl});
                                } else {
                                    msg = zmActivity.getString(R.string.zm_alert_live_streaming_meeting_failed_336019, new Object[]{streamUrl});
                                }
                                // The tag is TIP_LIVE_STREAM_START_FAIL.name(), with a null title
                                // and a duration argument of 3000.
                                TipDialogUtil.showTip(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_LIVE_STREAM_START_FAIL.name(), (String) null, msg, 3000);
                            }
                            return;
                        }
                        // Reached only when the listener is not a ZMActivity.
                        ZmExceptionDumpUtils.throwNullPointException("ZmTipSession sinkLiveStreamStartTimeOut");
                    }
                });
            }
        }
    }

    @Override
    public void attachSession(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type) {
        super.attachSession(activity, type);
        if (this.uiEventsNode != null) {
            // The static set, not a copy, is registered, so later detach removes exactly these
            // entries.
            this.uiEventsNode.addConfUICmdTypes(this, tipUiCmdTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands");
        }
        if (this.innerMsgNode != null) {
            this.innerMsgNode.addConfInnerMsgTypes(this, tipInnerMsgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgTypes");
        }
    }

    @Override
    public void detachSession(@NonNull ZMActivity activity) {
        super.detachSession(activity);
        if (this.uiEventsNode != null) {
            // Mirrors attachSession, removing the same two sets.
            this.uiEventsNode.removeConfUICmdTypes(this, tipUiCmdTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfUICommands");
        }
        if (this.innerMsgNode != null) {
            this.innerMsgNode.removeConfInnerMsgTypes(this, tipInnerMsgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfInnerMsgTypes");
        }
    }

    @Override
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // Without an attached activity the result is not consumed and super is not consulted.
        if (this.activity == null) {
            return false;
        }
        // -1 is Activity.RESULT_OK, so only a successful return from request 1011 is consumed
        // here; any other pair falls through to super.
        if (resultCode == -1 && requestCode == 1011) {
            TipDialogUtil.showIconTip(this.activity, this.activity.getSupportFragmentManager(), TipMessageType.TIP_VOTE_SUBMITTED.name(), -1, R.string.zm_msg_polling_submit_233656, R.drawable.zm_ic_tick, 0, 0, 3000);
            // The tip uses the attached this.activity, while the announcement is sent for the
            // activity parameter.
            ConfContextManager.getInstance().sendInnerMsg(activity, new ZmConfInnerMsg(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI, new ConfStringMessage(0, R.string.zm_polling_msg_vote_submited)));
            return true;
        }
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> msg) {
        ZMLog.d(getClass().getName(), "handleInnerMsg cmd=%s mActivity=" + this.activity, msg.toString());
        // SHOW_MESSAGE_TIP is consumed (true) only when an activity is attached; every other
        // message type goes to super.
        if (msg.getMsgType() != ZmConfInnerMsgType.SHOW_MESSAGE_TIP) {
            return super.handleInnerMsg(msg);
        }
        if (this.activity == null) {
            return false;
        }
        return true;
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
        ZmConfUICmdType cmdType = cmd.getCmdInfo().getCmdType();
        Object data = cmd.getData();
        // Both the command type and the payload type must match. Only status 53 is consumed, with
        // its value narrowed to int as the stream id. Every other status goes to super.
        if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && (data instanceof ConfStatusInfo)) {
            ConfStatusInfo statusInfo = (ConfStatusInfo) data;
            if (statusInfo.getStatus() == 53) {
                showLiveStreamStartFailure((int) statusInfo.getValue());
                return true;
            }
        }
        return super.handleUICommand(cmd);
    }
}
