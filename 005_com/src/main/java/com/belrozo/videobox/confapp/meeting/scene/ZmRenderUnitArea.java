/*
 * Mutable rectangle of left, top, width and height for a unit's place in the whole picture, with
 * copy helpers that shift or scale it. All four fields at zero count as not set, which is also the
 * state after the default constructor or reset. Each clone method returns a new instance and
 * leaves this one unchanged.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

/**
 * 对应RenderView在整个画面中的位置与大小
 */
public class ZmRenderUnitArea {
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;

    public ZmRenderUnitArea() {

    }

    public ZmRenderUnitArea(int left, int top, int width, int height) {
        setArea(left, top, width, height);
    }

    public boolean isNotSet() {
        return mLeft == 0 && mTop == 0 && mWidth == 0 && mHeight == 0;
    }

    public void reset() {
        mLeft = 0;
        mTop = 0;
        mWidth = 0;
        mHeight = 0;
    }

    public void setArea(int left, int top, int width, int height) {
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
    }

    public int getLeft() {
        return mLeft;
    }

    public void setLeft(int left) {
        this.mLeft = left;
    }

    public int getTop() {
        return mTop;
    }

    public void setTop(int top) {
        this.mTop = top;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    @Override
    @NonNull
    public ZmRenderUnitArea clone() {
        ZmRenderUnitArea clone = new ZmRenderUnitArea();
        clone.setArea(mLeft, mTop, mWidth, mHeight);
        return clone;
    }

    @NonNull
    public ZmRenderUnitArea clone(int offsetLeft, int offsetTop, int offsetWidth, int offsetHeight) {
        ZmRenderUnitArea clone = new ZmRenderUnitArea();
        // Each offset is added to its field; for example, (10, 10, 100, 50) with offsets (5, 0,
        // -20, 0) gives (15, 10, 80, 50).
        clone.setArea(mLeft + offsetLeft, mTop + offsetTop, mWidth + offsetWidth, mHeight + offsetHeight);
        return clone;
    }

    /**
     * 根据缩放参数，计算最终的位置参数来生成一个clone
     */
    @NonNull
    public ZmRenderUnitArea clone(double scale, float scaleFocusX, float scaleFocusY) {
        ZmRenderUnitArea clone = new ZmRenderUnitArea();

        final int sourceLeft = getLeft();
        final int sourceTop = getTop();
        final int sourceRight = getLeft() + getWidth();
        final int sourceBottom = getTop() + getHeight();

        float realScaleFocusX = scaleFocusX;
        float realScaleFocusY = scaleFocusY;

        // The focus is clamped into the area, so zooming about a point outside it acts like
        // zooming about the nearest edge; for example, focus x -5 on an area with left 0 becomes 0
        // and left stays 0.
        if (scaleFocusX <= sourceLeft) {
            realScaleFocusX = sourceLeft;
        } else if (scaleFocusX >= sourceRight) {
            realScaleFocusX = sourceRight;
        }

        if (scaleFocusY <= sourceTop) {
            realScaleFocusY = sourceTop;
        } else if (scaleFocusY >= sourceBottom) {
            realScaleFocusY = sourceBottom;
        }

        // Scaling keeps the focus point fixed: left' = left - (scale - 1) * (fx - left). For (0,
        // 0, 100, 50), scale 2 and focus (25, 10), this gives left -25, top -10 and size 200x100,
        // and x 25 still maps to -25 + 2 * 25 = 25. The int casts truncate toward zero.
        clone.setArea((int) (sourceLeft - (scale - 1) * (realScaleFocusX - sourceLeft)),
                (int) (sourceTop - (scale - 1) * (realScaleFocusY - sourceTop)),
                (int) (getWidth() * scale),
                (int) (getHeight() * scale));

        return clone;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmRendererArea{" +
                "mLeft=" + mLeft +
                ", mTop=" + mTop +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                '}';
    }
}
