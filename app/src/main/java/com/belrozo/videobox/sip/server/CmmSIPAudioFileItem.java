/*
 * Wraps a native audio-file handle. Only the constructor assigns it. Each getter returns 0, false
 * or null while the handle is 0; otherwise it passes the handle to the matching private native
 * method and returns that result unchanged. The native library has to be loaded before a call with
 * a non-zero handle reaches a native method, or the JVM throws UnsatisfiedLinkError.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

public class CmmSIPAudioFileItem {

    private long mNativeHandle;

    public CmmSIPAudioFileItem(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public int getAuidoFileFormat() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAuidoFileFormatImpl(mNativeHandle);
    }

    /**
     * A zero handle reports 0, the same as a native answer of 0 percent, so callers cannot tell a
     * missing handle from a download that has not progressed.
     */
    public int getFileDownloadPercent() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileDownloadPercentImpl(mNativeHandle);
    }

    public int getFileDuration() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileDurationImpl(mNativeHandle);
    }

    @Nullable
    public String getLocalFileName() {
        // Null here means either that there is no handle or that the native side gave no local
        // file name.
        if (mNativeHandle == 0) {
            return null;
        }
        return getLocalFileNameImpl(mNativeHandle);
    }

    @Nullable
    public String getOwnerID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getOwnerIDImpl(mNativeHandle);
    }

    public int getOwnerType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getOwnerTypeImpl(mNativeHandle);
    }

    public boolean isFileDownloading() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFileDownloadingImpl(mNativeHandle);
    }

    public boolean isFileInLocal() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFileInLocalImpl(mNativeHandle);
    }

    private native int getAuidoFileFormatImpl(long nativeHandle);
    private native int getFileDownloadPercentImpl(long nativeHandle);
    private native int getFileDurationImpl(long nativeHandle);
    private native String getLocalFileNameImpl(long nativeHandle);
    private native String getOwnerIDImpl(long nativeHandle);
    private native int getOwnerTypeImpl(long nativeHandle);
    private native boolean isFileDownloadingImpl(long nativeHandle);
    private native boolean isFileInLocalImpl(long nativeHandle);
}
