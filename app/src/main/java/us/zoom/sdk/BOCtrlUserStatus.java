package us.zoom.sdk;

/**
 * Breakout user state; BODataImpl uses the core's code as the ordinal.
 */
public enum BOCtrlUserStatus {
    BO_CTRL_USER_STATUS_UNKNOWN
}
