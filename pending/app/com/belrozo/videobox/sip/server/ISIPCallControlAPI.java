package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

public class ISIPCallControlAPI {

    private long mNativeHandle;

    public ISIPCallControlAPI(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void initialize(ISIPCallControlSinkUI instance) {
        if (mNativeHandle == 0) {
            return;
        }
        initializeImpl(mNativeHandle, instance);
    }

    public void refresh() {
        if (mNativeHandle == 0) {
            return;
        }
        refreshImpl(mNativeHandle);
    }

    private native void initializeImpl(long nativeHandle, ISIPCallControlSinkUI instance);
    private native void refreshImpl(long nativeHandle);
}
