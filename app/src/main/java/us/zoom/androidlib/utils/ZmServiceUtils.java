package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/** Starts the program's services. */
public final class ZmServiceUtils {

    private static final String TAG = "ZmServiceUtils";

    private ZmServiceUtils() {
    }

    /**
     * Starts the service; a foreground one on Android O and later goes through startForegroundService
     * (the service must then call startForeground). multiProcess only tells the log where it runs.
     */
    public static boolean startService(@Nullable Context context, @Nullable Intent intent, boolean foreground,
                                       boolean multiProcess) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            return true;
        } catch (RuntimeException e) {
            ZMLog.e(TAG, e, "startService failed (multiProcess=%b): %s", multiProcess, intent);
            return false;
        }
    }
}
