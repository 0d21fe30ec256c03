/*
 * Computes where gallery video tiles go and slices ordered user lists into pages. calcLayout sets
 * the shared minimum video size to 150dp on first use and asks SdkVideoLayoutHelper to recompute
 * its grid. It then fills a GalleryPage.LayoutInfo using that helper's rows and columns, either
 * with aspect-boxed items (calcFixLayout) or with items stretched to fill their cells
 * (calcScaleToFitLayout). calcAutoLayout searches many grids by calling calcFixLayout repeatedly.
 * The user getters fetch an ordered list from ZmNativeUIMgr and cut one page out of it through
 * getPageUsers.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.sdk.SdkVideoLayoutHelper;
import com.belrozo.videobox.util.AppUtil2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;

public class VideoLayoutHelper {
    private static final String TAG = "VideoLayoutHelper";

    private static VideoLayoutHelper instance;

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls end up
     * sharing one object.
     */
    public static synchronized VideoLayoutHelper getInstance() {
        if (instance == null) {
            instance = new VideoLayoutHelper();
        }
        return instance;
    }

    /**
     * Fallback grid used when a row or column count of 0 is passed, and the grid calcAutoLayout
     * falls back to when no candidate fits.
     */
    private static final int DEFAULT_COLUMNS = 2;
    private static final int DEFAULT_ROWS = 2;

    /**
     * Width-to-height ratios an item is boxed to: 3/4 = 0.75 for areas no wider than a square,
     * 16/9 ≈ 1.78 for wider ones.
     */
    private static final float PORTRAIT_ASPECT_RATIO = 3 / 4f;
    private static final float LANDSCAPE_ASPECT_RATIO = 16 / 9f;

    /**
     * Shared by all calls, with 0 meaning not yet set. calcLayout sets it to 150dp in pixels.
     * calcAutoLayout replaces 0 with 1 to avoid dividing by zero, and that 1 then stays for later
     * calls.
     */
    private static int MIN_GALLERY_VIDEO_SIZE = 0;

    private VideoLayoutHelper() {
    }

    /**
     * Both getters read the grid SdkVideoLayoutHelper last computed, which is why calcLayout
     * refreshes that helper first.
     */
    private int getAvailableColumns() {
        return SdkVideoLayoutHelper.getInstance().columns;
    }

    private int getAvailableRows() {
        return SdkVideoLayoutHelper.getInstance().rows;
    }

    /**
     * @param lytTotalW 指定视图的总空间宽
     * @param lytTotalH 指定视图的总空间高
     * @param spaceX    相邻两个 item 的横轴间距
     * @param spaceY    相邻两个 item 的纵轴间距
     * @param rows      指定视图共几行
     * @param cols      指定视图共几列
     * @param info      返回 item 的宽高、间距与偏移
     */
    private void calcFixLayout(int lytTotalW, int lytTotalH, int spaceX, int spaceY, int rows, int cols,
                               GalleryPage.LayoutInfo info) {
        info.cols = cols;
        info.rows = rows;

        info.totalWidth = lytTotalW;
        info.totalHeight = lytTotalH;

        // Gaps only sit between neighbours, so n items have n-1 gaps. The remaining space is split
        // evenly, and integer division drops any remainder.
        int lytTotalSpaceW = (cols - 1) * spaceX;
        int lytTotalSpaceH = (rows - 1) * spaceY;

        if (cols == 0) {
            info.cols = DEFAULT_COLUMNS;
            ZMLog.i(TAG, "[calcFixLayoutForOriginalVideo] info.cols = 0 error");
        }
        int spaceW = (lytTotalW - lytTotalSpaceW) / info.cols;

        if (info.rows == 0) {
            info.rows = DEFAULT_ROWS;
            ZMLog.i(TAG, "[calcFixLayoutForOriginalVideo] info.rows = 0 error");
        }
        int spaceH = (lytTotalH - lytTotalSpaceH) / info.rows;
        // Guards the float division below, where a 0 height would make the ratio infinite.
        if (spaceH == 0) {
            spaceH = 1;
            ZMLog.i(TAG, "[calcFixLayoutForOriginalVideo] spaceH = 0 error");
        }
        final int oneAreaWidth = spaceW;
        final int oneAreaHeight = spaceH;
        // Example: a 600x1000 view with no gaps and a 2x2 grid gives 300x500 areas and a ratio of
        // 0.6, which is at most 0.75. Items are therefore 300 wide and 300/0.75 = 400 high,
        // leaving 100 px of vertical padding.
        final float areaAspectRatio = 1.0f * oneAreaWidth / oneAreaHeight;
        // 按区域宽高比把 item 调整为 3:4 或 16:9
        if (areaAspectRatio <= PORTRAIT_ASPECT_RATIO) {
            info.itemWidth = oneAreaWidth;
            info.itemHeight = (int) (oneAreaWidth / PORTRAIT_ASPECT_RATIO);
        } else if (areaAspectRatio > PORTRAIT_ASPECT_RATIO && areaAspectRatio <= 1.0f) {
            info.itemHeight = oneAreaHeight;
            info.itemWidth = (int) (oneAreaHeight * PORTRAIT_ASPECT_RATIO);
        } else if (areaAspectRatio > 1.0f && areaAspectRatio < LANDSCAPE_ASPECT_RATIO) {
            info.itemWidth = oneAreaWidth;
            info.itemHeight = (int) (oneAreaWidth / LANDSCAPE_ASPECT_RATIO);
        } else if (areaAspectRatio >= LANDSCAPE_ASPECT_RATIO) {
            info.itemHeight = oneAreaHeight;
            info.itemWidth = (int) (oneAreaHeight * LANDSCAPE_ASPECT_RATIO);
        }
        // Padding is split around the item. The offset is the left or top half, and for an odd
        // total the extra pixel falls on the far side (117 gives an offset of 58).
        int paddingXSum = oneAreaWidth - info.itemWidth;
        int paddingYSum = oneAreaHeight - info.itemHeight;
        info.offsetX = (int) (paddingXSum / 2);
        info.offsetY = (int) (paddingYSum / 2);

        // cellWidth and cellHeight hold the distance from one item's edge to the next item's edge:
        // both half-paddings plus the gap. In the 600x1000 example, cellHeight = 100 + 0 = 100.
        info.cellWidth = paddingXSum + spaceX;
        info.cellHeight = paddingYSum + spaceY;
    }

    /**
     * Tries every grid from 2x2 up to what the minimum video size allows and keeps the one that
     * leaves the least uncovered area. Because the comparison is strict, a tie keeps the grid
     * found first.
     */
    private void calcAutoLayout(int lytTotalW, int lytTotalH, int spaceX, int spaceY,
                                GalleryPage.LayoutInfo info) {
        GalleryPage.LayoutInfo tempLayout;
        int minDiffByCell = Integer.MAX_VALUE;
        int maxRows;
        int maxCols;
        boolean hasLayout = false;

        if (0 == MIN_GALLERY_VIDEO_SIZE) {
            MIN_GALLERY_VIDEO_SIZE = 1;
            ZMLog.i(TAG, "[calcAutoLayoutForOriginalVideo] MIN_GALLERY_VIDEO_SIZE = 0 error");
        }

        // These bounds allow no more rows or columns than minimum-size items can fill. Example:
        // 1000x800 with a 300 minimum allows up to 3 columns and 2 rows. A 2x2 grid gives 500x281
        // items, too short, so that column count stops. A 3x2 grid gives 300x400 items covering
        // 720000 of 800000 px, and it wins.
        maxRows = lytTotalH / MIN_GALLERY_VIDEO_SIZE;
        maxCols = lytTotalW / MIN_GALLERY_VIDEO_SIZE;
        for (int tryI = 2; tryI <= maxCols; ++tryI) {
            for (int tryJ = 2; tryJ <= maxRows; ++tryJ) {
                // Each candidate is a fresh LayoutInfo built from info, so a rejected candidate
                // leaves info unchanged.
                tempLayout = new GalleryPage.LayoutInfo(info);
                calcFixLayout(lytTotalW, lytTotalH, spaceX, spaceY, tryJ, tryI, tempLayout);
                //若当前布局的 item 宽高低于参照阈值，则不再增加行数
                if (tempLayout.itemHeight < MIN_GALLERY_VIDEO_SIZE
                        || tempLayout.itemWidth < MIN_GALLERY_VIDEO_SIZE) {
                    break;
                }
                // Uncovered area is the whole view minus all items; a lower value means less blank
                // space.
                final int areaByInfo =
                        tempLayout.itemWidth * tempLayout.itemHeight * tempLayout.cols
                                * tempLayout.rows;
                final int lytTotalArea = tempLayout.totalWidth * tempLayout.totalHeight;
                //空白占比最低的布局，记录下来
                if (lytTotalArea - areaByInfo < minDiffByCell) {
                    info.copyFrom(tempLayout);
                    hasLayout = true;
                    minDiffByCell = lytTotalArea - areaByInfo;
                }
            }
        }

        //如果未计算出布局，则使用默认的 2x2 布局
        if (!hasLayout) {
            // Reached when fewer than two minimum-size items fit in either direction, or when
            // every candidate fails the size check.
            calcFixLayout(lytTotalW, lytTotalH, spaceX, spaceY, DEFAULT_ROWS, DEFAULT_COLUMNS, info);
        }
    }

    /**
     * Stretches items to fill their cells exactly, ignoring aspect ratio, so offsets are 0 and
     * cellWidth/cellHeight are just the gaps. Example: a 1000 px width with 3 columns and a 10 px
     * gap gives (1000-20)/3 = 326 px wide items.
     */
    private void calcScaleToFitLayout(int lytTotalW, int lytTotalH, int spaceW, int spaceH, int rows, int cols,
                                      GalleryPage.LayoutInfo info) {
        info.cols = cols;
        info.rows = rows;

        info.totalWidth = lytTotalW;
        info.totalHeight = lytTotalH;

        int lytSpaceCols = cols - 1;
        int lytSpaceRows = rows - 1;
        int lytSpaceWidth = lytSpaceCols * spaceW;
        int lytSpaceHeight = lytSpaceRows * spaceH;

        if (cols == 0) {
            info.cols = DEFAULT_COLUMNS;
            ZMLog.i(TAG, "[calcLayoutForScaleToFitVideo] info.cols = 0 error");
        }
        int cellW = (lytTotalW - lytSpaceWidth) / info.cols;

        if (info.rows == 0) {
            info.rows = DEFAULT_ROWS;
            ZMLog.i(TAG, "[calcLayoutForScaleToFitVideo] info.rows = 0 error");
        }
        int cellH = (lytTotalH - lytSpaceHeight) / info.rows;

        info.itemWidth = cellW;
        info.itemHeight = cellH;
        info.cellWidth = spaceW;
        info.cellHeight = spaceH;

        info.offsetX = 0;
        info.offsetY = 0;
    }

    /**
     * Returns page pageIndex of size pageSize as a subList view of users, or a new empty list when
     * the page is out of range. Example: with 7 users and pageSize 4, page 1 is users 4 to 6,
     * while page 2 starts at 8 and is empty.
     */
    @NonNull
    private List<CmmUser> getPageUsers(int pageIndex, int pageSize, @NonNull ArrayList<CmmUser> users) {
        if (pageIndex < 0 || pageSize <= 0) {
            return new ArrayList<>();
        }

        int start = pageIndex * pageSize;
        int end = Math.min(start + pageSize, users.size());
        // start < 0 catches int overflow of pageIndex * pageSize. For an empty users list,
        // size()-1 is -1, so every page comes back empty.
        if (start < 0 || start > users.size() - 1) {
            return new ArrayList<>();
        }

        if (end <= start || end > users.size()) {
            return new ArrayList<>();
        }

        return users.subList(start, end);
    }

    /**
     * 计算视频区域内视频布局
     */
    public void calcLayout(int lytTotalW, int lytTotalH, int spaceW, int spaceH,
                           GalleryPage.LayoutInfo info) {
        // Set here so the density-scaled size is known before any layout is computed; dip2px needs
        // the application context.
        if (0 == MIN_GALLERY_VIDEO_SIZE) {
            MIN_GALLERY_VIDEO_SIZE =
                    ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 150);
        }
        int minGalleryVideoSize = MIN_GALLERY_VIDEO_SIZE;

        // Must run before getAvailableRows and getAvailableColumns read that helper's fields.
        SdkVideoLayoutHelper.getInstance().calculateLayout();

        int layout = AppUtil2.getVideoLayoutMode();
        // The mode comes from AppUtil2. Any value other than 2 or 3 also uses the fixed,
        // aspect-boxed layout.
        if (layout == 2) {
            //固定行列
            calcFixLayout(lytTotalW, lytTotalH, spaceW, spaceH, getAvailableRows(),
                    getAvailableColumns(), info);
        } else if (layout == 3) {
            // Mode 3 fills the cells without keeping the video aspect ratio.
            calcScaleToFitLayout(lytTotalW, lytTotalH, spaceW, spaceH, getAvailableRows(),
                    getAvailableColumns(), info);
        } else { // default
            calcFixLayout(lytTotalW, lytTotalH, spaceW, spaceH, getAvailableRows(),
                    getAvailableColumns(), info);
        }
    }

    @NonNull
    public List<CmmUser> getGalleryPageUsers(int pageIndex, int pageSize) {
        // Both filter flags come from conference settings. A null id set is passed on to the
        // ordered query.
        boolean isShowMyself = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
        boolean isShowNoVideoUser = !ConfLeaveHelper.isHideNonVideoUsers();
        return getOrderedGalleryPageUsers(pageIndex, pageSize, isShowMyself,
                isShowNoVideoUser, null);
    }

    @NonNull
    public List<CmmUser> getOrderedGalleryPageUsers(int pageIndex, int pageSize,
                                                    boolean isShowMyself, boolean isShowNoVideoUser,
                                                    @Nullable HashSet<Long> userIds) {
        // The page returned by getPageUsers is a view into this list.
        ArrayList<CmmUser> users = ZmNativeUIMgr.getInstance().
                getOrderedUsersForGalleryView(isShowMyself, isShowNoVideoUser, userIds);
        return getPageUsers(pageIndex, pageSize, users);
    }

    @NonNull
    public List<CmmUser> getSpotlightPageUsers(int pageIndex, int pageSize) {
        // Same paging as the gallery view, but over the ordered list of spotlighted users.
        ArrayList<CmmUser> users = ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView();
        return getPageUsers(pageIndex, pageSize, users);
    }
}
