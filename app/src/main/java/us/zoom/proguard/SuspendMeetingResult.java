/*
 * Holds a user id and a features value, both final and set only by the constructor. toString
 * prints them under the names mUserId and mFeatures.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * 会议挂起结果数据结构
 */
public class SuspendMeetingResult {
    private final long userId;

    private final long features;

    public SuspendMeetingResult(long userId, long features) {
        this.userId = userId;
        this.features = features;
    }

    public long getUserId() {
        return userId;
    }

    public long getFeatures() {
        return features;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmSuspendMeetingResult{" +
                "mUserId=" + userId +
                ", mFeatures=" + features +
                '}';
    }
}
