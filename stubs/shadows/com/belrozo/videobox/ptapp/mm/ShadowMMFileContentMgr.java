package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Stands in for the native file store of chat: each file message kept in ChatStore carries one
 * file (index 0), found by its message or by its web id ("file-" and the message id). A ZoomFile's
 * handle is its message's handle. Each file object handed out is held by the core until it is
 * given back through destroyFileObject. A shared file goes to the other chats as the user's message.
 */
@Implements(MMFileContentMgr.class)
public class ShadowMMFileContentMgr {

    static final String WEB_ID_PREFIX = "file-";

    /** File objects handed out and not yet given back. */
    private static int heldFiles;

    static {
        NativeCore.onReset(() -> heldFiles = 0);
    }

    /** The number of file objects the core holds for the app. */
    public static int heldFiles() {
        return heldFiles;
    }

    private static long hold(long handle) {
        if (handle != 0) {
            heldFiles++;
        }
        return handle;
    }

    @Implementation
    protected void destroyFileObjectImpl(long nativeHandle, long zoomFile) {
        if (zoomFile != 0) {
            heldFiles--;
        }
    }

    @Implementation
    protected long getFileWithMsgIDAndFileIndexImpl(long nativeHandle, String sessionId, String messageId,
                                                     long fileIndex) {
        ChatStore.Session session = sessionId == null ? null : ChatStore.sessions.get(sessionId);
        ChatStore.Message m = session == null ? null : ChatStore.findMessage(session, messageId);
        return hold(m == null || m.localFilePath == null || fileIndex != 0 ? 0 : m.handle);
    }

    @Implementation
    protected long getFileWithMessageIDImpl(long nativeHandle, String sessionId, String messageId) {
        return getFileWithMsgIDAndFileIndexImpl(nativeHandle, sessionId, messageId, 0);
    }

    @Implementation
    protected long getFileWithWebFileIDImpl(long nativeHandle, String webFileId) {
        return hold(fileWithWebFileID(webFileId));
    }

    private static long fileWithWebFileID(String webFileId) {
        if (webFileId == null || !webFileId.startsWith(WEB_ID_PREFIX)) {
            return 0;
        }
        String messageId = webFileId.substring(WEB_ID_PREFIX.length());
        for (ChatStore.Session session : ChatStore.sessions.values()) {
            ChatStore.Message m = ChatStore.findMessage(session, messageId);
            if (m != null && m.localFilePath != null) {
                return m.handle;
            }
        }
        return 0;
    }

    /**
     * The file goes to each sharee's chat as the user's message carrying it; the core reports each
     * share with the new message, under the request id returned here.
     */
    @Implementation
    protected String shareFileImpl(long nativeHandle, String webFileId, List<String> sharees) {
        ChatStore.Message file = ChatStore.get(fileWithWebFileID(webFileId), ChatStore.Message.class);
        ChatStore.Buddy me = ShadowZoomMessenger.myself();
        if (file == null || me == null || sharees == null || sharees.isEmpty()) {
            return null;
        }
        String reqId = "share-" + webFileId;
        for (String sharee : sharees) {
            ChatStore.Message m = ChatStore.addMessage(ChatStore.session(sharee), me.jid, file.body, file.messageType, false);
            m.localFilePath = file.localFilePath;
            ZoomMessengerUI.getInstance().Indicate_FileShared(reqId, webFileId, sharee, sharee, m.messageId, 0);
        }
        return reqId;
    }
}
