package com.belrozo.videobox.confapp.bo;

import androidx.annotation.Nullable;

/**
 * Java side of one native breakout room.
 */
public class BOObject {

    /**
     * Native handle; 0 means there is no backing object, and every getter then returns null
     * without calling into native code.
     */
    private long mNativeHandle;

    public BOObject(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** The room's id. */
    @Nullable
    public String getBID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getBIDImpl(mNativeHandle);
    }

    @Nullable
    public String getMeetingName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingNameImpl(mNativeHandle);
    }

    @Nullable
    public BOUser getUserByUserGUID(@Nullable String userGuid) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getUserByUserGUIDImpl(mNativeHandle, userGuid);
        return handle == 0 ? null : new BOUser(handle);
    }

    private native String getBIDImpl(long nativeHandle);
    private native String getMeetingNameImpl(long nativeHandle);
    private native long getUserByUserGUIDImpl(long nativeHandle, String userGuid);
}
