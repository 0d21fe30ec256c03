package com.belrozo.videobox.util.zmurl.avatar;

/**
 * How an avatar picture is cut: the width and height of the centred part that is kept, and the
 * size it is shown at (times the screen's ratio, in pixels). A crop with no area is not applied.
 */
public class ZmImageCrop {
    private final int width;
    private final int height;
    private final int size;
    private final float ratio;

    public ZmImageCrop(int width, int height, int size, float ratio) {
        this.width = width;
        this.height = height;
        this.size = size;
        this.ratio = ratio;
    }

    public boolean isEnabled() {
        return width > 0 && height > 0 && size > 0 && ratio > 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSize() {
        return size;
    }

    public float getRatio() {
        return ratio;
    }
}
