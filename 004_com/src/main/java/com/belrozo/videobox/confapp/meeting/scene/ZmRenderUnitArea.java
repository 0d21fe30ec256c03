/*
 * Holds a mutable pixel rectangle (left, top, width, height) for a render unit and makes shifted
 * or scaled copies of it. Every clone variant returns a new object and leaves this one unchanged,
 * so callers can derive areas without touching the source.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

/**
 * 用于描述Unit显示的区域
 */
public class ZmRenderUnitArea {

    /**
     * 代表Unit显示的左上角在父TextureView中的位置
     * 单位为像素点
     */
    private int mLeft;
    /**
     * 代表Unit显示的左上角在父TextureView中的位置
     * 单位为像素点
     */
    private int mTop;
    /**
     * 代表Unit显示的宽度
     * 单位为像素点
     */
    private int mWidth;
    /**
     * 代表Unit显示的高度
     * 单位为像素点
     */
    private int mHeight;

    public ZmRenderUnitArea() {
        //       do nothing
    }

    public ZmRenderUnitArea(int left, int top, int width, int height) {
        setArea(left, top, width, height);
    }

    /**
     * An area explicitly set to all zeros cannot be told apart from one never set.
     */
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

    public void setLeft(int mLeft) {
        this.mLeft = mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public void setTop(int mTop) {
        this.mTop = mTop;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    @NonNull
    @Override
    public ZmRenderUnitArea clone() {
        ZmRenderUnitArea area = new ZmRenderUnitArea();
        area.setArea(mLeft, mTop, mWidth, mHeight);
        return area;
    }


    /**
     * Adds each delta to the matching field, for example (10,20,100,50) with deltas (5,5,-10,0)
     * gives (15,25,90,50).
     */
    @NonNull
    public ZmRenderUnitArea clone(int deltaL, int deltaT, int deltaW, int deltaH) {
        ZmRenderUnitArea area = new ZmRenderUnitArea();
        area.setArea(mLeft + deltaL, mTop + deltaT, mWidth + deltaW, mHeight + deltaH);
        return area;
    }

    /**
     * Scales around a focus point so that point stays in the same place, with the focus first
     * clamped into the rectangle's edges.
     */
    @NonNull
    public ZmRenderUnitArea clone(double scale, float focusX, float focusY) {
        ZmRenderUnitArea area = new ZmRenderUnitArea();

        int l = getLeft();
        int t = getTop();
        int r = getLeft() + getWidth();
        int b = getTop() + getHeight();

        if (focusX <= l) {
            focusX = l;
        } else if (focusX >= r) {
            focusX = r;
        }
        if (focusY <= t) {
            focusY = t;
        } else if (focusY >= b) {
            focusY = b;
        }

        // For example area (100,100,200,200), scale 2, focus (150,150) gives newLeft 100-1*50=50
        // and width 400, so the focus stays a quarter of the way in; the int casts truncate toward
        // zero.
        int newLeft = (int) (l - (scale - 1) * (focusX - l));
        int newTop = (int) (t - (scale - 1) * (focusY - t));
        int newW = (int) (getWidth() * scale);
        int newH = (int) (getHeight() * scale);
        area.setArea(newLeft, newTop, newW, newH);

        return area;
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
