package com.belrozo.nydus;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One capture mode a camera offers: nydus video type, frame size and frame-rate range. Kept in
 * the serialized camera capability cache, so it stays Serializable.
 */
public class VideoCapCapability implements Serializable {
    private static final long serialVersionUID = 1L;

    public int videoType;
    public int width;
    public int height;
    public float minFps;
    public float maxFps;

    @NonNull
    @Override
    public String toString() {
        return "[" + videoType + " " + width + "x" + height + " " + minFps + "-" + maxFps + "]";
    }
}
