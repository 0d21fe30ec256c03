/*
 * Wraps a native conference message as a non-null type tag and an optional payload of type T;
 * nothing changes either field after construction.
 */
package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @brief Conf native msg interface
 */
public class ConfNativeMsg<T> {

    @NonNull
    private final ZmConfNativeMsgType msgType;
    @Nullable
    private T data;

    /**
     * Leaves data null, so getData returns null for messages built this way.
     */
    public ConfNativeMsg(@NonNull ZmConfNativeMsgType msgType) {
        this.msgType = msgType;
    }

    public ConfNativeMsg(@NonNull ZmConfNativeMsgType msgType, @Nullable T data) {
        this.msgType = msgType;
        this.data = data;
    }

    public ZmConfNativeMsgType getMsgType() {
        return msgType;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // A null payload prints as an empty mData value, not as the text null.
        return "ZmConfNativeMsg{"
                + "mZmConfNativeMsgType=" + msgType.toString()
                + ", mData=" + (data == null ? "" : data.toString())
                + '}';
    }
}
