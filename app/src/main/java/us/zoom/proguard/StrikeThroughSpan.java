/*
 * Character span that turns on strike-through for all text it covers.
 */
package us.zoom.proguard;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class StrikeThroughSpan extends CharacterStyle implements MarkerInterface {
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setStrikeThruText(true);
    }
}
