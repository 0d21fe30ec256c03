/*
 * Forwards panelist-promotion events to the participant-list dialog fragment inside a
 * PListActivity. It subscribes only to UI commands, for promotion-receive failures and status
 * changes. Each handled event is queued with pushLater, and the action looks up
 * PListDialogFragment in the listener's fragment manager, doing nothing if none is found. Commands
 * reaching the end of handleUICommand are always passed to super, handled or not.
 */
package com.belrozo.videobox.conference.context.uisession;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.fragment.PListDialogFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfInnerMsgNode;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIEventsNode;

public class PListDialogSession extends BaseUISession {
    private static final String TAG = "ZMPListDialogSession";

    public PListDialogSession(@Nullable ConfUIEventsNode confUINode, @Nullable ConfInnerMsgNode confInnerMsgNode) {
        super(confUINode, confInnerMsgNode);
        // No inner-message types are added, and attach and detach touch only the UI-command node.
        this.uiCmdTypes.add(ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED);
        this.uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    @Override
    public void attachSession(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type) {
        super.attachSession(activity, type);
        if (this.uiEventsNode != null) {
            this.uiEventsNode.addConfUICmdTypes(this, this.uiCmdTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands");
        }
    }

    @Override
    public void detachSession(@NonNull ZMActivity activity) {
        super.detachSession(activity);
        if (this.uiEventsNode != null) {
            this.uiEventsNode.removeConfUICmdTypes(this, this.uiCmdTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfUICommands");
        }
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
        ZMLog.d(TAG, "handleUICommand cmd=%s mActivity=" + this.activity, cmd.toString());
        // instanceof is false for null, so both a missing activity and any non-PList activity
        // return false without reaching super.
        if (!(this.activity instanceof PListActivity)) {
            return false;
        }
        ZmConfUICmdType cmdType = cmd.getCmdInfo().getCmdType();
        Object data = cmd.getData();
        if (cmdType == ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED) {
            // The payload must be a Long user id; any other payload is ignored but the command
            // still goes to super.
            if (data instanceof Long) {
                final long userId = ((Long) data).longValue();
                // userId is copied into a final local so the queued action can pass it to
                // onPromoteDeclined later.
                this.activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkPromotePanelistDeclined", new EventAction("sinkPromotePanelistDeclined") {
                    public void run(@NonNull IUIElement listener) {
                        PListDialogFragment dialog = PListDialogFragment.findInstance(((PListActivity) listener).getSupportFragmentManager());
                        if (dialog != null) {
                            dialog.onPromoteDeclined(userId);
                        }
                    }
                });
            }
        } else if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && (data instanceof ConfStatusInfo)) {
            ConfStatusInfo csi = (ConfStatusInfo) data;
            int nStatus = csi.getStatus();
            // Status 121 calls onPromoteStatusChanged with true and 122 with false, passing the
            // whole ConfStatusInfo. Other statuses queue nothing.
            if (nStatus == 121) {
                this.activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkPromotePanelistResult", new EventAction("sinkPromotePanelistResult") {
                    public void run(@NonNull IUIElement listener) {
                        PListDialogFragment dialog = PListDialogFragment.findInstance(((PListActivity) listener).getSupportFragmentManager());
                        if (dialog != null) {
                            dialog.onPromoteStatusChanged(csi, true);
                        }
                    }
                });
            } else if (nStatus == 122) {
                this.activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkDePromotePanelist", new EventAction("sinkDePromotePanelist") {
                    public void run(@NonNull IUIElement listener) {
                        PListDialogFragment dialog = PListDialogFragment.findInstance(((PListActivity) listener).getSupportFragmentManager());
                        if (dialog != null) {
                            dialog.onPromoteStatusChanged(csi, false);
                        }
                    }
                });
            }
        }
        // The result is whatever super returns, even after an action was queued above.
        return super.handleUICommand(cmd);
    }
}
