/*
 * Wraps one native conference message as a fixed ZmConfNativeMsgType plus an optional payload; the
 * one-argument constructor leaves the payload null.
 */
package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NativeMessage<T> {

  @NonNull
  private final ZmConfNativeMsgType type;
  @Nullable
  private T data;

  public NativeMessage(@NonNull ZmConfNativeMsgType type) {
    this.type = type;
  }

  public NativeMessage(@NonNull ZmConfNativeMsgType type, @Nullable T data) {
    this.type = type;
    this.data = data;
  }

  @NonNull
  public final ZmConfNativeMsgType getType() {
    return type;
  }

  @Nullable
  public final T getData() {
    return data;
  }

  @NonNull
  @Override
  public final String toString() {
    // A null payload prints as empty text rather than null.
    return "ZmConfNativeMsg{" +
        "mZmConfNativeMsgType=" + type.toString() +
        ", mData=" + (data == null ? "" : data.toString()) +
        '}';
  }
}
