/*
 * Keeps, per UI command type, the listeners registered at one node and mirrors each registration
 * to a parent node under this node's own handler, climbing until a node lacks a parent or handler.
 * Removal climbs too, but only for types that lost their last listener here, so a parent stays
 * subscribed while anything at this node still needs a type. getConfUIExternalEventHandlers
 * returns a copy of one type's listeners, clearConfUICommands withdraws this node from its parent,
 * and hasConfUICommands tells whether anything remains. All add, remove and clear methods throw
 * IllegalThreadStateException off the main thread.
 */
package com.belrozo.videobox.conference.model.router;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.listener.ConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

/**
 * Ui传递的消息，内部不做过滤.
 */
public final class ConfUIEventsNode implements ConfUICmdRouter {
    private static final String TAG = "ZmConfUIEventsNode";
    /**
     * 按类型登记的消息处理器.
     */
    @NonNull
    private HashMap<ZmConfUICmdType, HashSet<ConfUIListener>> handlersByType = new HashMap<>();

    /**
     * 当前的外部消息处理器.
     */
    @Nullable
    private ConfUIListener handler;

    /**
     * 上个等级的Node.
     */
    @Nullable
    private ConfUIEventsNode parentNode;

    /**
     * Linking does not register anything upward; propagation happens only when commands are added.
     */
    public ConfUIEventsNode(@Nullable ConfUIEventsNode parentNode, @Nullable ConfUIListener handler) {
        this.parentNode = parentNode;
        this.handler = handler;
    }

