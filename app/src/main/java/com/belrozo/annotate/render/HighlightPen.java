/*
 * Renders a freehand stroke as one Path: touchDown starts it, each touchMove appends a straight
 * segment and repaints the inherited mCanvas from scratch, and draw repaints the same path onto
 * any canvas it is given.
 */
package com.belrozo.annotate.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HighlightPen extends AnnoToolRenderBase{
    @NonNull
    private Paint mPaint = new Paint();
    @NonNull
    private Path mPath = new Path();


    public HighlightPen(float lineWidth, int color, int alpha) {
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
        mPath.reset();
        mPath.moveTo(x,y);
    }

    @Override
    public void touchMove(float x, float y) {
        // Without a canvas the point is not appended to the path at all.
        if(mCanvas != null){
            mPath.lineTo(x,y);
            // CLEAR mode wipes the whole canvas to transparent and ignores the color, so the
            // growing path is painted in one pass instead of being layered over earlier segments.
            mCanvas.drawColor(0xffffffff, PorterDuff.Mode.CLEAR);
            mCanvas.drawPath(mPath,mPaint);
        }
    }

    @Override
    public void touchUp(float x, float y) {
        touchMove(x,y);
    }

    @Override
    public void draw(@Nullable Canvas canvas) {
        if(canvas!=null){
            canvas.drawColor(0xffffffff, PorterDuff.Mode.CLEAR);
            canvas.drawPath(mPath,mPaint);
        }
    }
}
