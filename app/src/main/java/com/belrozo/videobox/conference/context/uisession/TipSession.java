/*
 * Extends the invitation tip session with two more tips and the registration they need.
 * onSessionTypeSet adds the static UI command set (status changes) and inner message set
 * (SHOW_MESSAGE_TIP) to the nodes, and onActivityDestroyed removes them after the parent has run.
 * A status change that carries event command 53 queues a live stream failure tip through the
 * activity's EventTaskManager. An activity result of 1011 with RESULT_OK shows a vote submitted
 * tip and sends an announce message. Anything not consumed here goes on to InvitationTipSession.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.data.event.IntPair;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.MessageTipFragment;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Tip 显示相关逻辑
 */
public class TipSession extends InvitationTipSession {
    private static final String TAG = "ZmTipSession";

    private HashMap<TipMessageType, MessageTipFragment> tipViews = new HashMap<>();

    public TipSession(@Nullable UIEventsNode uiEventsNode, @Nullable InnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    /**
     * Shared by all instances. The whole set is registered in onSessionTypeSet and removed in
     * onActivityDestroyed.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    static {
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
    }

    /**
     * Static like innerMsgTypes, so every TipSession instance registers and removes the same
     * command set.
     */
    private static final HashSet<ZmConfUICmdType> uiCommands = new HashSet<>();

    static {
        uiCommands.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    /**
     * A missing node is tolerated only in SDK mode with full logging off. Otherwise it throws
     * NullPointerException, so a session built with null nodes fails here outside SDK mode.
     */
    @Override
    public void onSessionTypeSet(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type) {
        super.onSessionTypeSet(activity, type);
        if (uiEventsNode != null) {
            uiEventsNode.addUICommands(this, uiCommands);
        } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands");
        }
        if (innerMsgNode != null) {
            innerMsgNode.addInnerMsgTypes(this, innerMsgTypes);
        } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes");
        }
    }

    /**
     * Unregistering happens after the parent has cleared the pending invitation tip. The same
     * null-node rule as in onSessionTypeSet applies, so a destroy can throw.
     */
    @Override
    public void onActivityDestroyed(@NonNull ZMActivity activity) {
        super.onActivityDestroyed(activity);
        if (uiEventsNode != null) {
            uiEventsNode.removeUICommands(this, uiCommands);
        } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("removeConfUICommands");
        }
        if (innerMsgNode != null) {
            innerMsgNode.removeInnerMsgTypes(this, innerMsgTypes);
        } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("removeConfInnerMsgTypes");
        }
    }

    /**
     * Request 1011 is checked here before control reaches the invitation path in the parent. The
     * vote tip is tagged with TIP_VOTE_SUBMITTED's name, uses a tick icon and lasts 3000 ms.
     */
    @Override
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        if (this.activity == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1011) {
                MessageTipFragment.showTipWithAllOptions(this.activity,
                        this.activity.getSupportFragmentManager(),
                        TipMessageType.TIP_VOTE_SUBMITTED.name(),
                        -1,
                        R.string.zm_msg_polling_submit_233656,
                        R.drawable.zm_ic_tick,
                        0, 0,
                        3000L);

                // Routes an ANNOUNCE_TEXT_IN_UI inner message through the session manager
                // singleton. It carries an IntPair of 0 and the vote submitted string, and uses
                // the callback's activity parameter rather than the field.
                ContextGroupSessionMgr.getInstance().sendInnerMsg(activity, new ConfInnerMsg<>(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI,
                        new IntPair(0, R.string.zm_polling_msg_vote_submited)));
                return true;
            }
        }
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> cmd) {
        ZMLog.d(TipSession.class.getName(), "handleInnerMsg cmd=%s mActivity=" + this.activity, cmd.toString());
        ZmConfInnerMsgType type = cmd.getMsgType();
        cmd.getData();
        if (type == ZmConfInnerMsgType.SHOW_MESSAGE_TIP) {
            if (this.activity == null) {
                return false;
            }
            return true;
        }
        return super.handleInnerMsg(cmd);
    }


    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        ZMLog.d(TipSession.class.getName(), "handleUICommand cmd=%s", cmd.toString());
        ZmConfUICmdType type = cmd.getCmdType();
        Object tmpObj = cmd.getData();

        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {

            if (tmpObj instanceof ConfEvent) {
                ConfEvent event = (ConfEvent) tmpObj;
                if (event.getCmd() == 53) {
                    sinkLiveStreamStartTimeOut((int) event.getValue());
                    return true;
                }
            }
        }
        return super.handleUICommand(cmd);
    }

    /**
     * Shows a tip that the live stream on the given channel failed to start.
     *
     * @param sinkId
     */
    private void sinkLiveStreamStartTimeOut(final int sinkId) {
        ZMLog.i(TAG, "sinkLiveStreamStartTimeOut");
        if (activity == null) {
            return;
        }
        EventTaskManager taskManager = activity.getEventTaskManager();
        if (taskManager == null) {
            return;
        }
        taskManager.pushLater(new EventAction("sinkLiveStreamStartTimeOut") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    ZMActivity zmActivity = (ZMActivity) listener;
                    // A null conference status drops the tip with no message.
                    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                    if (confStatusObj == null) {
                        return;
                    }
                    String liveChannelsName = confStatusObj.getLiveChannelsName(sinkId);
                    // An empty or null channel name becomes an empty string, so the format
                    // argument is never null.
                    if (ZmStringUtils.isEmptyOrNull(liveChannelsName)) {
                        liveChannelsName = "";
                    }
                    String tip = zmActivity.getString(R.string.zm_alert_live_streaming_failed, liveChannelsName);
                    MessageTipFragment.showTipWithDuration(zmActivity.getSupportFragmentManager(),
                            TipMessageType.TIP_LIVE_STREAM_START_FAIL.name(),
                            null,
                            tip, 3000L);
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    // A listener that is not a ZMActivity throws, except in SDK mode with full
                    // logging off, the same rule as the node checks.
                    throw new NullPointerException("ZmTipSession sinkLiveStreamStartTimeOut");
                }
            }
        });
    }
}
