package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * Rates the meeting that is ending: the core's quality score and how long the meeting ran. The
 * count of good meetings that leads to a rating request is kept per app version.
 */
public class ZoomRateHelper {

    private static final String GOOD_QUALITY_MEETING_TIMES = "good_quality_meeting_times";

    /**
     * Quality score of the current meeting (0-100) as the conference core rates it.
     */
    public int getMeetingScore() {
        return getMeetingScoreImpl();
    }

    /**
     * Whole minutes since the meeting began; 0 without a conf status.
     */
    public long getMeetingElapsedMinute() {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return 0;
        }
        return confStatus.getMeetingElapsedTimeInSecs() / 60;
    }

    /**
     * Preference key of the good-meeting count for the installed version, so a new version asks
     * again.
     */
    @NonNull
    public static String getGoodQualityMeetingTimesKey(@NonNull Context context) {
        try {
            return GOOD_QUALITY_MEETING_TIMES + "_"
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return GOOD_QUALITY_MEETING_TIMES;
        }
    }

    private native int getMeetingScoreImpl();
}
