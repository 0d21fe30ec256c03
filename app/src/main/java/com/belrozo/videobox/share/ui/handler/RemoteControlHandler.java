/*
 * Chained handler whose constructor only hands its optional parent upward.
 */
package com.belrozo.videobox.share.ui.handler;

import androidx.annotation.Nullable;

public class RemoteControlHandler extends ChainedHandler {

  public RemoteControlHandler(@Nullable AbstractConfHandler parent) {
    super(parent);
  }
}
