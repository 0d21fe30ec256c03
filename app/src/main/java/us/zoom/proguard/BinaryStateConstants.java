/*
 * Holds two int constants, V0 as 0 and V1 as 1.
 */
package us.zoom.proguard;

public interface BinaryStateConstants {
    int V0 = 0;
    int V1 = 1;
}
