/*
 * Two named int constants, VALUE_0 and VALUE_1, equal to zero and one.
 */
package us.zoom.proguard;

public interface TwoValueConstants {
    int VALUE_0 = 0;
    int VALUE_1 = 1;
}
