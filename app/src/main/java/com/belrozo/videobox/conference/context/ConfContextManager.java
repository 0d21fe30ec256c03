package com.belrozo.videobox.conference.context;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.ActivityUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfStatusListener;
import us.zoom.proguard.ConfInnerMsgNode;
import us.zoom.proguard.IConfInnerMsgNode;
import us.zoom.proguard.ConfUICmdListener;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIEventsNode;
import us.zoom.proguard.ConfViewLifeCycleManager;
import us.zoom.proguard.InnerMsgHandler;
import us.zoom.proguard.NativeConfMsg;
import us.zoom.proguard.UICommandHandler;
import us.zoom.proguard.UserEventInfo;
import us.zoom.proguard.ZmConfInnerMsg;

/**
 * The meeting screens' context hub. Each meeting activity gets, per UI session type, a node where
 * its views and fragments register the UI commands and inner messages they handle, and a view
 * lifecycle manager. ConfStatusProcessor hands every conference event here: native messages become
 * UI commands (NativeToUiCmdMap), and each goes to the handlers that registered its type in any
 * activity. An activity's nodes go when it is destroyed.
 */
public class ConfContextManager implements ConfStatusListener {

    private static final String TAG = "ConfContextManager";

    @NonNull
    private static final ConfContextManager instance = new ConfContextManager();

    /** Insertion order is the front order: the activity brought forward last is last. */
    @NonNull
    private final LinkedHashMap<ZMActivity, ActivityContext> contexts = new LinkedHashMap<>();

    @NonNull
    public static ConfContextManager getInstance() {
        return instance;
    }

    private ConfContextManager() {
    }

