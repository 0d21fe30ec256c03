package us.zoom.androidlib.utils;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Device lists for features that work only on some hardware, matched on the build's maker, model and
 * board (case-insensitive; a model entry matches a model that starts with it).
 */
public final class ZmDeviceWhitelistUtils {

    /** Phones with a camera that pops out of the body. */
    private static final List<String> POP_UP_CAMERA_MODELS = Arrays.asList(
            "gm1910", "gm1911", "gm1913", "gm1915", "gm1917", "hd1910", "hd1911", "hd1913", "hd1915",
            "m1903f11", "redmi k20", "vivo nex", "v1923a", "v1924a", "oppo reno", "cph1917", "cph1919");
    /** Head-mounted computers (they have no touch screen). */
    private static final List<String> AR_HEADSET_MAKERS = Arrays.asList("realwear", "vuzix", "epson");
    /** Makers whose camera drivers support the camera2 API completely. */
    private static final List<String> CAMERA2_MAKERS = Arrays.asList("google", "samsung");
    /** Makers that let an app change the ringer mode in do-not-disturb. */
    private static final List<String> RINGER_MODE_MAKERS = Arrays.asList("samsung", "google");
    /** Makers that need a foreground service on Android O to keep a call alive. */
    private static final List<String> O_FRONT_SERVICE_MAKERS = Arrays.asList("huawei", "honor", "xiaomi", "oppo", "vivo");
    /** TV boxes and room systems that take an external USB camera. */
    private static final List<String> CAMERA_PLUG_BOARDS = Arrays.asList("amlogic", "rk3399", "rk3288");
    /** Systems-on-chip fast enough to replace the background of the video. */
    private static final List<String> VIRTUAL_BACKGROUND_BOARDS = Arrays.asList(
            "msmnile", "kona", "lahaina", "taro", "kalama", "sm8150", "sm8250", "sm8350", "sm8450", "exynos9820",
            "exynos9825", "exynos990", "exynos2100", "kirin990", "kirin9000");

    private ZmDeviceWhitelistUtils() {
    }

    @NonNull
    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }

    private static boolean startsWithAny(@NonNull String value, @NonNull List<String> list) {
        for (String item : list) {
            if (value.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInPopUpCameraWhiteList() {
        return startsWithAny(lower(Build.MODEL), POP_UP_CAMERA_MODELS);
    }

    public static boolean isARHeadset() {
        return AR_HEADSET_MAKERS.contains(lower(Build.MANUFACTURER));
    }

    public static boolean isInUseCamera2WhiteList() {
        return CAMERA2_MAKERS.contains(lower(Build.MANUFACTURER));
    }

    public static boolean isInRingerModeWhiteList() {
        return RINGER_MODE_MAKERS.contains(lower(Build.MANUFACTURER));
    }

    public static boolean isInAndroidOFrontServiceWhiteList() {
        return O_FRONT_SERVICE_MAKERS.contains(lower(Build.MANUFACTURER));
    }

    public static boolean isSupportCameraPlugInOrOut() {
        return startsWithAny(lower(Build.BOARD), CAMERA_PLUG_BOARDS) || startsWithAny(lower(Build.HARDWARE), CAMERA_PLUG_BOARDS);
    }

    public static boolean isInVirtualBackgroundWhiteList() {
        return startsWithAny(lower(Build.BOARD), VIRTUAL_BACKGROUND_BOARDS)
                || startsWithAny(lower(Build.HARDWARE), VIRTUAL_BACKGROUND_BOARDS);
    }
}
