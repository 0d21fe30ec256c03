package com.belrozo.videobox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.poll.PollingUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.PollingStatusData;
import us.zoom.module.data.types.ZmPollingExternalMsgType;
import us.zoom.proguard.PollingDoc;
import us.zoom.proguard.ZmBridge;
import us.zoom.proguard.ZmPollingListener;

/**
 * Facade over PollingMgr that tracks the "active" poll, relays PollingUI callbacks to registered
 * ZmPollingListener objects and to ZmBridge, and launches ZmPollingActivity. Most public calls
 * return a default value (false, 0 or null) until initialize has run.
 */
public class ZmPollingMgr {
    /**
     * Every ZmPollingActivity launch from this class uses this request code.
     */
    public static final int POLLING_REQUEST_CODE = 1011;
    private static final String TAG = "ZmPollingMgr";
    @Nullable
    private static ZmPollingMgr sInstance;

    @NonNull
    private PollingMgr pollingMgr = new PollingMgr();
    @Nullable
    private IZmMeetingService meetingService;

    /**
     * Set only by initialize and never cleared here. It gates almost every call into pollingMgr.
     */
    private boolean initialized = false;

    /**
     * 当前被动打开的poll对应的polldocument id
     */
    @Nullable
    private String activePollId = null;

    /**
     * Last state stored by onPollingStatusChanged for the active poll. updateActivePoll compares
     * against it to decide whether a change is new.
     */
    private int activePollState = 0;
    /**
     * 当前被动打开的polling的时间戳
     */
    private long activePollTime = 0L;

    /**
     * Whether the last showPolling attempt reported success. Once true, status changes retry
     * showPolling only while isInRoom holds.
     */
    private boolean pollingShown = false;


    @NonNull
    private ListenerList listeners = new ListenerList();

