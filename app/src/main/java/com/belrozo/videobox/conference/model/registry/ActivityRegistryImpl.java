/*
 * Keeps activity listeners in a HashSet, so adding the same listener twice stores it once and
 * removing an absent one does nothing.
 */
package com.belrozo.videobox.conference.model.registry;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.handler.ActivityListener;

import java.util.HashSet;

public class ActivityRegistryImpl implements ActivityRegistry {

  private HashSet<ActivityListener> resumeListeners = new HashSet<>();


  @Override
  public void addActivityListener( @NonNull ActivityListener activityListener) {
    resumeListeners.add(activityListener);
  }

  @Override
  public void removeActivityListener(@NonNull ActivityListener activityListener) {
    resumeListeners.remove(activityListener);
  }

  /**
   * Returns the live set, not a copy; changes made through it change the registration itself.
   */
  @NonNull
  public HashSet<ActivityListener> getListeners() {
    return resumeListeners;
  }

}
