/*
 * Callbacks a component receives when it is shown and hidden.
 */
package com.belrozo.videobox.share.ui.handler;

public interface LifecycleListener {
  void onShow();

  void onHide();
}
