/*
 * Carries one internal conference message: a fixed ZmConfInnerMsgType, an optional payload of the
 * generic type and an optional conference context. The constructor sets the type and payload,
 * which are read through getters, and the context field can only be set from inside this class.
 */
package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseConfContext;

public final class InnerMessage<T> {

  private final @NonNull ZmConfInnerMsgType type;
  private @Nullable T data;

  /**
   * Printed by toString; a null context appears as the text null through string concatenation.
   */
  @Nullable
  private BaseConfContext uiGroupSession;

  public InnerMessage(
      @NonNull ZmConfInnerMsgType type,
      @Nullable T data) {
    this.type = type;
    this.data = data;
  }

  @NonNull
  public final ZmConfInnerMsgType getType() {
    return type;
  }

  @Nullable
  public final T getData() {
    return data;
  }

  @NonNull
  @Override
  public final String toString() {
    return "ZmInnerMsg{" +
        "mMsgType=" + type +
        ", mData=" + (data == null ? "mData" : data.toString()) +
        ", mUIGroupSession=" + uiGroupSession +
        '}';
  }

  @Nullable
  private BaseConfContext getUiGroupSession() {
    return uiGroupSession;
  }

  private void setUiGroupSession(@Nullable BaseConfContext uiGroupSession) {
    this.uiGroupSession = uiGroupSession;
  }
}
