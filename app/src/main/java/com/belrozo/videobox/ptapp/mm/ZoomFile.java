/*
 * Wraps one chat file known to the core by a long handle, reading its name, type, paths, size,
 * time stamp, web file id and delete state through private native getters. Nothing is cached: each
 * getter asks the native side again, so two calls can differ if the core changes the file in
 * between.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

/**
 * A file shared in chat. Each method returns 0, false or null without a native handle, and
 * otherwise asks the core through its native ...Impl method.
 */
public class ZoomFile {

    /**
     * Zero means no native file; only the constructor writes this field.
     */
    private long mNativeHandle;

    public ZoomFile(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public String getFileName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFileNameImpl(mNativeHandle);
    }

    public int getFileType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileTypeImpl(mNativeHandle);
    }

    @Nullable
    public String getLocalPath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLocalPathImpl(mNativeHandle);
    }

    @Nullable
    public String getPicturePreviewPath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPicturePreviewPathImpl(mNativeHandle);
    }

    @Nullable
    public Long getTimeStamp() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The time stamp is a boxed Long passed on as received, so null can come from the 0 check
        // or from the native call. A caller unboxing it into a long must test for null first.
        return getTimeStampImpl(mNativeHandle);
    }

    public boolean isDeletePending() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDeletePendingImpl(mNativeHandle);
    }

    public int getFileSize() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileSizeImpl(mNativeHandle);
    }

    @Nullable
    public String getWebFileID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getWebFileIDImpl(mNativeHandle);
    }

    private native String getFileNameImpl(long nativeHandle);
    private native int getFileTypeImpl(long nativeHandle);
    private native String getLocalPathImpl(long nativeHandle);
    private native String getPicturePreviewPathImpl(long nativeHandle);
    private native Long getTimeStampImpl(long nativeHandle);
    private native boolean isDeletePendingImpl(long nativeHandle);
    private native int getFileSizeImpl(long nativeHandle);
    private native String getWebFileIDImpl(long nativeHandle);
}
