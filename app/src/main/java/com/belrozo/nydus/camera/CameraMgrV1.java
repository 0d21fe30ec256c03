/*
 * Serves Camera1 camera information from static state. A lazily initialized camera list entity
 * answers count, facing, orientation and id queries. A per-camera cache of video capabilities is
 * filled by opening each camera and reading its preview formats, fps ranges and sizes, and cameras
 * whose probing fails are remembered and answered with a single 640x480, 1–30 fps fallback.
 * onCameraPlugInOrOut compares system camera ids with the loaded list and clears all cached state
 * when they differ; in the conference app, when no camera remains, it re-saves capabilities and
 * reports each changed id, while turnOnOrOffFlashlight holds a camera open while the torch is lit.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;
import com.belrozo.videobox.VideoBoxApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 相机管理类，提供相机相关接口
 */
class CameraMgrV1 {
    private static final String TAG = "CameraMgrV1";

    /**
     * Returned by getCameraCapability when a camera's caps cannot be obtained, so callers get a
     * usable entry instead of an empty result.
     */
    private static final VideoCapCapability[] FALLBACK_CAPS;

    public static final int DEFAULT_VIDEO_TYPE = 12;

    static {
        FALLBACK_CAPS = new VideoCapCapability[1];
        FALLBACK_CAPS[0] = new VideoCapCapability();
        FALLBACK_CAPS[0].videoType = DEFAULT_VIDEO_TYPE;
        FALLBACK_CAPS[0].minFps = 1;
        FALLBACK_CAPS[0].maxFps = 30;
        FALLBACK_CAPS[0].width = 640;
        FALLBACK_CAPS[0].height = 480;
    }

    /**
     * Keyed by camera id string. initCameraCapabilityMap and loadAndSaveCameraCapabilities replace
     * it wholesale; otherwise getCameraCapability fills it one id at a time.
     */
    @NonNull
    private static HashMap<String, VideoCapCapability[]> mCapsMap = new HashMap<>();

    /**
     * Ids whose probe threw or returned no camera. getCameraCapability answers them with
     * FALLBACK_CAPS without reopening them until resetCameraCapability clears the set.
     */
    @NonNull
    private static Set<String> mFailedCameras = new HashSet<>();
    /**
     * Once true, loadAndSaveCameraCapabilities skips probing and returns false.
     */
    private static boolean mIsPreLoadedCameraCapability = false;

    /**
     * Camera held while the torch is on, released when it is turned off.
     */
    @Nullable
    private static Camera mTorchCamera;

    /**
     * create a Camera1 capture
     * @return CameraCaptureImplV1, or null if it cannot be created
     */
    @Nullable
    public static CameraCaptureImplV1 createCapture() {
        // Any Exception thrown while constructing the capture is turned into null.
        try {
            return new CameraCaptureImplV1();
        } catch (Exception e) {
            return null;
        }
    }

    static boolean turnOnOrOffFlashlight(boolean isOn) {
        //找到后置摄像头
        try {
            // Reuses the camera held since the torch was turned on. Otherwise Camera.open() opens
            // the first back-facing camera.
            Camera camera = mTorchCamera != null ? mTorchCamera : Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                return false;
            }

            List<String> flashModes = parameters.getSupportedFlashModes();
            ZmCollectionsUtils.print("flashModes", flashModes);
            // Check if camera flash exists
            if (ZmCollectionsUtils.isCollectionEmpty(flashModes) || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                    || !flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                // Both torch and off modes are required, so a camera lacking either is released
                // here and the call fails.
                camera.release();
                return false;
            }

            if (isOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // Kept open so the torch stays lit and a later turn-off call can reuse the same
                // camera.
                mTorchCamera = camera;
                return true;
            } else {
                // Turning off uses the held camera or opens one, sets OFF, then releases it.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.release();
                mTorchCamera = null;

                return true;
            }
        } catch (Throwable e) {
            // Any failure, including Camera.open() throwing, ends in false.
            ZMLog.e(TAG, e, "turnOnOrOffFlashlight");
        }

