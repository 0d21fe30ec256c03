/*
 * Wraps each incoming inner message, UI command or user update in a task, pushes it onto the host
 * activity's event queue and returns true at once. When the task runs, it looks up the context
 * that ContextGroupSessionMgr holds for the receiving activity and this session type. That
 * context's base class then fans the event out to registered listeners before its subclass hook
 * runs. onChatMessagesReceived is not overridden here, so chat messages still go through the base
 * fan-out directly. Subclasses supply the session type and log tag and override the protected
 * hooks.
 */
package com.belrozo.videobox.conference.context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;

/**
 * Defers incoming conference events to the activity's event task queue and, once run,
 * dispatches them to the context registered for that activity and session type.
 */
public abstract class ConfSessionContext extends BaseConfContext {

    public ConfSessionContext(@Nullable UIEventsNode uiEventsParent, @Nullable InnerMsgNode innerMsgParent) {
        super(uiEventsParent, innerMsgParent);
    }

    /**
     * Selects which registered context receives queued events when they run.
     */
    @NonNull
    protected abstract ZmUISessionType getSessionType();

    /**
     * Prefix for every queued task's tag and the tag used for error logs.
     */
    @NonNull
    protected abstract String getLogTag();

    /**
     * Returns false without queuing when no activity is attached; otherwise true, which means only
     * that the task was queued, not that any listener intercepted it.
     */
    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        if (activity == null) {
            return false;
        }
        String eventTag = getLogTag() + "_handleInnerMsg_" + msg.getMsgType();
        EventAction eventAction = new EventAction() {
            @Override
            public void run(@NonNull IUIElement receiver) {
                if (receiver instanceof ZMActivity) {
                    ZMActivity activity = (ZMActivity) receiver;
                    // The context is looked up again when the task runs, so the message reaches
                    // whatever context is registered then, which need not be this instance.
                    BaseConfContext context = ContextGroupSessionMgr.getInstance().getUISession(activity, getSessionType());
                    if (context instanceof ConfSessionContext) {
                        ((ConfSessionContext)context).dispatchInnerMsg(msg);
                    }else {
                        // No ConfSessionContext is registered: the error is logged and thrown as a
                        // NullPointerException, unless in SDK mode without full logging, where the
                        // event is dropped.
                        ZMLog.e(getLogTag(), "handleInnerMsg");
                        if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException("handleInnerMsg");
                        }
                    }
                } else {
                    // The task was delivered to something other than a ZMActivity; the same
                    // log-or-throw rule applies.
                    ZMLog.e(getLogTag(), "activity handleInnerMsg");
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        throw new NullPointerException("activity handleInnerMsg");
                    }
                }
            }
        };
        // Throws if the activity has no event task manager; the action itself runs only when the
        // queue delivers it to a receiver.
        activity.getNonNullEventTaskManagerOrThrowException().push(eventTag, eventAction);
        return true;
    }

    /**
     * Same deferral as handleInnerMsg, ending in dispatchUICommand on the looked-up context.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        if (activity == null) {
            return false;
        }
        String eventTag = getLogTag() + "_handleUICommand_" + cmd.getCmdType();
        EventAction eventAction = new EventAction() {
            @Override
            public void run(@NonNull IUIElement receiver) {
                if (receiver instanceof ZMActivity) {
                    ZMActivity activity = (ZMActivity) receiver;
                    BaseConfContext context = ContextGroupSessionMgr.getInstance().getUISession(activity, getSessionType());
                    if (context instanceof ConfSessionContext) {
                        ((ConfSessionContext)context).dispatchUICommand(cmd);
                    }else {
                        ZMLog.e(getLogTag(), "handleUICommand");
                        if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException("handleUICommand");
                        }
                    }
                } else {
                    ZMLog.e(getLogTag(), "activity handleUICommand");
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        throw new NullPointerException("activity handleUICommand");
                    }
                }
            }
        };
        activity.getNonNullEventTaskManagerOrThrowException().push(eventTag, eventAction);
        return true;
    }

    /**
     * Hook called after the registered listeners have seen the message; return true to mark it
     * intercepted.
     */
    protected <T> boolean onInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        return false;
    }

    /**
     * Listeners run first, then the hook; the hook is called even when a listener has already
     * intercepted.
     */
    private <T> boolean dispatchInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        boolean isIntercepted = super.handleInnerMsg(msg);
        return onInnerMsg(msg) || isIntercepted;
    }

    /**
     * Hook called after the registered listeners have seen the command; return true to mark it
     * intercepted.
     */
    protected <T> boolean onUICommand(@NonNull ConfUICmd<T> cmd) {
        return false;
    }

    private <T> boolean dispatchUICommand(@NonNull ConfUICmd<T> cmd) {
        boolean isIntercepted = super.handleUICommand(cmd);
        return onUICommand(cmd) || isIntercepted;
    }

    @Override
    public boolean onUserStatusChanged(int cmd, int userId, long userAction, int flag) {
        if (activity == null) {
            return false;
        }
        // Tag example: log tag Main, userId 5, userAction 2, flag 0 gives
        // Main_onUserStatusChanged_5_2_0; cmd is not part of the tag.
        String eventTag = getLogTag() + "_onUserStatusChanged_"
                + userId + "_" + userAction + "_" + flag;
        EventAction eventAction = new EventAction() {
            @Override
            public void run(@NonNull IUIElement receiver) {
                if (receiver instanceof ZMActivity) {
                    ZMActivity activity = (ZMActivity) receiver;
                    BaseConfContext context = ContextGroupSessionMgr.getInstance().getUISession(activity, getSessionType());
                    if (context instanceof ConfSessionContext) {
                        ((ConfSessionContext)context).dispatchUserStatus(cmd, userId, userAction, flag);
                    } else {
                        ZMLog.e(getLogTag(), "onUserStatusChanged");
                        if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException("onUserStatusChanged");
                        }
                    }
                } else {
                    ZMLog.e(getLogTag(), "activity onUserStatusChanged");
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        throw new NullPointerException("activity onUserStatusChanged");
                    }
                }
            }
        };
        activity.getNonNullEventTaskManagerOrThrowException().push(eventTag, eventAction);
        return true;
    }

    @Override
    public boolean onUsersStatusChanged(int cmd, boolean isLargeGroup, int userCmd, @NonNull List<Long> userIds) {
        if (activity == null) {
            return false;
        }
        // The user list adds only its hashCode to the tag, so lists with equal contents give equal
        // tags.
        String eventTag = getLogTag() + "_onUsersStatusChanged_" + isLargeGroup + "_" + userCmd + "_" + userIds.hashCode();
        EventAction eventAction = new EventAction() {
            @Override
            public void run(@NonNull IUIElement receiver) {
                if (receiver instanceof ZMActivity) {
                    ZMActivity activity = (ZMActivity) receiver;
                    BaseConfContext context = ContextGroupSessionMgr.getInstance().getUISession(activity, getSessionType());
                    if (context instanceof ConfSessionContext) {
                        ((ConfSessionContext)context).dispatchUsersStatus(cmd, isLargeGroup, userCmd, userIds);
                    } else {
                        ZMLog.e(getLogTag(), "onUsersStatusChanged");
                        if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException("onUsersStatusChanged");
                        }
                    }
                } else {
                    ZMLog.e(getLogTag(), "activity onUsersStatusChanged");
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        throw new NullPointerException("activity onUsersStatusChanged");
                    }
                }
            }
        };
        activity.getNonNullEventTaskManagerOrThrowException().push(eventTag, eventAction);
        return true;
    }

    @Override
    public boolean onUserEvents(boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> events) {
        if (activity == null) {
            return false;
        }
        // As with the user list above, the events list adds only its hashCode to the tag.
        String eventTag = getLogTag() + "_onUserEvents_" + isLargeGroup + "_" + eventType + "_" + events.hashCode();
        EventAction eventAction = new EventAction() {
            @Override
            public void run(@NonNull IUIElement receiver) {
                if (receiver instanceof ZMActivity) {
                    ZMActivity activity = (ZMActivity) receiver;
                    BaseConfContext context = ContextGroupSessionMgr.getInstance().getUISession(activity, getSessionType());
                    if (context instanceof ConfSessionContext) {
                        ((ConfSessionContext)context).dispatchUserEvents(isLargeGroup, eventType, events);
                    } else {
                        ZMLog.e(getLogTag(), "onUserEvents");
                        if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException("onUserEvents");
                        }
                    }
                } else {
                    ZMLog.e(getLogTag(), "activity onUserEvents");
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                        throw new NullPointerException("activity onUserEvents");
                    }
                }
            }
        };
        activity.getNonNullEventTaskManagerOrThrowException().push(eventTag, eventAction);
        return true;
    }

    /**
     * cmd reaches the base fan-out but is not passed to the onUserStatus hook.
     */
    private boolean dispatchUserStatus(int cmd, int userId, long userAction, int flag) {
        boolean isIntercepted = super.onUserStatusChanged(cmd, userId, userAction, flag);
        return onUserStatus(userId, userAction, flag) || isIntercepted;
    }

    /**
     * cmd reaches the base fan-out but is not passed to the onUsersStatus hook.
     */
    private boolean dispatchUsersStatus(int cmd, boolean isLargeGroup, int userCmd, List<Long> userIds) {
        boolean isIntercepted = super.onUsersStatusChanged(cmd, isLargeGroup, userCmd, userIds);
        return onUsersStatus(isLargeGroup, userCmd, userIds) || isIntercepted;
    }

    private boolean dispatchUserEvents(boolean isLargeGroup, int eventType, List<UserEventInfo> events) {
        boolean isIntercepted = super.onUserEvents(isLargeGroup, eventType, events);
        return onUserEventBatch(isLargeGroup, eventType, events) || isIntercepted;
    }

    /**
     * Each hook returns false by default, leaving the result to the listeners.
     */
    protected boolean onUserStatus(int userId, long userAction, int flag) {
        return false;
    }

    protected boolean onUsersStatus(boolean isLargeGroup, int userCmd, List<Long> userIds) {
        return false;
    }

    protected boolean onUserEventBatch(boolean isLargeGroup, int eventType, List<UserEventInfo> events) {
        return false;
    }
}
