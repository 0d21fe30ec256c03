/*
 * Decides from hardware facts whether the device can run virtual backgrounds, and picks numeric
 * limits from the device model rank. Each answer is cached in a static field that starts at -1,
 * meaning not yet computed. Every public getter throws unless called on the main thread, which
 * keeps these unsynchronized static caches consistent. getCpuCoreLimit fills only the core limit,
 * while any of the other three limit getters fills all three limits together. Virtual background
 * support joins ABI, GPU, memory, OS level and whitelist checks into one cached 1 or 0.
 */
package com.belrozo.videobox.common;

import android.os.Build;

import androidx.annotation.NonNull;

import com.belrozo.videobox.mainboard.Mainboard;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.androidlib.data.DeviceModelRank;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class DeviceCapabilities {
    private static final String TAG = "ZmDeviceCapabilities";

    private static final String ABI_ARM64_V8A = "arm64-v8a";

    private static final String ABI_ARMEABI_V7A = "armeabi-v7a";

    /**
     * 1 means supported, 0 means not, and -1 means initVirtualBackgroundSupport has not yet run.
     */
    private static int virtualBgSupport = -1;

    private static int cpuCoreLimit = -1;

    private static int primaryLimit = -1;
    private static int secondaryLimit = -1;
    private static int tertiaryLimit = -1;

    public static boolean isVirtualBackgroundSupported() {
        if (!ZmAppUtils.isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        }

        // A null GPU version returns false without touching the cache, so a later call made once
        // the GPU version is known can still compute and store the real answer.
        if (DeviceInfo.getGpuVersion() == null) {
            return false;
        }

        if (virtualBgSupport == -1) {

            initVirtualBackgroundSupport();
        }

        return virtualBgSupport == 1;
    }

    public static boolean isVirtualBackgroundSupportedChecked() {
        if (!ZmAppUtils.isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        }
        return isVirtualBackgroundSupported();
    }

    public static int getCpuCoreLimit() {
        if (!ZmAppUtils.isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        }
        if (DeviceCapabilities.cpuCoreLimit == -1) {
            initCpuLimit(ZmDeviceUtils.getDeviceModelRank());
        }
        return DeviceCapabilities.cpuCoreLimit;
    }

    public static int getPrimaryLimit() {
        if (!ZmAppUtils.isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        }
        // Any of the three limit getters fills all three fields at once, so after the first call
        // the other two return cached values without asking for the rank again.
        if (DeviceCapabilities.primaryLimit == -1) {
            initLimits(ZmDeviceUtils.getDeviceModelRank());
        }
        return DeviceCapabilities.primaryLimit;
    }

    public static int getSecondaryLimit() {
        if (!ZmAppUtils.isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        }
        if (DeviceCapabilities.secondaryLimit == -1) {
            initLimits(ZmDeviceUtils.getDeviceModelRank());
        }
        return DeviceCapabilities.secondaryLimit;
    }

    public static int getTertiaryLimit() {
        if (!ZmAppUtils.isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        }
        if (DeviceCapabilities.tertiaryLimit == -1) {
            initLimits(ZmDeviceUtils.getDeviceModelRank());
        }
        return DeviceCapabilities.tertiaryLimit;
    }

    /**
     * Example: a Medium rank sets 75, 150 and 250, while Low and any rank not listed fall through
     * to the default and get 50, 100 and 800.
     */
    private static void initLimits(@NonNull DeviceModelRank rank) {
        switch (rank) {
            case High:
                DeviceCapabilities.primaryLimit = 100;
                DeviceCapabilities.secondaryLimit = 200;
                DeviceCapabilities.tertiaryLimit = 100;
                break;
            case Medium:
                DeviceCapabilities.primaryLimit = 75;
                DeviceCapabilities.secondaryLimit = 150;
                DeviceCapabilities.tertiaryLimit = 250;
                break;
            case Low:
            default:
                DeviceCapabilities.primaryLimit = 50;
                DeviceCapabilities.secondaryLimit = 100;
                DeviceCapabilities.tertiaryLimit = 800;
                break;
        }
    }

    /**
     * High gives 30, Medium gives 15, and Low or any other rank gives 6.
     */
    private static void initCpuLimit(@NonNull DeviceModelRank rank) {
        switch (rank) {
            case High:
                cpuCoreLimit = 30;
                break;
            case Medium:
                cpuCoreLimit = 15;
                break;
            case Low:
            default:
                cpuCoreLimit = 6;
                break;
        }
    }

    private static void initVirtualBackgroundSupport() {

        // The checks run left to right and stop at the first false, so the ABI check runs first
        // and can throw before the GPU, memory, OS and whitelist checks run; a throw leaves the
        // cache at -1, so the next call tries again.
        virtualBgSupport = (isAbiSupported()
                && isGpuSupported()
                && isMemorySufficient()
                && ZmOsUtils.isAtLeastO()
                && ZmDeviceWhitelistUtils.isInVirtualBackgroundWhiteList()) ? 1 : 0;
    }

    private static boolean isAbiSupported() {

        Mainboard mainboard = Mainboard.getMainboard();
        // Needs an initialized mainboard and throws rather than returning false without one. Only
        // arm64-v8a passes; any other ABI, armeabi-v7a included, fails.
        if (mainboard == null || !mainboard.isInitialized()) {
            throw new IllegalStateException("isABISupportVB: mainboard == null || !mainboard.isInitialized()");
        } else {
            String currentABI = mainboard.getCurrentABI();
            return ABI_ARM64_V8A.equals(currentABI);
        }
    }

    private static boolean isMemorySufficient() {
        int totalMemSize = DeviceInfo.getTotalMemSize();
        ZMLog.i(TAG, "totalMemSize="+totalMemSize, new Object[0]);
        // The threshold is 3*1024*1024 = 3145728 in whatever unit DeviceInfo.getTotalMemSize
        // returns, and smaller values fail.
        return totalMemSize >= 3*1024*1024;
    }

    private static boolean isGpuSupported() {

        String gpuVersion = null;
        int cpuCoreNumber;

            gpuVersion = DeviceInfo.getGpuVersion();
            cpuCoreNumber = DeviceInfo.getCpuCoreNumber();
        ZMLog.i(TAG,"gpuVersion="+ZmStringUtils.safeString(gpuVersion),new Object[0]);
        ZMLog.i(TAG,"cpuCoreNumber="+cpuCoreNumber,new Object[0]);

        if (cpuCoreNumber < 8) { // at least 8 cores.
            return false;
        }

        // A null or empty GPU string fails here, so the branches below can call toLowerCase on it
        // without a null check.
        if (ZmStringUtils.isEmptyOrNull(gpuVersion)) {
            return false;
        }

        // [1] Adreno GPU.
        if (gpuVersion.toLowerCase().contains("adreno")) {

            // Example: if the extracted number is 540, or anything from 615 upward, the GPU
            // passes, while 550 or 610 fail.
            int adrenoVersion = ZmStringUtils.getFirstNumberInString(gpuVersion);
            return adrenoVersion == 540
                    || adrenoVersion >= 615;
        }

        // [2] Mali GPU.
        if (gpuVersion.toLowerCase().contains("mali")) {

            // The first G followed by digits gives the version, so a string holding G76 yields 76
            // and passes, while one with no such token, such as T880, fails.
            Pattern pattern = Pattern.compile("[gG][0-9]+");
            Matcher matcher = pattern.matcher(gpuVersion);
            boolean found = matcher.find();
            if (found) {
                int maliVersion = ZmStringUtils.getFirstNumberInString(matcher.group());
                if (maliVersion < 72) {
                    return false;
                }
            } else {
                return false;
            }

            // A mali GPU also needs a recognised chip name. BOARD is checked before HARDWARE, and
            // the first name that contains exynos, contains kirin or starts with mt decides the
            // result; if neither name matches, the method returns false.
            String[] buildBoards = new String[]{Build.BOARD, Build.HARDWARE};

            for (String name : buildBoards) {
                if (name.toLowerCase().contains("exynos")) {
                    int exynosVersion = ZmStringUtils.getFirstNumberInString(name);
                    // Each thousand band has its own floor: below 1000 needs 990, 1000 to 1999
                    // needs 1080, 2000 to 2999 needs 2100, and 3000 or more needs 9810. So
                    // exynos9820 passes and exynos9610 fails.
                    if (exynosVersion < 1000) {
                        return exynosVersion >= 990;
                    } else if (exynosVersion < 2000) {
                        return exynosVersion >= 1080;
                    } else if (exynosVersion < 3000) {
                        return exynosVersion >= 2100;
                    } else {
                        return exynosVersion >= 9810;
                    }
                } else if (name.toLowerCase().contains("kirin")) {
                    int kirinVersion = ZmStringUtils.getFirstNumberInString(name);
                    return kirinVersion >= 980;
                } else if (name.toLowerCase().startsWith("mt")) {
                    int mtVersion = ZmStringUtils.getFirstNumberInString(name);
                    // Only values from 6885 to 6999 pass, for example mt6889; anything below 6000,
                    // or at 7000 and above, fails.
                    if (mtVersion < 6000) {
                        return false;
                    } else if (mtVersion < 7000) {
                        return mtVersion >= 6885;
                    } else {
                        return false;
                    }
                }
            }

            return false;
        }

        return false;
    }
}
