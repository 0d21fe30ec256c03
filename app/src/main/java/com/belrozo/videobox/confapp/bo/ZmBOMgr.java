/*
 * Keeps one process-wide holder that wraps a BOMgr and guards most BO queries and commands with a
 * static initialized flag. Calls made before initialize, or after clearInstance, get fixed
 * defaults (false, null, 0, 1 or an empty string) instead of reaching BOMgr. initialize must run
 * first: it sets up BOMgr with the given mode, touches BOUI.getInstance() and only then sets the
 * flag. Actions that show UI go through a ZmBOViewModel and a ZmBOUIProxy that exist only between
 * addObserve and removeObserve for a ZMActivity, so those actions do nothing outside that window.
 */
package com.belrozo.videobox.confapp.bo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmBOMgr {

    private static final String TAG = "ZmBOMgr";

    @Nullable
    private static ZmBOMgr sInstance;
    /**
     * Static, so it is shared by whichever instance getInstance returns; only initialize sets it
     * and only clearInstance clears it.
     */
    private static boolean isInitialized = false;
    /**
     * Created with the holder, but getBOMgr hides it and the wrappers below skip it until
     * initialize has run.
     */
    @NonNull
    private BOMgr mBOMgr = new BOMgr();

    /**
     * Both UI fields are set by addObserve and cleared by removeObserve; they stay null when
     * addObserve receives a context that is not a ZMActivity.
     */
    @Nullable
    private ZmBOViewModel mBOViewModel;
    @Nullable
    private ZmBOUIProxy mBOUIProxy;

    @NonNull
    public static ZmBOMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmBOMgr();
        }
        return sInstance;
    }

    private ZmBOMgr() {

    }

    /**
     * Clears the flag together with the instance, so the next getInstance builds a fresh holder
     * whose BOMgr needs initialize again; does nothing when no instance exists.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            isInitialized = false;
            sInstance = null;
        }
    }

    public void initialize(long initMode) {
        mBOMgr.initializ(initMode);
        BOUI.getInstance();
        isInitialized = true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    @Nullable
    public BOMgr getBOMgr() {
        if (!isInitialized()) {
            return null;
        }
        return mBOMgr;
    }

    public boolean isInBOMeeting() {
        return isInitialized ? mBOMgr.isInBOMeeting() : false;
    }

    public boolean isBOController() {
        return isInitialized ? mBOMgr.isBOController() : false;
    }

    /**
     * BO控制状态为2或3时返回true
     */
    public boolean isBOControllerStarted() {
        // Before initialize getBOControlStatus returns 1, so this is false.
        int status = getBOControlStatus();
        return status == 2 || status == 3;
    }


    public void requestForHelp() {
        if (isInitialized) {
            mBOMgr.requestForHelp();
        }
    }

    public boolean isBOStartedAndUnassigned() {
        if (!isInitialized) {
            return false;
        }
        // True only when all four hold: not already in a BO, control status 2, not the controller,
        // and getMyBOMeeting(3) finds nothing; e.g. a participant still in the main session with
        // status 2 and no BOObject for flag 3 gets true.
        return !isInBOMeeting() && ZmBOMgr.getInstance().getBOControlStatus() == 2
                && !isBOController() && getMyBOMeeting(3) == null;
    }

    public void notifyHelpRequestHandled(String bid, int result) {
        if (isInitialized) {
            mBOMgr.notifyHelpRequestHandled(bid, result);
        }
    }

    public boolean isBackToMainSessionEnabled() {
        if (isInitialized) {
            return mBOMgr.isBackToMainSessionEnabled();
        }
        return false;
    }

    /**
     * 获取自己所在BO房间
     * @return BOObject
     */
    @Nullable
    public BOObject getMyBOMeeting(int flag) {
        return isInitialized ? mBOMgr.getMyBOObject(flag) : null;
    }

    /**
     * 加入BO
     * @param bid BO_ID
     * @return true:成功, false:失败
     */
    public boolean joinBO(String bid, int flag) {
        if (isInitialized) {
            return mBOMgr.joinBO(bid, flag);
        }
        return false;
    }

    /**
     * 离开BO
     *
     * @return true:成功, false:失败
     */
    public boolean leaveBO() {
        // Refused when isInBOMeeting is false, so BOMgr.leaveBO is only called from inside a room.
        if (isInitialized && isInBOMeeting()) {
            return mBOMgr.leaveBO();
        }
        return false;
    }

    /**
     * 结束BO
     *
     * @return true:成功, false:失败
     */
    public boolean stop(int flag) {
        return isInitialized ? mBOMgr.stop(flag) : false;
    }

    public int getBOControlStatus() {
        // The default of 1 matches none of 2, 3 or 4, so before initialize isBOControllerStarted
        // and the service's started and stopping checks read false, while isBONotStopping reads
        // true.
        return isInitialized ? mBOMgr.getControlStatus() : 1;
    }


    public boolean isParticipantsChooseRoomEnabled() {
        return isInitialized ? mBOMgr.isParticipantsChooseRoomEnabled() : false;
    }

    public boolean isTimerEnabled() {
        return isInitialized ? mBOMgr.isTimerEnabled() : false;
    }

    public boolean isTimerAutoEndEnabled() {
        return isInitialized ? mBOMgr.isTimerAutoEndEnabled() : false;
    }

    public boolean canSelectBO() {
        return isInitialized ? mBOMgr.canOpenSelfChooseRoomPanel() : false;
    }

    public boolean endAllBO() {
        // Unlike the other commands this goes through the view model, so it also needs an activity
        // registered by addObserve.
        if (!isInitialized || mBOViewModel == null) {
            return false;
        }
        return mBOViewModel.endAllBO();
    }

    public boolean isAutoJoinEnable() {
        return isInitialized ? mBOMgr.isAutoJoinEnable() : false;
    }

    public boolean assignMasterConfHost(long userId) {
        return isInitialized ? mBOMgr.assignMasterConfHost(userId) : false;
    }

    public boolean canBeAssignedHost(long nodeId, boolean isHost) {
        return isInitialized ? mBOMgr.canBeAssignedHost(nodeId, isHost) : false;
    }

    public int getBOObjectCount() {
        return isInitialized ? mBOMgr.getBOObjectCount() : 0;
    }

    @Nullable
    public BOObject getBOObjectByIndex(int index) {
        return isInitialized ? mBOMgr.getBOObjectByIndex(index) : null;
    }

    public boolean sendWantJoinThisBORequest(String containerId) {
        // Empty or null ids are rejected before the initialized check is reached.
        if (ZmStringUtils.isEmptyOrNull(containerId)) {
            return false;
        }

        return isInitialized ? mBOMgr.sendWantJoinThisBORequest(containerId) : false;
    }

    /**
     * 是否能选择BO房间：主持人，或允许打开自选房间面板
     * @return true 可以，false 不可以
     */
    public boolean isCanSelectBO() {
        // Hosts may always select a room, even before initialize; anyone else needs BOMgr's
        // self-choose-room permission.
        if (ZmBOExternalUtil.isHost()) {
            return true;
        }
        return isInitialized ? mBOMgr.canOpenSelfChooseRoomPanel() : false;
    }

    /**
     * 返回会议名称
     */
    @Nullable
    public String getBOMeetingNameByBid(String bid) {
        // Returns an empty string, not null, for an empty id, before initialize, or when no
        // BOObject matches the id.
        if (ZmStringUtils.isEmptyOrNull(bid) || !isInitialized) {
            return "";
        }
        BOObject boObj = mBOMgr.getBOObjectByBId(bid);
        if (boObj == null) {
            return "";
        }
        return boObj.getMeetingName();
    }

    public int getStopWaitingSeconds() {
        return isInitialized ? mBOMgr.getStopWaitingSeconds() : 0;
    }

    public void showBORoomSelectFragment() {
        // Nothing is shown when there are no rooms (the count is also 0 before initialize) or no
        // observed activity.
        if (getInstance().getBOObjectCount() <= 0 || mBOViewModel == null) {
            return;
        }
        mBOViewModel.showBORoomSelectFragment();
    }

    public void askForBOHelp() {
        if (mBOViewModel != null) {
            mBOViewModel.showBOHelpDialog();
        }
    }

    public void closeAllBOUI() {
        if (mBOViewModel != null) {
            mBOViewModel.closeAllBOUI();
        }
    }

    public void addObserve(@NonNull Context context) {
        if (!(context instanceof ZMActivity)) {
            return;
        }

        ZMActivity activity = (ZMActivity) context;
        // ViewModelProvider scopes the view model to the activity, so repeated calls with the same
        // activity get the same ZmBOViewModel, which is then registered to follow the activity's
        // lifecycle.
        mBOViewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(ZmBOViewModel.class);
        activity.getLifecycle().addObserver(mBOViewModel);

        mBOUIProxy = new ZmBOUIProxy();
        mBOUIProxy.attach(activity);
    }

    public void removeObserve(@NonNull Context context) {
        if (!(context instanceof ZMActivity)) {
            return;
        }
        ZMActivity activity = (ZMActivity) context;

        // The null checks cover a removeObserve without a matching addObserve; clearing both
        // fields afterwards turns the UI actions into no-ops.
        if (mBOViewModel != null) {
            activity.getLifecycle().removeObserver(mBOViewModel);
        }
        if (mBOUIProxy != null) {
            mBOUIProxy.dettach();
        }
        mBOViewModel = null;
        mBOUIProxy = null;
    }
}
