package us.zoom.internal;

/**
 * A picture that a video unit has handed to the native renderer: its handle and its size.
 */
class PicInfo {
    final long handle;
    final int width;
    final int height;

    PicInfo(long handle, int width, int height) {
        this.handle = handle;
        this.width = width;
        this.height = height;
    }
}
