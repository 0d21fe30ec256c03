/*
 * Base conference handler holding a set of chained child handlers, with empty show/hide callbacks
 * and a shouldHandle that returns false.
 */
package com.belrozo.videobox.share.ui.handler;

import androidx.annotation.NonNull;

import java.util.HashSet;

public abstract class AbstractConfHandler implements LifecycleListener, HandleChecker {

  @NonNull
  protected HashSet<ChainedHandler> handlers = new HashSet<>();

  @Override
  public void onShow() {

  }

  @Override
  public void onHide() {

  }

  @Override
  public boolean shouldHandle(int msgType, int what) {
    return false;
  }
}
