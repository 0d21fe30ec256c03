/*
 * Computes gallery layouts and pages of users for the meeting video view. calcLayout sets the
 * shared minimum video size, refreshes SdkVideoLayoutHelper, then fills a ZmGalleryLayoutInfo with
 * aspect-boxed or stretched units using the custom rows and columns, where 0 becomes 2.
 * calcGalleryPageInfo works on a ZmGalleryPageInfo instead: it boxes the page to a portrait or
 * landscape ratio, widens the margins to centre it, and picks a square grid from the page's video
 * count. The user getters cut pages out of ordered lists from ZmNativeUIMgr.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.scene.ZmGalleryLayoutInfo;
import com.belrozo.videobox.confapp.meeting.scene.ZmGalleryPageInfo;
import com.belrozo.videobox.sdk.SdkVideoLayoutHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.ConfUtils;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.data.DeviceModelRank;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * @brief video layout helper for gallery view.
 */
public class VideoLayoutHelper {
    private static final String TAG = "VideoLayoutHelper";

    /**
     * Smallest grid. It is also the fallback for a 0 count and the result calcAutoLayout uses when
     * nothing fits.
     */
    private static final int MIN_COLS = 2;
    private static final int MIN_ROWS = 2;

    /**
     * RATIO_4_3 is 0.75, a width over height of 3 to 4. RATIO_9_16 is 0.5625 and RATIO_16_9 about
     * 1.78.
     */
    private static final float RATIO_4_3 = 3 / 4.0f;
    private static final float RATIO_9_16 = 9 / 16f;
    private static final float RATIO_16_9 = 16 / 9f;
    private static final float RATIO_1_1 = 1.0f;

    /**
     * Shared by all calls, with 0 meaning unset. calcLayout stores 150dp in pixels; calcAutoLayout
     * turns 0 into 1 to avoid dividing by zero.
     */
    private static int sMinVideoSize = 0;

    private static VideoLayoutHelper sInstance;

    /**
     * A column count of 0 in SdkVideoLayoutHelper means unset and falls back to MIN_COLS.
     */
    private int getCustomCols() {
        if (SdkVideoLayoutHelper.getInstance().columns == 0) {
            return MIN_COLS;
        }
        return SdkVideoLayoutHelper.getInstance().columns;
    }

    /**
     * Same 0-to-2 fallback as getCustomCols, so calcLayout never passes a zero count on.
     */
    private int getCustomRows() {
        if (SdkVideoLayoutHelper.getInstance().rows == 0) {
            return MIN_ROWS;
        }
        return SdkVideoLayoutHelper.getInstance().rows;
    }

    /**
     * Two columns by default; tablets whose model rank is Medium or High get three.
     */
    private int getMaxColsByDeviceRank() {
        int maxCols = 2;
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            DeviceModelRank rank = ZmDeviceUtils.getDeviceModelRank();
            switch (rank) {
                case Medium:
                case High:
                    maxCols = 3;
                    break;
            }
        }
        return maxCols;
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls share one
     * object.
     */
    public synchronized static VideoLayoutHelper getInstance() {
        if (sInstance == null) {
            sInstance = new VideoLayoutHelper();
        }
        return sInstance;
    }

    private VideoLayoutHelper() {
    }

