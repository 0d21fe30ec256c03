package us.zoom.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native participant list of the SDK meeting (see NativeCore): the local user is
 * its one participant.
 */
@Implements(SDKCmmUserList.class)
public class ShadowSDKCmmUserList {

    @Implementation
    protected long getMyselfImpl(long handle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.MY_NODE_ID : 0;
    }

    @Implementation
    protected int getUserCountImpl(long handle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? 1 : 0;
    }

    @Implementation
    protected long getUserAtImpl(long handle, int index) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && index == 0 ? NativeCore.MY_NODE_ID : 0;
    }
}
