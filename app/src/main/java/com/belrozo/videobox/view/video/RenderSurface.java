/*
 * Lets a caller set a surface's render mode and request a render.
 */
package com.belrozo.videobox.view.video;

public interface RenderSurface {
    void setRenderMode(int renderMode);

    void requestRender();
}
