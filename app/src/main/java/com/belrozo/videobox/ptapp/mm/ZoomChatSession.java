/*
 * Wraps one chat session held by the core as a long handle and forwards reads and actions on it to
 * private native methods. getLastMessage and the message lookups by index, id, XMPP guid or server
 * time each turn a non-zero native message handle into a new ZoomMessage. The session's peer comes
 * back through getSessionBuddy or getSessionGroup, alongside isGroup. Pin state arrives as
 * protobuf bytes parsed into IMProtos.PinMessageInfo, while pin changes take a server time. Drafts
 * are written with storeMessageDraft and read back with getMessageDraft and getMessageDraftTime.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * One conversation, with a contact or in a group, and its messages. Each method returns 0, false
 * or null without a native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ZoomChatSession {

    /**
     * Zero means no native session; only the constructor sets this field, so a session built with
     * 0 stays inert for its whole life.
     */
    private long mNativeHandle;

    public ZoomChatSession(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void checkAutoDownloadForMessage(String messageId) {
        if (mNativeHandle == 0) {
            return;
        }
        // Nothing is returned, so a call on a handle-less session is dropped silently, unlike the
        // boolean actions that at least report false.
        checkAutoDownloadForMessageImpl(mNativeHandle, messageId);
    }

    public boolean clearAllMessages() {
        if (mNativeHandle == 0) {
            return false;
        }
        return clearAllMessagesImpl(mNativeHandle);
    }

    /** Asks the core to download the message's file at the index to the path; false when it can't start. */
    public boolean downloadFileForMessage(String messageId, long fileIndex, String path, boolean resume) {
        // Without a handle this returns false, the same answer as a download the core refuses, so
        // the two cases can't be told apart from the result.
        if (mNativeHandle == 0) {
            return false;
        }
        return downloadFileForMessageImpl(mNativeHandle, messageId, fileIndex, path, resume);
    }

    public void downloadPreviewAttachmentForMessage(String messageId) {
        if (mNativeHandle == 0) {
            return;
        }
        // As with checkAutoDownloadForMessage, no result comes back, so neither a missing handle
        // nor a failed request is visible to the caller.
        downloadPreviewAttachmentForMessageImpl(mNativeHandle, messageId);
    }

    @Nullable
    public ZoomMessage getLastMessage() {
        if (mNativeHandle == 0) {
            return null;
        }
        // A 0 handle from the core becomes null; otherwise a new wrapper is made on each call, so
        // two calls give distinct ZoomMessage objects even when they wrap the same handle.
        long handle = getLastMessageImpl(mNativeHandle);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    public long getLastSearchAndOpenSessionTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLastSearchAndOpenSessionTimeImpl(mNativeHandle);
    }

    public int getMarkUnreadMessageCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMarkUnreadMessageCountImpl(mNativeHandle);
    }

    /** The number of messages the session holds locally. */
    public int getMessageCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageCountImpl(mNativeHandle);
    }

    /** The message at the index, oldest first. */
    @Nullable
    public ZoomMessage getMessageAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The index is not range-checked here; keep it below getMessageCount, and expect null when
        // the core gives 0 for it.
        long handle = getMessageAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    @Nullable
    public ZoomMessage getMessageById(String messageId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The id is forwarded without a null or empty check; a 0 reply and a missing handle both
        // yield null.
        long handle = getMessageByIdImpl(mNativeHandle, messageId);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    @Nullable
    public ZoomMessage getMessageByXMPPGuid(String messageXMPPGuid) {
        if (mNativeHandle == 0) {
            return null;
        }
        // This is the same lookup as getMessageById, but keyed by the XMPP guid, which is also the
        // key revokeMessageByXMPPGuid takes.
        long handle = getMessageByXMPPGuidImpl(mNativeHandle, messageXMPPGuid);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    public long getMessageDraftTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageDraftTimeImpl(mNativeHandle);
    }

    @Nullable
    public ZoomBuddy getSessionBuddy() {
        if (mNativeHandle == 0) {
            return null;
        }
        // getSessionBuddy and getSessionGroup are separate queries, and this class does not
        // consult isGroup for either, so a caller wanting one kind should check isGroup first.
        long handle = getSessionBuddyImpl(mNativeHandle);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    @Nullable
    public ZoomGroup getSessionGroup() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getSessionGroupImpl(mNativeHandle);
        return handle == 0 ? null : new ZoomGroup(handle);
    }

    @Nullable
    public String getSessionId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionIdImpl(mNativeHandle);
    }

    @Nullable
    public IMProtos.PinMessageInfo getTopPinMessage() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The top pin comes as serialized protobuf; null or an empty array gives null before any
        // parse is tried.
        byte[] data = getTopPinMessageImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.PinMessageInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // A parse failure is dropped and reported as null, which looks the same as no handle
            // or no pin.
            return null;
        }
    }

    public int getUnreadMessageCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUnreadMessageCountImpl(mNativeHandle);
    }

    public boolean isGroup() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isGroupImpl(mNativeHandle);
    }

    public boolean isNeedHideTopPinMessage() {
        if (mNativeHandle == 0) {
            return false;
        }
        // This is a separate native query; getTopPinMessage does not consult it, so callers
        // combine the two themselves.
        return isNeedHideTopPinMessageImpl(mNativeHandle);
    }

    public void storeMessageDraft(String draftStr) {
        if (mNativeHandle == 0) {
            return;
        }
        // The draft is kept by the core, not in this object; with no handle it is dropped without
        // notice and getMessageDraft later returns null.
        storeMessageDraftImpl(mNativeHandle, draftStr);
    }

    @Nullable
    public String getMessageDraft() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMessageDraftImpl(mNativeHandle);
    }

    @Nullable
    public String sendAddonCommand(String command, String robotJid) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Both arguments are forwarded unchanged; a null result means either no handle or a null
        // from the native call.
        return sendAddonCommandImpl(mNativeHandle, command, robotJid);
    }

    @Nullable
    public ZoomMessage getMessageByServerTime(long serverTime, boolean exact) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The exact flag is only forwarded; how a time with no message of its own is matched is
        // left to the native lookup.
        long handle = getMessageByServerTimeImpl(mNativeHandle, serverTime, exact);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    public boolean isMessageMarkUnread(String serverMessageId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMessageMarkUnreadImpl(mNativeHandle, serverMessageId);
    }

    @Nullable
    public String removePinMessage(long serverTime) {
        if (mNativeHandle == 0) {
            return null;
        }
        // removePinMessage, topPinMessage and unTopPinMessage name the message by server time, the
        // same kind of key getMessageByServerTime takes. Each returns the native string, or null
        // with no handle.
        return removePinMessageImpl(mNativeHandle, serverTime);
    }

    public boolean revokeMessageByXMPPGuid(String guid) {
        if (mNativeHandle == 0) {
            return false;
        }
        // A false result covers both a missing handle and a native refusal.
        return revokeMessageByXMPPGuidImpl(mNativeHandle, guid);
    }

    @Nullable
    public String topPinMessage(long serverTime) {
        if (mNativeHandle == 0) {
            return null;
        }
        return topPinMessageImpl(mNativeHandle, serverTime);
    }

    @Nullable
    public String unTopPinMessage(long serverTime) {
        if (mNativeHandle == 0) {
            return null;
        }
        return unTopPinMessageImpl(mNativeHandle, serverTime);
    }

    /**
     * Each native method takes the raw handle first; the public wrappers above are the only
     * callers, and each checks the handle for 0 before calling.
     */
    private native void checkAutoDownloadForMessageImpl(long nativeHandle, String messageId);
    private native boolean clearAllMessagesImpl(long nativeHandle);
    private native boolean downloadFileForMessageImpl(long nativeHandle, String messageId, long fileIndex, String path, boolean resume);
    private native void downloadPreviewAttachmentForMessageImpl(long nativeHandle, String messageId);
    private native long getLastMessageImpl(long nativeHandle);
    private native long getLastSearchAndOpenSessionTimeImpl(long nativeHandle);
    private native int getMarkUnreadMessageCountImpl(long nativeHandle);
    private native int getMessageCountImpl(long nativeHandle);
    private native long getMessageAtImpl(long nativeHandle, int index);
    private native long getMessageByIdImpl(long nativeHandle, String messageId);
    private native long getMessageByXMPPGuidImpl(long nativeHandle, String messageXMPPGuid);
    private native long getMessageDraftTimeImpl(long nativeHandle);
    private native long getSessionBuddyImpl(long nativeHandle);
    private native long getSessionGroupImpl(long nativeHandle);
    private native String getSessionIdImpl(long nativeHandle);
    private native byte[] getTopPinMessageImpl(long nativeHandle);
    private native int getUnreadMessageCountImpl(long nativeHandle);
    private native boolean isGroupImpl(long nativeHandle);
    private native boolean isNeedHideTopPinMessageImpl(long nativeHandle);
    private native void storeMessageDraftImpl(long nativeHandle, String draftStr);
    private native String getMessageDraftImpl(long nativeHandle);
    private native String sendAddonCommandImpl(long nativeHandle, String command, String robotJid);
    private native long getMessageByServerTimeImpl(long nativeHandle, long serverTime, boolean exact);
    private native boolean isMessageMarkUnreadImpl(long nativeHandle, String serverMessageId);
    private native String removePinMessageImpl(long nativeHandle, long serverTime);
    private native boolean revokeMessageByXMPPGuidImpl(long nativeHandle, String guid);
    private native String topPinMessageImpl(long nativeHandle, long serverTime);
    private native String unTopPinMessageImpl(long nativeHandle, long serverTime);
}
