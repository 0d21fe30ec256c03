/*
 * Keeps one process-wide set of per-meeting flags (ended, background, ready, loaded, pending
 * reason, conference id, SDK mode and call flags) and reacts to the conference events passed to
 * it. onConfEvent first offers each status event to RecordingStateHolder and stops if that
 * consumes it. Otherwise it handles event 17, then routes event 1 to handleLeaveComplete, event 2
 * to the conference id and event 45 to stopping the recording. handleLeaveComplete updates a
 * stored good-meeting counter, picks an end message from the leave reason and tears the conference
 * down when no group session is active. Static entry points handle stage changes, per-user events
 * and network or Wi-Fi reporting. reset() returns every instance field to its declared initial
 * value, and cachedUserCount is the only value meant to be read from other threads.
 */
package com.belrozo.videobox.conference.bostatus;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ZoomRateHelper;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.sdk.SdkModeChecker;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.ServiceHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.preference.ZMPreferencesStoreUtils;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.RTCConference;

/**
 * Final with a private constructor, so the eagerly built sInstance is the only instance. None of
 * its fields are synchronized.
 */
public final class ConfStatusMgr {
    private static final String TAG = "ZmConfStatusMgr";
    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy
     * initialization.
     */
    private static ConfStatusMgr sInstance = new ConfStatusMgr();

    /**
     * Set by handleConfEvent on event type 1 and read through isEnded.
     */
    private boolean ended = false;
    private boolean inBackground = false;
    private boolean ready = false;
    /**
     * -1 means no pending reason. setPendingReason stores a value, while resetPendingReason and
     * reset restore -1.
     */
    private int pendingReason = -1;
    /**
     * Taken from the data of event type 2 in onConfEvent.
     */
    private long confId = 0;
    private long timestamp = 0;
    private boolean loaded = false;
    /**
     * When true, handleLeaveComplete skips the detailed end messages for reasons 1 to 4, 6 and 7.
     * It shows the generic message only if the application also reports SDK mode.
     */
    private boolean sdkMode = false;
    private boolean callLaunched = false;
    /**
     * Cache for getUserCount(). It is refreshed only on the main thread, and other threads read
     * the last value stored here.
     */
    private transient int cachedUserCount = 0;
    /**
     * Latches true once event 0 sees two or more users. From then on shouldShowCallPrompt returns
     * false until reset.
     */
    private transient boolean multiUserSeen = false;
    /**
     * Set when call action 45 or 46 ends the conference. It suppresses the generic end message for
     * leave reasons that have no case of their own.
     */
    private boolean callDeclined = false;

    private ConfStatusMgr() {
        // make it not instantiated
    }

    public static ConfStatusMgr getInstance() {
        return sInstance;
    }

    public final boolean isInBackground() {
        return inBackground;
    }

