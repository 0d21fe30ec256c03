/*
 * Singleton that connects Java code to a native SMS real-name verification module. It turns native
 * handles and protobuf bytes into Java handler objects and sends events to registered listeners.
 * Call getInstance, then initialize, before using the gated methods: until then those methods
 * return null or false. initialize creates the native side and applies a stored preference; unInit
 * releases the native side and turns the gates off again. The private event methods parse or wrap
 * what they receive, then call each listener in the shared ListenerList in turn.
 */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.util.PreferenceUtil;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;
import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;
import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;
import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler;
import us.zoom.sdk.ZoomRetrieveSMSVerificationCodeHandlerImpl;
import us.zoom.sdk.ZoomVerifySMSVerificationCodeHandlerImpl;

public class SMSHelper {
	private final static String TAG = "SMSHelper";

	/**
	 * Gate checked by the query methods; it is set to true after nativeInit whatever value that
	 * call returns.
	 */
	private boolean isInit = false;
	private static SMSHelper instance = null;
	/**
	 * Holds -1 until initialize runs; only nativeUnInit takes it back, and the other native calls
	 * do not receive it.
	 */
	private long nativeHander = -1;
	/**
	 * Shared by every event method below; each one reads a snapshot of it with getAll.
	 */
	ListenerList mIRealNameAuthSMSListeners = new ListenerList();

	private SMSHelper() {
	}

	/**
	 * Synchronized so that two threads making the first call cannot create two instances.
	 */
	public static synchronized SMSHelper getInstance() {
		if (null == instance) {
			instance = new SMSHelper();
		}
		return instance;
	}

	public void addIRealNameAuthEventListener(IRealNameAuthEventListener l) {
		// A null listener is ignored rather than stored, so the event loops never see a null
		// entry.
		if (null == l) {
			return;
		}
		mIRealNameAuthSMSListeners.add(l);
	}

	public void removeIRealNameAuthEventListener(IRealNameAuthEventListener l) {
		mIRealNameAuthSMSListeners.remove(l);
	}

	public void initialize() {
		nativeHander = nativeInit();
		// The flag must be true before the next call, because enableZoomAuthRealNameMeetingUIShown
		// returns false when it is unset. The preference defaults to true when the key was never
		// written.
		isInit = true;
		boolean enable = PreferenceUtil.readBooleanValue("sdk_enable_zoomauthrealname_meetingui_shown", true);
		enableZoomAuthRealNameMeetingUIShown(enable);
	}

	public void unInit() {
		nativeUnInit(nativeHander);
		// Cleared after the native release, so later handler and country-list requests return
		// null.
		isInit = false;
	}

	/**
	 * Whether the real-name authentication meeting UI should be shown
	 */
	public boolean enableZoomAuthRealNameMeetingUIShown(boolean enable) {
		if (!isInit)
			return false;

		return enableZoomAuthRealNameMeetingUIShownImpl(enable);
	}

	public boolean setDefaultCellPhoneInfo(String country_code,
			String phone_number) {
		return setDefaultCellPhoneInfoImpl(country_code, phone_number);
	}

    public IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler() {
        if (!isInit) {
            return null;
        }

		long nativeHandler = getResendSMSVerificationCodeHandlerImpl();
		// Both -1 and 0 count as "no handler" and give null. Any other value is wrapped twice:
		// first in the internal RTC handler, then in the public SDK implementation.
		if (-1 == nativeHandler || 0 == nativeHandler) {
			return null;
		} else {
			return new ZoomRetrieveSMSVerificationCodeHandlerImpl(
					new RTCRetrieveSMSVerificationCodeHandler(nativeHandler));
		}
	}

	public IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler() {
		if (!isInit)
			return null;

		long nativeHandler = getReVerifySMSVerificationCodeHandlerImpl();
		// Uses the same -1 or 0 rule and the same two-layer wrapping as the resend getter above.
		if (-1 == nativeHandler || 0 == nativeHandler) {
			return null;
		} else {

			return new ZoomVerifySMSVerificationCodeHandlerImpl(new RTCVerifySMSVerificationCodeHandler(nativeHandler));
		}
	}

	/**
	 * Get all countries that support SMS verification
	 * 
	 * @return null failed
	 */
	public MeetingInfoProtos.RealNameAuthCountryCodes getSupportPhoneNumberCountryList() {
		if (!isInit) {
			return null;
		}

		byte[] protoBuffer = getSupportPhoneNumberCountryListImpl();
		// Null and zero-length buffers both return null. An empty array is not parsed into an
		// empty message.
		if (protoBuffer == null || protoBuffer.length == 0) {
			return null;
		}

		MeetingInfoProtos.RealNameAuthCountryCodes proto = null;
		try {
			proto = MeetingInfoProtos.RealNameAuthCountryCodes.parseFrom(protoBuffer);
		} catch (InvalidProtocolBufferException e) {
			return null;
		}

		return proto;
	}

