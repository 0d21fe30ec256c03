/*
 * Holds V0 as 0, V1 as 1 and UNKNOWN as 2, all ints.
 */
package us.zoom.proguard;

public interface ThreeStateConstants {
    int UNKNOWN = 2;
    int V0 = 0;
    int V1 = 1;
}
