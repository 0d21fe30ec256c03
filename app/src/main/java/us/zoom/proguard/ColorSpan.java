/*
 * Character span that paints text in one fixed color and exposes that color through ColorProvider;
 * two spans of exactly the same class are equal when their colors match.
 */
package us.zoom.proguard;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ColorSpan extends CharacterStyle implements ColorProvider, MarkerInterface {
    private final int color;

    public ColorSpan(@ColorInt int color) {
        this.color = color;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Called while text is drawn; only the paint color changes, and other paint settings are
        // left as they are.
        ds.setColor(color);
    }

    @Override
    public int getColorValue() {
        return getColor();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ColorSpan colorSpan = (ColorSpan) o;
        return getColorValue() == colorSpan.getColorValue();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getColorValue());
    }
}
