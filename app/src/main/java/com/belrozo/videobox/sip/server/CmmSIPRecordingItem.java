/*
 * Holds one native handle as a plain long, set by the constructor and returned unchanged.
 */
package com.belrozo.videobox.sip.server;

public class CmmSIPRecordingItem {

    private long mNativeHandle;

    public CmmSIPRecordingItem(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }
}