        return false;
    }

    /**
     * 解析最新的摄像头列表，并通知上层
     * @param isAvailable 仅用于日志输出
     */
    static void onCameraPlugInOrOut(boolean isAvailable) {
        // Evaluating this log argument calls getCameraNumbers, which runs initialize() first if
        // the entity has not been initialized.
        ZMLog.d(TAG,"onCameraPlugInOrOut isAvailable=%b camera numbers=%d",
                isAvailable, mCameraListEntity.getCameraNumbers());

        //如果没有初始化过，则认为相机无变化
        if (mCameraListEntity.isCameraEntityUnInitialize()) {
            return;
        }

        CameraListChangedEntity cameraListChangedEntity = mCameraListEntity.computeCameraChangeList();
        // A null result, or a change with no plugged or unplugged ids, means the cached list still
        // matches, so the caches are kept.
        if (cameraListChangedEntity == null || !cameraListChangedEntity.hasCameraPluginOrPlugOut()) {
            ZMLog.d(TAG,"onCameraPlugInOrOut no camera plug in or plug out");
            return;
        }

        ZMLog.d(TAG,"onCameraPlugInOrOut cameraListChangedEntity=%s", cameraListChangedEntity.toString());

        // Clears the list entity, so the getCameraNumbers call below runs initialize() again
        // against the current system cameras.
        resetCameraCapability();

        //仅在会议APP中且重新加载后的相机个数为0时，重新保存caps并通知上层
        if (VideoBoxApplication.getNonNullInstance().isConfApp()
                && mCameraListEntity.getCameraNumbers() == 0) {
            // With zero cameras the preload loop is empty and the map size 0 equals the count 0,
            // so this saves an empty map and returns true. It can do so because
            // resetCameraCapability above has already cleared the preloaded flag.
            if (!loadAndSaveCameraCapabilities()) {
                return;
            }

            VideoCapDevicesNotifier videoCapDevicesNotifier = VideoCapDevicesNotifier.getInstance();
            HashSet<String> removedHashSet = cameraListChangedEntity.getRemovedCameraIds();
            if (!removedHashSet.isEmpty()) {
                for (String removedCameraId : removedHashSet) {
                    if (ZmStringUtils.isEmptyOrNull(removedCameraId)) {
                        continue;
                    }

                    // Removed ids are reported with 0 and added ids below with 1; empty or null
                    // ids are skipped.
                    videoCapDevicesNotifier.onCameraDeviceDeviceAttach(removedCameraId, 0);
                }
            }

            HashSet<String> addedHashSet = cameraListChangedEntity.getAddedCameraIds();
            if (!addedHashSet.isEmpty()) {
                for (String addedCameraId : addedHashSet) {
                    if (ZmStringUtils.isEmptyOrNull(addedCameraId)) {
                        continue;
                    }

                    videoCapDevicesNotifier.onCameraDeviceDeviceAttach(addedCameraId, 1);
                }
            }
        }
    }

    //region 相机列表信息
    @NonNull
    private static CameraListEntity mCameraListEntity = new CameraV1ListEntity();

    /**
     * 相机个数
     * @return 相机个数
     */
    static int getCameraNumbers() {
        return mCameraListEntity.getCameraNumbers();
    }

    /**
     * 根据面相获取相机对象列表
     * @param cameraFaceFacing 面向
     * @return 相机列表
     */
    @Nullable
    protected static List<ZMCameraCharacteristic> getCameraByFacing(int cameraFaceFacing) {
        return mCameraListEntity.getCameraListByFace(cameraFaceFacing);
    }

    /**
     * 根据cameraId检测设备列表是否存在该摄像头
     * @param cameraId 摄像头ID
     * @return true：存在 false：不存在
     */
    static boolean checkCameraId(@Nullable String cameraId) {
        // False for null or empty ids and for ids absent from the loaded list.
        return mCameraListEntity.isValidCameraId(cameraId);
    }

    /**
     * 返回camera的列表信息
     *
     * @return List<ZMCameraCharacteristic>
     */
    @NonNull
    static List<ZMCameraCharacteristic> getCameraCharacterStaticList() {
        return mCameraListEntity.getCameraList();
    }

    /**
     * 以数组形式返回camera的列表信息
     *
     * @return ZMCameraCharacteristic数组
     */
    @NonNull
    protected static ZMCameraCharacteristic[] getCameraCharacterStatics() {
        List<ZMCameraCharacteristic> cameraList = getCameraCharacterStaticList();
        // Returns a new array, so changing it does not alter the entity's list.
        return cameraList.toArray(new ZMCameraCharacteristic[0]);
    }
    //endregion

    //region cameras capability
    /**
     * clear the cached camera list and capabilities
     */
    public static void resetCameraCapability() {
        // Afterwards the next list query initializes the entity again and capabilities are probed
        // again.
        ZMLog.d(TAG, "resetCameraCapability");

        mIsPreLoadedCameraCapability = false;
        mFailedCameras.clear();

        mCameraListEntity.reset();
        mCapsMap.clear();
    }

    /**
     * @return Camera capability map
     */
    @NonNull
    static HashMap<String, VideoCapCapability[]> getCameraCapabilityMap() {
        return mCapsMap;
    }

    /**
     * use the given map as the preloaded capabilities
     */
    protected static void initCameraCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> capsMap) {
        // The given map is stored as the cache itself. An empty map does not set the preloaded
        // flag, so loadAndSaveCameraCapabilities can still probe.
        mCapsMap = capsMap;
        if (!capsMap.isEmpty()) {
            mIsPreLoadedCameraCapability = true;
        }
    }

    /**
     * pre-load the camera capabilities and save them into the config;
     * only succeeds when the caps of every camera could be obtained
     */
    static boolean loadAndSaveCameraCapabilities() {
        if (!mIsPreLoadedCameraCapability) {
            int cameraNumber = getCameraNumbers();
            HashMap<String, VideoCapCapability[]> preloadCapMap = new HashMap<>();
            for (int i = 0; i < cameraNumber; i++) {
                // Camera1 ids are the indexes 0 to count minus 1, so the loop builds the ids "0",
                // "1" and so on.
                String cameraId = String.valueOf(i);
                ArrayList<VideoCapCapability> videoCapCaps = getCapability(cameraId);
                if (videoCapCaps.size() > 0) {
                    preloadCapMap.put(cameraId, videoCapCaps.toArray(new VideoCapCapability[videoCapCaps.size()]));
                }
            }

            // Succeeds only when every camera produced caps. For example, with 2 cameras where "1"
            // fails to open, the map has 1 entry, nothing is cached or saved, and "1" stays in
            // mFailedCameras.
            if (preloadCapMap.size() == cameraNumber) {
                mCapsMap = preloadCapMap;
                mIsPreLoadedCameraCapability = true;
                // Stores the build's incremental version alongside the map.
                ZMCameraMgr.saveCapabilitiesToConfig(275,
                        new CameraCapabilityModel(Build.VERSION.INCREMENTAL, preloadCapMap));
                return true;
            }
        }

        return false;
    }

    /**
     * obtain camera caps by opening the camera
     * @return video caps
     */
    @NonNull
    protected static ArrayList<VideoCapCapability> getCapability(@NonNull String cameraId) {
        // Holds one entry per combination of preview format, fps range and preview size; for
        // example, 2 formats, 3 ranges and 5 sizes give 30 entries.
        ArrayList<VideoCapCapability> videoCapCaps = new ArrayList<>();

        Camera camera;
        try {
            // Throws for a non-numeric id or a camera that cannot be opened. In either case the id
            // is marked failed and an empty list is returned.
            int camId = Integer.parseInt(cameraId);
            camera = Camera.open(camId);
        } catch (Exception e) {
            ZMLog.w(TAG, e, "getCapability cannot open camera: %s", cameraId);
            mFailedCameras.add(cameraId);
            return videoCapCaps;
        }

        if (camera == null) {
            ZMLog.w(TAG, "getCapability camera is null: %s", cameraId);
            mFailedCameras.add(cameraId);
            return videoCapCaps;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            List<Integer> formats = p.getSupportedPreviewFormats();
            if (formats != null) {
                for (int j = 0; j < formats.size(); j++) {
                    int format = formats.get(j);
                    ZMLog.i(TAG, "getCameraCapability, format=%d", format);
                    int videoType = NydusUtil.imageFormat2NydusVideoType(format);

                    List<int[]> fpsRanges = null;
                    try {
                        // Queried once per format; a failure here falls back to the default range
                        // instead of aborting the probe.
                        fpsRanges = p.getSupportedPreviewFpsRange();
                    } catch (Exception e) {
                        ZMLog.w(TAG, e, "exception in getSupportedPreviewFpsRange");
                    }

                    // set default fps range ([1 30])
                    if (fpsRanges == null || fpsRanges.size() == 0) {
                        fpsRanges = new ArrayList<>();
                        // Camera1 reports fps scaled by 1000, so this default means 1 to 30 fps.
                        fpsRanges.add(new int[] {1000, 30000});
                    }

                    for (int i = 0; i < fpsRanges.size(); ++i) {
                        int[] fpsRange = fpsRanges.get(i);
                        int minFps = fpsRange[0];
                        int maxFps = fpsRange[1];
                        ZMLog.i(TAG, "getCameraCapability, minFps=%d, maxFps=%d", minFps, maxFps);


                        List<Camera.Size> previewSizes = null;
                        try {
                            previewSizes = p.getSupportedPreviewSizes();
                        } catch (Exception e) {
                            ZMLog.w(TAG, e, "exception in getSupportedPreviewSizes");
                        }
                        if (previewSizes != null) {
                            for (int idx = 0; idx < previewSizes.size(); ++idx) {
                                Camera.Size winSize = previewSizes.get(idx);
                                if (winSize != null) {
                                    VideoCapCapability videoCapCap = new VideoCapCapability();
                                    videoCapCap.videoType = videoType;
                                    // Divided back to frames per second, so 15000 becomes 15.0.
                                    videoCapCap.minFps = minFps / 1000f;
                                    videoCapCap.maxFps = maxFps / 1000f;
                                    videoCapCap.width = winSize.width;
                                    videoCapCap.height = winSize.height;
                                    videoCapCaps.add(videoCapCap);
                                }
                            }
                        }
                    }
                }
            }
        }  catch (Exception e) {
            // Entries collected before the failure are still returned, even though the id is
            // marked failed.
            ZMLog.e(TAG, e, "getSupportedPreviewFormats failed. cameraId=%s", cameraId);
            mFailedCameras.add(cameraId);
            return videoCapCaps;
        } finally {
            // Releases the camera on every path after a successful open, including the early
            // return in the catch.
            camera.release();
        }

        return videoCapCaps;
    }

    /**
     * obtain camera caps
     */
    public static VideoCapCapability[] getCameraCapability(@NonNull String id) {
        // Locking on the VideoCapCapability class makes the cache check, the failed-id check and
        // the probe one step, so concurrent calls here do not probe the same id twice.
        synchronized (VideoCapCapability.class) {
            VideoCapCapability[] videoCapCaps = mCapsMap.get(id);
            if (videoCapCaps != null) {
                return videoCapCaps;
            }

            if (mFailedCameras.contains(id)) {
                ZMLog.e(TAG, "getCameraCapability, the cameraId=%s is in failed camera list", id);
                return FALLBACK_CAPS;
            }

            ZMLog.i(TAG, "getCameraCapability, begin, cameraId=%s", id);


            ArrayList<VideoCapCapability> videoCapCapabilities = getCapability(id);
            // Only non-empty results are cached. An empty result without a recorded failure is
            // probed again on the next call.
            if (videoCapCapabilities.size() > 0) {
                VideoCapCapability[] caps = videoCapCapabilities.toArray(new VideoCapCapability[videoCapCapabilities.size()]);
                mCapsMap.put(id, caps);
                return caps;
            }

            ZMLog.e(TAG, "getCameraCapability, the cameraId=%s caps is empty", id);
            return FALLBACK_CAPS;
        }
    }
    //endregion

    //region 提供camera中相关信息的接口，全部通过集合中获取
    protected static int getCameraOrientation(@NonNull String cameraId) {
        return mCameraListEntity.getCameraOrientation(cameraId);
    }

    protected static boolean isFacingFront(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        // An unknown id counts as front-facing, while isFacingBack below treats an unknown id as
        // not back-facing.
        return zmCameraCharacteristic == null || zmCameraCharacteristic.isFacingFront();
    }

    protected static boolean isFacingBack(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        return zmCameraCharacteristic != null && zmCameraCharacteristic.isFacingBack();
    }

    protected static int getCameraFacing(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        if (zmCameraCharacteristic == null) {
            // Unknown ids map to FACING_UNKNOWN rather than to a default facing.
            return ZMCameraCharacteristic.FACING_UNKNOWN;
        }
        return zmCameraCharacteristic.getFacing();
    }

    @Nullable
    protected static ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraId) {
        return mCameraListEntity.getZmCameraCharacter(cameraId);
    }
    //endregion
}
