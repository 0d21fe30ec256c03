package com.belrozo.videobox.view.ptvideo;

import androidx.annotation.NonNull;

/**
 * The renderer behind a RenderUnit: makes and frees the unit's render handle and passes the
 * unit's area, size and display settings on to it.
 */
public interface RenderUnitCallback {
    /** @return the new render handle, 0 when none could be made */
    long createRenderHandle(@NonNull RenderUnit unit);

    void releaseRenderHandle(@NonNull RenderUnit unit);

    boolean setRotation(@NonNull RenderUnit unit, int rotation);

    void setDisplayMode(@NonNull RenderUnit unit, int displayMode);

    void setCroppingMode(@NonNull RenderUnit unit, int croppingMode);

    void setSize(@NonNull RenderUnit unit, int width, int height);

    boolean setFlipped(@NonNull RenderUnit unit, int degrees);

    void updateRenderArea(@NonNull RenderUnit unit, int gridW, int gridH, int x, int y, int width, int height,
                          boolean isVideoActive, int processType);
}
