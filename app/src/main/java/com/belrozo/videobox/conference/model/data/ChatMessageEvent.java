/*
 * Immutable snapshot of one chat message: its id, numeric sender and receiver with their display
 * names, content and a time value, all fixed by the constructor. The string fields may be null,
 * and no getter checks them.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChatMessageEvent {
    @Nullable
    private final String msgId;
    private final long sender;
    @Nullable
    private final String senderDisplayName;
    private final long receiver;
    @Nullable
    private final String receiverDisplayName;
    @Nullable
    private final String content;
    private final long time;

    /**
     * sender, receiver and time are all long, so passing them in the wrong order compiles without
     * error; keep the argument order matching the parameter list.
     */
    public ChatMessageEvent(@Nullable String msgId, long sender, @Nullable String senderDisplayName, long receiver,
                            @Nullable String receiverDisplayName, @Nullable String content, long time) {
        this.msgId = msgId;
        this.sender = sender;
        this.senderDisplayName = senderDisplayName;
        this.receiver = receiver;
        this.receiverDisplayName = receiverDisplayName;
        this.content = content;
        this.time = time;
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
    private String getReceiverDisplayName() {
        return receiverDisplayName;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    private long getTime() {
        return time;
    }

    @Override
    @NonNull
    public String toString() {
        // Labels itself ZmChatMessage with m-prefixed field names; a null string field prints as
        // 'null' inside its quotes, for example mMsgID='null'.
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
