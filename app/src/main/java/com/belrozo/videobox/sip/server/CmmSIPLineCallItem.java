package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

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
