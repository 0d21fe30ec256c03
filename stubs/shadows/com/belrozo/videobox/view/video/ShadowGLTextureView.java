package com.belrozo.videobox.view.video;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the surface of a GL texture view: Robolectric gives a TextureView no surface and has no EGL, so
 * nothing is drawn and no GL context is made. Whenever the view is laid out at a new size, its renderer hears that
 * size, as it hears a surface's of the view's size (on the view's thread here, with no GL).
 */
@Implements(GLTextureView.class)
public class ShadowGLTextureView extends ShadowTextureView {

    @RealObject
    private GLTextureView view;

    @Implementation
    protected void setRenderer(GLTextureView.SurfaceRenderer renderer) {
        reflector(GLTextureViewReflector.class, view).setRenderer(renderer);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = right - left;
            int height = bottom - top;
            if (width > 0 && height > 0 && (width != oldRight - oldLeft || height != oldBottom - oldTop)) {
                renderer.onSurfaceChanged(null, width, height);
            }
        });
    }

    @ForType(GLTextureView.class)
    interface GLTextureViewReflector {
        @Direct
        void setRenderer(GLTextureView.SurfaceRenderer renderer);
    }
}
