package com.belrozo.videobox.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.AppUpdateManager;

/**
 * Takes the user to the newer version of the app: the update package the core names for this
 * build (AppUpdateManager downloads and installs it), else the app's store page.
 */
public final class AppUpdateUtil {

    private AppUpdateUtil() {
    }

    public static void launchUpdate(@NonNull ZMActivity activity) {
        String url = PTApp.getInstance().getPackageDownloadUrl();
        if (!ZmStringUtils.isEmptyOrNull(url)) {
            // The core names the update package: it is downloaded, checked and handed to the installer.
            AppUpdateManager.getInstance(activity).checkUpdate(activity);
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Neither a browser nor a store can open it on this device.
        }
    }
}
