/*
 * Stand-in for the relocated WebRTC renderer's EGL base (sdk.android.api.org.webrtc), which no registry serves.
 * A renderer is a device-side engine: this keeps only what the program's raw-data renderers call.
 */
package sdk.android.api.org.webrtc;

public interface EglBase {
    /** The default config: RGBA 8888 surfaces (EGL attribute list, terminated by EGL_NONE). */
    int[] CONFIG_RGBA = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3021, 8, 0x3040, 4, 0x3038};

    /** A shared EGL context and its native handle. */
    interface Context {
        long getNativeEglContext();
    }
}
