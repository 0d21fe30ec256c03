/*
 * Wraps a native buddy-list object by its handle and reads the item count and each item's raw
 * bytes from it; a handle of 0 makes both reads skip native code and answer 0 and null.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

/**
 * Java side of the native PTBuddyHelper object.
 */
public class PTBuddyHelper {

    private long mNativeHandle;

    public PTBuddyHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public int getBuddyItemCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBuddyItemCountImpl(mNativeHandle);
    }

    @Nullable
    public byte[] getBuddyItemData(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getBuddyItemDataImpl(mNativeHandle, i);
    }

    private native int getBuddyItemCountImpl(long nativeHandle);
    private native byte[] getBuddyItemDataImpl(long nativeHandle, int i);
}
