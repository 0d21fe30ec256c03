/*
 * Stand-in for the relocated WebRTC renderer's video frame (sdk.android.api.org.webrtc).
 */
package sdk.android.api.org.webrtc;

public class VideoFrame {
    private final JavaI420Buffer buffer;

    public VideoFrame(JavaI420Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
    }

    /** Releases the frame's buffer. */
    public void release() {
        buffer.release();
    }
}
