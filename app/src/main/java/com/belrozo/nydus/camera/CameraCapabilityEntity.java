package com.belrozo.nydus.camera;

import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapCapability;

import java.util.HashMap;

/**
 * Capture capabilities of every camera, by camera id, with the camera API level they were read
 * under (the camera1 or camera2 policy id).
 */
public class CameraCapabilityEntity {
    @Nullable
    private final HashMap<String, VideoCapCapability[]> mVideoCapCapabilities;
    private final int mCameraApiLevel;

    public CameraCapabilityEntity(@Nullable HashMap<String, VideoCapCapability[]> videoCapCapabilities, int cameraApiLevel) {
        mVideoCapCapabilities = videoCapCapabilities;
        mCameraApiLevel = cameraApiLevel;
    }

    @Nullable
    public HashMap<String, VideoCapCapability[]> getVideoCapCapabilities() {
        return mVideoCapCapabilities;
    }

    public int getCameraApiLevel() {
        return mCameraApiLevel;
    }
}
