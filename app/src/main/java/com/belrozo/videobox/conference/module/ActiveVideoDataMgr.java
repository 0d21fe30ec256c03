package com.belrozo.videobox.conference.module;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.proguard.ActiveVideoState;
import us.zoom.proguard.VideoDeviceRunResult;

/**
 * Process-wide record of the meeting's active video, shared by the meeting screen and its
 * picture-in-picture window: a window that opens shows the users recorded here. The record is
 * read from the core while a meeting window listens.
 */
public class ActiveVideoDataMgr {
    @Nullable
    private static ActiveVideoDataMgr instance;

    @NonNull
    private final ActiveVideoState activeVideoState = new ActiveVideoState();
    private boolean listening = false;

    @NonNull
    public static synchronized ActiveVideoDataMgr getInstance() {
        if (instance == null) {
            instance = new ActiveVideoDataMgr();
        }
        return instance;
    }

    @NonNull
    public ActiveVideoState getActiveVideoState() {
        return activeVideoState;
    }

    /**
     * A meeting window came to the front; the record is brought up to date for it.
     */
    public void setActivity(@NonNull Activity activity) {
        refresh();
    }

    public void registerListeners() {
        listening = true;
        refresh();
    }

    public void unregisterListeners() {
        listening = false;
    }

    /**
     * Reads the active and deck video users of the meeting from the core.
     */
    public void refresh() {
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        if (videoMgr == null) {
            return;
        }
        int confInstType = ConfMgr.getInstance().getConfinstType();
        activeVideoState.setActiveVideoUser(confInstType, videoMgr.getActiveUserID());
        activeVideoState.setDeckVideoUser(confInstType, videoMgr.getActiveDeckUserID(false));
    }

    /**
     * The user's camera started; while a meeting window listens the record follows.
     */
    public void onMyVideoDeviceRunStarted(@NonNull VideoDeviceRunResult result) {
        if (listening) {
            refresh();
        }
    }

    /**
     * Whether the user's own video is on.
     */
    public boolean isVideoOn() {
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        return videoMgr != null && videoMgr.isVideoStarted();
    }

    /**
     * Whether the device has a camera the meeting can use.
     */
    public boolean isVideoAvailable() {
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        return videoMgr != null && videoMgr.getNumberOfCameras() > 0;
    }
}
