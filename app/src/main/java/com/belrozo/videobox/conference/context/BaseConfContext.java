/*
 * Base for conference contexts that follow a host activity's lifecycle and fan out UI events and
 * internal messages to listeners registered in a tree of nodes. Depending on the constructor, a
 * UIEventsNode, an InnerMsgNode, both or neither are created, each linking this context under a
 * parent node. A missing node makes the matching dispatch methods return false at once. The
 * activity reference is held from onSessionTypeSet until onActivityDestroyed, so subclasses can
 * tell whether they are attached. Every dispatch method follows one pattern: look up the listener
 * set for the event type, call each listener other than this one, and OR their results.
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
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

public abstract class BaseConfContext implements ActivityLifecycleListener, UIEventListener, InnerMsgListener {
    /**
     * Node through which UI events reach this context; null when the chosen constructor takes no
     * UIEventsNode parent.
     */
    @Nullable
    protected UIEventsNode uiEventsNode;
    /**
     * Node through which inner messages reach this context; null when the chosen constructor takes
     * no InnerMsgNode parent.
     */
    @Nullable
    protected InnerMsgNode innerMsgNode;
    /**
     * Host activity, set in onSessionTypeSet and cleared in onActivityDestroyed; null outside that
     * window.
     */
    @Nullable
    protected ZMActivity activity;

    /**
     * Leaves both nodes null, so every fan-out method below returns false.
     */
    public BaseConfContext() {

    }
    /**
     * Only the UI events node is created; handleInnerMsg will return false for this context.
     */
    public BaseConfContext(@Nullable UIEventsNode uiEventsParent) {
        this.uiEventsNode = new UIEventsNode(uiEventsParent, this);
    }

    /**
     * Only the inner message node is created; the UI event methods will return false for this
     * context.
     */
    public BaseConfContext(@Nullable InnerMsgNode innerMsgParent) {
        this.innerMsgNode = new InnerMsgNode(innerMsgParent, this);
    }

    public BaseConfContext(@Nullable UIEventsNode uiEventsParent,@Nullable InnerMsgNode innerMsgParent) {
        this.uiEventsNode = new UIEventsNode(uiEventsParent, this);
        this.innerMsgNode = new InnerMsgNode(innerMsgParent, this);
    }

    /**
     * The only place the activity is captured; subclasses that queue work on the activity do
     * nothing until this has run.
     */
    @Override
    public void onSessionTypeSet(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType sessionType) {
        ZMLog.d(getClass().getName(), "onActivityCreate context=" + activity);
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull ZMActivity activity) {
        ZMLog.d(getClass().getName(), "onActivityStart context=" + activity);
    }

    @Override
    public void onActivityResumed(@NonNull ZMActivity activity) {
        ZMLog.d(getClass().getName(), "onActivityResume context=" + activity);
    }

    @Override
    public void onActivityPaused(@NonNull ZMActivity activity) {
        ZMLog.d(getClass().getName(), "onActivityPause context=" + activity);
    }

    @Override
    public void onSaveInstanceState(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState) {
        ZMLog.d(getClass().getName(), "onSaveInstance context=" + activity);
    }

    @Override
    public void onRestoreInstanceState(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState) {
        ZMLog.d(getClass().getName(), "onRestoreInstance context=" + activity);
    }

    /**
     * Returns false so the result counts as not handled unless a subclass overrides this.
     */
    @Override
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        ZMLog.d(getClass().getName(), "onActivityResult context=" + activity);
        return false;
    }

    @Override
    public void onActivityStopped(@NonNull ZMActivity activity) {
        ZMLog.d(getClass().getName(), "onActivityStop context=" + activity);
    }

    /**
     * Clearing the reference makes subclasses return false instead of queuing work on a destroyed
     * activity.
     */
    @Override
    public void onActivityDestroyed(@NonNull ZMActivity activity) {
        ZMLog.d(getClass().getName(), "onActivityDestroy context=" + activity);
        this.activity = null;
    }

    /**
     * Fans the message out to the listeners registered for its type in innerMsgNode and reports
     * whether any of them intercepted it.
     */
    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        ZMLog.d(getClass().getName(), "handleInnerMsg msg=%s mConfInnerMsgNode=" + this.innerMsgNode, msg.toString());
        if (innerMsgNode == null) {
            return false;
        }
        boolean isIntercepted = false;
        HashSet<InnerMsgListener> listeners = innerMsgNode.getInnerMsgHandlers(msg.getMsgType());
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            // HashSet iteration order is unspecified, so listeners cannot count on being called in
            // a particular order.
            for (InnerMsgListener listener : listeners) {
                // If this context is in its own node's set, calling it would restart the same
                // fan-out again and again, so it is skipped.
                if (listener == this) {
                    continue;
                }
                // The listener call comes before || so every listener still runs after one
                // intercepts: results false, true, false give true with all three called.
                isIntercepted = listener.handleInnerMsg(msg) || isIntercepted;
            }
        }
        return isIntercepted;
    }

    /**
     * Same fan-out as handleInnerMsg, keyed by the command's type in uiEventsNode.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s mConfUIEventsNode=" + this.uiEventsNode, cmd.toString());
        if (uiEventsNode == null) {
            return false;
        }
        boolean isIntercepted = false;
        HashSet<UIEventListener> listeners = uiEventsNode.getUIEventHandlers(cmd.getCmdType());
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (UIEventListener listener : listeners) {
                if (listener == this) {
                    continue;
                }
                isIntercepted = listener.handleUICommand(cmd) || isIntercepted;
            }
        }
        return isIntercepted;
    }

    @Override
    public boolean onUserStatusChanged(int cmd, int userId, long userAction, int flag) {
        ZMLog.d(getClass().getName(), "onUserStatusChanged cmd=%d userId=%d userAction=%d mConfUIEventsNode=" + this.uiEventsNode,
                userId, userAction, flag);
        if (uiEventsNode == null) {
            return false;
        }
        boolean isIntercepted = false;
        // This callback carries no command object, so listeners are found under the fixed
        // USER_STATUS_CHANGED type.
        HashSet<UIEventListener> listeners = uiEventsNode.getUIEventHandlers(ZmConfUICmdType.USER_STATUS_CHANGED);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (UIEventListener listener : listeners) {
                if (listener == this) {
                    continue;
                }
                isIntercepted = listener.onUserStatusChanged(cmd, userId, userAction, flag) || isIntercepted;
            }
        }
        return isIntercepted;
    }

    @Override
    public boolean onUsersStatusChanged(int cmd, boolean isLargeGroup, int userCmd, @NonNull List<Long> userIds) {
        ZMLog.d(getClass().getName(), "onUsersStatusChanged isLargeGroup=%b userCmd=%d mConfUIEventsNode=" + this.uiEventsNode,
                isLargeGroup, userCmd);
        ZmCollectionsUtils.print("onUsersStatusChanged userIds", userIds);
        if (uiEventsNode == null) {
            return false;
        }
        boolean isIntercepted = false;
        // Keyed by USERS_STATUS_CHANGED; each listener receives the same userIds list reference.
        HashSet<UIEventListener> listeners = uiEventsNode.getUIEventHandlers(ZmConfUICmdType.USERS_STATUS_CHANGED);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (UIEventListener listener : listeners) {
                if (listener == this) {
                    continue;
                }
                isIntercepted = listener.onUsersStatusChanged(cmd, isLargeGroup, userCmd, userIds)
                        || isIntercepted;
            }
        }
        return isIntercepted;
    }

    @Override
    public boolean onUserEvents(boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> events) {
        ZMLog.d(getClass().getName(), "onUserEvents isLargeGroup=%b eventType=%d mConfUIEventsNode=" + this.uiEventsNode,
                isLargeGroup, eventType);
        ZmCollectionsUtils.print("onUserEvents", events);
        if (uiEventsNode == null) {
            return false;
        }
        boolean isIntercepted = false;
        // Keyed by USER_EVENTS; each listener receives the same events list reference.
        HashSet<UIEventListener> listeners = uiEventsNode.getUIEventHandlers(ZmConfUICmdType.USER_EVENTS);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (UIEventListener listener : listeners) {
                if (listener == this) {
                    continue;
                }
                isIntercepted = listener.onUserEvents(isLargeGroup, eventType, events)
                        || isIntercepted;
            }
        }
        return isIntercepted;
    }

    @Override
    public boolean onChatMessagesReceived(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> messages) {
        ZMLog.d(getClass().getName(), "onChatMessagesReceived isLargeGroup=%b mConfUIEventsNode=" + this.uiEventsNode, isLargeGroup);
        ZmCollectionsUtils.print("onChatMessagesReceived", messages);
        if (uiEventsNode == null) {
            return false;
        }
        boolean isIntercepted = false;
        // Keyed by CHAT_MESSAGES_RECEIVED; each listener receives the same messages list
        // reference.
        HashSet<UIEventListener> listeners = uiEventsNode.getUIEventHandlers(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (UIEventListener listener : listeners) {
                if (listener == this) {
                    continue;
                }
                isIntercepted = listener.onChatMessagesReceived(isLargeGroup, messages) || isIntercepted;
            }
        }
        return isIntercepted;
    }

    /**
     * Null when the constructor used did not create a UI events node.
     */
    @Nullable
    public UIEventsNode getUIEventsNode() {
        return uiEventsNode;
    }

    /**
     * Null when the constructor used did not create an inner message node.
     */
    @Nullable
    public InnerMsgNode getInnerMsgNode() {
        return innerMsgNode;
    }
}
