/*
 * Shows a chat message's image and file attachments as a grid of MultiImageView tiles.
 * setMessageItem keeps the files of three file types, picks per-row column counts (one scheme for
 * tablets or TVs, another for phones), builds an ImageItem for each file and binds them to the
 * tiles. buildLayout creates one horizontal row per rowCounts entry and fills the imageViews list
 * in row order. onMeasure then sizes each row from contentWidth, or from the computed single-image
 * size. Tile clicks come back through this class and are passed on to one registered listener.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.ViewGroup;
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

public class MessageMultiImageLayout extends RoundLinearLayout implements ItemClickListener {

  public static final int MAX_COLUMNS = 3;
  /**
   * Fixed at construction: display width less 110dp. It is the full width of every multi-image row
   * and the value column widths are divided from.
   */
  private final int contentWidth =
      ZmUIUtils.getDisplayWidth(getContext()) - ZmUIUtils.dip2px(getContext(), 110);
  private final int spacing = ZmUIUtils.dip2px(getContext(), 1);
  @Nullable
  private SparseIntArray rowCounts;
  @NonNull
  List<MultiImageView> imageViews = new ArrayList<>();
  /**
   * Only set by computeImageSize, which runs when exactly one item is shown. onMeasure reads these
   * only when the layout is a single 1x1 row.
   */
  int singleWidth;
  int singleHeight;

  @NonNull
  private final List<ImageItem> items = new ArrayList<>();

  public MessageMultiImageLayout(@NonNull Context context) {
    super(context);
    init();
  }

  public MessageMultiImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MessageMultiImageLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  private void init() {
    setOrientation(VERTICAL);
  }

  /**
   * Throws away all rows and tiles and recreates them from rowCounts. Tile count is the sum of the
   * row counts, which can be fewer than items when the layout caps the count.
   */
  private void buildLayout() {
    if (rowCounts == null) {
      return;
    }

    final int rowCount = rowCounts.size();
    int itemNum = items.size();
    // remove previous views
    removeAllViews();
    imageViews.clear();

    for (int i = 0; i < rowCount; i++) {
      // row layout
      LinearLayout linearLayout = new LinearLayout(getContext());
      int columnCount = rowCounts.get(i);
      for (int j = 0; j < columnCount; j++) {
        // image view
        MultiImageView imageView = new MultiImageView(getContext());
        imageViews.add(imageView);
        LinearLayout.LayoutParams ivLp;
        // A lone image fills its row, and its real size is fixed here so onMeasure can give the
        // row singleWidth x singleHeight. Several images share the row equally through weight 1 on
        // zero width.
        if (itemNum == 1) {
          computeImageSize(items.get(0));
          ivLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
          ivLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        // A 1px-density gap goes after every tile except the last in its row, so rows stay flush
        // at both ends.
        if (columnCount > 1 && j != columnCount - 1) {
          ivLp.rightMargin = spacing;
        }
        imageView.setLayoutParams(ivLp);

        linearLayout.addView(imageView);
      }
      addView(linearLayout);

      // margin top for row layout
      if (i > 0) {
        // The row's LayoutParams exist only after addView, so the vertical gap is applied after
        // adding, and only from the second row on.
        LayoutParams lp = (LayoutParams) linearLayout.getLayoutParams();
        lp.topMargin = spacing;
      }
    }
  }

  /**
   * Hands each tile its item by index and registers this view as the tile click callback. It
   * expects imageViews to be no longer than items, which holds because tiles are only made from a
   * layout sized to the same file count.
   */
  private void bindImages() {
    int size = imageViews.size();
    for (int index = 0; index < size; index++) {
      MultiImageView imageView = imageViews.get(index);
      imageView.setMultiImageViewBean(items.get(index));
      imageView.setMultiImageViewClick(this);
    }
  }

  /**
   * With no known size, the image falls back to 200x200 px. Otherwise it shrinks by one factor so
   * it fits within contentWidth wide and (display width − 94dp)·4/3 tall. Example: with
   * contentWidth 600 and max height 800, a 1200x400 image gives scales 2 and 0.5 and becomes
   * 600x200.
   */
  private void computeImageSize(@NonNull ImageItem item) {
    IMProtos.zImageSize imageSize = item.imageSize;
    if (imageSize == null) {
      singleWidth = 200;
      singleHeight = 200;
    } else {
      float minWidth = contentWidth;
      float maxHeight = (ZmUIUtils.getDisplayWidth(getContext())
          - ZmUIUtils.dip2px(getContext(), 94)) * 4.0f / 3.0f;

      singleWidth = imageSize.getCx();
      singleHeight = imageSize.getCy();

      float scaleHeight;
      float scaleWidth = singleWidth / minWidth;
      scaleHeight = singleHeight / maxHeight;
      float scale = Math.max(scaleWidth, scaleHeight);
      // Scaling only shrinks; an image already within both limits keeps its pixel size.
      if (scale > 1) {
        singleWidth = (int) (singleWidth / scale);
        singleHeight = (int) (singleHeight / scale);
      }
    }
  }

  private void chooseRowLayout(int pictureNum) {
    if (ZmUIUtils.isTabletOrTV(getContext())) {
      rowCounts = makeTabletLayout(pictureNum);
    } else {
      rowCounts = makeGridLayout(pictureNum);
    }
  }

  /**
   * Caps the grid at 9 cells. Full rows of 3 are used when the count divides by 3. Otherwise the
   * last row holds 2, the one before holds up to 3, and for three rows the first takes the rest.
   * Examples: 4 → 2,2; 5 → 3,2; 7 → 2,3,2; 8 → 3,3,2; 1 or 2 → a single row; 0 → no rows.
   */
  @NonNull
  private SparseIntArray makeGridLayout(int pictureNum) {
    // at most 9 pictures are laid out
    int itemNum = Math.min(9, pictureNum);
    SparseIntArray layout = new SparseIntArray();
    int rowCount;
    if (itemNum % MAX_COLUMNS == 0) {
      rowCount = itemNum / MAX_COLUMNS;
    } else {
      rowCount = itemNum / MAX_COLUMNS + 1;
    }
    final int remainder = itemNum % MAX_COLUMNS;
    switch (remainder) {
      case 0: {
        // fully filled
        for (int i = 0; i < rowCount; i++) {
          layout.put(i, MAX_COLUMNS);
        }
        break;
      }
      // Remainder 1 or 2 with fewer than 3 items is a single row. Otherwise the last row is set
      // first, then the one above it. For 7 items that gives columnCount min(5,3)=3 and a first
      // row of 7−2−3=2.
      case 1:
      case 2: {
        // single line
        if (MAX_COLUMNS > itemNum) {
          layout.put(0, itemNum);
          break;
        }
        // column count
        int columnCount = itemNum - 2;
        columnCount = Math.min(columnCount, MAX_COLUMNS);

        // rear row has 2 pictures
        layout.put(rowCount - 1, 2);
        layout.put(rowCount - 2, columnCount);
        if (rowCount == 3) {
          // for 3-lines
          layout.put(0, itemNum - 2 - columnCount);
        }
        break;
      }
    }
    return layout;
  }

  /**
   * Up to 5 items sit in one row, and even counts split evenly into two rows. 7 gives 4+3, and
   * every other odd count above 5 gives 5+4, so 9 cells.
   */
  @NonNull
  private SparseIntArray makeTabletLayout(int pictureNum) {
    SparseIntArray layout = new SparseIntArray();
    if (pictureNum <= 5) {
      layout.put(0, pictureNum);
    } else if (pictureNum % 2 == 0) {
      final int count = pictureNum / 2;
      layout.put(0, count);
      layout.put(1, count);
    } else {
      if (pictureNum == 7) {
        layout.put(0, 4);
        layout.put(1, 3);
      } else {
        layout.put(0, 5);
        layout.put(1, 4);
      }
    }
    return layout;
  }

  /**
   * Walks the rows and adds up their column counts until the position falls inside one. It returns
   * contentWidth divided by that row's column count, or 0 if the position is past the last cell.
   * Example: rows {2,3}, position 3: the running sum is 2 then 5, so the width is contentWidth/3.
   */
  private int getColumnWidth(int position) {
    int columnWidth = 0;
    if (rowCounts != null) {
      int rowSize = rowCounts.size();
      int index = 0;
      for (int i = 0; i < rowSize; i++) {
        index = index + rowCounts.get(i);
        if (position + 1 <= index) {
          columnWidth = contentWidth / rowCounts.get(i);
          break;
        }
      }
    }
    return columnWidth;
  }

  /**
   * set Message item
   */
  public void setMessageItem(@NonNull MMMessageItem messageItem) {
    // Files are matched to their message index through fileMessageIndexMap, keyed by file index.
    HashMap<Long, Integer> rMap = messageItem.fileMessageIndexMap;
    List<MMZoomFile> fileList = messageItem.files;
    IMProtos.FontStyle fontStyle = messageItem.fontStyle;

    List<IMProtos.zImageSize> imageSizes = new ArrayList<>();
    List<MMZoomFile> zoomFiles = new ArrayList<>();
    // The previous item count decides below whether the rows must be rebuilt or the existing tiles
    // can just be rebound.
    int preCount = items.size();
    items.clear();

    for (int i = 0; i < fileList.size(); i++) {
      MMZoomFile fileItem = fileList.get(i);
      int fileType = fileItem.getFileType();
      // Only these three file types become tiles. A message with none of them hides the whole view
      // and leaves the old tiles and layout in place.
      if (4 == fileType
          || 5 == fileType
          || 1 == fileType) {
        zoomFiles.add(fileItem);
      }
    }
    if (zoomFiles.isEmpty()) {
      setVisibility(GONE);
      return;
    }

    setVisibility(VISIBLE);

    // Collects image sizes from font-style entries of the listed types, skipping null items and
    // items with no size. They are later paired with files by position.
    if (fontStyle != null) {
      int count = fontStyle.getItemCount();
      for (int i = 0; i < count; i++) {
        IMProtos.FontStyleItem styleItem = fontStyle.getItem(i);
        if (styleItem == null) {
          continue;
        }
        if (styleItem.getImageSize() == null) {
          continue;
        }
        long type = styleItem.getType();
        if (type == 1048576L
            || type == 8388608L
            || type == 16777216L
            || type == 34603008L
            || type == 41943040L) {
          imageSizes.add(styleItem.getImageSize());
        }
      }
    }

    chooseRowLayout(zoomFiles.size());
    // Sizes are used only when there is exactly one per file, since pairing is by index. Otherwise
    // every item keeps the CENTER_CROP default and a null imageSize.
    boolean isAllComputed = zoomFiles.size() == imageSizes.size();
    boolean isTablet = ZmUIUtils.isTabletOrTV(getContext());
    for (int i = 0; i < zoomFiles.size(); i++) {
      MMZoomFile zoomFile = zoomFiles.get(i);
      long fileIndex = zoomFile.getFileIndex();
      ImageItem imageItem = new ImageItem();
      imageItem.file = zoomFile;
      // A file missing from the map leaves messageIndex at 0.
      Integer nMessageIndex = rMap.get(zoomFile.getFileIndex());
      if (nMessageIndex != null) {
        imageItem.messageIndex = nMessageIndex;
      }
      if (isAllComputed) {
        IMProtos.zImageSize size = imageSizes.get(i);
        imageItem.imageSize = size;
        int width = size.getCx();
        int height = size.getCy();
        int columnWidth = getColumnWidth(i);
        int maxWidth = columnWidth;
        int maxHeight = columnWidth * 3 / 4;
        // A portrait image narrower than its column, or a landscape one shorter than 3/4 of the
        // column width, is shown whole instead of cropped. Square images always stay cropped.
        if (width < height && width < maxWidth
            || width > height && height < maxHeight) {
          imageItem.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        }
      }
      imageItem.fileState = messageItem.getFileState(fileIndex);

      // On phones the ninth tile carries the count of files not shown. For example, 12 files give
      // moreCount 3.
      if (i == 8 && zoomFiles.size() > 9 && !isTablet) {
        imageItem.moreCount = zoomFiles.size() - (i + 1);
      }

      items.add(imageItem);
    }
    // rebuild layout for a single image or when the image count changed
    if (items.size() == 1 || preCount != items.size()) {
      // Same-count updates reuse the existing tiles. A single image always rebuilds, because its
      // size is computed inside buildLayout.
      buildLayout();
      requestLayout();
    }

    // Rebinding runs on every call, so a reused tile always shows the current message's files.
    bindImages();
  }

  public void updateImageProgress(int position, int progress) {
    // Positions past the existing tiles are ignored.
    if (imageViews.size() > position) {
      imageViews.get(position).setDownloadProgress(position, progress);
    }
  }

  public void refreshImages() {
    for (MultiImageView multiImageView : imageViews) {
      multiImageView.reset();
    }
  }

  /**
   * Width is contentWidth, or singleWidth for a lone 1x1 image. Each visible row is measured
   * exactly, and the rows' heights add up to this view's height; rows marked GONE add nothing.
   */
  @SuppressWarnings("SuspiciousNameCombination")
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (getChildCount() == 0 || rowCounts == null) {
      setMeasuredDimension(0, 0);
      return;
    }
    float width = contentWidth;
    boolean isOneImage = rowCounts.size() == 1 && rowCounts.get(0) == 1;
    if (isOneImage) {
      width = singleWidth;
    }

    int heightSum = 0;
    float imageViewMaxRatio = 4.0f / 3;
    for (int i = 0; i < rowCounts.size(); i++) {
      LinearLayout linearLayout = (LinearLayout) getChildAt(i);
      if (linearLayout.getVisibility() == GONE) {
        continue;
      }
      //设置子ImageView的尺寸
      int childWidthSize = MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY);
      float height;
      if (isOneImage) {
        height = singleHeight;
      } else {
        // Multi-image rows get tiles at a 4:3 ratio. Example: width 600 with 3 tiles gives
        // 600/3/(4/3) = 150 px.
        height = width / linearLayout.getChildCount() / imageViewMaxRatio;
      }
      int childHeightSize = MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY);
      //设置子linearLayout的尺寸
      linearLayout.measure(childWidthSize, childHeightSize);

      heightSum += height;
    }
    setMeasuredDimension((int) width, heightSum);
  }

  /**
   * Per-tile data. scaleType defaults to CENTER_CROP and moreCount stays 0 except on the overflow
   * tile.
   */
  static class ImageItem {
    IMProtos.zImageSize imageSize;

    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    com.belrozo.videobox.view.mm.MMZoomFile file;
    int messageIndex;
    int moreCount;
    int fileState;
  }

  @Nullable
  ItemClickListener itemClickListener;

  public void setOnItemClickListener(@NonNull ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Tile clicks are forwarded to the registered listener; with none set, they are dropped.
   */
  @Override
  public void onFileClick(@NonNull MMZoomFile fileItem) {
    if (itemClickListener != null) {
      itemClickListener.onFileClick(fileItem);
    }
  }

  @Override
  public void onFileAction(@NonNull MMZoomFile fileItem) {
    if (itemClickListener != null) {
      itemClickListener.onFileAction(fileItem);
    }
  }
}
