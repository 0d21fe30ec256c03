package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

/**
 * The driving scene: no video is drawn, the user's own video is off while it is shown, and a tap
 * anywhere mutes or unmutes the user's audio.
 */
public class DriverVideoScene extends AbsNewVideoScene {
    private static final int CMD_MUTE_AUDIO = 47;
    private static final int CMD_UNMUTE_AUDIO = 48;

    /**
     * Whether the user's video was on when driving began; it is turned on again when the scene
     * is left.
     */
    private boolean videoWasOn = false;

    public DriverVideoScene(@NonNull ImmersiveVideoSceneMgr host) {
        super(host);
    }

    /**
     * Driving begins: the user's own video goes off.
     */
    public void activate() {
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        if (videoMgr == null || !videoMgr.isVideoStarted()) {
            return;
        }
        videoWasOn = true;
        videoMgr.stopMyVideo(0);
    }

    /**
     * After a reconnect the video state of the conference is new: driving applies to it again.
     */
    public void restore() {
        boolean wasOn = videoWasOn;
        activate();
        videoWasOn = videoWasOn || wasOn;
    }

    /**
     * Driving starts afresh: the video is not turned on again when the scene is left.
     */
    public void reset() {
        videoWasOn = false;
    }

    /**
     * Mutes or unmutes the user's audio.
     */
    @Override
    public boolean onVideoViewSingleTapConfirmed(MotionEvent e) {
        if (isPaused()) {
            return false;
        }
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audio = me.getAudioStatusObj();
        boolean muted = audio == null || audio.getIsMuted();
        return ConfMgr.getInstance().handleUserCmd(muted ? CMD_UNMUTE_AUDIO : CMD_MUTE_AUDIO, me.getNodeId());
    }

    @Override
    protected void onLayoutSized() {
        // Nothing is drawn.
    }

    @Override
    protected void onStarted() {
        // Nothing is drawn.
    }

    /**
     * Leaving the scene turns the user's video on again if driving turned it off.
     */
    @Override
    protected void onStopped() {
        if (!videoWasOn) {
            return;
        }
        videoWasOn = false;
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        if (videoMgr != null) {
            videoMgr.startMyVideo(0);
        }
    }

    @Override
    protected void onVisibilityChanged() {
        // Nothing is drawn.
    }

    @Override
    protected void onReset() {
        // No units of its own.
    }

    @Override
    protected void onLayoutChanged() {
        // Nothing is drawn.
    }
}
