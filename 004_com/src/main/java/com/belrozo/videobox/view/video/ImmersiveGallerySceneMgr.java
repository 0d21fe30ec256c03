/*
 * Pages a video gallery by alternating two scene objects: one is shown as the current scene while
 * the other is loaded with the neighbouring page. A horizontal drag builds a pending scene from
 * the idle one and slides both scenes together. On finger release the pending scene is either
 * promoted or discarded, while setPage and scrollByPage swap at once through switchScene. The
 * reconstructable flag marks the scene in use, and setPage picks whichever scene lacks it. The
 * switching flag blocks scrolls, page changes and release handling while a swap runs, and
 * currentScene is null for part of it.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;

public final class ImmersiveGallerySceneMgr extends SceneMgrBase {
    private static final String TAG = "ZmImmersiveGallerySceneMgr";
    /**
     * The two scenes swap roles on each page change; these fields are set only here, so the same
     * two objects are stopped, released and reused.
     */
    @NonNull
    private ImmersiveGalleryScene firstScene;
    @NonNull
    private ImmersiveGalleryScene secondScene;
    /**
     * Scene on screen and the target of forwarded gestures; set to null part-way through a swap.
     */
    @Nullable
    private ImmersiveGalleryScene currentScene;
    /**
     * Scene being dragged in from a side edge; it exists from the first scroll of a drag until the
     * release that commits or discards it.
     */
    @Nullable
    private ImmersiveGalleryScene pendingScene;
    private int pageCount = 0;

    public ImmersiveGallerySceneMgr(@NonNull VideoBoxApplication application, int sceneMgrType) {
        super(application, sceneMgrType);
        this.firstScene = new ImmersiveGalleryScene(this);
        this.firstScene.setSceneName("ImmersiveGallery1");
        this.scenes.add(this.firstScene);
        this.secondScene = new ImmersiveGalleryScene(this);
        this.secondScene.setSceneName("ImmersiveGallery2");
        this.scenes.add(this.secondScene);
        // Marks the first scene as in use, so setPage chooses the second one for the next page.
        this.firstScene.setReconstructable(true);
        this.currentScene = this.firstScene;
        this.pageCount = getTotalUserCount();
    }

    @Override
    @Nullable
    public final AbsNewVideoScene getCurrentScene() {
        return this.currentScene;
    }

    @Override
    protected final void resetCurrentScene() {
        if (this.currentScene != null && this.currentScene.isReady()) {
            this.currentScene.setScrollX(0);
            this.currentScene.resume();
        }

    }

    @Override
    public final void onTouchEvent(MotionEvent e) {
        if (this.currentScene != null) {
            this.currentScene.onTouchEvent(e);
        }

    }

    /**
     * Drag direction, fixed when the pending scene is created and read by later scroll events and
     * by the release test in handleTouchEvent.
     */
    private boolean swipingForward = false;
    private boolean swipingBackward = false;
    /**
     * True while a swap runs, so re-entrant scrolls, page changes and release handling do nothing.
     */
    private boolean switching = false;

    @Override
    public final void scrollByPage(boolean backward) {
        // With one page or none there is nothing to page to.
        if (this.getPageCount() <= 1) {
            return;
        }

        if (this.switching) {
            return;
        }

        if (this.currentScene == null) {
            return;
        }

        // Example with 3 pages on page 2: forward gives 3, which exceeds the last index 2, so
        // nothing happens. Backward from page 0 gives -1, which is clamped to 0, so setPage(0)
        // reloads the same page.
        int page = this.currentScene.getPageIndex() + (backward ? -1 : 1);
        if ((page = Math.max(page, 0)) > this.getPageCount() - 1) {
            return;
        }
        this.setPage(page);
    }

    @Override
    public final void onScroll(float distanceX, float distanceY) {
        if (this.videoView == null) {
            return;
        }

        // No page dragging happens in video companion mode or while a call prompt is shown.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isInVideoCompanionMode()) {
            return;
        }

        if (ConfStatusMgr.getInstance().shouldShowCallPrompt()) {
            return;
        }

        // The current scene sees every scroll first, even when the manager then drags nothing.
        if (this.currentScene != null) {
            this.currentScene.onScroll(distanceX, distanceY);
        }
        // With one page or none, scrolling goes on only when canSwipeScene accepts the direction.
        if (this.getPageCount() <= 1) {
            if (!this.canSwipeScene(distanceX)) {
                return;
            }
        }

        if (distanceX != 0.0F) {
            if (!this.switching) {
                // On the first scroll event of a drag, the idle scene is loaded with the adjacent
                // page and parked just off the edge it enters from. With a view width of 1000 and
                // distanceX 20, the next page sits at scrollX 980. With distanceX -20 the previous
                // page sits at -980, so either way it starts right beside the current scene once
                // that moves by the same 20 pixels.
                if (this.pendingScene == null) {
                    if (this.currentScene == this.firstScene) {
                        if (distanceX < 0.0F && this.firstScene.hasPrevPage()) {
                            this.pendingScene = this.secondScene;
                            this.pendingScene.setPageIndex(this.firstScene.getPageIndex() - 1);
                            this.pendingScene.setReconstructable(true);
                            this.pendingScene.setScrollX((int) (-this.videoView.getWidth() - distanceX));
                        } else if (distanceX > 0.0F && this.firstScene.hasNextPage()) {
                            this.pendingScene = this.secondScene;
                            this.pendingScene.setPageIndex(this.firstScene.getPageIndex() + 1);
                            this.pendingScene.setReconstructable(true);
                            this.pendingScene.setScrollX((int) (this.videoView.getWidth() - distanceX));
                        }
                    } else if (this.currentScene == this.secondScene) {
                        if (distanceX < 0.0F && this.secondScene.hasPrevPage()) {
                            this.pendingScene = this.firstScene;
                            this.pendingScene.setPageIndex(this.secondScene.getPageIndex() - 1);
                            this.pendingScene.setReconstructable(true);
                            this.pendingScene.setScrollX((int) (-this.videoView.getWidth() - distanceX));
                        } else if (distanceX > 0.0F && this.secondScene.hasNextPage()) {
                            this.pendingScene = this.firstScene;
                            this.pendingScene.setPageIndex(this.secondScene.getPageIndex() + 1);
                            this.pendingScene.setReconstructable(true);
                            this.pendingScene.setScrollX((int) (this.videoView.getWidth() - distanceX));
                        }
                    }

                    // The direction flags come from this first event only; the pending scene is
                    // then sized to the view, paused and started.
                    if (this.pendingScene != null) {
                        this.swipingForward = distanceX > 0.0F;
                        this.swipingBackward = distanceX < 0.0F;
                        this.pendingScene.applySize(this.videoView.getWidth(), this.videoView.getHeight(), false);
                        this.pendingScene.pause();
                        this.pendingScene.start();
                    }
                } else if (this.swipingForward) {
                    if (this.pendingScene.getOffsetX() - (int)distanceX < 0) {
                        this.pendingScene.setScrollX(0);
                    } else {
                        this.pendingScene.scrollBy(-((int)distanceX));
                    }
                } else if (this.swipingBackward) {
                    if (this.pendingScene.getOffsetX() - (int)distanceX > 0) {
                        this.pendingScene.setScrollX(0);
                    } else {
                        this.pendingScene.scrollBy(-((int)distanceX));
                    }
                }

                // The current scene is paused and slid by the same amount. It is pinned at minus
                // its width going forward and at the view width going backward, so it stops just
                // off screen as the pending scene fills the view.
                if (this.pendingScene != null && this.currentScene != null) {
                    this.currentScene.pause();
                    if (this.swipingForward) {
                        if (this.currentScene.getOffsetX() - (int)distanceX + this.currentScene.getWidth() < 0) {
                            this.currentScene.setScrollX(-this.currentScene.getWidth());
                        } else {
                            this.currentScene.scrollBy(-((int)distanceX));
                        }
                    } else if (this.swipingBackward) {
                        if (this.currentScene.getOffsetX() - (int)distanceX > this.videoView.getWidth()) {
                            this.currentScene.setScrollX(this.videoView.getWidth());
                        } else {
                            this.currentScene.scrollBy(-((int)distanceX));
                        }
                    }
                }

                // onActivated runs on every scroll event while a pending scene exists.
                if (this.pendingScene != null) {
                    this.pendingScene.onActivated();
                }
            }

        }
    }

    @Override
    public final void onFling(float velocityX, float velocityY) {
        if (this.currentScene != null) {
            this.currentScene.onFling(velocityX, velocityY);
        }

    }

    @Override
    public final void onScrollEnd() {
        if (this.currentScene != null) {
            this.currentScene.onScrollEnd();
        }

    }

    /**
     * Promotes the pending scene after a drag; with no pending scene it does nothing.
     */
    private void commitPendingScene() {
        if (this.pendingScene == null) {
            return;
        }
        this.switching = true;
        AbsNewVideoScene oldScene = this.currentScene;
        // The outgoing scene is stopped and released only if it is flagged as in use; clearing the
        // flag leaves it free for setPage and the next drag.
        if (this.currentScene != null && this.currentScene.isReconstructable()) {
            if (this.currentScene.isVisible()) {
                this.currentScene.onEnter();
            }

            this.currentScene.setReconstructable(false);
            this.currentScene.stop();
            oldScene.release();
            this.currentScene = null;
        }

        // The new scene is moved to offset 0 before it becomes current, then updateScenes runs and
        // only after that is it resumed.
        this.pendingScene.setScrollX(0);
        this.currentScene = this.pendingScene;
        this.pendingScene = null;
        this.switching = false;
        this.updateScenes();
        this.currentScene.resume();
    }

    @Override
    public final boolean handleTouchEvent(@NonNull MotionEvent e) {
        if (this.videoView == null) {
            return false;
        }
        // If the current scene consumes the event, no drag is committed or cancelled.
        if (this.currentScene != null && this.currentScene.dispatchTouch(e)) {
            return true;
        }
        // Action 1 is MotionEvent.ACTION_UP. On finger release during a drag, the pending scene is
        // committed once it has crossed a quarter of the view. With width 1000, a forward drag
        // commits when its offset is below 750, and a backward drag when its right edge passes
        // 250.
        if (e.getActionMasked() == 1 && this.pendingScene != null && !this.switching) {
            if (this.swipingForward && this.pendingScene.getOffsetX() < this.videoView.getWidth() * 3 / 4 || this.swipingBackward && this.pendingScene.getRight() > this.videoView.getWidth() / 4) {
                this.commitPendingScene();
            } else if (this.pendingScene.isReconstructable()) {
                this.switching = true;
                if (this.pendingScene.isVisible()) {
                    this.pendingScene.onEnter();
                }

                if (this.currentScene != null) {
                    this.pendingScene.setScrollX(-2147483648);
                    this.currentScene.setScrollX(0);
                    this.currentScene.resume();
                }

                this.pendingScene.setReconstructable(false);
                this.pendingScene.stop();
                this.pendingScene.release();
                this.pendingScene = null;
                this.switching = false;
            }

            // Any release with a pending scene and no swap running is reported as handled, even
            // when neither branch ran.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return this.currentScene != null ? this.currentScene.onDoubleTap(e) : false;
    }

    @Override
    public final boolean onVisibilityChanged(boolean isVisible) {
        boolean result;
        // The current scene is told only when the base class reports the change as handled.
        if ((result = super.onVisibilityChanged(isVisible)) && this.currentScene != null) {
            this.currentScene.onVisibilityChanged(isVisible);
        }

        return result;
    }

    @Override
    public final void setPage(int page) {
        // Picks the scene not flagged as in use; if both are flagged, as during a drag, the page
        // request is dropped.
        ImmersiveGalleryScene idleScene = this.firstScene;
        if (idleScene.isReconstructable()) {
            idleScene = this.secondScene;
        }
        if (idleScene.isReconstructable()) {
            return;
        }
        idleScene.setPageIndex(page);
        this.switchScene(idleScene);
    }

    private void switchScene(@Nullable ImmersiveGalleryScene newScene) {
        // Switches only to a different, non-null scene, and only while a view exists, a scene is
        // current and no swap is running.
        if (this.videoView != null && this.currentScene != null && this.currentScene != newScene && newScene != null && !this.switching) {
            this.switching = true;
            if (this.currentScene.isVisible()) {
                this.currentScene.onEnter();
            }
            AbsNewVideoScene oldScene = this.currentScene;
            // The flags swap first; the old scene is then paused, stopped and released. The new
            // scene is sized to the view, put at offset 0 and started before it becomes current
            // and resumes.
            oldScene.setReconstructable(false);
            newScene.setReconstructable(true);
            this.currentScene = null;
            oldScene.pause();
            oldScene.stop();
            oldScene.release();
            newScene.setViewSize(this.videoView.getWidth(), this.videoView.getHeight());
            newScene.updateSize(this.videoView.getWidth(), this.videoView.getHeight());
            newScene.setScrollX(0);
            newScene.start();
            this.currentScene = newScene;
            this.switching = false;
            this.updateScenes();
            this.currentScene.resume();
        }

    }

    /**
     * After the base release, both scenes are preloaded, whichever one is current.
     */
    @Override
    public final void onRelease() {
        super.onRelease();
        this.firstScene.preload();
        this.secondScene.preload();
    }

    @Override
    public final void onModeChanged(int mode) {
        super.onModeChanged(mode);
        // The page count field is refreshed from the total user count on every mode change.
        this.pageCount = getTotalUserCount();
    }

    private void updateScenes() {
        this.onCurrentSceneChanged();
        this.refreshCurrentScene();
    }

    @Override
    public final int getPageCount() {
        int totalCount = getTotalUserCount();
        if (this.currentScene == null) {
            return 0;
        } else {
            int pageSize;
            if ((pageSize = this.currentScene.getPageSize()) == 0) {
                this.currentScene.restart();
                pageSize = this.currentScene.getPageSize();
            }

            return pageSize == 0 ? 0 : totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0);
        }
    }

    @Override
    public final void onUserAdded(long userId) {
    }

    @Override
    public final void onUserRemoved(long userId) {
    }

    @Override
    public final void onUserChanged(long userId) {
    }

    /**
     * True when the current scene has a previous page and distanceX is positive, or has a next
     * page and distanceX is negative; false with no current scene.
     */
    private boolean canSwipeScene(float distanceX) {
        if (this.currentScene != null) {
            return this.currentScene.hasPrevPage() && distanceX > 0.0F || this.currentScene.hasNextPage() && distanceX < 0.0F;
        } else {
            return false;
        }
    }

    @Override
    public final boolean canScrollHorizontal(int dx, int x, int y) {
        return this.canSwipeScene((float) dx);
    }
}
