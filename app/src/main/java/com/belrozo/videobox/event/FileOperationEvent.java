package com.belrozo.videobox.event;

import androidx.annotation.Nullable;

/**
 * Posted on the EventBus when a message's file changed: its message state (operation 2), its
 * download state (1) or what can be done with it (3). The chat screens refresh that message.
 */
public class FileOperationEvent {

    @Nullable
    private final String sessionId;
    @Nullable
    private final String messageId;
    private final int operation;

    public FileOperationEvent(@Nullable String sessionId, @Nullable String messageId, int operation) {
        this.sessionId = sessionId;
        this.messageId = messageId;
        this.operation = operation;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    public int getOperation() {
        return operation;
    }
}
