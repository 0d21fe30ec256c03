/*
 * Shared int state codes, from STATE_NONE (0) to STATE_THIRD (3).
 */
package us.zoom.proguard;

public interface StateConstants {
    int STATE_NONE = 0;
    int STATE_FIRST = 1;
    int STATE_SECOND = 2;
    int STATE_THIRD = 3;
}
