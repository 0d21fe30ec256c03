package com.belrozo.videobox.audio;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.util.ZMLog;

/**
 * What the meeting's own controls may still do, kept from the conference controller's events:
 * while the meeting is leaving or has left, or while a join confirmation waits for the user, the
 * camera and the audio route can't be switched; when the host app draws its own meeting screen
 * (customized UI), the meeting's video scenes are not switched either. Reset when the SDK module
 * is released. Each event is handed on to the meeting's status manager (ConfStatusMgr), the audio type and
 * audio status changes to the audio status manager (AudioStatusMgr) instead; the launch and
 * the command statuses also to the leave helper (ConfLeaveHelper), which ends the meeting screens once the leave completes.
 */
public class CustomizedUiSettings {

    private static final String TAG = "CustomizedUiSettings";

    /** Conference statuses: connected, and connected again after a reconnect. */
    private static final int CONF_STATUS_CONNECTED = 13;
    private static final int CONF_STATUS_RECONNECTED = 15;
    /** Conference commands: the leave completed; the meeting started leaving. */
    private static final int CMD_CONF_LEAVE_COMPLETE = 1;
    private static final int CMD_CONF_LEAVING = 2;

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
        ConfLeaveHelper.getInstance().onLaunchConfParamReady();
        ConfStatusMgr.getInstance().onEnterBackground();
    }

    /** Being connected ends the join confirmation. */
    public void onConfStatusChanged(int confStatus) {
        if (confStatus == CONF_STATUS_CONNECTED || confStatus == CONF_STATUS_RECONNECTED) {
            confirmPending = false;
        }
        ConfStatusMgr.handleConfStage(confStatus);
    }

    /** A command status, before the screens see it. */
    public void beforeConfCmdStatus(@NonNull ConfEvent event) {
        if (event.getCmd() == CMD_CONF_LEAVING) {
            leaving = true;
        }
        if (event instanceof ConfStatusData) {
            ConfStatusMgr.getInstance().handleConfEvent((ConfStatusData) event);
        }
    }

    /** A command status, after the screens saw it. */
    public void onConfCmdStatus(@NonNull ConfEvent event) {
        if (event.getCmd() == CMD_CONF_LEAVE_COMPLETE) {
            leaving = false;
            leaveComplete = true;
        }
        if (event instanceof ConfStatusData) {
            ConfStatusMgr.getInstance().onConfEvent((ConfStatusData) event);
        }
        if (event instanceof us.zoom.proguard.ConfStatusInfo) {
            ConfLeaveHelper.getInstance().onConfCmdStatus((us.zoom.proguard.ConfStatusInfo) event, true);
        }
    }

    public void onUserStatusChanged(int confCallId, int what, long userId, int value) {
        // Audio type and audio status changes go to the audio status manager, which tells the screens of mine.
        if (AudioStatusMgr.getInstance().onConfCmd(what, ZmMeetingUtils.isMyself(userId), value)) {
            return;
        }
        ConfStatusMgr.dispatchEvent(what, userId, value);
    }

    /** A user event as the core sends it (event type, user id, flag: no conference instance), shown as a notification. */
    public void onUserEvent(int eventType, long userId, int flag) {
        ConfStatusMgr.getInstance().showUserNotification(eventType, userId);
    }

    /**
     * The app asks the meeting to leave. True when the request is held back (a declined call while
     * a single video shows) and the screens are not told.
     */
    public boolean tryHandleAskToLeave(int reason) {
        return ConfStatusMgr.getInstance().setPendingReason(reason);
    }

    /** The screens saw the ask-to-leave: the status manager acts on its reason. */
    public void handleAskToLeave(int reason) {
        ZMLog.i(TAG, "handleAskToLeave reason=%d", reason);
        ConfStatusMgr.getInstance().handleCallAction(reason);
    }

    public void reset() {
        customizedUiEnabled = false;
        leaving = false;
        leaveComplete = false;
        confirmPending = false;
    }
}
