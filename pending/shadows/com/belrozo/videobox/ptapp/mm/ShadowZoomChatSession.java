package com.belrozo.videobox.ptapp.mm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native chat session: it answers from the messages kept in ChatStore.
 */
@Implements(ZoomChatSession.class)
public class ShadowZoomChatSession {

    private static ChatStore.Session session(long handle) {
        return ChatStore.get(handle, ChatStore.Session.class);
    }

    @Implementation
    protected String getSessionIdImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        return s == null ? null : s.sessionId;
    }

    @Implementation
    protected boolean isGroupImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        return s != null && s.group;
    }

    @Implementation
    protected long getSessionGroupImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        return s == null || !s.group ? 0 : ChatStore.handleOf(ChatStore.groups.get(s.sessionId));
    }

    @Implementation
    protected long getSessionBuddyImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        return s == null || s.group ? 0 : ChatStore.handleOf(ChatStore.buddies.get(s.sessionId));
    }

    @Implementation
    protected long getMessageByIdImpl(long nativeHandle, String messageId) {
        ChatStore.Session s = session(nativeHandle);
        return s == null ? 0 : ChatStore.handleOf(ChatStore.findMessage(s, messageId));
    }

    @Implementation
    protected long getMessageByXMPPGuidImpl(long nativeHandle, String guid) {
        return getMessageByIdImpl(nativeHandle, guid);
    }

    @Implementation
    protected long getLastMessageImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        return s == null || s.messages.isEmpty() ? 0 : s.messages.get(s.messages.size() - 1).handle;
    }

    @Implementation
    protected boolean clearAllMessagesImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        if (s == null) {
            return false;
        }
        s.messages.clear();
        return true;
    }

    @Implementation
    protected void storeMessageDraftImpl(long nativeHandle, String draft) {
        ChatStore.Session s = session(nativeHandle);
        if (s != null) {
            s.draft = draft;
            s.draftTime = draft == null ? 0 : System.currentTimeMillis();
        }
    }

    @Implementation
    protected long getMessageDraftTimeImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        return s == null ? 0 : s.draftTime;
    }
}
