package com.belrozo.videobox.events;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMMessageItem;

/** Posted on the default EventBus when the user closes a message card, e.g. a meeting's notes card. */
public class MessageCloseEvent {
    @Nullable
    private final MMMessageItem messageItem;

    public MessageCloseEvent(@Nullable MMMessageItem messageItem) {
        this.messageItem = messageItem;
    }

    /** The message whose card was closed. */
    @Nullable
    public MMMessageItem getMessageItem() {
        return messageItem;
    }
}
