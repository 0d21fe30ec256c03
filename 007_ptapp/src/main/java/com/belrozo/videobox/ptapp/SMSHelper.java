/*
 * Wraps a native real-name SMS verification component behind a lazily created singleton.
 * initialize() must run before the guarded calls: it stores the native handle, sets isInit and
 * applies the stored preference for showing the meeting UI, while unInit() releases the handle and
 * clears the flag. Until then the guarded methods return false or null, and once ready they wrap
 * each valid native handle (neither -1 nor 0) in handler objects for callers. Incoming events
 * arrive on private methods carrying raw long handles, which are wrapped and delivered to every
 * listener in the shared ListenerList.
 */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.util.PreferenceUtil;

import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;
import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;
import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;
import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler;
import us.zoom.sdk.ZoomRetrieveSMSVerificationCodeHandlerImpl;
import us.zoom.sdk.ZoomVerifySMSVerificationCodeHandlerImpl;

/**
 * Helper for real name authentication by SMS verification code.
 * Native callbacks are forwarded to the registered {@link IRealNameAuthEventListener}s.
 */
public class SMSHelper {

    /**
     * Set by initialize() and cleared by unInit(); the enable, handler and country-list methods
     * check it and fall back to false or null while it is false.
     */
    private boolean isInit = false;
    private static SMSHelper instance = null;
    /**
     * Holds the value returned by nativeInit(), is -1 before initialize() runs, and is passed back
     * to nativeUnInit() on teardown; unInit() leaves the old value in place.
     */
    private long nativeHander = -1;
    /**
     * Read by the three dispatch methods below; it is package-private, so other classes in this
     * package can reach it directly.
     */
    ListenerList mIRealNameAuthSMSListeners = new ListenerList();

    /**
     * Supported events handler.
     * User can implement the events as needed.
     */
    public static interface IRealNameAuthEventListener extends IListener {


        /**
         * Call back on notify that the user should do real name authentication.
         *
         * @param list supported phone number countries
         * @param privacy_url privacy url
         * @param handler
         * use this handler when you want to execute command "resend sms".
         */
        public void onNeedRealNameAuthMeetingNotification(List<CountryCode> list, String privacy_url, RTCRetrieveSMSVerificationCodeHandler handler);


        /**
         * Result of requesting an SMS verification code.
         *
         * @param resultType result of the request
         * @param sendSMSVerificationCodeHandler handler used to verify the received code
         */
        public void onRetrieveSMSVerificationCodeResultNotification(int resultType, RTCVerifySMSVerificationCodeHandler sendSMSVerificationCodeHandler);


        /**
         * Result of verifying an SMS verification code.
         *
         * @param resultType result of the verification
         */
        public void onVerifySMSVerificationCodeResultNotification(int resultType);


    }

    private SMSHelper() {
    }

    /**
     * Singleton method.
     */
    public static synchronized SMSHelper getInstance() {

        // The method is synchronized, so this check runs under the class lock and concurrent first
        // calls still share one instance.
        if (instance == null) {
            instance = new SMSHelper();
        }

        return instance;
    }

    public void addIRealNameAuthEventListener(IRealNameAuthEventListener listener) {
        // Null listeners are dropped here because each dispatch loop casts and calls every entry
        // it gets back.
        if (listener == null) {
            return;
        }
        mIRealNameAuthSMSListeners.add(listener);
    }

    public void removeIRealNameAuthEventListener(IRealNameAuthEventListener listener) {
        mIRealNameAuthSMSListeners.remove(listener);
    }

    public void initialize() {
        // The handle is stored and isInit is set before the enable call below, because that call
        // returns false at once while isInit is still false.
        nativeHander = nativeInit();
        isInit = true;
        // Defaults to true when nothing is stored under this key, so the meeting UI stays shown
        // unless a saved preference turned it off.
        boolean enable = PreferenceUtil.readBooleanValue("sdk_enable_zoomauthrealname_meetingui_shown", true);
        enableZoomAuthRealNameMeetingUIShown(enable);
    }

    public void unInit() {
        // After this, the guarded methods return false or null again until initialize() is called
        // once more.
        nativeUnInit(nativeHander);
        isInit = false;
    }


    /**
     * Returns false without calling into native code before initialize(); otherwise the native
     * result is returned unchanged.
     */
    public boolean enableZoomAuthRealNameMeetingUIShown(boolean enable) {
        if (!isInit) {
            return false;
        }
        return enableZoomAuthRealNameMeetingUIShownImpl(enable);
    }

    public boolean setDefaultCellPhoneInfo(String countryCode, String phoneNumber) {
        return setDefaultCellPhoneInfoImpl(countryCode, phoneNumber);
    }

    public IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler() {
        if (!isInit) {
            return null;
        }
        long handler = getResendSMSVerificationCodeHandlerImpl();
        // Both -1 and 0 mean no handler is available, so a native return of 0 gives null, while
        // any other value such as 42 is wrapped.
        if (handler == -1 || handler == 0) {
            return null;
        }
        // The raw handle is wrapped twice: the internal RTC handler holds the long, and the SDK
        // implementation adapts it to the public interface.
        ZoomRetrieveSMSVerificationCodeHandlerImpl retrieveSMSVerificationCodeHandler = new ZoomRetrieveSMSVerificationCodeHandlerImpl(new RTCRetrieveSMSVerificationCodeHandler(handler));
        return retrieveSMSVerificationCodeHandler;
    }

