package com.belrozo.videobox.conference.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ConfNativeMsg;

/**
 * 基础事件listener目前放了用户增删等事件
 */
public interface ConfEventListener {
    /**
     * 用户数目变化
     */
    boolean onUserStatusChanged(int confInstType, int status, long hostId, int userId);

    /**
     * 收到用户消息
     */
    boolean onUserEvent(int confInstType, long eventType, long userId, int index);

    /**
     * 收到会议消息
     * @param msg 会议消息
     */
    <T> boolean onConfMessage(@NonNull ConfNativeMsg<T> msg);

}
