/*
 * Image node of the layout tree. It holds a source string and a z-order, builds a render unit from
 * them on create, and on run puts the unit at the resized absolute rectangle and gives it the
 * source.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.camera.util.VideoRenderUnitUtils;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmImmersiveUserVideoRenderUnit;

public class CustomImage extends CustomDataModel {

    @NonNull
    protected String mSource = "";

    protected int mZOrder;

    @NonNull
    public String getSource() {
        return mSource;
    }

    public void setSource(@NonNull String mSource) {
        this.mSource = mSource;
    }

    public int getZOrder() {
        return mZOrder;
    }

    public void setZOrder(int zOrder) {
        this.mZOrder = zOrder;
    }

    /**
     * Text that does not parse as an integer leaves the previous z-order, 0 by default.
     */
    public void setZOrder(@NonNull String zOrder) {
        try {
            mZOrder = Integer.parseInt(zOrder);
        } catch (NumberFormatException ignored) {
            // ignored
        }
    }

    @Override
    protected void onCreateRenderUnit(int viewIndex, int viewWidth, int viewHeight) {
        // A unit that already exists is kept, so a second create without a release in between
        // changes nothing.
        if (mRenderUnit != null) {
            return;
        }
        ZmImmersiveUserVideoRenderUnit renderUnit = new ZmImmersiveUserVideoRenderUnit(viewIndex, mZOrder, viewWidth, viewHeight);
        mRenderUnit = renderUnit;
        mRenderUnit.setId(getId());
        mRenderUnit.setFocusable(isFocusable());
        // The model itself travels with the unit under this key, so code holding only the unit can
        // get back to this node.
        mRenderUnit.putExtra("custom_layout_extra_custom_gesture_model", this);
    }

    @Override
    protected void onRunRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }
        initRenderUnit(new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top, mResizedAbsPos.width(), mResizedAbsPos.height()));
        VideoRenderUnitUtils.setUnitImage(mRenderUnit, getSource(), 0);
    }

}
