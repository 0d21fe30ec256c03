/*
 * Wraps the Camera2 API for the capture layer. Cameras are enumerated through a shared
 * CameraV2ListEntity, and each camera gets a list of video capabilities (output size × fps range
 * for the first supported output format), cached in a static map. It also answers queries about
 * facing, sensor orientation, fps ranges and torch. All state is static and shared: the capability
 * map, the failed-camera set, the loaded flag and the list entity. On a camera plug-in or
 * plug-out, the cache is reset and, in the conference app, reloaded before attach or detach events
 * go to VideoCapDevicesNotifier. A camera that yields no capabilities is answered with a single
 * 640x480, 1–30 fps entry.
 */
package com.belrozo.nydus.camera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;
import com.belrozo.videobox.VideoBoxApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

class CameraMgrV2 {
    private static final String TAG = "CameraMgrV2";
    /**
     * Maps an image format key to a video type. Only one key is registered, so getCapability
     * accepts only that single output format.
     */
    public static final SparseIntArray SUPPORT_VIDEO_TYPES = new SparseIntArray();
    protected static final int DEFAULT_MAX_FPS = 30;
    protected static final int DEFAULT_MIN_FPS = 1;
    /**
     * Used whenever a camera's characteristics or its AE target fps ranges are missing, and also
     * when no range fits in getSuitableFPSRange.
     */
    private static final Range<Integer> DEFAULT_RANGE = new Range<>(Integer.valueOf(1), Integer.valueOf(30));
    public static final int DEFAULT_VIDEO_TYPE = 1;
    private static final int DEFAULT_IMAGE_FORMAT = 35;
    /**
     * One shared array, filled in the static block and returned by reference from
     * getCameraCapability for every camera that yields nothing.
     */
    private static final VideoCapCapability[] FALLBACK_CAPS = new VideoCapCapability[1];
    @NonNull
    private static HashMap<String, VideoCapCapability[]> mCapsMap = new HashMap<>();
    @NonNull
    private static Set<String> mFailedCameras = new HashSet();
    @NonNull
    private static CameraV2ListEntity mCameraListEntity = new CameraV2ListEntity();
    /**
     * True once a complete map is in place; while it is set, loadAndSaveCameraCapabilities does no
     * work and returns false.
     */
    private static boolean mIsPreLoadedCameraCapability = false;

    static {
        SUPPORT_VIDEO_TYPES.append(35, 1);
        FALLBACK_CAPS[0] = new VideoCapCapability();
        FALLBACK_CAPS[0].videoType = 1;
        FALLBACK_CAPS[0].minFps = 1.0f;
        FALLBACK_CAPS[0].maxFps = 30.0f;
        FALLBACK_CAPS[0].width = 640;
        FALLBACK_CAPS[0].height = 480;
    }

    @NonNull
    static CameraCaptureImplV2 createCapture() {
        return new CameraCaptureImplV2();
    }

