package com.belrozo.nydus.camera;

/**
 * Zoom of a camera, in the camera's own steps from 0 to getMaxZoom().
 */
public interface ICameraZoomCapability {
    boolean handleZoom(boolean zoomIn, int delta);

    int getMaxZoom();

    boolean isZoomSupported();
}
