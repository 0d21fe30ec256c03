/*
 * Wraps a native participant list handle. Counts and lookups go to native methods with that
 * handle, and a 0 handle gives 0 or null. Each native user handle becomes a new CmmUser, and a
 * user handle of 0 becomes null.
 */
package us.zoom.confapp;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;

/**
 * Java side of the native participant list of the SDK meeting, reached through its handle; a
 * handle of 0 is an empty list.
 */
public class SDKCmmUserList {

    private final long mNativeHandle;

    public SDKCmmUserList(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    public CmmUser getMyself() {
        return mNativeHandle == 0 ? null : wrap(getMyselfImpl(mNativeHandle));
    }

    public int getUserCount() {
        return mNativeHandle == 0 ? 0 : getUserCountImpl(mNativeHandle);
    }

    @Nullable
    public CmmUser getUserAt(int index) {
        // The index is not range-checked in Java; what an out-of-range index yields comes from the
        // native side.
        return mNativeHandle == 0 ? null : wrap(getUserAtImpl(mNativeHandle, index));
    }

    @Nullable
    public CmmUser getUserByGuid(String userGuid) {
        return mNativeHandle == 0 ? null : wrap(getUserByGuidImpl(mNativeHandle, userGuid));
    }

    @Nullable
    private static CmmUser wrap(long userHandle) {
        // Builds a new CmmUser on every call, so two lookups of the same user give two distinct
        // objects.
        return userHandle == 0 ? null : new CmmUser(userHandle);
    }

    private native long getMyselfImpl(long handle);

    private native int getUserCountImpl(long handle);

    private native long getUserAtImpl(long handle, int index);

    private native long getUserByGuidImpl(long handle, String userGuid);
}
