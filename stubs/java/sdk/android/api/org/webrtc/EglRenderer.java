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

    /** Starts with the shared context, the EGL config and the drawer. */
    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        context = sharedContext;
    }

    /** The context the renderer was started with. */
    public EglBase.Context getEglContext() {
        return context;
    }

    public void createEglSurface(Surface target) {
    }

    public void createEglSurface(SurfaceTexture target) {
    }

    /** Releases the EGL surface, then runs the completion callback. */
    public void releaseEglSurface(Runnable completion) {
        completion.run();
    }

    /** Clears the image (black). */
    public void clearImage() {
    }

    /** Clears the image to a colour. */
    public void clearImage(float r, float g, float b, float alpha) {
    }

    public void setMirror(boolean mirrored) {
    }

    public void setVideoAspectModel(int aspectMode) {
    }

    public void setLayoutAspectRatio(float aspectRatio) {
    }

    /** Takes one frame to draw. */
    public void onFrame(VideoFrame frame) {
    }

    /** Releases the renderer. */
    public void release() {
        context = null;
    }
}
