package com.belrozo.annotate.event;

/**
 * Contextual menu of a multiple selection: its frame, colour, whether it is a group or of several
 * colours, its alignment and distribution.
 */
public class MultiEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int color;
    public final boolean isGroup;
    public final boolean isMultiColor;
    public final int alignment;
    public final int multiDistribute;

    public MultiEvent(float left, float top, float right, float bottom, int color, boolean isGroup, boolean isMultiColor, int alignment, int multiDistribute) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.color = color;
        this.isGroup = isGroup;
        this.isMultiColor = isMultiColor;
        this.alignment = alignment;
        this.multiDistribute = multiDistribute;
    }
}
