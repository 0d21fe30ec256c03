/*
 * Integer state values: -1 for none, then zero through three.
 */
package us.zoom.proguard;

public interface StateConstants2 {

    int STATE_NONE = -1;

    int STATE_ZERO = 0;
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;

}
