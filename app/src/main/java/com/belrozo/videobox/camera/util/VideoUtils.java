/*
 * Static helpers that pick the camera a conference should use and derive facing, rotation,
 * orientation, frame rate, mirroring and background-effect decisions from it. Most methods start
 * from the video session manager held by ConfMgr and fall back to ZMCameraMgr defaults when that
 * manager is absent or gives no usable id. getSelectedCameraId feeds the facing and rotation
 * helpers, and getVideoOrientation builds on getVideoRotation. A display-size value is computed
 * once and kept in a static field.
 */
package com.belrozo.videobox.camera.util;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.MediaDevice;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmEraseBackgroundMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.List;

import us.belrozo.mdm.PolicyUiHelper;
import us.zoom.androidlib.data.DeviceModelRank;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class VideoUtils {
  private static final String TAG = "ZmVideoUtils";


  /**
   * With no video session manager there is nothing to query, so the count is reported as 0.
   */
  public static int getCameraCount() {
    VideoSessionMgr mediaMgr = ConfMgr.getInstance().getVideoObj();
    if (mediaMgr == null) {
      return 0;
    }
    return mediaMgr.getNumberOfCameras();
  }

  /**
   * @return {@link ZMCameraCharacteristic}
   */
  public static int getCameraFacing(boolean defaultToUse) {
    // An empty or null camera id is reported as front-facing without asking ZMCameraMgr.
    String camId = getSelectedCameraId(defaultToUse);
    return ZmStringUtils.isEmptyOrNull(camId) ? ZMCameraCharacteristic.FACING_FRONT :
        ZMCameraMgr.getCameraFacing(camId);
  }

  /**
   * A null context gives rotation 0; otherwise the camera is chosen by getSelectedCameraId with
   * the same flag.
   */
  public static int getVideoRotation(@Nullable Context context, boolean defaultToUse) {
    if (context == null) {
      return 0;
    }
    String camId = getSelectedCameraId(defaultToUse);
    return getCurrentVideoRotation(context, camId);
  }

  /**
   * @brief return the rotation of the given camera for the current display rotation.
   */
  public static int getCurrentVideoRotation(@Nullable Context context, @Nullable String camId) {
    if (context == null) {
      return 0;
    }
    if (ZmStringUtils.isEmptyOrNull(camId)) {
      return 0;
    }
    ZMLog.d(TAG, "getCurrentMyVideoRotation: thread=%s", Thread.currentThread().getName());
    // Display rotation is turned into degrees with 90 and 270 swapped, so ROTATION_90 passes 270
    // to NydusUtil.getRotation and ROTATION_270 passes 90; 0 and 180 are unchanged, and any other
    // value leaves degrees at 0.
    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    int rotation = display.getRotation();
    int degrees = 0;
    switch (rotation) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 270;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 90;
        break;
    }
    return NydusUtil.getRotation(camId, degrees);
  }

  /**
   * Like getCurrentVideoRotation but with caller-supplied degrees and no context or empty-id check
   * before the call.
   */
  public static int getCameraRotation(boolean defaultToUse, int degree) {
    String camId = getSelectedCameraId(defaultToUse);
    return NydusUtil.getRotation(camId, degree);
  }

  /**
   * Maps 0, 90, 180 and 270 to indices 0 to 3; any other value, such as 45 or 360, gives 0.
   */
  public static int degreesToRotationIndex(int degrees) {
    int rotation = 0;
    switch (degrees) {
      case 0:
        rotation = 0;
        break;
      case 90:
        rotation = 1;
        break;
      case 180:
        rotation = 2;
        break;
      case 270:
        rotation = 3;
        break;
    }
    return rotation;
  }

  /**
   * Inverse of degreesToRotationIndex; an index outside 0 to 3 gives 0 degrees.
   */
  public static int rotationIndexToDegrees(int index) {
    int degrees = 0;
    switch (index) {
      case 0:
        degrees = 0;
        break;
      case 1:
        degrees = 90;
        break;
      case 2:
        degrees = 180;
        break;
      case 3:
        degrees = 270;
        break;
    }
    return degrees;
  }

  @Nullable
  public static String getDefaultCamera() {
    // Same as getDefaultCameraToUse with the flag false, so an internal last-used camera is not
    // reused unless the launch reason says so.
    return getDefaultCameraToUse(false);
  }

  @Nullable
  public static String getDefaultCameraToUse(boolean defaultToUse) {
    // Without a session manager this returns null rather than the ZMCameraMgr default.
    VideoSessionMgr mediaMgr = ConfMgr.getInstance().getVideoObj();
    if (mediaMgr == null) {
      return null;
    }
    String deviceId = null;
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    int launchReason = (confContext != null) ? confContext.getLaunchReason() : 0;
    // Launch reasons 5, 6, 10, 11 and 12 take the same path as defaultToUse, taking the manager's
    // default device as is; any other reason keeps it only when ZMCameraMgr says it is not
    // internal.
    if (defaultToUse || launchReason == 6 || launchReason == 5
        || launchReason == 10 || launchReason == 11 || launchReason == 12) {
      // use the last used camera when requested or on failover
      deviceId = mediaMgr.getDefaultDevice();
      if (!ZmStringUtils.isEmptyOrNull(deviceId)) {
        ZMLog.d(TAG, "getDefaultCameraToUse, failover, camId=%s", deviceId);
      }
    } else {
      // keep the last used camera only if it is not an internal one
      String lastDeviceId = mediaMgr.getDefaultDevice();
      if (!ZMCameraMgr.isInternalCameraId(lastDeviceId)) {
        ZMLog.d(TAG, "getDefaultCameraToUse, last used camera is not internal camera, camId=%s",
            lastDeviceId);
        deviceId = lastDeviceId;
      }
    }
    // The candidate is returned only if its id exactly matches a device in the current camera
    // list; a null or empty list, or no match, falls through to ZMCameraMgr.getDefaultCameraId, so
    // a camera that is no longer listed is never returned.
    if (!ZmStringUtils.isEmptyOrNull(deviceId)) {
      List<MediaDevice> devices = mediaMgr.getCamList();
      if (devices != null && devices.size() > 0) {
        for (int n = 0; n < devices.size(); n++) {
          MediaDevice mediaDevice = devices.get(n);
          if (mediaDevice != null && deviceId.equals(mediaDevice.getDeviceId())) {
            return deviceId;
          }
        }
      }
    }
    return ZMCameraMgr.getDefaultCameraId();
  }

  @Nullable
  public static String getSelectedCameraId(boolean defaultToUse) {
    // The session's current device is read only when defaultToUse is set or video, preview or
    // sharing is active; otherwise, or when it is empty, getDefaultCamera decides. Without a
    // session manager the front camera id is used.
    String camId = null;
    VideoSessionMgr mediaMgr = ConfMgr.getInstance().getVideoObj();
    if (mediaMgr != null) {
      if (defaultToUse || mediaMgr.isVideoStarted()
          || mediaMgr.isPreviewing() || ShareUtils.isShareTypeActive()) {
        camId = mediaMgr.getDefaultDevice();
      }
      if (ZmStringUtils.isEmptyOrNull(camId)) {
        camId = getDefaultCamera();
      }
    } else {
      camId = ZMCameraMgr.getFrontCameraId();
    }
    return camId;
  }

  public static String getVideoOrientation() {
    // Rotation is taken with defaultToUse true; 0 or 180 give "h", and every other value, 90 and
    // 270 included, gives "v".
    int videoRotation = getVideoRotation(VideoBoxApplication.getNonNullInstance(), true);
    if (videoRotation == 0 || videoRotation == 180) {
      return ORIENTATION_HORIZONTAL;
    } else {
      return ORIENTATION_VERTICAL;
    }
  }

  public static float getRenderFrameRate(@NonNull VideoRenderer.Type type) {
    // The frame rate depends only on device rank: Low 15, Medium 20, High 25; any other rank keeps
    // 15.
    float ret = 15.0f;
    DeviceModelRank rank = ZmDeviceUtils.getDeviceModelRank();
    switch (rank) {
      case Low:
        ret = 15.0f;
        break;
      case Medium:
        ret = 20.0f;
        break;
      case High:
        ret = 25.0f;
        break;
    }

    return ret;
  }

  /**
   * erase and virtual background
   */
  public static void applyBackgroundEffects() {
    // Index 0 is passed on to the render check.
    checkBackgroundOnRender(0);
  }

  /**
   * apply or remove erase and virtual background in render
   */
  public static void checkBackgroundOnRender(long index) {
    // Erase background takes priority: when checkApplyEB returns true, virtual background is not
    // checked at all.
    if (ZmEraseBackgroundMgr.getInstance().checkApplyEB()) {
      return;
    }
    ZmVirtualBackgroundMgr.getInstance().checkApplyVBOnRender(index);
  }

  /**
   * mirror
   */
  /**
   * set a default status based on camera and settings, and store it in the policy data
   */
  public static boolean applyMirrorEffect(@NonNull String cameraId) {
    // When the policy's optional boolean is set its allowed value is used directly, otherwise
    // shouldMirror decides; the SDK_MIRROREFFECT_DISABLE preference then forces false. Policy
    // entry 76 is written only when the result differs from the policy value, e.g. policy true and
    // preference set writes false.
    boolean defaultMirror = PolicyUiHelper.isMirrorEffectAllowed();
    boolean mirror = PolicyUiHelper.isOptionalBooleanSet() ? defaultMirror : shouldMirror(cameraId);
    boolean mirrorDisabled = PreferenceUtil.readBooleanValue("SDK_MIRROREFFECT_DISABLE", false);
    boolean mirrorEffectAllowed = mirrorDisabled ? false : mirror;
    if (defaultMirror != mirrorEffectAllowed) {
      ZMPolicyDataHelper.getInstance().setBooleanValue(76, mirrorEffectAllowed);
    }
    return mirrorEffectAllowed;
  }

  public static boolean shouldMirror(@Nullable String cameraId) {
    // Null ids and non-front cameras are never mirrored; a front camera is mirrored unless the
    // virtual background manager asks to disable it.
    if (cameraId == null) {
      return false;
    }
    // do not mirror external camera
    if (!ZMCameraMgr.isFrontCamera(cameraId)) {
      return false;
    }
    // disable mirror when the virtual background requires it
    return !ZmVirtualBackgroundMgr.getInstance().needDisableMirrorBecauseOfVB();
  }

  /**
   * 0 means not yet computed; any computed value is nonzero, so it is calculated once and later
   * display size changes are not seen.
   */
  private static int cachedDisplayKey = 0;

  public static int getDisplayCacheValue() {

    if (cachedDisplayKey != 0) {
      return cachedDisplayKey;
    }

    int displayWidth = ZmUIUtils.getDisplayWidth(VideoBoxApplication.getNonNullInstance());
    int displayHeight = ZmUIUtils.getDisplayHeight(VideoBoxApplication.getNonNullInstance());
    // A zero width or height stores -99999, which is also nonzero and so is kept like a real
    // value.
    if (displayWidth == 0 || displayHeight == 0) {
      cachedDisplayKey = -99999;
    } else {
      // Otherwise the key is minus twice the longer side, e.g. 1080 by 2400 gives -4800.
      int max = Math.max(displayWidth, displayHeight);
      cachedDisplayKey = max * (-2);
    }

    return cachedDisplayKey;
  }

  /**
   * Orientation codes returned by getVideoOrientation.
   */
  private static final String ORIENTATION_HORIZONTAL = "h";
  private static final String ORIENTATION_VERTICAL = "v";
}
