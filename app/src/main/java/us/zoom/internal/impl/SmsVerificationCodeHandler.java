/*
 * Passes SMS code verification for a phone number, and the cancel-and-leave choice, straight to
 * the native real-name helper, returning its boolean unchanged.
 */
package us.zoom.internal.impl;

import us.zoom.internal.jni.helper.ZoomMeetingSDKRealNameHelper;
import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler;

public class SmsVerificationCodeHandler implements IZoomVerifySMSVerificationCodeHandler {

    @Override
    public boolean verify(String verificationCode, String number, String isoCountryCode) {
        return ZoomMeetingSDKRealNameHelper.getInstance().verify(verificationCode, number, isoCountryCode);
    }

    @Override
    public boolean cancelAndLeaveMeeting() {
        return ZoomMeetingSDKRealNameHelper.getInstance().cancelAndLeaveMeeting();
    }
}
