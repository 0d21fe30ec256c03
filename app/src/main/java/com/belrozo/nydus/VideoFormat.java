package com.belrozo.nydus;

import androidx.annotation.NonNull;

/**
 * Format of the frames a camera capture delivers: the nydus video type (see NydusUtil), the size
 * in pixels and the frame rate.
 */
public class VideoFormat {
    public int videoType;
    public int width;
    public int height;
    public float fps;

    @NonNull
    @Override
    public String toString() {
        return "VideoFormat{videoType=" + videoType + ", width=" + width + ", height=" + height
                + ", fps=" + fps + "}";
    }
}
