/*
 * Keeps a dialog about one meeting user in step with conference events. While the fragment is
 * resumed it registers a UI-command handler, an inner-message handler and an attention-tracking
 * listener, and it removes all three on pause. Both handlers hold the fragment weakly and pass
 * each event to private methods. These methods compare the event's node ids with the stored
 * userId, mostly through the conference status object, and then either dismiss the dialog or call
 * the subclass hook onTargetUserUpdated. A host-flagged batch, or one larger than the batch limit,
 * skips the per-id scan and refreshes at once, and subclasses choose through isRelevantStatus
 * which per-user statuses trigger a refresh.
 */
package com.belrozo.videobox.fragment.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.data.ChatMessageEvent;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgListener;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

/**
 * Base dialog fragment for a dialog about one meeting user.
 * It observes UI commands, inner messages and attention tracking changes to keep
 * the dialog in sync with that user.
 */
public abstract class AbstractUserDialogFragment extends ZMDialogFragment {
    protected static final String ARG_USER_ID = "userId";

    /**
     * Static sets shared by every instance and filled once in the static block. The same set goes
     * to both registration and removal, so pause takes off exactly the types that resume added.
     */
    private static final HashSet<ZmConfUICmdType> observedUiCmds = new HashSet<>();
    private static final HashSet<ZmConfInnerMsgType> observedInnerMsgs = new HashSet<>();

    /**
     * Above this many ids or events a batch is not scanned one by one, and the dialog simply
     * refreshes. For example, 101 ids call onTargetUserUpdated directly, while 3 ids are each
     * checked against userId.
     */
    private static final int MAX_BATCH_SIZE = 100;

    static {
        observedUiCmds.add(ZmConfUICmdType.CHAT_MESSAGE_RECEIVED);
        observedUiCmds.add(ZmConfUICmdType.USER_EVENTS);
        observedUiCmds.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        observedUiCmds.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        observedUiCmds.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        observedInnerMsgs.add(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE);
    }

    /**
     * Node id of the user this dialog is about, 0 until set. Matches go through isSameUser on the
     * conference status object or on ZmMeetingUtils, never through a plain equality test.
     */
    protected long userId = 0;

    /**
     * Created on the first resume and reused afterwards, so the object removed on pause is the
     * same one added again on the next resume.
     */
    @Nullable
    private UiCmdHandler uiHandler;

    @Nullable
    private InnerMsgHandler innerHandler;

    /**
     * Held in a field so that addListener and removeListener receive the same object.
     */
    @NonNull
    private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener =
        new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {
            @Override
            public void OnUserAttentionStatusChanged(int nodeId, boolean canAttentionTrack) {
                // canAttentionTrack is ignored, so any attention change for the target user leads
                // to a refresh through dismissOrRefresh(false).
                handleAttentionStatus(nodeId);
            }
        };

    @Override
    public void onResume() {
        super.onResume();

        if (uiHandler == null) {
            uiHandler = new UiCmdHandler(this);
        } else {
            // A reused handler is pointed at this fragment again before it is re-registered.
            uiHandler.setTarget(this);
        }
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog, uiHandler, observedUiCmds);

        if (innerHandler == null) {
            innerHandler = new InnerMsgHandler(this);
        } else {
            innerHandler.setTarget(this);
        }
        ConfUIHelper.addInnerMsgTypesByFragment(this, ZmUISessionType.Dialog, innerHandler, observedInnerMsgs);

        // Registered in onResume and removed in onPause, so attention events reach the dialog only
        // while it is resumed.
        AttentionTrackEventSinkUI.getInstance().addListener(attentionListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both handlers are kept rather than cleared, so the next onResume takes its setTarget
        // branch.
        if (uiHandler != null) {
            ConfUIHelper.removeUICommandsByFragmentFlagged(this, ZmUISessionType.Dialog, uiHandler, observedUiCmds, true);
        }
        if (innerHandler != null) {
            ConfUIHelper.removeInnerMsgTypesByFragment(this, ZmUISessionType.Dialog, innerHandler, observedInnerMsgs);
        }
        AttentionTrackEventSinkUI.getInstance().removeListener(attentionListener);
    }

