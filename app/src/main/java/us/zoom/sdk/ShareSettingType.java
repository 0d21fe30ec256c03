package us.zoom.sdk;

/**
 * Who may share; the first four follow the core's codes 0 to 3.
 */
public enum ShareSettingType {
    HOST_GRAB,
    LOCK_SHARE,
    ANYONE_GRAB,
    MULTI_SHARE,
    UNKNOWN
}
