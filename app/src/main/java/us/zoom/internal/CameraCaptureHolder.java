package us.zoom.internal;

import com.belrozo.nydus.camera.AbsCameraCapture;

/**
 * Holds the camera capture that the meeting's video uses while the SDK's modules are loaded.
 */
public class CameraCaptureHolder {
    private static final CameraCaptureHolder instance = new CameraCaptureHolder();
    private AbsCameraCapture cameraCapture;

    public static CameraCaptureHolder getInstance() {
        return instance;
    }

    public void setCameraCapture(AbsCameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    public void clear() {
        cameraCapture = null;
    }
}
