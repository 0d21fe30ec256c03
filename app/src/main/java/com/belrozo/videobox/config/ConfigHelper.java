package com.belrozo.videobox.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * The device's and the build's abilities for the meeting's screen: picture-in-picture, and the newer
 * meeting screen (switched on by the "new_conf_ui" feature flag).
 */
public class ConfigHelper {
    private ConfigHelper() {
    }

    /** The device can keep the meeting in a small window over other apps. */
    public static boolean isPipSupported(@Nullable Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    public static boolean isNewConfUiEnabled() {
        return FeatureFlags.isEnabled("new_conf_ui");
    }
}
