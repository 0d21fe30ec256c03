/*
 * Carries one inner conference message: a non-null type tag and an optional payload of type T,
 * both set by the constructor. A conference context can be attached later through
 * setUIGroupSession and read back by whoever handles the message.
 */
package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseConfContext;

public class ConfInnerMsg<T> {

    @NonNull
    private final ZmConfInnerMsgType msgType;
    @Nullable
    private T data;

    /**
     * The constructor does not set this, so it stays null until setUIGroupSession is called;
     * passing null clears it again.
     */
    @Nullable
    private BaseConfContext uiGroupSession;

    public ConfInnerMsg(@NonNull ZmConfInnerMsgType msgType, @Nullable T data) {
        this.msgType = msgType;
        this.data = data;
    }

    @NonNull
    public ZmConfInnerMsgType getMsgType() {
        return msgType;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // The attached context is printed through string concatenation, so a null context shows as
        // null.
        return "ZmInnerMsg{"
                + "mMsgType=" + msgType
                + ", mData=" + (data == null ? "mData" : data.toString())
                + ", mUIGroupSession=" + uiGroupSession
                + '}';
    }

    @Nullable
    public BaseConfContext getUIGroupSession() {
        return uiGroupSession;
    }

    public void setUIGroupSession(@Nullable BaseConfContext uiGroupSession) {
        this.uiGroupSession = uiGroupSession;
    }
}
