/*
 * Reads a contact's company number, direct numbers and extension from the native object behind a
 * handle. Each getter returns null when the handle is 0.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;
import java.util.List;

public class ICloudSIPCallNumber {

    private long mNativeHandle;

    public ICloudSIPCallNumber(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public String getCompanyNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCompanyNumberImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getDirectNumber() {
        // A 0 handle gives null rather than an empty list, so callers must check for null before
        // iterating.
        if (mNativeHandle == 0) {
            return null;
        }
        return getDirectNumberImpl(mNativeHandle);
    }

    @Nullable
    public String getExtension() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getExtensionImpl(mNativeHandle);
    }

    private native String getCompanyNumberImpl(long nativeHandle);
    private native List<String> getDirectNumberImpl(long nativeHandle);
    private native String getExtensionImpl(long nativeHandle);
}
