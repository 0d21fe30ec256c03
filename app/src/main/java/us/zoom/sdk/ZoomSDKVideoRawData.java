/*
 * Holds one I420 video frame: its Y, U and V plane buffers plus flags, size and rotation. It can
 * also hold a reference on the native frame through the video data helper of RTCConference. A
 * nativeHandle of -1 means no native frame, so canAddRef returns false and addRef and releaseRef
 * do nothing.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;

public class ZoomSDKVideoRawData {
    /**
     * 0 is the only format value this code assigns.
     */
    public static final int FORMAT_TYPE_I420 = 0;
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private boolean isLimited;
    /**
     * The renderer passes its stride width here, so this may exceed the visible width.
     */
    private int streamWidth;
    private int streamHeight;
    private int rotation;
    private int format;
    /**
     * -1 marks the frame as having no native handle, or one already released.
     */
    private long nativeHandle = -1;

    public ZoomSDKVideoRawData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean limited,
                               int streamWidth, int streamHeight, int rotation, int format, long nativeHandle) {
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
        this.isLimited = limited;
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.rotation = rotation;
        this.format = format;
        this.nativeHandle = nativeHandle;
    }

    public boolean canAddRef() {
        if (nativeHandle == -1) {
            return false;
        }
        return RTCConference.getInstance().getVideoDataHelper().canAddRef(nativeHandle);
    }

    public void addRef() {
        if (nativeHandle == -1) {
            return;
        }
        RTCConference.getInstance().getVideoDataHelper().addRef(nativeHandle);
    }

    public void releaseRef() {
        if (nativeHandle == -1) {
            return;
        }
        // When the helper returns 0 or less, the handle is dropped so later calls skip the helper
        // entirely.
        int ret = RTCConference.getInstance().getVideoDataHelper().releaseRef(nativeHandle);
        if (ret <= 0) {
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
