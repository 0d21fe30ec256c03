/*
 * Records which camera ids were added and which were removed since the last read of the camera
 * list. It is built once from two sets, and callers ask it whether anything changed before they
 * act on either set.
 */
package com.belrozo.nydus.camera;

import androidx.annotation.NonNull;

import java.util.HashSet;

/**
 * The camera ids that appeared and disappeared between two reads of the system camera list.
 */
class CameraListChangedEntity {
    @NonNull
    private final HashSet<String> mAddedCameraIds;
    @NonNull
    private final HashSet<String> mRemovedCameraIds;

    CameraListChangedEntity(@NonNull HashSet<String> addedCameraIds, @NonNull HashSet<String> removedCameraIds) {
        mAddedCameraIds = addedCameraIds;
        mRemovedCameraIds = removedCameraIds;
    }

    /**
     * True as soon as either set has an entry. An add alone, a removal alone, or both at once all
     * count.
     */
    boolean hasCameraPluginOrPlugOut() {
        return !mAddedCameraIds.isEmpty() || !mRemovedCameraIds.isEmpty();
    }

    @NonNull
    HashSet<String> getAddedCameraIds() {
        // Returns the stored set itself rather than a copy, so a caller that changes it also
        // changes this entity.
        return mAddedCameraIds;
    }

    @NonNull
    HashSet<String> getRemovedCameraIds() {
        return mRemovedCameraIds;
    }

    @NonNull
    @Override
    public String toString() {
        return "CameraListChangedEntity{added=" + mAddedCameraIds + ", removed=" + mRemovedCameraIds + "}";
    }
}
