/*
 * Replaces a run of text with a pill shape: a rounded rectangle in a fixed blue with the text
 * drawn in white on top. getSize measures the covered text and stores the width, the text and a
 * corner radius of half the font height. draw builds the corners from the radius left by the last
 * getSize call, then calls getSize again to find the right edge. Padding and margins from the
 * setters widen the pill and set its inner insets, so they should be set before layout measures
 * the span.
 */
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class RoundBackgroundSpan extends ReplacementSpan {
    private Context context;
    private int width;
    private int radius = 0;
    private int padding = 0;
    /**
     * Top and bottom margins default to 3 px of gap between the pill and the text's font box.
     */
    private int marginTop = 3;
    private int marginBottom = 3;
    private int marginLeft = 0;
    private int marginRight = 0;
    /**
     * Text covered by the span as of the last getSize call, returned by getText.
     */
    private String text;

    public String getText() {
        return this.text;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getPadding() {
        return this.padding;
    }

    public void setMargins(int left, int right, int top, int bottom) {
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bottom;
    }

    public RoundBackgroundSpan(Context context) {
        this.context = context;
    }

    @Override
    public int getSize(@NonNull Paint paint, @Nullable CharSequence s, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (s != null && s.length() > 0) {
            int strLen = s.length();
            // A start at or past the end of the text gives width 0, and an end past the text is
            // clamped to its length.
            if (start >= strLen) {
                return 0;
            }

            if (end > strLen) {
                end = strLen;
            }

            CharSequence tmpCharSequence = s.subSequence(start, end);
            this.text = tmpCharSequence.toString();
            if (fm == null) {
                fm = paint.getFontMetricsInt();
            }

            // set default height
            int height = ZmUIUtils.dip2px(this.context, 30.0F);
            if (fm != null) {
                height = fm.bottom - fm.top;
            }

            this.radius = height / 2;
            // Width is text width plus one font height (a radius for each rounded end) plus
            // padding on both sides plus both margins; e.g. 100 px of text, height 40, padding 4
            // and no margins give 148 px with radius 20.
            this.width = (int)paint.measureText(tmpCharSequence, 0, tmpCharSequence.length()) + height + this.padding * 2 + this.marginLeft + this.marginRight;
            return this.width;
        } else {
            return 0;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, @Nullable CharSequence s, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (s != null && s.length() > 0) {
            int strLen = s.length();
            if (start >= strLen) {
                // Same bounds handling as getSize, so both see the same subsequence.
                return;
            }

            if (end > strLen) {
                end = strLen;
            }

            // Eight values are the x and y radii of the four corners, all set to the same radius.
            float[] roundCornered = new float[8];
            int i = this.radius;
            roundCornered[0] = (float)i;
            roundCornered[1] = (float)i;
            roundCornered[2] = (float)i;
            roundCornered[3] = (float)i;
            roundCornered[4] = (float)i;
            roundCornered[5] = (float)i;
            roundCornered[6] = (float)i;
            roundCornered[7] = (float)i;
            RoundRectShape shape = new RoundRectShape(roundCornered, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            shapeDrawable.getPaint().setColor(this.context.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB));

            CharSequence tmpCharSequence = s.subSequence(start, end);
            // The shape spans the measured width less padding and margin at each side, which
            // leaves text width plus one font height.
            int left = (int)x + this.padding + this.marginLeft;
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int right = (int)(x + (float)this.getSize(paint, s, start, end, fm) - (float)this.padding - (float)this.marginRight);

            if (fm != null) {
                int textHeight = fm.bottom - fm.top;
                int bottomLength = y + fm.bottom;
                int topLength = y + fm.top;
                // If the font box plus marginTop fits below the line top, the pill hugs the font
                // box with both margins; e.g. y 50, fm.top -40 and marginTop 3 give top 7 when the
                // line top is 5. Otherwise the pill starts at the line top and the baseline y
                // moves down so the text sits marginTop below it.
                if (topLength - this.marginTop >= top) {
                    top = topLength - this.marginTop;
                    bottom = bottomLength + this.marginBottom;
                } else {
                    bottom = top + textHeight + this.marginTop + this.marginBottom;
                    y = top + this.marginTop - fm.top;
                }
            } else {
                // With no font metrics the line box is shrunk by one pixel at top and bottom.
                ++top;
                --bottom;
            }

            shapeDrawable.setBounds(left, top, right, bottom);
            shapeDrawable.draw(canvas);
            paint.setColor(Color.WHITE);
            // Text starts one radius plus padding and left margin past x, clear of the left rounded end.
            canvas.drawText(tmpCharSequence, 0, tmpCharSequence.length(), x + (float)this.radius + (float)this.padding + (float)this.marginLeft, (float)y, paint);
        }
    }
}
