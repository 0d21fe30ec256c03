/*
 * Bundles a received chat message with the text fields shown for it. All values are fixed at
 * construction and have no defaults, so a caller must supply each one. CacheNativeEventModule
 * builds it from the core message and passes it on to the processor in a single-item list.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfChatMessage;

/**
 * One received in-meeting chat message as the frame hands it to the UI: the core message and
 * the fields the tips and announcements show.
 */
public class ChatMessageInfo {

    @NonNull
    private final ConfChatMessage message;
    @Nullable
    private final String messageId;
    @Nullable
    private final String senderName;
    @Nullable
    private final String receiverName;
    @Nullable
    private final String messageText;
    /**
     * Id of the sender as the core reported it with the message.
     */
    private final long senderId;
    private final int messageType;
    /**
     * False in instances built by CacheNativeEventModule; other callers choose it.
     */
    private final boolean hidden;

    public ChatMessageInfo(@NonNull ConfChatMessage message, @Nullable String messageId,
                           @Nullable String senderName, @Nullable String receiverName,
                           @Nullable String messageText, long senderId, int messageType, boolean hidden) {
        this.message = message;
        this.messageId = messageId;
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.messageText = messageText;
        this.senderId = senderId;
        this.messageType = messageType;
        this.hidden = hidden;
    }

    @NonNull
    public ConfChatMessage getMessage() { return message; }
    @Nullable
    public String getMessageId() { return messageId; }
    @Nullable
    public String getSenderName() { return senderName; }
    @Nullable
    public String getReceiverName() { return receiverName; }
    @Nullable
    public String getMessageText() { return messageText; }
    public long getSenderId() { return senderId; }
    public int getMessageType() { return messageType; }
    public boolean isHidden() { return hidden; }

    @NonNull
    @Override
    public String toString() {
        // Includes only the id, sender id and type; names and message text are left out.
        return "ChatMessageInfo{messageId=" + messageId + ", senderId=" + senderId + ", messageType=" + messageType + '}';
    }
}
