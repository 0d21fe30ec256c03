/*
 * Static facade over native event-tracking calls: each public method passes its arguments
 * unchanged to a private native method with the same name plus Impl and returns nothing. No state
 * is kept and no argument is checked, so nulls and any int values go straight to native code. The
 * native library must already be loaded before any of these is called, or the JVM throws
 * UnsatisfiedLinkError at the call.
 */
package com.belrozo.videobox.ptapp;

/**
 * Java side of the native ZoomLogEventTracking object.
 */
public class ZoomLogEventTracking {

    /**
     * messageKind and extension are passed as given; null is not replaced with anything.
     */
    public static void eventTrackDeleteMessage(boolean isDeleteForAll, String messageKind, String extension) {
        eventTrackDeleteMessageImpl(isDeleteForAll, messageKind, extension);
    }

    public static void eventTrackDisableLiveTranscription() {
        eventTrackDisableLiveTranscriptionImpl();
    }

    public static void eventTrackEnableLiveTranscription() {
        eventTrackEnableLiveTranscriptionImpl();
    }

    public static void eventTrackForceSignIn() {
        eventTrackForceSignInImpl();
    }

    /**
     * value is forwarded untouched; no mapping or range check happens on this side.
     */
    public static void eventTrackHandleAppDisclaimer(int value) {
        eventTrackHandleAppDisclaimerImpl(value);
    }

    /**
     * Show and hide caption both take one int, forwarded as is.
     */
    public static void eventTrackHideCaption(int value) {
        eventTrackHideCaptionImpl(value);
    }

    /**
     * Typed as Object, so any reference, including null, compiles here and reaches native code
     * unchanged.
     */
    public static void eventTrackHostEndMeeting(Object object) {
        eventTrackHostEndMeetingImpl(object);
    }

    public static void eventTrackOpenFile(boolean enable) {
        eventTrackOpenFileImpl(enable);
    }

    /**
     * eventTrackLoc is forwarded without range checks, as in the join-channel variant below.
     */
    public static void eventTrackPreviewChannel(int eventTrackLoc) {
        eventTrackPreviewChannelImpl(eventTrackLoc);
    }

    public static void eventTrackPreviewJoinChannel(int eventTrackLoc) {
        eventTrackPreviewJoinChannelImpl(eventTrackLoc);
    }

    public static void eventTrackRecordVideoCancel() {
        eventTrackRecordVideoCancelImpl();
    }

    public static void eventTrackRecordVideoRetake() {
        eventTrackRecordVideoRetakeImpl();
    }

    public static void eventTrackRecordVideoSend() {
        eventTrackRecordVideoSendImpl();
    }

    public static void eventTrackSearchRecentHistory() {
        eventTrackSearchRecentHistoryImpl();
    }

    /**
     * The three language setters each take a plain int and forward it; no conversion from a
     * language to a number is done here.
     */
    public static void eventTrackSetMeetingDefaultLanguage(int value) {
        eventTrackSetMeetingDefaultLanguageImpl(value);
    }

    public static void eventTrackSetSpeakingLanguage(int value) {
        eventTrackSetSpeakingLanguageImpl(value);
    }

    public static void eventTrackSetTranslationLanguage(int value) {
        eventTrackSetTranslationLanguageImpl(value);
    }

    public static void eventTrackShowCaption(int value) {
        eventTrackShowCaptionImpl(value);
    }

    public static void eventTrackViewFullTranscript() {
        eventTrackViewFullTranscriptImpl();
    }

    public static void eventTrackViewFullTranscriptAlpha() {
        eventTrackViewFullTranscriptAlphaImpl();
    }

    /**
     * These natives are static, so unlike the handle-based classes in this package no instance or
     * native handle is needed to call them.
     */
    private static native void eventTrackDeleteMessageImpl(boolean isDeleteForAll, String messageKind, String extension);
    private static native void eventTrackDisableLiveTranscriptionImpl();
    private static native void eventTrackEnableLiveTranscriptionImpl();
    private static native void eventTrackForceSignInImpl();
    private static native void eventTrackHandleAppDisclaimerImpl(int value);
    private static native void eventTrackHideCaptionImpl(int value);
    private static native void eventTrackHostEndMeetingImpl(Object object);
    private static native void eventTrackOpenFileImpl(boolean enable);
    private static native void eventTrackPreviewChannelImpl(int eventTrackLoc);
    private static native void eventTrackPreviewJoinChannelImpl(int eventTrackLoc);
    private static native void eventTrackRecordVideoCancelImpl();
    private static native void eventTrackRecordVideoRetakeImpl();
    private static native void eventTrackRecordVideoSendImpl();
    private static native void eventTrackSearchRecentHistoryImpl();
    private static native void eventTrackSetMeetingDefaultLanguageImpl(int value);
    private static native void eventTrackSetSpeakingLanguageImpl(int value);
    private static native void eventTrackSetTranslationLanguageImpl(int value);
    private static native void eventTrackShowCaptionImpl(int value);
    private static native void eventTrackViewFullTranscriptImpl();
    private static native void eventTrackViewFullTranscriptAlphaImpl();
}
