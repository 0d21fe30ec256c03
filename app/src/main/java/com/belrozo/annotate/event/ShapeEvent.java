package com.belrozo.annotate.event;

/**
 * Contextual menu of a selected shape: its frame, colour, transparency and shape type.
 */
public class ShapeEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int color;
    public final int tranparency;
    public final int shapeType;

    public ShapeEvent(float left, float top, float right, float bottom, int color, int tranparency, int shapeType) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.color = color;
        this.tranparency = tranparency;
        this.shapeType = shapeType;
    }
}
