/*
 * Base for scene managers that also serve as view pager pages; refreshScenes redraws the items of
 * each started scene that is flagged reconstructable or active, skipping the rest.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.widget.ZMViewPager;

public abstract class SceneMgrBase extends SceneHost implements ZMViewPager.Page {
   public SceneMgrBase(@NonNull VideoBoxApplication application, int itemMgrType) {
      super(application, itemMgrType);
   }

   public final void refreshScenes() {
      for (AbsNewVideoScene item : this.scenes) {
         if (item.isReconstructable() || item.isActive()) {
            if (item.isStarted()) {
               item.refreshItems();
            }
         }
      }

   }
}
