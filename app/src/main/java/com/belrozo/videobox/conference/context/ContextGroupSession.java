/*
 * Fans one conference activity's lifecycle callbacks, UI events and inner messages out to a group
 * of child contexts (BaseConfContext), one per ZmUISessionType. onSessionTypeSet must come first:
 * it hands the shared sessions map to UISessionFactory.createSessions, records the activity, and
 * forwards the call to each context found in the map, and later lifecycle calls reach every
 * context in that map. UI events and inner messages are dispatched through the two nodes built in
 * the constructor, which return the listeners registered for a command or message type.
 * onActivityDestroyed forwards the call, then drops all registrations, contexts and the activity,
 * so nothing is forwarded again until the session type is set anew.
 */
package com.belrozo.videobox.conference.context;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.ActivityLifecycleListener;
import com.belrozo.videobox.conference.model.data.ChatMessage;
import com.belrozo.videobox.conference.model.handler.InnerMsgListener;
import com.belrozo.videobox.conference.model.handler.UIEventListener;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.registry.ActivityRegistry;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.InnerMsgRegistry;
import com.belrozo.videobox.conference.model.registry.SessionRegistry;
import com.belrozo.videobox.conference.model.registry.UICommandRegistry;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.conference.context.uisession.activity.ActivityLifecycleSession;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

/**
 * Serves both as the listener for one activity and as the registry through which callers find the
 * command, message and activity registries for a given session type.
 */
public class ContextGroupSession implements ActivityLifecycleListener, UIEventListener, InnerMsgListener, SessionRegistry {

    private final String logTag = "ZmContextGroupSession";

    /**
     * Holds at most one context per ZmUISessionType; because it is a HashMap, the order in which
     * the forwarding loops visit contexts is not fixed, so no context can rely on being called
     * before another.
     */
    @NonNull
    private HashMap<ZmUISessionType, BaseConfContext> sessions = new HashMap<>();

    @NonNull
    private final UIEventsNode confUIEventsNode;
    @NonNull
    private final InnerMsgNode confInnerMsgNode;

    /**
     * Non-null only between onSessionTypeSet and onActivityDestroyed; no other callback updates
     * it.
     */
    @Nullable
    private ZMActivity activity;

    /**
     * The UI events node is chained under the caller's parent node, while the inner-message node
     * gets a null parent; both exist before any context does, because onSessionTypeSet passes them
     * to the factory that builds the contexts.
     */
    public ContextGroupSession(@NonNull UIEventsNode parent) {
        confUIEventsNode = new UIEventsNode(parent, this);
        confInnerMsgNode = new InnerMsgNode(null, this);
    }

