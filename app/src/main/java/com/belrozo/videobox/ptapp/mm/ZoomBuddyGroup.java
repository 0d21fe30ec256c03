/*
 * Wraps one contact group held by the core as a long handle; each getter checks that handle and
 * then hands it to a private native method. Members are read by index, with getBuddyCount giving
 * the count and getBuddyAt turning each member handle it gets back into a new ZoomBuddy.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

/**
 * A group of contacts in the contact list. Each method returns 0, false or null without a native
 * handle, and otherwise asks the core through its native ...Impl method.
 */
public class ZoomBuddyGroup {

    /**
     * Zero stands for no native object; only the constructor writes this field, so a wrapper built
     * with 0 answers every call with its default for its whole life.
     */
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
        // The index is passed on without a range check; a 0 from the native lookup gives null
        // instead of a ZoomBuddy wrapping nothing, and each non-zero result is wrapped in a fresh
        // object.
        long handle = getBuddyAtImpl(mNativeHandle, i);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    public int getBuddyCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBuddyCountImpl(mNativeHandle);
    }

    public int getGroupType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getGroupTypeImpl(mNativeHandle);
    }

    @Nullable
    public String getID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getIDImpl(mNativeHandle);
    }

    @Nullable
    public String getName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getNameImpl(mNativeHandle);
    }

    @Nullable
    public String getXmppGroupID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getXmppGroupIDImpl(mNativeHandle);
    }

    public boolean isInCompanyContacts() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInCompanyContactsImpl(mNativeHandle);
    }

    private native long getBuddyAtImpl(long nativeHandle, int i);
    private native int getBuddyCountImpl(long nativeHandle);
    private native int getGroupTypeImpl(long nativeHandle);
    private native String getIDImpl(long nativeHandle);
    private native String getNameImpl(long nativeHandle);
    private native String getXmppGroupIDImpl(long nativeHandle);
    private native boolean isInCompanyContactsImpl(long nativeHandle);
}
