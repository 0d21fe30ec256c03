/*
 * touchDown starts a fresh path at the press point. Each touchMove appends a straight segment,
 * records the last point and strokes the whole path onto the inherited mCanvas, and touchUp is a
 * final move. The stroke width is the only paint setting that shapes what is removed.
 */
package com.belrozo.annotate.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Eraser trail: clears the canvas's pixels along the drag, as wide as the line width.
 */
public class Eraser extends AnnoToolRenderBase {
    @NonNull
    private final Paint mPaint = new Paint();
    @NonNull
    private final Path mPath = new Path();

    public Eraser(float lineWidth, int color, int alpha) {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(color);
        mPaint.setAlpha(alpha);
        // With the CLEAR transfer mode, every stroked pixel becomes transparent instead of being
        // painted.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void touchDown(float x, float y) {
        // Reset so a new drag does not continue the previous trail.
        mPath.reset();
        mPath.moveTo(x, y);
        setLastPoint((int) x, (int) y);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.lineTo(x, y);
        setLastPoint((int) x, (int) y);
        draw(mCanvas);
    }

    @Override
    public void touchUp(float x, float y) {
        touchMove(x, y);
    }

    @Override
    public void draw(@Nullable Canvas canvas) {
        if (canvas != null) {
            // Stroking the whole path again leaves pixels that are already cleared transparent, so
            // repeated redraws add nothing extra.
            canvas.drawPath(mPath, mPaint);
        }
    }
}
