package us.zoom.sdk;

/**
 * Result of a raw-data call. The core's code is used as the ordinal.
 */
public enum MobileRTCRawDataError {
    MobileRTCRawData_Success,
    MobileRTCRawData_Uninitialized,
    MobileRTCRawData_Wrongusage
}
