package us.zoom.androidlib.services;

import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/** Writes caught exceptions, with the thread and a note, to the program's log. */
public class ExceptionDump {

    private static final String TAG = "ExceptionDump";

    public void dumpException(@Nullable Thread thread, @Nullable Throwable e, @Nullable String msg, Object... args) {
        String note = msg == null ? "" : (args == null || args.length == 0 ? msg : String.format(msg, args));
        ZMLog.e(TAG, e, "[%s] %s", thread == null ? "?" : thread.getName(), note);
    }
}
