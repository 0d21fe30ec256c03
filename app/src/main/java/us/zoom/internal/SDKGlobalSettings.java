package us.zoom.internal;

/**
 * Settings that hold for the whole SDK rather than one meeting.
 */
public class SDKGlobalSettings {
    /**
     * A host app with its own meeting UI asks its user about recording itself, so the SDK shows
     * no recording disclaimer of its own.
     */
    public static boolean shouldSkipRecordingDisclaimer() {
        return ConfStateHelper.isCustomizedUI();
    }
}
