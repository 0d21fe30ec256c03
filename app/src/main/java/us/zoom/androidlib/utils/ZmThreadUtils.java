/*
 * Starts the given task on a new, unpooled thread named "zm-worker" and returns that thread
 * already running.
 */
package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;

/** Runs work off the main thread. */
public final class ZmThreadUtils {

    private ZmThreadUtils() {
    }

    @NonNull
    public static Thread runOnNewThread(@NonNull Runnable task) {
        Thread t = new Thread(task, "zm-worker");
        t.start();
        return t;
    }
}
