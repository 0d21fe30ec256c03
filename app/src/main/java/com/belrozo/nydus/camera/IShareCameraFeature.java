package com.belrozo.nydus.camera;

/**
 * What a camera offers while it is shared: a still picture and the flashlight.
 */
public interface IShareCameraFeature {
    void takePicture();

    boolean turnOnOrOffFlashlight(boolean turnOn);

    boolean isSupportFlashlight();
}
