/*
 * Calls the native helper object through its handle, treating a zero handle as having no native
 * object.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

/**
 * Java side of the native ABContactsHelper object.
 */
public class ABContactsHelper {

    private long mNativeHandle;

    public ABContactsHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    public String getVerifiedPhoneNumber() {
        // A zero handle returns null without calling native code.
        if (mNativeHandle == 0) {
            return null;
        }
        return getVerifiedPhoneNumberImpl(mNativeHandle);
    }

    private native String getVerifiedPhoneNumberImpl(long nativeHandle);
}
