/*
 * Integer constants for share view kinds: none, screen or content, numbered zero to two.
 */
package us.zoom.proguard;

public interface ShareViewType {
    int SHARE_NONE = 0;
    int SHARE_SCREEN = 1;
    int SHARE_CONTENT = 2;
}
