/*
 * Holds the running meeting's state in one process-wide object that UI and SDK code read and
 * change through plain getters and setters. Media and feature switches, view mode, window state
 * and an int bit set are stored as simple fields, none synchronized, so callers must not rely on
 * cross-thread ordering. Meeting parameters and the custom action list are stored as given. The
 * conference activity is held only weakly, so this long-lived object does not keep it alive.
 */
package com.belrozo.videobox.sdk;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.meeting.ConfParams;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * In memory active meeting state
 */
public class SdkConfState {

    /**
     * The single shared instance despite its name; volatile so the double-checked creation in
     * getInstance publishes a fully built object.
     */
    private static volatile SdkConfState audioOn;

    /**
     * Lazily creates the instance; the second null check inside the lock stops two racing threads
     * from each building one.
     */
    public static SdkConfState getInstance() {
        if (audioOn == null) {
            synchronized (SdkConfState.class) {
                if (audioOn == null) {
                    audioOn = new SdkConfState();
                }
            }
        }
        return audioOn;
    }

    private boolean audioEnabled = false;
    private boolean videoEnabled = false;
    private boolean shareEnabled = false;
    private boolean chatEnabled = false;
    private boolean recordEnabled = false;
    private boolean cameraEnabled = false;
    private boolean micEnabled = false;
    private boolean galleryView = true;
    /**
     * Starts at 2; the meaning of each mode value is set by whoever calls setViewMode.
     */
    private int viewMode = 2;
    private boolean minimized = false;
    private boolean dualScreen = false;
    /**
     * Bit set read whole by getFlags or tested bit by bit, as in isFlag40Set.
     */
    private int flags;

    private ConfParams confParams;

    private WeakReference<ConfActivity> activityRef;

    /**
     * Null until setActions is called; getActions hands back the same reference that was stored.
     */
    private List<ActionItem> actions;

    private boolean visible = true;

    private boolean pipOn = false;

    private boolean bannerOn = false;

    private boolean pinned = false;

    public boolean isAudioOn() {
        return audioEnabled;
    }

    public void setAudioOn(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean isVideoOn() {
        return videoEnabled;
    }

    public void setVideoOn(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isShareOn() {
        return shareEnabled;
    }

    public void setShareOn(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public boolean isChatOn() {
        return chatEnabled;
    }

    public void setChatOn(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean isRecordOn() {
        return recordEnabled;
    }

    public void setRecordOn(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    public boolean isCameraOn() {
        return cameraEnabled;
    }

    public void setCameraOn(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public void setMicOn(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    public boolean isMicOn() {
        return micEnabled;
    }

    public void setGalleryView(boolean galleryView) {
        this.galleryView = galleryView;
    }

    public boolean isGalleryView() {
        return galleryView;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    public boolean isDualScreen() {
        return dualScreen;
    }

    public void setDualScreen(boolean dualScreen) {
        this.dualScreen = dualScreen;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Tests only bit 0x40: flags 0x41 gives true, 0x01 gives false, and any value with that bit
     * clear gives false.
     */
    public boolean isFlag40Set() {
        return (flags & 0x40) != 0;
    }

    public ConfParams getConfParams() {
        return confParams;
    }

    public void setConfParams(ConfParams confParams) {
        this.confParams = confParams;
    }

    public List<ActionItem> getActions() {
        return actions;
    }

    public void setActions(List<ActionItem> actions) {
        this.actions = actions;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPipOn() {
        return pipOn;
    }

    public void setPipOn(boolean pipOn) {
        this.pipOn = pipOn;
    }

    public boolean isBannerOn() {
        return bannerOn;
    }

    public void setBannerOn(boolean bannerOn) {
        this.bannerOn = bannerOn;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setActivity(ConfActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null both when no activity was ever set and when the one set has since been garbage
     * collected, so callers must check every time.
     */
    @Nullable
    public ConfActivity getActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    /**
     * These switches are only written here; of them, only noRecord has a getter in this class.
     */
    private boolean noMeetingEndMessage;
    private boolean noDialInViaPhone;
    private boolean noChatMsgToast;
    private boolean noDialOutToPhone;
    private boolean noRecord;

    public void setNoMeetingEndMessage(boolean noMeetingEndMessage) {
        this.noMeetingEndMessage = noMeetingEndMessage;
    }

    public void setNoDialInViaPhone(boolean noDialInViaPhone) {
        this.noDialInViaPhone = noDialInViaPhone;
    }

    public void setNoChatMsgToast(boolean noChatMsgToast) {
        this.noChatMsgToast = noChatMsgToast;
    }

    public void setNoDialOutToPhone(boolean noDialOutToPhone) {
        this.noDialOutToPhone = noDialOutToPhone;
    }

    public void setNoRecord(boolean noRecord) {
        this.noRecord = noRecord;
    }

    public boolean isNoRecord() {
        return noRecord;
    }

    /**
     * Reads the customized-UI state from ConfStateHelper each call rather than from any field in
     * this object.
     */
    public boolean isCustomUiActive() {
        return us.zoom.internal.ConfStateHelper.isCustomizedUI();
    }

    /**
     * Answers from the record switch, so it changes whenever setRecordOn is called.
     */
    public boolean isInviteLinkHidden() {
        return isRecordOn();
    }
}
