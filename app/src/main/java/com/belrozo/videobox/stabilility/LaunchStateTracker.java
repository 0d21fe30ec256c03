/*
 * Gathers launch diagnostics in one lazily created shared instance and turns them into a single
 * text line. Callers record the last intent (also counted, up to a cap), the launch intent with
 * its time, a free-form state and a device-support flag, in any order. describe() reads whatever
 * values are current when it is called.
 */
package com.belrozo.videobox.stabilility;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

public final class LaunchStateTracker {
    private static LaunchStateTracker instance = null;
    @Nullable
    private String launchIntentData;
    @Nullable
    private String intentData;
    /**
     * Counts recordIntent calls and stops growing at 100.
     */
    int times = 0;
    @Nullable
    private String state;
    /**
     * Stays 0 until recordLaunchIntent runs, so a 0 in the output means no launch intent was
     * recorded.
     */
    long launchIntentTime = 0;
    boolean deviceSupported = true;

    private LaunchStateTracker() {
    }

    public static LaunchStateTracker getInstance() {
        if (instance == null) {
            instance = new LaunchStateTracker();
        }

        return instance;
    }

    public final void recordIntent(@Nullable Intent intent) {
        // A null intent is stored as an empty string.
        this.intentData = intent == null ? "" : intent.toString();
        // With this cap, 150 calls leave times at 100.
        if (this.times < 100) {
            ++this.times;
        }

    }

    public final void recordLaunchIntent(@Nullable Intent intent) {
        this.launchIntentTime = System.currentTimeMillis();
        this.launchIntentData = intent == null ? "" : intent.toString();
    }

    public final void setState(@Nullable String state) {
        this.state = state;
    }

    public final void markDeviceUnsupported() {
        this.deviceSupported = false;
    }

    @NonNull
    public final String describe() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("launch intent data=").append(ZmStringUtils.safeString(this.launchIntentData));
        strBuffer.append("intent data=").append(ZmStringUtils.safeString(this.intentData));
        strBuffer.append(";mTimes=").append(this.times);
        strBuffer.append(";mLaunchIntentTime=").append(this.launchIntentTime);
        // The current time is printed beside the launch time so the elapsed time can be read from
        // the output; for example, 1000 and 6000 mean 5000 ms.
        strBuffer.append(";mNowTime=").append(System.currentTimeMillis());
        strBuffer.append(";isDeviceSupported=").append(this.deviceSupported);
        strBuffer.append(";mState=").append(ZmStringUtils.safeString(this.state));
        return strBuffer.toString();
    }
}
