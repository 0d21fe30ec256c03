/*
 * Queues conference events on the attached activity and dispatches them later. Each public handler
 * refuses with false when no activity is attached; otherwise it wraps the event in an EventAction
 * under a task id built from getTag() and queues it on the activity's event task manager. When the
 * action runs with a ZMActivity, it asks ConfContextManager for the node registered for that
 * activity and getSessionType(). It then calls that node's private ...All method, which runs the
 * inherited ConfContextNode fan-out first and the overridable ...Local hook second. Chat messages
 * are not overridden here, so they stay synchronous.
 */
package com.belrozo.videobox.conference.context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfInnerMsgNode;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIEventsNode;
import us.zoom.proguard.UserEventInfo;
import us.zoom.proguard.ZmConfInnerMsg;

/**
 * 事件先投递到当前Activity的事件队列，
 * 再由该Activity对应的上下文节点做下一级分发，最后交给本节点的本地处理。
 */
public abstract class ConfContextEventHandler extends ConfContextNode {

    public ConfContextEventHandler(@Nullable ConfUIEventsNode uiEventsNode, @Nullable ConfInnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    /**
     * Serves both as the log tag and as the prefix of every task id this class builds, so
     * subclasses that return the same tag produce overlapping task ids.
     */
    @NonNull
    protected abstract String getTag();

    /**
     * Picks which node ConfContextManager returns when a queued action runs; that node must also
     * be a ConfContextEventHandler, otherwise the action reports an error instead of dispatching.
     */
    @NonNull
    protected abstract ZmUISessionType getSessionType();

    /**
     * Returns true as soon as the command is queued, not when it is handled, since the handlers
     * run later inside the action and their results are discarded there; returns false only when
     * no activity is attached.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull final ConfUICommand<T> cmd) {
        if (activity == null) {
            return false;
        }

        ZmConfUICmdType cmdType = cmd.getUICmd().getCmdType();
        // The id holds only the tag and the command type's string form, so two commands of the
        // same type get the same id whatever their payload.
        String taskId = getTag() + "_handleUICommand_" + cmdType;
        // False only for the two immersive-mode download bar commands and true for every other
        // type; it is passed to pushEvent, while the other handlers below use push, which takes no
        // such flag.
        boolean canCoalesce = !(cmdType == ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR
                || cmdType == ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR);
        activity.getNonNullEventTaskManagerOrThrowException().pushEvent(taskId, new EventAction() {
            @Override
            public void run(@NonNull IUIElement listener) {
                // The queue hands the action an IUIElement; only a ZMActivity can be used to find
                // the session node, and anything else goes to the error branch.
                if (listener instanceof ZMActivity) {
                    ZMActivity zmActivity = (ZMActivity) listener;
                    // The node is looked up at run time instead of using this, so dispatch reaches
                    // whatever node the manager holds for that activity and session type when the
                    // action finally runs.
                    ConfContextNode confContextNode = ConfContextManager.getInstance().getUISession(zmActivity, getSessionType());
                    if (confContextNode instanceof ConfContextEventHandler) {
                        ((ConfContextEventHandler) confContextNode).handleUICommandAll(cmd);
                    } else {
                        ZMLog.e(getTag(), "handleUICommand");
                        // Logs and reports through ZmExceptionDumpUtils instead of dispatching, so
                        // the command reaches no handler on this run.
                        ZmExceptionDumpUtils.throwNullPointException("handleUICommand");
                    }
                } else {
                    ZMLog.e(getTag(), "activity handleUICommand");
                    ZmExceptionDumpUtils.throwNullPointException("activity handleUICommand");
                }
            }
        }, canCoalesce);

        return true;
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull final ZmConfInnerMsg<T> innerMsg) {
        if (activity == null) {
            return false;
        }

        // The id uses only the message type, so same-type messages share an id; unlike UI
        // commands, no coalescing flag is passed here.
        String taskId = getTag() + "_handleInnerMsg_" + innerMsg.getMsgType();
        activity.getNonNullEventTaskManagerOrThrowException().push(taskId, new EventAction() {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    ZMActivity zmActivity = (ZMActivity) listener;
                    ConfContextNode confContextNode = ConfContextManager.getInstance().getUISession(zmActivity, getSessionType());
                    if (confContextNode instanceof ConfContextEventHandler) {
                        ((ConfContextEventHandler) confContextNode).handleInnerMsgAll(innerMsg);
                    } else {
                        ZMLog.e(getTag(), "handleInnerMsg");
                        ZmExceptionDumpUtils.throwNullPointException("handleInnerMsg");
                    }
                } else {
                    ZMLog.e(getTag(), "activity handleInnerMsg");
                    ZmExceptionDumpUtils.throwNullPointException("activity handleInnerMsg");
                }
            }
        });
        return true;
    }

    @Override
    public boolean onUserStatusChanged(final int component, final int status, final long userId, final int data) {
        if (activity == null) {
            return false;
        }
        // The id includes status, userId and data but not component; for example tag "T", status
        // 2, user 15 and data 0 give "T_onUserStatusChanged_2_15_0".
        String taskId = getTag() + "_onUserStatusChanged_" + status + "_" + userId + "_" + data;
        activity.getNonNullEventTaskManagerOrThrowException().push(taskId, new EventAction() {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    ZMActivity zmActivity = (ZMActivity) listener;
                    ConfContextNode confContextNode = ConfContextManager.getInstance().getUISession(zmActivity, getSessionType());
                    if (confContextNode instanceof ConfContextEventHandler) {
                        ((ConfContextEventHandler) confContextNode).onUserStatusChangedAll(component, status, userId, data);
                    } else {
                        ZMLog.e(getTag(), "onUserStatusChanged");
                        ZmExceptionDumpUtils.throwNullPointException("onUserStatusChanged");
                    }
                } else {
                    ZMLog.e(getTag(), "activity onUserStatusChanged");
                    ZmExceptionDumpUtils.throwNullPointException("activity onUserStatusChanged");
                }
            }
        });
        return true;
    }

    @Override
    public boolean onUsersStatusChanged(final int component, final boolean isLargeGroup, final int userCmd, @NonNull final List<Long> userIds) {
        if (activity == null) {
            return false;
        }
        // The list enters the id only through its hashCode, so equal lists yield the same id; the
        // action keeps a reference to the list and reads it when it runs, so changes made before
        // then are what the handlers see.
        String taskId = getTag() + "_onUsersStatusChanged_" + isLargeGroup + "_" + userCmd + "_" + userIds.hashCode();
        activity.getNonNullEventTaskManagerOrThrowException().push(taskId, new EventAction() {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    ZMActivity zmActivity = (ZMActivity) listener;
                    ConfContextNode confContextNode1 = ConfContextManager.getInstance().getUISession(zmActivity, getSessionType());
                    if (confContextNode1 instanceof ConfContextEventHandler) {
                        ((ConfContextEventHandler) confContextNode1).onUsersStatusChangedAll(component, isLargeGroup, userCmd, userIds);
                    } else {
                        ZMLog.e(getTag(), "onUsersStatusChanged");
                        ZmExceptionDumpUtils.throwNullPointException("onUsersStatusChanged");
                    }
                } else {
                    ZMLog.e(getTag(), "activity onUsersStatusChanged");
                    ZmExceptionDumpUtils.throwNullPointException("activity onUsersStatusChanged");
                }
            }
        });
        return true;
    }

    @Override
    public boolean onUserEvents(final int component, final boolean isLargeGroup, final int eventType, @NonNull final List<UserEventInfo> userEvents) {
        if (activity == null) {
            return false;
        }
        // Built like the users-status id, with eventType in place of userCmd and the event list's
        // hashCode at the end.
        String taskId = getTag() + "_onUserEvents_" + isLargeGroup + "_" + eventType + "_" + userEvents.hashCode();
        activity.getNonNullEventTaskManagerOrThrowException().push(taskId, new EventAction() {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    ZMActivity zmActivity = (ZMActivity) listener;
                    ConfContextNode confContextNode1 = ConfContextManager.getInstance().getUISession(zmActivity, getSessionType());
                    if (confContextNode1 instanceof ConfContextEventHandler) {
                        ((ConfContextEventHandler) confContextNode1).onUserEventsAll(component, isLargeGroup, eventType, userEvents);
                    } else {
                        ZMLog.e(getTag(), "onUserEvents");
                        ZmExceptionDumpUtils.throwNullPointException("onUserEvents");
                    }
                } else {
                    ZMLog.e(getTag(), "activity onUserEvents");
                    ZmExceptionDumpUtils.throwNullPointException("activity onUserEvents");
                }
            }
        });
        return true;
    }

    /**
     * Runs the inherited fan-out to sub handlers first, then the local hook. The local call sits
     * before || so it runs even when a sub handler already consumed the command; for example, sub
     * handlers true and local false give true.
     */
    private <T> boolean handleUICommandAll(@NonNull ConfUICommand<T> cmd) {
        boolean handled = super.handleUICommand(cmd);
        return handleUICommandLocal(cmd) || handled;
    }

    private <T> boolean handleInnerMsgAll(@NonNull ZmConfInnerMsg<T> innerMsg) {
        boolean handled = super.handleInnerMsg(innerMsg);
        return handleInnerMsgLocal(innerMsg) || handled;
    }

    /**
     * The status value arrives here as cmd, and component is not passed on to the local hook.
     */
    private boolean onUserStatusChangedAll(int component, int cmd, long userId, int data) {
        boolean handled = super.onUserStatusChanged(component, cmd, userId, data);
        return onUserStatusChangedLocal(cmd, userId, data) || handled;
    }

    /**
     * Same order as the other ...All methods: sub handlers first, then the local hook, with either
     * one returning true making the result true.
     */
    private boolean onUsersStatusChangedAll(int component, boolean isLargeGroup, int userCmd, List<Long> userIds) {
        boolean handled = super.onUsersStatusChanged(component, isLargeGroup, userCmd, userIds);
        return onUsersStatusChangedLocal(isLargeGroup, userCmd, userIds) || handled;
    }

    private boolean onUserEventsAll(int component, boolean isLargeGroup, int eventType, List<UserEventInfo> userEvents) {
        boolean handled = super.onUserEvents(component, isLargeGroup, eventType, userEvents);
        return onUserEventsLocal(isLargeGroup, eventType, userEvents) || handled;
    }

    /**
     * The default hooks return false, meaning not handled; subclasses override the ones they need.
     * Their results only feed the ...All return value, which the queued action ignores.
     */
    protected <T> boolean handleUICommandLocal(@NonNull ConfUICommand<T> cmd) {
        return false;
    }

    protected <T> boolean handleInnerMsgLocal(@NonNull ZmConfInnerMsg<T> innerMsg) {
        return false;
    }

    protected boolean onUserStatusChangedLocal(int cmd, long userId, int data) {
        return false;
    }

    protected boolean onUsersStatusChangedLocal(boolean isLargeGroup, int userCmd, List<Long> userId) {
        return false;
    }

    protected boolean onUserEventsLocal(boolean isLargeGroup, int eventType, List<UserEventInfo> userEvents) {
        return false;
    }
}
