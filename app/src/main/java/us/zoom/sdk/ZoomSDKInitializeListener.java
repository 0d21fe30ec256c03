package us.zoom.sdk;

/**
 * Result of ZoomSDK.initialize: 0 when the app is verified, otherwise why not.
 */
public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
