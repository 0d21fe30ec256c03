/*
 * Packs horizontal and vertical alignment into one int, horizontal flags in the low 16 bits and
 * vertical in the high 16.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

public class CustomLayoutAlignment {

    public static final int X_AXIS_SHIFT = 0x0;
    public static final int Y_AXIS_SHIFT = 0x10;

    public static final int X_AXIS_MASK = 0x0000FFFF;
    public static final int Y_AXIS_MASK = 0xFFFF0000;

    public static final int NONE = 0x0;

    public static final int LEFT = (0x1 << X_AXIS_SHIFT);
    public static final int RIGHT = (0x1 << (X_AXIS_SHIFT + 1)); // 0x2
    public static final int CENTER_HORIZONTAL = (0x1 << (X_AXIS_SHIFT + 2)); // 0x4
    public static final int TOP = (0x1 << (Y_AXIS_SHIFT + 0));
    public static final int BOTTOM = (0x1 << (Y_AXIS_SHIFT + 1));
    public static final int CENTER_VERTICAL = (0x1 << (Y_AXIS_SHIFT + 2));

    /**
     * Example: CENTER is 0x4 | 0x40000 = 0x40004. getXAlignment gives 0x4 and getYAlignment gives
     * 0x40000.
     */
    public static final int CENTER = CENTER_HORIZONTAL | CENTER_VERTICAL;

    public static int getXAlignment(int gravity) {
        return gravity & X_AXIS_MASK;
    }

    public static int getYAlignment(int gravity) {
        return gravity & Y_AXIS_MASK;
    }
}
