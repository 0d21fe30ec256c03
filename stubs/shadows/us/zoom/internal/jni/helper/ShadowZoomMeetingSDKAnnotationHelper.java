package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK annotation calls on the viewers of my share (see NativeCore): while I
 * share, I may stop the viewers from annotating on it, and let them again. Results are the codes
 * ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting, or not sharing).
 */
@Implements(ZoomMeetingSDKAnnotationHelper.class)
public class ShadowZoomMeetingSDKAnnotationHelper {

    private static boolean sharing() {
        SDKMeetingState.fresh();
        return NativeCore.inMeeting() && NativeCore.sharing;
    }

    @Implementation
    protected int canDisableViewerAnnotationImpl(boolean[] canDisable) {
        canDisable[0] = sharing();
        return canDisable[0] ? 0 : 2;
    }

    @Implementation
    protected int disableViewerAnnotationImpl(boolean disable) {
        if (!sharing()) {
            return 2;
        }
        NativeCore.attendeeAnnotationDisabled = disable;
        return 0;
    }

    @Implementation
    protected int isViewerAnnotationDisableImpl(boolean[] disabled) {
        disabled[0] = sharing() && NativeCore.attendeeAnnotationDisabled;
        return sharing() ? 0 : 2;
    }
}
