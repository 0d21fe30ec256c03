package com.belrozo.videobox.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.List;

/**
 * Tells whether another process of the program (the meeting's, or the main one seen from the
 * meeting) shows its screens in front, so work meant for the front screen can wait for it.
 */
public class MultiProcessMonitor {
    @NonNull
    private static final MultiProcessMonitor INSTANCE = new MultiProcessMonitor();

    @NonNull
    public static MultiProcessMonitor getInstance() {
        return INSTANCE;
    }

    private MultiProcessMonitor() {
    }

    /** True when a process of this program other than this one runs in the foreground. */
    public boolean isOtherProcessAtFront() {
        Context context = VideoBoxApplication.getGlobalContext();
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid != myPid && info.uid == Process.myUid()
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
