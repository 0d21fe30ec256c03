/*
 * Keeps one current video scene out of a fixed set built in the constructor and moves between
 * them. The set is a default scene, an optional driver scene, a share scene, and two pairs of page
 * scenes that take turns while paging. Touch input arrives through the dispatch methods: scrolls
 * create and slide a dragging scene beside the current one, and the lift either commits it through
 * commitDraggingScene or drops it. Programmatic changes go through switchScene, which checks
 * canSwitchToScene, tears down the old scene and starts the new one; both paths finish in
 * onSceneChanged, which notifies listeners and syncs the host layout. The switchingScene flag
 * blocks overlapping switches, and for view-only clients on MMR the attendee control and layout
 * modes from the conference status decide which scenes are allowed.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.AppConfig;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.model.data.event.VideoPair;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.sdk.SdkHolder;
import com.belrozo.videobox.sdk.SdkPrefs;
import com.belrozo.videobox.audio.CustomizedUiSettings;
import com.belrozo.videobox.share.ui.controller.ShareUIMgr;
import com.belrozo.videobox.util.ZmVideoDisplayUtils;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * The video scene manager controls which video scene is shown in a meeting
 * and handles switching and dragging between the scenes.
 */
public class VideoSceneManager extends ImmersiveVideoSceneMgr {

    private static final String TAG = "VideoSceneMgr";

    /**
     * Scene being slid in next to the current one; null when no drag is in progress. Set on the
     * first horizontal scroll in dispatchScroll and cleared when the finger lifts, by commit or
     * cancel, or by releaseDraggingScene.
     */
    private AbsNewVideoScene draggingScene;
    /**
     * True only while a scene swap or commit is running; switchScene, switchAdjacentScene,
     * dispatchScroll and the touch-up handling all return early while it is set.
     */
    private boolean switchingScene;

    /**
     * Null only briefly, while switchScene or commitDraggingScene is between tearing down the old
     * scene and installing the new one.
     */
    @Nullable
    private AbsNewVideoScene currentScene;

    /**
     * The only scene created active, and the first current scene; drags and switches fall back to
     * it when nothing is being shared.
     */
    @NonNull
    private final NormalVideoScene defaultScene;
    /**
     * Created only when ZmVideoDisplayUtils.isEnabledAndActive() is true at construction, so every
     * use is guarded against null.
     */
    @Nullable
    private DriverVideoScene driverScene = null;
    @NonNull
    private final SharePage shareScene;

    // These two scenes are used for paging.
    @NonNull
    private GalleryPage pageScene1;
    /**
     * While one of this pair is current, dispatchScroll gives the other the neighbouring page
     * index and drags it in, so paging alternates between the two objects.
     */
    @NonNull
    private GalleryPage pageScene2;

    // These two scenes are used for paging of the share page layout.
    @NonNull
    private SpotlightedUsersScene sharePageScene1;
    /**
     * Alternates with sharePageScene1 in the same way as the gallery pair, one current and the
     * other prepared as the neighbouring page.
     */
    @NonNull
    private SpotlightedUsersScene sharePageScene2;

    // True while the drag started with a negative horizontal scroll distance.
    private boolean draggingLeft;
    // True while the drag started with a positive horizontal scroll distance.
    private boolean draggingRight;

    /******** For pinch-zoom *********/
    private float lastPinchDistance = 1.0f;
    /**
     * Pixels of pinch spread per camera zoom step; 0 means not yet computed, and pinchToZoomSteps
     * fills it on first use and keeps it.
     */
    private int zoomStepPx = 0;

    /**
     * Scene that was current when the share scene was brought in by onVisibilityChanged; read when
     * visibility goes away to pick where to return, then cleared.
     */
    @Nullable
    private AbsNewVideoScene savedScene = null;

    // Attendee video layout mode saved while the user is host; -1 when nothing is saved.
    private int savedLayoutMode = -1;
    /**
     * Set by captureAttendeeLayout as soon as the user record exists, even for non-hosts, so the
     * capture runs only on the first layout change after that.
     */
    private boolean hasSavedLayout;
    /**
     * Deactivates, stops and releases the dragged scene in that order and drops the reference;
     * callers must check draggingScene is non-null first.
     */
    private void releaseDraggingScene() {
        draggingScene.setActive(false);
        draggingScene.stop();
        draggingScene.release();
        draggingScene = null;
    }

    /**
     * Makes the dragged scene current after a successful drag. Any pinned video is unpinned and an
     * active previous scene is torn down. The drag offset is then zeroed so the new scene fills
     * the view, listeners are told through onSceneChanged before the new scene resumes, and the
     * host layout is synced.
     */
    private void commitDraggingScene() {
        switchingScene = true;

        final AbsNewVideoScene prevScene = currentScene;
        if (prevScene != null && prevScene.isActive()) {
            unpinVideo();
            // A scene waiting for a restart is detached before it is deactivated, the same order
            // switchScene uses.
            if (currentScene.isPendingRestart()) {
                currentScene.onDetach();
            }
            //deactive previous scene:
            currentScene.setActive(false);
            currentScene.stop();
            prevScene.release();
            currentScene = null;
        }

        //active next scene:
        draggingScene.setOffset(0, 0);
        currentScene = draggingScene;
        draggingScene = null;
        switchingScene = false;
        // The previous scene is passed after it has been released; onSceneChanged calls onCleared
        // on it and onReleased on the new one.
        onSceneChanged(prevScene, currentScene);
        currentScene.resume();
        syncHostVideoLayout();
    }

