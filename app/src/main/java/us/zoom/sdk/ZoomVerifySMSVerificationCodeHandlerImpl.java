/*
 * Wraps a native SMS verification handler so the app can submit a code once, or cancel and leave
 * the meeting.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;

public class ZoomVerifySMSVerificationCodeHandlerImpl implements IZoomVerifySMSVerificationCodeHandler {

    private RTCVerifySMSVerificationCodeHandler mHandler;

    public ZoomVerifySMSVerificationCodeHandlerImpl(RTCVerifySMSVerificationCodeHandler handler) {
        mHandler = handler;
    }

    @Override
    public boolean verify(String countryCode, String phoneNumber, String verificationCode) {
        if (null != mHandler) {
            mHandler.verify(countryCode, phoneNumber, verificationCode);
            // The handler is dropped after the first verify, so later calls forward nothing but
            // still return true.
            mHandler = null;
        }
        return true;
    }

    @Override
    public boolean cancelAndLeaveMeeting() {
        // Unlike verify, this keeps the handler, so it can forward again, and it always returns
        // false.
        if (null != mHandler) {
            mHandler.cancelAndLeaveMeeting();
        }
        return false;
    }
}
