package us.zoom.bridge.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A message between the program's modules: the sending module, the message type (ordinals) and its data. */
public class BridgeMessage<T> {

    private final int mModule;
    private final int mMsgType;
    @Nullable
    private final T mData;

    public BridgeMessage(int module, int msgType, @Nullable T data) {
        mModule = module;
        mMsgType = msgType;
        mData = data;
    }

    public int getModule() {
        return mModule;
    }

    /** The sending module (also read as getModuleType and getSourceModule). */
    public int getModuleType() {
        return mModule;
    }

    public int getSourceModule() {
        return mModule;
    }

    public int getMsgType() {
        return mMsgType;
    }

    /** The message type (also read as getMsgType). */
    public int getMessageType() {
        return mMsgType;
    }

    @Nullable
    public T getData() {
        return mData;
    }

    @NonNull
    @Override
    public String toString() {
        return "BridgeMessage{module=" + mModule + ", msgType=" + mMsgType + ", data=" + mData + '}';
    }
}
