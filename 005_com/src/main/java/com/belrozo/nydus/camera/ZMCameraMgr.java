/*
 * Sits in front of two camera back ends, CameraMgrV1 and CameraMgrV2, and sends each call to one
 * of them, caching which one to use in PreferUseCamera. shouldPreferUseCamera2 makes that choice
 * once and is consulted by almost every other method. It is synchronized, like the plug and
 * preload entry points, so they share the class lock. Camera capabilities move between memory, a
 * Base64-encoded serialized CameraCapabilityModel kept by ZMPolicyDataHelper, and the device
 * itself, with preLoadCameraCapabilities trying them in that order. The static helpers at the end
 * work out a base size and a picture size from screen and requested dimensions.
 */
package com.belrozo.nydus.camera;

import android.Manifest;
import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;
import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.serialization.SafeObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class ZMCameraMgr {
    private static final String TAG = "ZMCameraMgr";
    public static final float RANG_SCREEN_RATIO = 0.3f;
    private static final int PreferUseCamera1 = 1;

    private static final int PreferUseCamera2 = 2;
    /**
     * Cached API choice: -1 means undecided, 1 selects CameraMgrV1 and 2 selects CameraMgrV2.
     * shouldPreferUseCamera2 writes 1 or 2 on most of its paths, and preLoadCameraCapabilities
     * sets it back to -1 to force a fresh decision.
     */
    private static int PreferUseCamera = -1;

    /**
     * Returns true only when some path actually switched the torch. Support is checked first, then
     * VideoCapturer is asked, and only if it reports failure is CameraMgrV2 tried as a fallback.
     */
    public static boolean turnOnOrOffFlashlight(boolean isTurnOn) {
        if (!isSupportFlashlight()) {
            return false;
        }
        if (!VideoCapturer.getInstance().turnOnOrOffFlashlight(isTurnOn)) {
            if (ZmOsUtils.isAtLeastM()) {
                return CameraMgrV2.turnOnOrOffFlashlight(isTurnOn);
            }
        } else {
            return true;
        }
        return false;
    }

    public static boolean isSupportFlashlight() {
        // Because && binds tighter than ||, this reads as: Android M or later AND (the capturer
        // supports flash OR (the last capture session reported flash AND the device has a torch)).
        return ZmOsUtils.isAtLeastM()
                && (VideoCapturer.getInstance().isSupportFlashlight()
                || ConfDataHelper.getInstance().isSupportFlashLightInLastCaptureSession()
                && ZmDeviceUtils.isFlashTorchSupported(VideoBoxApplication.getNonNullInstance()));
    }

    /**
     * Plug events go to whichever back end is currently chosen. Calling shouldPreferUseCamera2
     * here may settle the cached choice if it is still undecided.
     */
    public static synchronized void onCameraPlugInOrOut(boolean plugOut) {
        if (shouldPreferUseCamera2()) {
            CameraMgrV2.onCameraPlugInOrOut(plugOut);
        } else {
            CameraMgrV1.onCameraPlugInOrOut(plugOut);
        }
    }

    public static void onUserApproveCameraPermission() {
        ZMLog.d(TAG, "onUserApproveCameraPermission start");
        // Only the camera1 path needs a reload after permission is granted. When the load
        // succeeds, an attach is announced with an empty id so listeners re-query the devices.
        if (shouldPreferUseCamera2()) {
            return;
        }
        if (loadAndSaveCameraCapabilities()) {
            VideoCapDevicesNotifier.getInstance().onCameraDeviceDeviceAttach("", 1);
        }
    }

    /**
     * 尝试预刷新内存中的camera capability，当扔无法获取时，
     * 再尝试fast load
     *
     * @param forceRefresh 是否强制刷新
     */
    @Nullable
    public static synchronized CameraCapabilityEntity preLoadCameraCapabilities(boolean forceRefresh) {
        // On Android P and later a preload only happens when the caller forces it; otherwise null
        // is returned and nothing is touched.
        if (ZmOsUtils.isAtLeastP() && !forceRefresh) {
            return null;
        }

        if (shouldPreferUseCamera2()) {
            return null;
        }
        HashMap<String, VideoCapCapability[]> videoCapCapability = CameraMgrV1.getCameraCapabilityMap();

        // The in-memory map counts as complete only when it has one entry per camera. For example,
        // 2 entries with 2 cameras returns at once, tagged with level 300.
        if (videoCapCapability.size() == getNumberOfCameras()) {
            ZMLog.w(TAG, "preLoadCameraCapabilities load from memory videoCapCapability="
                    + toStringFromVideoCapCapabilityMap(videoCapCapability));
            return new CameraCapabilityEntity(videoCapCapability, 300);
        } else if (!videoCapCapability.isEmpty()) {
            // A partial map makes both the API choice and the cached capabilities untrustworthy.
            // PreferUseCamera is cleared before resetCameraCapability so that the reset goes to
            // the freshly chosen back end.
            PreferUseCamera = -1;
            resetCameraCapability();
        }
        // The decision was just recomputed, so camera2 may now win; in that case the camera1
        // preload below must not run.
        if (shouldPreferUseCamera2()) {
            return null;
        }

        CameraCapabilityModel capabilities = loadCapabilitiesFromConfig(300);
        // A stored model that does not ask for a reload is pushed into memory through
        // initCameraCapability. If its map is null, the method falls through to the final null
        // without trying the device.
        if (capabilities != null && !capabilities.isNeedReloadCameraCapability()) {
            videoCapCapability = capabilities.getVideoCapCapabilities();
            if (videoCapCapability != null) {
                ZMLog.w(TAG, "preLoadCameraCapabilities load from db videoCapCapability="
                        + toStringFromVideoCapCapabilityMap(videoCapCapability));
                CameraCapabilityEntity cameraCapabilityEntity = new CameraCapabilityEntity(videoCapCapability,
                        300);
                initCameraCapability(cameraCapabilityEntity);
                return cameraCapabilityEntity;
            }
        } else {
            // 必须判断是否具备相机权限，如果没有，则不会load到 capability
            boolean canLoadCameraCapabilities =
                    ZmPermissionUtils.hasPermission(VideoBoxApplication.getNonNullInstance(),
                            Manifest.permission.CAMERA);
            ZMLog.w(TAG, "preLoadCameraCapabilities need to reload camera capability"
                    + " canLoadCameraCapabilities=" + canLoadCameraCapabilities);
            // Without the permission a device query would yield nothing, so the method gives up
            // and returns null. With it, the capabilities are loaded from the device and saved,
            // and then re-read from the camera1 in-memory map.
            if (canLoadCameraCapabilities) {
                boolean needReloadCameraCapability = loadAndSaveCameraCapabilities();
                if (needReloadCameraCapability) {
                    ZMLog.w(TAG, "preLoadCameraCapabilities load camera capability from device successfully");
                    videoCapCapability = CameraMgrV1.getCameraCapabilityMap();
                    ZMLog.w(TAG, "preLoadCameraCapabilities load camera1 capability from device videoCapCapability="
                            + toStringFromVideoCapCapabilityMap(videoCapCapability));
                    return new CameraCapabilityEntity(videoCapCapability, 300);
                }
            }
        }
        ZMLog.w(TAG, "preLoadCameraCapabilities can not load from memory, db and camera device");
        return null;
    }

    /**
     * Writes one "id:[caps]" line per camera, ending in CRLF. An empty map gives an empty string.
     * Used only for log output.
     */
    private static String toStringFromVideoCapCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> videoCapCapability) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!videoCapCapability.isEmpty()) {
            Set<String> cameraIdSet = videoCapCapability.keySet();
            for (String cameraId : cameraIdSet) {
                stringBuilder.append(cameraId).append(":")
                        .append(Arrays.toString(videoCapCapability.get(cameraId))).append("\r\n");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * An entity is applied only when its level matches the active back end: 301 for camera2 and
     * 300 for camera1. A mismatch, or a null map, is ignored silently.
     */
    public static void initCameraCapability(@NonNull CameraCapabilityEntity cameraCapabilityEntity) {
        HashMap<String, VideoCapCapability[]> videoCapCapability = cameraCapabilityEntity.getVideoCapCapabilities();
        if (videoCapCapability == null) {
            return;
        }
        if (shouldPreferUseCamera2()) {
            if (cameraCapabilityEntity.getCameraApiLevel() == 301) {
                CameraMgrV2.initCameraCapabilityMap(videoCapCapability);
            }
        } else {
            if (cameraCapabilityEntity.getCameraApiLevel() == 300) {
                CameraMgrV1.initCameraCapabilityMap(videoCapCapability);
            }
        }
    }

    /**
     * Delegates to the chosen back end. Callers here treat a true result as a successful load and
     * save.
     */
    public static boolean loadAndSaveCameraCapabilities() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.loadAndSaveCameraCapabilities();
        }
        return CameraMgrV1.loadAndSaveCameraCapabilities();
    }

    @Nullable
    protected static CameraCapabilityModel loadCapabilitiesFromConfig(int cameraApiLevel) {
        ZMPolicyDataHelper.StringQueryResult result = ZMPolicyDataHelper.getInstance().queryStringValue(cameraApiLevel);
        if (!result.isSuccess()) {
            return null;
        }
        String capabilities = result.getResult();
        if (ZmStringUtils.isEmptyOrNull(capabilities)) {
            return null;
        }
        byte[] data;
        try {
            data = Base64.decode(capabilities, Base64.URL_SAFE);
        } catch (Exception e) {
            ZMLog.w(TAG, e,"loadCapabilitiesFromConfig: base64 decode failed");
            return null;
        }
        try (ByteArrayInputStream data2 = new ByteArrayInputStream(data);
            ObjectInputStream i = new SafeObjectInputStream(data2)
        ) {
            return (CameraCapabilityModel) i.readObject();
        } catch (Exception e) {
            ZMLog.w(TAG, e,"loadCapabilitiesFromConfig: read object failed");
            return null;
        }
    }

    /**
     * Serializes the model with Java serialization and stores it as URL-safe Base64 under
     * cameraApiLevel, using the same flag as the loader so the two round-trip. On IOException only
     * an error is logged and nothing is stored.
     */
    protected static void saveCapabilitiesToConfig(int cameraApiLevel, @NonNull CameraCapabilityModel cameraCapabilityModel) {
        try (
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(stream)) {
            oos.writeObject(cameraCapabilityModel);
            final byte[] data = stream.toByteArray();
            String base64 = Base64.encodeToString(data, Base64.URL_SAFE);
            ZMPolicyDataHelper.getInstance().setStringValue(cameraApiLevel, base64);
        } catch (IOException e) {
            AppConfig.logError( " saveCapabilitiesToConfig exception policyId=" + cameraApiLevel);
        }
    }

    public synchronized static boolean shouldPreferUseCamera2() {
        ZMLog.d(TAG, "shouldPreferUseCamera2 Build.VERSION.INCREMENTAL=" + Build.VERSION.INCREMENTAL);
        // A cached decision returns immediately, so the device inspection below runs at most until
        // a result is cached.
        if (PreferUseCamera == PreferUseCamera1) {
            ZMLog.d(TAG, "shouldPreferUseCamera2 is false");
            return false;
        } else if (PreferUseCamera == PreferUseCamera2) {
            ZMLog.d(TAG, "shouldPreferUseCamera2 is true");
            return true;
        }
        // Camera2 is chosen only on Lollipop or later and only on whitelisted devices. Each camera
        // must pass the checks in the loop for the result to be true.
        if (ZmOsUtils.isAtLeastL()) {
            // 是否在特定设备使用camera2
            if (ZmDeviceWhitelistUtils.isInUseCamera2WhiteList()) {
                if (CameraMgrV2.getCameraManager() == null) {
                    // These early false returns leave PreferUseCamera unset, so the inspection is
                    // repeated on the next call. The LEGACY, unsupported-format and exception
                    // paths cache camera1 instead.
                    return false;
                }

                try {
                    List<ZMCameraCharacteristic> characteristicList = CameraMgrV2.getCameraCharacterStaticList();
                    if (characteristicList.isEmpty()) {
                        return false;
                    }

                    for (ZMCameraCharacteristic cameraCharacteristic : characteristicList) {
                        CameraCharacteristics characteristics =
                                CameraMgrV2.getCharacteristics(cameraCharacteristic.getmCameraId());
                        if (characteristics == null) {
                            // Cameras whose characteristics cannot be read are skipped rather than
                            // rejected, so they do not block camera2.
                            continue;
                        }
                        Integer deviceLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                        // A single camera at LEGACY hardware level is enough to force camera1 for
                        // all cameras.
                        if (deviceLevel != null && deviceLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                            ZMLog.d(TAG, "shouldPreferUseCamera2 cameraCharacteristic =%s is false",
                                    cameraCharacteristic.toString());
                            PreferUseCamera = 1;
                            return false;
                        }

                        StreamConfigurationMap streamConfigurationMap =
                                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (streamConfigurationMap == null) {
                            return false;
                        }
                        int[] outputFormats = streamConfigurationMap.getOutputFormats();
                        if (outputFormats == null) {
                            return false;
                        }

                        if (outputFormats.length == 0) {
                            return false;
                        }

                        boolean supported = false;
                        // The camera qualifies if at least one of its output formats is a key in
                        // CameraMgrV2.SUPPORT_VIDEO_TYPES. If none is, camera1 is cached.
                        for (int format : outputFormats) {
                            if (CameraMgrV2.SUPPORT_VIDEO_TYPES.indexOfKey(format) >= 0) {
                                supported = true;
                                break;
                            }
                        }
                        if (!supported) {
                            PreferUseCamera = 1;
                            return false;
                        }
                    }

                } catch (Throwable throwable) {
                    AppConfig.logError("shouldPreferUseCamera2");
                    ZMLog.d(TAG, "shouldPreferUseCamera2 is false");
                    PreferUseCamera = 1;
                    return false;
                }

                // Reached only after every camera with readable characteristics passed the level
                // and format checks.
                PreferUseCamera = 2;
                ZMLog.d(TAG, "shouldPreferUseCamera2 is true");
                return true;
            }

        }
        ZMLog.d(TAG, "shouldPreferUseCamera2 is false");
        PreferUseCamera = 1;
        return false;
    }


    /**
     * 创建camera capture
     */
    public static AbsCameraCapture createCapture() {
        // The methods from here on route each query to CameraMgrV2 or CameraMgrV1 based on the
        // cached choice. The results therefore follow whichever API is active.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.createCapture();
        } else {
            return CameraMgrV1.createCapture();
        }
    }

    /**
     * 获取当前摄像头数量信息
     */
    public static int getNumberOfCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraNumbers();

        } else {
            return CameraMgrV1.getCameraNumbers();
        }
    }

    /**
     * The V1 variants bypass the API choice and always query CameraMgrV1.
     */
    @Deprecated
    public static int getNumberOfCamerasV1() {
        return CameraMgrV1.getCameraNumbers();
    }

    /**
     * 检查当前相机id是否 合法
     *
     * @param cameraId 当前相机ID
     * @return true，是);false,否
     */
    public static boolean checkCameraValid(@NonNull String cameraId) {

        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.checkCameraId(cameraId);
        } else {
            return CameraMgrV1.checkCameraId(cameraId);
        }
    }

    public static int getDefaultPreferVideoType(@NonNull String mCameraId) {
        // The result depends only on which API is active, not on the camera id passed in.
        if (shouldPreferUseCamera2()) {
            return 1;
        }
        return 12;
    }

    public static int getOrientation(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraOrientation(cameraId);
        } else {
            return CameraMgrV1.getCameraOrientation(cameraId);
        }

    }

    @Deprecated
    public static int getOrientationV1(@NonNull String cameraId) {
        return CameraMgrV1.getCameraOrientation(cameraId);
    }

    /**
     * 获取前置摄像头Id
     *
     * @return 前置摄像头ID
     */
    @Nullable
    public static String getFrontCameraId() {
        // Picks the first front-facing entry in the order the back end returns. A null or empty
        // list gives null.
        List<ZMCameraCharacteristic> zmCameraCharacteristics = getFrontCameras();
        if (!ZmCollectionsUtils.isListEmpty(zmCameraCharacteristics)) {
            return zmCameraCharacteristics.get(0).getmCameraId();
        }
        return null;
    }

    @Deprecated
    @Nullable
    public static String getFrontCameraIdV1() {
        List<ZMCameraCharacteristic> zmCameraCharacteristics = CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_FRONT);
        if (!ZmCollectionsUtils.isListEmpty(zmCameraCharacteristics)) {
            return zmCameraCharacteristics.get(0).getmCameraId();
        }
        return null;
    }


    @Nullable
    public static String getDefaultCameraId() {
        List<ZMCameraCharacteristic> zmCameraCharacteristics;
        if (shouldPreferUseCamera2()) {
            // The default camera is the first entry in the back end's static list, and an empty
            // list gives null.
            zmCameraCharacteristics = CameraMgrV2.getCameraCharacterStaticList();
        } else {
            zmCameraCharacteristics = CameraMgrV1.getCameraCharacterStaticList();
        }
        if (zmCameraCharacteristics.isEmpty()) {
            return null;
        }

        return zmCameraCharacteristics.get(0).getmCameraId();
    }

    @Nullable
    private static List<ZMCameraCharacteristic> getFrontCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_FRONT);
        } else {
            return CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_FRONT);
        }
    }


    /**
     * 获取后置摄像头Id
     *
     * @return 后置摄像头ID
     */
    @Nullable
    public static String getBackCameraId() {
        // Like getFrontCameraId but for back-facing cameras: first entry, or null for a null or
        // empty list.
        List<ZMCameraCharacteristic> zmCameraCharacteristics = getBackCameras();
        if (ZmCollectionsUtils.isListEmpty(zmCameraCharacteristics)) {
            return null;
        }
        return zmCameraCharacteristics.get(0).getmCameraId();
    }

    @Nullable
    static List<ZMCameraCharacteristic> getBackCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_BACK);
        } else {
            return CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_BACK);
        }
    }

    /**
     * 获取外部摄像头Id
     *
     * @return 外部摄像头ID
     */
    @Nullable
    public static String getExternalCameraId() {
        // Returns the first external camera, or null. External cameras are only ever found on the
        // camera2 path.
        List<ZMCameraCharacteristic> zmCameraCharacteristics = getExternalCameras();
        if (ZmCollectionsUtils.isListEmpty(zmCameraCharacteristics)) {
            return null;
        }
        return zmCameraCharacteristics.get(0).getmCameraId();
    }

    @Nullable
    public static List<ZMCameraCharacteristic> getExternalCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL);
        } else {
            return CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL);
        }
    }

    /**
     * 是否是前置摄像头
     *
     * @param cameraId 当前相机Id
     * @return true,是;false，否
     */
    public static boolean isFrontCamera(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.isFacingFront(cameraId);
        } else {
            return CameraMgrV1.isFacingFront(cameraId);
        }
    }

    @Deprecated
    public static boolean isFrontCameraV1(@NonNull String cameraId) {
        return CameraMgrV1.isFacingFront(cameraId);
    }

    /**
     * 是否是后置摄像头
     *
     * @param cameraId 当前相机Id
     * @return true,是;false，否
     */
    public static boolean isBackCamera(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.isFacingBack(cameraId);
        } else {
            return CameraMgrV1.isFacingBack(cameraId);
        }
    }

    @Deprecated
    public static boolean isBackCameraV1(@NonNull String cameraId) {
        return CameraMgrV1.isFacingBack(cameraId);
    }

    /**
     * 是否是外部摄像头
     *
     * @param cameraId 当前相机Id
     * @return true,是;false，否
     */
    public static boolean isExternalCamera(@NonNull String cameraId) {
        // External facing is only checked on Android M or later with camera2 active. The camera1
        // path always answers false.
        if (ZmOsUtils.isAtLeastM()) {
            if (shouldPreferUseCamera2()) {
                return CameraMgrV2.isFacingExternal(cameraId);
            }
        }
        return false;
    }

    /**
     * 获取当前镜头Id的支持能力
     *
     * @param cameraId 当前相机Id
     * @return VideoCapCapability[]
     */
    public static VideoCapCapability[] getCameraCapability(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraCapability(cameraId);
        } else {
            return CameraMgrV1.getCameraCapability(cameraId);
        }
    }

    /**
     * 判断是否是内置摄像头.
     */
    public static boolean isInternalCameraId(@Nullable String cameraId) {
        // A null or empty id is rejected before any back end is consulted. An id the back end does
        // not know also gives false, because the lookup result is null.
        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            return false;
        }
        ZMCameraCharacteristic zmCameraCharacteristic;
        if (shouldPreferUseCamera2()) {
            zmCameraCharacteristic = CameraMgrV2.getZmCameraCharacter(cameraId);
        } else {
            zmCameraCharacteristic = CameraMgrV1.getZmCameraCharacter(cameraId);
        }
        return (zmCameraCharacteristic != null && zmCameraCharacteristic.isInternalCamera());
    }

    public static int getCameraFacing(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraFacing(cameraId);
        }
        return CameraMgrV1.getCameraFacing(cameraId);
    }

    /**
     * @return 当前外置相机是否出现在系统能力和可用相机中
     */
    public static boolean canRecognizeExternalCameraForSystemApi() {
        // Only camera2 on Android M or later can list external cameras, so every other
        // configuration reports false.
        if (ZmOsUtils.isAtLeastM()) {
            if (shouldPreferUseCamera2()) {
                return !ZmCollectionsUtils.isListEmpty(CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL));
            }
        }
        return false;
    }

    /**
     * Clears only the capabilities held by the currently chosen back end.
     */
    private static void resetCameraCapability() {
        if (shouldPreferUseCamera2()) {
            CameraMgrV2.resetCameraCapability();
        } else {
            CameraMgrV1.resetCameraCapability();
        }
    }

    /**
     * Array form of the chosen back end's camera characteristic list.
     */
    public static ZMCameraCharacteristic[] nativeGetCameraCharacterStatics() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraCharacterStatics();
        }
        return CameraMgrV1.getCameraCharacterStatics();
    }

    // 图片尺寸过滤范围
    static float computePictureSizeRange(int base_w, int base_h, @NonNull Point[] range) {
        // Exactly two Points are required: range[0] receives the lower bound and range[1] the
        // upper bound, both written in place. Any other length returns -1 without writing
        // anything.
        if (range.length != 2) {
            return -1;
        }
        Point point = getBasePoint(base_w, base_h);
        ZMLog.d(TAG, "computePictureSizeRange  screenWidth=%d screenHeight=%d",
                point.x,
                point.y);
        // The lower bound is 70% of the base point capped at 2048, and the upper bound is 130%
        // raised to at least 4096. For example, a fallback base of 2560x1440 gives 1792x1008 to
        // 4096x4096.
        range[0].x = Math.min((int) (point.x * 0.7f), 2048);
        range[0].y = Math.min((int) (point.y * 0.7f), 2048);
        range[1].x = Math.max((int) (point.x * 1.3f), 4096);
        range[1].y = Math.max((int) (point.y * 1.3f), 4096);

        // Returns the long-to-short aspect ratio of the requested size; for example 1280x720 gives
        // about 1.78.
        return Math.max(base_w, base_h) * 1.0f / Math.min(base_w, base_h);
    }


    /**
     * Picks the candidate whose area is closest to the base point's area. Note that the base Point
     * is appended to the caller's list, so the list grows by one and is left sorted.
     */
    static boolean computePictureSize(int base_w, int base_h, @NonNull Point out,
                                      @NonNull List<Point> candidates) {
        // An empty list has no neighbour to choose, so it returns false and out is left unchanged.
        if (candidates.size() <= 0) {
            return false;
        }
        Point base = getBasePoint(base_w, base_h);
        candidates.add(base);
        // Sorts ascending by area. Collections.sort is stable, so the base, appended last, stays
        // after any candidate with an equal area.
        Collections.sort(candidates, new Comparator<Point>() {
            @Override
            public int compare(Point p1, Point p2) {
                int a = p1.x * p1.y;
                int b = p2.x * p2.y;
                if (a > b) {
                    return 1;
                } else if (a < b) {
                    return -1;
                }
                return 0;
            }
        });
        for (Point candidate : candidates) {
            ZMLog.d(TAG, "computePictureSize candidates x=%d y=%d ", candidate.x, candidate.y);
        }

        int pos = candidates.indexOf(base);
        // When the base is smallest, the next larger entry is taken. Index 1 always exists because
        // the list held at least one candidate before the base was added.
        if (pos == 0) {
            out.x = candidates.get(1).x;
            out.y = candidates.get(1).y;
            return true;
        } else if (pos > 0 && pos == candidates.size() - 1) {
            out.x = candidates.get(pos - 1).x;
            out.y = candidates.get(pos - 1).y;
            return true;
        } else if (pos > 0 && pos < candidates.size() - 1) {
            int small = candidates.get(pos - 1).x * candidates.get(pos - 1).y;
            int big = candidates.get(pos + 1).x * candidates.get(pos + 1).y;

            // Compares area ratios rather than differences, and a tie goes to the larger
            // candidate. For example, base 36M with neighbours 12M and 48M gives 3 versus about
            // 1.33, so the 48M candidate is chosen.
            if (base.x * base.y * 1.0f / small < big * 1.0f / (base.x * base.y)) {
                out.x = candidates.get(pos - 1).x;
                out.y = candidates.get(pos - 1).y;
            } else {
                out.x = candidates.get(pos + 1).x;
                out.y = candidates.get(pos + 1).y;
            }
            return true;
        }
        return false;
    }

    @NonNull
    public static Point getBasePoint(int base_w, int base_h) {
        if (base_w == 0 || base_h == 0) {
            return new Point(1920, 1080);
        }
        Point screenPoint = ZmUIUtils.getDisplayInfo(VideoBoxApplication.getNonNullInstance());
        if (screenPoint != null) {
            ZMLog.d(TAG, "getBasePoint  screenPoint screenWidth=%d screenHeight=%d", screenPoint.x, screenPoint.y);
        }
        if (screenPoint != null && screenPoint.x != 0 && screenPoint.y != 0) {
            // ratio is screen area divided by requested area. For example, a 2400x1080 screen with
            // a 1280x720 request gives about 2.81, which lands in the middle branch.
            float ratio = screenPoint.x * screenPoint.y * 1.0f / (base_w * base_h);
            if (ratio < 1) {
                // When the request is larger than the screen, the result is a square with side 2 *
                // base_w.
                return new Point(2 * base_w, 2 * base_w);
            } else if (ratio >= 1 && ratio < 4) {
                // When the screen is 1 to 4 times the request, the result is a square of 2.5 times
                // the longer screen side, using integer math; in the example above 2400 * 5 / 2
                // gives 6000x6000.
                int tmp_base = Math.max(screenPoint.x, screenPoint.y);
                return new Point(tmp_base * 5 / 2, tmp_base * 5 / 2);
            } else {
                // When the screen is at least 4 times the request, the result is a square of the
                // longer screen side.
                return new Point(Math.max(screenPoint.x, screenPoint.y), Math.max(screenPoint.x, screenPoint.y));
            }
        } else {
            // Without usable display info, the requested size is doubled in each dimension.
            return new Point(2 * base_w, 2 * base_h);
        }
    }
}
