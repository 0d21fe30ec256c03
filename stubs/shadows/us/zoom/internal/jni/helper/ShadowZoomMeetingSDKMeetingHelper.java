package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK meeting calls (see NativeCore): lock state follows what the host
 * sets, and leaving (or ending, for the host) takes the core out of the meeting. Results are the
 * SDK's error codes: 0 success, 1 wrong state, 3 no permission.
 */
@Implements(ZoomMeetingSDKMeetingHelper.class)
public class ShadowZoomMeetingSDKMeetingHelper {

    @Implementation
    protected int lockMeetingImpl() {
        NativeCore.ensureFresh();
        return setLocked(true);
    }

    @Implementation
    protected int unLockMeetingImpl() {
        NativeCore.ensureFresh();
        return setLocked(false);
    }

    private static int setLocked(boolean locked) {
        if (!NativeCore.inMeeting()) {
            return 1;
        }
        if (!NativeCore.isHost) {
            return 3;
        }
        NativeCore.locked = locked;
        return 0;
    }

    /**
     * The active video is the one the meeting screen shows as active: its video session's (the newest participant's);
     * no one is heard speaking here, so the active speaker (fromIntent false) is the same.
     */
    @Implementation
    protected int getActiveUserIDImpl(long[] userId, boolean fromIntent) {
        NativeCore.ensureFresh();
        com.belrozo.videobox.confapp.VideoSessionMgr video = com.belrozo.videobox.confapp.ConfMgr.getInstance().getVideoObj();
        if (!NativeCore.inMeeting() || video == null) {
            return 1;
        }
        userId[0] = video.getActiveUserID();
        return 0;
    }

    @Implementation
    protected int leaveOrEndMeetingImpl(boolean endMeetingForEveryone) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 1;
        }
        if (endMeetingForEveryone && !NativeCore.isHost) {
            return 3;
        }
        NativeCore.leave();
        return 0;
    }
}