    /**
     * Returns whether the given user status should be handled by this dialog.
     */
    protected abstract boolean isRelevantStatus(int status);

    /**
     * Called when the target user may have changed (status, attention, chat or user events).
     * Subclasses refresh their content.
     */
    protected abstract void onTargetUserUpdated();

    /**
     * Returns true when the status was consumed. For the four listed codes it returns true even
     * when neither user matches or the conference objects are null. Any other status is handled
     * only if isRelevantStatus accepts it.
     */
    private boolean handleUserStatus(int status, long nodeId) {
        // For these statuses the dialog closes if they concern the local user or the target user.
        if (status == 1
            || status == 50
            || status == 51
            || status == 27) {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (myself != null && confStatus != null) {
                // The local user is checked first, so if the event concerns this device's own user
                // the dialog closes even when that user is also the target.
                if (confStatus.isSameUser(myself.getNodeId(), nodeId)) {
                    dismiss();
                } else if (confStatus.isSameUser(userId, nodeId)) {
                    // Passing true makes dismissOrRefresh dismiss instead of refresh.
                    dismissOrRefresh(true);
                }
            }
            return true;
        }
        if (isRelevantStatus(status)) {
            handleSameUserUpdate(nodeId);
            return true;
        }
        return false;
    }

    /**
     * Returns true for every relevant status, whether or not the target user is in the list.
     */
    private boolean handleUsersStatus(boolean bHost, int status, @NonNull List<Long> userIds) {
        if (isRelevantStatus(status)) {
            // With bHost true or 150 ids the dialog refreshes without scanning. With a few ids the
            // scan refreshes at most once because of the break.
            if (bHost || userIds.size() > MAX_BATCH_SIZE) {
                onTargetUserUpdated();
            } else {
                CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                if (confStatus != null) {
                    for (long id : userIds) {
                        if (confStatus.isSameUser(id, userId)) {
                            onTargetUserUpdated();
                            break;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * eventType 1 goes to the dismiss check and eventType 2 to the refresh check. Any other type
     * is reported as not handled.
     */
    private boolean handleUserEvents(boolean bHost, int eventType, @NonNull List<ConfUserEvent> userEvents) {
        if (eventType == 1) {
            return dismissIfInList(userEvents);
        }
        if (eventType == 2) {
            return handleUserListEvents(bHost, userEvents);
        }
        return false;
    }

    /**
     * Forwards conference UI callbacks to a weakly referenced fragment. Each callback returns
     * false if the reference is missing or cleared, so a collected fragment is never touched.
     */
    private static final class UiCmdHandler extends WeakConfUIListener<AbstractUserDialogFragment> {

        private static final String LOG_TAG = "MyWeakConfUIExternalHandler in ZMUserDialogFragment";

        public UiCmdHandler(@NonNull AbstractUserDialogFragment target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) {
                return false;
            }
            AbstractUserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfUICmdType cmdType = cmd.getType();
            T data = cmd.getData();
            if (cmdType == ZmConfUICmdType.CHAT_MESSAGE_RECEIVED) {
                if (data instanceof ChatMessageEvent) {
                    return target.handleChatMessage((ChatMessageEvent) data);
                }
                // Chat commands count as consumed even when the payload is not a ChatMessageEvent.
                return true;
            }
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfStatusData) {
                    int status = ((ConfStatusData) data).getCmd();
                    // conf commands that refresh the dialog
                    if (status == 148
                        || status == 28) {
                        target.onTargetUserUpdated();
                        return true;
                    }
                }
                // Returns true only for the two listed command codes; any other code, or a payload
                // of another type, returns false.
                return false;
            }
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int status, long userId, int data) {
            if (mRef == null) {
                return false;
            }
            AbstractUserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.handleUserStatus(status, userId);
        }

        @Override
        public boolean onUsersStatusChanged(boolean bHost, int status, @NonNull List<Long> userIds) {
            if (mRef == null) {
                return false;
            }
            AbstractUserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.handleUsersStatus(bHost, status, userIds);
        }

        @Override
        public boolean onUserEvents(boolean bHost, int eventType, @NonNull List<ConfUserEvent> userEvents) {
            if (mRef == null) {
                return false;
            }
            AbstractUserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.handleUserEvents(bHost, eventType, userEvents);
        }
    }

    /**
     * Weak forwarder for inner messages, following the same null and cleared-reference checks as
     * UiCmdHandler.
     */
    private static final class InnerMsgHandler extends WeakInnerMsgListener<AbstractUserDialogFragment> {

        private static final String LOG_TAG = "MyWeakConfInnerHandler in ZMUserDialogFragment";

        public InnerMsgHandler(@NonNull AbstractUserDialogFragment target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
            ZMLog.d(LOG_TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            AbstractUserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfInnerMsgType type = msg.getType();
            T data = msg.getData();
            if (type == ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE) {
                // A Long payload is read as a user id. The message type counts as consumed whether
                // or not that id matches the target.
                if (data instanceof Long) {
                    target.handleSameUserEvent((Long) data);
                }
                return true;
            }
            return false;
        }
    }

    private void handleAttentionStatus(long nodeId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // Needs the status object; if it is null, attention changes are ignored.
        if (confStatus != null && confStatus.isSameUser(nodeId, userId)) {
            dismissOrRefresh(false);
        }
    }

    private boolean handleSameUserEvent(long userId) {
        // The parameter shadows the field, so this.userId is the target. The match uses
        // ZmMeetingUtils rather than the conference status object, so it works without that
        // object.
        if (this.userId != -1 && ZmMeetingUtils.isSameUser(this.userId, userId)) {
            dismiss();
            return true;
        }
        return false;
    }

    private boolean handleChatMessage(@NonNull ChatMessageEvent event) {
        // Short-circuit evaluation checks the sender first. If the sender matches, the receiver is
        // not checked, so each message refreshes at most once.
        return handleSameUserUpdate(event.getSender()) || handleSameUserUpdate(event.getReceiver());
    }

    private boolean handleSameUserUpdate(long nodeId) {
        if (ZmMeetingUtils.isSameUser(nodeId, userId)) {
            onTargetUserUpdated();
            return true;
        }
        return false;
    }

    private boolean handleUserListEvents(boolean bHost, @NonNull List<ConfUserEvent> userEvents) {
        // The bulk path refreshes but returns false. True is returned only when a listed event's
        // user matches the target.
        if (bHost || userEvents.size() > MAX_BATCH_SIZE) {
            onTargetUserUpdated();
            return false;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null) {
            for (ConfUserEvent event : userEvents) {
                if (confStatus.isSameUser(event.getUserId(), userId)) {
                    onTargetUserUpdated();
                    return true;
                }
            }
        }
        return false;
    }

    private boolean dismissIfInList(@NonNull List<ConfUserEvent> removedUsers) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // Nothing is dismissed if the status object is null or userId is -1.
        if (userId != -1 && confStatus != null) {
            for (ConfUserEvent event : removedUsers) {
                if (confStatus.isSameUser(userId, event.getUserId())) {
                    dismiss();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same bulk-or-scan logic as handleUsersStatus, but without the status filter and without a
     * return value.
     */
    private void handleUsersUpdate(boolean bHost, @NonNull List<Long> userIds) {
        if (bHost || userIds.size() > MAX_BATCH_SIZE) {
            onTargetUserUpdated();
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null) {
            for (Long id : userIds) {
                if (confStatus.isSameUser(id, userId)) {
                    onTargetUserUpdated();
                    break;
                }
            }
        }
    }

    /**
     * True dismisses the dialog and false refreshes it. handleUserStatus passes true and attention
     * changes pass false.
     */
    private void dismissOrRefresh(boolean forceDismiss) {
        if (forceDismiss) {
            dismissDialog();
        } else {
            onTargetUserUpdated();
        }
    }

    private void dismissDialog() {
        dismiss();
    }
}
