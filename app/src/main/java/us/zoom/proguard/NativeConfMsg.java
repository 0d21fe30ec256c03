/*
 * Pairs a required, final native conference message type with optional payload data of type T. The
 * data stays null when the one-argument constructor is used. toString prints an empty string for
 * null data, so in logs a null payload looks the same as one whose toString is empty.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 会议原生业务消息
 *
 * @param <T> 业务数据实体
 */
public class NativeConfMsg<T> {

    @NonNull
    private final ConfNativeMsgTypeInfo mZmConfNativeMsgTypeInfo;

    /**
     * 消息携带的业务数据
     */
    @Nullable
    private T mData;

    /**
     * @param type 消息类型
     */
    public NativeConfMsg(@NonNull ConfNativeMsgTypeInfo type) {
        this.mZmConfNativeMsgTypeInfo = type;
    }

    public NativeConfMsg(@NonNull ConfNativeMsgTypeInfo type, @Nullable T data) {
        this.mZmConfNativeMsgTypeInfo = type;
        this.mData = data;
    }

    @NonNull
    public ConfNativeMsgTypeInfo getTypeInfo() {
        return mZmConfNativeMsgTypeInfo;
    }

    @Nullable
    public T getData() {
        return mData;
    }

    @NonNull
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("ZmConfNativeMsg{");
        sb.append("mZmConfNativeMsgTypeInfo=");
        sb.append(mZmConfNativeMsgTypeInfo.toString());
        sb.append(", ");
        sb.append("mData=");
        String data = mData == null ? "" : mData.toString();
        sb.append(data);

        sb.append("}");

        return sb.toString();
    }
}
