/*
 * Carries one received chat message. It records whether the local user sent it, its id, the sender
 * and receiver ids with their display names, the text and the receive time. The constructor
 * parameters match ChatMessageListener.onChatMessage one for one and in the same order, so a
 * listener can wrap its arguments straight into this object. No method changes a value after
 * construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 聊天相关的消息
 */
public class ChatMessage {

    /**
     * 是否自己发的
     */
    private boolean self;

    /**
     * 消息id
     */
    @Nullable
    private final String msgId;

    /**
     * 发送方id
     */
    private final long sender;

    /**
     * 发送方的名字
     */
    @Nullable
    private final String senderDisplayName;

    /**
     * 消息接收者id
     */
    private final long receiver;

    /**
     * 消息接收听者
     */
    @Nullable
    private final String receiverDisplayName;

    /**
     * 消息的内容
     */
    @Nullable
    private final String content;

    /**
     * 消息的接收时间
     */
    private final long time;

    /**
     * The eight arguments are stored as given; the string arguments may be null and are not
     * replaced, and the ids are not checked.
     */
    public ChatMessage(boolean self,
                       @Nullable String mMsgID,
                       long mSender,
                       @Nullable String mSenderDisplayName,
                       long mReceiver,
                       @Nullable String mReceiverDisplayName,
                       @Nullable String mContent,
                       long mTime) {
        // self is the one field not declared final, yet no method here changes it after this
        // assignment.
        this.self = self;
        this.msgId = mMsgID;
        this.sender = mSender;
        this.senderDisplayName = mSenderDisplayName;
        this.receiver = mReceiver;
        this.receiverDisplayName = mReceiverDisplayName;
        this.content = mContent;
        this.time = mTime;
    }

    public boolean isSelf() {
        return self;
    }

    @Nullable
    public String getMsgId() {
        return msgId;
    }

    public long getSender() {
        return sender;
    }

    @Nullable
    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public long getReceiver() {
        return receiver;
    }

    @Nullable
    public String getReceiverDisplayName() {
        return receiverDisplayName;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    @NonNull
    @Override
    public String toString() {
        // The log text leaves out self, so two messages that differ only in that flag print the
        // same. Its label is ZmChatMessage.
        return "ZmChatMessage{" +
                "mMsgID='" + msgId + '\'' +
                ", mSender=" + sender +
                ", mSenderDisplayName='" + senderDisplayName + '\'' +
                ", mReceiver=" + receiver +
                ", mReceiverDisplayName='" + receiverDisplayName + '\'' +
                ", mContent='" + content + '\'' +
                ", mTime=" + time +
                '}';
    }
}
