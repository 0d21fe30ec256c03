/*
 * Base dialog fragment for a single attendee, held in attendeeItem, that closes or refreshes
 * itself when meeting events concern that attendee. While resumed, it registers a Q&A listener and
 * an attention listener, plus one UI-command handler and one inner-message handler for the Dialog
 * session type; onPause removes all four. Events are matched to the attendee by node id through
 * CmmConfStatus.isSameUser, or by jid for Q&A removals. On a match, some paths call the subclass's
 * onAttendeeRefresh when ZmMeetingUtils.canPrivateChat() is true and dismiss otherwise, while
 * removal paths dismiss directly.
 */
package com.belrozo.videobox.fragment.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.data.ChatMessageEvent;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgListener;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.ConfChatAttendeeItem;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Subclasses supply attendeeItem and implement onAttendeeRefresh; the handler classes below reach
 * this fragment only through their mRef.
 */
public abstract class BaseAttendeeDialogFragment extends ZMDialogFragment {
    /**
     * The attendee shown by the dialog; its nodeID and jid are compared against every incoming
     * event, and while it is null every match check does nothing.
     */
    @Nullable
    protected ConfChatAttendeeItem attendeeItem;
    /**
     * Both handlers are created on the first onResume and kept for later pause/resume cycles.
     */
    @Nullable
    private InnerMsgHandler innerMsgHandler;
    @Nullable
    private UiCommandHandler uiCommandHandler;

    /**
     * The only UI command types this dialog subscribes to; the same set is passed to both add and
     * remove so registration stays symmetrical.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();
    static {
        uiCmdTypes.add(ZmConfUICmdType.USER_EVENTS);
        uiCmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.CHAT_MESSAGE_RECEIVED);
    }

    /**
     * The only inner message type subscribed to, registered and removed alongside the UI commands.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();
    static {
        innerMsgTypes.add(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE);
    }

    protected static final String ATTENDEE_ITEM_KEY = "attendee_item";

    /**
     * A Q&A removal is matched by jid and only dismisses, while a raised or lowered hand goes
     * through dismissIfSameUser and may refresh instead.
     */
    @NonNull
    private ZoomQAUI.SimpleZoomQAUIListener qaListener = new ZoomQAUI.SimpleZoomQAUIListener() {
        @Override
        public void onUserRemoved(@NonNull String jid) {
            dismissIfJidMatches(jid);
        }

        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {
            dismissIfSameUser(userId);
        }

        @Override
        public void onWebinarAttendeeLowerHand(long userId) {
            dismissIfSameUser(userId);
        }
    };

    @NonNull
    private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener =
            new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {
        @Override
        public void OnUserAttentionStatusChanged(int reason, boolean isOn) {
            dismissIfSameUser(reason);
        }
    };

    /**
     * Called in place of dismiss when private chat is allowed, from dismissIfSameUser,
     * refreshOrDismissIfUsersMatch and dismissIfUsersStatusMatches.
     */
    protected abstract void onAttendeeRefresh();

