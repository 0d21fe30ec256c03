/*
 * Tracks zoom for the legacy Camera API. updateCameraParameters records support, the parameters
 * object and its max and current zoom. handleZoom steps the current zoom up or down by level
 * within 0..max and writes the result into those same parameters, which callers read back through
 * getZoomParameters.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;

import us.zoom.androidlib.util.ZMLog;

/**
 * 处理camera zoom 逻辑
 */

public class CameraHandleZoomV1 implements ICameraZoomCapability {

    private String TAG = "CameraHandleZoomV1";
    private int mMaxZoom = 0;
    private boolean mIsZoomSupported = false;
    private int mCurrentZoom = 0;

    private Camera.Parameters mZoomParameters;


    @Override
    public boolean handleZoom(boolean isFar, int level) {

        if (!isZoomSupported()) {
            return false;
        }

        int nextZoom = mCurrentZoom;
        // Zooming in clamps to mMaxZoom and zooming out clamps to 0. For example, current 28, max
        // 30 and level 4 give 30; at either bound the call returns false without touching the
        // parameters.
        if (isFar && mCurrentZoom < mMaxZoom) {
            nextZoom = Math.min(mCurrentZoom + level, mMaxZoom);
        } else if (!isFar && mCurrentZoom > 0) {
            nextZoom = Math.max(mCurrentZoom - level, 0);
        } else {
            return false;
        }
        try {
            mZoomParameters.setZoom(nextZoom);

        } catch (RuntimeException e) {
            ZMLog.w(TAG, "handleZoom RuntimeException");
            return false;
        }
        // Updated only after setZoom succeeds, so a RuntimeException leaves the tracked zoom
        // unchanged.
        mCurrentZoom = nextZoom;
        return true;
    }

    public Camera.Parameters getZoomParameters() {
        return mZoomParameters;
    }

    @Override
    public int getMaxZoom() {
        return mMaxZoom;
    }

    @Override
    public boolean isZoomSupported() {
        return mIsZoomSupported;
    }

    public void updateCameraParameters(Camera.Parameters parameters, boolean cameraZoomSupport) {
        mIsZoomSupported = cameraZoomSupport;
        // When support is false, the old parameters, max and current zoom are kept, but
        // isZoomSupported makes handleZoom return false.
        if (cameraZoomSupport) {
            mZoomParameters = parameters;
            mMaxZoom = mZoomParameters.getMaxZoom();
            mCurrentZoom = mZoomParameters.getZoom();
        }
    }
}
