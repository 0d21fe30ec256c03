/*
 * Builds a set of UI sessions for one activity and stores them in a map keyed by session type.
 * onActivityCreate fills the map according to the group type, later lifecycle callbacks are fanned
 * out to every stored session, and onActivityDestroy empties it again. Calls made before create or
 * after destroy find an empty map and only log. UI commands and inner messages that reach the
 * group are handed to the listeners registered on its own two nodes for the message's type. The
 * router getters map a session type to the node of the matching session, or to the group's own
 * node for Context.
 */
package com.belrozo.videobox.conference.context;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.session.InvitationSession;
import com.belrozo.videobox.conference.context.session.NormalDialogSession;
import com.belrozo.videobox.conference.context.session.TextureSession;
import com.belrozo.videobox.conference.context.session.TipSession;
import com.belrozo.videobox.conference.context.session.immersive.ImmersiveSession;
import com.belrozo.videobox.conference.context.session.view.ConfViewSession;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.listener.ConfInnerMsgListener;
import com.belrozo.videobox.conference.model.listener.ConfUIListener;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgRouter;
import com.belrozo.videobox.conference.model.router.ConfNodeProvider;
import com.belrozo.videobox.conference.model.router.ConfRootRouter;
import com.belrozo.videobox.conference.model.router.ConfUICmdRouter;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;
import com.belrozo.videobox.conference.model.ConfSessionLifecycle;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

/**
 * Owns the UI sessions of one activity, keyed by session type, and forwards every lifecycle call
 * to each of them. All sessions share this group's two nodes as their parents.
 */
