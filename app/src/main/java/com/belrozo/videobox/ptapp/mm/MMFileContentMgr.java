package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.List;

/**
 * The chat core's store of shared files. Each method returns 0, false or null without a native
 * handle, and otherwise asks the core through its native ...Impl method.
 */
public class MMFileContentMgr {

    private long mNativeHandle;

    public MMFileContentMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Deletes a shared file from a conversation; the file goes by its web id. Returns the request
     * id, or null when the request was not sent.
     */
    @Nullable
    public String deleteFile(@Nullable MMZoomFile file, String sessionId) {
        if (mNativeHandle == 0 || file == null) {
            return null;
        }
        return deleteFileImpl(mNativeHandle, file.getWebID(), sessionId);
    }

    private native String deleteFileImpl(long nativeHandle, String webFileId, String sessionId);

    /** Shares the file with the chats (contacts or groups) given; answers the request id. */
    @Nullable
    public String shareFile(String webFileId, List<String> sharees) {
        if (mNativeHandle == 0) {
            return null;
        }
        return shareFileImpl(mNativeHandle, webFileId, sharees);
    }

    /** Stops sharing the file with one chat; answers the request id. */
    @Nullable
    public String unshareFile(String webFileId, String sharee) {
        if (mNativeHandle == 0) {
            return null;
        }
        return unshareFileImpl(mNativeHandle, webFileId, sharee);
    }

    private native String shareFileImpl(long nativeHandle, String webFileId, List<String> sharees);

    private native String unshareFileImpl(long nativeHandle, String webFileId, String sharee);

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void destroyFileObject(ZoomFile zoomFile) {
        if (mNativeHandle == 0) {
            return;
        }
        destroyFileObjectImpl(mNativeHandle, zoomFile == null ? 0 : zoomFile.getNativeHandle());
    }

    public void downloadImgPreview(String fileWebId) {
        if (mNativeHandle == 0) {
            return;
        }
        downloadImgPreviewImpl(mNativeHandle, fileWebId);
    }

    public int getFileContentMgmtOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileContentMgmtOptionImpl(mNativeHandle);
    }

    @Nullable
    public ZoomFile getFileWithMsgIDAndFileIndex(String sessionId, String messageId, long fileIndex) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getFileWithMsgIDAndFileIndexImpl(mNativeHandle, sessionId, messageId, fileIndex);
        return handle == 0 ? null : new ZoomFile(handle);
    }

    @Nullable
    public ZoomFile getFileWithWebFileID(String webFileId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getFileWithWebFileIDImpl(mNativeHandle, webFileId);
        return handle == 0 ? null : new ZoomFile(handle);
    }

    @Nullable
    public ZoomFile getFileWithMessageID(String sessionId, String messageId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getFileWithMessageIDImpl(mNativeHandle, sessionId, messageId);
        return handle == 0 ? null : new ZoomFile(handle);
    }

    private native void destroyFileObjectImpl(long nativeHandle, long zoomFile);
    private native void downloadImgPreviewImpl(long nativeHandle, String fileWebId);
    private native int getFileContentMgmtOptionImpl(long nativeHandle);
    private native long getFileWithMsgIDAndFileIndexImpl(long nativeHandle, String sessionId, String messageId, long fileIndex);
    private native long getFileWithWebFileIDImpl(long nativeHandle, String webFileId);
    private native long getFileWithMessageIDImpl(long nativeHandle, String sessionId, String messageId);
}
