/*
 * Shows the active share across the scene and, on request, the presenter's video in its place. It
 * does this with two render units laid over the same area: a share-content renderer backed by the
 * core's renderer info, and a VideoUnit. onStarted builds both units once the page is sized and
 * loads them with the share's active user. onStopped destroys them. contentShown chooses which
 * unit draws and which one userRenderer points at, and it survives a stop and start, so a rebuilt
 * page keeps the choice.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.renderer.user.AbstractUserRenderer;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The page that shows what a user shares, filling the scene. A tap on the presenter's thumbnail
 * shows the presenter's video in place of the content, and the next tap the content again.
 */
public class SharePage extends AbsWaterMarkVideoScene {

    /**
     * The unit now shown: the share content or the presenter's video.
     */
    @Nullable
    protected AbstractUserRenderer userRenderer;
    /**
     * Null until onStarted creates it successfully; cleared again by onStopped and onReset.
     */
    @Nullable
    private ShareContentUnit contentUnit;
    /**
     * Holds a user only while the presenter's video is chosen; it is emptied whenever the content
     * is shown.
     */
    @Nullable
    private VideoUnit presenterUnit;
    /**
     * Flipped by each thumbnail click and not reset on stop, so onStarted restores the same
     * choice.
     */
    private boolean contentShown = true;
    /**
     * In a webinar, whether the host views the share, so that the attendees see it too.
     */
    private boolean hostViewingShare = false;

    public SharePage(@NonNull ImmersiveVideoSceneMgr host) {
        super(host);
    }

    public void setHostViewingShare(boolean hostViewingShare) {
        this.hostViewingShare = hostViewingShare;
    }

    public boolean isWebinarReady() {
        return hostViewingShare;
    }

    /**
     * A drag may leave the page toward the previous or the next scene, since the page does not
     * scroll its content itself.
     */
    public boolean hasPreviousPage() {
        // canScrollBy returns false for every direction, so this and hasNextPage are always true.
        return !canScrollBy(-1);
    }

    public boolean hasNextPage() {
        return !canScrollBy(1);
    }

    /**
     * Whether the share content (not the presenter's video) is on the page.
     */
    public boolean isContentPageShown() {
        // A user of 0 means no share is set, so the page counts as empty even when the content is
        // chosen.
        return contentShown && contentUnit != null && contentUnit.getUser() != 0;
    }

    /**
     * The page shows one share at a time and cannot be scrolled.
     */
    public boolean canScrollBy(int direction) {
        return false;
    }

    /**
     * Shows the given user's share (or, while the presenter's video is shown, that user's video).
     * A user id of 0 empties the page.
     */
    public void updateUserState(int confInstType, long userId) {
        // The content unit follows every user change, even while the video is shown. That way a
        // later toggle back to the content finds the right sharer.
        if (contentUnit != null) {
            if (userId == 0) {
                contentUnit.removeUser();
            } else {
                contentUnit.setUser(confInstType, userId);
            }
        }
        if (presenterUnit != null) {
            // Example: with the video chosen and userId 5, both units get user 5. With the content
            // chosen, the presenter unit is emptied instead.
            if (userId == 0 || contentShown) {
                presenterUnit.removeUser();
            } else {
                presenterUnit.setUser(confInstType, userId);
            }
        }
    }

    public void onShareThumbnailClick() {
        // The flip comes before the null check, so a click before the units exist still decides
        // what onStarted shows.
        contentShown = !contentShown;
        if (contentUnit == null) {
            return;
        }
        int confInstType = contentUnit.getConfInstType();
        // The sharer is read from the content unit because the presenter unit holds no user while
        // the content is shown.
        long sharer = contentUnit.getUser();
        if (contentShown) {
            if (presenterUnit != null) {
                presenterUnit.removeUser();
            }
            contentUnit.resume();
            userRenderer = contentUnit;
        } else {
            contentUnit.pause();
            // With no sharer the presenter unit stays empty, yet userRenderer still points at it.
            if (presenterUnit != null && sharer != 0) {
                presenterUnit.setUser(confInstType, sharer);
                presenterUnit.resume();
            }
            userRenderer = presenterUnit;
        }
    }

    /**
     * Called before the page's units are made; the page shows the meeting's watermark.
     */
    protected void onPrepare() {
        createDefaultWaterMark();
    }

    /**
     * Draws the page's units while the page is visible.
     */
    public void onVisibilityChanged(boolean isVisible) {
        if (contentUnit != null) {
            if (isVisible && contentShown) {
                contentUnit.resume();
            } else {
                contentUnit.pause();
            }
        }
        if (presenterUnit != null) {
            if (isVisible && !contentShown) {
                presenterUnit.resume();
            } else {
                presenterUnit.pause();
            }
        }
    }

    @Override
    protected void onVisibilityChanged() {
        // Units draw only while the page is active, started and not paused.
        onVisibilityChanged(isActive() && isStarted() && !isPaused());
    }

    @Override
    protected boolean runPendingTasks() {
        // Reports true only once the watermark text is non-empty.
        return !ZmStringUtils.isEmptyOrNull(ConfLeaveHelper.getWaterMarkText());
    }

    @Override
    protected void onLayoutSized() {
        // The units are made when the page starts.
    }

