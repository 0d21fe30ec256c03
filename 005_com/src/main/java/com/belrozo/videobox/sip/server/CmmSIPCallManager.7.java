package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.PBXJoinMeetingRequest;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.sip.SipContactInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmPhoneNumberUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class CmmSIPCallManager implements PTUI.IPTUIListener {
    private static final String TAG = "CmmSIPCallManager";

    private final static int DEFAULT_DISPLAY_DURATION = 5000;

    private final static int DEFAULT_STATE = 1;

    private static CmmSIPCallManager instance;

    private static boolean initialized = false;

    public static final String HIDE_CALLER_ID_PREFIX = "*67";

    public static final long DEFAULT_DELAY_MS = 5000L;

    private Stack<String> callIdStack = new Stack<>();

    private int currentCallIndex = 0;

    SipCallItemWrapper activeCall;
    boolean enabled = false;

    HashSet<String> blockedNumbers = new HashSet<>();

    private int callCount = 0;
    private String curCallId;
    private long startTime;
    private String carrierCallId;

    boolean holdPending = false;
    boolean dirty = false;

    private boolean isBlockZoomPhone = false;

    @Nullable
    public List<CmmSIPCallItem> getAllCallItems(String... excludeCallIds) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            ZMLog.i(TAG, "[getAllCallItemListWithoutCallId], sipAPI is NULL");
            return null;
        }
        boolean includeActiveCall = false;
        String activeCallId = "";
        if (activeCall != null) {
            activeCallId = activeCall.getCallID();
            if (excludeCallIds == null || excludeCallIds.length <= 0) {
                includeActiveCall = true;
            } else {
                includeActiveCall = true;
                for (int i = 0; i < excludeCallIds.length; i++) {
                    if (excludeCallIds[i].equals(activeCallId)) {
                        includeActiveCall = false;
                        break;
                    }
                }
            }
        }
        int callItemCount = sipCallAPI.getCallCount();
        // The list is sized for the active call plus every API item. For example, with an active
        // call and 3 API items the capacity is 4.
        int size = (includeActiveCall ? 1 : 0) + callItemCount;
        List<CmmSIPCallItem> callItems = new ArrayList<CmmSIPCallItem>(size);
        if (includeActiveCall) {
            callItems.add(activeCall);
        }
        for (int i = 0; i < callItemCount; ++i) {
            CmmSIPCallItem callItem = sipCallAPI.getCallItemByIndex(i);
            if (callItem == null) {
                continue;
            }
            String callId = callItem.getCallID();
            if (excludeCallIds != null && excludeCallIds.length > 0) {
                boolean excluded = false;
                for (int j = 0; j < excludeCallIds.length; j++) {
                    if (excludeCallIds[j].equals(callId)) {
                        excluded = true;
                        break;
                    }
                }
                if (!excluded) {
                    callItems.add(callItem);
                }
            } else {
                callItems.add(callItem);
            }
        }
        return callItems;
    }

    /**
     * Audio is deactivated only outside SDK mode and only once SIP is initialised.
     */
    public void stopSipIfNeeded() {
        if (!VideoBoxApplication.getNonNullInstance().isSDKMode() && isSipInited()) {
            CallAudioManager.getInstance().setActive(false);
        }
    }

    /**
     * Always null in SDK mode, and null when no call configuration exists.
     */
    @Nullable
    public PhoneProtos.CloudPBX getCloudPBX() {
        if (VideoBoxApplication.getNonNullInstance().isSDKMode()) {
            return null;
        }

        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
            return null;
        }

        return config.getCloudPBX();
    }

    /**
     * Null when either the line manager or the cloud PBX is unavailable.
     */
    @Nullable
    public List<String> getCallerIdList() {
        ISIPLineMgrAPI lineMgr = getLineMgrAPI();
        if (lineMgr == null) {
            return null;
        }
        PhoneProtos.CloudPBX pbx = getInstance().getCloudPBX();
        if (pbx == null) {
            return null;
        }

        return lineMgr.getCallerIdList(pbx.getNewCallerId());
    }

    @Nullable
    public List<String> getCallerIdNumbers() {
        List<String> callerIds = getCallerIdList();
        return PhoneNumberFormatter.formatPhoneNumbers(callerIds);
    }

    /**
     * Returns null for an empty or null list. Entries with an empty number are skipped, so the
     * result can still be an empty list.
     */
    @Nullable
    public List<SipContactInfo> getSipCallerIds() {
        List<PhoneProtos.SipCallerIDProto> sipCallerIDProtoList = CallerIdManager.getInstance().getCallerIds();

        if (ZmCollectionsUtils.isCollectionEmpty(sipCallerIDProtoList)) {
            return null;
        }

        List<SipContactInfo> callerIDInfoList = new ArrayList<>();
        for (PhoneProtos.SipCallerIDProto sipCallerIDProto : sipCallerIDProtoList) {
            String num = sipCallerIDProto.getNumber();
            if (ZmStringUtils.isEmptyOrNull(num)) {
                continue;
            }
            SipContactInfo contactInfo = new SipContactInfo(
                    num,
                    sipCallerIDProto.getName(),
                    sipCallerIDProto.getExtensionLevel());
            callerIDInfoList.add(contactInfo);
        }
        return callerIDInfoList;
    }


    @Nullable
    public ISIPLineMgrAPI getLineMgrAPI() {
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        if (api == null) {
            return null;
        }

        return api.getSIPLineMgrAPI();
    }

    /**
     * Falls back to 1 when the SIP call feature is off, when there is no PBX, or when the code is
     * empty or not an integer. For example, "44" gives 44, while "abc" is logged and gives 1.
     */
    public int getCountryCode() {
        int countryCode = 1;
        if (isSipCallFeatureOn()) {
            PhoneProtos.CloudPBX pbx = getCloudPBX();
            if (pbx != null) {
                String countryCodeStr = pbx.getCountryCode();
                if (!ZmStringUtils.isEmptyOrNull(countryCodeStr)) {
                    try {
                        countryCode = Integer.parseInt(countryCodeStr);
                    } catch (Exception e) {
                        ZMLog.i(TAG, "[getCountryCode] %s not a valid integer number", countryCodeStr);
                    }
                }
            }
        }
        return countryCode;
    }


    /**
     * The stack holds at most 4 calls. With 3 calls a new one can be added, and with 4 it cannot.
     */
    public boolean canAddCall() {
        return (callIdStack.size() < 4);
    }

    public boolean isCallStackFull() {
        return (callIdStack.size() == 4);
    }

    /**
     * This is true for any stack size up to and including 4.
     */
    public boolean isStackWithinLimit() {
        return canAddCall() || isCallStackFull();
    }

    public boolean isCallConnecting(String callId) {
        CmmSIPCallItem callItem = getCallItemByCallId(callId);
        return callItem != null && callItem.isConnecting();
    }

    public boolean hasMultipleCalls() {
        return (callIdStack.size() > 1);
    }

    /**
     * The call must have a nonzero direction and a status of 0, 33, 5 or 20. Missing items give
     * false.
     */
    public boolean isCallMeetingCapable(String callId) {
        CmmSIPCallItem callItem = getInstance().getCallItemByCallId(callId);
        if (callItem != null) {
            int direction = callItem.getCallDirection();
            int status = callItem.getCallStatus();
            return direction != 0 && (status == 0 || status == 33 || status == 5 || status == 20);
        }
        return false;
    }


    /**
     * The returned stack is a separate container, so pushing to or popping from it leaves the
     * manager's stack unchanged.
     */
    @NonNull
    public Stack<String> copyCallStack() {
        Stack<String> copyStack = new Stack<>();
        if (callIdStack != null) {
            copyStack.addAll(callIdStack);
        }
        return copyStack;
    }

    /**
     * An empty stack always gives false, even for a conference member. Otherwise a call is related
     * if its own id is on the stack, or if it is a role 1 conference member whose host id is on
     * the stack.
     */
    public boolean isCallRelated(String callId) {
        if (callIdStack.size() <= 0) {
            return false;
        }
        if (callIdStack.contains(callId)) {
            return true;
        }
        CmmSIPCallItem callItem = getCallItemByCallId(callId);
        if (callItem == null) {
            return false;
        }
        if (!callItem.isInConference()) {
            return false;
        }
        if (callItem.getConferenceRole() != 1) {
            return false;
        }
        String parentId = callItem.getConferenceHostCallId();
        return callIdStack.contains(parentId);
    }

    /**
     * This performs the same reset as clearCallStack. The index returns to 0 so getCurrentCallId
     * stays in range once calls are pushed again.
     */
    public void resetCallStack() {
        callIdStack.clear();
        currentCallIndex = 0;
    }

    public void clearCallStack() {
        callIdStack.clear();
        currentCallIndex = 0;
    }

    /**
     * Empty ids and ids already on the stack are ignored, so each call appears once. After a push
     * the new top becomes current. For example, pushing a third call sets currentCallIndex to 2.
     */
    public void pushCall(String callId) {
        if (ZmStringUtils.isEmptyOrNull(callId) || callIdStack.contains(callId)) {
            return;
        }
        callIdStack.push(callId);
        currentCallIndex = Math.max(callIdStack.size() - 1, 0);
    }

    public boolean isCurrentCallFlagged() {
        String callId = getCurrentCallId();
        return CmmSIPCallItem.isFlagged(callId);
    }

    /**
     * Returns null when the stack is empty. Otherwise this relies on currentCallIndex staying
     * inside the stack, which pushCall, resetCurrentCall and the two clear methods maintain.
     */
    @Nullable
    public String getCurrentCallId() {
        if (callIdStack.isEmpty()) {
            return null;
        }
        return callIdStack.get(currentCallIndex);
    }

    @Nullable
    public CmmSIPCallItem getCurrentCallItem() {
        String callId = getCurrentCallId();
        if (!ZmStringUtils.isEmptyOrNull(callId)) {
            return getCallItemByCallId(callId);
        }
        return null;
    }

    /**
     * A call that is not yet on the stack is pushed only when isCallItemRemovable allows it.
     * pushCall already makes a newly pushed call current, so the index search below runs only for
     * a call that was already on the stack.
     */
    public void resetCurrentCall(String callId) {
        ZMLog.i(TAG, "[resetCurrentCall] callId:%s", callId);
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            return;
        }
        if (!callIdStack.contains(callId) && isCallItemRemovable(callId)) {
            ZMLog.i(TAG, "[resetCurrentCall] callId:%s add to cache", callId);
            pushCall(callId);
        }
        if (callIdStack.contains(callId)) {
            if (!callId.equals(getCurrentCallId())) {
                List<String> callIds = new ArrayList<String>(callIdStack);
                int count = callIds.size();
                for (int i = 0; i < count; ++i) {
                    if (callId.equals(callIds.get(i))) {
                        currentCallIndex = i;
                        break;
                    }
                }
            }
        }
    }

    public int getCallStackSize() {
        return callIdStack.size();
    }

    public boolean hasCalls() {
        return getCallStackSize() > 0;
    }

    public int getCurrentCallIndex() {
        return currentCallIndex;
    }

    public boolean hasConferenceCall() {
        List<String> callIds = new ArrayList<String>(callIdStack);
        int count = callIds.size();
        for (int i = 0; i < count; ++i) {
            CmmSIPCallItem callItem = getCallItemByCallId(callIds.get(i));
            if (callItem != null && callItem.isInConference()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every occurrence of each excluded id is removed. Ids with no call item, or whose item has
     * ended, are dropped. Stack order is kept.
     */
    @NonNull
    public List<String> getCallIdsExcluding(String... callIdsExcluded) {
        List<String> callIds = new ArrayList<String>(callIdStack);
        if (callIdsExcluded != null && callIdsExcluded.length > 0) {
            callIds.removeAll(Arrays.asList(callIdsExcluded));
        }
        List<String> filteredList = new ArrayList<>();
        for (int i = 0; i < callIds.size(); ++i) {
            String callId = callIds.get(i);
            CmmSIPCallItem callItem = getCallItemByCallId(callId);
            if (callItem != null && !callItem.isEnded()) {
                filteredList.add(callId);
            }
        }
        return filteredList;
    }

    public boolean hasPendingRequest(String callId) {
        return CallStateManager.getInstance().isCallParked(callId);
    }

    /**
     * The prompt appears only when both items exist, exactly one is registered, and at least one
     * is muted. On confirmation only the first muted item is unmuted before merging. In every
     * other case the merge runs at once. onDone runs only after mergeCall.
     */
    public void mergeCalls(@NonNull final ZMActivity activity, final String callId1, final String callId2, @Nullable final Runnable onDone) {
        final CmmSIPCallItem callItem1 = getCallItemByCallId(callId1);
        final CmmSIPCallItem callItem2 = getCallItemByCallId(callId2);
        if (callItem1 != null && callItem2 != null &&
                (isCallRegistered(callItem1) != isCallRegistered(callItem2)) &&
                (callItem1.isMuted() || callItem2.isMuted())) {
            DialogUtils.showAlertDialog(activity,
                    activity.getString(R.string.zm_sip_merge_call_prompt_title_285599),
                    activity.getString(R.string.zm_sip_merge_call_prompt_msg_285599),
                    R.string.zm_sip_merge_call_prompt_positive_285599,
                    R.string.zm_sip_merge_call_prompt_negative_285599,
                    (dlg, which) -> {
                        if (callItem1.isMuted()) {
                            setCallMuted(callItem1, false);
                        } else if (callItem2.isMuted()) {
                            setCallMuted(callItem2, false);
                        }
                        mergeCall(callId1, callId2);
                        if (onDone != null) {
                            onDone.run();
                        }
                    });
        } else {
            mergeCall(callId1, callId2);
            if (onDone != null) {
                onDone.run();
            }
        }
    }

    public boolean isSpecialCallState(int status) {
        return status == 28 || status == 26;
    }

    public boolean isSipOptionEnabled() {
        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
            return false;
        }
        return config.isSipOptionEnabled();
    }

    public boolean isCallSupported() {
        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
            return false;
        }
        return config.isCallSupported(true);
    }

    @Nullable
    public String getCallConfigValue() {
        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
            return null;
        }
        return config.getConfigValue();
    }

    /**
     * Returns false without a configuration or for an empty number. The configuration is never
     * asked about an empty string.
     */
    public boolean isDialableNumber(String number) {
        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
            return false;
        }

        if (TextUtils.isEmpty(number)) {
            return false;
        }

        return config.isDialableNumber(number);
    }

    public boolean startMeeting(String callId) {
        ZMLog.i(TAG, "[startMeeting]");
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (sipAPI == null) {
            ZMLog.i(TAG, "[startMeeting], sipAPI is NULL");
            return false;
        }
        return sipAPI.startMeeting(callId);
    }

    /**
     * Merged members are updated before the upgrade is attempted. A missing SIP API records no
     * failure and shows no toast. Only a false result from upgradeToMeeting adds the id to the
     * failure list.
     */
    public void upgradeToMeeting(String callId, long meetingNum, @Nullable String rawCallId) {
        ZMLog.i(TAG, "[upgradeToMeeting], callId:%s, meetingNum:%d"
                , callId, meetingNum);

        CallStateManager.getInstance().updateMergedCallMembers(callId);

        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        List<String> failedCallIds = new ArrayList<String>();
        if (sipAPI != null) {
            boolean isOK = sipAPI.upgradeToMeeting(callId, meetingNum, rawCallId);
            if (!isOK) {
                failedCallIds.add(callId);
            }
        }
        if ((VideoBoxApplication.getGlobalContext() != null) && !ZmCollectionsUtils.isListEmpty(failedCallIds)) {
            int count = failedCallIds.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < count; i++) {
                // Names are joined with a trailing comma that is trimmed below. For example,
                // "A,B," becomes "A,B".
                builder.append(getDisplayNameByCallId(failedCallIds.get(i))).append(",");
            }
            if (builder.length() > 0) { // delete the redundant comma symbol
                builder.deleteCharAt(builder.length() - 1);
                ZMToast.show(VideoBoxApplication.getGlobalContext(),
                        VideoBoxApplication.getGlobalContext()
                                .getString(R.string.zm_sip_upgrade_to_meeting_failed_with_name_53992, builder.toString()),
                        Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * This calls transferToMeeting, so it changes state rather than only reading it. It returns 3
     * when the SIP API is missing. A result of 0 clears both the call state and the meeting state
     * for the id.
     */
    public int getJoinMeetingStatus(String callId) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return 3;
        }

        int ret = sipCallAPI.transferToMeeting(callId);

        if (ret == 0) {
            CallStateManager.getInstance().removeCallState(callId);
            CallStateManager.getInstance().removeMeetingState(callId);
        }

        return ret;
    }


    public boolean joinMeeting(String callId) {

        ZMLog.i(TAG, "joinMeeting, callId:%s", callId);
        if (TextUtils.isEmpty(callId)) {
            return false;
        }

        // Joining is refused with an error dialog whenever isSipAvailableNow() is true.
        if (isSipAvailableNow()) {
            Context context = VideoBoxApplication.getNonNullInstance();
            CmmSIPCallManager.getInstance().showErrorDialog(
                    context.getString(R.string.zm_title_error),
                    context.getString(R.string.zm_sip_can_not_accept_meeting_on_phone_call_111899));
            return false;
        }

        PBXJoinMeetingRequest request = getJoinMeetingRequest(callId);
        if (request == null) {
            return false;
        }

        // A type 2 request is removed before joining, so it cannot be used a second time.
        if (request.getType() == 2) {
            removeJoinMeetingRequest(callId);
        }
        return doJoinMeeting(request.getCallId(), request.getMeetingNum(), request.getPMILinkName(), request.getP(), 0,
                request.getType());
    }

    public boolean sendCancelMeetingResult(String callId) {
        ZMLog.i(TAG, "[sendCancelMeetingResult], callId:%s", callId);
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            ZMLog.i(TAG, "[sendCancelMeetingResult], sipAPI is NULL");
            return false;
        }
        boolean isOk = sipCallAPI.sendMeetingResult(callId, 6);
        ZMLog.i(TAG, "[sendCancelMeetingResult], callId:%s, isOk:%b",
                callId, isOk);

        return isOk;
    }

    /**
     * If no request is stored under this id, the lookup falls back through the conference. A role
     * 1 member uses its host's request, and a role 0 host uses the first participant that has one.
     * The returned request may therefore carry a different call id, so callers should use
     * request.getCallId().
     */
    @Nullable
    public PBXJoinMeetingRequest getJoinMeetingRequest(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return null;
        }
        PBXJoinMeetingRequest request = CallStateManager.getInstance().getJoinMeetingRequest(callId);
        if (request == null) {
            CmmSIPCallItem callItem = getCallItemByCallId(callId);
            if (callItem == null) {
                return null;
            }
            if (callItem.isInConference()) {
                int relationType = callItem.getConferenceRole();
                if (relationType == 1) {
                    String parentCallId = callItem.getConferenceHostCallId();
                    request = CallStateManager.getInstance().getJoinMeetingRequest(parentCallId);
                } else if (relationType == 0) {
                    int count = callItem.getConferenceParticipantCount();
                    for (int i = 0; i < count; i++) {
                        String childCallId = callItem.getConferenceParticipantCallId(i);
                        request = CallStateManager.getInstance().getJoinMeetingRequest(childCallId);
                        if (request != null) {
                            break;
                        }
                    }
                }
            }
        }
        if (request != null) {
            ZMLog.i(TAG, "getJoinMeetingRequest, request.callId:%s,meetingNum:%d", request.getCallId(), request.getMeetingNum());
        }
        return request;
    }

    public void storeJoinMeetingRequest(String callId, PBXJoinMeetingRequest request) {
        CallStateManager.getInstance().putJoinMeetingRequest(callId, request);
    }

    public void removeJoinMeetingRequest(String callId) {
        CallStateManager.getInstance().removeJoinMeetingRequest(callId);
    }

    public boolean hasJoinMeetingRequest(String callId) {
        return getJoinMeetingRequest(callId) != null;
    }

    public boolean showJoinMeetingUI(String callId) {
        ZMLog.i(TAG, "[showJoinMeetingUI], callId:%s", callId);
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        // The invite uses the request's call id, which can be a conference relative of callId.
        PBXJoinMeetingRequest request = getJoinMeetingRequest(callId);
        if (request == null) {
            return false;
        }

        showIncomingMeetingInvite(request.getCallId(), request.getMeetingNum(), request.getP());
        return true;
    }

    /**
     * A missing call item yields an empty phone number and an empty display name. Every string is
     * passed through emptyIfNull because protobuf builder setters reject null.
     */
    public void showIncomingMeetingInvite(String callId, long meetingNum, @Nullable String meetingPwd) {
        ZMLog.i(TAG, "[showJoinMeetingUI], callId:%s", callId);
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        CmmSIPCallItem callItem = getCallItemByCallId(callId);
        String phoneNumber = ZmStringUtils.emptyIfNull(callItem == null ? "" : callItem.getPeerNumber());
        String fromUserID = ZmStringUtils.emptyIfNull(PhoneSearchHelper.getInstance().getJidByPhoneNumber(phoneNumber));
        String fromUserScreenName = ZmStringUtils.emptyIfNull(getDisplayName(callItem));
        String password = ZmStringUtils.emptyIfNull(meetingPwd);
        PTAppProtos.InvitationItem invitationItem = PTAppProtos.InvitationItem.newBuilder()
                .setCallerPhoneNumber(phoneNumber)
                .setFromUserID(fromUserID)
                .setFromUserScreenName(fromUserScreenName)
                .setIsAudioOnlyMeeting(false)
                .setIsShareOnlyMeeting(false)
                .setMeetingNumber(meetingNum)
                .setPassword(password)
                .setSenderJID(fromUserID)
                .setReceiverJID("")
                .setPbxCallId(callId)
                .setMeetingId("")
                .setMeetingOption(0L)
                .setFromUserDevice("")
                .build();
        IncomingCallManager.getInstance().onConfInvitation(invitationItem);
    }

    public void addCallListener(SipCallEventManager.CallListener listener) {
        if (listener == null) {
            return;
        }
        SipCallEventManager.getInstance().addListener(listener);
    }

    public void removeCallListener(SipCallEventManager.CallListener listener) {
        if (listener == null) {
            return;
        }
        SipCallEventManager.getInstance().removeListener(listener);
    }

    public void uploadExceptionMemoryLog(int type, String from, String version) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            ZMLog.i(TAG, "[uploadExceptionMemoryLog], sipAPI is NULL");
            return;
        }
        sipCallAPI.uploadExceptionMemoryLog(type, from, version);
    }

    /**
     * Requires the feature to be on, a configuration, and register status 4. It is also suppressed
     * while isSipStatusNotified() is true.
     */
    public boolean isSipRegisterFailed() {
        ISIPCallConfigration configration = getSipCallConfiguration();
        return isSipCallFeatureOn() && configration != null &&
                configration.getRegisterStatus() == 4 && !this.isSipStatusNotified();
    }

    /**
     * This returns the isBlockZoomPhone field.
     */
    public boolean isSipStatusNotified() {
        return this.isBlockZoomPhone;
    }

    public boolean isSipRegisterForbidden() {
        ISIPCallConfigration configration = getSipCallConfiguration();
        return isSipCallFeatureOn() && configration != null &&
                configration.getRegisterStatus() == 3;
    }

    /**
     * Returns false without a data network. The dialog is shown only when a front activity exists
     * and is active, but the result is false either way.
     */
    public boolean checkDataNetwork(Context context) {
        if (!ZmNetworkUtils.hasDataNetwork(context)) {
            ZMActivity zmActivity = ZMActivity.getFrontActivity();
            if (zmActivity != null && zmActivity.isActive()) {
                new ZMAlertDialog.Builder(zmActivity)
                        .setTitle(R.string.zm_sip_error_network_unavailable_99728)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show();
            }
            return false;
        }

        return true;
    }

    /**
     * As with the network check, the dialog depends on an active front activity, but forbidden
     * registration always returns false.
     */
    public boolean checkRegistrationAllowed(Context context) {
        if (getInstance().isSipRegisterForbidden()) {
            ZMActivity zmActivity = ZMActivity.getFrontActivity();
            if (zmActivity != null && zmActivity.isActive()) {
                new ZMAlertDialog.Builder(zmActivity)
                        .setTitle(R.string.zm_sip_error_reg_403_99728)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show();
            }
            return false;
        }

        return true;
    }

    public CmmSIPCallItem getNextCallItem(CmmSIPCallItem current) {
        boolean isBridged = isLinkedInCall(current);
        return findOtherCallItem(current, isBridged);
    }

    /**
     * A bridged call returns its linked call. Otherwise a result exists only with exactly 2
     * stacked calls, and it is the one whose id differs from current. If current is not on the
     * stack, the bottom entry is returned.
     */
    @Nullable
    public CmmSIPCallItem findOtherCallItem(CmmSIPCallItem current, boolean isBridged) {
        if (current == null) {
            return null;
        }

        // Work on a snapshot so the size check and the index reads below see the same contents.
        Stack<String> callStack = copyCallStack();
        if (callStack.size() != 2 && !isBridged) {
            return null;
        }

        String nextId = isBridged ? current.getLinkedCallId() :
                callStack.get(0).equals(current.getCallID()) ? callStack.get(1) : callStack.get(0);
        return getCallItemByCallId(nextId);
    }

    public static class CallerInfo {
        public CallerInfo(@Nullable String displayName, @Nullable String phoneNumber, int sourceType) {
            this.displayName = displayName;
            this.phoneNumber = phoneNumber;
            this.sourceType = sourceType;
        }

        @Nullable
        public String displayName;

        @Nullable
        public String phoneNumber;

        @Nullable
        public PhoneSearchHelper.NumberSearchResult contact;

        public int sourceType;

        /**
         * A cached search result is used. When it holds a contact whose display name equals
         * displayName, displayName is cleared and the match priority is taken. Without a contact,
         * the result's name replaces displayName only in two cases: when the number is valid and
         * displayName is null or equal to the number, or when sourceType is 0.
         */
        public void resolveContact() {
            String pn = ZmPhoneNumberUtils.getPhoneNumber(ZmStringUtils.safeString(phoneNumber));
            PhoneSearchHelper.NumberSearchResult contact = PhoneSearchHelper.getInstance().getSearchResultWithCache(pn, false, true);
            if (contact != null && contact.hasResult()) {
                if (contact.getContact() != null) {
                    String cName = contact.getContactDisplayName();
                    if (!ZmStringUtils.isEmptyOrNull(cName) && cName.equals(displayName)) {
                        displayName = "";
                        sourceType = contact.getMatchedPriority();
                    }
                } else {
                    if ((PhoneNumberFormatter.isValidPhoneNumber(phoneNumber) &&
                            (this.displayName == null || this.displayName.equals(this.phoneNumber))) ||
                            sourceType == 0) {
                        displayName = contact.getDisplayName();
                        sourceType = contact.getMatchedPriority();
                    }
                }
            }
        }


    }
}
