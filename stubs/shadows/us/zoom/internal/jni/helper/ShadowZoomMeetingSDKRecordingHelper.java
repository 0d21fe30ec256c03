package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK cloud-recording calls (see NativeCore): the meeting's host records
 * to the cloud; a recording in progress pauses and resumes, and stops. Results are the codes
 * ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting, or not in that state), 12 no
 * permission (not the host).
 */
@Implements(ZoomMeetingSDKRecordingHelper.class)
public class ShadowZoomMeetingSDKRecordingHelper {

    @Implementation
    protected boolean isCloudRecordEnabledImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.isHost;
    }

    @Implementation
    protected int startCloudRecordImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || NativeCore.recording) {
            return 2;
        }
        if (!NativeCore.isHost) {
            return 12;
        }
        NativeCore.recording = true;
        return 0;
    }

    @Implementation
    protected int stopCloudRecordImpl() {
        NativeCore.ensureFresh();
        if (!isCloudRecordInProgressImpl()) {
            return 2;
        }
        NativeCore.recording = false;
        NativeCore.recordingPaused = false;
        return 0;
    }

    @Implementation
    protected int pauseCloudRecordImpl() {
        NativeCore.ensureFresh();
        if (!isCloudRecordInProgressImpl() || NativeCore.recordingPaused) {
            return 2;
        }
        NativeCore.recordingPaused = true;
        return 0;
    }

    @Implementation
    protected int resumeCloudRecordImpl() {
        NativeCore.ensureFresh();
        if (!isCloudRecordPausedImpl()) {
            return 2;
        }
        NativeCore.recordingPaused = false;
        return 0;
    }

    @Implementation
    protected boolean isCloudRecordInProgressImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.recording;
    }

    @Implementation
    protected boolean isCloudRecordPausedImpl() {
        return isCloudRecordInProgressImpl() && NativeCore.recordingPaused;
    }

    @Implementation
    protected boolean isRecordingMeetingOnCloudImpl() {
        return isCloudRecordInProgressImpl();
    }
}
