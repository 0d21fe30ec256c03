/*
 * Draws one freehand highlighter stroke. touchDown resets the path and moves to the start point,
 * and each later touch call adds a straight segment. draw clears the canvas and then strokes the
 * whole path, so only the current stroke is shown.
 */
package com.belrozo.annotate.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HighlightPen extends AnnoToolRenderBase {
    @NonNull
    private Paint mPaint;
    @NonNull
    private Path mPath;

    public HighlightPen(float widthPx, int currentColor, int penAlpha) {
        mPaint = new Paint();
        mPath = new Path();

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(widthPx);
        mPaint.setColor(currentColor);
        // Must follow setColor, because setColor replaces the alpha with the color's own alpha
        // byte.
        mPaint.setAlpha(penAlpha);
    }

    @Override
    public void touchDown(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.lineTo(x, y);
    }

    @Override
    public void touchUp(float x, float y) {
        // The lift point is added as the stroke's last segment.
        touchMove(x, y);
    }

    @Override
    public void draw(@Nullable  Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // CLEAR mode makes every pixel transparent whatever color is passed, which also wipes
        // anything drawn earlier on this canvas.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        canvas.drawPath(mPath, mPaint);
    }
}
