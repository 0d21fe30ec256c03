/*
 * Groups three mode int constants, 0 to 2, that implementing classes inherit.
 */
package us.zoom.proguard;

public interface ModeCodes {
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
}