    private void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void markReady() {
        this.ready = true;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private void setCallLaunched(boolean launched) {
        callLaunched = launched;
    }

    private boolean isCallLaunched() {
        return callLaunched;
    }

    private void setEnded(boolean ended) {
        this.ended = ended;
    }

    public final boolean isEnded() {
        return ended;
    }

    private long getConfId() {
        return confId;
    }

    private void setConfId(long confId) {
        this.confId = confId;
    }

    public final int getPendingReason() {
        return pendingReason;
    }

    public final void resetPendingReason() {
        pendingReason = -1;
    }

    public final void markLoaded() {
        this.loaded = true;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final void setSdkMode(boolean enabled) {
        sdkMode = enabled;
    }

    /**
     * Returns false unless the local user can admit others. Events 0 and 2 check the current user
     * with this id. Event 1 looks in the left-user list and ignores failover users. Any other
     * event yields false.
     */
    private static boolean isSilentUserState(int event, long userId) {
        if (!ZmMeetingUtils.canAdmitOthers()) {
            return false;
        }

        CmmUser user = null;
        boolean isSilent = false;
        switch (event) {
            case 0:
                user = ConfMgr.getInstance().getUserById(userId);
                isSilent = user != null && user.inSilentMode();
                break;
            case 1:
                CmmUserList lst = ConfMgr.getInstance().getUserList();
                CmmUser leftUser = lst != null ? lst.getLeftUserById(userId) : null;
                if (leftUser != null && !leftUser.isFailoverUser()) {
                    isSilent = leftUser.inSilentMode();
                }
                break;
            case 2:
                user = ConfMgr.getInstance().getUserById(userId);
                isSilent = user != null && user.inSilentMode();
                break;
        }
        return isSilent;
    }

    /**
     * Refreshes the user-count cache first, so the latch below works even when the app is in
     * front. The on-hold notification is shown only when the app is in the background, and it
     * lists all users on hold, not just this one.
     */
    public final void showUserNotification(int event, long userId) {
        // Off the main thread getUserCount returns the cache itself, so this assignment leaves it
        // unchanged there.
        cachedUserCount = getUserCount();
        if (event == 0 && cachedUserCount >= 2) {
            multiUserSeen = true;
        }

        if (VideoBoxApplication.getNonNullInstance().isCurrentProcessInFront()) {
            return;
        }

        if (isSilentUserState(event, userId)) {
            List userList = ConfMgr.getInstance().getClientOnHoldUserList();
            NotificationMgr.showClientOnHoldNotification(VideoBoxApplication.getGlobalContext(), userList);
        }
    }

    /**
     * True only for a call with launch reason 1 that is not yet connected or has fewer than two
     * users. For example, a connected call with userCount 1 returns true, and one with userCount 2
     * returns false.
     */
    public final boolean shouldShowCallPrompt() {
        if (multiUserSeen) {
            return false;
        }

        ConfMgr mgr = ConfMgr.getInstance();
        CmmConfContext context = mgr.getConfContext();
        if (context == null) {
            return false;
        }

        boolean isConnected = mgr.isConfConnected();
        boolean isCall = context.isCall();
        int launchReason = context.getLaunchReason();
        int userCount = getUserCount();
        ZMLog.i(TAG, "isCall=%b, launchReason=%d, userCount=%d", isCall, launchReason, userCount);
        return isCall && launchReason == 1
                && (!isConnected || userCount < 2);
    }

    /**
     * Only the main thread queries ConfMgr and refreshes the cache. Other threads get the last
     * value stored. Before the mainboard is initialized it returns 0 and leaves the cache as it
     * was.
     */
    public final int getUserCount() {
        if (ZmAppUtils.isMainThread()) {
            if(!ConfMgr.getInstance().isInitialForMainboard()){
                return 0;
            }
            cachedUserCount = ConfMgr.getInstance().getUserCount(true);
        }
        return cachedUserCount;
    }

    public static void updateNetworkType() {
        int networkType = ZmNetworkUtils.getDataNetworkType(VideoBoxApplication.getInstance());
        // maps the device's data network type to the conference's network type
        int vcnetType = 0;
        // Device types 0 and 5 map to 0, type 1 to 2, types 2 and 3 to 3, and type 4 to 1. Any
        // other type keeps the initial 0.
        switch (networkType) {
            case 0:
            case 5:
                vcnetType = 0;
                break;

            case 1:
                vcnetType = 2;
                break;

            case 2:
            case 3:
                vcnetType = 3;
                break;

            case 4:
                vcnetType = 1;
                break;

            default:
                break;
        }
        // The second argument is always 0 here.
        ConfMgr.getInstance().setAndroidNetworkType(vcnetType, 0);
    }

    /**
     * notify information about RSSI value
     */
    public static void reportWifiSignal() {
        Context context = VideoBoxApplication.getInstance();
        if (context == null) {
            return;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return;
            }
            // With 101 levels, calculateSignalLevel returns 0 to 100. For example, a very weak
            // RSSI gives 0 and a strong one gives 100.
            int quality = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101);
            ConfMgr.getInstance().setWifiSignalQuality(quality);
        } catch (Throwable th) {
            ZMLog.w(TAG, th, "notifyWifiSignal failure");
        }
    }

