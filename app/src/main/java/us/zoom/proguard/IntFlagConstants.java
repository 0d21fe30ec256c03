/*
 * Two integer flag constants with the values 1 and 2.
 */
package us.zoom.proguard;

public interface IntFlagConstants {
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
}
