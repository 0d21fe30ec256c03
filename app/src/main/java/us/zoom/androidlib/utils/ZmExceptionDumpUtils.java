package us.zoom.androidlib.utils;

import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * Reports a broken invariant without stopping the program: the exception is built where the fault is
 * seen and dumped to the log with its stack trace, and the caller goes on with its fallback.
 */
public final class ZmExceptionDumpUtils {

    private static final String TAG = "ZmExceptionDumpUtils";

    private ZmExceptionDumpUtils() {
    }

    public static void throwNullPointException(@Nullable String msg) {
        dump(new NullPointerException(msg));
    }

    public static void throwIllegalThreadStateException(@Nullable String msg) {
        dump(new IllegalThreadStateException(msg));
    }

    public static void throwRuntimeException(@Nullable RuntimeException e) {
        dump(e);
    }

    public static void throwThrowable(@Nullable Throwable e) {
        dump(e);
    }

    private static void dump(@Nullable Throwable e) {
        if (e == null) {
            return;
        }
        ZMLog.e(TAG, e, "exception dump: %s", e.toString());
    }
}
