/*
 * Chained handler that only forwards its optional parent upward.
 */
package com.belrozo.videobox.share.ui.handler;

import androidx.annotation.Nullable;

public class ConfCmdHandler extends ChainedHandler {

  public ConfCmdHandler(@Nullable AbstractConfHandler parent) {
    super(parent);
  }
}
