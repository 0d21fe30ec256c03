/*
 * A mutable pixel rectangle: set writes all four fields and is the path the constructor, setBounds
 * and reset go through, while setWidth and setHeight change only the size. clone builds a new area
 * from the four values, so later changes to the copy leave the original as it was.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

/**
 * Position and size of a render area inside the GL view, in pixels.
 */
public class GLViewArea implements Cloneable {
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeight;

    public GLViewArea() {
    }

    public GLViewArea(int x, int y, int width, int height) {
        set(x, y, width, height);
    }

    public void set(int x, int y, int width, int height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public void setBounds(int x, int y, int width, int height) {
        set(x, y, width, height);
    }

    /**
     * An area never set (all zero) is empty.
     */
    public boolean isEmpty() {
        // Only the all-zero state counts: an area at x 5 with width and height 0 is not empty, and
        // neither is one at 0, 0 with width 100.
        return mX == 0 && mY == 0 && mWidth == 0 && mHeight == 0;
    }

    public void reset() {
        set(0, 0, 0, 0);
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @NonNull
    @Override
    public GLViewArea clone() {
        return new GLViewArea(mX, mY, mWidth, mHeight);
    }

    @NonNull
    @Override
    public String toString() {
        return "GLViewArea{x=" + mX + ", y=" + mY + ", width=" + mWidth + ", height=" + mHeight + '}';
    }
}
