package com.belrozo.videobox.event;

import androidx.annotation.Nullable;

/** Posted on the default EventBus when a chat's thread list closes; screens opened from it close too. */
public class MMThreadsCloseEvent {
    @Nullable
    private final String sessionId;

    public MMThreadsCloseEvent(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }
}
