/*
 * Inner-message listener that keeps its target weakly and, unless overridden, reports every
 * message as not handled.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ConfInnerMsg;

import java.lang.ref.WeakReference;

public class InnerMsgHolder<V> implements InnerMsgListener {

  @Nullable
  protected WeakReference<V> mRef;

  public InnerMsgHolder(@NonNull V v) {
    mRef = new WeakReference<V>(v);
  }

  /**
   * Clears the old reference before replacing it, so the previous target can no longer be reached
   * through mRef.
   */
  public void setTarget(@NonNull V v) {
    if (mRef != null) {
      mRef.clear();
    }
    mRef = new WeakReference<V>(v);
  }

  @Override
  public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> confInnerMsg) {
    return false;
  }
}
