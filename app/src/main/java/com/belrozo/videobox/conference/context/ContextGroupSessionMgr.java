/*
 * Eagerly created singleton that routes meeting callbacks to one ContextGroupSession per activity.
 * The user status and user event callbacks first forward to ConfControllerMgr and
 * ContextGroupSessionManager, then give mainSessionNode a chance to claim them, and
 * onUserStatusChanged then fans out to every activity session. Activity callbacks look up the
 * session keyed by the activity in sessionsByActivity, so onSessionTypeSet must run for an
 * activity before they find anything; otherwise they log an error, and onActivityResult also
 * returns false. activityOrder tracks recency, with the most recently set or moved-to-front
 * activity last. All activity sessions share the confModel node built in the constructor.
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

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.ActivityLifecycleListener;
import com.belrozo.videobox.conference.model.ChatMessageListener;
import com.belrozo.videobox.conference.model.ConfEventListener;
import com.belrozo.videobox.conference.model.data.ChatMessage;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.registry.ActivityRegistry;
import com.belrozo.videobox.conference.model.registry.InnerMsgRegistry;
import com.belrozo.videobox.conference.model.registry.SessionRegistryProvider;
import com.belrozo.videobox.conference.model.registry.UICommandRegistry;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.NativeMessage;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfUICommand;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.EmojiReactionInfo;

/**
 * 会议内logic全局管理类
 * 目前是一个单例模式
 */
