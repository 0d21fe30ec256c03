/*
 * Holds the selected line's frame and style as final fields, all set once by the constructor.
 */
package com.belrozo.annotate.event;

/**
 * Contextual menu of a selected line: its frame, colour, thickness, head types, dash style and
 * line type.
 */
public class LineEvent {
    /**
     * The frame's edges, as floats, in the order left, top, right, bottom.
     */
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int color;
    public final int lineThickness;
    /**
     * Head types, dash style and line type are raw ints whose values are set by the sender of the
     * event.
     */
    public final int startLineHeadType;
    public final int endLineHeadType;
    public final int dashStyle;
    public final int lineType;

    public LineEvent(float left, float top, float right, float bottom, int color, int lineThickness, int startLineHeadType, int endLineHeadType, int dashStyle, int lineType) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.color = color;
        this.lineThickness = lineThickness;
        this.startLineHeadType = startLineHeadType;
        this.endLineHeadType = endLineHeadType;
        this.dashStyle = dashStyle;
        this.lineType = lineType;
    }
}
