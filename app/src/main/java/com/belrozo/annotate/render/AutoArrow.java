package com.belrozo.annotate.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoToolType;

/**
 * Preview of an arrow dragged from the touch-down point to the current point, with a head at the
 * end (and at the start too for the double arrow). Every move clears the canvas and draws anew.
 */
public class AutoArrow extends AnnoToolRenderBase {
    @NonNull
    private final Paint mPaint = new Paint();
    @NonNull
    private final PointF mStart = new PointF();
    @NonNull
    private final PointF mEnd = new PointF();
    private final float mHeadLength;

    public AutoArrow(float lineWidth, int color, int alpha) {
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(color);
        mPaint.setAlpha(alpha);
        mHeadLength = Math.max(lineWidth * 4, 12);
    }

    @Override
    public void touchDown(float x, float y) {
        mStart.set(x, y);
        mEnd.set(x, y);
        setLastPoint((int) x, (int) y);
    }

    @Override
    public void touchMove(float x, float y) {
        mEnd.set(x, y);
        setLastPoint((int) x, (int) y);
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
        canvas.drawColor(0xffffffff, PorterDuff.Mode.CLEAR);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(mStart.x, mStart.y, mEnd.x, mEnd.y, mPaint);
        // A zero-length drag has no direction to point a head in.
        if (afpDistance(mStart, mEnd) == 0) {
            return;
        }
        drawHead(canvas, mStart, mEnd);
        if (mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW) {
            drawHead(canvas, mEnd, mStart);
        }
    }

    /**
     * A filled triangle with its tip at {@code tip}, pointing away from {@code from}.
     */
    private void drawHead(@NonNull Canvas canvas, @NonNull PointF from, @NonNull PointF tip) {
        PointF back = afpNormalize(afpSub(from, tip));
        PointF base = afpAdd(tip, afpMult(back, mHeadLength));
        PointF side = afpMult(afpPerp(back), mHeadLength / 2);
        PointF left = afpAdd(base, side);
        PointF right = afpSub(base, side);
        Path head = new Path();
        head.moveTo(tip.x, tip.y);
        head.lineTo(left.x, left.y);
        head.lineTo(right.x, right.y);
        head.close();
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(head, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
    }
}
