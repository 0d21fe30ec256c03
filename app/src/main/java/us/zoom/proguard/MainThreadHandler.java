/*
 * A lazily created, process-wide Handler bound to the main Looper, so work posted through
 * getInstance() runs on the main thread.
 */
package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

    private static volatile MainThreadHandler instance = null;

    public static MainThreadHandler getInstance() {
        // Double-checked locking. The volatile field makes the finished instance visible to other
        // threads, and the second null check inside the lock keeps two threads from both creating
        // one.
        if (instance == null) {
            synchronized (MainThreadHandler.class) {
                if (instance == null) {
                    instance = new MainThreadHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Binds this handler to the main thread's {@link Looper}.
     */
    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
