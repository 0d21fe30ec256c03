package com.belrozo.videobox.sip.server;

/**
 * Remote control of calls from another device. Each method returns 0, false or null without a
 * native handle, and otherwise asks the core through its native ...Impl method.
 */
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
        initializeImpl(mNativeHandle, instance == null ? 0 : instance.getNativeHandle());
    }

    public void refresh() {
        if (mNativeHandle == 0) {
            return;
        }
        refreshImpl(mNativeHandle);
    }

    private native void initializeImpl(long nativeHandle, long instance);
    private native void refreshImpl(long nativeHandle);
}
