package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.IPBXMessage;

/**
 * A text message as the conversation list and the file preview show it: the message header under
 * the names those screens use.
 */
public class MessageSenderInfo extends MessageHeader {

    @Nullable
    public static MessageSenderInfo fromMessage(@Nullable IPBXMessage message) {
        if (message == null) {
            return null;
        }
        MessageSenderInfo info = new MessageSenderInfo();
        info.copyFrom(message);
        return info;
    }

    @Nullable
    public String getSenderName() {
        return getDisplayName();
    }

    public boolean isSelf() {
        return isFromMe();
    }

    public boolean isOutgoing() {
        return isFromMe();
    }

    @Nullable
    public String getText() {
        return getMessageText();
    }

    public long getTimestamp() {
        return getMessageTime();
    }
}
