/*
 * Application entry point: attachBaseContext installs MultiDex, then onCreate initializes
 * VideoBoxApplication and registers platform hooks. If an UnsatisfiedLinkError occurs anywhere in
 * the onCreate block, the remaining setup is skipped and isNativeLoadFailed reports true.
 * onTerminate notifies VideoBoxApplication and undoes the Intune registration made in onCreate.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import us.belrozo.mdm.ZMMdmManager;
import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.intunelib.ZmIntuneMamManager;
import us.zoom.proguard.DeviceVendorUtils;

public class ZoomApplication extends ZmBaseApplication {
    /**
     * volatile so that a value written in onCreate is visible to threads that call
     * isNativeLoadFailed.
     */
    private volatile boolean nativeLoadFailed = false;


    @Override
    public void onCreate() {
        super.onCreate();

        try {
            VideoBoxApplication.initialize(this, false);
            if (ZmOsUtils.isAtLeastP()) {
                // On Android P and later, each process that uses WebView needs its own data
                // directory, and the process name makes the suffix unique per process.
                WebView.setDataDirectorySuffix(ZmBaseApplication.getProcessName());
            }
            if (ZmOsUtils.isAtLeastL()) {
                ZMMdmManager.getInstance().registerRestrictionChangesReceiver(this);
            }
            // Intune receivers and the listener are only set up when this vendor check passes, and
            // onTerminate repeats the same check before unregistering.
            if (DeviceVendorUtils.hasVendor("intune")) {
                ZmIntuneMamManager.getInstance().registerReceivers();
                ZmIntuneMamManager.getInstance().setListener(ZMMdmManager.getInstance());
            }
        } catch (UnsatisfiedLinkError error) {
            nativeLoadFailed = true;
        }
    }

    public boolean isNativeLoadFailed() {
        return nativeLoadFailed;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Any failure here is swallowed, so startup continues.
            MultiDex.install(ZoomApplication.this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        VideoBoxApplication.getInstance().onApplicationTerminated();
        if (DeviceVendorUtils.hasVendor("intune")) {
            ZmIntuneMamManager.getInstance().unregisterReceivers();
            ZmIntuneMamManager.getInstance().setListener(null);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        ZMLog.d(getClass().getName(), "ACTION_CLOSE_SYSTEM_DIALOGS onConfigurationChanged newConfig=" + newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        ZMLog.d(getClass().getName(), "ACTION_CLOSE_SYSTEM_DIALOGS onTrimMemory level=" + level);
        super.onTrimMemory(level);
    }
}
