package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK video calls (see NativeCore): my video, the one the meeting's video
 * session sends, follows mute and unmute while in a meeting. Results are the codes
 * ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting).
 */
@Implements(ZoomMeetingSDKVideoHelper.class)
public class ShadowZoomMeetingSDKVideoHelper {

    @Implementation
    protected boolean canUnmuteVideoImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean isSendingMyVideoImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.videoOn;
    }

    @Implementation
    protected boolean isVideoStartedImpl() {
        return isSendingMyVideoImpl();
    }

    @Implementation
    protected int muteMyVideoImpl() {
        NativeCore.ensureFresh();
        return setVideoOn(false);
    }

    @Implementation
    protected int unmuteMyVideoImpl() {
        NativeCore.ensureFresh();
        return setVideoOn(true);
    }

    private static int setVideoOn(boolean on) {
        if (!NativeCore.inMeeting()) {
            return 2;
        }
        NativeCore.videoOn = on;
        return 0;
    }
}
