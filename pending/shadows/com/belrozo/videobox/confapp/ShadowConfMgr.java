package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native default meeting (see NativeCore): its status, topic and participant
 * count follow the meeting the core is in; leaving or ending takes the core out of it.
 */
@Implements(ConfMgr.class)
public class ShadowConfMgr {

    @Implementation
    protected int getConfStatusImpl() {
        return NativeCore.confStatus;
    }

    @Implementation
    protected boolean isConfConnectedImpl() {
        return NativeCore.inMeeting();
    }

    @Implementation
    protected int getUserCountImpl(boolean includeSelf) {
        return NativeCore.inMeeting() ? 1 : 0;
    }

    @Implementation
    protected String getMeetingTopicImpl() {
        if (!NativeCore.inMeeting()) {
            return null;
        }
        int index = NativeCore.indexOfScheduled(NativeCore.meetingNumber);
        return index >= 0 ? NativeCore.scheduledAt(index).getTopic() : NativeCore.myScreenName + "'s meeting";
    }

    @Implementation
    protected void leaveConferenceImpl() {
        NativeCore.leave();
    }

    @Implementation
    protected void endConferenceImpl() {
        if (NativeCore.isHost) {
            NativeCore.leave();
        }
    }

    @Implementation
    protected boolean isShareLockedImpl() {
        return NativeCore.locked;
    }
}
