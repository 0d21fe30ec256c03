package us.zoom.sdk;

/**
 * Breakout user state; BODataImpl uses the core's code as the ordinal (1: assigned to a room).
 */
public enum BOCtrlUserStatus {
    BO_CTRL_USER_STATUS_UNKNOWN,
    BO_CTRL_USER_STATUS_ASSIGNED
}
