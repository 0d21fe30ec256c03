/*
 * Pairs an int request type with an optional Parcelable payload for ZmPtBroadCastReceiver, whose
 * dispatchMessage switches on the type.
 */
package com.belrozo.videobox.broadcast.events;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 用于传输给PT主进程的数据封装类
 *
 * @param <T> 具体请求数据
 */
public final class IpcData<T extends Parcelable> {

    /**
     * May be null, in which case sendToPt adds no data extra.
     */
    private @Nullable
    T data;

    /**
     * Request code matched by the switch in dispatchMessage; for example, 7 shows the rate dialog.
     */
    private int type;

    public IpcData(int type, @Nullable T data) {
        this.type = type;
        this.data = data;
    }

    public final int getType() {
        return type;
    }

    public final @Nullable
    T getData() {
        return data;
    }

    @NonNull
    @Override
    public final String toString() {
        return "ZmIpcData{" +
                "mType=" + type +
                ", mData=" + data +
                '}';
    }
}
