/*
 * Enumerates cameras through the camera2 CameraManager and chooses which ones the app exposes.
 * initialize queries each id's CameraCharacteristics and caches them. It converts them into
 * ZMCameraCharacteristic objects grouped by facing, with field-of-view angles filled in. It then
 * picks the widest-angle front camera, the widest-angle back camera and, if fewer than two were
 * found, the first external camera. getCharacteristics serves later lookups from the same cache,
 * initializing lazily and falling back to a live query, while reset empties that cache along with
 * the inherited state.
 */
package com.belrozo.nydus.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.SizeF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.ColorModeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class CameraV2ListEntity extends CameraListEntity {
    private static final String TAG = "CameraV2ListEntity";
    /**
     * Raw characteristics keyed by camera id. initialize fills it for every non-empty id,
     * getCharacteristics fills it on demand, and reset clears it.
     */
    @NonNull
    private HashMap<String, CameraCharacteristics> mCameraCharacteristicsMap = new HashMap<>();

    @Override
    protected boolean initialize() {
        List<ZMCameraCharacteristic> zMCameraCharacteristicList2;
        // Returns false without touching any state when no CameraManager is available.
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return false;
        }
        try {
            String[] cameraList2 = cameraManager.getCameraIdList();
            ZMLog.d(TAG, "initialize cameraList=%s", Arrays.toString(cameraList2));
            ColorModeUtil.logColorMode("initialize");
            // reset runs only after getCameraIdList succeeds, so a failure there leaves the
            // previous enumeration intact. A failure later in the loop leaves partly rebuilt state
            // and returns false.
            reset();
            int facing = ZMCameraCharacteristic.FACING_UNKNOWN;
            for (String cameraId : cameraList2) {
                if (!ZmStringUtils.isEmptyOrNull(cameraId)) {
                    this.mOriginalCameraList.add(cameraId);
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                    this.mCameraCharacteristicsMap.put(cameraId, cameraCharacteristics);
                    // A camera whose LENS_FACING is null stays in the original list and the
                    // characteristics cache, but it is never grouped by facing and so can't be
                    // exposed.
                    Integer lensFacing = (Integer) cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    int facing2 = ZMCameraCharacteristic.FACING_UNKNOWN;
                    if (lensFacing != null) {
                        // camera2's LENS_FACING values (0 front, 1 back, 2 external) line up with
                        // ZMCameraCharacteristic's constants. Any other value is grouped under
                        // FACING_UNKNOWN, which the selection below never reads.
                        if (lensFacing.intValue() == 0) {
                            facing2 = ZMCameraCharacteristic.FACING_FRONT;
                        } else if (lensFacing.intValue() == 1) {
                            facing2 = ZMCameraCharacteristic.FACING_BACK;
                        } else if (lensFacing.intValue() == 2) {
                            facing2 = ZMCameraCharacteristic.FACING_EXTERNAL;
                        }
                        Integer orientation = (Integer) cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        // A missing sensor orientation is treated as 0 degrees.
                        ZMCameraCharacteristic zMCameraCharacteristic = new ZMCameraCharacteristic(cameraId, facing2, orientation == null ? 0 : orientation.intValue());
                        List<ZMCameraCharacteristic> currentZMCameraCharacteristicList = this.mCameraListByFace.get(facing2);
                        if (currentZMCameraCharacteristicList == null) {
                            List<ZMCameraCharacteristic> currentZMCameraCharacteristicList2 = new ArrayList<>();
                            this.mCameraListByFace.put(facing2, currentZMCameraCharacteristicList2);
                            currentZMCameraCharacteristicList = currentZMCameraCharacteristicList2;
                        }
                        // Angles must be set before the sorting below, because the comparator
                        // orders cameras by them.
                        setAngle(cameraCharacteristics, zMCameraCharacteristic);
                        currentZMCameraCharacteristicList.add(zMCameraCharacteristic);
                    }
                }
            }
            List<ZMCameraCharacteristic> zMCameraCharacteristicList3 = this.mCameraListByFace.get(ZMCameraCharacteristic.FACING_FRONT);
            if (!(zMCameraCharacteristicList3 == null || zMCameraCharacteristicList3.isEmpty())) {
                // Sorting puts the widest field of view first, so get(0) picks it. Cameras whose
                // angles couldn't be computed keep 0 and sort last.
                if (zMCameraCharacteristicList3.size() > 1) {
                    Collections.sort(zMCameraCharacteristicList3, new ZmCameraAngleComparator());
                }
                ZMCameraCharacteristic cameraCharacteristic = zMCameraCharacteristicList3.get(0);
                this.mCameraList.add(cameraCharacteristic);
                // Unlike the legacy path, this method adds to mZMCameraCharacteristicMap only the
                // cameras chosen here, not every enumerated one.
                this.mZMCameraCharacteristicMap.put(cameraCharacteristic.getmCameraId(), cameraCharacteristic);
            }
            List<ZMCameraCharacteristic> zMCameraCharacteristicList4 = this.mCameraListByFace.get(ZMCameraCharacteristic.FACING_BACK);
            if (!(zMCameraCharacteristicList4 == null || zMCameraCharacteristicList4.isEmpty())) {
                if (zMCameraCharacteristicList4.size() > 1) {
                    Collections.sort(zMCameraCharacteristicList4, new ZmCameraAngleComparator());
                }
                ZMCameraCharacteristic cameraCharacteristic2 = zMCameraCharacteristicList4.get(0);
                this.mCameraList.add(cameraCharacteristic2);
                this.mZMCameraCharacteristicMap.put(cameraCharacteristic2.getmCameraId(), cameraCharacteristic2);
            }
            // An external camera is added only when fewer than two built-in cameras were chosen.
            // For example, a device with one front and one external camera exposes [front,
            // external], while a device with front and back ignores its external camera. External
            // cameras are not sorted, so the first one listed is taken.
            if (this.mCameraList.size() < 2 && (zMCameraCharacteristicList2 = this.mCameraListByFace.get(ZMCameraCharacteristic.FACING_EXTERNAL)) != null && !zMCameraCharacteristicList2.isEmpty()) {
                ZMCameraCharacteristic cameraCharacteristic3 = zMCameraCharacteristicList2.get(0);
                this.mCameraList.add(cameraCharacteristic3);
                this.mZMCameraCharacteristicMap.put(cameraCharacteristic3.getmCameraId(), cameraCharacteristic3);
            }
            this.mCameraNumbers = this.mCameraList.size();
            return true;
        } catch (CameraAccessException | IllegalArgumentException e) {
            ZMLog.e(TAG, e, "getCameraNumbers: access camera manager exception");
            return false;
        }
    }

    @Nullable
    protected CameraCharacteristics getCharacteristics(@Nullable String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return null;
        }
        if (cameraId == null || !isValidCameraId(cameraId)) {
            return null;
        }
        CameraCharacteristics cameraCharacteristics = this.mCameraCharacteristicsMap.get(cameraId);
        if (cameraCharacteristics != null) {
            return cameraCharacteristics;
        }
        try {
            CameraCharacteristics cameraCharacteristics2 = cameraManager.getCameraCharacteristics(cameraId);
            this.mCameraCharacteristicsMap.put(cameraId, cameraCharacteristics2);
            return cameraCharacteristics2;
        } catch (CameraAccessException | IllegalArgumentException e) {
            ZMLog.e(TAG, e, "getCameraCharacteristics: access camera manager exception");
            return null;
        }
    }

    @Override
    @Nullable
    protected CameraListChangedEntity computeCameraChangeList() {
        // A null result means the change list couldn't be computed, either because there is no
        // manager or because listing the ids threw.
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return null;
        }
        try {
            return getCameraListChangedEntity(cameraManager.getCameraIdList(), getOriginalCameraIds());
        } catch (Exception e) {
            ZMLog.d(TAG, "isCameraListChanged false 2");
            return null;
        }
    }

    @Override
    protected void reset() {
        ZMLog.d(TAG, "reset");
        super.reset();
        this.mCameraCharacteristicsMap.clear();
    }

    /**
     * Computes field of view in radians as 2·atan(size / (2·focal length)), using the sensor's
     * physical size and the first listed focal length. For example, width 4.8 mm and focal length
     * 4.0 mm give 2·atan(0.6) ≈ 1.081 rad, and height 3.6 mm gives 2·atan(0.45) ≈ 0.846 rad. Any
     * failure, such as an empty focal-length array, is swallowed and leaves both angles at 0.
     */
    private void setAngle(@NonNull CameraCharacteristics cameraCharacteristics, @NonNull ZMCameraCharacteristic zMCameraCharacteristic) {
        try {
            SizeF sizeF = (SizeF) cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            float[] facalLengths = (float[]) cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (sizeF != null && facalLengths != null) {
                zMCameraCharacteristic.setAngle(2.0d * Math.atan((double) (sizeF.getWidth() / (facalLengths[0] * 2.0f))), 2.0d * Math.atan((double) (sizeF.getHeight() / (facalLengths[0] * 2.0f))));
            }
        } catch (Exception e) {
        }
    }
}
