/*
 * Four integer mode values, zero through three, shared as interface constants.
 */
package us.zoom.proguard;

public interface ModeConstants {

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

}
