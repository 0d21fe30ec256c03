package us.zoom.sdk;

/**
 * Why the breakout rooms could not start.
 */
public enum BOControllerError {
    BO_ERROR_START_FAILED
}
