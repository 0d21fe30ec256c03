/*
 * Holds a mutable rectangle in renderer coordinates as left, top, width and height. Right and
 * bottom are not stored; they are computed as sums. Setters, setArea and reset change the instance
 * in place. The clone variants build new instances: an exact copy, one shifted or resized by
 * deltas, and one scaled about a focus point so that point stays put. Equality and hashing cover
 * all four fields, and contains tests a point against the half-open rectangle.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 视频渲染区域
 */
public class ZmRenderUnitArea {

    /**
     * 相对于渲染器原点, 横坐标
     */
    private int mLeft;
    /**
     * 相对于渲染器原点, 纵坐标
     */
    private int mTop;
    /**
     * 渲染区域的宽度
     */
    private int mWidth;
    /**
     * 渲染区域的高度
     */
    private int mHeight;

    public ZmRenderUnitArea() {
    }

    public ZmRenderUnitArea(int mLeft, int mTop, int mWidth, int mHeight) {
        // Delegates to setArea so both ways of building an area assign the fields the same way.
        setArea(mLeft, mTop, mWidth, mHeight);
    }

    public boolean isEmpty() {
        // Only the all-zero rectangle counts as empty. An area like (5, 0, 0, 0) is not empty
        // here, even though contains rejects every point in it.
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

    /**
     * Copies the four values out of area, so later changes to area do not affect this instance.
     */
    public void setArea(@NonNull ZmRenderUnitArea area) {
        mLeft = area.getLeft();
        mTop = area.getTop();
        mWidth = area.getWidth();
        mHeight = area.getHeight();
    }

    /**
     * 获取ZmRenderUnitArea#mLeft
     *
     * @return ZmRenderUnitArea#mLeft
     */
    public int getLeft() {
        return mLeft;
    }

    /**
     * 设置ZmRenderUnitArea#mLeft
     *
     * @param left ZmRenderUnitArea#mLeft
     */
    public void setLeft(int left) {
        mLeft = left;
    }

    /**
     * 获取ZmRenderUnitArea#mTop
     *
     * @return ZmRenderUnitArea#mTop
     */
    public int getTop() {
        return mTop;
    }

    /**
     * 设置ZmRenderUnitArea#mTop
     *
     * @param top ZmRenderUnitArea#mTop
     */
    public void setTop(int top) {
        mTop = top;
    }

    /**
     * 获取ZmRenderUnitArea#mWidth
     *
     * @return ZmRenderUnitArea#mWidth
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * 设置ZmRenderUnitArea#mWidth
     *
     * @param width ZmRenderUnitArea#mWidth
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * 获取ZmRenderUnitArea#mHeight
     *
     * @return ZmRenderUnitArea#mHeight
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * 设置ZmRenderUnitArea#mHeight
     *
     * @param height ZmRenderUnitArea#mHeight
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * 获取ZmRenderUnitArea#mLeft + ZmRenderUnitArea#mWidth
     *
     * @return ZmRenderUnitArea#mLeft + ZmRenderUnitArea#mWidth
     */
    public int getRight() {
        // This is the exclusive right edge: for left 100 and width 200 it is 300, which contains
        // treats as outside.
        return mLeft + mWidth;
    }

    /**
     * 获取ZmRenderUnitArea#mTop + ZmRenderUnitArea#mHeight
     *
     * @return ZmRenderUnitArea#mTop + ZmRenderUnitArea#mHeight
     */
    public int getBottom() {
        return mTop + mHeight;
    }

    /**
     * 克隆
     *
     * @return ZmRenderUnitArea
     */
    @Override
    @NonNull
    public ZmRenderUnitArea clone() {
        ZmRenderUnitArea renderUnitArea = new ZmRenderUnitArea();
        renderUnitArea.setArea(mLeft, mTop, mWidth, mHeight);
        return renderUnitArea;
    }

    @NonNull
    public ZmRenderUnitArea clone(int dLeft, int dTop, int dWidth, int dHeight) {
        ZmRenderUnitArea renderUnitArea = new ZmRenderUnitArea();
        // Adds each delta to its field. For example, (10, 20, 100, 50) with deltas (5, -5, 0, 0)
        // gives (15, 15, 100, 50), which is how a pure move is expressed.
        renderUnitArea.setArea(mLeft + dLeft, mTop + dTop, mWidth + dWidth, mHeight + dHeight);
        return renderUnitArea;
    }

    @NonNull
    public ZmRenderUnitArea clone(double zoomRate, float createX, float createY) {
        ZmRenderUnitArea renderUnitArea = new ZmRenderUnitArea();

        int renderLeft = getLeft();
        int renderTop = getTop();
        int renderRight = getRight();
        int renderBottom = getBottom();
        // 处理焦点位置超出渲染区域
        if (createX <= renderLeft) {
            createX = renderLeft;
        } else if (createX >= renderRight) {
            createX = renderRight;
        }
        if (createY <= renderTop) {
            createY = renderTop;
        } else if (createY >= renderBottom) {
            createY = renderBottom;
        }

        float offsetX = createX - renderLeft;
        float offsetY = createY - renderTop;

        // Keeps the focus at the same spot. With area (100, 50, 200, 100), focus (150, 100) and
        // zoomRate 2, both offsets are 50, giving (50, 0, 400, 200); the focus sits a quarter
        // across before and after. The int casts truncate any fraction toward zero.
        renderUnitArea.setArea(
                (int) (renderLeft - (offsetX * (zoomRate - 1))),
                (int) (renderTop - (offsetY * (zoomRate - 1))),
                (int) (getWidth() * zoomRate),
                (int) (getHeight() * zoomRate)
        );

        return renderUnitArea;
    }

    /**
     * 判断点(x, y)是否在渲染区域内(包括左边界和上边界, 不包括右边界和下边界)
     *
     * @param x 横坐标
     * @param y 纵坐标
     * @return 是否在渲染区域内
     */
    public boolean contains(int x, int y) {
        // The first two terms require a positive width and height, so an area of zero or negative
        // size contains no point. After that, the left and top edges are inclusive and the right
        // and bottom edges are exclusive.
        return mLeft < mLeft + mWidth
                && mTop < mTop + mHeight
                && x >= mLeft
                && x < mLeft + mWidth
                && y >= mTop
                && y < mTop + mHeight;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmRenderUnitArea area = (ZmRenderUnitArea) o;
        // Because of the getClass comparison above, a subclass instance never equals a plain
        // ZmRenderUnitArea, even with the same four values.
        return mLeft == area.mLeft
                && mTop == area.mTop
                && mWidth == area.mWidth
                && mHeight == area.mHeight;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal areas hash equally. Changing
        // a field after the area is used as a hash key changes its hash.
        return Objects.hash(mLeft, mTop, mWidth, mHeight);
    }
}
