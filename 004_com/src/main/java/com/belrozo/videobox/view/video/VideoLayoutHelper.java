/*
 * Computes the grid for a gallery of video tiles. calcLayout picks rows and columns from the user
 * count and the page cap, then fills a LayoutInfo with tile size, padding and gaps. Each tile is
 * either fitted to a fixed aspect ratio inside its cell or stretched to fill it. One shared
 * instance holds the cap and the last grid, and getPageUsers slices the ordered gallery user list
 * into pages.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.util.AppLifecycleUtil;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.utils.meeting.ZmNativeMeetingUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.utils.ZmUIUtils;

public final class VideoLayoutHelper {
    private static final String TAG = "VideoLayoutHelper";
    private static final int MIN_COLUMNS = 2;
    private static final int MIN_ROWS = 2;
    private static final float PORTRAIT_RATIO = 0.75F;
    private static final float LANDSCAPE_RATIO = 1.7777778F;
    private static VideoLayoutHelper instance;
    /**
     * 150dp converted to pixels, computed on the first calcLayout call and shared by all callers;
     * calcBestLayout divides by it, so it must be set first.
     */
    private static int minItemSize = 0;
    int maxVideoCount = 4;
    /**
     * Last grid computed; left as it is when no scene manager exists.
     */
    int columns = 2;
    int rows = 2;

    public static synchronized VideoLayoutHelper getInstance() {
        if (instance == null) {
            instance = new VideoLayoutHelper();
        }

        return instance;
    }

    private VideoLayoutHelper() {
    }

    private int getColumns() {
        return this.columns;
    }

    private int getLayoutColumns() {
        return this.columns;
    }

    public final void setMaxVideoCount(int videoCount) {
        // Only caps from 5 to 24 are accepted; any other value leaves the current cap.
        if (videoCount > 4 && videoCount < 25) {
            this.maxVideoCount = videoCount;
        }

    }

    public final int getMaxVideoCount() {
        return this.maxVideoCount;
    }

    public final void calcLayout(int totalWidth, int totalHeight, int hSpace, int vSpace, AbsGalleryVideoScene.LayoutInfo layout) {
        if (minItemSize == 0) {
            minItemSize = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 150.0F);
        }

        if (ZMConfComponentMgr.getInstance().getAbsVideoSceneMgr() != null) {
            int videoCount = SceneHost.getTotalUserCount();
            int count = Math.min(this.maxVideoCount, videoCount);
            // Builds a near-square grid. Example: cap 9 and 7 users give count 7, columns 2 and
            // rows 3; since 7 is below the cap and 6 < 7, rows become 4. With 1 user both come out
            // as 1 and are raised to the minimum of 2.
            this.columns = (int) Math.sqrt(count);
            this.rows = count / this.columns;
            if (videoCount < this.maxVideoCount) {
                if (this.columns * this.rows < videoCount) {
                    ++this.rows;
                }
            }

            if (this.columns < 2) {
                this.columns = 2;
            }

            if (this.rows < 2) {
                this.rows = 2;
            }
        }

        final int layoutType;
        // Only layout mode 3 stretches tiles to fill their cells; every other mode fits them to an
        // aspect ratio.
        if ((layoutType = AppLifecycleUtil.getGalleryLayoutMode()) != 2 && layoutType == 3) {
            fillLayout(totalWidth, totalHeight, hSpace, vSpace, this.rows, this.columns, layout);
        } else {
            calcCellLayout(totalWidth, totalHeight, hSpace, vSpace, this.rows, this.columns, layout);
        }

    }

    /**
     * Fits each tile inside its cell at 3:4 or 16:9, chosen by the cell's own ratio, then centres
     * it. Example: a 1000x800 area with 10px spacing and a 2x2 grid gives 495x395 cells with a
     * ratio of about 1.25. Tiles are then 495 wide and 495/1.78 = 278 high, with padding 0 and 58,
     * gapX 10 and gapY 117 + 10 = 127.
     */
    private static void calcCellLayout(int totalWidth, int totalHeight, int hSpace, int vSpace, int rows, int columns, AbsGalleryVideoScene.LayoutInfo layout) {
        layout.columns = columns;
        layout.rows = rows;
        layout.areaWidth = totalWidth;
        layout.areaHeight = totalHeight;
        int hSpaceTotal = (layout.columns - 1) * hSpace;
        int vSpaceTotal = (layout.rows - 1) * vSpace;
        int cellWidth = (totalWidth - hSpaceTotal) / layout.columns;
        int cellHeight = (totalHeight - vSpaceTotal) / layout.rows;
        float ratio = 1.0F * (float) cellWidth / (float) cellHeight;
        if (ratio <= 0.75F) {
            layout.itemWidth = cellWidth;
            layout.itemHeight = (int) ((float) cellWidth / 0.75F);
        } else if (ratio > 0.75F && ratio <= 1.0F) {
            layout.itemHeight = cellHeight;
            layout.itemWidth = (int) ((float) cellHeight * 0.75F);
        } else if (ratio > 1.0F && ratio < 1.7777778F) {
            layout.itemWidth = cellWidth;
            layout.itemHeight = (int) ((float) cellWidth / 1.7777778F);
        } else if (ratio >= 1.7777778F) {
            layout.itemHeight = cellHeight;
            layout.itemWidth = (int) ((float) cellHeight * 1.7777778F);
        }

        // Padding is half the unused cell space, and the gap between tiles is all of it plus the
        // spacing, so every tile stays centred in its cell.
        int space = cellWidth - layout.itemWidth;
        int spaceH = cellHeight - layout.itemHeight;
        layout.paddingX = space / 2;
        layout.paddingY = spaceH / 2;
        layout.gapX = space + hSpace;
        layout.gapY = spaceH + vSpace;
    }

    /**
     * Tries every grid from 2x2 up to what minItemSize allows and keeps the one leaving the least
     * unused area, falling back to 2x2 if none fits. For a given column count, no more rows are
     * tried once a tile drops below the minimum size.
     */
    private static void calcBestLayout(int totalWidth, int totalHeight, int hSpace, int vSpace, AbsGalleryVideoScene.LayoutInfo layout) {
        boolean found = false;
        int leftSpace = Integer.MAX_VALUE;
        int maxRows = totalHeight / minItemSize;
        int maxColumns = totalWidth / minItemSize;

        for (int i = 2; i <= maxColumns; ++i) {
            for (int j = 2; j <= maxRows; ++j) {
                AbsGalleryVideoScene.LayoutInfo rc = new AbsGalleryVideoScene.LayoutInfo(layout);
                calcCellLayout(totalWidth, totalHeight, hSpace, vSpace, j, i, rc);
                if (rc.itemHeight < minItemSize || rc.itemWidth < minItemSize) {
                    break;
                }

                int space;
                if ((space = rc.areaWidth * rc.areaHeight - rc.columns * rc.rows * rc.itemWidth * rc.itemHeight) < leftSpace) {
                    leftSpace = space;
                    layout.copyFrom(rc);
                    found = true;
                }
            }
        }

        if (!found) {
            calcCellLayout(totalWidth, totalHeight, hSpace, vSpace, 2, 2, layout);
        }

    }

    /**
     * Tiles take the full cell with no padding, and gaps are just the spacing, so no aspect ratio
     * is kept.
     */
    private static void fillLayout(int totalWidth, int totalHeight, int hSpace, int vSpace, int rows, int columns, AbsGalleryVideoScene.LayoutInfo layout) {
        layout.columns = columns;
        layout.rows = rows;
        layout.areaWidth = totalWidth;
        layout.areaHeight = totalHeight;
        int hSpaceTotal = (layout.columns - 1) * hSpace;
        int vSpaceTotal = (layout.rows - 1) * vSpace;
        int cellWidth = (totalWidth - hSpaceTotal) / layout.columns;
        int cellHeight = (totalHeight - vSpaceTotal) / layout.rows;
        layout.itemWidth = cellWidth;
        layout.itemHeight = cellHeight;
        layout.gapX = hSpace;
        layout.gapY = vSpace;
        layout.paddingX = 0;
        layout.paddingY = 0;
    }

    @NonNull
    private static List<CmmUser> getPageUsers(int page, int maxUsersPerPage) {
        return getPageUsers(page, maxUsersPerPage, null);
    }

    /**
     * Returns one page of users from the ordered gallery list. Example with 10 users and 4 per
     * page: page 1 gives users 4 to 7, page 2 gives 8 and 9, and page 3 starts past the end and
     * gives an empty list. A negative page or a page size of 0 or less also gives an empty list. A
     * non-empty result is a subList view of the fetched list.
     */
    @NonNull
    public static List<CmmUser> getPageUsers(int page, int maxUsersPerPage, @Nullable HashSet<Long> siblingUsers) {
        if (page >= 0 && maxUsersPerPage > 0) {
            // Which users appear depends on the meeting settings for showing self video, hiding
            // users without video, and following the host's video order.
            boolean showMyVideo = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
            boolean includeTypingOnly = !ZmMeetingUtils.isWallViewHidingNoVideo();
            ArrayList<CmmUser> userList = ZmNativeMeetingUtils.getOrderedUsersForGalleryView(ZmMeetingUtils.isFollowHostVideoOrder(), showMyVideo, includeTypingOnly, siblingUsers);
            int startIndex = page * maxUsersPerPage;
            int endIndex = Math.min(startIndex + maxUsersPerPage, userList.size());
            if (startIndex >= 0 && startIndex <= userList.size() - 1) {
                return endIndex <= startIndex || endIndex > userList.size() ? new ArrayList<>() : userList.subList(startIndex, endIndex);
            } else {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }
}
