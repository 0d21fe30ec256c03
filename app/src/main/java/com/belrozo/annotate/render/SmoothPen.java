/*
 * Draws a freehand stroke as chained quadratic curves, painting only the newest segment onto the
 * inherited mCanvas on each move so the stroke builds up there. The last touch point and the last
 * segment end carry over between calls, so touchDown must come first to seed them.
 */
package com.belrozo.annotate.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.NonNull;

public class SmoothPen extends AnnoToolRenderBase{
    Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    PointF mLastPos = new PointF();
    PointF mCurPos = new PointF();
    private float mLastMidPosX;
    private float mLastMidPosY;
    @NonNull
    private Paint mPaint = new Paint();


    public SmoothPen(float lineWidth, int color, int alpha) {
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(color);
        mPaint.setAlpha(alpha);
    }

    @Override
    public void touchDown(float x, float y) {
        mLastX = x;
        mLastY = y;
        mLastMidPosX = x;
        mLastMidPosY = y;
        setLastPoint((int) x, (int) y);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.reset();
        mLastPos.set(mLastX, mLastY);
        mCurPos.set(x, y);
        PointF midPos = afpMidpoint(mLastPos, mCurPos);
        mPath.moveTo(mLastMidPosX, mLastMidPosY);
        // The previous touch point is the control point and the afpMidpoint result is the end;
        // e.g. after a down at (2,3) and a move to (8,3), the curve starts at (2,3) with control
        // (2,3).
        mPath.quadTo(mLastPos.x, mLastPos.y, midPos.x, midPos.y);

        if (mCanvas != null) {
            mCanvas.drawPath(mPath, mPaint);
        }

        mPath.close();

        mLastX = x;
        mLastY = y;
        mLastMidPosX = midPos.x;
        mLastMidPosY = midPos.y;
        setLastPoint((int) x, (int) y);
    }

    @Override
    public void touchUp(float x, float y) {
        if(mCanvas != null){
            // A straight line from the last segment end finishes the stroke at the lift position.
            mCanvas.drawLine(mLastMidPosX,mLastMidPosY,x,y,mPaint);
        }
        setLastPoint(0,0);
    }
}
