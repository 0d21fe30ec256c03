package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Phone lines, shared lines and their calls. Each method returns 0, false or null without a native
 * handle, and otherwise asks the core through its native ...Impl method.
 */
public class ISIPLineMgrAPI {

    private long mNativeHandle;

    public ISIPLineMgrAPI(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public XXX getCallerIDs() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallerIDsImpl(mNativeHandle);
    }

    @Nullable
    public PTAppProtos.CmmSIPLine getLineByID(String value) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getLineByIDImpl(mNativeHandle, value);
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
    public PTAppProtos.CmmSIPLineCallItem getLineCallInfoByID(String value) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getLineCallInfoByIDImpl(mNativeHandle, value);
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
    public PTAppProtos.CmmSIPLineCallItem getLineCallItemByID(String value) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getLineCallItemByIDImpl(mNativeHandle, value);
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
    public PTAppProtos.CmmSIPUser getMySelf() {
        if (mNativeHandle == 0) {
            return null;
        }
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
    public PTAppProtos.CmmSIPUser getUserByID(String value) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getUserByIDImpl(mNativeHandle, value);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.CmmSIPUser.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public boolean pickUpLineCall(String value) {
        if (mNativeHandle == 0) {
            return false;
        }
        return pickUpLineCallImpl(mNativeHandle, value);
    }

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

    private native XXX getCallerIDsImpl(long nativeHandle);
    private native byte[] getLineByIDImpl(long nativeHandle, String value);
    private native byte[] getLineCallInfoByIDImpl(long nativeHandle, String value);
    private native byte[] getLineCallItemByIDImpl(long nativeHandle, String value);
    private native byte[] getMySelfImpl(long nativeHandle);
    private native byte[] getUserByIDImpl(long nativeHandle, String value);
    private native boolean pickUpLineCallImpl(long nativeHandle, String value);
    private native void startImpl(long nativeHandle);
    private native void stopImpl(long nativeHandle);
    private native void unregisterAllImpl(long nativeHandle);
    private native void unregisterMyLineImpl(long nativeHandle);
}
