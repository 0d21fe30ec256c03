/*
 * Base of the meeting session contexts: it tracks the hosting activity across lifecycle callbacks
 * and fans out inner messages, UI commands and user status events to the listeners registered in
 * its own nodes. The two-node constructor builds a UI-events node and an inner-message node, each
 * made from a given node and this context. The no-argument constructor leaves both nodes null, and
 * then every dispatch method returns false. Each dispatch method looks up the listeners for one
 * type in the matching node, calls every one except this context, and returns true if at least one
 * reported handling it.
 */
package com.belrozo.videobox.conference.context;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.listener.ConfInnerMsgListener;
import com.belrozo.videobox.conference.model.listener.ConfUIListener;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgRouter;
import com.belrozo.videobox.conference.model.router.ConfUICmdRouter;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;
import com.belrozo.videobox.conference.model.ConfSessionLifecycle;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

public abstract class BaseSessionContext implements
        ConfInnerMsgListener,
        ConfUIListener,
        ConfSessionLifecycle {

    @Nullable
    protected ConfUIEventsNode uiEventsNode;
    @Nullable
    protected ConfInnerMsgNode innerMsgNode;

    @Nullable
    public ZMActivity activity;

    /**
     * Leaves both nodes null, so every dispatch method below returns false at once and both node
     * getters return null.
     */
    public BaseSessionContext() {
    }

    private BaseSessionContext(@Nullable ConfUIEventsNode uiEventsNode) {
        this.uiEventsNode = new ConfUIEventsNode(uiEventsNode, this);
    }

    private BaseSessionContext(@Nullable ConfInnerMsgNode innerMsgNode) {
        this.innerMsgNode = new ConfInnerMsgNode(innerMsgNode, this);
    }

    /**
     * Both nodes are always built here, even when the given nodes are null; the given ones are
     * only passed into the new nodes together with this context.
     */
    public BaseSessionContext(@Nullable ConfUIEventsNode uiEventsNode, @Nullable ConfInnerMsgNode innerMsgNode) {
        this.uiEventsNode = new ConfUIEventsNode(uiEventsNode, this);
        this.innerMsgNode = new ConfInnerMsgNode(innerMsgNode, this);
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity context, @NonNull ZmContextGroupSessionType sessionType) {
        ZMLog.d(getClass().getName(), "onActivityCreate context=" + context);
        // Held from create until onActivityDestroy sets it back to null, so code reading it must
        // allow for null outside that span.
        activity = context;
    }

    @Override
    public void onActivityStart(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityStart context=" + context);
    }

    @Override
    public void onActivityResume(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityResume context=" + context);
    }

    /**
     * Final, like save, restore and stop, so subclasses cannot hook these four callbacks, which
     * only log.
     */
    @Override
    public final void onActivityPause(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityPause context=" + context);
    }

    @Override
    public final void onSaveInstance(@NonNull ZMActivity context, @Nullable Bundle outState) {
        ZMLog.d(getClass().getName(), "onSaveInstance context=" + context);
    }

    @Override
    public final void onRestoreInstance(@NonNull ZMActivity context, @Nullable Bundle savedInstanceState) {
        ZMLog.d(getClass().getName(), "onRestoreInstance context=" + context);
    }

    @Override
    public boolean onActivityResult(@NonNull ZMActivity context, int requestCode, int resultCode, @Nullable Intent data) {
        ZMLog.d(getClass().getName(), "onActivityResult context=" + context);
        // Reports false unless a subclass overrides this method.
        return false;
    }

    @Override
    public final void onActivityStop(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityStop context=" + context);
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityDestroy context=" + context);
        // Dropped so the context keeps no activity after destroy; a later onActivityCreate sets it
        // again.
        activity = null;
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
        ZMLog.d(getClass().getName(), "handleInnerMsg msg=%s mConfInnerMsgNode=" + innerMsgNode, msg.toString());
        // Without a message node there is nowhere to look up listeners, so the message is reported
        // unhandled.
        if (innerMsgNode == null) {
            return false;
        }
        boolean responsed = false;
        // Listeners are looked up by the message's type; a null or empty set skips the loop and
        // false is returned.
        HashSet<ConfInnerMsgListener> listeners = innerMsgNode.getConfInnerEventHandlers(msg.getType());
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfInnerMsgListener listener : listeners) {
                // this context is registered in its own node; skip it to avoid dispatching back to itself
                if (listener == this) {
                    continue;
                }
                // The call comes before the || so it is never skipped. With listeners A returning
                // true and B returning false, both run and the result is true; with the operands
                // swapped, B would not run once responsed was true. The set is a HashSet, so the
                // order in which listeners run is not fixed.
                responsed = listener.handleInnerMsg(msg) || responsed;
            }
        }
        return responsed;
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s mConfUIEventsNode=" + uiEventsNode, cmd.toString());
        if (uiEventsNode == null) {
            return false;
        }
        boolean responsed = false;
        // Same dispatch as handleInnerMsg, but over the UI node's listeners for the command's
        // type.
        HashSet<ConfUIListener> listeners = uiEventsNode.getConfUIExternalEventHandlers(cmd.getType());
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfUIListener listener : listeners) {
                if (listener == this) {
                    continue;
                }
                responsed = listener.handleUICommand(cmd) || responsed;
            }
        }
        return responsed;
    }

    @Override
    public boolean onUserStatusChanged(int userCmd, long userId, int userAction) {
        ZMLog.d(getClass().getName(), "onUserStatusChanged cmd=%d userId=%d userAction=%d mConfUIEventsNode=" + uiEventsNode, userCmd, userId, userAction);
        if (uiEventsNode == null) {
            return false;
        }
        boolean responsed = false;
        // Listeners are chosen by the fixed type USER_STATUS_CHANGED, not by userCmd; each
        // listener gets userCmd, userId and userAction exactly as received.
        HashSet<ConfUIListener> listeners = uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.USER_STATUS_CHANGED);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfUIListener listener : listeners) {
                if (listener == this) {
                    continue;
                }
                responsed = listener.onUserStatusChanged(userCmd, userId, userAction) || responsed;
            }
        }
        return responsed;
    }

    @Override
    public boolean onUsersStatusChanged(boolean largeGroup, int userCmd,
                                        @NonNull List<Long> userIDs) {
        ZMLog.d(getClass().getName(), "onUsersStatusChanged isLargeGroup=%b userCmd=%d mConfUIEventsNode=" + uiEventsNode, largeGroup, userCmd );
        // The whole id list is logged before the null-node check, so it is printed even when
        // nothing is dispatched.
        ZmCollectionsUtils.print("onUsersStatusChanged userIds", userIDs);
        if (uiEventsNode == null) {
            return false;
        }
        boolean responsed = false;
        // Uses USERS_STATUS_CHANGED, a type separate from the single-user one, so a listener must
        // register for both types to hear both forms.
        HashSet<ConfUIListener> listeners = uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.USERS_STATUS_CHANGED);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfUIListener listener : listeners) {
                if (listener == this) {
                    continue;
                }
                responsed = listener.onUsersStatusChanged(largeGroup, userCmd, userIDs) || responsed;
            }
        }
        return responsed;
    }

    @Override
    public boolean onUserEvents(boolean largeGroup, int userCmd,
                                @NonNull List<ConfUserEvent> userEvents) {

        ZMLog.d(getClass().getName(), "onUserEvents isLargeGroup=%b eventType=%d mConfUIEventsNode=" + uiEventsNode, largeGroup, userCmd);
        ZmCollectionsUtils.print("onUserEvents", userEvents);
        if (uiEventsNode == null) {
            return false;
        }
        boolean responsed = false;
        // Every listener registered for USER_EVENTS receives the same list object, unchanged.
        HashSet<ConfUIListener> listeners = uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.USER_EVENTS);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfUIListener listener : listeners) {
                if (listener == this) {
                    continue;
                }
                responsed = listener.onUserEvents(largeGroup, userCmd, userEvents) || responsed;
            }
        }
        return responsed;
    }

    @Nullable
    public final ConfUICmdRouter getUiEventsNode() {
        // Exposes the node through its router interface; null when the no-argument constructor was
        // used.
        return uiEventsNode;
    }

    @Nullable
    public final ConfInnerMsgRouter getInnerMsgNode() {
        return innerMsgNode;
    }

}
