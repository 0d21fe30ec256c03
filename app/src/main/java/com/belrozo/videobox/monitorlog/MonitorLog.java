/*
 * Holds only static members and a private constructor. Each public method passes its argument, in
 * some cases reduced, to a private native method with the same name plus Impl, and returns nothing
 * to the caller.
 */
package com.belrozo.videobox.monitorlog;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

/**
 * The meeting UI's events for the core's monitor log: each call hands one user action to the
 * native log collector.
 */
public class MonitorLog {

    private MonitorLog() {
    }

    /** An event by its monitor-log id. */
    public static void logEvent(int eventId) {
        // The id is passed on unchanged; no check is made here.
        logEventImpl(eventId);
    }

    /** The user came back to the meeting screen. */
    public static void onReturnToConf() {
        onReturnToConfImpl();
    }

    public static void logToggleVideo(boolean videoOn) {
        logToggleVideoImpl(videoOn);
    }

    public static void logSelectShareType(@NonNull ShareOptionType type) {
        // The enum goes over as its constant name, so renaming a constant changes the value that
        // is logged.
        logSelectShareTypeImpl(type.name());
    }

    public static void logSceneChange(@NonNull ZmSceneUIInfo info) {
        // Only the scene's type number is passed on; the rest of the info object stays on the Java
        // side.
        logSceneChangeImpl(info.getSceneType());
    }

    public static void logMeetingInfoShow() {
        logMeetingInfoShowImpl();
    }

    public static void logDriveModeMute(boolean micOn) {
        logDriveModeMuteImpl(micOn);
    }

    public static void logDisconnectAudioClicked() {
        logDisconnectAudioClickedImpl();
    }

    public static void logChatClicked() {
        logChatClickedImpl();
    }

    public static void logAudioTypeTip() {
        logAudioTypeTipImpl();
    }

    /**
     * These are bound to the native library; calling any of them before it is loaded throws
     * UnsatisfiedLinkError.
     */
    private static native void logEventImpl(int eventId);

    private static native void onReturnToConfImpl();

    private static native void logToggleVideoImpl(boolean videoOn);

    private static native void logSelectShareTypeImpl(String shareType);

    private static native void logSceneChangeImpl(int sceneType);

    private static native void logMeetingInfoShowImpl();

    private static native void logDriveModeMuteImpl(boolean micOn);

    private static native void logDisconnectAudioClickedImpl();

    private static native void logChatClickedImpl();

    private static native void logAudioTypeTipImpl();
}
