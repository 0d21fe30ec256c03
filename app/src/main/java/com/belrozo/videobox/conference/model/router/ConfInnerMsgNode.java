/*
 * Keeps, per inner message type, the set of listeners registered at one node and mirrors those
 * registrations up a chain of parent nodes. When a listener subscribes to a type here, this node's
 * own handler is subscribed to that type at the parent, and so on until a node lacks a parent or a
 * handler. Removal climbs the same way but only for types whose set became empty.
 * getConfInnerEventHandlers hands out a copy of one type's listeners, and clearConfInnerMsgTypes
 * withdraws the whole node from its parent. Every mutating method throws unless called on the main
 * thread.
 */
package com.belrozo.videobox.conference.model.router;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.listener.ConfInnerMsgListener;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

/**
 * 传递的消息，内部不做过滤.
 */
public final class ConfInnerMsgNode implements ConfInnerMsgRouter {
    private static final String TAG = "ZmConfInnerMsgNode";
    /**
     * 按类型登记的消息处理器.
     */
    @NonNull
    private HashMap<ZmConfInnerMsgType, HashSet<ConfInnerMsgListener>> handlersByType = new HashMap<>();
    /**
     * 当前的外部消息处理器.
     */
    @Nullable
    private ConfInnerMsgListener handler;
    /**
     * 上个等级的Node.
     */
    @Nullable
    private ConfInnerMsgNode parentNode;

    /**
     * Only stores the links; nothing is registered with the parent until a listener is added. A
     * null parent or null handler makes this node the top of its chain.
     */
    public ConfInnerMsgNode(@Nullable ConfInnerMsgNode parentNode, @Nullable ConfInnerMsgListener handler) {
        this.parentNode = parentNode;
        this.handler = handler;
    }

    /**
     * 添加 多个{@link #addConfInnerMsgType} 的增强方法,避免外部循环调用.
     *
     * @param msgTypes ZmConfInnerMsgType 待添加的消息类型集合.
     */
    @Override
    public final void addConfInnerMsgTypes(@NonNull ConfInnerMsgListener handler,
                                           @NonNull Set<ZmConfInnerMsgType> msgTypes) {
        // Walks upward one node per loop pass. Example: child C with handler hC under root R;
        // adding A for {X, Y} puts A in C's sets for X and Y, then hC in R's sets for X and Y,
        // then stops because R has no parent.
        ConfInnerMsgNode node = this;
        while (true) {
            ZMLog.i(TAG, "addConfInnerMsgTypes, handler=" + handler);
            // Checked before any map is touched, so an off-main-thread call throws without partial
            // changes.
            if (ZmAppUtils.isMainThread()) {
                // 类型为空
                if (ZmCollectionsUtils.isCollectionEmpty(msgTypes)) {
                    return;
                }
                for (ZmConfInnerMsgType msgType : msgTypes) {
                    HashSet<ConfInnerMsgListener> handlers =
                            node.handlersByType.get(msgType);
                    if (handlers == null) {
                        handlers = new HashSet<ConfInnerMsgListener>();
                        node.handlersByType.put(msgType, handlers);
                    }
                    // Sets ignore duplicates: adding the same listener twice leaves one entry, and
                    // a single removal then drops it.
                    handlers.add(handler);
                }
                if (node.parentNode == null || node.handler == null) {
                    break;
                }
                // 以当前Node的处理器向上级注册
                handler = node.handler;
                node = node.parentNode;
            } else {
                throw new IllegalThreadStateException("addConfInnerMsgTypes is not called from main thread");
            }
        }
    }

    /**
     * {@link #removeConfInnerMsgType} 的增强方法,避免外部循环调用.
     *
     * @param msgTypes ZmConfInnerMsgType 待移除的消息类型集合.
     */
    @Override
    public final void removeConfInnerMsgTypes(@NonNull ConfInnerMsgListener handler,
                                              @NonNull Set<ZmConfInnerMsgType> msgTypes) {
        ConfInnerMsgNode node = this;
        while (true) {
            ZMLog.i(TAG, "removeConfInnerMsgTypes, handler=" + handler);
            if (ZmAppUtils.isMainThread()) {
                // 类型为空
                if (ZmCollectionsUtils.isCollectionEmpty(msgTypes)) {
                    return;
                }
                // Collects only the types that lose their last listener at this node; only these
                // must be withdrawn from the parent.
                HashSet<ZmConfInnerMsgType> cleanedTypes = new HashSet<>(); // 需要向上级去除的集合
                for (ZmConfInnerMsgType msgType : msgTypes) {
                    HashSet<ConfInnerMsgListener> handlers = node.handlersByType.get(msgType);
                    if (handlers == null || handlers.isEmpty()) {
                        // A type with no set at this node is skipped, so removing something never
                        // registered is harmless.
                        continue;
                    }
                    handlers.remove(handler);
                    if (handlers.isEmpty()) {
                        node.handlersByType.remove(msgType);
                        cleanedTypes.add(msgType);
                    }
                }
                // Example: C has A and B for X. Removing A leaves {B}, nothing is cleaned and R
                // keeps hC for X. Removing B then empties X, so hC is removed from R's set for X.
                if (cleanedTypes.isEmpty()
                    || node.parentNode == null
                    || node.handler == null) {
                    break;
                }
                // Narrowing to the emptied types stops the parent from dropping types that other
                // listeners at this node still need.
                msgTypes = cleanedTypes;
                handler = node.handler;
                node = node.parentNode;
            } else {
                throw new IllegalThreadStateException("removeConfInnerMsgTypes is not called from main thread");
            }
        }
    }

