/*
 * One emoji that crosses the canvas from right to left along a sine wave over five seconds. init
 * fetches or reuses a drawable shared by items of the same type and skin tone, through two static
 * sparse arrays: one holds the drawable and one counts its users. release lowers the count and
 * drops the drawable at zero. The first draw call fixes a random wave; later calls place the emoji
 * by elapsed time until it has crossed, then mark it DRAWN so the list releases it.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

@WorkerThread
public class ZmBulletEmojiItem extends ZmAbsEmojiReactionItem{

  @NonNull
  private static final String TAG = "ZmBulletEmojiItem";
  @NonNull
  private static SparseArray<Drawable> sDrawableSparseArray = new SparseArray<>();
  @NonNull
  private static SparseArray<Integer> sCountSparseArray = new SparseArray<>();
  /**
   * Milliseconds the emoji takes to cross the canvas.
   */
  private static final long EMOJI_DURATION = 5000;
  private static final int EMOJI_SIZE_IN_DP = 40;
  /**
   * Pixel size, computed once from 40 dp by the first item constructed and shared by all items.
   */
  private static int sEmojiSize = 0;

  private int mEmojiType = 0;
  private int mEmojiSkin = 0;
  private int mEmojiKey;
  @Nullable
  private Drawable mEmojiDrawable;
  @NonNull
  private String mSender = "";
  private long mStartDrawingTime;
  // A*sin(ωx+φ)+B

  private double amplitude;
  private double period;
  private double centerY;
  private double phase;


  public ZmBulletEmojiItem(int type, int skinTone) {
    super();
    mEmojiType = type;
    // The key below packs both values: type 2 with skin 3 gives 2 << 16 | 3 = 131075, and items
    // with equal keys share one drawable.
    mEmojiSkin = skinTone;
    // emoji key is designed to ensure that emojis with same type and skin-tone are unique<br/>
    // the first 16 bits are for type<br/>
    // the second 16 bits are for skin-tone<br/>
    mEmojiKey = (type << 16) | mEmojiSkin;
    mStatus = Status.UNINITIALLIED;
    if (sEmojiSize == 0) {
      sEmojiSize = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), EMOJI_SIZE_IN_DP);
    }
  }

  @WorkerThread
  @Override
  public boolean init() {
    // init runs once; a second call returns false without touching the counts.
    if (mStatus != Status.UNINITIALLIED) {
      return false;
    }
    // get drawable of this emoji
    mEmojiDrawable = sDrawableSparseArray.get(mEmojiKey);
    // The first item of a key loads the drawable and starts its count at 1; later items reuse it
    // and add one to the count.
    if (mEmojiDrawable == null) {
      mEmojiDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
          .getNormalVideoReactionDrawable(mEmojiType, mEmojiSkin);
      // Returns false so the list removes the item; mStatus stays UNINITIALLIED.
      if (mEmojiDrawable == null) {
        // reset all cached values if no drawable
        mEmojiType = 0;
        mEmojiSkin = 0;
        mEmojiKey = 0;
        return false;
      }
      sDrawableSparseArray.put(mEmojiKey, mEmojiDrawable);
      sCountSparseArray.put(mEmojiKey, 1);
    } else {
      int count = sCountSparseArray.get(mEmojiKey);
      sCountSparseArray.put(mEmojiKey, count + 1);
    }
    mStatus = Status.UNDRAWN;

    ZMLog.i(TAG, "init(): count of emoji-" + mEmojiKey + " is " + sCountSparseArray.get(mEmojiKey));
    return true;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // Only UNDRAWN and DRAWING items paint; DRAWN and RELEASED items do nothing.
    if (mStatus != Status.UNDRAWN && mStatus != Status.DRAWING) {
      return;
    }
    if (mEmojiDrawable == null) {
      return;
    }
    int canvasHeight = canvas.getHeight();
    int canvasWidth = canvas.getWidth();
    if (mStatus == Status.UNDRAWN) {
      // The first call only fixes the start time and the wave, and paints nothing this frame.
      mStartDrawingTime = System.currentTimeMillis();
      // Example: a 1600x900 canvas gives amplitude 56 (integer division) and period 3200, so about
      // half a wave crosses the screen. centerY falls in [amplitude,
      // canvasHeight-amplitude-sEmojiSize), keeping the whole emoji between 0 and canvasHeight.
      amplitude =  (canvasHeight / 16);
      period =  (canvasWidth * 2);
      centerY = ZmSecurityUtils.nextDouble() * ((canvasHeight - amplitude - sEmojiSize) - amplitude)
          + amplitude;
      // A random phase in [0, 2π) keeps items started together from moving in step.
      phase =  2.0 * Math.PI * ZmSecurityUtils.nextDouble();
      mStatus = Status.DRAWING;
    } else if (mStatus == Status.DRAWING) {
      // percent falls from 1 to 0 over 5000 ms; for example, 2500 ms in gives 0.5.
      double percent =  (1.0 - ((double) System.currentTimeMillis() - mStartDrawingTime) / EMOJI_DURATION);
      if (percent < 0) {
        // Once the duration has passed, DRAWN lets blockGetDrawingEmojis release and remove the
        // item.
        mStatus = Status.DRAWN;
        return;
      }
      // x runs from canvasWidth at percent 1 to -sEmojiSize at 0, so the emoji enters at the right
      // edge and leaves fully past the left. On a 1600-wide canvas with a 100 px emoji, percent
      // 0.5 gives 1700 * 0.5 - 100 = 750.
      double x =  (canvasWidth + sEmojiSize) * percent - sEmojiSize;
      // Applies the sine from the field comment, with amplitude as A, 2π/period as ω, phase as φ
      // and centerY as B.
      double y =  (amplitude) * Math.sin((2 * Math.PI) / period * x + phase) + centerY;
      mEmojiDrawable.setBounds((int)x, (int)y, (int)(x + sEmojiSize), (int)(y + sEmojiSize));
      mEmojiDrawable.draw(canvas);
    }

  }

  @WorkerThread
  @Override
  public void release() {
    // Keeps a second release from lowering the shared count twice.
    if (mStatus == Status.RELEASED) {
      return;
    }
    int count = sCountSparseArray.get(mEmojiKey);
    // The last holder removes the shared drawable, so the next item with this key loads it again.
    if (count == 1) {
      sCountSparseArray.put(mEmojiKey, 0);
      sDrawableSparseArray.delete(mEmojiKey);
    } else if (count > 1) {
      sCountSparseArray.put(mEmojiKey,count - 1);
    }
    mStatus = Status.RELEASED;
    ZMLog.i(TAG, "release(): count of emoji-" + mEmojiKey + " is " + sCountSparseArray.get(mEmojiKey));
  }

}
