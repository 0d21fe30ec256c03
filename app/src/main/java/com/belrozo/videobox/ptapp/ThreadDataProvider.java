/*
 * Wraps a native thread-data object behind a handle and serves message lookup, thread previews and
 * emoji reaction counts. Queries with structured results return either a new message wrapper
 * around a native pointer or a protocol buffer decoded from bytes. The rest pass native ints or
 * booleans straight through, or return nothing. The handle is fixed at construction and handed out
 * as is by getNativeHandle.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Thread replies and reactions of chat messages. Each method returns 0, false or null without a
 * native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ThreadDataProvider {

    private long mNativeHandle;

    public ThreadDataProvider(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * A 0 pointer from the core means no such message and gives null. Any other value is wrapped
     * in a new object on each call, so two calls for the same ids return distinct Java objects.
     */
    @Nullable
    public ZoomMessage getMessagePtr(String sessionId, String messageId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getMessagePtrImpl(mNativeHandle, sessionId, messageId);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    /**
     * Request only: the group's preview data is not returned to this caller.
     */
    public void getThreadPreviewData(String groupId) {
        if (mNativeHandle == 0) {
            return;
        }
        getThreadPreviewDataImpl(mNativeHandle, groupId);
    }

    public int threadHasCommentsOdds(ZoomMessage rootMessage) {
        if (mNativeHandle == 0) {
            return 0;
        }
        // A null root message is sent to the core as pointer 0 rather than rejected here.
        return threadHasCommentsOddsImpl(mNativeHandle, rootMessage == null ? 0 : rootMessage.getNativeHandle());
    }

    /**
     * Null when there is no handle, when the core returns no or empty bytes, or when the bytes
     * fail to parse as an emoji count map; the enable flag is passed to native code unchanged.
     */
    @Nullable
    public IMProtos.EmojiCountMap getMessageEmojiCountInfo(boolean enable, String sessionId, String messageId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMessageEmojiCountInfoImpl(mNativeHandle, enable, sessionId, messageId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.EmojiCountMap.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public boolean isMessageEmojiCountInfoDirty(String sessionId, String messageId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMessageEmojiCountInfoDirtyImpl(mNativeHandle, sessionId, messageId);
    }

    /**
     * The GUID list goes to native code as given, with no null or empty check here.
     */
    public void syncMessageEmojiCountInfo(String sessionId, List<String> messageGUIDs) {
        if (mNativeHandle == 0) {
            return;
        }
        syncMessageEmojiCountInfoImpl(mNativeHandle, sessionId, messageGUIDs);
    }

    /** Adds my reaction, an emoji, to a message; false when the core does not take it. */
    public boolean addMessageEmoji(String sessionId, String messageId, String emoji) {
        if (mNativeHandle == 0) {
            return false;
        }
        return addMessageEmojiImpl(mNativeHandle, sessionId, messageId, emoji);
    }

    private native long getMessagePtrImpl(long nativeHandle, String sessionId, String messageId);
    private native void getThreadPreviewDataImpl(long nativeHandle, String groupId);
    private native int threadHasCommentsOddsImpl(long nativeHandle, long rootMessage);
    private native byte[] getMessageEmojiCountInfoImpl(long nativeHandle, boolean enable, String sessionId, String messageId);
    private native boolean isMessageEmojiCountInfoDirtyImpl(long nativeHandle, String sessionId, String messageId);
    private native void syncMessageEmojiCountInfoImpl(long nativeHandle, String sessionId, List<String> messageGUIDs);
    private native boolean addMessageEmojiImpl(long nativeHandle, String sessionId, String messageId, String emoji);
}
