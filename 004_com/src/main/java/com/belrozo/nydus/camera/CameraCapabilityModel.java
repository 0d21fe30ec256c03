/*
 * Holds a serializable snapshot of video capture capabilities for each camera id, tagged with the
 * OS incremental build it was recorded under. isNeedReloadCameraCapability reports the snapshot as
 * stale in three cases: the build differs, the map is absent, or its entry count no longer matches
 * the camera count from ZMCameraMgr.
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
    // camera id to capability
    @Nullable
    private final HashMap<String, VideoCapCapability[]> mVideoCapCapabilities;

    public CameraCapabilityModel(@Nullable String buildVersion,
            @Nullable HashMap<String, VideoCapCapability[]> videoCapCapabilities) {
        mBuildVersion = buildVersion;
        mVideoCapCapabilities = videoCapCapabilities;
    }

    @Nullable
    public HashMap<String, VideoCapCapability[]> getVideoCapCapabilities() {
        return mVideoCapCapabilities;
    }

    private boolean isTheSameWithCurrentBuildVersion() {
        String currentVersion = Build.VERSION.INCREMENTAL;
        // An empty current incremental string counts as a match, so only a known, differing build
        // forces a reload.
        return ZmStringUtils.isEmptyOrNull(currentVersion) || ZmStringUtils
                .isSameString(currentVersion, mBuildVersion);
    }

    public boolean isNeedReloadCameraCapability() {
        return !isTheSameWithCurrentBuildVersion() || mVideoCapCapabilities == null
                || mVideoCapCapabilities.size() != ZMCameraMgr.getNumberOfCameras();
    }
}
