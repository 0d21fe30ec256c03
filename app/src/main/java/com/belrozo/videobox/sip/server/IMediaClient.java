package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The media client of the phone core. Each method returns 0, false or null without a native
 * handle, and otherwise asks the core through its native ...Impl method.
 */
public class IMediaClient {

    private long mNativeHandle;

    public IMediaClient(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public PTAppProtos.VideoDeviceDescriptionListProto getVideoDeviceDescriptions() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getVideoDeviceDescriptionsImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.VideoDeviceDescriptionListProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    private native byte[] getVideoDeviceDescriptionsImpl(long nativeHandle);
}
