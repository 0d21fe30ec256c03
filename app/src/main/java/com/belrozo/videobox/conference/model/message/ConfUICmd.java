/*
 * Holds one in-conference UI command: a non-null command type and an optional payload. Both fields
 * are final, so an instance cannot change once built.
 */
package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 会议中 ui 指令
 */
public class ConfUICmd<T> {

    @NonNull
    private final ZmConfUICmdType cmdType;
    @Nullable
    private final T data;

    public ConfUICmd(@NonNull ZmConfUICmdType cmdType, @Nullable T data) {
        this.cmdType = cmdType;
        this.data = data;
    }

    @NonNull
    public ZmConfUICmdType getCmdType() {
        return cmdType;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // A null payload prints as an empty mData value.
        return "ZmConfUICmd{"
                + "mConfUICmdType=" + cmdType
                + ", mData=" + (data == null ? "" : data.toString())
                + '}';
    }
}
