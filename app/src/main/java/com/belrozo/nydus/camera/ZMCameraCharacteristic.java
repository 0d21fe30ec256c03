/*
 * Holds what the app needs to know about one camera: its id, facing, sensor orientation, a display
 * name derived from the facing, and horizontal and vertical field-of-view angles. The facing
 * constants use the camera2 LENS_FACING numbering, so CameraV2ListEntity passes values through
 * directly while CameraV1ListEntity translates them. The angles stay 0 until setAngle is called,
 * and they are what ZmCameraAngleComparator ranks by.
 */
package com.belrozo.nydus.camera;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ZMCameraCharacteristic implements Serializable {
    private static final long serialVersionUID = -7453051539406293589L;
    public static int FACING_BACK = 1;
    public static int FACING_EXTERNAL = 2;
    public static int FACING_FRONT = 0;
    public static int FACING_UNKNOWN = -1;
    /**
     * The constructor always overwrites this default with the facing it is given.
     */
    private int mFacing = FACING_UNKNOWN;
    private double mHorizontalAngle = 0.0d;
    @NonNull
    private final String mCameraId;
    private String mCameraName;
    private int mOrientation;
    private double mVerticalAngle = 0.0d;

    public ZMCameraCharacteristic(@NonNull String cameraId, int facing, int orientation) {
        this.mCameraId = cameraId;
        this.mFacing = facing;
        this.mOrientation = orientation;
        // The name is fixed from the facing at construction time; an unknown facing yields an
        // empty string.
        this.mCameraName = getCameraNameByFacing(facing);
    }

    public int getOrientation() {
        return this.mOrientation;
    }

    public int getFacing() {
        return this.mFacing;
    }

    public boolean isFacingFront() {
        return this.mFacing == FACING_FRONT;
    }

    public boolean isFacingBack() {
        return this.mFacing == FACING_BACK;
    }

    public boolean isFacingExternal() {
        return this.mFacing == FACING_EXTERNAL;
    }

    @NonNull
    public String getmCameraId() {
        return this.mCameraId;
    }

    @NonNull
    public String getCameraName() {
        return this.mCameraName;
    }

    /**
     * External and unknown facings both count as not internal.
     */
    public boolean isInternalCamera() {
        return this.mFacing == FACING_FRONT || this.mFacing == FACING_BACK;
    }

    /**
     * Angles are in radians as computed by CameraV2ListEntity; CameraV1ListEntity never calls
     * this, so its cameras keep 0.
     */
    public void setAngle(double hAngle, double vAngle) {
        this.mHorizontalAngle = hAngle;
        this.mVerticalAngle = vAngle;
    }

    public double getHorizontalAngle() {
        return this.mHorizontalAngle;
    }

    public double getVerticalAngle() {
        return this.mVerticalAngle;
    }

    @Override
    @NonNull
    public String toString() {
        return "ZMCameraCharacteristic{mFacing=" + this.mFacing + ", mOrientation=" + this.mOrientation + ", mCameraId='" + this.mCameraId + '\'' + ", mCameraName='" + this.mCameraName + '\'' + ", mHorizontalAngle=" + this.mHorizontalAngle + ", mVerticalAngle=" + this.mVerticalAngle + '}';
    }

    @NonNull
    private String getCameraNameByFacing(int facing) {
        String name = "";
        if (facing == FACING_FRONT) {
            name = "Built-in Camera Front";
        } else if (facing == FACING_BACK) {
            name = "Built-in Camera Back";
        } else if (facing == FACING_EXTERNAL) {
            name = "External Camera";
        }
        return name;
    }
}
