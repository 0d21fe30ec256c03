/*
 * A single-render view that starts rendering one camera by its id. startRunning resumes the GL
 * view wrapper, then defers the real start through runOnRendererInited until the renderer has a
 * surface. Once it does, continuous rendering is turned on, the camera id goes to the render unit
 * and the view is marked Running. Subclasses supply the unit through createRenderUnit.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.util.ZMLog;

public abstract class ZmSingleCameraSubscribingView extends ZmSingleRenderView {
    private static final String TAG = "ZmSingleCameraSubscribi";

    public ZmSingleCameraSubscribingView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleCameraSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleCameraSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始渲染流程
     */
    public void startRunning(@NonNull String cameraId) {
        // Only a view in the Initialized state starts; repeated calls on a Running view are
        // ignored.
        if (mRenderStatus != RenderStatus.Initialized) {
            return;
        }

        ZMLog.d(TAG, getClass().getSimpleName()  + "->startRunning: start");

        if (mGLViewWrapper != null) {
            mGLViewWrapper.onResume();
        }

        if (mVideoRenderer != null) {
            mVideoRenderer.runOnRendererInited(new Runnable() {
                @Override
                public void run() {
                    // The task may run later than it was queued, so the renderer and its surface
                    // are checked again before starting.
                    if (mVideoRenderer == null || !mVideoRenderer.isSurfaceReady()) {
                        return;
                    }

                    ((VideoRenderer)mVideoRenderer).requestRenderContinuously();
                    onStartRunning(cameraId);
                    mRenderStatus = RenderStatus.Running;

                    ZMLog.d(TAG, ZmSingleCameraSubscribingView.this.getClass().getSimpleName()
                            + "->startRunning: end (runOnRendererInited)");
                }
            });
        }
    }

    public void onStartRunning(@NonNull String cameraId) {
        // Only a ZmCameraSubscribingRenderUnit takes a camera id; with any other unit, or none,
        // nothing is started here, yet the caller still sets Running.
        if (mRenderingUnit instanceof ZmCameraSubscribingRenderUnit) {
            ((ZmCameraSubscribingRenderUnit) mRenderingUnit).startRunning(cameraId);
        }
    }
}
