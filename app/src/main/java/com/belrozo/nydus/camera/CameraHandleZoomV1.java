/*
 * Tracks digital zoom for a Camera1 device by holding the camera's Parameters object along with
 * its maximum and current zoom index. updateCameraParameters must run first to load these values,
 * and until it reports support handleZoom refuses every request. Each accepted step writes the
 * clamped index into the held Parameters, which getZoomParameters returns.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;

import us.zoom.androidlib.util.ZMLog;

/*
 Camera1 zoom handle class
 */
public class CameraHandleZoomV1 implements ICameraZoomCapability {
    private String TAG = CameraHandleZoomV1.class.getSimpleName();

    private int mMaxZoom = 0;
    private boolean mIsZoomSupported = false;
    private int mCurrentZoom = 0;
    private Camera.Parameters mZoomParameters;

    public CameraHandleZoomV1() {

    }

    /**
     * @param zoomIn true to zoom in; otherwise the zoom is reduced
     * @param delta zoom step
     * @return boolean whether it is successful
     */
    @Override
    public boolean handleZoom(boolean zoomIn, int delta) {
        // Also false before updateCameraParameters has run, since support starts out false.
        if (!isZoomSupported()) {
            return false;
        }
        int newZoom;
        // Steps are clamped to [0, mMaxZoom]. For example, with current 28, max 30 and delta 5,
        // zoom-in goes to 30, and a further zoom-in at 30 reaches the else branch and returns
        // false.
        if (zoomIn && mCurrentZoom < mMaxZoom) {
            newZoom = Math.min(mCurrentZoom + delta, mMaxZoom);
        } else if (!zoomIn && mCurrentZoom > 0) {
            newZoom = Math.max(mCurrentZoom - delta, 0);
        } else {
            return false;
        }
        try {
            mZoomParameters.setZoom(newZoom);
            // Updated only after setZoom returns, so a thrown exception leaves the tracked zoom
            // unchanged.
            mCurrentZoom = newZoom;
            return true;
        } catch (RuntimeException e) {
            ZMLog.w(TAG, "handleZoom RuntimeException");
            return false;
        }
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

    /**
     * update CameraParameters info
     * @param p  Camera.Parameters
     * @param isCameraZoomSupported match camera info
     */
    public void updateCameraParameters(Camera.Parameters p, boolean isCameraZoomSupported) {
        mIsZoomSupported = isCameraZoomSupported;
        // When unsupported, the previous Parameters, max and current zoom are left as they were.
        if (mIsZoomSupported) {
            mZoomParameters = p;
            mMaxZoom = mZoomParameters.getMaxZoom();
            mCurrentZoom = mZoomParameters.getZoom();
        }
    }
}
