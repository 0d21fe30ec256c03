/*
 * Stand-in for the relocated WebRTC renderer's video frame (sdk.android.api.org.webrtc).
 */
package sdk.android.api.org.webrtc;

public class VideoFrame {
    private final JavaI420Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(JavaI420Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public JavaI420Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    /** Releases the frame's buffer. */
    public void f() {
        buffer.release();
    }
}
