/*
 * Resolves the handle to a ChatStore.Session and answers from its message list, giving null, 0 or
 * false when the handle holds no session. Group and one-to-one lookups go through ChatStore.groups
 * or ChatStore.buddies, keyed by the session id, and XMPP guids are looked up as message ids.
 * Recall, pin, un-top and unpin change the session first, then notify ZoomMessengerUI with result
 * 0 and return a request id made of the action prefix plus the message id. Only the signed-in
 * user's own message can be recalled, only the current top pin can be un-topped, and a null draft
 * sets the draft time to 0.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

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
    protected int getMessageCountImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        return s == null ? 0 : s.messages.size();
    }

    @Implementation
    protected long getMessageAtImpl(long nativeHandle, int index) {
        ChatStore.Session s = session(nativeHandle);
        return s == null || index < 0 || index >= s.messages.size() ? 0 : s.messages.get(index).handle;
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

    /** One's own message is recalled: the core drops it and reports the recall to the chat screens. */
    @Implementation
    protected boolean revokeMessageByXMPPGuidImpl(long nativeHandle, String guid) {
        ChatStore.Session s = session(nativeHandle);
        ChatStore.Message m = s == null ? null : ChatStore.findMessage(s, guid);
        ChatStore.Buddy me = ShadowZoomMessenger.myself();
        if (m == null || me == null || !me.jid.equals(m.senderJid)) {
            return false;
        }
        s.messages.remove(m);
        ZoomMessengerUI.getInstance().Indicate_RevokeMessageResult(me.jid, s.sessionId, guid, null, true);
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

    /** The draft the chat screen stored for this conversation (null: none). */
    @Implementation
    protected String getMessageDraftImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        return s == null ? null : s.draft;
    }

    @Implementation
    protected long getMessageDraftTimeImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        return s == null ? 0 : s.draftTime;
    }

    @Implementation
    protected long getMessageByServerTimeImpl(long nativeHandle, long serverTime, boolean exact) {
        ChatStore.Session s = session(nativeHandle);
        return s == null ? 0 : ChatStore.handleOf(ChatStore.findMessageAt(s, serverTime));
    }

    /** The message with this server time goes on top of the conversation and among its pins. */
    @Implementation
    protected String topPinMessageImpl(long nativeHandle, long serverTime) {
        ChatStore.Session s = session(nativeHandle);
        ChatStore.Message m = s == null ? null : ChatStore.findMessageAt(s, serverTime);
        if (m == null) {
            return null;
        }
        s.topPinTime = serverTime;
        if (!s.pinnedTimes.contains(serverTime)) {
            s.pinnedTimes.add(serverTime);
        }
        String reqId = "pin-" + m.messageId;
        ZoomMessengerUI.getInstance().Indicate_TopPinMessage(pinResult(s, m), reqId);
        return reqId;
    }

    @Implementation
    protected String unTopPinMessageImpl(long nativeHandle, long serverTime) {
        ChatStore.Session s = session(nativeHandle);
        ChatStore.Message m = s == null ? null : ChatStore.findMessageAt(s, serverTime);
        if (m == null || s.topPinTime != serverTime) {
            return null;
        }
        s.topPinTime = 0;
        String reqId = "untop-" + m.messageId;
        ZoomMessengerUI.getInstance().Indicate_UnTopPinMessage(pinResult(s, m), reqId);
        return reqId;
    }

    @Implementation
    protected String removePinMessageImpl(long nativeHandle, long serverTime) {
        ChatStore.Session s = session(nativeHandle);
        ChatStore.Message m = s == null ? null : ChatStore.findMessageAt(s, serverTime);
        if (m == null || !s.pinnedTimes.remove(serverTime)) {
            return null;
        }
        if (s.topPinTime == serverTime) {
            s.topPinTime = 0;
        }
        String reqId = "unpin-" + m.messageId;
        ZoomMessengerUI.getInstance().Indicate_RemovePinMessage(pinResult(s, m), reqId);
        return reqId;
    }

    @Implementation
    protected byte[] getTopPinMessageImpl(long nativeHandle) {
        ChatStore.Session s = session(nativeHandle);
        ChatStore.Message m = s == null || s.topPinTime == 0 ? null : ChatStore.findMessageAt(s, s.topPinTime);
        if (m == null) {
            return null;
        }
        ChatStore.Buddy me = ChatStore.me;
        return IMProtos.PinMessageInfo.newBuilder()
                .setIsTopPin(true)
                .setPinner(me == null ? "" : me.jid)
                .setMessage(IMProtos.MessageInfo.newBuilder().setGuid(m.messageId).setSvrTime(m.serverTime).build())
                .build().toByteArray();
    }

    private static IMProtos.PinMessageCallBackInfo pinResult(ChatStore.Session s, ChatStore.Message m) {
        ChatStore.Buddy me = ChatStore.me;
        return IMProtos.PinMessageCallBackInfo.newBuilder()
                .setResult(0)
                .setSessionID(s.sessionId)
                .setMsgID(m.messageId)
                .setTm(m.serverTime)
                .setTmServerSide(m.serverTime)
                .setActionOwnerJID(me == null ? "" : me.jid)
                .setActionOwnerName(me == null || me.screenName == null ? "" : me.screenName)
                .build();
    }
}
