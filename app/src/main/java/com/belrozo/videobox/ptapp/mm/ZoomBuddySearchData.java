package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

/**
 * The result of the last web search for contacts. Each method returns 0, false or null without a
 * native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ZoomBuddySearchData {

    private long mNativeHandle;

    public ZoomBuddySearchData(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public static class SearchKey {
        private final String key;

        public SearchKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * The key of the last web search, or null when no search was made.
     */
    @Nullable
    public SearchKey getSearchKey() {
        if (mNativeHandle == 0) {
            return null;
        }
        String key = getSearchKeyImpl(mNativeHandle);
        return key == null ? null : new SearchKey(key);
    }

    private native String getSearchKeyImpl(long nativeHandle);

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
