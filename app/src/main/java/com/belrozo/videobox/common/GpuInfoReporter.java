package com.belrozo.videobox.common;

import com.belrozo.videobox.util.ConfEventManager;

import us.zoom.androidlib.util.ZMLog;

/**
 * Runs on the main-looper handler after GPU detection: it caches the strings in DeviceInfo,
 * notifies ConfEventManager, cancels the pending timeout and removes the probe view.
 */
class GpuInfoReporter implements Runnable {

    final GpuInfoRenderer renderer;
    final String gpuVersion;
    final String openGlVersion;

    GpuInfoReporter(GpuInfoRenderer renderer, String gpuVersion, String openGlVersion) {
        this.renderer = renderer;
        this.gpuVersion = gpuVersion;
        this.openGlVersion = openGlVersion;
    }

    @Override
    public void run() {
        ZMLog.d("ZmDeviceInfo", "detectGPUInfo() success: gpuVersiono=" + gpuVersion + ", openGLVersion=" + openGlVersion);
        // cache
        DeviceInfo.setGpuVersion(gpuVersion);
        DeviceInfo.setOpenGlVersion(openGlVersion);

        // The notification follows the setters so listeners reading DeviceInfo see the new values.
        // The setters drop null or empty strings, so a listener may still find a value missing.
        ConfEventManager.getInstance().onGpuInfoDetected();
        renderer.handler.removeCallbacksAndMessages(null);
        try {
            renderer.group.removeView(renderer.view);
        } catch (Exception e) {
            throw e;
        }
    }
}
