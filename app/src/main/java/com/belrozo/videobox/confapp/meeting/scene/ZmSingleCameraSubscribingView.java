/*
 * Single-unit render view that drives a camera-subscribing render unit by camera id. startRunning
 * defers the start through runWhenRendererReady until the renderer is ready, then forwards it to
 * the unit. Rotation changes are forwarded the same way. Each forward is skipped when the current
 * unit is not a ZmCameraSubscribingRenderUnit, which includes the case where no unit exists yet.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 订阅用户某一个摄像头
 */
public abstract class ZmSingleCameraSubscribingView extends ZmSingleRenderView implements ICameraEventListener {

    public ZmSingleCameraSubscribingView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleCameraSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleCameraSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMyVideoRotationChanged(int myVideoRotation) {
        // A null unit fails the instanceof test, so rotation changes before the unit exists are
        // dropped.
        if (mRenderingUnit instanceof ZmCameraSubscribingRenderUnit) {
            ((ZmCameraSubscribingRenderUnit) mRenderingUnit).onMyVideoRotationChanged(myVideoRotation);
        }
    }

    public void startRunning(@NonNull String cameraId) {
        // Deferred so the unit, which ZmSingleRenderView creates only when the GL surface is first
        // available, exists before startRunning reaches it.
        runWhenRendererReady(new Runnable() {
            @Override
            public void run() {
                onStartRunning(cameraId);
            }
        });
    }

    public void onStartRunning(@NonNull String cameraId) {
        if (mRenderingUnit instanceof ZmCameraSubscribingRenderUnit) {
            ((ZmCameraSubscribingRenderUnit) mRenderingUnit).startRunning(cameraId);
        }
    }

    @NonNull
    @Override
    public ZmRenderUnitArea createRenderUnitArea(@NonNull ZmRenderUnitArea area) {
        // The unit gets a clone of the area it is given instead of mGLViewArea itself.
        return area.clone();
    }
}
