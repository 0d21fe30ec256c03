/*
 * Robolectric runs these methods in place of ZoomMessage's native ones. Each reads the
 * ChatStore.Message kept under the handle, and a handle with no message gives null, 0 or false.
 */
package com.belrozo.videobox.ptapp.mm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for a native chat message: it answers from the message kept in ChatStore.
 */
@Implements(ZoomMessage.class)
public class ShadowZoomMessage {

    private static ChatStore.Message message(long handle) {
        return ChatStore.get(handle, ChatStore.Message.class);
    }

    @Implementation
    protected String getMessageIDImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? null : m.messageId;
    }

    @Implementation
    protected String getMessageXMPPGuidImpl(long nativeHandle) {
        // The XMPP guid here is the same string as the message id.
        return getMessageIDImpl(nativeHandle);
    }

    @Implementation
    protected String getSenderIDImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? null : m.senderJid;
    }

    @Implementation
    protected String getLocalFilePathImpl(long nativeHandle, int fileIndex) {
        ChatStore.Message m = ChatStore.get(nativeHandle, ChatStore.Message.class);
        // Only file index 0 has a path; any other index gives null even for a file message.
        return m == null || fileIndex != 0 ? null : m.localFilePath;
    }

    /** A file message carries its one file (index 0) under the web id the file store knows it by. */
    @Implementation
    protected List<ZoomMessage.FileID> getAllFilesImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        if (m == null || m.localFilePath == null) {
            return null;
        }
        ZoomMessage.FileID file = new ZoomMessage.FileID();
        file.fileWebID = ShadowMMFileContentMgr.WEB_ID_PREFIX + m.messageId;
        return Collections.singletonList(file);
    }

    @Implementation
    protected String getBodyImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? null : m.body;
    }

    @Implementation
    protected long getServerSideTimeImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? 0 : m.serverTime;
    }

    @Implementation
    protected int getAudioLengthImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? 0 : m.audioLength;
    }

    @Implementation
    protected int getMessageTypeImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? 0 : m.messageType;
    }

    @Implementation
    protected int getMessageStateImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? 0 : m.state;
    }

    @Implementation
    protected String getThreadIDImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m == null ? null : m.threadId;
    }

    @Implementation
    protected boolean isCommentImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m != null && m.threadId != null;
    }

    @Implementation
    protected boolean isE2EMessageImpl(long nativeHandle) {
        ChatStore.Message m = message(nativeHandle);
        return m != null && m.e2e;
    }
}
