/*
 * Keeps a tree of nodes that record which handlers want which conference UI commands. Each node
 * maps a command type to its set of handlers. When a command gains a handler at a node that has
 * both a parent and its own session, that session is registered with the parent for the same
 * command, so every ancestor knows what is wanted anywhere below it. Removal travels up only for
 * commands whose handler set became empty. Mutating methods expect the main thread, since the map
 * has no locking.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * 作用<br>
 * 用父子节点的方式，实现了累积状态的广播。 这样所有接受广播的终点，可以知道所有需要外部的事件(有多处可能是冗余的)
 */
public class ConfUIEventsNode implements ConfUICmdListener {

    private static final String TAG = "ZmConfUIEventsNode";

    /**
     * Null for a root node. When either this field or session is null, nothing is forwarded
     * upward.
     */
    @Nullable
    private ConfUIEventsNode parentNode = null;
    @Nullable
    private UICommandHandler session = null;
    // handlers registered for each conf ui command
    @NonNull
    private HashMap<ZmConfUICmdType, HashSet<UICommandHandler>> handlersByCommand = new HashMap<>();

    public ConfUIEventsNode(@Nullable ConfUIEventsNode parentNode, @Nullable UICommandHandler session) {
        this.parentNode = parentNode;
        this.session = session;
    }

    @Override
    public void addConfUICmdTypes(@NonNull UICommandHandler session, @NonNull Set<ZmConfUICmdType> commands) {
        ZMLog.i(TAG, "addConfUICommands, session=" + session);

        // Off the main thread the violation is reported through ZmExceptionDumpUtils.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addConfUICommands is not called from main thread");
        }

        if (ZmCollectionsUtils.isCollectionEmpty(commands)) {
            return;
        }

        for (ZmConfUICmdType cmd : commands) {
            HashSet<UICommandHandler> sessions = handlersByCommand.get(cmd);
            if (sessions == null) {
                sessions = new HashSet<>();
                handlersByCommand.put(cmd, sessions);
            }
            sessions.add(session);
        }

        if (this.parentNode != null && this.session != null) {
            // The full set is forwarded even for commands already known here, and the parent's
            // HashSet ignores the duplicate session. Example: handler H1 adds {A, B} to child C
            // with session S, so C holds A->{H1}, B->{H1} and the parent holds A->{S}, B->{S}. If
            // H2 then adds {A}, the parent is unchanged.
            this.parentNode.addConfUICmdTypes(this.session, commands);
        }
    }

    @Override
    public void removeConfUICmdTypes(@NonNull UICommandHandler session, @NonNull Set<ZmConfUICmdType> commands) {
        ZMLog.i(TAG, "removeConfUICommands, session=" + session);

        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("removeConfUICommands is not called from main thread");
        }

        if (ZmCollectionsUtils.isCollectionEmpty(commands)) {
            return;
        }

        // Collects only the commands that lost their last handler here, so the parent stays
        // subscribed to the rest. Continuing the example, H1 removing {A, B} leaves A->{H2}, drops
        // B, and sends only {B} upward.
        HashSet<ZmConfUICmdType> emptyCommands = new HashSet<>();
        for (ZmConfUICmdType cmd : commands) {
            HashSet<UICommandHandler> sessions = handlersByCommand.get(cmd);
            if (sessions == null || sessions.isEmpty()) {
                continue;
            }

            // Removing a handler that was never registered changes nothing and sends nothing
            // upward.
            sessions.remove(session);
            if (sessions.isEmpty()) {
                //当前节点的list已经为空，需要从parent的list中删除，否则parent
                //会一直认为需要处理这种事件
                handlersByCommand.remove(cmd);
                emptyCommands.add(cmd);
            }
        }

        if (!emptyCommands.isEmpty()) {
            if (this.parentNode != null && this.session != null) {
                this.parentNode.removeConfUICmdTypes(this.session, emptyCommands);
            }
        }
    }

    @Override
    public void addConfUICmdType(@NonNull UICommandHandler session, @NonNull ZmConfUICmdType cmd) {
        ZMLog.i(TAG, "addConfUICommand, session=" + session);

        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addConfUICommand is not called from main thread");
        }

        HashSet<UICommandHandler> sessions = handlersByCommand.get(cmd);
        if (sessions == null) {
            sessions = new HashSet<>();
            handlersByCommand.put(cmd, sessions);
        }

        sessions.add(session);

        if (this.parentNode != null && this.session != null) {
            // Single-command form of the same upward registration; a repeated add leaves the
            // parent's set unchanged.
            this.parentNode.addConfUICmdType(this.session, cmd);
        }
    }

    @Override
    public void removeConfUICmdType(@NonNull UICommandHandler session, @NonNull ZmConfUICmdType cmd) {
        ZMLog.i(TAG, "removeConfUICommand, session=" + session);

        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("removeConfUICommand is not called from main thread");
        }

        HashSet<UICommandHandler> sessions = handlersByCommand.get(cmd);
        if (sessions == null || sessions.isEmpty()) {
            return;
        }

        sessions.remove(session);
        if (sessions.isEmpty()) {
            //当前节点的list已经为空，需要从parent的list中删除，否则parent
            //会一直认为需要处理这种事件
            handlersByCommand.remove(cmd);

            if (this.parentNode != null && this.session != null) {
                this.parentNode.removeConfUICmdType(this.session, cmd);
            }
        }
    }

    @Nullable
    public HashSet<UICommandHandler> getConfUIExternalEventHandlers(@NonNull ZmConfUICmdType cmd) {
        HashSet<UICommandHandler> result = null;
        HashSet<UICommandHandler> sessions = handlersByCommand.get(cmd);
        if (sessions != null && !sessions.isEmpty()) {
            ZMLog.i(TAG, "getConfUIExternalEventHandlers, type=%s handlers size=%d", cmd.name(), sessions.size());
            // Returns a copy, so callers can iterate while handlers unregister themselves. Returns
            // null rather than an empty set when nothing is registered. Unlike the mutators, this
            // method has no main-thread check.
            result = new HashSet<>(sessions);
        }
        return result;
    }

    public void clearConfUICommands() {
        ZMLog.i(TAG, "clearConfUICommands, session=");

        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("clearConfUICommands is not called from main thread");
        }

        if (parentNode != null && session != null && !handlersByCommand.isEmpty()) {
            // The parent must be told before the map is cleared, because keySet is a live view of
            // this map and would be empty afterwards.
            parentNode.removeConfUICmdTypes(session, handlersByCommand.keySet());
        }

        handlersByCommand.clear();
    }

    public boolean hasConfUICommands() {
        return !handlersByCommand.isEmpty();
    }
}
