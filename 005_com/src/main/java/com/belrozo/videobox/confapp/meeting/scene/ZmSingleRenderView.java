/*
 * Base view owning at most one render unit. The first available GL surface builds that unit
 * through createRenderUnit with the group index and surface size, then initializes it with the GL
 * view area. Later surface changes resize it, and stop and release are forwarded to it.
 * getRenderInfo exposes the unit's native handle, or 0 before the surface exists or after release.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.AppUtil2;

public abstract class ZmSingleRenderView extends ZmAbsRenderView {

    private static final String TAG = ZmSingleRenderView.class.getName();
    /**
     * Null until the first GL surface arrives, and null again after onRelease.
     */
    @Nullable
    protected ZmBaseRenderUnit mRenderingUnit;

    public ZmSingleRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    public abstract ZmBaseRenderUnit createRenderUnit(int groupIndex, int width, int height);

    /**
     * 停止渲染
     *
     * @param isLastFrameBlack 是否清空成黑屏
     */
    @Override
    public void onStopRunning(boolean isLastFrameBlack) {
        if (mRenderingUnit != null) {
            mRenderingUnit.stopRunning(isLastFrameBlack);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onRelease() {
        if (mRenderingUnit != null) {
            mRenderingUnit.release();
            // Dropping the reference lets a later first surface build a fresh unit instead of
            // reusing a released one.
            mRenderingUnit = null;
        }
    }

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        // An existing unit is treated as a size change rather than rebuilt, so a repeated
        // first-available call never creates a second unit.
        if (mRenderingUnit != null) {
            onGLSurfaceSizeChanged(width, height);
            return;
        }

        mRenderingUnit = createRenderUnit(mGroupIndex, width, height);
        mRenderingUnit.init(mGLViewArea);
        // The app-wide aspect mode is applied only after init.
        mRenderingUnit.setAspectMode(AppUtil2.getAspectMode());
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        if (mRenderingUnit != null) {
            // The new surface size is sent first, then the renderer info is refreshed with the
            // current GL view area.
            mRenderingUnit.associatedSurfaceSizeChanged(width, height);
            mRenderingUnit.updateRenderInfo(mGLViewArea);
        }
    }

    public long getRenderInfo() {
        return mRenderingUnit == null ? 0 : mRenderingUnit.getRenderInfo();
    }
}
