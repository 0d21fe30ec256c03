/*
 * Answers only for a ChatStore message with a local file path, and otherwise gives null, 0 or
 * FileType_None. Name and size come from that file, kind from the message type (preview path null
 * for other files), and web id from WEB_ID_PREFIX plus the message id.
 */
package com.belrozo.videobox.ptapp.mm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stands in for a native chat file: the file of a file message kept in ChatStore (its handle is
 * the message's), with the name, kind, size and place on the device that the message gave it.
 */
@Implements(ZoomFile.class)
public class ShadowZoomFile {

    private static ChatStore.Message message(long handle) {
        ChatStore.Message m = ChatStore.get(handle, ChatStore.Message.class);
        return m == null || m.localFilePath == null ? null : m;
    }

    @Implementation
    protected String getFileNameImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? null : new File(m.localFilePath).getName();
    }

    /** The file's kind follows the kind of message that carried it. */
    @Implementation
    protected int getFileTypeImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        if (m == null) {
            return FileType.FileType_None;
        }
        switch (m.messageType) {
            case MessageType.MessageType_Picture:
                return FileType.FileType_Picture;
            case MessageType.MessageType_PNG:
                return FileType.FileType_PNG;
            case MessageType.MessageType_GIF:
                return FileType.FileType_GIF;
            case MessageType.MessageType_Audio:
                return FileType.FileType_Audio;
            case MessageType.MessageType_Video:
                return FileType.FileType_Video;
            default:
                return FileType.FileType_OtherFile;
        }
    }

    @Implementation
    protected String getLocalPathImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? null : m.localFilePath;
    }

    @Implementation
    protected String getPicturePreviewPathImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null || getFileTypeImpl(nativeHandle) == FileType.FileType_OtherFile ? null : m.localFilePath;
    }

    @Implementation
    protected Long getTimeStampImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? null : m.serverTime;
    }

    @Implementation
    protected int getFileSizeImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? 0 : (int) new File(m.localFilePath).length();
    }

    @Implementation
    protected String getWebFileIDImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? null : ShadowMMFileContentMgr.WEB_ID_PREFIX + m.messageId;
    }
}
