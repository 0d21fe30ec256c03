package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK meeting calls (see NativeCore): lock state follows what the host
 * sets, and leaving (or ending, for the host) takes the core out of the meeting; the join prompts' answers go on with
 * the join the core holds. Results are the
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
     * The active video is the one the meeting screen shows as active (NativeCore.activeVideo: the pinned video, else
     * the newest participant's); no one is heard speaking here, so the active speaker (fromIntent false) is the same.
     */
    @Implementation
    protected int getActiveUserIDImpl(long[] userId, boolean fromIntent) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 1;
        }
        userId[0] = NativeCore.activeVideo();
        return 0;
    }

    /** The answer to the core's passcode prompt: the join it holds goes on (see NativeCore.continueJoin). */
    @Implementation
    protected int handleInputMeetingPasswordAndScreenNameImpl(String password, String screenName, boolean disableVideo,
            boolean disableMicrophone) {
        NativeCore.ensureFresh();
        return NativeCore.continueJoin(password, screenName) ? 0 : 1;
    }

    /** The answer to the core's request to end the meeting I host: the start it holds goes on. */
    @Implementation
    protected int endOtherMeetingToStartMeetingImpl() {
        NativeCore.ensureFresh();
        return NativeCore.endOtherMeeting() ? 0 : 1;
    }

    /** The answer to the webinar's request for a name and e-mail (the SDK's and the meeting screen's). */
    @Implementation
    protected int registerWebinarByEmailUNameImpl(String screenName, String email, boolean cancel) {
        NativeCore.ensureFresh();
        return NativeCore.registerForWebinar(screenName, email, cancel) ? 0 : 1;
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
