package com.belrozo.videobox.sip.server;

/**
 * A call on a shared line. Each method returns 0, false or null without a native handle, and
 * otherwise asks the core through its native ...Impl method.
 */
public class CmmSIPLineCallItem {

    private long mNativeHandle;

    public CmmSIPLineCallItem(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public boolean isShared() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSharedImpl(mNativeHandle);
    }

    private native boolean isSharedImpl(long nativeHandle);
}
