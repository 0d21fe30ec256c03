/*
 * Describes one page of a gallery grid: margins, gaps, view size, unit size and the row and column
 * counts. Other code fills these fields. getRenderUnitAreaForIndex turns a video's row-major slot
 * index into its rectangle. It centres the whole grid inside the view and centres a partly filled
 * last row on its own. toString dumps the layout fields for logging.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * 当前页面的缩略图所有信息的快照
 */
public class ZmScrollableGalleryPageInfo {

    private static final String TAG = "ZmGalleryPageInfo";
    /**
     * 左边距, px
     */
    public int marginLeft;
    /**
     * 上边距, px
     */
    public int marginTop;
    /**
     * 右边距, px
     */
    public int marginRight;
    /**
     * 下边距, px
     */
    public int marginBottom;
    /**
     * 水平方向缩略图的间距, px
     */
    public int minGapHorizontal;
    /**
     * 垂直方向缩略图的间距, px
     */
    public int minGapVertical;
    /**
     * 父渲染器区域的宽和高
     */
    public int parentWidth;
    public int parentHeight;

    /**
     * view宽度
     */
    public int viewWidth;
    /**
     * view高度
     */
    public int viewHeight;
    /**
     * 基准unit宽度
     */
    public int baseUnitWidth;
    /**
     * 和baseUnitWidth配套的高度
     */
    public int baseUnitHeight;
    /**
     * 缩略图单元宽度
     */
    public int unitWidth;
    /**
     * 缩略图单元高度
     */
    public int unitHeight;
    /**
     * 缩略图单元的宽高比模式
     */
    public int unitAspectMode;
    /**
     * 当前页码
     */
    public int pageIndex;
    /**
     * 当前页的视频数量
     */
    public int videoCountInCurrentPage;
    /**
     * 单页最大视频数量
     */
    public int maxVideoCount;
    /**
     * 最大列数
     */
    public int maxCols;
    /**
     * 最大行数
     */
    public int maxRows;
    /**
     * 实际列数
     */
    public int cols;
    /**
     * 实际行数
     */
    public int rows;

    @NonNull
    public ZmRenderUnitArea getRenderUnitAreaForIndex(int index) {
        // A zero row or column count would divide by zero below. If the dump helper returns, an
        // all-zero area is returned instead.
        if (rows == 0 || cols == 0) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getRenderUnitAreaForIndex");
            return new ZmRenderUnitArea(0, 0, 0, 0);
        }
        // Slots fill row by row: with cols 3, index 4 is row 1, column 1.
        int rowIndex = index / cols;
        int colIndex = index % cols;
        int width = unitWidth;
        int height = unitHeight;
        int left = marginLeft + colIndex * (width + minGapHorizontal);
        int top = marginTop + rowIndex * (height + minGapVertical);

        // Take margins 20, gaps 10, unit 100x60, rows 2, cols 3 and view 400x300. The content is
        // then 170 high and 360 wide, so index 4 moves from (130, 90) to (150, 155). A grid larger
        // than the view gets no shift.
        int contentHeight = marginTop + marginBottom + rows * height + minGapVertical * (rows - 1);
        if (contentHeight < viewHeight) {
            top += (viewHeight - contentHeight) / 2;
        }
        int contentWidth = marginLeft + marginRight + cols * width + minGapHorizontal * (cols - 1);
        if (contentWidth < viewWidth) {
            left += (viewWidth - contentWidth) / 2;
        }

        // 如果最后一排的视频数量少于cols, 那么把这一排的视频居中显示
        if (videoCountInCurrentPage % cols != 0 && index >= cols * (rows - 1)) {
            int colsInLastRow = videoCountInCurrentPage % cols;
            int lastRowLeft = ((viewWidth - marginLeft - marginRight) - (width * colsInLastRow + minGapHorizontal * (colsInLastRow - 1))) / 2;
            left = marginLeft + colIndex * (width + minGapHorizontal) + lastRowLeft;
        }

        return new ZmRenderUnitArea(left, top, width, height);
    }

    @NonNull
    @Override
    public String toString() {
        return "\nZmGalleryPageInfo{" +
                "\nmarginLeft=" + marginLeft +
                "\n, marginTop=" + marginTop +
                "\n, marginRight=" + marginRight +
                "\n, marginBottom=" + marginBottom +
                "\n, minGapHorizontal=" + minGapHorizontal +
                "\n, minGapVertical=" + minGapVertical +
                "\n, viewWidth=" + viewWidth +
                "\n, viewHeight=" + viewHeight +
                "\n, baseUnitWidth=" + baseUnitWidth +
                "\n, baseUnitHeight=" + baseUnitHeight +
                "\n, unitWidth=" + unitWidth +
                "\n, unitHeight=" + unitHeight +
                "\n, unitAspectMode=" + unitAspectMode +
                "\n, pageIndex=" + pageIndex +
                "\n, videoCountInCurrentPage=" + videoCountInCurrentPage +
                "\n, maxVideoCount=" + maxVideoCount +
                "\n, maxCols=" + maxCols +
                "\n, maxRows=" + maxRows +
                "\n, cols=" + cols +
                "\n, rows=" + rows +
                "\n}";
    }
}
