/*
 * Holds a single named int constant, VALUE_0, equal to zero.
 */
package us.zoom.proguard;

public interface OneValueConstants {
    int VALUE_0 = 0;
}