    /** The nodes of one activity. */
    private final class ActivityContext implements LifecycleEventObserver {
        @NonNull
        final EnumMap<ZmUISessionType, ConfUIEventsNode> uiCmdNodes = new EnumMap<>(ZmUISessionType.class);
        @NonNull
        final EnumMap<ZmUISessionType, ConfInnerMsgNode> innerMsgNodes = new EnumMap<>(ZmUISessionType.class);
        @NonNull
        final ConfViewLifeCycleManager lifeCycleManager = new ConfViewLifeCycleManager();

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                contexts.remove(source);
                source.getLifecycle().removeObserver(this);
                source.getLifecycle().removeObserver(lifeCycleManager);
            }
        }
    }

    /** The activity's nodes, made on first use; null once the activity is destroyed. */
    @Nullable
    private ActivityContext contextOf(@NonNull ZMActivity activity) {
        ActivityContext context = contexts.get(activity);
        if (context == null) {
            if (activity.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return null;
            }
            context = new ActivityContext();
            contexts.put(activity, context);
            // The manager last: a destroy goes to the newest observer first, so the views hear it
            // before the nodes go.
            activity.getLifecycle().addObserver(context);
            activity.getLifecycle().addObserver(context.lifeCycleManager);
        }
        return context;
    }

    /** Moves the activity to the front of the meeting screens, making its nodes when it has none. */
    public void addActivity(@NonNull Activity activity) {
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity) activity;
        ActivityContext context = contexts.remove(zmActivity);
        if (context != null) {
            contexts.put(zmActivity, context);
        } else {
            contextOf(zmActivity);
        }
    }

    @Nullable
    public ConfUICmdListener getConfUICmdListener(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType) {
        ActivityContext context = contextOf(activity);
        if (context == null) {
            return null;
        }
        ConfUIEventsNode node = context.uiCmdNodes.get(sessionType);
        if (node == null) {
            node = new ConfUIEventsNode(null, null);
            context.uiCmdNodes.put(sessionType, node);
        }
        return node;
    }

    @Nullable
    public IConfInnerMsgNode getConfInnerMsgNode(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType) {
        ActivityContext context = contextOf(activity);
        if (context == null) {
            return null;
        }
        ConfInnerMsgNode node = context.innerMsgNodes.get(sessionType);
        if (node == null) {
            node = new ConfInnerMsgNode(null, null);
            context.innerMsgNodes.put(sessionType, node);
        }
        return node;
    }

    /**
     * The UI session of the given type that works for the activity: the session node that
     * registered its UI commands or inner messages on the activity's node of that type; null when
     * none did.
     */
    @Nullable
    public ConfContextNode getUISession(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType) {
        ActivityContext context = contexts.get(activity);
        if (context == null) {
            return null;
        }
        ConfUIEventsNode uiNode = context.uiCmdNodes.get(sessionType);
        if (uiNode != null) {
            for (ZmConfUICmdType type : ZmConfUICmdType.values()) {
                HashSet<UICommandHandler> handlers = uiNode.getConfUIExternalEventHandlers(type);
                if (handlers != null) {
                    for (UICommandHandler handler : handlers) {
                        if (handler instanceof ConfContextNode) {
                            return (ConfContextNode) handler;
                        }
                    }
                }
            }
        }
        ConfInnerMsgNode msgNode = context.innerMsgNodes.get(sessionType);
        if (msgNode != null) {
            for (ZmConfInnerMsgType type : ZmConfInnerMsgType.values()) {
                HashSet<InnerMsgHandler> handlers = msgNode.getConfInnerEventHandlers(type);
                if (handlers != null) {
                    for (InnerMsgHandler handler : handlers) {
                        if (handler instanceof ConfContextNode) {
                            return (ConfContextNode) handler;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    public ConfViewLifeCycleManager getConfViewLifeCycleManager(@NonNull ZMActivity activity) {
        ActivityContext context = contextOf(activity);
        return context == null ? null : context.lifeCycleManager;
    }

    /** Hands an inner message to the handlers of its type in the activity the view sits in. */
    public <T> void sendInnerMsg(@NonNull View view, @NonNull ZmConfInnerMsg<T> msg) {
        sendInnerMsg(ActivityUtils.getZMActivity(view), msg);
    }

    /** Hands an inner message to the handlers of its type in the given activity; false when none took it. */
    public <T> boolean sendInnerMsg(@Nullable ZMActivity activity, @NonNull ZmConfInnerMsg<T> msg) {
        if (activity == null) {
            return false;
        }
        ActivityContext context = contexts.get(activity);
        if (context == null) {
            ZMLog.d(TAG, "sendInnerMsg to an activity without meeting context, msg=%s", msg.toString());
            return false;
        }
        ZmConfInnerMsgType type = msg.getMsgType();
        boolean handled = false;
        for (ConfInnerMsgNode node : new ArrayList<>(context.innerMsgNodes.values())) {
            HashSet<InnerMsgHandler> handlers = node.getConfInnerEventHandlers(type);
            if (handlers == null) {
                continue;
            }
            for (InnerMsgHandler handler : handlers) {
                if (handler.handleInnerMsg(msg)) {
                    handled = true;
                }
            }
        }
        return handled;
    }

    /** Every handler of the command type, in all activities, front-most activity last. */
    @NonNull
    private List<UICommandHandler> handlersOf(@NonNull ZmConfUICmdType type) {
        List<UICommandHandler> result = new ArrayList<>();
        for (ActivityContext context : new ArrayList<>(contexts.values())) {
            for (ConfUIEventsNode node : context.uiCmdNodes.values()) {
                HashSet<UICommandHandler> handlers = node.getConfUIExternalEventHandlers(type);
                if (handlers != null) {
                    result.addAll(handlers);
                }
            }
        }
        return result;
    }

    @Override
    public <T> boolean handleCommand(@NonNull NativeConfMsg<T> message) {
        ZmConfUICmdType type = NativeToUiCmdMap.cmdMap.get(message.getTypeInfo().getNativeMsgType());
        if (type == null) {
            ZMLog.d(TAG, "handleCommand: no UI command for %s", message.toString());
            return false;
        }
        return handleRequest(new ConfUICommand<>(
                new ConfCmdTypeKey(message.getTypeInfo().getConfIntType(), type), message.getData()));
    }

    @Override
    public <T> boolean handleRequest(@NonNull ConfUICommand<T> command) {
        boolean handled = false;
        for (UICommandHandler handler : handlersOf(command.getCmdInfo().getType())) {
            if (handler.handleUICommand(command)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onUserStatusChanged(int instType, int status, long userId, int reason) {
        boolean handled = false;
        for (UICommandHandler handler : handlersOf(ZmConfUICmdType.USER_STATUS_CHANGED)) {
            if (handler.onUserStatusChanged(instType, status, userId, reason)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int status, @NonNull List<Long> userIds) {
        boolean handled = false;
        for (UICommandHandler handler : handlersOf(ZmConfUICmdType.USERS_STATUS_CHANGED)) {
            if (handler.onUsersStatusChanged(instType, isLargeGroup, status, userIds)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> events) {
        boolean handled = false;
        for (UICommandHandler handler : handlersOf(ZmConfUICmdType.USER_EVENTS)) {
            if (handler.onUserEvents(instType, isLargeGroup, eventType, events)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onChatMessagesReceived(int instType, boolean isLargeGroup, @NonNull List<ChatMessageInfo> messages) {
        boolean handled = false;
        for (UICommandHandler handler : handlersOf(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED)) {
            if (handler.onChatMessagesReceived(instType, isLargeGroup, messages)) {
                handled = true;
            }
        }
        return handled;
    }

    /** True while any handler waits for a UI command in some meeting activity. */
    @Override
    public boolean hasPendingWork() {
        for (ActivityContext context : contexts.values()) {
            for (ConfUIEventsNode node : context.uiCmdNodes.values()) {
                if (node.hasConfUICommands()) {
                    return true;
                }
            }
        }
        return false;
    }
}
