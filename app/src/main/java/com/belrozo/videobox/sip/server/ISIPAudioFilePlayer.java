/*
 * Holds the native audio file player handle that ISIPCallAPI.getAudioFilePlayer wraps when it is
 * non-zero.
 */
package com.belrozo.videobox.sip.server;

public class ISIPAudioFilePlayer {

    private long mNativeHandle;

    public ISIPAudioFilePlayer(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }
}
