package com.belrozo.annotate;

/**
 * Position and zoom transform of the annotation window: the window's top-left corner, the offset
 * of the zoomed content from that corner, and the zoom factor (always 1.0 for the presenter).
 * AnnotationSession keeps one and updates it in place.
 */
public class AnnoWindowInfo {
    public int left;
    public int top;
    public int offsetX;
    public int offsetY;
    public float zoomFactor;

    public AnnoWindowInfo(int left, int top, int offsetX, int offsetY, float zoomFactor) {
        this.left = left;
        this.top = top;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.zoomFactor = zoomFactor;
    }
}