    @Nullable
    static CameraManager getCameraManager() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return null;
        }
        // "camera" is the camera system service name. The result is null when no global context
        // exists yet.
        return (CameraManager) context.getSystemService("camera");
    }

    @RequiresApi(api = 23)
    static boolean turnOnOrOffFlashlight(boolean isOn) {
        try {
            CameraManager cameraManager = getCameraManager();
            if (cameraManager == null) {
                return false;
            }
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length <= 0) {
                return false;
            }
            cameraManager.setTorchMode(ids[0], isOn);
            return true;
        } catch (Exception e) {
            ZMLog.e(TAG, e, "turnOnOrOffFlashlight");
            return false;
        }
    }

    @RequiresApi(api = 23)
    static boolean turnOnOrOffFlashlight(boolean isOn, @Nullable String cameraId) {
        ZMLog.i(TAG, "turnOnOrOffFlashlight, isOn:" + isOn + ";cameraId=" + cameraId);
        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            return false;
        }
        try {
            CameraManager cameraManager = getCameraManager();
            if (cameraManager == null) {
                return false;
            }
            cameraManager.setTorchMode(cameraId, isOn);
            return true;
        } catch (Exception e) {
            ZMLog.e(TAG, e, "turnOnOrOffFlashlight");
            return false;
        }
    }

    /**
     * Does nothing until the list entity has been initialized; the change list comes from its own
     * diff, and isAvailable is only logged.
     */
    static void onCameraPlugInOrOut(boolean isAvailable) {
        ZMLog.d(TAG, "onCameraPlugInOrOut isAvailable=%b camera numbers=%d", Boolean.valueOf(isAvailable), Integer.valueOf(mCameraListEntity.getCameraNumbers()));
        if (!mCameraListEntity.isCameraEntityUnInitialize()) {
            CameraListChangedEntity cameraListChangedEntity = mCameraListEntity.computeCameraChangeList();
            if (cameraListChangedEntity == null || !cameraListChangedEntity.hasCameraPluginOrPlugOut()) {
                ZMLog.d(TAG, "onCameraPlugInOrOut no camera plug in or plug out");
                return;
            }
            ZMLog.d(TAG, "onCameraPlugInOrOut cameraListChangedEntity=%s", cameraListChangedEntity.toString());
            // The reset clears the loaded flag, so the following load is not skipped. It also
            // drops capabilities and failed ids left over from the old camera set.
            resetCameraCapability();
            // Events are sent only in the conference app and only when the full reload succeeds.
            // If any camera yields no capabilities, the load fails and neither removals nor
            // additions are announced.
            if (VideoBoxApplication.getNonNullInstance().isConfApp() && loadAndSaveCameraCapabilities()) {
                VideoCapDevicesNotifier videoCapDevicesNotifier = VideoCapDevicesNotifier.getInstance();
                HashSet<String> removeCameraIds = cameraListChangedEntity.getRemovedCameraIds();
                if (!removeCameraIds.isEmpty()) {
                    Iterator<String> it = removeCameraIds.iterator();
                    while (it.hasNext()) {
                        String removeCameraId = it.next();
                        if (!ZmStringUtils.isEmptyOrNull(removeCameraId)) {
                            // Removed ids are reported with 0 before added ids are reported with
                            // 1; null or empty ids are skipped.
                            videoCapDevicesNotifier.onCameraDeviceDeviceAttach(removeCameraId, 0);
                        }
                    }
                }
                HashSet<String> addCameraIds = cameraListChangedEntity.getAddedCameraIds();
                if (!addCameraIds.isEmpty()) {
                    Iterator<String> it2 = addCameraIds.iterator();
                    while (it2.hasNext()) {
                        String addCameraId = it2.next();
                        if (!ZmStringUtils.isEmptyOrNull(addCameraId)) {
                            videoCapDevicesNotifier.onCameraDeviceDeviceAttach(addCameraId, 1);
                        }
                    }
                }
            }
        }
    }

    static int getCameraNumbers() {
        return mCameraListEntity.getCameraNumbers();
    }

    @Nullable
    static CameraCharacteristics getCharacteristics(@Nullable String cameraId) {
        return mCameraListEntity.getCharacteristics(cameraId);
    }

    @NonNull
    static List<ZMCameraCharacteristic> getCameraCharacterStaticList() {
        return mCameraListEntity.getCameraList();
    }

    @NonNull
    static ZMCameraCharacteristic[] getCameraCharacterStatics() {
        return getCameraCharacterStaticList().toArray(new ZMCameraCharacteristic[0]);
    }

    static boolean checkCameraId(@Nullable String cameraId) {
        return mCameraListEntity.isValidCameraId(cameraId);
    }

    /**
     * Commits the new map only when every listed camera produced at least one capability. Example:
     * three cameras where one has no stream configuration map give two entries against three, so
     * nothing is stored and false is returned. A call after a successful load also returns false,
     * because the flag is already set.
     */
    static boolean loadAndSaveCameraCapabilities() {
        ZMLog.d(TAG, "loadAndSaveCameraCapabilities mIsPreLoadedCameraCapability=" + mIsPreLoadedCameraCapability);
        if (!mIsPreLoadedCameraCapability) {
            List<ZMCameraCharacteristic> cameraCharacteristicList = getCameraCharacterStaticList();
            ZMLog.d(TAG, "loadAndSaveCameraCapabilities list=" + cameraCharacteristicList.size());
            HashMap<String, VideoCapCapability[]> tempCapsMap = new HashMap<>();
            for (ZMCameraCharacteristic cameraCharacteristic : cameraCharacteristicList) {
                ArrayList<VideoCapCapability> tempCapabilities = getCapability(cameraCharacteristic.getmCameraId());
                if (tempCapabilities.size() > 0) {
                    tempCapsMap.put(cameraCharacteristic.getmCameraId(), tempCapabilities.toArray(new VideoCapCapability[tempCapabilities.size()]));
                }
            }
            if (tempCapsMap.size() == cameraCharacteristicList.size()) {
                mCapsMap = tempCapsMap;
                mIsPreLoadedCameraCapability = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Also resets the list entity, so camera data is rebuilt rather than reused. Clearing mCapsMap
     * empties whichever map object is current, including one handed in through
     * initCameraCapabilityMap.
     */
    public static void resetCameraCapability() {
        ZMLog.d(TAG, "resetCameraCapability");
        mIsPreLoadedCameraCapability = false;
        mCameraListEntity.reset();
        mCapsMap.clear();
        mFailedCameras.clear();
    }

    @NonNull
    static HashMap<String, VideoCapCapability[]> getCameraCapabilityMap() {
        return mCapsMap;
    }

    /**
     * Installs the caller's map as the cache without copying it and marks it loaded. Later puts in
     * getCameraCapability and clears in resetCameraCapability act on that same object.
     */
    static void initCameraCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> capsMap) {
        mCapsMap = capsMap;
        mIsPreLoadedCameraCapability = true;
    }

    /**
     * Lookup order is the cache, then the failed set, then a fresh load, all under a lock on
     * VideoCapCapability.class. Example: a camera with null characteristics is added to
     * mFailedCameras by getCapability, nothing is cached, and FALLBACK_CAPS is returned; the next
     * call takes the failed-set branch directly.
     */
    static VideoCapCapability[] getCameraCapability(@NonNull String cameraId) {
        VideoCapCapability[] videoCapCapabilityArr;
        synchronized (VideoCapCapability.class) {
            VideoCapCapability[] tempVideoCapCapability = getCapsArrayFromCapsMap(cameraId);
            if (tempVideoCapCapability != null) {
                videoCapCapabilityArr = tempVideoCapCapability;
            } else if (mFailedCameras.contains(cameraId)) {
                videoCapCapabilityArr = FALLBACK_CAPS;
            } else {
                ZMLog.i(TAG, "getCameraCapability, begin, cameraId=%s", cameraId);
                ArrayList<VideoCapCapability> videoCapCaps = getCapability(cameraId);
                if (videoCapCaps.size() > 0) {
                    mCapsMap.put(cameraId, videoCapCaps.toArray(new VideoCapCapability[videoCapCaps.size()]));
                }
                ZMLog.i(TAG, "getCameraCapability, end");
                // Reads back through getCapsArrayFromCapsMap rather than using videoCapCaps, so
                // the per-device filter also applies to freshly loaded entries.
                videoCapCapabilityArr = getCapsArrayFromCapsMap(cameraId);
                if (videoCapCapabilityArr == null) {
                    videoCapCapabilityArr = FALLBACK_CAPS;
                }
            }
        }
        return videoCapCapabilityArr;
    }

    @Nullable
    private static VideoCapCapability[] getCapsArrayFromCapsMap(@NonNull String cameraId) {
        VideoCapCapability[] videoCapCaps = mCapsMap.get(cameraId);
        if (videoCapCaps == null) {
            return null;
        }
        if (!"LENOVO".equals(Build.MANUFACTURER) || !"Lenovo K900".equals(Build.MODEL)) {
            return videoCapCaps;
        }
        // On this device, drop the 480-high sizes except 800x480
        List<VideoCapCapability> newCaps = new ArrayList<>();
        for (VideoCapCapability cap : videoCapCaps) {
            // An entry is kept if its width is 800 or its height is not 480. So 640x480 is
            // dropped, while 800x480 and 1280x720 are kept.
            if (cap.width == 800 || cap.height != 480) {
                newCaps.add(cap);
            }
        }
        VideoCapCapability[] newCapArr = new VideoCapCapability[newCaps.size()];
        newCaps.toArray(newCapArr);
        return newCapArr;
    }

    /**
     * Returns 0 when the characteristics are unknown, when the orientation key is absent, or when
     * reading it throws IllegalArgumentException.
     */
    static int getCameraOrientation(@NonNull String cameraId) {
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            return 0;
        }
        try {
            Integer sensor = (Integer) characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (sensor == null) {
                return 0;
            }
            return sensor.intValue();
        } catch (IllegalArgumentException e) {
            ZMLog.e(TAG, e, "getCameraOrientation: access camera manager exception");
            return 0;
        }
    }

    /**
     * A range qualifies when lower < upper, lower >= acceptableFps and upper <= targetFps. A
     * qualifying range replaces the current result only if both its upper bound and its width are
     * at least as large. Non-qualifying ranges compete for backup by the same rule. Because each
     * range is compared only against the current pick, the outcome depends on the order of the
     * ranges. Example with target 30 and acceptable 15, over [15,15], [7,30], [15,30], [30,30]:
     * backup becomes [15,15] and then [7,30], result becomes [15,30], and [30,30] (width 0 < 23)
     * changes nothing. The answer is [15,30].
     */
    static Range<Integer> getSuitableFPSRange(String cameraId, int targetFps, int acceptableFps) {
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            return DEFAULT_RANGE;
        }
        try {
            Range<Integer>[] fpsRanges = (Range[]) characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (fpsRanges == null || fpsRanges.length <= 0) {
                return DEFAULT_RANGE;
            }
            Range<Integer> result = null;
            Range<Integer> backup = null;
            for (Range<Integer> rangeItem : fpsRanges) {
                int upper = rangeItem.getUpper().intValue();
                int lower = rangeItem.getLower().intValue();
                // Some devices report fps ranges scaled by 1000
                if (upper > 1000) {
                    upper /= 1000;
                    lower /= 1000;
                }
                if (lower == upper || lower < acceptableFps || upper > targetFps) {
                    if (backup == null || (upper >= backup.getUpper().intValue() && upper - lower >= backup.getUpper().intValue() - backup.getLower().intValue())) {
                        backup = Range.create(Integer.valueOf(lower), Integer.valueOf(upper));
                    }
                } else if (result == null || (upper >= result.getUpper().intValue() && upper - lower >= result.getUpper().intValue() - result.getLower().intValue())) {
                    result = Range.create(Integer.valueOf(lower), Integer.valueOf(upper));
                }
            }
            if (result != null) {
                ZMLog.d(TAG, "getSuitableFPSRange: result=" + result.toString());
                return result;
            } else if (backup != null) {
                ZMLog.d(TAG, "getSuitableFPSRange: backup=" + backup.toString());
                return backup;
            } else {
                ZMLog.d(TAG, "getSuitableFPSRange: no suitable fps");
                return DEFAULT_RANGE;
            }
        } catch (IllegalArgumentException e) {
            ZMLog.e(TAG, e, "getSuitableFPSRange: access camera manager exception");
            return DEFAULT_RANGE;
        }
    }

    @Nullable
    static Size[] getSizeListByImageFormat(String cameraId, int imageFormat) {
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            return null;
        }
        try {
            StreamConfigurationMap map = (StreamConfigurationMap) characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return null;
            }
            return map.getOutputSizes(imageFormat);
        } catch (IllegalArgumentException e) {
            ZMLog.e(TAG, e, "getSizeListByImageFormat: access camera manager exception");
            return null;
        }
    }

    /**
     * Builds a cross product for the first device output format found in SUPPORT_VIDEO_TYPES: one
     * entry per output size per fps range. For example, 3 sizes and 4 ranges give 12 entries. The
     * fps bounds are copied unscaled, unlike in getSuitableFPSRange. Only null characteristics
     * mark the camera as failed; every other empty return leaves it eligible for a retry.
     */
    private static ArrayList<VideoCapCapability> getCapability(String cameraId) {
        ArrayList<VideoCapCapability> videoCapCaps = new ArrayList<>();
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            mFailedCameras.add(cameraId);
            return videoCapCaps;
        }
        try {
            StreamConfigurationMap map = (StreamConfigurationMap) characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return videoCapCaps;
            }
            int[] formats = map.getOutputFormats();
            if (formats == null) {
                return videoCapCaps;
            }
            if (formats.length == 0) {
                return videoCapCaps;
            }
            boolean find = false;
            // This initial value matters only if a match is found, and a match overwrites it.
            // Without a match, the method returns the empty list.
            int mCurrentImageFormat = SUPPORT_VIDEO_TYPES.keyAt(0);
            int len = formats.length;
            int i = 0;
            while (true) {
                if (i >= len) {
                    break;
                }
                int format = formats[i];
                if (SUPPORT_VIDEO_TYPES.indexOfKey(format) >= 0) {
                    mCurrentImageFormat = format;
                    find = true;
                    break;
                }
                i++;
            }
            if (!find) {
                return videoCapCaps;
            }
            Range<Integer>[] fpsRanges = (Range[]) characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (fpsRanges == null || fpsRanges.length <= 0) {
                // Substituting 1–30 fps keeps one entry per size when the camera reports no AE
                // target ranges.
                fpsRanges = new Range[]{DEFAULT_RANGE};
            }
            // The video type stored in each entry is the format converted by NydusUtil, not the
            // raw format value.
            int nydusVideoType = NydusUtil.imageFormat2NydusVideoType(mCurrentImageFormat);
            Size[] sizes = map.getOutputSizes(mCurrentImageFormat);
            if (sizes == null || sizes.length <= 0) {
                ZMLog.e(TAG, "getCameraCapability, mCurrentImageFormat=%d output sizes is invalid.", Integer.valueOf(mCurrentImageFormat));
                return videoCapCaps;
            }
            for (Size size : sizes) {
                for (Range<Integer> rangeItem : fpsRanges) {
                    VideoCapCapability item = new VideoCapCapability();
                    item.videoType = nydusVideoType;
                    item.minFps = rangeItem.getLower().intValue();
                    item.maxFps = rangeItem.getUpper().intValue();
                    item.width = size.getWidth();
                    item.height = size.getHeight();
                    videoCapCaps.add(item);
                }
            }
            return videoCapCaps;
        } catch (IllegalArgumentException e) {
            ZMLog.e(TAG, e, "getCapability: access camera manager exception");
            return videoCapCaps;
        }
    }

    @Nullable
    static List<ZMCameraCharacteristic> getCameraByFacing(int facing) {
        return mCameraListEntity.getCameraListByFace(facing);
    }

    /**
     * An unknown id counts as front-facing here, whereas isFacingBack and isFacingExternal return
     * false for an unknown id.
     */
    static boolean isFacingFront(@NonNull String cameraId) {
        ZMCameraCharacteristic cameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        if (cameraCharacteristic == null) {
            return true;
        }
        return cameraCharacteristic.isFacingFront();
    }

    static boolean isFacingBack(@NonNull String cameraId) {
        ZMCameraCharacteristic cameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        return cameraCharacteristic != null && cameraCharacteristic.isFacingBack();
    }

    @RequiresApi(api = 23)
    static boolean isFacingExternal(@NonNull String cameraId) {
        ZMCameraCharacteristic cameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        return cameraCharacteristic != null && cameraCharacteristic.isFacingExternal();
    }

    /**
     * Searches for a different camera with the same LENS_FACING value whose FLASH_INFO_AVAILABLE
     * is true; the given id itself is skipped. Ids the list entity does not know are looked up
     * directly through CameraManager. An unknown given id, a missing facing value, or any
     * exception yields false.
     */
    static boolean hasSupportTorchCameraWithSameFace(@NonNull String cameraId) {
        try {
            CameraManager manager = getCameraManager();
            if (manager == null) {
                return false;
            }
            CameraCharacteristics cameraCharacteristics = mCameraListEntity.getCharacteristics(cameraId);
            if (cameraCharacteristics == null) {
                return false;
            }
            String[] cameraIds = manager.getCameraIdList();
            if (cameraIds == null) {
                return false;
            }
            if (cameraIds.length == 0) {
                return false;
            }
            Integer lensFacing = (Integer) cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (lensFacing == null) {
                return false;
            }
            for (String id : cameraIds) {
                if (!cameraId.equals(id)) {
                    CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(id);
                    if (characteristics == null) {
                        characteristics = manager.getCameraCharacteristics(id);
                    }
                    if (characteristics != null) {
                        Integer otherLensFacing = (Integer) characteristics.get(CameraCharacteristics.LENS_FACING);
                        if (otherLensFacing != null) {
                            if (otherLensFacing.intValue() == lensFacing.intValue()) {
                                Boolean available = (Boolean) characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                                if (available != null && available.booleanValue()) {
                                    return true;
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            ZMLog.e(TAG, e, "getSupportTorchCameraWithSameFace: access camera manager exception");
            return false;
        }
    }

    /**
     * Returns ZMCameraCharacteristic.FACING_UNKNOWN for an id the list entity does not know;
     * otherwise returns that camera's stored facing value.
     */
    public static int getCameraFacing(@NonNull String cameraId) {
        ZMCameraCharacteristic cameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        if (cameraCharacteristic == null) {
            return ZMCameraCharacteristic.FACING_UNKNOWN;
        }
        return cameraCharacteristic.getFacing();
    }

    @Nullable
    protected static ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraId) {
        return mCameraListEntity.getZmCameraCharacter(cameraId);
    }
}
