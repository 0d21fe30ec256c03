/*
 * Wraps a long handle that identifies a conversation object in native code, and exposes that
 * object's properties to Java. Every public getter tests the handle and then forwards it to a
 * matching private native method. Results come back in three shapes: ints, longs, strings and
 * lists are returned as the native side gave them; serialized byte arrays are parsed into protobuf
 * messages; and nested native objects arrive as further handles that are wrapped in IPBXFile or
 * IPBXMessage. The handle is the only state and is fixed at construction, so no call order is
 * required.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * One SMS conversation. Each method returns 0, false or null without a native handle, and
 * otherwise asks the core through its native ...Impl method.
 */
public class IPBXMessageSession {

    /**
     * Assigned only in the constructor and read by every getter, so a wrapper built with 0 stays
     * inert for its whole life.
     */
    private long mNativeHandle;

    /**
     * Stores the handle as given, with no check; the only validity test made later is a per-call
     * comparison against zero.
     */
    public IPBXMessageSession(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public int getCallType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // The native int is returned without mapping, so a genuine result of 0 cannot be told
        // apart from the missing-handle case.
        return getCallTypeImpl(mNativeHandle);
    }

    @Nullable
    public PTAppProtos.PBXMessageContact getContact() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The contact arrives as serialized protobuf bytes. Null and zero-length arrays are both
        // turned into null before parsing, because parseFrom on an empty array succeeds and yields
        // a message with every field unset instead of signalling absence.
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
        // Unlike getContact(), the list is built by the native method itself and passed through
        // unchanged; nothing is parsed here, and an empty list stays empty rather than becoming
        // null.
        return getContactsImpl(mNativeHandle);
    }

    public int getCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCountImpl(mNativeHandle);
    }

    public int getDirection() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDirectionImpl(mNativeHandle);
    }

    @Nullable
    public String getDisplayName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getDisplayNameImpl(mNativeHandle);
    }

    @Nullable
    public PhoneProtos.PBXSessionEngaged getEngaged() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Same parse-or-null path as getContact(), decoded as PBXSessionEngaged.
        byte[] data = getEngagedImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXSessionEngaged.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * getEngaged(), getEngagedSession() and getSessionEngaged() all decode a PBXSessionEngaged,
     * each from its own native method; nothing in this class shows that they return the same data,
     * so they should not be swapped for one another.
     */
    @Nullable
    public PhoneProtos.PBXSessionEngaged getEngagedSession() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getEngagedSessionImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXSessionEngaged.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public PhoneProtos.PBXExtension getExtension() {
        if (mNativeHandle == 0) {
            return null;
        }
        // getExtension(), getForwardExtension() and getOwner() all decode a PBXExtension, each
        // from a separate native call, with the same null handling for empty or undecodable bytes.
        byte[] data = getExtensionImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXExtension.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public IPBXFile getFileAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native method answers with another handle rather than bytes, and 0 means no file.
        // The index is not range-checked in Java, so whatever handle the native side returns for,
        // say, -1 decides the result.
        long handle = getFileAtImpl(mNativeHandle, index);
        // Each call creates a new IPBXFile, so two calls for the same index give distinct Java
        // objects even when the handle is the same.
        return handle == 0 ? null : new IPBXFile(handle);
    }

    @Nullable
    public IPBXFile getFileById(String fileId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // fileId is passed on without a null or empty check; a zero handle back becomes null.
        long handle = getFileByIdImpl(mNativeHandle, fileId);
        return handle == 0 ? null : new IPBXFile(handle);
    }

    @Nullable
    public PhoneProtos.PBXExtension getForwardExtension() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getForwardExtensionImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXExtension.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public PTAppProtos.PBXMessageContact getFromContact() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Same empty-or-malformed-to-null rule as getContact(), applied to the sender contact
        // bytes.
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

    @Nullable
    public String getId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getIdImpl(mNativeHandle);
    }

    @Nullable
    public IPBXMessage getLastMessage() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getLastMessageImpl(mNativeHandle);
        // Same handle-wrapping rule as getFileAt(): a zero handle gives null, and any other value
        // gives a fresh IPBXMessage.
        return handle == 0 ? null : new IPBXMessage(handle);
    }

    @Nullable
    public String getLastMessageText() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Reads the text straight from its own native method rather than through getLastMessage(),
        // so no IPBXMessage wrapper is created.
        return getLastMessageTextImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getMemberIds() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Passed through unchanged like getContacts(); the Java side neither copies nor filters
        // the list.
        return getMemberIdsImpl(mNativeHandle);
    }

    @Nullable
    public IPBXMessage getMessageById(String messageId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // messageId goes to the native side unchecked; the lookup result is wrapped only when the
        // returned handle is non-zero.
        long handle = getMessageByIdImpl(mNativeHandle, messageId);
        return handle == 0 ? null : new IPBXMessage(handle);
    }

    public int getMessageCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // getCount(), getMessageCount(), getMissedCount(), getTotalCount() and getTotalFileCount()
        // each come from a separate native method, and this class does not relate them to one
        // another.
        return getMessageCountImpl(mNativeHandle);
    }

    public int getMissedCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMissedCountImpl(mNativeHandle);
    }

    public int getMode() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getModeImpl(mNativeHandle);
    }

    public int getMuteType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMuteTypeImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getNumbers() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getNumbersImpl(mNativeHandle);
    }

    @Nullable
    public PhoneProtos.PBXExtension getOwner() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getOwnerImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXExtension.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getPhoneNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPhoneNumberImpl(mNativeHandle);
    }

    @Nullable
    public PTAppProtos.PBXMessageContact getSelfContact() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Decoded with the same empty-or-malformed-to-null rule as the other contact getters.
        byte[] data = getSelfContactImpl(mNativeHandle);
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
    public PhoneProtos.PBXSessionEngaged getSessionEngaged() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getSessionEngagedImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXSessionEngaged.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getSessionId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionIdImpl(mNativeHandle);
    }

    @Nullable
    public String getSessionName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionNameImpl(mNativeHandle);
    }

    public long getStartTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // Returned as the raw native long; because 0 is also the missing-handle result, a zero
        // start time is ambiguous.
        return getStartTimeImpl(mNativeHandle);
    }

    public int getState() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getStateImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getTags() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getTagsImpl(mNativeHandle);
    }

    public long getTimestamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // Comes from a different native method than getStartTime(), with the same ambiguity when
        // the value is 0.
        return getTimestampImpl(mNativeHandle);
    }

    @Nullable
    public String getTitle() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getTitleImpl(mNativeHandle);
    }

    @Nullable
    public List<PTAppProtos.PBXMessageContact> getToContacts() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getToContactsImpl(mNativeHandle);
    }

    public int getTotalCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTotalCountImpl(mNativeHandle);
    }

    public int getTotalFileCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTotalFileCountImpl(mNativeHandle);
    }

    public int getType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTypeImpl(mNativeHandle);
    }

    @Nullable
    public PhoneProtos.MessagesPageInfo loadNewerFiles(String firstId, int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // firstId and index are handed over unchanged, and the reply is a serialized
        // MessagesPageInfo. Empty and undecodable replies both become null, so a null result does
        // not show which of the two occurred.
        byte[] data = loadNewerFilesImpl(mNativeHandle, firstId, index);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.MessagesPageInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public PhoneProtos.MessagesPageInfo loadOlderFiles(String lastId, int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Mirrors loadNewerFiles() with lastId as the anchor, through a separate native method and
        // with the same null rules.
        byte[] data = loadOlderFilesImpl(mNativeHandle, lastId, index);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.MessagesPageInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Each native method takes the handle as its first argument. Under JNI their names must match
     * symbols provided by the native library, so renaming one here without the native side causes
     * an UnsatisfiedLinkError when it is called.
     */
    private native int getCallTypeImpl(long nativeHandle);
    private native byte[] getContactImpl(long nativeHandle);
    /**
     * Returns a ready Java List, so the native side constructs these objects itself, unlike the
     * byte[] methods whose bytes are parsed in Java.
     */
    private native List<PTAppProtos.PBXMessageContact> getContactsImpl(long nativeHandle);
    private native int getCountImpl(long nativeHandle);
    private native int getDirectionImpl(long nativeHandle);
    private native String getDisplayNameImpl(long nativeHandle);
    private native byte[] getEngagedImpl(long nativeHandle);
    private native byte[] getEngagedSessionImpl(long nativeHandle);
    private native byte[] getExtensionImpl(long nativeHandle);
    /**
     * Long results from getFileAtImpl, getFileByIdImpl, getLastMessageImpl and getMessageByIdImpl
     * are handles for wrapping, whereas getStartTimeImpl and getTimestampImpl return plain values.
     */
    private native long getFileAtImpl(long nativeHandle, int index);
    private native long getFileByIdImpl(long nativeHandle, String fileId);
    private native byte[] getForwardExtensionImpl(long nativeHandle);
    private native byte[] getFromContactImpl(long nativeHandle);
    private native String getIdImpl(long nativeHandle);
    private native long getLastMessageImpl(long nativeHandle);
    private native String getLastMessageTextImpl(long nativeHandle);
    private native List<String> getMemberIdsImpl(long nativeHandle);
    private native long getMessageByIdImpl(long nativeHandle, String messageId);
    private native int getMessageCountImpl(long nativeHandle);
    private native int getMissedCountImpl(long nativeHandle);
    private native int getModeImpl(long nativeHandle);
    private native int getMuteTypeImpl(long nativeHandle);
    private native List<String> getNumbersImpl(long nativeHandle);
    private native byte[] getOwnerImpl(long nativeHandle);
    private native String getPhoneNumberImpl(long nativeHandle);
    private native byte[] getSelfContactImpl(long nativeHandle);
    private native byte[] getSessionEngagedImpl(long nativeHandle);
    private native String getSessionIdImpl(long nativeHandle);
    private native String getSessionNameImpl(long nativeHandle);
    private native long getStartTimeImpl(long nativeHandle);
    private native int getStateImpl(long nativeHandle);
    private native List<String> getTagsImpl(long nativeHandle);
    private native long getTimestampImpl(long nativeHandle);
    private native String getTitleImpl(long nativeHandle);
    private native List<PTAppProtos.PBXMessageContact> getToContactsImpl(long nativeHandle);
    private native int getTotalCountImpl(long nativeHandle);
    private native int getTotalFileCountImpl(long nativeHandle);
    private native int getTypeImpl(long nativeHandle);
    private native byte[] loadNewerFilesImpl(long nativeHandle, String firstId, int index);
    private native byte[] loadOlderFilesImpl(long nativeHandle, String lastId, int index);
}
