/*
 * A bounded queue shared between producers that offer emoji items and a consumer that takes them,
 * guarded by one ReentrantLock with one condition. The consumer inits new items, releases and
 * removes finished ones, and returns the rest. When none are left, it waits until the next offer
 * signals it.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import us.zoom.androidlib.util.ZMLog;

public class ZmEmojiReactionItemList {

  private static final String TAG = "ZmEmojiReactionItemList";

  /**
   * Cap on queued items; offers beyond it are dropped silently.
   */
  private int mMaxSize;

  @NonNull
  private ReentrantLock mLock = new ReentrantLock();
  @NonNull
  private Condition mConsumerCondition = mLock.newCondition();
  @NonNull
  private LinkedList<ZmAbsEmojiReactionItem> mData = new LinkedList<>();

  public ZmEmojiReactionItemList(int maxSize) {
    mMaxSize = maxSize;
  }

  @WorkerThread
  public void blockOfferEmoji(@Nullable ZmAbsEmojiReactionItem item){
    if (item == null) {
      return;
    }
    try {
      // The lock is taken interruptibly, so an interrupt can leave without the lock held; finally
      // therefore checks ownership before unlocking.
      mLock.lockInterruptibly();
      if (mData.size() < mMaxSize) {
        mData.offer(item);
      }
      // Signals even when the item was dropped at the cap, waking any consumer that found nothing
      // to draw.
      if (mLock.hasWaiters(mConsumerCondition)){
        ZMLog.i(TAG, "mConsumerCondition.signalAll()");
        mConsumerCondition.signalAll();
      }
    } catch (InterruptedException e) {
    } catch (Exception e) {
    } finally {
      if (mLock.isHeldByCurrentThread()) {
        mLock.unlock();
      }
    }
  }

  @NonNull
  @WorkerThread
  public List<ZmAbsEmojiReactionItem> blockGetDrawingEmojis() {
    ArrayList<ZmAbsEmojiReactionItem> result = new ArrayList<>();
    try {
      mLock.lockInterruptibly();
      // 1. if emojis in cache are un-initialized, init them
      // 2. if emojis are drawn, release them, and remove from cache
      ZmAbsEmojiReactionItem item;
      // Removing at i and then stepping i back keeps the next item from being skipped, since the
      // list shifts left.
      for (int i = 0; i < mData.size(); i++) {
        item = mData.get(i);
        if (!item.isInitialized()) {
          // An item whose init fails is removed without release.
          if ( !item.init()) {
            mData.remove(i);
            i -= 1;
            continue;
          }
        }
        // An item that was just inited is UNDRAWN, so it is returned, not released.
        if (item.isDrawn()) {
          item.release();
          mData.remove(i);
          i -= 1;
        } else {
          result.add(item);
        }
      }
      if (result.isEmpty()) {
        ZMLog.i(TAG, Thread.currentThread().getName() + ", thread awaited");
        // await gives up the lock while waiting; on wake the call still returns the empty list, so
        // the caller must call again to get the new items.
        mConsumerCondition.await();
      }
    } catch (InterruptedException e) {
      ZMLog.i(TAG, Thread.currentThread().getName() + ", thread interrupted");
    } catch (Exception e) {
    } finally {
      if (mLock.isHeldByCurrentThread()) {
        mLock.unlock();
      }
    }
    return result;
  }

}
