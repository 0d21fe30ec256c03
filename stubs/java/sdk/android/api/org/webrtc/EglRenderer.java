/*
 * Stand-in for the relocated WebRTC EGL renderer (sdk.android.api.org.webrtc), which no registry serves. A renderer
 * is not rebuilt here: this one keeps the context the program hands it, takes surfaces, frames and display
 * settings, and draws nothing.
 */
package sdk.android.api.org.webrtc;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class EglRenderer {
    private EglBase.Context context;

    public EglRenderer(String name) {
    }

    /** init: the shared context, the EGL config and the drawer. */
    public void a(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        context = sharedContext;
    }

    /** The context the renderer was started with. */
    public EglBase.Context c() {
        return context;
    }

    public void a(Surface target) {
    }

    public void a(SurfaceTexture target) {
    }

    /** Releases the EGL surface, then runs the completion callback. */
    public void a(Runnable completion) {
        completion.run();
    }

    /** Clears the image (black). */
    public void a() {
    }

    /** Clears the image to a colour. */
    public void a(float r, float g, float b, float alpha) {
    }

    public void a(boolean mirrored) {
    }

    public void a(int scaling) {
    }

    public void b(float aspectRatio) {
    }

    /** Takes one frame to draw. */
    public void b(VideoFrame frame) {
    }

    /** Releases the renderer. */
    public void f() {
        context = null;
    }
}
