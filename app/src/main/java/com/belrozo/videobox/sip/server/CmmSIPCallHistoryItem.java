/*
 * Holds a native call-history handle, set only by the constructor and returned unchanged by
 * getNativeHandle.
 */
package com.belrozo.videobox.sip.server;

public class CmmSIPCallHistoryItem {

    private long mNativeHandle;

    public CmmSIPCallHistoryItem(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }
}
