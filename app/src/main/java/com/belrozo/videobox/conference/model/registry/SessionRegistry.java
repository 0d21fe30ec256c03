/*
 * Looks up the UI command and inner-message registries for a given session type, plus the activity
 * registry; each getter may return null.
 */
package com.belrozo.videobox.conference.model.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmUISessionType;

public interface SessionRegistry {

  @Nullable
  UICommandRegistry getUICommandRegistry(@NonNull ZmUISessionType zmSessionType);

  @Nullable
  InnerMsgRegistry getInnerMsgRegistry(@NonNull ZmUISessionType zmSessionType);

  @Nullable
  ActivityRegistry getActivityRegistry();

}
