/*
 * Layout node for a video strip whose alignment is held as one int combining a horizontal and a
 * vertical flag.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.Nullable;

public class CustomDefaultVideoStrip extends CustomDataModel {

  public static final int DEFAULT_VIDEO_STRIP_HEIGHT = 130;

  private int mAlignment;

  public CustomDefaultVideoStrip() {
    super();
  }

  public int getAlignment() {
    return mAlignment;
  }

  public void setAlignment(int aligment) {
    mAlignment = aligment;
  }

  /**
   * Words other than the three listed, null included, leave that flag at its default. The flags
   * are joined with OR, e.g. left and top give 1 | 65536 = 65537, right and bottom give 2 | 131072
   * = 131074.
   */
  public void setAlignment(@Nullable String horizontal, @Nullable String vertical) {
    // horizontal alignment flag, center by default
    int horizontalAlignMask = 4;
    if ("left".equals(horizontal)) {
      horizontalAlignMask = 1;
    } else if ("center".equals(horizontal)) {
      horizontalAlignMask = 4;
    } else if ("right".equals(horizontal)) {
      horizontalAlignMask = 2;
    }

    // vertical alignment flag, center by default
    int verticalAlignMask = 262144;
    if ("top".equals(vertical)) {
      verticalAlignMask = 65536;
    } else if ("center".equals(vertical)) {
      verticalAlignMask = 262144;
    } else if ("bottom".equals(vertical)) {
      verticalAlignMask = 131072;
    }
    mAlignment = horizontalAlignMask | verticalAlignMask;
  }
}
