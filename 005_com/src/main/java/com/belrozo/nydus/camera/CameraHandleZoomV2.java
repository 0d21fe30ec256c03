/*
 * Tracks camera2 digital zoom in tenths, where 10 means no zoom and the maximum is the sensor's
 * max digital zoom times 10. updateCameraCharacteristic must run first to set the characteristics,
 * the maximum and the starting zoom. handleZoom then steps the zoom and computes a centered crop
 * rectangle over the active sensor array, which callers read through getZoomRect.
 */
package com.belrozo.nydus.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import us.zoom.androidlib.util.ZMLog;

/**
 * 处理camera zoom 逻辑
 */

public class CameraHandleZoomV2 implements ICameraZoomCapability {

    private String TAG = "CameraHandleZoomV2";
    private int mMaxZoom = 0;
    private boolean mIsZoomSupported = false;

    //CameraV2比较特殊，需要对画面进行裁切处理，设置此值的时候参照10为基准值为一倍
    private int mCurrentZoom = 0;
    private static final int initialZoom = 10;

    private CameraCharacteristics mCameraCharacteristics;
    private Rect mZoomRect;


    @Override
    public boolean handleZoom(boolean isZoomIn, int level) {

        if (!isZoomSupported()) {
            return false;
        }
        int nextZoom = mCurrentZoom;
        if (isZoomIn && mCurrentZoom < mMaxZoom) {
            nextZoom = Math.min(mCurrentZoom + level, mMaxZoom);
        } else if (!isZoomIn && mCurrentZoom > initialZoom) {
            nextZoom = Math.max(mCurrentZoom - level, initialZoom);
        } else {
            return false;
        }

        try {

            Rect characteristicsZoomRect = mCameraCharacteristics.get(
                    CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (characteristicsZoomRect == null) {
                return false;
            }
            // For example, a 4000x3000 array at nextZoom 20 gives ratio 0.5 and crop 2000x1500, so
            // the rect is (1000, 750, 3000, 2250), a centered half-size region.
            float ratio = (float) initialZoom / (float) nextZoom;
            int cropW = characteristicsZoomRect.width() - Math.round(characteristicsZoomRect.width() * ratio);
            int cropH = characteristicsZoomRect.height() - Math.round(characteristicsZoomRect.height() * ratio);
            mZoomRect = new Rect(cropW / 2,
                    cropH / 2,
                    characteristicsZoomRect.width() - cropW / 2,
                    characteristicsZoomRect.height() - cropH / 2);

        } catch (RuntimeException e) {
            ZMLog.w(TAG, "handleZoom RuntimeException");
            return false;
        }
        // Stored only after a crop rect is built; a missing active array size or an exception
        // leaves both the zoom and the rect as they were.
        mCurrentZoom = nextZoom;
        return true;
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

    void updateCameraCharacteristic(CameraCharacteristics characteristics, boolean cameraZoomSupport) {
        if (cameraZoomSupport) {
            mCameraCharacteristics = characteristics;
            try {
                Float maxValue = mCameraCharacteristics.get(
                        CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                if (maxValue != null) {
                    // For example, a max digital zoom of 4.0 gives 40. The cast truncates, so 1.05
                    // becomes 10 and fails the support check below.
                    mMaxZoom = (int) (maxValue * initialZoom);
                }
            } catch (RuntimeException e) {
                ZMLog.w(TAG, "updateCameraCharacteristic RuntimeException");
            }
            mIsZoomSupported = mCameraCharacteristics != null && mMaxZoom > initialZoom;
            // Every supported update restarts at 1x, whatever the previous zoom was.
            mCurrentZoom = initialZoom;
        } else {
            // Only the support flag is cleared; the stored characteristics and maximum remain.
            mIsZoomSupported = false;
        }
    }
}
