package us.zoom.sdk;

/**
 * Result of sending or verifying an SMS verification code.
 */
public enum MobileRTCSMSVerificationError {
    SMSVerificationCodeErr_Success,
    SMSVerificationCodeErr_Unknown
}
