/*
 * Translates integer result codes into MobileRTCSDKError values, and tests a code for success.
 */
package us.zoom.internal.helper;

import us.zoom.sdk.MobileRTCSDKError;

public class ErrorCodeConverter {
    public static MobileRTCSDKError toSdkError(int error) {
        switch (error) {
            case 0:
                return MobileRTCSDKError.SDKERR_SUCCESS;
            case 7:
                return MobileRTCSDKError.SDKERR_UNINITIALIZE;
            case 8:
                return MobileRTCSDKError.SDKERR_UNAUTHENTICATION;
            case 2:
                return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
            case 3:
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            case 12:
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            case 17:
                return MobileRTCSDKError.SDKERR_TOO_FREQUENT_CALL;
            case 27:
                return MobileRTCSDKError.SDKERR_NEED_USER_CONFIRM_RECORD_DISCLAIMER;
            case 6:
                return MobileRTCSDKError.SDKERR_SERVICE_FAILED;
            // Any code without its own case, such as 1, 5 or a negative value, falls back to
            // SDKERR_OTHER_ERROR.
            default:
                return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    public static boolean isSuccess(int error) {
        // Only 0 counts as success, the same code that toSdkError maps to SDKERR_SUCCESS.
        return error == 0;
    }
}
