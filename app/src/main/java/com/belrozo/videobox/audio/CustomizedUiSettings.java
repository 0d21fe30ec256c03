package com.belrozo.videobox.audio;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.data.ConfEvent;

import us.zoom.androidlib.util.ZMLog;

/**
 * What the meeting's own controls may still do, kept from the conference controller's events:
 * while the meeting is leaving or has left, or while a join confirmation waits for the user, the
 * camera and the audio route can't be switched; when the host app draws its own meeting screen
 * (customized UI), the meeting's video scenes are not switched either. Reset when the SDK module
 * is released.
 */
public class CustomizedUiSettings {

    private static final String TAG = "CustomizedUiSettings";

    /** Conference statuses: connected, and connected again after a reconnect. */
    private static final int CONF_STATUS_CONNECTED = 13;
    private static final int CONF_STATUS_RECONNECTED = 15;
    /** Conference commands: the leave completed; the meeting started leaving. */
    private static final int CMD_CONF_LEAVE_COMPLETE = 1;
    private static final int CMD_CONF_LEAVING = 2;
    /** Ask-to-leave reason: the app is quitting. */
    private static final int ASK_TO_LEAVE_APP_QUIT = 0;

    private static CustomizedUiSettings instance;

    private boolean customizedUiEnabled;
    private boolean leaving;
    private boolean leaveComplete;
    private boolean confirmPending;

    @NonNull
    public static synchronized CustomizedUiSettings getInstance() {
        if (instance == null) {
            instance = new CustomizedUiSettings();
        }
        return instance;
    }

    private CustomizedUiSettings() {
    }

    public void setCustomizedUiEnabled(boolean enabled) {
        customizedUiEnabled = enabled;
    }

    public void setConfirmPending(boolean pending) {
        confirmPending = pending;
    }

    public boolean isLeaveComplete() {
        return leaveComplete;
    }

    public boolean isSwitchCameraDisabled() {
        return leaving || leaveComplete || confirmPending;
    }

    public boolean isAudioSwitchDisabled() {
        return leaving || leaveComplete || confirmPending;
    }

    public boolean isSceneSwitchDisabled() {
        return customizedUiEnabled || leaving || leaveComplete;
    }

    /** A new meeting was launched: the state of the previous one is dropped. */
    public void onLaunchConfParamReady() {
        leaving = false;
        leaveComplete = false;
        confirmPending = false;
    }

    /** Being connected ends the join confirmation. */
    public void onConfStatusChanged(int confStatus) {
        if (confStatus == CONF_STATUS_CONNECTED || confStatus == CONF_STATUS_RECONNECTED) {
            confirmPending = false;
        }
    }

    /** A command status, before the screens see it. */
    public void beforeConfCmdStatus(@NonNull ConfEvent event) {
        if (event.getCmd() == CMD_CONF_LEAVING) {
            leaving = true;
        }
    }

    /** A command status, after the screens saw it. */
    public void onConfCmdStatus(@NonNull ConfEvent event) {
        if (event.getCmd() == CMD_CONF_LEAVE_COMPLETE) {
            leaving = false;
            leaveComplete = true;
        }
    }

    public void onUserStatusChanged(int confCallId, int what, long userId, int value) {
        ZMLog.d(TAG, "onUserStatusChanged confCallId=%d what=%d", confCallId, what);
    }

    public void onUserEvent(int confCallId, long what, int value) {
        ZMLog.d(TAG, "onUserEvent confCallId=%d what=%d", confCallId, what);
    }

    /**
     * The app asks the meeting to leave. When the app quits before the meeting is connected the
     * leave is done here and the screens are not told: true.
     */
    public boolean tryHandleAskToLeave(int reason) {
        if (reason == ASK_TO_LEAVE_APP_QUIT && !ConfMgr.getInstance().isConfConnected()) {
            leaveConference();
            return true;
        }
        return false;
    }

    /** The screens saw the ask-to-leave: the meeting leaves unless it is leaving already. */
    public void handleAskToLeave(int reason) {
        ZMLog.i(TAG, "handleAskToLeave reason=%d", reason);
        if (!leaving && !leaveComplete) {
            leaveConference();
        }
    }

    private void leaveConference() {
        leaving = true;
        ConfMgr.getInstance().leaveConference();
    }

    public void reset() {
        customizedUiEnabled = false;
        leaving = false;
        leaveComplete = false;
        confirmPending = false;
    }
}
