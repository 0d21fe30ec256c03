/*
 * Abstract render-session API in which every call takes the ZmBaseRenderUnit it acts on. It covers
 * a unit's life from initRender to releaseRender, along with layering, surface size, aspect mode,
 * background colour, and overlay images and animations. Subclasses supply the actual rendering
 * behind these calls.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * The render session a {@link ZmBaseRenderUnit} drives: each call names the unit it acts on, so
 * one delegate (video or share) serves any number of units.
 */
public abstract class ZmAbsSessionDelegate {

    public abstract long initRender(@NonNull ZmBaseRenderUnit unit);

    public abstract boolean typeTransform(@NonNull ZmBaseRenderUnit unit, int destConfInstType);

    public abstract boolean bringToTop(@NonNull ZmBaseRenderUnit unit);

    public abstract boolean insertUnder(@NonNull ZmBaseRenderUnit srcUnit, @NonNull ZmBaseRenderUnit destUnit);

    public abstract void associatedSurfaceSizeChanged(@NonNull ZmBaseRenderUnit unit, int width, int height);

    public abstract boolean setAspectMode(@NonNull ZmBaseRenderUnit unit, int aspectMode);

    public abstract void updateRenderInfo(@NonNull ZmBaseRenderUnit unit);

    public abstract void setRenderBGColor(@NonNull ZmBaseRenderUnit unit, int color);

    /**
     * The same picId is what updateRenderImage and removeRenderImage take to name an image of this
     * unit.
     */
    public abstract long addRenderImage(@NonNull ZmBaseRenderUnit unit, @NonNull Bitmap bmp, @NonNull Rect rect, int picId);

    public abstract long updateRenderImage(@NonNull ZmBaseRenderUnit unit, int picId, @NonNull Rect location);

    public abstract boolean removeRenderImage(@NonNull ZmBaseRenderUnit unit, int picId);

    public abstract boolean removeRenderAnimation(@NonNull ZmBaseRenderUnit unit, int key);

    public abstract boolean releaseRender(@NonNull ZmBaseRenderUnit unit);
}
