/*
 * Leaf node that shows the image named by mSource through a user-video render unit, placed at its
 * resized absolute rect and stacked by mZOrder.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.utils.meeting.VideoRenderUnitUtils;

public class CustomImage extends CustomDataModel {

  /**
   * Passed to the render unit's constructor, so it must be set before createRenderUnit; later
   * changes do not reach an existing unit.
   */
  protected int mZOrder;
  @NonNull
  protected String mSource = "";

  public CustomImage() {
    super();
  }

  @NonNull
  public String getSource() {
    return mSource;
  }

  public void setSource(@NonNull String source) {
    mSource = source;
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

  @Override
  protected void onCreateRenderUnit(int groupIndex, int glWidth, int glHeight) {
    // Keeps an existing unit, so running createRenderUnit again over the same tree makes no
    // duplicate.
    if (null != mRenderUnit) {
      return;
    }
    mRenderUnit = new ZmUserVideoRenderUnit(groupIndex, mZOrder, glWidth, glHeight);
    mRenderUnit.setId(getId());
    mRenderUnit.setFocusable(isFocusable());
    // Stores this node on the unit so code holding only the unit can reach its data model.
    mRenderUnit.putExtra("custom_layout_extra_custom_data_model", this);
  }

  @Override
  protected void onRunRenderUnit() {
    if (null == mRenderUnit) {
      return;
    }
    // Reads mResizedAbsPos, so layout must have run first.
    mRenderUnit.init(new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top, mResizedAbsPos.width(), mResizedAbsPos.height()));
    VideoRenderUnitUtils.setUnitImageFG(mRenderUnit, getSource());
  }
}