    /**
     * Session注册自己关注的类型.
     *
     * @param msgType ZmConfInnerMsgType.
     */
    @Override
    public final void addConfInnerMsgType(@NonNull ConfInnerMsgListener handler,
                                          @NonNull ZmConfInnerMsgType msgType) {
        ConfInnerMsgNode node = this;
        while (true) {
            ZMLog.i(TAG, "addConfInnerMsgType, handler=" + handler);
            if (ZmAppUtils.isMainThread()) {
                HashSet<ConfInnerMsgListener> handlers =
                        node.handlersByType.get(msgType);
                if (handlers == null) {
                    handlers = new HashSet<ConfInnerMsgListener>();
                    node.handlersByType.put(msgType, handlers);
                }
                handlers.add(handler);
                if (node.parentNode == null || node.handler == null) {
                    break;
                }
                handler = node.handler;
                node = node.parentNode;
            } else {
                throw new IllegalThreadStateException("addConfInnerMsgType is not called from main thread");
            }
        }
    }

    /**
     * 移除关注的特定类型.
     *
     * @param msgType ZmConfInnerMsgType.
     */
    @Override
    public final void removeConfInnerMsgType(@NonNull ConfInnerMsgListener handler,
                                             @NonNull ZmConfInnerMsgType msgType) {
        ConfInnerMsgNode node = this;
        while (true) {
            ZMLog.i(TAG, "removeConfInnerMsgType, handler=" + handler);
            if (ZmAppUtils.isMainThread()) {
                HashSet<ConfInnerMsgListener> handlers = node.handlersByType.get(msgType);
                // Nothing registered for this type here, so there is nothing to withdraw further
                // up.
                if (handlers == null || handlers.isEmpty()) {
                    return;
                }
                handlers.remove(handler);
                // Other listeners still want this type at this node, so the parent's registration
                // must stay.
                if (!handlers.isEmpty()) {
                    return;
                }
                node.handlersByType.remove(msgType);
                if (node.parentNode == null || node.handler == null) {
                    break;
                }
                handler = node.handler;
                node = node.parentNode;
            } else {
                throw new IllegalThreadStateException("removeConfInnerMsgType is not called from main thread");
            }
        }
    }

    /**
     * 获取指定类型的会议内事件处理器.
     *
     * @param msgType ZmConfInnerMsgType.
     * @return 结果集合.
     */
    @Nullable
    public final HashSet<ConfInnerMsgListener> getConfInnerEventHandlers(
            @NonNull ZmConfInnerMsgType msgType) {
        HashSet<ConfInnerMsgListener> handlers = handlersByType.get(msgType);
        if (handlers != null && !handlers.isEmpty()) {
            ZMLog.i(TAG, "getConfInnerEventHandlers, type=%s handlers size=%d",
                    msgType.name(), handlers.size());
            // Returns a copy so callers can dispatch while listeners add or remove themselves
            // without disturbing the iteration.
            return new HashSet<>(handlers);
        }
        // Null, not an empty set, when no listener is registered for the type.
        return null;
    }

    /**
     * 清空会议内事件.
     * 先从上级Node移除本Node登记的类型,再清空当前的数据.
     */
    public final void clearConfInnerMsgTypes() {
        ZMLog.i(TAG, "clearConfInnerMsgTypes, handler");
        if (ZmAppUtils.isMainThread()) {
            if (parentNode != null
                && handler != null
                && !handlersByType.isEmpty()) {
                // Must run before the clear below: keySet is a live view, and clearing first would
                // leave nothing to withdraw, so the parent would keep this node's handler.
                parentNode.removeConfInnerMsgTypes(handler, handlersByType.keySet());
            }
            handlersByType.clear();
        } else {
            throw new IllegalThreadStateException("clearConfInnerMsgTypes is not called from main thread");
        }
    }
}
