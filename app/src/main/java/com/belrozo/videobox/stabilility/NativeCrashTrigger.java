package com.belrozo.videobox.stabilility;

public final class NativeCrashTrigger {
    // Hands a native crash description to the default uncaught exception handler.
    private static void throwNativeCrash(String message) {
        // Invoked directly, not thrown, so the handler runs now on this thread.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new NativeCrashException(message));
    }
}
