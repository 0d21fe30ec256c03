/*
 * Bounded queue of emoji items shared between threads that offer items and a drawing thread that
 * takes the active set for each frame, all guarded by one ReentrantLock. The take call also runs
 * the item lifecycle. It initializes new items and drops the ones that fail. It releases and
 * removes finished items. When nothing is left to draw, it waits on a condition until an offer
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

/**
 * Emoji reaction item list
 */
public class ZmEmojiReactionItemList {
    private static final String TAG = "ZmEmojiReactionItemList";

    @NonNull
    private LinkedList<ZmAbsEmojiReactionItem> mData;

    @NonNull
    private ReentrantLock mLock = new ReentrantLock();

    @NonNull
    private Condition mConsumerCondition = mLock.newCondition();

    /**
     * Capacity is fixed at construction; offers beyond it are dropped instead of blocking.
     */
    private int mMaxSize;

    public ZmEmojiReactionItemList(int capacity) {
        this.mData = new LinkedList<>();
        this.mMaxSize = capacity;
    }

    @WorkerThread
    public void blockOfferEmoji(@Nullable ZmAbsEmojiReactionItem item) {
        if (item == null) {
            return;
        }

        try {
            mLock.lockInterruptibly();
            // When the queue is full the new item is silently discarded, but waiters are still
            // signalled.
            if (mData.size() < this.mMaxSize) {
                mData.offer(item);
            }

            // hasWaiters requires the lock to be held, which it is here. Signalling wakes a
            // consumer parked in blockGetDrawingEmojis.
            if (mLock.hasWaiters(mConsumerCondition)) {
                ZMLog.i(TAG, "mConsumerCondition.signalAll()");
                mConsumerCondition.signalAll();
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            // lockInterruptibly can throw before the lock is acquired, so unlock runs only when
            // this thread actually holds the lock.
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
            // The loop steps i back after each removal, so the element that shifts into slot i is
            // not skipped.
            for (int i = 0; i < mData.size(); i++) {
                // init
                ZmAbsEmojiReactionItem item = mData.get(i);
                // init runs here on the consumer thread, and only for items not yet initialized.
                // An item whose init fails is removed without release.
                if (!item.isInitialized() && !item.init()) {
                    mData.remove(i);
                    i--;
                    continue;
                }

                // weed out drawn items
                if (item.isDrawn()) {
                    // release
                    item.release();
                    // clear drawn items
                    mData.remove(i);
                    i--;
                } else {
                    result.add(item);
                }
            }

            // Waiting releases the lock so producers can offer. After the wakeup this call still
            // returns the empty result, and the caller's next call picks up the new items.
            if (result.isEmpty()) {
                ZMLog.i(TAG, Thread.currentThread().getName() + ", thread awaited");
                mConsumerCondition.await();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait and the method returns the items gathered so far.
            ZMLog.i(TAG, Thread.currentThread().getName() + ", thread interrupted");
        } catch (Exception e) {
            // do nothing
        } finally {
            if (mLock.isHeldByCurrentThread()) {
                mLock.unlock();
            }
        }

        // Returns a new list, so the caller can iterate it outside the lock while producers keep
        // offering.
        return result;
    }
}
