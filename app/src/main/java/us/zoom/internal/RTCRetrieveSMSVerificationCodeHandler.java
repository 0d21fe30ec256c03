/*
 * Wraps a single-use native handle for an SMS verification-code retrieval. retrieve and
 * cancelAndLeaveMeeting each pass the handle to native code once and then clear it, so any later
 * call to either method returns false without reaching native code.
 */
package us.zoom.internal;

public class RTCRetrieveSMSVerificationCodeHandler {

	private long nativeHandler;

	public RTCRetrieveSMSVerificationCodeHandler(long handler) {
		nativeHandler = handler;
	}
	
	public boolean cancelAndLeaveMeeting() {
		if (nativeHandler == 0) {
			return false;
		}
		boolean ret = cancelAndLeaveMeetingImpl(nativeHandler);
		nativeHandler = 0;
		return ret;
	}
	
	public boolean retrieve(String country_code, String phone_number){
		if(nativeHandler==0)
			return false;
		boolean ret = retrieveImpl(country_code, phone_number, nativeHandler);
		nativeHandler = 0;
		return ret;
	}
	
	private native boolean retrieveImpl(String country_code ,String phone_number,long callHandler);
	private native boolean cancelAndLeaveMeetingImpl(long callHandler);
}
