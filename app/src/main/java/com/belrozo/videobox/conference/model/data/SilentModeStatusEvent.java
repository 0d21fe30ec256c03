/*
 * Event that a user's silent mode status changed. It holds the user's id and whether that user is
 * leaving silent mode, both fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 静音模式相关的event
 */
public class SilentModeStatusEvent {
    /**
     * 操作用户ground id
     */
    private final long userId;
    /**
     * 是否离开静音模式
     */
    private final boolean leavingSilentMode;

    public SilentModeStatusEvent(long mUserId, boolean mIsLeavingSilentMode) {
        this.userId = mUserId;
        this.leavingSilentMode = mIsLeavingSilentMode;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLeavingSilentMode() {
        return leavingSilentMode;
    }
    @NonNull
    @Override
    public String toString() {
        // Labelled ZmSilentModeStatusEvent in logs.
        return "ZmSilentModeStatusEvent{" +
                "userId=" + userId +
                ", leavingSilentMode=" + leavingSilentMode +
                '}';
    }
}
