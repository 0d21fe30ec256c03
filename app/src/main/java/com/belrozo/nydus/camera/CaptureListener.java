package com.belrozo.nydus.camera;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoFormat;

/**
 * Receives the frames of a camera capture: camera1 hands over byte buffers, camera2 Images that
 * are only valid during the call.
 */
public interface CaptureListener {
    void onFrameCaptured(@NonNull byte[] data, @Nullable VideoFormat format);

    void onImageFrameCapture(@NonNull VideoFormat format, int videoType, int frameSize, @NonNull Image image);
}
