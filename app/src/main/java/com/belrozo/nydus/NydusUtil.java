package com.belrozo.nydus;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraMgr;

import us.zoom.androidlib.util.ZMLog;

/**
 * Camera helpers shared by the capture code: the mapping between Android image formats and the
 * video types the meeting core takes, frame buffer sizes, and camera rotation.
 */
public class NydusUtil {
    private static final String TAG = "NydusUtil";

    private static final int VIDEO_TYPE_UNKNOWN = 0;
    private static final int VIDEO_TYPE_I420 = 1;
    private static final int VIDEO_TYPE_YV12 = 2;
    private static final int VIDEO_TYPE_YUY2 = 3;
    private static final int VIDEO_TYPE_RGB565 = 7;
    private static final int VIDEO_TYPE_NV16 = 11;
    private static final int VIDEO_TYPE_NV21 = 12;

    public static int imageFormat2NydusVideoType(int imageFormat) {
        switch (imageFormat) {
            case ImageFormat.YUV_420_888:
                return VIDEO_TYPE_I420;
            case ImageFormat.YV12:
                return VIDEO_TYPE_YV12;
            case ImageFormat.YUY2:
                return VIDEO_TYPE_YUY2;
            case ImageFormat.RGB_565:
                return VIDEO_TYPE_RGB565;
            case ImageFormat.NV16:
                return VIDEO_TYPE_NV16;
            case ImageFormat.NV21:
                return VIDEO_TYPE_NV21;
            default:
                return VIDEO_TYPE_UNKNOWN;
        }
    }

    public static int nydusVideoType2ImageFormat(int videoType) {
        switch (videoType) {
            case VIDEO_TYPE_I420:
                return ImageFormat.YUV_420_888;
            case VIDEO_TYPE_YV12:
                return ImageFormat.YV12;
            case VIDEO_TYPE_YUY2:
                return ImageFormat.YUY2;
            case VIDEO_TYPE_RGB565:
                return ImageFormat.RGB_565;
            case VIDEO_TYPE_NV16:
                return ImageFormat.NV16;
            case VIDEO_TYPE_NV21:
                return ImageFormat.NV21;
            default:
                return ImageFormat.UNKNOWN;
        }
    }

    /**
     * Bytes of one frame. YV12 rows are aligned to 16 bytes as the camera lays them out; other
     * formats take width * height * bits per pixel / 8.
     */
    public static int getFrameBufferSize(int width, int height, int imageFormat) {
        if (imageFormat == ImageFormat.YV12) {
            int yStride = (int) Math.ceil(width / 16.0) * 16;
            int uvStride = (int) Math.ceil((yStride / 2) / 16.0) * 16;
            return yStride * height + uvStride * height / 2 * 2;
        }
        int bitsPerPixel = ImageFormat.getBitsPerPixel(imageFormat);
        if (bitsPerPixel <= 0) {
            bitsPerPixel = 12;
        }
        return width * height * bitsPerPixel / 8;
    }

    /**
     * Rotation to apply to the frames of the camera so they stand upright, for the given
     * counter-rotation of the display in degrees. Unknown cameras give 0.
     */
    public static int getRotation(@Nullable String cameraId, int degrees) {
        if (cameraId == null || cameraId.isEmpty()) {
            return 0;
        }
        int orientation = ZMCameraMgr.getOrientation(cameraId);
        if (ZMCameraMgr.isFrontCamera(cameraId)) {
            return (orientation - degrees + 360) % 360;
        }
        return (orientation + degrees) % 360;
    }

    /**
     * Index of the first front-facing camera, or -1 when there is none.
     */
    public static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            if (getCameraInfo(i, info) && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    public static boolean getCameraInfo(int cameraId, @NonNull Camera.CameraInfo info) {
        try {
            Camera.getCameraInfo(cameraId, info);
            return true;
        } catch (Exception e) {
            ZMLog.w(TAG, e, "getCameraInfo failed, cameraId=%d", cameraId);
            return false;
        }
    }

    /**
     * Mounting angle of the camera sensor as the system reports it.
     */
    public static int getRealCameraOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (!getCameraInfo(cameraId, info)) {
            return 0;
        }
        return info.orientation;
    }

    /**
     * Whether the camera already delivers mirrored frames. The camera API hands out frames as the
     * sensor sees them, so no camera does.
     */
    public static boolean isCameraMirror(int cameraId) {
        return false;
    }
}
