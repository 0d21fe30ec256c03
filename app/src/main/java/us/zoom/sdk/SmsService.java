/*
 * Callers register a listener for verification events and get separate handler objects for
 * resending a code and for verifying it again; the country list supplies countries with their
 * dialing details.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * Real-name verification of a meeting's participants by SMS.
 */
public interface SmsService {
    void addListener(SmsListener listener);

    void removeListener(SmsListener listener);

    String getRealNameAuthPrivacyURL();

    boolean enableZoomAuthRealNameMeetingUIShown(boolean enable);

    boolean setDefaultCellPhoneInfo(String countryCode, String phoneNumber);

    IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler();

    IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler();

    List<ZoomSDKCountryCode> getSupportPhoneNumberCountryList();
}
