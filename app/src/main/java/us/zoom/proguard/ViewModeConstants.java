package us.zoom.proguard;

/**
 * View mode codes: 0 none, 1 list, 2 grid, 3 compact.
 */
public interface ViewModeConstants {

    int MODE_NONE = 0;
    int MODE_LIST = 1;
    int MODE_GRID = 2;
    int MODE_COMPACT = 3;

}
