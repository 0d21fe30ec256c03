/*
 * Holds the shared state and hooks for a touch-driven annotation tool, plus static 2D vector
 * helpers on PointF. The touch and draw methods do nothing here, so subclasses override them to
 * build and paint their strokes. The helpers build on each other: distance is the length of a
 * difference, and midpoint is half of a sum.
 */
package com.belrozo.annotate.render;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.belrozo.annotate.AnnoToolType;

public class AnnoToolRenderBase {

    public AnnoToolType mAnnoToolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
    public Canvas mCanvas;

    public void touchDown(float x, float y){
    }

    public void touchMove(float x, float y){
    }

    public void touchUp(float x, float y){
    }

    public void draw(Canvas canvas){
    }

    public void setCanvas(Canvas canvas){
        mCanvas = canvas;
    }

    public void setToolType(AnnoToolType annoToolType){
        this.mAnnoToolType = annoToolType;
    }

    public static float afpDistance(@NonNull PointF p1, @NonNull PointF p2) {
        return afpLength(afpSub(p1, p2));
    }

    public static float afpLength(@NonNull PointF p) {
        return (float) Math.sqrt(afpLengthSQ(p));
    }

    public static float afpLengthSQ(@NonNull PointF p) {
        return p.x * p.x + p.y * p.y;
    }

    @NonNull
    public static PointF afpSub(@NonNull PointF p1, @NonNull PointF p2) {
        return new PointF(p1.x - p2.x, p1.y - p2.y);
    }

    // Point on the line through first and second, extended past second by distance d
    @NonNull
    public static PointF afpAtpoint(@NonNull PointF first, @NonNull PointF second, float d) {
        float x, y;
        if (d == 0) {
            // Returns the caller's own second object, not a copy, so changing the result also
            // changes that input.
            return second;
        } else {
            float   dist = afpDistance(first, second);
            // Example: first (0,0), second (3,4), d 5 gives dist 5 and x = (10*3 - 0)/5 = 6, y =
            // 8, so the result (6,8) is 10 from first. If first equals second, dist is zero and
            // the float division gives NaN or infinity.
            x = ((dist + d) * second.x - d * first.x) / dist;
            y = ((dist + d) * second.y - d * first.y) / dist;
        }
        return new PointF(x, y);
    }

    @NonNull
    public static PointF afpNormalize(@NonNull PointF p) {
        float length = afpLength(p);
        PointF res = new PointF();
        res.set(afpMult(p, 1.0f / length));
        return res;
    }

    @NonNull
    public static PointF afpMult(@NonNull PointF p, float alpha) {
        return new PointF(p.x * alpha, p.y * alpha);
    }

    @NonNull
    public static PointF afpPerp(@NonNull PointF p) {
        // Rotates a quarter turn and keeps the length, so (1,0) becomes (0,1).
        return new PointF(-p.y, p.x);
    }

    @NonNull
    public static PointF afpAdd(@NonNull PointF p1, @NonNull PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    @NonNull
    public static PointF afpMidpoint(@NonNull PointF p1, @NonNull PointF p2) {
        return afpMult(afpAdd(p1, p2), 0.5f);
    }
}
