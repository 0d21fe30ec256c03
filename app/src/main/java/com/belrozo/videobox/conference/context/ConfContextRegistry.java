/*
 * Connects three cache policies, for user status commands, user events and chat messages, to the
 * ContextGroupSessionMgr singleton. Raw events enter through the handle methods, which pass them
 * to the matching policy. The policies report back through the listener methods here, and each of
 * those forwards its batch to the session manager unchanged. registerListeners hands this registry
 * to all three policies as their callback target, and unregisterListeners stops them.
 */
package com.belrozo.videobox.conference.context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.cache.UserCmdCachePolicy;
import com.belrozo.videobox.conference.context.cache.UserEventCachePolicy;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.context.cache.UserMsgPolicy;
import com.belrozo.videobox.conference.model.data.ChatMessage;

import java.util.LinkedList;
import java.util.List;

class ConfContextRegistry implements UserCmdCachePolicy.UsersStatusListener, UserEventCachePolicy.UserEventListener,
        UserMsgPolicy.ChatMessageListener, Releasable {

    @NonNull
    private final UserCmdCachePolicy userStatusHelper;
    @NonNull
    private final UserEventCachePolicy userEventsHelper;
    @NonNull
    private final UserMsgPolicy timerHelper;

    ConfContextRegistry() {
        userStatusHelper = new UserCmdCachePolicy();
        userEventsHelper = new UserEventCachePolicy();
        timerHelper = new UserMsgPolicy(1000);
    }

    /**
     * Starts the event policy first, then the status policy, then the chat policy, each with this
     * registry as its listener.
     */
    public void registerListeners() {
        userEventsHelper.start(this);
        userStatusHelper.start(this);
        timerHelper.start(this);
    }

    public void unregisterListeners() {
        userEventsHelper.stop();
        userStatusHelper.stop();
        timerHelper.stop();
    }

    /**
     * The return value is whatever the status policy reports for the added command.
     */
    public boolean handleUserStatus(int eventType, int userId, long userCmd, int flag) {
        return userStatusHelper.addUserCmd(eventType, userId, userCmd, flag);
    }

    public boolean handleUserEvent(int eventType, long userId, long addBy, int isGuest) {
        return userEventsHelper.addUserEvent(eventType, userId, addBy, isGuest);
    }

    /**
     * All chat fields are passed straight to the chat policy; the result is its return value.
     */
    public boolean handleTimerEvent(boolean isMsgToAll, String msgId, long senderId, String senderName,
                                 long receiverId, String receiverName, String content, long msgTime) {
        return timerHelper.addChatMessage(isMsgToAll, msgId, senderId, senderName, receiverId, receiverName, content, msgTime);
    }

    /**
     * Called back by the status policy; the batch goes to the session manager unchanged.
     */
    @Override
    public void onUsersStatusChanged(int eventType, boolean isList, int startIndex, @NonNull List<Long> users) {
        ContextGroupSessionMgr.getInstance().notifyUsersStatusChanged(eventType, isList, startIndex, users);
    }

    @Override
    public void onUserEvents(boolean isList, int startIndex, @NonNull List<UserEventInfo> events) {
        ContextGroupSessionMgr.getInstance().notifyUserEvents(isList, startIndex, events);
    }

    @Override
    public void onChatMessagesReceived(boolean isList, @NonNull LinkedList<ChatMessage> messages) {
        ContextGroupSessionMgr.getInstance().notifyChatMessagesReceived(isList, messages);
    }

    /**
     * Only clears cached chat messages; the policies stay started until unregisterListeners is
     * called.
     */
    @Override
    public void release() {
        timerHelper.clearCachedMessages();
    }
}
