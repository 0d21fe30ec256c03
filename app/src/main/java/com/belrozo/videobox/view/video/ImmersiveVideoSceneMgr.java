package com.belrozo.videobox.view.video;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * Owns the video scenes drawn by one GL video view and one render group. The fragment that hosts
 * the view attaches the view, the renderer and the activity, passes the GL surface size through
 * setupRenderer, and forwards its lifecycle and gestures here. Subclasses decide which scene is
 * current and how gestures move between scenes.
 */
public abstract class ImmersiveVideoSceneMgr {
    private static final String TAG = "ImmersiveVideoSceneMgr";

    @NonNull
    private final VideoBoxApplication app;
    /**
     * Render group of the renderer that draws these scenes.
     */
    private final int groupIndex;
    /**
     * Every scene this manager drives, in creation order.
     */
    @NonNull
    protected final List<AbsNewVideoScene> scenes = new ArrayList<>();
    @Nullable
    protected VideoView videoView;
    @Nullable
    private LegacyVideoRenderer renderer;
    @Nullable
    private ConfActivity confActivity;
    private boolean active = false;
    private boolean inBackground = false;

    public ImmersiveVideoSceneMgr(@NonNull VideoBoxApplication app, int groupIndex) {
        this.app = app;
        this.groupIndex = groupIndex;
    }

    @NonNull
    public Context getContext() {
        return app;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    @Nullable
    public ConfActivity getConfActivity() {
        return confActivity;
    }

    @Nullable
    public LegacyVideoRenderer getRenderer() {
        return renderer;
    }

    /**
     * What the picture-in-picture window starts from: the saved state of the meeting screen's
     * models, as the new meeting screen hands it on; null without a meeting screen.
     */
    @Nullable
    public Bundle getPipBundle() {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(confActivity);
        return viewModel == null ? null : viewModel.getPipBundle();
    }

    public void attachVideoView(@Nullable VideoView view) {
        videoView = view;
    }

    public void attachRenderer(@Nullable LegacyVideoRenderer renderer) {
        this.renderer = renderer;
    }

    public void attachConfActivity(@Nullable ConfActivity activity) {
        confActivity = activity;
    }

    /**
     * The GL surface is ready with the given size: every scene learns the size, and the active
     * scenes start.
     */
    public void setupRenderer(@NonNull LegacyVideoRenderer renderer, int width, int height) {
        this.renderer = renderer;
        for (AbsNewVideoScene scene : scenes) {
            scene.onGLSurfaceChanged(renderer, width, height);
        }
        for (AbsNewVideoScene scene : scenes) {
            if (scene.isActive() && !scene.isStarted()) {
                scene.start();
            }
        }
        refreshCurrentScene();
    }

    /**
     * Called on the UI thread while frames are drawn, at most every half second.
     */
    public void runIdleTask() {
        for (AbsNewVideoScene scene : scenes) {
            if (scene.isStarted()) {
                scene.notifyIdle();
            }
        }
    }

    public void onResume() {
        onResumeScenes();
    }

    public void onPause() {
        onPauseScenes();
    }

    /**
     * Resumes the drawing of the active scenes.
     */
    public void onResumeScenes() {
        for (AbsNewVideoScene scene : scenes) {
            if (scene.isActive() && scene.isPaused() && !scene.isPreloading()) {
                scene.resume();
            }
        }
    }

    public void onPauseScenes() {
        for (AbsNewVideoScene scene : scenes) {
            if (scene.isStarted()) {
                scene.pause();
            }
        }
    }

    /**
     * The surface goes away with the GL objects of every unit: scenes stop and let go of their
     * units. The active ones start again at the next setupRenderer.
     */
    public void onBeforeSurfaceDestroyed() {
        releaseScenes();
    }

    public void onDetachedFromWindow() {
        releaseScenes();
        for (AbsNewVideoScene scene : scenes) {
            scene.onDetach();
        }
    }

    private void releaseScenes() {
        for (AbsNewVideoScene scene : scenes) {
            scene.stop();
            scene.release();
        }
    }

    /**
     * Marks the manager as the one shown; returns whether that changed.
     */
    public boolean setActive(boolean active) {
        if (this.active == active) {
            return false;
        }
        this.active = active;
        return true;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The app went to or came back from the background; returns whether that changed.
     */
    public boolean onBackgroundChanged(boolean background) {
        if (inBackground == background) {
            return false;
        }
        inBackground = background;
        return true;
    }

    /**
     * Shows or hides the whole video view, pausing or resuming the current scene with it.
     */
    public void setSceneVisible(boolean visible) {
        if (videoView != null) {
            videoView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        AbsNewVideoScene scene = getCurrentScene();
        if (scene == null || !scene.isStarted()) {
            return;
        }
        if (visible) {
            scene.resume();
        } else {
            scene.pause();
        }
    }

    public boolean isCurrentNormalScene() {
        return false;
    }

    public boolean isCurrentShareScene() {
        return false;
    }

    public boolean isCurrentDriverScene() {
        return false;
    }

    /**
     * Whether any user is spotlighted in the meeting, so that their page is shown.
     */
    public boolean hasSpotlightedUsers() {
        return !ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView().isEmpty();
    }

    /**
     * Whether the gallery pages may be shown (gallery view mode 1 is allowed now).
     */
    public boolean isPageLayoutEnabled() {
        return MeetingVideoUtils.canSwitchToGalleryView(1);
    }

    /**
     * Whether the pages of spotlighted users are shown: some user is spotlighted.
     */
    public boolean isSharePageLayoutEnabled() {
        return hasSpotlightedUsers();
    }

    /**
     * While the app is in the background no scene is switched for a layout change.
     */
    public boolean isLayoutSuspended() {
        return inBackground;
    }

    /**
     * How many users of the meeting send video; the gallery pages are counted from it.
     */
    public int getVideoUserCount() {
        return ConfInstMgr.getInstance().getDefaultConfInst().getVideoUserCount();
    }

    /**
     * The scene now shown lays its units out again.
     */
    public void updateLayout() {
        AbsNewVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.onRelayout();
        }
    }

    /**
     * The video shown changed: the scene now shown refreshes its items.
     */
    public void notifyVideoChanged() {
        AbsNewVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.refresh();
        }
    }

    /**
     * The shared content was shown or hidden; managers with a share scene switch to or from it.
     */
    protected void onVisibilityChanged(boolean visible) {
    }

    /**
     * The host changed the attendees' video control mode, layout mode or layout flag; managers
     * that enforce the attendee layout switch scenes for it.
     */
    public void onVideoControlChange(long videoControlMode) {
    }

    public void onVideoLayoutChange(long videoLayout) {
    }

    public void onVideoLayoutFlagChange(long videoLayoutFlag) {
    }

    /**
     * The toolbar was shown or hidden, so the scenes lay out their units again.
     */
    public void onToolbarVisibilityChanged() {
        for (AbsNewVideoScene scene : scenes) {
            scene.onRelayout();
        }
    }

    public void onUserEvent(int eventType, long userId) {
        for (AbsNewVideoScene scene : scenes) {
            scene.onUserEvent(eventType, userId, 0);
        }
    }

    public void onUserListChanged(@NonNull List<Long> userIds) {
        for (AbsNewVideoScene scene : scenes) {
            if (scene.isStarted()) {
                scene.onUsersUpdated(userIds);
            }
        }
    }

    public void onActiveUserChanged(long userId, boolean active) {
        if (!active) {
            return;
        }
        List<Long> users = Collections.singletonList(userId);
        for (AbsNewVideoScene scene : scenes) {
            if (scene.isStarted()) {
                scene.onVideoStarted(users);
            }
        }
    }

    public void onLayoutChanged(int videoLayout) {
        for (AbsNewVideoScene scene : scenes) {
            scene.onLayoutModeChanged(videoLayout);
        }
    }

    /**
     * After a reconnect the current scene is rebuilt.
     */
    public void onRecoverScene() {
        AbsNewVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.reconstruct();
        }
    }

