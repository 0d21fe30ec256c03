/*
 * Offers the same three registry lookups as a session registry but takes the activity as an extra
 * argument for each one; every getter may return null.
 */
package com.belrozo.videobox.conference.model.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmUISessionType;

import us.zoom.androidlib.app.ZMActivity;

public interface SessionRegistryProvider {

  @Nullable
  UICommandRegistry getUICommandRegistry(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmSessionType);

  @Nullable
  InnerMsgRegistry getInnerMsgRegistry(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmSessionType);

  @Nullable
  ActivityRegistry getActivityRegistry(@NonNull ZMActivity zmActivity);
}
