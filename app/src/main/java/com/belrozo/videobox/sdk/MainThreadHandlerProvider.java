package com.belrozo.videobox.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main thread that the SDK posts its listener calls to.
 */
public class MainThreadHandlerProvider {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getMainThreadHandler() {
        return getHandler();
    }

    public static Handler getMainHandler() {
        return getHandler();
    }
}
