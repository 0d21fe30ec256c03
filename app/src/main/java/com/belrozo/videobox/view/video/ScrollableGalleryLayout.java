package com.belrozo.videobox.view.video;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.scene.ZmScrollableGalleryPageInfo;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.util.ConfUtils;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfUICommand;

/**
 * To calculate the layout information of the scrollable gallery view.
 */
public class ScrollableGalleryLayout {

    private static final String TAG = "ScrollableGalleryLayout";

    public static final boolean ENABLED = true;

    /**
     * RATIO_4_3, RATIO_9_16, RATIO_16_9 and RATIO_1_1 are width / height.
     */
    private static final float RATIO_4_3 = 3 / 4.0f;

    private static final float RATIO_9_16 = 9 / 16f;

    private static final float RATIO_16_9 = 16 / 9f;

    private static final float RATIO_1_1 = 1.0f;

    private static final int DEFAULT_GAP = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 4.0f);

    private static final int PHONE_PORTRAIT_COLS = 2;

    private static final int LANDSCAPE_COLS = 4;

    private static final int TABLET_PORTRAIT_COLS = 3;

    private static final int TABLET_LANDSCAPE_COLS = 4;

    @NonNull
    private static ScrollableGalleryLayout INSTANCE = new ScrollableGalleryLayout();

    @Nullable
    private ZmScrollableGalleryPageInfo pageInfo;

    @NonNull
    public static ScrollableGalleryLayout getInstance() {
        return INSTANCE;
    }

    private ScrollableGalleryLayout() {
    }

    /**
     * Returns the count cached by the last calcPageInfo when positive. Otherwise it runs
     * calcPageInfo on a temporary object sized to the full display, which also replaces the cache
     * and dispatches the update command. Returns -1 when neither gives a positive count.
     */
    public int getMaxVideoCount() {
        if (pageInfo != null && pageInfo.maxVideoCount > 0) {
            return pageInfo.maxVideoCount;
        }

        Point displayInfo = ZmUIUtils.getDisplayInfo(VideoBoxApplication.getNonNullInstance());
        if (displayInfo != null) {
            ZmScrollableGalleryPageInfo tempPageInfo = new ZmScrollableGalleryPageInfo();
            calcPageInfo(tempPageInfo, displayInfo.x, displayInfo.y);
            if (tempPageInfo.maxVideoCount > 0) {
                return tempPageInfo.maxVideoCount;
            }
        }
        return -1;
    }

    /**
     * To calculate the max columns and rows in a single page, for example, maxRows * maxCols items per page.
     *
     * @param pageInfo  the page info which will be set some layout information, such as {@link ZmScrollableGalleryPageInfo#maxCols}
     *                  and {@link ZmScrollableGalleryPageInfo#maxRows}
     * @param viewWidth the gallery view width
     * @param viewHeight the gallery view height
     */
    public void calcPageInfo(@NonNull ZmScrollableGalleryPageInfo pageInfo, int viewWidth, final int viewHeight) {
        pageInfo.marginLeft = DEFAULT_GAP;
        pageInfo.marginTop = DEFAULT_GAP;
        pageInfo.marginRight = DEFAULT_GAP;
        pageInfo.marginBottom = 0;
        pageInfo.minGapHorizontal = DEFAULT_GAP;
        pageInfo.minGapVertical = DEFAULT_GAP;
        pageInfo.parentWidth = viewWidth;
        pageInfo.parentHeight = viewHeight;
        // A square view counts as portrait.
        boolean isLandscape = viewWidth > viewHeight;

        boolean isPad = ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance());
        if (isPad) {
            pageInfo.maxCols = isLandscape ? TABLET_LANDSCAPE_COLS : TABLET_PORTRAIT_COLS;
        } else {
            pageInfo.maxCols = isLandscape ? LANDSCAPE_COLS : PHONE_PORTRAIT_COLS;
        }

        float ratio = RATIO_1_1;
        // Integer division drops the remainder. For example, width 1080, gap 12, 2 cols gives
        // (1080 - 12 - 12 - 12) / 2 = 522.
        pageInfo.baseUnitWidth = (viewWidth - pageInfo.marginLeft - pageInfo.marginRight
                - (pageInfo.maxCols - 1) * pageInfo.minGapHorizontal) / pageInfo.maxCols;

        if (isLandscape) {
            pageInfo.baseUnitHeight = (int) (pageInfo.baseUnitWidth * 1.0f / ratio);
        } else {
            pageInfo.baseUnitHeight = (int) (pageInfo.baseUnitWidth * 1.0f / ratio);
        }
        // Adding one gap turns "n units + (n - 1) gaps" into n * (unit + gap), and ceil counts a
        // partly visible row. For example, height 1920, top 12, bottom 0, gap 12, unit 522 gives
        // 1920 / 534 = 3.6, so 4 rows.
        pageInfo.maxRows = (int) Math.ceil((viewHeight - pageInfo.marginTop - pageInfo.marginBottom + pageInfo.minGapVertical) * 1.0 / (pageInfo.baseUnitHeight + pageInfo.minGapVertical));
        // For example, 4 rows * 2 cols = 8 videos.
        pageInfo.maxVideoCount = pageInfo.maxRows * pageInfo.maxCols;

        // The caller's object is kept, not a copy. It is cached before the command is dispatched,
        // so receivers calling getMaxVideoCount see the new count.
        this.pageInfo = pageInfo;

        // Notify that the scrollable gallery item count has been updated.
        ConfControllerMgr.getInstance().getProcessor().dispatchCommand(
                new ConfUICommand(new ConfCmdTypeKey(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(), ZmConfUICmdType.SCROLLABLE_GALLERY_ITEM_COUNT_UPDATE), Boolean.TRUE));
    }

    /**
     * To calculate the layout information of the specified page.
     *
     * @param overFlingHeight     the offset that the gallery view height is over fling the max fling height.
     * @param overFlingWidth      the offset that the gallery view width is over fling the max fling width.
     */
    public void layoutPage(@NonNull ZmScrollableGalleryPageInfo pageInfo, int overFlingHeight, final int overFlingWidth) {
        // Expects calcPageInfo to have filled maxCols, base unit sizes, margins and parent size. A
        // lone video fills the screen only on the first page.
        if (pageInfo.pageIndex == 0 && pageInfo.videoCountInCurrentPage == 1) {
            // single item, take total space.
            pageInfo.cols = pageInfo.rows = 1;
            pageInfo.viewWidth = pageInfo.parentWidth;
            pageInfo.viewHeight = pageInfo.parentHeight;
            // The over-fling offsets shrink the unit only in this single-item case.
            pageInfo.unitWidth = pageInfo.parentWidth - pageInfo.marginLeft - pageInfo.marginRight - overFlingWidth;
            pageInfo.unitHeight = pageInfo.parentHeight - pageInfo.marginTop - pageInfo.marginBottom - overFlingHeight;
            pageInfo.unitAspectMode = ConfUtils.getAspectMode();
        } else {
            pageInfo.cols = pageInfo.maxCols;
            // Rounds up. For example, 5 videos in 2 cols gives 3 rows, and 0 videos gives 0 rows.
            pageInfo.rows = pageInfo.videoCountInCurrentPage % pageInfo.maxCols == 0
                    ? pageInfo.videoCountInCurrentPage / pageInfo.maxCols
                    : pageInfo.videoCountInCurrentPage / pageInfo.maxCols + 1;

            pageInfo.unitWidth = pageInfo.baseUnitWidth;
            pageInfo.unitHeight = pageInfo.baseUnitHeight;
            pageInfo.unitAspectMode = 3;
            pageInfo.viewWidth = pageInfo.parentWidth;
            // For example, 3 rows of 522 with gap 12 and margins 12 + 0 gives 1566 + 24 + 12 =
            // 1602.
            pageInfo.viewHeight = pageInfo.unitHeight * pageInfo.rows + (pageInfo.rows - 1) * pageInfo.minGapVertical + pageInfo.marginTop + pageInfo.marginBottom;
            // ensure it is not less than parent height
            if (pageInfo.pageIndex == 0 && pageInfo.viewHeight <= pageInfo.parentHeight) {
                pageInfo.viewHeight = pageInfo.parentHeight;
            }
        }
    }
}
