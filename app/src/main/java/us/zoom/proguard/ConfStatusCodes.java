/*
 * Integer status code constants numbered consecutively from 0 to 3.
 */
package us.zoom.proguard;

public interface ConfStatusCodes {

    int STATUS_ZERO = 0;
    int STATUS_ONE = 1;
    int STATUS_TWO = 2;
    int STATUS_THREE = 3;
}
