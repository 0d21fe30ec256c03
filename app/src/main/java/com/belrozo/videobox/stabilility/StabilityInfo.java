/*
 * Holds one shared record of recent app events: the last intent received, the launch intent and
 * when it arrived, a free-form state string and a device-support flag. Callers record values as
 * events happen, and describe() later flattens them all into one text line.
 */
package com.belrozo.videobox.stabilility;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

public class StabilityInfo {
    private static StabilityInfo instance;

    private StabilityInfo() {
    }

    /**
     * The single instance is created on the first call and reused afterwards.
     */
    public static StabilityInfo getInstance() {
        if(instance == null) {
            instance = new StabilityInfo();
        }
        return instance;
    }

    @Nullable
    private String intentData;
    @Nullable
    private String launchIntentData;
    int times = 0;

    public void recordIntent(@Nullable Intent intent) {
        // A null intent is stored as an empty string.
        intentData = (intent == null ? "" : intent.toString());
        // the counter stops at 100
        if(times < 100) {
            times++;
        }
    }

    /**
     * Wall-clock milliseconds, left at 0 until recordLaunchIntent runs.
     */
    long launchIntentTime = 0;

    public void recordLaunchIntent(@Nullable Intent intent) {
        launchIntentTime = System.currentTimeMillis();
        launchIntentData = (intent == null ? "" : intent.toString());
    }

    @Nullable
    private String state;

    public void setState(@Nullable String state) {
        this.state = state;
    }

    boolean deviceSupported = true;

    public void setDeviceSupported(boolean deviceSupported) {
        this.deviceSupported = deviceSupported;
    }

    @NonNull
    public String describe() {
        StringBuffer sb = new StringBuffer();
        sb.append("launch intent data=").append(ZmStringUtils.safeString(launchIntentData));
        sb.append("intent data=").append(ZmStringUtils.safeString(intentData));
        sb.append(";mTimes=").append(times);
        sb.append(";mLaunchIntentTime=").append(launchIntentTime);
        // The current time is taken when describe() runs, so subtracting mLaunchIntentTime gives
        // the time since launch; for example, 5000 minus 2000 is 3000 ms.
        sb.append(";mNowTime=").append(System.currentTimeMillis());
        sb.append(";isDeviceSupported=").append(deviceSupported);
        sb.append(";mState=").append(ZmStringUtils.safeString(state));
        return sb.toString();
    }
}
