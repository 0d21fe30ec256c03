/*
 * Exposes BO features to other modules through the IZmBOService route, mostly by forwarding to the
 * ZmBOMgr singleton and combining its answers into UI decisions such as whether to show the join
 * button. ininJni passes the native init mode to ZmBOMgr.initialize, and observe and removeObserve
 * attach and detach the per-activity UI. Bridge messages from the meeting module are filtered by
 * type and, for co-host assignment and BO moderator changes, passed on as UserStatusParams to
 * listeners held in a static list shared by all instances. Status checks read ZmBOMgr's control
 * status number, which is 1 before initialization.
 */
package com.belrozo.videobox.confapp.bo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.annotation.ZmRoute;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.api.bo.IZmBOService;
import us.zoom.module.data.model.UserStatusParams;
import us.zoom.module.data.types.ZmMeetingExternalMsgType;

@ZmRoute(path = "/BO/BOService", group = "BO", name = "IZmBOService")
public class ZmBOServiceImpl implements IZmBOService {

    /**
     * Static, so registrations outlive any one service instance; handleMeetingMsg iterates this
     * list directly.
     */
    private static ArrayList<IBOExternalEvent> mBOExternalListener = new ArrayList<>();

    private static final String TAG = "ZmBOServiceImpl";

    /**
     * Removing first keeps each listener in the list at most once and moves a re-registered one to
     * the end, so it is notified last.
     */
    public static void registerExternalListener(@NonNull IBOExternalEvent listener) {
        mBOExternalListener.remove(listener);
        mBOExternalListener.add(listener);
    }

    public static void unregisterExternalListener(@NonNull IBOExternalEvent listener) {
        mBOExternalListener.remove(listener);
    }

    /**
     * Does no setup; the BO manager is prepared by ininJni instead.
     */
    @Override
    public void init(@NonNull Context context) {

    }

    @Override
    public boolean initialized() {
        return ZmBOMgr.getInstance().isInitialized();
    }

    @Override
    public void ininJni(long nativeInitMode) {
        ZmBOMgr.getInstance().initialize(nativeInitMode);
    }

    @Override
    @NonNull
    public String getModuleName() {
        return ZmModules.MODULE_BO.toString();
    }

    private <T> void handleMeetingMsg(int type, @Nullable T data) {
        ZMLog.d(TAG, "handleMeetingMsg() called with: cmd = [" + type + "], data = [" + data + "]");
        // A null payload is reported to ZmExceptionDumpUtils; if that call returns, the instanceof
        // test below drops the null for the handled types.
        if (data == null) {
            ZmExceptionDumpUtils.throwNullPointException("handlePollingMsg invalid Data");
        }

        // Only these two user-status types are handled and any other type is ignored; they are
        // compared by enum ordinal because the bridge carries the type as an int.
        if (type == ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_USER_ASSIGNCOHOST.ordinal()
                || type == ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED.ordinal()) {
            if (!(data instanceof UserStatusParams)) {
                return;
            }
            UserStatusParams params = (UserStatusParams) data;
            // Listeners are called in registration order on the thread that delivered the message.
            for (IBOExternalEvent listener : mBOExternalListener) {
                listener.onUserStatusChanged(params);
            }
        }
    }

    @Override
    public <T> void onMessageReceived(@NonNull BridgeMessage<T> bridgeMessage) {
        // Messages from any other source module are ignored.
        if (bridgeMessage.getSourceModule() == ZmModules.MODULE_MEETING.ordinal()) {
            handleMeetingMsg(bridgeMessage.getMessageType(), bridgeMessage.getData());
        }
    }

    @Override
    public boolean isInBOMeeting() {
        return ZmBOMgr.getInstance().isInBOMeeting();
    }

    @Override
    public boolean isInBOController() {
        return ZmBOMgr.getInstance().isBOController();
    }


    /**
     * 获取自己所在BO房间
     * @return BOObject
     */
    @Nullable
    @Override
    public BOObject getMyBOMeeting(int flag) {
        return ZmBOMgr.getInstance().getMyBOMeeting(flag);
    }

    @Override
    public String getMyBOMeetingName(int flag) {
        // Returns an empty string when no room is found for this flag, including before
        // initialize.
        BOObject boObj = getMyBOMeeting(flag);
        if (boObj == null) {
            return "";
        }
        return boObj.getMeetingName();
    }

