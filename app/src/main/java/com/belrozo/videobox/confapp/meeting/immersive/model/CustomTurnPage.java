/*
 * Models a page-turn area drawn as a non-focusable render unit at its resized absolute position.
 * The unit is filled with a colour parsed from a hex string unless the immersive crop mode calls
 * for a clear background.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.bostatus.ImmersiveStatus;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.utils.ZmStringUtils;

public class CustomTurnPage extends CustomDataModel {

    @NonNull
    protected String mBackgroundColor = "";

    @NonNull
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(@NonNull String mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }

    @Override
    protected void onCreateRenderUnit(int groupIndex, int width, int height) {
        // A unit that already exists is kept, so repeated create calls do not replace it.
        if (mRenderUnit != null) {
            return;
        }
        ZmUserVideoRenderUnit renderUnit = new ZmUserVideoRenderUnit(groupIndex, width, height);
        renderUnit.setId(getId());
        renderUnit.setFocusable(false);
        // The model is stored on the unit under this key so code holding the unit can reach it.
        renderUnit.putExtra("custom_layout_extra_custom_data_model", this);

        mRenderUnit = renderUnit;
    }

    @Override
    protected void onRunRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }
        // The area is built from mResizedAbsPos as left, top, width and height.
        initRenderUnit(new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top, mResizedAbsPos.width(), mResizedAbsPos.height()));
        int color;
        try {
            // A string that hexStr2Integer rejects with IllegalArgumentException falls back to 0.
            color = ZmStringUtils.hexStr2Integer(getBackgroundColor());
        } catch (IllegalArgumentException ignored) {
            color = 0;
        }
        // crop mode 1 and 2 (the latter only when not the master host) use a transparent background
        if (ImmersiveStatus.getInstance().getCropMode() == 1) {
            mRenderUnit.setBackgroundColor(0);
        } else if (ImmersiveStatus.getInstance().getCropMode() == 2
                && !ZmMeetingUtils.isMyselfMasterHost()) {
            mRenderUnit.setBackgroundColor(0);
        } else {
            // The parsed colour applies in every other crop mode, and in mode 2 only for the
            // master host.
            mRenderUnit.setBackgroundColor(color);
        }
    }
}
