package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ConfInnerMsg;

/*
 * 内部消息处理器接口类
 */
public interface InnerMsgListener {

  /*
   * 处理内部消息
   */
  <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> confInnerMsg);
}
