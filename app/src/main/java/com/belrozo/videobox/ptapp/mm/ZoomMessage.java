package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat message with its files, thread and state. Each method returns 0, false or null without
 * a native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ZoomMessage {

    private long mNativeHandle;

    public ZoomMessage(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    /**
     * Identifies one file of a message: its web file id and its index among the message's files.
     */
    public static class FileID {
        public String fileWebID;
        public long fileIndex;
    }

    public static class FileInfo {
        public String name;
        public long size;
        public int state;
    }

    public static class FileTransferInfo {
        public int state;
        public long transferredSize;
        public long bitsPerSecond;
        public int prevError;
    }

    /**
     * The message's files as the chat screens show them, each looked up in the file store by its
     * web file id; files the store does not hold are left out.
     */
    @NonNull
    public List<MMZoomFile> getAllMMZoomFiles() {
        List<MMZoomFile> result = new ArrayList<>();
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        List<FileID> fileIds = getAllFiles();
        if (fileContentMgr == null || fileIds == null) {
            return result;
        }
        for (FileID fileId : fileIds) {
            ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(fileId.fileWebID);
            if (zoomFile != null) {
                result.add(MMZoomFile.initWithZoomFile(zoomFile, fileContentMgr));
            }
        }
        return result;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public List<ZoomMessage.FileID> getAllFiles() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAllFilesImpl(mNativeHandle);
    }

    @Nullable
    public String getBody() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getBodyImpl(mNativeHandle);
    }

    @Nullable
    public ZoomMessage.FileTransferInfo getFileTransferInfo(long fileIndex) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFileTransferInfoImpl(mNativeHandle, fileIndex);
    }

    @Nullable
    public String getLinkUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLinkUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getLocalFilePath(int fileIndex) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLocalFilePathImpl(mNativeHandle, fileIndex);
    }

    @Nullable
    public String getMessageID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMessageIDImpl(mNativeHandle);
    }

    public int getMessageState() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageStateImpl(mNativeHandle);
    }

    public int getMessageType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageTypeImpl(mNativeHandle);
    }

    @Nullable
    public String getMessageXMPPGuid() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMessageXMPPGuidImpl(mNativeHandle);
    }

    @Nullable
    public String getSenderID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSenderIDImpl(mNativeHandle);
    }

    @Nullable
    public String getThreadID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getThreadIDImpl(mNativeHandle);
    }

    public int getTotalCommentsCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTotalCommentsCountImpl(mNativeHandle);
    }

    public boolean isComment() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCommentImpl(mNativeHandle);
    }

    public boolean isE2EMessage() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isE2EMessageImpl(mNativeHandle);
    }

    public void setAsPlayed(boolean played) {
        if (mNativeHandle == 0) {
            return;
        }
        setAsPlayedImpl(mNativeHandle, played);
    }

    public boolean isUnread() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isUnreadImpl(mNativeHandle);
    }

    public long getServerSideTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getServerSideTimeImpl(mNativeHandle);
    }

    /** A voice message's length in seconds. */
    public int getAudioLength() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAudioLengthImpl(mNativeHandle);
    }

    private native List<ZoomMessage.FileID> getAllFilesImpl(long nativeHandle);
    private native String getBodyImpl(long nativeHandle);
    private native ZoomMessage.FileTransferInfo getFileTransferInfoImpl(long nativeHandle, long fileIndex);
    private native String getLinkUrlImpl(long nativeHandle);
    private native String getLocalFilePathImpl(long nativeHandle, int fileIndex);
    private native String getMessageIDImpl(long nativeHandle);
    private native int getMessageStateImpl(long nativeHandle);
    private native int getMessageTypeImpl(long nativeHandle);
    private native String getMessageXMPPGuidImpl(long nativeHandle);
    private native String getSenderIDImpl(long nativeHandle);
    private native String getThreadIDImpl(long nativeHandle);
    private native int getTotalCommentsCountImpl(long nativeHandle);
    private native boolean isCommentImpl(long nativeHandle);
    private native boolean isE2EMessageImpl(long nativeHandle);
    private native void setAsPlayedImpl(long nativeHandle, boolean played);
    private native boolean isUnreadImpl(long nativeHandle);
    private native long getServerSideTimeImpl(long nativeHandle);
    private native int getAudioLengthImpl(long nativeHandle);
}
