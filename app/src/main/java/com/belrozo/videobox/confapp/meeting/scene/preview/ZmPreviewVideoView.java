/*
 * A single-camera view whose render unit is a ZmPreviewVideoRenderUnit, so the view shows the
 * local camera preview.
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleCameraSubscribingView;

public class ZmPreviewVideoView extends ZmSingleCameraSubscribingView {
    public ZmPreviewVideoView(@NonNull Context context) {
        super(context);
    }

    public ZmPreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmPreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public IZmRenderUnit createRenderUnit(int confInstType, int renderIndex, int renderSeq) {
        // Returns the existing unit if there is one, so repeated calls never create a second unit
        // for the same view.
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }
        ZmBaseRenderUnit renderUnit = new ZmPreviewVideoRenderUnit(confInstType, renderIndex, renderSeq);
        // The id is a fixed string, so every unit made by this view carries the same id.
        renderUnit.setId("ZmPreviewVideoView");
        return renderUnit;
    }

}
