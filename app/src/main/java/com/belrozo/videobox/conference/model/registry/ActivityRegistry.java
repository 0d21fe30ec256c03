/*
 * Registration interface for activity lifecycle listeners, with one method to add a listener and
 * one to remove it.
 */
package com.belrozo.videobox.conference.model.registry;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.handler.ActivityListener;

public interface ActivityRegistry {

  void addActivityListener(@NonNull ActivityListener activityListener);

  void removeActivityListener(@NonNull ActivityListener activityListener);
}
