package com.belrozo.videobox.utils;

import android.os.Looper;

import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * The program's trace helpers: marks of where a flow passed, and errors that the flow survives
 * (they are logged, the caller carries on).
 */
public final class ColorModeUtil {

    private static final String TAG = "ColorModeUtil";

    private ColorModeUtil() {
    }

    public static void log(@Nullable String msg) {
        ZMLog.i(TAG, msg);
    }

    public static void logColorMode(@Nullable String where) {
        ZMLog.d(TAG, "%s", where);
    }

    public static void reportError(@Nullable String msg) {
        ZMLog.e(TAG, new Throwable(msg), msg);
    }

    public static void checkMainThread(@Nullable String where) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            reportError(where + " is not called on the main thread");
        }
    }
}
