package us.zoom.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native status of the SDK meeting the core is in (see NativeCore): who I am,
 * whether I host it, and whether it is locked.
 */
@Implements(SDKCmmConfStatus.class)
public class ShadowSDKCmmConfStatus {

    @Implementation
    protected boolean isMyselfImpl(long handle, long userId) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && userId == NativeCore.MY_NODE_ID;
    }

    @Implementation
    protected boolean isHostImpl(long handle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.isHost;
    }

    @Implementation
    protected boolean isConfLockedImpl(long handle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.locked;
    }

    /** Whom participants may chat with, as the host set it (NativeCore.chatPrivilege). */
    @Implementation
    protected int getChatPrivilegeImpl(long handle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.chatPrivilege : 0;
    }

    /** Only the host may end the meeting for everyone. */
    @Implementation
    protected boolean isEndMeetingAllowedImpl(long handle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.isHost;
    }
}
