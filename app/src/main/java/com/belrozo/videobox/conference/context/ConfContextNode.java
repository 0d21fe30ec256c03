/*
 * Base node that forwards conference events to the handlers registered for each event type. It
 * holds an optional UI-event node, an optional inner-message node and the attached activity. Each
 * dispatch method looks up a HashSet of handlers by type, calls every handler except itself, and
 * returns true if any of them returned true; when the matching node is absent it returns false.
 * Lifecycle callbacks only log, except that onSessionTypeSelected stores the activity and
 * onActivityDestroyed clears it.
 */
package com.belrozo.videobox.conference.context;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ConfInnerMsgNode;
import us.zoom.proguard.IConfInnerMsgNode;
import us.zoom.proguard.ConfUICmdListener;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIEventsNode;
import us.zoom.proguard.InnerMsgHandler;
import us.zoom.proguard.UICommandHandler;
import us.zoom.proguard.UserEventInfo;
import us.zoom.proguard.ZmActivityCallbacks;
import us.zoom.proguard.ZmConfInnerMsg;

public abstract class ConfContextNode implements ZmActivityCallbacks,
                                                 UICommandHandler, InnerMsgHandler {
    /**
     * Created by the constructors from the given node and this. It stays null with the no-arg
     * constructor and with the constructor that takes only a ConfUIEventsNode, and then
     * handleInnerMsg returns false.
     */
    @Nullable
    protected ConfInnerMsgNode innerMsgNode;
    /**
     * When null, every UI-side dispatch here (commands, user status, users status, user events,
     * chat) returns false without calling any handler.
     */
    @Nullable
    protected ConfUIEventsNode uiEventsNode;
    /**
     * Set by onSessionTypeSelected and cleared by onActivityDestroyed; subclasses check it before
     * queuing work, so it marks the window in which events are accepted.
     */
    @Nullable
    protected ZMActivity activity;

    /**
     * Leaves both nodes null, so every dispatch method of such a node returns false.
     */
    public ConfContextNode() {
    }

    public ConfContextNode(@Nullable ConfUIEventsNode uiEventsNode) {
        // Wraps the given node, which may be null, together with this into a new ConfUIEventsNode;
        // the argument is not stored directly.
        this.uiEventsNode = new ConfUIEventsNode(uiEventsNode, this);
    }

    public ConfContextNode(@Nullable ConfInnerMsgNode innerMsgNode) {
        this.innerMsgNode = new ConfInnerMsgNode(innerMsgNode, this);
    }

    /**
     * Creates both nodes, so this is the only constructor after which both event kinds can be
     * dispatched.
     */
    public ConfContextNode(@Nullable ConfUIEventsNode uiEventsNode, @Nullable ConfInnerMsgNode innerMsgNode) {
        this.uiEventsNode = new ConfUIEventsNode(uiEventsNode, this);
        this.innerMsgNode = new ConfInnerMsgNode(innerMsgNode, this);
    }

    @Override
    public void onSessionTypeSelected(@NonNull ZMActivity context, @NonNull ZmContextGroupSessionType type) {
        ZMLog.d(getClass().getName(), "onActivityCreate context=" + context);
        this.activity = context;
    }

    @Override
    public void onActivityStarted(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityStart context=" + context);
    }

    @Override
    public void onActivityResumed(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityResume context=" + context);
    }

    public void onActivityPaused(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityPause context=" + context);
    }

    public void onSaveInstanceState(@NonNull ZMActivity context, @Nullable Bundle bundle) {
        ZMLog.d(getClass().getName(), "onSaveInstance context=" + context);
    }

    public void onRestoreInstanceState(@NonNull ZMActivity context, @Nullable Bundle bundle) {
        ZMLog.d(getClass().getName(), "onRestoreInstance context=" + context);
    }

    /**
     * Always returns false, so this node never claims an activity result as consumed.
     */
    @Override
    public boolean handleActivityResult(@NonNull ZMActivity context, int requestCode, int resultCode,
            @Nullable Intent data) {
        ZMLog.d(getClass().getName(), "onActivityResult context=" + context);
        return false;
    }

    @Override
    public void onActivityStopped(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityStop context=" + context);
    }

    /**
     * Clearing activity makes later subclass handler calls return false instead of queuing onto a
     * destroyed activity.
     */
    @Override
    public void onActivityDestroyed(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityDestroy context=" + context);
        activity = null;
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> innerMsg) {
        ZMLog.d(getClass().getName(), "handleInnerMsg msg=%s mConfInnerMsgNode=" + innerMsgNode, innerMsg.toString());
        if (innerMsgNode == null) {
            return false;
        }
        boolean is_consumed = false;
        // Handlers are looked up by message type. A HashSet has no defined iteration order, so no
        // handler can rely on running before another.
        HashSet<InnerMsgHandler> conf_internal_innerMsg_handlers = innerMsgNode.getConfInnerEventHandlers(innerMsg.getMsgType());
        if (!ZmCollectionsUtils.isCollectionEmpty(conf_internal_innerMsg_handlers)) {
            for (InnerMsgHandler sub_handler : conf_internal_innerMsg_handlers) {
                // Skips itself so a node registered in its own set does not dispatch back to
                // itself.
                if (sub_handler == this) {
                    continue;
                }
                // The handler is called before is_consumed is read, so every handler runs even
                // after one has consumed the message; the branch amounts to is_consumed = result
                // || is_consumed. For example, results true then false leave it true.
                if (sub_handler.handleInnerMsg(innerMsg) || is_consumed) {
                    is_consumed = true;
                } else {
                    is_consumed = false;
                }
            }
        }
        return is_consumed;
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s mConfUIEventsNode=" + uiEventsNode,
                cmd.toString());
        if (uiEventsNode == null) {
            return false;
        }
        boolean is_consumed = false;
        // Keyed by the command's own type, unlike the user-event methods below, each of which
        // always uses one fixed type.
        HashSet<UICommandHandler> conf_internal_listeners =
                uiEventsNode.getConfUIExternalEventHandlers(cmd.getUICmd().getCmdType());
        if (!ZmCollectionsUtils.isCollectionEmpty(conf_internal_listeners)) {
            for (UICommandHandler sub_handler : conf_internal_listeners) {
                if (sub_handler == this) {
                    continue;
                }
                if (sub_handler.handleUICommand(cmd) || is_consumed) {
                    is_consumed = true;
                } else {
                    is_consumed = false;
                }
            }
        }
        return is_consumed;
    }

    @Override
    public boolean onUserStatusChanged(int component, int status, long userId, int data) {
        ZMLog.d(getClass().getName(), "onUserStatusChanged cmd=%d userId=%d userAction=%d mConfUIEventsNode=" + uiEventsNode,
                status, userId, data);
        if (uiEventsNode == null) {
            return false;
        }
        boolean is_consumed = false;
        // Always keyed by USER_STATUS_CHANGED whatever the status is, so every status value
        // reaches the same set of handlers.
        HashSet<UICommandHandler> conf_internal_listeners =
                uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.USER_STATUS_CHANGED);
        if (!ZmCollectionsUtils.isCollectionEmpty(conf_internal_listeners)) {
            for (UICommandHandler sub_handler : conf_internal_listeners) {
                if (sub_handler == this) {
                    continue;
                }
                if (sub_handler.onUserStatusChanged(component, status, userId, data) || is_consumed) {
                    is_consumed = true;
                } else {
                    is_consumed = false;
                }
            }
        }
        return is_consumed;
    }

    @Override
    public boolean onUsersStatusChanged(int component, boolean isLargeGroup, int userCmd, @NonNull List<Long> userIds) {
        ZMLog.d(getClass().getName(), "onUsersStatusChanged isLargeGroup=%b userCmd=%d mConfUIEventsNode=" + uiEventsNode, isLargeGroup, userCmd);
        // The full id list is printed before the null check, so it is logged even when no node
        // exists to dispatch to.
        ZmCollectionsUtils.print("onUsersStatusChanged userIds", userIds);
        if (uiEventsNode == null) {
            return false;
        }
        boolean is_consumed = false;
        // Keyed by USERS_STATUS_CHANGED; as with the other loops, handlers are called in
        // unspecified order and all run regardless of earlier results.
        HashSet<UICommandHandler> conf_internal_listeners =
                uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.USERS_STATUS_CHANGED);
        if (!ZmCollectionsUtils.isCollectionEmpty(conf_internal_listeners)) {
            for (UICommandHandler sub_handler : conf_internal_listeners) {
                if (sub_handler == this) {
                    continue;
                }
                if (sub_handler.onUsersStatusChanged(component, isLargeGroup, userCmd, userIds) || is_consumed) {
                    is_consumed = true;
                } else {
                    is_consumed = false;
                }
            }
        }
        return is_consumed;
    }

    @Override
    public boolean onUserEvents(int component, boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> userEvents) {
        ZMLog.d(getClass().getName(), "onUserEvents isLargeGroup=%b eventType=%d mConfUIEventsNode=" + uiEventsNode, isLargeGroup, eventType);
        ZmCollectionsUtils.print("onUserEvents", userEvents);
        if (uiEventsNode == null) {
            return false;
        }
        boolean is_consumed = false;
        // Keyed by USER_EVENTS, so every eventType value reaches the same set of handlers.
        HashSet<UICommandHandler> conf_internal_listeners =
                uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.USER_EVENTS);
        if (!ZmCollectionsUtils.isCollectionEmpty(conf_internal_listeners)) {
            for (UICommandHandler sub_handler : conf_internal_listeners) {
                if (sub_handler == this) {
                    continue;
                }
                if (sub_handler.onUserEvents(component, isLargeGroup, eventType, userEvents) || is_consumed) {
                    is_consumed = true;
                } else {
                    is_consumed = false;
                }
            }
        }
        return is_consumed;
    }

    /**
     * ConfContextEventHandler does not override this method, so chat messages are dispatched
     * synchronously here without passing through an activity queue.
     */
    @Override
    public boolean onChatMessagesReceived(int component, boolean isLargeGroup, @NonNull List<ChatMessageInfo> chatMessages) {
        ZMLog.d(getClass().getName(), "onChatMessagesReceived isLargeGroup=%b mConfUIEventsNode=" + uiEventsNode, isLargeGroup);
        ZmCollectionsUtils.print("onChatMessagesReceived", chatMessages);
        if (uiEventsNode == null) {
            return false;
        }
        boolean is_consumed = false;
        HashSet<UICommandHandler> conf_internal_listeners =
                uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
        if (!ZmCollectionsUtils.isCollectionEmpty(conf_internal_listeners)) {
            for (UICommandHandler sub_handler : conf_internal_listeners) {
                if (sub_handler == this) {
                    continue;
                }
                if (sub_handler.onChatMessagesReceived(component, isLargeGroup, chatMessages) || is_consumed) {
                    is_consumed = true;
                } else {
                    is_consumed = false;
                }
            }
        }
        return is_consumed;
    }

    /**
     * Exposes the node through its listener interface type; it is null whenever the constructor
     * used did not create it.
     */
    @Nullable
    public ConfUICmdListener getUIEventsNode() {
        return uiEventsNode;
    }

    /**
     * Exposes the inner-message node through its interface type; it is null after the no-arg
     * constructor or the constructor that takes only a ConfUIEventsNode.
     */
    @Nullable
    public IConfInnerMsgNode getInnerMsgNode() {
        return innerMsgNode;
    }


}
