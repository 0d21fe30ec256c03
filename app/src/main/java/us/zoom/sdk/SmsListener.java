package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * The handler from each callback drives the next step. The retrieve handler requests a code, and
 * the verify handler checks it.
 */
public interface SmsListener extends IListener {
	/**
	 * Callback for need real name auth from API when join meeting.
	 * @param support_country_list          return support retrieve sms verify code country list
	 * @param real_name_auth_Privacy_url    real name auth Privacy web URL
	 * @param handler                       return handler
	 */
	void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> support_country_list, String real_name_auth_Privacy_url, IZoomRetrieveSMSVerificationCodeHandler handler);
	
	/**
	 * Callback for retrieve sms verificaton code result
	 * @param error                         event error type
	 * @param handler                       return handler
	 */
	void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error, IZoomVerifySMSVerificationCodeHandler handler);
	
	/**
	 * Callback for verify sms verificaton code result
	 * @param error                         event error type
	 */
	void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error);
}
