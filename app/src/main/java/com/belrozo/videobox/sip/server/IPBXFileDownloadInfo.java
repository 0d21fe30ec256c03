/*
 * Reports the download state of one file from the core: names and paths, byte counts, progress and
 * status flags. IPBXFile.getDownloadInfo creates it from a handle the core hands back. Every
 * getter returns 0, false or null when the handle is zero. Otherwise it forwards the handle to its
 * native method, so each call goes to the core and nothing is stored beyond the handle.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

public class IPBXFileDownloadInfo {

    /**
     * Set only by the constructor and never changed afterwards.
     */
    private long mNativeHandle;

    public IPBXFileDownloadInfo(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public int getDownloaded() {
        if (mNativeHandle == 0) {
            // With a zero handle the counters report 0 and every state flag reports false, so such
            // an object looks like a download that has neither started, failed nor finished.
            return 0;
        }
        return getDownloadedImpl(mNativeHandle);
    }

    @Nullable
    public String getFileId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFileIdImpl(mNativeHandle);
    }

    @Nullable
    public String getFileName() {
        if (mNativeHandle == 0) {
            return null;
        }
        // getFileName and getName, getFilePath and getPath, and getFileId and getId are distinct
        // native calls, and this class does not relate their results to each other.
        return getFileNameImpl(mNativeHandle);
    }

    @Nullable
    public String getFilePath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFilePathImpl(mNativeHandle);
    }

    public int getFileSize() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileSizeImpl(mNativeHandle);
    }

    @Nullable
    public String getId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getIdImpl(mNativeHandle);
    }

    @Nullable
    public String getName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getNameImpl(mNativeHandle);
    }

    @Nullable
    public String getPath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPathImpl(mNativeHandle);
    }

    public int getProgress() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getProgressImpl(mNativeHandle);
    }

    public int getTotalSize() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTotalSizeImpl(mNativeHandle);
    }

    public boolean isDeleted() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDeletedImpl(mNativeHandle);
    }

    public boolean isDownloading() {
        if (mNativeHandle == 0) {
            return false;
        }
        // isDownloading, isPaused, isFailed and isFinished are each asked of the core separately,
        // and this class does nothing to keep them mutually exclusive.
        return isDownloadingImpl(mNativeHandle);
    }

    public boolean isEncrypted() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEncryptedImpl(mNativeHandle);
    }

    public boolean isFailed() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFailedImpl(mNativeHandle);
    }

    public boolean isFinished() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFinishedImpl(mNativeHandle);
    }

    public boolean isPaused() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPausedImpl(mNativeHandle);
    }

    public boolean isReadable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isReadableImpl(mNativeHandle);
    }

    /**
     * These are private, so callers reach them only through the zero-handle guards above.
     */
    private native int getDownloadedImpl(long nativeHandle);
    private native String getFileIdImpl(long nativeHandle);
    private native String getFileNameImpl(long nativeHandle);
    private native String getFilePathImpl(long nativeHandle);
    private native int getFileSizeImpl(long nativeHandle);
    private native String getIdImpl(long nativeHandle);
    private native String getNameImpl(long nativeHandle);
    private native String getPathImpl(long nativeHandle);
    private native int getProgressImpl(long nativeHandle);
    private native int getTotalSizeImpl(long nativeHandle);
    private native boolean isDeletedImpl(long nativeHandle);
    private native boolean isDownloadingImpl(long nativeHandle);
    private native boolean isEncryptedImpl(long nativeHandle);
    private native boolean isFailedImpl(long nativeHandle);
    private native boolean isFinishedImpl(long nativeHandle);
    private native boolean isPausedImpl(long nativeHandle);
    private native boolean isReadableImpl(long nativeHandle);
}
