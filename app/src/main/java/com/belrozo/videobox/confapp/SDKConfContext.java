package com.belrozo.videobox.confapp;

/**
 * Java side of the native SDKConfContext object.
 */
public class SDKConfContext {

    public boolean isVaildCallForSDK(String strInfo, int value) {
        // TODO
        return false;
    }

    public int querySessionNetworkStatus(int type, boolean updateNow) {
        // TODO
        return 0;
    }
}
