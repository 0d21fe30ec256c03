package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.IntRange;

import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

/**
 * Where the gallery pager stands: the gallery mode (1 normal, 2 immersive, 3 spotlight), the pager
 * item shown and the page of users (content page) it shows. The main gallery pager loops over
 * LOOP_PAGE_COUNT items: items 1 to 3 are real, items 0 and 4 are copies of 3 and 1, so each page
 * shows the content page before or after the one of its neighbour, wrapping around. Without the
 * loop each pager item is its own content page.
 */
public class ZmGalleryPosInfo {

    public static final int LOOP_PAGE_COUNT = 5;

    private int galleryViewMode = 1;
    private boolean loop = true;
    private int currentItem = 1;
    private int contentPos = 0;

    public int getGalleryViewMode() {
        return galleryViewMode;
    }

    /** Another mode starts again at its first content page. */
    public void setGalleryViewMode(int galleryViewMode) {
        if (this.galleryViewMode != galleryViewMode) {
            this.galleryViewMode = galleryViewMode;
            contentPos = 0;
        }
    }

    public boolean isLoop() {
        return loop;
    }

    /** Another pager kind starts again at its first real item and the first content page. */
    public void setLoop(boolean loop) {
        if (this.loop != loop) {
            this.loop = loop;
            currentItem = getPageOffset();
            contentPos = 0;
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getContentPos() {
        return contentPos;
    }

    /** The content pages of the mode now, at least one. */
    public int getContentPageCount() {
        return Math.max(1, MeetingVideoUtils.getGalleryCountForMode(galleryViewMode));
    }

    /** The content page that pager item pageIndex shows. */
    public int getContentIndex(@IntRange(from = 0) int pageIndex) {
        if (!loop) {
            return pageIndex;
        }
        return wrap(contentPos + pageIndex - currentItem);
    }

    /** The page at pageIndex became the one shown, with content page contentIndex. */
    public void onPageChanged(int contentIndex, int pageIndex) {
        currentItem = pageIndex;
        contentPos = contentIndex;
    }

    /**
     * The pager moved to item pos. In the loop a jump between items 1 and 3 is the wrap over an
     * edge copy: one page back from 1, one page on from 3.
     */
    public void moveTo(int pos) {
        if (loop) {
            int delta = pos - currentItem;
            if (Math.abs(delta) == LOOP_PAGE_COUNT - 3) {
                delta = -Integer.signum(delta);
            }
            contentPos = wrap(contentPos + delta);
        } else {
            contentPos = pos;
        }
        currentItem = pos;
    }

    /** The pager item is set back (restore) with the content page it showed. */
    public void restoreItem(int pageIndex) {
        currentItem = loop ? 1 + Math.floorMod(pageIndex - 1, LOOP_PAGE_COUNT - 2) : pageIndex;
    }

    /** The pager may be swiped (by dx) only while there is more than one page of users. */
    public boolean canScroll(int dx, boolean byUser) {
        return getContentPageCount() > 1;
    }

    /** The first pager item that shows a real page: 1 in the loop, whose item 0 is a copy. */
    public int getPageOffset() {
        return loop ? 1 : 0;
    }

    private int wrap(int pos) {
        return Math.floorMod(pos, getContentPageCount());
    }
}
