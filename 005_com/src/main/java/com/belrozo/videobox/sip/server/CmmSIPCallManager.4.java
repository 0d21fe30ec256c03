package com.belrozo.videobox.sip.server;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.AppModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.phone.number.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.SystemInfoHelper;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.SipLocationHelper;
import com.belrozo.videobox.sip.monitor.MonitorCallManager;
import com.belrozo.videobox.sip.monitor.SipMonitorInfo;
import com.belrozo.videobox.util.MemLogBuffer;
import java.util.Arrays;
import java.util.List;
import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class CmmSIPCallManager implements PTUI.IPTUIListener {

   private static CmmSIPCallManager instance;
   public static final String HIDE_CALLER_ID_PREFIX = "*67";
   public static final String PREFIX_MP = "*mp";

    private NetworkStatusReceiver networkStatusReceiver;
    // current active call
    SipCallItemWrapper activeCall;

   private long startTime;
   private String carrierNumber;
   private String carrierCallId;
   boolean isBlockZoomPhone = false;
   private boolean holdPending = false;

     public void initSIPCall() {
            ZMLog.i("CmmSIPCallManager","initSIPCall, sipProcessID=%d", VideoBoxApplication.getNonNullInstance().getSipProcessId() );
            initSipCallApi();
     }


    /**
     * Runs only while SIP is not already registering. A missing API, messenger or own buddy
     * returns silently, and push-call init is skipped.
     */
    public void initSIPCallWithoutWeblogin() {

            ZMLog.i("CmmSIPCallManager","initSIPCallWithoutWeblogin, sipProcessID=%d",VideoBoxApplication.getNonNullInstance().getSipProcessId());
            if (!isSipRegistering()) {
                ISIPCallAPI sipObj = PTApp.getInstance().getSipCallAPI();
                if (sipObj == null) {
                    return;
                }

                ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                if (messenger == null) {
                    ZMLog.i("CmmSIPCallManager","initSIPCallWithoutWeblogin,messenger == null");
                    return;
                }

                ZoomBuddy buddy = messenger.getMyself();
                if (buddy == null) {
                    ZMLog.i("CmmSIPCallManager","initSIPCallWithoutWeblogin,myself == null");
                    return;
                }
                String userAgent = getUserAgent();
                String deviceId = SystemInfoHelper.getDeviceId();

                String ip = ZmNetworkUtils.getNetworkIP(VideoBoxApplication.getNonNullInstance());
                ZMLog.i("CmmSIPCallManager","initModuleForPushCall,deviceId:%s,ip:%s", deviceId, ip);
                sipObj.initModuleForPushCall(buddy.getJid(), userAgent, deviceId, ip);

            }else {
                ZMLog.i("CmmSIPCallManager","initSIPCallWithoutWeblogin, isSipInited ");

            }


    }

    /**
     * False when the SIP API has not been created yet, not only when it is uninitialised.
     */
    public boolean isSipCallApiReady() {
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (sipAPI == null) {
            ZMLog.i("CmmSIPCallManager","sipAPI is NULL");
            return false;
        }

        return sipAPI.isInitialized();
    }

    /**
     * Returns 4 without any call when the SIP API is absent.
     */
    public int updateReceiveCallsFromCallQueues(boolean ignore, boolean save) {
        ZMLog.i("CmmSIPCallManager","updateReceiveCallsFromCallQueues");
        ISIPCallAPI sipObj = PTApp.getInstance().getSipCallAPI();
        return sipObj == null ? 4 : sipObj
                .updateReceiveCallsFromCallQueues(ignore, save);
    }

    /**
     * Returns 4 without any call when the SIP API is absent.
     */
    public int updateReceiveCallsFromSLG(boolean ignore, boolean save) {
        ZMLog.i("CmmSIPCallManager","updateReceiveCallsFromSLG");
        ISIPCallAPI sipObj = PTApp.getInstance().getSipCallAPI();
        return sipObj == null ? 4 : sipObj
                .updateReceiveCallsFromSLG(ignore, save);
    }

    /**
     * Null for an empty number or when the messenger is not available.
     */
    @Nullable
    public ZoomBuddy getBuddyBySipPhone(String sipPhoneNumber) {
        if (ZmStringUtils.isEmptyOrNull(sipPhoneNumber)) {
            return null;
        }

        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return null;
        }

        return messenger.getBuddyWithSipPhone(sipPhoneNumber);
    }

    public String getDisplayNameByCallId(String callId) {
        return getDisplayName(getInstance().getCallItemByCallId(callId));
    }

    /**
     * Returns "" rather than null for a null item. For a normal callout (type 1), the peer's
     * display name is used only when it differs from the peer number in every form tried. Example:
     * display name "1 650 555 0100" becomes "16505550100" and "+16505550100". If the peer number
     * is "+16505550100", the name is only the number, so the contact lookup below runs instead.
     */
    @Nullable
    public String getDisplayName(CmmSIPCallItem callItem) {
        if (callItem == null) {
            return "";
        }
        ZMLog.i("CmmSIPCallManager","[getDisplayName], callId:%s,peerNumber:%s,peerURI:%s", callItem.getCallId(), callItem.getPeerNumber(), callItem.getPeerUri());
        String peerName = null;
        int generateType = callItem.getCallGenerateType();
        String peerUri = callItem.getPeerNumber();

        // 1: kSIPCallGenerateType_NormalCallout
        if (generateType == 1) {

            // A number-only peer returns the raw peer number at once. It skips the contact lookup
            // and the suffix.
            if(callItem.isPeerNumberOnly()) {
                return peerUri;
            }
            String orginalDisplayName = callItem.getPeerDisplayName();
            peerName = orginalDisplayName;
            String tempDisplayName = "";
            if (!ZmStringUtils.isEmptyOrNull(orginalDisplayName)) {
                tempDisplayName = orginalDisplayName.replaceAll(" ", "");
            }
            ZMLog.i("CmmSIPCallManager","[getDisplayName], kSIPCallGenerateType_NormalCallout, tempDisplayName:%s",tempDisplayName);
            String tempPeerUri = "";
            if (!ZmStringUtils.isEmptyOrNull(orginalDisplayName)) {
                if (!tempDisplayName.startsWith("+")) {
                    tempPeerUri = "+" + tempDisplayName;
                } else {
                    tempPeerUri = tempDisplayName;
                }
            }

            String calleeNumber = PhoneNumberFormatter.normalizeNumber(peerUri, true);

            if (!ZmStringUtils.isEmptyOrNull(orginalDisplayName) &&
                    !ZmStringUtils.isEmptyOrNull(tempDisplayName)
                    && !tempDisplayName.equals(peerUri) && !tempPeerUri.equals(peerUri)
                    && !ZmStringUtils.isSameStringForNotAllowNull(calleeNumber, orginalDisplayName)) {
                String suffix = callItem.getNameSuffix();
                if (!ZmStringUtils.isEmptyOrNull(suffix) && peerName != null
                        && !peerName.contains(suffix)) {
                    peerName = peerName + suffix;
                }

                return peerName.trim();
            }
        }


        // Fallback order: contact name by number (or by URI when the number is empty), then cached
        // name, then the peer's display name, then the formatted number, then the raw number or
        // URI. The first non-empty one wins.
        if (TextUtils.isEmpty(peerUri)) {
            peerUri = callItem.getPeerUri();
        }
        if (!TextUtils.isEmpty(peerUri)) {
            peerName = PhoneSearchHelper.getInstance().getContactNameByNumber(peerUri);
        }

        if (TextUtils.isEmpty(peerName)) {
            peerName = getCachedName(peerUri);
        }

        if (TextUtils.isEmpty(peerName)) {
            peerName = callItem.getPeerDisplayName();
        }

        if (TextUtils.isEmpty(peerName)) {
            peerName = callItem.getPeerFormattedNumber();
            if (TextUtils.isEmpty(peerName)) {
                peerName = peerUri;
            }
        }
        // The suffix is appended at most once, and only when the name does not already contain it.
        String suffix = callItem.getNameSuffix();
        if (!ZmStringUtils.isEmptyOrNull(suffix) && peerName != null
            && !peerName.contains(suffix)) {
            peerName = peerName + suffix;
        }

        if (!ZmStringUtils.isEmptyOrNull(peerName)) {
            return peerName.trim();
        }

        return "";
    }

    /**
     * Never returns null. A peer with spam type 2 or 3 shows a spam label instead of a name,
     * unless the number maps to a known contact name.
     */
    @NonNull
    public String getSpamAwareDisplayName(@Nullable CmmSIPCallItem callItem) {
        Context app = VideoBoxApplication.getGlobalContext();
        if (app == null) {
            return "";
        }

        if (callItem == null) {
            return "";
        }


        String contactName = getContactName(callItem);

        boolean isKnownContact = PhoneNumberFormatter.hasContactName(callItem.getPeerNumber(), contactName);
        final boolean isMaybeSpam = (callItem.getSpamType() == 3);
        final boolean isSpam = (callItem.getSpamType() == 2);
        if (!isKnownContact && (isSpam || isMaybeSpam)) {
            int stringRes;
            if (isMaybeSpam) {
                stringRes = R.string.zm_sip_history_maybe_spam_183009;
            } else {
                stringRes = R.string.zm_sip_history_spam_183009;
            }
            return app.getString(stringRes);
        }

        String peerName = contactName;
        if (TextUtils.isEmpty(peerName)) {
            peerName = callItem.getPeerFormattedNumber();
            if (TextUtils.isEmpty(peerName)) {
                peerName = callItem.getPeerNumber();
            }
        }

        if (!TextUtils.isEmpty(peerName)) {
            peerName = peerName.trim();
        }

        String suffix = callItem.getNameSuffix();
        if (!ZmStringUtils.isEmptyOrNull(suffix) && peerName != null
            && !peerName.contains(suffix)) {
            peerName = peerName + suffix;
        }

        return ZmStringUtils.safeString(peerName);
    }

    /**
     * Looks up the contact by peer number, or by URI when the number is empty. It then falls back
     * to the display name the peer sent, so the result is not always a local contact. The suffix
     * is added before trimming. Never returns null.
     */
    @NonNull
    public String getContactName(@Nullable CmmSIPCallItem callItem) {
        if (callItem == null) {
            return "";
        }

        String peerNumber = callItem.getPeerNumber();
        if (ZmStringUtils.isEmptyOrNull(peerNumber)) {
            peerNumber = callItem.getPeerUri();
        }


        String contactName = null;
        if (!ZmStringUtils.isEmptyOrNull(peerNumber)) {
            contactName = PhoneSearchHelper.getInstance().getContactNameByNumber(peerNumber);
        }

        if (ZmStringUtils.isEmptyOrNull(contactName)) {
            contactName = callItem.getPeerDisplayName();
        }

        String suffix = callItem.getNameSuffix();
        if (!ZmStringUtils.isEmptyOrNull(suffix) && contactName != null
            && !contactName.contains(suffix)) {
            contactName = contactName + suffix;
        }

        if (!ZmStringUtils.isEmptyOrNull(contactName)) {
            contactName = contactName.trim();
        }

        return ZmStringUtils.safeString(contactName);
    }

    /**
     * For spam from an unknown peer, only the formatted number is shown. For a known contact, the
     * formatted number is shown. With no contact name, the peer location is shown instead, or "".
     */
    @NonNull
    public String getSecondaryName(@Nullable CmmSIPCallItem callItem) {
        if (VideoBoxApplication.getGlobalContext() == null) {
            return "";
        }

        if (callItem == null) {
            return "";
        }

        String contactName = getContactName(callItem);

        boolean isKnownContact = PhoneNumberFormatter.hasContactName(callItem.getPeerNumber(), contactName);
        final boolean isMaybeSpam = (callItem.getSpamType() == 3);
        final boolean isSpam = (callItem.getSpamType() == 2);

        String formattedPhone = callItem.getPeerFormattedNumber();
        if (TextUtils.isEmpty(formattedPhone)) {
            formattedPhone = PhoneNumberFormatter.formatDisplayNumber(callItem.getPeerNumber());
        }

        if (!TextUtils.isEmpty(formattedPhone)) {
            formattedPhone = formattedPhone.trim();
        }

        if (!isKnownContact && (isSpam || isMaybeSpam)) {
            return ZmStringUtils.safeString(formattedPhone);
        }

        if (TextUtils.isEmpty(contactName)) {
            formattedPhone = callItem.getPeerLocation();
            if (TextUtils.isEmpty(formattedPhone)) {
                formattedPhone = "";
            }
        }

        if (!TextUtils.isEmpty(formattedPhone)) {
            formattedPhone = formattedPhone.trim();
        }

        return ZmStringUtils.safeString(formattedPhone);
    }

    /**
     * Same spam rule as getSpamAwareDisplayName, applied to a NOS item. It falls back to the raw
     * "from" number and adds no suffix.
     */
    @NonNull
    public String getNosDisplayName(@Nullable NosSIPCallItem callItem) {
        Context app = VideoBoxApplication.getGlobalContext();
        if (app == null) {
            return "";
        }

        if (callItem == null) {
            return "";
        }

        String contactName = getNosContactName(callItem);

        boolean isKnownContact = PhoneNumberFormatter.hasContactName(callItem.getFrom(), contactName);
        final boolean isMaybeSpam = (callItem.getSpamType() == 3);
        final boolean isSpam = (callItem.getSpamType() == 2);
        if (!isKnownContact && (isSpam || isMaybeSpam)) {
            int stringRes;
            if (isMaybeSpam) {
                stringRes = R.string.zm_sip_history_maybe_spam_183009;
            } else {
                stringRes = R.string.zm_sip_history_spam_183009;
            }
            return app.getString(stringRes);
        }

        String peerName = contactName;
        if (TextUtils.isEmpty(peerName)) {
            peerName = callItem.getFrom();
        }

        if (!TextUtils.isEmpty(peerName)) {
            peerName = peerName.trim();
        }

        return ZmStringUtils.safeString(peerName);
    }

    /**
     * Prefers the local contact name for the "from" number, then the caller's extension name.
     * Never returns null.
     */
    @NonNull
    public String getNosContactName(@Nullable NosSIPCallItem callItem) {
        if (callItem == null) {
            return "";
        }

        String peerNumber = callItem.getFrom();
        String contactName = PhoneSearchHelper.getInstance().getContactNameByNumber(peerNumber);
        if (ZmStringUtils.isEmptyOrNull(contactName)) {
            contactName = callItem.getFromExtName();
        }

        if (!ZmStringUtils.isEmptyOrNull(contactName)) {
            contactName = contactName.trim();
        }

        return ZmStringUtils.safeString(contactName);
    }

    /**
     * For spam from an unknown peer, or for a known contact, the raw "from" number is returned.
     * With no contact name, the caller location is returned, or "".
     */
    @NonNull
    public String getNosLocation(@Nullable NosSIPCallItem callItem) {
        if (VideoBoxApplication.getGlobalContext() == null) {
            return "";
        }

        if (callItem == null) {
            return "";
        }

        String peerNumber = callItem.getFrom();
        String contactName = getNosContactName(callItem);

        boolean isKnownContact = PhoneNumberFormatter.hasContactName(callItem.getFrom(), contactName);
        final boolean isMaybeSpam = (callItem.getSpamType() == 3);
        final boolean isSpam = (callItem.getSpamType() == 2);
        if (!isKnownContact && (isSpam || isMaybeSpam)) {
            return ZmStringUtils.safeString(peerNumber);
        }

        String location = peerNumber;
        if (TextUtils.isEmpty(contactName)) {
            location = callItem.getFromLocation();
            if (TextUtils.isEmpty(location)) {
                location = "";
            }
        }

        if (!TextUtils.isEmpty(location)) {
            location = location.trim();
        }

        return ZmStringUtils.safeString(location);
    }

    public void refreshVCardByCallId(@Nullable String callId) {
        ZMLog.i("CmmSIPCallManager","[refreshVCardByCallId],callId:%s", callId == null ? "NULL" : callId);
        CmmSIPCallItem callItem = getCallItemByCallId(callId);
        if (callItem != null) {
            refreshVCard(callItem.getPeerNumber());
        }
    }

    /**
     * Refreshes the buddy vCard and also starts a web search for the same number.
     */
    public void refreshVCard(String phoneNumber) {
        refreshBuddyVCardByNumber(phoneNumber);
        searchWebByPhoneNumber(phoneNumber);
    }

    /**
     * Only numbers that resolve to a buddy jid cause a vCard refresh.
     */
    public void refreshBuddyVCardByNumber(@Nullable String phone) {
        ZMLog.i("CmmSIPCallManager","[refreshBuddyVCardByNumber],number:%s", phone == null ? "NULL" : phone);
        String jid;
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        jid = PhoneSearchHelper.getInstance().getJidByNumber(phone);
        if (!TextUtils.isEmpty(jid)) {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger != null) {
                messenger.refreshBuddyVCard(jid, true);
            }
        }
    }

    public String getParticipantsLabel(CmmSIPCallItem item) {
        return getParticipantsLabelWithMembers(item, true);
    }

    /**
     * Returns "" for a null item. Returns null when a monitor call has monitor info in neither the
     * item nor CallStateManager. Parts are joined with " & ".
     */
    @Nullable
    public String getParticipantsLabelWithMembers(CmmSIPCallItem item, boolean includePartner) {
        if (item == null) {
            return "";
        }

        String divider = " & ";

        final StringBuilder sb = new StringBuilder();
        // Conference host (role 0): the item's own text first, then each participant when
        // includePartner is set. Participant ids that no longer resolve to a call item are
        // skipped.
        if (item.isInConference() && item.getConferenceRole() == 0) {
            String displayName = buildCallDisplayText(item);
            sb.append(displayName);
            if (includePartner) {
                int count = item.getConferenceParticipantCount();
                for (int i = 0; i < count; ++i) {
                    String subCallId = item.getConferenceParticipantCallIdAt(i);
                    CmmSIPCallItem subItem = getCallItemByCallId(subCallId);
                    if (subItem != null) {
                        if (sb.length() > 0) {
                            sb.append(divider);
                        }
                        displayName = buildCallDisplayText(subItem);
                        sb.append(displayName);
                    }
                }

            }

        } else if (MonitorCallManager.getInstance().isMonitorCall(item)) {
            int monitorType;
            PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfoProto = item.getMonitorInfo();
            if (monitorInfoProto == null) {
                SipMonitorInfo monitorInfo = CallStateManager.getInstance().getCallMonitor(item.getCallId());
                if (monitorInfo == null) {
                    return null;
                }

                monitorType = monitorInfo.getMonitorType();
            } else {
                monitorType = monitorInfoProto.getMonitorType();
            }

            String txtSupervisor;
            // Monitor type 4 shows no supervisor text, only the display name.
            if (monitorType != 4) {
                txtSupervisor = getMonitorSupervisorText(item);
                if (!TextUtils.isEmpty(txtSupervisor)) {
                    sb.append(txtSupervisor);
                }
            }
            String displayName = getDisplayName(item);
            if (!TextUtils.isEmpty(displayName)) {
                if (sb.length() > 0) {
                    sb.append(divider);
                }
                sb.append(displayName);
            }
        } else {
            if (sb.length() > 0) {
                sb.append(divider);
            }
            String displayName = buildCallDisplayText(item);
            sb.append(displayName);
        }

        // When nothing was built, falls back to the formatted peer number, which may itself be
        // empty.
        if (sb.length() <= 0) {
            return item.getPeerFormattedNumber();
        }

        return sb.toString();
    }

    /**
     * Tries the local contact name for the member's number, then the formatted member name, then
     * the formatted number. It may return an empty string.
     */
    @Nullable
    public String getRemoteMemberName(@Nullable PTAppProtos.CmmSIPCallRemoteMemberProto remoteMemberProto) {
        if (remoteMemberProto == null) {
            return null;
        }
        String memberName = PhoneSearchHelper.getInstance().getContactNameByNumber(remoteMemberProto.getNumber());
        if (TextUtils.isEmpty(memberName)) {
            memberName = PhoneNumberFormatter.formatDisplayNumber(remoteMemberProto.getName());
        }
        if (TextUtils.isEmpty(memberName)) {
            memberName = PhoneNumberFormatter.formatDisplayNumber(remoteMemberProto.getNumber());
        }

        return memberName;
    }

    public boolean isCallReadyToShow() {
        return !isSipCallFeatureOn() && isSipCallEnabled();
    }

    public boolean hangupCallItem(CmmSIPCallItem callItem) {
        if (callItem == null) {
            return false;
        }

        return hangupCall(callItem.getCallId());
    }

    public boolean hangupCurrentCall() {
        return hangupCall(getCurrentCallId());
    }


    /**
     * A call held only in activeCall is cleared and reported as terminated locally with reason 1;
     * the API is not asked. Any other call goes to handleCallWithReason with action 7.
     */
    public boolean hangupCall(@Nullable String callId) {
        ZMLog.i("CmmSIPCallManager","[hangupCall] callID=%s", callId);

        if (callId == null) {
            return false;
        }


        // activeCall is read into a local so the check and the comparison use the same reference.
        SipCallItemWrapper pendingCall = activeCall;
        if (pendingCall != null && callId.equals(pendingCall.getCallId())) {
            activeCall = null;
            SIPCallEventListenerUI.getInstance().handleLocalCallTerminate(callId, 1);
            return true;
        }

        return handleCallWithReason(callId, 7);
    }

    /**
     * A null or empty exception list returns without hanging up anything. It does not hang up
     * every call.
     */
    public void hangupCallsExcept(String... callIds) {
        ZMLog.i("CmmSIPCallManager","[hangupCallsWithoutCallId]");
        if (callIds == null || callIds.length == 0) {
            return;
        }
        List<String> exceptCallIds = Arrays.asList(callIds);

        // Iterates a copy of the call stack, so calls hung up inside the loop do not change the
        // list being walked.
        for (String callId : copyCallStack()) {
            if (!exceptCallIds.contains(callId)) {
                hangupCall(callId);
            }
        }
    }

    /**
     * activeCall is cleared before the API check, so a pending call is dropped even when there is
     * no API. A missing API counts as success.
     */
    public boolean hangupAllCalls() {
        ZMLog.i("CmmSIPCallManager","[hangupAllCallsImpl]");
        if (activeCall != null) {
            activeCall = null;
        }

        ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
        if (callAPI == null) {
            ZMLog.i("CmmSIPCallManager","no ISIPCallAPI");
            return true;
        }
        MemLogBuffer.writeMemLog(8, "hangupAllCalls");
        return callAPI.hangupAllCalls();
    }

    /**
     * An empty id or a missing API returns false before anything is logged to the memory log.
     */
    public boolean handleCallWithReason(@Nullable String callID, int action) {

        if(ZmStringUtils.isEmptyOrNull(callID)) {
            ZMLog.i("CmmSIPCallManager","[handleCallWithReason]callID is null");
            return false;

        }
        ZMLog.i("CmmSIPCallManager","[handleCallWithReason]callID is: %s,action is:%d",callID,action);
        ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
        if (callAPI == null) {
            ZMLog.i("CmmSIPCallManager","handleCallWithReason, no exist callId=[" + callID + "],action=[" + action + "]" );
            return false;
        }
        MemLogBuffer.writeMemLog(8, "handleCallWithReason, callID:" + callID + " action:" + action);
        return callAPI.handleCallWithReason(callID, action);
    }

    public boolean handleRecording(String callID, int action) {
        ZMLog.i("CmmSIPCallManager","[handleRecording]callID is: %s,action is:%d",callID,action);
        ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
        if (callAPI == null) {
            ZMLog.i("CmmSIPCallManager","handleRecording, API is NULL");
            return false;
        }
        return callAPI.handleRecording(callID, action);
    }

    public void setAutoRecord(boolean autoRecord) {
        CallAudioManager.getInstance().setAutoRecordEnabled(autoRecord);
    }


    /**
     * The number is dialled through the system dialer only when it is an emergency number and not
     * a custom one. A location report is still sent for custom emergency numbers. Returns false in
     * every other case, including SDK mode and a missing phone number helper.
     */
    public boolean dialEmergencyNumber(Context context, String number) {
        // SDK builds never dial emergency numbers
        if (AppModeHelper.isSDKMode()) {
            return false;
        }

        ZMPhoneNumberHelper phoneNumberHelper = PTApp.getInstance().getZMPhoneNumberHelper();

        boolean isEmergencyNumber = false;
        boolean isCustomEmergencyNumber = false;

        PhoneProtos.PBXEmergencyNumberProto emergencyNumberProto;
        // The country code is passed as its decimal string form.
        if (phoneNumberHelper != null
                && (emergencyNumberProto = phoneNumberHelper.queryEmergencyNumber(number, String.valueOf(getInstance().getCountryCode()))) != null
                && emergencyNumberProto.getIsEmergency()) {
            isEmergencyNumber = true;
            isCustomEmergencyNumber = emergencyNumberProto.getIsCustom();
        }
        if (isEmergencyNumber) {
            sendEmergencyLocation(context, number);
        }

        boolean success = isEmergencyNumber && !isCustomEmergencyNumber;


        if (success) {
            ZmMimeTypeUtils.sendDial(context, number);
        }
        return success;
    }

    /**
     * Reports nothing unless emergency location is enabled and, on API 23 and later, fine location
     * permission has been granted.
     */
    public void sendEmergencyLocation(Context context, String number) {
        if (!SipCallSupport.isEmergencyLocationEnabled()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        String ip = ZmNetworkUtils.getNetworkIP(context);
        String bssid = ZmNetworkUtils.getBssid(context);
        String default_country = SipLocationHelper.getInstance().getDefaultCountry(context);
        SIPCallHelper.reportEmergencyLocation(bssid, ip, default_country, number);
    }

    public int isEmergencyCall(@Nullable String number) {
        return dialPhoneNumber(number, false);
    }


}
