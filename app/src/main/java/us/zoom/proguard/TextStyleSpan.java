/*
 * Text span that adds Typeface style bits to whatever style the paint already has. Drawing and
 * measuring both call applyStyle with the same bits, so measured widths match the drawn text.
 * Spans compare equal by style value alone.
 */
package us.zoom.proguard;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class TextStyleSpan extends MetricAffectingSpan implements MarkerInterface {
    private final int style;

    public TextStyleSpan(int style) {
        this.style = style;
    }

    private static void applyStyle(@NonNull Paint paint, int style) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Bits are OR-ed, so a span never removes a style: bold (1) applied to an italic (2)
        // typeface asks for 3.
        int want = oldStyle | style;
        Typeface tf;
        if (old == null) {
            tf = Typeface.defaultFromStyle(want);
        } else {
            tf = Typeface.create(old, want);
        }

        // Style bits the typeface cannot render are emulated on the paint
        int really = want & ~tf.getStyle();
        // Example: want is 3 but the family yields only bold (1), so really is 2 and the text is
        // skewed by -0.25 instead of drawn in an italic face.
        if ((really & 1) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((really & 2) != 0) {
            paint.setTextSkewX(-0.25F);
        }

        paint.setTypeface(tf);
    }

    public int getStyle() {
        return this.style;
    }

    public void updateDrawState(@NonNull TextPaint ds) {
        applyStyle(ds, this.style);
    }

    public void updateMeasureState(@NonNull TextPaint paint) {
        applyStyle(paint, this.style);
    }

    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            TextStyleSpan that = (TextStyleSpan)o;
            return this.getStyle() == that.getStyle();
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.getStyle()});
    }
}
