/*
 * Groups five state int constants, 0 to 4, that implementing classes inherit for shared use.
 */
package us.zoom.proguard;

public interface StateCodes {
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
}
