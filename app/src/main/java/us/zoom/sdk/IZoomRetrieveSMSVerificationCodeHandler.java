package us.zoom.sdk;

/**
 * Asks for the SMS verification code to be sent to a phone number.
 */
public interface IZoomRetrieveSMSVerificationCodeHandler {
    boolean retrieve(String countryCode, String phoneNumber);

    boolean cancelAndLeaveMeeting();
}