    @Override
    public void onResume() {
        super.onResume();
        ZoomQAUI.getInstance().addListener(qaListener);
        // A handler kept from an earlier resume is re-targeted at this fragment instead of being
        // replaced, so the object removed in onPause is the same one registered here.
        if (uiCommandHandler == null) {
            uiCommandHandler = new UiCommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog, uiCommandHandler, uiCmdTypes);

        if (innerMsgHandler == null) {
            innerMsgHandler = new InnerMsgHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        ConfUIHelper.addInnerMsgTypesByFragment(this, ZmUISessionType.Dialog, innerMsgHandler, innerMsgTypes);
        AttentionTrackEventSinkUI.getInstance().addListener(attentionListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks cover a pause with no earlier resume, when no handler exists to remove.
        if (uiCommandHandler != null) {
            ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Dialog, uiCommandHandler, uiCmdTypes);
        }
        if (innerMsgHandler != null) {
            ConfUIHelper.removeInnerMsgTypesByFragment(this, ZmUISessionType.Dialog, innerMsgHandler, innerMsgTypes);
        }
        ZoomQAUI.getInstance().removeListener(qaListener);
        AttentionTrackEventSinkUI.getInstance().removeListener(attentionListener);
    }

    /**
     * With no conference status object the event is ignored. For example, node 42 matching
     * attendeeItem.nodeID refreshes the dialog when private chat is allowed, and dismisses it
     * otherwise.
     */
    private void dismissIfSameUser(long userId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        if (attendeeItem != null && confStatus.isSameUser(userId, attendeeItem.nodeID)) {
            if (ZmMeetingUtils.canPrivateChat()) {
                onAttendeeRefresh();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Dismisses on the first matching event; the break stops the loop so dismiss runs at most once
     * per list.
     */
    private void dismissIfAnyUserMatches(@NonNull List<ConfUserEvent> list) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        for (ConfUserEvent event: list) {
            if (attendeeItem != null && confStatus.isSameUser(event.getNodeId(), attendeeItem.nodeID)) {
                dismiss();
                break;
            }
        }
    }

    /**
     * An empty or null jid returns early, so it can never match an attendee.
     */
    private void dismissIfJidMatches(String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return;
        }
        if (attendeeItem != null && jid.equals(attendeeItem.jid)) {
            dismiss();
        }
    }

    /**
     * Action 1 only dismisses, action 2 may refresh instead, and any other action does nothing.
     */
    private void dismissIfUserEventsMatch(boolean isSDKUser, int eventAction, @NonNull List<ConfUserEvent> userEvents) {
        if (eventAction == 1) {
            dismissIfAnyUserMatches(userEvents);
        } else if (eventAction == 2) {
            refreshOrDismissIfUsersMatch(isSDKUser, userEvents);
        }
    }

    private void refreshOrDismissIfUsersMatch(boolean isSDKUser, @NonNull List<ConfUserEvent> userEvents) {
        // SDK users and large batches skip the per-user check
        boolean shouldDismiss = isSDKUser || userEvents.size() > 100;
        // With isSDKUser false, a list of 150 events skips the loop and goes straight to refresh
        // or dismiss even if the attendee is absent, while a list of exactly 100 is still scanned
        // one by one.
        if (!shouldDismiss) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                // A missing conference status returns here without refreshing or dismissing, but
                // this check is skipped entirely when the batch shortcut already applies.
                return;
            }
            for (ConfUserEvent event: userEvents) {
                if (attendeeItem != null && confStatus.isSameUser(event.getNodeId(), attendeeItem.nodeID)) {
                    shouldDismiss = true;
                    break;
                }
            }
        }
        if (shouldDismiss) {
            if (ZmMeetingUtils.canPrivateChat()) {
                onAttendeeRefresh();
            } else {
                dismiss();
            }
        }
    }

