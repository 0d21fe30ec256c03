/*
 * Provides one shared set of handlers and helpers for SMS real-name verification, all backed by
 * ZoomMeetingSDKRealNameHelper. The retrieve handler forwards sending a code and cancelling
 * straight to that helper, and the verify handler is a SmsVerificationCodeHandler. Both are built
 * once with the singleton, so every caller gets the same objects. The static converters turn the
 * core's integer results into MobileRTCSMSVerificationError values.
 */
package us.zoom.internal.helper;

import us.zoom.internal.impl.SmsVerificationCodeHandler;
import us.zoom.internal.jni.helper.ZoomMeetingSDKRealNameHelper;
import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;
import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler;
import us.zoom.sdk.MobileRTCSMSVerificationError;

/**
 * The meeting's real-name verification by SMS: the handlers that send and verify the code, and
 * the core's result codes as SDK errors.
 */
public class MeetingInfo {
    private static final MeetingInfo instance = new MeetingInfo();

    /**
     * Each method returns the helper's boolean unchanged; this class keeps no state between calls.
     */
    private final IZoomRetrieveSMSVerificationCodeHandler retrieveHandler = new IZoomRetrieveSMSVerificationCodeHandler() {
        @Override
        public boolean retrieve(String countryCode, String phoneNumber) {
            return ZoomMeetingSDKRealNameHelper.getInstance().retrieve(countryCode, phoneNumber);
        }

        @Override
        public boolean cancelAndLeaveMeeting() {
            return ZoomMeetingSDKRealNameHelper.getInstance().cancelAndLeaveMeeting();
        }
    };

    /**
     * Created once, so getVerifySMSVerificationCodeHandler returns this same object every time.
     */
    private final IZoomVerifySMSVerificationCodeHandler verifyHandler = new SmsVerificationCodeHandler();

    public static MeetingInfo getInstance() {
        return instance;
    }

    /**
     * Returns whatever the real-name helper reports; this class does not record the flag.
     */
    public boolean setRealNameMeetingUIShown(boolean shown) {
        return ZoomMeetingSDKRealNameHelper.getInstance().enableZoomAuthRealNameMeetingUIShown(shown);
    }

    public boolean setDefaultCellPhoneInfo(String countryCode, String phoneNumber) {
        return ZoomMeetingSDKRealNameHelper.getInstance().setDefaultCellPhoneInfo(countryCode, phoneNumber);
    }

    public IZoomRetrieveSMSVerificationCodeHandler getRetrieveSMSVerificationCodeHandler() {
        return retrieveHandler;
    }

    public IZoomVerifySMSVerificationCodeHandler getVerifySMSVerificationCodeHandler() {
        return verifyHandler;
    }

    /**
     * 0 is success; any other code of the core is an unknown error.
     */
    public static MobileRTCSMSVerificationError toRetrieveSMSResult(int result) {
        return result == 0 ? MobileRTCSMSVerificationError.SMSVerificationCodeErr_Success
                : MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown;
    }

    /**
     * Uses the retrieve mapping: 0 gives SMSVerificationCodeErr_Success, while 3 or -1 both give
     * SMSVerificationCodeErr_Unknown.
     */
    public static MobileRTCSMSVerificationError toVerifySMSResult(int result) {
        return toRetrieveSMSResult(result);
    }
}
