package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native participant list (see NativeCore): the local user, then the others, while
 * in a meeting.
 */
@Implements(CmmUserList.class)
public class ShadowCmmUserList {

    /** The participant list is up while the core is in a meeting. */
    @Implementation
    protected boolean isInitImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected long getMyselfImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.MY_NODE_ID : 0;
    }

    @Implementation
    protected int getUserCountImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? 1 + NativeCore.others.size() : 0;
    }

    @Implementation
    protected long getUserAtImpl(int confinstType, int index) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || index < 0 || index > NativeCore.others.size()) {
            return 0;
        }
        return index == 0 ? NativeCore.MY_NODE_ID : new java.util.ArrayList<>(NativeCore.others.keySet()).get(index - 1);
    }

    /** The one other participant of a meeting of two, whom the screens show as the peer; none in a larger meeting. */
    @Implementation
    protected long getPeerUserImpl(int confinstType, boolean calledOut, boolean calledIn) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.others.size() == 1 ? NativeCore.others.keySet().iterator().next() : 0;
    }
}
