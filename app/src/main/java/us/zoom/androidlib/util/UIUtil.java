package us.zoom.androidlib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/** The older name of ZmUIUtils and ZmKeyboardUtils' helpers; each call is theirs. */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(@Nullable Context context, float dip) {
        return ZmUIUtils.dip2px(context, dip);
    }

    public static int getDisplayWidth(@Nullable Context context) {
        return ZmUIUtils.getDisplayWidth(context);
    }

    public static int getDisplayHeight(@Nullable Context context) {
        return ZmUIUtils.getDisplayHeight(context);
    }

    public static void closeSoftKeyboard(@Nullable Context context, @Nullable View view) {
        ZmKeyboardUtils.closeSoftKeyboard(context, view);
    }

    public static void closeSoftKeyboardInActivity(@Nullable Activity activity) {
        ZmKeyboardUtils.closeSoftKeyboardInActivity(activity);
    }

    public static void openSoftKeyboard(@Nullable Context context, @Nullable View view) {
        ZmKeyboardUtils.openSoftKeyboard(context, view);
    }

    /** Whether the screen is kept off by the proximity sensor (the phone is at the ear). */
    public static boolean gProxiWakeLockHeld() {
        return ZmUIUtils.isProximityScreenOffWakeLockHeld();
    }

    /** Same as {@link ZmUIUtils#getCurrentOrientation}. */
    public static int getCurrentOrientation(@Nullable Context context) {
        return ZmUIUtils.getCurrentOrientation(context);
    }
}
