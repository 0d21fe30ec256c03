package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK meeting-UI calls (see NativeCore): the meeting's original host sets its
 * topic, which the meeting then shows. Results are the codes ErrorCodeConverter reads: 0 success,
 * 2 wrong usage (no meeting), 3 invalid parameter (no topic), 12 no permission.
 */
@Implements(ZoomMeetingSDKUIControllerHelper.class)
public class ShadowZoomMeetingSDKUIControllerHelper {

    @Implementation
    protected int setTopicImpl(String topic) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 2;
        }
        if (!NativeCore.originalHost) {
            return 12;
        }
        if (topic == null || topic.trim().isEmpty()) {
            return 3;
        }
        NativeCore.meetingTopic = topic;
        return 0;
    }
}
