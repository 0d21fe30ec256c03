package com.belrozo.videobox.stabilility;

public class CrashReporter {

    // hands a native crash description to the default uncaught exception handler
    public static void reportNativeCrash(String crashDetail) {
        // Wraps the detail in an exception and passes it to the default handler on the calling
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new NativeCrashException(crashDetail));
    }
}
