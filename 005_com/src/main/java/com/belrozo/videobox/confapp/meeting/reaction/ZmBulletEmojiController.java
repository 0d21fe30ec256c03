/*
 * Wraps one bounded ZmEmojiReactionItemList: emit tasks push items in through blockOfferEmoji, and
 * the drawing side pulls live items through blockGetDrawingEmojis, both on worker threads.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.List;

public class ZmBulletEmojiController {

  private static final String TAG = "ZmBulletEmojiController";

  private static final int MAX_EMOJI_CACHE_SIZE = 1000;

  @NonNull
  private ZmEmojiReactionItemList mEmojiReactionList;

  public ZmBulletEmojiController() {
    // The list holds at most 1000 queued items, and any offer beyond that is dropped.
    mEmojiReactionList = new ZmEmojiReactionItemList(MAX_EMOJI_CACHE_SIZE);
  }

  @WorkerThread
  public void blockOfferEmoji(@Nullable ZmAbsEmojiReactionItem item) {
    mEmojiReactionList.blockOfferEmoji(item);
  }

  @NonNull
  @WorkerThread
  public List<ZmAbsEmojiReactionItem> blockGetDrawingEmojis() {
    // May block until an item is offered when nothing is live.
    return mEmojiReactionList.blockGetDrawingEmojis();
  }

}
