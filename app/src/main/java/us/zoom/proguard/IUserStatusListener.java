/*
 * Callbacks for incoming chat messages, user events, and a status change for one user or a list of
 * users. Each carries an instance type int and returns a boolean.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.List;

public interface IUserStatusListener {
  boolean onChatMessagesReceived(int instType, boolean isLargeGroup, @NonNull List<ChatMessageInfo> messages);
  
  boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> events);
  
  boolean onUserStatusChanged(int instType, int status, long userId, int reason);
  
  boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int status, @NonNull List<Long> userIds);
}
