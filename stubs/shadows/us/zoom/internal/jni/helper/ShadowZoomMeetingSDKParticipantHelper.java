package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK participant calls (see NativeCore): a participant of the meeting the
 * core is in is found by its node id, and renamed by itself or by the host. Results are the codes
 * ErrorCodeConverter reads: 0 success, 3 invalid parameter (no such participant, or no name), 12
 * no permission.
 */
@Implements(ZoomMeetingSDKParticipantHelper.class)
public class ShadowZoomMeetingSDKParticipantHelper {

    @Implementation
    protected long getUserByUserIDImpl(long userId) {
        NativeCore.ensureFresh();
        return NativeCore.isParticipant(userId) ? userId : 0;
    }

    @Implementation
    protected int changeUserNameImpl(long userId, String userName, boolean induceJNI) {
        NativeCore.ensureFresh();
        if (!NativeCore.isParticipant(userId) || userName == null || userName.isEmpty()) {
            return 3;
        }
        if (userId == NativeCore.MY_NODE_ID) {
            NativeCore.myScreenName = userName;
        } else if (NativeCore.isHost) {
            NativeCore.others.put(userId, userName);
        } else {
            return 12;
        }
        return 0;
    }
}
