package com.belrozo.videobox.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Takes the user to the newer version of the app: the download page the core names for this
 * build, else the app's store page.
 */
public final class AppUpdateUtil {

    private AppUpdateUtil() {
    }

    public static void launchUpdate(@NonNull ZMActivity activity) {
        String url = PTApp.getInstance().getPackageDownloadUrl();
        Uri uri = ZmStringUtils.isEmptyOrNull(url)
                ? Uri.parse("market://details?id=" + activity.getPackageName()) : Uri.parse(url);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Neither a browser nor a store can open it on this device.
        }
    }
}
