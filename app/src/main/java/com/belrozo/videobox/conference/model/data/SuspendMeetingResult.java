/*
 * Result that brings up the waiting page: the id of the user who sent it and a SuspendUIFlagBits
 * value. Both are fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 弹出等待页面的处理结果
 */
public class SuspendMeetingResult {
    /**
     * 发出这个消息的人的id
     */
    private final long userId;

    /**
     * 消息的类型
     * SuspendUIFlagBits
     */
    private final long features;

    /**
     * features holds the flags as one long; no method here splits it into single bits.
     */
    public SuspendMeetingResult(long mUserId, long mFeatures) {
        this.userId = mUserId;
        this.features = mFeatures;
    }

    public long getFeatures() {
        return features;
    }

    public long getUserId() {
        return userId;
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