    /**
     * 加入BO
     * @param bid BO_ID
     * @return true:成功, false:失败
     */
    @Override
    public boolean joinBO(String bid, int flag) {
        return ZmBOMgr.getInstance().joinBO(bid, flag);
    }

    /**
     * 离开BO
     *
     * @return true:成功, false:失败
     */
    @Override
    public boolean leaveBO() {
        return ZmBOMgr.getInstance().leaveBO();
    }

    /**
     * 结束BO
     *
     * @return true:成功, false:失败
     */
    @Override
    public boolean endBO(int flag) {
        // Only the controller may end BOs; anyone else gets false without stop being called.
        if (!isInBOController()) {
            return false;
        }
        return ZmBOMgr.getInstance().stop(flag);
    }

    @Override
    public boolean canBeAssignedHost(long userId, boolean needAlert) {
        return ZmBOMgr.getInstance().canBeAssignedHost(userId, needAlert);
    }

    private boolean isUserInBOMeeting(@Nullable BOObject bo, @Nullable String nodeId) {
        // A user counts as in the room only when the room finds them by GUID and their status is
        // 2; a null room or empty id gives false.
        if (bo == null || ZmStringUtils.isEmptyOrNull(nodeId)) {
            return false;
        }
        BOUser user = bo.getUserByUserGUID(nodeId);
        if (user == null) {
            return false;
        }
        return user.getUserStatus() == 2;
    }

