package us.zoom.sdk;

/**
 * A source of my video in place of the camera, as ZoomSDKVideoSourceHelper sets it.
 */
public interface ZoomSDKVideoSource {
}