	private void onNeedRealNameAuthMeetingNotificationImpl(
			MeetingInfoProtos.RealNameAuthCountryCodes countryCodes,
			String privacy_url, long handler) {

		// One handler object is built per event, and every listener receives that same instance.
		RTCRetrieveSMSVerificationCodeHandler sendSMSHandler = new RTCRetrieveSMSVerificationCodeHandler(
				handler);

		// getAll returns an array, so listeners added or removed during the loop do not affect
		// this pass.
		Object[] listeners = mIRealNameAuthSMSListeners.getAll();
		if (null == listeners) {
			return;
		}

		for (Object lTmp : listeners) {
			IRealNameAuthEventListener l = (IRealNameAuthEventListener) lTmp;
			l.onNeedRealNameAuthMeetingNotification(countryCodes, privacy_url,
					sendSMSHandler);
		}
	}

    private void onNeedRealNameAuthMeetingNotificationWithUrlImpl(String bindPhoneUrl,
                                                                  String signupUrl) {
    }

	private void onRetrieveSMSVerificationCodeResultNotificationImpl(
			int error_code, long handler) {

		// As above, one verify handler wraps the native handle, and all listeners share it.
		RTCVerifySMSVerificationCodeHandler verifySMSHandler = new RTCVerifySMSVerificationCodeHandler(
				handler);

		Object[] listeners = mIRealNameAuthSMSListeners.getAll();
		if (null == listeners) {
			return;
		}

		for (Object lTmp : listeners) {
			IRealNameAuthEventListener l = (IRealNameAuthEventListener) lTmp;
			l.onRetrieveSMSVerificationCodeResultNotification(error_code,
					verifySMSHandler);
		}
	}

	private void onVerifySMSVerificationCodeResultNotificationImpl(
			int error_code) {

		Object[] listeners = mIRealNameAuthSMSListeners.getAll();
		if (null == listeners) {
			return;
		}

		for (Object lTmp : listeners) {
			IRealNameAuthEventListener l = (IRealNameAuthEventListener) lTmp;
			l.onVerifySMSVerificationCodeResultNotification(error_code);
		}
	}

    private void onNeedRealNameAuthMeetingNotificationWithUrl(String bindPhoneUrl,
                                                              String signupUrl) {
        onNeedRealNameAuthMeetingNotificationWithUrlImpl(bindPhoneUrl, signupUrl);
    }

	private void onNeedRealNameAuthMeetingNotification(byte[] protoBuffer, String privacy_url, long handler) {
		MeetingInfoProtos.RealNameAuthCountryCodes countryCodes = null;
		try {
			// A parse failure is swallowed, so countryCodes stays null and listeners are still
			// notified with null.
			countryCodes = MeetingInfoProtos.RealNameAuthCountryCodes.parseFrom(protoBuffer);
		} catch (InvalidProtocolBufferException e) {
		}
		onNeedRealNameAuthMeetingNotificationImpl(countryCodes, privacy_url, handler);
	};

	private void onRetrieveSMSVerificationCodeResultNotification(int error_code, long handler) {
		onRetrieveSMSVerificationCodeResultNotificationImpl(error_code, handler);
	};

	private void onVerifySMSVerificationCodeResultNotification(int error_code) {
		onVerifySMSVerificationCodeResultNotificationImpl(error_code);
	};

	// Event listener
	public interface IRealNameAuthEventListener extends IListener {
		void onNeedRealNameAuthMeetingNotification(MeetingInfoProtos.RealNameAuthCountryCodes countryCodes, String privacy_url, RTCRetrieveSMSVerificationCodeHandler sendsmshandler);

		void onRetrieveSMSVerificationCodeResultNotification(int error_code, RTCVerifySMSVerificationCodeHandler verifysmshandler);

		void onVerifySMSVerificationCodeResultNotification(int error_code);

	}

	// Native methods
	private native long nativeInit();

	private native void nativeUnInit(long handler);

	private native boolean enableZoomAuthRealNameMeetingUIShownImpl(boolean enable);
 
	private native boolean setDefaultCellPhoneInfoImpl(String country_code, String phone_number);

	private native long getResendSMSVerificationCodeHandlerImpl();

	private native long getReVerifySMSVerificationCodeHandlerImpl();

	private native byte[] getSupportPhoneNumberCountryListImpl();

	private native String getRealNameAuthPrivacyURLImpl();

}
