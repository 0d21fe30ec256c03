/*
 * Holds one app's call-control preference: ids, bind code, a snooze window given by a begin time
 * and a duration in milliseconds, and a deny-autodial flag. It is built from, and turned back
 * into, the CmmPbxCallControlPreferenceData proto. getState derives one of three states from the
 * flag and the current time, and extendSnooze and getDisplayText depend on that state. Several
 * methods read System.currentTimeMillis, so the same object can report different results over
 * time.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PhoneProtos;

import us.zoom.videomeetings.R;

public class PbxCallControlPreference {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR_MILLIS = 3600000;

    @Nullable
    private String appId;
    @Nullable
    private String appName;
    @Nullable
    private String bindCode;
    private long beginTime;
    private long duration;
    private boolean denyAutodial;
    @Nullable
    private String resourceId;

    public PbxCallControlPreference(@NonNull PhoneProtos.CmmPbxCallControlPreferenceData preferenceData) {
        this.appId = preferenceData.getAppId();
        this.appName = preferenceData.getAppName();
        this.bindCode = preferenceData.getBindCode();
        this.beginTime = preferenceData.getBeginTime();
        this.duration = preferenceData.getDuration();
        this.denyAutodial = preferenceData.getDenyAutodial();
        this.resourceId = preferenceData.getResourceId();
    }

    /**
     * This constructor leaves bindCode and resourceId null and both times 0. isValid therefore
     * stays false until resetBeginTime or updateSettings sets a begin time.
     */
    public PbxCallControlPreference(@Nullable String appName, @Nullable String appId) {
        this.appId = appId;
        this.appName = appName;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getAppName() {
        return appName;
    }

    @Nullable
    public String getBindCode() {
        return bindCode;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isDenyAutodial() {
        return denyAutodial;
    }

    @Nullable
    public String getResourceId() {
        return resourceId;
    }

    /**
     * Example: begin 1,000,000 and duration 7,200,000 give an end time of 8,200,000.
     */
    public long getEndTime() {
        return beginTime + duration;
    }

    /**
     * Works only while the window is open (state 1). It moves the window's start to now and keeps
     * the same end: begin 0h with duration 10h, called at 4h, becomes begin 4h with duration 6h.
     * The second time check covers the clock passing the end between the two reads.
     */
    public boolean extendSnooze() {
        if (getState() != 1) {
            return false;
        }

        long timeNow = System.currentTimeMillis();
        long endTime = getEndTime();
        if (timeNow >= endTime) {
            return false;
        }

        this.duration = endTime - timeNow;
        this.beginTime = timeNow;

        return true;
    }

    public void resetBeginTime() {
        this.beginTime = System.currentTimeMillis();
    }

    /**
     * denyAutodial overrides time and gives 2. Otherwise the result is 1 while now is before the
     * end time and 3 once the end time is reached.
     */
    public int getState() {
        if (denyAutodial) {
            return 2;
        } else {
            long timeNow = System.currentTimeMillis();
            long endTime = getEndTime();
            if (timeNow < endTime) {
                return 1;
            } else {
                return 3;
            }
        }
    }

    public String getDisplayText() {
        int status = getState();
        String text = "";

        Context context = VideoBoxApplication.getNonNullInstance();
        if (status == 2) {
            text = context.getString(R.string.zm_lbl_repeat_never);
        } else if (status == 1) {
            long snoozeTime = getDuration();
            // Durations over 12 hours show the "always" label. Shorter ones show whole hours,
            // truncated: 90 minutes shows 1 and 30 minutes shows 0. After extendSnooze, the
            // duration is the time remaining.
            if (snoozeTime > 12 * HOUR_MILLIS) {
                text = context.getString(R.string.zm_lbl_im_alert_always);
            } else {
                int hours = (int)(snoozeTime / HOUR_MILLIS);
                text = context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, hours, hours);
            }
        } else if (status == 3 && getDuration() == 0) {
            text = context.getString(R.string.zm_sip_call_control_dialog_options_now_263745);
        }

        return text;
    }

    /**
     * With autoIncomingCall false, the state is 2 whatever snoozeTime is; in both cases the window
     * restarts at the current time.
     */
    public void updateSettings(boolean autoIncomingCall, long snoozeTime) {
        this.beginTime = System.currentTimeMillis();
        this.denyAutodial = !autoIncomingCall;
        this.duration = snoozeTime;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one makes the preference invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName) && beginTime > 0;
    }

    public PhoneProtos.CmmPbxCallControlPreferenceData toProtoData() {
        PhoneProtos.CmmPbxCallControlPreferenceData.Builder protoDataBuilder = PhoneProtos.CmmPbxCallControlPreferenceData.newBuilder();
        // Generated protobuf setters reject null, so null strings are skipped and left at the
        // proto default.
        if (appId != null) {
            protoDataBuilder.setAppId(appId);
        }
        if (appName != null) {
            protoDataBuilder.setAppName(appName);
        }
        if (bindCode != null) {
            protoDataBuilder.setBindCode(bindCode);
        }
        protoDataBuilder.setBeginTime(beginTime)
                .setDuration(duration)
                .setDenyAutodial(denyAutodial);
        if (resourceId != null) {
            protoDataBuilder.setResourceId(resourceId);
        }

        return protoDataBuilder.build();
    }
}
