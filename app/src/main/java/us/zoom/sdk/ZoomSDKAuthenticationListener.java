package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Results of logging in and out, and of an expired identity.
 */
public interface ZoomSDKAuthenticationListener extends IListener {
    void onZoomSDKLoginResult(long result);

    void onZoomSDKLogoutResult(long result);

    void onZoomIdentityExpired();

    void onZoomAuthIdentityExpired();
}
