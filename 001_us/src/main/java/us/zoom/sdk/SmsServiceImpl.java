/*
 * Bridges SMS real-name verification between SMSHelper and SDK listeners. Calls from the app are
 * forwarded to SMSHelper. Native notifications arrive through the inner listener, are turned into
 * SDK types (country code lists, error enums, handler wrappers) and are handed to each registered
 * SmsListener.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.SMSHelper;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;
import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;

public class SmsServiceImpl implements SmsService{
	private ListenerList mListenerList = new ListenerList();
	
	public SmsServiceImpl() {		
		// Field initializers run before the constructor body, so realNameAuthEventListener, though
		// declared further down, is already set when it is registered here.
		SMSHelper.getInstance().addIRealNameAuthEventListener(realNameAuthEventListener);		
	}
	@Override
	public void addListener(SmsListener l) {
		mListenerList.add(l);
	}

	@Override
	public void removeListener(SmsListener l) {
		mListenerList.remove(l);
	}	
	
	@Override
	public String getRealNameAuthPrivacyURL() {
		// Returns an empty string rather than null when there is no conference manager or
		// conference context.
		ConfMgr confMgr = ConfMgr.getInstance();
		if(null == confMgr){
			return "";
		}
		CmmConfContext confContext = confMgr.getConfContext();
		if(null == confContext){
			return "";
		}
		return confContext.getRealNameAuthPrivacyURL();
	}
	@Override
	public boolean enableZoomAuthRealNameMeetingUIShown(boolean enable) {
		// The choice is written to preferences before it is forwarded, so it is stored whatever
		// SMSHelper returns.
		PreferenceUtil.saveBooleanValue("sdk_enable_zoomauthrealname_meetingui_shown", enable);
		return SMSHelper.getInstance().enableZoomAuthRealNameMeetingUIShown(enable);
	}
	@Override
	public boolean setDefaultCellPhoneInfo(String country_code, String phone_number) {
		return SMSHelper.getInstance().setDefaultCellPhoneInfo(country_code, phone_number);
	}
	@Override
	public IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler() {
		return SMSHelper.getInstance().getResendSMSVerificationCodeHandler();
	}
	
	@Override
	public IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler() {
		return SMSHelper.getInstance().getReVerifySMSVerificationCodeHandler();
	}
	
	@Override
	public List<ZoomSDKCountryCode> getSupportPhoneNumberCountryList() {
		// Returns null when SMSHelper has no list; otherwise returns one ZoomSDKCountryCode per
		// native entry, in the same order.
		MeetingInfoProtos.RealNameAuthCountryCodes country_codes  = SMSHelper.getInstance().getSupportPhoneNumberCountryList();
		if(null != country_codes){
			List<ZoomSDKCountryCode> ret = new ArrayList<ZoomSDKCountryCode>(country_codes.getRealNameAuthCountryCodesList().size());
			for(MeetingInfoProtos.CountryCode code : country_codes.getRealNameAuthCountryCodesList()){
				ret.add(new ZoomSDKCountryCode(code.getId(), code.getName(), code.getCode(), code.getNumber()));
			}
			return ret;
		}
		
		return null;
	}
	
	private SMSHelper.IRealNameAuthEventListener realNameAuthEventListener = new SMSHelper.IRealNameAuthEventListener(){

		@Override
		public void onNeedRealNameAuthMeetingNotification(MeetingInfoProtos.RealNameAuthCountryCodes support_country_list, String real_name_auth_Privacy_url, RTCRetrieveSMSVerificationCodeHandler handler) {
			// Listeners are snapshotted before any work, and a null country list yields an empty
			// list rather than null. One retrieve wrapper is shared by all listeners. Because that
			// wrapper drops its native handler after the first retrieve call, only the first
			// listener to retrieve reaches the native side.
			IListener[] listeners = mListenerList.getAll();
			List<ZoomSDKCountryCode> ret = new ArrayList<ZoomSDKCountryCode>();
			if(null != support_country_list){
				for(MeetingInfoProtos.CountryCode code : support_country_list.getRealNameAuthCountryCodesList()){
					ret.add(new ZoomSDKCountryCode(code.getId(), code.getName(), code.getCode(), code.getNumber()));
				}
			}
			IZoomRetrieveSMSVerificationCodeHandler retrieve_handler = new ZoomRetrieveSMSVerificationCodeHandlerImpl(handler);
			
			if(listeners != null){
				for(IListener listener : listeners){
					SmsListener l = (SmsListener)listener;
					l.onNeedRealNameAuthMeetingNotification(ret, real_name_auth_Privacy_url, retrieve_handler);
				}
			}
		}

		@Override
		public void onRetrieveSMSVerificationCodeResultNotification(int error, RTCVerifySMSVerificationCodeHandler handler) {
			IListener[] listeners = mListenerList.getAll();
			// Error codes index the enum in declaration order; a code equal to or above the number
			// of constants falls back to SMSVerificationCodeErr_Unknown.
			MobileRTCSMSVerificationError ret = MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown;
			if(error < MobileRTCSMSVerificationError.values().length){
				ret = MobileRTCSMSVerificationError.values()[error];
			}
			// As with retrieve, a single verify wrapper is passed to every listener.
			IZoomVerifySMSVerificationCodeHandler verify_handler = new ZoomVerifySMSVerificationCodeHandlerImpl(handler);
			
			if(listeners != null){
				for(IListener listener : listeners){
					SmsListener l = (SmsListener)listener;
					l.onRetrieveSMSVerificationCodeResultNotification(ret, verify_handler);
				}
			}			
		}

		@Override
		public void onVerifySMSVerificationCodeResultNotification(int error) {
			IListener[] listeners = mListenerList.getAll();
			// Uses the same code-to-enum mapping as the retrieve result; this notification carries
			// no handler.
			MobileRTCSMSVerificationError ret = MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown;
			if(error < MobileRTCSMSVerificationError.values().length){
				ret = MobileRTCSMSVerificationError.values()[error];
			}
			
			if(listeners != null){
				for(IListener listener : listeners){
					SmsListener l = (SmsListener)listener;
					l.onVerifySMSVerificationCodeResultNotification(ret);
				}
			}
		}
		
	};
}
