/*
 * Core breakout events arrive through the BOUI listener methods and the meeting's user events
 * through onUserStatusChanged, and most of them just post their raw value on one
 * LifecycleLiveData. The decision methods take values of those kinds (a start request, a tick, a
 * help result), query ZmBOMgr for this user's role and place, and post the UI-facing live data
 * such as the join prompt or the in-room count-down. Shared state is the last control status,
 * which lets onBOControlStatusChanged act on transitions rather than on values, and the controller
 * stop-tick flag. Listening starts at ON_CREATE and stops at ON_DESTROY or onCleared.
 */
package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.belrozo.videobox.confapp.bo.model.ZmBOStartRequestInfo;
import com.belrozo.videobox.confapp.bo.model.ZmBoStartRequestUIInfo;
import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.module.ZmModules;
import us.zoom.module.data.model.UserStatusParams;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.module.data.types.ZmMeetingExternalMsgType;
import us.zoom.proguard.BridgeManager;

/**
 * The breakout rooms' state for one meeting activity. While the activity lives it listens to the core's
 * breakout-room events (BOUI) and the meeting's user events (ZmBOServiceImpl), decides what each means
 * for this user, and posts it on the live data that ZmBOUIProxy and the room picker observe.
 */
public class ZmBOViewModel extends ViewModel implements LifecycleEventObserver, BOUI.IBOUIListener,
        IBOExternalEvent {

    private static final String TAG = "ZmBOViewModel";

    /** Control status of rooms that are closing (see BOMgr.getControlStatus). */
    private static final int BO_STATUS_STARTED = 2;
    /**
     * The control status value that the transition checks in onBOControlStatusChanged treat as the
     * closing phase.
     */
    private static final int BO_STATUS_STOPPING = 3;

    /**
     * True is posted on every control status change and every main-session host change, even a
     * repeat of the same value, so observers treat it as a refresh signal rather than a state.
     */
    private final LifecycleLiveData<Boolean> mMasterConfHostOrBocontrolChanged = new LifecycleLiveData<>();
    private final LifecycleLiveData<Boolean> mAssignCoHost = new LifecycleLiveData<>();
    private final LifecycleLiveData<Boolean> mModeratorChanged = new LifecycleLiveData<>();
    private final LifecycleLiveData<List<String>> mBoRoomTitleUpdate = new LifecycleLiveData<>();
    private final LifecycleLiveData<List<String>> mBoRoomChange = new LifecycleLiveData<>();
    /**
     * Carries the seconds from getStopWaitingSeconds, posted only when a host in the main session
     * sees the rooms begin to close.
     */
    private final LifecycleLiveData<Integer> mShowEndAllBoDialogInMasterConf = new LifecycleLiveData<>();
    private final LifecycleLiveData<Integer> mShowBoRuntimeUpDialog = new LifecycleLiveData<>();
    /**
     * Receives every tick from the core, while mShowBoStoppingTick below receives only the ticks
     * that onBOStoppingTick(Integer) passes on for a user inside a room.
     */
    private final LifecycleLiveData<Integer> mOnBoStoppingTick = new LifecycleLiveData<>();
    private final LifecycleLiveData<Integer> mShowBoStoppingTick = new LifecycleLiveData<>();
    private final LifecycleLiveData<ZmBOStartRequestInfo> mBoStartRequest = new LifecycleLiveData<>();
    /**
     * Shared by first invitations and switches; each value holds a room id and the inviter's
     * screen name.
     */
    private final LifecycleLiveData<ZmBoStartRequestUIInfo> mShowBoSwitchRequestedUI = new LifecycleLiveData<>();
    private final LifecycleLiveData<Integer> mBoStopRequest = new LifecycleLiveData<>();
    private final LifecycleLiveData<Integer> mBoHelpRequestHandle = new LifecycleLiveData<>();
    private final LifecycleLiveData<Boolean> mShowHostCannotForHelpDialog = new LifecycleLiveData<>();
    private final LifecycleLiveData<ZmBOStartRequestInfo> mBoSwitchRequest = new LifecycleLiveData<>();
    private final LifecycleLiveData<Integer> mBoReturnToMainSession = new LifecycleLiveData<>();
    private final LifecycleLiveData<Boolean> mShowBORoomSelectFragment = new LifecycleLiveData<>();
    private final LifecycleLiveData<Boolean> mShowBOHelpDialog = new LifecycleLiveData<>();
    private final LifecycleLiveData<Boolean> mShowBOMeetingHasEndDialog = new LifecycleLiveData<>();
    private final LifecycleLiveData<Boolean> mCloseAllBOUI = new LifecycleLiveData<>();
    private final LifecycleLiveData<Boolean> mNeedPromptViewBOActDisclaimerDialog = new LifecycleLiveData<>();

    /**
     * Cleared each time closing begins, and only setmBOControllerStopTickStarted sets it true, so
     * it tells whether someone marked the current closing round as started.
     */
    private boolean mBOControllerStopTickStarted = false;
    /**
     * -1 matches no real status, and onStateChanged replaces it at ON_CREATE so the first event is
     * compared with the status of that moment.
     */
    private int mLastControlStatus = -1;

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            BOUI.getInstance().addListener(this);
            ZmBOServiceImpl.registerExternalListener(this);
            // The seed matters: if the rooms are already closing (3) when the activity is created,
            // a later repeated 3 is not taken for the start of closing and does not reopen the
            // end-all dialog.
            mLastControlStatus = ZmBOMgr.getInstance().getBOControlStatus();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            BOUI.getInstance().removeListener(this);
            ZmBOServiceImpl.unregisterExternalListener(this);
        }
    }

    @Override
    protected void onCleared() {
        // Repeats the ON_DESTROY removal so the listeners go even if the view model is cleared
        // without that event; removing a listener that BOUI no longer holds changes nothing.
        BOUI.getInstance().removeListener(this);
        ZmBOServiceImpl.unregisterExternalListener(this);
        super.onCleared();
    }

    // ------------------------------------------------------------------ events in

    @Override
    public void onBOControlStatusChanged(int status) {
        ZMLog.d(TAG, "onBOControlStatusChanged: " + status);
        // The old value is kept before overwriting so the branches below compare old and new. For
        // example, last 2 and status 3 means closing starts; last 3 and status 1 means closing
        // ended and all breakout UI closes; last 2 and status 1 for a controller means the rooms
        // ended with no closing phase. Any other pair posts only the refresh signal.
        int last = mLastControlStatus;
        mLastControlStatus = status;
        mMasterConfHostOrBocontrolChanged.setValue(true);
        if (status == BO_STATUS_STOPPING && last != BO_STATUS_STOPPING) {
            mBOControllerStopTickStarted = false;
            // The host in the main session sees the count-down of the rooms closing.
            if (ZmBOMgr.getInstance().isBOController() && !ZmBOMgr.getInstance().isInBOMeeting()) {
                mShowEndAllBoDialogInMasterConf.setValue(ZmBOMgr.getInstance().getStopWaitingSeconds());
            }
        } else if (status != BO_STATUS_STOPPING && last == BO_STATUS_STOPPING) {
            mCloseAllBOUI.setValue(true);
        } else if (last == BO_STATUS_STARTED && status != BO_STATUS_STARTED
                && ZmBOMgr.getInstance().isBOController()) {
            // Closed at once by another host, with no count-down: tell this host the rooms ended.
            mShowBOMeetingHasEndDialog.setValue(true);
        }
    }

    @Override
    public void onMasterConfHostChanged(String hostJid, boolean isMyself) {
        mMasterConfHostOrBocontrolChanged.setValue(true);
        // The disclaimer prompt is requested only when this user became the main-session host.
        if (isMyself) {
            mNeedPromptViewBOActDisclaimerDialog.setValue(true);
        }
    }

    @Override
    public void onBOStartRequestReceived(String bid, long masterConfNodeId, boolean isSwitch) {
        BOMgr boMgr = ZmBOMgr.getInstance().getBOMgr();
        // The room is null when there is no manager or the bid is unknown; the request is still
        // posted, and onBOStartRequest and onBOSwitchRequested then drop it.
        BOObject room = boMgr == null ? null : boMgr.getBOObjectByBId(bid);
        ZmBOStartRequestInfo info = new ZmBOStartRequestInfo(room, masterConfNodeId);
        if (isSwitch) {
            mBoSwitchRequest.setValue(info);
        } else {
            mBoStartRequest.setValue(info);
        }
    }

    @Override
    public void onBOStopRequestReceived(int waitingSeconds) {
        mBoStopRequest.setValue(waitingSeconds);
    }

    @Override
    public void onBOStoppingTick(int leftSeconds) {
        // Posted for every user; onBOStoppingTick(Integer) narrows it to users inside a room.
        mOnBoStoppingTick.setValue(leftSeconds);
    }

    @Override
    public void onHelpRequestHandleResultReceived(int result) {
        mBoHelpRequestHandle.setValue(result);
    }

    @Override
    public void onBORunTimeElapsed(int scheduleSeconds) {
        // Only the host decides whether to close the rooms; with auto-end the core closes them itself.
        if (ZmBOMgr.getInstance().isBOController() && !ZmBOMgr.getInstance().isTimerAutoEndEnabled()) {
            mShowBoRuntimeUpDialog.setValue(scheduleSeconds);
        }
    }

    @Override
    public void onBOListInfoUpdated(List<String> bids, boolean titleChanged) {
        if (titleChanged) {
            mBoRoomTitleUpdate.setValue(bids);
        } else {
            mBoRoomChange.setValue(bids);
        }
    }

    @Override
    public void onUserStatusChanged(@NonNull UserStatusParams params) {
        // Any command other than assign co-host is treated as a moderator change; the posted value
        // tells whether the event concerns this user.
        if (params.getCmd() == ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_USER_ASSIGNCOHOST.ordinal()) {
            mAssignCoHost.setValue(params.isMyself());
        } else {
            mModeratorChanged.setValue(params.isMyself());
        }
    }

    // ------------------------------------------------------------------ decisions

    /** While the rooms close: a participant inside a room sees the count-down (the host sees its own). */
    public void onBOStoppingTick(@Nullable Integer leftSeconds) {
        // Distinct from the int listener callback: a call with an int argument resolves to that
        // one, so this runs only when given an Integer, and a null value is dropped.
        if (leftSeconds == null) {
            return;
        }
        if (ZmBOMgr.getInstance().isInBOMeeting()) {
            mShowBoStoppingTick.setValue(leftSeconds);
        }
    }

    /** Joins the room at once when the host made joining automatic, else asks the user. */
    public void onBOStartRequest(@NonNull ZmBOStartRequestInfo info) {
        BOObject room = info.getBoSession();
        if (room == null) {
            return;
        }
        String bid = room.getBID();
        if (ZmBOMgr.getInstance().isAutoJoinEnable()) {
            // Flag 1 when already in a room (moving between rooms), 0 when joining from the main
            // session; this path shows no prompt.
            ZmBOMgr.getInstance().joinBO(bid, ZmBOMgr.getInstance().isInBOMeeting() ? 1 : 0);
            return;
        }
        // Without auto-join the user is asked, and the prompt names the screen name of the
        // master-conference node that sent the request.
        mShowBoSwitchRequestedUI.setValue(new ZmBoStartRequestUIInfo(bid,
                ZmBOExternalUtil.getMasterScreenName(info.getMasterConfNodeId())));
    }

    /** A move to another room is always asked. */
    public void onBOSwitchRequested(@NonNull ZmBOStartRequestInfo info) {
        BOObject room = info.getBoSession();
        if (room == null) {
            return;
        }
        mShowBoSwitchRequestedUI.setValue(new ZmBoStartRequestUIInfo(room.getBID(),
                ZmBOExternalUtil.getMasterScreenName(info.getMasterConfNodeId())));
    }

    /** 0: the host is on the way; any other answer means the host can't come now. */
    public void onBOHelpRequestHandleResult(int result) {
        // Result 0 posts nothing; any other result, 1 for instance, posts true to open the
        // host-cannot-come dialog.
        if (result != 0) {
            mShowHostCannotForHelpDialog.setValue(true);
        }
    }

    /**
     * The tip that new attendees wait to be assigned a room is the host's, while rooms are open: when
     * this user is no longer that host, or the rooms closed, the meeting is told to hide it.
     */
    public void checkHideNewAttendeeWaitUnAssigned() {
        // Hides the tip when either check fails: for any user who is not the controller, or for a
        // controller whose rooms have not started. The message carries no payload.
        if (!ZmBOMgr.getInstance().isBOController() || !ZmBOMgr.getInstance().isBOControllerStarted()) {
            BridgeManager.getInstance().sendMessage(new BridgeMessage<>(ZmModules.MODULE_BO.ordinal(),
                    ZmBOExternalMsgType.EXT_MSG_BO_HIDE_NORMAL_MESSAGE_BUTTON_TIP.ordinal(), null));
        }
    }

    /** Closes every room, with the wait the host set. */
    public boolean endAllBO() {
        BOMgr boMgr = ZmBOMgr.getInstance().getBOMgr();
        // No native call is made unless a manager exists and this user controls the rooms; flag 0
        // is then passed to stop.
        if (boMgr == null || !boMgr.isBOController()) {
            return false;
        }
        return boMgr.stop(0);
    }

    /**
     * This and the next two methods only post true; showing the fragment or dialog is left to
     * observers of the matching getters.
     */
    public void showBORoomSelectFragment() {
        mShowBORoomSelectFragment.setValue(true);
    }

    public void showBOHelpDialog() {
        mShowBOHelpDialog.setValue(true);
    }

    public void closeAllBOUI() {
        mCloseAllBOUI.setValue(true);
    }

    public boolean ismBOControllerStopTickStarted() {
        return mBOControllerStopTickStarted;
    }

    public void setmBOControllerStopTickStarted(boolean started) {
        mBOControllerStopTickStarted = started;
    }

    // ------------------------------------------------------------------ live data out

    @NonNull
    public LifecycleLiveData<Boolean> getMasterConfHostOrBocontrolChanged() {
        return mMasterConfHostOrBocontrolChanged;
    }

    @NonNull
    public LifecycleLiveData<Boolean> getAssignCoHost() {
        return mAssignCoHost;
    }

    @NonNull
    public LifecycleLiveData<Boolean> getModeratorChanged() {
        return mModeratorChanged;
    }

    @NonNull
    public LifecycleLiveData<List<String>> getBoRoomTitleUpdate() {
        return mBoRoomTitleUpdate;
    }

    @NonNull
    public LifecycleLiveData<List<String>> getBoRoomChange() {
        return mBoRoomChange;
    }

    @NonNull
    public LifecycleLiveData<Integer> getShowEndAllBoDialogInMasterConf() {
        return mShowEndAllBoDialogInMasterConf;
    }

    @NonNull
    public LifecycleLiveData<Integer> getShowBoRuntimeUpDialogimeUpDialog() {
        // Posted only for a controller without timer auto-end, and it carries the scheduled
        // seconds.
        return mShowBoRuntimeUpDialog;
    }

    @NonNull
    public LifecycleLiveData<Integer> getOnBoStoppingTick() {
        return mOnBoStoppingTick;
    }

    @NonNull
    public LifecycleLiveData<Integer> getShowBoStoppingTick() {
        return mShowBoStoppingTick;
    }

    @NonNull
    public LifecycleLiveData<ZmBOStartRequestInfo> getBoStartRequest() {
        // Fed only with first invitations, and the request's room may be null.
        return mBoStartRequest;
    }

    @NonNull
    public LifecycleLiveData<ZmBoStartRequestUIInfo> getShowBoSwitchRequestedUI() {
        return mShowBoSwitchRequestedUI;
    }

    @NonNull
    public LifecycleLiveData<Integer> getBoStopRequest() {
        return mBoStopRequest;
    }

    @NonNull
    public LifecycleLiveData<Integer> getBoHelpRequestHandle() {
        return mBoHelpRequestHandle;
    }

    @NonNull
    public LifecycleLiveData<Boolean> getShowHostCannotForHelpDialog() {
        return mShowHostCannotForHelpDialog;
    }

    @NonNull
    public LifecycleLiveData<ZmBOStartRequestInfo> getBoSwitchRequest() {
        // Fed only when the core marks a start request as a switch; first invitations go to
        // getBoStartRequest.
        return mBoSwitchRequest;
    }

    @NonNull
    public LifecycleLiveData<Integer> getBoReturnToMainSession() {
        return mBoReturnToMainSession;
    }

    @NonNull
    public LifecycleLiveData<Boolean> getShowBORoomSelectFragment() {
        return mShowBORoomSelectFragment;
    }

    @NonNull
    public LifecycleLiveData<Boolean> getShowBOHelpDialog() {
        return mShowBOHelpDialog;
    }

    @NonNull
    public LifecycleLiveData<Boolean> getShowBOMeetingHasEndDialog() {
        return mShowBOMeetingHasEndDialog;
    }

    @NonNull
    public LifecycleLiveData<Boolean> getCloseAllBOUI() {
        // Set both by closeAllBOUI and when the control status leaves 3.
        return mCloseAllBOUI;
    }

    @NonNull
    public LifecycleLiveData<Boolean> getNeedPromptViewBOActDisclaimerDialog() {
        return mNeedPromptViewBOActDisclaimerDialog;
    }
}
