package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.pbx.util.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.ZmZRDetectManager;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallNotifier;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.client.AssistantAppClientMgr;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.sip.SipCallStateTracker;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.sip.SipIncomeActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPhoneNumberUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class CmmSIPCallManager implements PTUI.IPTUIListener {

    public static final long LONG_DELAY_MS = 5000L;
    public static final long DELAY_ONE_SECOND = 1000L;
    private static final String TAG = "CmmSIPCallManager";
    private static boolean sInitialized = false;

    /**
     * the call item of call
     */
    SipCallItemWrapper activeCall;

    boolean dirty = false;
    private boolean pendingFlag = false;

    private String carrierCallId;
    private String carrierNumber;

    private static final int DEFAULT_STATE = 1;
    /**
     * the caller info
     */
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

        public void resolveContact() {
            // A null phone number is searched as an empty string.
            String number = ZmPhoneNumberUtils.getPhoneNumber(ZmStringUtils.safeString(phoneNumber));
            PhoneSearchHelper.NumberSearchResult result = PhoneSearchHelper.getInstance().getSearchResultWithCache(number, false, true);
            if (result != null && result.hasResult()) {
                if (result.getContact() != null) {
                    String dName = result.getContactDisplayName();
                    // A matched contact whose name equals the current display name clears that
                    // name to empty and adopts the match priority as source type.
                    if (!ZmStringUtils.isEmptyOrNull(dName) && dName.equals(this.displayName)) {
                        this.displayName = "";
                        this.sourceType = result.getMatchedPriority();
                    }
                } else if ((PhoneNumberFormatter.isPhoneNumber(this.phoneNumber) && (this.displayName == null || this.displayName.equals(this.phoneNumber))) || this.sourceType == 0) {
                    this.displayName = result.getDisplayName();
                    this.sourceType = result.getMatchedPriority();
                }
            }
        }
    }


    private NetworkStatusReceiver networkStatusReceiver;
    private Stack<String> callIdStack = new Stack<String>();

    private int callCount = 0;


    /**
     * keeps at most the 5 most recent entries
     */
    private Map<String, String> callIdByKey = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(final Map.Entry<String, String> eldest) {
            // Eviction runs after each put and drops the entry inserted earliest, since this map
            // keeps insertion order. Putting an existing key again keeps its old position, so with
            // keys A to E present, re-putting A and then adding F evicts A.
            return size() > 5;
        }
    };


    @Nullable
    public CmmSIPCallItem getCallItemByCallId(@Nullable String callId) {
        ISIPCallAPI isipCallAPI;
        if (TextUtils.isEmpty(callId)) {
            return null;
        }
        // The active call wrapper takes precedence and is returned even when the SIP API is
        // unavailable.
        if (this.activeCall != null && callId.equals(this.activeCall.getCallId())) {
            return this.activeCall;
        }
        isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[getCallItemByCallID] sipAPI is NULL", new Object[0]);
            return null;
        }
        return isipCallAPI.getCallItemByCallID(callId);
    }


    /**
     * Any missing link gives false: the item, its related id, or the related item. A related call
     * counts only if its status is in getCallStatusList.
     */
    public boolean hasRelatedCallInState(String callId) {
        CmmSIPCallItem item = getCallItemByCallId(callId);
        if (item == null) {
            return false;
        }

        String relatedCallId = item.getRelatedCallId();
        if (ZmStringUtils.isEmptyOrNull(relatedCallId)) {
            return false;
        }
        CmmSIPCallItem relatedItem = getCallItemByCallId(relatedCallId);
        if (relatedItem == null) {
            return false;
        }
        int relatedStatus = relatedItem.getCallStatus();
        for (int status : getCallStatusList()) {
            if (relatedStatus == status) {
                return true;
            }
        }
        return false;
    }


    public boolean isLinkedInCall(CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
        String relatedCallId = item.getRelatedCallId();
        if (ZmStringUtils.isEmptyOrNull(relatedCallId)) {
            return false;
        }
        return isCallRelated(relatedCallId);
    }

    public boolean hasOtherBusyCall(CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
        // Other calls are only scanned with more than two ids on the stack. Iterating a copy keeps
        // the loop unaffected by stack changes made meanwhile.
        if (getCallStackSize() > 2) {
            String itemId = item.getCallId();
            for (String callId : new ArrayList<String>(callIdStack)) {
                if (callId.equals(itemId)) {
                    continue;
                }
                if (hasRelatedCallInState(callId)) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isInActiveState() {
        CmmSIPCallItem item = getCurrentCallItem();
        if (item == null) {
            return false;
        }
        int callInfoStatus = item.getCallStatus();
        // Returns false when there is no current call item. Only the listed status codes count as
        // active.
        return callInfoStatus == 28
                || callInfoStatus == 26
                || callInfoStatus == 33
                || callInfoStatus == 31
                || callInfoStatus == 23
                || callInfoStatus == 27
                || callInfoStatus == 30;
    }







    public boolean isCallFlaggedById(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        return isItemFlagged(getCallItemByCallId(callId));
    }

    /**
     * Any non-zero flag value counts as flagged.
     */
    public boolean isItemFlagged(CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
        return item.getCallFlags() != 0;
    }


    public boolean isIdleOrPendingById(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        return isIdleOrPending(getCallItemByCallId(callId));
    }

    public boolean isIdleOrPending(CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
        int callInfoStatus = item.getCallStatus();
        return callInfoStatus == 15 || callInfoStatus == 0;
    }



    public boolean isDirectCallById(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        return isDirectCall(getCallItemByCallId(callId));
    }

    /**
     * Call type 1 only. Type 2 is matched by isIndirectCall, and any other type matches neither.
     */
    public boolean isDirectCall(CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
        return item.getCallType() == 1;
    }


    public boolean isIndirectCallById(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        return isIndirectCall(getCallItemByCallId(callId));
    }

    public boolean isIndirectCall(CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
        return item.getCallType() == 2;
    }

    @Nullable
    public CmmSIPCallItem getFirstRingingItem() {
        // Status 15 is the same code isIdleOrPending and isServiceActive accept. Ignored items are
        // skipped, so null also covers the case where every match is ignored.
        List<CmmSIPCallItem> callList = getCallItemsByStatus(new int[]{15});
        if (callList == null || callList.isEmpty()) {
            return null;
        }
        for (CmmSIPCallItem item : callList) {
            if (!item.isIgnored()) {
                return item;
            }
        }
        return null;
    }

    /**
     * An active NOS call counts even when there is no current SIP call item.
     */
    public boolean isCallOrNosActive() {
        if (CmmSIPNosManager.getInstance().hasActiveNosCall()) {
            return true;
        }
        CmmSIPCallItem item = getCurrentCallItem();
        return item != null && item.isCallActive();
    }



    /**
     * False when the item or its emergency info is missing. Only team call type 3 counts.
     */
    public boolean isEmergencySafetyCall(String callId) {
        CmmSIPCallManager callManager = getInstance();
        CmmSIPCallItem item = callManager.getCallItemByCallId(callId);
        if (item == null) {
            return false;
        }

        PhoneProtos.CmmSIPCallEmergencyInfo callEmergencyInfo = item.getEmergencyInfo();
        if (callEmergencyInfo == null) {
            return false;
        }

        int teamCallType = callEmergencyInfo.getEmSafetyTeamCallType();
        return teamCallType == 3;
    }

    public boolean hasInCallItem() {
        // SDK mode always reports no in-call item, regardless of actual calls.
        if (((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isSDKMode()) {
            return false;
        }
        return getInCallItem() != null;
    }

    public boolean isInCallById(String callId) {
        return isInCall(getCallItemByCallId(callId));
    }

    public boolean isInCall(CmmSIPCallItem callInfo) {
        // A null item is evaluated as if its status were 21.
        int status = 21;
        if (callInfo != null) {
            status = callInfo.getCallStatus();
        }
        ZMLog.i(TAG, "[isInCall]_callStatus:" + status, new Object[0]);
        return isSpecialCallState(status);
    }

    public boolean isServiceActiveById(String callId) {
        return isServiceActive(getCallItemByCallId(callId));
    }

    public boolean isServiceActive(CmmSIPCallItem callInfo) {
        // A null item is treated as status 21, which is neither 20 nor 15, so the result is false.
        int status = 21;
        if (callInfo != null) {
            status = callInfo.getCallStatus();
        }
        ZMLog.i(TAG, "[isInCall]_serviceStatus:" + status, new Object[0]);
        return status == 20 || status == 15;
    }


    public boolean isRecordingStartedById(String callId) {
        return isRecordingStarted(getCallItemByCallId(callId));
    }

    public boolean isRecordingStarted(CmmSIPCallItem callInfo) {
        // A null item reads as status 0, so recording is reported as not started.
        int status = 0;
        if (callInfo != null) {
            status = callInfo.getRecordingStatus();
        }
        ZMLog.i(TAG, "[isRecordingStarted]_recordingStatus:" + status, new Object[0]);
        return status == 1;
    }

    public boolean isRecordingStartedForId(String callId) {
        return isRecordingStarted(getCallItemByCallId(callId));
    }

    public boolean isRecordingIdle(CmmSIPCallItem callInfo) {
        // A null item reads as recording status 0 and so counts as idle.
        int status = 0;
        if (callInfo != null) {
            status = callInfo.getRecordingStatus();
        }
        ZMLog.i(TAG, "[isRecordingIdle]_recordingStatus:" + status, new Object[0]);
        return status == 0;
    }

    /**
     * The order matters. The stack removal comes before the emptiness check below, so that check
     * sees the stack without this call. CallStateManager is still queried for this id (pinned,
     * recording, connecting) before its wrapper is removed as the last step.
     */
    public void onCallTerminated(String callId, int reason) {
        ZMLog.i(TAG, "onCallTerminated", new Object[0]);
        onSipCallStatusChange(29, callId);
        if (this.activeCall != null && callId != null && callId.equals(this.activeCall.getCallId())) {
            this.activeCall = null;
        }
        notifyRemoteMemberLeft(callId, reason);
        removeFromCallStack(callId);
        syncCallCache();
        removeJoinMeetingRequest(callId);
        CallStateManager.getInstance().dropCallParticipant(callId);
        if (CallStateManager.getInstance().isCallPinned(callId)
                || CallStateManager.getInstance().isCallRecording(callId)) {
            if (hasOngoingMeetings()) {
                CallAudioManager.getInstance().updateMeetingAudio(true);
            }
        }
        updateSipNotification();
        updateCallHistoryById(callId, reason);
        checkMissedCallForNotification(callId, reason);
        onConfStopped();
        // A reason of 1 never shows the end-of-call toast. Any other reason shows it only while a
        // meeting is ongoing, toasts are not suppressed and the call was not still connecting.
        if (reason != 1) {
            if (hasOngoingMeetings() && !PhoneNumberFormatter.isToastSuppressed() && !CallStateManager.getInstance().isCallConnecting(callId)) {
                ZMToast.show(VideoBoxApplication.getNonNullInstance(), ((ContextWrapper) VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_sip_end_108086), 1);
            }
        }
        // The audio reset is only queued here. resetAudioDevice reads dirty at call time.
        if (!dirty && !isAnyCallActive()) {
            resetAudioDevice();
        }

        boolean isEmpty = callIdStack.isEmpty();
        if (isEmpty) {
            ZmUIUtils.stopProximityScreenOffWakeLock();
            clearCachedNames();
        }
        // This compares the call id against carrierNumber. It only acts when carrierNumber is
        // non-empty. An empty carrierCallId shows the hand-off toast for 3000 ms. Otherwise Zoom
        // Room detection for carrierCallId is stopped.
        if (!ZmStringUtils.isEmptyOrNull(carrierNumber) && ZmStringUtils.isSameString(callId, carrierNumber)) {
            if (ZmStringUtils.isEmptyOrNull(carrierCallId)) {
                CmmSIPCallManager.getInstance().showToastWithDuration(((ContextWrapper) VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_pbx_hand_off_completed_148025), 3000, false);
            } else {
                ZmZRDetectManager.getInstance().stopDetectingZoomRoom(carrierCallId);
            }
        }
        CallStateManager.getInstance().removeCallWrapper(callId);
    }

    /**
     * Returns the API's total call count without any status filter. Returns 0 when the API is
     * unavailable.
     */
    public int getOtherRingingCount() {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[hasOtherRinging], sipAPI is NULL", new Object[0]);
            return 0;
        }
        return isipCallAPI.getCallCount();
    }

    public boolean hasEmptyCallId() {
        return hasOtherRinging("");
    }

    public boolean isPendingIdleCall(String callId) {
        return isCallItemValidById(callId) && isIdleOrPendingById(callId);
    }

    /**
     * The key mapping is skipped for an empty call key, but the incoming-call handling still runs
     * with notification allowed.
     */
    public void registerCallByKey(String callId) {
        CmmSIPCallItem item = getCallItemByCallId(callId);
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getCallKey())) {
            callIdByKey.put(item.getCallKey(), callId);
        }
        onCallIncoming(item.getCallId(), item.getPeerUri(), item.getPeerNumber(), item.getPeerDisplayName(), true);
    }

    /**
     * With canNotification false, nothing runs, not even the vCard refresh. The notifier and state
     * tracker are told only if the notification was actually shown.
     */
    public void onCallIncoming(String callId, String peerUri, String number, String displayName, boolean canNotification) {
        ZMLog.i(TAG, "onCallIncoming", new Object[0]);
        if (!canNotification) {
            return;
        }

        refreshVCardByCallId(callId);

        Context ctx = VideoBoxApplication.getGlobalContext();
        if (ctx == null) {
            return;
        }
        SipIncomeActivity.launch(ctx, callId);
        if (NotificationMgr.showSipIncomeNotification(ctx, callId)) {
            CallNotifier.getInstance().onIncomingCall(0);
            SipCallStateTracker.getInstance().onIncomingCall(VideoBoxApplication.getGlobalContext());
        }
    }

    /**
     * Shows the dialog with result code 0 after a 1000 ms delay.
     */
    public void showDefaultErrorDialog(final String event, final String parasJson) {
        this.showErrorDialogWithDelay(event, parasJson, 0);
    }

    public void showErrorDialogImmediate(final String event, final String parasJson) {
        showErrorDialogAfter(event, parasJson, 0, 0);
    }

    public void showErrorDialogWithDelay(final String event, final String parasJson, final int resultCode) {
        showErrorDialogAfter(event, parasJson, resultCode, 1000L);
    }

    public void showErrorDialogNoDelay(final String event, final String parasJson, final int resultCode) {
        showErrorDialogAfter(event, parasJson, resultCode, 0L);
    }

    /**
     * Only with an active front activity is the delay honoured. Otherwise the dialog is shown
     * through IntegrationActivity right away and the delay is ignored.
     */
    public void showErrorDialogAfter(final String event, final String parasJson, final int resultCode, final long delay) {
        final ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity != null && activity.isActive()) {
            mainHandler.postDelayed(new ErrorDialogTask(this, event, parasJson, resultCode), delay);
        } else {
            ZMLog.i(TAG, "showErrorDialog, activity == null || !activity.isActive()", new Object[0]);
            IntegrationActivity.showSipErrorDialog(VideoBoxApplication.getNonNullInstance(), event, parasJson, resultCode, 0L, true);
        }
    }




    public void onCallEstablished(@Nullable String callId) {
        ZMLog.i(TAG, "onCallEstablished", new Object[0]);
        CallStateManager.getInstance().setCallEnded(callId);
    }


    @Override
    public void onPTAppEvent(int eventType, long result) {
    }

    @Override
    public void onDataNetworkStatusChanged(boolean isWifi) {
    }

    @Override
    public void onPTAppCustomEvent(int eventType, long result) {

    }




    public void resetAudioDevice() {
        ZMLog.i(TAG, "resetAudioDevice", new Object[0]);
        // dirty is captured now, so changes to it before the posted task runs do not decide
        // whether audio is released.
        final boolean  oldDirty = dirty;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (oldDirty) {
                    AssistantAppClientMgr.getInstance().releaseAudio();
                }
                CallNotifier.getInstance().reset();
                CallAudioManager.getInstance().resetAudio();
            }
        });
    }


    @Nullable
    public PhoneProtos.SipPhoneIntegration getSipPhoneIntegration() {
        ISIPCallConfigration callConfig = getSipCallConfiguration();
        if (callConfig == null) {
            return null;
        }
        return callConfig.getSipPhoneIntegration();
    }

    @Nullable
    public ISIPCallConfigration getSipCallConfiguration() {
        ISIPCallAPI sipCallAPI;
        sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return null;
        }
        return sipCallAPI.getSipCallConfigration();
    }

    /**
     * SDK mode, a missing API or a missing configuration all yield false.
     */
    public boolean isSipCallEnabled2() {
        if (((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isSDKMode()) {
            return false;
        }
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "isSipCallEnabled, api null", new Object[0]);
            return false;
        }
        ISIPCallConfigration isipCallConfigration = isipCallAPI.getSipCallConfigration();
        if (isipCallConfigration == null) {
            ZMLog.e(TAG, "isSipCallEnabled, configration is null", new Object[0]);
            return false;
        }
        return isipCallConfigration.isSipCallEnabled();
    }

    public boolean isSipCallFeatureOn() {
        if (((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isSDKMode()) {
            return false;
        }
        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
            return false;
        }
        return config.isSipFeatureEnabled();
    }


    public boolean isSipCallSupported() {
        if (((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isSDKMode()) {
            return false;
        }

        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
            return false;
        }
        return config.isSipCallSupported();
    }

    public boolean isSipCallReady() {
        return isSipCallFeatureOn() && isSipRegistered();
    }

    public boolean isInDoNotDisturb() {
        ZMLog.i(TAG, "isInDND", new Object[0]);
        NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
        if (notificationSettingMgr == null) {
            return false;
        }
        return notificationSettingMgr.isInDND();
    }

    public boolean isUserOffline() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            return zoomMessenger.getMyPresence() == 0;
        }
        return false;
    }

    public boolean isSipCallEnabledAndRegistered() {
        return isSipCallEnabled2() && isSipRegistered();
    }

    public boolean isSipRegistering() {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "isSipRegistering, api null", new Object[0]);
            return false;
        }
        return isipCallAPI.isSipRegistering();
    }

    public boolean isSipRegistered() {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "isSipRegistered, api null", new Object[0]);
            return false;
        }
        SipRegisterResult registerResult = SipLineManager.getInstance().getRegisterResult();
        // A missing register result counts as status 0. Only status 6 is treated as registered.
        return (registerResult == null ? 0 : registerResult.getRegStatus()) == 6;
    }

    public boolean isSipNotRegistered() {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "isSipNotRegisted, api null", new Object[0]);
            return true;
        }
        SipRegisterResult registerResult = SipLineManager.getInstance().getRegisterResult();
        // Statuses other than 0, 5 and 6 make both this and isSipRegistered false. A missing API
        // makes this true.
        int status = registerResult == null ? 0 : registerResult.getRegStatus();
        return status == 0 || status == 5;
    }

    public boolean hasOngoingMeetings() {
        ZMLog.i(TAG, "hasMeetings", new Object[0]);
        int meetingCallType = SIPCallHelper.getConfStatus();
        // Conference status must be 1 or 2 and the conference process must be running.
        return (meetingCallType == 2 || meetingCallType == 1) && ((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isConfProcessRunning();
    }


    @Nullable
    public CmmSIPCallItem getInCallItem() {
        ISIPCallAPI isipCallAPI;
        CmmSIPCallItem item;
        ZMLog.i(TAG, "[getInCallItem]", new Object[0]);
        isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[getInCallItem] sipAPI is NULL", new Object[0]);
            return null;
        }
        int count = isipCallAPI.getCallCount();
        // Returns the first API item by index in a special call state. The active call wrapper is
        // not consulted here.
        for (int i = 0; i < count; i++) {
            item = isipCallAPI.getCallItemByIndex(i);
            if (item != null && isSpecialCallState(item.getCallStatus())) {
                return item;
            }
        }
        return null;
    }

    public boolean isInCallItemVisible() {
        CmmSIPCallItem item = getInCallItem();
        // True when there is no in-call item. Otherwise holdCall is invoked on it and its result
        // returned.
        return item == null || getInstance().holdCall(item.getCallId());
    }

    @Nullable
    public CmmSIPCallItem getCallItemByIndex(int index) {
        ISIPCallAPI isipCallAPI;
        ZMLog.i(TAG, "[getCallItemByIndex] index=%s", Integer.valueOf(index));
        isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[getCallItemByIndex] sipAPI is NULL", new Object[0]);
            return null;
        }
        return isipCallAPI.getCallItemByIndex(index);
    }

    @Nullable
    public CmmSIPCallItem getCallItemByPeerUri(String peerUri) {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "getCallItemByPeerUri, sipAPI is NULL", new Object[0]);
            return null;
        }
        SipCallItemWrapper sipCallItem = this.activeCall;
        // Unlike getCallItemByCallId, the active call is only consulted after the API check, so
        // without the API it is not returned. peerUri must be non-null whenever an active call
        // exists.
        if (sipCallItem != null && peerUri.equals(sipCallItem.getPeerUri())) {
            return this.activeCall;
        }
        int count = isipCallAPI.getCallCount();
        for (int i = 0; i < count; i++) {
            CmmSIPCallItem item = isipCallAPI.getCallItemByIndex(i);
            if (item != null) {
                ZMLog.i(TAG, "getCallItemByPeerUri, callId:%s, peerUri:%s, displayName:%s, number:%s,status:%d", item.getCallId(), item.getPeerUri(), item.getPeerDisplayName(), item.getPeerNumber(), item.getCallStatus());
                String peerUri2 = item.getPeerUri();
                if (peerUri2 != null && peerUri2.equals(peerUri)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A status value of -1 or below acts as a wildcard and matches every call.
     */
    public List<CmmSIPCallItem> getAllCallItems() {
        return getCallItemsByStatus(-1);
    }

    @Nullable
    public List<CmmSIPCallItem> getCallItemsByStatus(int... status) {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[getAllCallItemList], sipAPI is NULL", new Object[0]);
            return null;
        }
        // The active call is put first in the list when its status matches, or when any wildcard
        // value is given. With 3 API calls and the active call included, the initial capacity is
        // 4.
        boolean includeActive = false;
        SipCallItemWrapper activeCall2 = this.activeCall;
        if (activeCall2 != null) {
            int activeCallStatus = activeCall2.getCallStatus();
            for (int i = 0; i < status.length; i++) {
                if (status[i] > -1) {
                    if (activeCallStatus == status[i]) {
                        includeActive = true;
                        break;
                    }
                } else {
                    includeActive = true;
                }
            }
        }
        int count = isipCallAPI.getCallCount();
        ArrayList<CmmSIPCallItem> callList = new ArrayList<>(includeActive ? count + 1 : count);
        if (includeActive) {
            callList.add(this.activeCall);
        }
        for (int i2 = 0; i2 < count; i2++) {
            CmmSIPCallItem item = isipCallAPI.getCallItemByIndex(i2);
            if (item != null) {
                int curStatus = item.getCallStatus();
                for (int j = 0; j < status.length; j++) {
                    if (status[j] > -1) {
                        if (curStatus == status[j]) {
                            callList.add(item);
                            break;
                        }
                    } else {
                        callList.add(item);
                    }
                }
            }
        }
        return callList;
    }

    /**
     * for call event callback
     */
    private SIPCallEventListenerUI.SipCallEventListener callEventListener = new CallEventListener(this);
    private String curCallId;
    private long startTime;
    private int callCount2 = 0;
    private HashMap<String, String> callExtras = new HashMap<>();

}
