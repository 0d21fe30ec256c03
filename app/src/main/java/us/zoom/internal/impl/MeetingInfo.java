package us.zoom.internal.impl;

import us.zoom.sdk.IBOMeeting;

/**
 * One breakout room, by the core's handle; release() drops the handle when the room is gone.
 */
class MeetingInfo implements IBOMeeting {
    private long nativeHandle;

    MeetingInfo(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    void release() {
        nativeHandle = 0;
    }
}
