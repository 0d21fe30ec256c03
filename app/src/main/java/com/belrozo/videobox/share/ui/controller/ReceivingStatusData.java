package com.belrozo.videobox.share.ui.controller;

/**
 * Payload of the in-scene message that a user's shared screen changed its receiving status: the
 * core's reason code and the sharing user.
 */
public class ReceivingStatusData {
    private final int reason;
    private final long userId;

    public ReceivingStatusData(int reason, long userId) {
        this.reason = reason;
        this.userId = userId;
    }

    public int getReason() {
        return reason;
    }

    public long getUserId() {
        return userId;
    }
}
