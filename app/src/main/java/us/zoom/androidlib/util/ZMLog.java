/*
 * Routes every level's calls through one write method. That method checks a process-wide switch,
 * formats the message, appends any throwable's stack trace and prints the result under the tag.
 * The two overloads for each level differ only in whether they carry a throwable.
 */
package us.zoom.androidlib.util;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * The program's log: each call goes to android.util.Log under the given tag. A message with
 * arguments is formatted with String.format; one without is written as it is.
 */
public final class ZMLog {

    /**
     * Volatile, so a change made on one thread is seen by loggers on every other thread.
     */
    private static volatile boolean sLogEnabled = true;

    private ZMLog() {
    }

    public static boolean isLogEnabled() {
        return sLogEnabled;
    }

    public static void v(@Nullable String tag, @Nullable String msg, Object... args) {
        write(Log.VERBOSE, tag, null, msg, args);
    }

    public static void v(@Nullable String tag, @Nullable Throwable tr, @Nullable String msg, Object... args) {
        write(Log.VERBOSE, tag, tr, msg, args);
    }

    public static void d(@Nullable String tag, @Nullable String msg, Object... args) {
        write(Log.DEBUG, tag, null, msg, args);
    }

    public static void d(@Nullable String tag, @Nullable Throwable tr, @Nullable String msg, Object... args) {
        write(Log.DEBUG, tag, tr, msg, args);
    }

    public static void i(@Nullable String tag, @Nullable String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void i(@Nullable String tag, @Nullable Throwable tr, @Nullable String msg, Object... args) {
        write(Log.INFO, tag, tr, msg, args);
    }

    public static void w(@Nullable String tag, @Nullable String msg, Object... args) {
        write(Log.WARN, tag, null, msg, args);
    }

    public static void w(@Nullable String tag, @Nullable Throwable tr, @Nullable String msg, Object... args) {
        write(Log.WARN, tag, tr, msg, args);
    }

    public static void e(@Nullable String tag, @Nullable String msg, Object... args) {
        write(Log.ERROR, tag, null, msg, args);
    }

    public static void e(@Nullable String tag, @Nullable Throwable tr, @Nullable String msg, Object... args) {
        write(Log.ERROR, tag, tr, msg, args);
    }

    private static void write(int priority, @Nullable String tag, @Nullable Throwable tr, @Nullable String msg,
                              Object... args) {
        // With the switch off nothing is formatted, so arguments cost only their own evaluation.
        if (!sLogEnabled) {
            return;
        }
        String text = format(msg, args);
        if (tr != null) {
            // The stack trace goes on the following lines of the same log entry rather than into a
            // separate call.
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag == null ? "ZMLog" : tag, text);
    }

    static String format(@Nullable String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // With no arguments the text is used as it is, so a literal '%' such as "100% done" prints
        // untouched without escaping.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            // For example, format("%s of %d", "3", 5) gives "3 of 5".
            return String.format(msg, args);
        } catch (RuntimeException e) {
            // a message whose '%' is not a format: keep the text and append the arguments
            StringBuilder sb = new StringBuilder(msg);
            for (Object arg : args) {
                // For example, format("rate %d", "x") throws on the mismatch and yields "rate %d
                // x".
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
