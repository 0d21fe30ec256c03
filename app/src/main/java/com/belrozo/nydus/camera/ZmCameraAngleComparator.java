/*
 * Orders cameras by descending product of horizontal and vertical field-of-view angle, so after
 * sorting the widest-viewing camera comes first.
 */
package com.belrozo.nydus.camera;

import java.util.Comparator;

public class ZmCameraAngleComparator implements Comparator<ZMCameraCharacteristic> {
    @Override
    public int compare(ZMCameraCharacteristic o1, ZMCameraCharacteristic o2) {
        // For example, 1.08 × 0.85 ≈ 0.92 sorts before 0.9 × 0.7 = 0.63.
        double a1 = o1.getHorizontalAngle() * o1.getVerticalAngle();
        double a2 = o2.getHorizontalAngle() * o2.getVerticalAngle();
        if (a1 < a2) {
            return 1;
        }
        if (a1 > a2) {
            return -1;
        }
        return 0;
    }
}
