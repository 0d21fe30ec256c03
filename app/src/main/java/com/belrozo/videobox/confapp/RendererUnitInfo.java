package com.belrozo.videobox.confapp;

/**
 * Where a render unit sits in its view: left and top edge, width and height, in pixels.
 */
public class RendererUnitInfo {

    public int height;
    public int left;
    public int top;
    public int width;

    public RendererUnitInfo(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
