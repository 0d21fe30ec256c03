/*
 * Keeps one ConfContextGroupSession per live ZMActivity in a process-wide singleton and fans
 * conference traffic out to all of them. Activity lifecycle callbacks create, forward to and
 * remove those sessions, while a separate list records the order in which activities were created
 * or brought to front. Native messages first update the ConfContextListener's registration, then
 * are turned into UI commands through NativeToUiCmdMap and sent both to ContextGroupSessionMgr and
 * to every session here. Single-user status changes reach the sessions only when the listener does
 * not claim them, while single-user events are answered by the listener alone. Routers and session
 * contexts are looked up by activity and are null until onActivityCreate has run for that
 * activity.
 */
package com.belrozo.videobox.conference.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.ConfNativeMsgListener;
import com.belrozo.videobox.conference.model.ConfUserListener;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgRouter;
import com.belrozo.videobox.conference.model.router.ConfRootRouter;
import com.belrozo.videobox.conference.model.router.ConfUICmdRouter;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;
import com.belrozo.videobox.conference.model.router.ContextGroupSessionController;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.NativeMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ConfUICmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMLog;

/**
 * 维护不同Activity的Session的Manager，单例维护多个同时并行的Activity的Session，
 *
 *
 */
public final class ContextGroupSessionManager
        implements ConfUserListener, ConfNativeMsgListener, ContextGroupSessionController {
    /**
     * Used by the error and info logs; the lifecycle debug logs use the class name instead.
     */
    private static final String TAG = "ZmContextGroupSessionMgr";
    /**
     * Built once in the constructor and passed to every new ConfContextGroupSession, so all
     * sessions share this one node; isConfActive reads it directly.
     */
    @NonNull
    private final ConfUIEventsNode sessionModel;
    /**
     * Created when the class loads, so getInstance never returns null and has no lazy-creation
     * branch.
     */
    private static ContextGroupSessionManager INSTANCE = new ContextGroupSessionManager();

    /**
     * Registered by command status type 8 or status codes 14 and 15, and unregistered by command
     * status type 1, in the two status handlers near the end. Both single-user callbacks consult
     * it first.
     */
    @NonNull
    private ConfContextListener statusHandler = new ConfContextListener();

    /**
     * Keyed by activity instance, with at most one session per activity. An entry is replaced when
     * the same activity is created again and removed on destroy. A missing entry makes the
     * lifecycle forwarders log an error and the lookups return null.
     */
    @NonNull
    private ConcurrentHashMap<ZMActivity, ConfContextGroupSession> sessions =
            new ConcurrentHashMap<>();
    /**
     * Oldest first, newest last. Each activity appears at most once because onActivityCreate
     * removes it before appending, and onActivityDestroy drops it.
     */
    @NonNull
    private List<ZMActivity> activityOrder = new ArrayList<>();

    public static ContextGroupSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so the INSTANCE field is the only instance.
     */
    private ContextGroupSessionManager() {
        // Both constructor arguments are null; the node lives as long as the singleton, not as
        // long as any activity.
        sessionModel = new ConfUIEventsNode(null, null);
    }

    /**
     * Returns true if the listener or any session claims the change. Example: when queryUserStatus
     * returns true the method returns at once and no session sees the change. Otherwise, for the
     * three listed cmd values, the extra UI command goes out first, then each session is called
     * and the results are OR'd together.
     */
    @Override
    public final boolean onUserStatusChanged(int cmd, long userId,
                                             int userAction) {
        ZMLog.i(TAG, "start onUserStatusChanged cmd =%d userId=%d userAction=%d mContextGroupSessions=%s",
                cmd, userId, userAction, sessions.toString());
        // With no activity sessions the listener is not queried either, so the result is false.
        if (sessions.isEmpty()) {
            return false;
        }
        if (statusHandler.queryUserStatus(cmd, userId)) {
            return true;
        }
        // values() is a live view of the concurrent map, so it is checked again here before the
        // loop runs.
        Collection<ConfContextGroupSession> values = sessions.values();
        if (values.isEmpty()) {
            return false;
        }
        boolean ret = false;
        // emoji reaction status commands
        if (cmd == 45
                || cmd == 41
                || cmd == 42) {
            // For these three cmd values, an extra UI command carrying the boxed userId goes to
            // all sessions before the raw status change is dispatched to each of them.
            // Only these sessions: ContextGroupSessionMgr raises its own to the view models and its sessions.
            handleUICommand(new UiCommand<>(ZmConfUICmdType.NEW_EMOJI_REACTION_RECEIVED, Long.valueOf(userId)));
        }
        for (ConfContextGroupSession session : values) {
            // The session call is on the left of the OR so every session is invoked even after one
            // has returned true. Swapping the operands would short-circuit and skip the remaining
            // sessions.
            ret = session.onUserStatusChanged(cmd, userId, userAction) || ret;
        }
        return ret;
    }

    /**
     * Unlike onUserStatusChanged, no session is called here. The result comes from the listener
     * alone, and only while at least one activity session exists.
     */
    @Override
    public final boolean onUserEvent(int eventType, long userId, long uuid, int nParam) {
        ZMLog.i(TAG, "onUserEvent, eventType=%d, userId=%d, uuid=%d, flag=%d mContextGroupSessions=%s",
                eventType, userId, uuid, nParam, sessions.toString());
        if (sessions.isEmpty()) {
            return false;
        }
        return statusHandler.queryUserEvents(eventType, userId, uuid, nParam);
    }

    /**
     * Runs in three steps: status bookkeeping for the two status message types, lookup of the UI
     * command type, and dispatch through processUICommand. It returns whether
     * ContextGroupSessionMgr or any local session handled the command.
     */
    @Override
    public final <T> boolean onConfNativeMsg(@NonNull NativeMessage<T> nativeMessage) {
        Object data = nativeMessage.getData();
        ZmConfNativeMsgType messageType = nativeMessage.getType();
        //作为传感器辅助收集状态不影响事件逻辑
        if (messageType == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            // A payload of the wrong type skips only the status bookkeeping; the message still
            // goes on to the mapping step below.
            if (data instanceof ConfStatusData) {
                ConfStatusData statusData = (ConfStatusData) data;
                handleConfCmdStatus(statusData);
            }
        } else if (messageType == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            if (data instanceof Integer) {
                int data1 = (Integer) data;
                handleConfStatusCode(data1);
            }
        }
        // The same payload is read again and becomes the UI command's data unchanged. Its runtime
        // type depends on the native type, for example ConfStatusData for CONF_CMD_STATUS_CHANGED
        // and Integer for CONF_STATUS_CHANGED.
        Object data1 = nativeMessage.getData();
        // Every native type that reaches this method must have an entry in NativeToUiCmdMap (the map
        // ContextGroupSessionMgr reads too); an unmapped type is logged and then thrown as a
        // NullPointerException, after the status handling above has already run.
        ZmConfUICmdType zmConfUICmdType = NativeToUiCmdMap.cmdMap.get(nativeMessage.getType());
        if (zmConfUICmdType == null) {
            ZMLog.e(TAG, "onConfNativeMsg");
            throw new NullPointerException("onConfNativeMsg");
        }
        UiCommand<Object> command = new UiCommand<>(zmConfUICmdType, data1);
        // The native type is replaced by its mapped UI type, so receivers see only the UI type.
        return processUICommand(command);
    }

    /**
     * If the same instance is created again, its old session is destroyed before the new one is
     * built, so an activity never holds two sessions.
     */
    @Override
    public final void onActivityCreate(@NonNull ZMActivity zmActivity, @NonNull ZmContextGroupSessionType type) {
        ZMLog.d(getClass().getName(), "onActivityCreate context=" + zmActivity);
        ConfContextGroupSession oldContext = sessions.remove(zmActivity);
        if (oldContext != null) {
            oldContext.onActivityDestroy(zmActivity);
        }
        // Removing before appending keeps one entry and moves it to the end. Example: order [A, B]
        // with A created again becomes [B, A].
        activityOrder.remove(zmActivity);
        activityOrder.add(zmActivity);
        // Each new session gets the shared sessionModel, not a node of its own.
        ConfContextGroupSession contextGroupSession = new ConfContextGroupSession(sessionModel);
        sessions.put(zmActivity, contextGroupSession);
        // The session is in the map before its onActivityCreate runs, so lookups made during that
        // call already find it.
        contextGroupSession.onActivityCreate(zmActivity, type);
        // The activity's sessions of the other registry (ConfUICommandHelper's) are set up with it.
        ContextGroupSessionMgr.getInstance().onSessionTypeSet(zmActivity, type);
    }

    /**
     * The forwarders from start through stop share one pattern: look up the activity's session,
     * forward the call, or log an error when there is none. That happens, for example, for a call
     * before onActivityCreate or after onActivityDestroy.
     */
    @Override
    public final void onActivityStart(@NonNull ZMActivity zmActivity) {
        ZMLog.d(getClass().getName(), "onActivityStart context=" + zmActivity);
        ConfContextGroupSession contextGroupSession = sessions.get(zmActivity);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityStart(zmActivity);
        } else {
            ZMLog.e(TAG, "onActivityStart exception");
        }
    }

    @Override
    public final void onActivityResume(@NonNull ZMActivity zmActivity) {
        ZMLog.d(getClass().getName(), "onActivityResume context=" + zmActivity);
        ConfContextGroupSession contextGroupSession = sessions.get(zmActivity);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityResume(zmActivity);
        } else {
            ZMLog.e(TAG, "onActivityResume exception");
        }
    }

    @Override
    public final void onActivityPause(@NonNull ZMActivity zmActivity) {
        ZMLog.d(getClass().getName(), "onActivityPause context=" + zmActivity);
        ConfContextGroupSession contextGroupSession = sessions.get(zmActivity);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityPause(zmActivity);
        } else {
            ZMLog.e(TAG, "onActivityPause exception");
        }
    }

    @Override
    public final void onSaveInstance(@NonNull ZMActivity zmActivity, @Nullable Bundle bundle) {
        ZMLog.d(getClass().getName(), "onSaveInstance context=" + zmActivity);
        ConfContextGroupSession contextGroupSession = sessions.get(zmActivity);
        if (contextGroupSession != null) {
            contextGroupSession.onSaveInstance(zmActivity, bundle);
        } else {
            ZMLog.e(TAG, "onSaveInstance exception");
        }
    }

    @Override
    public final void onRestoreInstance(@NonNull ZMActivity zmActivity, @Nullable Bundle bundle) {
        ZMLog.d(getClass().getName(), "onRestoreInstance context=" + zmActivity);
        ConfContextGroupSession contextGroupSession = sessions.get(zmActivity);
        if (contextGroupSession != null) {
            contextGroupSession.onRestoreInstance(zmActivity, bundle);
        } else {
            ZMLog.e(TAG, "onRestoreInstance exception");
        }
    }

    /**
     * Returns the session's own answer, or false when the activity has no session.
     */
    @Override
    public final boolean onActivityResult(@NonNull ZMActivity zmActivity, int requestCode, int resultCode, @Nullable Intent intent) {
        ZMLog.d(getClass().getName(), "onActivityResult context=" + zmActivity);
        ConfContextGroupSession contextGroupSession = sessions.get(zmActivity);
        if (contextGroupSession != null) {
            return contextGroupSession.onActivityResult(zmActivity, requestCode, resultCode, intent);
        } else {
            ZMLog.e(TAG, "onActivityResult exception");
        }
        return false;
    }

    @Override
    public final void onActivityStop(@NonNull ZMActivity zmActivity) {
        ZMLog.d(getClass().getName(), "onActivityStop context=" + zmActivity);
        ConfContextGroupSession contextGroupSession = sessions.get(zmActivity);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityStop(zmActivity);
        } else {
            ZMLog.e(TAG, "onActivityStop exception");
        }
    }

    /**
     * The activity is removed from the list and the map before the session's onActivityDestroy
     * runs, so lookups for it during that call return null. ContextGroupSessionMgr is told only
     * when a session existed.
     */
    @Override
    public final void onActivityDestroy(@NonNull ZMActivity zmActivity) {
        ZMLog.d(getClass().getName(), "onActivityDestroy context=" + zmActivity);
        activityOrder.remove(zmActivity);
        ConfContextGroupSession contextGroupSession = sessions.remove(zmActivity);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityDestroy(zmActivity);
            // ContextGroupSessionMgr drops the activity's session in its onActivityResumed.
            ContextGroupSessionMgr.getInstance().onActivityResumed(zmActivity);
        } else {
            ZMLog.e(TAG, "onActivityDestroy exception");
        }
    }

    /**
     * Moves a known activity to the end of activityOrder. It does nothing for a non-ZMActivity, an
     * empty list, an activity already at the end, or one not in the list. Example: [A, B, C] with
     * A moved to front gives index 0, then [B, C, A].
     */
    public final void onActivityMoveToFront(@NonNull Activity activity) {
        ZMLog.d(TAG, "onActivityMoveToFront activity=" + activity.toString());
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity) activity;
        if (activityOrder.isEmpty()) {
            return;
        }
        //最新的
        if (activityOrder.get(activityOrder.size() - 1) == zmActivity) {
            // This is a reference comparison, which matches how the list and map are keyed by
            // instance.
            return;
        }
        int index = activityOrder.indexOf(zmActivity);
        // The activity was never passed to onActivityCreate or has already been destroyed.
        if (index == -1) {
            //something wrong
            return;
        }
        //reOrder
        ZMLog.d(TAG, "onActivityMoveToFront reorder activity=" + activity.toString());
        // The int overload removes by position, using the index already found, rather than
        // searching the list again.
        activityOrder.remove(index);
        activityOrder.add(zmActivity);
    }

    /**
     * Returns null when the activity has no session; otherwise the session chooses the router for
     * the given session type.
     */
    @Override
    @Nullable
    public final ConfUICmdRouter getConfUIEventsNode(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType t) {
        ConfContextGroupSession session = this.sessions.get(zmActivity);
        ZMLog.d(TAG, "getConfUIEventsNode session type =%s, mCurrentContextGroupSession=" + session, t.name());
        if (session == null) {
            return null;
        }
        return session.getUIRouter(t);
    }

    /**
     * Same lookup as getConfUIEventsNode, but it asks the session for its inner-message router.
     */
    @Override
    @Nullable
    public final ConfInnerMsgRouter getConfInnerMsgNode(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType t) {
        ConfContextGroupSession session = this.sessions.get(zmActivity);
        ZMLog.d(TAG, "getConfInnerMsgNode session type =%s, mCurrentContextGroupSession=" + session, t.name());
        if (session == null) {
            return null;
        }
        return session.getInnerRouter(t);
    }

    /**
     * Returns the session's root router, with no session type involved.
     */
    @Override
    @Nullable
    public final ConfRootRouter getConfNode(@NonNull ZMActivity zmActivity) {
        ConfContextGroupSession session = this.sessions.get(zmActivity);
        if (session == null) {
            return null;
        }
        return session.getRootRouter();
    }

    /**
     * The view's context must itself be a ZMActivity. A context that only wraps one fails the
     * instanceof check and throws, as does an activity with no session, through sendInnerMsg.
     */
    public final <T> void sendInnerMsgFromView(@NonNull View view, @NonNull InnerMessage<T> msg) {
        Context context = view.getContext();
        if (context instanceof ZMActivity) {
            sendInnerMsg((ZMActivity) context, msg);
        } else {
            ZMLog.d(TAG, "context=" + context);
            throw new NullPointerException("sendInnerMsg");
        }
    }

    private <T> void sendInnerMsgFromFragment(@Nullable ZMFragment zmFragment, @NonNull InnerMessage<T> msg) {
        FragmentActivity activity = zmFragment.getActivity();
        if (activity instanceof ZMActivity) {
            sendInnerMsg((ZMActivity) activity, msg);
        } else {
            ZMLog.d(TAG, "context=" + activity);
            throw new NullPointerException("sendInnerMsg");
        }
    }

    /**
     * These list-based variants skip the listener and go straight to every session, unlike the
     * single-user callbacks above.
     */
    public final void onUsersStatusChanged(boolean isInitial, int cmd, @NonNull List<Long> list) {
        Collection<ConfContextGroupSession> values = this.sessions.values();
        if (values.isEmpty()) {
            return;
        }
        for (ConfContextGroupSession contextGroupSession : values) {
            contextGroupSession.onUsersStatusChanged(isInitial, cmd, list);
        }
    }

    /**
     * Same fan-out as onUsersStatusChanged, carrying ConfUserEvent entries instead of user ids.
     */
    public final void onUserEvents(boolean isInitial, int eventType, @NonNull List<ConfUserEvent> list) {
        Collection<ConfContextGroupSession> values = this.sessions.values();
        if (values.isEmpty()) {
            return;
        }
        for (ConfContextGroupSession contextGroupSession : values) {
            contextGroupSession.onUserEvents(isInitial, eventType, list);
        }
    }

    /**
     * A null activity is a silent no-op, but a non-null activity without a session is logged and
     * then throws NullPointerException.
     */
    public final <T> void sendInnerMsg(@Nullable ZMActivity zmActivity, @NonNull InnerMessage<T> msg) {
        if (zmActivity == null) {
            return;
        }
        ConfContextGroupSession session = this.sessions.get(zmActivity);
        if (session != null) {
            session.handleInnerMsg(msg);
        } else {
            ZMLog.d(TAG, "sendInnerMsg msg=%s context=" + zmActivity, msg.toString());
            throw new NullPointerException("sendInnerMsg");
        }
    }

    /**
     * Reflects only the shared node's hasConfUICommands, not any single activity's session.
     */
    public final boolean isConfActive() {
        return this.sessionModel.hasConfUICommands();
    }

    /**
     * Sends every command two ways: rewrapped as a ConfUICmd with the same type and data for
     * ContextGroupSessionMgr, then to the sessions held here.
     */
    public final <T> boolean processUICommand(@NonNull UiCommand<T> cmd) {
        ZMLog.i(TAG, "start processUICommand cmd =%s", cmd.toString());
        // The meeting's view models and the other registry's sessions take the same command.
        boolean handed = ContextGroupSessionMgr.getInstance().processUICommand(new ConfUICmd<>(cmd.getType(), cmd.getData()));
        // handleUICommand sits on the left of the OR so the local sessions always receive the
        // command. The result is true if either side handled it.
        return handleUICommand(cmd) || handed;
    }

    /**
     * Uses the same OR ordering as onUserStatusChanged so every session sees the command; it
     * returns false when no activity has a session.
     */
    private <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
        if (this.sessions.isEmpty()) {
            return false;
        }
        Collection<ConfContextGroupSession> values = this.sessions.values();
        if (values.isEmpty()) {
            return false;
        }
        boolean ret = false;
        for (ConfContextGroupSession session : values) {
            ret = session.handleUICommand(cmd) || ret;
        }
        return ret;
    }

    /**
     * Returns the activity session's context for the given type, or null when the activity has no
     * session.
     */
    @Nullable
    public final BaseSessionContext getConfCommandNode(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType type) {
        ConfContextGroupSession session = this.sessions.get(zmActivity);
        if (session != null) {
            return session.getSession(type);
        }
        return null;
    }

    private <T> void updateConfStatus(@NonNull NativeMessage<T> nativeMessage) {
        Object data = nativeMessage.getData();
        ZmConfNativeMsgType messageType = nativeMessage.getType();
        if (messageType == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusData) {
                ConfStatusData statusData = (ConfStatusData) data;
                int type = statusData.getType();
                if (type == 8) {
                    statusHandler.register();
                } else if (type == 1) {
                    statusHandler.unregister();
                }
            }
        } else if (messageType == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            if (data instanceof Integer) {
                int data1 = (Integer) data;
                if (data1 == 15
                        || data1 == 14) {
                    statusHandler.register();
                }
            }
        }
    }

    /**
     * Command status types other than 8 and 1 leave the listener unchanged.
     */
    private void handleConfCmdStatus(@NonNull ConfStatusData statusData) {
        int type = statusData.getType();
        if (type == 8) {
            statusHandler.register();
        } else if (type == 1) {
            statusHandler.unregister();
        }
    }

    /**
     * Only codes 14 and 15 act here. No status code unregisters the listener; that happens only
     * through command status type 1.
     */
    private void handleConfStatusCode(int status) {
        if (status == 15
                || status == 14) {
            statusHandler.register();
        }
    }

    /**
     * Filled only in the static block and read-only afterwards. Most entries map to the same name;
     * the BROADCAST_ native types map to UI types without that prefix. onConfNativeMsg reads the
     * fuller NativeToUiCmdMap, as ContextGroupSessionMgr does.
     */
    private static final HashMap<ZmConfNativeMsgType, ZmConfUICmdType> nativeToUiCmdMap =
            new HashMap<>();

    static {
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO,
                ZmConfUICmdType.JB_CONFIRM_MEETING_INFO);

        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT,
                ZmConfUICmdType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS,
                ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_MULTI_VANITY_URLS,
                ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_UNRELIABLE_VANITY_URL,
                ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO,
                ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT,
                ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT,
                ZmConfUICmdType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_WEBINAR_NEED_REGISTER,
                ZmConfUICmdType.JB_WEBINAR_NEED_REGISTER);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JB_REQUEST_REAL_NAME_AUTH_SMS,
                ZmConfUICmdType.JB_REQUEST_REAL_NAME_AUTH_SMS);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.CHAT_MESSAGE_RECEIVED,
                ZmConfUICmdType.CHAT_MESSAGE_RECEIVED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.CHAT_MESSAGE_DELETED,
                ZmConfUICmdType.CHAT_MESSAGE_DELETED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.CC_MESSAGE_RECEIVED,
                ZmConfUICmdType.CC_MESSAGE_RECEIVED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.CC_REALTIME_MESSAGE_RECEIVED,
                ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED,
                ZmConfUICmdType.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.PT_ASK_TO_LEAVE,
                ZmConfUICmdType.PT_ASK_TO_LEAVE);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.PT_INVITE_ROOM_SYSTEM_RESULT,
                ZmConfUICmdType.PT_INVITE_ROOM_SYSTEM_RESULT);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.PT_INVITATION_SENT,
                ZmConfUICmdType.PT_INVITATION_SENT);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.ANNOTATE_STARTED_UP,
                ZmConfUICmdType.ANNOTATE_STARTED_UP);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.ANNOTATE_SHUTDOWN,
                ZmConfUICmdType.ANNOTATE_SHUTDOWN);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.ANNOTATE_ON_ATTENDEE_START_DRAW,
                ZmConfUICmdType.ANNOTATE_ON_ATTENDEE_START_DRAW);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.ANNOTATE_WB_PAGE_CHANGED,
                ZmConfUICmdType.ANNOTATE_WB_PAGE_CHANGED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.BROADCAST_ROOM_SYSTEM_CALL_STATUS,
                ZmConfUICmdType.ROOM_SYSTEM_CALL_STATUS);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.BROADCAST_NEW_INCOMING_CALL_CANCELED,
                ZmConfUICmdType.NEW_INCOMING_CALL_CANCELED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.BROADCAST_LOGIN_RESULT_EVENT,
                ZmConfUICmdType.LOGIN_RESULT_EVENT);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.BROADCAST_SIP_CALL_EVENT,
                ZmConfUICmdType.SIP_CALL_EVENT);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.BROADCAST_PT_COMMON_EVENT,
                ZmConfUICmdType.PT_COMMON_EVENT);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY,
                ZmConfUICmdType.LAUNCH_CONF_PARAM_READY);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.JUMP_TO_EXTERNAL_URL,
                ZmConfUICmdType.JUMP_TO_EXTERNAL_URL);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.CONF_STATUS_CHANGED,
                ZmConfUICmdType.CONF_STATUS_CHANGED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED,
                ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.CALL_TIME_OUT,
                ZmConfUICmdType.CALL_TIME_OUT);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.DEVICE_STATUS_CHANGED,
                ZmConfUICmdType.DEVICE_STATUS_CHANGED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.MY_AUDIO_SOURCE_TYPE_CHANGED,
                ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.UPGRADE_THIS_FREE_MEETING,
                ZmConfUICmdType.UPGRADE_THIS_FREE_MEETING);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.CHECK_CMR_PRIVILEGE,
                ZmConfUICmdType.CHECK_CMR_PRIVILEGE);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.HOST_BIND_TEL_NOTIFICATION,
                ZmConfUICmdType.HOST_BIND_TEL_NOTIFICATION);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.LEAVING_SILENT_MODE_STATUS_CHANGED,
                ZmConfUICmdType.LEAVING_SILENT_MODE_STATUS_CHANGED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.SUSPEND_MEETING_RECEIVED,
                ZmConfUICmdType.SUSPEND_MEETING_RECEIVED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED,
                ZmConfUICmdType.MY_VIDEO_DEVICE_RUN_STARTED);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.VIDEO_FECC_CMD,
                ZmConfUICmdType.VIDEO_FECC_CMD);
        nativeToUiCmdMap.put(ZmConfNativeMsgType.NEW_EMOJI_REACTION_RECEIVED,
                ZmConfUICmdType.NEW_EMOJI_REACTION_RECEIVED);
    }

}
