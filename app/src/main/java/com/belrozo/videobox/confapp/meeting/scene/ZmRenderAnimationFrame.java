/*
 * Describes one animation frame. Its name and position form the identifier animName_index, under
 * which its pixels are stored natively and later referenced for rendering, and a ready flag
 * records whether that storage succeeded.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

public class ZmRenderAnimationFrame {

  @NonNull
  private String mAnimName;
  @NonNull
  private String mIdentifier;

  private int mIndex;

  private boolean mIsDataReady;

  public ZmRenderAnimationFrame(@NonNull String animName, int index) {
    this.mAnimName = animName;
    this.mIndex = index;
    // Example: animName audio_connecting and index 3 give audio_connecting_3.
    this.mIdentifier = animName + "_" + index;
  }

  public int getIndex() {
    return mIndex;
  }

  public @NonNull String getAnimName() {
    return mAnimName;
  }

  public @NonNull String getIdentifier() {
    return mIdentifier;
  }

  public boolean isDataReady() {
    return mIsDataReady;
  }

  public void setDataReady(boolean isDataReady) {
    this.mIsDataReady = isDataReady;
  }
}
