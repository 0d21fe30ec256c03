/*
 * Decides which optional features and resource limits this device gets, and caches each answer in
 * a static field. In those fields -1 means not computed yet, 1 or 0 is a cached yes or no, and for
 * the limits the field holds the count itself. Virtual background support combines the ABI from
 * Mainboard, the GPU name, core count and memory from DeviceInfo, and the OS version. HD video
 * asks PTApp or the default conference's video session, cloud documents depend on total memory,
 * and the count limits come from the device model rank. The caches have no locking, and every
 * getter except getPollIntervalMs checks for the main thread, handing a violation to
 * ZmExceptionDumpUtils or, for HD video, throwing.
 */
package com.belrozo.videobox.common;

import android.os.Build;

import androidx.annotation.NonNull;

import com.belrozo.videobox.BoxSdkConfig;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.androidlib.data.DeviceModelRank;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Device supported capabilities helper class.
 */
public class DeviceCapabilities {
    private static final String TAG = "ZmDeviceCapabilities";
    private static final String ARM64_ABI = "arm64-v8a";

    /**
     * Cache for virtual background support: -1 not computed, 1 supported, 0 not. Only
     * initVbSupportFlag sets it.
     */
    private static int sVbSupportedFlag = -1;
    private static int sHdVideoSupportedFlag = -1;
    /**
     * Filled by initMaxVideoStreams from the model rank alone, apart from the other rank-based
     * limits below.
     */
    private static int maxVideoStreams = -1;
    /**
     * maxShareCount, maxThumbnailCount, maxRecordCount and pollIntervalMs are always set together
     * by initRankParams, so -1 in any of the three counts means none of the four has been set.
     */
    private static int maxShareCount = -1;
    private static int maxThumbnailCount = -1;
    private static int maxRecordCount = -1;
    /**
     * Cache for cloud document support, with the same -1, 1 and 0 meaning as the virtual
     * background flag.
     */
    private static int sCloudDocsFlag = -1;
    /**
     * Holds 200 until initRankParams runs. The share, thumbnail, record and poll interval getters
     * trigger that.
     */
    private static long pollIntervalMs = 200L;

