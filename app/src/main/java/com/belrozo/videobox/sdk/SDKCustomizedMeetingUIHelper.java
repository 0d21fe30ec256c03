package com.belrozo.videobox.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.List;

import us.zoom.androidlib.util.StringUtil;

/**
 * Helper to help make customized-Meeting-UI-SDK work simple
 */
public class SDKCustomizedMeetingUIHelper {
    private static final String TAG = SDKCustomizedMeetingUIHelper.class.getSimpleName();

    public static boolean isSdkUsingCustomizedMeetingUI() {
        if (VideoBoxApplication.getInstance() == null) return false;
        // True only when SDK mode, the SDK customized-UI switch and the stored preference all
        // hold; the preference defaults to false.
        return VideoBoxApplication.getInstance().isSDKMode()
                && PTApp.getInstance().isSdkEnableCustomizedUI()
                && PreferenceUtil.readBooleanValue("sdk_use_customized_meeting_ui", false);
    }

    // check if app is in foreground
    public static boolean isAppInForeground() {
        if (VideoBoxApplication.getInstance() == null) return false;
        ActivityManager activityManager = (ActivityManager) VideoBoxApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        // Only the first process matching the package name decides; anything other than exactly
        // IMPORTANCE_FOREGROUND counts as background.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess != null &&
                    appProcess.processName.equals(VideoBoxApplication.getInstance().getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;// is in foreground
                } else {
                    return false;// is in background
                }
            }
        }
        return false;
    }

    /**
     * For SDK start/join meeting, marks the conf UI as preloaded and notifies the url-action.
     *
     * @param context        context of caller, null then nothing is notified
     * @param action_message url-action message to notify, empty then nothing is notified
     * @return always true
     */
    public static boolean handleSdkStartOrJoin(Context context, String action_message) {

        boolean hasAction = context != null && !StringUtil.isEmptyOrNull(action_message);
        // The preload flag is set first; if the conf process is not ready within about 2 s,
        // runOnConfProcessReady clears it again.
        if (hasAction) {
            VideoBoxApplication.getInstance().setConfUIPreloaded(true);
            Mainboard.getMainboard().notifyUrlAction(action_message);
            runOnConfProcessReady(new Runnable() {
                @Override
                public void run() {

                }
            }, 2 * 1000L);
        }

        return true;
    }

    /**
     * For SDK reconnect meeting, waits for the conf process to become ready.
     */
    public static void handleSdkReconnect() {
        runOnConfProcessReady(new Runnable() {
            @Override
            public void run() {

            }
        }, 2 * 1000L);
    }

    /**
     * Created with the Looper of the thread that loads this class, so every retry runs on that
     * thread.
     */
    private static Handler g_handler = new Handler();

    // polls every 20 ms until the conf process is ready; on timeout the preload flag is cleared
    private static void runOnConfProcessReady(final Runnable runnable, final long timeout) {
        if (VideoBoxApplication.getInstance().isConfProcessReady()) {
            runnable.run();
        } else if (timeout > 0) {
            g_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnConfProcessReady(runnable, timeout - 20);
                }
            }, 20);
        } else {
            // On timeout the preload mark is undone, so the conf UI is not treated as preloaded.
            VideoBoxApplication.getInstance().setConfUIPreloaded(false);
        }
    }
}
