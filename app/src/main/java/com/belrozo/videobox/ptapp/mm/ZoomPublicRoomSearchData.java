package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMZoomXMPPRoom;

/**
 * The result of a search for public channels, and joining one. Each method returns 0, false or
 * null without a native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ZoomPublicRoomSearchData {

    private long mNativeHandle;

    public ZoomPublicRoomSearchData(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void cancelSearch() {
        if (mNativeHandle == 0) {
            return;
        }
        cancelSearchImpl(mNativeHandle);
    }

    public int getRoomCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRoomCountImpl(mNativeHandle);
    }

    public boolean joinRoom(String id) {
        if (mNativeHandle == 0) {
            return false;
        }
        return joinRoomImpl(mNativeHandle, id);
    }

    @Nullable
    public MMZoomXMPPRoom getZoomXMPPRoomAt(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getZoomXMPPRoomAtImpl(mNativeHandle, i);
    }

    private native void cancelSearchImpl(long nativeHandle);
    private native int getRoomCountImpl(long nativeHandle);
    private native boolean joinRoomImpl(long nativeHandle, String id);
    private native MMZoomXMPPRoom getZoomXMPPRoomAtImpl(long nativeHandle, int i);
}
