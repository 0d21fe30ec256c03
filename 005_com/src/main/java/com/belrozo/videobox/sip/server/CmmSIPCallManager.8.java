package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallE2eeResult;
import com.belrozo.videobox.sip.CmmSipCallFlags;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.androidlib.utils.ZmPhoneNumberUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Listens to PTUI events and keeps this process's call bookkeeping: a stack of call ids, the call
 * count and its start time, the carrier-switch target and the block flag.
 */
public class CmmSIPCallManager implements PTUI.IPTUIListener {
    private static final String TAG = "CmmSIPCallManager";
    private static final int DEFAULT_DISPLAY_DURATION = 5000;

    public static final String MP_PREFIX = "*mp";

    private static final int DEFAULT_STATE = 1;
    private static CmmSIPCallManager instance;

    public static final long DELAY_ONE_SECOND = 1000L;
    public static final int RETRY_LIMIT = 4;

    private SIPCallEventListenerUI.SipCallEventListener callEventListener = new CallEventListener(this);

    private Stack<String> callIdStack = new Stack<>();

    private int callCount = 0;

    private int callCount2 = 0;

    private long startTime;

    private String carrierNumber;

    private String curCallId;

    private boolean isBlockZoomPhone = false;

    SipCallItemWrapper activeCall;

    private String carrierCallId;

    boolean isEnabled = false;

    /**
     * Get the caller id of the local side of the call
     *
     * @param context  context
     * @param callItem the call
     * @return caller id, or null if there is none
     */
    @Nullable
    public String getMyCallerId(Context context, CmmSIPCallItem callItem) {
        if (callItem == null) {
            return null;
        }
        String callerId = null;
        // Inbound calls use the callee number. If that is empty, they fall back to the cloud PBX
        // extension or the SIP integration user name. Outbound calls show the hidden label when
        // caller id is hidden, else the call's caller number or the configured caller id number.
        if (callItem.isInbound()) {
            String calleeNumber = callItem.getCalleeNumber();
            if (TextUtils.isEmpty(calleeNumber)) {
                CmmSIPCallManager manager = getInstance();
                if (manager.isCloudPBX()) {
                    PhoneProtos.CloudPBX cloudPBX = manager.getCloudPBXInfo();
                    if (cloudPBX != null) {
                        callerId = cloudPBX.getExtension();
                    }
                    callerId = PhoneNumberFormatter.formatPhoneNumber(callerId);
                } else {
                    PhoneProtos.SipPhoneIntegration integration;
                    if (manager.isSipIntegration() && (integration = manager.getSipPhoneIntegration()) != null) {
                        callerId = integration.getUserName();
                    }
                }
            } else {
                callerId = calleeNumber;
            }
        } else if (SipCallerIdManager.getInstance().isCallerIdHidden()) {
            callerId = context.getString(R.string.zm_sip_caller_id_hidden_64644);
        } else {
            String callerNumber = callItem.getCallerNumber();
            if (TextUtils.isEmpty(callerNumber)) {
                callerNumber = SipCallerIdManager.getInstance().getCallerIdNumber();
            }
            callerId = PhoneNumberFormatter.formatPhoneNumber(callerNumber);
        }
        return callerId;
    }

    /**
     * Get the caller id of the local side of the call, with the extension added
     * when it is the company number of the cloud PBX
     *
     * @param context  context
     * @param callItem the call
     * @return caller id, or null if there is none
     */
    @Nullable
    public String getMyCallerIdWithExtension(@Nullable Context context, @Nullable CmmSIPCallItem callItem) {
        // Both context and callItem are required; if either is null, or no caller id is found, the
        // result is null.
        if (context != null && callItem != null) {
            String callerId = getMyCallerId(context, callItem);
            if (ZmStringUtils.isEmptyOrNull(callerId)) {
                return null;
            }
            if (getInstance().isCloudPBX()) {
                PhoneProtos.CloudPBX cloudPBX = getInstance().getCloudPBXInfo();
                String companyNumber = SipCallerIdManager.getInstance().getCompanyNumber();
                // The company-number-plus-extension string is used only when a company number
                // exists and the caller id is that number (by isSameNumber with false) or is the
                // bare extension. So either the company number or the extension alone is shown as
                // both joined by zm_pbx_number_with_ext_289112.
                if (cloudPBX != null && !ZmStringUtils.isEmptyOrNull(companyNumber)
                        && (PhoneNumberFormatter.isSameNumber(companyNumber, callerId, false)
                        || ZmStringUtils.isSameString(callerId, cloudPBX.getExtension()))) {
                    callerId = context.getString(R.string.zm_pbx_number_with_ext_289112, companyNumber,
                            cloudPBX.getExtension());
                }
            }
            return callerId;
        }
        return null;
    }

