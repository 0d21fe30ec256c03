/*
 * Wraps one native handle and turns each query into a call to a private native method that takes
 * that handle as its first argument. A handle of 0 makes every public method except
 * getNativeHandle return a fixed default before any native call. Lookups that yield a session or
 * message get a long handle back from the native side and wrap it in IPBXMessageSession or
 * IPBXMessage, with 0 turned into null. The file download token arrives as protobuf bytes and is
 * parsed here, while counts, flags, ids and lists come back from the native methods unchanged.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The SMS sessions and messages the core keeps. Each method returns 0, false or null without a
 * native handle, and otherwise asks the core through its native ...Impl method.
 */
public class IPBXMessageDataAPI {

    /**
     * Assigned in the constructor. 0 means there is no core object to talk to, and each method
     * below reads it again on every call rather than caching the check.
     */
    private long mNativeHandle;

    /**
     * No check is made here. A 0 handle is accepted and simply makes every later call return its
     * default.
     */
    public IPBXMessageDataAPI(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * The timestamp goes to the core unchanged. False comes back both when there is no handle and
     * when the core answers false, so the result alone cannot tell the two apart.
     */
    public boolean autoReleaseSessions(long timestamp) {
        if (mNativeHandle == 0) {
            return false;
        }
        return autoReleaseSessionsImpl(mNativeHandle, timestamp);
    }

    /**
     * Without a handle this is a silent no-op, and with one no outcome is reported back. A caller
     * cannot learn from here whether the session existed.
     */
    public void deleteSession(String sessionId) {
        if (mNativeHandle == 0) {
            return;
        }
        deleteSessionImpl(mNativeHandle, sessionId);
    }

    @Nullable
    public String findSessionId(String name, List<String> phoneList) {
        if (mNativeHandle == 0) {
            return null;
        }
        return findSessionIdImpl(mNativeHandle, name, phoneList);
    }

    @Nullable
    public PhoneProtos.PBXFileDownloadToken getFileDownloadToken(String sessionGroupId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The core answers with the serialized token. Null and zero-length replies both count as
        // no token before parsing is tried.
        byte[] data = getFileDownloadTokenImpl(mNativeHandle, sessionGroupId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXFileDownloadToken.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // A malformed reply is swallowed and becomes null, the same result as no handle or no
            // token, so a parse failure leaves no trace here.
            return null;
        }
    }

    public int getLocalSessionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLocalSessionCountImpl(mNativeHandle);
    }

    @Nullable
    public IPBXMessage getMessageAt(String sessionId, int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The core returns a handle for the message. 0 is read as not found and becomes null
        // instead of an IPBXMessage wrapped around 0.
        long handle = getMessageAtImpl(mNativeHandle, sessionId, index);
        return handle == 0 ? null : new IPBXMessage(handle);
    }

    @Nullable
    public IPBXMessage getMessageById(String sessionId, String messageId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getMessageByIdImpl(mNativeHandle, sessionId, messageId);
        return handle == 0 ? null : new IPBXMessage(handle);
    }

    @Nullable
    public IPBXMessage getMessageByIndex(String sessionId, int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Takes the same index argument as getMessageAt but goes to a different native call, so
        // the two are not interchangeable even though their Java sides match.
        long handle = getMessageByIndexImpl(mNativeHandle, sessionId, index);
        return handle == 0 ? null : new IPBXMessage(handle);
    }

