/*
 * Coordinates phone calls in this process as a lazily created singleton. It routes core call
 * events, network changes and meeting-process changes to its handlers, and offers dial, accept,
 * hold, merge, transfer and meeting actions. Most of these forward to PTApp's SIP API and give up
 * with false, null or an error code when that API is missing. callIdStack with currentCallIndex
 * records the shown calls and which one is current. Dialing runs callPeer's checks,
 * confirmCallPeer's dialogs, then doCallPeer after a short post; a call the core can't take yet
 * stays as activeCall. UI work is posted to mainHandler.
 */
package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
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
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;
import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.PbxE2EECallStartMeetingDialogActivity;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.events.conf.SipCallEventParcel;
import com.belrozo.videobox.dialog.ConfirmDialog;
import com.belrozo.videobox.dialog.SipCallerIdDialog;
import com.belrozo.videobox.event.SipCallEvent;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.ZmZRDetectManager;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.sip.CallE2eeResult;
import com.belrozo.videobox.sip.CallNotifier;
import com.belrozo.videobox.sip.CmmCallPeerDataBean;
import com.belrozo.videobox.sip.CmmSipCallFlags;
import com.belrozo.videobox.sip.PBXJoinMeetingRequest;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.sip.CmmCallParkParamBean;
import com.belrozo.videobox.view.sip.MeetingSipCallPanel;
import com.belrozo.videobox.view.sip.SipContactInfo;
import com.belrozo.videobox.view.sip.SipInCallActivity;
import com.belrozo.videobox.view.sip.SipIncomeActivity;
import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import org.greenrobot.eventbus.EventBus;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * Entry point for phone calls: dialing, accepting, holding, resuming and timing calls. Most checks
 * go through the SIP API from PTApp and give up quietly when it is null.
 *
 * Listens to PTUI events and keeps this process's call bookkeeping: a stack of call ids, the call
 * count and its start time, the carrier-switch target and the block flag.
 */
public class CmmSIPCallManager implements PTUI.IPTUIListener {

    private static final String TAG = "CmmSIPCallManager";

    private static final int DEFAULT_STATE = 1;

    /**
     * Process-wide guard for initialize. It is set before any listener is attached, so a repeated
     * call, such as the one onZoomLogin makes on every login, returns at once and listeners are
     * never added twice.
     */
    private static boolean initialized = false;

    /**
     * The what-code of the delayed PBX query. scheduleCheckDelayed removes and sends the literal
     * 191, so that literal and this constant must stay equal or the handler would ignore the
     * message.
     */
    private static final int MSG_QUERY_PBX = 191;

    /**
     * Created once in getInstance under the lock on SipLineManager.class; never reset in this
     * class.
     */
    private static CmmSIPCallManager instance;

    /**
     * confirmCallPeer tests the same two prefixes as string literals rather than through these
     * constants, so a change here does not change that check.
     */
    public static final String HIDE_CALLER_ID_PREFIX = "*67";

    public static final String MP_PREFIX = "*mp";

    public static final long LONG_DELAY_MS = 5000L;

    public static final long DELAY_ONE_SECOND = 1000L;

    /**
     * Display time in milliseconds for tips shown by showToast, showToastWithFlag,
     * showToastAtGravity, showBottomToast and showLongToast.
     */
    private static final int DEFAULT_DISPLAY_DURATION = 5000;

    public static final int RETRY_LIMIT = 4;

    /**
     * Created on first need by updateSipPanel and then reused; it is only created, shown or
     * dismissed inside runnables posted to mainHandler, so it is touched on the main thread only.
     */
    private MeetingSipCallPanel sipCallView;

    /**
     * Bound to the main looper. The delayed PBX query, posted tips, error dialogs, the login rerun
     * and the runnables of updateSipPanel and resetAudioDevice all run here in posting order on
     * the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ZMLog.i(TAG, "handleMessage, msg:%d", msg.what);
            // Only MSG_QUERY_PBX is handled; any other what-code is logged and ignored.
            switch (msg.what) {
                case MSG_QUERY_PBX:
                    // While the block flag is set the profile is queried through PTApp; otherwise
                    // SipCallSupport picks the V2 or the older user-info query on the SIP API,
                    // both of which do nothing without an API.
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


    /**
     * Ids of the calls this process shows, oldest at index 0. pushCall skips duplicates, so each
     * id appears at most once. Every method that changes it (pushCall, removeFromCallStack,
     * resetCallStack, clearCallStack) also sets currentCallIndex so that getCurrentCallId stays in
     * range.
     */
    private Stack<String> callIdStack = new Stack<String>();

