/*
 * Process-wide singleton that wraps PollingMgr and relays poll events from PollingUI to registered
 * PollingListener objects. initialize(nativeValue) has to run first. It hands the native value to
 * PollingMgr, connects PollingUI, and sets the initialized flag, which gates launching,
 * submitting, setPollingUI and isPollingStartedById. Incoming UI callbacks and showPolling record
 * currentPollingId. getCurrentPolling, submitPoll and isActivePoll then resolve that id back to a
 * PollingSession through PollingMgr. showPolling scans the polls in index order and opens
 * ZmPollingActivity for the first one whose state allows it.
 */
package com.belrozo.videobox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.poll.PollingUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.PollingQuestion;
import us.zoom.androidlib.utils.ZmStringUtils;

public class PollingController {
    private static final String TAG                            = "ZmPollingMgr";


    /**
     * Passed as the request code to every ZmPollingActivity.startPolling call made here.
     */
    public static final int    REQUEST_CODE = 1011;


    /**
     * Created lazily by getInstance() on its first call.
     */
    @Nullable
    private static PollingController instance;

    @NonNull
    private PollingMgr pollingMgr = new PollingMgr();
    /**
     * Set to true only by initialize(); nothing in this class resets it.
     */
    private boolean initialized = false;
    /**
     * Null until a UI callback or showPolling supplies an id. Passing null to setCurrentPollingId
     * clears it.
     */
    @Nullable
    private String currentPollingId = null;


    /**
     * Holds only PollingListener objects, because addListener is the only way in. The notify
     * methods rely on this when they cast each entry.
     */
    @NonNull
    private ListenerList listeners = new ListenerList();


    /**
     * A single instance is registered with each PollingUI this class wires up. Three of its five
     * callbacks update currentPollingId. Document-received and image-downloaded events leave it
     * unchanged.
     */
    @NonNull
    private PollingUI.IPollingUIListener pollingUiListener = new PollingUI.IPollingUIListener() {

        @Override
        public void onPollingActionResult(int cmd, String strPID, int ret) {
            ZMLog.d(TAG, "onPollingActionResult() called with: cmd = [" + cmd + "], strPID = [" + strPID + "], ret = [" + ret + "]");
            // The id is stored before listeners are notified, so a listener that calls
            // getCurrentPolling() sees this poll.
            setCurrentPollingId(strPID);
            notifyActionResult(cmd, strPID, ret);
        }

        @Override
        public void onPollingDocReceived() {
            ZMLog.d(TAG, "onPollingDocReceived: ");
        }

        @Override
        public void onPollingStatusChanged(int pollstate, String strPID) {
            ZMLog.d(TAG, "onPollingStatusChanged() called with: pollstate = [" + pollstate + "], strPID = [" + strPID + "]");
            setCurrentPollingId(strPID);
            notifyStatusChanged(pollstate, strPID);
        }

        @Override
        public void onPollingResultUpdated(String strPID) {
            ZMLog.d(TAG, "onPollingResultUpdated() called with: strPID = [" + strPID + "]");
            setCurrentPollingId(strPID);
        }

        @Override
        public void onPollingImageDownloaded(final String questionId, final String url, final String path) {
            ZMLog.d(TAG, "onPollingImageDownloaded() called with: questionId = [" + questionId + "], url = [" + url + "], path = [" + path + "]");
            notifyImageDownloaded(questionId, url, path);
        }
    };

    @NonNull
    public static PollingController getInstance() {
        if (instance == null) {
            instance = new PollingController();
        }
        return instance;
    }

    private PollingController() {
    }

    public void setCurrentPollingId(@Nullable String pollingId){
        if(ZmStringUtils.isSameString(currentPollingId, pollingId)){
            return;
        }
        currentPollingId = pollingId;
    }

    /**
     * Silently does nothing when no activity is in front or initialize() has not run. The fourth
     * startPolling flag is always false on this path.
     */
    private void launchPollingActivity(boolean showAnswersIfAllowed, final boolean showAnswerOption, final boolean showResults) {
        final ZMActivity frontActivity = ZMActivity.getFrontActivity();
        if (frontActivity == null) {
            return;
        }

        if (!initialized) {
            return;
        }

        ZmPollingActivity.startPolling(frontActivity, showAnswersIfAllowed, showAnswerOption, showResults, false, REQUEST_CODE);
    }

    /**
     * Has no initialized check of its own. Its only caller, showPolling, has already checked it.
     */
    private void launchPollingResultActivity(boolean showAnswersIfAllowed, final boolean showAnswerOption) {
        final ZMActivity frontActivity = ZMActivity.getFrontActivity();
        if (frontActivity == null) {
            return;
        }
        ZmPollingActivity.startPolling(frontActivity, false, showAnswersIfAllowed, false, showAnswerOption, REQUEST_CODE);
    }

    private void notifyImageDownloaded(final String questionId, final String url, final String path) {
        for (IListener listener : listeners.getAll()) {
            ((PollingListener) listener).onPollingImageDownloaded(questionId, url, path);
        }
    }

    private void notifyActionResult(int cmd, String pollingId, int result) {
        // only results of action command 3 are forwarded to listeners
        if (cmd == 3) {
            for (IListener listener : listeners.getAll()) {
                ((PollingListener) listener).onPollingSubmitResult(pollingId, result);
            }
        }
    }

    private void notifyStatusChanged(int status, String pollingId) {
        for (IListener listener : listeners.getAll()) {
            ((PollingListener) listener).onPollingStatusChanged(pollingId, status);
        }
    }


