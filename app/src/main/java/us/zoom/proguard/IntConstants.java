/*
 * Names the integer values 0, 1 and 2 as shared constants.
 */
package us.zoom.proguard;

public interface IntConstants {

    int VALUE_ZERO = 0;
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
}
