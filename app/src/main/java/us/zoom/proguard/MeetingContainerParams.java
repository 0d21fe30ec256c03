/*
 * Holds the meeting screen's state as mutable fields, filled through setters and read by the
 * screen's views. The defaults are the verifying view mode, every flag false, every string id 0,
 * and no breakout info. Some getters derive their answer from other fields, such as controls
 * visibility from the view mode and rejoin visibility from the title id.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;

/**
 * What the meeting screen shows for the conference state: the view mode, the progress and
 * webinar tip of the preparing panel, the rejoin panel, the breakout room join info and my
 * audio and video state for the toolbar.
 */
public class MeetingContainerParams {

    /** Breakout room join info of the preparing panel. */
    public static class Builder {
        private boolean join;
        private int joinReason;

        /**
         * Each setter returns this so the calls chain, for example new
         * Builder().setJoin(true).setJoinReason(reason).
         */
        public Builder setJoin(boolean join) {
            this.join = join;
            return this;
        }

        public Builder setJoinReason(int joinReason) {
            this.joinReason = joinReason;
            return this;
        }

        public boolean isJoin() { return join; }
        public int getJoinReason() { return joinReason; }
    }

    /** Where the content sits on the screen. */
    public static class Position {
        private final int x;
        private final int y;

        /**
         * The position is fixed once constructed, because the class has no setters.
         */
        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() { return x; }
        public int getY() { return y; }
    }

    /**
     * Starting from a real mode means getViewMode never returns null before the first setViewMode
     * call.
     */
    @NonNull
    private ZmConfViewMode viewMode = ZmConfViewMode.VERIFYING_MEETING_VIEW;
    private boolean showProgress;
    private boolean showWebinarTip;
    @StringRes
    private int titleRes;
    @StringRes
    private int messageRes;
    @StringRes
    private int rejoinTitleRes;
    @StringRes
    private int rejoinMessageRes;
    /**
     * The Builder object itself is kept as the breakout info, so later setter calls on it show
     * through getBoInfo.
     */
    @Nullable
    private Builder boInfo;
    @Nullable
    private Position position;
    private boolean audioMuted;
    private boolean videoOff;

    @NonNull
    public ZmConfViewMode getViewMode() { return viewMode; }
    /**
     * Returns the same field as getViewMode, under a second name.
     */
    @NonNull
    public ZmConfViewMode getConfViewMode() { return viewMode; }
    public void setViewMode(@NonNull ZmConfViewMode viewMode) { this.viewMode = viewMode; }

    /** The toolbars show over the conference view only. */
    public boolean isControlsVisible() { return viewMode == ZmConfViewMode.CONF_VIEW; }

    public boolean isShowProgress() { return showProgress; }
    public void setShowProgress(boolean showProgress) { this.showProgress = showProgress; }
    public boolean isShowWebinarTip() { return showWebinarTip; }
    public void setShowWebinarTip(boolean showWebinarTip) { this.showWebinarTip = showWebinarTip; }
    /**
     * A string resource id of 0 means no text is set, and 0 is the default.
     */
    public int getTitleRes() { return titleRes; }
    public void setTitleRes(@StringRes int titleRes) { this.titleRes = titleRes; }
    public int getMessageRes() { return messageRes; }
    public void setMessageRes(@StringRes int messageRes) { this.messageRes = messageRes; }

    /**
     * The rejoin panel counts as visible whenever its title id is nonzero; the default 0 hides it.
     */
    public boolean isRejoinVisible() { return rejoinTitleRes != 0; }
    public int getRejoinTitleRes() { return rejoinTitleRes; }
    public int getRejoinMessageRes() { return rejoinMessageRes; }

    @Nullable
    public Builder getBoInfo() { return boInfo; }
    public void setBoInfo(@Nullable Builder boInfo) { this.boInfo = boInfo; }
    @Nullable
    public Position getPosition() { return position; }

    public boolean isAudioMuted() { return audioMuted; }
    public void setAudioMuted(boolean audioMuted) { this.audioMuted = audioMuted; }
    /**
     * isVideoMuted reads the videoOff field that setVideoOff writes, so the two names refer to one
     * flag.
     */
    public boolean isVideoMuted() { return videoOff; }
    public void setVideoOff(boolean videoOff) { this.videoOff = videoOff; }

    @NonNull
    @Override
    public String toString() {
        // Only the view mode, the progress flag, and the audio and video flags are printed.
        return "MeetingContainerParams{viewMode=" + viewMode + ", showProgress=" + showProgress
                + ", audioMuted=" + audioMuted + ", videoOff=" + videoOff + '}';
    }
}
