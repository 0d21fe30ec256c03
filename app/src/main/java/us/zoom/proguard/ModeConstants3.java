/*
 * Declares two int constants, 0 and 1, that implementing classes can use without qualification.
 */
package us.zoom.proguard;

public interface ModeConstants3 {
    int MODE_DEFAULT = 0;
    int MODE_ALTERNATE = 1;
}
