package com.belrozo.videobox.confapp.bo;

/**
 * Java side of a native breakout-room user. Status 2 means the user is in the room.
 */
public class BOUser {

    /**
     * Native handle; 0 means there is no backing object, and the getter then returns 0 without
     * calling into native code.
     */
    private long mNativeHandle;

    public BOUser(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public int getUserStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUserStatusImpl(mNativeHandle);
    }

    private native int getUserStatusImpl(long nativeHandle);
}
