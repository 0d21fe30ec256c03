package com.belrozo.videobox.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * 圆形背景效果
 */
public final class CircleBackgroundSpan extends ReplacementSpan {

    private int paddingX = 10;
    private final int paddingY;
    private int backgroundColor = 0x00000000;
    private int textColor = 0x00000000;
    
    public CircleBackgroundSpan(final int backgroundColor, final int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.paddingX = ZmUIUtils.dip2px(VideoBoxApplication.getGlobalContext(), 8);
        this.paddingY = ZmUIUtils.dip2px(VideoBoxApplication.getGlobalContext(), 5);
    }

    /**
     * Reports the wider of the text width and the circle's height (line top to baseline plus
     * paddingY) and leaves fm untouched, so the circle fits within the span.
     */
    @Override
    public final int getSize(@NonNull final Paint paint, final CharSequence text, 
            final int start, final int end, final Paint.FontMetricsInt fm) {
        return Math.round(Math.max(paint.measureText(text, start, end), paddingY - paint.getFontMetricsInt().top));
    }

    @Override
    public final void draw(@NonNull final Canvas canvas, @NonNull final CharSequence text, final int start, final int end,
                           final float x, final int top, final int y, final int bottom, @NonNull final Paint paint) {
        // The box runs from the line top to paddingY below the baseline, and the circle's diameter
        // is its larger side; the circle starts at x with the text centred in it. E.g. width 20,
        // top 0, baseline 30, paddingY 10: box 20x40, radius 20, centred at (x+20, 20).
        final RectF rectF = new RectF(x, top, x + paint.measureText(text, start, end), y + paddingY);
        paint.setColor(backgroundColor);
        final float radius = Math.max(rectF.right - rectF.left, rectF.bottom - rectF.top) / 2f;
        canvas.drawCircle(rectF.left + radius,
                rectF.top + (rectF.bottom - rectF.top) / 2f, radius, paint);

        // The paint keeps textColor after drawing.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius - (rectF.right - rectF.left) / 2f, y, paint);
    }

    private static float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
