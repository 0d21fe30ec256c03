/*
 * Times the incoming-call screens for the log. onIncomingCall stamps the time, onActivityCreated
 * and onActivityDestroyed count the open screens, and onActivityStopped logs how long a screen was
 * in front. After reset, a new screen logs no delay until the next call.
 */
package com.belrozo.videobox.sip;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * Follows the incoming-call screens: when a call came in, whether its screen is open, and how
 * long the screen was in front before it stopped, for the phone's log.
 */
public class SipCallStateTracker {

    private static final String TAG = "SipCallStateTracker";

    @Nullable
    private static SipCallStateTracker instance;

    private long incomingCallTime;
    private int openScreens;

    @NonNull
    public static synchronized SipCallStateTracker getInstance() {
        if (instance == null) {
            instance = new SipCallStateTracker();
        }
        return instance;
    }

    public void onIncomingCall(@Nullable Context context) {
        // Uses the boot-based clock, so the delay logged later does not shift when the wall clock
        // changes; the context is unused.
        incomingCallTime = SystemClock.elapsedRealtime();
        ZMLog.i(TAG, "onIncomingCall, screens open:%d", openScreens);
    }

    public void onActivityCreated(@NonNull Activity activity) {
        openScreens++;
        // Zero means no call since start or reset, so no delay is logged.
        if (incomingCallTime > 0) {
            ZMLog.i(TAG, "%s shown %d ms after the call came in", activity.getClass().getSimpleName(),
                    SystemClock.elapsedRealtime() - incomingCallTime);
        }
    }

    public void onActivityStopped(@NonNull Activity activity, long startTimeMs) {
        // startTimeMs must come from SystemClock.elapsedRealtime, or the logged time is
        // meaningless.
        ZMLog.i(TAG, "%s was in front for %d ms", activity.getClass().getSimpleName(),
                SystemClock.elapsedRealtime() - startTimeMs);
    }

    public void onActivityDestroyed() {
        // Stays at zero when destroys outnumber creates, for example after reset.
        if (openScreens > 0) {
            openScreens--;
        }
    }

    public void reset() {
        incomingCallTime = 0;
        openScreens = 0;
    }
}
