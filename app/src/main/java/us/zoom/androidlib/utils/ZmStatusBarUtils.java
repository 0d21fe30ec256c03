/*
 * Reads the status bar's height from the platform's own dimension resource and restyles the status
 * bar of an activity's window. renderStatueBar gives the bar an opaque colour and sets its icon
 * shade through the decor view's system UI flags. setTranslucentStatus only toggles the
 * translucent flag. renderStatueBar clears that flag, so when both are called, the later call
 * decides whether it is set.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/** The status bar: its height, colour and icon shade. */
public final class ZmStatusBarUtils {

    private ZmStatusBarUtils() {
    }

    public static int getStatusBarHeight(@Nullable Context context) {
        if (context == null) {
            return 0;
        }
        // The height resource is looked up by name in the "android" package; getIdentifier returns
        // 0 when no such resource exists, and that gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Paints the status bar with the colour; lightBar makes its icons dark, for a light colour. */
    public static void renderStatueBar(@Nullable Activity activity, boolean lightBar, @ColorRes int colorRes) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        // The platform applies setStatusBarColor only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // set and translucent status is cleared, so both flags change before the colour does.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // The current flags are read first and only the light-status-bar bit is set or cleared, so
        // the decor view's other system UI flags keep their values.
        int flags = decor.getSystemUiVisibility();
        if (lightBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Lets the content draw under a translucent status bar (or stops it). */
    public static void setTranslucentStatus(@Nullable Activity activity, boolean on) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
