/*
 * Tracks whether the app has any started activity and holds work until the app next comes to the
 * foreground. register hooks activity lifecycle callbacks that count started activities. The
 * change from zero to one marks foreground and runs the queued runnables, and the change back to
 * zero marks background. runWhenForeground only queues, so its runnable waits for the next
 * zero-to-one change even if the app is already in the foreground.
 */
package us.zoom.internal.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class SDKLifecycleManager {
    private static final String TAG = "SDKActivityLifecycleMgr";

    private static SDKLifecycleManager instance;
    /**
     * Runnables waiting for the next foreground change, run in the order they were added.
     */
    private List<Runnable> pendingRunnables = new ArrayList<>();
    private boolean foreground;
    /**
     * Activities between onActivityStarted and onActivityStopped; zero means background.
     */
    private int activityCount;

    private SDKLifecycleManager() {
    }

    /**
     * The instance is rechecked inside the class lock so that two threads racing on the first call
     * build only one instance.
     */
    public static SDKLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (SDKLifecycleManager.class) {
                if (instance == null) {
                    instance = new SDKLifecycleManager();
                }
            }
        }
        return instance;
    }

    private void onAppForeground(@NonNull Activity activity) {
        foreground = true;
        if (!pendingRunnables.isEmpty()) {
            for (Runnable runnable : pendingRunnables) {
                runnable.run();
            }
            // Clearing after the loop means each queued runnable runs at most once.
            pendingRunnables.clear();
        }
    }

    private void onAppBackground(@NonNull Activity activity) {
        foreground = false;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityCount++;

                // Only the step from 0 to 1 counts. Starting a second activity while one is
                // showing moves the count from 1 to 2 and triggers nothing.
                if (activityCount == 1) {
                    SDKLifecycleManager.getInstance().onAppForeground(activity);
                }

                ZMLog.i(TAG, "LifecycleCallbacks onActivityStarted " + activity.toString()
                        + ", " + activityCount);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;

                // When the app switches between its own activities, the new one normally starts
                // before the old one stops. The count then goes 1, 2, 1, so no background change
                // fires.
                if (activityCount == 0) {
                    SDKLifecycleManager.getInstance().onAppBackground(activity);
                }

                ZMLog.i(TAG, "LifecycleCallbacks onActivityStopped " + activity.toString()
                        + ", " + activityCount);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public void runWhenForeground(Runnable runnable) {
        pendingRunnables.add(runnable);
    }

    public boolean isForeground() {
        return foreground;
    }
}
