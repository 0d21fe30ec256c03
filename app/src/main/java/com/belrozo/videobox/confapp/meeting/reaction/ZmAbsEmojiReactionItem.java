package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Lifecycle: UNINITIALLIED, then UNDRAWN after a successful init, then DRAWING, DRAWN and finally
 * RELEASED. Subclasses move through these states on the drawing worker thread.
 */
public abstract class ZmAbsEmojiReactionItem {
  private static final String TAG = "ZmAbsEmojiReactionItem";

  protected Status mStatus;

  public ZmAbsEmojiReactionItem() {
    mStatus = Status.UNINITIALLIED;
  }

  /**
   * init reaction, for init time consuming items <br/>
   * @return <br/>
   * true if item can be draw after init<br/>
   * false if item can not be draw after init<br/>
   */
  @WorkerThread
  public abstract boolean init();

  @WorkerThread
  public abstract void draw(@NonNull Canvas canvas);

  /**
   * release emoji resource
   */
  @WorkerThread
  public abstract void release();

  /**
   * Returns true for every state after init has succeeded, including RELEASED.
   */
  public boolean isInitialized() {
    return mStatus != Status.UNINITIALLIED;
  }

  public boolean isDrawn() {
    return mStatus == Status.DRAWN;
  }

  protected enum Status {
    UNINITIALLIED,
    UNDRAWN,
    DRAWING,
    DRAWN,
    RELEASED;
  }

}
