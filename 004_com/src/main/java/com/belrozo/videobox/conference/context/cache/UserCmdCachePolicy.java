/*
 * Buffers timestamps for nine user command codes, one list per code, and hands each list to a
 * listener in batches on PeriodicTask ticks. start creates the lists and stores the listener.
 * onUserCmd appends to them while running, and each onTick calls flush for every code in cmdTypes.
 * flush compares a list's size with the size recorded at the previous tick, so a batch is released
 * only once growth has slowed or the list has grown too large.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public final class UserCmdCachePolicy extends PeriodicTask {
    /**
     * A list that reaches this many timestamps is flushed as forced, even while entries are still
     * arriving fast.
     */
    private static final int MAX_CMDS = 1000;
    private static final String TAG = "ZmUserCmdCachePolicy";

    public interface Listener {
        /**
         * data is the live buffer and is cleared as soon as onFlush returns, so an implementation
         * that keeps the timestamps must copy them.
         */
        void onFlush(boolean force, int cmd, @NonNull List<Long> data);
    }

    @NonNull
    private static final HashSet<Integer> cmdSet;

    @NonNull
    private static SparseIntArray cmdIntervals;

    @NonNull
    private SparseArray<List<Long>> cmdTimes;

    @NonNull
    private SparseIntArray flushedCounts;

    @NonNull
    private static final int[] cmdTypes;

    @Nullable
    private Listener listener;

    static {
        // cmdSet, cmdIntervals and cmdTypes must list the same codes. Otherwise onUserCmd rejects
        // a code, no list is created for it, or cmdIntervals returns 0 and the division in flush
        // throws.
        cmdSet = new HashSet<>();
        cmdSet.add(5);
        cmdSet.add(82);
        cmdSet.add(10);
        cmdSet.add(13);
        cmdSet.add(23);
        cmdSet.add(18);
        cmdSet.add(17);
        cmdSet.add(16);
        cmdSet.add(15);
        cmdIntervals = new SparseIntArray();
        cmdIntervals.put(5, 5);
        cmdIntervals.put(82, 5);
        cmdIntervals.put(10, 5);
        cmdIntervals.put(13, 5);
        cmdIntervals.put(23, 5);
        cmdIntervals.put(18, 5);
        cmdIntervals.put(17, 5);
        cmdIntervals.put(16, 5);
        cmdIntervals.put(15, 5);
        cmdTypes = new int[]{5, 82, 10, 13, 23, 18, 17, 16, 15};
    }


    public UserCmdCachePolicy() {
        cmdTimes = new SparseArray<>();
        flushedCounts = new SparseIntArray();
    }

    /**
     * A second call while already running is ignored, so the first listener stays in place.
     */
    public final void start(@NonNull Listener listener) {
        ZMLog.d(TAG, "start mStarted =%b", running);

        if (running) {
            return;
        }
        super.start();
        for (int cmd : cmdTypes) {
            cmdTimes.put(cmd, new ArrayList<Long>());
        }
        this.listener = listener;
    }

    @Override
    public final void stop() {
        ZMLog.d(TAG, "end mStarted =%b", running);

        if (!running) {
            return;
        }
        super.stop();
        flushedCounts.clear();
        cmdTimes.clear();
        listener = null;
    }

    @Override
    protected final void onTick() {
        for (int cmd : cmdTypes) {
            flush(cmd);
        }
    }

    /**
     * Returns true when the timestamp was buffered, and false when stopped or for a code outside
     * cmdSet.
     */
    public final boolean onUserCmd(int cmd, long timeMills) {
        if (!running) {
            return false;
        }
        if (cmdSet.contains(cmd)) {
            List<Long> list = cmdTimes.get(cmd);
            if (list != null) {
                list.add(timeMills);
                return true;
            }
            throw new NullPointerException("onUserStatusChanged");
        }
        return false;
    }

    private void flush(int cmdType) {
        List<Long> cmds = cmdTimes.get(cmdType);
        int size = cmds == null ? 0 : cmds.size();

        if (size == 0) {
            return;
        }

        int cmdInterval = cmdIntervals.get(cmdType);
        int flushedCount = flushedCounts.get(cmdType, 0);

        // few new entries since the last tick: flush; a large or overfull list is flagged as forced
        boolean slowedDown = size - flushedCount < interval / (cmdInterval * 2);

        // With the default interval of 300 and a cmdInterval of 5, growth must stay under 30. For
        // example, 100 entries last tick and 120 now gives 20 < 30, and since 120 > 60 the flush
        // is forced.
        if (slowedDown && size > interval / cmdInterval || size >= MAX_CMDS) {
            if (listener != null) {
                listener.onFlush(true, cmdType, cmds);
            }
            cmds.clear();
        } else if (slowedDown) {
            if (listener != null) {
                listener.onFlush(false, cmdType, cmds);
            }
            cmds.clear();
        }
        // Stores this tick's size for the next growth check. It is 0 after a flush, otherwise the
        // still-growing size.
        flushedCounts.put(cmdType, cmds.size());
    }
}