    /**
     * Call key to call id, filled by registerCallByKey and read by isCallSidDuplicated.
     * removeEldestEntry keeps the five newest insertions: a sixth put drops the oldest key, so an
     * old key stops counting as a duplicate.
     */
    private Map<String, String> callIdByKey = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 5;
        }
    };

    /**
     * A call created locally by callPeerInLocal before the core reports it. getCallItemByCallId,
     * getCallItemByPeerUri and the list getters return it ahead of core items; it is cleared by
     * hangupCall, hangupAllCalls, onCallTerminated, onDisablePhoneFunction, or when the core
     * reports a different outgoing call.
     */
    SipCallItemWrapper activeCall;

    boolean enabled = false;

    HashSet<String> blockedNumbers = new HashSet<>();

    /**
     * Holds the path stored by setPbxPath, without leading slashes, and read back by getPbxPath;
     * it is not a call id despite its name.
     */
    private String curCallId;
    /**
     * Read and written as the call mode through getCallMode and setCallMode; markSessionStarted
     * sets it to 1.
     */
    private int callCount = 0;
    /**
     * Wall-clock milliseconds from markSessionStarted; setCallMode(0) resets it to 0.
     */
    private long startTime;

    /**
     * Set together with carrierNumber by setCarrierCall. onCallTerminated reads it to decide
     * between a hand-off tip and stopping detection.
     */
    private String carrierCallId;
    private String carrierNumber;
    /**
     * When true, the next postUpdateIfNeeded clears it and posts the login setup once.
     */
    boolean holdPending = false;
    /**
     * Set by notifyRemoteMemberLeft. While it is true, onCallTerminated skips resetAudioDevice,
     * and resetAudioDevice, when it does run, releases audio on the assistant client.
     */
    boolean dirty = false;

    /**
     * The block flag. Only onBlockZoomPhoneChanged sets it, and onLogout clears it.
     * isSipStatusNotified returns it, callPeer refuses with -15 while it is set, and the PBX query
     * switches to the profile path.
     */
    private boolean isBlockZoomPhone = false;


    /**
     * Screen names found by the web number search, keyed by the searched number. getDisplayName
     * reads it through getCachedName, and onCallTerminated clears it once the call stack is empty.
     */
    private HashMap<String, String> callExtras = new HashMap<>();

    /**
     * Added to the event dispatcher in initialize through addCallListener.
     */
    private SIPCallEventListenerUI.SipCallEventListener callEventListener = new CallEventListener(this);

    /**
     * Receives web number-search results started by searchWebByPhoneNumber and caches a display
     * name for the searched number.
     */
    @Nullable
    private ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onWebSearchByphoneNumber(String keyword, String rawText, String jid, int requestId) {
            // Only results for request id 0 and a non-empty keyword are matched; anything else is
            // ignored.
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
            // Walks the search results. The first buddy with a number equal to the keyword has its
            // screen name cached under that keyword, and the whole search stops there, so later
            // buddies are never checked.
            ZoomBuddySearchData data = zoomMessenger.getBuddySearchData();
            if (data != null && data.getBuddyCount() > 0) {
                int count = data.getBuddyCount();
                for (int i = 0; i < count; i++) {
                    ZoomBuddy buddy = data.getBuddyAt(i);
                    if (buddy == null) {
                        continue;
                    }
                    // With the SIP feature on, the cloud extension and the direct numbers are
                    // compared here; otherwise the buddy's SIP phone number is. Either way a buddy
                    // with no match falls through to the profile numbers below.
                    if (isSipCallFeatureOn()) {
                        ICloudSIPCallNumber sipInfo = buddy.getCloudSIPCallNumber();
                        if (sipInfo == null) {
                            continue;
                        }
                        // Buddies whose account status is 1 or 2 are skipped before any of their
                        // numbers is compared.
                        int accountStatus = buddy.getAccountStatus();
                        if (1 == accountStatus || 2 == accountStatus) {
                            continue;
                        }
                        String extension = sipInfo.getExtension();
                        // The extension alone matches only for a contact of the same account;
                        // direct numbers match for any buddy that has cloud SIP info.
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
                    // A set, so a number listed both as an additional number and as the main phone
                    // number is compared once.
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

    /**
     * Added to networkStatusReceiver by registerNetworkReceiver; it forwards each connectivity
     * change to onNetworkChanged after the base class has handled it.
     */
    private NetworkStatusReceiver.SimpleNetworkStatusListener networkListener = new NetworkStatusReceiver.SimpleNetworkStatusListener() {
        @Override
        public void networkStatusChanged(boolean isNetWorkConnected, int type, String subType, boolean isWifiValid, int metered, String ssid) {
            super.networkStatusChanged(isNetWorkConnected, type, subType, isWifiValid, metered, ssid);
            onNetworkChanged(isNetWorkConnected, type, subType);
        }
    };

    /**
     * Registered in initialize; the meeting process starting or stopping shows or hides the
     * meeting call panel through updateSipPanel.
     */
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

    /**
     * Decides what happens to a call the core just created, by its generate type. During a stream
     * conflict the call is ignored and, if registered, all lines unregister. Type 0 runs a chain
     * of ring checks, each refusing with its own action code. Types 1 and 4 replace a different
     * pending local call and open the in-call screen; types 6, 7, 8 and 2 open it directly. Other
     * types do nothing.
     */
    void OnNewCallGenerate(String callId, int type) {
        if (hasStreamConflict()) {
            if (isSipRegistered()) {
                unregister();
            }
            return;
        }

        MemLogBuffer.writeMemLog(8, "CmmSIPCallManager, OnNewCallGenerate, callId:" + callId + " type:" + type);

        if (type == 0) {
            // An active current call or an active NOS call refuses the new one with action 5 and
            // isSetActive true, so handleCallForUnavailable never takes its line-based branches
            // for it.
            if (isCallOrNosActive()) {
                ZMLog.i(TAG, "OnNewCallGenerate, isCurrentEmergencyCall,curCallId:%s, callId:%s",
                        getCurrentCallId(), callId);
                handleCallForUnavailable(callId, 5, true);
                return;
            }
            // isStackWithinLimit is false only above 4 ids. At exactly 4 ids only an indirect call
            // (call type 2) is let through. Example: with 4 stacked calls a direct call is refused
            // with action 3, while an indirect one continues.
            if (!(isStackWithinLimit())
                    || (isCallStackFull() && !isIndirectCallById(callId))) {
                // call stack full, can not make new call
                ZMLog.i(TAG, "OnNewCallGenerate, !isLessOrEqualMaxCallsCount(), currentCount:%d, callId:%s",
                        getCallStackSize(), callId);
                handleCallForUnavailable(callId, 3, true);
                return;
            }
            // A hidden call, or one already marked answered in CallStateManager, is refused with
            // action 1.
            if (!isNeedRing(callId)) {
                ZMLog.i(TAG, "OnNewCallGenerate, !isNeedRing, , callId:%s", callId);
                handleCallForUnavailable(callId, 1, true);
                return;
            }
            // A pending local call, a ringing NOS call or any other ringing core call refuses this
            // one with action 10.
            if (hasOtherRinging(callId)) {
                ZMLog.i(TAG, "OnNewCallGenerate, hasOtherRinging, callId:%s", callId);
                handleCallForUnavailable(callId, 10, true);
                return;
            }
            // Do-not-disturb goes through handleUnavailableCall, so isSetActive is false and the
            // call may be sent a command instead of being dismissed.
            if (isInDoNotDisturb()) {
                ZMLog.i(TAG, "OnNewCallGenerate, isInDND, callId:%s", callId);
                handleUnavailableCall(callId, 2);
                return;
            }
            // A call with no id or no peer URI is dropped without any command, notification or
            // dismissal.
            if (!isCallItemValidById(callId)) {
                ZMLog.i(TAG, "OnNewCallGenerate, isValidIncomingCall, callId:%s", callId);
                return;
            }
            // Records the call key for duplicate checks and then launches the incoming screen and
            // notification.
            registerCallByKey(callId);
        } else if (type == 1 || type == 4) {
            // getCallItemByCallId returns activeCall when the ids match, so the pending call is
            // dropped from the stack and call records only when the core reported a different id.
            if (activeCall != null && getCallItemByCallId(callId) != activeCall) {
                removeFromCallStack(activeCall.getCallId());
                CallRecordManager.getInstance().removeRecord(activeCall.getCallId());
                activeCall = null;
            }
            showInCallUi(callId);
        } else if (type == 6 || type == 7 || type == 8 || type == 2) {
            // For type 8, monitor details found by call id are stored for the call, and that
            // monitor id is cleared as the active one.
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

    /**
     * Private; only getInstance creates it. It forces the application instance to exist; all
     * wiring is deferred to initialize.
     */
    private CmmSIPCallManager() {
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
    }

    /**
     * Attaches listeners and starts the helper managers once per process. Order matters: the
     * network receiver must exist before networkListener can be added, and the PTUI listener is
     * added only after audio and lines are initialized.
     */
    private void initialize() {
        if (initialized) return;
        initialized = true;

        addCallListener(callEventListener);

        PhoneSearchHelper.getInstance().registerListeners();

        CallAudioManager cmmSIPAudioManager = CallAudioManager.getInstance();
        cmmSIPAudioManager.init();

        SipLineManager sipLineManager = SipLineManager.getInstance();
        sipLineManager.init();

        registerNetworkReceiver();

        PTUI.getInstance().addPTUIListener(this);

        CmmSIPNosManager nosManager = CmmSIPNosManager.getInstance();
        nosManager.start();

        CallRecordManager callRecordManager = CallRecordManager.getInstance();
        callRecordManager.init();

        CmmSIPLineManager.getInstance().addDefaultListener();
        SIPCallControlManager.getInstance().registerSink();
        VideoBoxApplication.getNonNullInstance().addConfProcessListener(confProcessListener);
        ZoomMessengerUI.getInstance().addListener(messengerListener);
    }

    /**
     * Creates the singleton under a lock shared with SipLineManager.class. On the main thread
     * initialize runs inline. From other threads it is posted, and the posted run is skipped while
     * the mainboard isn't ready, leaving isInitialized false until a later getInstance or
     * onZoomLogin. Callers off the main thread may get the instance before it is initialized.
     */
    public static CmmSIPCallManager getInstance() {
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
        // Runs once: a second call returns at once. Without a global context nothing is
        // registered, and addNetworkListener and removeNetworkListener then do nothing.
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

    /**
     * Asks the messenger to refetch the signed-in user's profile; it quietly does nothing before
     * the messenger or the user's own entry exist.
     */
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

    /**
     * Full teardown used on logout and when the block flag turns on: the phone function is
     * disabled, the search cache cleared and the API uninitialized, and then the assistant client
     * is cleared, stopped, given an idle-message pass and started again.
     */
    private void onDisableMobileLogin() {
        ZMLog.i(TAG, "onDisableZoomPhoneMobileLogin");
        onDisablePhoneFunction();

        PhoneSearchHelper.getInstance().clearCache();
        uninitSipCallApi();
        AssistantAppClientMgr.getInstance().clear();
        AssistantAppClientMgr.getInstance().stop();
        PTApp.getInstance().dispatchIdleMessage();
        AssistantAppClientMgr.getInstance().start();
    }

    /**
     * Every call is hung up first, while the API and the stack still exist; then NOS calls,
     * recording, call state and the stack are reset and the meeting panel hidden. Lines and
     * monitoring stop next, and unregistering and unloading the service come last, so the earlier
     * steps can still reach the API.
     */
    private void onDisablePhoneFunction() {
        ZMLog.i(TAG, "onDisableZoomPhoneFunction");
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

    /**
     * Reattaches the event listeners without the history sink and the message listener, then
     * schedules a PBX query after one second and starts the lines.
     */
    private void onEnablePbxFunction() {
        ZMLog.i(TAG, "onEnablePBXFunction");
        initSipListeners(false);
        SIPMessageManager.getInstance().registerListener();

        isSipCallApiReady();
        scheduleCheckDelayed(1000L);

        SipLineManager.getInstance().start();
    }

    /**
     * Consumes holdPending, so each time it is set the login setup is posted at most once; it is
     * called when the SIP service stops.
     */
    void postUpdateIfNeeded() {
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
     * Calls onConfStopped, which dismisses the meeting call panel if one is shown.
     */
    public static void startSip() {
        CmmSIPCallManager.getInstance().onConfStopped();
    }

    /**
     * Calls onConfStarted, which shows the meeting call panel when calls exist.
     */
    public static void stopSip() {
        CmmSIPCallManager.getInstance().onConfStarted();
    }

    /**
     * Keeps the ongoing-call notification in step with the stack. Once nothing rings and no NOS
     * call is active, all notifications are cancelled and the call-state tracker reset. Without a
     * global context nothing happens.
     */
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
        if (getFirstRingingItem() == null
                && !CmmSIPNosManager.getInstance().isActive()) {
            NotificationMgr.cancel(context);
            SipCallStateTracker.getInstance().reset();
        }
    }

    void setNetworkInfo(int type, String ip) {
        ISIPCallAPI ut = PTApp.getInstance().getSipCallAPI();
        if (ut == null) {
            return;
        }
        List<PhoneProtos.NetworkInfo> infoList = new ArrayList<>();
        int netType = 0;
        switch (type) {
            case 1 -> netType = 2;
            case 2, 3 -> netType = 3;
            case 4 -> netType = 1;
            default -> {
            }
        }
        // The network name is always sent as the safe string for null.
        String name = null;
        PhoneProtos.NetworkInfo item = PhoneProtos.NetworkInfo.newBuilder()
                .setNNetType(netType)
                .setStrIP(ZmStringUtils.safeString(ip))
                .setStrNetworkName(ZmStringUtils.safeString(name))
                .build();
        infoList.add(item);
        ut.setNetworkInfo(PhoneProtos.NetworkInfoList.newBuilder().addAllNetworkInfo(infoList).build());
    }

    /**
     * Initializes the core API with the user agent, device id and current network IP; false when
     * there is no API or the core refuses.
     */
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
     * Picks the pad or phone user-agent pattern from the tablet check and fills in a fixed version
     * string.
     */
    public static final String getUserAgent() {
        return String.format(ZmUIUtils.isTablet(VideoBoxApplication.getGlobalContext()) ? "ZoomPbxPhone_Android_Pad(%s)" : "ZoomPbxPhone_Android_Phone(%s)",
                "5.7.6 (1918)");

    }

    /**
     * False only when there is no API; otherwise the API is uninitialized and true returned
     * whatever it did.
     */
    private boolean uninitSipCallApi() {
        ZMLog.i(TAG, "ZoomAssistantAppMgr::UninitSIPCallApi");
        ISIPCallAPI ut = PTApp.getInstance().getSipCallAPI();
        if (ut == null) {
            return false;
        }
        ut.uninitApi();
        return true;
    }

    /**
     * Lines are released before the API is unloaded. With no API there is nothing to unload and
     * the result is true.
     */
    boolean unloadSipService() {
        ZMLog.i(TAG, "ZoomAssistantAppMgr::unloadSIPService");
        SipLineManager.getInstance().release();
        return unloadSipServiceApi();
    }

    private boolean unloadSipServiceApi() {
        ZMLog.i(TAG, "ZoomAssistantAppMgr::unloadSIPServiceApi");
        ISIPCallAPI ut = PTApp.getInstance().getSipCallAPI();
        if (ut == null) {
            return true;
        }
        return ut.unloadApi();
    }

    /**
     * Older PBX user-info query; chosen by the handler when SipCallSupport reports no support.
     */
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

    /**
     * Profile query used while the block flag is set, when the SIP API path is not taken.
     */
    private void queryPbxUserProfile() {
        PTApp.getInstance().queryPbxUserProfileFromPT();
    }

    /**
     * Unregisters every line, not only the user's own; used on stream conflict and when the phone
     * function is disabled.
     */
    final void unregister() {
        ZMLog.i(TAG, "unRegistrar");
        MemLogBuffer.writeMemLog(8, "CmmSIPCallManager, unRegistrar");
        SipLineManager.getInstance().unregisterAll();
    }

    final void unregisterMyLine() {
        ZMLog.i(TAG, "unRegistrarMyLine");
        SipLineManager.getInstance().unregisterMyLine();
    }


    /**
     * A local history entry is written only for the plain SIP phone, with the feature off but SIP
     * calling enabled; cloud calls get no local entry here, and an unknown call id writes nothing.
     */
    private void updateCallHistoryById(String callId, int newActionType) {
        CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
        if (item == null) {
            return;
        }
        if (!isSipCallFeatureOn() && isSipCallEnabled()) {
            updateLocalCallHistory(item, newActionType);
        }
    }

    /**
     * update the local call history
     */
    private void updateLocalCallHistory(CmmSIPCallItem item, int newActionType) {
        // The item's times are seconds; they are converted to milliseconds for the record's time,
        // while the duration stays in seconds.
        ZMLog.i(TAG, "updateLocalCallHistory, callId:%s, startTime:%d, last actionType:%d, last actionReason:%d, status:%d",
                item.getCallId(),
                item.getStartTime(),
                item.getLastActionType(),
                item.getLastActionReason(),
                item.getCallStatus());
        CallHistory history = new CallHistory();
        history.setType(3);
        String number = item.getPeerNumber();
        // Strips a leading "+" and country code from the number. Example: country code 44 and
        // number "+4412345" store "12345"; a number without that prefix is stored as given.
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
        // A start time of 0 means the call never connected: the entry uses the creation time and
        // duration 0. Otherwise duration is now minus start in seconds. Example: start 1000 and
        // now 1060 give 60.
        long startTime = item.getStartTime();
        long creationTime = item.getCreateTime();
        int compare = Long.compare(startTime, 0);
        long uiTime = compare == 0 ? creationTime * 1000L : startTime * 1000L;
        history.setTime(uiTime);
        long duration = (new Date().getTime() / 1000L - startTime);
        if (compare == 0) {
            duration = 0L;
        }
        history.setTimeLong(duration);
        // Connected calls get state 2. An unconnected incoming call gets 2 only when the ending
        // action type is 5, else 1; an unconnected outgoing call gets 3.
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
        // Without a history manager the built record is dropped silently.
        CallHistoryMgr callHistoryMgr = PTApp.getInstance().getCallHistoryMgr();
        if (callHistoryMgr != null) {
            callHistoryMgr.addCallHistory(history);
        }
    }

    /**
     * Peer name, number and source type for a call being dialled; resolveContact may rewrite the
     * name and source from the cached number search before doCallPeer writes them back into the
     * peer data.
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

        /**
         * Looks the number up in the search cache. With a contact match, a given name equal to the
         * contact's name is cleared to empty and the match priority adopted. With a non-contact
         * match, the search name replaces a missing name or one equal to the number on a valid
         * number, or any name when the source type is 0. Without a result nothing changes.
         */
        public void resolveContact() {
            String formatNumber = ZmPhoneNumberUtils.getPhoneNumber(ZmStringUtils.safeString(phoneNumber));
            PhoneSearchHelper.NumberSearchResult result = PhoneSearchHelper.getInstance().getSearchResultWithCache(formatNumber, false, true);
            if (result != null && result.hasResult()) {
                if (result.getContact() != null) {
                    String displayName = result.getContactDisplayName();
                    if (!ZmStringUtils.isEmptyOrNull(displayName) && displayName.equals(this.displayName)) {
                        this.displayName = "";
                        this.sourceType = result.getMatchedPriority();
                    }
                } else {
                    if ((PhoneNumberFormatter.Companion.isValidNumber(phoneNumber) && (this.displayName == null || this.displayName.equals(phoneNumber)))
                            || this.sourceType == 0) {
                        this.displayName = result.getDisplayName();
                        this.sourceType = result.getMatchedPriority();
                    }
                }
            }
        }
    }

    /**
     * Delay in milliseconds before doCallPeer runs, used by postDoCallPeer.
     */
    private static final int DELAY_ACTION_READY_FOR_CALL = 30;
    private String currentCallId;
    private boolean useWebApi = false;

    /**
     * Writes a local history record for the item with action type 0.
     */
    private void handleCallItem(CmmSIPCallItem callItem) {
        updateLocalCallHistory(callItem, 0);
    }

    // 根据号码在web上查询联系人
    private void searchWebByPhoneNumber(final String phone) {
        // Starts a web search for the number. The result arrives in messengerListener, which
        // handles only request id 0. The search-type ids are sent as one comma-joined string.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            String params = ZmStringUtils.parseListAsStringWithSeperator(
                    Arrays.asList(new Integer[]{0, 1, 4, 6, 7, 8, 3, 2, 5}), ",");
            zoomMessenger.webSearchByphoneNumber(phone, params);
        }
    }

    /**
     * Joins with " & " the display name, the emergency national number of a safety-team call of
     * type 2 that has begun, the monitor supervisor text and the remote member names. Empty parts
     * are skipped, so no separator leads. Example: name "Ann" and one remote member "Bob" give
     * "Ann & Bob".
     */
    private String buildCallDisplayText(@NonNull CmmSIPCallItem callItem) {
        final String separator = " & ";
        StringBuilder sb = new StringBuilder();

        String displayName = getDisplayName(callItem);
        if (!TextUtils.isEmpty(displayName)) {
            sb.append(displayName);
        }

        PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo = callItem.getEmergencyInfo();
        if (emergencyInfo != null && emergencyInfo.getEmSafetyTeamCallType() == 2
                && emergencyInfo.getEmBegintime() > 0
                && !TextUtils.isEmpty(emergencyInfo.getEmNationalNumber())) {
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

    /**
     * Joins every remote member's name with " & " and none after the last; null for a null item or
     * no members.
     */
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
            if (i < count - 1) {
                sb.append(separator);
            }
        }

        return sb.toString();
    }

    /**
     * For a call in a monitor type, prefers the stored customer name unless its entity type is 4,
     * then the agent found by the core's monitor id. For other calls, only a remote monitor of
     * type 3 gives a name, its supervisor's. All other cases give null.
     */
    @Nullable
    private String getMonitorSupervisorText(@Nullable CmmSIPCallItem callItem) {
        if (callItem == null) return null;
        boolean isCurrentCallInMonitor = CmmSIPLineManager.getInstance().isCallInMonitorType(callItem);
        if (isCurrentCallInMonitor) {
            SipMonitorInfo sipMonitorInfo = CallStateManager.getInstance().getCallMonitor(callItem.getCallId());
            SipMonitorInfo.CustomerInfo customerInfo;
            if (sipMonitorInfo != null && (customerInfo = sipMonitorInfo.getCustomerInfo()) != null) {
                return customerInfo.getEntityType() != 4 ? customerInfo.getName() : null;
            }

            PhoneProtos.CmmSIPCallMonitorInfoProto callMonitorInfo = callItem.getMonitorInfo();
            if (callMonitorInfo == null) {
                return null;
            }

            AgentStatusInfo agentStatusInfo = CmmSIPLineManager.getInstance().findStatusByMonitorId(callMonitorInfo.getMonitorId());
            if (agentStatusInfo != null) {
                return agentStatusInfo.getName();
            }
        } else {
            SipMonitorInfo sipMonitorInfo = CallStateManager.getInstance().getCallMonitor(callItem.getCallId());
            if (sipMonitorInfo == null) {
                return null;
            }
            PhoneProtos.CmmSIPCallRemoteMonitorInfoProto remoteMonitorInfo = sipMonitorInfo.getRemoteMonitorInfo();
            if (remoteMonitorInfo != null && remoteMonitorInfo.getMonitorType() == 3) {
                return remoteMonitorInfo.getSupervisorName();
            }
        }
        return null;
    }

    /**
     * Steps through up to three confirmations by index: 0 the hidden-caller-id disclaimer, 1 the
     * in-meeting audio warning, 2 the monitored-call warning. A step that shows a dialog returns
     * -11 and continues from the next index when the user confirms, so the actual dial can happen
     * after callPeer has already returned -11. Passing every step posts the dial and returns 0;
     * with no front activity the result is -12.
     */
    private int confirmCallPeer(@NonNull final CmmCallPeerDataBean callPeerData, int index) {
        ZMLog.i(TAG, "[confirmCallPeer],%s,%d", callPeerData.toString(), index);
        ZMActivity context = ZMActivity.getFrontActivity();
        if (context == null) {
            return -12;
        }
        if (index == 0) {
            index++;
            final ISIPCallConfigration config = getInstance().getSipCallConfiguration();
            // Only peer URIs starting with those prefixes, and only while the configuration still
            // asks for the disclaimer. Example: "*67123" returns -11 and either button calls again
            // with index 1.
            if (callPeerData.getPeerUri() != null
                && (callPeerData.getPeerUri().startsWith("*67") || callPeerData.getPeerUri().startsWith("*mp"))
                && config != null && config.isShowBlockCallerIdDisclaimer()) {
                ZMLog.i(TAG, "[confirmCallPeer],isShowBlockCallerIdDisclaimer");
                final int curIndex = index;
                SipCallerIdDialog.show(context, new SipCallerIdDialog.CallerIdListener() {
                    @Override
                    public void onPositive() {
                        // Both buttons continue the dial; only the positive one also stops the
                        // disclaimer from showing on later calls.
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
            // Asked only while a meeting runs and holds the call audio; only onConfirm continues,
            // so any other way out of the dialog ends this dial.
            if (getInstance().hasOngoingMeetings() && CallAudioManager.getInstance().isAudioInMeeting()) {
                ZMLog.i(TAG, "[confirmCallPeer],isAudioInMeeting");
                final int curIndex = index;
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
            // Asked only when the current call is being monitored; the click listener continues
            // the dial with the next index.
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

        // Every check passed or was confirmed; the dial is posted rather than run inline.
        postDoCallPeer(callPeerData);
        return 0;
    }

    /**
     * Runs doCallPeer 30 ms later on the main thread, whichever thread asked.
     */
    private void postDoCallPeer(@NonNull final CmmCallPeerDataBean callPeerData) {
        ZMLog.i(TAG, "[postDoCallPeer]");
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doCallPeer(callPeerData);
            }
        }, DELAY_ACTION_READY_FOR_CALL);
    }

    /**
     * With no stacked calls, notification 0 is cancelled and auto-record turned off before audio
     * is prepared. Name and source are resolved and written back before the core is asked. If the
     * core refuses, a number not in the refused set becomes a local pending call instead.
     */
    private void doCallPeer(@NonNull CmmCallPeerDataBean callPeerData) {
        ZMLog.i(TAG, "[doCallPeer]");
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

        // The resolved name may be empty, not null, when it matched the contact's own name; the
        // core then gets an empty peer name.
        CallerInfo callerInfo = new CallerInfo(name, phoneNumber, sourceType);
        callerInfo.resolveContact();
        callPeerData.setPeerName(callerInfo.displayName);
        callPeerData.setNumberType(callerInfo.sourceType);
        ZMLog.i(TAG, "[doCallPeer]%s", callPeerData.toString());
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

    /**
     * Wraps the peer data as a local call item, makes it the pending activeCall and reports it as
     * a new call, so screens can show it before the core knows it. Any earlier pending call is
     * replaced without being reported as terminated.
     */
    private void callPeerInLocal(@NonNull CmmCallPeerDataBean callPeerData, final boolean isLocal) {
        ZMLog.i(TAG, "callPeerInLocal:%s", callPeerData.getPeerUri());
        SipCallItemWrapper call = new SipCallItemWrapper(callPeerData);
        call.setLocal(isLocal);
        activeCall = call;
        SIPCallEventListenerUI.getInstance().handleLocalNewCallGenerate(call.getCallId(), call.getPeerUri());
    }

    /**
     * Refuses with isSetActive false, which allows the command branches for unshared lines and the
     * plain SIP phone.
     */
    private void handleUnavailableCall(@Nullable String callId, int action) {
        handleCallForUnavailable(callId, action, false);
    }

    /**
     * Chooses how a call that can't ring is refused, trying in order the branches below; each
     * command branch also marks the call answered, so isNeedRing will not let it ring later. An
     * empty id does nothing.
     */
    private void handleCallForUnavailable(@Nullable String callId, int action, boolean isSetActive) {
        ZMLog.i(TAG, "handleCallForUnavailable, callId:%s,scenario:%d,keepCall:%b", callId, action, isSetActive);

        if (TextUtils.isEmpty(callId)) {
            return;
        }

        // A NOS call with the same sid that is still ringing is left alone, so its own ringing
        // isn't cut off.
        if (CmmSIPNosManager.getInstance().isNosSIPCallRinging()) {
            NosSIPCallItem nosCall = CmmSIPNosManager.getInstance().getRingingNosCall();
            CmmSIPCallItem callItem = getCallItemByCallId(callId);
            if (nosCall != null && callItem != null
                    && ZmStringUtils.isSameStringForNotAllowNull(nosCall.getSid(), callItem.getSid()) && nosCall.isRinging()) {
                return;
            }
        }

        // Indirect calls (call type 2) are sent the action as command type 2.
        if (isIndirectCallById(callId)) {
            sendCallCommandType2(callId, action);
            CallStateManager.getInstance().setCallAnswered(callId);
            return;
        }
        CmmSIPCallItem activeCallItem = getCurrentCallItem();
        // When a different current call is busy, the new call gets the action as command type 0.
        if (activeCallItem != null && callId != null && !callId.equals(activeCallItem.getCallId()) && activeCallItem.isBusy()) {
            sendCallCommand(callId, action);
            CallStateManager.getInstance().setCallAnswered(callId);
            return;
        }
        boolean isFeatureOn = isSipCallFeatureOn();
        String tmpLineId;
        CmmSIPCallItem callItem;
        SipLineInfo line;
        // With the feature on and isSetActive false, a call on a line that isn't shared gets
        // command type 0; the nested assignments stop at the first missing piece.
        if (isFeatureOn && !isSetActive && (callItem = getCallItemByCallId(callId)) != null
                && !TextUtils.isEmpty(tmpLineId = callItem.getLineId())
                && (line = SipLineManager.getInstance().getLineById(tmpLineId)) != null && !line.isShared()) {
            sendCallCommand(callId, action);
            CallStateManager.getInstance().setCallAnswered(callId);
            return;
        }
        // The plain SIP phone (feature off, calling enabled) sends the command when isSetActive is
        // false.
        if (!isFeatureOn && isSipCallEnabled() && !isSetActive) {
            sendCallCommand(callId, action);
            CallStateManager.getInstance().setCallAnswered(callId);
            return;
        }

        // Any other case, including every isSetActive refusal that reaches here, dismisses the
        // call through the core.
        dismissCall(callId);
    }

    /**
     * Name cached by the web search for this number, or null for a null id or no entry.
     */
    @Nullable
    private String getCachedName(@Nullable String callId) {
        if (this.callExtras == null) {
            return null;
        }
        String cachedName = null;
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
        // Shows a leave tip and plays the leave tone for a call that still has recorded
        // participants, unless the reason is 1. The tip names the call when other members remain
        // and otherwise says the call ended. It then sets dirty, which changes how
        // onCallTerminated and resetAudioDevice handle audio.
        if (ZmStringUtils.isEmptyOrSpace(callId)) {
            return;
        }
        if (rtpReason == 1) {
            return;
        }
        if (!CallStateManager.getInstance().hasCallParticipant(callId)) {
            return;
        }
        String text = null;
        if (CallStateManager.getInstance().hasRemainingMembers(callId)) {
            String userName = getDisplayNameByCallId(callId);
            text = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_remote_member_has_left_current_103630, userName);
        } else {
            text = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_call_ended_211879);
        }
        showToast(text);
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
        // Parsed as (reason 1 and answered-here-or-indirect) or reason 5: reason 5 always
        // suppresses the notice, reason 1 only for calls answered here or indirect ones.
        if (uiReason == 1 && (CallStateManager.getInstance().isCallAnswered(callId) || isIndirectCallById(callId))
                || uiReason == 5) {
            return;
        }
        // Only inbound calls whose last action type is 0 can be missed; any other action means the
        // call was handled.
        if (!callItem.isInbound()) {
            return;
        }
        int lastActionType = callItem.getLastActionType();
        ZMLog.i(TAG, "checkMissedCallForNotification,callId:%s, lastActionType:%d", callId == null ? "NULL" : callId, lastActionType);
        if (lastActionType != 0) {
            return;
        }
        // Another call id sharing this sid, in any status except 29, means the call was taken on
        // another leg, so no missed notice is shown.
        boolean hasOtherActiveCall = hasOtherActiveCall(callId, callItem.getSid());
        if(hasOtherActiveCall) {
            ZMLog.i(TAG,"checkMissedCallForNotification,hasOtherCallWithSidInSdk,callId:%s, sid:%s", callId == null ? "NULL" : callId, ZmStringUtils.safeString(callItem.getSid()));
            return;
        }
        Context globalContext = VideoBoxApplication.getGlobalContext();
        if (globalContext == null) {
            return;
        }
        String displayName = getSpamAwareDisplayName(callItem);
        if (TextUtils.isEmpty(displayName)) {
            displayName = callItem.getPeerDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = callItem.getPeerNumber();
            }
        }
        NotificationMgr.SipNotificationInfo builder = new NotificationMgr.SipNotificationInfo(displayName,
                globalContext.getString(R.string.zm_sip_missed_sip_call_title_111899), callItem.getSid(), displayName, callItem.getPeerNumber());

        // The notification is keyed by sid, or by call id when the sid is empty, so a second
        // notice for the same sid replaces the first rather than stacking.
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
        // The API check comes first, so without an API even a pending local call reports false.
        // Otherwise a pending local call or a ringing NOS call gives true, and then any non-hidden
        // core call other than curCallId in status 15 or 0 does. hasEmptyCallId passes "", which
        // no call id equals, so every call is checked.
        ZMLog.i(TAG, "[hasOtherRinging], curCallId:%s", curCallId);
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (null == sipAPI) {
            ZMLog.i(TAG, "[hasOtherRinging], sipAPI is NULL");
            return false;
        }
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
                if (id == null || !id.equals(curCallId)) {
                    int status = callItem.getCallStatus();
                    ZMLog.i(TAG, "[hasOtherRinging], %s,%d", id, status);
                    if (callItem.isHidden()) {
                        continue;
                    }
                    if (status == 15 || status == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A new incoming call rings unless it is hidden or was already answered or declined here.
     */
    private boolean isNeedRing(String callId) {
        CmmSIPCallItem callItem = getCallItemByCallId(callId);
        return callItem != null && !callItem.isHidden() && !CallStateManager.getInstance().isCallAnswered(callId);
    }

    /**
     * False for an empty id or unknown call, otherwise the check of isCallItemValid.
     */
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

    /**
     * A call is valid when it has both an id and a peer URI; each checked item is logged with its
     * creation time.
     */
    private boolean isCallItemValid(CmmSIPCallItem callItem) {
        boolean ret = null != callItem
                && !TextUtils.isEmpty(callItem.getCallId())
                && !TextUtils.isEmpty(callItem.getPeerUri());
        if (callItem != null) {
            ZMLog.i(TAG, "isCallItemValid, %b, callId:%s, peerURI:%s, createTime:%d", ret, callItem.getCallId(), callItem.getPeerUri(), callItem.getCreateTime());
        }
        return ret;
    }

    /**
     * Makes the call current, adding it to the stack when removable, and then marks it ended in
     * CallStateManager through onCallEstablished.
     */
    private void removeCallState(String callId) {
        resetCurrentCall(callId);
        onCallEstablished(callId);
    }

    /**
     * Uses the global application context; see isSipAvailable.
     */
    public static boolean isSipAvailableNow() {
        return CmmSIPCallManager.isSipAvailable(VideoBoxApplication.getGlobalContext());
    }

    public static boolean isSipAvailable(@Nullable Context cxt) {
        return CallAudioManager.isSipAvailable(cxt);
    }

    /**
     * False for an unknown id; resetCurrentCall uses it to decide whether a call may be pushed.
     */
    private boolean isCallItemRemovable(String callid) {
        CmmSIPCallItem callItem = getInstance().getCallItemByCallId(callid);
        if (callItem == null) {
            return false;
        }
        return isRemovableCallItem(callItem);
    }

    /**
     * A call belongs in the stack when it is not a conference or is its host (role 0), is not
     * hidden, and counts as active by isCallActive.
     */
    private boolean isRemovableCallItem(CmmSIPCallItem cmmSIPCallItem) {
        if (cmmSIPCallItem == null) {
            return false;
        }
        return ((!cmmSIPCallItem.isConference() || cmmSIPCallItem.getConferenceRole() == 0)
                && !cmmSIPCallItem.isHidden()) && isCallActive(cmmSIPCallItem);
    }

    /**
     * 从callIdStack中移除callId，并更新栈顶下标
     *
     * @param callId
     */
    final void removeFromCallStack(String callId) {
        // An id that isn't stacked leaves both the stack and the index untouched.
        if (callIdStack.isEmpty()) {
            return;
        }
        if (callIdStack.contains(callId)) {
            callIdStack.remove(callId);
            // The stack top becomes current. Removing one of 3 ids leaves 2, so the index
            // becomes 1. An empty stack gives 0.
            currentCallIndex = Math.max(callIdStack.size() - 1, 0);
        }
    }

    /**
     * Merges srcCallId into destCallId through the core. Empty ids or a missing API give false
     * before audio is touched; otherwise audio is prepared first so the merged call keeps sound.
     */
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
        CallAudioManager.getInstance().prepareAudio();
        return sipAPI.mergeCall(srcCallId, destCallId);
    }

    /**
     * Rebuilds the stack from the core's calls in core order, keeping only removable ones, and
     * then makes the last of them in status 28 or 26 current if it isn't already on top. Example:
     * removable a, b, c with b in status 28 give stack [a, b, c], first with index 2 and then
     * index 1.
     */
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
                    if (isSpecialCallState(callItem.getCallStatus())) {
                        currentId = id;
                    }
                }
            }
        }
        resetCallStack(cacheItemList);

        ZMLog.i(TAG, "syncCallCache, curId:%s", currentId);
        if (!TextUtils.isEmpty(currentId)) {
            // cacheItemList is not empty here, because currentId is only ever set to an id just
            // added to it.
            if (!TextUtils.equals(currentId, cacheItemList.get(cacheItemList.size() - 1))) {
                resetCurrentCall(currentId);
            }
        }
    }

    /**
     * Replaces the stack's content and points the index at the last id, or at 0 for an empty list.
     */
    private void resetCallStack(List<String> cacheItemList) {
        resetCallStack();
        if (!ZmCollectionsUtils.isListEmpty(cacheItemList)) {
            callIdStack.addAll(cacheItemList);
            currentCallIndex = cacheItemList.size() - 1;
        } else {
            currentCallIndex = 0;
        }
    }

    /**
     * 结束的通话中，被转接或在别处接听的仍视为活动通话
     */
    private boolean isCallActive(CmmSIPCallItem cmmSIPCallItem) {
        // Status 15 counts as active only with last action type 3, 1 or 2; any other status must
        // appear in getCallStatusList.
        int status = cmmSIPCallItem.getCallStatus();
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
        // A fresh array on each call, so callers can't change the set; hasRelatedCallInState
        // checks against the same statuses.
        return new int[]{26, 33, 31, 28, 27, 30, 20, 0};
    }

    /**
     * Failure toasts the call's name. Success either opens a confirmation screen first, for an
     * end-to-end encrypted call when direct start isn't allowed, or starts the meeting at once.
     * Without a global context a failure shows nothing.
     */
    void onUpgradeToMeetingResult(String callId, long meetingNum, String meetingUrl, boolean success) {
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
                return;
            }
            // callId and meetingUrl are passed along to startUpgradedMeeting, which starts the
            // meeting by number.
            startUpgradedMeeting(callId, meetingNum, meetingUrl);
        }
    }

    /** Opens the meeting that the call was upgraded to: the meeting screen starts meeting meetingNum. */
    public void startUpgradedMeeting(String callId, long meetingNum, String meetingUrl) {
        ZMLog.i(TAG, "[startUpgradedMeeting], callId:%s, meetingNum:%d", callId, meetingNum);
        Context context = VideoBoxApplication.getGlobalContext();
        if (context != null) {
            new ZMStartMeeting(meetingNum, null).startConfrence(context);
        }
    }

    /**
     * Joins by number when meetingNum is positive, passing the video and join options; otherwise
     * joins by URL, where neither option is passed.
     */
    private boolean joinMeeting(String callId, long meetingNum, String meetingUrl, String password, int videoOption, int joinOption) {
        ZMLog.i("CmmSIPCallManager", "[joinMeeting], callId:%s, meetingNum:%d, videoOption:%d", callId, meetingNum, videoOption);
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            ZMLog.i("CmmSIPCallManager", "[joinMeeting], sipAPI is NULL");
            return false;
        }
        boolean result;
        if (meetingNum > 0L) {
            result = sipCallAPI.joinMeeting(callId, meetingNum, password, videoOption, joinOption);
        } else {
            result = sipCallAPI.joinMeetingByUrl(callId, meetingUrl, password);
        }
        ZMLog.i("CmmSIPCallManager", "[joinMeeting], callId:%s,result:%b", callId, result);
        return result;
    }

    /**
     * Stores the request for the call. The invitation appears now only when the call is the
     * current one; for another call it waits until showJoinMeetingUI is called for it.
     */
    void handleJoinMeetingRequest(String callId, long meetingNum, String meetingUrl, String password, int videoOption) {
        storeJoinMeetingRequest(callId, new PBXJoinMeetingRequest(callId, meetingNum, meetingUrl, password, videoOption));
        String currentCallId = getCurrentCallId();
        if (currentCallId != null && currentCallId.equals(callId)) {
            showJoinMeetingUI(callId);
        }
    }

    /**
     * Only a failure shows anything, a long toast; without a global context nothing happens.
     */
    void onJoinMeetingResult(String callId, boolean success) {
        if (VideoBoxApplication.getGlobalContext() == null) {
            return;
        }
        if (!success) {
            ZMToast.show(VideoBoxApplication.getGlobalContext(), R.string.zm_sip_join_meeting_failed_53992, Toast.LENGTH_LONG);
        }
    }

    /**
     * Tip with no extra value and no icon.
     */
    private void showCallTipDelayed(@NonNull String callId, int type, boolean flag, int duration) {
        showCallTipDelayed(callId, type, flag, duration, 0, null);
    }

    /**
     * The tip task runs 500 ms later on the main thread.
     */
    private void showCallTipDelayed(@NonNull String callId, int type, boolean flag, int duration, int extra, @Nullable Drawable drawable) {
        mainHandler.postDelayed(new TipTask(this, extra, duration, flag, callId, type, drawable), 500L);
    }

    /**
     * Builds a joined tip for event 1 or a left tip for event 2; any other event shows nothing. An
     * empty member name, or an empty name for a non-current call, also shows nothing. For the
     * current call the tip names only the member; for another call it also names that call.
     */
    void showRemoteMemberChangedTip(@Nullable String callId, int event, @Nullable PTAppProtos.CmmSIPCallRemoteMemberProto proto) {
        if (ZmStringUtils.isEmptyOrSpace(callId)) {
            return;
        }
        Context context = VideoBoxApplication.getNonNullInstance();
        String currentCallId = getCurrentCallId();
        String message = null;
        String memberName = getInstance().getRemoteMemberName(proto);
        if (TextUtils.isEmpty(memberName)) {
            return;
        }
        // put spaces between the digits of a plain number
        if (TextUtils.isDigitsOnly(memberName)) {
            memberName = ZmStringUtils.digitJoin(memberName.split(""), " ");
        }
        if (event == 1) {
            if (callId.equals(currentCallId)) {
                message = context.getString(R.string.zm_pbx_remote_member_has_joined_current_103630, memberName);
            } else {
                String callName = getCallDisplayName(callId);
                if (TextUtils.isEmpty(callName)) {
                    return;
                }
                // The same spacing applies to a digit-only call name, so "555" reads as "5 5 5".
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
        showTipMessage(message);
    }

    /**
     * Starts the counter at 1 and stamps the start time in milliseconds.
     */
    final void markSessionStarted() {
        callCount = 1;
        startTime = System.currentTimeMillis();
    }


    public String getPbxPath() {
        return curCallId;
    }

    /**
     * Stores the path without leading slashes; an empty path clears it. Example: "//a/b" is stored
     * as "a/b".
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

    /**
     * Transfers the current call with the given mode and target, passing 2 as the last argument.
     * Only on success is the call marked active in CallStateManager.
     */
    public boolean transferCall(long blindTransferMode, String num) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return false;
        }

        String callId = getCurrentCallId();
        if (TextUtils.isEmpty(callId)) {
            return false;
        }

        boolean reuslt = sipCallAPI.transferCall(callId, blindTransferMode, num, 2);
        if (reuslt) {
            CallStateManager.getInstance().setCallStatusActive(callId);
        }
        return reuslt;
    }

    /**
     * Asks the core whether the current call is still valid; false with no API or no current call.
     */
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


    /**
     * Sends the digits on the current call; on success the call is marked active, as transferCall
     * does.
     */
    public boolean sendCallDigits(@NonNull String digits, String dtmfModel) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return false;
        }
        String callId = getCurrentCallId();
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        boolean reuslt = sipCallAPI.sendCallDigits(callId, digits, dtmfModel);
        if (reuslt) {
            CallStateManager.getInstance().setCallStatusActive(callId);
        }
        return reuslt;
    }


    /**
     * Posts a bare event on the default bus; subscribers refresh from the manager themselves.
     */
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
     * True only when a register result exists, the API exists and the status is 5. A null result
     * returns false before the API is looked at.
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
     * No data network counts as unavailable even when registration is fine.
     */
    public boolean isSipUnavailable() {
        return !ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getGlobalContext()) || hasSipRegisterError();
    }


    /**
     * True while the setup the current mode needs is missing: cloud PBX data with the feature on,
     * or phone integration for the plain SIP phone. With neither mode it is false.
     */
    public boolean isPbxSetupPending() {
        if (isSipCallFeatureOn()) {
            return getCloudPBX() == null;
        } else if (isSipCallEnabled()) {
            return getSipPhoneIntegration() == null;
        }
        return false;
    }

    /**
     * Codes 1, 2 and 3 have their own messages; 4 and any other code, 0 included, give the
     * internal-error text. Null without a global context.
     */
    @Nullable
    public String getRecordingErrorMessage(int ret) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return null;
        }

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

    /**
     * A null listener is ignored, so callers need not check.
     */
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


    /**
     * Broadcasts every status change to the meeting process as message 7. Statuses 26 and 28 also
     * make the call current and mark it ended in CallStateManager.
     */
    public void onSipCallStatusChange(int status, String callId) {
        ZMLog.d("CmmSIPCallManager", "onSipCallStatusChange begin, status=%s  callId=%s", status, callId);

        SipCallEventParcel event = new SipCallEventParcel(status, callId);

        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(7, event));

        if (status == 26 || status == 28) {
            removeCallState(callId);
        }

        ZMLog.d("CmmSIPCallManager", "onSipCallStatusChange end");
    }


    /**
     * Does nothing until registerNetworkReceiver has created the receiver.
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
     * initialize returns at once after its first run. Only with SIP calling enabled are IPC and
     * listeners set up, history included. The API and message listener are initialized only when
     * signed on to the web, and the user's profile is refetched either way.
     */
    public void onZoomLogin() {
        ZMLog.i("CmmSIPCallManager", "onZoomLoginFinished");

        initialize();
        if (!isSipCallEnabled()) {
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
     * Points the core's event listener at the shared UI dispatcher and attaches the account,
     * line-monitor and call-control sinks, all only when the API exists. The history sink is
     * attached only when asked for and without a stream conflict.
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

    /**
     * Initializes the assistant client only if it isn't already.
     */
    public void initSipIPC() {
        ZMLog.i("CmmSIPCallManager", "initSipIPC");
        if (!AssistantAppClientMgr.getInstance().isInited()) {
            AssistantAppClientMgr.getInstance().init();
        }
    }

    /**
     * The client is uninitialized, idle messages are dispatched, and only then is it released.
     */
    public void onZoomLogout() {
        ZMLog.i("CmmSIPCallManager", "onZoomLogoutFinished");
        AssistantAppClientMgr.getInstance().unInit();
        PTApp.getInstance().dispatchIdleMessage();
        AssistantAppClientMgr.getInstance().release();
    }


    /**
     * Push help is released only when the block flag was set, since that is when it was set up;
     * the flag is then cleared and the full teardown runs.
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
     * Runs on the main thread. In a meeting with calls, the panel is created once and shown; in a
     * meeting without calls, or outside a meeting, any existing panel is dismissed.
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

    /**
     * Skipped in SDK mode, when not signed on, with SIP disabled, during a stream conflict, or
     * while the feature is on and registration is in progress. Otherwise it refreshes the
     * notification and schedules a PBX query.
     */
    public void onSipActivated() {
        ZMLog.i("CmmSIPCallManager", "[onSipActivated]");
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
        if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled()
                || hasStreamConflict()) {
            ZMLog.i("CmmSIPCallManager", "[onSipActivated],!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled()  || isLoginConflict()");
            return;
        }
        if (isSipCallFeatureOn() && isSipRegistering2()) {
            ZMLog.i("CmmSIPCallManager", "[onSipActivated],isCloudPBXEnabled() && isPBXInactive()");
            return;
        }

        updateSipNotification();

        scheduleCheckUserPbxInfo();

        // The account hears of activation only when no call, ringing call, monitor or busy NOS
        // call exists; the panel is told either way.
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

    /**
     * Same guards as onSipActivated, but no PBX query is scheduled; the account hears of
     * inactivation under the same no-call rule.
     */
    public void onSipInactivated() {
        ZMLog.i("CmmSIPCallManager", "[onSipInactivated]");
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
        if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled()
                || hasStreamConflict()) {
            ZMLog.i("CmmSIPCallManager", "[onSipInactivated],!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled()  || isLoginConflict()");
            return;
        }
        if (isSipCallFeatureOn() && isSipRegistering2()) {
            ZMLog.i("CmmSIPCallManager", "[onSipInactivated],isCloudPBXEnabled() && isPBXInactive()");
            return;
        }

        updateSipNotification();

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
     * True while any stacked call, non-ignored ringing call or active monitor exists, or the
     * current NOS call has status 12, 1, 2 or 41. A NOS call in any other status ends the check
     * with false.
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


    /**
     * Waits 1 second while the block flag is set and 5 seconds otherwise.
     */
    public void scheduleCheckUserPbxInfo() {
        scheduleCheckDelayed(isSipStatusNotified() ? 1000L : 5000L);
    }

    /**
     * Replaces any pending query with a new one, so a burst of requests collapses into one.
     * Example: three calls within a second leave a single query firing one delay after the last.
     * Nothing is scheduled when not signed on, with SIP disabled, or during a stream conflict.
     */
    public void scheduleCheckDelayed(long delay) {
        if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled()
                || hasStreamConflict()) {
            return;
        }
        // Only logged; the query is still scheduled while not registering.
        if (!isSipRegistering()) {
            ZMLog.i("CmmSIPCallManager", "checkUserPbxInfo, sip not inited");
        }

        // The literal 191 must stay equal to MSG_QUERY_PBX, which the handler dispatches on.
        mainHandler.removeMessages(191);
        mainHandler.sendEmptyMessageDelayed(191, delay);
    }

    /**
     * Ignored in SDK mode, when not signed on, with SIP disabled or during a stream conflict. A
     * reconnect schedules a PBX query.
     */
    public void onNetworkChanged(boolean isConnected, int networkStatus, String type) {
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
        ZMLog.i("CmmSIPCallManager", "onNetwork, curConnection:%b", isConnected);
        if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled()
                || hasStreamConflict()) {
            return;
        }

        if (isConnected) {
            scheduleCheckUserPbxInfo();
        }

        // The core hears of the change only while registration is in progress.
        if (!isSipRegistering()) {
            return;
        }

        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return;
        }
        // The core takes 0 for connected and 1 for disconnected.
        int currentStatus = isConnected ? 0 : 1;
        sipCallAPI.notifyNetworkChanged(currentStatus, type);

        setNetworkInfo(networkStatus, type);
    }


    /**
     * False without a messenger; several entry points stop on a true result.
     */
    public boolean hasStreamConflict() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        return zoomMessenger.isStreamConflict();
    }

    /**
     * Refreshes the notification and, if holdPending was set, reruns the login setup once.
     */
    public void onSipCallServiceStopped() {
        ZMLog.i("CmmSIPCallManager", "onSipCallServiceStoped");
        updateSipNotification();
        postUpdateIfNeeded();
    }
   public static final String PREFIX_MP = "*mp";

     /**
      * Logs the SIP process id, then initializes the core API.
      */
     public void initSIPCall() {
            ZMLog.i("CmmSIPCallManager","initSIPCall, sipProcessID=%d", VideoBoxApplication.getNonNullInstance().getSipProcessId() );
            initSipCallApi();
     }


    /**
     * When registration isn't in progress, initializes the push-call module with the user's jid,
     * user agent, device id and IP. A missing API, messenger or self entry stops quietly; while
     * registering only a log line is written.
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
     * False with no API; otherwise the core's own initialized state.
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
     * Returns 4 when there is no API, otherwise the core's result code.
     */
    public int updateReceiveCallsFromCallQueues(boolean ignore, boolean save) {
        ZMLog.i("CmmSIPCallManager","updateReceiveCallsFromCallQueues");
        ISIPCallAPI sipObj = PTApp.getInstance().getSipCallAPI();
        return sipObj == null ? 4 : sipObj
                .updateReceiveCallsFromCallQueues(ignore, save);
    }

    public int updateReceiveCallsFromSLG(boolean ignore, boolean save) {
        ZMLog.i("CmmSIPCallManager","updateReceiveCallsFromSLG");
        ISIPCallAPI sipObj = PTApp.getInstance().getSipCallAPI();
        return sipObj == null ? 4 : sipObj
                .updateReceiveCallsFromSLG(ignore, save);
    }

    /**
     * Null for an empty number or without a messenger.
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
     * Null items give "". A normal callout (generate type 1) with a number-only peer returns the
     * number. Its display name is kept, with the suffix, when it differs from the number, ignoring
     * spaces and a leading "+", and from the normalized number.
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
            // Example: display "44 123" against peer number "+44123" gives "44123" and "+44123";
            // the second matches, so the display name counts as a number and the fallback chain
            // below runs.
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


        // Fallback order: contact search by number (or by URI when the number is empty), the
        // web-search cache, the peer display name, the formatted number, then the raw number.
        if (TextUtils.isEmpty(peerUri)) {
            peerUri = callItem.getPeerUri();
        }
        if (!TextUtils.isEmpty(peerUri)) {
            peerName = PhoneSearchHelper.getInstance().getDisplayName(peerUri);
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
        // The suffix is appended only when missing, so calling this on a name that already carries
        // it doesn't double it.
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
     * Never null. Unknown numbers of spam type 2 or 3 return a label instead of a name, type 3
     * giving the maybe-spam label. Otherwise the contact name, formatted number or raw number,
     * trimmed, with the suffix.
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

        // A number counts as known when it has a contact name according to PhoneNumberFormatter;
        // known numbers are never labelled spam.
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
     * Never null: search by number (by URI when the number is empty), then the peer display name;
     * the suffix is added once and the result trimmed.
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
            contactName = PhoneSearchHelper.getInstance().getDisplayName(peerNumber);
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
     * Second line under the name. Unknown spam numbers and known contacts show the formatted
     * number; without a contact name the peer location shows, or "" when there is none.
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

        // The core's formatted number is preferred; otherwise the raw peer number is formatted
        // here.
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
     * Same rules as getSpamAwareDisplayName for a NOS call: a spam label for unknown spam numbers,
     * else the contact name or the from number, trimmed.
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
     * Search by the from number, then the from extension name; trimmed, never null.
     */
    @NonNull
    public String getNosContactName(@Nullable NosSIPCallItem callItem) {
        if (callItem == null) {
            return "";
        }

        String peerNumber = callItem.getFrom();
        String contactName = PhoneSearchHelper.getInstance().getDisplayName(peerNumber);
        if (ZmStringUtils.isEmptyOrNull(contactName)) {
            contactName = callItem.getFromExtName();
        }

        if (!ZmStringUtils.isEmptyOrNull(contactName)) {
            contactName = contactName.trim();
        }

        return ZmStringUtils.safeString(contactName);
    }

    /**
     * Unknown spam numbers and known contacts show the from number; without a contact name the
     * from location shows, or "".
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

    /**
     * Unknown ids do nothing; otherwise the peer number's vCard and web search are refreshed.
     */
    public void refreshVCardByCallId(@Nullable String callId) {
        ZMLog.i("CmmSIPCallManager","[refreshVCardByCallId],callId:%s", callId == null ? "NULL" : callId);
        CmmSIPCallItem callItem = getCallItemByCallId(callId);
        if (callItem != null) {
            refreshVCard(callItem.getPeerNumber());
        }
    }

    /**
     * The vCard refresh and the web search run independently; the search result is cached by
     * messengerListener.
     */
    public void refreshVCard(String phoneNumber) {
        refreshBuddyVCardByNumber(phoneNumber);
        searchWebByPhoneNumber(phoneNumber);
    }

    /**
     * Only numbers mapped to a buddy jid are refreshed; an empty number or no jid does nothing.
     */
    public void refreshBuddyVCardByNumber(@Nullable String phone) {
        ZMLog.i("CmmSIPCallManager","[refreshBuddyVCardByNumber],number:%s", phone == null ? "NULL" : phone);
        String jid;
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        jid = PhoneSearchHelper.getInstance().getZoomBuddyJidByNumber(phone);
        if (!TextUtils.isEmpty(jid)) {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger != null) {
                messenger.refreshBuddyVCard(jid, true);
            }
        }
    }

    /**
     * Includes conference participants.
     */
    public String getParticipantsLabel(CmmSIPCallItem item) {
        return getParticipantsLabelWithMembers(item, true);
    }

    /**
     * A conference host shows its own text and, when asked, each participant's joined by " & ". A
     * monitor call shows the supervisor text (except monitor type 4) and then the display name.
     * Others show their display text. An empty result falls back to the formatted number; a
     * monitor call without any monitor info returns null.
     */
    @Nullable
    public String getParticipantsLabelWithMembers(CmmSIPCallItem item, boolean includePartner) {
        if (item == null) {
            return "";
        }

        String divider = " & ";

        final StringBuilder sb = new StringBuilder();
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

        } else if (CmmSIPLineManager.getInstance().isMonitorCall(item)) {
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
            // The builder is still empty in this branch, so no separator is ever added here.
            if (sb.length() > 0) {
                sb.append(divider);
            }
            String displayName = buildCallDisplayText(item);
            sb.append(displayName);
        }

        if (sb.length() <= 0) {
            return item.getPeerFormattedNumber();
        }

        return sb.toString();
    }

    /**
     * Tries the contact name by number, then the formatted name, then the formatted number.
     */
    @Nullable
    public String getRemoteMemberName(@Nullable PTAppProtos.CmmSIPCallRemoteMemberProto remoteMemberProto) {
        if (remoteMemberProto == null) {
            return null;
        }
        String memberName = PhoneSearchHelper.getInstance().getDisplayName(remoteMemberProto.getNumber());
        if (TextUtils.isEmpty(memberName)) {
            memberName = PhoneNumberFormatter.formatDisplayNumber(remoteMemberProto.getName());
        }
        if (TextUtils.isEmpty(memberName)) {
            memberName = PhoneNumberFormatter.formatDisplayNumber(remoteMemberProto.getNumber());
        }

        return memberName;
    }

    /**
     * True only for the plain SIP phone: feature off and calling enabled.
     */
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
     * A pending local call is cleared and reported terminated locally with reason 1, never
     * reaching the core; any other id goes to the core with action 7.
     */
    public boolean hangupCall(@Nullable String callId) {
        ZMLog.i("CmmSIPCallManager","[hangupCall] callID=%s", callId);

        if (callId == null) {
            return false;
        }


        SipCallItemWrapper pendingCall = activeCall;
        if (pendingCall != null && callId.equals(pendingCall.getCallId())) {
            activeCall = null;
            SIPCallEventListenerUI.getInstance().handleLocalCallTerminate(callId, 1);
            return true;
        }

        return handleCallWithReason(callId, 7);
    }

    /**
     * With no ids given nothing is hung up. A copy of the stack is iterated, since hangups can
     * lead to stack changes during the loop.
     */
    public void hangupCallsExcept(String... callIds) {
        ZMLog.i("CmmSIPCallManager","[hangupCallsWithoutCallId]");
        if (callIds == null || callIds.length == 0) {
            return;
        }
        List<String> exceptCallIds = Arrays.asList(callIds);

        for (String callId : copyCallStack()) {
            if (!exceptCallIds.contains(callId)) {
                hangupCall(callId);
            }
        }
    }

    /**
     * The pending local call is dropped first. Without an API the result is true, as there is
     * nothing left to hang up.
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
     * Single path for call actions on the core; callers here pass accept 1, accept-and-hold 2,
     * accept-and-end 3, hold 5, resume 6 and hang-up 7. Empty ids or no API give false, and each
     * request is written to the memory log.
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

    /**
     * False without an API; otherwise the core's result.
     */
    public boolean handleRecording(String callID, int action) {
        ZMLog.i("CmmSIPCallManager","[handleRecording]callID is: %s,action is:%d",callID,action);
        ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
        if (callAPI == null) {
            ZMLog.i("CmmSIPCallManager","handleRecording, API is NULL");
            return false;
        }
        return callAPI.handleRecording(callID, action);
    }

    /**
     * Stored by the audio manager; doCallPeer turns it off before the first call.
     */
    public void setAutoRecord(boolean autoRecord) {
        CallAudioManager.getInstance().setAutoRecordEnabled(autoRecord);
    }


    /**
     * Asks the number helper whether the number is an emergency one for the account's country
     * code. Any emergency number reports location. A non-custom one is handed to the device dialer
     * and returns true, which makes callPeer refuse with -13; a custom one returns false and is
     * dialled through the phone service.
     */
    public boolean dialEmergencyNumber(Context context, String number) {
        // SDK builds never dial emergency numbers
        if (SdkModeHelper.isSDKMode()) {
            return false;
        }

        ZMPhoneNumberHelper phoneNumberHelper = PTApp.getInstance().getZMPhoneNumberHelper();

        boolean isEmergencyNumber = false;
        boolean isCustomEmergencyNumber = false;

        PhoneProtos.PBXEmergencyNumberProto emergencyNumberProto;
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
     * Reports only with the feature switch on and, on API 23 or later, fine location permission;
     * then BSSID, IP and ISO country are sent with the number.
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
        String default_country = ZmCountryRegionUtils.getIsoCountryCode(context);
        SIPCallHelper.reportEmergencyLocation(bssid, ip, default_country, number);
    }

    /**
     * Dials the number through dialPhoneNumber and returns its CallPeerResult code.
     */
    public int isEmergencyCall(@Nullable String number) {
        return dialPhoneNumber(number, false);
    }

  private int mCallCount2 = 0;
  // key is c_sid, value is callid
  private Map<String, String> mCallIdByKey = new LinkedHashMap<String, String>() {
    @Override
    protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
      return size() > 5;
    }
  };
  SipCallItemWrapper mCallItemLocal;
  boolean mIsIdle = false;
  /**
   * Numbers refused before; isNumberBlocked reads it, and callPeer and doCallPeer stop for a
   * listed number.
   */
  HashSet<String> mFailNumbers = new HashSet<>();
  private String mCurrentCallID;
  private String mProxyNumber;
  boolean mIsPendingListen = false;
  boolean mIsShareEnded = false;

  private HashMap<String, String> mCallExtraMap = new HashMap<>();

  /**
   * Null or digit-only numbers dial as given. Others are formatted; when that changes them, the
   * formatted form is dialled and the original text goes in the lineId slot, which dialCallByPhone
   * stores as the peer name.
   */
  public int dialPhoneNumber(@Nullable String number, boolean ignoreCurrentCall) {
    if (number == null || TextUtils.isDigitsOnly(number)) {
      return dialCall(number, null, ignoreCurrentCall);
    } else {
      ZMPhoneNumberHelper phoneNumberHelper = PTApp.getInstance().getZMPhoneNumberHelper();
      if (phoneNumberHelper != null) {
        String formatted = phoneNumberHelper.formatNumber(number);
        if (!ZmStringUtils.isSameString(number, formatted)) {
          return dialCall(formatted, number, ignoreCurrentCall);
        } else {
          return dialCall(number, null, ignoreCurrentCall);
        }
      } else {
        return dialCall(number, null, ignoreCurrentCall);
      }
    }
  }

  /**
   * Dials with the line id in the lineId slot and the pending-call check on.
   */
  public int dialNumberOnLine(@Nullable String number, String lineId) {
    return dialCall(number, lineId, false);
  }

  /**
   * -3 in SDK mode; otherwise the number type comes from the number and the call is placed as not
   * invited by phone.
   */
  public int dialCall(@Nullable String number, String lineId, boolean ignoreCurrentCall) {
    VideoBoxApplication.getNonNullInstance();
    if (SdkModeHelper.isSDKMode()) {
      return -3;
    }
    int type = PhoneNumberFormatter.getCountryCodeFor(number);

    return dialCallByPhone(number, type, lineId, ignoreCurrentCall, false);
  }

  /**
   * Like dialCall, but the user data travels in the peer location through dialCallWithCustomData.
   */
  public int dialCallWithData(@Nullable String number, String lineId, @Nullable String userData) {
    VideoBoxApplication.getNonNullInstance();
    if (SdkModeHelper.isSDKMode()) {
      return -3;
    }
    int type = PhoneNumberFormatter.getCountryCodeFor(number);

    return dialCallWithCustomData(number, type, lineId, userData, false);
  }

  /**
   * Builds the peer data: the number as URI, lineId as peer name, the type, the account country
   * code and the invite-by-phone flag.
   */
  public int dialCallByPhone(@Nullable String number, int type, String lineId,
                             boolean ignoreCurrentCall, boolean byPhone) {
    VideoBoxApplication.getNonNullInstance();
    if (SdkModeHelper.isSDKMode()) {
      return -3;
    }

    // dial out
    CmmCallPeerDataBean cmmPeer = new CmmCallPeerDataBean();
    cmmPeer.setPeerUri(number);
    cmmPeer.setPeerName(lineId);
    cmmPeer.setNumberType(type);
    cmmPeer.setCountryCode(getCountryCode());
    cmmPeer.setPlatformUserData(PhoneProtos.PbxPlatformUserDataProto.newBuilder()
        .setCallPeer(PhoneProtos.PbxPlatformCallPeerProto.newBuilder()
            .setIsInviteByPhone(byPhone)
            .build())
        .build());

    // The pending-call check runs unless ignoreCurrentCall is set. byPhone arrives in callPeer as
    // isCallInviteByPhone, so passing true skips the emergency-number check.
    return callPeer(cmmPeer, !ignoreCurrentCall, byPhone);
  }

  /**
   * The display name becomes the peer name and userData the peer location; the call is never
   * marked as invited by phone.
   */
  public int dialCallWithCustomData(@Nullable String phoneNumber, int callType, String displayName,
                                    String userData, boolean ignoreCurrentCall) {
    VideoBoxApplication.getNonNullInstance();
    if (SdkModeHelper.isSDKMode()) {
      return -3;
    }

    // dial out
    CmmCallPeerDataBean cmmPeer = new CmmCallPeerDataBean();
    cmmPeer.setPeerUri(phoneNumber);
    cmmPeer.setPeerName(displayName);
    cmmPeer.setNumberType(callType);
    cmmPeer.setCountryCode(getCountryCode());
    cmmPeer.setPeerLocation(userData);

    return callPeer(cmmPeer, !ignoreCurrentCall, false);
  }

  /**
   * The caller chooses the country code here instead of taking the account's.
   */
  public int dialCallSimple(@Nullable String number, String lineId, int countryCode, boolean ignoreCurrentCall) {
    int type = PhoneNumberFormatter.getCountryCodeFor(number);
    // dial out
    CmmCallPeerDataBean cmmPeer = new CmmCallPeerDataBean();
    cmmPeer.setPeerUri(number);
    cmmPeer.setPeerName(lineId);
    cmmPeer.setCountryCode(countryCode);
    cmmPeer.setNumberType(type);
    // Unlike the other dial methods this one has no SDK-mode check. It uses the two-argument
    // callPeer, so the emergency check always runs.
    return callPeer(cmmPeer, ignoreCurrentCall);
  }

  /**
   * Inverts ignoreCurrentCall into pendingCallNeedCheck and never marks the call as a phone
   * invite.
   */
  public int callPeer(@NonNull CmmCallPeerDataBean peer, boolean ignoreCurrentCall) {
    return callPeer(peer, !ignoreCurrentCall, false);
  }

  /**
   * Checks in order and returns the first failure: empty URI -6, isSipAvailableNow -10 with a
   * dialog, block flag -15, blocked function -14, device-dialled emergency -13, refused number -8,
   * not signed on or disabled or conflict -5, stack full -4, another ringing call -7, no API or
   * configuration -3. When not registered the call becomes a local pending one and -9 is returned.
   */
  public int callPeer(@NonNull CmmCallPeerDataBean peer, boolean pendingCallNeedCheck,
                      boolean isCallInviteByPhone) {
    ZMLog.i("CmmSIPCallManager", "callPeer,%s,%s,%d", ZmStringUtils.safeString(peer.getPeerUri()),
        peer.getPeerName(), peer.getCountryCode());

    if (ZmStringUtils.isEmptyOrNull(peer.getPeerUri())) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: peerUri empty");
      return -6;
    }

    if (isSipAvailableNow()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: isPhoneCallOffHook");
      Context appContext =
          VideoBoxApplication.getNonNullInstance();
      showErrorDialogImmediate(appContext.getString(R.string.zm_title_error),
          appContext.getString(R.string.zm_sip_can_not_callout_on_phone_call_256458));
      return -10;
    }

    if (isSipStatusNotified()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: isZoomPhoneBlocked");
      return -15;
    }

    if (SipCallSupport.isBlockZoomPhoneFunction()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: isBlockZoomPhoneFunction");
      return -14;
    }

    // The emergency check runs before the sign-in and capacity checks, so a non-custom emergency
    // number reaches the device dialer even when the phone service couldn't place the call.
    boolean blockE911Call = false;
    if (!isCallInviteByPhone) {
      blockE911Call = dialEmergencyNumber(ZMActivity.getFrontActivity(), peer.getPeerUri());
    }

    if (blockE911Call) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: toE911");
      return -13;
    }

    Context context = VideoBoxApplication.getGlobalContext();

    // Refused numbers toast only when a global context exists; the code is -8 either way.
    if (isNumberBlocked(peer.getPeerUri())) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: %s is fail number", peer.getPeerUri());
      if (context != null) {
        ZMToast.show(context, R.string.zm_sip_callout_invalid_number_27110, Toast.LENGTH_SHORT);
      }
      return -8;
    }

    if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled() || hasStreamConflict()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: user login error");
      return -5;
    }

    // canAddCall allows up to three stacked ids, so a fourth call is refused with -4.
    if (!canAddCall()) {
      if (context != null) {
        ZMToast.show(context, R.string.zm_sip_callout_failed_27110, Toast.LENGTH_LONG);
      }
      return -4;
    }
    // 判断是否有响铃的
    if (pendingCallNeedCheck && hasEmptyCallId()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: hasOtherRinging");
      return -7;
    }

    if (PTApp.getInstance().getSipCallAPI() == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return -3;
    }
    if (getInstance().getSipCallConfiguration() == null) {
      ZMLog.i("CmmSIPCallManager", "configration is NULL");
      return -3;
    }
    // The local pending call may be dialled again later by checkLocalCallItem, once a line with a
    // matching id is reported.
    if (!isSipRegistered()) {
      ZMLog.i("CmmSIPCallManager", "callPeer,isSipNotRegisted()");
      callPeerInLocal(peer, isCallInviteByPhone);
      return -9;
    }
    // Returns 0, -11 or -12 from the confirmation steps.
    return confirmCallPeer(peer, 0);
  }

  /**
   * Exact string match against the refused-number set; no normalization is applied.
   */
  public boolean isNumberBlocked(String number) {
    return mFailNumbers.contains(number);
  }

  /**
   * When the given line is the selected line, or the current line when none is selected, the
   * pending local call is dialled again with the pending-call check off. Its isSelected value is
   * passed as the invite-by-phone flag, which also decides whether the emergency check runs.
   */
  public void checkLocalCallItem(String line_id) {
    ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, line_id:%s", line_id);
    if (TextUtils.isEmpty(line_id)) {
      return;
    }
    if (activeCall == null) {
      ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, mCallItemLocal is null, line_id:%s", line_id);
      return;
    }
    String selectedLineId = SipLineManager.getInstance().getSelectedLineId();
    ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, 1 selectedLineId:%s, line_id:%s", selectedLineId, line_id);
    if (TextUtils.isEmpty(selectedLineId)) {
      // 未选中线路时取当前线路
      SipLineInfo line = SipLineManager.getInstance().getCurrentLine();
      if (line != null) {
        selectedLineId = line.getLineId();
      }
    }
    if (ZmStringUtils.isEmptyOrNull(selectedLineId)) {
      ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, selectedLineId is empty, line_id:%s", line_id);
      return;
    }
    ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, 2  selectedLineId:%s, line_id:%s", selectedLineId, line_id);
    // 线路匹配则重新callPeer
    if (selectedLineId.equals(line_id)) {
      // Dialling again goes through callPeer's checks; if still unregistered, the call is wrapped
      // again as a new pending call.
      CmmCallPeerDataBean peer = activeCall.getPeerData();
      if (peer != null) {
        boolean isCallByUser = activeCall.isSelected();
        callPeer(peer, false, isCallByUser);
      }
    }
  }

  /**
   * Refreshes contact data, then pushes the call and makes it current before the screen opens, so
   * the screen finds it as current. With overlay permission on API 23 or later the meeting panel
   * is dismissed.
   */
  public void showInCallUi(String sid) {
    ZMLog.i("CmmSIPCallManager", "[showSipInCallUI]callId:%s", sid);
    refreshVCardByCallId(sid);

    pushCall(sid);

    resetCurrentCall(sid);

    Context context = VideoBoxApplication.getGlobalContext();
    if (context != null) {
      SipInCallActivity.start(context);
      showSipNotification();
      if (ZmOsUtils.isAtLeastM()
          && Settings.canDrawOverlays(VideoBoxApplication.getNonNullInstance())) {
        onConfStopped();
      }
    }
  }

  /**
   * Broadcast picked up by PTService, which shows the ongoing-call notification.
   */
  public void showSipNotification() {
    ZMLog.i("CmmSIPCallManager", "[showSipNotification]");
    VideoBoxApplication.getNonNullInstance()
        .sendBroadcast(new Intent(PTService.SHOW_SIP_NOTIFICATION));
  }

  /**
   * Broadcast picked up by PTService, which removes the ongoing-call notification.
   */
  public void removeSipNotification() {
    ZMLog.i("CmmSIPCallManager", "[removeSipNotification]");
    VideoBoxApplication.getNonNullInstance()
        .sendBroadcast(new Intent(PTService.REMOVE_SIP_NOTIFICATION));
  }

  /**
   * Refused with an error dialog while isSipAvailableNow is true; otherwise call audio is stopped
   * before accepting with action 2.
   */
  public boolean acceptAndHoldCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "acceptAndHoldCall");
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_accept_on_phone_call_111899));
      return false;
    }
    CallAudioManager.getInstance().stopAudio();
    return handleCallWithReason(callId, 2);
  }

  /**
   * Before accepting with action 3, the sub calls of the current call are hung up when it is
   * incoming with direction 0.
   */
  public boolean acceptAndEndCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "[acceptAndEndCall]");
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_accept_on_phone_call_111899));
      return false;
    }
    CmmSIPCallItem item = getCurrentCallItem();
    if (item != null && item.isIncoming() && item.getDirection() == 0) {
      int subCallCount = item.getSubCallCount();
      for (int i = 0; i < subCallCount; i++) {
        hangupCall(item.getSubCallId(i));
      }
    }

    CallAudioManager.getInstance().stopAudio();

    return handleCallWithReason(callId, 3);
  }

  /**
   * Empty ids give false before any dialog; the same audio-stop-then-accept order as the other
   * accept methods.
   */
  public boolean acceptCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "acceptCall");
    if (ZmStringUtils.isEmptyOrNull(callId)) {
      return false;
    }
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_accept_on_phone_call_111899));
      return false;
    }
    CallAudioManager.getInstance().stopAudio();
    return handleCallWithReason(callId, 1);
  }

  /**
   * Hangs up every stacked call except this one, then accepts it through acceptCall.
   */
  public boolean acceptE911Call(@Nullable String callId) {
    ZMLog.i("CmmSIPCallManager", "acceptE911Call");
    if (ZmStringUtils.isEmptyOrNull(callId)) {
      return false;
    }
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_listen_call_on_phone_call_256458));
      return false;
    }
    getInstance().hangupCallsExcept(new String[]{callId});
    return getInstance().acceptCall(callId);
  }

  /**
   * Refused with a dialog while isSipAvailableNow is true; otherwise the parked call is picked up
   * through SIPCallHelper.
   */
  public boolean pickupParkedCall(@NonNull CmmCallParkParamBean info) {
    ZMLog.i("CmmSIPCallManager", "pickupParkedCall");
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_pickup_parked_call_on_phone_call_256458));
      return false;
    }
    return SIPCallHelper.pickupParkedCall(info);
  }

  /**
   * Holds the current call; false when there is none.
   */
  public boolean holdActiveCall() {
    return holdCall(getCurrentCallId());
  }

  /**
   * Holds with action 5 unless the call is unknown, already locally held (status 27 or 31),
   * waiting for a meeting join, or switching to carrier. A monitored call is hung up instead and
   * false is returned.
   */
  public boolean holdCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s", callId);
    if (ZmStringUtils.isEmptyOrNull(callId)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall]callID is null");
      return false;
    }
    CmmSIPCallItem callItem = getCallItemByCallId(callId);
    if (callItem == null) {
      return false;
    }
    if (isItemLocalHold(callItem)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s isInLocalHold", callId);
      return false;
    }

    if (CmmSIPLineManager.getInstance().isCallInMonitorType(callItem)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s isCallInMonitorType", callId);

      getInstance().hangupCallItem(callItem);
      return false;
    }
    if (hasJoinMeetingRequest(callId)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s isTransferToMeetingCall", callId);
      return false;
    }

    if (isSwitchingToCarrier(callId)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s isInSwitchingToCarrier", callId);
      return false;
    }
    return handleCallWithReason(callId, 5);
  }

  /**
   * An empty id is only logged and still passed on; handleCallWithReason then returns false for
   * it.
   */
  public boolean resumeCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "[resumeCall],callID=%s", callId);
    if (ZmStringUtils.isEmptyOrNull(callId)) {
      ZMLog.i("CmmSIPCallManager", "[resumeCall]callID is null");
    }
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_unhold_on_phone_call_111899));
      return false;
    }
    CallAudioManager.getInstance().stopAudio();
    return handleCallWithReason(callId, 6);
  }

  /**
   * Command type 0 through SIPCallHelper; handleCallForUnavailable uses it for busy, unshared-line
   * and plain-SIP refusals.
   */
  public boolean sendCallCommand(String callId, int cmd) {
    return SIPCallHelper.sendCommand(callId, 0, cmd);
  }

  /**
   * Command type 1 through SIPCallHelper.
   */
  public boolean sendCallCommandType1(String callId, int cmd) {
    return SIPCallHelper.sendCommand(callId, 1, cmd);
  }

  /**
   * Command type 2 through SIPCallHelper; handleCallForUnavailable uses it for indirect calls.
   */
  public boolean sendCallCommandType2(String callId, int cmd) {
    return SIPCallHelper.sendCommand(callId, 2, cmd);
  }

  /**
   * Dismisses the call in the core and then refreshes the notification; without an API nothing
   * changes.
   */
  public void dismissCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "dismissCall, %s", callId);
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return;
    }
    sipAPI.dismiss(callId);
    updateSipNotification();
  }

  /**
   * @return in seconds
   */
  public long getCallDuration(String callId) {
    // Unknown ids give 0; otherwise see getCallElapsedTime.
    CmmSIPCallItem item = getCallItemByCallId(callId);
    if (item == null) {
      return 0;
    } else {
      return getCallElapsedTime(item);
    }
  }

  /**
   * Current time in seconds minus getCallStartTime. Example: start 1000 and now 1090 give 90.
   */
  public long getCallElapsedTime(CmmSIPCallItem item) {
    if (item == null) {
      return 0;
    }
    long endTime = System.currentTimeMillis() / 1000;
    long startTime = getCallStartTime(item);
    return endTime - startTime;
  }

  /**
   * For a safety-team call of type 2, the earlier of the emergency begin time and the start time
   * when both are positive, else whichever is positive, else 0. Example: begin 120 and start 100
   * give 100. Other calls use the start time.
   */
  public long getCallStartTime(CmmSIPCallItem item) {
    if (item == null) {
      return 0;
    }
    long startTime = 0;
    PhoneProtos.CmmSIPCallEmergencyInfo info = item.getEmergencyInfo();
    if (info != null && info.getEmSafetyTeamCallType() == 2) {
      long time = info.getEmBegintime();
      long beginTime = item.getStartTime();
      if (time > 0 && beginTime > 0) {
        // 有值取最小的
        startTime = Math.min(time, beginTime);
      } else if (time > 0) {
        startTime = time;
      } else if (beginTime > 0) {
        startTime = beginTime;
      }
    } else {
      startTime = item.getStartTime();
    }
    return startTime;
  }

  /**
   * Mutes the local microphone through the core; false without an API.
   */
  public boolean muteCall(boolean on) {
    ZMLog.i("CmmSIPCallManager", "[muteCall]mute:" + on);
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return false;
    }
    return sipAPI.mute(on);
  }

  /**
   * Mutes the speaker through the core; false without an API.
   */
  public boolean muteSpeaker(boolean on) {
    ZMLog.i("CmmSIPCallManager", "[muteSpeaker]mute:" + on);
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return false;
    }
    return sipAPI.muteSpeaker(on);
  }

  /**
   * Both the call id and the key must be non-empty before the core is asked.
   */
  public boolean sendDtmf(String callId, String ch) {
    ZMLog.i("CmmSIPCallManager", "sendDTMF");
    if (ZmStringUtils.isEmptyOrNull(ch) || ZmStringUtils.isEmptyOrNull(callId)) {
      ZMLog.i("CmmSIPCallManager", "invalid callID or key");
      return false;
    }
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return false;
    }
    return sipAPI.sendDtmf(callId, ch);
  }

  /**
   * Checks the key map filled by registerCallByKey. It holds only the five latest keys, so an
   * older sid is no longer reported as a duplicate.
   */
  public boolean isCallSidDuplicated(String sid) {
    if (TextUtils.isEmpty(sid)) {
      return false;
    }
    boolean duplicate = callIdByKey.containsKey(sid);
    if (duplicate) {
      String callId = callIdByKey.get(sid);
      ZMLog.i("CmmSIPCallManager", "[isCallSidDuplicated]duplicate,sid:%s, callId:%s",
          sid, TextUtils.isEmpty(callId) ? "empty" : callId);
    } else {
      ZMLog.i("CmmSIPCallManager", "[isCallSidDuplicated]duplicate not,sid:%s", sid);
    }

    return duplicate;
  }

  /**
   * Used by checkMissedCallForNotification to skip a missed notice when another leg with the same
   * sid exists.
   */
  public boolean hasOtherActiveCall(String currentCallId, String sid) {
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return false;
    }
    int count = sipAPI.getCallCount();
    // Matches a different call id with the same sid, but ignores items in status 29.
    for (int i = 0; i < count; i++) {
      CmmSIPCallItem item = getCallItemByIndex(i);
      if (item != null
          && !ZmStringUtils.isSameStringForNotAllowNull(currentCallId, item.getCallId())
          && ZmStringUtils.isSameStringForNotAllowNull(sid, item.getSid())
          && item.getStatus() != 29) {
        return true;
      }
    }
    return false;
  }

  /**
   * True for any stacked call, any active NOS call or any non-ignored ringing call.
   */
  public boolean isAnyCallActive() {
    return hasCalls()
        || CmmSIPNosManager.getInstance().hasActiveCall()
        || getFirstRingingItem() != null;
  }

  public boolean isCallHeldOrSwitching(String callId) {
    CmmSIPCallItem item = getCallItemByCallId(callId);
    return isItemHeldOrSwitching(item);
  }

  /**
   * Statuses 27, 30 and 31 count as held or switching.
   */
  public boolean isItemHeldOrSwitching(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    return status == 27
        || status == 30
        || status == 31;
  }

  /**
   * Statuses 27 and 31 count as local hold; holdCall refuses to hold such a call again.
   */
  public boolean isItemLocalHold(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    return status == 27
        || status == 31;
  }

  /**
   * Status 30 alone means transferring.
   */
  public boolean isItemTransferring(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    return status == 30;
  }

  /**
   * Status 31 alone means switching to carrier; it is also one of the local-hold statuses.
   */
  public boolean isItemInSwitchingToCarrier(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    return status == 31;
  }

  public boolean isCallPendingTransfer(String callId) {
    CmmSIPCallItem item = getCallItemByCallId(callId);
    return isItemPendingTransfer(item);
  }

  /**
   * Status 26 alone means pending transfer.
   */
  public boolean isItemPendingTransfer(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    return status == 26;
  }
    private static boolean sInitialized = false;
    private boolean pendingFlag = false;


    /**
     * The pending local call is checked first, so its id resolves before the core knows it. Empty
     * ids or a missing API give null.
     */
    @Nullable
    public CmmSIPCallItem getCallItemByCallId(@Nullable String callId) {
        ISIPCallAPI isipCallAPI;
        if (TextUtils.isEmpty(callId)) {
            return null;
        }
        if (this.activeCall != null && callId.equals(this.activeCall.getCallId())) {
            return this.activeCall;
        }
        isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[getCallItemByCallID] sipAPI is NULL");
            return null;
        }
        return isipCallAPI.getCallItemByCallID(callId);
    }


    /**
     * True when the call's related call exists and its status is one of getCallStatusList.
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


    /**
     * True when the related call id is stacked, or is a conference participant (role 1) whose host
     * is stacked.
     */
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

    /**
     * Only checked with more than two stacked calls; a copy of the stack is walked, skipping the
     * item itself.
     */
    public boolean hasOtherBusyCall(CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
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


    /**
     * The current call's status must be 28, 26, 33, 31, 23, 27 or 30; no current call gives false.
     */
    public boolean isInActiveState() {
        CmmSIPCallItem item = getCurrentCallItem();
        if (item == null) {
            return false;
        }
        int callInfoStatus = item.getCallStatus();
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
     * Any nonzero flag value counts.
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

    /**
     * Status 15 or 0.
     */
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
     * Call type 1.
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

    /**
     * Call type 2; OnNewCallGenerate and handleCallForUnavailable treat these calls apart.
     */
    public boolean isIndirectCall(CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
        return item.getCallType() == 2;
    }

    /**
     * First call in status 15 that isn't ignored. The pending local call comes first when it is in
     * status 15.
     */
    @Nullable
    public CmmSIPCallItem getFirstRingingItem() {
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
     * An active NOS call is checked before the current stacked call.
     */
    public boolean isCallOrNosActive() {
        if (CmmSIPNosManager.getInstance().hasActiveNosCall()) {
            return true;
        }
        CmmSIPCallItem item = getCurrentCallItem();
        return item != null && item.isCallActive();
    }



    /**
     * Safety-team type 3; isExcludedFromMerge uses it.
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

    /**
     * False in SDK mode; otherwise true when any core call is in status 28 or 26.
     */
    public boolean hasInCallItem() {
        if (((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isSDKMode()) {
            return false;
        }
        return getInCallItem() != null;
    }

    public boolean isInCallById(String callId) {
        return isInCall(getCallItemByCallId(callId));
    }

    /**
     * A null item is treated as status 21, which is neither 28 nor 26, so it gives false.
     */
    public boolean isInCall(CmmSIPCallItem callInfo) {
        int status = 21;
        if (callInfo != null) {
            status = callInfo.getCallStatus();
        }
        ZMLog.i(TAG, "[isInCall]_callStatus:" + status);
        return isSpecialCallState(status);
    }

    public boolean isServiceActiveById(String callId) {
        return isServiceActive(getCallItemByCallId(callId));
    }

    /**
     * A null item counts as status 21 and gives false; only 20 and 15 give true.
     */
    public boolean isServiceActive(CmmSIPCallItem callInfo) {
        int status = 21;
        if (callInfo != null) {
            status = callInfo.getCallStatus();
        }
        ZMLog.i(TAG, "[isInCall]_serviceStatus:" + status);
        return status == 20 || status == 15;
    }


    public boolean isRecordingStartedById(String callId) {
        return isRecordingStarted(getCallItemByCallId(callId));
    }

    /**
     * Recording status 1 means started; a null item counts as 0.
     */
    public boolean isRecordingStarted(CmmSIPCallItem callInfo) {
        int status = 0;
        if (callInfo != null) {
            status = callInfo.getRecordingStatus();
        }
        ZMLog.i(TAG, "[isRecordingStarted]_recordingStatus:" + status);
        return status == 1;
    }

    public boolean isRecordingStartedForId(String callId) {
        return isRecordingStarted(getCallItemByCallId(callId));
    }

    /**
     * Recording status 0 means idle; a null item also counts as idle.
     */
    public boolean isRecordingIdle(CmmSIPCallItem callInfo) {
        int status = 0;
        if (callInfo != null) {
            status = callInfo.getRecordingStatus();
        }
        ZMLog.i(TAG, "[isRecordingIdle]_recordingStatus:" + status);
        return status == 0;
    }

    /**
     * Cleans up after the core ends a call. The status change is broadcast first, then the pending
     * call is cleared so lookups go to the core. The stack is trimmed and resynced before meeting
     * data and participants go.
     */
    public void onCallTerminated(String callId, int reason) {
        ZMLog.i(TAG, "onCallTerminated");
        onSipCallStatusChange(29, callId);
        if (this.activeCall != null && callId != null && callId.equals(this.activeCall.getCallId())) {
            this.activeCall = null;
        }
        notifyRemoteMemberLeft(callId, reason);
        removeFromCallStack(callId);
        syncCallCache();
        removeJoinMeetingRequest(callId);
        CallStateManager.getInstance().dropCallParticipant(callId);
        // Meeting audio is restored only when the call was pinned or recording and a meeting is
        // running.
        if (CallStateManager.getInstance().isCallPinned(callId)
                || CallStateManager.getInstance().isCallRecording(callId)) {
            if (hasOngoingMeetings()) {
                CallAudioManager.getInstance().updateMeetingAudio(true);
            }
        }
        // Notification, local history and the missed notice follow the stack changes, so they see
        // the call already removed from the stack.
        updateSipNotification();
        updateCallHistoryById(callId, reason);
        checkMissedCallForNotification(callId, reason);
        onConfStopped();
        // Reason 1 never toasts; other reasons toast during a meeting unless toasts are suppressed
        // or the call was still connecting.
        if (reason != 1) {
            if (hasOngoingMeetings() && !PhoneNumberFormatter.isToastSuppressed() && !CallStateManager.getInstance().isCallConnecting(callId)) {
                ZMToast.show(VideoBoxApplication.getNonNullInstance(), VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_end_108086), Toast.LENGTH_LONG);
            }
        }
        // Audio resets only when nothing is active and no member-left tip has set dirty.
        if (!dirty && !isAnyCallActive()) {
            resetAudioDevice();
        }

        // An empty stack ends the proximity wake lock and drops the cached names.
        boolean isEmpty = callIdStack.isEmpty();
        if (isEmpty) {
            ZmUIUtils.stopProximityScreenOffWakeLock();
            clearCachedNames();
        }
        // When the ended id equals carrierNumber: with no carrier call id, a hand-off-complete tip
        // shows for 3 seconds; otherwise detection stops for carrierCallId.
        if (!ZmStringUtils.isEmptyOrNull(carrierNumber) && ZmStringUtils.isSameString(callId, carrierNumber)) {
            if (ZmStringUtils.isEmptyOrNull(carrierCallId)) {
                CmmSIPCallManager.getInstance().showToastWithDuration(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_hand_off_completed_148025), 3000, false);
            } else {
                ZmZRDetectManager.getInstance().stopDetectingZoomRoom(carrierCallId);
            }
        }
        // The wrapper is removed last, after isCallConnecting, isCallPinned and isCallRecording
        // have read it.
        CallStateManager.getInstance().removeCallWrapper(callId);
    }

    /**
     * Returns the core's call count, or 0 without an API.
     */
    public int getOtherRingingCount() {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[hasOtherRinging], sipAPI is NULL");
            return 0;
        }
        return isipCallAPI.getCallCount();
    }

    /**
     * "" matches no call id, so every ringing call counts, along with a pending local call or a
     * ringing NOS call.
     */
    public boolean hasEmptyCallId() {
        return hasOtherRinging("");
    }

    /**
     * Valid (id and peer URI present) and in status 15 or 0.
     */
    public boolean isPendingIdleCall(String callId) {
        return isCallItemValidById(callId) && isIdleOrPendingById(callId);
    }

    /**
     * Unknown ids do nothing. A non-empty call key is recorded for duplicate checks, and then the
     * ringing UI starts with notification allowed.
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
     * Nothing happens when notification isn't allowed or there is no global context. The incoming
     * screen always launches; the ringer and state tracker start only when the notification was
     * shown.
     */
    public void onCallIncoming(String callId, String peerUri, String number, String displayName, boolean canNotification) {
        ZMLog.i(TAG, "onCallIncoming");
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
     * Dialog after the 1-second delay with result code 0.
     */
    public void showDefaultErrorDialog(final String event, final String parasJson) {
        this.showErrorDialogWithDelay(event, parasJson, 0);
    }

    /**
     * Dialog with no delay and result code 0.
     */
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
     * With an active front activity the dialog task is posted after the delay; otherwise
     * IntegrationActivity shows it at once, ignoring the delay.
     */
    public void showErrorDialogAfter(final String event, final String parasJson, final int resultCode, final long delay) {
        final ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity != null && activity.isActive()) {
            mainHandler.postDelayed(new ErrorDialogTask(this, event, parasJson, resultCode), delay);
        } else {
            ZMLog.i(TAG, "showErrorDialog, activity == null || !activity.isActive()");
            IntegrationActivity.showSipErrorDialog(VideoBoxApplication.getNonNullInstance(), event, parasJson, resultCode, 0L, true);
        }
    }




    /**
     * Marks the call ended in CallStateManager, despite the method's name.
     */
    public void onCallEstablished(@Nullable String callId) {
        ZMLog.i(TAG, "onCallEstablished");
        CallStateManager.getInstance().setCallEnded(callId);
    }


    /**
     * App events are not used by this manager.
     */
    @Override
    public void onPTAppEvent(int eventType, long result) {
    }

    @Override
    public void onDataNetworkStatusChanged(boolean isWifi) {
    }

    @Override
    public void onPTAppCustomEvent(int eventType, long result) {

    }




    /**
     * Captures dirty now, so a later change doesn't affect the posted work. Audio is released on
     * the assistant client only when dirty was set; ringer and call audio always reset on the main
     * thread.
     */
    public void resetAudioDevice() {
        ZMLog.i(TAG, "resetAudioDevice");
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


    /**
     * Null without a configuration.
     */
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
     * SDK mode, a missing API or a missing configuration all report false.
     */
    public boolean isSipCallEnabled() {
        if (((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isSDKMode()) {
            return false;
        }
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "isSipCallEnabled, api null");
            return false;
        }
        ISIPCallConfigration isipCallConfigration = isipCallAPI.getSipCallConfigration();
        if (isipCallConfigration == null) {
            ZMLog.e(TAG, "isSipCallEnabled, configration is null");
            return false;
        }
        return isipCallConfigration.isSipCallEnabled();
    }

    /**
     * SDK mode or a missing configuration report false.
     */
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

    /**
     * Feature on and register status 6.
     */
    public boolean isSipCallReady() {
        return isSipCallFeatureOn() && isSipRegistered();
    }

    public boolean isInDoNotDisturb() {
        ZMLog.i(TAG, "isInDND");
        NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
        if (notificationSettingMgr == null) {
            return false;
        }
        return notificationSettingMgr.isInDND();
    }

    /**
     * Presence 0 counts as offline; without a messenger the user isn't offline.
     */
    public boolean isUserOffline() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            return zoomMessenger.getMyPresence() == 0;
        }
        return false;
    }

    public boolean isSipCallEnabledAndRegistered() {
        return isSipCallEnabled() && isSipRegistered();
    }

    public boolean isSipRegistering() {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "isSipRegistering, api null");
            return false;
        }
        return isipCallAPI.isSipRegistering();
    }

    /**
     * Reads the status from SipLineManager's register result; only status 6 counts, and no API or
     * no result gives false.
     */
    public boolean isSipRegistered() {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "isSipRegistered, api null");
            return false;
        }
        SipRegisterResult registerResult = SipLineManager.getInstance().getRegisterResult();
        return (registerResult == null ? 0 : registerResult.getRegStatus()) == 6;
    }

    /**
     * No API, or status 0 or 5, counts as not registered; other statuses besides 6 are neither
     * registered nor not registered.
     */
    public boolean isSipNotRegistered() {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "isSipNotRegisted, api null");
            return true;
        }
        SipRegisterResult registerResult = SipLineManager.getInstance().getRegisterResult();
        int status = registerResult == null ? 0 : registerResult.getRegStatus();
        return status == 0 || status == 5;
    }

    /**
     * Conference status 1 or 2 and a running meeting process.
     */
    public boolean hasOngoingMeetings() {
        ZMLog.i(TAG, "hasMeetings");
        int meetingCallType = SIPCallHelper.getConfStatus();
        return (meetingCallType == 2 || meetingCallType == 1) && ((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isConfProcessRunning();
    }


    /**
     * First core call in status 28 or 26; the pending local call is not checked.
     */
    @Nullable
    public CmmSIPCallItem getInCallItem() {
        ISIPCallAPI isipCallAPI;
        CmmSIPCallItem item;
        ZMLog.i(TAG, "[getInCallItem]");
        isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[getInCallItem] sipAPI is NULL");
            return null;
        }
        int count = isipCallAPI.getCallCount();
        for (int i = 0; i < count; i++) {
            item = isipCallAPI.getCallItemByIndex(i);
            if (item != null && isSpecialCallState(item.getCallStatus())) {
                return item;
            }
        }
        return null;
    }

    /**
     * True when there is no in-call item. Otherwise it asks to hold that call and returns whether
     * the hold was accepted, so calling this puts the in-call item on hold.
     */
    public boolean isInCallItemVisible() {
        CmmSIPCallItem item = getInCallItem();
        return item == null || getInstance().holdCall(item.getCallId());
    }

    @Nullable
    public CmmSIPCallItem getCallItemByIndex(int index) {
        ISIPCallAPI isipCallAPI;
        ZMLog.i(TAG, "[getCallItemByIndex] index=%s", Integer.valueOf(index));
        isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[getCallItemByIndex] sipAPI is NULL");
            return null;
        }
        return isipCallAPI.getCallItemByIndex(index);
    }

    /**
     * Without an API this returns null even for a matching pending call. A pending call is
     * compared first, so peerUri must not be null while one exists.
     */
    @Nullable
    public CmmSIPCallItem getCallItemByPeerUri(String peerUri) {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "getCallItemByPeerUri, sipAPI is NULL");
            return null;
        }
        SipCallItemWrapper sipCallItem = this.activeCall;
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
     * -1 matches every status.
     */
    public List<CmmSIPCallItem> getAllCallItems() {
        return getCallItemsByStatus(-1);
    }

    /**
     * Collects the pending call and the core's items whose status is listed; -1 matches any
     * status. Example: statuses {15} with a pending call in status 15 return it first, then the
     * core's items in 15. Null without an API.
     */
    @Nullable
    public List<CmmSIPCallItem> getCallItemsByStatus(int... status) {
        ISIPCallAPI isipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (isipCallAPI == null) {
            ZMLog.i(TAG, "[getAllCallItemList], sipAPI is NULL");
            return null;
        }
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
        for (int i = 0; i < count; i++) {
            CmmSIPCallItem item = isipCallAPI.getCallItemByIndex(i);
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

    public static final long DEFAULT_DELAY_MS = 5000L;

    private int currentCallIndex = 0;

    /**
     * Like getAllCallItems but leaves out the listed ids, including the pending local call when it
     * is listed. Excluded ids must not be null, since each is compared with equals.
     */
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
     * Outside SDK mode, and only once initialized, call audio is marked inactive.
     */
    public void stopSipIfNeeded() {
        if (!VideoBoxApplication.getNonNullInstance().isSDKMode() && isInitialized()) {
            CallAudioManager.getInstance().setActive(false);
        }
    }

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
     * Null without a line manager API or cloud PBX data; the PBX's new caller id is passed to the
     * line manager.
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
     * Entries without a number are skipped. Null when the source list is empty; a list where every
     * entry lacks a number gives an empty list.
     */
    @Nullable
    public List<SipContactInfo> getSipCallerIds() {
        List<PhoneProtos.SipCallerIDProto> sipCallerIDProtoList = SipLineManager.getInstance().getCallerIds();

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
     * Defaults to 1; only with the feature on and a parsable PBX code is it replaced. Example:
     * "44" gives 44, while "abc" is logged and leaves 1.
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
     * Up to three stacked ids leave room for one more.
     */
    public boolean canAddCall() {
        return (callIdStack.size() < 4);
    }

    public boolean isCallStackFull() {
        return (callIdStack.size() == 4);
    }

    /**
     * True for up to four stacked ids; false only above four.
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
     * A nonzero direction and status 0, 33, 5 or 20.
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
     * Snapshot, so callers can iterate while the stack changes.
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
     * Stacked ids count, and so do conference participants (role 1) whose host is stacked. An
     * empty stack gives false at once.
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
     * Same effect as clearCallStack.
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
     * Empty or already stacked ids are ignored; a new id goes on top and becomes current. Example:
     * pushing c onto [a, b] gives index 2.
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
     * Relies on currentCallIndex being within the stack; null when it is empty.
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
     * Makes callId current. An id that isn't stacked is pushed first when removable; an id neither
     * stacked nor removable changes nothing.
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
        // The index moves to the id's position only when it isn't already current.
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

    /**
     * Scans a copy of the stack for any call in a conference.
     */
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
     * Stacked ids minus the excluded ones, keeping only calls the core still knows and that aren't
     * ended.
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

    /**
     * Reports whether CallStateManager marks the call parked.
     */
    public boolean hasPendingRequest(String callId) {
        return CallStateManager.getInstance().isCallParked(callId);
    }

    /**
     * When exactly one of the two calls is registered per isCallRegistered and either is muted,
     * the user is asked first; confirming unmutes the first muted call and then merges. Otherwise
     * the merge runs at once. onDone runs right after the merge request, not after the core's
     * result, which arrives in OnMergeCallResult.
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

    /**
     * Statuses 28 and 26; isInCall, getInCallItem and syncCallCache all use this test.
     */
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
     * False without a configuration or for an empty number.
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

    /**
     * Starts a meeting from the call through the core; false without an API.
     */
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
     * Updates the merged call members before asking the core. A refused request toasts the call's
     * name; since at most this one id is collected, the comma-joined list holds one name.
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
     * Asks the core to move the call into its meeting and returns its code; 0 also drops the
     * call's wrapper and stored request. 3 when there is no API.
     */
    public int getJoinMeetingStatus(String callId) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return 3;
        }

        int ret = sipCallAPI.transferToMeeting(callId);

        if (ret == 0) {
            CallStateManager.getInstance().removeCallWrapper(callId);
            CallStateManager.getInstance().clearJoinMeetingRequest(callId);
        }

        return ret;
    }


    /**
     * Refused with a dialog while isSipAvailableNow is true. Uses the stored request found by
     * getJoinMeetingRequest. Type 2 requests are removed before joining, so they can't be used
     * twice; the request type goes in as the join option, and the video option is 0.
     */
    public boolean joinMeeting(String callId) {

        ZMLog.i(TAG, "joinMeeting, callId:%s", callId);
        if (TextUtils.isEmpty(callId)) {
            return false;
        }

        if (isSipAvailableNow()) {
            Context context = VideoBoxApplication.getNonNullInstance();
            CmmSIPCallManager.getInstance().showErrorDialogImmediate(
                    context.getString(R.string.zm_title_error),
                    context.getString(R.string.zm_sip_can_not_accept_meeting_on_phone_call_111899));
            return false;
        }

        PBXJoinMeetingRequest request = getJoinMeetingRequest(callId);
        if (request == null) {
            return false;
        }

        if (request.getType() == 2) {
            removeJoinMeetingRequest(callId);
        }
        return joinMeeting(request.getCallId(), request.getMeetingNum(), request.getPMILinkName(), request.getP(), 0,
                request.getType());
    }

    /**
     * Sends meeting result 6 for the call; false without an API.
     */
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
     * Checks the call's own request first, then for a participant (role 1) its host's request, or
     * for a host (role 0) the first participant that has one.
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
        CallStateManager.getInstance().setJoinMeetingRequest(callId, request);
    }

    public void removeJoinMeetingRequest(String callId) {
        CallStateManager.getInstance().clearJoinMeetingRequest(callId);
    }

    public boolean hasJoinMeetingRequest(String callId) {
        return getJoinMeetingRequest(callId) != null;
    }

    /**
     * Shows the stored request, which may belong to the host or a participant; false for an empty
     * id or no request.
     */
    public boolean showJoinMeetingUI(String callId) {
        ZMLog.i(TAG, "[showJoinMeetingUI], callId:%s", callId);
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        PBXJoinMeetingRequest request = getJoinMeetingRequest(callId);
        if (request == null) {
            return false;
        }

        showIncomingMeetingInvite(request.getCallId(), request.getMeetingNum(), request.getP());
        return true;
    }

    /**
     * Builds an invitation from the call's peer and hands it to the incoming-call manager. A
     * missing call item leaves number, sender and name empty.
     */
    public void showIncomingMeetingInvite(String callId, long meetingNum, @Nullable String meetingPwd) {
        ZMLog.i(TAG, "[showJoinMeetingUI], callId:%s", callId);
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        CmmSIPCallItem callItem = getCallItemByCallId(callId);
        String phoneNumber = ZmStringUtils.emptyIfNull(callItem == null ? "" : callItem.getPeerNumber());
        String fromUserID = ZmStringUtils.emptyIfNull(PhoneSearchHelper.getInstance().getZoomBuddyJidByNumber(phoneNumber));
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

    /**
     * Overload for SipCallEventManager listeners; null is ignored.
     */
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

    /**
     * Does nothing without an API.
     */
    public void uploadExceptionMemoryLog(int type, String from, String version) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            ZMLog.i(TAG, "[uploadExceptionMemoryLog], sipAPI is NULL");
            return;
        }
        sipCallAPI.uploadExceptionMemoryLog(type, from, version);
    }

    /**
     * Register status 4 with the feature on, unless the block flag is set.
     */
    public boolean isSipRegisterFailed() {
        ISIPCallConfigration configration = getSipCallConfiguration();
        return isSipCallFeatureOn() && configration != null &&
                configration.getRegisterStatus() == 4 && !this.isSipStatusNotified();
    }

    /**
     * Returns the block flag set by onBlockZoomPhoneChanged.
     */
    public boolean isSipStatusNotified() {
        return this.isBlockZoomPhone;
    }

    /**
     * Register status 3 with the feature on.
     */
    public boolean isSipRegisterForbidden() {
        ISIPCallConfigration configration = getSipCallConfiguration();
        return isSipCallFeatureOn() && configration != null &&
                configration.getRegisterStatus() == 3;
    }

    /**
     * Without a data network a dialog shows when a front activity is active; the result is false
     * either way.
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
     * A dialog shows only when a front activity is active; the result is false whenever
     * registration is forbidden.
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

    /**
     * A linked call picks its linked id, otherwise the other of exactly two stacked calls.
     */
    public CmmSIPCallItem getNextCallItem(CmmSIPCallItem current) {
        boolean isBridged = isLinkedInCall(current);
        return findOtherCallItem(current, isBridged);
    }

    /**
     * A linked call returns its linked call. Otherwise exactly two stacked calls are needed.
     * Example: stack [a, b] and current b give a; three calls give null.
     */
    @Nullable
    public CmmSIPCallItem findOtherCallItem(CmmSIPCallItem current, boolean isBridged) {
        if (current == null) {
            return null;
        }

        Stack<String> callStack = copyCallStack();
        if (callStack.size() != 2 && !isBridged) {
            return null;
        }

        String nextId = isBridged ? current.getLinkedCallId() :
                callStack.get(0).equals(current.getCallID()) ? callStack.get(1) : callStack.get(0);
        return getCallItemByCallId(nextId);
    }

    /**
     * Read by isEnabled.
     */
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
        // Inbound calls use the callee number. When that is missing, a cloud PBX uses the
        // formatted extension and the plain SIP phone the integration's user name. Outbound calls
        // show the hidden label when caller id is hidden, else the call's caller number or the
        // selected caller id, formatted.
        if (callItem == null) {
            return null;
        }
        String callerId = null;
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
                    if (manager.isSipCallEnabled() && (integration = manager.getSipPhoneIntegration()) != null) {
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
        // For a cloud PBX, a caller id equal to the company number, or to the extension, is shown
        // as the company number with the extension. Null context or item, or an empty caller id,
        // give null.
        if (context != null && callItem != null) {
            String callerId = getMyCallerId(context, callItem);
            if (ZmStringUtils.isEmptyOrNull(callerId)) {
                return null;
            }
            if (getInstance().isCloudPBX()) {
                PhoneProtos.CloudPBX cloudPBX = getInstance().getCloudPBXInfo();
                String companyNumber = SipCallerIdManager.getInstance().getCompanyNumber();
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
        // The argument is the tip text, shown at the top for the default duration.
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
        // flags is passed as the error flag of the tip.
        showToastWithDuration(callId, DEFAULT_DISPLAY_DURATION, flags);
    }

    /**
     * Show up the toast at the top with default duration
     *
     * @param callId the id of the phone call
     */
    public void showToastAtGravity(@NonNull String callId, int gravity) {
        // Gravity.TOP goes in the gravity slot and the gravity argument goes in the offset slot.
        postStatusUpdateDelayed(callId, DEFAULT_DISPLAY_DURATION, false, Gravity.TOP, gravity, null);
    }

    /**
     * @param callId          the id of the phone call
     * @param displayDuration display time in millisecond
     * @param canceled        cancel flag
     */
    public void showToastWithDuration(@NonNull String callId, int displayDuration, boolean canceled) {
        // canceled is passed as the error flag, at the top.
        postStatusUpdate(callId, displayDuration, canceled, Gravity.TOP);
    }

    /**
     * @param callId          the id of the phone call
     * @param displayDuration display time in millisecond
     * @param canceled        cancel flag
     */
    public void showToastWithIcon(@NonNull String callId, int displayDuration, boolean canceled, @Nullable Drawable icon) {
        // Top tip with an icon and offset 0.
        postStatusUpdateDelayed(callId, displayDuration, canceled, Gravity.TOP, 0, icon);
    }

    /**
     * Show up the toast at the bottom
     *
     * @param callId the id of the phone call
     */
    public void showBottomToast(@NonNull String callId) {
        // Bottom tip for the default duration, not an error tip.
        showToastWithAnimation(callId, DEFAULT_DISPLAY_DURATION, false);
    }

    /**
     * @param callId         the id of the phone call
     * @param displayingTime display time in millisecond
     */
    public void showToastWithAnimation(@NonNull String callId, int displayingTime, boolean showAnimation) {
        // showAnimation is passed as the error flag, at the bottom.
        postStatusUpdate(callId, displayingTime, showAnimation, Gravity.BOTTOM);
    }

    public void showLongToast(String callId) {
        // Default duration, as an error tip.
        showToastForDuration(callId, DEFAULT_DISPLAY_DURATION);
    }


    /**
     * @param callid
     * @param displayingTime display time in millisecond
     */
    public void showToastForDuration(String callid, int displayingTime) {
        // Passes true, so this tip is an error tip.
        showToastWithDuration(callid, displayingTime, true);
    }

    /**
     *
     * Get the carrier number on current
     * @param context context
     * @return carrier number
     */
    @Nullable
    public String getCarrierNumber(@Nullable Context context) {
        // Prefers the saved selection, then the SIM line number formatted for the device country,
        // then the auto-call number setting, then the user's profile phone, then the first
        // completed additional number. A missing permission for the line number is logged and that
        // source skipped.
        String numberSelected = PhoneNumberFormatter.getPreference("sip_switch_to_carrier_number", null);
        if (!TextUtils.isEmpty(numberSelected)) {
            return numberSelected;
        }

        if (context != null) {
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tMgr != null) {
                String phoneNumber = null;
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
        // Empty id or number, or no API, give false. On success the call is marked switching,
        // which holdCall and canSwitchToCarrier check.
        ZMLog.i(TAG, "switchCallToCarrier, callId:%s,number:%s", callId, destNumber);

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
        // Empty ids give false; otherwise the switching mark from CallStateManager.
        ZMLog.i(TAG, "[isInSwitchingToCarrier], callId:%s", callId);

        if (TextUtils.isEmpty(callId)) {
            return false;
        }

        boolean res = CallStateManager.getInstance().isSwitchingToCarrier(callId);

        ZMLog.i(TAG, "[isInSwitchingToCarrier], callId:%s,result:%b", callId, res);
        return res;
    }

    /**
     * Flag bit 4 must be set; then bit 8 decides for call types 0 and 2, and bit 16 for others.
     * Example: flags 12 (4 + 8) give true for type 0 but false for type 1.
     */
    public boolean isHoldable(CmmSIPCallItem callItem) {
        if (null == callItem) {
            return false;
        }
        long flags = callItem.getCallFlags();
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

    /**
     * Type 1 plays dingdong.pcm with flag 32, type 2 leave.pcm with flag 33, both in mode 2; other
     * types or no shared data path give false.
     */
    public boolean playRingTone(int type) {
        String sharePath = AppUtil.getDataPath(true, true);
        if (ZmStringUtils.isEmptyOrNull(sharePath)) {
            return false;
        }

        String path = null;
        int flag = 0;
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

    /**
     * Plays a file from the shared data path; an empty name, no API or no path give false.
     */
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

        return sipAPI.playSoundFile(sharePath + File.separator + fileName, flag, mode);
    }

    /**
     * The milliseconds stored by markSessionStarted, or 0 after setCallMode(0).
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Empty names give false, and a dialog is shown while isSipAvailableNow is true; otherwise the
     * barge-in request goes out through SIPCallHelper.
     */
    public boolean bargeIn(String mCurrentPeerName) {
        if (TextUtils.isEmpty(mCurrentPeerName)) {
            return false;
        }

        if (isSipAvailableNow()) {
            Context ctx = VideoBoxApplication.getNonNullInstance();
            getInstance().showErrorDialogImmediate(ctx.getString(R.string.zm_title_error), ctx.getString(R.string.zm_sip_can_not_barge_call_on_phone_call_256458));
            return false;
        }
        // The barged monitor is recorded before sending, so it stays recorded even when
        // sendBargeIn returns false.
        CmmSIPLineManager.getInstance().setActiveMonitorId(mCurrentPeerName);
        return SIPCallHelper.sendBargeIn(mCurrentPeerName);
    }

    /**
     * Returns the counter set by markSessionStarted or setCallMode.
     */
    public int getCallMode() {
        return callCount;
    }

    /**
     * A count of 0 also clears startTime.
     */
    public void setCallMode(int count) {
        this.callCount = count;
        if (count == 0) {
            startTime = 0;
        }
    }

    /**
     * State 1 marks the call held; any other value clears the mark.
     */
    public void setCallHold(@Nullable String callId, int toState) {
        if (toState == 1) {
            CallStateManager.getInstance().setCallHeld(callId);
        } else {
            CallStateManager.getInstance().clearCallHeld(callId);
        }
    }

    /**
     * True when the pending call or any core call has this peer URI.
     */
    public boolean isCallReady(String peerUri) {
        return getCallItemByPeerUri(peerUri) != null;
    }

    /**
     * Hangs the call up; no history entry is touched here.
     */
    public void removeFromHistory(String callId) {
        hangupCall(callId);
    }

    public boolean hasSwitchableCalls(@Nullable String callId) {
        return !ZmCollectionsUtils.isCollectionEmpty(getHistoryCallIds(callId));
    }

    /**
     * Null for an empty excludeId or when no more than one call is stacked; otherwise the other
     * stacked ids, filtered by SIPCallHelper.
     */
    @Nullable
    public List<String> getHistoryCallIds(@Nullable String excludeId) {
        if (ZmStringUtils.isEmptyOrNull(excludeId)) {
            return null;
        }

        if (callIdStack.size() <= 1) {
            return null;
        }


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
        // Both values are replaced together; passing nulls clears them.
        this.carrierNumber = peerNumber;
        this.carrierCallId = callId;
    }

    /**
     * Compares the argument with carrierNumber and clears both values on a match.
     */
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
        // Null without a configuration.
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
        // 0 without a configuration.
        ISIPCallConfigration config = getSipCallConfiguration();
        if (config == null) {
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
        // Wraps the list in one message for the core; false without an API.
        ISIPCallAPI mSipAPI = PTApp.getInstance().getSipCallAPI();
        if (mSipAPI == null) {
            return false;
        }
        PhoneProtos.CmmPBXCallQueueConfigList.Builder builder = PhoneProtos.CmmPBXCallQueueConfigList.newBuilder()
                .addAllCallQueueConfigs(list);
        return mSipAPI.updateCallQueueConfigs(builder.build());
    }

    /**
     * False without an API or for an empty id.
     */
    public boolean isCallFeatureEnabled(@Nullable String callId) {
        ISIPCallAPI mSipAPI = PTApp.getInstance().getSipCallAPI();
        if (mSipAPI == null) {
            return false;
        }
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        return mSipAPI.isCallFeatureEnabled(callId);
    }

    /**
     * False without an API or for an empty id.
     */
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

    /**
     * Undoes initPushHelper; onLogout and onBlockZoomPhoneChanged call it.
     */
    public boolean releasePushHelper() {
        ZMLog.i(TAG, "[unInitPtSipZpnsHelper]");
        return PTApp.getInstance().unInitPtSipZpnsHelper();
    }

    public boolean initPushHelper() {
        return PTApp.getInstance().initPtSipZpnsHelper();
    }

    /**
     * Acts only on a change. Turning on runs the full teardown and enables push help; turning off
     * releases push help and reruns the login setup.
     */
    public void onBlockZoomPhoneChanged(boolean isBlockZoomPhone) {
        ZMLog.i(TAG, "[onMobileZoomPhoneUseEnabled]mIsBlockZoomPhone:%b,isBlockZoomPhone:%b", this.isBlockZoomPhone, isBlockZoomPhone);

        if (this.isBlockZoomPhone == isBlockZoomPhone) {
            return;
        }

        this.isBlockZoomPhone = isBlockZoomPhone;

        if (isBlockZoomPhone) {
            onDisableMobileLogin();
            initPushHelper();
        } else {
            releasePushHelper();
            onZoomLogin();
        }
    }

    /**
     * State 1 schedules a PBX query after one second; other states are ignored.
     */
    public void onCallStateChanged(int state) {
        switch (state) {
            case 1: {
                scheduleCheckDelayed(DELAY_ONE_SECOND);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Follows the support switch: blocked disables the phone function, otherwise it is re-enabled.
     */
    public void updateBlockZoomPhoneState() {
        ZMLog.i(TAG, "[onBlockZoomPhoneFunction],PBXFeatureOptions.isBlockZoomPhoneFunction():%b", SipCallSupport.isBlockZoomPhoneFunction());
        if (SipCallSupport.isBlockZoomPhoneFunction()) {
            onDisablePhoneFunction();
        } else {
            onEnablePbxFunction();
        }
    }

    /**
     * Every check must pass: feature enabled, not ended, not restricted, not monitored, not a
     * conference, no related calls, not linked, not already switching, and not holdable per its
     * flags.
     */
    public boolean canSwitchToCarrier(@Nullable CmmSIPCallItem call) {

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

    /**
     * Status 1 or 2, or status 3 with a call result whose code is 0.
     */
    public boolean isCallEnded(@Nullable CmmSIPCallItem call) {
        if (call == null) {
            return false;
        }

        int state = call.getCallStatus();
        CallE2eeResult result = null;
        if (null != call.getCallResult()) {
            result = new CallE2eeResult(call.getCallResult());
        }
        return state == 1 || state == 2
                || (state == 3 && result != null && result.getRetCode() == 0);
    }

    /**
     * Status 1 or 2 of the current call; no current call gives false.
     */
    public boolean isCurrentCallTerminating() {
        CmmSIPCallItem call = getCurrentCallItem();
        if (call == null) {
            return false;
        }

        int state = call.getCallStatus();
        return state == 1 || state == 2;
    }

    /**
     * Empty numbers give false before SIPCallHelper is asked.
     */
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

        // For a conference every sub call, host included, is set; otherwise only the call itself.
        if (null == call) {
            return;
        }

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
        // A conference counts only when every sub call, host included, has the second flag set; a
        // conference with no sub calls does not count.
        if (null == call) {
            return false;
        }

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
        // The host comes first, then each participant the core still knows; null for a
        // non-conference call or a missing host.
        if (null == callItem) {
            return null;
        }

        if (!callItem.isConference()) {
            return null;
        }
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
     * Result codes of the dial methods; callPeer and confirmCallPeer return these values as
     * literals.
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

    /* The calls above under the names the screens and helpers use. */

    @Nullable
    public CmmSIPCallItem getCallItemByCallID(@Nullable String callId) {
        return getCallItemByCallId(callId);
    }

    @Nullable
    public CmmSIPCallItem getCallItemById(@Nullable String callId) {
        return getCallItemByCallId(callId);
    }

    public String getCurrentCallID() {
        return getCurrentCallId();
    }

    public boolean isSipPhoneEnabled() {
        return isSipCallEnabled();
    }

    public boolean isSipRegistering2() {
        return isSipRegistering();
    }

    public boolean isSipNotRegistered2() {
        return isSipNotRegistered();
    }

    public String getCallDisplayName(String callId) {
        return getDisplayNameByCallId(callId);
    }

    public String getCallDisplayName(CmmSIPCallItem callItem) {
        return getDisplayName(callItem);
    }

    public void addListener(SIPCallEventListenerUI.CallEventListener listener) {
        addCallListener(listener);
    }

    public void removeListener(SIPCallEventListenerUI.CallEventListener listener) {
        removeCallListener(listener);
    }

    @Nullable
    public PhoneProtos.CloudPBX getCloudPBXInfo() {
        return getCloudPBX();
    }

    /**
     * The user's phone is a cloud PBX phone (it has PBX settings), not a plain SIP phone.
     */
    public boolean isCloudPBX() {
        return getCloudPBX() != null;
    }

    public boolean isCloudPBXEnabled() {
        return isCloudPBX();
    }

    /**
     * The cloud PBX phone is switched on for the signed-in user.
     */
    public static boolean isPbxActive() {
        // Feature on and cloud PBX data present.
        CmmSIPCallManager manager = getInstance();
        return manager.isSipCallFeatureOn() && manager.isCloudPBX();
    }

    public boolean isInMeeting() {
        return hasOngoingMeetings();
    }

    /**
     * Same as isAnyCallActive.
     */
    public boolean isBusy() {
        return isAnyCallActive();
    }

    public boolean hasActiveCall() {
        return hasCalls();
    }

    public boolean hasActiveCalls() {
        return hasCalls();
    }

    /**
     * A carrier call rings or runs on the device.
     */
    public static boolean isPhoneCallOffHook() {
        // Same as isSipAvailableNow; callPeer, the accept methods and bargeIn refuse while it is
        // true.
        return isSipAvailableNow();
    }

    public boolean isInSystemCall() {
        return isPhoneCallOffHook();
    }

    public boolean isSipPhoneBlocked() {
        return SipCallSupport.isBlockZoomPhoneFunction();
    }

    public boolean isCallRestricted() {
        return SipCallSupport.isInRestrictedMode();
    }

    public boolean isPhoneRestricted() {
        return SipCallSupport.isInRestrictedMode();
    }

    public void endCurrentCall() {
        hangupCurrentCall();
    }

    public void setSpeakerOn(boolean on) {
        CallAudioManager.getInstance().setSpeakerOn(on);
    }

    /**
     * Removes the id from the stack and moves the current index to the new top.
     */
    public void removeCall(String callId) {
        removeFromCallStack(callId);
    }

    /**
     * A copy, so changes to it don't reach the stack.
     */
    @NonNull
    public List<String> getCallIdList() {
        return new ArrayList<>(callIdStack);
    }

    /**
     * A copy, unlike copyCallStack only in name.
     */
    @NonNull
    public Stack<String> getCallIdStack() {
        Stack<String> copy = new Stack<>();
        copy.addAll(callIdStack);
        return copy;
    }

    /**
     * Tells the call screens to refresh.
     */
    public void notifyCallUpdate(int target) {
        // target is not read; every update posts one SipCallEvent.
        postEvent();
    }

    /**
     * Shown through showToast, at the top for the default duration.
     */
    public void showTipMessage(String message) {
        showToast(message);
    }

    public void showErrorTip(String message) {
        showToast(message);
    }

    public void showSuccessTip(String message) {
        showToast(message);
    }

    /** An error tip, or a plain one. */
    public void showTipMessage(String message, boolean isError) {
        // Error and plain tips both end in showToast.
        if (isError) {
            showErrorTip(message);
        } else {
            showTipMessage(message);
        }
    }

    /** The call's mode as its indicator status reports it (1 is peer to peer); 0 when not known. */
    public int getCallMode(@Nullable CmmSIPCallItem callItem) {
        // 0 for a null item or no indicator status.
        PhoneProtos.CmmIndicatorStatus status = callItem == null ? null : callItem.getIndicatorStatus();
        return status == null ? 0 : status.getCallMode();
    }

    /**
     * False for a null item or without an API.
     */
    public boolean setCallModeEnabled(@Nullable CmmSIPCallItem callItem, boolean enabled) {
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        if (callItem == null || sipAPI == null) {
            return false;
        }
        return sipAPI.setCallModeEnabled(callItem.getCallId(), enabled);
    }

    /** A merged call lives on inside the other one; the call screens refresh. */
    public void OnMergeCallResult(boolean success, String srcCallId, String toCallId) {
        // A failed merge is only logged; the screens refresh only on success.
        ZMLog.i(TAG, "OnMergeCallResult, success:%b, src:%s, to:%s", success, srcCallId, toCallId);
        if (success) {
            notifyCallUpdate(0);
        }
    }

    /** A call that is being transferred, or waits for a transfer, cannot take part in a merge. */
    public boolean isCallUnavailable(@Nullable String callId) {
        // Status 26 or status 30.
        return isCallPendingTransfer(callId) || isItemTransferring(getCallItemByCallId(callId));
    }

    /** Emergency safety-team calls stay out of merges. */
    public boolean isExcludedFromMerge(@Nullable CmmSIPCallItem callItem) {
        // Null items are never excluded.
        return callItem != null && isEmergencySafetyCall(callItem.getCallId());
    }

    /** Invites the other side of the current call to the meeting with this number. */
    public boolean inviteToMeetingByNumber(long meetingNum, @Nullable String password) {
        // False without an API or a current call.
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        String callId = getCurrentCallId();
        if (sipAPI == null || TextUtils.isEmpty(callId)) {
            return false;
        }
        return sipAPI.inviteToMeeting(callId, meetingNum, password);
    }

    /** Invites the other side of the current call to the meeting of a personal link name. */
    public boolean inviteToMeetingByPersonalLink(@Nullable String personalLink, @Nullable String password) {
        // Also false for an empty link.
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        String callId = getCurrentCallId();
        if (sipAPI == null || TextUtils.isEmpty(callId) || TextUtils.isEmpty(personalLink)) {
            return false;
        }
        return sipAPI.inviteToMeetingByPersonalLink(callId, personalLink, password);
    }

    /** Tells the call screens the call's current status again, so a screen opened late catches up. */
    public void refreshCallState(@Nullable String callId) {
        // Unknown ids do nothing.
        CmmSIPCallItem callItem = getCallItemByCallId(callId);
        if (callItem != null) {
            SIPCallEventListenerUI.getInstance().OnCallStatusUpdate(callId, callItem.getCallStatus());
        }
    }

    /**
     * False without an API.
     */
    public boolean isPmiInviteSupported() {
        ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
        return sipAPI != null && sipAPI.isPersonalLinkInviteSupported();
    }

    public void announceTip(String message) {
        showToast(message);
    }

    public boolean isLoginConflict() {
        return hasStreamConflict();
    }

    public boolean hasSipCallsInCache() {
        return hasCalls();
    }

    public boolean checkNetwork(Context context) {
        return checkDataNetwork(context);
    }

    public void addPBXLoginConflictListener(PBXLoginConflictListenerUI.IPBXLoginConflictListener listener) {
        PBXLoginConflictListenerUI.getInstance().addListener(listener);
    }

    public void removePBXLoginConflictListener(PBXLoginConflictListenerUI.IPBXLoginConflictListener listener) {
        PBXLoginConflictListenerUI.getInstance().removeListener(listener);
    }

    /**
     * The call is end-to-end encrypted: the core set it up with result code 0.
     */
    public boolean isE2EECall(@Nullable CmmSIPCallItem callItem) {
        PhoneProtos.CmmSIPCallE2EEResultProto result = callItem == null ? null : callItem.getE2EEResult();
        return result != null && new CallE2eeResult(result).getRetCode() == 0;
    }

    /**
     * Queues a tip for the front activity: an error tip when isError is set, at the given gravity
     * and offset, with an optional icon.
     */
    void postStatusUpdateDelayed(@Nullable String message, int duration, boolean isError, int gravity, int offset,
            @Nullable Drawable icon) {
        // Posted right away on the main handler; offset and gravity follow the argument order.
        mainHandler.post(new TipTask(this, offset, gravity, isError, message, duration, icon));
    }

    /**
     * No offset and no icon.
     */
    void postStatusUpdate(@Nullable String message, int duration, boolean isError, int gravity) {
        postStatusUpdateDelayed(message, duration, isError, gravity, 0, null);
    }

    /**
     * Clears the history kept by PBXCallHistoryManager.
     */
    public void clearAllSipCallLogs() {
        PBXCallHistoryManager.getInstance().clearCallHistory();
    }

    /**
     * The meeting screen came to the front: while calls go on, the call panel shows on it.
     */
    public static void handleConfMoveToFront() {
        // Shows the call panel when calls exist.
        getInstance().onConfStarted();
    }

    public static void handleConfResumeUI() {
        getInstance().onConfStarted();
    }

    /**
     * The user chose to start meetings from a call without being asked.
     */
    public boolean shouldSkipStartMeetingPrompt() {
        // Same check that onUpgradeToMeetingResult uses before asking for confirmation.
        return PbxE2EEHelper.canStartMeetingDirectly();
    }

    /**
     * Numbers are dialled through the phone service rather than the device's dialer.
     */
    public boolean isPreferSipCall() {
        // Same as isSipCallEnabled.
        return isSipCallEnabled();
    }

    /**
     * The plain SIP phone without a cloud PBX.
     */
    public boolean isTempSipEnabled() {
        // No cloud PBX data but SIP calling enabled.
        return !isCloudPBX() && isSipCallEnabled();
    }

    /**
     * The device's contacts may be read, so they can be offered for calls.
     */
    public boolean isPhoneContactsEnabled() {
        // False without a global context.
        Context context = VideoBoxApplication.getGlobalContext();
        return context != null && context.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The incoming-call screen closed: once no call rings any more, the ringing stops.
     */
    public void onSipIncomeActivityDestroyed(@Nullable String callId) {
        // Checks for any ringing call, not only callId, before resetting the ringer.
        ZMLog.i(TAG, "[onSipIncomeActivityDestroyed] callId:%s", callId);
        if (getFirstRingingItem() == null) {
            CallNotifier.getInstance().reset();
        }
    }

    /**
     * The number can't be called now: there is no data network, registration is forbidden (both
     * say so in a dialog), or the number was refused before.
     */
    public boolean isCallBlocked(@Nullable Context context, @Nullable String number) {
        // Evaluated in order and short-circuited, so at most one dialog appears and the
        // refused-number set is read only when both earlier checks pass.
        return !checkDataNetwork(context) || !checkRegistrationAllowed(context) || isNumberBlocked(number);
    }
}
