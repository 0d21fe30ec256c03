/*
 * A SpannableStringBuilder whose equals compares the text first and then only the MarkerInterface
 * spans. Spans are paired by index, and each pair must be equal with the same start, end and
 * flags; spans of any other type are ignored.
 */
package us.zoom.proguard;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SpanComparableText extends SpannableStringBuilder {
    public SpanComparableText() {
        super();
    }

    public SpanComparableText(CharSequence text) {
        super(text);
    }

    public SpanComparableText(CharSequence text, int start, int end) {
        super(text, start, end);
    }

    @Override
    public boolean equals(Object o) {
        // Any Spanned can match, not only this class.
        if (!(o instanceof Spanned)) {
            return false;
        }

        // text must be same first
        if (!this.toString().equals(o.toString())) {
            return false;
        }


        // compare marker spans
        Spanned that = (Spanned) o;
        MarkerInterface[] thisSpans = this.getSpans(0, this.length(), MarkerInterface.class);
        MarkerInterface[] thatSpans = that.getSpans(0, ((Spanned) o).length(), MarkerInterface.class);

        // Different counts of marker spans mean the texts are unequal.
        if (thisSpans.length != thatSpans.length) {
            return false;
        }

        // Spans are paired by position in the arrays getSpans returns, so the same spans in a
        // different order compare unequal.
        for (int i = 0; i < thisSpans.length; ++i) {
            Object thisSpan = thisSpans[i];
            Object thatSpan = thatSpans[i];
            // A span that is the text itself is matched by identity against the other text,
            // because calling equals on it would call back into this method.
            if (thisSpan == this) {
                if (thatSpan != o ||
                        this.getSpanStart(thisSpan) != that.getSpanStart(thatSpan) ||
                        this.getSpanEnd(thisSpan) != that.getSpanEnd(thatSpan) ||
                        this.getSpanFlags(thisSpan) != that.getSpanFlags(thatSpan)) {
                    return false;
                }
            } else if (!thisSpan.equals(thatSpan) ||
                    this.getSpanStart(thisSpan) != that.getSpanStart(thatSpan) ||
                    this.getSpanEnd(thisSpan) != that.getSpanEnd(thatSpan) ||
                    this.getSpanFlags(thisSpan) != that.getSpanFlags(thatSpan)) {
                return false;
            }
        }

        return true;
    }
}
