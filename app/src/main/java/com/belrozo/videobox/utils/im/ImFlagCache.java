package com.belrozo.videobox.utils.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Singleton cache of boolean flags keyed by a non-empty string.
 */
public class ImFlagCache {

  /**
   * Absent keys read as false, the same as empty or null keys.
   */
  @NonNull
  private final HashMap<String, Boolean> cache = new HashMap<>();

  private ImFlagCache() {
  }

  public static final ImFlagCache getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static class InstanceHolder {

    private static final ImFlagCache INSTANCE = new ImFlagCache();
  }

  public boolean getFlag(@Nullable final String jid) {
    if (ZmStringUtils.isEmptyOrNull(jid)) {
      return false;
    }
    final Boolean flag = cache.get(jid);
    return flag != null ? flag.booleanValue() : false;
  }

  /**
   * Stores the flag; when canUpdate is set, only keys already present are changed.
   */
  public void setFlag(@Nullable final String jid, boolean flag, boolean canUpdate) {
    if (ZmStringUtils.isEmptyOrNull(jid)) {
      return;
    }
    // With canUpdate set, an existing entry can change but a new one is never added.
    if (canUpdate && !cache.containsKey(jid)) {
      return;
    }

    cache.put(jid, flag);
  }
}
