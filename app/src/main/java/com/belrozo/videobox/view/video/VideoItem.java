package com.belrozo.videobox.view.video;

import androidx.annotation.Nullable;

/**
 * One entry of the meeting's video: the view that shows it.
 */
public class VideoItem {
    @Nullable
    private final AbstractVideoView videoView;

    public VideoItem(@Nullable AbstractVideoView videoView) {
        this.videoView = videoView;
    }

    @Nullable
    public AbstractVideoView getVideoView() {
        return videoView;
    }
}
