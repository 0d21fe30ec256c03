package com.belrozo.videobox.confapp.component;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.sink.video.IVideoUIInteractionSink;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.share.model.ShareContentViewType;

/**
 * The parts the meeting screen registers (its share part, its video part, its video scene and
 * the leave bar shown now), reached by the toolbar, sheets, tips and the SDK. Video commands go
 * to the video part when one is registered, else straight to the meeting core; share commands
 * go to the share part.
 */
public class ZMConfComponentMgr {

    /** FECC command that approves a far-end camera control request. */
    private static final int FECC_CMD_APPROVE = 13;

    @Nullable
    private static ZMConfComponentMgr instance;

    @Nullable
    private ZmBaseConfShareComponent confShareComponent;
    /** What the meeting screen's share view shows, the share type while no share part is registered. */
    @NonNull
    private ShareContentViewType shownShareType = ShareContentViewType.UnKnown;
    @Nullable
    private IVideoUIInteractionSink videoComponent;
    /** The meeting screen's video scene manager (view.video), as its callers know it. */
    @Nullable
    private Object absVideoSceneMgr;
    /** The leave bar (view.panel.ZmLeaveCancelPanel) shown now. */
    @Nullable
    private View currentShowZmLeaveCancelPanel;

    @NonNull
    public static synchronized ZMConfComponentMgr getInstance() {
        if (instance == null) {
            instance = new ZMConfComponentMgr();
        }
        return instance;
    }

    /** The meeting screen is gone: every registered part is dropped. */
    public void clearInstance() {
        synchronized (ZMConfComponentMgr.class) {
            instance = null;
        }
    }

    // ------------------------------------------------------------------ registered parts

    public void registerConfShareComponent(@Nullable ZmBaseConfShareComponent component) {
        confShareComponent = component;
    }

    @Nullable
    public ZmBaseConfShareComponent getConfShareComponent() {
        return confShareComponent;
    }

    public void setShownShareType(@NonNull ShareContentViewType type) {
        shownShareType = type;
    }

    public void registerVideoComponent(@Nullable IVideoUIInteractionSink component) {
        videoComponent = component;
    }

    public void setAbsVideoSceneMgr(@Nullable Object sceneMgr) {
        absVideoSceneMgr = sceneMgr;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getAbsVideoSceneMgr() {
        return (T) absVideoSceneMgr;
    }

    public void setCurrentShowZmLeaveCancelPanel(@Nullable View panel) {
        currentShowZmLeaveCancelPanel = panel;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends View> T getCurrentShowZmLeaveCancelPanel() {
        return (T) currentShowZmLeaveCancelPanel;
    }

    // ------------------------------------------------------------------ video

    @Nullable
    private static VideoSessionMgr videoObj() {
        return ConfMgr.getInstance().getVideoObj();
    }

    /** Stops (mute) or starts my video. */
    public void sinkInMuteVideo(boolean mute) {
        if (videoComponent != null) {
            videoComponent.sinkInMuteVideo(mute);
            return;
        }
        VideoSessionMgr videoObj = videoObj();
        if (videoObj == null) {
            return;
        }
        if (mute) {
            videoObj.stopMyVideo(0);
        } else {
            videoObj.startMyVideo(0);
        }
    }

    /** The video button: my video goes off when it is on, on when it is off. */
    public void sinkInClickBtnVideo() {
        if (videoComponent != null) {
            videoComponent.sinkInClickBtnVideo();
            return;
        }
        VideoSessionMgr videoObj = videoObj();
        if (videoObj != null) {
            sinkInMuteVideo(videoObj.isVideoStarted());
        }
    }

    public boolean canSwitchCamera() {
        if (videoComponent != null) {
            return videoComponent.canSwitchCamera();
        }
        VideoSessionMgr videoObj = videoObj();
        return videoObj != null && videoObj.getNumberOfCameras() > 1;
    }

    public void onClickSwitchCamera() {
        if (videoComponent != null) {
            videoComponent.onClickSwitchCamera();
        } else {
            switchToNextCamera();
        }
    }

    public void switchToNextCamera() {
        if (videoComponent != null) {
            videoComponent.switchToNextCamera();
            return;
        }
        VideoSessionMgr videoObj = videoObj();
        if (videoObj != null) {
            videoObj.switchToNextCam();
        }
    }

    /** A camera switch began (false) or ended (true). */
    public void onSwitchToNextCamera(boolean switchCompleted) {
        if (videoComponent != null) {
            videoComponent.onSwitchToNextCamera(switchCompleted);
        }
    }

    /** I let the user control my camera. */
    public void sinkInFeccUserApproved(long userId) {
        if (videoComponent != null) {
            videoComponent.sinkInFeccUserApproved(userId);
            return;
        }
        VideoSessionMgr videoObj = videoObj();
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (videoObj != null && user != null) {
            videoObj.handleFECCCmd(FECC_CMD_APPROVE, userId);
        }
    }

    // ------------------------------------------------------------------ share

    /** Stops my share in the meeting. */
    public void stopShare() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj != null) {
            shareObj.stopShare();
        }
        if (confShareComponent != null) {
            confShareComponent.checkShareViewVisibility();
        }
    }

    /** What the share view shows. */
    @NonNull
    public ShareContentViewType getShareType() {
        return confShareComponent == null ? shownShareType : confShareComponent.getShareType();
    }

    public void selectShareType(@NonNull ShareOptionType type) {
        if (confShareComponent != null) {
            confShareComponent.selectShareType(type);
        }
    }

    public void showShareChoice() {
        if (confShareComponent != null) {
            confShareComponent.showShareChoice();
        }
    }

    public void switchToShareCamera() {
        if (confShareComponent != null) {
            confShareComponent.switchToShareCamera();
        }
    }

    public void switchToShareCameraPicture(@Nullable Bitmap picture) {
        if (confShareComponent != null && picture != null) {
            confShareComponent.switchToShareCameraPicture(picture);
        }
    }

    public void startShareWebview(@Nullable String url) {
        if (confShareComponent != null && url != null) {
            confShareComponent.startShareWebview(url);
        }
    }

    @Nullable
    public Bitmap getShareBitmap() {
        return confShareComponent == null ? null : confShareComponent.getShareBitmap();
    }

    public void checkShareViewVisibility() {
        if (confShareComponent != null) {
            confShareComponent.checkShareViewVisibility();
        }
    }
}
