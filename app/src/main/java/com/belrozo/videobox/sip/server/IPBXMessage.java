/*
 * Reads one SMS message from the core through a native handle: its contacts, times, counts,
 * status, text and attachments. Single contacts come back as serialized bytes and are parsed into
 * PBXMessageContact here, while contact lists and member ids arrive already built. Attachments are
 * read by index, pairing getFileCount with getFileAt, and each one is wrapped in an IPBXFile.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * One SMS message. Each method returns 0, false or null without a native handle, and otherwise
 * asks the core through its native ...Impl method.
 */
public class IPBXMessage {

    /**
     * Set only in the constructor, and no method changes it.
     */
    private long mNativeHandle;

    public IPBXMessage(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public PTAppProtos.PBXMessageContact getContact() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Null or empty bytes give null. A parse failure also gives null, so a missing contact and
        // unreadable bytes look the same to the caller.
        byte[] data = getContactImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.PBXMessageContact.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public List<PTAppProtos.PBXMessageContact> getContacts() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The list comes straight from the native call with no copying or parsing here, so a null
        // from the core is returned as is.
        return getContactsImpl(mNativeHandle);
    }

    public long getCreateTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCreateTimeImpl(mNativeHandle);
    }

    public int getDirection() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDirectionImpl(mNativeHandle);
    }

    @Nullable
    public PTAppProtos.PBXMessageContact getFromContact() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Parsed the same way as getContact, with the same null results.
        byte[] data = getFromContactImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.PBXMessageContact.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int getIndex() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getIndexImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getMemberIds() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMemberIdsImpl(mNativeHandle);
    }

    public int getMessageCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageCountImpl(mNativeHandle);
    }

    /**
     * Read status, unread count and message count are plain ints from the core. A zero handle
     * gives 0 for all of them, which is also a possible real value.
     */
    public int getReadStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getReadStatusImpl(mNativeHandle);
    }

    public long getTimestamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTimestampImpl(mNativeHandle);
    }

    @Nullable
    public List<PTAppProtos.PBXMessageContact> getToContacts() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getToContactsImpl(mNativeHandle);
    }

    public int getUnreadCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUnreadCountImpl(mNativeHandle);
    }

    @Nullable
    public IPBXFile getFileAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Use indices from 0 to getFileCount() - 1, so a count of 2 means indices 0 and 1. A zero
        // handle from the core gives null, and any other handle is wrapped in a new IPBXFile on
        // each call.
        long handle = getFileAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new IPBXFile(handle);
    }

    public int getFileCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileCountImpl(mNativeHandle);
    }

    @Nullable
    public String getId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getIdImpl(mNativeHandle);
    }

    @Nullable
    public String getSessionID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionIDImpl(mNativeHandle);
    }

    public int getSendStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSendStatusImpl(mNativeHandle);
    }

    @Nullable
    public String getText() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getTextImpl(mNativeHandle);
    }

    /**
     * The contact methods return serialized bytes while the list methods return Java lists built
     * natively, and the getters above handle each form accordingly.
     */
    private native byte[] getContactImpl(long nativeHandle);
    private native List<PTAppProtos.PBXMessageContact> getContactsImpl(long nativeHandle);
    private native long getCreateTimeImpl(long nativeHandle);
    private native int getDirectionImpl(long nativeHandle);
    private native byte[] getFromContactImpl(long nativeHandle);
    private native int getIndexImpl(long nativeHandle);
    private native List<String> getMemberIdsImpl(long nativeHandle);
    private native int getMessageCountImpl(long nativeHandle);
    private native int getReadStatusImpl(long nativeHandle);
    private native long getTimestampImpl(long nativeHandle);
    private native List<PTAppProtos.PBXMessageContact> getToContactsImpl(long nativeHandle);
    private native int getUnreadCountImpl(long nativeHandle);
    private native long getFileAtImpl(long nativeHandle, int index);
    private native int getFileCountImpl(long nativeHandle);
    private native String getIdImpl(long nativeHandle);
    private native String getSessionIDImpl(long nativeHandle);
    private native String getTextImpl(long nativeHandle);
    private native int getSendStatusImpl(long nativeHandle);
}