    /**
     * @param viewWidth     视图宽
     * @param viewHeight    视图高
     * @param gapHorizontal 期望水平间距
     * @param gapVertical   期望垂直间距
     */
    private void calcFixLayout(int viewWidth, final int viewHeight, int gapHorizontal, int gapVertical,
                               int rows, int cols, @NonNull ZmGalleryLayoutInfo info) {
        info.cols = cols;
        info.rows = rows;
        info.width = viewWidth;
        info.height = viewHeight;
        // Only neighbours are separated by gaps, so n units need n-1 gaps; integer division drops
        // any leftover pixels.
        int totalGapH = (cols - 1) * gapHorizontal;
        int totalGapV = (rows - 1) * gapVertical;
        if (info.cols == 0) {
            info.cols = MIN_COLS;
            ZMLog.i(TAG, "[calcFixLayoutForOriginalVideo] info.cols = 0 error");
        }
        int spaceW = (viewWidth - totalGapH) / info.cols;
        if (info.rows == 0) {
            info.rows = MIN_ROWS;
            ZMLog.i(TAG, "[calcFixLayoutForOriginalVideo] info.rows = 0 error");
        }
        int spaceH = (viewHeight - totalGapV) / info.rows;
        if (spaceH == 0) {
            spaceH = 1;
            ZMLog.i(TAG, "[calcFixLayoutForOriginalVideo] spaceH = 0 error");
        }
        // Example: a 1000x800 view with 10 px gaps in a 2x2 grid gives 495x395 spaces and a ratio
        // of about 1.25. That falls in the 16:9 width-limited branch, giving 495x278 units and 117
        // px of vertical margin.
        float ratio = spaceW * 1.0f / spaceH;
        // keep original ratio for 1<-->1
        if (ratio <= RATIO_4_3) {
            info.unitWidth = spaceW;
            info.unitHeight = (int) (spaceW / RATIO_4_3);
        } else if (ratio > RATIO_4_3 && ratio <= RATIO_1_1) {
            info.unitHeight = spaceH;
            info.unitWidth = (int) (spaceH * RATIO_4_3);
        } else if (ratio > RATIO_1_1 && ratio < RATIO_16_9) {
            info.unitWidth = spaceW;
            info.unitHeight = (int) (spaceW / RATIO_16_9);
        } else if (ratio >= RATIO_16_9) {
            info.unitHeight = spaceH;
            info.unitWidth = (int) (spaceH * RATIO_16_9);
        }

        // The margin is the part of each space the boxed unit leaves empty.
        int marginHorizontal = spaceW - info.unitWidth;
        int marginVertical = spaceH - info.unitHeight;

        // Each unit sits centred, so its own margin is half the leftover; in the example that is
        // 58, with an odd pixel dropped.
        info.unitMarginHorizontal = 0 + marginHorizontal / 2;
        info.unitMarginVertical = 0 + marginVertical / 2;
        // The gap between neighbouring units grows by both half-margins. In the example,
        // gapVertical becomes 10 + 117 = 127.
        info.gapHorizontal = gapHorizontal + marginHorizontal;
        info.gapVertical = gapVertical + marginVertical;
    }

    /**
     * Tries every grid from 2x2 up to the limits set by sMinVideoSize and keeps the one with the
     * least uncovered area. Because the comparison is strict, ties keep the first grid found.
     */
    private void calcAutoLayout(int viewWidth, final int viewHeight, int gapHorizontal, int gapVertical, @NonNull ZmGalleryLayoutInfo result) {
        int minSpace = Integer.MAX_VALUE;
        boolean found = false;
        if (sMinVideoSize == 0) {
            sMinVideoSize = 1;
            ZMLog.i(TAG, "[calcAutoLayoutForOriginalVideo] MIN_GALLERY_VIDEO_SIZE = 0 error");
        }
        // Example: 1000x800 with a 300 px minimum gives at most 3 columns and 2 rows. A 2x2 grid
        // yields 281 px tall units and stops that column count, while 3x2 yields 300x400 units
        // covering 720000 of 800000 px.
        int maxRows = viewHeight / sMinVideoSize;
        int maxCols = viewWidth / sMinVideoSize;
        ZmGalleryLayoutInfo temp;
        for (int col = MIN_COLS; col <= maxCols; col++) {
            for (int row = MIN_ROWS; row <= maxRows; row++) {
                // A fresh info built from result, so a rejected candidate leaves result unchanged.
                temp = new ZmGalleryLayoutInfo(result);
                calcFixLayout(viewWidth, viewHeight, gapHorizontal, gapVertical, row, col, temp);
                // Further rows only shrink the units, so the row loop stops at the first
                // undersized unit.
                if (temp.unitHeight < sMinVideoSize) {
                    break;
                }
                if (temp.unitWidth < sMinVideoSize) {
                    break;
                }
                // Uncovered area is the whole view minus all units.
                int area = temp.width * temp.height - temp.cols * temp.rows * temp.unitWidth * temp.unitHeight;
                if (area < minSpace) {
                    found = true;
                    minSpace = area;
                    result.deepCopy(temp);
                }
            }
        }
        // Reached when fewer than two minimum-size units fit either way, or when every candidate
        // was too small.
        if (!found) {
            calcFixLayout(viewWidth, viewHeight, gapHorizontal, gapVertical, MIN_ROWS, MIN_COLS, result);
        }
    }

