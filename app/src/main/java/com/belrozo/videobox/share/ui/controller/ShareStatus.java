package com.belrozo.videobox.share.ui.controller;

/**
 * Which conference instance shares (its confinst type) and which source it shares (0: none given).
 */
public class ShareStatus {
    private final int shareType;
    private final long shareSourceId;

    public ShareStatus(int shareType, long shareSourceId) {
        this.shareType = shareType;
        this.shareSourceId = shareSourceId;
    }

    public int getConfInstType() {
        return shareType;
    }

    public long getShareSourceId() {
        return shareSourceId;
    }
}