    private void dismissIfUsersStatusMatches(boolean isSDKUser, @NonNull List<Long> userEvents) {
        // SDK users and large batches skip the per-user check
        boolean shouldDismiss = isSDKUser || userEvents.size() > 100;
        // Same rule as refreshOrDismissIfUsersMatch, but the list holds plain user ids rather than
        // ConfUserEvent objects.
        if (!shouldDismiss) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                return;
            }
            for (Long userId: userEvents) {
                if (attendeeItem != null && confStatus.isSameUser(userId, attendeeItem.nodeID)) {
                    shouldDismiss = true;
                    break;
                }
            }
        }
        if (shouldDismiss) {
            if (ZmMeetingUtils.canPrivateChat()) {
                onAttendeeRefresh();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Unlike dismissIfSameUser, a match here never refreshes; the dialog is closed whatever
     * canPrivateChat returns.
     */
    private void dismissIfSameUserRemoved(long userId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        if (attendeeItem != null && confStatus.isSameUser(userId, attendeeItem.nodeID)) {
            dismiss();
        }
    }

    /**
     * Each callback returns true when it handled the event and false to report it unhandled.
     */
    private static final class UiCommandHandler extends WeakConfUIListener<BaseAttendeeDialogFragment> {

        private final static String TAG = "MyWeakConfUIExternalHandler in ZMAttendeeDialogFragment";

        public UiCommandHandler(@NonNull BaseAttendeeDialogFragment ref) {
            super(ref);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());

            // With no reference, or a cleared one, the command is reported unhandled rather than
            // dropped as handled.
            if (mRef == null) {
                return false;
            }
            BaseAttendeeDialogFragment dialog = mRef.get();
            if (dialog == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getType();
            Object data = cmd.getData();
            if (type == ZmConfUICmdType.CHAT_MESSAGE_RECEIVED) {
                if (data instanceof ChatMessageEvent) {
                    ChatMessageEvent chatEvent = (ChatMessageEvent) data;
                    // Both ends of the chat message are checked, so the dialog reacts whether the
                    // attendee sent or received it.
                    dialog.dismissIfSameUser(chatEvent.getSender());
                    dialog.dismissIfSameUser(chatEvent.getReceiver());
                }
            } else {
                return false;
            }
            return true;
        }

        @Override
        public boolean onUserStatusChanged(int event, long nodeId, int data) {
            // Raw user status event codes
            switch (event) {
                // Codes 30 and 31 go to the path that only dismisses, and codes 1, 27, 50, 51 and
                // 52 go to the path that may refresh; any other code returns false.
                case 30:
                case 31:
                    if (mRef == null) {
                        return false;
                    }
                    BaseAttendeeDialogFragment dialog = mRef.get();
                    if (dialog == null) {
                        return false;
                    }
                    // The earlier local declaration of dialog is reused by the next case group,
                    // which assigns it again.
                    dialog.dismissIfSameUserRemoved(nodeId);
                    break;
                case 1:
                case 27:
                case 50:
                case 51:
                case 52:
                    if (mRef == null) {
                        return false;
                    }
                    dialog = mRef.get();
                    if (dialog == null) {
                        return false;
                    }
                    dialog.dismissIfSameUser(nodeId);
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public boolean onUsersStatusChanged(boolean isSDKUser, int type, @NonNull List<Long> userEvents) {
            switch (type) {
                // Only types 10 and 23 are forwarded; the list-size shortcut in
                // dismissIfUsersStatusMatches then decides whether each id is checked.
                case 10:
                case 23:
                    if (mRef == null) {
                        return false;
                    }
                    BaseAttendeeDialogFragment dialog = mRef.get();
                    if (dialog == null) {
                        return false;
                    }
                    dialog.dismissIfUsersStatusMatches(isSDKUser, userEvents);
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public boolean onUserEvents(boolean isSDKUser, int eventAction, @NonNull List<ConfUserEvent> userEvents) {
            // Actions other than 1 and 2 are reported unhandled without looking up the fragment.
            if (!(eventAction == 1 || eventAction == 2)) {
                return false;
            }
            if (mRef == null) {
                return false;
            }
            BaseAttendeeDialogFragment dialog = mRef.get();
            if (dialog == null) {
                return false;
            }
            // Reaching here always returns true, even when no event in the list matches the
            // attendee.
            dialog.dismissIfUserEventsMatch(isSDKUser, eventAction, userEvents);
            return true;
        }
    }

    /**
     * Handles inner messages the same way as UiCommandHandler, going through mRef and returning
     * false when the fragment is gone.
     */
    private static final class InnerMsgHandler extends WeakInnerMsgListener<BaseAttendeeDialogFragment> {

        private final static String TAG = "MyWeakConfInnerHandler in ZMAttendeeDialogFragment";

        public InnerMsgHandler(@NonNull BaseAttendeeDialogFragment ref) {
            super(ref);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }

            BaseAttendeeDialogFragment dialog = mRef.get();
            if (dialog == null) {
                return false;
            }
            ZmConfInnerMsgType type = msg.getType();
            Object data = msg.getData();
            if (type == ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE) {
                // The payload must be a Long node id. Any other payload is ignored, but the
                // message is still reported as handled.
                if (data instanceof Long) {
                    dialog.dismissIfSameUserRemoved((long) data);
                }
            } else {
                return false;
            }
            return true;
        }
    }
}
