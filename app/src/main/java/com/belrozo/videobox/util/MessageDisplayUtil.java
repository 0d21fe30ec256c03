package com.belrozo.videobox.util;

/**
 * How chat messages show during a meeting: not while driving (the drive scene hides them), and in
 * the tablet layout where the device is a tablet.
 */
public final class MessageDisplayUtil {
    /** The preference the meeting reads to offer the drive scene. */
    public static final String PREF_DRIVE_MODE_ENABLED = "drive_mode_enabled";

    private static boolean sDriveMode;
    private static boolean sTabletMode = true;

    private MessageDisplayUtil() {
    }

    /** Turns the drive scene on or off for every meeting, as the meeting's parameters ask. */
    public static void setDrivingModeEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue(PREF_DRIVE_MODE_ENABLED, enabled);
        if (!enabled) {
            sDriveMode = false;
        }
    }

    public static void onDriveModeChanged(boolean driveMode) {
        sDriveMode = driveMode;
    }

    public static void setTabletMode(boolean tabletMode) {
        sTabletMode = tabletMode;
    }

    /** Messages pop up in the meeting unless the user is driving. */
    public static boolean canShowMessages() {
        return !sDriveMode;
    }

    public static boolean isTabletMode() {
        return sTabletMode;
    }
}
