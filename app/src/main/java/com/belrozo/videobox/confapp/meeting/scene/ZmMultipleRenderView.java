/*
 * Render view that drives several render units on one GL surface by turning the parent view's
 * surface and lifecycle callbacks into calls on abstract hooks. The first available surface
 * creates the units, size changes update them, and stop and release go to stopRenderUnits and
 * releaseRenderUnits. startRunning proceeds only from the Initialized status: it resumes the GL
 * wrapper and defers the real start until the renderer is initialized.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.util.ZMLog;

/**
 * 多个Session，会出现同一个ZmMultipleRenderView对象实例一次显示多个session的画面
 */

public abstract class ZmMultipleRenderView extends ZmAbsRenderView {
    private static final String TAG = ZmMultipleRenderView.class.getName();

    public ZmMultipleRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //region override super's methods

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        createRenderUnits();
    }

    /**
     * 开始渲染
     * 该方法前置条件：渲染状态为Initialized
     */
    public void startRunning() {
        if (mRenderStatus != RenderStatus.Initialized) {
            return;
        }
        ZMLog.d(TAG, getClass().getSimpleName() + "->startRunning: start");
        if (mGLViewWrapper != null) {
            mGLViewWrapper.onResume();
        }

        // The status becomes Running only inside this callback, after the surface is found ready
        // and continuous rendering is requested, so runRenderUnits is reached here only with a
        // ready surface.
        if (mVideoRenderer != null) {
            mVideoRenderer.runOnRendererInited(new Runnable() {
                @Override
                public void run() {
                    // If the renderer was cleared or its surface is not ready when the callback
                    // runs, the status stays Initialized; past this check, mVideoRenderer must be
                    // a VideoRenderer for the cast below.
                    if (mVideoRenderer == null || !mVideoRenderer.isSurfaceReady()) {
                        return;
                    }
                    ((VideoRenderer) mVideoRenderer).requestRenderContinuously();
                    runRenderUnits();
                    mRenderStatus = RenderStatus.Running;
                    ZMLog.d(TAG, ZmMultipleRenderView.this.getClass().getSimpleName() + "->startRunning: end (runOnRendererInited)");
                }
            });
        }
    }

    @Override
    public void onStopRunning(boolean active) {
        //子类实现自己需要的停止渲染逻辑
        stopRenderUnits(active);
    }

    @Override
    public void onRelease() {
        //子类实现自身的释放逻辑
        releaseRenderUnits();
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        updateRenderUnits(width, height);
    }

    //endregion

    //region methods need to override

    /**
     * 创建渲染session
     */
    protected abstract void createRenderUnits();

    /**
     * 开始渲染
     * 前置条件：surface准备就绪
     */
    protected abstract void runRenderUnits();

    /**
     * 停止渲染
     */
    protected abstract void stopRenderUnits(boolean active);

    /**
     * 释放资源
     */
    protected abstract void releaseRenderUnits();

    /**
     * 更新渲染界面的大小（只关注大小，坐标在这个大小中计算）
     */
    protected abstract void updateRenderUnits(int width, int height);

    //endregion

}
