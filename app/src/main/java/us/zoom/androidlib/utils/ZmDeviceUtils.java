/*
 * Answers questions about the device from its configuration, system services, package features,
 * sysfs and procfs files and Build fields. A missing or unreadable source gives a neutral value:
 * false, 0, -1, null or "". getDeviceModelRank combines the core count and total memory from the
 * other helpers into one of three ranks.
 */
package us.zoom.androidlib.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

import us.zoom.androidlib.data.DeviceModelRank;

/** What the device is (tablet, TV) and what it has (cores, memory, features). */
public final class ZmDeviceUtils {

    /**
     * The smallest-width threshold in dp: a phone at 411 dp is not a tablet, while a 600 dp screen
     * is.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private ZmDeviceUtils() {
    }

    public static boolean isTablet(@Nullable Context context) {
        return context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isTabletNew(@Nullable Context context) {
        return isTablet(context);
    }

    public static boolean isTV(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // A null UiModeManager counts as not a TV.
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTabletOrTV(@Nullable Context context) {
        return isTablet(context) || isTV(context);
    }

    public static boolean isTouchScreenSupported(@Nullable Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    public static boolean isFlashTorchSupported(@Nullable Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean isFeatureTelephonySupported(@Nullable Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** The display's rotation in degrees (0, 90, 180, 270). */
    public static int getDisplayRotation(@Nullable Context context) {
        // Any missing link (no context, no service, no display) leaves ROTATION_0, which maps to
        // 0.
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm == null ? null : wm.getDefaultDisplay();
        int rotation = display == null ? Surface.ROTATION_0 : display.getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public static int getCPUKernalNumbers() {
        // Pattern.matches needs the whole name to match, so cpu0, cpu1 and so on are counted,
        // while entries such as cpufreq or cpuidle are not.
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(
                (dir, name) -> Pattern.matches("cpu[0-9]+", name));
        if (cpus != null && cpus.length > 0) {
            return cpus.length;
        }
        // When the folder cannot be listed or holds no core entries, the runtime's processor count
        // is used.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * One frequency of a core, in kHz, from cpufreq: which 0 = cpuinfo_max_freq, 1 = cpuinfo_min_freq,
     * 2 = scaling_cur_freq. -1 when it cannot be read.
     */
    public static int getCPUKernelFrequency(int core, int which) {
        String[] names = {"cpuinfo_max_freq", "cpuinfo_min_freq", "scaling_cur_freq"};
        if (which < 0 || which >= names.length) {
            return -1;
        }
        // Core 2 with which 0 reads /sys/devices/system/cpu/cpu2/cpufreq/cpuinfo_max_freq. A
        // missing core or file makes readFirstLine return null, and the result is -1.
        String value = readFirstLine("/sys/devices/system/cpu/cpu" + core + "/cpufreq/" + names[which]);
        try {
            // trim removes the trailing newline of the sysfs value before it is parsed.
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** MemTotal of /proc/meminfo, in kB; 0 when it cannot be read. */
    public static int getTotalMemorySizeInKB() {
        // Only the first line is read, which is where /proc/meminfo puts MemTotal. A negative
        // parse result is clamped to 0.
        String line = readFirstLine("/proc/meminfo");
        if (line == null) {
            return 0;
        }
        int n = ZmStringUtils.getFirstNumberInString(line);
        return Math.max(n, 0);
    }

    /** The GL renderer's name when a GL context is current on this thread, else null. */
    @Nullable
    public static String getGPUVersion() {
        try {
            return GLES20.glGetString(GLES20.GL_RENDERER);
        } catch (Throwable e) {
            return null;
        }
    }

    @NonNull
    public static String getPreferredCpuABI() {
        // SUPPORTED_ABIS is ordered by preference, so the first entry is the most preferred ABI.
        String[] abis = Build.SUPPORTED_ABIS;
        return abis == null || abis.length == 0 ? "" : abis[0];
    }

    /** High: 8+ cores and 6 GB; Medium: 4+ cores and 3 GB; Low otherwise. */
    @NonNull
    public static DeviceModelRank getDeviceModelRank() {
        int cores = getCPUKernalNumbers();
        long memKB = getTotalMemorySizeInKB();
        // The thresholds are decimal, so 6 GB means 6,000,000 kB. A device with 8 cores and
        // 5,800,000 kB fails this test and ranks Medium, since it has more than 3,000,000 kB.
        if (cores >= 8 && memKB >= 6L * 1000 * 1000) {
            return DeviceModelRank.High;
        }
        if (cores >= 4 && memKB >= 3L * 1000 * 1000) {
            return DeviceModelRank.Medium;
        }
        return DeviceModelRank.Low;
    }

    @Nullable
    private static String readFirstLine(@NonNull String path) {
        // try-with-resources closes the reader on every path. A missing file raises
        // FileNotFoundException, which is an IOException, so it also gives null.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