    public void onDoubleTap(MotionEvent e) {
        dispatchDoubleTap(e);
    }

    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        dispatchScroll(e1, e2, distanceX, distanceY);
    }

    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        dispatchFling(e1, e2, velocityX, velocityY);
    }

    public void onDown(MotionEvent e) {
        dispatchDown(e);
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return dispatchSingleTap(e);
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return dispatchTouchEvent(event);
    }

    /**
     * No scene takes hover events; they go on to the view.
     */
    public boolean onHoverEvent(@NonNull MotionEvent event) {
        ZMLog.d(TAG, "onHoverEvent: not handled by " + getClass().getSimpleName());
        return false;
    }

    @Nullable
    public abstract AbsNewVideoScene getCurrentScene();

    /**
     * Puts the scene that is current in place again if it was left paused by a preload.
     */
    protected abstract void refreshCurrentScene();

    public abstract int getSceneCount();

    public abstract void selectScene(int index);

    public abstract void switchAdjacentScene(boolean previous);

    public abstract void dispatchDoubleTap(MotionEvent e);

    public abstract void dispatchScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    public abstract void dispatchFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    public abstract void dispatchDown(MotionEvent e);

    public abstract boolean dispatchTouchEvent(@NonNull MotionEvent event);

    public abstract boolean dispatchSingleTap(MotionEvent e);
}