    /**
     * 添加多个{@link #addConfUICommand} 的增强方法,避免外部循环调用.
     *
     * @param cmdTypes ZmConfUICmdType.
     */
    @Override
    public final void addConfUICommands(@NonNull ConfUIListener session,
                                        @NonNull Set<ZmConfUICmdType> cmdTypes) {
        // One pass per level: register at this node, then register this node's handler at the
        // parent with the same types.
        ConfUIEventsNode node = this;
        while (true) {
            ZMLog.i(TAG, "addConfUICommands, session=" + session);
            // Thread is checked before the empty test and before any map change, so a wrong-thread
            // call leaves every node untouched.
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("addConfUICommands is not called from main thread");
            } else if (ZmCollectionsUtils.isCollectionEmpty(cmdTypes)) { // 类型为空
                return;
            }
            for (ZmConfUICmdType cmdType : cmdTypes) {
                HashSet<ConfUIListener> sessions =
                        node.handlersByType.get(cmdType);
                if (sessions == null) {
                    sessions = new HashSet<>();
                    node.handlersByType.put(cmdType, sessions);
                }
                sessions.add(session);
            }
            // Stops at the root, or at a node with no handler of its own, since there is no
            // listener to register upward.
            if (node.parentNode == null || node.handler == null) {
                return;
            }
            // 以当前Node的处理器向上级注册
            session = node.handler;
            node = node.parentNode;
        }
    }

    /**
     * {@link #removeConfUICommand} 的增强方法,避免外部循环调用.
     *
     * @param cmdTypes ZmConfUICmdType.
     */
    @Override
    public final void removeConfUICommands(@NonNull ConfUIListener session,
                                           @NonNull Set<ZmConfUICmdType> cmdTypes) {
        ConfUIEventsNode node = this;
        while (true) {
            ZMLog.i(TAG, "removeConfUICommands, session=" + session);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("removeConfUICommands is not called from main thread");
            } else if (ZmCollectionsUtils.isCollectionEmpty(cmdTypes)) { // 类型为空
                return;
            }
            // Only types whose listener set became empty here go upward, so the parent keeps types
            // still in use at this node.
            HashSet<ZmConfUICmdType> cleanedTypes = new HashSet<>(); // 需要向上级去除的集合
            for (ZmConfUICmdType cmdType : cmdTypes) {
                HashSet<ConfUIListener> sessions = node.handlersByType.get(cmdType);
                if (sessions == null || sessions.isEmpty()) {
                    continue;
                }
                sessions.remove(session);
                if (sessions.isEmpty()) {
                    node.handlersByType.remove(cmdType);
                    cleanedTypes.add(cmdType);
                }
            }
            // Example: sessions S1 and S2 both want command T at a child with handler H. Removing
            // S1 leaves S2, nothing is cleaned, and the parent keeps H for T; removing S2 later
            // cleans T and removes H from the parent's set.
            if (cleanedTypes.isEmpty() || node.parentNode == null || node.handler == null) {
                return;
            }
            cmdTypes = cleanedTypes;
            session = node.handler;
            node = node.parentNode;
        }
    }

    /**
     * Session注册自己关注的外部cmd.
     *
     * @param cmdType ZmConfUICmdType
     */
    @Override
    public final void addConfUICommand(@NonNull ConfUIListener session,
                                       @NonNull ZmConfUICmdType cmdType) {
        ConfUIEventsNode node = this;
        while (true) {
            ZMLog.i(TAG, "addConfUICommand, session=" + session);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("addConfUICommand is not called from main thread");
            }
            HashSet<ConfUIListener> sessions =
                    node.handlersByType.get(cmdType);
            if (sessions == null) {
                sessions = new HashSet<>();
                node.handlersByType.put(cmdType, sessions);
            }
            // A repeated add of the same session has no effect, since the set holds it once.
            sessions.add(session);
            if (node.parentNode == null || node.handler == null) {
                return;
            }
            session = node.handler;
            node = node.parentNode;
        }
    }

    /**
     * 移除关注的特定cmd.
     *
     * @param cmdType ZmConfUICmdType
     */
    @Override
    public final void removeConfUICommand(@NonNull ConfUIListener session,
                                          @NonNull ZmConfUICmdType cmdType) {
        ConfUIEventsNode node = this;
        while (true) {
            ZMLog.i(TAG, "removeConfUICommand, session=" + session);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("removeConfUICommand is not called from main thread");
            }
            HashSet<ConfUIListener> sessions = node.handlersByType.get(cmdType);
            if (sessions == null || sessions.isEmpty()) {
                return;
            }
            sessions.remove(session);
            // Another session still needs this command here, so removal ends without touching the
            // parent.
            if (!sessions.isEmpty()) {
                return;
            }
            node.handlersByType.remove(cmdType);
            if (node.parentNode == null || node.handler == null) {
                return;
            }
            session = node.handler;
            node = node.parentNode;
        }
    }

    /**
     * 获取指定类型的会议内外部事件处理器.
     *
     * @param type CMD类型.
     * @return 会议内外部事件处理器.
     */
    @Nullable
    public final HashSet<ConfUIListener> getConfUIExternalEventHandlers(
            @NonNull ZmConfUICmdType type) {
        HashSet<ConfUIListener> handlers = handlersByType.get(type);
        if (handlers != null && !handlers.isEmpty()) {
            ZMLog.i(TAG, "getConfUIExternalEventHandlers, type=%s handlers size=%d",
                    type.name(), handlers.size());
            // A copy, so dispatch can iterate while sessions register or unregister; null is
            // returned instead of an empty set.
            return new HashSet<>(handlers);
        }
        return null;
    }

    /**
     * 清空外部事件.
     */
    public final void clearConfUICommands() {
        ZMLog.i(TAG, "clearConfUICommands, session=");
        if (ZmAppUtils.isMainThread()) {
            if (parentNode != null && handler != null && !handlersByType.isEmpty()) {
                // Withdraws this node's handler from the parent for every type it holds before the
                // local map is cleared; the keySet view would be empty if the order were reversed.
                parentNode.removeConfUICommands(handler, handlersByType.keySet());
            }
            handlersByType.clear();
        } else {
            throw new IllegalThreadStateException("clearConfUICommands is not called from main thread");
        }
    }

    /**
     * 当前是否还有事件.
     */
    public final boolean hasConfUICommands() {
        // True while any command type still has a set here; the remove paths delete emptied sets,
        // so a remaining key means at least one listener.
        return !handlersByType.isEmpty();
    }
}
