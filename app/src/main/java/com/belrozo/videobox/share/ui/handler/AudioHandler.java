/*
 * Chained handler that only passes its optional parent to the base.
 */
package com.belrozo.videobox.share.ui.handler;

import androidx.annotation.Nullable;

public class AudioHandler extends ChainedHandler {


  public AudioHandler(@Nullable AbstractConfHandler parent) {
    super(parent);
  }

}
