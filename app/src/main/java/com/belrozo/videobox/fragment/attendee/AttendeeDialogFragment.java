/*
 * Keeps an attendee dialog in step with conference events and closes it when an event concerns the
 * attendee it shows. onResume registers a UI-command handler, an inner-message handler, qaListener
 * and attentionListener, and onPause removes the same four, so events arrive only while the
 * fragment is resumed. Each handler takes its target fragment from its held reference, filters by
 * action code, and calls a private method that compares the event's user ids with
 * attendeeItem.nodeID through CmmConfStatus.isSameUser. On a match, or on a batch flagged large or
 * holding over 100 entries, the dialog closes through dismiss() or through the subclass's
 * closeDialog().
 */
package com.belrozo.videobox.fragment.attendee;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.data.ChatMessage;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.view.ConfChatAttendeeItem;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public abstract class AttendeeDialogFragment extends ZMDialogFragment {

    protected static final String ATTENDEE_ITEM_KEY = "attendee_item";

    /**
     * Command types subscribed in onResume and unsubscribed in onPause; both calls pass this same
     * static set, so every registration is undone. Filled once in the static block below and
     * shared by all instances.
     */
    private static final HashSet<ZmConfUICmdType> USER_CMD_TYPES = new HashSet<>();
    private static final HashSet<ZmConfInnerMsgType> INNER_MSG_TYPES = new HashSet<>();

    static {
        // 用户事件
        USER_CMD_TYPES.add(ZmConfUICmdType.USER_EVENTS);
        USER_CMD_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        USER_CMD_TYPES.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        USER_CMD_TYPES.add(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
        // 内部事件
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE);
    }

    /**
     * Both handlers are created lazily by getUiHandler and getInnerHandler and then kept across
     * pause and resume cycles; they stay null until the first onResume, which is why onPause
     * checks them before removing.
     */
    @Nullable
    private AttendeeDialogFragment.ConfUIHandler uiHandler;
    @Nullable
    private AttendeeDialogFragment.ConfInnerHandler innerHandler;

    /**
     * The attendee whose events close the dialog. While it is null, every per-user match below
     * fails, so only the large-batch branches can still close the dialog.
     */
    @Nullable
    protected ConfChatAttendeeItem attendeeItem;

    /**
     * Forwards UI commands to the fragment. Each callback returns true only when it routed an
     * action to a live target, and false when the action code is not listed or the target is gone.
     */
    private static class ConfUIHandler extends UIEventHolder<AttendeeDialogFragment> {

        private static final String TAG = "MyWeakConfUIExternalHandler in ZMAttendeeDialogFragment";

        public ConfUIHandler(@NonNull AttendeeDialogFragment refT) {
            super(refT);
        }

        @Override
        public boolean onUserStatusChanged(int status, int action, long syncWithLeader, int userCount) {
            // Actions 30 and 31 go to dismissIfAttendee, and 1, 27, 50, 51 and 52 go to
            // handleHandStatusChanged; in both cases the value in syncWithLeader is the id
            // compared with the attendee.
            switch (action) {
                case 30:
                case 31: {
                    // A missing reference and a reference that yields null both leave the event
                    // unhandled, so a fragment that no longer exists is never called.
                    if (mRef == null) {
                        return false;
                    }
                    AttendeeDialogFragment target = mRef.get();
                    if (target == null) {
                        return false;
                    }
                    target.dismissIfAttendee(syncWithLeader);
                    return true;
                }
                case 1:
                case 27:
                case 50:
                case 51:
                case 52: {
                    if (mRef == null) {
                        return false;
                    }
                    AttendeeDialogFragment target = mRef.get();
                    if (target == null) {
                        return false;
                    }
                    target.handleHandStatusChanged(syncWithLeader);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onUsersStatusChanged(int status, boolean isLargeGroup, int action, @NonNull List<Long> userIdList) {
            // Only actions 10 and 23 pass the id list on; every other action returns false without
            // touching the fragment.
            switch (action) {
                case 10:
                case 23:
                    if (mRef == null) {
                        return false;
                    }
                    AttendeeDialogFragment target = mRef.get();
                    if (target == null) {
                        return false;
                    }
                    target.handleUsersStatusChanged(isLargeGroup, userIdList);
                    return true;
            }
            return false;
        }

        @Override
        public boolean onUserEvents(boolean isLargeGroup, int action, @NonNull List<UserEventInfo> userIdList) {
            // Only actions 1 and 2 are forwarded, and dispatchUserEvents acts on both.
            switch (action) {
                case 1:
                case 2:
                    if (mRef == null) {
                        return false;
                    }
                    AttendeeDialogFragment target = mRef.get();
                    if (target == null) {
                        return false;
                    }
                    target.dispatchUserEvents(isLargeGroup, action, userIdList);
                    return true;
            }
            return false;
        }

        @Override
        public boolean onChatMessagesReceived(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> messages) {
            // Unlike the other callbacks there is no action filter here: every batch goes to
            // handleChatMessages, and its result becomes this return value.
            ZMLog.d(ConfUIHandler.class.getName(), "onChatMessagesReceived isLargeGroup=%b", isLargeGroup);
            if (mRef == null) {
                return false;
            }
            AttendeeDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.handleChatMessages(isLargeGroup, messages);
        }
    }

    /**
     * Handles only PROMOTE_OR_DOWNGRADE inner messages and uses the payload as the user id to
     * compare with the attendee.
     */
    private static class ConfInnerHandler extends InnerMsgHolder<AttendeeDialogFragment> {

        private static final String TAG = "MyWeakConfInnerHandler in ZMAttendeeDialogFragment";

        public ConfInnerHandler(@NonNull AttendeeDialogFragment refT) {
            super(refT);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            AttendeeDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfInnerMsgType type = msg.getMsgType();
            T data = msg.getData();

            if (type == ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE) {
                // The payload must be a Long; any other payload type still returns true, so the
                // message counts as consumed even though nothing happens.
                if (data instanceof Long) {
                    target.dismissIfAttendee((long) data);
                }
                return true;
            }
            return false;
        }
    }

    @Nullable
    private ConfUIHandler getUiHandler() {
        // Reusing one instance lets onPause remove the exact object that onResume added; setTarget
        // points the kept handler back at this fragment on each resume.
        if (uiHandler == null) {
            uiHandler = new ConfUIHandler(this);
            return uiHandler;
        }
        uiHandler.setTarget(this);
        return uiHandler;
    }

    @Nullable
    private ConfInnerHandler getInnerHandler() {
        if (innerHandler == null) {
            innerHandler = new ConfInnerHandler(this);
            return innerHandler;
        }
        innerHandler.setTarget(this);
        return innerHandler;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These four registrations are mirrored one-for-one by the removals in onPause.
        ZoomQAUI.getInstance().addListener(qaListener);
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, getUiHandler(), USER_CMD_TYPES);
        ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.Dialog, getInnerHandler(), INNER_MSG_TYPES);
        AttentionTrackEventSinkUI.getInstance().addListener(attentionListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks skip removal for a handler that was never created.
        if (uiHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Dialog, uiHandler, USER_CMD_TYPES);
        }
        if (innerHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this, ZmUISessionType.Dialog, innerHandler, INNER_MSG_TYPES);
        }
        ZoomQAUI.getInstance().removeListener(qaListener);
        AttentionTrackEventSinkUI.getInstance().removeListener(attentionListener);

    }

    /**
     * Closes with plain dismiss() and never with closeDialog(), even when a custom close is
     * configured. Nothing happens if the conference status object is unavailable.
     */
    private void dismissIfAttendee(long nodeId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        if (attendeeItem != null && confStatus.isSameUser(1, nodeId, 1, attendeeItem.nodeID)) {
            dismiss();
        }
    }

    /**
     * Uses the same match as dismissIfAttendee but follows ConfLeaveHelper.shouldUseCustomClose():
     * when it returns true, the subclass's closeDialog() runs instead of dismiss(). The
     * hand-raise, hand-lower, attention and single-user status paths all arrive here.
     */
    private void handleHandStatusChanged(long syncWithLeader) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        if (attendeeItem != null && confStatus.isSameUser(1, syncWithLeader, 1, attendeeItem.nodeID)) {
            if (ConfLeaveHelper.shouldUseCustomClose()) {
                closeDialog();
            } else {
                dismiss();
            }
        }
    }

    private void handleAttendeesLeft(@NonNull List<UserEventInfo> userIdList) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        // On the first matching user the dialog is dismissed and the loop breaks, so dismiss()
        // runs at most once per batch.
        for (UserEventInfo userEventInfo : userIdList) {
            if (attendeeItem != null && confStatus.isSameUser(1, userEventInfo.getUserId(), 1, attendeeItem.nodeID)) {
                dismiss();
                break;
            }
        }
    }

    private void handleUserListChanged(boolean isLargeGroup, @NonNull List<UserEventInfo> userIdList) {
        // A batch flagged as a large group, or holding more than 100 entries, closes the dialog
        // without looking at ids. For example, 101 events close it even if the attendee is not
        // among them, while exactly 100 are checked one by one.
        if (isLargeGroup || userIdList.size() > 100) {
            if (ConfLeaveHelper.shouldUseCustomClose()) {
                closeDialog();
            } else {
                dismiss();
            }
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        for (UserEventInfo userEventInfo : userIdList) {
            if (attendeeItem != null && confStatus.isSameUser(1, userEventInfo.getUserId(), 1, attendeeItem.nodeID)) {
                if (ConfLeaveHelper.shouldUseCustomClose()) {
                    closeDialog();
                } else {
                    dismiss();
                }
                return;
            }
        }
    }

    private void handleUserRemoved(String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return;
        }
        if (attendeeItem != null && jid.equals(attendeeItem.jid)) {
            dismiss();
        }
    }

    private void dispatchUserEvents(boolean isLargeGroup, int action, @NonNull List<UserEventInfo> userIdList) {
        if (action == 1) {
            handleAttendeesLeft(userIdList);
        } else if (action == 2) {
            handleUserListChanged(isLargeGroup, userIdList);
        }
    }

    /**
     * The large-batch branch returns true. Otherwise the method returns false only when the
     * conference status object is missing, and true whether or not any message matched.
     */
    private boolean handleChatMessages(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> messages) {
        if (isLargeGroup || messages.size() > 100) {
            if (ConfLeaveHelper.shouldUseCustomClose()) {
                closeDialog();
            } else {
                dismiss();
            }
            return true;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return false;
        }
        for (ChatMessage message : messages) {
            // A message matches when the attendee is either its sender or its receiver.
            if (attendeeItem != null
                    && (confStatus.isSameUser(1, message.getSender(), 1, attendeeItem.nodeID)
                    || confStatus.isSameUser(1, message.getReceiver(), 1, attendeeItem.nodeID))) {
                if (ConfLeaveHelper.shouldUseCustomClose()) {
                    closeDialog();
                } else {
                    dismiss();
                }
                break;
            }
        }
        return true;
    }

    private void handleUsersStatusChanged(boolean isLargeGroup, @NonNull List<Long> userIdList) {
        // Same 100-entry threshold as handleUserListChanged, applied here to plain long ids
        // instead of UserEventInfo entries.
        if (isLargeGroup || userIdList.size() > 100) {
            if (ConfLeaveHelper.shouldUseCustomClose()) {
                closeDialog();
            } else {
                dismiss();
            }
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        for (long userId : userIdList) {
            if (attendeeItem != null && confStatus.isSameUser(1, userId, 1, attendeeItem.nodeID)) {
                if (ConfLeaveHelper.shouldUseCustomClose()) {
                    closeDialog();
                } else {
                    dismiss();
                }
                break;
            }
        }
    }

    @NonNull
    private ZoomQAUI.SimpleZoomQAUIListener qaListener = new ZoomQAUI.SimpleZoomQAUIListener() {
        @Override
        public void onUserRemoved(@NonNull String jid) {
            handleUserRemoved(jid);
        }

        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {
            handleHandStatusChanged(userId);
        }

        @Override
        public void onWebinarAttendeeLowerHand(long userId) {
            handleHandStatusChanged(userId);
        }
    };

    @NonNull
    private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener
            = new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {

        @Override
        public void OnUserAttentionStatusChanged(int userId, boolean isAttentive) {
            // The int user id is widened to long. A change in attention status closes the dialog
            // the same way a hand-status change does.
            handleHandStatusChanged(userId);
        }
    };

    /**
     * 由子类实现的关闭弹窗方式
     */
    protected abstract void closeDialog();


}
