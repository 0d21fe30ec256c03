package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.phone.PhoneNumberFormatter;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.SystemInfoHelper;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ICloudSIPCallNumber;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddySearchData;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallHistory;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.sip.CallRecordManager;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.SipCallStateTracker;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.client.AssistantAppClientMgr;
import com.belrozo.videobox.sip.monitor.AgentStatusInfo;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.SipMonitorInfo;
import com.belrozo.videobox.util.MemLogBuffer;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.sip.SipCallView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmPhoneNumberUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class CmmSIPCallManager implements PTUI.IPTUIListener {

    private static final String TAG = "CmmSIPCallManager";

    private static final int DEFAULT_STATE = 1;

    private static boolean initialized = false;

    private static final int MSG_QUERY_PBX = 191;

    private static CmmSIPCallManager instance;

    public static final String HIDE_CALLER_ID_PREFIX = "*67";

    public static final String MP_PREFIX = "*mp";

    public static final long LONG_DELAY_MS = 5000L;

    public static final long DELAY_ONE_SECOND = 1000L;

    private static final int DEFAULT_DISPLAY_DURATION = 5000;

    public static final int RETRY_LIMIT = 4;

    private SipCallView sipCallView;

    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ZMLog.i(TAG, "handleMessage, msg:%d", msg.what);
            switch (msg.what) {
                // Picks the PBX query from SIP status and support: profile query first, then V2,
                // then the legacy query.
                case MSG_QUERY_PBX:
                    if (isSipStatusNotified()) {
                        queryPbxUserProfile();
                    } else if (SipCallSupport.isSupported()) {
                        queryUserPbxInfoV2();
                    } else {
                        queryUserPbxInfo();
                    }
                    break;
            }
        }
    };

    /**
     * 网络状态监听器
     */
    private NetworkStatusReceiver networkStatusReceiver;


    private Stack<String> callIdStack = new Stack<String>();

    private int callCount2 = 0;

    /**
     * Holds at most five entries. Inserting a sixth drops the entry inserted earliest, because the
     * map keeps insertion order.
     */
    private Map<String, String> callIdByKey = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 5;
        }
    };

    SipCallItemWrapper activeCall;

    boolean enabled = false;

    HashSet<String> blockedNumbers = new HashSet<>();

    private String curCallId;
    private int callCount = 0;
    private long startTime;

    private String carrierCallId;
    private String carrierNumber;
    boolean holdPending = false;
    boolean dirty = false;

    private boolean isBlockZoomPhone = false;


    private HashMap<String, String> callExtras = new HashMap<>();

    private SIPCallEventListenerUI.SipCallEventListener callEventListener = new CallEventListener(this);

    @Nullable
    private ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onWebSearchByphoneNumber(String keyword, String rawText, String jid, int requestId) {
            // Only results for request id 0 are used. The first buddy number that matches the
            // keyword stores that buddy's screen name in callExtras, and the search stops.
            if (requestId != 0) {
                return;
            }
            if (ZmStringUtils.isEmptyOrNull(keyword)) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomBuddySearchData data = zoomMessenger.getBuddySearchData();
            if (data != null && data.getBuddyCount() > 0) {
                int count = data.getBuddyCount();
                for (int i = 0; i < count; i++) {
                    ZoomBuddy buddy = data.getBuddyAt(i);
                    if (buddy == null) {
                        continue;
                    }
                    if (isSipCallFeatureOn()) {
                        ICloudSIPCallNumber sipInfo = buddy.getCloudSIPCallNumber();
                        if (sipInfo == null) {
                            // A buddy with no SIP number info is skipped before its profile and
                            // additional numbers are checked.
                            continue;
                        }
                        int accountStatus = buddy.getAccountStatus();
                        // Buddies whose account status is 1 or 2 are skipped entirely, including
                        // their profile numbers.
                        if (1 == accountStatus || 2 == accountStatus) {
                            continue;
                        }
                        String extension = sipInfo.getExtension();
                        // An extension match counts only for a contact on the same account. Direct
                        // numbers match for any buddy.
                        if (buddy.isReallySameAccountContact() && ZmStringUtils.isSameStringForNotAllowNull(extension, keyword)) {
                            String displayName = buddy.getScreenName();
                            callExtras.put(keyword, displayName);
                            return;
                        }
                        List<String> directNumbers = sipInfo.getDirectNumber();
                        if (directNumbers != null) {
                            for (String numberItem : directNumbers) {
                                if (ZmStringUtils.isSameStringForNotAllowNull(numberItem, keyword)) {
                                    String displayName = buddy.getScreenName();
                                    callExtras.put(keyword, displayName);
                                    return;
                                }
                            }
                        }
                    } else {
                        //!isSipCallFeatureOn()
                        String number = buddy.getSipPhoneNumber();
                        if (ZmStringUtils.isSameStringForNotAllowNull(number, keyword)) {
                            String displayName = buddy.getScreenName();
                            callExtras.put(keyword, displayName);
                            return;
                        }
                    }
                    // Profile and additional numbers are checked only after the SIP or
                    // phone-number checks above found no match for this buddy. The set removes
                    // duplicates.
                    HashSet<String> numbers = new HashSet<>();
                    if (buddy.hasAdditionalNumbers()) {
                        PTAppProtos.ProfileAdditionalNumberList additionalNumberList = buddy.getProfileAdditionalNumbers();
                        if (additionalNumberList != null) {
                            for (PTAppProtos.ProfileAdditionalNumber item : additionalNumberList.getProfileAdditionalNumbersList()) {
                                numbers.add(item.getPhoneNumber());
                            }
                        }
                    }
                    String number = buddy.getPhoneNumber();
                    if (!ZmStringUtils.isEmptyOrNull(number)) {
                        numbers.add(number);
                    }

                    for (String numberItem : numbers) {
                        if (ZmStringUtils.isSameStringForNotAllowNull(numberItem, keyword)) {
                            String displayName = buddy.getScreenName();
                            callExtras.put(keyword, displayName);
                            return;
                        }
                    }
                }
            }
        }
    };

    private NetworkStatusReceiver.SimpleNetworkStatusListener networkListener = new NetworkStatusReceiver.SimpleNetworkStatusListener() {
        @Override
        public void networkStatusChanged(boolean isNetWorkConnected, int type, String subType, boolean isWifiValid, int metered, String ssid) {
            super.networkStatusChanged(isNetWorkConnected, type, subType, isWifiValid, metered, ssid);
            onNetworkChanged(isNetWorkConnected, type, subType);
        }
    };

    private VideoBoxApplication.y confProcessListener = new VideoBoxApplication.y() {
        @Override
        public void onConfProcessStarted() {
            onConfStarted();
        }

        @Override
        public void onConfProcessStopped() {
            onConfStopped();
        }
    };

    private void OnNewCallGenerate(String callId, int type) {
        // On a stream conflict every new call is dropped before any type is examined, and the
        // lines are unregistered if SIP is registered.
        if (hasStreamConflict()) {
            if (isSipRegistered()) {
                unregister();
            }
            return;
        }

        MemLogBuffer.writeMemLog(8, "CmmSIPCallManager, OnNewCallGenerate, callId:" + callId + " type:" + type);

        // For an incoming call (type 0) the checks run in a fixed order, and the first one that
        // fails picks the reason code: 5, 3, 1, then 10. Reordering them changes which reason is
        // reported for a call that fails several checks.
        if (type == 0) {
            if (isCallOrNosActive()) {
                ZMLog.i(TAG, "OnNewCallGenerate, isCurrentEmergencyCall,curCallId:%s, callId:%s",
                        getCurrentCallId(), callId);
                handleCallForUnavailable(callId, 5, true);
                return;
            }
            // An indirect call may still be taken when the stack is full, as long as the stack is
            // within its limit. Any other new call gets reason 3.
            if (!(isStackWithinLimit())
                    || (isCallStackFull() && !isIndirectCallById(callId))) {
                // call stack full, can not make new call
                ZMLog.i(TAG, "OnNewCallGenerate, !isLessOrEqualMaxCallsCount(), currentCount:%d, callId:%s",
                        getCallStackSize(), callId);
                handleCallForUnavailable(callId, 3, true);
                return;
            }
            if (!isNeedRing(callId)) {
                ZMLog.i(TAG, "OnNewCallGenerate, !isNeedRing, , callId:%s", callId);
                handleCallForUnavailable(callId, 1, true);
                return;
            }
            if (hasOtherRinging(callId)) {
                ZMLog.i(TAG, "OnNewCallGenerate, hasOtherRinging, callId:%s", callId);
                handleCallForUnavailable(callId, 10, true);
                return;
            }
            if (isInDoNotDisturb()) {
                ZMLog.i(TAG, "OnNewCallGenerate, isInDND, callId:%s", callId);
                // Do not disturb goes through handleUnavailableCall, not handleCallForUnavailable
                // like the other rejections.
                handleUnavailableCall(callId, 2);
                return;
            }
            if (!isValidIncomingCall(callId)) {
                ZMLog.i(TAG, "OnNewCallGenerate, isValidIncomingCall, callId:%s", callId);
                return;
            }
            handleIncomingCall(callId);
        } else if (type == 1 || type == 4) {
            // When type 1 or 4 brings up a call other than activeCall, the old active call is
            // removed from the stack and from call recording before the in-call UI is shown.
            if (activeCall != null && getCallItemByCallId(callId) != activeCall) {
                removeFromCallStack(activeCall.getCallId());
                CallRecordManager.getInstance().removeRecord(activeCall.getCallId());
                activeCall = null;
            }
            showInCallUi(callId);
        } else if (type == 6 || type == 7 || type == 8 || type == 2) {
            // Only type 8 attaches monitor info. The monitor id is cleared only when an agent
            // status was found for the call.
            if (type == 8) {
                AgentStatusInfo agentStatusInfo = CmmSIPLineManager.getInstance().findStatusByCallId(callId);
                if (agentStatusInfo != null) {
                    SipMonitorInfo monitorInfo = new SipMonitorInfo(callId, agentStatusInfo.getDisplayName(),
                            agentStatusInfo.getPhoneNumber(), agentStatusInfo.getStatus(),
                            agentStatusInfo.getMonitorType(), agentStatusInfo.getLineId());
                    CallStateManager.getInstance().setCallMonitor(callId, monitorInfo);
                    CmmSIPLineManager.getInstance().clearActiveMonitorId(agentStatusInfo.getMonitorId());
                }
            }
            showInCallUi(callId);
        }
    }

    private CmmSIPCallManager() {
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
    }

    private void initialize() {
        if (initialized) return;
        // The flag is set before any listener is registered, so a getInstance call made during
        // registration does not run initialize a second time.
        initialized = true;

        addCallListener(callEventListener);

        PhoneSearchHelper.getInstance().registerListeners();

        CallAudioManager cmmSIPAudioManager = CallAudioManager.getInstance();
        cmmSIPAudioManager.init();
        addAudioManager(cmmSIPAudioManager);

        SipLineManager sipLineManager = SipLineManager.getInstance();
        addSipLineManager(sipLineManager);
        sipLineManager.init();

        registerNetworkReceiver();

        PTUI.getInstance().addPTUIListener(this);

        CmmSIPNosManager nosManager = CmmSIPNosManager.getInstance();
        nosManager.start();
        addNosManager(nosManager);

        CallRecordManager callRecordManager = CallRecordManager.getInstance();
        callRecordManager.init();
        addCallRecordManager(callRecordManager);

        SipCallHelper.init();

        CmmSIPLineManager.getInstance().addDefaultListener();
        SIPCallControlManager.getInstance().registerSink();
        VideoBoxApplication.getNonNullInstance().addConfProcessListener(confProcessListener);
        ZoomMessengerUI.getInstance().addListener(messengerListener);
    }

    public static CmmSIPCallManager getInstance() {
        // The lock is SipLineManager.class, not this class, so creating the instance here is
        // serialized with any other code that locks SipLineManager.class. The returned instance
        // may not be initialized yet when the caller is off the main thread.
        synchronized (SipLineManager.class) {
            if (instance == null) {
                instance = new CmmSIPCallManager();
            }
            if (!isInitialized()) {
                if (ZmAppUtils.isMainThread()) {
                    instance.initialize();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Mainboard mainboard = Mainboard.getMainboard();
                            if (mainboard == null || !mainboard.isInitialized()) {
                                return;
                            }
                            instance.initialize();
                        }
                    });
                }
            }
        }
        return instance;
    }

    /**
     * 注册网络变化监听
     */
    private void registerNetworkReceiver() {
        // Registration happens at most once. Without a global context nothing is registered, and
        // the next call tries again.
        if (networkStatusReceiver != null) {
            return;
        }
        Context context = VideoBoxApplication.getGlobalContext();
        if (context != null) {
            networkStatusReceiver = new NetworkStatusReceiver(context);
            networkStatusReceiver.registerReceiver(context);
            addNetworkListener(networkListener);
        }
    }

    /**
     * check the init status of sip
     */
    public static boolean isInitialized() {
        return initialized;
    }

    private void fetchSelfProfile() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        zoomMessenger.fetchUserProfileByJid(myself.getJid());
    }

    private void onDisableMobileLogin() {
        ZMLog.i(TAG, "onDisableZoomPhoneMobileLogin");
        onDisablePhoneFunction();

        // Phone functions are torn down before the SIP call API is uninitialized. The assistant
        // client is restarted only after an idle dispatch.
        PhoneSearchHelper.getInstance().clearCache();
        uninitSipCallApi();
        AssistantAppClientMgr.getInstance().clear();
        AssistantAppClientMgr.getInstance().stop();
        PTApp.getInstance().dispatchIdleMessage();
        AssistantAppClientMgr.getInstance().start();
    }

    private void onDisablePhoneFunction() {
        ZMLog.i(TAG, "onDisableZoomPhoneFunction");
        // Calls are hung up before call, stack and line state is cleared. The lines are
        // unregistered before the SIP service is unloaded.
        hangupAllCalls();
        CmmSIPNosManager.getInstance().clearCalls();
        CmmSIPNosManager.getInstance().reset();
        CmmSIPNosManager.getInstance().release();
        CallRecordManager.getInstance().stop();
        activeCall = null;
        enabled = false;
        CallStateManager.getInstance().clearAllCalls();
        clearCallStack();
        onConfStopped();
        SIPMessageManager.getInstance().clearCache();

        SipLineManager.getInstance().stop();
        SipLineManager.getInstance().clear();
        CmmSIPLineManager.getInstance().clearAll();
        CmmSIPLineManager.getInstance().stopMonitor();
        SIPCallControlManager.getInstance().refreshCallControl();

        unregister();
        unloadSipService();
    }

    private void onEnablePbxFunction() {
        ZMLog.i(TAG, "onEnablePBXFunction");
        initSipListeners(false);
        SIPMessageManager.getInstance().registerListener();

        // The return value is ignored here. A follow-up check is scheduled one second later.
        isSipCallApiReady();
        scheduleCheckDelayed(1000L);

        SipLineManager.getInstance().start();
    }

    /**
     * The flag is cleared before posting, so one pending update leads to exactly one onZoomLogin
     * on the main thread.
     */
    private void postUpdateIfNeeded() {
        if (holdPending) {
            holdPending = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onZoomLogin();
                }
            });
        }
    }

    /**
     * Starting SIP goes through the same path as a conference ending, and stopping SIP goes
     * through the same path as a conference starting.
     */
    public static void startSip() {
        CmmSIPCallManager.getInstance().onConfStopped();
    }

    public static void stopSip() {
        CmmSIPCallManager.getInstance().onConfStarted();
    }

    private void updateSipNotification() {
        ZMLog.i(TAG, "checkUpdateSipNotification");
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return;
        }
        if (hasCalls()) {
            showSipNotification();
        } else {
            removeSipNotification();
        }
        // Notifications and the state tracker are reset only when nothing is ringing and the NOS
        // manager is inactive.
        if (getFirstRingingItem() == null
                && !CmmSIPNosManager.getInstance().isActive()) {
            NotificationMgr.cancel(context);
            SipCallStateTracker.getInstance().reset();
        }
    }

    private void setNetworkInfo(int type, String ip) {
        ISIPCallAPI ut = PTApp.getInstance().getSipCallAPI();
        if (ut == null) {
            return;
        }
        List<PhoneProtos.NetworkInfo> infoList = new ArrayList<>();
        int netType = 0;
        // Maps the receiver's type to a network type: 1 to 2, 2 or 3 to 3, 4 to 1, and anything
        // else to 0. The network name is never set here.
        switch (type) {
            case 1 -> netType = 2;
            case 2, 3 -> netType = 3;
            case 4 -> netType = 1;
            default -> {
            }
        }
        String name = null;
        PhoneProtos.NetworkInfo item = PhoneProtos.NetworkInfo.newBuilder()
                .setNNetType(netType)
                .setStrIP(ZmStringUtils.safeString(ip))
                .setStrNetworkName(ZmStringUtils.safeString(name))
                .build();
        infoList.add(item);
        ut.setNetworkInfo(PhoneProtos.NetworkInfoList.newBuilder().addAllNetworkInfo(infoList).build());
    }

    private boolean initSipCallApi() {
        ZMLog.i(TAG, "initSIPCallApi");
        ISIPCallAPI ut = PTApp.getInstance().getSipCallAPI();
        if (ut == null) {
            return false;
        }
        String userAgent = getUserAgent();
        String deviceId = SystemInfoHelper.getDeviceId();
        String networkIP = ZmNetworkUtils.getNetworkIP(VideoBoxApplication.getNonNullInstance());
        ZMLog.i(TAG, "initSIPCallApi,deviceId:%s", deviceId);
        return ut.initApi(userAgent, deviceId, networkIP);
    }

    /**
     * The client kind is tablet or phone depending on the device. The version inside the
     * parentheses is a fixed string.
     */
    public static final String getUserAgent() {
        return String.format(ZmUIUtils.isTablet(VideoBoxApplication.getGlobalContext()) ? "ZoomPbxPhone_Android_Pad(%s)" : "ZoomPbxPhone_Android_Phone(%s)",
                "5.7.6 (1918)");

    }

    private boolean uninitSipCallApi() {
        ZMLog.i(TAG, "ZoomAssistantAppMgr::UninitSIPCallApi");
        ISIPCallAPI ut = PTApp.getInstance().getSipCallAPI();
        if (ut == null) {
            return false;
        }
        ut.uninitApi();
        return true;
    }

    private boolean unloadSipService() {
        ZMLog.i(TAG, "ZoomAssistantAppMgr::unloadSIPService");
        SipLineManager.getInstance().release();
        return unloadSipServiceApi();
    }

    /**
     * A missing SIP call API counts as already unloaded and returns true.
     */
    private boolean unloadSipServiceApi() {
        ZMLog.i(TAG, "ZoomAssistantAppMgr::unloadSIPServiceApi");
        ISIPCallAPI ut = PTApp.getInstance().getSipCallAPI();
        if (ut == null) {
            return true;
        }
        return ut.unloadApi();
    }

    private boolean queryUserPbxInfo() {
        ZMLog.i(TAG, "queryUserPbxInfo");
        ISIPCallAPI ut = PTApp.getInstance().getSipCallAPI();
        if (ut == null) {
            return false;
        }
        return ut.queryPbxUserInfo();
    }

    private boolean queryUserPbxInfoV2() {
        ZMLog.i(TAG, "queryUserPbxInfo");
        ISIPCallAPI ut = PTApp.getInstance().getSipCallAPI();
        if (ut == null) {
            return false;
        }
        return ut.queryPbxUserInfoV2();
    }

    private void queryPbxUserProfile() {
        PTApp.getInstance().queryPbxUserProfileFromPT();
    }

    final void unregister() {
        ZMLog.i(TAG, "unRegistrar");
        MemLogBuffer.writeMemLog(8, "CmmSIPCallManager, unRegistrar");
        SipLineManager.getInstance().unregisterAll();
    }

    final void unregisterMyLine() {
        ZMLog.i(TAG, "unRegistrarMyLine");
        SipLineManager.getInstance().unregisterMyLine();
    }


    private void updateCallHistoryById(String callId, int newActionType) {
        CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
        if (item == null) {
            return;
        }
        // Local history is written only when the SIP call feature is off but SIP calling is
        // enabled.
        if (!isSipCallFeatureOn() && isSipCallEnabled()) {
            updateLocalCallHistory(item, newActionType);
        }
    }

    /**
     * update the local call history
     */
    private void updateLocalCallHistory(CmmSIPCallItem item, int newActionType) {
        ZMLog.i(TAG, "updateLocalCallHistory, callId:%s, startTime:%d, last actionType:%d, last actionReason:%d, status:%d",
                item.getCallId(),
                item.getStartTime(),
                item.getLastActionType(),
                item.getLastActionReason(),
                item.getCallStatus());
        CallHistory history = new CallHistory();
        history.setType(3);
        String number = item.getPeerNumber();
        // Strips a leading "+" and the country code. With country code 1, "+15550100" is stored as
        // "5550100". A number without that prefix is kept unchanged.
        String countryCode = "+" + item.getCountryCode();
        if (number != null && number.startsWith(countryCode)) {
            number = number.substring(countryCode.length());
        }
        boolean isIncoming = item.isIncomingCall();
        history.setNumber(number);
        history.setId(item.getCallId());
        if (isIncoming) {
            history.setDirection(1);
            history.setCallerDisplayName(getDisplayName(item));
            history.setCallerJid(item.getCallId());
            history.setCallerUri(item.getPeerUri());
        } else {
            history.setDirection(2);
            history.setCalleeDisplayName(getDisplayName(item));
            history.setCalleeJid(item.getCallId());
            history.setCalleeUri(item.getPeerUri());
        }
        long startTime = item.getStartTime();
        long creationTime = item.getCreateTime();
        // Start and creation times are in seconds. A start time of 0 means the call never
        // connected: the creation time is shown and the duration is 0. For example, start 1000
        // with the clock at 1090 gives a duration of 90 and a time of 1000000 ms.
        int compare = Long.compare(startTime, 0);
        long uiTime = compare == 0 ? creationTime * 1000L : startTime * 1000L;
        history.setTime(uiTime);
        long duration = (new Date().getTime() / 1000L - startTime);
        if (compare == 0) {
            duration = 0L;
        }
        history.setTimeLong(duration);
        // A connected call is state 2. An incoming call that never connected is also state 2 when
        // the new action type is 5, and otherwise state 1. An outgoing call that never connected
        // is state 3.
        if (compare > 0) {
            //如果startTime > 0 则为通话状态
            history.setState(2);
        } else if (isIncoming) {
            if (newActionType == 5) {
                history.setState(2);
            } else {
                //来电未接
                history.setState(1);
            }
        } else {
            //呼出未接
            history.setState(3);
        }
        CallHistoryMgr callHistoryMgr = PTApp.getInstance().getCallHistoryMgr();
        if (callHistoryMgr != null) {
            callHistoryMgr.addCallHistory(history);
        }
    }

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
            String formatNumber = ZmPhoneNumberUtils.getPhoneNumber(ZmStringUtils.safeString(phoneNumber));
            PhoneSearchHelper.NumberSearchResult result = PhoneSearchHelper.getInstance().getSearchResultWithCache(formatNumber, false, true);
            if (result != null && result.hasResult()) {
                if (result.getContact() != null) {
                    String displayName = result.getContactDisplayName();
                    // When the matched contact has the same name as displayName, the name is
                    // cleared to an empty string and only the match priority is kept.
                    if (!ZmStringUtils.isEmptyOrNull(displayName) && displayName.equals(this.displayName)) {
                        this.displayName = "";
                        this.sourceType = result.getMatchedPriority();
                    }
                } else {
                    // A non-contact result replaces the name only when the raw number is valid and
                    // the name is null or equal to the number, or when sourceType is 0. The
                    // validity check uses the unformatted phoneNumber, while the lookup uses the
                    // formatted one.
                    if ((PhoneNumberFormatter.Companion.isValidNumber(phoneNumber) && (this.displayName == null || this.displayName.equals(phoneNumber)))
                            || this.sourceType == 0) {
                        this.displayName = result.getDisplayName();
                        this.sourceType = result.getMatchedPriority();
                    }
                }
            }
        }
    }


}
