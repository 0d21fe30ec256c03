/*
 * Base UI event listener that holds its target weakly; every callback returns false unless a
 * subclass overrides it.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.data.ChatMessage;
import com.belrozo.videobox.conference.model.message.ConfUICmd;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class UIEventHolder<V> implements UIEventListener {

  @Nullable
  protected WeakReference<V> mRef;

  /**
   * The constructor and setTarget both wrap the target in a new WeakReference, so mRef is non-null
   * after construction even though the field is declared nullable.
   */
  public UIEventHolder(@NonNull V v) {
    mRef = new WeakReference<V>(v);
  }

  public void setTarget(@NonNull V v) {
    if (mRef != null) {
      mRef.clear();
    }
    mRef = new WeakReference<V>(v);
  }

  /**
   * Generic over the command payload type T; this default ignores the command and returns false.
   */
  @Override
  public <T> boolean handleUICommand(@NonNull ConfUICmd<T> confUICmd) {
    return false;
  }

  @Override
  public boolean onUserStatusChanged(int status, int action, long userId, int index) {
    return false;
  }

  @Override
  public boolean onUsersStatusChanged(int size, boolean value, int eventType,
      @NonNull List<Long> resList) {
    return false;
  }

  @Override
  public boolean onUserEvents(boolean value, int confStatus,
      @NonNull List<UserEventInfo> overallList) {
    return false;
  }

  @Override
  public boolean onChatMessagesReceived(boolean value,
      @NonNull LinkedList<ChatMessage> chatMessageList) {
    return false;
  }
}
