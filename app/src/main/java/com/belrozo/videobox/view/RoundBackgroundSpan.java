package com.belrozo.videobox.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmUIUtils;

public class RoundBackgroundSpan extends ReplacementSpan {

  private int backgroundColor = 0;
  private int textColor = 0;

  private int verticalPadding;
  private int horizontalPadding = 10;

  public RoundBackgroundSpan(int backgroundColor, int textColor) {
    super();
    this.backgroundColor = backgroundColor;
    this.textColor = textColor;
    horizontalPadding =
        ZmUIUtils.dip2px(VideoBoxApplication.getGlobalContext(), 8);
    verticalPadding =
        ZmUIUtils.dip2px(VideoBoxApplication.getGlobalContext(), 5);
  }

  private float measureTextWidth(Paint paint, CharSequence text, int start, int end) {
    return paint.measureText(text, start, end);
  }

  @Override
  public int getSize(
      @NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    // The wider of the text width and the circle's height (line top to baseline plus vertical
    // padding) is reported, so the circle fits within the span.
    Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
    return Math.round(
        Math.max(measureTextWidth(paint, text, start, end), verticalPadding - metrics.top));
  }

  @Override
  public void draw(
      @NonNull Canvas canvas,
      @NonNull CharSequence text,
      int start,
      int end,
      float x,
      int top,
      int y,
      int bottom,
      @NonNull Paint paint) {
    // The rect spans the text width and runs from the line top to the baseline plus vertical
    // padding. The circle's radius is half the larger side, and the circle starts at x with the
    // text centred in it. For example, 20 px wide, top 0, baseline 30 and padding 5 give a
    // 20x35 rect and a radius 17.5 circle centred at (x+17.5, 17.5).
    RectF rect =
        new RectF(
            x,
            top,
            x + measureTextWidth(paint, text, start, end),
            y + verticalPadding
        );
    paint.setColor(backgroundColor);
    float radius = Math.max(rect.right - rect.left, rect.bottom - rect.top) / 2;
    canvas.drawCircle(rect.left + radius,
        rect.top + (rect.bottom - rect.top) / 2,
        radius,
        paint);
    paint.setColor(textColor);
    canvas.drawText(text, start, end, x + radius - (rect.right - rect.left) / 2, y, paint);
  }
}
