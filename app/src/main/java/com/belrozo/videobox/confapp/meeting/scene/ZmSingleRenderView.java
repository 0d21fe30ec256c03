/*
 * Render view that owns at most one render unit. The unit is created when the GL surface first
 * becomes available, and later availability or size changes only resize it and refresh its area.
 * stopRunning and release are forwarded to the unit. After release the field is null, so the next
 * surface availability builds a fresh unit. Subclasses supply the unit and its area and can react
 * once the unit is set up.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.ConfUtils;

public abstract class ZmSingleRenderView extends ZmAbsRenderView {
    @Nullable
    protected IZmRenderUnit mRenderingUnit;

    public ZmSingleRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onStopRunning(boolean stopForFreeze) {
        if (mRenderingUnit != null) {
            mRenderingUnit.stopRunning(stopForFreeze);
        }
    }

    @Override
    public void onRelease() {
        if (mRenderingUnit != null) {
            mRenderingUnit.release();
            mRenderingUnit = null;
        }
    }

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        // When a unit already exists, a new first-available call is handled as a size change, so a
        // second unit is never created over the first.
        if (mRenderingUnit != null) {
            onGLSurfaceSizeChanged(width, height);
            return;
        }
        // Setup order is create, init with the view and an area derived from mGLViewArea, apply
        // the configured aspect mode, then call the hook. The hook therefore always sees a fully
        // set-up unit.
        mRenderingUnit = createRenderUnit(mGroupIndex, width, height);
        mRenderingUnit.init(this, createRenderUnitArea(mGLViewArea), 1);
        mRenderingUnit.setAspectMode(ConfUtils.getVideoAspectMode());
        onRenderUnitInited(mRenderingUnit);
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        if (mRenderingUnit != null) {
            // The surface size is passed first, then the render info is refreshed with a newly
            // derived area for the current mGLViewArea.
            mRenderingUnit.associatedSurfaceSizeChanged(width, height);
            mRenderingUnit.updateRenderInfo(createRenderUnitArea(mGLViewArea));
        }
    }

    /**
     * Empty hook for subclasses; it runs once per created unit, right after setup.
     */
    protected void onRenderUnitInited(@NonNull IZmRenderUnit unit) {
    }

    public long getRenderInfo() {
        // Returns 0 while no unit exists, for example before the first surface or after onRelease.
        return mRenderingUnit == null ? 0 : mRenderingUnit.getRenderInfo();
    }

    @Nullable
    public IZmRenderUnit getRenderingUnit() {
        return mRenderingUnit;
    }

    @NonNull
    public abstract IZmRenderUnit createRenderUnit(int groupIndex, int width, int height);

    @NonNull
    public abstract ZmRenderUnitArea createRenderUnitArea(@NonNull ZmRenderUnitArea area);
}