    // Handle two-finger pinch zooming
    private void handlePinchZoom(MotionEvent event) {
        // Masking strips the pointer index out of the action, so a second finger going down
        // matches ACTION_POINTER_DOWN whichever pointer it is.
        final int us = event.getAction() & MotionEvent.ACTION_MASK;
        switch (us) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger sets the baseline spread, so the first move measures change
                // from where the pinch began.
                lastPinchDistance = getPinchDistance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = getPinchDistance(event);
                // fingers moving apart zoom in, moving together zoom out
                if (distance > lastPinchDistance) {
                    // A growing spread zooms in and a shrinking one zooms out, each by the number
                    // of steps the change covers.
                    VideoCapturer.getInstance().handleZoom(true, pinchToZoomSteps(distance - lastPinchDistance));
                } else if (distance < lastPinchDistance) {
                    VideoCapturer.getInstance().handleZoom(false, pinchToZoomSteps(lastPinchDistance - distance));
                }
                // The baseline moves with every move event, so each call converts only the spread
                // change since the previous event.
                lastPinchDistance = distance;
                break;
        }
    }

    /**
     * One zoom step is the display diagonal divided by the camera's maximum zoom, computed once.
     * Example: a 1080 by 1920 display has a diagonal of about 2202, and a maximum zoom of 10 gives
     * 220 px per step; a spread change of 330 px then rounds 1.5 to 2 steps.
     */
    private int pinchToZoomSteps(float distance) {
        if (zoomStepPx == 0) {
            zoomStepPx = (int) Math.sqrt(
                    ZmUIUtils.getDisplayWidth(getContext()) * ZmUIUtils.getDisplayWidth(getContext())
                    + ZmUIUtils.getDisplayHeight(getContext()) * ZmUIUtils.getDisplayHeight(getContext())
            ) / VideoCapturer.getInstance().getMaxZoom();
        }
        return Math.round(distance / zoomStepPx);
    }

    /**
     * Straight-line distance between the first two pointers; callers reach it only when more than
     * one pointer is down. Example: offsets of 3 and 4 give 5.
     */
    private float getPinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Builds every scene once; the driver scene is added only when display mode is enabled and
     * active, and the default scene is the only one marked active and made current.
     */
    public VideoSceneManager(@NonNull VideoBoxApplication application) {
        super(application, 0);

        if (ZmVideoDisplayUtils.isEnabledAndActive()) {
            driverScene = new DriverVideoScene(this);
            scenes.add(driverScene);
        }
        defaultScene = new NormalVideoScene(this);
        defaultScene.setActive(true);
        scenes.add(defaultScene);

        shareScene = new SharePage(this);
        scenes.add(shareScene);

        pageScene1 = new GalleryPage(this);
        scenes.add(pageScene1);

        pageScene2 = new GalleryPage(this);
        scenes.add(pageScene2);

        sharePageScene1 = new SpotlightedUsersScene(this);
        scenes.add(sharePageScene1);

        sharePageScene2 = new SpotlightedUsersScene(this);
        scenes.add(sharePageScene2);

        currentScene = defaultScene;
    }

    /**
     * If the share scene is already current, switchScene returns without doing anything, so no
     * units are transferred.
     */
    private void switchToShareScene() {
        AbsNewVideoScene scene = currentScene;
        if (scene != null && scene != shareScene) {
            // The current scene is paused and hands its units to the share scene before
            // switchScene tears it down.
            scene.pause();
            currentScene.transferUnitsTo(shareScene);
        }
        switchScene(shareScene);
    }

    @Override
    public boolean isCurrentShareScene() {
        return currentScene != null && currentScene instanceof SharePage;
    }

    @Override
    public boolean isCurrentNormalScene() {
        return currentScene != null && currentScene instanceof NormalVideoScene;
    }

    @Override
    public boolean isCurrentDriverScene() {
        return currentScene != null && currentScene instanceof DriverVideoScene;
    }

    @Nullable
    @Override
    public AbsNewVideoScene getCurrentScene() {
        return currentScene;
    }

    /**
     * True only when the share scene is current and reports itself webinar ready.
     */
    public boolean isCurrentShareSceneWebinarReady() {
        return currentScene == shareScene && shareScene.isWebinarReady();
    }

    /**
     * Acts only when the current scene's preloading is paused; it snaps the scene back to offset
     * zero, so one left part way through a drag is placed fully in view, and resumes it.
     */
    @Override
    protected void refreshCurrentScene() {
        if (currentScene != null && currentScene.isPreloadingPaused()) {
            currentScene.setOffset(0, 0);
            currentScene.resume();
        }
    }

    /**
     * Becoming visible brings in the share scene unless the driver scene is current, and remembers
     * the previous scene. Going away returns from the share scene to a page scene, a share page
     * scene or the normal scene. Any drag in progress is dropped first in both directions.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            if (currentScene != null && !shareScene.isActive()) {
                if (draggingScene != null) {
                    currentScene.setOffset(0, 0);
                    releaseDraggingScene();
                }

                savedScene = currentScene;
                // if driver mode is active, no need to switch share scene
                if (currentScene != driverScene || driverScene == null) {
                    if (shareScene.isPendingRestart()) {
                        // A share scene marked for restart is destroyed before being switched to
                        // again.
                        shareScene.onDestroy();
                    }
                    switchToShareScene();
                }
            }
        } else {
            if (currentScene == shareScene) {
                if (draggingScene != null) {
                    releaseDraggingScene();
                }

                // The restart mark is cleared during the switch away and set afterwards, so the
                // next return to the share scene destroys it first.
                shareScene.setPendingRestart(false);

                // A saved gallery page scene that is not a spotlighted-users scene returns to page
                // 0 when page layout is enabled; otherwise the share page layout or the normal
                // scene is used.
                if (!(savedScene instanceof SpotlightedUsersScene) && savedScene instanceof GalleryPage
                        && isPageLayoutEnabled()) {
                    showPageScene(0);
                } else if (isSharePageLayoutEnabled()) {
                    showSharePageScene(0);
                } else {
                    switchToNormalScene();
                }

                savedScene = null;

                shareScene.setPendingRestart(true);
            } else {
                // Going away while another scene is current only forgets the saved scene.
                savedScene = null;
            }
        }
    }

    @Override
    public void dispatchDoubleTap(MotionEvent e) {
        AbsNewVideoScene scene = currentScene;
        if (scene != null) {
            scene.onDoubleTap(e);
        }
    }

    /**
     * Finds the current scene's index in the selectScene numbering, moves one step and selects
     * that index. The driver scene is 0 when enabled, the default or share scene comes next, and
     * gallery pages follow after getMaxSceneSlots(). Example: with the driver scene on and gallery
     * page 2 current, the index is 2 + 2 = 4, and a right step selects 5, which is page 3.
     */
    @Override
    public void switchAdjacentScene(boolean left) {

        if (CustomizedUiSettings.getInstance().isSceneSwitchDisabled()) {
            // switching scenes is disabled
            return;
        }

        if (getSceneCount() <= 1) {
            return;
        }

        if (switchingScene) {
            return;
        }

        int count = 0;
        int normalSceneIndex = ZmVideoDisplayUtils.isEnabledAndActive() ? 1 : 0;

        // Any other scene, such as the driver scene, starts from index 0.
        if (currentScene == defaultScene || currentScene == shareScene) {
            count += normalSceneIndex; // the driver scene comes first when it is enabled
        } else if (currentScene instanceof GalleryPage) {
            count = ((GalleryPage) currentScene).getPageIndex() + getMaxSceneSlots();
        }

        int index = left ? -1 : 1;
        count += index;
        // A left step from index 0 stays at 0 and reselects the first slot; a step past the last
        // scene does nothing.
        count = Math.max(count, 0);
        if (count > getSceneCount() - 1) {
            return;
        }

        selectScene(count);
    }

    /**
     * Scrolls the current scene and drags the adjacent scene in.
     *
     * @param e1        The first down motion event that started the scrolling.
     * @param e2        The move motion event that triggered the current onScroll.
     * @param distanceX The distance along the X axis that has been scrolled since the last call to
     *                  onScroll. This is NOT the distance between {@code e1} and {@code e2}.
     * @param distanceY The distance along the Y axis that has been scrolled since the last call to
     *                  onScroll. This is NOT the distance between {@code e1} and {@code e2}.
     */
    @Override
    public void dispatchScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (videoView == null) {
            return;
        }

        final CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null && context.isInVideoCompanionMode()) {
            return;
        }

        if (CustomizedUiSettings.getInstance().isSceneSwitchDisabled()) {
            // switching scenes is disabled
            return;
        }

        // The current scene sees every scroll first, whether or not a scene drag follows.
        AbsNewVideoScene scene = currentScene;
        if (scene != null) {
            scene.onScroll(e1, e2, distanceX, distanceY);
        }

        // With only one scene, the scroll continues only if the current gallery page has a page in
        // the scroll direction.
        if (getSceneCount() <= 1 && !canScrollPage(distanceX)) {
            return;
        }

        // no horizontal movement, ignore it.
        if (distanceX == 0) {
            return;
        }

        if (switchingScene) {
            return;
        }

        // A drag starts on the first scroll with horizontal movement. A positive distanceX (finger
        // moving left) brings in the right-hand scene at offset videoView.getWidth() minus distanceX. A
        // negative one brings in the left-hand scene at minus videoView.getWidth() minus distanceX.
        // Example: a width of 1080 and distanceX of 20 give an offset of 1060.
        if (draggingScene == null) {
            // From the driver scene only a rightward drag is possible; it brings in the share
            // scene while a share source is active, and the default scene otherwise.
            if (currentScene == driverScene && driverScene != null) {
                if (distanceX > 0) {
                    draggingScene = ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0
                            ? shareScene : defaultScene;
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (videoView.getWidth() - distanceX), 0);
                }
            } else if (currentScene == defaultScene) {
                // From the default scene, a rightward drag brings in gallery page 0 unless sharing
                // with the SDK's large share mode, and a leftward drag brings in the driver scene
                // when display mode is active.
                if (distanceX > 0 && isPageLayoutEnabled() && !isSharingWithSdk()) {
                    pageScene1.setPageIndex(0);
                    draggingScene = pageScene1;
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (videoView.getWidth() - distanceX), 0);
                } else if (distanceX < 0 && ZmVideoDisplayUtils.isEnabledAndActive()) {
                    draggingScene = driverScene;
                    if (draggingScene != null) {
                        draggingScene.setActive(true);
                        draggingScene.setOffset((int) (-videoView.getWidth() - distanceX), 0);
                    }
                }
            } else if (currentScene == shareScene) {
                if (distanceX > 0 && isPageLayoutEnabled() && shareScene.hasPreviousPage() && !isSharingWithSdk()) {
                    pageScene1.setPageIndex(0);
                    draggingScene = pageScene1;
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (videoView.getWidth() - distanceX), 0);
                } else if (distanceX < 0 && ZmVideoDisplayUtils.isEnabledAndActive() && shareScene.hasNextPage()) {
                    draggingScene = driverScene;
                    if (draggingScene != null) {
                        draggingScene.setActive(true);
                        draggingScene.setOffset((int) (-videoView.getWidth() - distanceX), 0);
                    }
                }
            } else if (currentScene == pageScene1) {
                // A leftward drag brings in the previous page in the other scene of the pair, or
                // the share or default scene from the first page; a rightward drag brings in the
                // next page when there is one.
                if (distanceX < 0) {
                    if (!pageScene1.hasPreviousPage()) {
                        draggingScene = ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0
                                ? shareScene : defaultScene;
                    } else {
                        draggingScene = pageScene2;
                        pageScene2.setPageSize(videoView.getWidth(), videoView.getHeight());
                        pageScene2.setPageIndex(pageScene1.getPageIndex() - 1);
                    }
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (-videoView.getWidth() - distanceX), 0);
                } else if (pageScene1.hasNextPage()) {
                    pageScene2.setPageSize(videoView.getWidth(), videoView.getHeight());
                    pageScene2.setPageIndex(pageScene1.getPageIndex() + 1);
                    draggingScene = pageScene2;
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (videoView.getWidth() - distanceX), 0);
                }
            } else if (currentScene == pageScene2) {
                if (distanceX < 0) {
                    if (!pageScene2.hasPreviousPage()) {
                        draggingScene = ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0
                                ? shareScene : defaultScene;
                    } else {
                        draggingScene = pageScene1;
                        pageScene1.setPageIndex(pageScene2.getPageIndex() - 1);
                    }
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (-videoView.getWidth() - distanceX), 0);
                } else if (pageScene2.hasNextPage()) {
                    pageScene1.setPageIndex(pageScene2.getPageIndex() + 1);
                    draggingScene = pageScene1;
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (videoView.getWidth() - distanceX), 0);
                }
            } else if (currentScene == sharePageScene1) {
                // The spotlighted-users pair pages the same way as the gallery pair.
                if (distanceX < 0) {
                    if (!sharePageScene1.hasPreviousPage()) {
                        draggingScene = ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0
                                ? shareScene : defaultScene;
                    } else {
                        draggingScene = sharePageScene2;
                        sharePageScene2.setPageSize(videoView.getWidth(), videoView.getHeight());
                        sharePageScene2.setPageIndex(sharePageScene1.getPageIndex() - 1);
                    }
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (-videoView.getWidth() - distanceX), 0);
                } else if (sharePageScene1.hasNextPage()) {
                    sharePageScene2.setPageSize(videoView.getWidth(), videoView.getHeight());
                    sharePageScene2.setPageIndex(sharePageScene1.getPageIndex() + 1);
                    draggingScene = sharePageScene2;
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (videoView.getWidth() - distanceX), 0);
                }
            } else if (currentScene == sharePageScene2) {
                if (distanceX < 0) {
                    if (!sharePageScene2.hasPreviousPage()) {
                        draggingScene = ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0
                                ? shareScene : defaultScene;
                    } else {
                        draggingScene = sharePageScene1;
                        sharePageScene1.setPageIndex(sharePageScene2.getPageIndex() - 1);
                    }
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (-videoView.getWidth() - distanceX), 0);
                } else if (sharePageScene2.hasNextPage()) {
                    sharePageScene1.setPageIndex(sharePageScene2.getPageIndex() + 1);
                    draggingScene = sharePageScene1;
                    draggingScene.setActive(true);
                    draggingScene.setOffset((int) (videoView.getWidth() - distanceX), 0);
                }
            }


            // The direction is fixed for the whole drag by the first scroll. The incoming scene is
            // sized to the view, and gallery pages load their page data first; it is paused and
            // then started, so it renders while held back from full resume.
            if (draggingScene != null) {
                draggingRight = distanceX > 0;
                draggingLeft = distanceX < 0;

                if (draggingScene instanceof GalleryPage) {
                    ((GalleryPage) draggingScene).loadPages();
                }

                draggingScene.applySize(videoView.getWidth(), videoView.getHeight(), false);
                draggingScene.pause();
                draggingScene.start();
            }
        } else {
            // Later scrolls move the incoming scene by minus distanceX but stop it at offset 0.
            // Example for a right drag: at offset 30 a distanceX of 50 would reach -20, so it is
            // set to 0.
            if (draggingRight) {
                if (draggingScene.getOffsetX() - (int) distanceX < 0) {
                    draggingScene.setOffset(0, 0);
                } else {
                    draggingScene.offsetBy(-(int) distanceX, 0);
                }
            } else if (draggingLeft) {
                if (draggingScene.getOffsetX() - (int) distanceX > 0) {
                    draggingScene.setOffset(0, 0);
                } else {
                    draggingScene.offsetBy(-(int) distanceX, 0);
                }
            }
        }

        if (draggingScene != null && currentScene != null) {
            // The current scene is paused while it slides out. Its offset is clamped to no further
            // left than minus its own width and no further right than videoView.getWidth().
            currentScene.pause();

            if (draggingRight) {
                // Example: width 1080, offset -1070 and distanceX 20 give -1090 + 1080 = -10,
                // below 0, so the offset is pinned at -1080.
                if (currentScene.getOffsetX() - (int) distanceX + currentScene.getWidth() < 0) {
                    currentScene.setOffset(-(currentScene.getWidth()), 0);
                } else {
                    currentScene.offsetBy(-(int) distanceX, 0);
                }
            } else if (draggingLeft) {
                if (currentScene.getOffsetX() - (int) distanceX > videoView.getWidth()) {
                    currentScene.setOffset(videoView.getWidth(), 0);
                } else {
                    currentScene.offsetBy(-(int) distanceX, 0);
                }
            }
        }

        // Runs on every scroll that has an incoming scene, and each time broadcasts
        // DRAGGING_VIDEO_SCENE with whether that scene is the driver scene.
        if (draggingScene != null) {
            draggingScene.onInit();
            ContextGroupSessionMgr.getInstance().sendInnerMsg(getConfActivity(), new ConfInnerMsg(
                    ZmConfInnerMsgType.DRAGGING_VIDEO_SCENE,
                    draggingScene == driverScene
            ));
        }
    }

    /**
     * Flings are only forwarded to the current scene; they never move or commit a scene drag.
     */
    @Override
    public void dispatchFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        AbsNewVideoScene scene = currentScene;
        if (scene != null) {
            scene.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public void dispatchDown(MotionEvent e) {
        AbsNewVideoScene scene = currentScene;
        if (scene != null) {
            scene.onDown(e);
        }
    }

    /**
     * Handles touch events.
     *
     * @param ev The touch event.
     * @return {@code true} if the event has been processed, or {@code false} otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Pinch zoom applies only on the normal scene, with more than one pointer and a camera
        // that supports zoom. Only move events are consumed here; pointer-down and other actions
        // still go to the scene.
        if (videoView == null) {
            return false;
        }

        if (currentScene instanceof NormalVideoScene && defaultScene.canHandleZoom()
                && ev.getPointerCount() > 1
                && VideoCapturer.getInstance().isZoomSupported()
                && VideoCapturer.getInstance().getMaxZoom() > 0) {
            handlePinchZoom(ev);
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }

        // A scene that consumes the event takes precedence over finishing a drag, including on the
        // lift.
        AbsNewVideoScene scene = currentScene;
        if (scene != null) {
            if (scene.onTouchEvent(ev)) {
                return true;
            }
        }

        // Finish the scrolling.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && draggingScene != null && !switchingScene) {

            // The drag commits once the incoming scene covers more than a third of videoView.getWidth().
            // Example: with 900, a right drag commits below offset 600 and a left drag once the
            // right edge is past 300.
            if ((draggingRight && draggingScene.getOffsetX() < videoView.getWidth() * 2 / 3)
                    || (draggingLeft && draggingScene.getRight() > videoView.getWidth() / 3)) {

                commitDraggingScene();
            } else {

                // A cancelled drag parks the incoming scene at the offset from
                // VideoUtils.getDisplayCacheValue(), puts the current scene back at 0, resumes it,
                // then tears the incoming scene down under the switching flag.
                if (draggingScene.isActive()) {

                    switchingScene = true;

                    if (draggingScene.isPendingRestart()) {
                        draggingScene.onDetach();
                    }

                    if (currentScene != null) {
                        draggingScene.setOffset(VideoUtils.getDisplayCacheValue(), 0);
                        currentScene.setOffset(0, 0);
                        currentScene.resume();
                    }
                    draggingScene.setActive(false);
                    draggingScene.stop();
                    draggingScene.release();
                    draggingScene = null;
                    switchingScene = false;
                }

                // The cancel message is sent even when the incoming scene was no longer active.
                ContextGroupSessionMgr.getInstance().sendInnerMsg(
                        getConfActivity(), new ConfInnerMsg(ZmConfInnerMsgType.CANCEL_DRAGGING_VIDEO_SCENE, null)
                );
            }

            // A lift that ends a drag is always consumed, whether the drag committed or was
            // cancelled.
            return true;
        }
        return false;
    }

    /**
     * On single tap confirmed.
     *
     * @param event The {@link MotionEvent}.
     * @return {@code true} if the event has been handled, or {@code false} otherwise.
     */
    @Override
    public boolean dispatchSingleTap(MotionEvent event) {
        AbsNewVideoScene scene = currentScene;
        if (scene != null) {
            return scene.onVideoViewSingleTapConfirmed(event);
        }
        return false;
    }

    /**
     * Clears a pending refresh on the default scene even when it is already current, in which case
     * switchScene then does nothing.
     */
    public void resetToNormalScene() {
        if (defaultScene.isRefreshPending()) {
            defaultScene.setRefreshPending(false);
        }
        switchScene(defaultScene);
    }

    public void switchToNormalScene() {
        switchScene(defaultScene);
    }

    public void switchToDriverScene() {
        // The permission check comes first so the driver scene is never activated for a switch
        // that would be refused.
        if (!canSwitchToScene(driverScene)) {
            return;
        }
        if (driverScene != null) {
            driverScene.activate();
        }
        switchScene(driverScene);
    }

    /**
     * Restores the driver scene's state before switching; the restore happens even if the switch
     * is then refused.
     */
    public void restoreDriverSceneAfterFailover() {
        ZMLog.i(TAG, "restoreDriverModeSceneOnFailoverSuccess");
        DriverVideoScene driverVideoScene = driverScene;
        if (driverVideoScene != null) {
            driverVideoScene.restore();
        }
        switchToDriverScene();
    }

    public void resetDriverScene() {
        if (!canSwitchToScene(driverScene)) {
            return;
        }
        DriverVideoScene driverVideoScene = driverScene;
        if (driverVideoScene != null) {
            driverVideoScene.reset();
        }
        switchScene(driverScene);
    }

    /**
     * Chooses the share scene while a share source is active; otherwise share page 0 when that
     * layout is enabled and no share page scene is current; otherwise the default scene. This
     * means it leaves a current share page scene for the default scene.
     */
    public void switchToAutoScene() {
        AbsNewVideoScene shareScene;
        if (ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0) {
            shareScene = this.shareScene;
        } else if (isSharePageLayoutEnabled() && !isSharePageSceneActive()) {
            sharePageScene1.setPageIndex(0);
            shareScene = sharePageScene1;
        } else {
            shareScene = defaultScene;
        }
        switchScene(shareScene);
        AppConfig.log("switchToDefaultScene");
    }

    @Override
    public boolean onBackgroundChanged(boolean background) {
        // The current scene hears about the background change only when the superclass reports
        // that it raised an event.
        boolean raiseEvent = super.onBackgroundChanged(background);
        if (raiseEvent) {
            @Nullable AbsNewVideoScene scene = currentScene;
            if (scene != null) {
                scene.onActiveChanged(background);
            }
        }
        return raiseEvent;
    }

    /**
     * Labels follow the selectScene numbering: index 0 is the driver scene when enabled, the next
     * slot is the share or normal scene depending on sharing, and every higher index is a gallery
     * page.
     */
    @NonNull
    public String getSceneLabel(int index) {
        if (ZmVideoDisplayUtils.isEnabledAndActive()) {
            if (index == 0) {
                return getContext().getString(R.string.zm_description_btn_switch_driving_scene);
            } else if (index == 1) {
                return getSceneSwitchDescription();
            }
        } else {
            if (index == 0) {
                return getSceneSwitchDescription();
            }
        }
        return getContext().getString(R.string.zm_description_btn_switch_gallery_scene);
    }

    private String getSceneSwitchDescription() {
        if (ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0) {
            return getContext().getString(R.string.zm_description_btn_switch_share_scene);
        } else {
            return getContext().getString(R.string.zm_description_btn_switch_normal_scene);
        }
    }

    /**
     * Indices below getMaxSceneSlots() go to the driver or auto scene; higher ones become gallery
     * page index minus the slot count. Example: with the driver scene on, index 3 shows page 1.
     */
    @Override
    public void selectScene(int index) {
        if (ZmVideoDisplayUtils.isEnabledAndActive()) {
            if (index == 0) {
                switchToDriverScene();
                return;
            } else if (index == 1) {
                switchToAutoScene();
                return;
            }
        } else {
            if (index == 0) {
                switchToAutoScene();
                return;
            }
        }

        // Uses whichever gallery scene is not active, so the one being shown is never reused for
        // another page; if both are active it returns.
        GalleryPage sceneToShow = pageScene1;
        if (pageScene1.isActive()) {
            sceneToShow = pageScene2;
        }

        if (sceneToShow.isActive()) {
            return;
        }
        if (!canSwitchToScene(sceneToShow)) {
            return;
        }
        sceneToShow.setPageIndex(index - getMaxSceneSlots());
        switchScene(sceneToShow);
    }

    /**
     * Returns while pageScene1 is active, even if it currently shows a different page index.
     */
    public void showPageScene(int pageIndex) {
        if (pageScene1.isActive()) {
            return;
        }

        pageScene1.setPageIndex(pageIndex);
        switchScene(pageScene1);
    }

    public void showSharePageScene(int pageIndex) {
        if (sharePageScene1.isActive()) {
            return;
        }

        sharePageScene1.setPageIndex(pageIndex);
        switchScene(sharePageScene1);
    }

    /**
     * Swaps scenes outright, with no drag. It is a no-op when the target is refused, the view is
     * missing, there is no current scene, the target is already current or null, or a switch is
     * running.
     */
    public void switchScene(@Nullable AbsNewVideoScene scene) {
        if (!canSwitchToScene(scene)) {
            return;
        }
        if (videoView == null) {
            return;
        }

        AbsNewVideoScene oldScene = currentScene;
        if (oldScene == null || oldScene == scene || scene == null || switchingScene) {
            return;
        }

        switchingScene = true;

        if (oldScene.isPendingRestart()) {
            currentScene.onDetach();
        }

        oldScene.setActive(false);
        scene.setActive(true);

        // currentScene stays null while the old scene is paused, stopped and released, and is set
        // only after the new scene has been sized, placed at 0 and started.
        currentScene = null;
        oldScene.pause();
        oldScene.stop();
        oldScene.release();

        // Gallery pages get their page size before applySize, matching the page-size step
        // dispatchScroll takes before dragging a page in.
        if (scene instanceof GalleryPage) {
            ((GalleryPage) scene).setPageSize(videoView.getWidth(), videoView.getHeight());
        }

        scene.applySize(videoView.getWidth(), videoView.getHeight(), true);
        scene.setOffset(0, 0);
        scene.start();

        currentScene = scene;
        switchingScene = false;

        // Listeners are told before the new scene resumes, the same order commitDraggingScene
        // uses.
        onSceneChanged(oldScene, scene);
        currentScene.resume();
    }

    /**
     * Preloads the scenes that are not currently shown.
     */
    @Override
    public void onResumeScenes() {
        // Marks the default and driver scenes as preloading and preloads the scenes that are not
        // current. Driver preloading is skipped when the app context parameter drivingMode is 1.
        super.onResumeScenes();

        defaultScene.setPreloading(true);

        if (currentScene != pageScene1) {
            pageScene1.preload();
        }

        if (currentScene != pageScene2) {
            pageScene2.preload();
        }

        if (driverScene != null) {
            driverScene.setPreloading(true);
            CmmConfContext context = ConfMgr.getInstance().getConfContext();
            if (context != null
                    && context.getAppContextParams().getInt("drivingMode", -1) == 1) {
                return;
            }

            if (currentScene != driverScene) {
                driverScene.preload();
            }
        }
    }

    @Override
    public void onPauseScenes() {
        defaultScene.setDisplayed(false);
    }

    /**
     * The host layout is synced only when the active state turns on.
     */
    @Override
    public void onActiveUserChanged(long view, boolean active) {
        super.onActiveUserChanged(view, active);
        if (active) {
            syncHostVideoLayout();
        }
    }

    @Override
    public void onUserEvent(int eventType, long userId) {
        super.onUserEvent(eventType, userId);
        // Any change to users can change what a view-only client is allowed, so the attendee
        // layout is enforced again.
        enforceAttendeeLayout();
    }

    @Override
    public void onUserListChanged(@NonNull List<Long> userIds) {
        super.onUserListChanged(userIds);
        enforceAttendeeLayout();
    }

    /**
     * After recovery, a current normal scene moves to share page 0 when that layout is enabled,
     * and a current share page scene goes to the auto scene when it is disabled.
     */
    @Override
    public void onRecoverScene() {
        super.onRecoverScene();

        if (isNormalSceneActive() && isSharePageLayoutEnabled()) {
            showSharePageScene(0);
        } else if (isSharePageSceneActive() && !isSharePageLayoutEnabled()) {
            switchToAutoScene();
        }
    }

    @Override
    public void onLayoutChanged(int videoLayout) {
        // The host's attendee layout mode is captured before the superclass applies the new
        // layout, and only on the first call.
        if (!hasSavedLayout) {
            captureAttendeeLayout();
        }
        super.onLayoutChanged(videoLayout);
        if (isLayoutSuspended()) {
            return;
        }

        enforceAttendeeLayout();

        // Go back to the saved attendee layout mode, if one was saved.
        if (hasSavedLayout && savedLayoutMode != -1) {
            // Restoring resets savedLayoutMode to -1 while hasSavedLayout stays true, so each
            // capture is restored at most once.
            restoreHostLayout();
        }
    }

    /**
     * Returns 1 when not connected or in a view-only meeting, and the slot count when sharing with
     * the SDK. When paging could apply, it returns the slots plus videoUserCount divided by
     * getPageCount(), rounded up. Example: 10 users, getPageCount() of 4 and 1 slot give 2 + 1 + 1
     * = 4.
     */
    @Override
    public int getSceneCount() {
        final ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected()) {
            return 1;
        } else if (confMgr.isViewOnlyMeeting()) { // No paged scenes in view-only meetings.
            return 1;
        } else if (isSharingWithSdk()) {
            return getMaxSceneSlots();
        } else if (isSharePageLayoutEnabled() || currentScene instanceof SpotlightedUsersScene || isPageLayoutEnabled()
                || ShareUIMgr.getInstance().getShareStatus().getShareSourceId() != 0 || currentScene instanceof GalleryPage) {
            int pageCount = 0;
            GalleryPage page = currentScene instanceof GalleryPage ? (GalleryPage) currentScene : null;
            // Without a current gallery page, pageScene1 is loaded and measured instead; a count
            // of 0 triggers one more load.
            if (page == null) {
                page = pageScene1;
                page.loadPages();
            }

            if (page != null) {
                pageCount = page.getPageCount();
                if (pageCount == 0) {
                    page.loadPages();
                    pageCount = page.getPageCount();
                }
            }


            final int maxSceneSize = getMaxSceneSlots();
            final int videoUserCount = getVideoUserCount();

            if (pageCount != 0) {
                return (videoUserCount / pageCount) + ((videoUserCount % pageCount > 0) ? 1 : 0) + maxSceneSize;
            } else {
                return maxSceneSize;
            }
        } else {
            return getMaxSceneSlots();
        }
    }

    /**
     * Also the index of the first gallery page in the selectScene numbering: 2 when the driver
     * slot exists, 1 otherwise.
     */
    public int getMaxSceneSlots() {
        return ZmVideoDisplayUtils.isEnabledAndActive() ? 2 : 1;
    }

    /**
     * Pinning needs the video manager and is refused in leadership mode as reported by
     * isLeadShipMode.
     */
    public boolean canPinVideo() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }

        return !videoSessionMgr.isLeadShipMode();
    }

    public boolean pinVideo(long nodeID) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(TAG, "pinVideo: cannot get video manager.");
            return false;
        }
        ZMLog.i(TAG, "pinVideo, userId=%d", nodeID);
        // Node id 0 is rejected, since it cannot name a user to pin.
        if (nodeID == 0) {
            return false;
        }

        if (canPinVideo()) {
            videoSessionMgr.setManualMode(true, nodeID);
            return true;
        }
        return false;
    }

    public boolean unpinVideo() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(TAG, "unPinVideo: cannot get video manager.");
            return false;
        }

        // Unpinning happens only in manual mode with a selected user, and clears manual mode for
        // that same user.
        if (!videoSessionMgr.isManualMode()) {
            return false;
        }

        long selId = videoSessionMgr.getSelectedUser();
        if (selId == 0) {
            return false;
        }
        videoSessionMgr.setManualMode(false, selId);
        return true;
    }

    @Override
    public void onVideoControlChange(long videoControlMode) {
        // Each attendee video control, layout or layout-flag change re-runs enforceAttendeeLayout.
        ZMLog.i(TAG, "attendeeVideoControlChange: videoControlMode=%d", videoControlMode);
        enforceAttendeeLayout();
    }

    @Override
    public void onVideoLayoutChange(long videoLayout) {
        ZMLog.i(TAG, "attendeeVideoLayoutChange: videoLayout=%d", videoLayout);
        enforceAttendeeLayout();
    }

    @Override
    public void onVideoLayoutFlagChange(long videoLayoutFlag) {
        ZMLog.i(TAG, "attendeeVideoLayoutFlagChange: flag=%d", videoLayoutFlag);
        enforceAttendeeLayout();
    }

    /**
     * For view-only clients, switches to the scene allowed by the attendee
     * video control mode and layout mode.
     *
     * @return {@code true} if the scene was switched.
     */
    private boolean enforceAttendeeLayout() {

        // Applies only to view-only clients on MMR and not while leaving. Returns true when a
        // switch was requested, although switchScene can still refuse it.
        if (ConfLeaveHelper.isLeaving()) {
            return false;
        }

        if (!ConfMgr.getInstance().isViewOnlyClientOnMMR()) {
            return false;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return false;
        }
        int videoControlMode = confStatus.getAttendeeVideoControlMode();

        // Control mode 0 sends the client to the auto scene unless a normal, share or share page
        // scene is already current.
        if (videoControlMode == 0) {
            if (!isSceneFixed()) {
                switchToAutoScene();
                return true;
            }

            return false;
        }

        // In control mode 2 an active share scene just takes the host-viewing-share flag;
        // otherwise layout mode 0 goes to the auto scene and mode 1 to gallery page 0.
        if (videoControlMode == 2) {
            int videoLayoutMode = confStatus.getAttendeeVideoLayoutMode();
            if (isShareSceneActive() && currentScene != null) {
                ((SharePage) currentScene).setHostViewingShare(confStatus.isHostViewingShareInWebinar());
            } else if (videoLayoutMode == 0) {
                if (!isSceneFixed()) {
                    switchToAutoScene();
                    return true;
                }
            } else if (videoLayoutMode == 1) {
                if (isPageLayoutEnabled() && !isPageSceneActive()) {
                    pageScene1.setPageIndex(0);
                    switchScene(pageScene1);
                    return true;
                }
            }

            return false;
        } else if (videoControlMode == 1) {
            // Control mode 1 forces gallery page 0 unless a page scene or an active share scene is
            // already current.
            if (isPageLayoutEnabled() && !isPageOrShareActive()) {
                pageScene1.setPageIndex(0);
                switchScene(pageScene1);
                return true;
            }
        }

        return false;
    }

    /**
     * Remembers the attendee video layout mode when the user is host.
     */
    private void captureAttendeeLayout() {
        final ConfMgr confMgr = ConfMgr.getInstance();
        final CmmUser me = confMgr.getMyself();
        if (me == null) {
            return;
        }
        // Set before the host check, so a non-host records the capture while savedLayoutMode stays
        // -1, and restoreHostLayout is never reached for them.
        hasSavedLayout = true;
        if (!me.isHost()) {
            return;
        }
        final CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        savedLayoutMode = confStatus.getAttendeeVideoLayoutMode();
    }

    /**
     * Switches back to the scene for the saved attendee layout mode when the
     * current mode differs from it, then clears the saved mode.
     */
    private void restoreHostLayout() {
        final ConfMgr confMgr = ConfMgr.getInstance();
        final CmmUser me = confMgr.getMyself();
        if (me == null || !me.isHost()) {
            return;
        }
        final CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        final int current = confStatus.getAttendeeVideoLayoutMode();
        // Nothing is switched when the attendee mode still equals the saved mode, but the saved
        // mode is cleared in every case that gets past the host and status checks.
        if (current != savedLayoutMode) {
            if (savedLayoutMode == 0) {
                if (!isSceneFixed()) {
                    switchToAutoScene();
                }
            } else if (savedLayoutMode == 1) {
                if (!isPageOrShareActive()) {
                    pageScene1.setPageIndex(0);
                    switchScene(pageScene1);
                }
            }
        }
        savedLayoutMode = -1;
    }

    private boolean isNormalSceneActive() {
        return currentScene == defaultScene;
    }

    private boolean isSharePageSceneActive() {
        return currentScene == sharePageScene1 || currentScene == sharePageScene2;
    }

    private boolean isPageSceneActive() {
        return currentScene == pageScene1 || currentScene == pageScene2;
    }

    /**
     * The share scene counts as active only while a share source id is positive.
     */
    private boolean isShareSceneActive() {
        return currentScene == shareScene
                && ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0;
    }

    private boolean isPageOrShareActive() {
        return isPageSceneActive() || isShareSceneActive();
    }

    /**
     * Scenes that enforceAttendeeLayout and restoreHostLayout leave in place instead of calling
     * switchToAutoScene.
     */
    private boolean isSceneFixed() {
        return isNormalSceneActive() || isShareSceneActive() || isSharePageSceneActive();
    }

    /**
     * Scenes allowed for layout mode 1 or control mode 1; the share scene qualifies only while
     * sharing.
     */
    private boolean isPagedOrShareLayout(AbsNewVideoScene scene) {
        return scene == pageScene1 || scene == pageScene2
                || (scene == shareScene && ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0);
    }

    /**
     * Scenes allowed for layout mode 0 or control mode 0; the share scene again qualifies only
     * while sharing.
     */
    private boolean isFullScreenLayout(AbsNewVideoScene scene) {
        return scene == defaultScene
                || (scene == shareScene && ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0)
                || scene == sharePageScene1 || scene == sharePageScene2;
    }

    /**
     * When the user is host, sets the layout mode that matches the current scene.
     */
    private void syncHostVideoLayout() {
        // Only the host writes the layout mode: 0 for the default or driver scene, 1 for a gallery
        // page. Share and share page scenes leave it unchanged.
        final ConfMgr confMgr = ConfMgr.getInstance();
        final CmmUser me = confMgr.getMyself();
        if (me == null || !me.isHost()) {
            return;
        }
        if (currentScene == defaultScene || currentScene == driverScene) {
            ConfLeaveHelper.setLayoutMode(0);
        } else if (currentScene == pageScene1 || currentScene == pageScene2) {
            ConfLeaveHelper.setLayoutMode(1);
        }
    }

    private boolean canScrollPage(float distanceX) {
        if (currentScene instanceof GalleryPage) {
            GalleryPage pageScene = (GalleryPage) currentScene;
            // A negative distance asks for the previous page and a positive one for the next page.
            return (pageScene.hasPreviousPage() && distanceX < 0) || (pageScene.hasNextPage() && distanceX > 0);
        }
        return false;
    }

    // check if scene can be switch
    private boolean canSwitchToScene(AbsNewVideoScene scene) {
        // Switching to the current scene is always refused, while other users can switch anywhere.
        // A view-only client on MMR may take full-screen scenes while page layout is disabled, and
        // anything when the status is missing; otherwise the attendee modes decide. Example:
        // control mode 1 refuses the default scene.
        if (scene == currentScene) {
            return false;
        }

        // Check of view only audience
        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr.isViewOnlyClientOnMMR()) {
            if (isFullScreenLayout(scene) && !isPageLayoutEnabled()) {
                return true;
            }

            CmmConfStatus confStatus = confMgr.getConfStatusObj();
            if (confStatus == null) {
                return true;
            }
            int videoControlMode = confStatus.getAttendeeVideoControlMode();
            if (videoControlMode == 0) {
                return isFullScreenLayout(scene);
            } else if (videoControlMode == 2) {
                int videoLayoutMode = confStatus.getAttendeeVideoLayoutMode();
                if (videoLayoutMode == 0) {
                    return isFullScreenLayout(scene);
                } else if (videoLayoutMode == 1) {
                    return isPagedOrShareLayout(scene);
                } else {
                    return true;
                }
            } else if (videoControlMode == 1) {
                return isPagedOrShareLayout(scene);
            }
        }

        return true;
    }

    /**
     * True only while sharing and the SDK preference selects the large share scene mode; this
     * blocks dragging into gallery pages and limits the scene count.
     */
    private boolean isSharingWithSdk() {
        return ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0
                && SdkPrefs.isLargeShareSceneMode();
    }

    /**
     * Runs after every scene change. In order, it updates the recording layout, clears the old
     * scene and releases the new one, and broadcasts SCENE_CHANGED with both scenes. It then sets
     * the live layout flag, false for gallery pages and true otherwise, refreshes the layout and
     * video, informs the SDK in SDK mode, and syncs the host layout.
     */
    private void onSceneChanged(AbsNewVideoScene from, AbsNewVideoScene to) {

        if (from != to) {
            EmojiReactionTracker.updateRecordingLayout(to);
        }

        if (from != null) {
            from.onCleared();
        }

        if (to != null) {
            to.onReleased();
        }

        VideoPair cv = new VideoPair(from, to);
        ContextGroupSessionMgr.getInstance().sendInnerMsg(getConfActivity(), new ConfInnerMsg(
                ZmConfInnerMsgType.SCENE_CHANGED, cv
        ));

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (to != null && confStatus != null && confStatus.isLiveOn()) {
            if (to instanceof GalleryPage) {
                confStatus.setLiveLayoutMode(false);
            } else {
                confStatus.setLiveLayoutMode(true);
            }
        }

        updateLayout();
        notifyVideoChanged();

        if (SdkModeHelper.isSDKMode()) {
            SdkHolder.getInstance().onVideoSceneChanged2(from, to);
        }

        syncHostVideoLayout();
    }
}
