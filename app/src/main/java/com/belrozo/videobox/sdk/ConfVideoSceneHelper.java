/*
 * Process-wide helper that switches the conference video scene and can close the conference
 * activity. Each scene method fetches the scene manager from ZMConfComponentMgr on every call
 * rather than caching it, and does nothing when there is none. Scene switching and page reset act
 * only when that manager is a VideoSceneManager. The activity is held through a SoftReference set
 * by setActivity, and releaseActivity passes it to ConfLeaveHelper only if it is still reachable.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.view.video.ImmersiveVideoSceneMgr;
import com.belrozo.videobox.view.video.VideoSceneManager;

import java.lang.ref.SoftReference;

public class ConfVideoSceneHelper {
  /**
   * Volatile, so the double-checked lazy creation in getInstance publishes a fully built instance
   * to other threads.
   */
  private static volatile ConfVideoSceneHelper sInstance;
  /**
   * A soft reference lets the activity be collected under memory pressure, in which case
   * releaseActivity does nothing.
   */
  private SoftReference<ConfActivityNormal> mActivityRef;

  public static ConfVideoSceneHelper getInstance() {
    if (sInstance == null) {
      synchronized (ConfVideoSceneHelper.class) {
        if (sInstance == null) {
          sInstance = new ConfVideoSceneHelper();
        }
      }
    }
    return sInstance;
  }

  /**
   * Null clears and drops the old reference, so a later releaseActivity leaves nothing behind.
   */
  public void setActivity(ConfActivityNormal activity) {
    if (activity != null) {
      this.mActivityRef = new SoftReference<>(activity);
    } else {
      if (this.mActivityRef != null) {
        this.mActivityRef.clear();
      }
      this.mActivityRef = null;
    }
  }

  public void hideVideoScene() {
    ZMConfComponentMgr confComponentMgr = ZMConfComponentMgr.getInstance();
    ImmersiveVideoSceneMgr scene = confComponentMgr.getAbsVideoSceneMgr();
    if (scene != null) {
      scene.setSceneVisible(false);
    }
  }

  public void showVideoScene() {
    ZMConfComponentMgr confComponentMgr = ZMConfComponentMgr.getInstance();
    ImmersiveVideoSceneMgr scene = confComponentMgr.getAbsVideoSceneMgr();
    if (scene != null) {
      scene.setSceneVisible(true);
    }
  }

  /**
   * Switches to the auto scene only from some other scene. For example, a driver scene becomes
   * auto, while a normal or share scene is left as it is.
   */
  public void resumeVideoScene() {
    ZMConfComponentMgr confComponentMgr = ZMConfComponentMgr.getInstance();
    ImmersiveVideoSceneMgr scene = confComponentMgr.getAbsVideoSceneMgr();
    if (scene == null) {
      return;
    }
    if (scene.isCurrentNormalScene() || scene.isCurrentShareScene()) {
      return;
    }

    if (scene instanceof VideoSceneManager) {
      ((VideoSceneManager) scene).switchToAutoScene();
    }
  }

  /**
   * Switches to the driver scene unless it is already current.
   */
  public void pauseVideoScene() {
    ZMConfComponentMgr confComponentMgr = ZMConfComponentMgr.getInstance();
    ImmersiveVideoSceneMgr scene = confComponentMgr.getAbsVideoSceneMgr();
    if (scene == null) {
      return;
    }
    if (scene.isCurrentDriverScene()) {
      return;
    }

    if (scene instanceof VideoSceneManager) {
      ((VideoSceneManager) scene).switchToDriverScene();
    }
  }

  public void resetScenePage() {
    ZMConfComponentMgr confComponentMgr = ZMConfComponentMgr.getInstance();
    ImmersiveVideoSceneMgr scene = confComponentMgr.getAbsVideoSceneMgr();
    // instanceof is false for null, so no separate null check is needed before showing page 0.
    if (scene instanceof VideoSceneManager) {
      ((VideoSceneManager) scene).showPageScene(0);
    }
  }

  public void releaseActivity() {
    SoftReference<ConfActivityNormal> activityRef = this.mActivityRef;
    ConfActivityNormal activity = activityRef != null ? activityRef.get() : null;
    if (activity != null) {
      ConfLeaveHelper.leaveConfActivity(activity);
    }
  }
}
