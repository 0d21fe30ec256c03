/*
 * Chained handler whose only code hands its optional parent to the base.
 */
package com.belrozo.videobox.share.ui.handler;

import androidx.annotation.Nullable;

public class ConfStatusHandler extends ChainedHandler {
  public ConfStatusHandler(@Nullable AbstractConfHandler parent) {
    super(parent);
  }

}
