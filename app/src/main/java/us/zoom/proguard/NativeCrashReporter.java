/*
 * Routes a native crash description, wrapped in NativeCrashException, to the default
 * uncaught-exception handler as if it were thrown on the calling thread.
 */
package us.zoom.proguard;

import com.belrozo.videobox.stabilility.NativeCrashException;

public class NativeCrashReporter {
    public static void reportNativeCrash(String crashInfo) {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        final Thread currentThread = Thread.currentThread();
        final NativeCrashException e = new NativeCrashException(crashInfo);
        // With no default handler set, defaultHandler is null and this call throws
        // NullPointerException.
        defaultHandler.uncaughtException(currentThread, e);
    }
}
