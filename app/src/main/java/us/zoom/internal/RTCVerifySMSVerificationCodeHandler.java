/*
 * Wraps a native handle for an SMS code verification. verify sends the country code, phone number
 * and code once and then clears the handle, after which both methods do nothing.
 * cancelAndLeaveMeeting does not clear the handle, so it can reach native code more than once.
 */
package us.zoom.internal;

public class RTCVerifySMSVerificationCodeHandler {

	private long nativeHandler;

	public RTCVerifySMSVerificationCodeHandler(long handler) {
		nativeHandler = handler;
	}
	public void verify(String country_code,String phone_number,String verification_code){
		if(nativeHandler==0)
			return;
		verifyImpl(country_code,phone_number,verification_code,nativeHandler);
		nativeHandler=0;
	}
	
	public boolean cancelAndLeaveMeeting() {
		if (nativeHandler == 0) {
			return false;
		}
		return cancelAndLeaveMeetingImpl(nativeHandler);
	}
	
	private native void verifyImpl(String country_code ,String phone_number ,String verification_code,long callHandler);
	private native boolean cancelAndLeaveMeetingImpl(long callHandler);
}
