/*
 * Sets up the process: every activity lifecycle callback is forwarded to ZmActivityLifecycleMgr,
 * and VideoBoxApplication is initialized along with receivers gated by OS version and the intune
 * feature flag. A native-library load failure during that setup is caught and recorded instead of
 * crashing, and isNativeLoadFailed reports it. onTerminate reverses the intune registrations.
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

import com.belrozo.videobox.config.FeatureFlags;

import us.belrozo.mdm.ZMMdmManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.intunelib.ZmIntuneMamManager;

/**
 * zoom application
 */
public class ZoomApplication extends Application {
    /**
     * Volatile so that a read from another thread sees the value written in onCreate.
     */
    private volatile boolean nativeLoadFailed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Records that at least one activity has been created before the lifecycle manager
                // is notified.
                ZMActivity.setHasActivityCreated(true);
                ZmActivityLifecycleMgr.getInstance().onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                ZmActivityLifecycleMgr.getInstance().onActivitySaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityDestroyed(activity);
            }


        });
        try {
            // An UnsatisfiedLinkError from any call in this block skips the remaining
            // registrations and sets nativeLoadFailed.
            VideoBoxApplication.initialize(this, false);

            // for android P
            if (ZmOsUtils.isAtLeastP()) {
                // From Android P, WebView needs a separate data directory in each process that
                // uses it, so the process name is used as the suffix.
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }

            if (ZmOsUtils.isAtLeastL()) {
                ZMMdmManager.getInstance().registerRestrictionChangesReceiver(this);
            }

            // Intune's listener is the MDM manager, so changes Intune reports are routed through
            // it.
            if (FeatureFlags.isEnabled("intune")) {
                ZmIntuneMamManager.getInstance().registerReceivers();
                ZmIntuneMamManager.getInstance().setListener(ZMMdmManager.getInstance());
            }
        } catch (UnsatisfiedLinkError e) {
            nativeLoadFailed = true;
        }

    }

    public boolean isNativeLoadFailed() {
        return nativeLoadFailed;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so the secondary dex files are available before onCreate;
        // any exception is swallowed.
        try {
            MultiDex.install(this);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        VideoBoxApplication.getInstance().onApplicationTerminated();

        // Mirrors the flag-gated registration in onCreate, including clearing the listener.
        if (FeatureFlags.isEnabled("intune")) {
            ZmIntuneMamManager.getInstance().unregisterReceivers();
            ZmIntuneMamManager.getInstance().setListener(null);
        }

    }
}
