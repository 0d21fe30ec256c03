package us.zoom.proguard;

/**
 * Integer view states: -1 for none, 0 for default, then 1 and 2.
 */
public interface ViewStateConstants {
    int stateNone = -1;
    int stateDefault = 0;
    int stateOne = 1;
    int stateTwo = 2;
}