    public boolean isEnabled() {
        return isEnabled;
    }


    /**
     * Show up the toast with default duration
     *
     * @param callId the id of the phone call
     * @see #showToastWithDuration(String, int, boolean)
     */
    public void showToast(@NonNull String callId) {
        showToastWithDuration(callId, DEFAULT_DISPLAY_DURATION, false);
    }


    /**
     * Show up the toast with default duration
     *
     * @param callId the id of the phone call
     * @param flags  passed on as the cancel flag
     * @see #showToastWithDuration(String, int, boolean)
     */
    public void showToastWithFlag(@NonNull String callId, boolean flags) {
        showToastWithDuration(callId, DEFAULT_DISPLAY_DURATION, flags);
    }

    /**
     * Show up the toast at the top with default duration
     *
     * @param callId the id of the phone call
     */
    public void showToastAtGravity(@NonNull String callId, int gravity) {
        postStatusUpdateDelayed(callId, DEFAULT_DISPLAY_DURATION, false, Gravity.TOP, gravity, null);
    }

    /**
     * @param callId          the id of the phone call
     * @param displayDuration display time in millisecond
     * @param canceled        cancel flag
     */
    public void showToastWithDuration(@NonNull String callId, int displayDuration, boolean canceled) {
        postStatusUpdate(callId, displayDuration, canceled, Gravity.TOP);
    }

    /**
     * @param callId          the id of the phone call
     * @param displayDuration display time in millisecond
     * @param canceled        cancel flag
     */
    public void showToastWithIcon(@NonNull String callId, int displayDuration, boolean canceled, @Nullable Drawable icon) {
        postStatusUpdateDelayed(callId, displayDuration, canceled, Gravity.TOP, 0, icon);
    }

    /**
     * Show up the toast at the bottom
     *
     * @param callId the id of the phone call
     */
    public void showBottomToast(@NonNull String callId) {
        showToastWithAnimation(callId, DEFAULT_DISPLAY_DURATION, false);
    }

    /**
     * @param callId         the id of the phone call
     * @param displayingTime display time in millisecond
     */
    public void showToastWithAnimation(@NonNull String callId, int displayingTime, boolean showAnimation) {
        postStatusUpdate(callId, displayingTime, showAnimation, Gravity.BOTTOM);
    }

    public void showLongToast(String callId) {
        showToastForDuration(callId, DEFAULT_DISPLAY_DURATION);
    }


    /**
     * @param callid
     * @param displayingTime display time in millisecond
     */
    public void showToastForDuration(String callid, int displayingTime) {
        showToastWithDuration(callid, displayingTime, true);
    }

    public static class CallerInfo {

        @Nullable
        public String displayName;

        @Nullable
        public String phoneNumber;

        public int sourceType;

        @Nullable
        public PhoneSearchHelper.NumberSearchResult contact;

        public CallerInfo(
                @Nullable String displayName,
                @Nullable String phoneNumber,
                int sourceType
        ) {
            this.displayName = displayName;
            this.phoneNumber = phoneNumber;
            this.sourceType = sourceType;
        }

        public void resolveContact() {
            String pn = ZmPhoneNumberUtils.getPhoneNumber(ZmStringUtils.safeString(this.phoneNumber));
            PhoneSearchHelper.NumberSearchResult result = PhoneSearchHelper.getInstance().getSearchResultWithCache(pn, false, true);
            // This only changes anything when the cached search has a result. A null phoneNumber
            // is searched as an empty string through safeString.
            if (result != null && result.hasResult()) {
                //has search result
                if (result.getContact() != null) {
                    //is contact
                    String contactDisplayName = result.getContactDisplayName();
                    // For a contact match, the display name is blanked only when it equals the
                    // contact's name, and the source type takes the match priority.
                    if (!ZmStringUtils.isEmptyOrNull(contactDisplayName) && contactDisplayName.equals(displayName)) {
                        this.displayName = "";
                        this.sourceType = result.getMatchedPriority();
                    }
                } else {
                    // A non-contact result overwrites the name only for an extension number whose
                    // name is null or just the number, or when sourceType is 0. Any other name
                    // given by the caller is kept.
                    if ((PhoneNumberFormatter.isExtensionNumber(this.phoneNumber) && (this.displayName == null || this.displayName.equals(this.phoneNumber)))
                            || this.sourceType == 0) {
                        this.displayName = result.getDisplayName();
                        this.sourceType = result.getMatchedPriority();
                    }
                }
            }
        }
    }

