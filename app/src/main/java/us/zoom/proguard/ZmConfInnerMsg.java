/*
 * Message envelope that pairs a fixed, non-null ZmConfInnerMsgType with optional data of type T.
 * It also holds an optional ConfContextNode, which can be attached after construction through
 * setUiGroupSession.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ConfContextNode;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class ZmConfInnerMsg<T> {
    @Nullable
    private T mData;
    @NonNull
    private final ZmConfInnerMsgType mMsgType;
    @Nullable
    private ConfContextNode mUIGroupSession;

    public ZmConfInnerMsg(@NonNull ZmConfInnerMsgType msgType, @Nullable T data) {
        mMsgType = msgType;
        mData = data;
    }

    @NonNull
    public ZmConfInnerMsgType getMsgType() {
        return mMsgType;
    }

    @Nullable
    public T getData() {
        return mData;
    }

    @Override
    @NonNull
    public String toString() {
        // When the data is null the output shows the text mData in its place, while an unset
        // session prints as null through string concatenation.
        return "ZmInnerMsg{" +
                "mMsgType=" + mMsgType +
                ", mData=" + (mData == null ? "mData" : mData.toString()) +
                ", mUIGroupSession=" + mUIGroupSession +
                '}';
    }

    @Nullable
    public ConfContextNode getUiGroupSession() {
        return mUIGroupSession;
    }

    public void setUiGroupSession(@Nullable ConfContextNode uiGroupSession) {
        mUIGroupSession = uiGroupSession;
    }
}
