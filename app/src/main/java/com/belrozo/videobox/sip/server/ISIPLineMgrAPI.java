/*
 * Wraps a native line-manager handle supplied by the constructor and turns each Java call into a
 * call on the matching native ...Impl method with that handle. Line, line-call and user lookups
 * come back as serialized protobuf bytes and are parsed into PTAppProtos messages. A null or empty
 * array, or bytes that fail to parse, all become null. getLineCallItemByID instead receives a raw
 * handle and wraps it in a CmmSIPLineCallItem, while caller-id lists are returned as the native
 * side builds them.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Phone lines, shared lines and their calls. Each method returns 0, false or null without a native
 * handle, and otherwise asks the core through its native ...Impl method.
 */
public class ISIPLineMgrAPI {

    /**
     * Assigned only in the constructor; a value of 0 makes every method here return its default
     * without calling native code.
     */
    private long mNativeHandle;

    public ISIPLineMgrAPI(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public List<PhoneProtos.SipCallerIDProto> getCallerIDs() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallerIDsImpl(mNativeHandle);
    }

    @Nullable
    public PTAppProtos.CmmSIPLine getLineByID(String lineId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getLineByIDImpl(mNativeHandle, lineId);
        // Null and zero-length replies both mean no line, so parseFrom is never given empty input.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.CmmSIPLine.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public PTAppProtos.CmmSIPLineCallItem getLineCallInfoByID(String lineCallId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getLineCallInfoByIDImpl(mNativeHandle, lineCallId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.CmmSIPLineCallItem.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public CmmSIPLineCallItem getLineCallItemByID(String lineCallId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getLineCallItemByIDImpl(mNativeHandle, lineCallId);
        // The core reports a missing call item as handle 0; any other value is wrapped in a new
        // CmmSIPLineCallItem on every call.
        return handle == 0 ? null : new CmmSIPLineCallItem(handle);
    }

    @Nullable
    public PTAppProtos.CmmSIPUser getMySelf() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Follows the same decode path as getLineByID: empty or unparsable data gives null rather
        // than a partly filled user.
        byte[] data = getMySelfImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.CmmSIPUser.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public PTAppProtos.CmmSIPUser getUserByID(String userId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getUserByIDImpl(mNativeHandle, userId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.CmmSIPUser.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Returns the core's answer, but false also covers a missing handle, so false alone does not
     * show which of the two happened.
     */
    public boolean pickUpLineCall(String lineCallId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return pickUpLineCallImpl(mNativeHandle, lineCallId);
    }

    /**
     * Does nothing without a handle and returns nothing either way, so the caller cannot tell
     * whether the start reached the core.
     */
    public void start() {
        if (mNativeHandle == 0) {
            return;
        }
        startImpl(mNativeHandle);
    }

    public void stop() {
        if (mNativeHandle == 0) {
            return;
        }
        stopImpl(mNativeHandle);
    }

    public void unregisterAll() {
        if (mNativeHandle == 0) {
            return;
        }
        unregisterAllImpl(mNativeHandle);
    }

    public void unregisterMyLine() {
        if (mNativeHandle == 0) {
            return;
        }
        unregisterMyLineImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getCallerIdList(String newCallerId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Passes newCallerId through and returns the core's list without checking or copying it
        // here.
        return getCallerIdListImpl(mNativeHandle, newCallerId);
    }

    public void setAppActive(boolean enable) {
        if (mNativeHandle == 0) {
            return;
        }
        // Forwards the flag on every call; this class keeps no record of the last value set.
        setAppActiveImpl(mNativeHandle, enable);
    }

    private native List<PhoneProtos.SipCallerIDProto> getCallerIDsImpl(long nativeHandle);
    private native byte[] getLineByIDImpl(long nativeHandle, String lineId);
    private native byte[] getLineCallInfoByIDImpl(long nativeHandle, String lineCallId);
    private native long getLineCallItemByIDImpl(long nativeHandle, String lineCallId);
    private native byte[] getMySelfImpl(long nativeHandle);
    private native byte[] getUserByIDImpl(long nativeHandle, String userId);
    private native boolean pickUpLineCallImpl(long nativeHandle, String lineCallId);
    private native void startImpl(long nativeHandle);
    private native void stopImpl(long nativeHandle);
    private native void unregisterAllImpl(long nativeHandle);
    private native void unregisterMyLineImpl(long nativeHandle);
    private native List<String> getCallerIdListImpl(long nativeHandle, String newCallerId);
    private native void setAppActiveImpl(long nativeHandle, boolean enable);
}
