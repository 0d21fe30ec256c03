/*
 * Chained handler whose only code forwards the optional parent to the base.
 */
package com.belrozo.videobox.share.ui.handler;

import androidx.annotation.Nullable;

public class VideoLayoutHandler extends ChainedHandler {

  public VideoLayoutHandler(@Nullable AbstractConfHandler parent) {
    super(parent);
  }

}
