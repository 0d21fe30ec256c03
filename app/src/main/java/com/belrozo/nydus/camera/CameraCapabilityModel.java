/*
 * Serializable record of per-camera video capture capabilities together with the build's
 * incremental version string they were gathered on, used to decide whether they must be gathered
 * again.
 */
package com.belrozo.nydus.camera;

import android.os.Build;

import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapCapability;

import java.io.Serializable;
import java.util.HashMap;

import us.zoom.androidlib.utils.ZmStringUtils;

public class CameraCapabilityModel implements Serializable {
    private static final long serialVersionUID = -5062872984697582346L;

    @Nullable
    private final String mBuildVersion;

    @Nullable
    private final HashMap<String, VideoCapCapability[]> mVideoCapCapabilities;

    public CameraCapabilityModel(@Nullable String buildVersion,
            @Nullable HashMap<String, VideoCapCapability[]> videoCapCapabilities) {
        mBuildVersion = buildVersion;
        mVideoCapCapabilities = videoCapCapabilities;
    }

    /**
     * An empty current build version is treated as matching the stored one.
     */
    private boolean isTheSameWithCurrentBuildVersion() {
        String buildVersion = Build.VERSION.INCREMENTAL;
        return ZmStringUtils.isEmptyOrNull(buildVersion)
                || ZmStringUtils.isSameString(buildVersion, mBuildVersion);
    }

    @Nullable
    public HashMap<String, VideoCapCapability[]> getVideoCapCapabilities() {
        return mVideoCapCapabilities;
    }

    public boolean isNeedReloadCameraCapability() {
        // Reload when the build differs, nothing was stored, or the number of stored entries no
        // longer matches ZMCameraMgr's camera count; for example, 2 stored entries on a device now
        // reporting 3 cameras forces a reload.
        return !isTheSameWithCurrentBuildVersion()
                || mVideoCapCapabilities == null
                || mVideoCapCapabilities.size() != ZMCameraMgr.getNumberOfCameras();
    }
}
