/*
 * Four int mode constants numbered 0 to 3 in order.
 */
package us.zoom.proguard;

public interface ModeConstants2 {
    int MODE_FIRST = 0;
    int MODE_SECOND = 1;
    int MODE_THIRD = 2;
    int MODE_FOURTH = 3;
}
