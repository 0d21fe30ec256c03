/*
 * UI event callbacks that each return a boolean: one generic command handler plus notifications
 * for a single user's status, batched user status, a list of user events and received chat
 * messages.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.data.ChatMessage;
import com.belrozo.videobox.conference.model.message.ConfUICmd;

import java.util.LinkedList;
import java.util.List;

/*
 * UI事件处理器接口类
 */
public interface UIEventListener {

  /*
   * 处理UI事件
   */
  <T> boolean handleUICommand(@NonNull ConfUICmd<T> confUICmd);

  /**
   * Reports one user's change, identified by userId, with its status, action and index.
   */
  boolean onUserStatusChanged(int status, int action, long userId, int index);

  boolean onUsersStatusChanged(int size, boolean value, int eventType,
      @NonNull List<Long> resList);

  boolean onUserEvents(boolean value, int confStatus, @NonNull List<UserEventInfo> overallList);

  boolean onChatMessagesReceived(boolean value, @NonNull LinkedList<ChatMessage> chatMessageList);
}
