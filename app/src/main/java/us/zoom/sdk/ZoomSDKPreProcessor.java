package us.zoom.sdk;

/**
 * Processes my camera's frames before they are sent, as ZoomSDKVideoSourceHelper sets it.
 */
public interface ZoomSDKPreProcessor {
}
