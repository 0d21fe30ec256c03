package us.zoom.bridge.utils;

import android.util.Log;

import androidx.annotation.Nullable;

/** The module bridge's log; errors are always written, debug lines only in debug mode. */
public final class BridgeLog {

    private static final String TAG = "ZmBridge";
    private static volatile boolean sDebug;

    private BridgeLog() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void debug(@Nullable String msg) {
        if (sDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void error(@Nullable String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
