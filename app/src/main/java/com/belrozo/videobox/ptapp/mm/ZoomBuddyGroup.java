package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

/**
 * A group of contacts in the contact list. Each method returns 0, false or null without a native
 * handle, and otherwise asks the core through its native ...Impl method.
 */
public class ZoomBuddyGroup {

    private long mNativeHandle;

    public ZoomBuddyGroup(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public ZoomBuddy getBuddyAt(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyAtImpl(mNativeHandle, i);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    public int getBuddyCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBuddyCountImpl(mNativeHandle);
    }

    private native long getBuddyAtImpl(long nativeHandle, int i);
    private native int getBuddyCountImpl(long nativeHandle);
}
