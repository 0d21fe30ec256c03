package com.belrozo.videobox.features;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.Locale;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;

/**
 * How the app looks and behaves on this device: dark mode, tablet layout, and the build's choices
 * of icons and gestures.
 */
public class AppConfig {
    private static final String TAG = "AppConfig";

    protected AppConfig() {
    }

    /** The system shows its dark theme. */
    public static boolean isDarkMode() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The app follows the system's dark theme. */
    public static boolean isDarkModeEnabled() {
        return isDarkMode();
    }

    public static boolean isPad() {
        return ZmDeviceUtils.isTabletNew(VideoBoxApplication.getGlobalContext());
    }

    public static boolean isLongClickEnabled() {
        return true;
    }

    public static boolean isNewMeetingUiSupported() {
        return true;
    }

    public static boolean isStatusBarRenderDisabled() {
        return false;
    }

    public static boolean shouldSkipStatusBarRender() {
        return isStatusBarRenderDisabled();
    }

    /** Dark backgrounds get the light icons. */
    public static boolean useDefaultShareIcons() {
        return !isDarkMode();
    }

    public static boolean useWhiteChatIcon() {
        return isDarkMode();
    }

    public static boolean shouldHideShadow() {
        return isDarkMode();
    }

    /** The name of a country or region in the user's language, from its two-letter code. */
    @NonNull
    public static String getRegionName(@Nullable String region) {
        if (region == null || region.isEmpty()) {
            return "";
        }
        String name = new Locale("", region).getDisplayCountry();
        return name.isEmpty() ? region : name;
    }

    public static void log(@Nullable String message) {
        ZMLog.d(TAG, "%s", message);
    }

    public static void logError(@Nullable String message) {
        ZMLog.e(TAG, "%s", message);
    }

    public static void notifyViewUpdated(@Nullable String viewName) {
        ZMLog.d(TAG, "view updated: %s", viewName);
    }
}
