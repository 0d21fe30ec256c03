package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native share session (see NativeCore): my share follows start and stop, and
 * a locked share can't be started by a participant who isn't host.
 */
@Implements(ShareSessionMgr.class)
public class ShadowShareSessionMgr {

    /** Share status values: none, and sharing my own content. */
    static final int SHARE_STATUS_NONE = 0;
    static final int SHARE_STATUS_SELF_SEND = 2;

    @Implementation
    protected boolean startShareImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || (NativeCore.locked && !NativeCore.isHost)) {
            return false;
        }
        NativeCore.sharing = true;
        return true;
    }

    @Implementation
    protected boolean stopShareImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.sharing) {
            return false;
        }
        NativeCore.sharing = false;
        return true;
    }

    @Implementation
    protected int getShareStatusImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.sharing ? SHARE_STATUS_SELF_SEND : SHARE_STATUS_NONE;
    }
}
