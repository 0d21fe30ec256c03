/*
 * Starts, stops, pauses and resumes cloud recording, and answers whether recording is enabled,
 * running, paused or happening on the cloud.
 */
package us.zoom.sdk;

/**
 * Cloud recording of the meeting.
 */
public interface InMeetingCloudRecordController {
    boolean isCloudRecordEnabled();

    MobileRTCSDKError startCloudRecord();

    MobileRTCSDKError stopCloudRecord();

    MobileRTCSDKError pauseCloudRecord();

    MobileRTCSDKError resumeCloudRecord();

    boolean isCloudRecordInProgress();

    boolean isCloudRecordPaused();

    boolean isMeetingBeingRecording();

    boolean isRecordingMeetingOnCloud();
}