public class ContextGroupSessionMgr implements ConfEventListener,
        ChatMessageListener, ActivityLifecycleListener, SessionRegistryProvider {

    /**
     * Log tag used by most log calls here; the lifecycle callbacks log under the class name
     * instead.
     */
    private final static String TAG = "ZmContextGroupSessionMgr";

    /**
     * Created at class load, so getInstance never returns null.
     */
    private static ContextGroupSessionMgr sInstance = new ContextGroupSessionMgr();

    /**
     * UI event node with no parents, built once and handed to every ContextGroupSession that
     * onSessionTypeSet creates; isSessionReady reads its registrations.
     */
    @NonNull
    private final UIEventsNode confModel;

    /**
     * Conference-wide node that sees user status and user events before any activity session does;
     * its listeners are registered or dropped by the command and status values checked in
     * onCmdStatusChanged and onConfStatusChanged.
     */
    @NonNull
    private ConfContextRegistry mainSessionNode = new ConfContextRegistry();

    /**
     * 每个activity对应一个独立的ContextGroupSession
     */
    @NonNull
    private ConcurrentHashMap<ZMActivity, ContextGroupSession> sessionsByActivity = new ConcurrentHashMap<>();

    /**
     * Activities in order of recency: onSessionTypeSet and onActivityMoveToFront put an activity
     * at the end, so the last element is the most recent one. An activity appears at most once
     * because each add follows a remove of the same activity.
     */
    @NonNull
    private List<ZMActivity> activityOrder = new ArrayList<>();

    public static ContextGroupSessionMgr getInstance() {
        return sInstance;
    }

    private ContextGroupSessionMgr() {
        this.confModel = new UIEventsNode(null, null);
    }

    /**
     * Splits a native message by type; only CONF_CMD_STATUS_CHANGED carrying a ConfEvent and
     * CONF_STATUS_CHANGED carrying an Integer act, and a payload of any other class is ignored
     * rather than cast.
     */
    private <T> void dispatchNativeMsg(@NonNull ConfNativeMsg<T> msg) {
        T data = msg.getData();
        ZmConfNativeMsgType type = msg.getMsgType();
        if (type == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfEvent) {
                ConfEvent confEvent = (ConfEvent) data;
                onCmdStatusChanged(confEvent);
            }
        } else if (type == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            if (data instanceof Integer) {
                int status = (Integer) data;
                onConfStatusChanged(status);
            }
        }
    }

    /**
     * Command 8 registers mainSessionNode's listeners and command 1 unregisters them; any other
     * command id leaves them as they are.
     */
    private void onCmdStatusChanged(@NonNull ConfEvent confEvent) {
        int eventId = confEvent.getCmd();
        if (eventId == 8) {
            mainSessionNode.registerListeners();
        } else if (eventId == 1) {
            mainSessionNode.unregisterListeners();
        }
    }

    /**
     * Only statuses 14 and 15 register the listeners; no conference status value unregisters them
     * here.
     */
    private void onConfStatusChanged(int status) {
        if (status == 15 || status == 14) {
            mainSessionNode.registerListeners();
        }
    }

    /**
     * Hands out the main node typed as Releasable, so callers reach only what that interface
     * offers.
     */
    @NonNull
    public Releasable getMainSessionNode() {
        return mainSessionNode;
    }

    /**
     * Returns true once a handler claims the change. The controller processor and
     * ContextGroupSessionManager always hear it, even with no activity sessions; after that
     * mainSessionNode and then ImmersiveStatusMgr may claim it, and a claim by either stops it
     * from reaching the activity sessions.
     */
    @Override
    public boolean onUserStatusChanged(int type, int cmd, long param, int reserved) {
        ZMLog.i(TAG, "start onUserStatusChanged cmd =%d userId=%d userAction=%d mContextGroupSessions=%s", cmd, param, reserved, sessionsByActivity.toString());
        com.belrozo.videobox.conference.state.ConfControllerMgr.getInstance().getProcessor()
                .onUserStatusChanged(type, cmd, param, reserved);
        // The screens registered through ConfUIHelper hear it from ContextGroupSessionManager.
        ContextGroupSessionManager.getInstance().onUserStatusChanged(cmd, param, reserved);
        // With no activity registered the change stops here and reports unhandled.
        if (sessionsByActivity.isEmpty()) {
            return false;
        }
        if (mainSessionNode.handleUserStatus(type, cmd, param, reserved)) {
            return true;
        }
        if (ImmersiveStatusMgr.getInstance().onConfStatusChanged(type, cmd, param, reserved)) {
            return true;
        }
        Collection<ContextGroupSession> values = sessionsByActivity.values();
        if (!values.isEmpty()) {
            boolean ret = false;

            // 这些状态变化额外派发表情回应命令
            if (cmd == 45
                    || cmd == 41
                    || cmd == 42) {
                // The emoji reaction command, carrying param as its user id, reaches all activity
                // sessions before the raw status change does.
                ConfUICmd<EmojiReactionInfo> confUICmd = new ConfUICmd<>(ZmConfUICmdType.NEW_EMOJI_REACTION_RECEIVED, new EmojiReactionInfo(type, param));
                processUICommand(confUICmd);
            }

            // The session call sits left of "|| ret", so every session is called even after an
            // earlier one returned true; for example results false, true, false give true with all
            // three sessions notified.
            for (ContextGroupSession x : values) {
                if (x.onUserStatusChanged(type, cmd, param, reserved) || ret) {
                    ret = true;
                }
            }
            return ret;
        }
        return false;
    }

    /**
     * Forwards to the controller and ContextGroupSessionManager first; with at least one activity
     * session the result is whatever mainSessionNode reports, and the activity sessions themselves
     * are not called.
     */
    @Override
    public boolean onUserEvent(int type, long param1, long param2, int userAction) {
        ZMLog.i(TAG, "onUserEvent, eventType=%d, userId=%d, uuid=%d, flag=%d mContextGroupSessions=%s", type,
                param1, param2, userAction, sessionsByActivity.toString());
        // The meeting's view models hear the event as 003's sink hands it on, for the default instance.
        com.belrozo.videobox.conference.state.ConfControllerMgr.getInstance().onUserEvent(1, type, param1, param2, userAction);
        ContextGroupSessionManager.getInstance().onUserEvent(type, param1, param2, userAction);
        if (sessionsByActivity.isEmpty()) {
            return false;
        }

        return mainSessionNode.handleUserEvent(type, param1, param2, userAction);
    }

    @Override
    public boolean onChatMessage(boolean toAll, String msgId, long senderId, String senderName,
                                 long receiverId, String receiverName, String text, long time) {
        // The meeting's view models and the views registered with ConfContextManager hear the message
        // as 003's sink hands it on (its last field, the message type, is not known here).
        com.belrozo.videobox.conference.state.ConfControllerMgr.getInstance()
                .onUserDataChanged(1, toAll, senderName, senderId, null, time, text, msgId, 0);
        // The chat result comes from mainSessionNode alone, and unlike the user callbacks this
        // runs even when no activity session exists.
        return mainSessionNode.handleTimerEvent(toAll, msgId, senderId, senderName, receiverId, receiverName, text,
                time);
    }

    @Override
    public <T> boolean onConfMessage(@NonNull ConfNativeMsg<T> confNativeMsg) {

        // Listener registration on mainSessionNode runs before the UI mapping, so it happens even
        // for a native type the map does not cover.
        dispatchNativeMsg(confNativeMsg);

        T data = confNativeMsg.getData();
        // A native type with no entry in NativeToUiCmdMap stops here and never reaches
        // ContextGroupSessionManager.
        ZmConfUICmdType cmd = NativeToUiCmdMap.cmdMap.get(confNativeMsg.getMsgType());
        if (cmd == null) {
            ZMLog.e(TAG, "onConfNativeMsg");
            // Throws outside SDK mode, or in SDK mode with full logging on; only SDK mode without
            // full logging quietly returns false. The same rule guards the inner message senders
            // below.
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("onConfNativeMsg");
            } else {
                return false;
            }
        }
        // ContextGroupSessionManager hands the command on to processUICommand and to the screens
        // registered through ConfUIHelper.
        return ContextGroupSessionManager.getInstance().onConfNativeMsg(new NativeMessage<>(confNativeMsg.getMsgType(), data));
    }

    @Override
    public void onSessionTypeSet(@NonNull ZMActivity context, @NonNull ZmContextGroupSessionType sessionType) {
        ZMLog.d(ContextGroupSessionMgr.class.getName(), "onActivityCreate context=" + context);
        // Setting a type again for the same activity replaces its session: the old one is removed
        // and destroyed before the new one exists, so two sessions for one activity never coexist.
        ContextGroupSession oldContextGroupSession = sessionsByActivity.remove(context);
        // The replaced session is destroyed, as when the manager drops an activity.
        if (oldContextGroupSession != null) {
            oldContextGroupSession.onActivityDestroyed(context);
        }

        // Remove-then-add moves the activity to the end of activityOrder without duplicating it,
        // e.g. [A, B] with A set again becomes [B, A].
        activityOrder.remove(context);
        activityOrder.add(context);

        // Each new session wraps the shared confModel, and it is put in the map before its own
        // onSessionTypeSet runs, so the map already holds it during that call.
        ContextGroupSession contextGroupSession = new ContextGroupSession(confModel);
        sessionsByActivity.put(context, contextGroupSession);
        contextGroupSession.onSessionTypeSet(context, sessionType);

    }

    @Override
    public void onActivityStarted(@NonNull ZMActivity context) {
        ZMLog.d(ContextGroupSessionMgr.class.getName(), "onActivityStart context=" + context);
        // Acts only on activities that went through onSessionTypeSet; an unknown activity is
        // logged and skipped.
        ContextGroupSession contextGroupSession = sessionsByActivity.get(context);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityStarted(context);
        } else {
            ZMLog.e(TAG, "onActivityStart exception");
        }
    }

    @Override
    public void onActivityPaused(@NonNull ZMActivity context) {
        ZMLog.d(ContextGroupSessionMgr.class.getName(), "onActivityResume context=" + context);
        ContextGroupSession contextGroupSession = sessionsByActivity.get(context);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityResumed(context);
        } else {
            ZMLog.e(TAG, "onActivityResume exception");
        }
    }

    @Override
    public void onActivityStopped(@NonNull ZMActivity context) {
        ZMLog.d(ContextGroupSessionMgr.class.getName(), "onActivityPause context=" + context);
        ContextGroupSession contextGroupSession = sessionsByActivity.get(context);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityPaused(context);
        } else {
            ZMLog.e(TAG, "onActivityPause exception");
        }
    }

    @Override
    public void onActivityPreCreated(@NonNull ZMActivity context, @Nullable Bundle savedInstanceState) {
        ZMLog.d(ContextGroupSessionMgr.class.getName(), "onSaveInstance context=" + context);
        ContextGroupSession contextGroupSession = sessionsByActivity.get(context);
        if (contextGroupSession != null) {
            contextGroupSession.onSaveInstanceState(context, savedInstanceState);
        } else {
            ZMLog.e(TAG, "onSaveInstance exception");
        }
    }

    @Override
    public void onActivityCreated(@NonNull ZMActivity context, @Nullable Bundle savedInstanceState) {
        ZMLog.d(ContextGroupSessionMgr.class.getName(), "onRestoreInstance context=" + context);
        ContextGroupSession contextGroupSession = sessionsByActivity.get(context);
        if (contextGroupSession != null) {
            contextGroupSession.onRestoreInstanceState(context, savedInstanceState);
        } else {
            ZMLog.e(TAG, "onRestoreInstance exception");
        }
    }

    @Override
    public boolean onActivityResult(@NonNull ZMActivity context, int requestCode, int resultCode, @Nullable Intent data) {
        ZMLog.d(ContextGroupSessionMgr.class.getName(), "onActivityResult context=" + context);
        ContextGroupSession contextGroupSession = sessionsByActivity.get(context);
        // An activity with no session reports the result as unhandled.
        if (contextGroupSession != null) {
            return contextGroupSession.onActivityResult(context, requestCode, resultCode, data);
        } else {
            ZMLog.e(TAG, "onActivityResult exception");
            return false;
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull ZMActivity context) {
        ZMLog.d(ContextGroupSessionMgr.class.getName(), "onActivityStop context=" + context);
        ContextGroupSession contextGroupSession = sessionsByActivity.get(context);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityStopped(context);
        } else {
            ZMLog.e(TAG, "onActivityStop exception");
        }
    }

    @Override
    public void onActivityResumed(@NonNull ZMActivity context) {
        ZMLog.d(ContextGroupSessionMgr.class.getName(), "onActivityDestroy context=" + context);
        activityOrder.remove(context);
        ContextGroupSession contextGroupSession = sessionsByActivity.remove(context);
        if (contextGroupSession != null) {
            contextGroupSession.onActivityDestroyed(context);
        } else {
            ZMLog.e(TAG, "onActivityDestroy exception");
        }
    }

    /**
     * Moves an already tracked activity to the end of activityOrder, e.g. [A, B, C] with A becomes
     * [B, C, A]. A non-ZMActivity, an empty list, an activity already last and an untracked
     * activity all leave the order unchanged; this never adds an activity.
     */
    public void onActivityMoveToFront(@NonNull Activity activity) {
        ZMLog.d(TAG, "onActivityMoveToFront activity=" + activity.toString());
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity) activity;
        if (activityOrder.isEmpty()) {
            return;
        }
        // Reference comparison gives a quick exit when the activity is already the front one.
        if (activityOrder.get(activityOrder.size() - 1) == zmActivity) {
            return;
        }
        int index = activityOrder.indexOf(zmActivity);
        if (index == -1) {
            return;
        }
        ZMLog.d(TAG, "onActivityMoveToFront reorder activity=" + activity.toString());
        // Removes by int index rather than by object, then re-appends at the end.
        activityOrder.remove(index);
        activityOrder.add(zmActivity);
    }

    @Nullable
    @Override
    public UICommandRegistry getUICommandRegistry(@NonNull ZMActivity context, @NonNull ZmUISessionType sessionType) {
        // Returns null when the activity has no session, so callers must handle null before
        // registering.
        ContextGroupSession mCurrentContextGroupSession = sessionsByActivity.get(context);
        ZMLog.d(TAG, "getConfUIEventsNode session type =%s, mCurrentContextGroupSession=" + mCurrentContextGroupSession, sessionType.name());
        return mCurrentContextGroupSession == null ? null : mCurrentContextGroupSession.getUICommandRegistry(sessionType);
    }

    @Nullable
    @Override
    public InnerMsgRegistry getInnerMsgRegistry(@NonNull ZMActivity context, @NonNull ZmUISessionType sessionType) {
        ContextGroupSession mCurrentContextGroupSession = sessionsByActivity.get(context);
        ZMLog.d(TAG, "getConfInnerMsgNode session type =%s, mCurrentContextGroupSession=" + mCurrentContextGroupSession, sessionType.name());
        return mCurrentContextGroupSession == null ? null : mCurrentContextGroupSession.getInnerMsgRegistry(sessionType);
    }

    @Nullable
    @Override
    public ActivityRegistry getActivityRegistry(@NonNull ZMActivity context) {
        ContextGroupSession contextGroupSession = sessionsByActivity.get(context);
        // Same null rule as the two registry lookups above.
        return contextGroupSession == null ? null : contextGroupSession.getActivityRegistry();
    }

    /**
     * The view's context itself must be a ZMActivity; a context of any other type throws or
     * returns under the SDK-mode rule.
     */
    public <T> void sendInnerMsgFromView(@NonNull View view, @NonNull ConfInnerMsg<T> innerMsg) {
        Context context = view.getContext();
        if (!(context instanceof ZMActivity)) {
            ZMLog.d(TAG, "context=" + context);
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("sendInnerMsg");
            } else {
                return;
            }
        }
        sendInnerMsg((ZMActivity) context, innerMsg);
    }


    /**
     * A null fragment is ignored silently; a fragment whose getActivity() is not a ZMActivity,
     * including null when it is not attached, falls under the throw-or-return rule.
     */
    public <T> void sendInnerMsgFromFragment(@Nullable ZMFragment zmFragment, @NonNull ConfInnerMsg<T> innerMsg) {
        if (zmFragment == null) {
            return;
        }
        FragmentActivity activity = zmFragment.getActivity();
        if (!(activity instanceof ZMActivity)) {
            ZMLog.d(TAG, "context=" + activity);
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("sendInnerMsg");
            } else {
                return;
            }
        }
        sendInnerMsg((ZMActivity) activity, innerMsg);
    }


    /**
     * Broadcasts to every activity session, passing the same list object to each; with no sessions
     * nothing happens.
     */
    public void notifyUsersStatusChanged(int status, boolean isUpdate, int size, @NonNull List<Long> userIds) {
        Collection<ContextGroupSession> values = sessionsByActivity.values();
        if (values.isEmpty()) {
            return;
        }
        for (ContextGroupSession x : values) {
            x.onUsersStatusChanged(status, isUpdate, size, userIds);
        }
    }


    /**
     * Same broadcast pattern as notifyUsersStatusChanged, for user event records.
     */
    public void notifyUserEvents(boolean isUpdate, int size, @NonNull List<UserEventInfo> userIds) {
        Collection<ContextGroupSession> values = sessionsByActivity.values();
        if (values.isEmpty()) {
            return;
        }
        for (ContextGroupSession x : values) {
            x.onUserEvents(isUpdate, size, userIds);
        }
    }


    /**
     * Returns null if the activity has no group session; otherwise the group session decides what
     * it holds for that type.
     */
    @Nullable
    public BaseConfContext getUISession(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType) {
        ContextGroupSession contextGroupSession = sessionsByActivity.get(activity);
        return contextGroupSession == null ? null : contextGroupSession.getSession(sessionType);
    }

    public void notifyChatMessagesReceived(boolean hasHandled, @NonNull LinkedList<ChatMessage> adds) {
        Collection<ContextGroupSession> values = sessionsByActivity.values();
        if (values.isEmpty()) {
            return;
        }
        for (ContextGroupSession x : values) {
            x.onChatMessagesReceived(hasHandled, adds);
        }
    }

    /**
     * A null activity is ignored silently, but a non-null activity without a session throws unless
     * in SDK mode without full logging; only that activity's own session receives the message.
     */
    public <T> void sendInnerMsg(@Nullable ZMActivity context, @NonNull ConfInnerMsg<T> innerMsg) {
        if (context == null) {
            return;
        }
        ContextGroupSession contextGroupSession = sessionsByActivity.get(context);
        if (contextGroupSession == null) {
            ZMLog.d(TAG, "sendInnerMsg msg=%s context=" + context, innerMsg.toString());
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("sendInnerMsg");
            } else {
                return;
            }
        }
        contextGroupSession.handleInnerMsg(innerMsg);
    }


    /**
     * True once the shared confModel holds any UI command registration.
     */
    public boolean isSessionReady() {
        return confModel.hasUICommands();
    }

    /**
     * The controller processor always sees the command first and its result seeds ret; each
     * session is then called with the same left-to-right rule as in onUserStatusChanged, so a true
     * from the processor skips no session.
     */
    public <T> boolean processUICommand(@NonNull ConfUICmd<T> confUICmd) {
        ZMLog.i(TAG, "start processUICommand cmd =%s", confUICmd.toString());
        // The meeting's view models and the views registered with ConfContextManager take the same command.
        boolean ret = com.belrozo.videobox.conference.state.ConfControllerMgr.getInstance().getProcessor()
                .handleRequest(new ConfUICommand<>(new ConfCmdTypeKey(1, confUICmd.getCmdType()), confUICmd.getData()));
        // With no activity sessions the processor's answer is the whole result.
        if (sessionsByActivity.isEmpty()) {
            return ret;
        }
        Collection<ContextGroupSession> values = sessionsByActivity.values();
        if (values.isEmpty()) {
            return ret;
        }
        for (ContextGroupSession x : values) {
            if (x.handleUICommand(confUICmd) || ret) {
                ret = true;
            }
        }
        return ret;
    }
}
