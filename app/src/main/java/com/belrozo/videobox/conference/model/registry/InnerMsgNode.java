/*
 * Node in a tree of inner-message registries: each node maps message types to the listeners
 * registered for them, and when it has both a parent and its own handler it registers that handler
 * with the parent for every type any of its listeners wants. Registration therefore flows upward,
 * so a type is held by a node only if some listener at or below it asked for that type. Add,
 * remove and clear must run on the main thread and throw IllegalThreadStateException otherwise;
 * getInnerMsgHandlers hands out a copy of one type's listeners.
 */
package com.belrozo.videobox.conference.model.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.handler.InnerMsgListener;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

public class InnerMsgNode implements InnerMsgRegistry {

  private static final String TAG = "ZmConfInnerMsgNode";

  /**
   * Null for a root node, which forwards nothing upward.
   */
  @Nullable
  private InnerMsgNode parent;

  /**
   * A type is removed once its set becomes empty, so a key that is present always has at least one
   * listener.
   */
  @NonNull
  private HashMap<ZmConfInnerMsgType, HashSet<InnerMsgListener>> handlers = new HashMap<>();

  /**
   * This node's own listener, the one registered with the parent; not the same as the handler
   * parameters of the methods below, which are listeners of this node.
   */
  @Nullable
  private InnerMsgListener handler;

  public InnerMsgNode(@Nullable InnerMsgNode parent,
      @Nullable InnerMsgListener handler) {
    this.parent = parent;
    this.handler = handler;
  }

  @Override
  public void addInnerMsgTypes(@NonNull InnerMsgListener handler,
      @NonNull Set<ZmConfInnerMsgType> confProcessTypes) {
    ZMLog.i(TAG, "addConfInnerMsgTypes, handler=" + handler);
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "addConfInnerMsgTypes is not called from main thread");
    }
    if (ZmCollectionsUtils.isCollectionEmpty(confProcessTypes)) {
      return;
    }
    for (ZmConfInnerMsgType zmConfInnerMsgType : confProcessTypes) {
      HashSet<InnerMsgListener> handlerSet = handlers
          .get(zmConfInnerMsgType);
      if (handlerSet == null) {
        handlerSet = new HashSet<>();
        handlers.put(zmConfInnerMsgType, handlerSet);
      }
      handlerSet.add(handler);
    }
    // Forwards the whole set every time; the parent stores HashSets, so re-adding this node's
    // handler for a type it already holds changes nothing.
    if (parent != null && this.handler != null) {
      parent.addInnerMsgTypes(this.handler, confProcessTypes);
    }
  }

  @Override
  public void removeInnerMsgTypes(@NonNull InnerMsgListener handler,
      @NonNull Set<ZmConfInnerMsgType> confProcessTypes) {
    ZMLog.i(TAG, "removeConfInnerMsgTypes, handler=" + handler);
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "removeConfInnerMsgTypes is not called from main thread");
    }
    if (ZmCollectionsUtils.isCollectionEmpty(confProcessTypes)) {
      return;
    }
    // Collects only types whose last listener left here, because the parent must keep this node's
    // handler for a type while any listener here still wants it.
    HashSet<ZmConfInnerMsgType> confProcessTypeRemoved = new HashSet<>();
    for (ZmConfInnerMsgType zmConfInnerMsgType : confProcessTypes) {
      HashSet<InnerMsgListener> handlerSet = handlers
          .get(zmConfInnerMsgType);
      if (handlerSet == null || handlerSet.isEmpty()) {
        continue;
      }
      handlerSet.remove(handler);
      // Example: with listeners A and B on type X, removing A leaves {B}, so X stays registered
      // upward; removing B then empties the set, deletes X here and passes X to the parent.
      if (handlerSet.isEmpty()) {
        handlers.remove(zmConfInnerMsgType);
        confProcessTypeRemoved.add(zmConfInnerMsgType);
      }
    }

    if (!confProcessTypeRemoved.isEmpty() && parent != null && this.handler != null) {
      parent
          .removeInnerMsgTypes(this.handler, confProcessTypeRemoved);
    }
  }

  @Override
  public void addInnerMsgType(@NonNull InnerMsgListener handler,
      @NonNull ZmConfInnerMsgType confProcessType) {
    ZMLog.i(TAG, "addConfInnerMsgType, handler=" + handler);
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "addConfInnerMsgType is not called from main thread");
    }
    HashSet<InnerMsgListener> handlerSet = handlers
        .get(confProcessType);
    if (handlerSet == null) {
      handlerSet = new HashSet<>();
      handlers.put(confProcessType, handlerSet);
    }
    handlerSet.add(handler);
    if (parent != null && this.handler != null) {
      parent.addInnerMsgType(this.handler, confProcessType);
    }
  }

  @Override
  public void removeInnerMsgType(@NonNull InnerMsgListener handler,
      @NonNull ZmConfInnerMsgType confProcessType) {
    ZMLog.i(TAG, "removeConfInnerMsgType, handler=" + handler);
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "removeConfInnerMsgType is not called from main thread");
    }
    HashSet<InnerMsgListener> handlerSet = handlers
        .get(confProcessType);
    // Nothing registered for this type means nothing to remove and nothing to forward.
    if (handlerSet == null || handlerSet.isEmpty()) {
      return;
    }
    handlerSet.remove(handler);
    if (handlerSet.isEmpty()) {
      handlers.remove(confProcessType);
      if (parent != null && this.handler != null) {
        parent
            .removeInnerMsgType(this.handler, confProcessType);
      }
    }
  }

  @Nullable
  public HashSet<InnerMsgListener> getInnerMsgHandlers(
      @NonNull ZmConfInnerMsgType zmConfInnerMsgType) {
    HashSet<InnerMsgListener> hashSet = handlers
        .get(zmConfInnerMsgType);
    // Returns null rather than an empty set when no listener has the type; a non-empty result is a
    // new copy, so listeners may register or unregister while the caller iterates it.
    if (hashSet == null || hashSet.isEmpty()) {
      return null;
    } else {
      ZMLog.i(TAG, "getConfInnerEventHandlers, type=%s handlers size=%d",
          zmConfInnerMsgType.name(), hashSet.size());
      return new HashSet<>(hashSet);
    }
  }

  public void clearInnerMsgTypes() {
    ZMLog.i(TAG, "clearConfInnerMsgTypes, handler");
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "clearConfInnerMsgTypes is not called from main thread");
    }
    // Parent removal must come before clear: keySet is a live view of handlers, and after clear it
    // would be empty, so the parent would remove nothing.
    if (parent != null && this.handler != null && !handlers.isEmpty()) {
      parent.removeInnerMsgTypes(this.handler, this.handlers.keySet());
    }
    this.handlers.clear();
  }
}
