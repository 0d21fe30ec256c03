/*
 * Forwards a vendor switch of the given type to the native object behind the held handle.
 */
package com.belrozo.videobox.ptapp;

/**
 * Java side of the native ZoomProductHelper object.
 */
public class ZoomProductHelper {

    private long mNativeHandle;

    public ZoomProductHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public void vendorSwitchTo(int type) {
        // A zero handle has no native object behind it, so the call is dropped.
        if (mNativeHandle == 0) {
            return;
        }
        vendorSwitchToImpl(mNativeHandle, type);
    }

    private native void vendorSwitchToImpl(long nativeHandle, int type);
}
