/*
 * A static, non-instantiable bridge where each public method passes its arguments unchanged to a
 * native method with no return value, so callers get no result back. Two pairs of user choices
 * share one native call with a flag: agree or disagree to continue recording, and send or dismiss
 * a report. updateRecordingLayout sends only the scene's simple class name, or null for no scene.
 */
package com.belrozo.videobox.tracking;

import androidx.annotation.Nullable;

/**
 * Hands the in-meeting actions (reactions, raise hand, security settings, recording …) to the native
 * core's usage log.
 */
public class EmojiReactionTracker {

    /**
     * Private so the class is used only through its static methods.
     */
    private EmojiReactionTracker() {
    }

    /**
     * The id is passed through as is; its meaning is settled on the native side.
     */
    public static void trackEvent(int eventId) {
        trackEventImpl(eventId);
    }

    public static void trackFeedbackEvent(int eventId) {
        trackFeedbackEventImpl(eventId);
    }

    public static void trackReaction(int reactionId) {
        trackReactionImpl(reactionId);
    }

    public static void trackRaiseHand(boolean allowed) {
        trackRaiseHandImpl(allowed);
    }

    public static void trackAllowRename(boolean allowed) {
        trackAllowRenameImpl(allowed);
    }

    public static void trackAllowAnnotation(boolean allowed) {
        trackAllowAnnotationImpl(allowed);
    }

    public static void trackLockMeeting(boolean locked) {
        trackLockMeetingImpl(locked);
    }

    public static void trackWaitingRoom(boolean enabled) {
        trackWaitingRoomImpl(enabled);
    }

    public static void trackShareScreen(boolean allowed) {
        trackShareScreenImpl(allowed);
    }

    public static void trackShowAnnotatorName(boolean shown) {
        trackShowAnnotatorNameImpl(shown);
    }

    public static void trackPanelistVideo(boolean startVideoDisabled) {
        trackPanelistVideoImpl(startVideoDisabled);
    }

    public static void trackLoudSpeaker(boolean on) {
        trackLoudSpeakerImpl(on);
    }

    public static void trackUnmuteAll(boolean allowSelfUnmute) {
        trackUnmuteAllImpl(allowSelfUnmute);
    }

    /**
     * Both flags are forwarded together in one call, so one event records start or stop along with
     * the cloud flag.
     */
    public static void trackRecording(boolean start, boolean cloud) {
        trackRecordingImpl(start, cloud);
    }

    public static void trackStartMeeting(boolean videoOn, boolean usePMI) {
        trackStartMeetingImpl(videoOn, usePMI);
    }

    public static void trackDisconnectAudio() {
        trackDisconnectAudioImpl();
    }

    public static void trackOpenChat() {
        trackOpenChatImpl();
    }

    public static void trackReturnToConf() {
        trackReturnToConfImpl();
    }

    public static void onMeetingStarted(long meetingNumber) {
        trackMeetingStartedImpl(meetingNumber);
    }

    /**
     * Agree and disagree share trackContinueRecordingImpl, with true for agree and false for
     * disagree.
     */
    public static void onAgreeContinueRecording() {
        trackContinueRecordingImpl(true);
    }

    public static void onDisagreeContinueRecording() {
        trackContinueRecordingImpl(false);
    }

    /**
     * Sent and dismissed share trackReportImpl, with true for send and false for dismiss.
     */
    public static void onSendReport() {
        trackReportImpl(true);
    }

    public static void onDismissReport() {
        trackReportImpl(false);
    }

    /** The video scene the recording's layout follows; its kind (class name) goes to the log. */
    public static void updateRecordingLayout(@Nullable Object scene) {
        // getSimpleName drops the package, so a scene of class com.example.GalleryScene sends
        // "GalleryScene"; an anonymous class gives an empty name.
        updateRecordingLayoutImpl(scene == null ? null : scene.getClass().getSimpleName());
    }

    private static native void trackEventImpl(int eventId);
    private static native void trackFeedbackEventImpl(int eventId);
    private static native void trackReactionImpl(int reactionId);
    private static native void trackRaiseHandImpl(boolean allowed);
    private static native void trackAllowRenameImpl(boolean allowed);
    private static native void trackAllowAnnotationImpl(boolean allowed);
    private static native void trackLockMeetingImpl(boolean locked);
    private static native void trackWaitingRoomImpl(boolean enabled);
    private static native void trackShareScreenImpl(boolean allowed);
    private static native void trackShowAnnotatorNameImpl(boolean shown);
    private static native void trackPanelistVideoImpl(boolean startVideoDisabled);
    private static native void trackLoudSpeakerImpl(boolean on);
    private static native void trackUnmuteAllImpl(boolean allowSelfUnmute);
    private static native void trackRecordingImpl(boolean start, boolean cloud);
    private static native void trackStartMeetingImpl(boolean videoOn, boolean usePMI);
    private static native void trackDisconnectAudioImpl();
    private static native void trackOpenChatImpl();
    private static native void trackReturnToConfImpl();
    private static native void trackMeetingStartedImpl(long meetingNumber);
    private static native void trackContinueRecordingImpl(boolean agreed);
    private static native void trackReportImpl(boolean sent);
    private static native void updateRecordingLayoutImpl(@Nullable String sceneKind);
}
