/*
 * Stand-in for the relocated WebRTC renderer's I420 buffer (sdk.android.api.org.webrtc): wraps the three planes.
 */
package sdk.android.api.org.webrtc;

import java.nio.ByteBuffer;

public final class JavaI420Buffer {
    private final Runnable releaseCallback;

    private JavaI420Buffer(Runnable releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    /** Wraps the planes; null when a plane is missing or too small for the size and stride. */
    public static JavaI420Buffer wrap(int width, int height, ByteBuffer y, int strideY, ByteBuffer u, int strideU,
                                   ByteBuffer v, int strideV, Runnable releaseCallback) {
        int chromaHeight = (height + 1) / 2;
        if (y == null || u == null || v == null || y.capacity() < strideY * height
                || u.capacity() < strideU * chromaHeight || v.capacity() < strideV * chromaHeight) {
            return null;
        }
        return new JavaI420Buffer(releaseCallback);
    }

    void release() {
        if (releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
