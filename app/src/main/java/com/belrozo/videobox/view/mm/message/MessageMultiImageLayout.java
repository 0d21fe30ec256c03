/*
 * Lays out the image-like attachments of one chat message as a grid of MultiImageView cells inside
 * vertically stacked rows. setMessageItem keeps only files of three types, pairs them by position
 * with image sizes taken from the message's font style items, and builds one LayoutItem per file.
 * computeRowCounts (phones) or computeTabletRowCounts decides how many cells each row holds.
 * buildRows creates row and cell views only when the item count changes or there is a single item;
 * bindItems then gives each cell its LayoutItem. onMeasure sizes the rows itself, and cell clicks
 * are relayed to the listener set by setOnItemClickListener.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.utils.ZmUIUtils;

public class MessageMultiImageLayout extends RoundLinearLayout implements MultiImageClickListener {
    /**
     * Grid width in pixels is the screen width minus 110dp. Every multi-cell row is this wide, and
     * a lone image is capped to it.
     */
    private final int maxImageWidth =
            ZmUIUtils.getDisplayWidth(getContext()) - ZmUIUtils.dip2px(getContext(), 110);
    /**
     * A 1dp gap is put to the right of each cell except a row's last, and above each row except
     * the first.
     */
    private final int imageMargin = ZmUIUtils.dip2px(getContext(), 1);
    @NonNull
    private final List<LayoutItem> items = new ArrayList<>();
    @NonNull
    List<MultiImageView> imageViews = new ArrayList<>();
    @Nullable
    private SparseIntArray rowCounts;
    @Nullable
    MultiImageClickListener listener;

    /**
     * Pixel size of a lone image. updateImageSize sets it when rows are built for exactly one
     * item, and onMeasure reads it.
     */
    int imageWidth;
    int imageHeight;
    public static final int COLUMN_COUNT = 3;

    public MessageMultiImageLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public MessageMultiImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageMultiImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The white background shows through the 1dp gaps. Vertical orientation makes each child a
     * row.
     */
    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Replaces the items with those of messageItem and refreshes the grid, hiding the whole view
     * when no file has a shown type. The previous item count is saved first so views are rebuilt
     * only when the cell count may change.
     */
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        HashMap<Long, Integer> thumbNails = messageItem.fileIndexMap;
        List<MMZoomFile> fileList = messageItem.zoomFiles;
        IMProtos.FontStyle fontStyle = messageItem.fontStyle;

        List<IMProtos.zImageSize> imageSizes = new ArrayList<>();
        List<MMZoomFile> needShowFileList = new ArrayList<>();
        int currentItemsCount = items.size();
        items.clear();

        for (int i = 0; i < fileList.size(); i++) {
            MMZoomFile file = fileList.get(i);
            int fileType = file.getFileType();
            // Only files of these three types get a cell; all others are left out of the grid.
            if (4 == fileType || 5 == fileType || 1 == fileType) {
                needShowFileList.add(file);
            }
        }
        if (needShowFileList.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // Sizes are collected in font style order. With no font style the list stays empty, which
        // later turns off per-item sizing.
        if (fontStyle != null) {
            int itemCount = fontStyle.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                IMProtos.FontStyleItem item = fontStyle.getItem(i);
                if (item == null) {
                    continue;
                }
                if (item.getImageSize() == null) {
                    continue;
                }
                // only the image item types carry a size for the grid
                long type = item.getType();
                if (type == 1048576L) {
                    imageSizes.add(item.getImageSize());
                } else if (type == 8388608L) {
                    imageSizes.add(item.getImageSize());
                } else if (type == 16777216L) {
                    imageSizes.add(item.getImageSize());
                } else if (type == 34603008L) {
                    imageSizes.add(item.getImageSize());
                } else if (type == 41943040L) {
                    imageSizes.add(item.getImageSize());
                }
            }
        }
        int count = needShowFileList.size();
        // The row shape is fixed before the item loop because getItemWidth needs it to find each
        // cell's width.
        if (ZmUIUtils.isTabletOrTV(getContext())) {
            this.rowCounts = computeTabletRowCounts(count);
        } else {
            this.rowCounts = computeRowCounts(count);
        }

        // Sizes are paired with files by position, so they are used only when both lists have the
        // same length. Otherwise every item keeps no size and CENTER_CROP.
        boolean isMatch = needShowFileList.size() == imageSizes.size();
        // On phones index 8, the ninth cell, is the last one shown, since computeRowCounts caps
        // the grid at nine. On tablets -1 never matches, so no overflow count is set.
        int showMoreIndex = ZmUIUtils.isTabletOrTV(getContext()) ? -1 : 8;
        for (int i = 0; i < needShowFileList.size(); i++) {
            final MMZoomFile file = needShowFileList.get(i);

            LayoutItem layoutItem = new LayoutItem();
            layoutItem.zoomFile = file;

            // Progress comes from the message's map keyed by file index; a file missing from it
            // keeps 0.
            Integer thumbNail = thumbNails.get(file.getFileIndex());
            if (thumbNail != null) {
                layoutItem.progress = thumbNail;
            }
            if (isMatch) {
                IMProtos.zImageSize imageSize = imageSizes.get(i);
                layoutItem.imageSize = imageSize;

                int w = imageSize.getCx();
                int h = imageSize.getCy();
                int itemWidth = getItemWidth(i);
                // Cells are drawn at 4:3, so a cell 300px wide is 225px tall.
                int maxHeight = itemWidth * 3 / 4;
                // An image smaller than the cell on its short side is shown whole instead of
                // cropped. In a 300px cell, 100x200 gets CENTER_INSIDE, 400x200 also does (200 <
                // 225), and 400x300 stays CENTER_CROP.
                if (w < h && w < itemWidth) {
                    layoutItem.scaleType = ImageView.ScaleType.CENTER_INSIDE;
                } else if (w > h && h < maxHeight) {
                    layoutItem.scaleType = ImageView.ScaleType.CENTER_INSIDE;
                }
            }
            layoutItem.state = messageItem.getFileStatus(file.getFileIndex());
            if (i == showMoreIndex && needShowFileList.size() > 9) {
                // The ninth cell carries the number of files not shown: with 12 files it gets 12 -
                // 9 = 3.
                layoutItem.moreCount = needShowFileList.size() - (i + 1);
            }

            items.add(layoutItem);
        }
        // A single item must have its pixel size recomputed in buildRows even when the count stays
        // one. For an unchanged count above one, the existing cells are reused and only rebound.
        if (items.size() == 1 || currentItemsCount != items.size()) {
            buildRows();
            requestLayout();
        }
        bindItems();
    }

    /**
     * Discards all rows and cells and recreates them from rowCounts. A null rowCounts leaves the
     * current children as they are.
     */
    private void buildRows() {
        if (this.rowCounts == null) {
            return;
        }
        int row = this.rowCounts.size();
        int count = items.size();
        removeAllViews();
        imageViews.clear();
        for (int y = 0; y < row; y++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            int cols = this.rowCounts.get(y);

            for (int x = 0; x < cols; x++) {
                MultiImageView imageView = new MultiImageView(getContext());
                imageViews.add(imageView);

                LinearLayout.LayoutParams lp;
                // A lone image fills its row and sets imageWidth and imageHeight for onMeasure.
                // Otherwise cells share the row width equally by weight.
                if (count == 1) {
                    LayoutItem item = items.get(0);
                    updateImageSize(item);
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                } else {
                    lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                }
                if (cols > 1 && x != cols - 1) {
                    lp.rightMargin = imageMargin;
                }
                imageView.setLayoutParams(lp);
                rowLayout.addView(imageView);
            }
            addView(rowLayout);
            // The margin is set after addView because the row's layout params exist only once it
            // has been added.
            if (y > 0) {
                LayoutParams lp = (LayoutParams) rowLayout.getLayoutParams();
                lp.topMargin = imageMargin;
            }
        }
    }

    /**
     * Row counts never hold more cells than there are files, so items.get(i) stays in range. Files
     * past the cell count (past nine on phones) get no cell.
     */
    private void bindItems() {
        for (int i = 0, size = imageViews.size(); i < size; i++) {
            MultiImageView iv = imageViews.get(i);
            iv.setMultiImageViewBean(items.get(i));
            iv.setMultiImageViewClick(this);
        }
    }

    /**
     * With no size the image gets a fixed 200x200px. Otherwise it is shrunk, keeping its aspect
     * ratio, to fit maxImageWidth wide and 4/3 of (screen width - 94dp) tall, and it is never
     * enlarged. With bounds 800 by 1200, a 1600x900 image gets scale max(2, 0.75) = 2 and becomes
     * 800x450.
     */
    private void updateImageSize(@NonNull LayoutItem item) {
        if (item.imageSize == null) {
            imageWidth = 200;
            imageHeight = 200;
        } else {
            IMProtos.zImageSize orgImageSize = item.imageSize;
            float imageMaxWith = maxImageWidth;
            float imageMaxHeight = 4 * (ZmUIUtils.getDisplayWidth(getContext())
                    - ZmUIUtils.dip2px(getContext(), 94)) / 3.0f;
            int w = orgImageSize.getCx();
            int h = orgImageSize.getCy();

            imageWidth = w;
            imageHeight = h;

            float scale = Math.max(w / imageMaxWith, h / imageMaxHeight);
            if (scale > 1) {
                imageWidth = (int) (w / scale);
                imageHeight = (int) (h / scale);
            }
        }
    }

    private void updateProgress(int msgIndex, int progress) {
        if (imageViews.size() > msgIndex) {
            MultiImageView imageView = imageViews.get(msgIndex);
            imageView.setProgress(progress);
        }
    }

    private void checkImageViews() {
        for (MultiImageView imageView : imageViews) {
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Nothing is drawn until buildRows has run with non-null row counts.
        if (getChildCount() == 0 || rowCounts == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        // One row holding one cell means a lone image, sized by updateImageSize. Any other shape
        // uses the full grid width and ignores the parent's measure specs.
        boolean isSingleParamImage = rowCounts.size() == 1 && rowCounts.get(0) == 1;
        float width = isSingleParamImage ? imageWidth : maxImageWidth;
        int height = 0;
        for (int i = 0; i < rowCounts.size(); i++) {
            // Rows are read by index in the order buildRows added them; gone rows add no height.
            LinearLayout rowItem = (LinearLayout) getChildAt(i);
            if (rowItem.getVisibility() != GONE) {
                int widthSpec = MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY);
                float heightT;
                if (isSingleParamImage) {
                    heightT = imageHeight;
                } else {
                    // Row height is the cell width at 4:3. A 900px row of three cells is 900 / 3 /
                    // (4/3) = 225px high.
                    heightT = width / rowItem.getChildCount() / (4.0f / 3);
                }
                int heightSpec = MeasureSpec.makeMeasureSpec((int) heightT, MeasureSpec.EXACTLY);
                rowItem.measure(widthSpec, heightSpec);
                height += heightT;
            }
        }
        setMeasuredDimension((int) width, height);
    }

    /**
     * Recomputes row counts for the given number of cells by the same phone or tablet rule as
     * setMessageItem, without rebuilding any views.
     */
    private void setColumns(int columns) {
        if (ZmUIUtils.isTabletOrTV(getContext())) {
            SparseIntArray rows = computeTabletRowCounts(columns);
            this.rowCounts = rows;
        } else {
            this.rowCounts = computeRowCounts(columns);
        }
    }

    @NonNull
    private static SparseIntArray computeRowCounts(int count) {
        count = Math.min(9, count);
        SparseIntArray rows = new SparseIntArray();
        int x = count % COLUMN_COUNT;
        // The row count is the cell count divided by three, rounded up.
        int y = count / COLUMN_COUNT + (x == 0 ? 0 : 1);

        switch (x) {
            case 0:
                for (int i = 0; i < y; i++) {
                    rows.put(i, COLUMN_COUNT);
                }
                break;
            case 1:
            case 2:
                if (COLUMN_COUNT > count) {
                    rows.put(0, count);
                    break;
                } else {
                    // The row above the last gets up to three cells, and with three rows the first
                    // row takes the rest. For 7, rows 2 and 1 get 2 and 3, and row 0 gets 7 - 2 -
                    // 3 = 2.
                    int lastRowCount = Math.min(count - 2, COLUMN_COUNT);
                    rows.put(y - 1, 2);
                    rows.put(y - 2, lastRowCount);
                    if (y == 3) {
                        int firstRowCount = count - 2 - lastRowCount;
                        rows.put(0, firstRowCount);
                    }
                }
                break;
            default:
                break;
        }
        return rows;
    }

    @NonNull
    private static SparseIntArray computeTabletRowCounts(int count) {
        SparseIntArray rows = new SparseIntArray();
        if (count <= 5) {
            rows.put(0, count);
        } else {
            if (count % 2 == 0) {
                rows.put(0, count / 2);
                rows.put(1, count / 2);
            } else if (count == 7) {
                rows.put(0, 4);
                rows.put(1, 3);
            } else {
                rows.put(0, 5);
                rows.put(1, 4);
            }
        }
        return rows;
    }

    public void setOnItemClickListener(@NonNull MultiImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cells report clicks here, and they are forwarded only when a listener has been set.
     */
    @Override
    public final void onFileClick(@NonNull MMZoomFile file) {
        if (listener != null) {
            listener.onFileClick(file);
        }
    }

    @Override
    public final void onFileLongClick(@NonNull MMZoomFile file) {
        if (listener != null) {
            listener.onFileLongClick(file);
        }
    }

    /**
     * Adds up row cell counts until position falls inside a row, then divides the grid width by
     * that row's count. With rows 2,3,2, position 3 lands in the second row (2 < 4 <= 5) and gets
     * maxImageWidth / 3. Returns 0 before rowCounts exists or past the last cell.
     */
    private int getItemWidth(int position) {
        if (rowCounts != null) {
            int yCount = rowCounts.size();
            int tempCount = 0;
            for (int i = 0; i < yCount; i++) {
                tempCount += rowCounts.get(i);
                if (position + 1 <= tempCount) {
                    return maxImageWidth / rowCounts.get(i);
                }
            }
        }
        return 0;
    }

    /**
     * Per-file state handed to one MultiImageView: the file and its optional pixel size. It also
     * holds the scale type (CENTER_CROP unless setMessageItem picks CENTER_INSIDE), progress and
     * file status. The overflow cell additionally gets the number of files not shown.
     */
    static final class LayoutItem {
        IMProtos.zImageSize imageSize;
        MMZoomFile zoomFile;
        int moreCount;
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        int progress;
        int state;
    }

}
