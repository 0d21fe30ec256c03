package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.PbxE2EECallStartMeetingDialogActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.sip.SipCallStatusData;
import com.belrozo.videobox.event.SipCallEvent;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.PBXJoinMeetingRequest;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.client.AssistantAppClientMgr;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.view.sip.MeetingSipCallPanel;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmPhoneNumberUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class CmmSIPCallManager implements PTUI.IPTUIListener {

    public static class CallerInfo {
        @Nullable
        public String displayName;
        @Nullable
        public String phoneNumber;
        public int sourceType;
        @Nullable
        public PhoneSearchHelper.NumberSearchResult contact;

        public CallerInfo(@Nullable String name, @Nullable String phone, int type) {
            displayName = name;
            phoneNumber = phone;
            sourceType = type;
        }

        /**
         * Looks the number up in the search cache and may overwrite displayName and sourceType in
         * place. Nothing changes when the lookup finds no result.
         */
        public void resolveContact() {
            // safeString keeps a null phoneNumber from reaching the number parser.
            String num = ZmPhoneNumberUtils.getPhoneNumber(ZmStringUtils.safeString(phoneNumber));
            PhoneSearchHelper.NumberSearchResult result = PhoneSearchHelper.getInstance().getSearchResultWithCache(num, false, true);
            if (result != null && result.hasResult()) {
                if (result.getContact() == null) {
                    // Precedence makes this (number-like phone AND name missing or equal to the
                    // phone) OR sourceType == 0, so a source type of 0 always takes the looked-up
                    // name. For example, name "5551234" with phone "5551234" is replaced by the
                    // result's display name.
                    if (PhoneNumberFormatter.isPhoneNumber(phoneNumber) && (displayName == null || displayName.equals(phoneNumber)) || sourceType == 0) {
                        displayName = result.getDisplayName();
                        sourceType = result.getMatchedPriority();
                    }
                } else {
                    String sugContactName = result.getContactDisplayName();
                    // When the matched contact's name equals the current name, the name is cleared
                    // to "" rather than duplicated, and only the priority is taken from the
                    // result.
                    if (!ZmStringUtils.isEmptyOrNull(sugContactName) && sugContactName.equals(displayName)) {
                        displayName = "";
                        sourceType = result.getMatchedPriority();
                    }
                }
            }
        }
    }

    private int callCount = 0;
    private long startTime;
    private String curCallId;
    private MeetingSipCallPanel sipCallView;
    private VideoBoxApplication.ConfProcessListener confProcessListener = new VideoBoxApplication.ConfProcessListener() {
        @Override
        public void onConfProcessStarted() {
            onConfStarted();
        }

        @Override
        public void onConfProcessStopped() {
            onConfStopped();
        }
    };

    private HashMap<String, String> callExtras = new HashMap<>();
    private boolean isBlockZoomPhone = false;
    private NetworkStatusReceiver networkStatusReceiver;

    boolean enabled = false;

    /**
     * On failure, a toast names the call, and it is skipped when there is no global context. On
     * success, the meeting starts at once unless the E2EE dialog takes over.
     */
    private void onUpgradeToMeetingResult(String callId, long meetingNum, String meetingUrl, boolean success) {
        if (!success) {
            if (VideoBoxApplication.getGlobalContext() == null) {
                return;
            }
            String displayName = getCallDisplayName(callId);
            ZMToast.show(VideoBoxApplication.getGlobalContext(),
                    VideoBoxApplication.getGlobalContext()
                    .getString(R.string.zm_sip_upgrade_to_meeting_failed_with_name_53992, new Object[]{displayName}), 1);
        } else {
            CmmSIPCallItem item = getInstance().getCallItemByCallId(callId);
            // E2EE calls ask for confirmation before the meeting is started
            if (item != null && getInstance().isE2EECall(item) && !PbxE2EEHelper.canStartMeetingDirectly()
                    && VideoBoxApplication.getGlobalContext() != null) {
                PbxE2EECallStartMeetingDialogActivity.show(VideoBoxApplication.getGlobalContext(), callId, meetingNum, meetingUrl);
                // The dialog owns starting the meeting from here, so returning prevents a second
                // start.
                return;
            }
            startUpgradedMeeting(callId, meetingNum, meetingUrl);
        }
    }

    private boolean joinMeeting(String callId, long meetingNum, String meetingUrl, String password, int videoOption, int joinOption) {
        ZMLog.i("CmmSIPCallManager", "[joinMeeting], callId:%s, meetingNum:%d, videoOption:%d", callId, meetingNum, videoOption);
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            ZMLog.i("CmmSIPCallManager", "[joinMeeting], sipAPI is NULL");
            return false;
        }
        boolean result;
        // A positive meeting number joins by number. Zero or a negative number falls back to the
        // URL, and that path drops videoOption and joinOption.
        if (meetingNum > 0L) {
            result = sipCallAPI.joinMeeting(callId, meetingNum, password, videoOption, joinOption);
        } else {
            result = sipCallAPI.joinMeetingByUrl(callId, meetingUrl, password);
        }
        ZMLog.i("CmmSIPCallManager", "[joinMeeting], callId:%s,result:%b", callId, result);
        return result;
    }

    /**
     * The request is always stored. Only the current call is notified now, so requests for other
     * calls wait in storage.
     */
    private void handleJoinMeetingRequest(String callId, long meetingNum, String meetingUrl, String password, int videoOption) {
        addJoinMeetingRequest(callId, new PBXJoinMeetingRequest(callId, meetingNum, meetingUrl, password, videoOption));
        String currentCallId = getCurrentCallId();
        if (currentCallId != null && currentCallId.equals(callId)) {
            notifyJoinMeetingRequest(callId);
        }
    }

    private void onJoinMeetingResult(String callId, boolean success) {
        if (VideoBoxApplication.getGlobalContext() == null) {
            return;
        }
        if (!success) {
            ZMToast.show(VideoBoxApplication.getGlobalContext(), R.string.zm_sip_join_meeting_failed_53992, 1);
        }
    }

    private void showCallTipDelayed(@NonNull String callId, int type, boolean flag, int duration) {
        showCallTipDelayed(callId, type, flag, duration, 0, null);
    }

    /**
     * Every tip is delayed by 500 ms on the main handler. The short overload passes extra 0 and no
     * drawable.
     */
    private void showCallTipDelayed(@NonNull String callId, int type, boolean flag, int duration, int extra, @Nullable Drawable drawable) {
        mainHandler.postDelayed(new DelayedCallTipTask(this, extra, duration, flag, callId, type, drawable), 500L);
    }

    private void showRemoteMemberChangedTip(@Nullable String callId, int event, @Nullable PTAppProtos.CmmSIPCallRemoteMemberProto proto) {
        if (ZmStringUtils.isEmptyOrSpace(callId)) {
            return;
        }
        Context context = VideoBoxApplication.getNonNullInstance();
        String currentCallId = getCurrentCallId();
        String message = null;
        String memberName = getInstance().getRemoteMemberDisplayName(proto);
        // Members without a display name produce no tip.
        if (TextUtils.isEmpty(memberName)) {
            return;
        }
        // put spaces between the digits of a plain number
        if (TextUtils.isDigitsOnly(memberName)) {
            // split("") yields one element per character, so "1234" is handled as four digits.
            memberName = ZmStringUtils.digitJoin(memberName.split(""), " ");
        }
        // Event 1 builds a joined message and event 2 a left message. Any other event leaves
        // message null, and nothing is shown.
        if (event == 1) {
            if (callId.equals(currentCallId)) {
                message = context.getString(R.string.zm_pbx_remote_member_has_joined_current_103630, memberName);
            } else {
                String callName = getCallDisplayName(callId);
                // A tip about a non-current call needs that call's name, and without one nothing
                // is shown.
                if (TextUtils.isEmpty(callName)) {
                    return;
                }
                if (TextUtils.isDigitsOnly(callName)) {
                    callName = ZmStringUtils.digitJoin(callName.split(""), " ");
                }
                message = context.getString(R.string.zm_pbx_remote_member_has_joined_other_103630, memberName, callName);
            }
        } else if (event == 2) {
            if (callId.equals(currentCallId)) {
                message = context.getString(R.string.zm_pbx_remote_member_has_left_current_103630, memberName);
            } else {
                String callName = getCallDisplayName(callId);
                if (TextUtils.isEmpty(callName)) {
                    return;
                }
                if (TextUtils.isDigitsOnly(callName)) {
                    callName = ZmStringUtils.digitJoin(callName.split(""), " ");
                }
                message = context.getString(R.string.zm_pbx_remote_member_has_left_other_103630, memberName, callName);
            }
        }
        if (ZmStringUtils.isEmptyOrSpace(message)) {
            return;
        }
        showTip(message);
    }

    /**
     * Resets the count to 1 instead of incrementing, and restarts the clock.
     */
    final void markSessionStarted() {
        callCount = 1;
        startTime = System.currentTimeMillis();
    }


    public String getPbxPath() {
        return curCallId;
    }

    /**
     * Null or empty clears the current path. Otherwise the leading run of slashes is removed, so
     * "///123/x" becomes "123/x". Inner slashes are kept.
     */
    public void setPbxPath(String pbxPath) {
        if (TextUtils.isEmpty(pbxPath)) {
            curCallId = null;
            return;
        }
        if (pbxPath.startsWith("/")) {
            pbxPath = pbxPath.replaceFirst("/+", "");
        }
        curCallId = pbxPath;
    }

    public boolean transferCall(long blindTransferMode, String num) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return false;
        }

        String callId = getCurrentCallId();
        if (TextUtils.isEmpty(callId)) {
            return false;
        }

        // Only a successful transfer marks the call active. A failed one leaves its state
        // untouched.
        boolean reuslt = sipCallAPI.transferCall(callId, blindTransferMode, num, 2);
        if (reuslt) {
            CallStateManager.getInstance().setCallStatusActive(callId);
        }
        return reuslt;
    }

    public boolean isCurrentCallValid() {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return false;
        }

        String callId = getCurrentCallId();
        if (TextUtils.isEmpty(callId)) {
            return false;
        }

        return sipCallAPI.isCallValid(callId);
    }


    public boolean sendCallDigits(@NonNull String digits, String dtmfModel) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return false;
        }
        String callId = getCurrentCallId();
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        // Only digits that were sent mark the call active.
        boolean reuslt = sipCallAPI.sendCallDigits(callId, digits, dtmfModel);
        if (reuslt) {
            CallStateManager.getInstance().setCallStatusActive(callId);
        }
        return reuslt;
    }


    public void postEvent() {
        EventBus.getDefault().post(new SipCallEvent());
    }

    public String getSipAccount() {
        return SipAccountManager.getInstance().getAccountName();
    }

    public boolean isSipAllowed() {
        return SipAccountManager.getInstance().isSipAllowed();
    }

    /**
     * Only registration status 5 counts as an error. A missing result or a missing call API both
     * report no error.
     */
    public boolean hasSipRegisterError() {
        ZMLog.i("CmmSIPCallManager", "isSipRegisterError");

        if (SipAccountManager.getInstance().getRegisterResult() == null) {
            return false;
        }
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            ZMLog.i("CmmSIPCallManager", "isSipRegisterError, api null");
            return false;
        }

        SipRegisterResult res = SipAccountManager.getInstance().getRegisterResult();
        int retCode = res != null ? res.getRegStatus() : 0;
        ZMLog.i("CmmSIPCallManager", "isSipRegisterError, register status:%d", retCode);
        return retCode == 5;
    }


    /**
     * Losing the data network alone is enough to count as unavailable, whatever the registration
     * state.
     */
    public boolean isSipUnavailable() {
        return !ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getGlobalContext()) || hasSipRegisterError();
    }


    /**
     * When both flags are on, the feature-on check wins and only the cloud PBX object is examined.
     */
    public boolean isPbxSetupPending() {
        if (isSipCallFeatureOn()) {
            return getCloudPBX() == null;
        } else if (isSipCallEnabled2()) {
            return getSipPhoneIntegration() == null;
        }
        return false;
    }

    @Nullable
    public String getRecordingErrorMessage(int ret) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return null;
        }

        // Codes other than 1 to 3, including 4, map to the internal-error text.
        switch (ret) {
            case 1:
                return context.getString(R.string.zm_sip_recording_incorrect_state_37980);
            case 2:
                return context.getString(R.string.zm_sip_recording_same_request_in_progress_37980);
            case 3:
                return context.getString(R.string.zm_sip_recording_disabled_37980);
            case 4:
            default:
                return context.getString(R.string.zm_sip_recording_internal_error_37980);
        }
    }

    public void addCallListener(SIPCallEventListenerUI.CallEventListener listener) {
        if (listener == null) {
            return;
        }

        SIPCallEventListenerUI.getInstance().addListener(listener);
    }

    public void removeCallListener(SIPCallEventListenerUI.CallEventListener listener) {
        if (listener == null) {
            return;
        }
        SIPCallEventListenerUI.getInstance().removeListener(listener);
    }

    public boolean isSipServiceRunning() {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return false;
        }
        return sipCallAPI.isServiceRunning();
    }


    public boolean isSipCallAvailable() {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return false;
        }
        return sipCallAPI.isCallAvailable();
    }


    public void onSipCallStatusChange(int status, String callId) {
        ZMLog.d("CmmSIPCallManager", "onSipCallStatusChange begin, status=%s  callId=%s", status, callId);

        SipCallStatusData event = new SipCallStatusData(status, callId);

        // The broadcast goes out for every status, before any cleanup.
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(7, event));

        // Statuses 26 and 28 drop the stored state for this call. All other statuses keep it.
        if (status == 26 || status == 28) {
            removeCallState(callId);
        }

        ZMLog.d("CmmSIPCallManager", "onSipCallStatusChange end");
    }


    /**
     * Without a receiver, listeners are silently not added or removed.
     */
    public void addNetworkListener(NetworkStatusReceiver.SimpleNetworkStatusListener listener) {
        if (networkStatusReceiver != null) {
            networkStatusReceiver.addListener(listener);
        }
    }

    public void removeNetworkListener(NetworkStatusReceiver.SimpleNetworkStatusListener listener) {
        if (networkStatusReceiver != null) {
            networkStatusReceiver.removeListener(listener);
        }
    }


    /**
     * initialize() runs even when SIP calling is disabled. The rest runs only when it is enabled.
     * IPC comes before the listeners, and the call stack starts only after web sign-on.
     */
    public void onZoomLogin() {
        ZMLog.i("CmmSIPCallManager", "onZoomLoginFinished");

        initialize();
        if (!isSipCallEnabled2()) {
            return;
        }

        initSipIPC();
        initSipListeners(true);

        if (PTApp.getInstance().isWebSignedOn()) {
            initSIPCall();
            SIPMessageManager.getInstance().registerListener();
        }

        fetchSelfProfile();
    }

    /**
     * The event sinks are attached only when the call API exists. The history sink is independent
     * of the API and is skipped while there is a stream conflict.
     */
    public void initSipListeners(boolean registerHistory) {
        ZMLog.i("CmmSIPCallManager", "[initSipListeners]");
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI != null) {
            sipCallAPI.setEventListener(SIPCallEventListenerUI.getInstance());
            SipAccountManager.getInstance().initListener();
            CmmSIPLineManager.getInstance().registerEventSink();
            SIPCallControlManager.getInstance().attachSink();
        }

        if (registerHistory && !hasStreamConflict()) {
            PBXCallHistoryManager.getInstance().registerEventSink();
        }
    }

    public void initSipIPC() {
        ZMLog.i("CmmSIPCallManager", "initSipIPC");
        if (!AssistantAppClientMgr.getInstance().isInited()) {
            AssistantAppClientMgr.getInstance().init();
        }
    }

    /**
     * unInit, then dispatching idle messages, then release. Keep this order so pending messages
     * drain between the two teardown steps.
     */
    public void onZoomLogout() {
        ZMLog.i("CmmSIPCallManager", "onZoomLogoutFinished");
        AssistantAppClientMgr.getInstance().unInit();
        PTApp.getInstance().dispatchIdleMessage();
        AssistantAppClientMgr.getInstance().release();
    }


    /**
     * The push helper is released only while Zoom Phone is blocked. The flag is cleared afterwards
     * either way.
     */
    public void onLogout() {
        ZMLog.i("CmmSIPCallManager", "logout");
        if (isBlockZoomPhone) {
            releasePushHelper();
        }

        isBlockZoomPhone = false;

        onDisableMobileLogin();
    }

    public void onConfStarted() {
        updateSipPanel(true);
    }

    public void onConfStopped() {
        updateSipPanel(false);
    }

    /**
     * Posted to the main handler because it touches UI. The panel is created lazily and shown only
     * in a meeting that has calls. Every other case dismisses it, but it is kept for reuse.
     */
    public void updateSipPanel(final boolean isInVideo) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isInVideo) {
                    if (hasCalls()) {
                        if (sipCallView == null) {
                            sipCallView = new MeetingSipCallPanel();
                        }
                        sipCallView.show();
                    } else if (sipCallView != null) {
                        sipCallView.dismiss();
                    }
                } else if (sipCallView != null) {
                    sipCallView.dismiss();
                }
            }
        });
    }

    public void onSipActivated() {
        ZMLog.i("CmmSIPCallManager", "[onSipActivated]");
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
        if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled2()
                || hasStreamConflict()) {
            ZMLog.i("CmmSIPCallManager", "[onSipActivated],!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled()  || isLoginConflict()");
            return;
        }
        // While the cloud PBX is still registering, activation is ignored entirely.
        if (isSipCallFeatureOn() && isSipRegistering2()) {
            ZMLog.i("CmmSIPCallManager", "[onSipActivated],isCloudPBXEnabled() && isPBXInactive()");
            return;
        }

        updateSipNotification();

        scheduleCheckUserPbxInfo();

        // The account manager hears about activation only when nothing call-related is in
        // progress. The panel is told regardless.
        boolean hasCall = isNotAllowedToNotify();

        if (!hasCall) {
            SipAccountManager.getInstance().onAppActivated();
        } else {
            ZMLog.i("CmmSIPCallManager", "[onSipActivated]isCallExists,%b", hasCall);
        }

        if (sipCallView != null) {
            sipCallView.onSipActivated();
        }
    }

    public void onSipInactivated() {
        ZMLog.i("CmmSIPCallManager", "[onSipInactivated]");
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
        if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled2()
                || hasStreamConflict()) {
            ZMLog.i("CmmSIPCallManager", "[onSipInactivated],!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled()  || isLoginConflict()");
            return;
        }
        if (isSipCallFeatureOn() && isSipRegistering2()) {
            ZMLog.i("CmmSIPCallManager", "[onSipInactivated],isCloudPBXEnabled() && isPBXInactive()");
            return;
        }

        updateSipNotification();

        // Mirrors activation: the account manager is not told while a call, ring, monitor or NOS
        // call is active.
        boolean notAllowToNotifyAppStatus = isNotAllowedToNotify();
        if (!notAllowToNotifyAppStatus) {
            SipAccountManager.getInstance().onAppInactivated();
        } else {
            ZMLog.i("CmmSIPCallManager", "[onSipInactivated],notAllowToNotifyAppStatus");
        }

        if (sipCallView != null) {
            sipCallView.onSipInactivated();
        }
    }

    /**
     * True for any cached call, a ringing call or an active monitor. Otherwise the result depends
     * on the current NOS call status being one of 12, 1, 2 or 41. No NOS call means false.
     */
    public boolean isNotAllowedToNotify() {
        if (hasCalls()) {
            ZMLog.i("CmmSIPCallManager", "[notAllowToNotifyAppStatus] hasSipCallsInCache");
            return true;
        }

        if (getFirstRingingItem() != null) {
            ZMLog.i("CmmSIPCallManager", "[notAllowToNotifyAppStatus] getIncomingCall");
            return true;
        }

        if (CmmSIPLineManager.getInstance().hasActiveMonitor()) {
            ZMLog.i("CmmSIPCallManager", "isMonitoring");
            return true;
        }

        NosSIPCallItem nosCall = CmmSIPNosManager.getInstance().getCurrentNosCall();
        if (nosCall != null) {
            int callStatus = nosCall.getNosCallStatus();
            ZMLog.i("CmmSIPCallManager", "item:%s,callStatus:%d", nosCall.getSid(), callStatus);
            return callStatus == 12
                    || callStatus == 1
                    || callStatus == 2
                    || callStatus == 41;
        } else {
            ZMLog.i("CmmSIPCallManager", "no NosSIPCallItem");
        }

        return false;
    }


    public void scheduleCheckUserPbxInfo() {
        // Re-checks after 1 s once the status has been notified, otherwise after 5 s.
        scheduleCheckDelayed(isSipStatusNotified() ? 1000L : 5000L);
    }

    public void scheduleCheckDelayed(long delay) {
        if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled2()
                || hasStreamConflict()) {
            return;
        }
        // Not registering only logs. The check is still scheduled.
        if (!isSipRegistering()) {
            ZMLog.i("CmmSIPCallManager", "checkUserPbxInfo, sip not inited");
        }

        // Dropping any pending check first coalesces repeated calls into one, and the latest delay
        // wins.
        mainHandler.removeMessages(191);
        mainHandler.sendEmptyMessageDelayed(191, delay);
    }

    public void onNetworkChanged(boolean isConnected, int networkStatus, String type) {
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
        ZMLog.i("CmmSIPCallManager", "onNetwork, curConnection:%b", isConnected);
        if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled2()
                || hasStreamConflict()) {
            return;
        }

        // A reconnect schedules a check even when SIP is not registering. The API itself is told
        // only while registering.
        if (isConnected) {
            scheduleCheckUserPbxInfo();
        }

        if (!isSipRegistering()) {
            return;
        }

        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return;
        }
        // The API expects 0 for connected and 1 for disconnected.
        int currentStatus = isConnected ? 0 : 1;
        sipCallAPI.notifyNetworkChanged(currentStatus, type);

        setNetworkInfo(networkStatus, type);
    }


    public boolean hasStreamConflict() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger there is no conflict, so SIP work is not blocked.
        if (zoomMessenger == null) {
            return false;
        }
        return zoomMessenger.isStreamConflict();
    }

    public void onSipCallServiceStopped() {
        ZMLog.i("CmmSIPCallManager", "onSipCallServiceStoped");
        updateSipNotification();
        postUpdateIfNeeded();
    }


}
