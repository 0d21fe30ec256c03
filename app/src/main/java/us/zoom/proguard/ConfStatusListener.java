package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Receives the conference events that ConfStatusProcessor hands on. Each method returns true
 * when the listener handled the event.
 */
public interface ConfStatusListener {

    <T> boolean handleCommand(@NonNull NativeConfMsg<T> message);

    boolean onUserStatusChanged(int instType, int status, long userId, int reason);

    boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int status, @NonNull List<Long> userIds);

    boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> events);

    boolean onChatMessagesReceived(int instType, boolean isLargeGroup, @NonNull List<ChatMessageInfo> messages);

    boolean hasPendingWork();

    <T> boolean handleRequest(@NonNull ConfUICommand<T> command);
}
