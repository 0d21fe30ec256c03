package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The speaker scene: the active speaker's video fills the scene. A tap on the thumbnail shows
 * the user's own video there instead, and the next tap the speaker again.
 */
public class NormalVideoScene extends AbsWaterMarkVideoScene {
    @Nullable
    private VideoUnit mainUnit;
    private boolean showingMyself = false;
    /**
     * False while the scenes are paused; a change of speaker then waits for the next resume.
     */
    private boolean displayed = true;
    private boolean refreshPending = false;

    public NormalVideoScene(@NonNull ImmersiveVideoSceneMgr host) {
        super(host);
    }

    /**
     * A pinch zooms the user's own camera, so it applies while the scene shows the user's video.
     */
    public boolean canHandleZoom() {
        return showingMyself;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    /**
     * Whether a change of speaker came while the scene was not displayed.
     */
    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    @Override
    protected void onResumed() {
        displayed = true;
        if (refreshPending) {
            refreshPending = false;
            showUser();
        }
    }

    public void onThumbnailClick() {
        showingMyself = !showingMyself;
        showUser();
    }

    private void showUser() {
        if (mainUnit == null) {
            return;
        }
        long userId = 0;
        if (showingMyself) {
            CmmUser me = ConfMgr.getInstance().getMyself();
            userId = me != null ? me.getNodeId() : 0;
        } else {
            VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
            userId = videoMgr != null ? videoMgr.getActiveUserID() : 0;
        }
        if (userId == 0) {
            mainUnit.removeUser();
        } else {
            mainUnit.setUser(ConfMgr.getInstance().getConfinstType(), userId);
        }
    }

    @Override
    protected boolean runPendingTasks() {
        return !ZmStringUtils.isEmptyOrNull(ConfLeaveHelper.getWaterMarkText());
    }

    @Override
    protected void onLayoutSized() {
        // The unit is made when the scene starts.
    }

    @Override
    protected void onStarted() {
        if (!isSized() || mainUnit != null) {
            return;
        }
        createDefaultWaterMark();
        LegacyVideoRenderer renderer = getRenderer();
        VideoUnit unit = new VideoUnit("ActiveVideo", host.getGroupIndex(), true,
                new ZmRenderUnitArea(getOffsetX(), getOffsetY(), getWidth(), getHeight()),
                renderer != null ? renderer.getWidth() : getWidth(),
                renderer != null ? renderer.getHeight() : getHeight());
        if (unit.create()) {
            mainUnit = unit;
            addRenderUnit(unit);
            showUser();
        }
        updateWaterMarkLayout();
    }

    @Override
    protected void onStopped() {
        if (mainUnit != null) {
            removeRenderUnit(mainUnit);
            mainUnit.onDestroy();
            mainUnit = null;
        }
    }

    @Override
    protected void onVisibilityChanged() {
        if (mainUnit == null) {
            return;
        }
        if (isActive() && isStarted() && !isPaused()) {
            mainUnit.resume();
        } else {
            mainUnit.pause();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        mainUnit = null;
    }

    @Override
    protected void onLayoutChanged() {
        if (mainUnit != null) {
            mainUnit.updateUnitInfo(new ZmRenderUnitArea(getOffsetX(), getOffsetY(), getWidth(), getHeight()));
        }
        updateWaterMarkLayout();
    }

    /**
     * Another user speaks: the scene follows unless it shows the user's own video; while it is not
     * displayed the change waits for the next resume.
     */
    @Override
    public void onVideoStarted(@NonNull List<Long> nodeIds) {
        if (showingMyself) {
            return;
        }
        if (displayed) {
            showUser();
        } else {
            refreshPending = true;
        }
    }
}
