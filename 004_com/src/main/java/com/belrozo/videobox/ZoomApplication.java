/*
 * Application-wide setup: it counts started activities to tell when the app moves to the
 * foreground or background, and reports those moves to ActivityStateTracker. onCreate registers
 * the lifecycle callbacks, then initializes VideoBoxApplication. It records a native-library link
 * failure in a flag instead of crashing, and other code can read that flag. attachBaseContext
 * installs MultiDex before onCreate runs.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.belrozo.videobox.common.lifecycle.ActivityStateTracker;

import us.belrozo.mdm.ZMMdmManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmOsUtils;

public class ZoomApplication extends Application {
    /**
     * Set to true only when an UnsatisfiedLinkError escapes the initialization block in onCreate.
     * It is volatile so that reads from threads other than the main thread see the update.
     */
    private volatile boolean libraryLoadFailed = false;
    /**
     * Goes up on each start and down on each stop. For example, if A starts (1, foreground) and B
     * starts before A stops (2), then when A stops the count is 1, so no background event fires
     * between screens.
     */
    private volatile int startedActivityCount = 0;

    public final boolean isAnyActivityStarted() {
        return startedActivityCount > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Any activity creation sets this flag, and nothing here resets it.
                ZMActivity.setHasActivityCreated(true);
            }

            @Override
            public final void onActivityStarted(@NonNull Activity activity) {
                startedActivityCount++;
                if(startedActivityCount>0)
                {
                    ActivityStateTracker.getInstance().onActivityStarted(activity);
                }

                if (startedActivityCount == 1) {
                    // The first started activity is forwarded before the foreground event, so the
                    // tracker already knows the activity when it hears the app came forward.
                    ActivityStateTracker.getInstance().onAppForeground(activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public final void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    // Fires only when the last started activity stops, which marks the whole app
                    // as backgrounded.
                    ActivityStateTracker.getInstance().onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public final void onActivityDestroyed(@NonNull Activity activity) {
            }
        });

        // If initialize throws the link error, the WebView and MDM steps are skipped. Any other
        // exception type still propagates out of onCreate.
        try {
            VideoBoxApplication.initialize(this, false);
            if (ZmOsUtils.isAtLeastP()) {
                // From API 28, Android requires each process that uses WebView to have its own
                // data directory, so the process name is used as the suffix.
                String processName = getProcessName();
                WebView.setDataDirectorySuffix(processName);
            }
            if (ZmOsUtils.isAtLeastL()) {
                ZMMdmManager.getInstance().registerRestrictionChangesReceiver(this);
            }
        } catch (UnsatisfiedLinkError error) {
            libraryLoadFailed = true;
        }

    }

    public final boolean isLibraryLoadFailed() {
        return libraryLoadFailed;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex must be installed here, before classes from secondary dex files are loaded.
            // Any exception is swallowed so startup continues.
            MultiDex.install(this);
        }catch (Exception e){
            // ignored.
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this cleanup runs only in
        // emulated environments.
        VideoBoxApplication.getInstance().onApplicationTerminated();
    }
}
