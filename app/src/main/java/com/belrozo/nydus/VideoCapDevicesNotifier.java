package com.belrozo.nydus;

import androidx.annotation.NonNull;

import us.zoom.androidlib.util.ZMLog;

/**
 * Tells the meeting core's video engine that a camera was plugged in (1) or out (0), so that it
 * refreshes its device list. An empty id asks for a refresh of every camera.
 */
public class VideoCapDevicesNotifier {
    private static final String TAG = "VideoCapDevicesNotifier";

    private static VideoCapDevicesNotifier instance;

    @NonNull
    public static synchronized VideoCapDevicesNotifier getInstance() {
        if (instance == null) {
            instance = new VideoCapDevicesNotifier();
        }
        return instance;
    }

    private VideoCapDevicesNotifier() {
    }

    public void onCameraDeviceDeviceAttach(@NonNull String cameraId, int attached) {
        ZMLog.i(TAG, "onCameraDeviceDeviceAttach cameraId=%s attached=%d", cameraId, attached);
        onCameraDeviceAttachImpl(cameraId, attached);
    }

    private native void onCameraDeviceAttachImpl(String cameraId, int attached);
}