    @NonNull
    private PollingUI.IPollingUIListener pollingUIListener = new PollingUI.IPollingUIListener() {

        @Override
        public void onPollingActionResult(int action, String strPID, int ret) {
            ZMLog.d(TAG, "onPollingActionResult() called with: cmd = [" + action + "], strPID = [" + strPID +
                    "], ret = [" + ret + "]");
            // The active poll is updated before notifying, so listeners that read getActivePollId
            // see this poll.
            updateActivePoll(strPID);
            notifyPollingActionResult(action, ret);
            // Action 0 with a nonzero ret is forwarded to the bridge as a document-retrieval
            // failure, with ret as the payload.
            if (action == 0 && ret != 0) {
                ZmBridge.getInstance().sendMessage(
                        new BridgeMessage(ZmModules.MODULE_POLLING.ordinal(),
                                ZmPollingExternalMsgType.EXT_MSG_POLLING_RETRIEVE_DOC_FAILED.ordinal(), Integer.valueOf(ret)));
            }

            // Action 3 is the submit result, the same action notifyPollingActionResult forwards.
            // Listeners have already received it, so an empty id or an unknown doc only skips the
            // bridge message.
            if (action == 3) {
                if (ZmStringUtils.isEmptyOrNull(strPID)) {
                    // some error is occurred
                    return;
                }
                PollingDoc pollingData = getPollingDocById(strPID);
                if (pollingData == null) {
                    // maybe some error occurred
                    return;
                }
                boolean isWebinar = pollingData.getPollingType() == 3;
                int state = pollingData.getPollingState();
                // isInRoom is false when there is no meeting service.
                boolean isInRoom = meetingService != null && (meetingService.isInMainMeetingUI()
                        || (ZMActivity.getFrontActivity() instanceof ZmPollingActivity));
                ZmBridge.getInstance().sendMessage(new BridgeMessage(
                        ZmModules.MODULE_POLLING.ordinal(),
                        ZmPollingExternalMsgType.EXT_MSG_POLLING_SUMBMIT.ordinal(),
                        new PollingStatusData(strPID, isInRoom, isWebinar, state == 1,
                                state == 2,
                                state == 3)));
            }

        }

        @Override
        public void onPollingDocReceived() {
            ZMLog.d(TAG, "onPollingDocReceived: ");
            notifyPollingDocReceived();
        }

        @Override
        public void onPollingStatusChanged(int pollstate, String strPID) {
            ZMLog.d(TAG, "onPollingStatusChanged() called with: pollstate = [" + pollstate + "], strPID = [" + strPID + "]");
            // In silent mode the whole event is dropped: no bridge message, no listener callback
            // and no showPolling.
            if (meetingService != null && meetingService.isInSilentMode()) {
                return;
            }
            // find the document
            PollingDoc pollingData = getPollingDocById(strPID);
            if (pollingData == null) {
                return;
            }
            // Polling type 3 is reported to the bridge as a webinar poll.
            boolean isWebinar = pollingData.getPollingType() == 3;
            // true when in the main meeting UI or the polling activity is in front
            boolean isInRoom = (meetingService.isInMainMeetingUI()) || (ZMActivity.getFrontActivity() instanceof ZmPollingActivity);
            ZmBridge.getInstance().sendMessage(new BridgeMessage(
                    ZmModules.MODULE_POLLING.ordinal(),
                    ZmPollingExternalMsgType.EXT_MSG_POLLING_STATUS_CHANGED.ordinal(),
                    new PollingStatusData(strPID, isInRoom, isWebinar, pollstate == 1,
                            pollstate == 2,
                            pollstate == 3)));

            // if the state change for current active polling, callback
            if (updateActivePoll(strPID)) {
                // Listeners hear only about a new poll id or a new state. A repeated event with
                // the same id and state is suppressed.
                notifyPollingStatusChanged(pollstate, strPID);

                // The state is stored after listeners run, so during their callbacks
                // activePollState still holds the previous value.
                activePollState = pollstate;
            }

            // showPolling returns false when ZmPollingActivity is already in front, which resets
            // pollingShown to false.
            if (!pollingShown || isInRoom) {
                pollingShown = showPolling();
            }
        }

        @Override
        public void onPollingResultUpdated(String strPID) {
            ZMLog.d(TAG, "onPollingResultUpdated() called with: strPID = [" + strPID + "]");
            updateActivePoll(strPID);
            notifyPollingResultUpdated(strPID);
        }

        @Override
        public void onPollingImageDownloaded(String strPID, String url, String filePath) {
            ZMLog.d(TAG, "onPollingImageDownloaded() called with: questionId = [" + strPID + "], url = [" + url + "], path = [" + filePath + "]");
            notifyImageDownloaded(strPID, url, filePath);
        }
    };

    @NonNull
    public static ZmPollingMgr getInstance() {
        // Created lazily on first use. Every later call returns the same instance.
        if (sInstance == null) {
            sInstance = new ZmPollingMgr();
        }
        return sInstance;
    }

    private ZmPollingMgr() {

    }

    /**
     * update active polling's document id. (called internally)
     *
     * @param strPID polling document id
     * @return true if the active poll id or its state changed
     */
    private boolean updateActivePoll(@Nullable String strPID) {
        ZMLog.d(TAG, "updateActivePoll() called with: pollId = [" + strPID + "]");
        PollingDoc doc = getPollingDocById(strPID);
        // 1. if polling not found, do not change
        if (doc == null || strPID == null) {
            return false;
        }
        // This method only reads activePollState. onPollingStatusChanged is what stores it.
        if (ZmStringUtils.isSameString(activePollId, strPID) && activePollState == doc.getPollingState()) {
            return false;
        }
        // Switching to a different poll resets activePollTime to 0. Re-selecting the same poll
        // keeps its time.
        if (!strPID.equals(activePollId)) {
            activePollTime = 0L;
        }
        // 2. update active poll doc
        activePollId = strPID;
        return true;
    }