    /**
     * check if device support virtual background function.
     * The result is computed once from ABI, GPU, memory and OS version and then cached.
     *
     * @return true for supporting virtual background function, false if GPU info is not known yet
     * @see #isVbSupportedChecked()
     * @see #isVbSupportedOnMainThread()
     * @see #isVbSupportedStrict()
     */
    public static boolean isVbSupported() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }
        // GPU info comes from DeviceInfo.detectGpuInfo()
        if (DeviceInfo.getGpuVersion() == null) {
            // Returns false without caching it, so a call made after detectGpuInfo has stored the
            // GPU name computes the real answer instead of keeping this early false.
            return false;
        }
        if (sVbSupportedFlag == -1) {
            // Runs at most once per process, so later changes to memory or GPU data don't reach
            // the cached flag. It can throw IllegalStateException from isAbiSupported when
            // Mainboard is not ready.
            initVbSupportFlag();
        }
        return sVbSupportedFlag == 1;
    }

    /**
     * check if device support virtual background function.
     * Same check as {@link #isVbSupported()}.
     *
     * @return true for supporting virtual background function
     * @see #isVbSupported()
     * @see #isVbSupportedOnMainThread()
     * @see #isVbSupportedStrict()
     */
    public static boolean isVbSupportedChecked() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }
        // Delegates entirely, so the caching, early-false and exception rules of isVbSupported
        // apply here and in the two variants below.
        return isVbSupported();
    }

    /**
     * check if device support virtual background function.
     * Same check as {@link #isVbSupported()}.
     *
     * @return true for supporting virtual background function
     */
    public static boolean isVbSupportedOnMainThread() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }
        return isVbSupported();
    }

    /**
     * check if device support virtual background function.
     * Same check as {@link #isVbSupported()}.
     *
     * @return true for supporting virtual background function
     */
    public static boolean isVbSupportedStrict() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }
        return isVbSupported();
    }

    public static boolean isHdVideoSupported() {
        if (!ZmAppUtils.isMainThread()) {
            // Unlike the other getters, throws directly instead of going through
            // ZmExceptionDumpUtils.
            throw new RuntimeException("called from wrong thread");
        }
        // Cached even when 0 was chosen only because neither app mode matched; not cached while no
        // video session exists.
        if (sHdVideoSupportedFlag == -1) {
            initHdVideoFlag();
        }
        return sHdVideoSupportedFlag == 1;
    }

    /**
     * check if the device has enough memory for cloud documents.
     *
     * @return true or false
     */
    public static boolean isSupportCloudDocument() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }
        if (sCloudDocsFlag == -1) {
            initCloudDocsFlag();
        }
        ZMLog.i(TAG, "isSupportCloudDocument, sDeviceSupportCloudDocsFlag=" + sCloudDocsFlag);
        return sCloudDocsFlag == 1;
    }

    private static void initCloudDocsFlag() {
        sCloudDocsFlag = isMemorySupportCloudDocs() ? 1 : 0;
    }

    private static boolean isMemorySupportCloudDocs() {
        int totalMemSize = DeviceInfo.getTotalMemory();
        ZMLog.i(TAG, "isMemorySupportCloudDocs, totalMemSize=" + totalMemSize);
        // The threshold is in KB, as DeviceInfo.getTotalMemory returns it: 2097152 KB is 2 GiB.
        // The test is strictly greater, so a device reporting exactly 2097152 fails and one with
        // 4194304 passes.
        if (totalMemSize > 2097152) {
            return true;
        }
        return false;
    }

    public static long getPollIntervalMs() {
        // Checks maxShareCount as the marker because initRankParams sets all four rank values
        // together. Unlike its siblings, this getter has no main-thread check.
        if (maxShareCount == -1) {
            initRankParams(ZmDeviceUtils.getDeviceModelRank());
        }
        return pollIntervalMs;
    }

    public static int getMaxVideoStreams() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }
        if (maxVideoStreams == -1) {
            initMaxVideoStreams(ZmDeviceUtils.getDeviceModelRank());
        }
        return maxVideoStreams;
    }

    public static int getMaxShareCount() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }
        if (maxShareCount == -1) {
            initRankParams(ZmDeviceUtils.getDeviceModelRank());
        }
        return maxShareCount;
    }

    public static int getMaxThumbnailCount() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }
        if (maxThumbnailCount == -1) {
            initRankParams(ZmDeviceUtils.getDeviceModelRank());
        }
        return maxThumbnailCount;
    }

    public static int getMaxRecordCount() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }
        if (maxRecordCount == -1) {
            initRankParams(ZmDeviceUtils.getDeviceModelRank());
        }
        return maxRecordCount;
    }

    /**
     * Maps the model rank to limits; for example, Medium gives a 300 ms poll interval, 75 shares,
     * 150 thumbnails and 250 records. Every branch assigns all four fields, which the getters rely
     * on when they test only one field.
     */
    private static void initRankParams(@NonNull DeviceModelRank modelRank) {
        switch (modelRank) {
            case High:
                pollIntervalMs = 200L;
                maxShareCount = 100;
                maxThumbnailCount = 200;
                maxRecordCount = 100;
                break;
            case Medium:
                pollIntervalMs = 300L;
                maxShareCount = 75;
                maxThumbnailCount = 150;
                maxRecordCount = 250;
                break;
            default:
                // Low and None
                pollIntervalMs = 500L;
                maxShareCount = 50;
                maxThumbnailCount = 100;
                maxRecordCount = 800;
        }
    }

    /**
     * High allows 30 streams, Medium 15, and every other rank 6.
     */
    private static void initMaxVideoStreams(@NonNull DeviceModelRank modelRank) {
        switch (modelRank) {
            case High:
                maxVideoStreams = 30;
                break;
            case Medium:
                maxVideoStreams = 15;
                break;
            default:
                maxVideoStreams = 6;
        }
    }

    private static void initHdVideoFlag() {
        int flag = 0;
        // The PT app test comes first, so if both modes report true, the PT answer is used.
        if (((BoxSdkConfig) VideoBoxApplication.getNonNullInstance()).isPTApp()) {
            flag = PTApp.getInstance().isDeviceSupportHDVideo() ? 1 : 0;
        } else if (((BoxSdkConfig) VideoBoxApplication.getNonNullInstance()).isConfApp()) {
            VideoSessionMgr sessionMgr = ConfInstMgr.getInstance().getBaseDefaultConfInst().getVideoObj();
            if (sessionMgr != null) {
                flag = sessionMgr.isDeviceSupportHDVideo() ? 1 : 0;
            } else {
                return;
            }
        }
        sHdVideoSupportedFlag = flag;
    }

    private static void initVbSupportFlag() {
        // The checks run in this order and stop at the first false. isAbiSupported is therefore
        // always evaluated and its exception can surface, while the GPU, memory and OS checks are
        // skipped on a non-arm64 device.
        final boolean yes = isAbiSupported() && isGpuSupported() && isMemorySufficient() && ZmOsUtils.isAtLeastO();
        sVbSupportedFlag = yes ? 1 : 0;
    }

    private static boolean isAbiSupported() {
        Mainboard mainboard = Mainboard.getMainboard();
        // Throws instead of answering no, so the virtual background check needs Mainboard
        // initialized first.
        if (mainboard == null || !mainboard.isInitialized()) {
            throw new IllegalStateException("isABISupportVB: mainboard == null || !mainboard.isInitialized()");
        }
        // Only the arm64-v8a ABI qualifies; any other string, or null, gives false because equals
        // is called on the constant.
        return ARM64_ABI.equals(mainboard.getCurrentABI());
    }

    private static boolean isMemorySufficient() {
        int totalMemSize = DeviceInfo.getTotalMemory();
        ZMLog.i(TAG, "totalMemSize=" + totalMemSize);
        // 3145728 KB is 3 GiB. The test is inclusive, so a device reporting exactly that amount
        // passes.
        return totalMemSize >= 3145728;
    }

    private static boolean isGpuSupported() {
        String gpuVersion = DeviceInfo.getGpuVersion();
        int cpuCoreNumber = DeviceInfo.getCpuCoreCount();
        ZMLog.i(TAG, "gpuVersion=" + ZmStringUtils.safeString(gpuVersion));
        ZMLog.i(TAG, "cpuCoreNumber=" + cpuCoreNumber);
        // Fewer than eight cores rejects the device before the GPU name is examined.
        if (cpuCoreNumber < 8) {
            return false;
        }
        if (ZmStringUtils.isEmptyOrNull(gpuVersion)) {
            return false;
        }
        if (gpuVersion.toLowerCase().contains("adreno")) {
            // Uses only the first number in the renderer string. A name containing 640 passes (640
            // ≥ 615) while 630 fails, and 540 is the one value below 615 that is accepted.
            int number = ZmStringUtils.getFirstNumberInString(gpuVersion);
            if (number == 540 || number >= 615) {
                return true;
            }
        } else if (gpuVersion.toLowerCase().contains("mali")) {
            // Finds the first G or g followed by digits, so Mali-G76 yields G76 and then 76. A
            // Mali name without such a token is rejected.
            Pattern pattern = Pattern.compile("[gG][0-9]+");
            Matcher matcher = pattern.matcher(gpuVersion);
            boolean find = matcher.find();
            if (!find) {
                return false;
            }
            String group = matcher.group();
            int number = ZmStringUtils.getFirstNumberInString(group);
            // Values above 76 pass outright, 72 through 76 fall to the SoC check below, and
            // anything lower fails.
            if (number > 76) {
                return true;
            }
            if (number >= 72) {
                // decide by the SoC named in the board or hardware info
                final String[] infoArray = new String[]{Build.BOARD, Build.HARDWARE};
                // BOARD is tried before HARDWARE, and the loop returns on the first entry that
                // names a known SoC family. HARDWARE is consulted only when BOARD names none, and
                // if neither does, the method falls through to false.
                for (String info : infoArray) {
                    if (info.toLowerCase().contains("exynos")) {
                        number = ZmStringUtils.getFirstNumberInString(info);
                        // Exynos numbers are judged within their own range band. For example,
                        // exynos990 gives 990 and passes, exynos980 fails, and exynos9810 lands in
                        // the last band and passes.
                        if (number < 1000) {
                            return number >= 990;
                        } else if (number < 2000) {
                            return number >= 1080;
                        } else if (number < 3000) {
                            return number >= 2100;
                        } else {
                            return number >= 9810;
                        }
                    } else if (info.toLowerCase().contains("kirin")) {
                        number = ZmStringUtils.getFirstNumberInString(info);
                        return number >= 980;
                    } else if (info.toLowerCase().startsWith("mt")) {
                        number = ZmStringUtils.getFirstNumberInString(info);
                        // Only MT numbers from 6885 to 6999 pass; for example, mt6885 passes and
                        // mt6785 fails.
                        if (number < 6000) {
                            return false;
                        } else if (number < 7000) {
                            return number >= 6885;
                        } else {
                            return false;
                        }
                    } else if (info.toLowerCase().startsWith("oriole") || info.toLowerCase().startsWith("raven")) {
                        // These two prefixes are accepted without any number check.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
