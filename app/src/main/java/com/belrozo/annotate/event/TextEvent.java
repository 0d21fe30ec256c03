/*
 * Immutable snapshot of a selected text box, built in a single constructor call whose eleven
 * arguments fill the public final fields in declaration order; nothing changes them afterwards.
 */
package com.belrozo.annotate.event;

/**
 * Contextual menu of a selected text box: its frame, colour, font size, alignment, style and text.
 */
public class TextEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int color;
    public final int fontsize;
    public final int alignment;
    public final boolean bold;
    public final boolean italic;
    public final boolean underLine;
    public final String text;

    /**
     * Values are stored unchecked, so text may be null and the frame edges need not be ordered;
     * readers must handle both.
     */
    public TextEvent(float left, float top, float right, float bottom, int color, int fontsize, int alignment, boolean bold, boolean italic, boolean underLine, String text) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.color = color;
        this.fontsize = fontsize;
        this.alignment = alignment;
        this.bold = bold;
        this.italic = italic;
        this.underLine = underLine;
        this.text = text;
    }
}
