/*
 * Holds one video frame as Y, U and V plane buffers with its size, rotation, range flag and
 * format. The receiver can keep the frame past the callback by reference counting its native frame
 * through the conference's video raw data helper. Every reference call goes through that one
 * helper.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;

public class ZoomSDKVideoRawData {

    public final static int FORMAT_TYPE_I420 = 0;

    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private boolean isLimited;
    private int streamWidth;
    private int streamHeight;
    private int rotation;
    private int format;
    /**
     * -1 marks a frame with no native handle, or one whose last reference was released; every
     * reference method then returns early.
     */
    private long nativeHandle = -1;

    public ZoomSDKVideoRawData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                               boolean isLimited, int streamWidth, int streamHeight,
                               int rotation, int format, long nativeHandle) {
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
        this.isLimited = isLimited;
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.rotation = rotation;
        this.format = format;
        this.nativeHandle = nativeHandle;
    }

    /**
     * Asks the helper whether the native frame can still take another reference; a cleared handle
     * always gives false.
     */
    public boolean canAddRef() {
        if (nativeHandle == -1) {
            return false;
        }

        return RTCConference.getInstance().getVideoRawDataHelper().canAddRef(nativeHandle);
    }

    public void addRef() {
        if (nativeHandle == -1) {
            return;
        }

        RTCConference.getInstance().getVideoRawDataHelper().addRef(nativeHandle);
    }

    public void releaseRef() {
        if (nativeHandle == -1) {
            return;
        }

        // When the returned count falls to zero or below, the handle is cleared. Later addRef or
        // releaseRef calls then do nothing, and canAddRef returns false.
        int count = RTCConference.getInstance().getVideoRawDataHelper().releaseRef(nativeHandle);
        if (count <= 0) {
            nativeHandle = -1;
        }
    }

    public ByteBuffer getyBuffer() {
        return yBuffer;
    }

    public ByteBuffer getuBuffer() {
        return uBuffer;
    }

    public ByteBuffer getvBuffer() {
        return vBuffer;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public int getFormat() {
        return format;
    }
}
