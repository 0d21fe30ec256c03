/*
 * Wraps a native handle and asks native code whether the file at a path passes isLegalGifImpl; a
 * zero handle returns false without calling native code.
 */
package com.belrozo.videobox.ptapp;

/**
 * Java side of the native ZoomFileInfoChecker object.
 */
public class ZoomFileInfoChecker {

    private long mNativeHandle;

    public ZoomFileInfoChecker(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean isLegalGif(String path) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLegalGifImpl(mNativeHandle, path);
    }

    private native boolean isLegalGifImpl(long nativeHandle, String path);
}
