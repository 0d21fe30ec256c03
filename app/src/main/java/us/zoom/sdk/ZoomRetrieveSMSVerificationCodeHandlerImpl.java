/*
 * Wraps a native retrieve handler for SDK callers; retrieve works only once.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;

public class ZoomRetrieveSMSVerificationCodeHandlerImpl implements IZoomRetrieveSMSVerificationCodeHandler{
	private RTCRetrieveSMSVerificationCodeHandler mHandler;
	
	public ZoomRetrieveSMSVerificationCodeHandlerImpl(RTCRetrieveSMSVerificationCodeHandler handler) {
		mHandler =  handler;
	}
	
	@Override
	public boolean cancelAndLeaveMeeting() {
		if(null != mHandler){
			return mHandler.cancelAndLeaveMeeting();
		}
		
		return false;
	}

	@Override
	public boolean retrieve(String country_code, String phone_number) {
		if(null != mHandler){
			boolean ret = mHandler.retrieve(country_code, phone_number);
			// Dropping the handler makes later retrieve and cancelAndLeaveMeeting calls return
			// false without reaching native code.
			mHandler = null;
			return ret;
		}
		
		return false;
	}
	
}