    /**
     * Type 1 only flags the meeting as ended; the leave handling runs through onConfEvent. For
     * type 150, any data other than exactly 1 enables admit-all: data 0 gives true and data 1
     * gives false.
     */
    public final void handleConfEvent(@NonNull ConfStatusData event) {
        int evType = event.getEventType();
        if (evType == 1) {
            ended = true;
            return;
        }

        if (evType == 150) {
            boolean enable = event.getData() != 1L;
            ConfDataHelper.getInstance().setmEnableAdmitAll(enable);
        }
    }

    public final void onConfEvent(@NonNull ConfStatusData event) {
        boolean consumed = RecordingStateHolder.getInstance().handleConfStatus(event);
        if (consumed) {
           return;
        }

        VideoStateMgr videoStateMgr = VideoStateMgr.getInstance();
        // Runs at most once per meeting, since markAudioOnlyHandled blocks repeats. It acts only
        // while someone is sending video. The loudspeaker preference is reset to -1 only for
        // audio-only meetings that have an audio object.
        if (event.getEventType() == 17) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null) {
                if (!videoStateMgr.isAudioOnlyHandled() && !ConfMgr.getInstance().noOneIsSendingVideo()) {
                    videoStateMgr.markAudioOnlyHandled();
                    AudioSessionMgr audioObj;
                    if (confContext.isAudioOnlyMeeting() && (audioObj = ConfMgr.getInstance().getAudioObj()) != null) {
                        audioObj.setPreferedLoudSpeakerStatus(-1);
                        RecordingStateHolder.getInstance().onLoudSpeakerStatusReset();
                    }
                }
            }
            // Event 17 returns here, so it never reaches the dispatch below.
            return;
        }

        int eventType = event.getEventType();
        if (eventType == 1) {
            handleLeaveComplete(event.getData());
        } else if (eventType == 2) {
            // The event data is stored as the conference id before BoStatusMgr is told the change
            // is complete.
            confId = event.getData();
            BoStatusMgr.getInstance().notifyBoStatusChangeComplete();
        } else if (eventType == 45) {
            ZmMeetingUtils.stopRecord(true);
        }
    }

    /**
     * Stage 13 sets the language code, starts the app service outside SDK mode, attaches the Q&A
     * UI and logs OS and CPU details. Stage 23 clears the preloaded-UI flag. Every stage, these
     * two included, is then forwarded to BoStatusMgr.
     */
    public static void handleConfStage(int stage) {
        if (stage == 13) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null) {
                Locale locale = ZmLocaleUtils.getLocalDefault();
                String langCode = locale.getLanguage();
                String countryCode = locale.getCountry();
                // Language "en" and country "US" give "en-US". An empty country gives "en-".
                confStatusObj.setLangcode(langCode + "-" + countryCode);
            }

            if (!SdkModeChecker.isSdkMode()) {
                ServiceHelper.dealWithAction(PTService.SERVICE_ACTION);
            }

            ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
            if (qaComponent != null) {
                qaComponent.setZoomQAUI(ZoomQAUI.getInstance());
            }

            reportOsArchInfo();
        } else if (stage == 23) {
            VideoBoxApplication.getInstance().setConfUIPreloaded(false);
            ContextGroupSessionManager.getInstance().isConfActive();
        }

        BoStatusMgr.getInstance().onConfStatusChanged(stage);
    }

    private static void reportOsArchInfo() {
        // Produces a comma-separated line of the form "android,<release>,<preferred ABI>", logged
        // under the key os_arch_info.
        String info = "android," + Build.VERSION.RELEASE
                + "," + ZmDeviceUtils.getPreferredCpuABI();
        ConfMgr.getInstance().mmrMonitorLog("os_arch_info", info);
    }

    /**
     * Sets the flag before the virtual background manager checks the lifecycle, so that check sees
     * the app as backgrounded.
     */
    public final void onEnterBackground() {
        inBackground = true;
        ZmVirtualBackgroundMgr.getInstance().checkDisableVBAccordingToLifecycle();
    }

    /**
     * RecordingStateHolder gets the event first. If it reports the event processed, VideoStateMgr
     * never sees it.
     */
    public static void dispatchEvent(int event, long userId, int extra) {
        boolean isMyself = ZmMeetingUtils.isMyself(userId);
        boolean processed = RecordingStateHolder.getInstance().handleUserStatus(event, isMyself, extra);
        if (processed) {
            return;
        }

        VideoStateMgr.getInstance().handleUserEvent(event, userId, isMyself);
    }

    /**
     * For reasons 45 and 46 while a single video is displayed, it returns true and leaves
     * pendingReason unchanged. Every other case stores the reason and returns false.
     */
    public final boolean setPendingReason(int reason) {
        if ((reason == 45 ||
                reason == 46)) {
            if (ZmMeetingUtils.isDisplayingSingleVideo()) {
                return true;
            }
        }
        pendingReason = reason;
        return false;
    }

    public final void handleCallAction(int action) {
        ConfMgr confMgr = ConfMgr.getInstance();
        switch (action) {
            // Actions 0 and 10 send the action number itself as the leave reason, so action 10
            // sends "10", and then leave the conference.
            case 0:
            case 10:
                String zmid = String.valueOf(action);
                confMgr.notifyConfLeaveReason(zmid, true);
                confMgr.leaveConference();
                return;
            case 6:
                // Sends IPC message type 0 with no payload to the app's other process.
                ZmPtBroadCastReceiver.sendToPt(VideoBoxApplication.getNonNullInstance(), new IpcData<>(0, null));
                return;
            case 45:
            case 46:
                ZMLog.i(TAG, "onCallDeclined");
                // Set before endConference, so the later leave handling can read it when it picks
                // an end message.
                callDeclined = true;
                confMgr.endConference();
                break;
            default:
                break;
        }
    }

    /**
     * The good-meeting counter changes only while it is below 3. Reasons other than 0 and 2, or a
     * score of 90 or less, reset it to 0. Otherwise a meeting of at least 10 minutes adds one. For
     * example, counter 2, reason 2, score 95 and 12 minutes give 3, and with the Play Store
     * present a rating request is sent. A meeting shorter than 10 minutes leaves the counter as it
     * is.
     */
    private void handleLeaveComplete(long reason) {
        ZMLog.i(TAG, "onConfLeaveComplete");
        ZoomRateHelper rateHelper = new ZoomRateHelper();
        boolean askForRating = false;
        int goodMeetingTimes = ZMPreferencesStoreUtils.getInt(VideoBoxApplication.getInstance(),
                "PREFERENCE_PROVIDER_DEFAULT_SP_NAME",
                ZoomRateHelper.getGoodQualityMeetingTimesKey(VideoBoxApplication.getInstance()), 0, false);
        if (goodMeetingTimes < 3) {
            if ((reason != 2L && reason != 0L) || rateHelper.getMeetingScore() <= 90) {
                ZMPreferencesStoreUtils.putInt(VideoBoxApplication.getInstance(), "PREFERENCE_PROVIDER_DEFAULT_SP_NAME",
                        ZoomRateHelper.getGoodQualityMeetingTimesKey(VideoBoxApplication.getInstance()), 0, false);
            } else if (rateHelper.getMeetingElapsedMinute() >= 10L) {
                goodMeetingTimes++;
                ZMPreferencesStoreUtils.putInt(VideoBoxApplication.getInstance(), "PREFERENCE_PROVIDER_DEFAULT_SP_NAME",
                        ZoomRateHelper.getGoodQualityMeetingTimesKey(VideoBoxApplication.getInstance()), goodMeetingTimes, false);
                if (goodMeetingTimes == 3 && ZmMimeTypeUtils.hasGooglePlayStoreApp(VideoBoxApplication.getInstance())) {
                    askForRating = true;
                }
            }
        }

        // The leave reason selects the end message. Outside the sdkMode flag each listed reason
        // has its own screen.
        switch ((int) reason) {
            case 1:
            case 3:
            case 6:
                if (!sdkMode) {
                    MeetingEndMessageActivity.showEndReason(VideoBoxApplication.getInstance(), (int) reason);
                } else if (VideoBoxApplication.getInstance().isSDKMode()) {
                    MeetingEndMessageActivity.showMeetingEnded(VideoBoxApplication.getInstance());
                }
                break;
            case 2:
                if (!sdkMode) {
                    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                    boolean shown = false;
                    if (confContext != null && confContext.getOrginalHost()) {
                        int giftMeetingCount = confContext.getGiftMeetingCount();
                        String upgradeUrl = confContext.getUpgradeUrl();
                        if (giftMeetingCount > 0 && giftMeetingCount < 3 && !ZmStringUtils.isEmptyOrNull(upgradeUrl)) {
                            shown = true;
                            MeetingEndMessageActivity.showEndReason(VideoBoxApplication.getInstance(), (int) reason);
                        }
                    }
                    if (!shown) {
                        MeetingEndMessageActivity.showEndReason(VideoBoxApplication.getInstance(), (int) reason);
                    }
                } else if (VideoBoxApplication.getInstance().isSDKMode()) {
                    MeetingEndMessageActivity.showMeetingEnded(VideoBoxApplication.getInstance());
                }
                break;
            // The gift-meeting message needs the original host, a positive gift count and a
            // non-empty upgrade URL. Otherwise the plain end reason is shown.
            case 4:
                if (!sdkMode) {
                    boolean shown = false;
                    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                    if (confContext != null && confContext.getOrginalHost()) {
                        int giftMeetingCount = confContext.getGiftMeetingCount();
                        String upgradeUrl = confContext.getUpgradeUrl();
                        if (giftMeetingCount > 0 && !ZmStringUtils.isEmptyOrNull(upgradeUrl)) {
                            shown = true;
                            MeetingEndMessageActivity.showGiftMeetingMessage(VideoBoxApplication.getInstance(), giftMeetingCount, upgradeUrl);
                        }
                    }
                    if (!shown) {
                        MeetingEndMessageActivity.showEndReason(VideoBoxApplication.getInstance(), (int) reason);
                    }
                } else if (VideoBoxApplication.getInstance().isSDKMode()) {
                    MeetingEndMessageActivity.showMeetingEnded(VideoBoxApplication.getInstance());
                }
                break;
            case 7:
                if (!sdkMode) {
                    // Passes the last network error code along with the reason, so the screen can
                    // show the failure cause.
                    MeetingEndMessageActivity.showNetworkError(VideoBoxApplication.getInstance(), (int) reason,
                            ConfMgr.getInstance().getLastNetworkErrorCode());
                } else if (VideoBoxApplication.getInstance().isSDKMode()) {
                    MeetingEndMessageActivity.showMeetingEnded(VideoBoxApplication.getInstance());
                }
                break;
            // Ignores the sdkMode flag, so every unlisted reason shows the generic message unless
            // the call was declined.
            default:
                if (!callDeclined) {
                    MeetingEndMessageActivity.showMeetingEnded(VideoBoxApplication.getNonNullInstance());
                }
                break;
        }

        // The rating request goes out as IPC type 7, after the end message has been chosen.
        if (askForRating) {
            ZmPtBroadCastReceiver.sendToPt(VideoBoxApplication.getNonNullInstance(), new IpcData<>(7, null));
        }
        RecordingStateHolder.getInstance().onConfLeaveComplete();
        // The app's service hears that the meeting is left, whether or not the meeting screen is still open.
        if (!SdkModeChecker.isSdkMode()) {
            ServiceHelper.dealWithAction(PTService.ACTION_CONF_LEFT);
        }
        // Teardown runs only when no group session is still active. RTCConference is released in
        // both modes, while ConfMgr cleanup and stopping the conference service happen only
        // outside SDK mode.
        if (!ContextGroupSessionManager.getInstance().isConfActive()) {
            ZMLog.i(TAG, "onConfLeaveComplete, cleanupConf");
            RTCConference.getInstance().release();
            if (!SdkModeChecker.isSdkMode()) {
                ConfMgr.getInstance().cleanupConf();
                VideoBoxApplication.getNonNullInstance().stopConfService();
            }
        }
    }

    /**
     * Restores every instance field to its declared default, including clearing the pending reason
     * back to -1, so no state carries over to the next meeting.
     */
    public final void reset() {
        ended = false;
        inBackground = false;
        ready = false;
        pendingReason = -1;
        confId = 0;
        timestamp = 0;
        loaded = false;
        sdkMode = false;
        callLaunched = false;
        cachedUserCount = 0;
        multiUserSeen = false;
        callDeclined = false;
    }
}
