/*
 * Feeds a batch of emoji items into the shared bullet controller one at a time, 300 ms apart, so
 * they appear staggered rather than all at once. A static counter, changed only inside
 * synchronized methods, caps how many tasks emit at the same time. A task that finds the cap
 * reached drops its whole batch.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;

public class ZmBulletEmojiEmitTask implements Runnable{

  private static final String TAG = "ZmBulletEmojiEmitTask";

  /**
   * Items past the first 100 of a batch are ignored.
   */
  private static final int MAX_CACHE_SIZE = 100;

  /**
   * At most 10 tasks emit at once.
   */
  private static final int MAX_TASK_COUNT = 10;

  private static volatile int sTaskCount = 0;

  @NonNull
  private ArrayList<ZmAbsEmojiReactionItem> mEmojis;

  @MainThread
  public ZmBulletEmojiEmitTask(@Nullable ArrayList<ZmAbsEmojiReactionItem> emojis) {
    mEmojis = new ArrayList<>();
    if (emojis == null || emojis.isEmpty()) {
      return;
    }

    for (ZmAbsEmojiReactionItem emoji : emojis) {
      // Copies into the task's own list; for example, a batch of 150 keeps its first 100.
      if (mEmojis.size() < MAX_CACHE_SIZE) {
        mEmojis.add(emoji);
      }
    }
  }

  @Override
  @WorkerThread
  public void run() {
    if (mEmojis.isEmpty()) {
      return;
    }

    // Without a slot the task returns at once and its items are never offered.
    if (tryAcquireSlot()) {
      ZMLog.i(TAG, "sTaskCount=" + sTaskCount);
      for (ZmAbsEmojiReactionItem item : mEmojis) {
        ZMLog.i(TAG, "emit emoji");
        ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().blockOfferEmoji(item);
        try {
          // With 100 items, a run lasts about 30 seconds and holds its slot for all of that time.
          Thread.sleep(300);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      // Pairs with the successful acquire; if it were skipped, the count would never drop and new
      // tasks would stop emitting.
      releaseSlot();
      ZMLog.i(TAG, "sTaskCount=" + sTaskCount);
    }
  }

  private static synchronized boolean tryAcquireSlot() {
    if (sTaskCount >= MAX_TASK_COUNT) {
      return false;
    }
    sTaskCount += 1;
    return true;
  }

  private static synchronized void releaseSlot() {
    sTaskCount -= 1;
  }

}
