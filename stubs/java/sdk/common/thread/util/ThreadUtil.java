/*
 * Stand-in for the renderer's thread helpers (sdk.common.thread.util), which no registry serves.
 */
package sdk.common.thread.util;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /** Waits for the latch, keeping the thread's interrupt flag. */
    public static void await(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
