package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.dialog.ConfirmDialog;
import com.belrozo.videobox.dialog.SipCallerIdDialog;
import com.belrozo.videobox.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallNotifier;
import com.belrozo.videobox.sip.CmmCallPeerDataBean;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.monitor.AgentStatusInfo;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.SipMonitorInfo;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.NotificationMgr;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmPhoneNumberUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class CmmSIPCallManager implements PTUI.IPTUIListener {

    private static final String TAG = "CmmSIPCallManager";

    /**
     * Delay in milliseconds before a confirmed call is placed.
     */
    private static final int DELAY_ACTION_READY_FOR_CALL = 30;

    public static final long DELAY_ONE_SECOND = 1000;
    private static final int DEFAULT_STATE = 1;
    private static boolean initialized = false;
    private Stack<String> callIdStack = new Stack<>();
    /**
     * Index of the top of callIdStack, not the stack size. It is 0 both for an empty stack and for
     * one entry.
     */
    private int callCount2 = 0;
    SipCallItemWrapper activeCall;
    private long startTime;
    private String currentCallId;
    boolean holdPending = false;
    boolean dirty = false;
    private boolean useWebApi = false;
    private HashMap<String, String> callExtras = new HashMap<>();
    private SIPCallEventListenerUI.SipCallEventListener callEventListener = new SIPCallEventListenerUI.SipCallEventListener() {
    };

    public static class CallerInfo {
        @Nullable
        public String displayName;
        @Nullable
        public String phoneNumber;
        public int sourceType;
        @Nullable
        public PhoneSearchHelper.NumberSearchResult contact;

        public CallerInfo(@Nullable String displayName, @Nullable String phoneNumber, int sourceType) {
            this.displayName = displayName;
            this.phoneNumber = phoneNumber;
            this.sourceType = sourceType;
        }

        /**
         * Only one branch applies. A matched contact whose name equals displayName clears
         * displayName. A bare phone number with no name, or with a name equal to the number, takes
         * the search name. Any other entry takes the search name only when sourceType is still 0.
         * Each of these also replaces sourceType with the matched priority. No search result
         * leaves all fields as they were.
         */
        public void resolveContact(){
            String phoneNumber = ZmPhoneNumberUtils.getPhoneNumber(ZmStringUtils.safeString(this.phoneNumber));
            PhoneSearchHelper.NumberSearchResult numberSearchResult =
                    PhoneSearchHelper.getInstance().getSearchResultWithCache(phoneNumber, false, true);
            if (numberSearchResult == null || !numberSearchResult.hasResult()) {
                return;
            }
            if (numberSearchResult.getContact() != null) {
                String name = numberSearchResult.getContactDisplayName();
                if (!ZmStringUtils.isEmptyOrNull(name) && name.equals(displayName)) {
                    displayName = "";
                    sourceType = numberSearchResult.getMatchedPriority();
                }
            } else if (PhoneNumberFormatter.Companion.isPhoneNumber(this.phoneNumber) && (displayName == null || displayName.equals(this.phoneNumber))) {
                this.displayName = numberSearchResult.getDisplayName();
                sourceType = numberSearchResult.getMatchedPriority();
            } else if (sourceType == 0) {
                this.displayName = numberSearchResult.getDisplayName();
                sourceType = numberSearchResult.getMatchedPriority();
            }
        }
    }

    private void handleCallItem(CmmSIPCallItem callItem) {
        updateLocalCallHistory(callItem, 0);
    }

    // 根据号码在web上查询联系人
    private void searchWebByPhoneNumber(final String phone) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            String params = ZmStringUtils.parseListAsStringWithSeperator(
                    Arrays.asList(new Integer[]{0, 1, 4, 6, 7, 8, 3, 2, 5}), ",");
            zoomMessenger.webSearchByphoneNumber(phone, params);
        }
    }

    private String buildCallDisplayText(@NonNull CmmSIPCallItem callItem) {
        final String separator = " & ";
        StringBuilder sb = new StringBuilder();

        String displayName = getDisplayName(callItem);
        if (!TextUtils.isEmpty(displayName)) {
            sb.append(displayName);
        }

        PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo = callItem.getEmergencyInfo();
        // The emergency number is added only for safety team call type 2 with a begin time above 0
        // and a non-empty national number.
        if (emergencyInfo != null && emergencyInfo.getEmSafetyTeamCallType() == 2
                && emergencyInfo.getEmBegintime() > 0
                && !TextUtils.isEmpty(emergencyInfo.getEmNationalNumber())) {
            // A separator goes in only when something came before, so missing parts leave no stray
            // " & ". Name, emergency number and supervisor give "Name & 911 & Sup".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(emergencyInfo.getEmNationalNumber());
        }

        String supervisorName = getMonitorSupervisorText(callItem);
        if (!TextUtils.isEmpty(supervisorName)) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(supervisorName);
        }

        String remoteMemberName = getRemoteMembersText(callItem);
        if (!TextUtils.isEmpty(remoteMemberName)) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(remoteMemberName);
        }

        return sb.toString();
    }

    @Nullable
    private String getRemoteMembersText(@Nullable CmmSIPCallItem callItem) {
        if (callItem == null) return null;
        List<PTAppProtos.CmmSIPCallRemoteMemberProto> remoteMembers = callItem.getRemoteMembers();
        if (remoteMembers == null || remoteMembers.isEmpty()) {
            return null;
        }

        final String separator = " & ";
        StringBuilder sb = new StringBuilder();
        int count = remoteMembers.size();
        for (int i = 0; i < count; i++) {
            PTAppProtos.CmmSIPCallRemoteMemberProto remoteMember = remoteMembers.get(i);
            sb.append(getRemoteMemberName(remoteMember));
            // Members are joined with no trailing separator: three members give "A & B & C".
            if (i < count - 1) {
                sb.append(separator);
            }
        }

        return sb.toString();
    }

    @Nullable
    private String getMonitorSupervisorText(@Nullable CmmSIPCallItem callItem) {
        if (callItem == null) return null;
        boolean isCurrentCallInMonitor = CmmSIPLineManager.getInstance().isInMonitor(callItem);
        if (isCurrentCallInMonitor) {
            SipMonitorInfo sipMonitorInfo = CallStateManager.getInstance().getCallMonitor(callItem.getCallId());
            SipMonitorInfo.CustomerInfo customerInfo;
            if (sipMonitorInfo != null && (customerInfo = sipMonitorInfo.getCustomerInfo()) != null) {
                // When the tracked monitor info has a customer, its result is final. Entity type 4
                // returns null without trying the agent status.
                return customerInfo.getEntityType() != 4 ? customerInfo.getName() : null;
            }

            PhoneProtos.CmmSIPCallMonitorInfoProto callMonitorInfo = callItem.getMonitorInfo();
            if (callMonitorInfo == null) {
                return null;
            }

            AgentStatusInfo agentStatusInfo = CmmSIPLineManager.getInstance().getAgentStatus(callMonitorInfo.getMonitorId());
            if (agentStatusInfo != null) {
                return agentStatusInfo.getName();
            }
        } else {
            SipMonitorInfo sipMonitorInfo = CallStateManager.getInstance().getCallMonitor(callItem.getCallId());
            if (sipMonitorInfo == null) {
                return null;
            }
            PhoneProtos.CmmSIPCallRemoteMonitorInfoProto remoteMonitorInfo = sipMonitorInfo.getRemoteMonitorInfo();
            // Outside monitoring, a supervisor name comes only from remote monitor type 3.
            if (remoteMonitorInfo != null && remoteMonitorInfo.getMonitorType() == 3) {
                return remoteMonitorInfo.getSupervisorName();
            }
        }
        return null;
    }

    /**
     * Runs the pre-call confirmations as a chain of stages keyed by index: 0 is the blocked caller
     * ID disclaimer, 1 is the in-meeting warning and 2 is the monitored-call alert. A stage that
     * shows a dialog returns -11 and its callback calls back in with the next index, so stages
     * already passed are never shown again. Returns -12 when there is no front activity, and 0
     * once the call has been posted.
     */
    private int confirmCallPeer(@NonNull final CmmCallPeerDataBean callPeerData, int index) {
        ZMLog.i(TAG, "[confirmCallPeer],%s,%d", callPeerData.toString(), index);
        ZMActivity context = ZMActivity.getFrontActivity();
        if (context == null) {
            return -12;
        }
        if (index == 0) {
            // The index is raised before the check, so a stage whose condition does not hold falls
            // through to the next stage in the same call.
            index++;
            final ISIPCallConfigration config = getInstance().getSipCallConfiguration();
            if (callPeerData.getPeerUri() != null
                && (callPeerData.getPeerUri().startsWith("*67") || callPeerData.getPeerUri().startsWith("*mp"))
                && config != null && config.isShowBlockCallerIdDisclaimer()) {
                ZMLog.i(TAG, "[confirmCallPeer],isShowBlockCallerIdDisclaimer");
                final int curIndex = index;
                // Both buttons continue to stage 1. The positive one also clears the disclaimer
                // flag, so later calls to these prefixes skip this dialog.
                SipCallerIdDialog.show(context, new SipCallerIdDialog.CallerIdListener() {
                    @Override
                    public void onPositive() {
                        config.setShowBlockCallerIdDisclaimer(false);
                        confirmCallPeer(callPeerData, curIndex);
                    }

                    @Override
                    public void onNegative() {
                        confirmCallPeer(callPeerData, curIndex);
                    }
                });
                return -11;
            }
        }

        if (index == 1) {
            index++;
            if (getInstance().hasOngoingMeetings() && CallAudioManager.getInstance().isAudioInMeeting()) {
                ZMLog.i(TAG, "[confirmCallPeer],isAudioInMeeting");
                final int curIndex = index;
                // Only onConfirm continues the chain. Any other way of closing the dialog leaves
                // the call unplaced.
                ConfirmDialog.showTwoButtonDialog(context,
                    context.getString(R.string.zm_sip_callpeer_inmeeting_title_108086),
                    context.getString(R.string.zm_sip_callpeer_inmeeting_msg_108086),
                    new ConfirmDialog.SIPDialogCallback() {
                        @Override
                        public void onConfirm() {
                            confirmCallPeer(callPeerData, curIndex);
                        }
                    }
                );
                return -11;
            }
        }

        if (index == 2) {
            index++;
            if (CmmSIPLineManager.getInstance().isCurrentCallMonitored()) {
                ZMLog.i(TAG, "[confirmCallPeer],isMonitorCall");
                final int curIndex = index;
                DialogUtils.showAlertDialog(
                    context,
                    context.getString(R.string.zm_sip_title_start_call_in_monitor_148065),
                    context.getString(R.string.zm_sip_msg_end_call_in_monitor_148065),
                    R.string.zm_sip_end_and_continue_148065,
                    R.string.zm_btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmCallPeer(callPeerData, curIndex);
                        }
                    }
                );
                return -11;
            }
        }

        postDoCallPeer(callPeerData);
        return 0;
    }

    private void postDoCallPeer(@NonNull final CmmCallPeerDataBean callPeerData) {
        ZMLog.i(TAG, "[postDoCallPeer]");
        // The call is placed DELAY_ACTION_READY_FOR_CALL (30) milliseconds later, not at once.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doCallPeer(callPeerData);
            }
        }, DELAY_ACTION_READY_FOR_CALL);
    }

    private void doCallPeer(@NonNull CmmCallPeerDataBean callPeerData) {
        ZMLog.i(TAG, "[doCallPeer]");
        // When no call is on the stack, this is the first call, so notification 0 is cancelled and
        // auto record is reset before dialing.
        if (getCallStackSize() <= 0) {
            CallNotifier.getInstance().cancelNotification(0);
            setAutoRecord(false);
        }

        CallAudioManager.getInstance().prepareAudio();

        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (null == sipAPI) {
            ZMLog.i(TAG, "sipAPI is NULL");
            return;
        }
        String phoneNumber = ZmStringUtils.safeString(callPeerData.getPeerUri());
        String name = callPeerData.getPeerName();
        int sourceType = callPeerData.getNumberType();

        CallerInfo callerInfo = new CallerInfo(name, phoneNumber, sourceType);
        // The contact is resolved before dialing, so the name and number type sent with the call
        // may differ from what the caller passed in.
        callerInfo.resolveContact();
        callPeerData.setPeerName(callerInfo.displayName);
        callPeerData.setNumberType(callerInfo.sourceType);
        ZMLog.i(TAG, "[doCallPeer]%s", callPeerData.toString());
        // If the SDK refuses the call and the number is not blocked, a local call item is created
        // in its place so the UI still shows the outgoing call.
        if (!sipAPI.callPeerWithData(callPeerData)) {
            ZMLog.i(TAG, "callPeerWithData fail:%s", phoneNumber);
            if (isNumberBlocked(phoneNumber)) {
                return;
            }
            callPeer(callPeerData);
        }

        isDialableNumber(phoneNumber);
    }

    private void callPeer(@NonNull final CmmCallPeerDataBean callPeerData) {
        callPeerInLocal(callPeerData, false);
    }

    private void callPeerInLocal(@NonNull CmmCallPeerDataBean callPeerData, final boolean isLocal) {
        ZMLog.i(TAG, "callPeerInLocal:%s", callPeerData.getPeerUri());
        SipCallItemWrapper call = new SipCallItemWrapper(callPeerData);
        call.setLocal(isLocal);
        activeCall = call;
        SIPCallEventListenerUI.getInstance().handleLocalNewCallGenerate(call.getCallId(), call.getPeerUri());
    }

    private void handleUnavailableCall(@Nullable String callId, int action) {
        handleCallForUnavailable(callId, action, false);
    }

    private void handleCallForUnavailable(@Nullable String callId, int action, boolean isSetActive) {
        ZMLog.i(TAG, "handleCallForUnavailable, callId:%s,scenario:%d,keepCall:%b", callId, action, isSetActive);

        if (TextUtils.isEmpty(callId)) {
            return;
        }

        // A NOS call that is ringing with the same sid as this call is left alone, and no command
        // or dismiss is sent.
        if (CmmSIPNosManager.getInstance().isNosSIPCallRinging()) {
            NosSIPCallItem nosCall = CmmSIPNosManager.getInstance().getRingingNosCall();
            CmmSIPCallItem callItem = getCallItemByCallId(callId);
            if (nosCall != null && callItem != null
                    && ZmStringUtils.isSameStringForNotAllowNull(nosCall.getSid(), callItem.getSid()) && nosCall.isRinging()) {
                return;
            }
        }

        if (isIndirectCallById(callId)) {
            sendCallCommandType2(callId, action);
            CallStateManager.getInstance().setCallAnswered(callId);
            return;
        }
        CmmSIPCallItem activeCallItem = getCurrentCallItem();
        if (activeCallItem != null && callId != null && !callId.equals(activeCallItem.getCallId()) && activeCallItem.isBusy()) {
            sendCallCommand(callId, action);
            CallStateManager.getInstance().setCallAnswered(callId);
            return;
        }
        boolean isFeatureOn = isSipCallFeatureOn();
        String tmpLineId;
        CmmSIPCallItem callItem;
        CmmSIPLine line;
        // This branch runs only when isSetActive is false and the call sits on a line that is
        // found and not shared. Assignments inside the condition fill callItem, tmpLineId and line
        // in order, and each step needs the one before it.
        if (isFeatureOn && !isSetActive && (callItem = getCallItemByCallId(callId)) != null
                && !TextUtils.isEmpty(tmpLineId = callItem.getLineId())
                && (line = SipLineManager.getInstance().getLineById(tmpLineId)) != null && !line.isShared()) {
            sendCallCommand(callId, action);
            CallStateManager.getInstance().setCallAnswered(callId);
            return;
        }
        if (!isFeatureOn && isSipCallEnabled() && !isSetActive) {
            sendCallCommand(callId, action);
            CallStateManager.getInstance().setCallAnswered(callId);
            return;
        }

        // Reached when isSetActive is true or no branch above matched, so the call is dismissed
        // instead of sent a command.
        dismissCall(callId);
    }

    @Nullable
    private String getCachedName(@Nullable String callId) {
        if (this.callExtras == null) {
            return null;
        }
        String cachedName = null;
        // A null call id, or a missing map, gives null instead of a lookup.
        if (callId != null) {
            cachedName = this.callExtras.get(callId);
        }
        return cachedName;
    }

    private void clearCachedNames() {
        if (this.callExtras != null) {
            this.callExtras.clear();
        }
    }

    /**
     * 远端成员离开时提示并播放离开提示音
     */
    private void notifyRemoteMemberLeft(@Nullable String callId, int rtpReason) {
        if (ZmStringUtils.isEmptyOrSpace(callId)) {
            return;
        }
        // Reason 1 and untracked calls give no toast, tone or dirty flag.
        if (rtpReason == 1) {
            return;
        }
        if (!CallStateManager.getInstance().isTrackedCall(callId)) {
            return;
        }
        String text = null;
        // With members left the toast names the call. Otherwise it reports the call as ended.
        if (CallStateManager.getInstance().hasRemainingMembers(callId)) {
            String userName = getDisplayNameByCallId(callId);
            text = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_remote_member_has_left_current_103630, userName);
        } else {
            text = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_call_ended_211879);
        }
        showToast(text);
        // The leave tone is played after the toast, and dirty is set only on this path.
        playTone("leave.pcm", 6, 2);
        dirty = true;
    }

    private void checkMissedCallForNotification(String callId, int uiReason) {
        ZMLog.i(TAG, "checkMissedCallForNotification,callId:%s, reason:%d", callId == null ? "NULL" : callId, uiReason);
        if(TextUtils.isEmpty(callId)) {
            return;
        }
        CmmSIPCallItem callItem = getCallItemByCallId(callId);
        //极端情况下，callItem为空时
        if (callItem == null) {
            return;
        }
        // The && binds tighter than ||. Return when reason 1 comes with a call that is not missed
        // or is indirect, or whenever reason is 5.
        if (uiReason == 1 && (!CallStateManager.getInstance().isCallMissed(callId) || isIndirectCallById(callId))
                || uiReason == 5) {
            return;
        }
        if (!callItem.isInbound()) {
            return;
        }
        int lastActionType = callItem.getLastActionType();
        ZMLog.i(TAG, "checkMissedCallForNotification,callId:%s, lastActionType:%d", callId == null ? "NULL" : callId, lastActionType);
        if (lastActionType != 0) {
            return;
        }
        // A second call with the same sid that is still active means the call was taken elsewhere,
        // so no missed-call notice is shown.
        boolean hasOtherActiveCall = hasOtherActiveCall(callId, callItem.getSid());
        if(hasOtherActiveCall) {
            ZMLog.i(TAG,"checkMissedCallForNotification,hasOtherCallWithSidInSdk,callId:%s, sid:%s", callId == null ? "NULL" : callId, ZmStringUtils.safeString(callItem.getSid()));
            return;
        }
        Context globalContext = VideoBoxApplication.getGlobalContext();
        if (globalContext == null) {
            return;
        }
        // The name falls back from the spam-aware name to the peer display name and then to the
        // peer number.
        String displayName = getSpamAwareDisplayName(callItem);
        if (TextUtils.isEmpty(displayName)) {
            displayName = callItem.getPeerDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = callItem.getPeerNumber();
            }
        }
        NotificationMgr.SipNotificationInfo builder = new NotificationMgr.SipNotificationInfo(displayName,
                globalContext.getString(R.string.zm_sip_missed_sip_call_title_111899), callItem.getSid(), displayName, callItem.getPeerNumber());

        String mSid = callItem.getSid();
        // 如果sid 为空，则用callid 代替
        if (TextUtils.isEmpty(mSid)) {
            mSid = callItem.getCallId();
        }
        NotificationMgr.showMissedSipCallNotification(globalContext, mSid, builder);
    }

    /**
     * 判定是否有其他正在响铃的电话
     *
     * @param curCallId 当前callId
     */
    private boolean hasOtherRinging(String curCallId) {
        ZMLog.i(TAG, "[hasOtherRinging], curCallId:%s", curCallId);
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (null == sipAPI) {
            ZMLog.i(TAG, "[hasOtherRinging], sipAPI is NULL");
            return false;
        }
        // A pending local call item counts as ringing, and the SDK list is not checked.
        if (activeCall != null) {
            ZMLog.i(TAG, "[hasOtherRinging], mCallItemLocal != null");
            return true;
        }
        if (CmmSIPNosManager.getInstance().isNosSIPCallRinging()) {
            ZMLog.i(TAG, "[hasOtherRinging], isNosSIPCallRinging");
            return true;
        }
        int count = sipAPI.getCallCount();
        for (int i = 0; i < count; ++i) {
            CmmSIPCallItem callItem = sipAPI.getCallItemAt(i);
            if (callItem != null) {
                String id = callItem.getCallId();
                // Items with a null id are always counted as other calls.
                if (id == null || !id.equals(curCallId)) {
                    int status = callItem.getCallStatus();
                    ZMLog.i(TAG, "[hasOtherRinging], %s,%d", id, status);
                    // Hidden items never count, whatever their status.
                    if (callItem.isHidden()) {
                        continue;
                    }
                    // Only statuses 15 and 0 count as ringing here.
                    if (status == 15 || status == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isCallItemValidById(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return false;
        }

        CmmSIPCallItem call = getCallItemByCallId(callId);
        if (call == null) {
            return false;
        }
        return isCallItemValid(call);
    }

    private boolean isCallItemValid(CmmSIPCallItem callItem) {
        // A call item is valid only when both its call id and peer URI are non-empty.
        boolean ret = null != callItem
                && !TextUtils.isEmpty(callItem.getCallId())
                && !TextUtils.isEmpty(callItem.getPeerUri());
        if (callItem != null) {
            ZMLog.i(TAG, "isCallItemValid, %b, callId:%s, peerURI:%s, createTime:%d", ret, callItem.getCallId(), callItem.getPeerUri(), callItem.getCreateTime());
        }
        return ret;
    }

    private void removeCallState(String callId) {
        resetCurrentCall(callId);
        onCallEstablished(callId);
    }

    public static boolean isSipAvailableNow() {
        return CmmSIPCallManager.isSipAvailable(VideoBoxApplication.getGlobalContext());
    }

    public static boolean isSipAvailable(@Nullable Context cxt) {
        return CallAudioManager.isSipAvailable(cxt);
    }

    private boolean isCallItemRemovable(String callid) {
        CmmSIPCallItem callItem = getInstance().getCallItemByCallId(callid);
        if (callItem == null) {
            return false;
        }
        return isRemovableCallItem(callItem);
    }

    private boolean isRemovableCallItem(CmmSIPCallItem cmmSIPCallItem) {
        if (cmmSIPCallItem == null) {
            return false;
        }
        // Removable means a plain call or a conference with role 0, not hidden, and active by
        // isCallActive.
        return ((!cmmSIPCallItem.isConference() || cmmSIPCallItem.getConferenceRole() == 0)
                && !cmmSIPCallItem.isHidden()) && isCallActive(cmmSIPCallItem);
    }

    /**
     * 从callIdStack中移除callId，并更新栈顶下标
     *
     * @param callId
     */
    final void removeFromCallStack(String callId) {
        if (callIdStack.isEmpty()) {
            return;
        }
        if (callIdStack.contains(callId)) {
            // Stack.remove(Object) drops only the first matching entry.
            callIdStack.remove(callId);
            // callCount2 is kept as the index of the stack top. Removing one of 3 ids leaves 2, so
            // it becomes 1. An empty stack gives 0.
            callCount2 = Math.max(callIdStack.size() - 1, 0);
        }
    }

    private boolean mergeCall(String srcCallId, String destCallId) {
        if (TextUtils.isEmpty(srcCallId)) {
            ZMLog.i(TAG, "[mergeCall] , srcCallId is NULL");
            return false;
        }
        if (TextUtils.isEmpty(destCallId)) {
            ZMLog.i(TAG, "[mergeCall] , destCallId is NULL");
            return false;
        }
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (null == sipAPI) {
            ZMLog.i(TAG, "[mergeCall], sipAPI is NULL");
            return false;
        }
        // Audio is prepared before the SDK merge, just as before dialing.
        CallAudioManager.getInstance().prepareAudio();
        return sipAPI.mergeCall(srcCallId, destCallId);
    }

    private void syncCallCache() {
        ZMLog.i(TAG, "[syncCallCache]");
        List<CmmSIPCallItem> callItems = getAllCallItems();
        String currentId = null;
        ArrayList<String> cacheItemList = new ArrayList<>();
        if (callItems != null) {
            int size = callItems.size();
            for (int i = 0; i < size; i++) {
                CmmSIPCallItem callItem = callItems.get(i);
                String id = callItem.getCallId();
                ZMLog.i(TAG, "syncCallCache,i:%d, id:%s, status: %d, isConference:%b, role:%d",
                        i, id, callItem.getCallStatus(), callItem.isConference(), callItem.getConferenceRole());

                boolean isRemovable = !TextUtils.isEmpty(id) && isRemovableCallItem(callItem);
                if (isRemovable) {
                    cacheItemList.add(id);
                    // When several removable items are in a special state, the last one in SDK
                    // order wins.
                    if (isSpecialCallState(callItem.getCallStatus())) {
                        currentId = id;
                    }
                }
            }
        }
        resetCallStack(cacheItemList);

        ZMLog.i(TAG, "syncCallCache, curId:%s", currentId);
        if (!TextUtils.isEmpty(currentId)) {
            // cacheItemList cannot be empty here, because currentId is only set for ids added to
            // it. The current call is moved only when it is not already the last item, which is
            // the top of the stack.
            if (!TextUtils.equals(currentId, cacheItemList.get(cacheItemList.size() - 1))) {
                resetCurrentCall(currentId);
            }
        }
    }

    private void resetCallStack(List<String> cacheItemList) {
        resetCallStack();
        if (!ZmCollectionsUtils.isListEmpty(cacheItemList)) {
            callIdStack.addAll(cacheItemList);
            // Top index of the rebuilt stack: 4 ids give 3. A single id and an empty list both
            // give 0.
            callCount2 = cacheItemList.size() - 1;
        } else {
            callCount2 = 0;
        }
    }

    /**
     * 结束的通话中，被转接或在别处接听的仍视为活动通话
     */
    private boolean isCallActive(CmmSIPCallItem cmmSIPCallItem) {
        int status = cmmSIPCallItem.getCallStatus();
        // Status 15 still counts as active when the last action type is 1, 2 or 3. Any other
        // action type falls through to the status list.
        if (status == 15) {
            int lastActionType = cmmSIPCallItem.getLastActionType();
            if (lastActionType == 3 ||
                    lastActionType == 1 ||
                    lastActionType == 2
                    ) {
                return true;
            }
        }
        return isStatusInList(status);
    }

    private boolean isStatusInList(int status) {
        int[] temp = getCallStatusList();
        for (int i : temp) {
            if (i == status) {
                return true;
            }
        }
        return false;
    }

    // 视为活动通话的状态
    private int[] getCallStatusList() {
        // A new array is built on each call, so callers cannot change the shared list.
        return new int[]{26, 33, 31, 28, 27, 30, 20, 0};
    }

}
