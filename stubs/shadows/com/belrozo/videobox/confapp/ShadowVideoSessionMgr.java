package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native video session (see NativeCore): my video follows start and stop.
 */
@Implements(VideoSessionMgr.class)
public class ShadowVideoSessionMgr {

    /** The video session is up while the core is in a meeting. */
    @Implementation
    protected boolean isInitImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean startMyVideoImpl(int confinstType, int cameraIndex) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.videoOn = true;
        return true;
    }

    @Implementation
    protected boolean stopMyVideoImpl(int confinstType, long renderInfo) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.videoOn = false;
        return true;
    }

    @Implementation
    protected boolean isVideoStartedImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.videoOn;
    }
}
