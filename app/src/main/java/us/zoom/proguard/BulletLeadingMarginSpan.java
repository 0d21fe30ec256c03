/*
 * Draws a filled circular bullet in a paragraph's leading margin, only on the line where this span
 * starts, and puts the paint's original style back afterwards.
 */
package us.zoom.proguard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.richtext.spans.BaseLeadingMarginSpan;

public class BulletLeadingMarginSpan extends BaseLeadingMarginSpan implements MarkerInterface {
    /**
     * Bullet radius in pixels, also used as the distance of the circle's centre from the margin
     * edge x.
     */
    private int radius = 8;

    public void drawLeadingMargin(@NonNull Canvas canvas, @NonNull Paint paint, int x, int dir, int top, int baseline, int bottom, @NonNull CharSequence text, int start, int end, boolean first, @Nullable Layout layout) {
        // Wrapped lines of the same paragraph have a different start, so only the first line gets
        // a bullet; the cast expects the text to be Spanned.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            float centerY = (float) (top + bottom) / 2.0f;

            int r = this.radius;
            // Centre x is x + dir * r: with x = 0, dir = 1 and r = 8 the centre is at 8, so the
            // circle touches the edge; with dir = -1 it lies to the left of x.
            canvas.drawCircle((float) (x + dir * r), centerY, (float) r, paint);

            // The Paint is shared with later drawing, so the saved style is restored to keep text
            // from being drawn with FILL forced on.
            paint.setStyle(style);
        }
    }
}