    /**
     *
     * Get the carrier number on current
     * @param context context
     * @return carrier number
     */
    @Nullable
    public String getCarrierNumber(@Nullable Context context) {
        // Sources are tried in this order: saved preference, the SIM line number formatted with
        // the device ISO country, the auto-call number setting, the messenger profile number, then
        // the first completed additional number. A null context skips the three device-based
        // sources.
        String numberSelected = PhoneNumberFormatter.getPreference("sip_switch_to_carrier_number", null);
        if (!TextUtils.isEmpty(numberSelected)) {
            return numberSelected;
        }

        if (context != null) {
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tMgr != null) {
                String phoneNumber = null;
                // getLine1Number throws SecurityException without phone permission. It is caught
                // so the lookup falls through to the next source.
                try {
                    phoneNumber = tMgr.getLine1Number();
                } catch (SecurityException e) {
                    ZMLog.e(TAG, e, "exception in getLine1Number");
                }

                if (!TextUtils.isEmpty(phoneNumber)) {
                    String countryCode = ZmCountryRegionUtils.getIsoCountryCode(context);
                    String formatNumber = PhoneNumberFormatter.formatWithCountry(phoneNumber, countryCode, "");
                    return formatNumber;
                }
            }

            String inputPhoneNumber = PTSettingHelper.getAutoCallPhoneNumber(context, null);
            if (!TextUtils.isEmpty(inputPhoneNumber)) {
                return inputPhoneNumber;
            }
        }

