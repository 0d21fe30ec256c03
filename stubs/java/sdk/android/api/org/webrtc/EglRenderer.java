/*
 * Stand-in for the relocated WebRTC EGL renderer (sdk.android.api.org.webrtc), which no registry serves. A renderer
 * is not rebuilt here: this one keeps the settings and the surface the program hands it, counts the frames it is
 * given and draws nothing.
 */
package sdk.android.api.org.webrtc;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class EglRenderer {
    private final String name;
    private EglBase.Context context;
    private Object surface;
    private boolean mirror;
    private float layoutAspectRatio;
    private int scalingType;
    private int framesReceived;

    public EglRenderer(String name) {
        this.name = name;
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
        surface = target;
    }

    public void a(SurfaceTexture target) {
        surface = target;
    }

    /** Releases the EGL surface, then runs the completion callback. */
    public void a(Runnable completion) {
        surface = null;
        completion.run();
    }

    /** Clears the image (black). */
    public void a() {
    }

    /** Clears the image to a colour. */
    public void a(float r, float g, float b, float alpha) {
    }

    public void a(boolean mirrored) {
        mirror = mirrored;
    }

    public void a(int scaling) {
        scalingType = scaling;
    }

    public void b(float aspectRatio) {
        layoutAspectRatio = aspectRatio;
    }

    /** Takes one frame to draw. */
    public void b(VideoFrame frame) {
        if (surface != null) {
            framesReceived++;
        }
    }

    /** Releases the renderer. */
    public void f() {
        surface = null;
        context = null;
    }
}
