package com.belrozo.videobox.utils;

import android.graphics.Color;
import android.os.Looper;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.belrozo.videobox.features.AppConfig;

import us.zoom.androidlib.util.ZMLog;

/**
 * The program's trace helpers: marks of where a flow passed, and errors that the flow survives
 * (they are logged, the caller carries on); and the colour mode (dark theme) that colours given by
 * content are converted for.
 */
public final class ColorModeUtil {

    private static final String TAG = "ColorModeUtil";

    private ColorModeUtil() {
    }

    public static void log(@Nullable String msg) {
        ZMLog.i(TAG, msg);
    }

    public static void logColorMode(@Nullable String where) {
        ZMLog.d(TAG, "%s", where);
    }

    public static void reportError(@Nullable String msg) {
        ZMLog.e(TAG, new Throwable(msg), msg);
    }

    public static void checkMainThread(@Nullable String where) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            reportError(where + " is not called on the main thread");
        }
    }

    /**
     * The user name and password set for the network's proxy (system properties http.proxyUser and
     * http.proxyPassword), for connections that ask for authentication; null when none is set.
     */
    @Nullable
    public static String[] getAuthCredentials() {
        String user = System.getProperty("http.proxyUser");
        String password = System.getProperty("http.proxyPassword");
        return user == null || password == null ? null : new String[] {user, password};
    }

    /** The app shows its dark colour mode, so colours that content names are converted. */
    public static boolean isEnabled() {
        return AppConfig.isDarkModeEnabled();
    }

    /** The colour with its lightness turned over (hue, saturation and alpha kept), readable on the dark theme. */
    @ColorInt
    public static int convertColor(@ColorInt int color) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        hsl[2] = 1f - hsl[2];
        return ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), Color.alpha(color));
    }
}
