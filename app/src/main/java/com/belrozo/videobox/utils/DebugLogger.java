package com.belrozo.videobox.utils;

import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * Debug logging and the dark-mode check under the name some views import; features.AppConfig holds them.
 */
public class DebugLogger extends com.belrozo.videobox.features.AppConfig {
    private static final String TAG = "DebugLogger";

    private DebugLogger() {
    }

    /** Logs the step the caller has reached. */
    public static void trace(@Nullable String message) {
        ZMLog.v(TAG, "%s", message);
    }

    /** Closes the log section of the tag: the screen that logged under it is finishing. */
    public static void removeByTag(@Nullable String tag) {
        ZMLog.d(TAG, "end of %s", tag);
    }
}
