/*
 * Shows the meeting screen's short tips for one activity's tip session. On activity creation the
 * session registers its UI command and inner message types on the two router nodes, and on
 * destruction it removes the same sets, so both nodes must be present for either call. Activity
 * results, inner messages and UI commands it recognises are consumed here and return true;
 * everything else falls through to InvitationSession. A live-stream start failure is not shown at
 * once but queued with pushLater on the activity's EventTaskManager, whose action reads the
 * conference status and shows the tip when it runs.
 */
package com.belrozo.videobox.conference.context.session;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.data.event.IntPair;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class TipSession extends InvitationSession {
    private static final String TAG = "ZmTipSession";
    private HashMap<TipMessageType, TipDialogUtil.MessageTip> tipViews = new HashMap<>();
    /**
     * Static sets shared by every TipSession; the same instances are passed to both add and
     * remove, so the types taken off the nodes match those put on.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes;
    private static final HashSet<ZmConfUICmdType> uiCmdTypes;

    static {
        innerMsgTypes = new HashSet<>();
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
        uiCmdTypes = new HashSet<>();
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    public TipSession(@Nullable ConfUIEventsNode uiEventsNode, @Nullable ConfInnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    @Override
    public final void onActivityCreate(
            @NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType sessionGroupType) {
        // The superclass handles the activity first; then both registrations follow, and a missing
        // node fails with a NullPointerException naming the call it blocked.
        super.onActivityCreate(activity, sessionGroupType);

        if (uiEventsNode == null) {
            throw new NullPointerException("addConfUICommands");
        }

        uiEventsNode.addConfUICommands(this, uiCmdTypes);

        if (innerMsgNode == null) {
            throw new NullPointerException("addConfInnerMsgTypes");
        }
        innerMsgNode.addConfInnerMsgTypes(this, innerMsgTypes);
    }

    @Override
    public final void onActivityDestroy(@NonNull ZMActivity activity) {
        // Mirrors onActivityCreate: the same static sets come off both nodes, and a null node
        // fails the same way.
        super.onActivityDestroy(activity);

        if (uiEventsNode == null) {
            throw new NullPointerException("removeConfUICommands");
        }

        uiEventsNode.removeConfUICommands(this, uiCmdTypes);
        if (innerMsgNode == null) {
            throw new NullPointerException("removeConfInnerMsgTypes");
        }
        innerMsgNode.removeConfInnerMsgTypes(this, innerMsgTypes);
    }

    @Override
    public final boolean onActivityResult(
            @NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // Without an attached activity there is nothing to show a tip on, so the result is
        // reported as not consumed, even for the vote request.
        if (this.activity == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            // A successful vote shows a tick tip, then sends ANNOUNCE_TEXT_IN_UI with the poll
            // button id and the same string to whichever session handles that type, and consumes
            // the result; cancelled results and other request codes go to the superclass.
            if (1011 == requestCode) {// vote
                TipDialogUtil.showIconTip(this.activity, this.activity.getSupportFragmentManager(),
                        TipMessageType.TIP_VOTE_SUBMITTED.name(), -1,
                        R.string.zm_polling_msg_vote_submited, R.drawable.zm_ic_tick, 0, 0, 0);
                ContextGroupSessionManager.getInstance().sendInnerMsg(activity,
                        new InnerMessage(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI,
                                new IntPair(R.id.btnPoll, R.string.zm_polling_msg_vote_submited)));
                return true;
            }
        }
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public final <T> boolean handleInnerMsg(@NonNull InnerMessage<T> message) {
        ZMLog.d(getClass().getName(), "handleInnerMsg cmd=%s mActivity=" + this.activity, message.toString());
        ZmConfInnerMsgType type = message.getType();
        // SHOW_MESSAGE_TIP counts as handled only while an activity is attached, and is never
        // passed to the superclass either way.
        if (type == ZmConfInnerMsgType.SHOW_MESSAGE_TIP) {
            if (this.activity != null) {
                return true;
            }
            return false;
        }
        return super.handleInnerMsg(message);
    }

    @Override
    public final <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
        ZmConfUICmdType type = cmd.getType();
        T data = cmd.getData();
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            // Only a ConfStatusData payload whose command is 49 is consumed; its long value is
            // narrowed to int as the live channel index, so a value of 2 looks up channel 2's
            // name. Other payloads and commands fall through.
            if (data instanceof ConfStatusData) {
                ConfStatusData statusData = (ConfStatusData) data;
                if (statusData.getCmd() == 49) {
                    int liveIndex = (int) statusData.getValue();
                    sinkLiveStreamStartTimeOut(liveIndex);
                    return true;
                }
            }
        }
        return super.handleUICommand(cmd);
    }

    private void sinkLiveStreamStartTimeOut(final int liveIndex) {
        ZMLog.i(TAG, "sinkLiveStreamStartTimeOut");
        if (this.activity == null) {
            return;
        }
        EventTaskManager eventTaskManager = this.activity.getEventTaskManager();
        if (eventTaskManager != null) {
            // The work is deferred: the conference status is read when the action runs, not when
            // the command arrives, and a missing status ends it silently.
            eventTaskManager.pushLater(new EventAction("sinkLiveStreamStartTimeOut") {
                public final void run(@NonNull IUIElement element) {
                    // The action needs the element to be the activity, since it uses it for the
                    // string and the fragment manager.
                    if (!(element instanceof ZMActivity)) {
                        throw new NullPointerException("ZmTipSession sinkLiveStreamStartTimeOut");
                    }
                    ZMActivity activity = (ZMActivity) element;
                    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                    if (confStatus == null) {
                        return;
                    }
                    String channelName = confStatus.getLiveChannelsName(liveIndex);
                    // A null or empty channel name becomes an empty string so the failure message
                    // still formats.
                    if (ZmStringUtils.isEmptyOrNull(channelName)) {
                        channelName = "";
                    }
                    String msg = activity.getString(R.string.zm_alert_live_streaming_failed, channelName);
                    // The tip is keyed by the TIP_LIVE_STREAM_START_FAIL name, with 3000L passed
                    // as its duration.
                    TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                            TipMessageType.TIP_LIVE_STREAM_START_FAIL.name(), null, msg, 3000L);
                }
            });
        }
    }
}
