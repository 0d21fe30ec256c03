/*
 * Wraps a native handle, fixed at construction, to format phone numbers and look up emergency
 * numbers. Every public lookup returns null when the handle is 0 and otherwise calls its native
 * counterpart. The two emergency lookups get protobuf bytes from the core and parse them into a
 * PBXEmergencyNumberProto. They return null when the bytes are null, empty or unparsable, so
 * callers only need a null check.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Phone number formatting and emergency numbers. Each method returns 0, false or null without a
 * native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ZMPhoneNumberHelper {

    private long mNativeHandle;

    public ZMPhoneNumberHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public String formatNumber(String number) {
        // A handle of 0 means there is no native object to call, so the native method is never
        // reached with it.
        if (mNativeHandle == 0) {
            return null;
        }
        return formatNumberImpl(mNativeHandle, number);
    }

    @Nullable
    public PhoneProtos.PBXEmergencyNumberProto queryEmergencyNumber(String number, String countryCode) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = queryEmergencyNumberImpl(mNativeHandle, number, countryCode);
        // An empty array is treated like null, because parsing zero bytes would give a default
        // proto with every field unset rather than "no result".
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXEmergencyNumberProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public PhoneProtos.PBXEmergencyNumberProto getEmergencyNumberInfo(String phoneNumber, String regionCode) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getEmergencyNumberInfoImpl(mNativeHandle, phoneNumber, regionCode);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXEmergencyNumberProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    private native String formatNumberImpl(long nativeHandle, String number);
    private native byte[] queryEmergencyNumberImpl(long nativeHandle, String number, String countryCode);
    private native byte[] getEmergencyNumberInfoImpl(long nativeHandle, String phoneNumber, String regionCode);
}
