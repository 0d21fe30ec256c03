/*
 * Keeps a per-node map from inner message type to the set of handlers for that type, and passes
 * interest up a chain of nodes. Each add also registers this node's own handler for the same types
 * at the parent. A removal reaches the parent only for types whose local set became empty, so the
 * parent keeps this node registered while any local handler still wants the type. The mutating
 * methods call throwIllegalThreadStateException when run off the main thread.
 * getConfInnerEventHandlers hands out a copy of a type's set.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * Conf inner msg node. Keeps message handlers by message type and forwards
 * registration changes to its parent node.
 */
public class ConfInnerMsgNode implements IConfInnerMsgNode {

    /**
     * logcat tag
     */
    private static final String TAG = "ZmConfInnerMsgNode";

    /**
     * parent node
     */
    @Nullable
    private ConfInnerMsgNode parent;

    /**
     * message handler under which this node registers at the parent node
     */
    @Nullable
    private InnerMsgHandler handler;

    /**
     * message handlers by message type.
     */
    @NonNull
    private HashMap<ZmConfInnerMsgType, HashSet<InnerMsgHandler>> handlersByType = new HashMap<>();

    /**
     * Parent and handler may each be null. Propagation happens only when both are set, so a root
     * node, or a node built without a handler, keeps its registrations local.
     */
    public ConfInnerMsgNode(@Nullable ConfInnerMsgNode parent, @Nullable InnerMsgHandler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    /**
     * add inner message type this node is interested to.
     */
    @Override
    public void addConfInnerMsgTypes(@NonNull InnerMsgHandler msgHandler, @NonNull Set<ZmConfInnerMsgType> types) {
        ZMLog.i(TAG, "addConfInnerMsgTypes, handler=" + msgHandler);
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addConfInnerMsgTypes is not called from main thread");
        }

        // An empty type set returns before any change, and the parent is not told.
        if (ZmCollectionsUtils.isCollectionEmpty(types)) {
            return;
        }

        for (ZmConfInnerMsgType type : types) {
            HashSet<InnerMsgHandler> handlerList = handlersByType.get(type);
            if (handlerList == null) {
                handlerList = new HashSet<>();
                handlersByType.put(type, handlerList);
            }
            // HashSet ignores a repeated add, so registering the same handler twice for a type
            // keeps one entry, and a single later remove clears it.
            handlerList.add(msgHandler);
        }

        // Every call forwards all given types, even types that already had handlers. The parent's
        // set holds this node's handler once per type, so the repeats add no entries there.
        if (parent != null && handler != null) {
            parent.addConfInnerMsgTypes(handler, types);
        }
    }

    /**
     * remove inner message type which this handler is interested to.
     */
    @Override
    public void removeConfInnerMsgTypes(@NonNull InnerMsgHandler msgHandler, @NonNull Set<ZmConfInnerMsgType> types) {
        ZMLog.i(TAG, "removeConfInnerMsgTypes, handler=" + msgHandler);
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("removeConfInnerMsgTypes is not called from main thread");
        }

        if (ZmCollectionsUtils.isCollectionEmpty(types)) {
            return;
        }

        // Collects only the types whose sets became empty here. Example: with handlers A and B on
        // type X, removing A leaves B, so X is not forwarded and the parent keeps this node
        // registered for X.
        HashSet<ZmConfInnerMsgType> needRemoveTypes = new HashSet<>();
        for (ZmConfInnerMsgType type : types) {
            HashSet<InnerMsgHandler> handlerList = handlersByType.get(type);
            if (handlerList == null || handlerList.isEmpty()) {
                continue;
            }
            handlerList.remove(msgHandler);
            if (handlerList.isEmpty()) {
                // Dropping the emptied set keeps the map's key set equal to the types that have at
                // least one handler, which clearConfInnerMsgTypes relies on.
                handlersByType.remove(type);
                needRemoveTypes.add(type);
            }
        }

        if (needRemoveTypes.isEmpty()) {
            // no type became empty, don't notify parent
            return;
        }

        if (parent != null && handler != null) {
            parent.removeConfInnerMsgTypes(handler, needRemoveTypes);
        }
    }

    /**
     * add inner message type this node is interested to.
     */
    @Override
    public void addConfInnerMsgType(@NonNull InnerMsgHandler msgHandler, @NonNull ZmConfInnerMsgType type) {
        ZMLog.i(TAG, "addConfInnerMsgType, handler=" + msgHandler);
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addConfInnerMsgType is not called from main thread");
        }
        HashSet<InnerMsgHandler> handlerList = handlersByType.get(type);
        if (handlerList == null) {
            handlerList = new HashSet<>();
            handlersByType.put(type, handlerList);
        }
        handlerList.add(msgHandler);

        // Forwarded on every add, as in addConfInnerMsgTypes.
        if (parent != null && handler != null) {
            parent.addConfInnerMsgType(handler, type);
        }
    }

    /**
     * remove inner message type which this handler is interested to.
     */
    @Override
    public void removeConfInnerMsgType(@NonNull InnerMsgHandler msgHandler, @NonNull ZmConfInnerMsgType type) {
        ZMLog.i(TAG, "removeConfInnerMsgType, handler=" + msgHandler);
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("removeConfInnerMsgType is not called from main thread");
        }

        HashSet<InnerMsgHandler> handlerList = handlersByType.get(type);
        if (handlerList == null || handlerList.isEmpty()) {
            return;
        }
        handlerList.remove(msgHandler);
        if (handlerList.isEmpty()) {
            handlersByType.remove(type);
            // Only the removal of a type's last handler reaches the parent, matching the set
            // version.
            if (parent != null && handler != null) {
                parent.removeConfInnerMsgType(handler, type);
            }
        }
    }

    @Nullable
    public HashSet<InnerMsgHandler> getConfInnerEventHandlers(@NonNull ZmConfInnerMsgType type) {
        HashSet<InnerMsgHandler> set =  handlersByType.get(type);
        if (set == null || set.isEmpty()) {
            return null;
        }
        ZMLog.i(TAG, "getConfInnerEventHandlers, type=%s handlers size=%d", type.name(), set.size());
        // Returns a copy, so a caller iterating it is unaffected when handlers are added or
        // removed meanwhile. A missing or empty set gives null, not an empty set.
        return new HashSet<>(set);
    }

    public void clearConfInnerMsgTypes() {
        ZMLog.i(TAG, "clearConfInnerMsgTypes, handler");
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("clearConfInnerMsgTypes is not called from main thread");
        }
        // The parent is told before clear() because keySet is a live view that clear() would
        // empty. The parent receives that view itself while it is still full.
        if (parent != null && handler != null && !handlersByType.isEmpty()) {
            parent.removeConfInnerMsgTypes(handler, handlersByType.keySet());
        }
        handlersByType.clear();
    }
}
