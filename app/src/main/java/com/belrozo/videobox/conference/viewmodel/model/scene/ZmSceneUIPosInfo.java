package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;

/**
 * The pages of the meeting content pager: page 0 the drive scene, page 1 the main scene and the
 * pages from 2 on the gallery, one page per group of users. It keeps the page shown now and
 * notes when the page layout changed and the pager must refresh.
 */
public class ZmSceneUIPosInfo {

    private static final int USERS_PER_GALLERY_PAGE = 4;
    private static final int MAIN_GALLERY_PAGE_COUNT = ZmGalleryPosInfo.LOOP_PAGE_COUNT;
    private static final int OFFSCREEN_PAGE_LIMIT = 1;

    /** The named page configuration a refresh applies. */
    public static class PosConfig {
        @NonNull
        private final String name;

        public PosConfig(@NonNull String name) {
            this.name = name;
        }

        @NonNull
        public String getName() {
            return name;
        }
    }

    /**
     * The first and last page the pager shows, and the gallery pager item to show, which the gallery
     * pager scrolls to while the gallery is the scene shown.
     */
    public static class IndexInfo {
        private final int start;
        private final int end;
        private final int index;
        private final boolean scroll;

        IndexInfo(int start, int end, int index, boolean scroll) {
            this.start = start;
            this.end = end;
            this.index = index;
            this.scroll = scroll;
        }

        public int getStart() { return start; }
        public int getEnd() { return end; }
        public int getIndex() { return index; }
        public boolean shouldScroll() { return scroll; }

        @NonNull
        @Override
        public String toString() {
            return "IndexInfo{start=" + start + ", end=" + end + ", index=" + index + ", scroll=" + scroll + '}';
        }
    }

    /** The page layout in force; applying a configuration marks the layout changed when it differs. */
    public class PageState {
        public void apply(@NonNull PosConfig config) {
            int pages = computeGalleryPages();
            if (appliedConfig == null || !appliedConfig.getName().equals(config.getName()) || pages != galleryPages) {
                appliedConfig = config;
                galleryPages = pages;
                changed = true;
            }
        }
    }

    @Nullable
    private PosConfig appliedConfig;
    @NonNull
    private final PageState pageState = new PageState();
    private int galleryPages = 1;
    /** The page the pager shows now. */
    private int position = 1;
    private int preferredPos;
    private boolean landscape;
    private boolean dualMode;
    private boolean changed = true;
    @NonNull
    private final ZmGalleryPosInfo galleryPosInfo = new ZmGalleryPosInfo();

    public static int getMainGalleryPageCount() { return MAIN_GALLERY_PAGE_COUNT; }
    public static int getMainGalleryOffscreenPageLimit() { return OFFSCREEN_PAGE_LIMIT; }
    public static int getGalleryOffscreenPageLimit() { return OFFSCREEN_PAGE_LIMIT; }

    public static int getGalleryPageCount() {
        return Math.max(1, (ConfLeaveHelper.getInstance().getUserCount() + USERS_PER_GALLERY_PAGE - 1)
                / USERS_PER_GALLERY_PAGE);
    }

    private int computeGalleryPages() {
        return getGalleryPageCount();
    }

    @NonNull
    public PageState getPageState() {
        return pageState;
    }

    public boolean hasChanged() {
        return changed;
    }

    public void onRefreshed() {
        changed = false;
    }

    /** The scene page shown now: 0 drive, 1 main, 2 gallery. */
    public int getUIPos() {
        return Math.min(position, 2);
    }

    public int getPosition() {
        return position;
    }

    public int getCurrentIndex() {
        return position;
    }

    public void setPreferredPos(int preferredPos) {
        this.preferredPos = preferredPos;
        if (preferredPos >= 0 && preferredPos <= getLastIndex()) {
            position = preferredPos;
        }
    }

    public int getPreferredPos() {
        return preferredPos;
    }

    /** Shows the scene page 0 (drive), 1 (main) or 2 (first gallery page). */
    public void setMainPagePos(int mainPagePos) {
        position = Math.max(0, Math.min(mainPagePos, 2));
    }

    public void updateLayout(int mainPagePos, boolean landscape, boolean dualMode) {
        if (this.landscape != landscape || this.dualMode != dualMode) {
            changed = true;
        }
        this.landscape = landscape;
        this.dualMode = dualMode;
        setMainPagePos(mainPagePos);
    }

    private int getLastIndex() {
        return 1 + galleryPages;
    }

    @NonNull
    public IndexInfo getIndexInfo() {
        return new IndexInfo(0, getLastIndex(), galleryPosInfo.getCurrentItem(), getUIPos() == 2);
    }

    @NonNull
    public ZmGalleryPosInfo getGalleryPosInfo() {
        return galleryPosInfo;
    }

    /** Added to a saved gallery pager item on restore: the first item showing a real page. */
    public int getPageOffset() {
        return galleryPosInfo.getPageOffset();
    }

    /** The looping gallery pager's item 0 is only a copy, so it is skipped when the pager lands there. */
    public boolean needSkipFirstPage() {
        return galleryPosInfo.isLoop();
    }

    /** The gallery page (0 based) of a pager page, or -1 for the drive and main pages. */
    public int getContentPosition(int page) {
        return page >= 2 ? page - 2 : -1;
    }

    /**
     * The scene page (x) and the gallery pager item to show (y: the one it shows now, -1 for the drive
     * and main pages) of a pager position; null outside the pager.
     */
    @Nullable
    public Point getPagePoint(int pagerPosition) {
        if (pagerPosition < 0 || pagerPosition > getLastIndex()) {
            return null;
        }
        position = pagerPosition;
        return new Point(Math.min(pagerPosition, 2), pagerPosition < 2 ? -1 : galleryPosInfo.getCurrentItem());
    }
}