    @Override
    protected void onStarted() {
        // A size is needed to build the area. An existing content unit means the units are already
        // made. A failed create leaves it null, so the next start tries again.
        if (!isSized() || contentUnit != null) {
            return;
        }
        onPrepare();
        ZmRenderUnitArea area = new ZmRenderUnitArea(getOffsetX(), getOffsetY(), getWidth(), getHeight());
        LegacyVideoRenderer renderer = getRenderer();
        // Units are sized to the GL renderer's view when there is one, otherwise to the scene
        // itself.
        int viewWidth = renderer != null ? renderer.getWidth() : getWidth();
        int viewHeight = renderer != null ? renderer.getHeight() : getHeight();
        ShareContentUnit content = new ShareContentUnit(host.getGroupIndex(), area, viewWidth, viewHeight);
        // A unit joins the scene only when the core gave it a renderer.
        if (content.create()) {
            contentUnit = content;
            addRenderUnit(content);
        }
        VideoUnit presenter = new VideoUnit("SharePresenter", host.getGroupIndex(), false, area, viewWidth, viewHeight);
        if (presenter.create()) {
            presenterUnit = presenter;
            addRenderUnit(presenter);
        }
        userRenderer = contentShown ? contentUnit : presenterUnit;
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (shareMgr != null) {
            // Loads the current sharer at once rather than waiting for the next share event.
            updateUserState(ConfMgr.getInstance().getConfinstType(), shareMgr.getActiveUserID());
        }
        updateWaterMarkLayout();
    }

    @Override
    protected void onStopped() {
        // Each unit leaves the scene before it is destroyed, so the scene never draws a destroyed
        // unit.
        for (AbstractUserRenderer unit : new AbstractUserRenderer[]{contentUnit, presenterUnit}) {
            if (unit != null) {
                removeRenderUnit(unit);
                unit.onDestroy();
            }
        }
        contentUnit = null;
        presenterUnit = null;
        userRenderer = null;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Only drops the references; destroying the units is left to onStopped.
        contentUnit = null;
        presenterUnit = null;
        userRenderer = null;
    }

    @Override
    protected void onLayoutChanged() {
        // Both units share one area rebuilt from the scene's new offset and size.
        ZmRenderUnitArea area = new ZmRenderUnitArea(getOffsetX(), getOffsetY(), getWidth(), getHeight());
        if (contentUnit != null) {
            contentUnit.updateArea(area);
        }
        if (presenterUnit != null) {
            presenterUnit.updateUnitInfo(area);
        }
        updateWaterMarkLayout();
    }

    /**
     * A renderer of the core that shows a user's share.
     */
    private static final class ShareContentUnit extends AbstractUserRenderer {
        private final int groupIndex;
        @NonNull
        private ZmRenderUnitArea area;
        private int viewWidth;
        private int viewHeight;
        /**
         * Core handle of the renderer; 0 means none was created or it was destroyed.
         */
        private long renderInfo;
        /**
         * True only after showShareContent succeeded and until hide runs.
         */
        private boolean showing;
        /**
         * Set by pause and cleared by resume; while set, show does nothing.
         */
        private boolean paused;

        ShareContentUnit(int groupIndex, @NonNull ZmRenderUnitArea area, int viewWidth, int viewHeight) {
            this.groupIndex = groupIndex;
            this.area = area;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }

        boolean create() {
            ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
            if (shareMgr == null) {
                return false;
            }
            // The renderer is prepared only when the core returned a handle.
            renderInfo = shareMgr.nativeCreateRendererInfo(false, groupIndex, viewWidth, viewHeight, area, 0);
            if (renderInfo != 0) {
                shareMgr.nativePrepareRenderer(renderInfo);
            }
            return renderInfo != 0;
        }

        void updateArea(@NonNull ZmRenderUnitArea newArea) {
            area = newArea;
            ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
            if (shareMgr != null && renderInfo != 0) {
                shareMgr.nativeUpdateRendererInfo(renderInfo, viewWidth, viewHeight, area);
            }
        }

        private void show() {
            ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
            // All these guards make show safe to call repeatedly. onIdle relies on this to retry
            // until the content shows.
            if (shareMgr == null || renderInfo == 0 || getUser() == 0 || paused || showing) {
                return;
            }
            // A failed show leaves showing false, so the next idle call tries again.
            showing = shareMgr.showShareContent(renderInfo, getUser(), false, false);
        }

        private void hide() {
            ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
            if (shareMgr != null && showing) {
                // The core is told to stop only if content was shown, but the flag is cleared in
                // every case.
                shareMgr.stopViewShareContent(renderInfo, false);
            }
            showing = false;
        }

        @Override
        protected void onUserSet() {
            show();
        }

        @Override
        protected void onUserRemoved() {
            hide();
        }

        @Override
        public long getRendererInfo() {
            return renderInfo;
        }

        @Override
        public String getUnitName() {
            return "ShareContent";
        }

        @Override
        public void onDestroy() {
            // The user is removed first so hide runs while the handle is still valid.
            removeUser();
            ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
            if (shareMgr != null && renderInfo != 0) {
                shareMgr.nativeDestroyRendererInfo(renderInfo);
            }
            // Zeroed so that show, updateArea and a repeated destroy skip the core.
            renderInfo = 0;
        }

        @Override
        public void onGLViewSizeChanged(int width, int height) {
            // The stored size is reused by updateArea.
            viewWidth = width;
            viewHeight = height;
            ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
            if (shareMgr != null && renderInfo != 0) {
                shareMgr.glViewSizeChanged(renderInfo, width, height);
            }
        }

        @Override
        public void onIdle() {
            show();
        }

        @Override
        public void pause() {
            // paused is set before hide so that no show slips in until resume.
            paused = true;
            hide();
        }

        @Override
        public void resume() {
            paused = false;
            show();
        }
    }
}
