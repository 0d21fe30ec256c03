package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Each callback returns a boolean, and its list arguments are annotated non-null.
 */
public interface IUserStatusListener {
  boolean onChatMessagesReceived(int paramInt, boolean paramBoolean, @NonNull List<ChatMessageInfo> paramList);
  
  boolean onUserEvents(int paramInt1, boolean paramBoolean, int paramInt2, @NonNull List<UserEventInfo> paramList);
  
  boolean onUserStatusChanged(int paramInt1, int paramInt2, long paramLong, int paramInt3);
  
  boolean onUsersStatusChanged(int paramInt1, boolean paramBoolean, int paramInt2, @NonNull List<Long> paramList);
}
