/*
 * Stand-in for the relocated WebRTC renderer's EGL base (sdk.android.api.org.webrtc), which no registry serves.
 * A renderer is a device-side engine: this keeps only what the program's raw-data renderers call.
 */
package sdk.android.api.org.webrtc;

import android.opengl.EGL14;

public interface EglBase {
    /** The default config: RGBA 8888 surfaces (EGL attribute list, terminated by EGL_NONE). */
    int[] CONFIG_RGBA = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};

    /** A shared EGL context and its native handle. */
    interface Context {
        long getNativeEglContext();
    }
}
