package com.belrozo.videobox.share;

import androidx.annotation.Nullable;

/**
 * Sends a view share's frames: each repaint of the shared content is captured from the cache
 * listener and goes out as the share.
 */
public interface ShareServer {
    void setCacheListener(@Nullable ShareCacheListener listener);

    /**
     * A web page changes by itself, so its frames are sent continuously.
     */
    void setWebContent(boolean webContent) throws ShareException;

    /**
     * Starts sending; with autoCapture the frames go out continuously, otherwise on each repaint.
     * ShareException when the share cannot start.
     */
    void startShare(boolean autoCapture) throws ShareException;

    void stopShare();

    void onRepaint();

    void pause();

    void resume();

    void stop();
}
