package us.zoom.sdk;

/**
 * Verifies the SMS code that was sent to a phone number.
 */
public interface IZoomVerifySMSVerificationCodeHandler {
    boolean verify(String countryCode, String phoneNumber, String verificationCode);

    boolean cancelAndLeaveMeeting();
}
