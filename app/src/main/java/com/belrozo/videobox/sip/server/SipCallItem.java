package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

/**
 * An app that may control the user's calls, as the phone core lists it in the call control
 * settings: its key, its name, and how long its control is snoozed. The core hands these out from
 * ISIPCallConfigration.getCallItems and takes the edited list back through updateCallItems.
 */
public class SipCallItem {

    /** Control snoozed for getDuration milliseconds. */
    private static final int CONTROL_SNOOZED = 1;
    /** Control never snoozed. */
    private static final int CONTROL_NEVER = 2;

    @Nullable
    private final String key;
    @Nullable
    private final String appName;
    private int controlType;
    private long duration;

    public SipCallItem(@Nullable String key, @Nullable String appName, int controlType, long duration) {
        this.key = key;
        this.appName = appName;
        this.controlType = controlType;
        this.duration = duration;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    /**
     * The app's key; the option screen is opened with it and hands it back.
     */
    @Nullable
    public String getCallId() {
        return key;
    }

    @Nullable
    public String getAppName() {
        return appName;
    }

    public int getControlType() {
        return controlType;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * A valid snooze keeps the app's control snoozed for the duration; otherwise it is never
     * snoozed.
     */
    public void setSnooze(boolean valid, long duration) {
        this.controlType = valid ? CONTROL_SNOOZED : CONTROL_NEVER;
        this.duration = duration;
    }
}
