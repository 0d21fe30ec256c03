package us.zoom.proguard;

/**
 * Share states as ints: -1 invalid, 0 idle, 1 active, 2 paused.
 */
public interface ShareStateConstants {
    int SHARE_INVALID = -1;
    int SHARE_IDLE = 0;
    int SHARE_ACTIVE = 1;
    int SHARE_PAUSED = 2;
}
