/*
 * Holds one gallery grid's geometry: grid size, overall and per-unit dimensions, margins and gaps.
 * getRenderUnitAreaForIndex maps a cell index to its area in row-major order. Instances are
 * mutable values compared field by field, with a copy constructor and deepCopy for snapshots.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ZmGalleryLayoutInfo {
    // 横向的 margin
    public int unitMarginHorizontal;
    public int unitMarginVertical;
    // 横向 Gap
    public int gapHorizontal;
    // 纵向 Gap
    public int gapVertical;
    public int marginLeft;
    public int marginTop;
    // 列数
    public int cols;
    // 行数
    public int rows;
    public int width;
    public int height;
    public int unitWidth;
    public int unitHeight;

    public ZmGalleryLayoutInfo() {

    }

    /**
     * A null source leaves every field at 0, which isValid reports as invalid.
     */
    public ZmGalleryLayoutInfo(@Nullable ZmGalleryLayoutInfo info) {
        if (info != null) {
            deepCopy(info);
        }
    }

    public void deepCopy(@NonNull ZmGalleryLayoutInfo info) {
        cols = info.cols;
        rows = info.rows;
        width = info.width;
        height = info.height;
        unitWidth = info.unitWidth;
        unitHeight = info.unitHeight;
        gapHorizontal = info.gapHorizontal;
        gapVertical = info.gapVertical;
        unitMarginHorizontal = info.unitMarginHorizontal;
        unitMarginVertical = info.unitMarginVertical;
        marginLeft = info.marginLeft;
        marginTop = info.marginTop;
    }

    /**
     * Check this before getRenderUnitAreaForIndex, which divides by cols.
     */
    public boolean isValid() {
        return rows > 0 && cols > 0 && unitWidth > 0 && unitHeight > 0;
    }

    /**
     * Counts grid cells, not videos: a 3 by 2 grid gives 6.
     */
    public int getCount() {
        return rows * cols;
    }

    /**
     * With cols 3, index 4 is row 1, col 1; with marginLeft 10, unitMarginHorizontal 5, unitWidth
     * 100 and gapHorizontal 8, x = 10 + 5 + 1 * 108 = 123. The index is not checked against
     * getCount.
     */
    @NonNull
    public ZmRenderUnitArea getRenderUnitAreaForIndex(int index) {
        int row = index / this.cols;
        int col = index % this.cols;
        int unitHeight = this.unitHeight;
        int unitWidth = this.unitWidth;
        int x = this.marginLeft + this.unitMarginHorizontal + col * (unitWidth + this.gapHorizontal);
        int y = this.marginTop + this.unitMarginVertical + row * (unitHeight + this.gapVertical);
        return new ZmRenderUnitArea(x, y, unitWidth, unitHeight);
    }

    /**
     * equals and hashCode cover the same twelve fields, so equal layouts hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmGalleryLayoutInfo that = (ZmGalleryLayoutInfo) o;
        return cols == that.cols &&
                rows == that.rows &&
                width == that.width &&
                height == that.height &&
                unitWidth == that.unitWidth &&
                unitHeight == that.unitHeight &&
                gapHorizontal == that.gapHorizontal &&
                gapVertical == that.gapVertical &&
                unitMarginHorizontal == that.unitMarginHorizontal &&
                unitMarginVertical == that.unitMarginVertical &&
                marginLeft == that.marginLeft &&
                marginTop == that.marginTop;
    }

    @Override
    public int hashCode() {

        return Objects.hash(cols, rows, width, height, unitWidth, unitHeight, gapHorizontal, gapVertical,
                unitMarginHorizontal, unitMarginVertical, marginLeft, marginTop);
    }
}
