/*
 * Wraps one long native handle, stored by the constructor and returned as given.
 */
package com.belrozo.videobox.sip.server;

public class CmmSIPVoiceMailItem {

    private long mNativeHandle;

    public CmmSIPVoiceMailItem(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }
}
