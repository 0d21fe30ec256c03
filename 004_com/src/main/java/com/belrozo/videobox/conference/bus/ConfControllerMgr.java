/*
 * Routes conference callbacks from the native side to the status managers and the session manager,
 * through one eagerly built singleton. Each entry point first requires the main thread and throws
 * IllegalThreadStateException otherwise. It then either stops early on a filter, or calls
 * ConfStatusMgr, ImmersiveStatus or VideoStateMgr before or after handing the message to
 * ContextGroupSessionManager, in an order fixed for each message type. Native messages are split
 * by ZmConfNativeMsgType, and their payload is checked with instanceof before any cast. While
 * silent mode is on, device-status messages are dropped, and command-status messages pass only if
 * their command is in allowedSilentCmds.
 */
package com.belrozo.videobox.conference.bus;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;
import com.belrozo.videobox.conference.bostatus.ImmersiveStatus;
import com.belrozo.videobox.conference.bostatus.VideoStateMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.model.ConfNativeListener;
import com.belrozo.videobox.conference.model.RegisterConfStatusEvent;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.events.ConfirmMeetingInfoData;
import com.belrozo.videobox.conference.model.events.ConfirmMeetingStatusData;
import com.belrozo.videobox.conference.model.events.VideoDeviceRunEvent;
import com.belrozo.videobox.conference.model.message.NativeMessage;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.common.eventbus.EventBusManager;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

