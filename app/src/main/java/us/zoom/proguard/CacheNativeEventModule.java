package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.cache.UserCmdCachePolicy;
import com.belrozo.videobox.conference.context.cache.UserEventCachePolicy;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user caches of one conference instance. While started (start()), user status changes and
 * user events of the tracked kinds are collected and handed to the controller's processor in
 * batches; stop() stops and drops them. Chat messages are handed on one by one.
 */
public class CacheNativeEventModule implements UserCmdCachePolicy.UsersStatusListener,
        UserEventCachePolicy.UserEventListener {

    private final int instType;
    @NonNull
    private final UserCmdCachePolicy userCmdCache = new UserCmdCachePolicy();
    @NonNull
    private final UserEventCachePolicy userEventCache = new UserEventCachePolicy();

    public CacheNativeEventModule(int instType) {
        this.instType = instType;
    }

    /** Starts both caches; a started cache stays as it is. */
    public void start() {
        userCmdCache.start(this);
        userEventCache.start(this);
    }

    /** Stops both caches; what they held is dropped. */
    public void stop() {
        userCmdCache.stop();
        userEventCache.stop();
    }

    /** The instance was selected: its caches run again if they were stopped. */
    public void onSelectionChanged(int selectedInstType) {
        if (selectedInstType == instType) {
            start();
        }
    }

    /** A user status change: true when it was cached (a tracked status while started). */
    public boolean addUserCmd(int status, long userId) {
        return userCmdCache.addUserCmd(instType, status, userId, 0);
    }

    /** A user event: true when it was cached while started. */
    public boolean addUserEvent(int eventType, long userId, long userGUID, int flag) {
        return userEventCache.addUserEvent(eventType, userId, userGUID, flag);
    }

    /**
     * A chat message the core received, field by field: the core's message with that id goes to
     * the processor at once. False when the core has no such message.
     */
    public boolean onChatMessageReceived(boolean isGroup, String senderName, long senderId, String senderGuid,
                                         long time, String content, String msgId, long msgType) {
        ConfChatMessage message = ConfMgr.getInstance().getChatMessageItemByID(msgId);
        if (message == null) {
            return false;
        }
        ChatMessageInfo info = new ChatMessageInfo(message, msgId, senderName, message.getReceiverDisplayName(),
                content, senderId, (int) msgType, false);
        return ConfControllerMgr.getInstance().getProcessor()
                .onChatMessagesReceived(instType, false, Collections.singletonList(info));
    }

    @Override
    public void onUsersStatusChanged(int type, boolean isFull, int cmd, @NonNull List<Long> nodeIdList) {
        // The cache clears its list after this call, so the processor gets a copy.
        ConfControllerMgr.getInstance().getProcessor()
                .onUsersStatusChanged(instType, isFull, cmd, new ArrayList<>(nodeIdList));
    }

    @Override
    public void onUserEvents(boolean isFull, int type,
                             @NonNull List<com.belrozo.videobox.conference.context.cache.UserEventInfo> cond) {
        List<UserEventInfo> events = new ArrayList<>(cond.size());
        for (com.belrozo.videobox.conference.context.cache.UserEventInfo event : cond) {
            events.add(new UserEventInfo(event.getUserId(), event.getUuid(), event.getFlag()));
        }
        ConfControllerMgr.getInstance().getProcessor().onUserEvents(instType, isFull, type, events);
    }
}
