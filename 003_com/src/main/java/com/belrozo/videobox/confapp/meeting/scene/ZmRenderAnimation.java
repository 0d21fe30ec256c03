/*
 * Plays a cached frame sequence on one VideoUnit slot. Each run call, once at least one frame
 * interval has passed, hands the next frame's identifier and the target rectangle to the unit, and
 * wraps to the first frame after the last. Frames come from ZmRenderAnimationDataCache through
 * setPredefinedAnim, setFPS sets the pacing, and terminate removes the slot from the unit.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.VideoUnit;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ZmRenderAnimation {

  private static final String TAG = "ZmRenderAnimation";

  private long mLastRunTime;
  private int mFPS;
  /**
   * Milliseconds between frames, derived as 1000 / fps; it stays 0 until setFPS is called, so run
   * advances on every call until then.
   */
  private int mFrameDuration;
  private int mCurrentFrameIndex;

  @NonNull
  private VideoUnit mVideoUnit;
  @NonNull
  private ArrayList<ZmRenderAnimationFrame> mData = new ArrayList<>();
  @NonNull
  private Rect mAnimPos = new Rect();
  private int mAnimIndex;

  public ZmRenderAnimation(@NonNull VideoUnit videoUnit, int animIndex) {
    this.mVideoUnit = videoUnit;
    this.mAnimIndex = animIndex;
  }

  public void setAnimPos(@NonNull Rect animPos) {
    this.mAnimPos = animPos;
  }

  public void setPredefinedAnim(@NonNull ZmRenderAnimationDataCache.Anim anim) {
    this.mData = ZmRenderAnimationDataCache.getInstance().getAnimationData(anim);
  }

  public void setFPS(int fps) {
    this.mFPS = fps;
    // Integer division: 30 fps gives 33 ms and 7 fps gives 142 ms; an fps of 0 throws
    // ArithmeticException.
    mFrameDuration = 1000 / fps;
  }

  public void run() {
    long now = System.currentTimeMillis();
    if (now - mLastRunTime < mFrameDuration) {
      return;
    }

    if (mData.isEmpty()) {
      return;
    }
    // Wraps after the last frame; this also covers a shorter list installed by a later
    // setPredefinedAnim.
    if (mCurrentFrameIndex >= mData.size()) {
      mCurrentFrameIndex = 0;
    }

    ZmRenderAnimationFrame frame = mData.get(mCurrentFrameIndex++);
    if (frame == null) {
      ZmExceptionDumpUtils.throwNullPointException(TAG + ".run: frame is null!");
      return;
    }
    // A frame whose pixels were not saved natively is skipped, but its time slot is still consumed
    // because mLastRunTime is updated below.
    if (frame.isDataReady()) {
      mVideoUnit.addRenderAnimationFrame(mAnimIndex, mAnimPos,
          frame.getIdentifier());
    } else {
      ZMLog.d(TAG, "frame isn't ready, ignore it");
    }
    mLastRunTime = now;
  }

  public void terminate() {
    mVideoUnit.removeRenderAnimation(mAnimIndex);
  }

}
