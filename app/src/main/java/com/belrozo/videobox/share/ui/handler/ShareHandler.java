/*
 * Chained handler that only passes its optional parent along.
 */
package com.belrozo.videobox.share.ui.handler;

import androidx.annotation.Nullable;

public class ShareHandler extends ChainedHandler {
  public ShareHandler(@Nullable AbstractConfHandler parent) {
    super(parent);
  }

}
