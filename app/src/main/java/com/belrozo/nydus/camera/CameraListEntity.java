package com.belrozo.nydus.camera;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Cached camera list. It stays unloaded while mCameraNumbers is INVALID_NUMBERS, and each getter
 * below loads it on first use.
 */
public abstract class CameraListEntity {
    protected static final int INVALID_NUMBERS = -1;

    @NonNull
    protected final HashMap<String, ZMCameraCharacteristic> mZMCameraCharacteristicMap = new HashMap<>();

    @NonNull
    protected List<ZMCameraCharacteristic> mCameraList = new ArrayList<>();

    @NonNull
    protected SparseArray<List<ZMCameraCharacteristic>> mCameraListByFace = new SparseArray<>();

    @NonNull
    protected List<String> mOriginalCameraList = new ArrayList<>();

    /**
     * -1 marks the list as not loaded. reset() returns to this state so the next getter reloads.
     */
    protected int mCameraNumbers = INVALID_NUMBERS;

    /**
     * load the camera list
     * @return boolean whether successful
     */
    protected abstract boolean initialize();

    /**
     * return the camera entity initialization state
     * @return true not initialized
     */
    protected boolean isCameraEntityUnInitialize() {
        return mCameraNumbers == -1;
    }

    /**
     * the changed camera entity after the original camera list changed
     * @return the changed list
     */
    @Nullable
    protected abstract CameraListChangedEntity computeCameraChangeList();

    /**
     * return camera list
     * @return camera list
     */
    @NonNull
    protected List<ZMCameraCharacteristic> getCameraList() {
        // If initialize() leaves the count at -1, every later getter calls it again.
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        return mCameraList;
    }

    /**
     * return camera numbers
     * @return camera numbers
     */
    protected int getCameraNumbers() {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        return mCameraNumbers;
    }

    /**
     * return the camera ids from system
     * @return the original camera ids
     */
    @NonNull
    protected String[] getOriginalCameraIds() {
        return mOriginalCameraList.toArray(new String[0]);
    }

    /**
     * return same facing camera characteristic list
     * @param facing face
     * @return same facing camera characteristic list
     */
    @Nullable
    protected List<ZMCameraCharacteristic> getCameraListByFace(int facing) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        return mCameraListByFace.get(facing);
    }

    /**
     * if is a valid camera id exists in current camera list
     * @return camera id valid or not
     */
    protected boolean isValidCameraId(@Nullable String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        // Null or empty ids are never valid.
        return !ZmStringUtils.isEmptyOrNull(cameraId) && !mZMCameraCharacteristicMap.isEmpty() && mZMCameraCharacteristicMap.containsKey(cameraId);
    }

    /**
     * return ZmCameraCharacter by cameraId
     * @param cameraId id
     * @return ZmCameraCharacter
     */
    @Nullable
    protected ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        return mZMCameraCharacteristicMap.get(cameraId);
    }

    /**
     * return camera orientation
     * @param cameraId id
     * @return camera orientation
     */
    protected int getCameraOrientation(@NonNull String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        ZMCameraCharacteristic zmCameraCharacter = mZMCameraCharacteristicMap.get(cameraId);
        if (zmCameraCharacter == null) {
            // Unknown ids report orientation 0.
            return 0;
        }
        return zmCameraCharacter.getOrientation();
    }

    @NonNull
    protected CameraListChangedEntity getCameraListChangedEntity(@Nullable String[] newArr, @Nullable String[] oldArr) {
        // Null or empty arrays count as empty sets, and duplicate ids collapse into one.
        HashSet<String> oldSet = oldArr != null && oldArr.length > 0 ? new HashSet<String>(Arrays.asList(oldArr)) : new HashSet<String>();
        HashSet<String> newSet = newArr != null && newArr.length > 0 ? new HashSet<String>(Arrays.asList(newArr)) : new HashSet<String>();

        HashSet<String> cloneOldSet = new HashSet<String>(oldSet);
        // For example, old {0,1} and new {1,2}: the common id 1 is removed from both, leaving
        // newSet {2} and oldSet {0}.
        cloneOldSet.retainAll(newSet);
        newSet.removeAll(cloneOldSet);
        oldSet.removeAll(cloneOldSet);

        return new CameraListChangedEntity(newSet, oldSet);
    }

    /**
     * Does not call initialize(). The cache is refilled by the next getter.
     */
    protected void reset() {
        mCameraNumbers = INVALID_NUMBERS;
        mZMCameraCharacteristicMap.clear();
        mCameraListByFace.clear();
        mCameraList.clear();
        mOriginalCameraList.clear();
    }
}
