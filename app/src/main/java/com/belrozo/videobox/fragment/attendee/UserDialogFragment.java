/*
 * Keeps a user-focused dialog in step with conference events and closes it when an event concerns
 * the user held in userId. onResume registers a UI-command handler for five command types, an
 * inner-message handler and an attention listener, and onPause removes all three. The handlers
 * send each event to a private method that compares its ids with userId through
 * CmmConfStatus.isSameUser or ConfLeaveHelper.isSameUser. Closing takes one of two routes:
 * dismiss() at once, or onDismissRequested() so the subclass finishes its own steps first.
 * Subclasses also decide through shouldHandleStatus which status codes count.
 */
package com.belrozo.videobox.fragment.attendee;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.data.ChatMessage;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public abstract class UserDialogFragment extends ZMDialogFragment {

    protected static final String USER_ID_ARG = "userId";

    /**
     * Batch size above which an event closes the dialog without checking ids: a batch of 100 is
     * still scanned, but a batch of 101 is not.
     */
    private static final int LARGE_GROUP_THRESHOLD = 100;

    /**
     * Subscribed in onResume and removed in onPause. Besides the user and chat events, it includes
     * CONF_CMD_STATUS_CHANGED, which reaches handleUICommand.
     */
    private static final HashSet<ZmConfUICmdType> USER_CMD_TYPES = new HashSet<>();
    private static final HashSet<ZmConfInnerMsgType> INNER_MSG_TYPES = new HashSet<>();

    static {
        // 用户事件
        USER_CMD_TYPES.add(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
        USER_CMD_TYPES.add(ZmConfUICmdType.USER_EVENTS);
        USER_CMD_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        USER_CMD_TYPES.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        USER_CMD_TYPES.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);

        // 内部事件
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE);
    }

    /**
     * The user the dialog tracks. It stays 0 unless a subclass sets it. handleUserLeft and
     * handleAttendeesLeft treat -1 as no user and skip matching.
     */
    protected long userId = 0;

    @Nullable
    private ConfUIHandler uiHandler;
    @Nullable
    private ConfInnerHandler innerHandler;


    private static class ConfUIHandler extends UIEventHolder<UserDialogFragment> {

        private static final String TAG = "MyWeakConfUIExternalHandler in ZMUserDialogFragment";

        public ConfUIHandler(@NonNull UserDialogFragment refT) {
            super(refT);
        }

        @Override
        public boolean onUserStatusChanged(int action, int confStatus, long userId, int userCount) {
            if (mRef == null) {
                return false;
            }
            UserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.handleUserStatus(confStatus, userId);
        }

        @Override
        public boolean onUsersStatusChanged(int status, boolean isLargeGroup, int action, @NonNull List<Long> userIdList) {
            if (mRef == null) {
                return false;
            }
            UserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.handleUsersStatus(isLargeGroup, action, userIdList);
        }

        @Override
        public boolean onUserEvents(boolean isLargeGroup, int action, @NonNull List<UserEventInfo> userIdList) {
            if (mRef == null) {
                return false;
            }
            UserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.dispatchUserEvents(isLargeGroup, action, userIdList);
        }

        @Override
        public boolean onChatMessagesReceived(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> messages) {
            ZMLog.d(ConfUIHandler.class.getName(), "onChatMessagesReceived isLargeGroup=%b", isLargeGroup);
            if (mRef == null) {
                return false;
            }
            UserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.handleChatMessages(isLargeGroup, messages);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(ConfUIHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) {
                return false;
            }
            UserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getCmdType();
            T data = cmd.getData();
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfEvent) {
                    ConfEvent myData = (ConfEvent) data;
                    int cmdType = myData.getCmd();
                    switch (cmdType) {
                        case 154:
                        case 29:
                        case 30:
                            target.onDismissRequested();
                            return true;
                    }
                }
            }
            return false;

        }
    }

    /**
     * Handles only PROMOTE_OR_DOWNGRADE inner messages; a Long payload is compared with userId in
     * handleUserLeft.
     */
    private static class ConfInnerHandler extends InnerMsgHolder<UserDialogFragment> {

        private static final String TAG = "MyWeakConfInnerHandler in ZMUserDialogFragment";

        public ConfInnerHandler(@NonNull UserDialogFragment refT) {
            super(refT);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            UserDialogFragment target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfInnerMsgType type = msg.getMsgType();
            T data = msg.getData();

            if (type == ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE) {
                // A payload that is not a Long is ignored, but the message still returns true and
                // counts as consumed.
                if (data instanceof Long) {
                    target.handleUserLeft((long) data);
                }
                return true;
            }
            return false;
        }
    }

    @Nullable
    private ConfUIHandler getUiHandler() {
        // Reuses one handler instance so onPause can remove the same object onResume added;
        // setTarget repoints it at this fragment.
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
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, getUiHandler(), USER_CMD_TYPES);
        ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.Dialog, getInnerHandler(), INNER_MSG_TYPES);
        AttentionTrackEventSinkUI.getInstance().addListener(attentionListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks skip removal for a handler that was never created.
        if (uiHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Dialog, uiHandler, USER_CMD_TYPES, true);
        }
        if (innerHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this, ZmUISessionType.Dialog, innerHandler, INNER_MSG_TYPES);
        }
        AttentionTrackEventSinkUI.getInstance().removeListener(attentionListener);
    }

    @NonNull
    private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener
            = new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {

        @Override
        public void OnUserAttentionStatusChanged(int userId, boolean isAttentive) {
            // The int id is widened to long. Attention changes use the non-forced path, so the
            // subclass gets onDismissRequested.
            handleAttentionStatus(userId);
        }
    };

    /**
     * 处理用户state状态
     */
    private boolean handleUserStatus(int status, long userId) {
        // For statuses 1, 27, 50 and 51, two checks run in order: if the event is about the local
        // user, the dialog closes at once; otherwise, if it is about the tracked user,
        // dismissUser(true) forces a close. These codes return true even when the local user is
        // null or neither check matches. All other codes go to shouldHandleStatus.
        if (status == 1 || status == 50 || status == 51 || status == 27) {
            CmmUser user = ConfMgr.getInstance().getMyself();
            if (user != null) {
                CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                if (confStatusObj == null) {
                    // Returning true here marks the status as handled even though nothing was
                    // closed.
                    return true;
                }
                if (confStatusObj.isSameUser(1, user.getNodeId(), 1, userId)) {
                    dismissDialog();
                } else if (confStatusObj.isSameUser(1, this.userId, 1, userId)) {
                    // 与当前关注的user相同时强制关闭
                    dismissUser(true);
                }
            }
            return true;
        } else if (shouldHandleStatus(status)) {
            handleSameUser(userId);
            return true;
        }

        return false;

    }

    /**
     * 根据 {@link UserDialogFragment#shouldHandleStatus} 的条件处理相同人的事件
     */
    private boolean handleSameUser(long userId) {
        // Goes through ConfLeaveHelper.isSameUser instead of the conference status object, so no
        // null check on that object is needed here.
        if (ConfLeaveHelper.isSameUser(1, userId, 1, this.userId)) {
            onDismissRequested();
            return true;
        }
        return false;
    }

    /**
     * 处理多个用户state状态
     */
    private boolean handleUsersStatus(boolean isLargeGroup, int status, @NonNull List<Long> userIdList) {
        // Statuses the subclass does not accept return false and leave the id list unread.
        if (shouldHandleStatus(status)) {
            handleUserIdsChanged(isLargeGroup, userIdList);
            return true;
        }
        return false;
    }

    private void handleAttentionStatus(long userId) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null) {
            // Nothing happens if the conference status object is unavailable.
            if (confStatusObj.isSameUser(1, userId, 1, this.userId)) {
                dismissUser(false);
            }
        }
    }

    /**
     * 按 action 分发用户事件
     */
    private boolean dispatchUserEvents(boolean isLargeGroup, int action, @NonNull List<UserEventInfo> userIdList) {
        // Only action 1 (users left) and action 2 (list changed) are acted on; any other action
        // returns false.
        if (action == 1) {
            return handleAttendeesLeft(userIdList);
        } else if (action == 2) {
            return handleUserListChanged(isLargeGroup, userIdList);
        }
        return false;
    }

    /**
     * 处理消息列表
     *
     * @param isLargeGroup 是否是大群
     * @return 是否已处理
     */
    private boolean handleChatMessages(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> messages) {
        // A large or oversized batch requests dismissal without reading senders. Otherwise the
        // method returns false when the status object is missing or when no message has userId as
        // its sender or receiver.
        if (isLargeGroup || messages.size() > LARGE_GROUP_THRESHOLD) {
            onDismissRequested();
            return true;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return false;
        }
        for (ChatMessage message : messages) {
            if (confStatus.isSameUser(1, message.getSender(), 1, userId)
                    || confStatus.isSameUser(1, message.getReceiver(), 1, userId)) {
                onDismissRequested();
                return true;
            }
        }
        return false;
    }

    /**
     * 处理升降级消息，若为当前user则直接关闭
     *
     * @param userLeftId userId
     * @return 是否已处理
     */
    private boolean handleUserLeft(long userLeftId) {
        // Calls dismiss() directly and bypasses onDismissRequested, so the subclass gets no chance
        // to run its pre-close steps.
        if (userId != -1
                && ConfLeaveHelper.isSameUser(1,
                userId, 1, userLeftId)) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * 处理用户离开事件，若包含当前user则直接关闭
     *
     * @param userIdList userIdList
     * @return 是否已处理
     */
    private boolean handleAttendeesLeft(@NonNull List<UserEventInfo> userIdList) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // Stops early with false when no user is tracked (-1) or the status object is unavailable.
        if (userId == -1 || confStatus == null) {
            return false;
        }
        for (UserEventInfo userEventInfo : userIdList) {
            if (confStatus.isSameUser(1, userId, 1, userEventInfo.getUserId())) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * 用户列表改变
     *
     * @param isLargeGroup 是否是大群
     */
    private boolean handleUserListChanged(boolean isLargeGroup, @NonNull List<UserEventInfo> userIdList) {
        // The large-batch branch requests dismissal but returns false, so dispatchUserEvents
        // reports it as unhandled. A matching id in the loop below returns true.
        if (isLargeGroup || userIdList.size() > LARGE_GROUP_THRESHOLD) {
            onDismissRequested();
            return false;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return false;
        }
        for (UserEventInfo userEventInfo : userIdList) {
            if (confStatus.isSameUser(1, userEventInfo.getUserId(), 1, userId)) {
                onDismissRequested();
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否需要处理用户人员列表更新或状态更新
     */
    protected abstract boolean shouldHandleStatus(int status);

    /**
     * 用户列表改变
     *
     * @param isLargeGroup 是否是大群
     */
    private void handleUserIdsChanged(boolean isLargeGroup, @NonNull List<Long> userIdList) {
        // Same threshold rule as handleUserListChanged, applied here to plain long ids coming from
        // handleUsersStatus.
        if (isLargeGroup || userIdList.size() > LARGE_GROUP_THRESHOLD) {
            onDismissRequested();
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        // The loop variable shadows the field, which is why the comparison uses this.userId.
        for (long userId : userIdList) {
            if (confStatus.isSameUser(1, userId, 1, this.userId)) {
                onDismissRequested();
                return;
            }
        }
    }

    /**
     * 子类做好关闭前的一些操作
     */
    protected abstract void onDismissRequested();

    /**
     * With isForce true the dialog closes at once; with false the subclass decides through
     * onDismissRequested. handleUserStatus forces the close, and the attention path does not.
     */
    public void dismissUser(boolean isForce) {
        if (isForce) {
            dismiss();
        } else {
            onDismissRequested();
        }
    }

    /**
     * Closes immediately without the subclass hook; handleUserStatus uses it when the event
     * concerns the local user.
     */
    public void dismissDialog() {
        dismiss();
    }

}
