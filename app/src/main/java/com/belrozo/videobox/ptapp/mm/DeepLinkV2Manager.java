package com.belrozo.videobox.ptapp.mm;

/**
 * Links into chat. Each method returns 0, false or null without a native handle, and otherwise
 * asks the core through its native ...Impl method.
 */
public class DeepLinkV2Manager {

    private long mNativeHandle;

    public DeepLinkV2Manager(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public boolean isZoomLink(String deepLink) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isZoomLinkImpl(mNativeHandle, deepLink);
    }

    private native boolean isZoomLinkImpl(long nativeHandle, String deepLink);
}
