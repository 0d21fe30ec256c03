package com.belrozo.videobox.common.pt;

/**
 * The SSO cloud the core has chosen for the sign-in screen, as PTApp.getSSOCloudInfo returns it:
 * the cloud vendor number, matched against CloudSwitchHelper.getVendorByName.
 */
public class ZMNativeSsoCloudInfo {

    private final int mSsoCloud;

    public ZMNativeSsoCloudInfo(int ssoCloud) {
        mSsoCloud = ssoCloud;
    }

    public int getmSsoCloud() {
        return mSsoCloud;
    }
}
