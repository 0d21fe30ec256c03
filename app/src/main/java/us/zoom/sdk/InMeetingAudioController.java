/*
 * Controls audio: my own mute state and audio connection, the loudspeaker, and muting attendees
 * one by one by node id or all at once. Actions report a MobileRTCSDKError, while queries return
 * booleans.
 */
package us.zoom.sdk;

/**
 * Audio of the meeting: my microphone, the speaker and the attendees' audio.
 */
public interface InMeetingAudioController {
    boolean isMyAudioMuted();

    boolean canUnmuteMyAudio();

    MobileRTCSDKError muteMyAudio(boolean mute);

    boolean isAudioConnected();

    MobileRTCSDKError disconnectAudio();

    MobileRTCSDKError connectAudioWithVoIP();

    boolean canSwitchAudioOutput();

    MobileRTCSDKError setLoudSpeakerStatus(boolean isSpeakerOn);

    boolean getLoudSpeakerStatus();

    MobileRTCSDKError muteAttendeeAudio(boolean mute, long nodeId);

    MobileRTCSDKError muteAllAttendeeAudio(boolean mute);

    MobileRTCSDKError unmuteAllAttendeeAudio();

    MobileRTCSDKError setMuteOnEntry(boolean enable);

    boolean isMuteOnEntryOn();

    /**
     * A nested enum of microphone problems; no method of this interface takes or returns it.
     */
    enum MobileRTCMicrophoneError {
        MobileRTCMicrophoneError_MicUnavailable,
        MobileRTCMicrophoneError_FeedbackDetected
    }
}