public final class ConfContextGroupSession implements
        ConfInnerMsgListener,
        ConfUIListener,
        ConfSessionLifecycle, ConfNodeProvider {

    /**
     * Only the router lookup errors log under this tag; every other log line here uses the runtime
     * class name.
     */
    private final String TAG = "ZmContextGroupSession";
    /**
     * Holds at most one session per type because put replaces any earlier entry under the same
     * key. It stays empty until onActivityCreate and is emptied by onActivityDestroy.
     */
    @NonNull
    private HashMap<ZmUISessionType, BaseSessionContext> sessions = new HashMap<>();
    /**
     * Every session is built with this node as its UI parent, and handleUICommand and the user
     * status methods look up their listeners on it.
     */
    @NonNull
    private final ConfUIEventsNode uiEventsNode;
    /**
     * Every session is built with this node as its inner-message parent, and handleInnerMsg looks
     * up its listeners on it.
     */
    @NonNull
    private final ConfInnerMsgNode innerMsgNode;
    /**
     * Non-null only between onActivityCreate and onActivityDestroy.
     */
    @Nullable
    private ZMActivity activity;

    /**
     * Both nodes receive this group as their second argument, so each node can reach the group
     * that owns it.
     */
    public ConfContextGroupSession(@NonNull ConfUIEventsNode parent) {
        this.uiEventsNode = new ConfUIEventsNode(parent, this);
        // The inner-message node has no parent, so this group is the root of its inner-message
        // tree, while the UI node hangs under the given parent.
        this.innerMsgNode = new ConfInnerMsgNode(null, this);
    }

    @Override
    public final void onActivityCreate(@NonNull ZMActivity context, @NonNull ZmContextGroupSessionType sessionType) {
        // CONF_MAIN gets five sessions, including Texture and Immersive. CONF_PLIST and every
        // other type get the same three: Dialog, Tip and View.
        if (sessionType == ZmContextGroupSessionType.CONF_MAIN) {
            // Each session is built on the group's two nodes rather than on nodes of its own.
            sessions.put(ZmUISessionType.Dialog, new NormalDialogSession(
                    uiEventsNode, innerMsgNode));
            sessions.put(ZmUISessionType.Tip, new TipSession(
                    uiEventsNode, innerMsgNode));
            sessions.put(ZmUISessionType.View, new ConfViewSession(
                    uiEventsNode, innerMsgNode));
            sessions.put(ZmUISessionType.Texture, new TextureSession(
                    uiEventsNode, innerMsgNode));
            sessions.put(ZmUISessionType.Immersive, new ImmersiveSession(
                    uiEventsNode, innerMsgNode));
        } else if (sessionType == ZmContextGroupSessionType.CONF_PLIST) {
            sessions.put(ZmUISessionType.Dialog, new NormalDialogSession(
                    uiEventsNode, innerMsgNode));
            // The Tip key holds a TipSession only under CONF_MAIN; here and in the default branch
            // it holds an InvitationSession, so code that fetches the Tip session cannot assume
            // one concrete class.
            sessions.put(ZmUISessionType.Tip, new InvitationSession(
                    uiEventsNode, innerMsgNode));
            sessions.put(ZmUISessionType.View, new ConfViewSession(
                    uiEventsNode, innerMsgNode));
        } else {
            sessions.put(ZmUISessionType.Dialog, new NormalDialogSession(
                    uiEventsNode, innerMsgNode));
            sessions.put(ZmUISessionType.Tip, new InvitationSession(
                    uiEventsNode, innerMsgNode));
            sessions.put(ZmUISessionType.View, new ConfViewSession(
                    uiEventsNode, innerMsgNode));
        }
        ZMLog.d(getClass().getName(), "onActivityCreate context=" + context);
        // The activity is stored after the map is filled but before any session receives
        // onActivityCreate.
        activity = context;
        // All sessions are created above before any of them receives onActivityCreate, and each
        // gets the same session type.
        Collection<BaseSessionContext> values;
        // HashMap values come back in no fixed order, so sessions get lifecycle calls in no
        // guaranteed sequence. No session may depend on another having run first.
        if (!ZmCollectionsUtils.isCollectionEmpty((values = sessions.values()))) {
            for (BaseSessionContext session : values) {
                session.onActivityCreate(context, sessionType);
            }
        }
    }

    /**
     * Before onActivityCreate or after onActivityDestroy the map is empty, so only the log line
     * runs.
     */
    @Override
    public final void onActivityStart(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityStart context=" + context);
        Collection<BaseSessionContext> values;
        if (!ZmCollectionsUtils.isCollectionEmpty((values = sessions.values()))) {
            for (BaseSessionContext session : values) {
                session.onActivityStart(context);
            }
        }
    }

    /**
     * Follows the same fan-out as start, with no return value and no early stop.
     */
    @Override
    public final void onActivityResume(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityResume context=" + context);
        Collection<BaseSessionContext> values;
        if (!ZmCollectionsUtils.isCollectionEmpty((values = sessions.values()))) {
            for (BaseSessionContext session : values) {
                session.onActivityResume(context);
            }
        }
    }

    @Override
    public final void onActivityPause(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityPause context=" + context);
        Collection<BaseSessionContext> values;
        if (!ZmCollectionsUtils.isCollectionEmpty((values = sessions.values()))) {
            for (BaseSessionContext session : values) {
                session.onActivityPause(context);
            }
        }
    }

    /**
     * outState may be null and is passed unchanged to each session, so each session must handle a
     * null bundle itself.
     */
    @Override
    public final void onSaveInstance(@NonNull ZMActivity context, @Nullable Bundle outState) {
        ZMLog.d(getClass().getName(), "onSaveInstance context=" + context);
        Collection<BaseSessionContext> values;
        if (!ZmCollectionsUtils.isCollectionEmpty((values = sessions.values()))) {
            for (BaseSessionContext session : values) {
                session.onSaveInstance(context, outState);
            }
        }
    }

    /**
     * savedInstanceState may be null and is passed to each session as is.
     */
    @Override
    public final void onRestoreInstance(@NonNull ZMActivity context, @Nullable Bundle savedInstanceState) {
        ZMLog.d(getClass().getName(), "onRestoreInstance context=" + context);
        Collection<BaseSessionContext> values;
        if (!ZmCollectionsUtils.isCollectionEmpty((values = sessions.values()))) {
            for (BaseSessionContext session : values) {
                session.onRestoreInstance(context, savedInstanceState);
            }
        }
    }

    /**
     * Returns false when the map is empty or no session consumes the result. Sessions after the
     * consuming one are not called at all.
     */
    @Override
    public final boolean onActivityResult(@NonNull ZMActivity context, int requestCode, int resultCode, @Nullable Intent data) {
        ZMLog.d(getClass().getName(), "onActivityResult context=" + context);
        // Which session gets the first chance to consume follows HashMap order. When two would
        // consume, the winner is not fixed.
        Collection<BaseSessionContext> values;
        if (!ZmCollectionsUtils.isCollectionEmpty((values = sessions.values()))) {
            // the first session that consumes the result stops the dispatch
            for (BaseSessionContext session : values) {
                if (session.onActivityResult(context, requestCode, resultCode, data)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forwards stop to every session; the map and nodes are left intact until destroy.
     */
    @Override
    public final void onActivityStop(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityStop context=" + context);
        Collection<BaseSessionContext> values;
        if (!ZmCollectionsUtils.isCollectionEmpty((values = sessions.values()))) {
            for (BaseSessionContext session : values) {
                session.onActivityStop(context);
            }
        }
    }

    /**
     * The activity reference is dropped last, after sessions and nodes have been cleared.
     */
    @Override
    public final void onActivityDestroy(@NonNull ZMActivity context) {
        ZMLog.d(getClass().getName(), "onActivityDestroy context=" + context);
        Collection<BaseSessionContext> values;
        if (!ZmCollectionsUtils.isCollectionEmpty((values = sessions.values()))) {
            for (BaseSessionContext session : values) {
                session.onActivityDestroy(context);
            }
        }
        // Sessions get their destroy call before the shared nodes they were built on are released.
        uiEventsNode.clearConfUICommands();
        innerMsgNode.clearConfInnerMsgTypes();
        // After this, getUIRouter, getInnerRouter, getRootRouter and getSession return null for
        // session types until the next onActivityCreate.
        sessions.clear();
        activity = null;
    }

    /**
     * Listeners are looked up on the group's own node by cmd.getType(). The result is true if at
     * least one listener returned true and false if none are registered. For example, listeners
     * returning false, true, false give responsed values false, true, true, and all three are
     * still called.
     */
    @Override
    public final <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s mConfUIEventsNode=" + uiEventsNode, cmd.toString());
        // Unlike BaseSessionContext there is no self check. Every listener registered for the type
        // receives the command.
        boolean responsed = false;
        // The lookup uses the group's node, not a session's node, so only listeners registered at
        // group level are reached here.
        HashSet<ConfUIListener> listeners = uiEventsNode.getConfUIExternalEventHandlers(cmd.getType());
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfUIListener listener : listeners) {
                // The listener call sits before || so all listeners run even after one has handled
                // the command.
                responsed = listener.handleUICommand(cmd) || responsed;
            }
        }
        return responsed;
    }

    /**
     * The lookup key is the fixed USER_STATUS_CHANGED type rather than userCmd, which is passed
     * through to the listeners untouched. The combining rule is the same as in handleUICommand.
     */
    @Override
    public final boolean onUserStatusChanged(int userCmd, long userId, int userAction) {
        ZMLog.d(getClass().getName(), "onUserStatusChanged cmd=%d userId=%d userAction=%d mConfUIEventsNode=" + uiEventsNode, userCmd, userId, userAction);
        boolean responsed = false;
        HashSet<ConfUIListener> listeners = uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.USER_STATUS_CHANGED);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfUIListener listener : listeners) {
                responsed = listener.onUserStatusChanged(userCmd, userId, userAction) || responsed;
            }
        }
        return responsed;
    }

    /**
     * Listeners registered under USERS_STATUS_CHANGED each receive the same userIDs list object.
     */
    @Override
    public final boolean onUsersStatusChanged(boolean largeGroup, int userCmd,
                                              @NonNull List<Long> userIDs) {
        ZMLog.d(getClass().getName(), "onUsersStatusChanged isLargeGroup=%b userCmd=%d mConfUIEventsNode=" + uiEventsNode, largeGroup, userCmd);
        // Logs the full id list in addition to the summary line above.
        ZmCollectionsUtils.print("onUsersStatusChanged userIds",userIDs );
        boolean responsed = false;
        HashSet<ConfUIListener> listeners = uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.USERS_STATUS_CHANGED);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfUIListener listener : listeners) {
                responsed = listener.onUsersStatusChanged(largeGroup, userCmd, userIDs) || responsed;
            }
        }
        return responsed;
    }

    /**
     * Listeners registered under USER_EVENTS each receive the same userEvents list. The result is
     * true if any of them handled the events.
     */
    @Override
    public final boolean onUserEvents(boolean largeGroup, int userCmd,
                                      @NonNull List<ConfUserEvent> userEvents) {
        ZMLog.d(getClass().getName(), "onUserEvents isLargeGroup=%b eventType=%d mConfUIEventsNode=" + uiEventsNode, largeGroup, userCmd);
        ZmCollectionsUtils.print("onUserEvents", userEvents);
        boolean responsed = false;
        HashSet<ConfUIListener> listeners = uiEventsNode.getConfUIExternalEventHandlers(ZmConfUICmdType.USER_EVENTS);
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfUIListener listener : listeners) {
                responsed = listener.onUserEvents(largeGroup, userCmd, userEvents) || responsed;
            }
        }
        return responsed;
    }

    /**
     * Uses the inner-message node and msg.getType() as the key. Every matching listener runs, and
     * the result is true if any of them returned true.
     */
    @Override
    public final  <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
        ZMLog.d(getClass().getName(), "handleInnerMsg msg=%s mConfInnerMsgNode=" + innerMsgNode, msg.toString());
        boolean responsed = false;
        HashSet<ConfInnerMsgListener> listeners = innerMsgNode.getConfInnerEventHandlers(msg.getType());
        if (!ZmCollectionsUtils.isCollectionEmpty(listeners)) {
            for (ConfInnerMsgListener listener : listeners) {
                responsed = listener.handleInnerMsg(msg) || responsed;
            }
        }
        return responsed;
    }

    @Nullable
    @Override
    public final ConfUICmdRouter getUIRouter(@NonNull ZmUISessionType type) {
        // Context resolves to the group's own node, and any other type goes to its session's node.
        // A type with no session, such as Texture outside CONF_MAIN or any type after destroy,
        // logs an error and yields null.
        if (type != ZmUISessionType.Context) {
            BaseSessionContext c = sessions.get(type);
            if (c != null) {
                return c.getUiEventsNode();
            } else {
                ZMLog.e(TAG, "getConfUIEventsNode exception");
                return null;
            }
        }
        return uiEventsNode;
    }

    /**
     * Mirrors getUIRouter for inner messages. Context resolves to the group's innerMsgNode, and
     * any type without a session logs an error and yields null.
     */
    @Nullable
    @Override
    public final ConfInnerMsgRouter getInnerRouter(@NonNull ZmUISessionType type) {
        if (type != ZmUISessionType.Context) {
            BaseSessionContext c = sessions.get(type);
            if (c != null) {
                return c.getInnerMsgNode();
            } else {
                ZMLog.e(TAG, "getConfInnerMsgNode exception");
                return null;
            }
        }
        return innerMsgNode;
    }

    /**
     * Returns null whenever no View session is stored, which is the case before onActivityCreate
     * and after onActivityDestroy.
     */
    @Nullable
    @Override
    public final ConfRootRouter getRootRouter() {
        // The cast holds because every branch of onActivityCreate stores a ConfViewSession under
        // View.
        ConfViewSession view = (ConfViewSession) sessions.get(ZmUISessionType.View);
        if (view != null) {
            return view.getRootRouter();
        }
        return null;
    }

    /**
     * Returns null outside the window between create and destroy.
     */
    @Nullable
    private ZMActivity getActivity() {
        return activity;
    }

    /**
     * Returns null for types not created for this group type.
     */
    @Nullable
    protected final BaseSessionContext getSession(@NonNull ZmUISessionType type) {
        // Context is never used as a key, so getSession(Context) returns null, even though the
        // router getters resolve Context to this group's nodes.
        return sessions.get(type);
    }
}
