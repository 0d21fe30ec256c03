package com.belrozo.videobox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * The application's run mode: the app itself or the meeting SDK inside a host app, which process
 * this is (the app and the meeting run in one process here), and whether its screens are in front.
 */
public class SdkModeHelper extends ContextWrapper {
    /** Process types passed to VideoBoxApplication.initialize. */
    public static final int PROCESS_PT = 0;
    public static final int PROCESS_CONF = 1;

    private static volatile boolean sdkMode = false;

    private final int processType;
    private int startedActivityCount = 0;
    private boolean confProcessRunning = false;

    protected SdkModeHelper(@NonNull Context base, boolean isSDK, int processType) {
        super(base);
        sdkMode = isSDK;
        this.processType = processType;
        Context app = base.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    startedActivityCount++;
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    if (startedActivityCount > 0) {
                        startedActivityCount--;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            });
        }
    }

    public static boolean isSDKMode() {
        return sdkMode;
    }

    /** SDK mode with the host app's own meeting UI. */
    public static boolean isSDKCustomizeUIMode() {
        return sdkMode && PreferenceUtil.readBooleanValue("sdk_use_customized_meeting_ui", false);
    }

    /** SDK mode with the program's own meeting UI. */
    public static boolean isSDKZoomUIMode() {
        return sdkMode && !isSDKCustomizeUIMode();
    }

    /** The app's process: sign-in, home, chat and phone. In one process it also hosts the meeting. */
    public boolean isPTApp() {
        return processType == PROCESS_PT;
    }

    /** The meeting's own process, when started as one. */
    public boolean isConfApp() {
        return processType == PROCESS_CONF;
    }

    /** The meeting runs in the app's own process. */
    public boolean isMultiProcess() {
        return false;
    }

    public boolean isAppInFront() {
        return startedActivityCount > 0;
    }

    public boolean isCurrentProcessInFront() {
        return isAppInFront();
    }

    public boolean isPTInFront() {
        return isPTApp() && isAppInFront();
    }

    public boolean isConfProcessRunning() {
        return confProcessRunning;
    }

    protected void setConfProcessRunning(boolean running) {
        confProcessRunning = running;
    }
}
