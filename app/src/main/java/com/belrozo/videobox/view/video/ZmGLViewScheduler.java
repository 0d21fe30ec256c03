/*
 * Requests renders on registered GL views from one background thread, each view at its own frame
 * rate. startScheduling adds a ScheduledUnit to a copy-on-write set and wakes the thread when the
 * set was empty. The thread waits on lock while the set is empty; otherwise it renders every unit
 * whose frame interval has passed, pausing 10 ms after each render. destroy interrupts the thread,
 * empties the set and marks the scheduler stopped, after which start and stop calls return false.
 * In SDK mode, destroy also drops the singleton so getInstance builds a new one.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import com.belrozo.videobox.SdkModeHelper;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import us.zoom.androidlib.util.ZMLog;

public class ZmGLViewScheduler {
    private static final String TAG = "ZmGLViewScheduler";

    /**
     * One scheduled view with its frame rate and timing state. Equality uses only the GL view, so
     * one view can be registered once at most.
     */
    public static class ScheduledUnit {
        @NonNull
        private final GLRenderView glView;
        @NonNull
        private final String name;
        private final float fps;
        private final long frameIntervalMs;

        public ScheduledUnit(@NonNull GLRenderView glView, @NonNull String name, float fps) {
            this.glView = glView;
            this.name = name;
            this.fps = fps;
            // Truncated to whole milliseconds: 30 fps gives 33 ms. An fps of 0 gives infinity,
            // which casts to Long.MAX_VALUE, so the unit is never due.
            this.frameIntervalMs = (long) (1_000 / fps);
        }

        //---------------------------------------------------
        // for calculating the real-time fps

        private long frameCount;
        private long fpsStartTime;

        /**
         * Counts frames and logs the measured rate once more than 5 s have passed, then starts a
         * new window. Example: 160 frames over 5200 ms logs about 30.8 fps.
         */
        private void recordFrame(long nowMs) {
            frameCount++;
            if (fpsStartTime == 0) {
                fpsStartTime = nowMs;
            }
            if (nowMs - fpsStartTime > 5_000) {
                float fps = frameCount * 1_000f / (nowMs - fpsStartTime);
                ZMLog.d(TAG, "printRealTimeFPS() called, fps=" + fps + ", unit=" + toString());
                fpsStartTime = nowMs;
                frameCount = 0;
            }
        }

        //---------------------------------------------------

        private long lastRenderTime;

        private void render(long nowMs) {
            // Timestamped before the request, so the next due check measures from when this render
            // was asked for.
            lastRenderTime = nowMs;
            glView.requestRender();
            recordFrame(nowMs);
        }

        public long getFrameIntervalMs() {
            return frameIntervalMs;
        }

        public long getLastRenderTime() {
            return lastRenderTime;
        }

        /**
         * A unit with the same view but a different fps counts as equal. add therefore keeps the
         * existing unit, and remove works with either.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ScheduledUnit.class != o.getClass()) return false;
            ScheduledUnit that = (ScheduledUnit) o;
            return this.glView.equals(that.glView);
        }

        @Override
        public int hashCode() {
            return Objects.hash(glView);
        }

        @NonNull
        @Override
        public String toString() {
            return "ScheduledUnit{" + "mName=" + name + ", mFPS=" + fps + ", mSPF=" + frameIntervalMs
                    + '}';
        }
    }

    /**
     * Worker that waits while no units exist and otherwise keeps running due units until it is
     * interrupted.
     */
    private class ScheduleThread extends Thread {
        private static final long SLEEP_MS = 10;

        final ZmGLViewScheduler scheduler = ZmGLViewScheduler.this;

        /**
         * Must be called holding scheduler.lock. Returns true only on interrupt; any other
         * exception or a wakeup returns false, and the run loop rechecks the set.
         */
        private boolean waitForSchedule() {
            try {
                ZMLog.d(TAG, "GLScheduleThread is waiting");
                scheduler.lock.wait();
                ZMLog.d(TAG, "GLScheduleThread is woken up");
                return false;
            } catch (InterruptedException e) {
                ZMLog.d(TAG, "waitForScheduleUnit(), InterruptedException catched");
                return true;
            } catch (Exception e) {
                ZMLog.d(TAG, "waitForScheduleUnit(), Exception catched, e=" + e);
                return false;
            }
        }

        /**
         * Iterates a snapshot of the set, so concurrent adds and removes cannot break the pass; a
         * unit removed meanwhile may still render once.
         */
        private void runPendingUnits() {
            Iterator<ScheduledUnit> iterator = scheduler.units.iterator();
            long nowMs = System.currentTimeMillis();
            while (iterator.hasNext()) {
                ScheduledUnit unit = iterator.next();
                // Due when strictly more than one frame interval has passed since its last render;
                // a never-rendered unit has a last render time of 0 and is due at once.
                if (nowMs - unit.getLastRenderTime() > unit.getFrameIntervalMs()) {
                    unit.render(nowMs);
                    try {
                        Thread.sleep(SLEEP_MS);
                        // The clock is advanced by the sleep time rather than read again for each
                        // unit.
                        nowMs += SLEEP_MS;
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the run loop sees it and exits after this
                        // pass.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        @Override
        public void run() {
            ZMLog.d(TAG, "GLScheduleThread is running");
            setName("GLScheduleThread " + getId());

            for (;;) {
                // The unlocked check keeps the busy path lock-free. The check under lock pairs
                // with the notify in startScheduling, so a unit added just before wait is not
                // missed.
                if (scheduler.units.isEmpty()) {
                    synchronized (scheduler.lock) {
                        if (scheduler.units.isEmpty()) {
                            if (waitForSchedule()) {
                                ZMLog.d(TAG, "GLScheduleThread is interrupted");
                                break;
                            }
                        }
                    }
                }
                runPendingUnits();
                // Exit path for interrupts that arrive during rendering rather than during the
                // wait.
                if (isInterrupted()) {
                    ZMLog.d(TAG, "GLScheduleThread is interrupted");
                    break;
                }
            }
            ZMLog.d(TAG, "GLScheduleThread exits");
        }
    }

    /**
     * Read by start and stop calls on other threads; set by destroy.
     */
    private volatile boolean stopped = false;
    @NonNull
    private final ScheduleThread scheduleThread;
    /**
     * Copy-on-write so the worker can iterate without locking while other threads add and remove
     * units.
     */
    @NonNull
    private final CopyOnWriteArraySet<ScheduledUnit> units;
    /**
     * Used only for wait and notify between startScheduling and the worker.
     */
    @NonNull
    private final Object lock;

    @NonNull
    private static ZmGLViewScheduler sInstance;
    static {
        sInstance = new ZmGLViewScheduler();
    }

    /**
     * The static initializer makes the first instance. Only in SDK mode is a new one built after
     * destroy cleared the field; otherwise the stopped instance keeps being returned.
     */
    public static ZmGLViewScheduler getInstance() {
        if (SdkModeHelper.isSDKMode() && sInstance == null) {
            sInstance = new ZmGLViewScheduler();
        }
        return sInstance;
    }

    private ZmGLViewScheduler() {
        this.scheduleThread = new ScheduleThread();
        this.units = new CopyOnWriteArraySet<>();
        this.lock = new Object();

        // Started last so the worker sees units and lock already assigned.
        this.scheduleThread.start();
    }

    /**
     * Returns false when stopped or when a unit for the same view is already registered.
     */
    public boolean startScheduling(@NonNull ScheduledUnit unit) {
        if (stopped) {
            return false;
        }

        // Only an empty-to-non-empty change needs a wakeup, because the worker waits only while
        // the set is empty.
        boolean wasEmpty = units.isEmpty();
        boolean res = units.add(unit);
        if (res) {
            ZMLog.d(TAG, "startScheduling() called with: unit = [" + unit + "]");
        }

        if (res && wasEmpty) {
            synchronized (lock) {
                ZMLog.d(TAG, "notify GLScheduleThread to run");
                lock.notifyAll();
            }
        }

        return res;
    }

    /**
     * Returns false when stopped or when no unit for that view is registered. A render pass
     * already under way may still render the removed unit once.
     */
    public boolean stopScheduling(@NonNull ScheduledUnit unit) {
        if (stopped) {
            return false;
        }

        boolean res = units.remove(unit);
        if (res) {
            ZMLog.d(TAG, "stopScheduling() called with: unit = [" + unit + "]");
        }
        return res;
    }

    /**
     * The interrupt wakes a waiting worker or ends a running pass. The set is cleared, and stopped
     * then blocks further start and stop calls.
     */
    public void destroy() {
        scheduleThread.interrupt();
        units.clear();

        stopped = true;
        // Outside SDK mode the singleton stays in place but stopped.
        if (SdkModeHelper.isSDKMode()) {
            sInstance = null;
        }
    }
}
