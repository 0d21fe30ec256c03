/*
 * Base for handlers linked to an optional AbstractConfHandler parent, with empty show/hide
 * callbacks; a handler with no parent counts as root.
 */
package com.belrozo.videobox.share.ui.handler;

import androidx.annotation.Nullable;

public abstract class ChainedHandler implements LifecycleListener {

  @Nullable
  private final AbstractConfHandler parent;

  public ChainedHandler(@Nullable AbstractConfHandler parent) {
    this.parent = parent;
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onHide() {

  }

  protected boolean isRoot() {
    return this.parent == null;
  }
}
