/*
 * Drives a container that shows exactly one render unit, which it creates lazily through the
 * abstract createRenderUnit when the GL surface first arrives. Later size changes, start, stop and
 * release calls are forwarded to that unit. After release the field is null, so the next
 * first-surface callback builds a new unit.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.AppLifecycleUtil;

/**
 * 本类实现了viewContainer的run stop release功能
 * 子类必须实现createRenderUnit
 */
public abstract class ZmSingleRenderView extends ZmBaseTextureViewContainer {

    private static final String TAG = ZmSingleRenderView.class.getName();

    /**
     * Null before the first surface and after release; every method checks for null before use.
     */
    @Nullable
    protected ZmBaseRenderUnit mRenderingUnit;

    public ZmSingleRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStartRunning(@Nullable Object object) {
        if (mRenderingUnit != null) {
            mRenderingUnit.startRunning(object);
        }
    }

    @Override
    public void onStopRunning() {
        if (mRenderingUnit != null) {
            mRenderingUnit.stopRunning();
        }
    }

    @Override
    public void onRelease() {
        if (mRenderingUnit != null) {
            mRenderingUnit.release();
            // Cleared after release so later calls become no-ops and a later first-surface
            // callback creates a fresh unit.
            mRenderingUnit = null;
        }
    }

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        if (mRenderingUnit != null) {
            // If a unit already exists, the callback is treated as a resize so that a second unit
            // is never created.
            onGLSurfaceSizeChanged(width, height);
            return;
        }
        // The unit is created, then initialised with the container's area, and only then given the
        // aspect mode, since the aspect call needs an initialised unit.
        mRenderingUnit = createRenderUnit(mGroupIndex, width, height);
        mRenderingUnit.init(mTextureViewArea);
        mRenderingUnit.setAspectMode(AppLifecycleUtil.getAspectMode());
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        if (mRenderingUnit != null) {
            // The view size is updated before the render info so that updateRenderInfo sends the
            // new dimensions.
            mRenderingUnit.onGLViewSizeChanged(width, height);
            mRenderingUnit.updateRenderInfo(mTextureViewArea);
        }
    }

    public abstract ZmBaseRenderUnit createRenderUnit(int groupIndex, int width, int height);

    /**
     * Returns 0 when no unit exists.
     */
    public long getRenderInfo() {
        if (mRenderingUnit == null) {
            return 0;
        }
        return mRenderingUnit.getRenderInfo();
    }

}
