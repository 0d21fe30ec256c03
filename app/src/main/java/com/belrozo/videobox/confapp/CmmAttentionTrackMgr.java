/*
 * Wraps a native attention-tracking manager handle; its single query returns false without calling
 * native code while the handle is zero.
 */
package com.belrozo.videobox.confapp;

/**
 * Java side of the native CmmAttentionTrackMgr object.
 */
public class CmmAttentionTrackMgr {

    private long mNativeHandle;

    public CmmAttentionTrackMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean isConfAttentionTrackEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isConfAttentionTrackEnabledImpl(mNativeHandle);
    }

    private native boolean isConfAttentionTrackEnabledImpl(long nativeHandle);
}
