package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK audio calls (see NativeCore): my mute state follows mute and
 * unmute. Results are the SDK's error codes: 0 success, 1 wrong state, 3 no permission.
 */
@Implements(ZoomMeetingSDKAudioHelper.class)
public class ShadowZoomMeetingSDKAudioHelper {

    @Implementation
    protected int turnOnAudioSessionImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 1;
        }
        NativeCore.setMyAudioConnected(true);
        return 0;
    }

    @Implementation
    protected int turnOffAudioSessionImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 1;
        }
        NativeCore.setMyAudioConnected(false);
        return 0;
    }

    @Implementation
    protected int muteAudioImpl(long userId) {
        NativeCore.ensureFresh();
        return setMuted(userId, true);
    }

    @Implementation
    protected int unMuteAudioImpl(long userId) {
        NativeCore.ensureFresh();
        return setMuted(userId, false);
    }

    private static int setMuted(long userId, boolean muted) {
        if (!NativeCore.inMeeting()) {
            return 1;
        }
        if (userId != NativeCore.MY_NODE_ID) {
            return 3;
        }
        NativeCore.setMyAudioMuted(muted);
        return 0;
    }
}
