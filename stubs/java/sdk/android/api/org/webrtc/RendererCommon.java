/*
 * Stand-in for the relocated WebRTC renderer's shared types (sdk.android.api.org.webrtc), which no registry serves.
 */
package sdk.android.api.org.webrtc;

public final class RendererCommon {
    private RendererCommon() {
    }

    /** Draws one frame's textures; the stand-in renderer draws nothing. */
    public interface GlDrawer {
        void release();
    }
}
