package com.belrozo.videobox.view.mm.sticker;

import androidx.annotation.Nullable;

/** A private sticker the user picked to send: its file, its upload status and local path. */
public class StickerEvent {
    @Nullable
    private final String stickerId;
    private final int status;
    @Nullable
    private final String stickerPath;

    public StickerEvent(@Nullable String stickerId, int status, @Nullable String stickerPath) {
        this.stickerId = stickerId;
        this.status = status;
        this.stickerPath = stickerPath;
    }

    @Nullable
    public String getStickerId() {
        return stickerId;
    }

    public int getStatus() {
        return status;
    }

    @Nullable
    public String getStickerPath() {
        return stickerPath;
    }
}
