/*
 * Keeps only the native handle passed to the constructor and reads each field of the request from
 * the core on every call, so nothing about the request is cached in Java and repeated calls cross
 * into native code again.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

/**
 * A contact request. Each method returns 0, false or null without a native handle, and otherwise
 * asks the core through its native ...Impl method.
 */
public class ZoomSubscribeRequest {

    /**
     * Set only by the constructor and never changed or cleared here, so a wrapper built with 0
     * answers every getter with its empty value for its whole life.
     */
    private long mNativeHandle;

    /**
     * The handle isn't checked here; 0 is accepted.
     */
    public ZoomSubscribeRequest(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public String getEmail() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEmailImpl(mNativeHandle);
    }

    /**
     * A 0 from the guard looks the same as a real 0 from the core, so callers can't tell a missing
     * handle from a zero value by the result alone.
     */
    public int getExtension() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getExtensionImpl(mNativeHandle);
    }

    @Nullable
    public String getJid() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getJidImpl(mNativeHandle);
    }

    @Nullable
    public String getRequestID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRequestIDImpl(mNativeHandle);
    }

    public int getRequestIndex() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRequestIndexImpl(mNativeHandle);
    }

    @Nullable
    public String getRequestMsg() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRequestMsgImpl(mNativeHandle);
    }

    /**
     * As with the other int getters, 0 is returned both without a handle and when the core reports
     * 0.
     */
    public int getRequestStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRequestStatusImpl(mNativeHandle);
    }

    /**
     * Comes back as a long, unlike the int getters, and is 0 without a handle.
     */
    public long getRequestTimeStamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRequestTimeStampImpl(mNativeHandle);
    }

    public int getRequestType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRequestTypeImpl(mNativeHandle);
    }

    /**
     * Each native method takes the handle as an argument, and this class calls them only after its
     * zero check has passed.
     */
    private native String getEmailImpl(long nativeHandle);
    private native int getExtensionImpl(long nativeHandle);
    private native String getJidImpl(long nativeHandle);
    private native String getRequestIDImpl(long nativeHandle);
    private native int getRequestIndexImpl(long nativeHandle);
    private native String getRequestMsgImpl(long nativeHandle);
    private native int getRequestStatusImpl(long nativeHandle);
    private native long getRequestTimeStampImpl(long nativeHandle);
    private native int getRequestTypeImpl(long nativeHandle);
}
