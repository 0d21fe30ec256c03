package com.belrozo.videobox.event;

import androidx.annotation.Nullable;

/**
 * A change to one chat session's settings (such as its mute state), for the lists that show the
 * session to refresh its row.
 */
public class SessionEvent {

    @Nullable
    private final String sessionId;

    public SessionEvent(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }
}
