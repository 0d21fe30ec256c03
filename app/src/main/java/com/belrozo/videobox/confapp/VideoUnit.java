package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.renderer.user.AbstractUserRenderer;

/**
 * One video tile of a scene: a renderer of the core in the scene's render group that shows a
 * user's video (the active speaker's for the main video). The core draws the user's avatar while
 * the video is off.
 */
public class VideoUnit extends AbstractUserRenderer {

    private final int groupIndex;
    private final boolean mainVideo;
    @NonNull
    private final String unitName;
    @NonNull
    private ZmRenderUnitArea area;
    private int viewWidth;
    private int viewHeight;
    private long renderInfo;
    private boolean showing;
    private boolean paused;

    public VideoUnit(@NonNull String unitName, int groupIndex, boolean mainVideo, @NonNull ZmRenderUnitArea area,
                     int viewWidth, int viewHeight) {
        this.unitName = unitName;
        this.groupIndex = groupIndex;
        this.mainVideo = mainVideo;
        this.area = area;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Nullable
    private static VideoSessionMgr getVideoMgr() {
        return ConfMgr.getInstance().getVideoObj();
    }

    /**
     * Creates the renderer of the core; false when the core has no video session.
     */
    public boolean create() {
        VideoSessionMgr videoMgr = getVideoMgr();
        if (videoMgr == null || renderInfo != 0) {
            return renderInfo != 0;
        }
        renderInfo = videoMgr.nativeCreateRendererInfo(false, groupIndex, viewWidth, viewHeight, area, 0);
        if (renderInfo != 0) {
            videoMgr.nativePrepareRenderer(renderInfo);
        }
        return renderInfo != 0;
    }

    public boolean isMainVideo() {
        return mainVideo;
    }

    public boolean isVideoShowing() {
        return showing;
    }

    public int getLeft() {
        return area.getLeft();
    }

    public int getTop() {
        return area.getTop();
    }

    public int getWidth() {
        return area.getWidth();
    }

    public int getHeight() {
        return area.getHeight();
    }

    /**
     * Moves or resizes the tile inside the GL view.
     */
    public void updateUnitInfo(@NonNull ZmRenderUnitArea newArea) {
        area = newArea;
        VideoSessionMgr videoMgr = getVideoMgr();
        if (videoMgr != null && renderInfo != 0) {
            videoMgr.nativeUpdateRendererInfo(renderInfo, viewWidth, viewHeight, area);
        }
    }

    /**
     * The user's video started or stopped: show it again in its present state.
     */
    public void onUserVideoStatus() {
        if (getUser() == 0) {
            return;
        }
        stopVideo();
        startVideo();
    }

    /**
     * The user's picture changed; the core draws the new one when the tile is shown again.
     */
    public void updateAvatar() {
        if (!showing) {
            startVideo();
        } else {
            onUserVideoStatus();
        }
    }

    /**
     * In focus mode only whitelisted users' video may be shown.
     */
    public void onVideoFocusModeWhitelistChanged() {
        if (getUser() == 0) {
            return;
        }
        if (ZmNativeUIMgr.getInstance().canSubscribeUserVideoUnderVideoFocusMode(getUser())) {
            startVideo();
        } else {
            stopVideo();
        }
    }

    @Override
    protected void onUserSet() {
        startVideo();
    }

    @Override
    protected void onUserRemoved() {
        stopVideo();
        VideoSessionMgr videoMgr = getVideoMgr();
        if (videoMgr != null && renderInfo != 0) {
            videoMgr.clearRenderer(renderInfo);
        }
    }

    private void startVideo() {
        if (renderInfo == 0 || getUser() == 0 || paused || showing) {
            return;
        }
        VideoSessionMgr videoMgr = getVideoMgr();
        if (videoMgr == null) {
            return;
        }
        if (mainVideo) {
            showing = videoMgr.showActiveVideo(renderInfo, getUser(), getResolution());
        } else {
            showing = videoMgr.showAttendeeVideo(renderInfo, getUser(), getResolution(), false);
        }
    }

    private void stopVideo() {
        if (!showing) {
            return;
        }
        VideoSessionMgr videoMgr = getVideoMgr();
        if (videoMgr != null) {
            videoMgr.stopShowVideo(renderInfo);
        }
        showing = false;
    }

    /**
     * 0 small, 1 medium, 2 large, by the tile's width.
     */
    private int getResolution() {
        if (area.getWidth() >= 640) {
            return 2;
        }
        return area.getWidth() >= 320 ? 1 : 0;
    }

    @Override
    public long getRendererInfo() {
        return renderInfo;
    }

    @Override
    public String getUnitName() {
        return unitName;
    }

    @Override
    public void onDestroy() {
        removeUser();
        VideoSessionMgr videoMgr = getVideoMgr();
        if (videoMgr != null && renderInfo != 0) {
            videoMgr.nativeDestroyRendererInfo(renderInfo);
        }
        renderInfo = 0;
    }

    @Override
    public void onGLViewSizeChanged(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        VideoSessionMgr videoMgr = getVideoMgr();
        if (videoMgr != null && renderInfo != 0) {
            videoMgr.glViewSizeChanged(renderInfo, width, height);
        }
    }

    /**
     * Retries showing the user while the core could not show the video yet.
     */
    @Override
    public void onIdle() {
        startVideo();
    }

    @Override
    public void pause() {
        paused = true;
        stopVideo();
    }

    @Override
    public void resume() {
        paused = false;
        startVideo();
    }
}
