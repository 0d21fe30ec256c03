/*
 * Draws a span of text as a white label on a rounded blue background. getSize measures the label
 * and stores its text, corner radius and total width in fields. draw calls getSize again to
 * refresh them, then fits the background inside that width and draws the text on the chosen
 * baseline. Empty text or a start past the end gives width 0 and draws nothing, and an end past
 * the text is clamped to its length.
 */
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

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class RoundedLabelSpan extends ReplacementSpan {
    @NonNull
    private Context context;

    private String text;

    /**
     * 水平内边距值
     */
    private int horizontalPadding = 0;

    /**
     * 圆角程度
     */
    private int radius = 0;

    /**
     * 标签背景色距顶部文字额外多出的间距
     */
    private int topGap = 3;

    /**
     * 标签背景色距底部文字额外多出的间距
     */
    private int bottomGap = 3;

    /**
     * Extra space outside the background on the left and right; both count toward the width
     * returned by getSize.
     */
    private int startOffset = 0;
    private int endOffset = 0;

    private int textWidth;

    public RoundedLabelSpan(@NonNull Context context) {
        this.context = context;
    }

    private String getText() {
        return text;
    }

    public final void setHorizontalPadding(int hp) {
        this.horizontalPadding = hp;
    }

    private int getHorizontalPadding() {
        return horizontalPadding;
    }

    private void setOffsets(int startOffset, int endOffset, int topGap, int bottomGap) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.topGap = topGap;
        this.bottomGap = bottomGap;
    }

    @Override
    public int getSize(@NonNull Paint paint, @Nullable CharSequence text,
                       int start, int end,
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

        CharSequence label = text.subSequence(start, end);
        this.text = label.toString();
        if (fm == null) {
            fm = paint.getFontMetricsInt();
        }
        int textHeight = ZmUIUtils.dip2px(context, 30);
        if (fm != null) {
            textHeight = fm.bottom - fm.top;
        }
        // Half the line's font height, used for all eight corner radii in draw, so the
        // background's ends round to nearly a semicircle.
        radius = textHeight / 2;
        // The width is the label width plus textHeight (room for both rounded ends) plus
        // horizontalPadding on each side plus both offsets. For example, 60 px of text, height 20,
        // padding 4 and offsets 0 give 88.
        textWidth = (int) paint.measureText(label, 0, label.length())
                + textHeight
                + horizontalPadding * 2
                + startOffset
                + endOffset;
        return textWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, @Nullable CharSequence text,
                     int start, int end,
                     float x, int top, int baseline, int bottom,
                     @NonNull Paint paint) {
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

        float[] rounds = new float[8];
        rounds[0] = radius;
        rounds[1] = radius;
        rounds[2] = radius;
        rounds[3] = radius;
        rounds[4] = radius;
        rounds[5] = radius;
        rounds[6] = radius;
        rounds[7] = radius;

        RoundRectShape roundRectShape = new RoundRectShape(rounds, null, null);
        CharSequence label = text.subSequence(start, end);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRectShape);
        bgDrawable.getPaint().setColor(
                context.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB));
        // draw background
        int left = (int) x + horizontalPadding + startOffset;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // right sits horizontalPadding + endOffset inside the span's far edge, so the background's
        // width is the measured text plus textHeight.
        int right = (int) ((x + getSize(paint, text, start, end, fontMetricsInt)
                - horizontalPadding
                - endOffset));
        int textHeight;
        int realTop;
        int realBottom;
        int realBaseline;
        if (fontMetricsInt != null) {
            textHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            int textTop = (int) baseline + fontMetricsInt.top;
            int textBottom = (int) baseline + fontMetricsInt.bottom;
            // If topGap fits below the line top, the box hugs the glyphs with gaps above and below
            // and keeps the baseline. Otherwise it starts at the line top and pushes the baseline
            // down. For example, with baseline 40, font top -30, bottom 8 and gaps 3, a line top
            // of 5 gives a box from 7 to 51, and a line top of 12 gives a box from 12 to 56 with
            // baseline 45.
            if (textTop - topGap >= top) {
                realTop = textTop - topGap;
                realBottom = textBottom + bottomGap;
                realBaseline = baseline;
            } else {
                realTop = top;
                realBottom = top + textHeight + topGap + bottomGap;
                realBaseline = realTop + topGap - fontMetricsInt.top;
            }
        } else {
            realTop = top + 1;
            realBottom = bottom - 1;
            realBaseline = baseline;
        }

        bgDrawable.setBounds(left, realTop, right, realBottom);
        bgDrawable.draw(canvas);
        // draw text
        paint.setColor(Color.WHITE);

        // The text starts radius + horizontalPadding to the right of x, clear of the left rounded
        // end.
        canvas.drawText(label, 0, label.length(), x + (float) radius + (float) horizontalPadding, (float) realBaseline, paint);

    }
}