public final class ConfControllerMgr
        implements ConfEventListener, ConfNativeListener {
    private static final String TAG = "ZmConfControllerMgr";
    /**
     * Built when the class loads; getInstance returns this object and nothing in this class
     * reassigns it.
     */
    private static ConfControllerMgr instance = new ConfControllerMgr();
    // command types that are still processed while in silent mode
    private final HashSet<Integer> allowedSilentCmds = new HashSet<>();

    /**
     * Fills the silent-mode whitelist once. Any command value not added here is rejected by
     * processConfCmdStatus whenever ZmMeetingUtils reports silent mode. Adding a value twice has
     * no effect because this is a set.
     */
    private ConfControllerMgr() {
        allowedSilentCmds.add(2);
        allowedSilentCmds.add(0);
        allowedSilentCmds.add(1);
        allowedSilentCmds.add(8);
        allowedSilentCmds.add(39);
        allowedSilentCmds.add(104);
        allowedSilentCmds.add(143);
        allowedSilentCmds.add(176);
    }

    public static ConfControllerMgr getInstance() {
        return instance;
    }

    /**
     * Posts a new RegisterConfStatusEvent on the shared EventBusManager; whichever subscriber
     * handles that event does the registration, and no state in this class is touched.
     */
    public static void registerConfStatusListener() {
        RegisterConfStatusEvent event = new RegisterConfStatusEvent();
        EventBusManager.getInstance().post(event);
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

    /**
     * Layout commands are filtered out before any dispatch; every other status goes to
     * ConfStatusMgr first and then to ContextGroupSessionManager. Returns true for every status
     * once the thread check passes.
     */
    @Override
    public final boolean onUserStatusChanged(
            int status, long userId, int ownerCount) {
        String str = "ZmConfControllerMgr";
        ZMLog.i(
                str,
                "onUserStatusChanged, cmd=%d, userId=%d",
                status, userId
        );
        boolean isMainThread = ZmAppUtils.isMainThread();
        // Throws rather than returning false, so a caller on a background thread gets an exception
        // and no manager sees the status.
        if (!isMainThread) {
            throw new IllegalThreadStateException("onUserStatusChanged is not called from main thread");
        }
        ImmersiveStatus immerseStateMgr = ImmersiveStatus.getInstance();
        // Example: status 84 or 85 returns true here, so neither ConfStatusMgr nor
        // ContextGroupSessionManager ever receives it.
        if (immerseStateMgr.isLayoutCmd(status)) {
            return true;
        }
        ConfStatusMgr statusMgr = ConfStatusMgr.getInstance();
        statusMgr.dispatchEvent(status, userId, ownerCount);
        ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
        sessionManager.onUserStatusChanged(status, userId, ownerCount);
        ZMLog.i(
                str,
                "onUserStatusChanged end",
                new Object[0]
        );

        return true;
    }

    /**
     * Unlike onUserStatusChanged, there is no filter here. ConfStatusMgr shows the notification
     * for the event before ContextGroupSessionManager gets it, and the result is true once the
     * thread check passes.
     */
    @Override
    public final boolean onUserEvent(int eventType,
            long userId, long hostId, int ownerCount) {
        ZMLog.i(
                "ZmConfControllerMgr",
                "onUserEvent, eventType=%d, userId=%d, uuid=%d, flag=%d",
                eventType,
                userId,
                hostId,
                Integer.valueOf(ownerCount)
        );
        boolean isMainThread = ZmAppUtils.isMainThread();
        if (!isMainThread) {
            throw new IllegalThreadStateException("onUserEvent is not called from main thread");
        }
        ConfStatusMgr statusMgr = ConfStatusMgr.getInstance();
        statusMgr.showUserNotification(eventType, userId);
        ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
        sessionManager.onUserEvent(eventType, userId, hostId, ownerCount);
        ZMLog.i(
                "ZmConfControllerMgr",
                "onUserEvent end",
                new Object[0]
        );
        return true;
    }

    /**
     * Returns false only in these cases: a status, command-status or device-status message whose
     * payload has the wrong type; a device-status message in silent mode; or a command filtered
     * out by silent mode. The confirm-meeting and video-device types return the session manager's
     * own result when their payload matches. Everything else returns true.
     */
    @Override
    public final <T> boolean onConfNativeMsg(@NonNull NativeMessage<T> msg) {
        String str = "ZmConfControllerMgr";
        ZMLog.d(
                str,
                "onConfNativeMsg, msg=%s",
                msg.toString()
        );
        boolean isMainThread = ZmAppUtils.isMainThread();
        if (!isMainThread) {
            throw new IllegalThreadStateException("onConfNativeMsg is not called from main thread");
        }
        Object data = msg.getData();
        ZmConfNativeMsgType type = msg.getType();
        int i;
        boolean b;
        // The payload is the conference status as an Integer; any other payload type returns false
        // without dispatching anything.
        if (type == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            if (data instanceof Integer) {
                i = ((Integer) data).intValue();
                b = processConfStatus(msg, i);
                return b;
            }
            return false;
        }
        if (type == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusData) {
                ConfStatusData dataObject = (ConfStatusData) data;
                b = processConfCmdStatus(msg, dataObject);
                return b;
            }
            return false;
        }
        // The ConfStatusData payload is only type-checked here. In silent mode the message is
        // dropped with false before the session manager sees it.
        if (type == ZmConfNativeMsgType.DEVICE_STATUS_CHANGED) {
            if (data instanceof ConfStatusData) {
                boolean inSilentMode = ZmMeetingUtils.isInSilentMode();
                if (inSilentMode) {
                    return false;
                }
                ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
                sessionManager.onConfNativeMsg(msg);
                return true;
            }
            return false;
        }
        // ConfStatusMgr.onEnterBackground runs before the session manager is told, and this branch
        // falls through to return true.
        if (type == ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY) {
            ConfStatusMgr mgr = ConfStatusMgr.getInstance();
            mgr.onEnterBackground();
            ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
            sessionManager.onConfNativeMsg(msg);
        } else {
            // If setPendingReason returns true, the reason is only recorded and the message goes
            // no further. Otherwise the session manager is told first and handleCallAction runs
            // after it. A non-Integer payload is ignored but still returns true.
            if (type == ZmConfNativeMsgType.PT_ASK_TO_LEAVE) {
                if (data instanceof Integer) {
                    i = ((Integer) data).intValue();
                    String str3 = "ZmConfControllerMgr";
                    ZMLog.i(
                            str3,
                            "onPTAskToLeave, reason=%d",
                            i
                    );
                    ConfStatusMgr statusMgr = ConfStatusMgr.getInstance();
                    boolean isPendingReason = statusMgr.setPendingReason(i);
                    if (isPendingReason) {
                        return true;
                    }
                    ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
                    sessionManager.onConfNativeMsg(msg);
                    ConfStatusMgr statusMgr2 = ConfStatusMgr.getInstance();
                    statusMgr2.handleCallAction(i);
                    return true;
                } else {
                    return true;
                }
            }
            // markReady is called before forwarding, and the session manager's result is returned;
            // a payload of another type is skipped with true.
            if (type == ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO) {
                if (data instanceof ConfirmMeetingInfoData) {
                    ConfStatusMgr mgr = ConfStatusMgr.getInstance();
                    mgr.markReady();
                    ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
                    return sessionManager.onConfNativeMsg(msg);
                } else {
                    return true;
                }
            }
            // Same handling as the confirm-info branch, keyed on ConfirmMeetingStatusData.
            if (type == ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS) {
                if (data instanceof ConfirmMeetingStatusData) {
                    ConfStatusMgr mgr = ConfStatusMgr.getInstance();
                    mgr.markReady();
                    ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
                    return sessionManager.onConfNativeMsg(msg);
                } else {
                    return true;
                }
            }
            // VideoStateMgr updates camera state from the run event before the session manager
            // receives the message.
            if (type == ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED) {
                if (data instanceof VideoDeviceRunEvent) {
                    VideoStateMgr stateMgr = VideoStateMgr.getInstance();
                    stateMgr.onVideoDeviceRunStarted(
                            (VideoDeviceRunEvent) data);
                    ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
                    return sessionManager.onConfNativeMsg(msg);
                } else {
                    return true;
                }
            } else {
                // Any other message type is forwarded unchanged, and the session manager's result
                // is discarded in favour of true.
                ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
                sessionManager.onConfNativeMsg(msg);
            }
        }
        return true;
    }

    /**
     * The order here is the reverse of the command path: the session manager receives the message
     * before ConfStatusMgr.handleConfStage acts on the status. Always returns true.
     */
    private static <T> boolean processConfStatus(@NonNull NativeMessage<T> msg, int status) {
        ZMLog.i(
                "ZmConfControllerMgr",
                "start processConfStatus, status=%d",
                status
        );
        ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
        sessionManager.onConfNativeMsg(msg);
        ConfStatusMgr statusMgr = ConfStatusMgr.getInstance();
        statusMgr.handleConfStage(status);
        ZMLog.i(
                "ZmConfControllerMgr",
                "end processConfStatus",
                new Object[0]
        );
        return true;
    }

    /**
     * Filters in three steps: the silent-mode whitelist, then immersive commands, then dispatch to
     * handleConfEvent, the session manager and onConfEvent, in that order. Example: in silent
     * mode, cmd 177 is not in allowedSilentCmds, so it returns false before the immersive check.
     * Outside silent mode, the same cmd returns true at isImmerseCmd and reaches no manager.
     */
    private <T> boolean processConfCmdStatus(
            @NonNull NativeMessage<T> msg, @NonNull ConfStatusData dataObject) {
        int cmd = dataObject.getCmd();

        ZMLog.i(
                "ZmConfControllerMgr",
                "start processConfCmdStatus isInSilentMode =%b",
                ZmMeetingUtils.isInSilentMode()
        );

        boolean inSilentMode = ZmMeetingUtils.isInSilentMode();
        // Outside silent mode every cmd passes. Inside it, only set members continue: cmd 39
        // passes, while any value not added in the constructor returns false.
        if (inSilentMode && !allowedSilentCmds.contains(cmd)) {
            ZMLog.i(
                    "ZmConfControllerMgr",
                    "processConfCmdStatus need not process the cmd=%d",
                    cmd
            );
            return false;
        }
        ImmersiveStatus immerseStateMgr = ImmersiveStatus.getInstance();
        if (immerseStateMgr.isImmerseCmd(dataObject)) {
            return true;
        }
        ConfStatusMgr statusMgr = ConfStatusMgr.getInstance();
        statusMgr.handleConfEvent(dataObject);
        ContextGroupSessionManager sessionManager = ContextGroupSessionManager.getInstance();
        sessionManager.onConfNativeMsg(msg);
        ConfStatusMgr statusMgr2 = ConfStatusMgr.getInstance();
        statusMgr2.onConfEvent(dataObject);
        ZMLog.i(
                "ZmConfControllerMgr",
                "end processConfCmdStatus",
                new Object[0]
        );
        return true;
    }
}
