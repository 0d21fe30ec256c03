/*
 * Enumerates cameras through the legacy android.hardware.Camera API and picks the ones the app
 * will expose. initialize numbers the cameras from 0 to count minus one and records every id in
 * the inherited original list. It turns each camera into a ZMCameraCharacteristic filed by id and
 * by facing, then selects the first front camera followed by the first back camera.
 * computeCameraChangeList rebuilds the same id scheme so it can be compared with the ids recorded
 * during initialize.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class CameraV1ListEntity extends CameraListEntity {
    private static final String TAG = "CameraV1ListEntity";

    @Override
    protected boolean initialize() {
        reset();
        int cameraNumber = Camera.getNumberOfCameras();
        ZMLog.d(TAG, "initialize camera number=" + cameraNumber);
        for (int i = 0; i < cameraNumber; i++) {
            // Ids are decimal indices, so the third camera is "2", matching what
            // computeCameraChangeList produces.
            String mCameraId = String.valueOf(i);
            this.mOriginalCameraList.add(mCameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            try {
                // camera2Info is the same object as info, so after getCameraInfo fills info, the
                // reads below see the device values.
                Camera.CameraInfo camera2Info = info;
                Camera.getCameraInfo(Integer.parseInt(mCameraId), info);
                // CAMERA_FACING_BACK maps to back and every other value is treated as
                // front, so this class never produces external or unknown facings.
                ZMCameraCharacteristic zMCameraCharacteristic = new ZMCameraCharacteristic(mCameraId, camera2Info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? ZMCameraCharacteristic.FACING_BACK : ZMCameraCharacteristic.FACING_FRONT, camera2Info.orientation);
                this.mZMCameraCharacteristicMap.put(mCameraId, zMCameraCharacteristic);
                List<ZMCameraCharacteristic> currentZMCameraCharacteristicList = this.mCameraListByFace.get(zMCameraCharacteristic.getFacing());
                if (currentZMCameraCharacteristicList == null) {
                    currentZMCameraCharacteristicList = new ArrayList<>();
                    this.mCameraListByFace.put(zMCameraCharacteristic.getFacing(), currentZMCameraCharacteristicList);
                }
                currentZMCameraCharacteristicList.add(zMCameraCharacteristic);
            } catch (Exception e) {
                ZMLog.e(TAG, e, "getCameraInfo exception, use default value");
                // Fallback when the device query throws: camera 0 is assumed to be a back camera
                // mounted at 90 degrees, and any other index a front camera at 270; facing 0 is
                // the legacy back value.
                if (Integer.parseInt(mCameraId) == 0) {
                    info.facing = 0;
                    info.orientation = 90;
                } else {
                    info.facing = 1;
                    info.orientation = 270;
                }
                // Legacy numbering (0 back, 1 front) is the reverse of ZMCameraCharacteristic's (1
                // back, 0 front), which is why the facing is translated explicitly instead of
                // copied.
                ZMCameraCharacteristic zMCameraCharacteristic2 = new ZMCameraCharacteristic(mCameraId, info.facing == 0 ? ZMCameraCharacteristic.FACING_BACK : ZMCameraCharacteristic.FACING_FRONT, info.orientation);
                this.mZMCameraCharacteristicMap.put(mCameraId, zMCameraCharacteristic2);
                List<ZMCameraCharacteristic> currentZMCameraCharacteristicList2 = this.mCameraListByFace.get(zMCameraCharacteristic2.getFacing());
                if (currentZMCameraCharacteristicList2 == null) {
                    currentZMCameraCharacteristicList2 = new ArrayList<>();
                    this.mCameraListByFace.put(zMCameraCharacteristic2.getFacing(), currentZMCameraCharacteristicList2);
                }
                currentZMCameraCharacteristicList2.add(zMCameraCharacteristic2);
            }
        }
        ZMLog.d(TAG, "initialize 1mCameraNumbers=%d mZMCameraCharacteristicMap size=%d", Integer.valueOf(this.mCameraNumbers), Integer.valueOf(this.mZMCameraCharacteristicMap.size()));
        // Only the first camera of each facing is exposed, front before back, so mCameraList holds
        // at most two entries. For example, ids 0 back, 1 front and 2 front give [1, 0]. The map
        // already holds every camera from the loop, so this put stores the same object again.
        List<ZMCameraCharacteristic> zMCameraCharacteristicList2 = this.mCameraListByFace.get(ZMCameraCharacteristic.FACING_FRONT);
        if (!(zMCameraCharacteristicList2 == null || zMCameraCharacteristicList2.isEmpty())) {
            ZMCameraCharacteristic cameraCharacteristic = zMCameraCharacteristicList2.get(0);
            this.mCameraList.add(cameraCharacteristic);
            this.mZMCameraCharacteristicMap.put(cameraCharacteristic.getmCameraId(), cameraCharacteristic);
        }
        List<ZMCameraCharacteristic> zMCameraCharacteristicList3 = this.mCameraListByFace.get(ZMCameraCharacteristic.FACING_BACK);
        if (!(zMCameraCharacteristicList3 == null || zMCameraCharacteristicList3.isEmpty())) {
            ZMCameraCharacteristic cameraCharacteristic2 = zMCameraCharacteristicList3.get(0);
            this.mCameraList.add(cameraCharacteristic2);
            this.mZMCameraCharacteristicMap.put(cameraCharacteristic2.getmCameraId(), cameraCharacteristic2);
        }
        ZMLog.d(TAG, "initialize mCameraNumbers=%d mZMCameraCharacteristicMap size=%d", Integer.valueOf(this.mCameraNumbers), Integer.valueOf(this.mZMCameraCharacteristicMap.size()));
        // mCameraNumbers counts exposed cameras, not the raw device count: the three devices in
        // the example above give 2.
        this.mCameraNumbers = this.mCameraList.size();
        return true;
    }

    @Override
    @Nullable
    protected CameraListChangedEntity computeCameraChangeList() {
        String[] cameraList;
        // Rebuilds the "0".."n-1" id list from the current count. A count of zero or less gives an
        // empty array, which is then compared with the ids recorded at the last initialize.
        int num = Camera.getNumberOfCameras();
        if (num <= 0) {
            cameraList = new String[0];
        } else {
            String[] cameraList2 = new String[num];
            for (int i = 0; i < num; i++) {
                cameraList2[i] = String.valueOf(i);
            }
            cameraList = cameraList2;
        }
        return getCameraListChangedEntity(cameraList, getOriginalCameraIds());
    }
}
