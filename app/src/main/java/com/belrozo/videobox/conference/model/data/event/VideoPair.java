/*
 * Pairs two optional video scenes, either of which may be null, and reports whether each one is a
 * DriverVideoScene.
 */
package com.belrozo.videobox.conference.model.data.event;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.AbsNewVideoScene;
import com.belrozo.videobox.view.video.DriverVideoScene;

public class VideoPair {

  @Nullable
  private final AbsNewVideoScene first;

  @Nullable
  private final AbsNewVideoScene second;

  public VideoPair(@Nullable AbsNewVideoScene first, @Nullable AbsNewVideoScene second) {
    this.first = first;
    this.second = second;
  }

  @Nullable
  public AbsNewVideoScene getFirst() {
    return first;
  }

  @Nullable
  public AbsNewVideoScene getSecond() {
    return second;
  }

  /**
   * instanceof yields false for null, so an absent second scene counts as not special.
   */
  public boolean isSecondSpecial() {
    return (second instanceof DriverVideoScene);
  }

  public boolean isFirstSpecial() {
    return (first instanceof DriverVideoScene);
  }
}
