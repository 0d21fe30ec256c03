package com.belrozo.videobox.utils.meeting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.utils.ZmDeviceUtils;

/**
 * My camera in the meeting: which camera is used, how its picture is rotated for the display,
 * and whether it is mirrored.
 */
public class CameraHelper {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static final Runnable sRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            updateCameraState(0L);
        }
    };

    private CameraHelper() {
    }

    /**
     * The camera my video runs on; with checkVideoStarted false and no video running, the camera
     * video would start on.
     */
    @Nullable
    public static String getCameraId(boolean checkVideoStarted) {
        return MeetingVideoUtils.getActiveCameraId(checkVideoStarted);
    }

    @Nullable
    public static String getPreviewCameraId(boolean checkVideoStarted) {
        return getCameraId(checkVideoStarted);
    }

    /**
     * Whether the camera faces me, which the core needs when the camera becomes the default.
     */
    public static boolean getCameraType(@Nullable String cameraId) {
        return MeetingVideoUtils.isFrontCameraId(cameraId);
    }

    /**
     * Rotation in degrees of the camera's picture for the display as it is now.
     */
    public static int getCameraOrientation(@Nullable Context context, @Nullable String cameraId) {
        return MeetingVideoUtils.getMyVideoRotation(context, cameraId);
    }

    /**
     * Rotation of the display in degrees (0, 90, 180 or 270); counterRotate gives the rotation
     * that undoes it.
     */
    public static int getDisplayRotation(@Nullable Context context, boolean counterRotate) {
        int degrees = ZmDeviceUtils.getDisplayRotation(context);
        return counterRotate ? (360 - degrees) % 360 : degrees;
    }

    /**
     * Degrees rounded to the nearest quarter turn in 0..270.
     */
    public static int rotationToDegrees(int rotation) {
        int degrees = ((rotation % 360) + 360) % 360;
        return ((degrees + 45) / 90 % 4) * 90;
    }

    /**
     * The core's rotation mode (0..3) for a rotation in degrees.
     */
    public static int toRotationMode(int degrees) {
        return MeetingVideoUtils.degreesToRotationIndex(rotationToDegrees(degrees));
    }

    /**
     * Whether my video is shown unmirrored: a camera that does not face me, or mirroring switched
     * off in the settings.
     */
    public static boolean getMirrorState(boolean checkVideoStarted) {
        String cameraId = getCameraId(checkVideoStarted);
        return !MeetingVideoUtils.isFrontCameraId(cameraId)
                || PreferenceUtil.readBooleanValue("SDK_MIRROREFFECT_DISABLE", false);
    }

    public static boolean invertState(boolean state) {
        return !state;
    }

    /**
     * Re-applies mirror and rotation of my camera after its device or the layout changed.
     */
    public static void updateCameraState(long userId) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }
        String cameraId = getCameraId(true);
        if (cameraId == null || !ZMCameraMgr.checkCameraValid(cameraId)) {
            return;
        }
        MeetingVideoUtils.updateMirrorEffect(cameraId);
        videoObj.rotateDevice(toRotationMode(
                getCameraOrientation(VideoBoxApplication.getNonNullInstance(), cameraId)), 0);
    }

    public static void scheduleRefresh(long delayMillis) {
        sHandler.removeCallbacks(sRefreshRunnable);
        sHandler.postDelayed(sRefreshRunnable, delayMillis);
    }
}
