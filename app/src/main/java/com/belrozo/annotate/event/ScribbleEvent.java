package com.belrozo.annotate.event;

/**
 * Contextual menu of a selected scribble: its frame, colour and line width.
 */
public class ScribbleEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int color;
    public final int lineWidth;

    public ScribbleEvent(float left, float top, float right, float bottom, int color, int lineWidth) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.color = color;
        this.lineWidth = lineWidth;
    }
}
