package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * A scene manager whose scenes are pages that the user swipes through. The gestures of the video
 * view go to the page handlers; a pager around the view asks canScrollHorizontal before taking a
 * swipe for itself.
 */
public abstract class VideoPage extends ImmersiveVideoSceneMgr implements VideoView.ScrollTester {

    public VideoPage(@NonNull VideoBoxApplication app, int groupIndex) {
        super(app, groupIndex);
    }

    @Nullable
    public abstract AbsNewVideoScene getCurrentPage();

    /**
     * Brings back the current page if a preload left it paused.
     */
    protected abstract void resetCurrentPage();

    public abstract void forwardDoubleTap(MotionEvent e);

    public abstract void moveToAdjacentPage(boolean isPrevious);

    public abstract void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    public abstract void handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    public abstract void handleDown(MotionEvent e);

    public abstract boolean handleTouchUp(@NonNull MotionEvent event);

    public abstract boolean handleSingleTap(MotionEvent e);

    public abstract void selectPage(int index);

    public abstract int getPageCount();

    public abstract void onUserAdded(long userId);

    public abstract void onUserRemoved(long userId);

    public abstract void onUserUpdated(long userId);

    /**
     * Number of users the pages show; 0 unless the pages show users.
     */
    public int getUserCount() {
        return 0;
    }

    /**
     * Rebuilds the current page with the users present now.
     */
    public void refreshPages() {
        AbsNewVideoScene page = getCurrentPage();
        if (page != null) {
            page.reconstruct();
        }
    }

    /**
     * The tiles of the current page are drawn anew after the users or their videos changed.
     */
    public void pauseTiles() {
        refreshPages();
    }

    public void startTiles() {
        AbsNewVideoScene page = getCurrentPage();
        if (page == null || page.isStarted() || videoView == null) {
            return;
        }
        page.setSize(videoView.getWidth(), videoView.getHeight());
        page.start();
        page.resume();
    }

    public void stopTiles() {
        AbsNewVideoScene page = getCurrentPage();
        if (page != null) {
            page.stop();
        }
    }

    /**
     * The view goes away: every page lets go of its units.
     */
    public void releaseTiles() {
        for (AbsNewVideoScene scene : scenes) {
            scene.stop();
            scene.release();
        }
    }

    /**
     * Tells the new current page which page index it shows.
     */
    protected void onPageChanged() {
        AbsNewVideoScene page = getCurrentPage();
        if (page instanceof GalleryPage) {
            page.onPageChanged(((GalleryPage) page).getPageIndex());
        } else if (page != null) {
            page.onPageChanged(0);
        }
    }

    /**
     * Draws a frame at once so the new page shows without waiting for the next scheduled one.
     */
    protected void updateUI() {
        if (videoView != null) {
            videoView.requestRender();
        }
    }

    @Nullable
    @Override
    public AbsNewVideoScene getCurrentScene() {
        return getCurrentPage();
    }

    @Override
    protected void refreshCurrentScene() {
        resetCurrentPage();
    }

    @Override
    public int getSceneCount() {
        return getPageCount();
    }

    @Override
    public void selectScene(int index) {
        selectPage(index);
    }

    @Override
    public void switchAdjacentScene(boolean previous) {
        moveToAdjacentPage(previous);
    }

    @Override
    public void dispatchDoubleTap(MotionEvent e) {
        forwardDoubleTap(e);
    }

    @Override
    public void dispatchScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        handleScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void dispatchFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void dispatchDown(MotionEvent e) {
        handleDown(e);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        return handleTouchUp(event);
    }

    @Override
    public boolean dispatchSingleTap(MotionEvent e) {
        return handleSingleTap(e);
    }
}
