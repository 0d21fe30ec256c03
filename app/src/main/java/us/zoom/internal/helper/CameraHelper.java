package us.zoom.internal.helper;

import android.hardware.Camera;

/**
 * The camera's mounting as the video rotation needs it.
 */
public class CameraHelper {
    /**
     * A sensor mounted the other way round: a back camera at 270 degrees or a front camera at 90.
     */
    public static boolean isRotationReversed(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            return false;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return info.orientation == 270;
        }
        return info.orientation == 90;
    }
}