    /**
     * run polling activity in foreground. (called internally)
     * run the polling activity when polling opened.
     */
    private void runPollingInForeground() {
        ZMLog.d(TAG, "handlePollingOpened");
        ZMActivity activity = ZMActivity.getFrontActivity();

        if (activity == null) {
            return;
        }
        // Nothing is launched before initialize has run.
        if (!initialized) {
            return;
        }
        // when a polling is opened, run polling activity
        ZmPollingActivity.show(
                activity,
                POLLING_REQUEST_CODE
        );
    }

    /**
     * polling activity front, if polling activity is front activity. (called internally)
     *
     * @return true if ZmPollingActivity is in front
     */
    private boolean isPollingActivityFront() {
        ZMActivity zmActivity = ZMActivity.getFrontActivity();
        if (zmActivity instanceof ZmPollingActivity) {
            return true;
        }
        return false;
    }

    /**
     * show shared polling result in activity. (called internally)
     */
    private void handlePollingShareResult() {
        ZMLog.d(TAG, "handlePollingShareResult()");
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return;
        }
        ZmPollingActivity.show(
                activity,
                POLLING_REQUEST_CODE
        );
    }

    /**
     * bring pollingactivity to front, if it is not. (called internally)
     */
    private void bringPollingActivity() {
        ZMActivity activity = ZMActivity.getFrontActivity();
        // No-op when there is no front activity or the polling activity is already in front.
        if (activity != null && !(activity instanceof ZmPollingActivity)) {
            ZmPollingActivity.show(
                    activity,
                    POLLING_REQUEST_CODE
            );
        }
    }

    private void notifyImageDownloaded(String strPID, String url, String filePath) {
        IListener[] listenerArray = listeners.getAll();
        // The cast relies on addListener accepting only ZmPollingListener.
        for (IListener listener : listenerArray) {
            ((ZmPollingListener) listener).onPollingImageDownloaded(strPID, url, filePath);
        }
    }

    private void notifyPollingActionResult(int action, int ret) {
        // Only action 3 reaches listeners. Other actions go only to the bridge.
        if (action == 3) {
            IListener[] listenerArray = listeners.getAll();
            for (IListener listener : listenerArray) {
                ((ZmPollingListener) listener).onPollingSubmitResult(ret);
            }
        }
    }

    private void notifyPollingDocReceived() {
        IListener[] listenerArray = listeners.getAll();
        for (IListener listener : listenerArray) {
            ((ZmPollingListener) listener).onPollingDocReceived();
        }
    }

    private void notifyPollingStatusChanged(int pollstate, String strPID) {
        IListener[] listenerArray = listeners.getAll();
        for (IListener listener : listenerArray) {
            ((ZmPollingListener) listener).onPollingStatusChanged(strPID, pollstate);
        }
    }

    private void notifyPollingResultUpdated(String strPID) {
        IListener[] listenerArray = listeners.getAll();
        for (IListener listener : listenerArray) {
            ((ZmPollingListener) listener).onPollingResultUpdated(strPID);
        }
    }

    public boolean isWebinar() {
        if (meetingService == null) {
            return false;
        }
        return meetingService.isWebinar();
    }

    /**
     * initialize PollingMgr. (called externally)
     * initialize internal objects and state
     *
     * @param address address of native listener
     */
    public void initialize(long address) {
        ZMLog.d(TAG, "initialize: ");
        // The meeting service must be available from ZmBridge. Its absence is reported through
        // ZmExceptionDumpUtils.
        meetingService = ZmBridge.getInstance().getService(IZmMeetingService.class);
        if (meetingService == null) {
            ZmExceptionDumpUtils.throwNullPointException("ZmBridge.getInstance().getService" + IZmMeetingService.class.getName());
        }

        // The native side is initialized before the UI is attached. The flag is set last, so gated
        // calls never see a half-wired manager.
        pollingMgr.initialize(address);
        pollingMgr.setPollingUI(PollingUI.getInstance());
        // Attaches the callback to the PollingUI singleton. setPollingUI can attach it to another
        // UI later.
        PollingUI.getInstance().addListener(pollingUIListener);
        initialized = true;
    }

    @Nullable
    public IZmMeetingService getMeetingService() {
        return meetingService;
    }

    /**
     * add a listener to the list. (called externally)
     *
     * @param listener the listener to be added
     */
    public void addListener(@NonNull ZmPollingListener listener) {
        ZMLog.d(TAG, "addListener: ");
        listeners.add(listener);
    }

    /**
     * remove a listener from the list. (called externally)
     *
     * @param listener the listener to be removed
     */
    public void removeListener(@NonNull ZmPollingListener listener) {
        ZMLog.d(TAG, "removeListener: ");
        listeners.remove(listener);
    }

    /**
     * set poll ui and add a listener for the native listener callback. (called externally)
     * does nothing when not initialized or the ui is null.
     *
     * @param ui the polling ui to add this listener to
     */
    public void setPollingUI(@Nullable PollingUI ui) {
        ZMLog.d(TAG, "setPollingUI: ");
        // A UI passed before initialize is ignored, not stored for later.
        if (!initialized || ui == null) {
            return;
        }
        pollingMgr.setPollingUI(ui);
        ui.addListener(pollingUIListener);
    }

    /**
     * get active polling doc id. (called externally)
     *
     * @return active polling document id
     */
    @Nullable
    public String getActivePollId() {
        return activePollId;
    }

    /**
     * set active polling document id. (called externally)
     *
     * @param strPID the polling document id to set active
     */
    public void setActivePollId(@Nullable String strPID) {
        // A null or empty id is ignored and the previous active poll is kept.
        if (ZmStringUtils.isEmptyOrNull(strPID)) {
            return;
        }
        // The time is reset only when the id actually changes.
        if (!strPID.equals(activePollId)) {
            activePollTime = 0L;
        }
        activePollId = strPID;
    }

    /**
     * get active poll time. (called externally)
     *
     * @return active poll time
     */
    public long getActivePollTime() {
        return activePollTime;
    }

    /**
     * set active poll time. (called externally)
     *
     * @param time the time to be set to active
     */
    public void setActivePollTime(long time) {
        activePollTime = time;
    }

    /**
     * get active polling. (called externally)
     * if current active poll is empty , return null
     * the active poll is designated by the id
     *
     * @return the active polling object
     */
    @Nullable
    public PollingSession getActivePoll() {
        // An empty id yields null without querying pollingMgr.
        if (ZmStringUtils.isEmptyOrNull(activePollId)) {
            return null;
        }
        return getPollingDocById(activePollId);
    }

    public boolean isActivePollShared() {
        PollingDoc doc = ZmPollingMgr.getInstance().getActivePoll();
        return doc != null && doc.getPollingState() == 3;
    }

    /**
     * opening polling UI when it's needed. (called externally)
     * shows the first opened polling or shared result found;
     * otherwise brings the polling activity to front for the host.
     *
     * @return whether polling UI is shown.
     */
    public boolean showPolling() {
        ZMLog.d(TAG, "showPolling");
        if (!initialized) {
            return false;
        }
        // With the polling activity already in front, nothing is launched and the active poll is
        // left untouched.
        if (ZMActivity.getFrontActivity() instanceof ZmPollingActivity) {
            return false;
        }
        int count = pollingMgr.getPollingCount();
        boolean bShown = false;
        if (count > 0) {
            // Polls are scanned in index order. The first opened or shared poll wins.
            for (int i = 0; i < count; i++) {
                PollingDoc doc = pollingMgr.getPollingAtIdx(i);
                if (doc != null) {
                    int state = doc.getPollingState();
                    int myState = doc.getMyPollingState();

                    String strID = doc.getPollingId();
                    // A document with an empty id aborts the whole scan and returns false, which
                    // also skips the host fallback below.
                    if (ZmStringUtils.isEmptyOrNull(strID)) {
                        // some error occurred
                        return false;
                    }

                    // An opened poll (state 1) is always shown to the host. Others see it unless
                    // their own state is 2.
                    if (state == 1 && (isHost() || myState != 2)) {
                        // Opened
                        updateActivePoll(strID);
                        runPollingInForeground();

                        bShown = true;
                        break;
                    }
                    // A shared result (state 3) is shown regardless of role.
                    if (state == 3) {
                        // Result
                        updateActivePoll(strID);
                        handlePollingShareResult();
                        bShown = true;
                        break;
                    }

                }
            }
        }

        // A host with nothing opened or shared gets the poll list. This still returns true when
        // there is no front activity and nothing was launched.
        if (!bShown && isHost()) {
            bShown = true;
            bringPollingActivity();
        }

        return bShown;

    }

    /**
     * refresh polling.
     */
    public void refreshPoll() {

        ZMLog.d(TAG, "refreshPoll()");
        // This goes straight to ZmPollingActivity without checking initialized or the active poll.
        ZmPollingActivity.updateForegroundFragment(isShowAnswerToAllEnabled());

    }

    /**
     * start a polling. (called externally)
     *
     * @param pollingId document id of the poll to shown
     * @return whether the poll starts successfully
     */
    public boolean startPoll(@Nullable String pollingId) {
        ZMLog.d(TAG, "startPoll:");
        if (!initialized) {
            return false;
        }
        // The active poll moves only when the native call succeeds.
        boolean result = pollingMgr.startPoll(pollingId);
        if (result) {
            updateActivePoll(pollingId);
        }
        return result;
    }

    /**
     * reopen a poll. (called externally)
     *
     * @param pollingId document id of the poll to shown
     * @return whether the poll is reopened successfully
     */
    public boolean reopenPoll(@Nullable String pollingId) {
        ZMLog.d(TAG, "reopenPoll:");
        if (!initialized) {
            return false;
        }
        // As with startPoll, the active poll changes only on success.
        boolean result = pollingMgr.reopenPoll(pollingId);
        if (result) {
            updateActivePoll(pollingId);
        }
        return result;
    }

    /**
     * close active poll. (called externally)
     */
    public void closePoll() {
        ZMLog.d(TAG, "closePoll:");
        if (!initialized) {
            return;
        }
        // Acts on activePollId, which is null if no poll has become active yet. The same applies
        // to the share, submit, details and edit calls below.
        pollingMgr.closePoll(activePollId);
    }

    @Nullable
    public String getReportDownloadLink() {
        ZMLog.d(TAG, "getReportDownloadLink:");
        if (!initialized) {
            return null;
        }
        return pollingMgr.getReportDownloadLink();
    }

    /**
     * get polling view detail URL. (called externally)
     *
     * @return details url of active poll
     */
    @Nullable
    public String getViewDetailsUrl() {
        ZMLog.d(TAG, "getViewDetailsURL:");
        if (!initialized) {
            return null;
        }
        return pollingMgr.getViewDetailsURL(activePollId);
    }

    /**
     * get view polling list URL. (called externally)
     *
     * @return polling list url
     */
    @Nullable
    public String getViewPollingListUrl() {
        ZMLog.d(TAG, "getViewPollingListURL:");
        if (!initialized) {
            return null;
        }
        return pollingMgr.getViewPollingListURL();
    }

    /**
     * share the active poll. (called externally)
     * this method will share active poll
     */
    public void sharePollResult() {
        ZMLog.d(TAG, "sharePollResult:");
        if (!initialized) {
            return;
        }
        pollingMgr.sharePollResult(activePollId);
    }

    /**
     * stop sharing a poll. (called externally)
     * this method will stop sharing active poll
     */
    public void stopSharePoll() {
        ZMLog.d(TAG, "stopSharePoll:");
        if (!initialized) {
            return;
        }
        pollingMgr.stopSharePoll(activePollId);
    }

    /**
     * submit a poll. (called externally)
     * this method will submit active poll
     */
    public void submitPoll() {
        ZMLog.d(TAG, "submitPoll:");
        if (!initialized) {
            return;
        }
        pollingMgr.submitPoll(activePollId);
    }

    public boolean canEditPolling() {
        ZMLog.d(TAG, "canEditPolling:");
        if (!initialized) {
            return false;
        }
        return pollingMgr.canEditPolling(activePollId);
    }

    public boolean canCreatePolling() {
        ZMLog.d(TAG, "canCreatePolling: ");
        if (!initialized) {
            return false;
        }
        return pollingMgr.canCreatePolling();
    }

    public boolean isPollingSizeReachedMaximum() {
        ZMLog.d(TAG, "isPollingSizeReachedMaxinum: ");
        if (!initialized) {
            return false;
        }
        return pollingMgr.isPollingSizeReachedMaxinum();
    }

    /**
     * get edit polling URL .
     */
    @Nullable
    public String getEditPollingUrl() {
        ZMLog.d(TAG, "getEditPollingURL:");
        if (!initialized) {
            return null;
        }
        return pollingMgr.getEditPollingURL(activePollId);
    }

    /**
     * get create polling URL .
     */
    @Nullable
    public String getCreatePollingUrl() {
        ZMLog.d(TAG, "getCreatPollingURL: ");
        if (!initialized) {
            return null;
        }
        return pollingMgr.getCreatePollingURL();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getPollingCount() {
        ZMLog.d(TAG, "getPollingCount: ");
        if (!initialized) {
            return 0;
        }
        return pollingMgr.getPollingCount();
    }

    public boolean isPollButtonVisible() {
        ZMLog.d(TAG, "isPollButtonVisible: ");
        if (!initialized) {
            return false;
        }
        return pollingMgr.isPollButtonVisible();
    }

    /**
     * get the POLL DOCUMENT at index.
     *
     * @param i index of the poll
     */
    @Nullable
    public PollingDoc getPollingAtIdx(int i) {
        ZMLog.d(TAG, "getPollingAtIdx: ");
        return pollingMgr.getPollingAtIdx(i);
    }


    /**
     * get the poll document by id.
     *
     * @param strPID poll document id
     * @return poll document corresponding to id
     */
    @Nullable
    public PollingSession getPollingDocById(@Nullable String strPID) {
        ZMLog.d(TAG, "getPollingDocById: ");
        return pollingMgr.getPollingDocById(strPID);
    }

    /**
     * Returns false when there is no active poll. Otherwise the time check is left to the
     * document.
     */
    public boolean isActivePoll(long time) {
        PollingDoc doc = getActivePoll();
        if (doc == null) {
            return false;
        }
        return doc.isActivePoll(time);
    }

    public boolean isHost() {
        if (!initialized) {
            return false;
        }
        // Reports false before initialize, even if the native side would say otherwise.
        return pollingMgr.isHostofPolling();
    }

    public boolean isPanelist() {
        return pollingMgr.isPanelistofPolling();
    }

    public int getVotableUserCount() {
        if (!initialized) {
            return 0;
        }
        return pollingMgr.getVotableUserCount();
    }

    /**
     * Returns false when there is no meeting service, like the other meeting-service option
     * getters below.
     */
    public boolean isAllowPanelistVote() {
        if (meetingService == null) {
            return false;
        }
        return meetingService.isAllowPanelistVote();
    }

    public boolean isDisplayInRandom() {
        if (meetingService == null) {
            return false;
        }
        return meetingService.isDisplayInRandom();
    }

    public boolean isShowOneQuestionOnceEnabled() {
        if (meetingService == null) {
            return false;
        }
        return meetingService.isShowOneQuestionOnceEnable();
    }

    public boolean isShowAnswerToAllEnabled() {
        if (meetingService == null) {
            return false;
        }
        return meetingService.isShowAnswerToAllEnable();
    }

    public boolean isPollingLegalNoticeAvailable() {
        if (meetingService == null) {
            return false;
        }
        return meetingService.isPollingLegalNoticeAvailable();
    }

    /**
     * State 3 counts as shared, the same test isActivePollShared applies to the active poll.
     */
    public boolean isPollingDocShared(String strPID) {
        if (!initialized) {
            return false;
        }
        PollingDoc doc = pollingMgr.getPollingDocById(strPID);
        return (doc != null && doc.getPollingState() == 3);
    }
}
