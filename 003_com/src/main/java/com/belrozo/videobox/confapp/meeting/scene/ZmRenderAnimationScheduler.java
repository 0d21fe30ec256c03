/*
 * Keeps one shared set of registered animations and advances each of them whenever schedule is
 * called. An animation therefore moves at most one frame per schedule call, however short its
 * frame duration. Unregistering terminates the animation first, which removes its render slot.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

public class ZmRenderAnimationScheduler {

  private static ZmRenderAnimationScheduler sInstance = new ZmRenderAnimationScheduler();

  private ArraySet<ZmRenderAnimation> mAnimations = new ArraySet<>();

  private ZmRenderAnimationScheduler() {}

  @NonNull
  public static ZmRenderAnimationScheduler getInstance() {
    return sInstance;
  }

  public void registerAnim(@NonNull ZmRenderAnimation animation) {
    mAnimations.add(animation);
  }

  public void unregisterAnim(@NonNull ZmRenderAnimation animation) {
    animation.terminate();
    mAnimations.remove(animation);
  }

  public void schedule() {
    for (ZmRenderAnimation animation : mAnimations) {
      animation.run();
    }
  }
}
