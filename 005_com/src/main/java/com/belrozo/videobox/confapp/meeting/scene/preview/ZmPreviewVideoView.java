/*
 * A view that hosts a single camera-preview render unit and passes display rotation changes on to
 * it. It builds a ZmPreviewVideoRenderUnit when asked and tags it with the fixed id
 * "ZmPreviewVideoView".
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleCameraSubscribingView;

public class ZmPreviewVideoView extends ZmSingleCameraSubscribingView implements ICameraEventListener {
    private static String TAG = ZmPreviewVideoView.class.getName();

    public ZmPreviewVideoView(@NonNull Context context) {
        super(context);
    }

    public ZmPreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public ZmPreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * If mRenderingUnit is already set, that unit is returned, so repeated calls do not create a
     * second unit. Otherwise a new unit is built and returned to the caller without being stored
     * here.
     */
    @NonNull
    @Override
    public ZmBaseRenderUnit createRenderUnit(int createRenderType, int vtPresentationMode, int rotation) {
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }

        ZmBaseRenderUnit renderUnit = new ZmPreviewVideoRenderUnit(createRenderType, vtPresentationMode, rotation);
        renderUnit.setId("ZmPreviewVideoView");
        return renderUnit;
    }

    /**
     * The instanceof check also covers a null unit, in which case the rotation change is dropped.
     */
    @Override
    public void onRotationChanged(int degrees) {
        if (mRenderingUnit instanceof ZmPreviewVideoRenderUnit) {
            ((ZmPreviewVideoRenderUnit) mRenderingUnit).onRotationChanged(degrees);
        }
    }
}
