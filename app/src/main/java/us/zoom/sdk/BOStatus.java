package us.zoom.sdk;

/**
 * Breakout room state; the ordinal is the core's code.
 */
public enum BOStatus {
    INVALID,
    EDIT,
    STARTED,
    STOPPING,
    ENDED
}