    /**
     * Units fill their cells exactly, ignoring aspect ratio, so margins are 0 and the gaps stay as
     * given.
     */
    private void calcScaleToFitLayout(int viewWidth, final int viewHeight, int gapHorizontal, int gapVertical, int rows, int cols, @NonNull ZmGalleryLayoutInfo info) {
        info.cols = cols;
        info.rows = rows;
        info.width = viewWidth;
        info.height = viewHeight;
        int totalGapH = (cols - 1) * gapHorizontal;
        int totalGapV = (rows - 1) * gapVertical;
        if (info.cols == 0) {
            info.cols = MIN_COLS;
            ZMLog.i(TAG, "[calcLayoutForScaleToFitVideo] info.cols = 0 error");
        }
        int spaceW = (viewWidth - totalGapH) / info.cols;
        if (info.rows == 0) {
            info.rows = MIN_ROWS;
            ZMLog.i(TAG, "[calcLayoutForScaleToFitVideo] info.rows = 0 error");
        }
        int spaceH = (viewHeight - totalGapV) / info.rows;

        info.unitWidth = spaceW;
        info.unitHeight = spaceH;
        info.gapHorizontal = gapHorizontal;
        info.gapVertical = gapVertical;
        info.unitMarginHorizontal = 0;
        info.unitMarginVertical = 0;
    }

    /**
     * Returns page pageIndex of size pageSize as a subList view of allUsers, or a new empty list
     * when the page is out of range. Example: with 10 users and pageSize 4, page 2 holds users 8
     * and 9, and page 3 is empty.
     */
    @NonNull
    private List<CmmUser> getPageUsers(int pageIndex, int pageSize, @NonNull ArrayList<CmmUser> allUsers) {
        if (pageIndex < 0 || pageSize <= 0 ) {
            return new ArrayList<CmmUser>();
        }
        int start = pageIndex * pageSize;
        int end = Math.min(start + pageSize, allUsers.size());
        // start < 0 catches overflow of pageIndex * pageSize. An empty list makes size()-1 equal
        // -1, so every page is empty.
        if (start < 0 || start > allUsers.size() - 1) {
            return new ArrayList<CmmUser>();
        }
        if (end <= start || end > allUsers.size()) {
            return new ArrayList<CmmUser>();
        }
        return allUsers.subList(start, end);
    }

    /**
     * The square of the column limit: 4 on most devices, 9 on tablets with a Medium or High rank.
     */
    public int getMaxGalleryVideoCount() {
        int maxCols = getMaxColsByDeviceRank();
        return maxCols * maxCols;
    }

    /**
     * Changes info in place. It widens the four margins to centre an aspect-boxed area, then sets
     * rows, cols and unit size from videoCountInCurrentPage.
     */
    public void calcGalleryPageInfo(@NonNull ZmGalleryPageInfo info) {
        ZMLog.d(TAG, "calcGalleryPageInfo() called with: info = [" + info.toString() + "]");
        // The usable area is the view minus the margins the caller already set.
        int viewWidth = info.viewWidth - info.marginLeft - info.marginRight;
        int viewHeight = info.viewHeight - info.marginTop - info.marginBottom;

        // A zero height is reported through ZmExceptionDumpUtils and replaced by 1 so the ratio
        // division below stays finite.
        if (viewHeight == 0) {
            viewHeight = 1;
            ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException("[calcGalleryPageInfo] spaceH = 0 error"));
        }
        ZMPolicyDataHelper.BooleanQueryResult res = ZMPolicyDataHelper.getInstance().query(61);
        // When policy query 61 succeeds and returns true, the portrait box uses 9:16 instead of
        // 3:4.
        float normalRatio = (res.isSuccess() && res.getResult()) ? RATIO_9_16 : RATIO_4_3;
        int unitWidth = viewWidth;
        int unitHeight = viewHeight;
        // Example: a 1080x1920 area has ratio 0.5625, within the 0.75 portrait bound, so the box
        // is 1080 wide and 1080/0.75 = 1440 high.
        float ratio = viewWidth * 1.0f / viewHeight;
        // keep original ratio for 1<-->1
        if (ratio <= normalRatio) {
            unitHeight = (int) (viewWidth / normalRatio);
        } else if (ratio > normalRatio && ratio <= RATIO_1_1) {
            unitWidth = (int) (viewHeight * normalRatio);
        } else if (ratio > RATIO_1_1 && ratio < RATIO_16_9) {
            unitHeight = (int) (viewWidth / RATIO_16_9);
        } else if (ratio >= RATIO_16_9) {
            unitWidth = (int) (viewHeight * RATIO_16_9);
        }

