/*
 * Holds the feature flags of the open camera as plain booleans. The capture code writes them
 * through the setters once it has read the camera. reset clears them all back to false, which is
 * also their starting value, so a feature counts as supported only after a setter has marked it.
 */
package com.belrozo.nydus.camera;

/**
 * What the open camera supports, read when a capture starts: torch, JPEG stills, continuous
 * video focus and stabilization.
 */
class CameraParams {
    private boolean mSupportFlashTorch;
    private boolean mSupportJPEGForPicture;
    private boolean mSupportContinuousVideoMode;
    private boolean mHasOpticalStabilizationMode;
    private boolean mHasSoftWareStabilizationMode;

    /**
     * Sets every flag back to false, so nothing read for one camera is still reported after the
     * next capture reads a different one.
     */
    void reset() {
        mSupportFlashTorch = false;
        mSupportJPEGForPicture = false;
        mSupportContinuousVideoMode = false;
        mHasOpticalStabilizationMode = false;
        mHasSoftWareStabilizationMode = false;
    }

    boolean isSupportFlashTorch() {
        return mSupportFlashTorch;
    }

    void setSupportFlashTorch(boolean supportFlashTorch) {
        mSupportFlashTorch = supportFlashTorch;
    }

    boolean isSupportJPEGForPicture() {
        return mSupportJPEGForPicture;
    }

    void setSupportJPEGForPicture(boolean supportJPEGForPicture) {
        mSupportJPEGForPicture = supportJPEGForPicture;
    }

    boolean isSupportContinuousVideoMode() {
        return mSupportContinuousVideoMode;
    }

    void setSupportContinuousVideoMode(boolean supportContinuousVideoMode) {
        mSupportContinuousVideoMode = supportContinuousVideoMode;
    }

    boolean isHasOpticalStabilizationMode() {
        return mHasOpticalStabilizationMode;
    }

    void setHasOpticalStabilizationMode(boolean hasOpticalStabilizationMode) {
        mHasOpticalStabilizationMode = hasOpticalStabilizationMode;
    }

    boolean isHasSoftWareStabilizationMode() {
        return mHasSoftWareStabilizationMode;
    }

    void setHasSoftWareStabilizationMode(boolean hasSoftWareStabilizationMode) {
        mHasSoftWareStabilizationMode = hasSoftWareStabilizationMode;
    }
}
