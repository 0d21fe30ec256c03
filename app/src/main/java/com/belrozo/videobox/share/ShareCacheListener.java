package com.belrozo.videobox.share;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Hands out a bitmap of what a share view shows, annotation included, to be sent as the share.
 */
public interface ShareCacheListener {
    @Nullable
    Bitmap getCacheDrawingView();
}
