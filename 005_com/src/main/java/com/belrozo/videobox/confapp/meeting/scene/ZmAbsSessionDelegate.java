/*
 * Declares the rendering operations that a render unit hands to a session: setup, surface
 * resizing, aspect mode, render info, background color, overlay images and release. Each delegate
 * is bound at construction to one ZmBaseRenderUnit, which subclasses reach through mRenderUnit.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Abstract session delegate for {@link ZmBaseRenderUnit}.
 */
public abstract class ZmAbsSessionDelegate {

    private static final String TAG = "ZmAbsRenderSession";

    @NonNull
    protected ZmBaseRenderUnit mRenderUnit;

    /**
     * The unit is fixed for the life of the delegate.
     */
    public ZmAbsSessionDelegate(@NonNull ZmBaseRenderUnit unit) {
        mRenderUnit = unit;
    }

    public abstract long initRender();

    public abstract void associatedSurfaceSizeChanged(int surfaceWidth, int surfaceHeight);

    public abstract boolean setAspectMode(int aspectMode);

    public abstract void updateRenderInfo();

    public abstract void setRenderBGColor(int bgColor);

    public abstract long addRenderImage(@NonNull Bitmap image, @NonNull Rect areaRect, int waterMarkSrcWidth, int waterMarkSrcHeight);

    public abstract long updateRenderImage(int imageIndex, @NonNull Rect areaRect);

    public abstract boolean removeRenderImage(int imageType, int imageIndex);

    public abstract boolean releaseRender();

}
