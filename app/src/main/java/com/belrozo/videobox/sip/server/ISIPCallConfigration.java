/*
 * Reads and writes the signed-in user's phone settings through a native configuration handle,
 * which ISIPCallAPI.getSipCallConfigration wraps when it is non-zero. Most values come back from
 * native methods as plain types or lists. The CloudPBX and SipPhoneIntegration records arrive as
 * protobuf bytes and are parsed here. The handle is set only in the constructor.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The phone core's settings of the signed-in user. Each method returns 0, false or null without a
 * native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ISIPCallConfigration {

    /**
     * A value of 0 means there is no configuration, and each public method then returns its
     * fallback without calling native code.
     */
    private long mNativeHandle;

    public ISIPCallConfigration(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public List<SipCallItem> getCallItems() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The list comes straight from native code, null or not, with no copy made here.
        return getCallItemsImpl(mNativeHandle);
    }

    @Nullable
    public List<PhoneProtos.CmmPBXCallQueueConfig> getCallQueueConfigs() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallQueueConfigsImpl(mNativeHandle);
    }

    /** The reasons the account offers for leaving a call queue; null or empty when it asks none. */
    @Nullable
    public List<String> getCallQueueOptOutReasons() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallQueueOptOutReasonsImpl(mNativeHandle);
    }

    @Nullable
    public PhoneProtos.CloudPBX getCloudPBX() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The record arrives as serialized protobuf bytes.
        byte[] data = getCloudPBXImpl(mNativeHandle);
        // Null and empty data both give null, so an empty byte array is never parsed into a
        // default CloudPBX.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.CloudPBX.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public long getConfigTimeout() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // Returns 0 without a handle.
        return getConfigTimeoutImpl(mNativeHandle);
    }

    @Nullable
    public String getConfigValue() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getConfigValueImpl(mNativeHandle);
    }

    public int getRegisterStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRegisterStatusImpl(mNativeHandle);
    }

    @Nullable
    public PhoneProtos.SipPhoneIntegration getSipPhoneIntegration() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Same read, empty check and parse as getCloudPBX, applied to the phone integration
        // record.
        byte[] data = getSipPhoneIntegrationImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.SipPhoneIntegration.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public boolean isCallSupported(boolean enable) {
        if (mNativeHandle == 0) {
            return false;
        }
        // The enable flag is forwarded as given.
        return isCallSupportedImpl(mNativeHandle, enable);
    }

    public boolean isDialableNumber(String number) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDialableNumberImpl(mNativeHandle, number);
    }

    public boolean isShowBlockCallerIdDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShowBlockCallerIdDisclaimerImpl(mNativeHandle);
    }

    public boolean isSipCallEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSipCallEnabledImpl(mNativeHandle);
    }

    public boolean isSipCallSupported() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSipCallSupportedImpl(mNativeHandle);
    }

    public boolean isSipFeatureEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSipFeatureEnabledImpl(mNativeHandle);
    }

    public boolean isSipOptionEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSipOptionEnabledImpl(mNativeHandle);
    }

    public void setShowBlockCallerIdDisclaimer(boolean enable) {
        if (mNativeHandle == 0) {
            return;
        }
        // Forwards the flag to the core; without a handle the call is dropped with no sign to the
        // caller.
        setShowBlockCallerIdDisclaimerImpl(mNativeHandle, enable);
    }

    public long getFeatureOptions() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // The options come back as a single long, which is 0 without a handle.
        return getFeatureOptionsImpl(mNativeHandle);
    }

    public int getCallControlStatus(int controlType) {
        if (mNativeHandle == 0) {
            return 0;
        }
        // controlType is passed unchanged, and 0 comes back when there is no handle.
        return getCallControlStatusImpl(mNativeHandle, controlType);
    }

    public void updateCallItems(List<SipCallItem> items) {
        if (mNativeHandle == 0) {
            return;
        }
        // Passes the list object itself to native code; a null list is forwarded as is.
        updateCallItemsImpl(mNativeHandle, items);
    }

    /**
     * Each native method takes the handle first; the list getters return Java lists directly.
     */
    private native List<SipCallItem> getCallItemsImpl(long nativeHandle);
    private native List<PhoneProtos.CmmPBXCallQueueConfig> getCallQueueConfigsImpl(long nativeHandle);
    /**
     * The two byte[] methods carry serialized protobuf records.
     */
    private native byte[] getCloudPBXImpl(long nativeHandle);
    private native List<String> getCallQueueOptOutReasonsImpl(long nativeHandle);
    private native long getConfigTimeoutImpl(long nativeHandle);
    private native String getConfigValueImpl(long nativeHandle);
    private native int getRegisterStatusImpl(long nativeHandle);
    private native byte[] getSipPhoneIntegrationImpl(long nativeHandle);
    private native boolean isCallSupportedImpl(long nativeHandle, boolean enable);
    private native boolean isDialableNumberImpl(long nativeHandle, String number);
    private native boolean isShowBlockCallerIdDisclaimerImpl(long nativeHandle);
    private native boolean isSipCallEnabledImpl(long nativeHandle);
    private native boolean isSipCallSupportedImpl(long nativeHandle);
    private native boolean isSipFeatureEnabledImpl(long nativeHandle);
    private native boolean isSipOptionEnabledImpl(long nativeHandle);
    private native void setShowBlockCallerIdDisclaimerImpl(long nativeHandle, boolean enable);
    private native long getFeatureOptionsImpl(long nativeHandle);
    private native int getCallControlStatusImpl(long nativeHandle, int controlType);
    private native void updateCallItemsImpl(long nativeHandle, List<SipCallItem> items);
}
