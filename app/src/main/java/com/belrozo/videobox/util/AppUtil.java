/*
 * Gives the absolute paths of the app's private files and cache folders, read through the
 * application instance, and passes the dark-mode check on to features.AppConfig.
 */
package com.belrozo.videobox.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.features.AppConfig;

/**
 * Where the app keeps its files: its data folder and its cache folder.
 */
public class AppUtil {
    private AppUtil() {
    }

    @NonNull
    private static Context context() {
        return VideoBoxApplication.getNonNullInstance();
    }

    /**
     * Each call reads the folder from the context again, so nothing is cached here.
     */
    @NonNull
    public static String getDataPath() {
        return context().getFilesDir().getAbsolutePath();
    }

    @NonNull
    public static String getCachePath() {
        return context().getCacheDir().getAbsolutePath();
    }

    public static boolean isDarkMode() {
        return AppConfig.isDarkMode();
    }
}