        final ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) {
            return null;
        }

        final ZoomBuddy myself = zm.getMyself();
        if (myself == null) {
            return null;
        }

        String phoneNumber = myself.getPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }

        // Only the first additional number is used. If the list is empty, the empty profile number
        // read above is returned unchanged.
        List<String> additionalPhoneNumbers = myself.getCompletedAdditionalNumbers();
        if (!ZmCollectionsUtils.isListEmpty(additionalPhoneNumbers)) {
            phoneNumber = additionalPhoneNumbers.get(0);
        }

        return phoneNumber;
    }

    /**
     *
     * @param callId The source,
     * @param destNumber The number of carrier
     * @return true if works.
     */
    public boolean switchCallToCarrier(@Nullable String callId, @Nullable String destNumber) {
        ZMLog.i(TAG, "switchCallToCarrier, callId:%s,number:%s", callId, destNumber);

        // Both ids are required; either being empty returns false without calling the API.
        if (TextUtils.isEmpty(callId)) {
            return false;
        }

        if (TextUtils.isEmpty(destNumber)) {
            return false;
        }

        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (sipAPI == null) {
            ZMLog.i(TAG, "[mergeCall], sipAPI is NULL");
            return false;
        }
        boolean res = sipAPI.switchCallToCarrier(callId, destNumber);
        // The call is marked as switching only after the native switch is accepted. A failed
        // attempt leaves isSwitchingToCarrier false, and canSwitchToCarrier relies on that mark to
        // refuse a second switch.
        if (res) {
            CallStateManager.getInstance().markSwitchingToCarrier(callId);
        }

        ZMLog.i(TAG, "[switchCallToCarrier], callId:%s,res:%b", callId, res);

        return res;
    }

    /**
     *
     * @param callId an id of the sip call.
     * @return true if the call is being switched to the carrier.
     */
    public boolean isSwitchingToCarrier(@Nullable String callId) {
        ZMLog.i(TAG, "[isInSwitchingToCarrier], callId:%s", callId);

        if (TextUtils.isEmpty(callId)) {
            return false;
        }

        boolean res = CallStateManager.getInstance().isSwitchingToCarrier(callId);

        ZMLog.i(TAG, "[isInSwitchingToCarrier], callId:%s,result:%b", callId, res);
        return res;
    }

    public boolean isHoldable(CmmSIPCallItem callItem) {
        if (null == callItem) {
            return false;
        }
        long flags = callItem.getCallFlags();
        // Bit 4 is required for every call type; without it the call is never holdable. Example:
        // flags 0x0C give true for type 0 but false for type 1, which needs 0x14.
        if ((flags & 4L) != 4L) {
            return false;
        }

        // call types 0 and 2 are checked against flag bit 8, all others against bit 16
        int callType = callItem.getCallType();
        if (callType == 0 || callType == 2) {
            return (flags & 8L) == 8L;
        }
        return (flags & 0x10L) == 0x10L;
    }

    public boolean playRingTone(int type) {
        String sharePath = AppUtil.getDataPath(true, true);
        if (ZmStringUtils.isEmptyOrNull(sharePath)) {
            return false;
        }

        String path = null;
        int flag = 0;
        // Type 1 plays dingdong.pcm with flag 32 and type 2 plays leave.pcm with flag 33, both in
        // mode 2. Any other type returns false.
        switch (type) {
            case 1:
                flag = 32;
                path = "dingdong.pcm";
                break;
            case 2:
                flag = 33;
                path = "leave.pcm";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return playTone(path, flag, 2);
    }

    public boolean playTone(String fileName, int flag, int mode) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (sipAPI == null) {
            ZMLog.i(TAG, "[playTone], sipAPI is NULL");
            return false;
        }

        String sharePath = AppUtil.getDataPath(true, true);
        if (ZmStringUtils.isEmptyOrNull(sharePath)) {
            return false;
        }

        // The sound file is resolved inside the shared data directory, so fileName must be a bare
        // name relative to it.
        return sipAPI.playSoundFile(sharePath + File.separator + fileName, flag, mode);
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean bargeIn(String mCurrentPeerName) {
        if (TextUtils.isEmpty(mCurrentPeerName)) {
            return false;
        }

        // Barging is refused with an immediate error dialog while isSipAvailableNow is true.
        if (isSipAvailableNow()) {
            Context ctx = VideoBoxApplication.getNonNullInstance();
            getInstance().showErrorDialogImmediate(ctx.getString(R.string.zm_title_error), ctx.getString(R.string.zm_sip_can_not_barge_call_on_phone_call_256458));
            return false;
        }
        // The barge call is recorded before sending, so it stays recorded even when sendBargeIn
        // returns false.
        CallStateManager.getInstance().addBargeCall(mCurrentPeerName);
        return SIPCallHelper.sendBargeIn(mCurrentPeerName);
    }

    public int getCallMode() {
        return callCount;
    }

    public void setCallMode(int count) {
        this.callCount = count;
        // A count of 0 also clears startTime, so getStartTime reads 0 once no call is counted.
        if (count == 0) {
            startTime = 0;
        }
    }

    public boolean isCallHeld(String callId) {
        return CallStateManager.getInstance().isCallHeld(callId);
    }

    public void setCallHold(@Nullable String callId, int toState) {
        // Only toState 1 adds the hold; every other value removes it.
        if (toState == 1) {
            CallStateManager.getInstance().addHoldCall(callId);
        } else {
            CallStateManager.getInstance().removeHoldCall(callId);
        }
    }

    public boolean isCallReady(String peerUri) {
        return CallStateManager.getInstance().isCallReady(peerUri);
    }

    public void removeFromHistory(String callId) {
        hangupCall(callId);
    }

    public boolean hasSwitchableCalls(@Nullable String callId) {
        return !ZmCollectionsUtils.isCollectionEmpty(getHistoryCallIds(callId));
    }

    @Nullable
    public List<String> getHistoryCallIds(@Nullable String excludeId) {
        if (ZmStringUtils.isEmptyOrNull(excludeId)) {
            return null;
        }

        // With fewer than two ids there is nothing else to switch to. The result is null, which
        // hasSwitchableCalls treats as no calls.
        if (callIdStack.size() <= 1) {
            return null;
        }


        // The stack is copied so it is not altered. remove drops only the first occurrence of
        // excludeId.
        List<String> records = new ArrayList<>();
        records.addAll(callIdStack);
        records.remove(excludeId);

        return SIPCallHelper.filterCallIds(excludeId, records);
    }

    /**
     * @param callId     call id
     * @param peerNumber The number,
     */
    public void setCarrierCall(String callId, String peerNumber) {
        // Passing nulls clears both the number and the id.
        this.carrierNumber = peerNumber;
        this.carrierCallId = callId;
    }

    public void clearCarrierCallIfMatch(String carrierCallId) {
        if (ZmStringUtils.isSameString(carrierCallId, this.carrierNumber)) {
            setCarrierCall(null, null);
        }
    }

    public String getCarrierCallId() {
        return carrierCallId;
    }

    public String getCarrierNumberValue() {
        return carrierNumber;
    }

    /**
     * Get Call Queue Configs
     *
     * @return call queue config list, or null if there is no configuration
     */
    @Nullable
    public List<PhoneProtos.CmmPBXCallQueueConfig> getCallQueueConfigs() {
        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
            return null;
        }

        return config.getCallQueueConfigs();
    }

    /**
     * @return the configuration request timeout
     */
    public long getConfigTimeout() {
        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
            // Returns 0 when no call configuration is available.
            return 0;
        }
        return config.getConfigTimeout();
    }

    /**
     * Update the call queue configuration
     *
     * @param list list
     * @return the result
     */
    public boolean updateCallQueueConfigs(List<PhoneProtos.CmmPBXCallQueueConfig> list) {
        ISIPCallAPI mSipAPI = PTApp.getInstance().getSipCallAPI();
        if (mSipAPI == null) {
            return false;
        }
        // The list is passed whole; protobuf builders throw on a null list or null elements.
        PhoneProtos.CmmPBXCallQueueConfigList.Builder builder = PhoneProtos.CmmPBXCallQueueConfigList.newBuilder()
                .addAllCallQueueConfigs(list);
        return mSipAPI.updateCallQueueConfigs(builder.build());
    }

    public boolean isCallFeatureEnabled(@Nullable String callId) {
        ISIPCallAPI mSipAPI = PTApp.getInstance().getSipCallAPI();
        if (mSipAPI == null) {
            return false;
        }
        // The API presence is checked before the id; either missing gives false.
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        return mSipAPI.isCallFeatureEnabled(callId);
    }

    public boolean isCallRecording(@Nullable String callId) {
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        if (api == null) {
            return false;
        }
        if (TextUtils.isEmpty(callId)) {
            return false;
        }


        return api.isCallRecording(callId);
    }

    public boolean releasePushHelper() {
        ZMLog.i(TAG, "[unInitPtSipZpnsHelper]");
        return PTApp.getInstance().unInitPtSipZpnsHelper();
    }

    public boolean initPushHelper() {
        return PTApp.getInstance().initPtSipZpnsHelper();
    }

    public void onBlockZoomPhoneChanged(boolean isBlockZoomPhone) {
        ZMLog.i(TAG, "[onMobileZoomPhoneUseEnabled]mIsBlockZoomPhone:%b,isBlockZoomPhone:%b", this.isBlockZoomPhone, isBlockZoomPhone);

        // An unchanged value returns early, so the push helper is not initialised or released
        // twice.
        if (this.isBlockZoomPhone == isBlockZoomPhone) {
            return;
        }

        this.isBlockZoomPhone = isBlockZoomPhone;

        // When blocked, mobile login is disabled before the push helper starts. When unblocked,
        // the helper is released before the login runs again.
        if (isBlockZoomPhone) {
            onDisableMobileLogin();
            initPushHelper();
        } else {
            releasePushHelper();
            onZoomLogin();
        }
    }

    public void onCallStateChanged(int state) {
        switch (state) {
            // Only state 1 schedules a check, one second later; other states are ignored.
            case 1: {
                scheduleCheckDelayed(DELAY_ONE_SECOND);
                break;
            }
            default:
                break;
        }
    }

    public void updateBlockZoomPhoneState() {
        ZMLog.i(TAG, "[onBlockZoomPhoneFunction],PBXFeatureOptions.isBlockZoomPhoneFunction():%b", SipCallSupport.isBlockZoomPhoneFunction());
        if (SipCallSupport.isBlockZoomPhoneFunction()) {
            onDisablePhoneFunction();
        } else {
            onEnablePbxFunction();
        }
    }

    public boolean canSwitchToCarrier(@Nullable CmmSIPCallItem call) {

        // Each check can only refuse; the call is switchable only if it passes all of them. Ended,
        // restricted, monitored, conference, related, linked, already switching and holdable calls
        // are all rejected.
        if (null == call) {
            return false;
        }

        if (!SipCallSupport.isSwitchToCarrierEnabled()) {
            return false;
        }

        if (isCallEnded(call)) {
            return false;
        }

        if (call.isSwitchRestricted()) {
            return false;
        }

        if (CmmSIPLineManager.getInstance().isMonitorActive(call.getCallId())) {
            return false;
        }

        if (call.isConference()) {
            return false;
        }

        if (!ZmCollectionsUtils.isListEmpty(call.getRelatedCalls())) {
            return false;
        }

        if (CmmSIPCallManager.getInstance().isLinkedInCall(call)) {
            return false;
        }

        if (isSwitchingToCarrier(call.getCallId())) {
            return false;
        }

        if (isHoldable(call)) {
            return false;
        }

        return true;
    }

    public boolean isCallEnded(@Nullable CmmSIPCallItem call) {
        if (call == null) {
            return false;
        }

        int state = call.getCallStatus();
        CallE2eeResult result = null;
        if (null != call.getCallResult()) {
            result = new CallE2eeResult(call.getCallResult());
        }
        // A call counts as ended at status 1 or 2, or at status 3 with a result whose ret code is
        // 0. Status 3 with no result is not ended.
        return state == 1 || state == 2
                || (state == 3 && result != null && result.getRetCode() == 0);
    }

    public boolean isCurrentCallTerminating() {
        CmmSIPCallItem call = getCurrentCallItem();
        if (call == null) {
            return false;
        }

        int state = call.getCallStatus();
        // Unlike isCallEnded, status 3 never counts here.
        return state == 1 || state == 2;
    }

    public boolean isValidCallNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return SIPCallHelper.isValidNumber(phoneNumber);
    }

    /**
     * @param call   the mute operated object
     * @param mCheck check true for mute
     */
    public void setCallMuted(CmmSIPCallItem call, boolean mCheck) {

        if (null == call) {
            return;
        }

        // For a conference, every sub call including the host is muted. If the sub list is null,
        // nothing is muted.
        if (call.isConference()) {
            List<CmmSIPCallItem> subCalls = getSubCalls(call);
            if (!ZmCollectionsUtils.isListEmpty(subCalls)) {
                for (CmmSIPCallItem item : subCalls) {
                    SIPCallHelper.setCallMuted(item.getCallId(), mCheck);
                }
            }
        } else {
            SIPCallHelper.setCallMuted(call.getCallId(), mCheck);
        }
    }

    /**
     * @return true if call is registered
     */
    public boolean isCallRegistered(CmmSIPCallItem call) {
        if (null == call) {
            return false;
        }

        // A conference counts as registered only when every sub call has the second flag set. An
        // empty or null sub list gives false.
        if (call.isConference()) {
            List<CmmSIPCallItem> subCalls = getSubCalls(call);
            if (!ZmCollectionsUtils.isListEmpty(subCalls)) {
                for (CmmSIPCallItem item : subCalls) {
                    if (!CmmSipCallFlags.isSecondFlagSet(item)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }


        return CmmSipCallFlags.isSecondFlagSet(call);
    }

    /**
     * Get sub call list
     *
     * @param callItem call item, which can be a conference calls
     * @return call list
     */
    @Nullable
    public List<CmmSIPCallItem> getSubCalls(CmmSIPCallItem callItem) {
        if (null == callItem) {
            return null;
        }

        if (!callItem.isConference()) {
            return null;
        }
        // The host is looked up through the conference host id, so any member yields the full
        // conference. The list starts with the host, then participants in index order; ids with no
        // call item are skipped.
        CmmSIPCallItem call = getInstance().getCallItemByCallId(callItem.getConferenceHostCallId());
        if (null == call) {
            return null;
        }
        int count = call.getConferenceParticipantsCount();
        List<CmmSIPCallItem> callItemList = new ArrayList<>();
        callItemList.add(call);

        for (int i = 0; i < count; i++) {
            String callId = call.getConferenceParticipantCallId(i);
            CmmSIPCallItem callItem1 = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
            if (callItem1 != null) {
                callItemList.add(callItem1);
            }
        }

        return callItemList;
    }

    /**
     * 0 means success and each negative value names a failure cause. With SOURCE retention the
     * annotation does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallPeerResult {
        int Result_Ok = 0;
        int Result_Fail_Normal = -1;
        int Result_Fail_Conf_Is_Running = -2;
        int Result_Fail_NULL = -3;
        int Result_Fail_OVER_MAX_COUNT = -4;
        int Result_Fail_USER_ERROR = -5;
        int Result_Fail_PeerUri_EMPTY = -6;
        int Result_Fail_Other_Ring = -7;
        int Result_Fail_PeerUri_Failed = -8;
        int Result_Fail_Register_Status_Error = -9;
        int Result_Fail_Phone_Call_Offhook = -10;
        int Result_Fail_Phone_Call_Confirm = -11;
        int Result_Fail_Phone_Call_Confirm_UI_NULL = -12;
        int Result_Fail_E911 = -13;
        int Result_Fail_Block_ZoomPhone_Function = -14;
        int Result_Fail_Block_ZoomPhone_OnMobile = -15;
    }
}
