/*
 * Immutable result of suspending a meeting, holding a long user id and a long features value set
 * in the constructor.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

public final class ZmSuspendMeetingResult {
    private final long userId;
    private final long features;

    /**
     * Both arguments are long, so a swapped call still compiles; userId comes first.
     */
    public ZmSuspendMeetingResult(long userId, long features) {
        this.userId = userId;
        this.features = features;
    }

    private long getUserId() {
        return userId;
    }

    private long getFeatures() {
        return features;
    }

    @Override
    @NonNull
    public String toString() {
        return "ZmSuspendMeetingResult{" +
                "mUserId=" + userId +
                ", mFeatures=" + features +
                '}';
    }
}
