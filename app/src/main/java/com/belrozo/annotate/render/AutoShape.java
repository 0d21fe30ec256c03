/*
 * touchDown pins both corners to the press point. Each touchMove moves the end corner, records the
 * last point and redraws on the inherited mCanvas, and touchUp is a final move. draw chooses
 * between a line, a rectangle, a rounded rectangle and an oval from the inherited mAnnoToolType.
 * One Paint is shared by every pass, so its style is set before each draw.
 */
package com.belrozo.annotate.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoToolType;

/**
 * Preview of a shape dragged from the touch-down point to the current point: a line, or the
 * rectangle or ellipse the two points span (outlined, semi-filled or filled after the tool type).
 * Every move clears the canvas and draws the shape anew.
 */
public class AutoShape extends AnnoToolRenderBase {
    /** Fill alpha of the semi-filled shapes, out of 255. */
    private static final int SEMI_FILL_ALPHA = 64;

    /**
     * Style and alpha are changed during draw; alpha is restored after the semi-fill pass.
     */
    @NonNull
    private final Paint mPaint = new Paint();
    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;

    public AutoShape(float lineWidth, int color, int alpha) {
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(color);
        mPaint.setAlpha(alpha);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        // With both corners equal, a touchUp without any moves draws a zero-size shape.
        mEndX = x;
        mEndY = y;
        setLastPoint((int) x, (int) y);
    }

    @Override
    public void touchMove(float x, float y) {
        mEndX = x;
        mEndY = y;
        setLastPoint((int) x, (int) y);
        // When the inherited mCanvas is null, draw returns and nothing is shown.
        draw(mCanvas);
    }

    @Override
    public void touchUp(float x, float y) {
        touchMove(x, y);
    }

    @Override
    public void draw(@Nullable Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The whole canvas is cleared first, so the previous frame's preview does not remain.
        canvas.drawColor(0xffffffff, PorterDuff.Mode.CLEAR);
        // A line is always stroked; the fill types do not apply to it.
        if (mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE) {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mPaint);
            return;
        }
        // Normalised so any drag direction works. Example: start (100,80) and end (40,20) give the
        // rect (40,20,100,80).
        RectF rect = new RectF(Math.min(mStartX, mEndX), Math.min(mStartY, mEndY),
                Math.max(mStartX, mEndX), Math.max(mStartY, mEndY));
        boolean ellipse = mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE
                || mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL
                || mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL;
        // Only the filled rounded-rectangle type gets round corners; any type not matched below
        // falls through to an outlined sharp rectangle.
        boolean rounded = mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_FILL;
        boolean fill = mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE_FILL
                || mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL
                || rounded;
        boolean semiFill = mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE_SEMI_FILL
                || mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL;
        if (semiFill) {
            int alpha = mPaint.getAlpha();
            mPaint.setStyle(Paint.Style.FILL);
            // Example: paint alpha 200 fills at 64, then goes back to 200 for the outline; alpha
            // 30 stays 30.
            mPaint.setAlpha(Math.min(alpha, SEMI_FILL_ALPHA));
            drawShape(canvas, rect, ellipse, false);
            mPaint.setAlpha(alpha);
        }
        // For semi-fill types this second pass is a stroke, which draws the outline over the faint
        // fill.
        mPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        drawShape(canvas, rect, ellipse, rounded);
    }

    private void drawShape(@NonNull Canvas canvas, @NonNull RectF rect, boolean ellipse, boolean rounded) {
        if (ellipse) {
            canvas.drawOval(rect, mPaint);
        } else if (rounded) {
            // Example: an 80 by 40 rect gives min(80, 40) / 8 = 5 px corners.
            float radius = Math.min(rect.width(), rect.height()) / 8;
            canvas.drawRoundRect(rect, radius, radius, mPaint);
        } else {
            canvas.drawRect(rect, mPaint);
        }
    }
}
