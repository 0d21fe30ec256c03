package us.zoom.androidlib.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import java.util.Locale;

/** What the vendor's system build is and allows. */
public final class ZmRomUtils {

    private ZmRomUtils() {
    }

    /** Drawing under a translucent status bar works from KitKat on. */
    public static boolean isImmersedModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Huawei's EMUI: the build names Huawei (or Honor) and has an EMUI version property. */
    public static boolean isEMUI(@Nullable Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        if (!maker.contains("huawei") && !maker.contains("honor")) {
            return false;
        }
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Object v = props.getMethod("get", String.class).invoke(null, "ro.build.version.emui");
            return v instanceof String && !((String) v).isEmpty();
        } catch (Exception e) {
            return true;
        }
    }
}
