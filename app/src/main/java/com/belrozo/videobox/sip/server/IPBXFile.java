/*
 * Reads the properties of one message attachment from the core through a native handle.
 * IPBXMessage.getFileAt creates these objects, and getDownloadInfo leads on to an
 * IPBXFileDownloadInfo for the same file. Every getter first checks the handle and answers 0,
 * false or null when it is zero. Otherwise it passes the handle to a native method and returns
 * that result unchanged, so nothing is cached on the Java side.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

public class IPBXFile {

    /**
     * Assigned only in the constructor, so the zero check done by every getter gives the same
     * answer for the life of the object.
     */
    private long mNativeHandle;

    public IPBXFile(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public int getDirection() {
        if (mNativeHandle == 0) {
            // The zero defaults look the same as real values. A direction, size, status or type of
            // 0, or a false flag, may come from a missing handle or from the core itself.
            return 0;
        }
        return getDirectionImpl(mNativeHandle);
    }

    @Nullable
    public IPBXFileDownloadInfo getDownloadInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The core returns another handle. Zero means there is no download info and gives null.
        // Any other value is wrapped in a new IPBXFileDownloadInfo on each call, so two calls give
        // two distinct wrapper objects over the handle.
        long handle = getDownloadInfoImpl(mNativeHandle);
        return handle == 0 ? null : new IPBXFileDownloadInfo(handle);
    }

    @Nullable
    public String getExtension() {
        if (mNativeHandle == 0) {
            // String getters return null both for a missing handle and whenever the native method
            // returns null, so a null name, path or URL does not by itself show which case
            // occurred.
            return null;
        }
        return getExtensionImpl(mNativeHandle);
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
    public String getId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getIdImpl(mNativeHandle);
    }

    @Nullable
    public String getLocalPath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLocalPathImpl(mNativeHandle);
    }

    @Nullable
    public String getMessageId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMessageIdImpl(mNativeHandle);
    }

    @Nullable
    public String getPreview() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPreviewImpl(mNativeHandle);
    }

    public int getSize() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSizeImpl(mNativeHandle);
    }

    public int getStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getStatusImpl(mNativeHandle);
    }

    @Nullable
    public String getThumbnail() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getThumbnailImpl(mNativeHandle);
    }

    public long getTimestamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTimestampImpl(mNativeHandle);
    }

    @Nullable
    public String getTitle() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getTitleImpl(mNativeHandle);
    }

    public int getType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTypeImpl(mNativeHandle);
    }

    @Nullable
    public String getUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUrlImpl(mNativeHandle);
    }

    public boolean isEncrypted() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEncryptedImpl(mNativeHandle);
    }

    public boolean isPinned() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPinnedImpl(mNativeHandle);
    }

    public boolean isRead() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isReadImpl(mNativeHandle);
    }

    public boolean isStarred() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isStarredImpl(mNativeHandle);
    }

    /**
     * These are private, so the zero-handle guard in the public getters is the only way to reach
     * them.
     */
    private native int getDirectionImpl(long nativeHandle);
    private native long getDownloadInfoImpl(long nativeHandle);
    private native String getExtensionImpl(long nativeHandle);
    private native String getFileNameImpl(long nativeHandle);
    private native int getFileTypeImpl(long nativeHandle);
    private native String getIdImpl(long nativeHandle);
    private native String getLocalPathImpl(long nativeHandle);
    private native String getMessageIdImpl(long nativeHandle);
    private native String getPreviewImpl(long nativeHandle);
    private native int getSizeImpl(long nativeHandle);
    private native int getStatusImpl(long nativeHandle);
    private native String getThumbnailImpl(long nativeHandle);
    private native long getTimestampImpl(long nativeHandle);
    private native String getTitleImpl(long nativeHandle);
    private native int getTypeImpl(long nativeHandle);
    private native String getUrlImpl(long nativeHandle);
    private native boolean isEncryptedImpl(long nativeHandle);
    private native boolean isPinnedImpl(long nativeHandle);
    private native boolean isReadImpl(long nativeHandle);
    private native boolean isStarredImpl(long nativeHandle);
}
