/*
 * Names five list selection modes as int constants from 0 through 4.
 */
package us.zoom.proguard;

public interface ListMode {
    int MODE_NONE = 0;
    int MODE_SINGLE = 1;
    int MODE_MULTI = 2;
    int MODE_ALL = 3;
    int MODE_CUSTOM = 4;
}
