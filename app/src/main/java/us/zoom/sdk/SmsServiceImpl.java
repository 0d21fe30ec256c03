/*
 * Bridges SMS real-name verification between the SDK's custom event handler and app-registered
 * SmsListener objects, and forwards the setting calls to the MeetingInfo singleton. The
 * constructor registers customEventListener once with the global SDKCustomEventHandler. Each event
 * is fanned out to every listener, with a handler the listener can use for its next step. The
 * auth-required event also rebuilds the cached country list that getSupportPhoneNumberCountryList
 * hands out as a copy. That list is empty until the first such event.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.helper.MeetingInfo;

class SmsServiceImpl implements SmsService {
    /**
     * Every entry is cast to SmsListener in the callbacks below, which holds because addListener
     * accepts only that type.
     */
    private ListenerList listeners = new ListenerList();
    private List<ZoomSDKCountryCode> countryCodes = new ArrayList<>();

    public SmsServiceImpl() {
        // customEventListener is a field initializer, so it already runs before this constructor
        // body and is non-null when registered here.
        SDKCustomEventHandler.getInstance().addListener(customEventListener);
    }

    @Override
    public void addListener(SmsListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(SmsListener l) {
        listeners.remove(l);
    }

    @Override
    public String getRealNameAuthPrivacyURL() {
        // With no ConfMgr instance the URL is an empty string rather than null.
        ConfMgr confr = ConfMgr.getInstance();
        if (confr == null) {
            return "";
        }
        return confr.getConfContext().getRealNameAuthPrivacyURL();
    }

    @Override
    public boolean enableZoomAuthRealNameMeetingUIShown(boolean enable) {
        // The flag is persisted first and then applied; the returned value comes only from
        // MeetingInfo, so a failed apply still leaves the preference saved.
        PreferenceUtil.saveBooleanValue("sdk_enable_zoomauthrealname_meetingui_shown", enable);
        return MeetingInfo.getInstance().setRealNameMeetingUIShown(enable);
    }

    @Override
    public boolean setDefaultCellPhoneInfo(String countryCode, String phoneNumber) {
        return MeetingInfo.getInstance().setDefaultCellPhoneInfo(countryCode, phoneNumber);
    }

    @Override
    public IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler() {
        return MeetingInfo.getInstance().getRetrieveSMSVerificationCodeHandler();
    }

    @Override
    public IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler() {
        return MeetingInfo.getInstance().getVerifySMSVerificationCodeHandler();
    }

    @Override
    public List<ZoomSDKCountryCode> getSupportPhoneNumberCountryList() {
        // A fresh list is returned so callers cannot change the cache, and a later notification
        // does not alter a list already handed out.
        List<ZoomSDKCountryCode> list = new ArrayList<>();
        list.addAll(countryCodes);
        return list;
    }

    private SDKCustomEventHandler.ISDKCustomEventHandlerListener customEventListener = new SDKCustomEventHandler.SimpleSDKCustomEventHandlerListener() {
        @Override
        public void onNeedRealNameAuthMeetingNotification(ArrayList<MeetingInfoProtos.CountryCode> arrayList, String cellPhone) {
            // Listeners are taken as an array snapshot before looping, and the array is
            // null-checked below.
            IListener[] listeners = SmsServiceImpl.this.listeners.getAll();
            List<ZoomSDKCountryCode> countryCodeList = new ArrayList<>();
            // A null input yields an empty list, which then also empties the cache.
            if (arrayList != null) {
                for (MeetingInfoProtos.CountryCode countryCode : arrayList) {
                    ZoomSDKCountryCode code = new ZoomSDKCountryCode(countryCode.getId(),
                            countryCode.getName(), countryCode.getCode(), countryCode.getNumber());
                    countryCodeList.add(code);
                }
            }
            // Each notification replaces the stored list, so the getter returns
            // only the codes from the latest notification.
            countryCodes.clear();
            countryCodes.addAll(countryCodeList);
            // The retrieve handler is fetched once and the same instance goes to every listener
            // with the country list and phone number.
            IZoomRetrieveSMSVerificationCodeHandler handler = MeetingInfo.getInstance().getRetrieveSMSVerificationCodeHandler();
            if (listeners != null) {
                for (IListener listener : listeners) {
                    ((SmsListener) listener).onNeedRealNameAuthMeetingNotification(countryCodeList, cellPhone, handler);
                }
            }
        }

        @Override
        public void onRequestRealNameAuthSMSNotification(int result) {
            IListener[] listeners = SmsServiceImpl.this.listeners.getAll();
            // The request result arrives with the verify handler, so a listener can submit the
            // received code next; the int result is converted by MeetingInfo.toRetrieveSMSResult.
            IZoomVerifySMSVerificationCodeHandler handler = MeetingInfo.getInstance().getVerifySMSVerificationCodeHandler();
            if (listeners != null) {
                for (IListener listener : listeners) {
                    ((SmsListener) listener).onRetrieveSMSVerificationCodeResultNotification(
                            MeetingInfo.toRetrieveSMSResult(result), handler);
                }
            }
        }

        @Override
        public void onVerifySMSCodeResultNotification(int result) {
            // The verify result is the last step, so no handler is attached, only the result
            // mapped by MeetingInfo.toVerifySMSResult.
            IListener[] listeners = SmsServiceImpl.this.listeners.getAll();
            if (listeners != null) {
                for (IListener listener : listeners) {
                    ((SmsListener) listener).onVerifySMSVerificationCodeResultNotification(
                            MeetingInfo.toVerifySMSResult(result));
                }
            }
        }
    };
}