    /**
     * PollingMgr receives the native value before its UI is set. The flag is set last, so the
     * gated methods stay no-ops until all the wiring is done.
     */
    public void initialize(long nativeValue) {
        ZMLog.d(TAG, "initialize: ");
        pollingMgr.initialize(nativeValue);
        pollingMgr.setPollingUI(PollingUI.getInstance());
        PollingUI.getInstance().addListener(pollingUiListener);
        initialized = true;
    }

    public void addListener(PollingListener listener) {
        ZMLog.d(TAG, "addListener: ");
        listeners.add(listener);
    }

    public void removeListener(PollingListener listener) {
        ZMLog.d(TAG, "removeListener: ");
        listeners.remove(listener);
    }

    /**
     * Ignored before initialize() and for a null UI. Otherwise the new UI gets the same shared
     * callback object.
     */
    public void setPollingUI(@Nullable PollingUI pollingUI) {
        ZMLog.d(TAG, "setPollingUI: ");
        if (!initialized || pollingUI == null) {
            return;
        }

        pollingMgr.setPollingUI(pollingUI);
        pollingUI.addListener(pollingUiListener);

    }

    @Nullable
    public String getCurrentPollingId() {
        return currentPollingId;
    }

    @Nullable
    public PollingSession getCurrentPolling() {
        return getPollingDocById(currentPollingId);
    }

    /**
     * Goes through the singleton, which is this same instance. State 3 counts as running.
     */
    public boolean isCurrentPollingRunning(){
        PollingSession cur = PollingController.getInstance().getCurrentPolling();
        return (cur != null && cur.getPollingState() == 3);
    }

    /**
     * show polling, it will launch polling ui. if there is an active poll to the attendee
     */
    public void showPolling(boolean showAnswersIfAllowed, final boolean showAnswerOption, final boolean showResults, final boolean showDetails) {
        ZMLog.d(TAG, "showPolling: ");

        if (!initialized) {
            return;
        }

        // The first matching poll wins. For example, with poll 0 in state 3 and poll 1 in state 1,
        // only the result view for poll 0 opens.
        int pollCount = pollingMgr.getPollingCount();
        if (pollCount > 0) {
            for (int i = 0; i < pollCount; i++) {
                final PollingSession session = pollingMgr.getPollingAtIdx(i);
                if (session == null) {
                    continue;
                }
                int sessionState = session.getPollingState();
                int myState = session.getMyPollingState();
                String pollingId = session.getPollingId();
                // An empty id stops the whole scan instead of skipping just that poll.
                if(ZmStringUtils.isEmptyOrNull(pollingId)){
                    return;
                }
                // state 1: poll open for answers, unless my state is 2; state 3: poll started
                if (sessionState == 1 &&
                        myState != 2) {
                    setCurrentPollingId(pollingId);
                    launchPollingActivity(showAnswersIfAllowed, showAnswerOption, showResults);
                    return;
                } else if (sessionState == 3) {
                    setCurrentPollingId(pollingId);
                    launchPollingResultActivity(showAnswerOption, showDetails);
                    return;
                }
            }
        }
    }

    /**
     * refresh poll by arguments
     */
    public void refreshPoll(boolean showAnswersToAll) {
        ZMLog.d(TAG, "refreshPoll() called with: showAnswersToAll = [" + showAnswersToAll + "]");
        ZmPollingActivity.updateForegroundFragment(showAnswersToAll);
    }

    /**
     * Submits whichever poll currentPollingId names, which may still be null if no callback or
     * showPolling call has set it.
     */
    public void submitPoll() {
        ZMLog.d(TAG, "submitPoll:");
        if (!initialized) {
            return;
        }
        pollingMgr.submitPoll(currentPollingId);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * get the count of polls list
     */
    public int getPollingCount() {
        ZMLog.d(TAG, "getPollingCount: ");

        return pollingMgr.getPollingCount();
    }

    /**
     * get Poll by idx
     *
     * @param idx [0, getPollingCount())
     */
    @Nullable
    public PollingSession getPollingAt(int idx) {
        ZMLog.d(TAG, "getPollingAtIdx: ");

        return pollingMgr.getPollingAtIdx(idx);
    }

    /**
     * get Poll by id
     *
     * @param strPollingId polling id
     */
    @Nullable
    public PollingSession getPollingDocById(@Nullable String strPollingId) {
        ZMLog.d(TAG, "getPollingDocById: ");

        return pollingMgr.getPollingDocById(strPollingId);
    }


    /**
     * Each call to getCurrentPolling() performs a fresh lookup by id through PollingMgr.
     */
    public boolean isActivePoll(long hActiveRef) {
        if (getCurrentPolling() == null) {
            return false;
        }
        return getCurrentPolling().isActivePoll(hActiveRef);
    }

    public boolean isHostOfPolling() {
        return pollingMgr.isHostofPolling();
    }

    public boolean isPanelistOfPolling() {
        return pollingMgr.isPanelistofPolling();
    }

    public boolean isAttendeeOfPolling() {
        return pollingMgr.isAttendeeofPolling();
    }

    /**
     * Returns null when no poll has the given id. Index bounds are left to PollingSession.
     */
    @Nullable
    public PollingQuestion getQuestionAt(@NonNull String pollingId, int index) {
        ZMLog.d(TAG, "getPollingQuestionAt: ");
        PollingSession doc = getPollingDocById(pollingId);
        if (doc == null) {
            return null;
        }
        return doc.getQuestionAt(index);
    }

    /**
     * Returns false before initialize(), whereas getPollingDocById queries PollingMgr regardless.
     */
    public boolean isPollingStartedById(String pollingId){
        if(!initialized){
            return false;
        }
        PollingSession session = pollingMgr.getPollingDocById(pollingId);
        return session != null && session.getPollingState() == 3;
    }
}
