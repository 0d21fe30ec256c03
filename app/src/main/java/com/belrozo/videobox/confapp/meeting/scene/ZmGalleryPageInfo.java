/*
 * Lays out the units of one gallery page and centres a page that isn't full.
 * getRenderUnitAreaForIndex places each index row-major on a grid with the minimum gaps. It then
 * shifts the short last row right and the whole block down by half the empty space. The public
 * fields, with non-zero cols and rows, have to be filled before positions are requested.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ZmGalleryPageInfo {
    private static final String TAG = "ZmGalleryPageInfo";

    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int minGapHorizontal;
    public int minGapVertical;
    public int viewWidth;
    public int viewHeight;
    public int unitWidth;
    public int unitHeight;
    /**
     * Videos actually on this page; fewer than cols * rows triggers the centring offsets.
     */
    public int videoCountInCurrentPage;
    public int cols;
    public int rows;

    /**
     * Width left empty by a short last row, for cells in that row only. With cols 3, rows 2 and 5
     * videos, 2 are in the last row, so indices 3 and 4 get (3 - 2) * unitWidth; gaps between the
     * missing cells are not counted.
     */
    private int calcExtraWidthSpace(int index) {
        if (this.videoCountInCurrentPage == this.cols * this.rows) {
            return 0;
        }
        int lastRowCount = this.videoCountInCurrentPage % this.cols;
        if (lastRowCount == 0) {
            return 0;
        }

        if (isInLastRow(index)) {
            return (this.cols - lastRowCount) * this.unitWidth;
        }
        return 0;
    }

    /**
     * Height of fully empty rows: with cols 3, rows 3 and 4 videos, ceil(4 / 3) = 2 rows are used,
     * giving (3 - 2) * unitHeight for every cell.
     */
    private int calcExtraHeightSpace() {
        if (this.videoCountInCurrentPage == this.cols * this.rows) {
            return 0;
        }
        int rows = this.videoCountInCurrentPage / this.cols;
        if (this.videoCountInCurrentPage % this.cols != 0) {
            rows += 1;
        }
        if (rows < this.rows) {
            return (this.rows - rows) * this.unitHeight;
        }
        return 0;
    }

    /**
     * Compares 1-based row numbers from ceiling division: with cols 3 and 5 videos there are 2
     * rows, and index 3 gives ceil(4 / 3) = 2, so it is in the last row.
     */
    private boolean isInLastRow(int index) {
        int totalRows = this.videoCountInCurrentPage / this.cols;
        if (this.videoCountInCurrentPage % this.cols != 0) {
            totalRows += 1;
        }
        int currentRow = (index + 1) / this.cols;
        if ((index + 1) % this.cols != 0) {
            currentRow += 1;
        }
        return currentRow == totalRows;
    }

    @NonNull
    public ZmRenderUnitArea getRenderUnitAreaForIndex(int index) {
        // A zero grid would divide by zero below, so a diagnostic helper is called and an empty
        // area is returned.
        if (this.rows == 0 || this.cols == 0) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getRenderUnitAreaForIndex");
            return new ZmRenderUnitArea(0, 0, 0, 0);
        }
        int unitHeight = this.unitHeight;
        int unitWidth = this.unitWidth;
        int row = index / this.cols;
        int col = index % this.cols;

        // 根据空缺处理额外的空间
        int x = this.marginLeft + (this.minGapHorizontal + unitWidth) * col;
        // Halving the extra space centres the row and the block: one empty 100 px slot shifts x by
        // 50.
        x += calcExtraWidthSpace(index) / 2;
        int y = this.marginTop + (this.minGapVertical + this.unitHeight) * row;
        y += calcExtraHeightSpace() / 2;
        return new ZmRenderUnitArea(x, y, unitWidth, unitHeight);
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmGalleryPageInfo{" +
                "marginLeft=" + marginLeft +
                ", marginTop=" + marginTop +
                ", marginRight=" + marginRight +
                ", marginBottom=" + marginBottom +
                ", minGapHorizontal=" + minGapHorizontal +
                ", minGapVertical=" + minGapVertical +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                ", unitWidth=" + unitWidth +
                ", unitHeight=" + unitHeight +
                ", videoCountInCurrentPage=" + videoCountInCurrentPage +
                ", cols=" + cols +
                ", rows=" + rows +
                '}';
    }
}
