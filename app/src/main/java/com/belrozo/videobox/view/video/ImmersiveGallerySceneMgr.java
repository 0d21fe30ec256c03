/*
 * Pages through the immersive gallery by reusing two pages. When a horizontal drag starts, the
 * page that is not current becomes pending. It gets the neighbouring page index, is placed just
 * off screen, and slides in while the current page slides out. On touch up the pending page is
 * either committed as the new current page, or pushed away and released. selectPage jumps straight
 * to an index through the same two pages. A shared switching flag keeps scrolls, taps and direct
 * selects from starting a swap while another is in progress.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.audio.CustomizedUiSettings;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;

public class ImmersiveGallerySceneMgr extends VideoPage
{
    private static final String TAG = "ZmImmersiveGallerySceneMgr";

    /**
     * The current page and any pending page are always one of these two, so each page index is
     * shown by whichever of them is free.
     */
    @NonNull
    private ImmersiveGalleryPage firstPage;
    @NonNull
    private ImmersiveGalleryPage secondPage;
    /**
     * Null only briefly while a swap tears down the old page.
     */
    @Nullable
    private ImmersiveGalleryPage currentPage;
    @Nullable
    private ImmersiveGalleryPage pendingPage;
    /**
     * These record the direction of the drag that created the pending page. Later scroll steps use
     * them to clamp offsets, and touch up uses them to decide whether to commit. They are
     * overwritten each time a new pending page is created.
     */
    private boolean scrollingForward = false;
    private boolean scrollingBackward = false;
    /**
     * While true, moveToAdjacentPage, handleScroll, handleTouchUp and setCurrentPage return early.
     */
    private boolean switching = false;

    public ImmersiveGallerySceneMgr(@NonNull VideoBoxApplication app, int options)
    {
        super(app, options);
        firstPage = new ImmersiveGalleryPage(this);
        firstPage.setPageName("ImmersiveGallery1");
        scenes.add(firstPage);
        secondPage = new ImmersiveGalleryPage(this);
        secondPage.setPageName("ImmersiveGallery2");
        scenes.add(secondPage);
        // The first page starts active and current; the second stays inactive until a drag or
        // selectPage needs it.
        firstPage.setActive(true);
        currentPage = firstPage;
    }

    /**
     * Makes the pending page current. The old page is deactivated, stopped and released first,
     * listeners are notified, and only then does the new page resume. Without a pending page this
     * does nothing.
     */
    private void commitPendingPage()
    {
        if (pendingPage == null) {
            return;
        }

        switching = true;

        AbsNewVideoScene lastCurrentPage = currentPage;
        if (currentPage != null && currentPage.isActive()) {
            if (currentPage.isPendingRestart()) {
                currentPage.onDetach();
            }

            currentPage.setActive(false);
            currentPage.stop();

            currentPage.release();
            currentPage = null;
        }

        // The pending page may still be partly off screen when the finger lifts, for example at
        // offset 300 in a 1080-wide view; setting 0 completes the slide.
        pendingPage.setOffset(0, 0);

        currentPage = pendingPage;
        pendingPage = null;

        switching = false;

        onPagesSwapped(lastCurrentPage, currentPage);

        currentPage.resume();
    }

    private void onPagesSwapped(AbsNewVideoScene oldPage, AbsNewVideoScene newPage)
    {
        onPageChanged();
        updateUI();
    }

    /**
     * Zero dx never scrolls; positive dx asks for the next page, negative for the previous, as in
     * handleScroll.
     */
    private boolean canScrollBy(float dx)
    {
        if (currentPage == null) {
            return false;
        }
        boolean canScroll = false;
        if (dx > 0) {
            canScroll = currentPage.hasNextPage();
        } else if (dx < 0) {
            canScroll = currentPage.hasPreviousPage();
        }
        return canScroll;
    }

    @Nullable
    @Override
    public AbsNewVideoScene getCurrentPage()
    {
        return currentPage;
    }

    @Override
    protected void resetCurrentPage()
    {
        // Only a page left paused by preloading is moved back to offset 0 and resumed.
        if (currentPage != null && currentPage.isPreloadingPaused()) {
            currentPage.setOffset(0, 0);
            currentPage.resume();
        }
    }

    @Override
    public void forwardDoubleTap(MotionEvent e)
    {
        if (currentPage != null) {
            currentPage.onDoubleTap(e);
        }
    }

    @Override
    public void moveToAdjacentPage(boolean isPrevious)
    {
        if (getPageCount() <= 1) {
            return;
        }
        if (switching) {
            return;
        }
        if (currentPage == null) {
            return;
        }
        int index = currentPage.getPageIndex();
        // The new index is clamped at 0, so "previous" from index 0 gives 0 and still calls
        // selectPage(0). With 3 pages, "next" from index 2 gives 3, which exceeds 2, so nothing
        // happens.
        index = Math.max((isPrevious ? (index - 1) : (index + 1)), 0);
        if (index > getPageCount() - 1) {
            return;
        }
        selectPage(index);
    }

    @Override
    public void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (videoView == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isInVideoCompanionMode()) {
            return;
        }
        if (CustomizedUiSettings.getInstance().isSceneSwitchDisabled()) {
            return;
        }

        // The current page sees every scroll, even one that later returns without paging.
        if (currentPage != null) {
            currentPage.onScroll(e1, e2, distanceX, distanceY);
        }

        // With one page or none, paging goes on only if the current page itself reports a
        // neighbour in the scroll direction.
        if (getPageCount() <= 1 && !canScrollBy(distanceX)) {
            return;
        }

        if (distanceX == 0) {
            return;
        }

        if (switching) {
            return;
        }
        // distanceX is the previous x minus the current x, so it is positive when the finger moves
        // left, which asks for the next page. The next page is placed at width minus distanceX. In
        // a 1080 view with distanceX 20 that is offset 1060, leaving 20 pixels showing on the
        // right. The previous page gets -1080 - (-20) = -1060, showing 20 pixels on the left.
        if (pendingPage == null) {
            if (currentPage == firstPage) {
                if (distanceX < 0 && firstPage.hasPreviousPage()) {
                    pendingPage = secondPage;
                    secondPage.setPageIndex(firstPage.getPageIndex() - 1);
                    pendingPage.setActive(true);
                    pendingPage.setOffset((int) (-videoView.getWidth() - distanceX), 0);
                } else if (distanceX > 0 && firstPage.hasNextPage()) {
                    pendingPage = secondPage;
                    secondPage.setPageIndex(firstPage.getPageIndex() + 1);
                    pendingPage.setActive(true);
                    pendingPage.setOffset((int) (videoView.getWidth() - distanceX), 0);
                }
            } else if (currentPage == secondPage) {
                if (distanceX < 0 && secondPage.hasPreviousPage()) {
                    pendingPage = firstPage;
                    firstPage.setPageIndex(secondPage.getPageIndex() - 1);
                    pendingPage.setActive(true);
                    pendingPage.setOffset((int) (-videoView.getWidth() - distanceX), 0);
                } else if (distanceX > 0 && secondPage.hasNextPage()) {
                    pendingPage = firstPage;
                    firstPage.setPageIndex(secondPage.getPageIndex() + 1);
                    pendingPage.setActive(true);
                    pendingPage.setOffset((int) (videoView.getWidth() - distanceX), 0);
                }
            }
            // A newly created pending page is sized to the view, then paused and started.
            if (pendingPage != null) {
                scrollingForward = distanceX > 0;
                scrollingBackward = distanceX < 0;
                pendingPage.applySize(videoView.getWidth(), videoView.getHeight(), false);
                pendingPage.pause();
                pendingPage.start();
            }
        } else {
            // Later steps move the pending page by -distanceX but never past offset 0. Going
            // forward from offset 10 with distanceX 30 gives -20, so it is set to 0. Going
            // backward the offset is kept at or below 0.
            if (scrollingForward) {
                if (pendingPage.getOffsetX() - (int) distanceX >= 0) {
                    pendingPage.offsetBy(-(int) distanceX, 0);
                } else {
                    pendingPage.setOffset(0, 0);
                }
            } else if (scrollingBackward) {
                if (pendingPage.getOffsetX() - (int) distanceX <= 0) {
                    pendingPage.offsetBy(-(int) distanceX, 0);
                } else {
                    pendingPage.setOffset(0, 0);
                }
            }
        }
        // The current page moves with the pending one. Going forward it stops at -getWidth();
        // going backward it stops at the view width.
        if (pendingPage != null && currentPage != null) {
            // The current page is paused for as long as it is being dragged.
            currentPage.pause();
            if (scrollingForward) {
                // Example going forward: in a 1080 view at offset -1070 with distanceX 30, -1070 -
                // 30 + 1080 = -20 is below 0, so the page is held at -1080.
                if (currentPage.getOffsetX() - (int) distanceX + currentPage.getWidth() >= 0) {
                    currentPage.offsetBy(-(int) distanceX, 0);
                } else {
                    currentPage.setOffset(-currentPage.getWidth(), 0);
                }
            } else if (scrollingBackward) {
                if (currentPage.getOffsetX() - (int) distanceX <= videoView.getWidth()) {
                    currentPage.offsetBy(-(int) distanceX, 0);
                } else {
                    currentPage.setOffset(videoView.getWidth(), 0);
                }
            }
        }
        if (pendingPage != null) {
            // Runs after every scroll step while a page is pending, not only when the pending page
            // is created.
            pendingPage.onInit();
        }
    }

    @Override
    public void handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Flings are only passed to the current page; pages here change through scroll and touch
        // up, not fling.
        if (currentPage != null) {
            currentPage.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public void handleDown(MotionEvent e)
    {
        if (currentPage != null) {
            currentPage.onDown(e);
        }
    }

    @Override
    public boolean handleTouchUp(@NonNull MotionEvent event)
    {
        if (videoView == null) {
            return false;
        }
        if (currentPage != null) {
            // The current page gets the event first; if it consumes it, a pending page is neither
            // committed nor cancelled.
            if (currentPage.onTouchEvent(event)) {
                return true;
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pendingPage != null && !switching) {
            // Integer thresholds in a 1080 view: going forward, the page commits once its left
            // edge is below 810; going backward, once its right edge is beyond 270. In other
            // words, it has to come more than a quarter of the way in.
            if ((scrollingForward && pendingPage.getOffsetX() < videoView.getWidth() * 3 / 4)
                    || (scrollingBackward && pendingPage.getRight() > videoView.getWidth() / 4)) {
                commitPendingPage();
            } else if (pendingPage.isActive()) {
                switching = true;

                if (pendingPage.isPendingRestart()) {
                    pendingPage.onDetach();
                }

                if (currentPage != null) {
                    pendingPage.setOffset(VideoUtils.getDisplayCacheValue(), 0);
                    currentPage.setOffset(0, 0);
                    currentPage.resume();
                }

                ImmersiveGalleryPage lastPendingPage = pendingPage;
                lastPendingPage.setActive(false);
                lastPendingPage.stop();
                lastPendingPage.release();
                pendingPage = null;

                switching = false;
            }
            // Any ACTION_UP that arrives while a page is pending and no swap is running is
            // consumed, whichever branch ran.
            return true;
        }
        return false;
    }

    @Override
    public boolean handleSingleTap(MotionEvent e)
    {
        if (currentPage != null) {
            return currentPage.onVideoViewSingleTapConfirmed(e);
        }
        return false;
    }

    @Override
    public boolean setActive(boolean active)
    {
        // The current page hears about the change only when the base call returns true.
        if (super.setActive(active)) {
            if (currentPage != null) {
                currentPage.onActiveChanged(active);
            }
            return true;
        }
        return false;
    }

    @Override
    public void selectPage(int pageIndex)
    {
        // Uses whichever page is inactive, trying firstPage first. If both are active, as during a
        // drag with a pending page, nothing is selected.
        ImmersiveGalleryPage page = firstPage;
        if (page.isActive()) {
            page = secondPage;
        }
        if (page.isActive()) {
            return;
        }
        page.setPageIndex(pageIndex);
        setCurrentPage(page);
    }

    public void setCurrentPage(@Nullable ImmersiveGalleryPage newPage)
    {
        if (videoView == null) {
            return;
        }
        // A missing view, no current page, a null page or the page already current all leave
        // things unchanged.
        if (currentPage == null || currentPage == newPage || newPage == null) {
            return;
        }
        if (switching) {
            return;
        }
        switching = true;
        if (currentPage.isPendingRestart()) {
            currentPage.onDetach();
        }

        AbsNewVideoScene lastCurrentPage = currentPage;
        lastCurrentPage.setActive(false);

        AbsNewVideoScene scene = newPage;
        scene.setActive(true);

        // currentPage stays null while the old page is paused, stopped and released, and switching
        // blocks other entry points during that time.
        currentPage = null;

        lastCurrentPage.pause();
        lastCurrentPage.stop();
        lastCurrentPage.release();

        // The new page gets the view size through both setPageSize and setSize, and is placed at
        // offset 0 before it starts.
        newPage.setPageSize(videoView.getWidth(), videoView.getHeight());

        scene.setSize(videoView.getWidth(), videoView.getHeight());
        scene.setOffset(0, 0);
        scene.start();

        currentPage = newPage;
        switching = false;

        onPagesSwapped(lastCurrentPage, currentPage);

        currentPage.resume();
    }

    @Override
    public void refreshPages()
    {
        super.refreshPages();
        // Both pages are preloaded, including the one that is not current, so either can be used
        // next.
        firstPage.preload();
        secondPage.preload();
    }

    @Override
    public int getUserCount()
    {
        // Only users in the immersive in-scene set are counted.
        return ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(
                true, true, ZmImmersiveMgr.getInstance().getInSceneUserSet()).size();
    }

    @Override
    public int getPageCount()
    {
        // Page capacity comes from the current page, loading its pages if none are loaded yet. The
        // result rounds up: 10 users with capacity 4 give 2 + 1 = 3 pages. No current page, or a
        // capacity that is still 0, gives 0.
        int pageCapacity = 0;
        if (currentPage != null) {
            pageCapacity = currentPage.getPageCount();
            if (pageCapacity == 0) {
                currentPage.loadPages();
                pageCapacity = currentPage.getPageCount();
            }
        }
        int users = getUserCount();
        int pageCount = 0;
        if (pageCapacity != 0) {
            pageCount = users / pageCapacity + ((users % pageCapacity) > 0 ? 1 : 0);
        }
        return pageCount;
    }

    @Override
    public void onUserAdded(long userId)
    {
        // do nothing on scene level
    }

    @Override
    public void onUserRemoved(long userId)
    {
        // do nothing on scene level
    }

    @Override
    public void onUserUpdated(long userId)
    {
        // do nothing on scene level
    }

    @Override
    public boolean canScrollHorizontal(int direction, int originX, int originY)
    {
        // The int direction becomes a float, so its sign chooses the next or previous page and 0
        // gives false.
        return canScrollBy(direction);
    }
}
