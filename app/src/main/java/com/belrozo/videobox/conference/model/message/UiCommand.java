/*
 * Wraps one UI command as a ZmConfUICmdType plus an optional payload, both final and so fixed once
 * constructed.
 */
package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UiCommand<T> {

  @NonNull
  private final ZmConfUICmdType type;
  @Nullable
  private final T data;

  public UiCommand(@NonNull ZmConfUICmdType type, @Nullable T data) {
    this.type = type;
    this.data = data;
  }

  @NonNull
  public final ZmConfUICmdType getType() {
    return type;
  }

  @Nullable
  public final T getData() {
    return data;
  }

  @NonNull
  @Override
  public final String toString() {
    // A null payload prints as empty text.
    return "ZmConfUICmd{" +
        "mConfUICmdType=" + type +
        ", mData=" + (data == null ? "" : data.toString()) +
        '}';
  }
}
