/*
 * Routes most camera queries and capability operations to either CameraMgrV1 or CameraMgrV2, based
 * on shouldPreferUseCamera2, which caches its verdict in PreferUseCamera until
 * preLoadCameraCapabilities resets it. On the camera1 path, capability maps are taken from memory,
 * then from a Base64 string stored through ZMPolicyDataHelper, then from the device. Whichever
 * source succeeds is wrapped in a CameraCapabilityEntity. Flashlight control tries VideoCapturer
 * first and falls back to CameraMgrV2. A second group of static helpers derives a base picture
 * size from the screen and preview areas, then uses it to bound or pick a still-picture size from
 * a list of candidates.
 */
package com.belrozo.nydus.camera;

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
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.stream.CustomObjectInputStream;
import com.belrozo.videobox.utils.ColorModeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * CameraMgr Manager
 * 与video camera设备相关的help方法
 */
public class ZMCameraMgr {
    private static final String TAG = "ZMCameraMgr";
    /**
     * Fraction used by computePictureSizeRange: before the 2048 and 4096 clamps, the lower bound
     * is 70% of the base point and the upper bound is 130%.
     */
    public static final float RANG_SCREEN_RATIO = 0.3F;


    /**
     * Returns true when the torch state was applied. VideoCapturer is asked first. CameraMgrV2
     * gets a try only if the capturer refuses and the OS is at least M, so below M a refusal is
     * final. isSupportFlashlight gates everything and is itself false below M.
     */
    public static boolean turnOnOrOffFlashlight(boolean isOpen) {
        if (!isSupportFlashlight()) {
            return false;
        }
        if (!VideoCapturer.getInstance().turnOnOrOffFlashlight(isOpen)) {
            if (ZmOsUtils.isAtLeastM()) {
                return CameraMgrV2.turnOnOrOffFlashlight(isOpen);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * False below M in all cases. Otherwise support is reported if the live capturer claims it, or
     * if the last capture session recorded flashlight support and the device reports a torch.
     */
    public static boolean isSupportFlashlight() {
        if (!ZmOsUtils.isAtLeastM()) {
            return false;
        }
        if (VideoCapturer.getInstance().isSupportFlashlight()) {
            return true;
        } else if (ConfDataHelper.getInstance().isSupportFlashLightInLastCaptureSession()
                && ZmDeviceUtils.isFlashTorchSupported(VideoBoxApplication.getNonNullInstance())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized on the class lock like shouldPreferUseCamera2, so a plug event cannot
     * interleave with a preference check. The event goes to whichever manager the preference
     * selects.
     */
    public static synchronized void onCameraPlugInOrOut(boolean isPlugInOrOut) {
        if (shouldPreferUseCamera2()) {
            CameraMgrV2.onCameraPlugInOrOut(isPlugInOrOut);
        } else {
            CameraMgrV1.onCameraPlugInOrOut(isPlugInOrOut);
        }
    }

    /**
     * Only the camera1 path reacts; with camera2 preferred nothing happens. The camera1
     * capabilities are loaded and saved, and an attach with an empty id and 1 is notified only
     * when that succeeds.
     */
    public static void onUserApproveCameraPermission() {
        ZMLog.d(TAG, "onUserApproveCameraPermission start");
        if (shouldPreferUseCamera2()) {
            return;
        }
        if (loadAndSaveCameraCapabilities()) {
            VideoCapDevicesNotifier.getInstance().onCameraDeviceDeviceAttach("", 1);
        }
    }

    /**
     * Returns the camera1 capability entity, or null in three cases: camera2 is preferred, the OS
     * is P or later without forceReload, or memory, stored config and device all fail. Each entity
     * is tagged 275, the level initCameraCapability routes to CameraMgrV1 and the key passed to
     * loadCapabilitiesFromConfig.
     */
    @Nullable
    public static synchronized CameraCapabilityEntity preLoadCameraCapabilities(boolean forceReload) {
        CameraCapabilityEntity cameraCapabilityEntity;
        if (ZmOsUtils.isAtLeastP() && !forceReload) {
            //Android P及以上版本，非强制加载时不预加载camera1能力
            return null;
        }
        if (shouldPreferUseCamera2()) {
            return null;
        }
        HashMap<String, VideoCapCapability[]> cameraCapabilityMap = CameraMgrV1.getCameraCapabilityMap();
        // The memory cache is trusted only when its entry count matches the camera count. With
        // zero cameras an empty map matches, and an entity with an empty map is returned.
        if (cameraCapabilityMap.size() == ZMCameraMgr.getNumberOfCameras()) {
            ZMLog.w(TAG, "preLoadCameraCapabilities load from memory videoCapCapability=" + toStringFromVideoCapCapabilityMap(cameraCapabilityMap));
            return new CameraCapabilityEntity(cameraCapabilityMap, 275);
        }
        // A non-empty cache with the wrong count is discarded. Setting PreferUseCamera to -1 makes
        // the next shouldPreferUseCamera2 call re-run the full check, so resetCameraCapability and
        // the test below may now take the camera2 branch.
        if (!cameraCapabilityMap.isEmpty()) {
            //内存缓存数量与摄像头数量不一致，重置选择并清空缓存
            PreferUseCamera = -1;
            resetCameraCapability();
        }
        // Asked again because the reset above may have switched the preference to camera2, in
        // which case no camera1 capabilities are returned.
        if (shouldPreferUseCamera2()) {
            return null;
        }
        CameraCapabilityModel capabilitiesFromConfig = loadCapabilitiesFromConfig(275);
        // A missing or undecodable config, and one flagged for reload, both go to the device.
        // Without the CAMERA permission the device is not touched and the method falls through to
        // null.
        if (capabilitiesFromConfig == null || capabilitiesFromConfig.isNeedReloadCameraCapability()) {
            boolean hasPermission = ZmPermissionUtils.hasPermission(VideoBoxApplication.getNonNullInstance(), "android.permission.CAMERA");
            ZMLog.w(TAG, "preLoadCameraCapabilities need to reload camera capability canLoadCameraCapabilities=" + hasPermission);
            if (hasPermission && loadAndSaveCameraCapabilities()) {
                ZMLog.w(TAG, "preLoadCameraCapabilities load camera capability from device successfully");
                // Re-read from CameraMgrV1 after the load instead of reusing the map fetched
                // before it.
                HashMap<String, VideoCapCapability[]> cameraCapabilityMap2 = CameraMgrV1.getCameraCapabilityMap();
                ZMLog.w(TAG, "preLoadCameraCapabilities load camera1 capability from device videoCapCapability=" + toStringFromVideoCapCapabilityMap(cameraCapabilityMap2));
                return new CameraCapabilityEntity(cameraCapabilityMap2, 275);
            }
        } else {
            HashMap<String, VideoCapCapability[]> videoCapCapabilities = capabilitiesFromConfig.getVideoCapCapabilities();
            if (videoCapCapabilities != null) {
                ZMLog.w(TAG, "preLoadCameraCapabilities load from db videoCapCapability=" + toStringFromVideoCapCapabilityMap(videoCapCapabilities));
                cameraCapabilityEntity = new CameraCapabilityEntity(videoCapCapabilities, 275);
                // Capabilities read from config are also handed to CameraMgrV1 through
                // initCameraCapability before being returned. The device path instead returns the
                // map CameraMgrV1 already reports.
                initCameraCapability(cameraCapabilityEntity);
                return cameraCapabilityEntity;
            }
        }
        ZMLog.w(TAG, "preLoadCameraCapabilities can not load from memory, db and camera device");
        return null;
    }

    /**
     * Builds a log string with one key:array line per camera, each ended by CRLF. An empty map
     * yields an empty string.
     */
    private static String toStringFromVideoCapCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> videoCapCapabilityMap) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!videoCapCapabilityMap.isEmpty()) {
            for (String key : videoCapCapabilityMap.keySet()) {
                stringBuilder.append(key);
                stringBuilder.append(":");
                stringBuilder.append(Arrays.toString(videoCapCapabilityMap.get(key)));
                stringBuilder.append("\r\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Installs the map only when the entity's level matches the current preference: 276 with
     * camera2 goes into CameraMgrV2, and 275 with camera1 goes into CameraMgrV1. A mismatched
     * level or a null map is ignored without error, so an entity tagged for one API is never
     * applied to the other.
     */
    public static void initCameraCapability(@NonNull CameraCapabilityEntity cameraCapabilityEntity) {
        HashMap<String, VideoCapCapability[]> videoCapCapabilities = cameraCapabilityEntity.getVideoCapCapabilities();
        if (videoCapCapabilities != null) {
            boolean preferUseCamera2 = shouldPreferUseCamera2();
            if (preferUseCamera2 && cameraCapabilityEntity.getCameraApiLevel() == 276) {
                CameraMgrV2.initCameraCapabilityMap(videoCapCapabilities);
            } else if (!preferUseCamera2 && cameraCapabilityEntity.getCameraApiLevel() == 275) {
                CameraMgrV1.initCameraCapabilityMap(videoCapCapabilities);
            }
        }
    }

    public static boolean loadAndSaveCameraCapabilities() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.loadAndSaveCameraCapabilities();
        }
        return CameraMgrV1.loadAndSaveCameraCapabilities();
    }

    /**
     * Reads what saveCapabilitiesToConfig wrote for the same apiVersion: a URL-safe Base64 string
     * of a serialized CameraCapabilityModel. Any failure returns null, whether a failed query, an
     * empty string, bad Base64, or a failed read or cast. preLoadCameraCapabilities treats that
     * null as a reason to reload from the device.
     */
    @Nullable
    protected static CameraCapabilityModel loadCapabilitiesFromConfig(int apiVersion) {
        ZMPolicyDataHelper.StringQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryStringValue(apiVersion);
        if (!queryResult.isSuccess()) {
            return null;
        }
        String result = queryResult.getResult();
        if (ZmStringUtils.isEmptyOrNull(result)) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(result, Base64.URL_SAFE);
        } catch (Exception e2) {
            ZMLog.w(TAG, e2, "loadCapabilitiesFromConfig: base64 decode failed");
            return null;
        }
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
             CustomObjectInputStream objectInputStream = new CustomObjectInputStream(byteArrayInputStream)) {
            return (CameraCapabilityModel) objectInputStream.readObject();
        } catch (Exception e) {
            ZMLog.w(TAG, e, "loadCapabilitiesFromConfig: read object failed");
            return null;
        }
    }

    /**
     * Serializes the model with Java serialization and stores it as URL-safe Base64 under
     * apiVersion, matching the decoding in loadCapabilitiesFromConfig. On IOException the error is
     * reported and nothing is stored.
     */
    protected static void saveCapabilitiesToConfig(int apiVersion, @NonNull CameraCapabilityModel cameraCapabilityModel) {
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(cameraCapabilityModel);
            byte[] toByteArray = byteArrayOutputStream.toByteArray();
            ZMPolicyDataHelper.getInstance().setStringValue(apiVersion, Base64.encodeToString(toByteArray, Base64.URL_SAFE));
        } catch (IOException e) {
            ColorModeUtil.reportError(" saveCapabilitiesToConfig exception policyId=" + String.valueOf(apiVersion));
        }
    }

    private static final int PreferUseCamera1 = 1;
    private static final int PreferUseCamera2 = 2;
    /**
     * Cached decision of shouldPreferUseCamera2: -1 means not yet decided, otherwise it holds
     * PreferUseCamera1 or PreferUseCamera2. In this class only preLoadCameraCapabilities sets it
     * back to -1.
     */
    private static int PreferUseCamera = -1;


    /**
     * Returns the cached decision when one exists. Otherwise camera2 requires L or later and the
     * white list, and each camera with readable characteristics must be above LEGACY and offer an
     * output format in CameraMgrV2.SUPPORT_VIDEO_TYPES. A failed level or format check pins
     * camera1 in the cache. A missing camera manager, an empty camera list, a null stream map or
     * empty output formats return false without caching, so they are checked again on the next
     * call.
     */
    public synchronized static boolean shouldPreferUseCamera2() {
        boolean inUseCamera2WhiteList = false;
        ZMLog.d(TAG, "shouldPreferUseCamera2 Build.VERSION.INCREMENTAL=" + Build.VERSION.INCREMENTAL);
        int cachedPreference = PreferUseCamera;
        if (cachedPreference == PreferUseCamera1) {
            ZMLog.d(TAG, "shouldPreferUseCamera2 is false");
            return false;
        } else if (cachedPreference == PreferUseCamera2) {
            ZMLog.d(TAG, "shouldPreferUseCamera2 is true");
            return true;
        } else {
            if (ZmOsUtils.isAtLeastL() && ZmDeviceWhitelistUtils.isInUseCamera2WhiteList()) {
                inUseCamera2WhiteList = true;
            } else {
                inUseCamera2WhiteList = false;
            }
            if (!inUseCamera2WhiteList) {
                ZMLog.d(TAG, "shouldPreferUseCamera2 is false");
                PreferUseCamera = PreferUseCamera1;
                return false;
            } else if (CameraMgrV2.getCameraManager() == null) {
                return false;
            } else {
                try {
                    List<ZMCameraCharacteristic> cameraCharacterStaticList = CameraMgrV2.getCameraCharacterStaticList();
                    if (cameraCharacterStaticList.isEmpty()) {
                        return false;
                    }
                    for (ZMCameraCharacteristic zMCameraCharacteristic : cameraCharacterStaticList) {
                        CameraCharacteristics characteristics = CameraMgrV2.getCharacteristics(zMCameraCharacteristic.getmCameraId());
                        // Cameras whose characteristics cannot be read are skipped rather than
                        // counted against camera2.
                        if (characteristics == null) {
                            continue;
                        }
                        Integer hardwareLevel = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                        // One LEGACY camera pins the whole device to camera1.
                        if (hardwareLevel != null && hardwareLevel.intValue() == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                            ZMLog.d(TAG, "shouldPreferUseCamera2 cameraCharacteristic =%s is false", zMCameraCharacteristic.toString());
                            PreferUseCamera = PreferUseCamera1;
                            return false;
                        }
                        StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (streamConfigurationMap == null) {
                            return false;
                        }
                        int[] outputFormats = streamConfigurationMap.getOutputFormats();
                        if (outputFormats == null || outputFormats.length == 0) {
                            return false;
                        }
                        boolean hasSupportedFormat = false;
                        // The loop does not stop at the first match; a single format found in
                        // SUPPORT_VIDEO_TYPES is enough.
                        for (int format : outputFormats) {
                            if (CameraMgrV2.SUPPORT_VIDEO_TYPES.indexOfKey(format) >= 0) {
                                hasSupportedFormat = true;
                            }
                        }
                        if (!hasSupportedFormat) {
                            PreferUseCamera = PreferUseCamera1;
                            return false;
                        }
                    }
                    // Reached only when no camera failed a check, including when every camera's
                    // characteristics were null.
                    PreferUseCamera = PreferUseCamera2;
                    ZMLog.d(TAG, "shouldPreferUseCamera2 is true");
                    return true;
                } catch (Throwable e) {
                    ColorModeUtil.reportError("shouldPreferUseCamera2");
                    ZMLog.d(TAG, "shouldPreferUseCamera2 is false");
                    PreferUseCamera = PreferUseCamera1;
                    return false;
                }
            }
        }
    }

    /**
     * Like the routing methods below, this consults the preference on every call, so all of them
     * follow the same cached choice.
     */
    public static AbsCameraCapture createCapture() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.createCapture();
        } else {
            return CameraMgrV1.createCapture();
        }
    }

    public static int getNumberOfCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraNumbers();
        } else {
            return CameraMgrV1.getCameraNumbers();
        }
    }

    /**
     *
     * @use {@link #getNumberOfCameras()}instead
     */
    @Deprecated
    public static int getNumberOfCamerasV1(){
        // Skips the preference check and counts cameras through CameraMgrV1, which may not be the
        // manager getNumberOfCameras uses.
        return CameraMgrV1.getCameraNumbers();
    }



    public static boolean checkCameraValid(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.checkCameraId(cameraId);
        } else {
            return CameraMgrV1.checkCameraId(cameraId);
        }
    }

    /**
     * cameraId is not consulted; the result depends only on the preferred API: 1 for camera2 and
     * 12 for camera1.
     */
    public static int getDefaultPreferVideoType(@NonNull String cameraId) {

        if (shouldPreferUseCamera2()) {
            return 1;
        } else {
            return 12;
        }

    }

    public static int getOrientation(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraOrientation(cameraId);
        } else {
            return CameraMgrV1.getCameraOrientation(cameraId);
        }
    }
    /**
     * @use {@link #getOrientation(String)}instead
     */

    @Deprecated
    public static int getOrientationV1(@NonNull String cameraId) {
        // Always asks CameraMgrV1, whatever the preference.
        return CameraMgrV1.getCameraOrientation(cameraId);
    }


    @Nullable
    public static String getFrontCameraId() {
        // Takes the first front camera in the order the manager returns. Returns null when that
        // list is null or empty.
        List<ZMCameraCharacteristic> cameras = getFrontCameras();
        if(!ZmCollectionsUtils.isListEmpty(cameras)){
            return cameras.get(0).getmCameraId();
        }else{
            return null;
        }
    }
    /**
     * @use {@link #getFrontCameraId()}instead
     */
    @Deprecated
    @Nullable
    public static String getFrontCameraIdV1() {
        // Same selection as getFrontCameraId, but always through CameraMgrV1.
        List<ZMCameraCharacteristic> cameras = CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_FRONT);
        if(!ZmCollectionsUtils.isListEmpty(cameras)){
            return cameras.get(0).getmCameraId();
        }else{
            return null;
        }
    }


    @Nullable
    public static String getDefaultCameraId() {
        List<ZMCameraCharacteristic> cameras;

        if (shouldPreferUseCamera2()) {
            cameras = CameraMgrV2.getCameraCharacterStaticList();
        } else {
            cameras = CameraMgrV1.getCameraCharacterStaticList();
        }

        // Returns the first camera in the manager's full list with no facing filter, or null when
        // no camera is listed.
        return cameras.isEmpty() ? null : cameras.get(0).getmCameraId();
    }

    @Nullable
    private static List<ZMCameraCharacteristic> getFrontCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_FRONT);
        }else{
            return CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_FRONT);
        }
    }


    @Nullable
    public static String getBackCameraId() {
        // Returns the first back camera in manager order, or null when the list is null or empty.
        List<ZMCameraCharacteristic> cameras = getBackCameras();
        if(ZmCollectionsUtils.isListEmpty(cameras)){
            return null;
        }else{
            return cameras.get(0).getmCameraId();
        }
    }

    @Nullable
    static List<ZMCameraCharacteristic> getBackCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_BACK);
        }else{
            return CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_BACK);
        }
    }

    @Nullable
    public static String getExternalCameraId() {
        // Returns the first external camera in manager order, or null when the list is null or
        // empty.
        List<ZMCameraCharacteristic> cameras = getExternalCameras();
        if(ZmCollectionsUtils.isListEmpty(cameras)){
            return null;
        }else{
            return cameras.get(0).getmCameraId();
        }
    }

    @Nullable
    public static List<ZMCameraCharacteristic> getExternalCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL);
        }else{
            return CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL);
        }
    }


    public static boolean isFrontCamera(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.isFacingFront(cameraId);
        } else {
            return CameraMgrV1.isFacingFront(cameraId);
        }
    }

    /**
     * @use {@link #isFrontCamera(String)}instead
     */
    @Deprecated
    public static boolean isFrontCameraV1(@NonNull String cameraId) {
        // Always asks CameraMgrV1, whatever the preference.
        return CameraMgrV1.isFacingFront(cameraId);
    }


    /**
     * check whether the camera faces back
     */
    public static boolean isBackCamera(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.isFacingBack(cameraId);
        } else {
            return CameraMgrV1.isFacingBack(cameraId);
        }
    }

    /**
     * @use {@link #isBackCamera(String)}instead
     */
    @Deprecated
    public static boolean isBackCameraV1(@NonNull String cameraId) {
        return CameraMgrV1.isFacingBack(cameraId);
    }


    public static boolean isExternalCamera(@NonNull String cameraId) {
        // External facing is queried only through camera2 on M or later. Every other case answers
        // false without asking a manager.
        if (ZmOsUtils.isAtLeastM() && shouldPreferUseCamera2()) {
            return CameraMgrV2.isFacingExternal(cameraId);
        } else {
            return false;
        }
    }



    public static VideoCapCapability[] getCameraCapability(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraCapability(cameraId);
        } else {
            return CameraMgrV1.getCameraCapability(cameraId);
        }
    }

    /**
     * A null or empty id returns false before any lookup. An id the manager does not know also
     * yields false, because its characteristic is null.
     */
    public static boolean isInternalCameraId(@Nullable String cameraId) {
        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            return false;
        }
        ZMCameraCharacteristic zMCameraCharacteristic;
        if (shouldPreferUseCamera2()) {
            zMCameraCharacteristic = CameraMgrV2.getZmCameraCharacter(cameraId);
        } else {
            zMCameraCharacteristic = CameraMgrV1.getZmCameraCharacter(cameraId);
        }
        if (zMCameraCharacteristic != null && zMCameraCharacteristic.isInternalCamera()) {
            return true;
        } else {
            return false;
        }
    }

    public static int getCameraFacing(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraFacing(cameraId);
        } else {
            return CameraMgrV1.getCameraFacing(cameraId);
        }
    }

    //// 是否可以识别外接摄像头
    public static boolean canRecognizeExternalCameraForSystemApi(){
        // True only on M or later, with camera2 preferred and at least one FACING_EXTERNAL camera
        // listed; the camera1 manager is never asked.
        if (ZmOsUtils.isAtLeastM() ) {
            if(shouldPreferUseCamera2()){
                List<ZMCameraCharacteristic> externalCameras = CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL);
                if(!ZmCollectionsUtils.isListEmpty(externalCameras)){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * reset camera capability
     */
    private static void resetCameraCapability() {
        // Clears the cache of whichever manager is preferred at call time.
        // preLoadCameraCapabilities calls this right after clearing PreferUseCamera, so the
        // preference is re-evaluated here.
        if (shouldPreferUseCamera2()) {
            CameraMgrV2.resetCameraCapability();
        } else {
            CameraMgrV1.resetCameraCapability();
        }
    }

    public static ZMCameraCharacteristic[] nativeGetCameraCharacterStatics() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraCharacterStatics();
        } else {
            return CameraMgrV1.getCameraCharacterStatics();
        }
    }


    /***
     * 根据预览尺寸计算图片尺寸的上下限，
     *  返回预览宽高比
     */
    static float computePictureSizeRange(int previewWidth, int previewHeight, @NonNull Point[] rangs) {

        // Fills rangs[0] with the lower and rangs[1] with the upper picture-size bound, then
        // returns the preview's long-side to short-side ratio. An array whose length is not two
        // returns -1 untouched, and both Points must already exist. Example: a 1280x720 preview on
        // a 1080x2340 screen gives a 5850x5850 base. The lower bound per side is about 4095,
        // clamped to 2048; the upper is max(7605, 4096) = 7605. The result is 1280/720, about
        // 1.78.
        if (rangs.length != 2) {
            return -1.0F;
        }

        Point ratio = getBasePoint(previewWidth, previewHeight); //根据预览的比例换算成屏幕宽高的尺寸值

        ZMLog.d(TAG, "computePictureSizeRange  screenWidth=%d screenHeight=%d", ratio.x, ratio.y);

        //下限不超过2048，上限不低于4096
        rangs[0].x = Math.min(((int) (ratio.x * (1 - RANG_SCREEN_RATIO))), 2048);
        rangs[0].y = Math.min(((int) (ratio.y * (1 - RANG_SCREEN_RATIO))), 2048);

        rangs[1].x = Math.max(((int) (ratio.x * (1 + RANG_SCREEN_RATIO))), 4096);
        rangs[1].y = Math.max(((int) (ratio.y * (1 + RANG_SCREEN_RATIO))), 4096);

        return Math.max(previewWidth, previewHeight) * 1.0f / Math.min(previewWidth, previewHeight);
    }


    /**
     * Appends the base point to the caller's list, so candidates grows by one, then sorts the list
     * by area ascending and picks a neighbour of the base point. If the base is smallest, the next
     * larger is picked; if it is largest, the one below. Otherwise the neighbour whose area ratio
     * to the base is smaller wins, and ties go to the larger. Returns false and leaves pictureSize
     * unchanged when candidates starts empty.
     */
    static boolean computePictureSize(int previewWidth, int previewHeight, @NonNull Point pictureSize, @NonNull List<Point> candidates) {
        if (candidates.size() > 0) {
            Point basePoint = getBasePoint(previewWidth, previewHeight);
            candidates.add(basePoint);
            // Collections.sort is stable, so an existing candidate with the same area as the base
            // point stays ahead of the appended base.
            Collections.sort(candidates, new Comparator<Point>() {
                @Override
                public int compare(Point o1, Point o2) {
                    int o1Width = o1.x * o1.y;
                    int o2Width = o2.x * o2.y;
                    if (o1Width > o2Width) {
                        return 1;
                    } else if (o1Width < o2Width) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            for (Point candidate : candidates) {

                ZMLog.d(TAG, "computePictureSize candidates x=%d y=%d ", candidate.x, candidate.y);
            }
            //取得新插入的元素下标
            int basePointIndex = candidates.indexOf(basePoint);
            //basePoint最小-->取下一个较大值
            if (basePointIndex == 0) {
                pictureSize.x = candidates.get(1).x;
                pictureSize.y = candidates.get(1).y;
                return true;
            //basePoint是最大，取上一个，即最大值
            } else if (basePointIndex > 0 && basePointIndex == candidates.size() - 1) {

                pictureSize.x = candidates.get(basePointIndex - 1).x;
                pictureSize.y = candidates.get(basePointIndex - 1).y;
                return true;
            //获取basePoint的列表中间值下标的前后相邻的值，取比较靠近基础点的其中一个
            } else if (basePointIndex > 0 && basePointIndex < candidates.size() - 1) {
                int leftVertex = candidates.get(basePointIndex - 1).x * candidates.get(basePointIndex - 1).y;
                int rightVertex = candidates.get(basePointIndex + 1).x * candidates.get(basePointIndex + 1).y;
                int baseVertex = basePoint.x * basePoint.y;
                if (baseVertex * 1.0F / leftVertex < rightVertex * 1.0F / baseVertex) {
                    pictureSize.x = candidates.get(basePointIndex - 1).x;
                    pictureSize.y = candidates.get(basePointIndex - 1).y;
                } else {
                    pictureSize.x = candidates.get(basePointIndex + 1).x;
                    pictureSize.y = candidates.get(basePointIndex + 1).y;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * 返回图片的基准尺寸
     * 通过比较预览图像和手机屏幕的面积比例，得出
     */
    @NonNull
    public static Point getBasePoint(int width, int height) {

        // A zero width or height falls back to 1920x1080 before any division. Otherwise the screen
        // area is divided by the preview area. Below 1 gives a square of twice the preview width.
        // From 1 up to, but not including, 4 gives a square of 2.5 times the longer screen side. 4
        // or more gives a square of the longer screen side. A null screen size, or one with a zero
        // side, gives twice the preview dimensions.
        if (width == 0 || height == 0) { //保护性措施
            return new Point(1920, 1080);
        }

        Point screenPoint = null;

        screenPoint = ZmUIUtils.getDisplayInfo(VideoBoxApplication
                .getNonNullInstance());

        if (screenPoint != null) {
            ZMLog.d(TAG, "getBasePoint  screenPoint screenWidth=%d screenHeight=%d", screenPoint.x, screenPoint.y); //根据比率来确定截图的大小
        }

        float ratio = 1;
        if (screenPoint != null && screenPoint.x != 0 && screenPoint.y != 0) {
            // Example: a 1080x2340 screen (2,527,200) over a 640x480 preview (307,200) gives about
            // 8.2, so the result is 2340x2340. Over a 1920x1080 preview the ratio is about 1.22,
            // so the result is 5850x5850.
            ratio = screenPoint.x * screenPoint.y * 1.0F / (width * height);
        } else {
            return new Point(width * 2, height * 2);
        }

        //////如果屏幕面积小于预览图像面积，按预览宽度返回
        if (ratio < 1) {
            return new Point(width * 2, width * 2);
        }
        ////// 大于等于1 小于4
        else if (ratio >= 1 && ratio < 4) {
            int max = Math.max(screenPoint.x, screenPoint.y);
            // Integer arithmetic: max*5 is divided by 2, so an odd side loses the half; for
            // example 1081 gives 2702.
            return new Point(max * 5 / 2, max * 5 / 2);
        }
        ////// 其他情况返回屏幕宽高中的较大值
        return new Point(Math.max(screenPoint.x, screenPoint.y), Math.max(screenPoint.x, screenPoint.y));
    }
}