    public int getMessageCount(String sessionId) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageCountImpl(mNativeHandle, sessionId);
    }

    /**
     * The native method builds the list itself. Nothing here copies or checks it, and without a
     * handle the result is null.
     */
    @Nullable
    public List<IPBXMessage> getMessages(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMessagesImpl(mNativeHandle, sessionId);
    }

    @Nullable
    public IPBXMessageSession getSessionAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getSessionAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new IPBXMessageSession(handle);
    }

    @Nullable
    public IPBXMessageSession getSessionById(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getSessionByIdImpl(mNativeHandle, sessionId);
        return handle == 0 ? null : new IPBXMessageSession(handle);
    }

    @Nullable
    public IPBXMessageSession getSessionByMembers(String me, List<String> members, int pairMode) {
        if (mNativeHandle == 0) {
            return null;
        }
        // me, members and pairMode pass to the core unchanged, and the 0-to-null rule is the same
        // as for the other session lookups.
        long handle = getSessionByMembersImpl(mNativeHandle, me, members, pairMode);
        return handle == 0 ? null : new IPBXMessageSession(handle);
    }

    @Nullable
    public IPBXMessageSession getSessionByNumbers(String sessionId, List<String> numbers) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getSessionByNumbersImpl(mNativeHandle, sessionId, numbers);
        return handle == 0 ? null : new IPBXMessageSession(handle);
    }

    public int getSessionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSessionCountImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getSessionIds() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionIdsImpl(mNativeHandle);
    }

    @Nullable
    public String getSessionName(String sessionId, List<String> users) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionNameImpl(mNativeHandle, sessionId, users);
    }

    /**
     * 0 is the answer both without a handle and for whatever state the core reports as 0, so the
     * result alone cannot show which case applied.
     */
    public int getSessionState(String sessionId) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSessionStateImpl(mNativeHandle, sessionId);
    }

    public int getSessionStatus(String sessionId, int actorName) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSessionStatusImpl(mNativeHandle, sessionId, actorName);
    }

    public int getTotalUnreadCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTotalUnreadCountImpl(mNativeHandle);
    }

    public int getUnreadCount(String sessionId) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUnreadCountImpl(mNativeHandle, sessionId);
    }

    public int getUnreadMessageCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUnreadMessageCountImpl(mNativeHandle);
    }

    public boolean hasActiveSessions() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasActiveSessionsImpl(mNativeHandle);
    }

    public boolean hasUnreadMessages() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasUnreadMessagesImpl(mNativeHandle);
    }

    /**
     * False covers both an absent handle and a core that reports not loaded.
     */
    public boolean isLoaded() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLoadedImpl(mNativeHandle);
    }

    /**
     * Each native method takes the handle as its first argument. Under JNI naming their native
     * side is bound to this class and these method names, so renaming either breaks the link at
     * run time.
     */
    private native boolean autoReleaseSessionsImpl(long nativeHandle, long timestamp);
    private native void deleteSessionImpl(long nativeHandle, String sessionId);
    private native String findSessionIdImpl(long nativeHandle, String name, List<String> phoneList);
    private native byte[] getFileDownloadTokenImpl(long nativeHandle, String sessionGroupId);
    private native int getLocalSessionCountImpl(long nativeHandle);
    private native long getMessageAtImpl(long nativeHandle, String sessionId, int index);
    private native long getMessageByIdImpl(long nativeHandle, String sessionId, String messageId);
    private native long getMessageByIndexImpl(long nativeHandle, String sessionId, int index);
    private native int getMessageCountImpl(long nativeHandle, String sessionId);
    private native List<IPBXMessage> getMessagesImpl(long nativeHandle, String sessionId);
    private native long getSessionAtImpl(long nativeHandle, int index);
    private native long getSessionByIdImpl(long nativeHandle, String sessionId);
    private native long getSessionByMembersImpl(long nativeHandle, String me, List<String> members, int pairMode);
    private native long getSessionByNumbersImpl(long nativeHandle, String sessionId, List<String> numbers);
    private native int getSessionCountImpl(long nativeHandle);
    private native List<String> getSessionIdsImpl(long nativeHandle);
    private native String getSessionNameImpl(long nativeHandle, String sessionId, List<String> users);
    private native int getSessionStateImpl(long nativeHandle, String sessionId);
    private native int getSessionStatusImpl(long nativeHandle, String sessionId, int actorName);
    private native int getTotalUnreadCountImpl(long nativeHandle);
    private native int getUnreadCountImpl(long nativeHandle, String sessionId);
    private native int getUnreadMessageCountImpl(long nativeHandle);
    private native boolean hasActiveSessionsImpl(long nativeHandle);
    private native boolean hasUnreadMessagesImpl(long nativeHandle);
    private native boolean isLoadedImpl(long nativeHandle);
}
