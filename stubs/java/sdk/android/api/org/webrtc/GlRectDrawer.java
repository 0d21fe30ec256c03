/*
 * Stand-in for the relocated WebRTC renderer's rectangle drawer (sdk.android.api.org.webrtc): no GL here.
 */
package sdk.android.api.org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
    @Override
    public void release() {
    }
}
