/*
 * Wraps the core's search object. It reads and writes two sort settings, one for the all-files
 * list and one for message search, and runs a local contact search. Every call forwards the native
 * handle kept from construction. The contact filter crosses as serialized protobuf bytes, and the
 * search result comes back as a string.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

/**
 * Sort orders of chat search. Each method returns 0, false or null without a native handle, and
 * otherwise asks the core through its native ...Impl method.
 */
public class SearchMgr {

    private long mNativeHandle;

    public SearchMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public int getAllFilesSortType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAllFilesSortTypeImpl(mNativeHandle);
    }

    public int getSearchMessageSortType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSearchMessageSortTypeImpl(mNativeHandle);
    }

    public int setAllFilesSortType(int sortType) {
        if (mNativeHandle == 0) {
            return 0;
        }
        // The native int is returned unchanged. With no handle the result is 0, the same value a
        // getter gives, so 0 alone does not show whether anything was set.
        return setAllFilesSortTypeImpl(mNativeHandle, sortType);
    }

    public int setSearchMessageSortType(int sortType) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return setSearchMessageSortTypeImpl(mNativeHandle, sortType);
    }

    @Nullable
    public String localSearchContact(IMProtos.LocalSearchContactFilter filter) {
        if (mNativeHandle == 0) {
            return null;
        }
        // A null filter is sent as a null byte array rather than an empty serialized filter.
        return localSearchContactImpl(mNativeHandle, filter == null ? null : filter.toByteArray());
    }

    private native int getAllFilesSortTypeImpl(long nativeHandle);
    private native int getSearchMessageSortTypeImpl(long nativeHandle);
    private native int setAllFilesSortTypeImpl(long nativeHandle, int sortType);
    private native int setSearchMessageSortTypeImpl(long nativeHandle, int sortType);
    /**
     * The JVM links these to native code by name and signature, so renaming them breaks the calls
     * at run time.
     */
    private native String localSearchContactImpl(long nativeHandle, byte[] filter);
}
