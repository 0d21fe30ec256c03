package us.zoom.proguard;

/**
 * Three-state int codes: 0 none, 1 on, 2 off.
 */
public interface SortOrderConstants {

    int STATE_NONE = 0;
    int STATE_ON = 1;
    int STATE_OFF = 2;

}
