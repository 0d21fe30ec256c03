package us.zoom.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native participant list of the SDK meeting (see NativeCore): the local user, then
 * the others, while in a meeting.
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
        return NativeCore.inMeeting() ? 1 + NativeCore.others.size() : 0;
    }

    @Implementation
    protected long getUserAtImpl(long handle, int index) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || index < 0 || index > NativeCore.others.size()) {
            return 0;
        }
        return index == 0 ? NativeCore.MY_NODE_ID : new java.util.ArrayList<>(NativeCore.others.keySet()).get(index - 1);
    }

    /** A participant found by its GUID (its node id, as text; see ShadowCmmUser). */
    @Implementation
    protected long getUserByGuidImpl(long handle, String userGuid) {
        NativeCore.ensureFresh();
        for (int i = 0; i < getUserCountImpl(handle); i++) {
            if (String.valueOf(getUserAtImpl(handle, i)).equals(userGuid)) {
                return getUserAtImpl(handle, i);
            }
        }
        return 0;
    }
}
