package us.zoom.proguard;

/**
 * Values start at 1, so an int left at 0 matches neither constant.
 */
public interface StateConstants3 {
    int STATE_ONE = 1;
    int STATE_TWO = 2;
}