    @Override
    public <T> boolean isUserInBOMeeting(@Nullable T boObject, @Nullable String nodeId) {
        // The generic parameter lets callers pass a room without the BOObject type; any other
        // value, null included, goes to the exception dumper and, if that returns, yields false.
        if (boObject instanceof BOObject) {
            return isUserInBOMeeting((BOObject) boObject, nodeId);
        } else {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("isUserInBOMeeting invalid params"));
        }
        return false;
    }

    /**
     * 是否支持BO内参与者返回主会场
     * @return true 支持，否则不支持
     */
    @Override
    public boolean isBackToMainSessionEnabled() {
        return ZmBOMgr.getInstance().isBackToMainSessionEnabled();
    }

    /**
     * bo是否已经开始
     *
     * @return 控制状态为2
     */
    @Override
    public boolean isBOStarted() {
        return ZmBOMgr.getInstance().getBOControlStatus() == 2;
    }

    /**
     * bo是否在结束中
     *
     * @return 控制状态为3或4
     */
    @Override
    public boolean isBOStopping() {
        int status = ZmBOMgr.getInstance().getBOControlStatus();
        return status == 3
                || status == 4;
    }


    /**
     * bo是否不在结束中
     *
     * @return 控制状态不为3
     */
    @Override
    public boolean isBONotStopping() {
        // Before initialize the status is 1, so this returns true.
        int status = ZmBOMgr.getInstance().getBOControlStatus();
        return status != 3;
    }

    /**
     * 仍在BO中但BO未处于开始状态时离开BO
     */
    @Override
    public void checkBOStatus() {

        // Leaves for any status other than 2, e.g. 3 or 4 while still in a room; outside a room
        // nothing is called.
        if (ZmBOMgr.getInstance().isInBOMeeting() && ZmBOMgr.getInstance().getBOControlStatus() != 2) {
            leaveBO();
        }
    }

    @Override
    public boolean assignMasterConfHost(long userId) {
        return ZmBOMgr.getInstance().assignMasterConfHost(userId);
    }

    /**
     * BO 加入BO按钮是否显示
     */
    @Override
    public boolean isBOJoinButtonNeedShow() {
        // Status must be 2. A user who can select rooms sees the button when there is a room to
        // move to: more than one room if already in one, at least one otherwise, so being in a
        // room with 2 rooms in total gives true and with 1 gives false. Anyone else sees it only
        // while outside a room and getMyBOMeeting(1) returns a room.
        boolean needShow = ZmBOMgr.getInstance().getBOControlStatus() == 2;
        if (!needShow) {
            return false;
        }

        boolean canSelectBO = ZmBOMgr.getInstance().isCanSelectBO();
        if (canSelectBO) {
            boolean inBO = ZmBOMgr.getInstance().isInBOMeeting();
            if (inBO) {
                return ZmBOMgr.getInstance().getBOObjectCount() > 1;
            } else {
                return ZmBOMgr.getInstance().getBOObjectCount() > 0;
            }
        } else {
            BOObject myBO = ZmBOMgr.getInstance().getMyBOMeeting(1);
            boolean inBO = ZmBOMgr.getInstance().isInBOMeeting();
            return !inBO && myBO != null;
        }
    }

    @Override
    public void requestBOForHelp() {
        // Only a non-controller inside a room sends a help request.
        if (!isInBOMeeting() || isInBOController()) {
            return;
        }
        ZmBOMgr.getInstance().requestForHelp();
    }

    @Override
    public boolean isBOStartedAndUnassigned() {
        return ZmBOMgr.getInstance().isBOStartedAndUnassigned();
    }

    /**
     * 当前BO会议设置中是否允许参会者选择会议房间
     * @return true 支持，否则不支持
     */
    @Override
    public boolean isParticipantsChooseRoomEnabled() {
        return ZmBOMgr.getInstance().isParticipantsChooseRoomEnabled();
    }

    /**
     * 当前BO是否允许配置计时器
     * @return true 允许，否则不允许
     */
    @Override
    public boolean isTimerEnabled() {
        return ZmBOMgr.getInstance().isTimerEnabled();
    }


    /**
     * 当前BO会议设置中是否允许计时结束后自动关闭BO
     * @return true 支持，否则不支持
     */
    @Override
    public boolean isTimerAutoEndEnabled() {
        return ZmBOMgr.getInstance().isTimerAutoEndEnabled();
    }

    /**
     * 当前BO是否启用自动加入
     * @return true 启用，否则禁用
     */
    @Override
    public boolean isAutoJoinEnable() {
        return ZmBOMgr.getInstance().isAutoJoinEnable();
    }

    /**
     * 获取结束BO时的等待时间
     * @return 等待时间（秒）
     */
    @Override
    public int getStopWaitingSeconds() {
        return ZmBOMgr.getInstance().getStopWaitingSeconds();
    }

    /**
     * 是否能显示选择BO弹框
     * @return true 可以，false 不可以
     */
    @Override
    public boolean canSelectBO() {
        // Same rule as ZmBOMgr.isCanSelectBO: hosts always, others as BOMgr allows.
        if (ZmBOExternalUtil.isHost()) {
            return true;
        }
        return ZmBOMgr.getInstance().canSelectBO();
    }

    /**
     * 点击加入BO按钮显示选择弹框或加入自己的
     */
    @Override
    public void onClickJoinBO() {
        ZMLog.d(TAG, "onClickJoinBO: ");
        // Users who can select get the room picker, which shows nothing without rooms or an
        // observed activity; others join the room getMyBOMeeting(1) returns with flag 0, nothing
        // happens when there is none, and the join result is not used.
        if (canSelectBO()) {
            ZmBOMgr.getInstance().showBORoomSelectFragment();
        } else {
            BOObject bo = getMyBOMeeting(1);
            if (bo != null) {
                joinBO(bo.getBID(), 0);
            }
        }
    }

    /**
     * 结束所有的BO
     * @return true 结束成功，false 结束失败
     */
    @Override
    public boolean endAllBO() {
        // Gives false without an initialized manager or an observed activity, since ZmBOMgr routes
        // this through its view model.
        return ZmBOMgr.getInstance().endAllBO();
    }

    /**
     * 显示请求协助对话框
     */
    @Override
    public void requestForHelp() {
        ZMLog.d(TAG, "requestForHelp: ");
        // Opens the help dialog through the view model, unlike requestBOForHelp, which sends the
        // request to BOMgr.
        ZmBOMgr.getInstance().askForBOHelp();
    }

    @Override
    public void closeAllBOUI() {
        ZMLog.d(TAG, "closeAllBOUI: ");
        ZmBOMgr.getInstance().closeAllBOUI();
    }


    @Override
    public void observe(@NonNull Context context) {
        // Has effect only for a ZMActivity context; other contexts are ignored by ZmBOMgr.
        ZmBOMgr.getInstance().addObserve(context);
    }

    @Override
    public void removeObserve(@NonNull Context context) {
        ZmBOMgr.getInstance().removeObserve(context);
    }
}