        // The leftover is split across opposite sides: in the example 480 px, so marginTop and
        // marginBottom each grow by 240. An odd pixel is dropped.
        int marginHorizontal = viewWidth - unitWidth;
        int marginVertical = viewHeight - unitHeight;
        info.marginLeft += marginHorizontal / 2;
        info.marginRight += marginHorizontal / 2;
        info.marginTop += marginVertical / 2;
        info.marginBottom += marginVertical / 2;

        // Grids by count: 0 or 1 gives 1x1, 2 to 4 gives 2x2, 5 to 9 gives 3x3, and 10 to 16 gives
        // 4x4. For the larger grids, each unit is the box minus n-1 minimum gaps, divided by n.
        // Example: 6 videos in the 1080x1440 box with 8 px gaps give (1080-16)/3 = 354 by
        // (1440-16)/3 = 474.
        if (info.videoCountInCurrentPage < 2) {
            info.rows = 1;
            info.cols = 1;
            info.unitWidth = unitWidth - info.minGapHorizontal;
            info.unitHeight = unitHeight - info.minGapVertical;

        } else if (info.videoCountInCurrentPage < 5) {
            info.rows = 2;
            info.cols = 2;
            info.unitWidth = (unitWidth - info.minGapHorizontal) / 2;
            info.unitHeight = (unitHeight - info.minGapVertical) / 2;

        } else if (info.videoCountInCurrentPage < 10) {
            info.rows = 3;
            info.cols = 3;
            info.unitWidth = (unitWidth - 2 * info.minGapHorizontal) / 3;
            info.unitHeight = (unitHeight - 2 * info.minGapVertical) / 3;

        } else if (info.videoCountInCurrentPage < 17) {
            info.rows = 4;
            info.cols = 4;
            info.unitWidth = (unitWidth - 3 * info.minGapHorizontal) / 4;
            info.unitHeight = (unitHeight - 3 * info.minGapVertical) / 4;

        } else {
            // Counts of 17 or more are reported through ZmExceptionDumpUtils, and rows, cols and
            // unit size are left unset here.
            ZmExceptionDumpUtils.throwNullPointException("calcGalleryPageInfo : videoCountInCurrentPage is invalid!");
        }
    }

    /**
     * Fills info for the whole gallery view using the configured rows and columns and the current
     * aspect mode.
     */
    public void calcLayout(int viewWidth, final int viewHeight, int gapHorizontal, int gapVertical, @NonNull ZmGalleryLayoutInfo info) {

        if (sMinVideoSize == 0) {
            // Set once, before any layout needs it; dip2px needs the application context.
            sMinVideoSize = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 150.0f);
        }
        // Must run before getCustomRows and getCustomCols read this helper's rows and columns.
        SdkVideoLayoutHelper.getInstance().calculateLayout();
        int aspectMode = ConfUtils.getAspectMode();
        // Mode 3 stretches units to their cells; mode 2 and any other value keep the aspect-boxed
        // fixed layout.
        if (aspectMode == 2) {
            calcFixLayout(viewWidth, viewHeight, gapHorizontal, gapVertical, getCustomRows(), getCustomCols(), info);
        } else if (aspectMode == 3) {
            calcScaleToFitLayout(viewWidth, viewHeight, gapHorizontal, gapVertical, getCustomRows(), getCustomCols(), info);
        } else {
            calcFixLayout(viewWidth, viewHeight, gapHorizontal, gapVertical, getCustomRows(), getCustomCols(), info);
        }
    }

    @NonNull
    public List<CmmUser> getGalleryUsers(int mode, int pageIndex, int pageSize) {
        boolean isShowMyVideo = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
        // onlyWithVideo is the inverse of the show-non-video-users setting, and the user filter is
        // null.
        return getOrderedGalleryUsers(mode, pageIndex, pageSize, isShowMyVideo, !InMeetingUtils.isShowNonVideoUsers(), null);
    }

    @NonNull
    public List<CmmUser> getOrderedGalleryUsers(
            int mode, int pageIndex, int pageSize, boolean showMyself, boolean onlyWithVideo, @Nullable HashSet<Long> userFilter) {
        // The ordered list comes from the native manager; mode, flags and filter are passed
        // through unchanged.
        ArrayList<CmmUser> allUsers = ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(mode, showMyself, onlyWithVideo, userFilter);
        return getPageUsers(pageIndex, pageSize, allUsers);
    }

    @NonNull
    public List<CmmUser> getSpotlightPageUsers(int pageIndex, int pageSize) {
        ArrayList<CmmUser> allUsers = ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView();
        return getPageUsers(pageIndex, pageSize, allUsers);
    }
}
