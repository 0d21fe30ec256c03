/*
 * Holds device hardware facts in static fields that are filled lazily and then reused, with null
 * or -1 meaning not yet known. The GPU and OpenGL strings are looked up in memory first, then in
 * the ZMAppPropDataHelper store under fixed keys. Only detectGpuInfo discovers them anew: it adds
 * a 1x1 GLTextureView whose GpuInfoRenderer reads them when its surface is created, and
 * GpuInfoReporter then stores them through the setters and removes the view. ABI, core count and
 * memory come from Mainboard and ZmDeviceUtils.
 */
package com.belrozo.videobox.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ZMAppPropDataHelper;
import com.belrozo.videobox.view.video.GLTextureView;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Getting device info.
 */
public class DeviceInfo {
    private static final String TAG = "ZmDeviceInfo";

    @Nullable
    private static String gpuVersion;
    @Nullable
    private static String openGlVersion;
    @Nullable
    private static String abi;
    /**
     * -1 marks a count not read yet; totalMemory is in KB.
     */
    private static int cpuCoreCount = -1;
    private static int totalMemory = -1;

    /**
     * Returns the current GPU version info.
     *
     * @return GPU version info
     */
    @Nullable
    public static String getGpuVersion() {
        if (gpuVersion != null) {
            return gpuVersion;
        }

        final ZMAppPropDataHelper.StringQueryResult queryResult = ZMAppPropDataHelper.getInstance().queryStringData("android.prop.key.device.gpu.version");
        if (queryResult.isSuccess()) {
            final String gpu = queryResult.getResult();
            if (!ZmStringUtils.isEmptyOrNull(gpu)) {
                // An empty or failed lookup leaves the field null, so the store is queried again
                // on every later call until a value is found.
                gpuVersion = gpu;
            }
        }

        return gpuVersion;
    }

    /**
     * set the version info for the GPU currently used.
     *
     * @param version GPU version info
     */
    public static void setGpuVersion(@Nullable final String version) {
        // Null or empty input is ignored, so this setter can never clear a stored value.
        if (ZmStringUtils.isEmptyOrNull(version)) {
            return;
        }

        gpuVersion = version;
        // Writing to the store as well as the field lets a later process read the value in
        // getGpuVersion without detecting again.
        ZMAppPropDataHelper.getInstance().setStringData("android.prop.key.device.gpu.version", version);
    }

    /**
     * Returns the openGL info.
     *
     * @return openGL info
     */
    @Nullable
    public static String getOpenGlVersion() {
        if (openGlVersion != null) {
            return openGlVersion;
        }

        final ZMAppPropDataHelper.StringQueryResult queryResult = ZMAppPropDataHelper.getInstance().queryStringData("android.prop.key.device.opengl.version");
        if (queryResult.isSuccess()) {
            final String didv = queryResult.getResult();
            if (!ZmStringUtils.isEmptyOrNull(didv)) {
                openGlVersion = didv;
            }
        }

        return openGlVersion;
    }

    /**
     * set the openGL info.
     *
     * @param version GL info
     */
    public static void setOpenGlVersion(@Nullable final String version) {
        if (ZmStringUtils.isEmptyOrNull(version)) {
            return;
        }

        openGlVersion = version;
        ZMAppPropDataHelper.getInstance().setStringData("android.prop.key.device.opengl.version", version);
    }

    /**
     * get the abi info.
     *
     * @return abi info
     */
    @Nullable
    public static String getAbi() {
        if (abi != null) {
            return abi;
        }

        final Mainboard mainboard = Mainboard.getMainboard();
        // Before Mainboard is initialized this returns null without caching, so a later call can
        // still pick up the ABI.
        if (mainboard != null && mainboard.isInitialized()) {
            abi = mainboard.getCurrentABI();
        }

        return abi;
    }

    /**
     * obtain the number of CPU cores.
     *
     * @return the number of CPU cores.
     */
    public static int getCpuCoreCount() {
        if (cpuCoreCount != -1) {
            return cpuCoreCount;
        }

        // Whatever ZmDeviceUtils returns is cached; only a result of -1 would cause a re-read on
        // the next call.
        cpuCoreCount = ZmDeviceUtils.getCPUKernalNumbers();
        return cpuCoreCount;
    }

    /**
     * get total device memory.
     *
     * @return total memory size in KB
     */
    public static int getTotalMemory() {
        if (totalMemory != -1) {
            return totalMemory;
        }

        totalMemory = ZmDeviceUtils.getTotalMemorySizeInKB();
        return totalMemory;
    }

    /**
     * Detects GPU and OpenGL info by rendering a 1x1 GLTextureView on the activity's decor view.
     */
    public static void detectGpuInfo(@NonNull Activity activity) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("called from wrong thread"));
        }

        // skip if GPU info is already cached
        if (getGpuVersion() != null && getOpenGlVersion() != null) {
            ZMLog.d(TAG, "detectGPUInfo() called with: activity = [" + activity + "], Already got GPU info, skip detecting");
            return;
        }
        ZMLog.d(TAG, "detectGPUInfo() called with: activity = [" + activity + "], start detecting.");

        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        final View view = window.getDecorView();
        // The probe view needs a ViewGroup to attach to. Without a window or such a decor view, no
        // detection happens and the GPU fields stay as they were.
        if (!(view instanceof ViewGroup)) {
            return;
        }

        // A fresh main-looper handler is shared with the renderer, so the reporter's
        // removeCallbacksAndMessages cancels this call's timeout below.
        final Handler handler = new Handler(Looper.getMainLooper());
        final ViewGroup group = (ViewGroup) view;
        final GLTextureView renderView = new GLTextureView(activity);
        renderView.setRenderer(new GpuInfoRenderer(handler, group, renderView));
        renderView.setRenderMode(0);
        // Attached at 1x1 pixels to the decor view; the renderer's onSurfaceCreated is where the
        // strings are read.
        group.addView(renderView, new ViewGroup.LayoutParams(1, 1));
        // remove the view if detection times out
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ZMLog.d(TAG, "detectGPUInfo() timeout: remove views");
                try {
                    group.removeView(renderView);
                } catch (Exception e) {
                    throw e;
                }
            }
        }, 2000L);
    }
}
