/*
 * Base class for annotation tools. Its touch and draw hooks do nothing here, so a subclass
 * overrides the ones its tool needs. It keeps the tool type, an optional canvas set from outside,
 * and the last touch point in integer coordinates. Static helpers treat PointF values as 2D
 * vectors for distance, sum, midpoint, normalizing, perpendiculars and extending a line.
 */
package com.belrozo.annotate.render;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoToolType;

/**
 * 标注工具操作基类
 * 子类可在touch的不同事件中处理自己的操作
 */
public class AnnoToolRenderBase {
  protected AnnoToolType mAnnoToolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;

  /**
   * Stays null until setCanvas is called, so subclasses must check it before drawing.
   */
  @Nullable
  protected Canvas mCanvas;

  @NonNull
  private Point mLastPoint = new Point();

  public static float afpDistance(@NonNull PointF from, @NonNull PointF to) {
    return afpLength(afpSub(from, to));
  }

  public static float afpLength(@NonNull PointF vPoint) {
    return (float) Math.sqrt(afpLengthSQ(vPoint));
  }

  public static float afpLengthSQ(@NonNull PointF vPoint) {
    return vPoint.x * vPoint.x + vPoint.y * vPoint.y;
  }

  /**
   * The result points from `to` toward `from`, so swapping the arguments flips its sign.
   */
  @NonNull
  public static PointF afpSub(@NonNull PointF from, @NonNull PointF to) {
    return new PointF(from.x - to.x, from.y - to.y);
  }

  @NonNull
  public static PointF afpAtpoint(@NonNull PointF from, @NonNull PointF to,
      float extra) {
    // Returns the same `to` object rather than a copy, so changing the result also changes `to`.
    if (extra == 0)
    {
      return to;
    }

    float vdist = afpDistance(from, to);
    float vdelta = vdist + extra;

    // This equals to + extra*(to-from)/dist, which moves past `to` along the line by `extra`. For
    // example, from (0,0) and to (3,4) with extra 5 give dist 5 and the point (6,8). A negative
    // extra steps back toward `from`. Equal points give dist zero.
    float vx = (vdelta * to.x - extra * from.x) / vdist;
    float vy = (vdelta * to.y - extra * from.y) / vdist;

    return new PointF(vx, vy);
  }

  @NonNull
  public static PointF afpNormalize(@NonNull PointF point) {
    return afpMult(point, 1 / afpLength(point));
  }

  @NonNull
  public static PointF afpMult(@NonNull PointF point, float mult) {
    return new PointF(point.x * mult, point.y * mult);
  }

  /**
   * Rotates the vector a quarter turn, so (1,0) becomes (0,1).
   */
  @NonNull
  public static PointF afpPerp(@NonNull PointF point) {
    return new PointF(-point.y, point.x);
  }

  @NonNull
  public static PointF afpAdd(@NonNull PointF p1, @NonNull PointF p2) {
    return new PointF(p1.x + p2.x, p1.y + p2.y);
  }

  @NonNull
  public static PointF afpMidpoint(@NonNull PointF p1, @NonNull PointF p2) {
    return afpMult(afpAdd(p1, p2), 0.5f);
  }

  /**
   * 当手指按下时，调用该方法
   * @param x 按下的x坐标
   * @param y 按下的y坐标
   */
  public void touchDown(float x, float y) {

  }

  /**
   * 当手指在屏幕上移动时，调用该方法
   * @param x 移动到的x坐标
   * @param y 移动到的y坐标
   */
  public void touchMove(float x, float y) {

  }

  /**
   * 当手指抬起时，调用该方法
   * @param x 抬起的x坐标
   * @param y 抬起的y坐标
   */
  public void touchUp(float x, float y) {

  }

  public void setLastPoint(int x, int y) {
    mLastPoint.set(x, y);
  }

  public int getLastX() {
    return mLastPoint.x;
  }

  public int getLastY() {
    return mLastPoint.y;
  }

  public void draw(Canvas canvas) {

  }

  public void setCanvas(@Nullable Canvas canvas) {
    mCanvas = canvas;
  }

  public void setToolType(AnnoToolType type) {
    mAnnoToolType = type;
  }
}
