/*
 * Tree node for UI command registration: sessionMap maps each command type to the listeners that
 * want it, and a node with both a parent and its own session registers that session with the
 * parent for each type it holds. A type is thus held by a node only while some listener at or
 * below it wants it. Adding, removing and clearing must happen on the main thread or
 * IllegalThreadStateException is thrown; getUIEventHandlers gives out a copy of one type's
 * listeners, and hasUICommands tells whether anything is registered.
 */
package com.belrozo.videobox.conference.model.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.handler.UIEventListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

public class UIEventsNode implements UICommandRegistry{

  private static final String TAG = "ZmConfUIEventsNode";

  /**
   * A key is present only while its set holds at least one listener; removal deletes any key whose
   * set empties.
   */
  @NonNull
  private HashMap<ZmConfUICmdType, HashSet<UIEventListener>> sessionMap = new HashMap<>();

  /**
   * Null at the root, where nothing is forwarded.
   */
  @Nullable
  private UIEventsNode parent;

  /**
   * This node's own listener, the one registered upward; the session parameters of the methods
   * refer to listeners of this node instead.
   */
  @Nullable
  private UIEventListener session;

  public UIEventsNode(@Nullable UIEventsNode parent,
      @Nullable UIEventListener session) {
    this.parent = parent;
    this.session = session;
  }

  @Override
  public void addUICommands(@NonNull UIEventListener session,
      @NonNull Set<ZmConfUICmdType> confUICommandTypes) {
    ZMLog.i(TAG, "addConfUICommands, session=" + session);
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "addConfUICommands is not called from main thread");
    }

    // An empty set returns before the loop, so nothing is forwarded to the parent either.
    if (ZmCollectionsUtils.isCollectionEmpty(confUICommandTypes)) {
      return;
    }

    for (ZmConfUICmdType zmConfUICmdType : confUICommandTypes) {
      HashSet<UIEventListener> sessionSet = sessionMap
          .get(zmConfUICmdType);
      if (sessionSet == null) {
        sessionSet = new HashSet<>();
        sessionMap.put(zmConfUICmdType, sessionSet);
      }
      sessionSet.add(session);
    }
    // Every add is forwarded, even for types already held; the parent's HashSet ignores the
    // duplicate.
    if (parent != null && this.session != null) {
      parent.addUICommands(this.session, confUICommandTypes);
    }

  }

  @Override
  public void removeUICommands(@NonNull UIEventListener session,
      @NonNull Set<ZmConfUICmdType> confUICommandTypes) {
    ZMLog.i(TAG, "removeConfUICommands, session=" + session);
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "removeConfUICommands is not called from main thread");
    }

    if (ZmCollectionsUtils.isCollectionEmpty(confUICommandTypes)) {
      return;
    }
    // Only types left with no listener are passed upward; the parent keeps this node's session for
    // any type still wanted here.
    HashSet<ZmConfUICmdType> confUICommandTypeRemoved = new HashSet<>();
    for (ZmConfUICmdType zmConfUICmdType : confUICommandTypes) {
      HashSet<UIEventListener> sessionSet = sessionMap
          .get(zmConfUICmdType);
      if (sessionSet == null || sessionSet.isEmpty()) {
        continue;
      }
      sessionSet.remove(session);
      // Example: sessions S1 and S2 on one type; removing S1 leaves one listener, so nothing is
      // forwarded; removing S2 empties the set, deletes the key and forwards the type.
      if (sessionSet.isEmpty()) {
        sessionMap.remove(zmConfUICmdType);
        confUICommandTypeRemoved.add(zmConfUICmdType);
      }
    }
    if (!confUICommandTypeRemoved.isEmpty() && parent != null && this.session != null) {
      parent.removeUICommands(this.session, confUICommandTypeRemoved);
    }
  }

  @Override
  public void addUICommand(@NonNull UIEventListener session,
      @NonNull ZmConfUICmdType confUICommandType) {
    ZMLog.i(TAG, "addConfUICommand, session=" + session);
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "addConfUICommand is not called from main thread");
    }

    HashSet<UIEventListener> sessionSet = sessionMap
        .get(confUICommandType);
    if (sessionSet == null) {
      sessionSet = new HashSet<>();
      sessionMap.put(confUICommandType, sessionSet);
    }
    sessionSet.add(session);
    if (parent != null && this.session != null) {
      parent.addUICommand(this.session, confUICommandType);
    }
  }

  @Override
  public void removeUICommand(@NonNull UIEventListener session,
      @NonNull ZmConfUICmdType confUICommandType) {
    ZMLog.i(TAG, "removeConfUICommand, session=" + session);
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "removeConfUICommand is not called from main thread");
    }

    HashSet<UIEventListener> sessionSet = sessionMap
        .get(confUICommandType);
    // An unknown type returns without touching the parent.
    if (sessionSet == null || sessionSet.isEmpty()) {
      return;
    }
    sessionSet.remove(session);
    if (sessionSet.isEmpty()) {
      sessionMap.remove(confUICommandType);
      // As in the set form, the parent hears about the type only once no listener here still wants
      // it.
      if (parent != null && this.session != null) {
        parent.removeUICommand(this.session, confUICommandType);
      }
    }
  }

  @Nullable
  public HashSet<UIEventListener> getUIEventHandlers(
      @NonNull ZmConfUICmdType zmConfUICmdType) {
    HashSet<UIEventListener> hashSet = sessionMap
        .get(zmConfUICmdType);
    // Null, not an empty set, when no one listens; otherwise a new HashSet, so listeners can
    // unregister during dispatch without disturbing the caller's loop.
    if (hashSet == null || hashSet.isEmpty()) {
      return null;
    } else {
      ZMLog.i(TAG, "getConfUIExternalEventHandlers, type=%s handlers size=%d",
          zmConfUICmdType.name(), hashSet.size());
      return new HashSet<>(hashSet);
    }
  }

  public void clearUICommands() {
    ZMLog.i(TAG, "clearConfUICommands, session=");
    if (!ZmAppUtils.isMainThread()) {
      throw new IllegalThreadStateException(
          "clearConfUICommands is not called from main thread");
    }

    // Must come before clear because keySet is a view of sessionMap and would be empty afterwards;
    // the parent only reads that view and changes its own map.
    if (parent != null && this.session != null && !this.sessionMap.isEmpty()) {
      parent.removeUICommands(this.session, this.sessionMap.keySet());
    }
    this.sessionMap.clear();
  }

  /**
   * True while at least one command type has a listener, which follows from the key rule on
   * sessionMap.
   */
  public boolean hasUICommands() {
    return !this.sessionMap.isEmpty();
  }
}
