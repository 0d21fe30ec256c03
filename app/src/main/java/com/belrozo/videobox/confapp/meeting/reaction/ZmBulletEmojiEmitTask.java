package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;

/**
 * Emoji emit task
 */
public class ZmBulletEmojiEmitTask implements Runnable {
    private static final String TAG = "ZmBulletEmojiEmitTask";

    private static final int MAX_CACHE_SIZE = 100;
    private static final int MAX_TASK_COUNT = 10;
    /**
     * Shared by all tasks: it counts the tasks inside run(). From MAX_TASK_COUNT on, new tasks
     * drop all their emojis.
     */
    private static volatile int sTaskCount = 0;

    @NonNull
    private ArrayList<ZmAbsEmojiReactionItem> mEmojis = new ArrayList<>();

    /**
     * Constructor of {@link ZmBulletEmojiEmitTask}
     * @param emojis emojis to emit, at most MAX_CACHE_SIZE of them are kept
     */
    @MainThread
    public ZmBulletEmojiEmitTask(@Nullable ArrayList<ZmAbsEmojiReactionItem> emojis) {
        if (emojis == null || emojis.isEmpty()) {
            return;
        }
        // limit items at most MAX_CACHE_SIZE
        for  (ZmAbsEmojiReactionItem item : emojis) {
            // Keeps the first 100 items in input order and skips the rest.
            if (mEmojis.size() < MAX_CACHE_SIZE) {
                mEmojis.add(item);
            }
        }
    }

    /**
     * Thread entry of {@link ZmBulletEmojiEmitTask}
     */
    @WorkerThread
    @Override
    public void run() {
        // discard emojis when too much emojis are waiting to emit
        synchronized (ZmBulletEmojiEmitTask.class) {
            if (mEmojis.isEmpty() || sTaskCount >= MAX_TASK_COUNT) {
                return;
            }
            sTaskCount++;
        }
        ZMLog.i(TAG, "sTaskCount=" + sTaskCount);
        // to control the max count of pre-emit emojis, put the item to manager to safely batch emit
        for  (ZmAbsEmojiReactionItem item : mEmojis) {
            ZMLog.i(TAG, "emit emoji");
            // Waits only for the list lock. A full list drops the item instead of waiting for
            // space.
            ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().offerDrawingEmoji(item);
            // space out the emitted emojis
            try {
                // 300 ms per item, so a full task of 100 emojis keeps its worker busy for about 30
                // s.
                Thread.sleep(300);
            } catch (InterruptedException ex) {
                // The interrupt is consumed here and emission goes on with the next item.
                ex.printStackTrace();
            }
        }
        // Decremented only after the loop, so a task holds its slot for its whole emission.
        synchronized (ZmBulletEmojiEmitTask.class) {
            sTaskCount--;
        }
        ZMLog.i(TAG, "sTaskCount=" + sTaskCount);
    }
}
