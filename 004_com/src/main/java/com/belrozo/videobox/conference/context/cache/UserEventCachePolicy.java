/*
 * Buffers ConfUserEvent records in three lists keyed by event type 0, 1 and 2, and releases each
 * list to an EventListener on PeriodicTask ticks. onUserEvent appends while running, and each
 * onTick flushes types 0, 1 and 2 in that order. flush holds a batch back until growth since the
 * previous tick falls below a per-type limit or the list reaches its cap. stop drops the lists,
 * the recorded sizes and the listener.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public final class UserEventCachePolicy extends PeriodicTask {
    private static final String TAG = "ZmUserEventCachePolicy";

    public interface EventListener {
        void onFlush(boolean force, int cmd, @NonNull List<ConfUserEvent> data);
    }

    @NonNull
    private SparseIntArray flushedCounts;

    @NonNull
    private SparseArray<List<ConfUserEvent>> events;

    @NonNull
    private SparseIntArray thresholds;

    @NonNull
    private SparseIntArray maxCounts;

    @Nullable
    private EventListener listener;

    public UserEventCachePolicy() {
        events = new SparseArray<>();
        flushedCounts = new SparseIntArray();
        // thresholds set the growth and size limits in flush, and maxCounts sets the hard cap.
        // Type 2 uses 5 and 1500, while types 0 and 1 use 10 and 1000.
        thresholds = new SparseIntArray();
        maxCounts = new SparseIntArray();
        thresholds.put(0, 10);
        thresholds.put(2, 5);
        thresholds.put(1, 10);

        maxCounts.put(0, 1000);
        maxCounts.put(2, 1500);
        maxCounts.put(1, 1000);
    }

    public final void start(@NonNull EventListener listener) {
        ZMLog.d(TAG, "start mStarted =%b", running);

        if (running) {
            return;
        }
        super.start();
        events.put(0, new ArrayList<ConfUserEvent>());
        events.put(2, new ArrayList<ConfUserEvent>());
        events.put(1, new ArrayList<ConfUserEvent>());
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
        events.clear();
        listener = null;
    }

    @Override
    protected final void onTick() {
        flush(0);
        flush(1);
        flush(2);
    }

    /**
     * Returns false when stopped. While running, a type other than 0, 1 or 2 finds no list and
     * throws.
     */
    public final boolean onUserEvent(int type, long userId, long time, int cmd) {
        if (!running) {
            return false;
        }
        List<ConfUserEvent> list = events.get(type);
        if (list != null) {
            list.add(new ConfUserEvent(userId, time, cmd));
            return true;
        }
        throw new NullPointerException("onReceiveUserEvent");
    }

    private void flush(int eventType) {
        List<ConfUserEvent> events = this.events.get(eventType);
        int size = events == null ? 0 : events.size();

        if (size == 0) {
            return;
        }

        int threshold = thresholds.get(eventType);
        int flushedCount = flushedCounts.get(eventType, 0);

        // few new entries since the last tick: flush; a large or overfull list is flagged as forced
        boolean slowedDown = size - flushedCount < interval / (threshold * 2);

        // For type 0 with interval 300, growth under 300/20 = 15 flushes, and a size above 30 or
        // at 1000 marks the flush forced. Type 2 allows growth under 30 and forces above 60 or at
        // 1500.
        if (slowedDown && size > interval / threshold || size >= maxCounts.get(eventType, 0)) {
            if (listener != null) {
                listener.onFlush(true, eventType, events);
            }
            events.clear();
        } else if (slowedDown) {
            if (listener != null) {
                listener.onFlush(false, eventType, events);
            }
            events.clear();
        }
        // Stores this tick's size as the baseline for the next growth check: 0 after a flush,
        // otherwise the unflushed size.
        flushedCounts.put(eventType, events.size());
    }
}
