package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmGalleryLayoutInfo;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * One page of the gallery: the users of the page, in the meeting's gallery order, each in a video
 * tile of a grid that VideoLayoutHelper fits into the scene.
 */
public class GalleryPage extends AbsWaterMarkVideoScene {
    private static final int GAP_DP = 2;

    private int pageIndex = 0;
    private int pageCapacity = 0;
    @NonNull
    private final ZmGalleryLayoutInfo layoutInfo = new ZmGalleryLayoutInfo();
    @NonNull
    private final List<VideoUnit> tiles = new ArrayList<>();

    public GalleryPage(@NonNull ImmersiveVideoSceneMgr host) {
        super(host);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Shows another page; a started page shows the users of the new page at once.
     */
    public void setPageIndex(int pageIndex) {
        if (this.pageIndex == pageIndex) {
            return;
        }
        this.pageIndex = pageIndex;
        if (isStarted()) {
            reloadPage();
        }
    }

    /**
     * Number of tiles of a page, known once the page is measured.
     */
    public int getPageCount() {
        return pageCapacity;
    }

    /**
     * Measures the page with its own size, or with the video view's before it is sized.
     */
    public void loadPages() {
        int width = getWidth();
        int height = getHeight();
        VideoView view = host.videoView;
        if ((width <= 0 || height <= 0) && view != null) {
            width = view.getWidth();
            height = view.getHeight();
        }
        setPageSize(width, height);
    }

    /**
     * Fits the grid into the given size.
     */
    public void setPageSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int gap = ZmUIUtils.dip2px(host.getContext(), GAP_DP);
        VideoLayoutHelper.getInstance().calcLayout(width, height, gap, gap, layoutInfo);
        pageCapacity = layoutInfo.rows * layoutInfo.cols;
    }

    public boolean hasPreviousPage() {
        return pageIndex > 0;
    }

    public boolean hasNextPage() {
        if (pageCapacity <= 0) {
            loadPages();
        }
        return pageCapacity > 0 && (pageIndex + 1) * pageCapacity < getUserCount();
    }

    /**
     * All users the gallery pages show.
     */
    protected int getUserCount() {
        return ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(true, true, null).size();
    }

    /**
     * Users of this page in gallery order.
     */
    @NonNull
    protected List<CmmUser> getSceneUsers() {
        return VideoLayoutHelper.getInstance().getGalleryUsers(0, pageIndex, pageCapacity);
    }

    /**
     * Spotlighted users of this page; when there are any, the page shows them instead.
     */
    @NonNull
    protected List<CmmUser> getSpotlightedUsers() {
        return Collections.emptyList();
    }

    @NonNull
    private List<CmmUser> getPageUsers() {
        List<CmmUser> spotlighted = getSpotlightedUsers();
        return spotlighted.isEmpty() ? getSceneUsers() : spotlighted;
    }

    /**
     * The page is shown: it gets the meeting's watermark.
     */
    protected void onAttach() {
        createDefaultWaterMark();
        updateWaterMarkLayout();
    }

    /**
     * The page's users changed: the tiles are built again for them.
     */
    protected void reloadPage() {
        clearPage();
        refreshPage();
    }

    /**
     * Puts the page's users, in order, into the tiles that exist.
     */
    protected void refreshPageUsers() {
        List<CmmUser> users = getPageUsers();
        int confInstType = ConfMgr.getInstance().getConfinstType();
        for (int i = 0; i < tiles.size(); i++) {
            VideoUnit tile = tiles.get(i);
            if (i < users.size()) {
                tile.setUser(confInstType, users.get(i).getNodeId());
            } else {
                tile.removeUser();
            }
        }
    }

    /**
     * Called when the users of the meeting changed.
     */
    protected void updateSceneContent() {
        reloadPage();
    }

    /**
     * Drops every tile of the page.
     */
    protected void clearPage() {
        for (VideoUnit tile : tiles) {
            removeRenderUnit(tile);
            tile.onDestroy();
        }
        tiles.clear();
    }

    /**
     * Creates one tile per user of the page (up to the page's capacity) and shows the users.
     */
    protected void refreshPage() {
        if (!isSized()) {
            return;
        }
        if (pageCapacity <= 0) {
            setPageSize(getWidth(), getHeight());
        }
        int count = Math.min(getPageUsers().size(), pageCapacity);
        while (tiles.size() > count) {
            VideoUnit tile = tiles.remove(tiles.size() - 1);
            removeRenderUnit(tile);
            tile.onDestroy();
        }
        LegacyVideoRenderer renderer = getRenderer();
        int viewWidth = renderer != null ? renderer.getWidth() : getWidth();
        int viewHeight = renderer != null ? renderer.getHeight() : getHeight();
        for (int i = tiles.size(); i < count; i++) {
            VideoUnit tile = new VideoUnit("GalleryTile" + i, host.getGroupIndex(), false, getTileArea(i),
                    viewWidth, viewHeight);
            if (tile.create()) {
                tiles.add(tile);
                addRenderUnit(tile);
            }
        }
        refreshPageUsers();
        if (isPaused()) {
            for (VideoUnit tile : tiles) {
                tile.pause();
            }
        }
    }

    /**
     * Area of tile i inside the GL view.
     */
    @NonNull
    ZmRenderUnitArea getTileArea(int index) {
        int cols = Math.max(1, layoutInfo.cols);
        int row = index / cols;
        int col = index % cols;
        int left = getOffsetX() + layoutInfo.unitMarginHorizontal + col * (layoutInfo.unitWidth + layoutInfo.gapHorizontal);
        int top = getOffsetY() + layoutInfo.unitMarginVertical + row * (layoutInfo.unitHeight + layoutInfo.gapVertical);
        return new ZmRenderUnitArea(left, top, layoutInfo.unitWidth, layoutInfo.unitHeight);
    }

    @Override
    protected boolean runPendingTasks() {
        return !ZmStringUtils.isEmptyOrNull(ConfLeaveHelper.getWaterMarkText());
    }

    @Override
    protected void onLayoutSized() {
        setPageSize(getWidth(), getHeight());
    }

    @Override
    protected void onStarted() {
        if (!isSized()) {
            return;
        }
        onAttach();
        refreshPage();
    }

    @Override
    protected void onStopped() {
        clearPage();
    }

    @Override
    protected void onVisibilityChanged() {
        boolean visible = isActive() && isStarted();
        for (VideoUnit tile : tiles) {
            if (visible && !isPaused()) {
                tile.resume();
            } else {
                tile.pause();
            }
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // The base scene destroyed the tiles with its other units.
        tiles.clear();
    }

    @Override
    protected void onLayoutChanged() {
        setPageSize(getWidth(), getHeight());
        for (int i = 0; i < tiles.size(); i++) {
            tiles.get(i).updateUnitInfo(getTileArea(i));
        }
        if (isStarted()) {
            refreshPage();
        }
        updateWaterMarkLayout();
    }

    @Override
    public void onUsersAdded(@NonNull List<Long> nodeIds) {
        if (isStarted()) {
            updateSceneContent();
        }
    }

    @Override
    public void onUsersRemoved(@NonNull List<Long> nodeIds) {
        if (isStarted()) {
            updateSceneContent();
        }
    }

    @Override
    public void onUsersUpdated(@NonNull List<Long> nodeIds) {
        if (isStarted()) {
            refreshPageUsers();
        }
    }
}
