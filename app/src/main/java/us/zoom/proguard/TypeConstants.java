/*
 * Five int type constants numbered 0 to 4 in order.
 */
package us.zoom.proguard;

public interface TypeConstants {
    int TYPE_FIRST = 0;
    int TYPE_SECOND = 1;
    int TYPE_THIRD = 2;
    int TYPE_FOURTH = 3;
    int TYPE_FIFTH = 4;
}
