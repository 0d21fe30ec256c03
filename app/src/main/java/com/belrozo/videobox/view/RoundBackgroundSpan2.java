package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Shows text in white on a rounded blue pill. The pill's width depends on the text width, font
 * height, padding and horizontal margins.
 */
public class RoundBackgroundSpan2 extends ReplacementSpan {

    private String text;

    private Context context;

    private int spanWidth;

    private int padding = 0;

    private int radius = 0;

    private int topMargin = 3;

    private int bottomMargin = 3;

    private int leftMargin = 0;

    private int rightMargin = 0;

    public RoundBackgroundSpan2(Context context) {
        this.context = context;
    }

    public String getText() {
        return text;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getPadding() {
        return padding;
    }

    public void setMargins(int left, int right, int top, int bottom) {
        leftMargin = left;
        rightMargin = right;
        topMargin = top;
        bottomMargin = bottom;
    }

    @Override
    public int getSize(@NonNull Paint paint, @Nullable CharSequence text, int start, int end,
            @Nullable Paint.FontMetricsInt fm) {
        if (text == null || text.length() <= 0) {
            return 0;
        }
        int len = text.length();
        if (start >= len) {
            return 0;
        }
        if (end > len) {
            end = len;
        }
        text = text.subSequence(start, end);
        // Cached so the last measured substring stays available through getText().
        this.text = text.toString();
        Paint.FontMetricsInt fontMetricsInt = fm == null ? paint.getFontMetricsInt() : fm;
        // The 30dp fallback applies only when no font metrics are available.
        int fontHeight = ZmUIUtils.dip2px(context, 30);
        if (fontMetricsInt != null) {
            fontHeight = (fontMetricsInt.bottom - fontMetricsInt.top);
        }
        // Half the font height, so the pill's short ends come out as semicircles.
        radius = fontHeight / 2;
        // One font height adds a radius on each side. Example: text 40, font height 20, padding 4,
        // margins 2 and 2 gives 40 + 20 + 8 + 4 = 72.
        spanWidth = (int) paint.measureText(text, 0, text.length()) + fontHeight + 2 * padding + leftMargin + rightMargin;
        return spanWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, @Nullable CharSequence text, int start, int end, float x, int top, int y,
            int bottom, @NonNull Paint paint) {
        if (text == null || text.length() <= 0) {
            return;
        }
        int len = text.length();
        if (start >= len) {
            return;
        }
        if (end > len) {
            end = len;
        }

        float[] rects = new float[8];
        // Uses the radius stored by the most recent getSize call.
        Arrays.fill(rects, radius);
        RoundRectShape rs = new RoundRectShape(rects, null, null);
        CharSequence subText = text.subSequence(start, end);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rs);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB));
        int leftLine = (int) x + padding + leftMargin;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();


        // Calling getSize here also refreshes radius and the cached text from the current paint.
        int right = (int) (x + getSize(paint, text, start, end, fontMetricsInt) - padding - rightMargin);
        int borderTop = top;
        int borderBottom;
        if (fontMetricsInt != null) {
            int nextHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            int yPosBottom = y + fontMetricsInt.bottom;
            int yPositionTop = y + fontMetricsInt.top;
            // If the glyph box plus the top margin fits below the line top, the pill hugs the
            // glyphs. Otherwise it starts at the line top, and the baseline moves down so the
            // glyph top sits topMargin below it.
            if ((yPositionTop - topMargin) >= borderTop) {
                borderTop = yPositionTop - topMargin;
                borderBottom = yPosBottom + bottomMargin;
            } else {
                borderBottom = borderTop + nextHeight + topMargin + bottomMargin;
                y = borderTop + topMargin - fontMetricsInt.top;
            }
        } else {
            borderTop = top + 1;
            borderBottom = bottom - 1;
        }

        shapeDrawable.setBounds(leftLine, borderTop, right, borderBottom);
        shapeDrawable.draw(canvas);

        paint.setColor(Color.WHITE);
        // Text starts one radius plus the padding and left margin in from x, clear of the rounded left end.
        canvas.drawText(subText, 0, subText.length(), x + radius + padding + leftMargin, y, paint);

    }

}
