package us.zoom.videomeetings.richtext.spans;

import android.text.style.LeadingMarginSpan;

/**
 * A paragraph span that indents its lines by a fixed margin, leaving the room in which a subclass
 * draws its mark (a bullet, a number) with drawLeadingMargin.
 */
public abstract class BaseLeadingMarginSpan implements LeadingMarginSpan {
    /** The indent, in pixels. */
    public static final int DEFAULT_MARGIN = 40;

    protected int margin = DEFAULT_MARGIN;

    @Override
    public int getLeadingMargin(boolean first) {
        return margin;
    }
}
