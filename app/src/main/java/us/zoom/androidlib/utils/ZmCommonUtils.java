package us.zoom.androidlib.utils;

import android.os.Build;
import android.view.WindowManager;

/** Window types that differ by release. */
public final class ZmCommonUtils {

    private ZmCommonUtils() {
    }

    /** From Android O on, windows over other apps must be application overlays; before, the given type. */
    public static int getSystemAlertWindowType(int legacyType) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : legacyType;
    }
}