    @Override
    public void onSessionTypeSet(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType mode) {
        // The factory runs before the loop so that whatever it puts into sessions is what receives
        // onSessionTypeSet; a second call passes the same map again rather than a fresh one.
        UISessionFactory.createSessions(mode, sessions, confUIEventsNode, confInnerMsgNode);
        ZMLog.d(ContextGroupSession.class.getName(), "onActivityCreate context=" + activity);
        this.activity = activity;

        Collection<BaseConfContext> contexts = sessions.values();
        if (!ZmCollectionsUtils.isCollectionEmpty(contexts)) {
            for (BaseConfContext context : contexts) {
                context.onSessionTypeSet(activity, mode);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull ZMActivity activity) {
        ZMLog.d(ContextGroupSession.class.getName(), "onActivityStart context=" + activity);
        Collection<BaseConfContext> contexts = sessions.values();
        // Before onSessionTypeSet or after onActivityDestroyed the map is empty, so this and the
        // other lifecycle forwards do nothing.
        if (!ZmCollectionsUtils.isCollectionEmpty(contexts)) {
            for (BaseConfContext context : contexts) {
                context.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull ZMActivity activity) {
        ZMLog.d(ContextGroupSession.class.getName(), "onActivityResume context=" + activity);
        Collection<BaseConfContext> contexts = sessions.values();
        if (!ZmCollectionsUtils.isCollectionEmpty(contexts)) {
            for (BaseConfContext context : contexts) {
                context.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull ZMActivity activity) {
        ZMLog.d(ContextGroupSession.class.getName(), "onActivityPause context=" + activity);
        Collection<BaseConfContext> contexts = sessions.values();
        if (!ZmCollectionsUtils.isCollectionEmpty(contexts)) {
            for (BaseConfContext context : contexts) {
                context.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState) {
        ZMLog.d(ContextGroupSession.class.getName(), "onSaveInstance context=" + activity);
        Collection<BaseConfContext> contexts = sessions.values();
        if (!ZmCollectionsUtils.isCollectionEmpty(contexts)) {
            for (BaseConfContext context : contexts) {
                context.onSaveInstanceState(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState) {
        ZMLog.d(ContextGroupSession.class.getName(), "onRestoreInstance context=" + activity);
        Collection<BaseConfContext> contexts = sessions.values();
        if (!ZmCollectionsUtils.isCollectionEmpty(contexts)) {
            for (BaseConfContext context : contexts) {
                context.onRestoreInstanceState(activity, savedInstanceState);
            }
        }
    }

    /**
     * Unlike the other callbacks, this stops at the first context that returns true, so contexts
     * after it never see the result, and with HashMap order which context gets first chance is not
     * fixed. It returns false when there are no contexts or none consumes the result.
     */
    @Override
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode,
                                    @Nullable Intent data) {
        ZMLog.d(ContextGroupSession.class.getName(), "onActivityResult context=" + activity);
        Collection<BaseConfContext> contexts = sessions.values();
        if (!ZmCollectionsUtils.isCollectionEmpty(contexts)) {
            for (BaseConfContext context : contexts) {
                if (context.onActivityResult(activity, requestCode, resultCode, data)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onActivityStopped(@NonNull ZMActivity activity) {
        ZMLog.d(ContextGroupSession.class.getName(), "onActivityStop context=" + activity);
        Collection<BaseConfContext> contexts = sessions.values();
        if (!ZmCollectionsUtils.isCollectionEmpty(contexts)) {
            for (BaseConfContext context : contexts) {
                context.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull ZMActivity activity) {
        ZMLog.d(ContextGroupSession.class.getName(), "onActivityDestroy context=" + activity);
        Collection<BaseConfContext> contexts = sessions.values();
        if (!ZmCollectionsUtils.isCollectionEmpty(contexts)) {
            for (BaseConfContext context : contexts) {
                context.onActivityDestroyed(activity);
            }
        }
        // Registrations are cleared only after every context has handled destroy, so contexts can
        // still reach the nodes while tearing down; the map and activity are then reset so the
        // next onSessionTypeSet starts from nothing.
        confUIEventsNode.clearUICommands();
        confInnerMsgNode.clearInnerMsgTypes();
        sessions.clear();
        this.activity = null;
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        ZMLog.d(ContextGroupSession.class.getName(), "handleUICommand cmd=%s mConfUIEventsNode=" + confUIEventsNode, cmd.toString());
        HashSet<UIEventListener> eventHandlers = confUIEventsNode.getUIEventHandlers(cmd.getCmdType());
        boolean ret = false;
        if (!ZmCollectionsUtils.isCollectionEmpty(eventHandlers)) {
            for (UIEventListener handler : eventHandlers) {
                // The handler is called on the left of ||, so every registered handler runs even
                // after one returns true; with the operands swapped, || would short-circuit and
                // skip the rest. Handlers returning false, true, false give true.
                ret = handler.handleUICommand(cmd) || ret;
            }
        }
        return ret;
    }

    @Override
    public boolean onUserStatusChanged(int userCmd, int userId, long userTime, int userAction) {
        ZMLog.d(ContextGroupSession.class.getName(),
                "onUserStatusChanged cmd=%d userId=%d userAction=%d mConfUIEventsNode=" + confUIEventsNode,
                userId, userTime, userAction);
        // Same fan-out as handleUICommand, but handlers are looked up under the fixed
        // USER_STATUS_CHANGED type rather than a type carried by the call.
        HashSet<UIEventListener> eventHandlers = confUIEventsNode.getUIEventHandlers(ZmConfUICmdType.USER_STATUS_CHANGED);
        boolean ret = false;
        if (!ZmCollectionsUtils.isCollectionEmpty(eventHandlers)) {
            for (UIEventListener handler : eventHandlers) {
                ret = handler.onUserStatusChanged(userCmd, userId, userTime, userAction) || ret;
            }
        }
        return ret;
    }

    @Override
    public boolean onUsersStatusChanged(int statusCode, boolean isLargeGroup, int userCmd, @NonNull List<Long> userIds) {
        ZMLog.d(ContextGroupSession.class.getName(),
                "onUsersStatusChanged isLargeGroup=%b userCmd=%d mConfUIEventsNode=" + confUIEventsNode,
                isLargeGroup, userCmd);
        ZmCollectionsUtils.print("onUsersStatusChanged userIds", userIds);
        // The user-list, user-event and chat callbacks each use their own fixed command type for
        // the lookup and pass the list unchanged to every handler.
        HashSet<UIEventListener> eventHandlers = confUIEventsNode.getUIEventHandlers(ZmConfUICmdType.USERS_STATUS_CHANGED);
        boolean ret = false;
        if (!ZmCollectionsUtils.isCollectionEmpty(eventHandlers)) {
            for (UIEventListener handler : eventHandlers) {
                ret = handler.onUsersStatusChanged(statusCode, isLargeGroup, userCmd, userIds) || ret;
            }
        }
        return ret;
    }

    @Override
    public boolean onUserEvents(boolean isLargeGroup, int eventType,
                                @NonNull List<UserEventInfo> userEvents) {
        ZMLog.d(ContextGroupSession.class.getName(),
                "onUserEvents isLargeGroup=%b eventType=%d mConfUIEventsNode=" + confUIEventsNode,
                isLargeGroup, eventType);
        ZmCollectionsUtils.print("onUserEvents", userEvents);
        HashSet<UIEventListener> eventHandlers = confUIEventsNode.getUIEventHandlers(ZmConfUICmdType.USER_EVENTS);
        boolean ret = false;
        if (!ZmCollectionsUtils.isCollectionEmpty(eventHandlers)) {
            for (UIEventListener handler : eventHandlers) {
                ret = handler.onUserEvents(isLargeGroup, eventType, userEvents) || ret;
            }
        }
        return ret;
    }

    @Override
    public boolean onChatMessagesReceived(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> msgs) {
        ZMLog.d(ContextGroupSession.class.getName(),
                "onChatMessagesReceived isLargeGroup=%b mConfUIEventsNode=" + confUIEventsNode,
                isLargeGroup);
        ZmCollectionsUtils.print("onChatMessagesReceived", msgs);
        HashSet<UIEventListener> eventHandlers = confUIEventsNode.getUIEventHandlers(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
        boolean ret = false;
        if (!ZmCollectionsUtils.isCollectionEmpty(eventHandlers)) {
            for (UIEventListener handler : eventHandlers) {
                ret = handler.onChatMessagesReceived(isLargeGroup, msgs) || ret;
            }
        }
        return ret;
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        ZMLog.d(ContextGroupSession.class.getName(),
                "handleInnerMsg msg=%s mConfInnerMsgNode=" + confInnerMsgNode,
                msg.toString());
        // Lookup goes through the inner-message node, keyed by the message's own type, and uses
        // the same call-before-|| order so that every handler runs.
        HashSet<InnerMsgListener> eventHandlers = confInnerMsgNode.getInnerMsgHandlers(msg.getMsgType());
        boolean ret = false;
        if (!ZmCollectionsUtils.isCollectionEmpty(eventHandlers)) {
            for (InnerMsgListener handler : eventHandlers) {
                ret = handler.handleInnerMsg(msg) || ret;
            }
        }
        return ret;
    }

    /**
     * The Context type names this group itself, so its own node is returned; any other type is
     * served by the child context of that type. For example, asking for View before
     * onSessionTypeSet finds no entry, logs an error and returns null.
     */
    @Override
    @Nullable
    public UICommandRegistry getUICommandRegistry(@NonNull ZmUISessionType type) {
        if (type == ZmUISessionType.Context) {
            return confUIEventsNode;
        } else {
            BaseConfContext context = sessions.get(type);
            if (context != null) {
                return context.getUIEventsNode();
            } else {
                ZMLog.e("ZmContextGroupSession", "getConfUIEventsNode exception");
            }
        }
        return null;
    }

    @Override
    @Nullable
    public InnerMsgRegistry getInnerMsgRegistry(@NonNull ZmUISessionType type) {
        // Mirrors getUICommandRegistry for inner-message registries, with the same null result
        // when the child context is missing.
        if (type == ZmUISessionType.Context) {
            return confInnerMsgNode;
        } else {
            BaseConfContext context = sessions.get(type);
            if (context != null) {
                return context.getInnerMsgNode();
            } else {
                ZMLog.e("ZmContextGroupSession", "getConfInnerMsgNode exception");
            }
        }
        return null;
    }

    @Override
    @Nullable
    public ActivityRegistry getActivityRegistry() {
        // Only the View session provides this registry.
        ActivityLifecycleSession viewContext = (ActivityLifecycleSession) sessions.get(ZmUISessionType.View);
        // Null when no View context exists, e.g. before onSessionTypeSet or after
        // onActivityDestroyed has cleared the map.
        if (viewContext != null) {
            return viewContext.getListeners();
        }
        return null;
    }

    @Nullable
    public ZMActivity getActivity() {
        return activity;
    }

    /**
     * Lets subclasses reach a child context directly; returns null for a type the factory did not
     * create or after the map has been cleared.
     */
    @Nullable
    protected BaseConfContext getSession(@NonNull ZmUISessionType sessionType) {
        return sessions.get(sessionType);
    }
}
