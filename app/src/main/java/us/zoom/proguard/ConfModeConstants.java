/*
 * Integer mode codes: MODE_NONE is 0, and MODE_ONE to MODE_THREE are 1 to 3.
 */
package us.zoom.proguard;

public interface ConfModeConstants {
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;
}
