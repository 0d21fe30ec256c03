package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native audio session (see NativeCore): audio connects and disconnects, and
 * my mute flag follows what the program sets.
 */
@Implements(AudioSessionMgr.class)
public class ShadowAudioSessionMgr {

    @Implementation
    protected boolean startAudioImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.audioConnected = true;
        return true;
    }

    @Implementation
    protected boolean stopAudioImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.audioConnected = false;
        return true;
    }

    @Implementation
    protected void setMutebySelfFlagImpl(int confinstType, boolean mute) {
        NativeCore.ensureFresh();
        if (NativeCore.inMeeting()) {
            NativeCore.audioMuted = mute;
        }
    }
}
