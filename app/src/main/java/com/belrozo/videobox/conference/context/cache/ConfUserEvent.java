package com.belrozo.videobox.conference.context.cache;

import androidx.annotation.NonNull;

/**
 * A user event as the event caches batch it: the user's node id, the event's uuid and its flag
 * (the older generation's UserEventInfo).
 */
public class ConfUserEvent {

    private final long userId;
    private final long uuid;
    private final int flag;

    public ConfUserEvent(long userId, long uuid, int flag) {
        this.userId = userId;
        this.uuid = uuid;
        this.flag = flag;
    }

    public long getUserId() {
        return userId;
    }

    /** The user's node id, the id the participant lists key users by. */
    public long getNodeId() {
        return userId;
    }

    public long getUuid() {
        return uuid;
    }

    public int getFlag() {
        return flag;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfUserEvent{userId=" + userId + ", uuid=" + uuid + ", flag=" + flag + '}';
    }
}
