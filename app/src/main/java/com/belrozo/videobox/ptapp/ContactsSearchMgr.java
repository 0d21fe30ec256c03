/*
 * Thin Java wrapper for a native contacts search object, addressed by the handle passed to the
 * constructor. Each public method does nothing, or returns null or false, when the handle is 0 or
 * the input is missing; otherwise it forwards to a native method. emitEmailSearch decodes the
 * native reply as a SearchInstance protocol buffer.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * to search the contact by email
 */
public class ContactsSearchMgr {
    private static final String TAG = "ContactsSearchMgr";

    private final long mNativeHandle;

    public ContactsSearchMgr(long handle) {
        mNativeHandle = handle;
    }

    /**
     * Registers the UI listener by its own native handle; a null listener is ignored.
     */
    public void setListener(@Nullable IContactsSearchEventListenerUI listener) {
        if (mNativeHandle == 0) {
            return;
        }
        if (listener == null) {
            return;
        }
        setListenerImpl(mNativeHandle, listener.getNativeHandle());
    }

    private native void setListenerImpl(long nativeHandle, long listenerHandle);

    @Nullable
    public PTAppProtos.SearchInstance emitEmailSearch(@Nullable String email, int type) {
        if (mNativeHandle == 0 || ZmStringUtils.isEmptyOrNull(email)) {
            return null;
        }
        // A null or empty reply and a reply that fails to parse both give null, and the parse
        // failure is logged.
        byte[] bytes = emitEmailSearchImpl(mNativeHandle, email, type);
        if (bytes != null && bytes.length > 0) {
            try {
                return PTAppProtos.SearchInstance.parseFrom(bytes);
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "emitEmailSearch exception");
            }
        }
        return null;
    }

    private native byte[] emitEmailSearchImpl(long nativeHandle, String email, int type);

    /**
     * False for a zero handle or a null or empty email, without calling native code.
     */
    public boolean isAvailableAddToZoom(@Nullable String email) {
        if (mNativeHandle == 0 || ZmStringUtils.isEmptyOrNull(email)) {
            return false;
        }
        return isAvailableAddToZoomImpl(mNativeHandle, email);
    }

    private native boolean isAvailableAddToZoomImpl(long nativeHandle, String email);
}
