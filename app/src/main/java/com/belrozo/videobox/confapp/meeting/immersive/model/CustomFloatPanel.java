/*
 * Layout node carrying only a stacking order, settable as an int or as text that is parsed, with
 * unparsable text keeping the current value.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;

public class CustomFloatPanel extends CustomDataModel {

  protected int mZOrder;

  public CustomFloatPanel() {
    super();
  }

  public int getZOrder() {
    return mZOrder;
  }

  public void setZOrder(int zOrder) {
    mZOrder = zOrder;
  }

  public void setZOrder(@NonNull String zOrder) {
    try {
      mZOrder = Integer.parseInt(zOrder);
    } catch (NumberFormatException e) {
      // keep the current z-order on invalid input
    }
  }
}