    public IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler() {
        if (!isInit) {
            return null;
        }
        // Same rule as the resend handler: -1 or 0 means none is available and null is returned.
        long handler = getReVerifySMSVerificationCodeHandlerImpl();
        if (handler == -1 || handler == 0) {
            return null;
        }
        // A new wrapper is built on every call; nothing here is cached between calls.
        ZoomVerifySMSVerificationCodeHandlerImpl retrieveSMSVerificationCodeHandler = new ZoomVerifySMSVerificationCodeHandlerImpl(new RTCVerifySMSVerificationCodeHandler(handler));
        return retrieveSMSVerificationCodeHandler;
    }

    public List<CountryCode> getSupportPhoneNumberCountryList() {
        // Returns null, not an empty list, before initialize(), so callers have to null-check the
        // result.
        if (!isInit) {
            return null;
        }
        return getSupportPhoneNumberCountryListImpl();
    }

    private void onNeedRealNameAuthMeetingNotificationImpl(List<CountryCode> list, String privacy_url, long handler) {
        // One wrapper around the native handle is built per event and handed to every listener.
        RTCRetrieveSMSVerificationCodeHandler retrieveSMSVerificationCodeHandler = new RTCRetrieveSMSVerificationCodeHandler(handler);
        // Listeners are called in the order getAll() returns them; nothing is caught here, so a
        // listener that throws stops delivery to the ones after it.
        IListener[] listeners = mIRealNameAuthSMSListeners.getAll();
        if (listeners != null) {
            for (IListener listenerTmp : listeners) {
                IRealNameAuthEventListener listener = (IRealNameAuthEventListener) listenerTmp;
                listener.onNeedRealNameAuthMeetingNotification(list, privacy_url, retrieveSMSVerificationCodeHandler);
            }
        }
    }

    private void onNeedRealNameAuthMeetingNotificationWithUrlImpl(String bindPhoneUrl, String inviteUrl) {

    }

    private void onRetrieveSMSVerificationCodeResultNotificationImpl(int resultType, long handler) {
        // Turns the native handle into the verify handler that listeners use to submit the code
        // they received.
        RTCVerifySMSVerificationCodeHandler verificationCodeHandler = new RTCVerifySMSVerificationCodeHandler(handler);
        IListener[] listeners = mIRealNameAuthSMSListeners.getAll();
        if (listeners != null) {
            for (IListener listenerTmp : listeners) {
                IRealNameAuthEventListener listener = (IRealNameAuthEventListener) listenerTmp;
                listener.onRetrieveSMSVerificationCodeResultNotification(resultType, verificationCodeHandler);
            }
        }
    }

    /**
     * This event carries only a result code, so no handler is wrapped.
     */
    private void onVerifySMSVerificationCodeResultNotificationImpl(int resultType) {
        IListener[] listeners = mIRealNameAuthSMSListeners.getAll();
        if (listeners != null) {
            for (IListener listenerTmp : listeners) {
                IRealNameAuthEventListener listener = (IRealNameAuthEventListener) listenerTmp;
                listener.onVerifySMSVerificationCodeResultNotification(resultType);
            }
        }
    }

    /**
     * Private entry points that take raw long handles; each one only delegates to its matching
     * Impl method, which does the wrapping and the dispatch.
     */
    private void onNeedRealNameAuthMeetingNotificationWithUrl(String bindPhoneUrl, String inviteUrl) {
        onNeedRealNameAuthMeetingNotificationWithUrlImpl(bindPhoneUrl, inviteUrl);
    }

    private void onNeedRealNameAuthMeetingNotification(List<CountryCode> list, String privacy_url, long handler) {
        onNeedRealNameAuthMeetingNotificationImpl(list, privacy_url, handler);
    }

    private void onRetrieveSMSVerificationCodeResultNotification(int resultType, long handler) {
        onRetrieveSMSVerificationCodeResultNotificationImpl(resultType, handler);
    }

    private void onVerifySMSVerificationCodeResultNotification(int resultType) {
        onVerifySMSVerificationCodeResultNotificationImpl(resultType);
    }


    //////////////////////////////////////////Native Methods//////////////////////////////////////////////////////////
    private native long nativeInit();

    private native void nativeUnInit(long SMSNativeHander);

    private native boolean enableZoomAuthRealNameMeetingUIShownImpl(final boolean enable);

    private native boolean setDefaultCellPhoneInfoImpl(String countryCode, String phone);

    /**
     * Returns a raw handle; getResendSMSVerificationCodeHandler() treats -1 and 0 as no handler.
     */
    private native long getResendSMSVerificationCodeHandlerImpl();

    private native long getReVerifySMSVerificationCodeHandlerImpl();

    private native List<CountryCode> getSupportPhoneNumberCountryListImpl();

    private native String getRealNameAuthPrivacyURLImpl();

}
