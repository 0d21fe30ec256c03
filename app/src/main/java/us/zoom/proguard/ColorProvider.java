package us.zoom.proguard;

import androidx.annotation.ColorInt;

/** A span or style that paints in one colour and tells which. */
public interface ColorProvider {
    @ColorInt
    int getColorValue();
}
