/*
 * Caches the device's cameras in several views: keyed by id, as a list, grouped by lens facing,
 * and as the raw id list. mCameraNumbers also serves as the initialized flag: while it is -1,
 * every getter except getOriginalCameraIds first calls the subclass's initialize, and reset
 * returns to that state. getCameraListChangedEntity compares two id arrays to find cameras that
 * were added and removed.
 */
package com.belrozo.nydus.camera;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.utils.ZmStringUtils;

public abstract class CameraListEntity {
    /**
     * Sentinel for mCameraNumbers; while it holds this value, the lazy getters call initialize
     * before reading the caches.
     */
    protected static final int INVALID_NUMBERS = -1;

    @NonNull
    protected final HashMap<String, ZMCameraCharacteristic> mZMCameraCharacteristicMap;

    @NonNull
    protected List<ZMCameraCharacteristic> mCameraList;

    /**
     * key 是面向(例如前置 CameraCharacteristics.LENS_FACING_FRONT), value 为对应镜头信息
     */
    @NonNull
    protected SparseArray<List<ZMCameraCharacteristic>> mCameraListByFace;

    @NonNull
    protected List<String> mOriginalCameraList;

    protected int mCameraNumbers;

    public CameraListEntity() {
        mZMCameraCharacteristicMap = new HashMap<>();
        mCameraList = new ArrayList<>();
        mCameraListByFace = new SparseArray<>();
        mOriginalCameraList = new ArrayList<>();
        mCameraNumbers = INVALID_NUMBERS;
    }

    protected boolean isCameraEntityUnInitialize() {
        return mCameraNumbers == INVALID_NUMBERS;
    }

    protected abstract boolean initialize();

    @Nullable
    protected abstract CameraListChangedEntity computeCameraChangeList();

    @NonNull
    protected List<ZMCameraCharacteristic> getCameraList() {
        if (isCameraEntityUnInitialize()) {
            // The boolean from initialize is ignored, so on failure the cached, possibly empty,
            // list is returned, and the next call tries again while mCameraNumbers is still -1.
            initialize();
        }
        return mCameraList;
    }

    protected int getCameraNumbers() {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        return mCameraNumbers;
    }

    @NonNull
    protected String[] getOriginalCameraIds() {
        // Unlike the other getters this does not trigger initialize, so it returns an empty array
        // before initialization or after reset.
        return mOriginalCameraList.toArray(new String[0]);
    }

    @Nullable
    protected List<ZMCameraCharacteristic> getCameraListByFace(int lensFacing) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        // Null when no camera with that facing was recorded.
        return mCameraListByFace.get(lensFacing);
    }

    protected boolean isValidCameraId(@Nullable String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        // A null or empty id, or an empty map, reports the id as invalid.
        if (ZmStringUtils.isEmptyOrNull(cameraId) || mZMCameraCharacteristicMap.isEmpty()) {
            return false;
        }
        return mZMCameraCharacteristicMap.containsKey(cameraId);
    }

    @Nullable
    protected ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        return mZMCameraCharacteristicMap.get(cameraId);
    }

    protected int getCameraOrientation(@NonNull String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        final ZMCameraCharacteristic characteristic = mZMCameraCharacteristicMap.get(cameraId);
        // An unknown id falls back to 0 instead of failing.
        return characteristic == null ? 0 : characteristic.getOrientation();
    }

    @NonNull
    protected CameraListChangedEntity getCameraListChangedEntity(@Nullable String[] newCameraIds,
            @Nullable String[] currentCameraIds) {
        Set<String> currentCamSet;
        if (currentCameraIds != null && currentCameraIds.length > 0) {
            currentCamSet = new HashSet<>(Arrays.asList(currentCameraIds));
        } else {
            currentCamSet = new HashSet<>();
        }
        Set<String> newCamSet;
        if (newCameraIds != null && newCameraIds.length > 0) {
            newCamSet = new HashSet<>(Arrays.asList(newCameraIds));
        } else {
            newCamSet = new HashSet<>();
        }
        // Set arithmetic on de-duplicated copies. For example, current {0,1} and new {1,2} share
        // {1}, so new-only {2} and current-only {0} are passed to the result. Null or empty arrays
        // count as empty sets.
        Set<String> tempCamSet = new HashSet<>(currentCamSet);
        // 找出相同部分
        tempCamSet.retainAll(newCamSet);
        newCamSet.removeAll(tempCamSet);
        currentCamSet.removeAll(tempCamSet);
        return new CameraListChangedEntity(newCamSet, currentCamSet);
    }

    protected void reset() {
        // Restoring the sentinel makes the next lazy getter rebuild everything through initialize.
        mCameraNumbers = INVALID_NUMBERS;
        mZMCameraCharacteristicMap.clear();
        mCameraListByFace.clear();
        mCameraList.clear();
        mOriginalCameraList.clear();
    }
}
