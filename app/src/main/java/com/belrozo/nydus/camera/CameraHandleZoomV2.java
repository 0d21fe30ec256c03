/*
 * Computes a Camera2 crop rectangle for digital zoom, keeping zoom as an integer in tenths of the
 * ratio, so 10 means 1x. updateCameraCharacteristic reads the sensor's maximum digital zoom and
 * resets the current level to 10. handleZoom then steps that level and derives a centered crop of
 * the active pixel array, which getZoomRect exposes. No rectangle exists until the first accepted
 * zoom step.
 */
package com.belrozo.nydus.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import us.zoom.androidlib.util.ZMLog;

/*
 Camera2 zoom handle class
 */
public class CameraHandleZoomV2 implements ICameraZoomCapability {
    private String TAG = CameraHandleZoomV2.class.getSimpleName();

    private int mMaxZoom = 0;
    private boolean mIsZoomSupported = false;
    private int mCurrentZoom = 0;
    private CameraCharacteristics mCameraCharacteristics;
    private Rect mZoomRect;

    public CameraHandleZoomV2() {

    }

    /**
     * @param zoomIn true to zoom in; otherwise the zoom is reduced
     * @param delta zoom step, in tenths of the zoom ratio
     * @return boolean whether it is successful
     */
    @Override
    public boolean handleZoom(boolean zoomIn, int delta) {
        if (!isZoomSupported()) {
            return false;
        }

        // 10 is the 1x floor, which also keeps newZoom positive for the division below.
        int minZoom = 10;
        int newZoom;
        if (zoomIn && mCurrentZoom < mMaxZoom) {
            newZoom = Math.min(mCurrentZoom + delta, mMaxZoom);
        } else if (!zoomIn && mCurrentZoom > minZoom) {
            newZoom = Math.max(mCurrentZoom - delta, minZoom);
        } else {
            return false;
        }

        try {
            Rect rect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect == null) {
                return false;
            }

            // ratio is the fraction of each side that is kept. For example, newZoom 20 gives 0.5,
            // so a 4000x3000 array yields cropW 2000 and cropH 1500, and a rect from (1000, 750)
            // to (3000, 2250).
            float ratio = 10/ (float)newZoom;
            int cropW = rect.width() - Math.round((float) rect.width() * ratio);
            int cropH = rect.height() - Math.round((float) rect.height() * ratio);
            mZoomRect = new Rect(cropW / 2, cropH / 2,
                    rect.width() - cropW / 2, rect.height() - cropH / 2);

            // Set only after the rect is built, so a missing array size or a thrown exception
            // leaves the level unchanged.
            mCurrentZoom = newZoom;
            return true;
        } catch (RuntimeException e) {
            ZMLog.w(TAG, "handleZoom RuntimeException");
            return false;
        }
    }

    Rect getZoomRect() {
        return mZoomRect;
    }

    @Override
    public int getMaxZoom() {
        return mMaxZoom;
    }

    @Override
    public boolean isZoomSupported() {
        return mIsZoomSupported;
    }

    /**
     * update CameraCharacteristics info
     * @param characteristics  CameraCharacteristics
     * @param isCameraZoomSupported match camera info
     */
    void updateCameraCharacteristic(CameraCharacteristics characteristics,
                                           boolean isCameraZoomSupported) {
        if (isCameraZoomSupported) {
            mCameraCharacteristics = characteristics;
            try {
                Float maxZoom = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                if (maxZoom != null) {
                    // Truncated to tenths, so 3.95 becomes 39.
                    mMaxZoom = (int) (maxZoom * 10);
                }
            } catch (RuntimeException e) {
                ZMLog.w(TAG, "updateCameraCharacteristic RuntimeException");
            }
            // Requires more than 1x of headroom; a max of 1.0 gives 10 and leaves zoom disabled.
            mIsZoomSupported = mCameraCharacteristics != null && mMaxZoom > 10;
            mCurrentZoom = 10;
        } else {
            mIsZoomSupported = false;
        }
    }
}
